/*
 * Callback base with empty default methods for start, finish, a loaded file, cancel and error, so
 * subclasses override only the events they need.
 */
package com.sylarix.androidframe.loader;

import java.io.File;

public abstract class LoadListener {
    public LoadListener() {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onFileLoaded(File file) {
    }

    public void onCancel() {
    }

    public void onError(String message) {
    }
}
