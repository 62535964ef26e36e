/*
 * Abstract loader whose load and prefetch methods pass a null listener to the abstract
 * WithListener variants. Subclasses implement only loadWithListener and prefetchWithListener, and
 * both must accept a null listener.
 */
package com.sylarix.androidframe.loader;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class DataLoader {
    public DataLoader() {
    }

    public void load(@NonNull Context context, @NonNull LoadOptions options) {
        this.loadWithListener(context, options, (LoadListener)null);
    }

    public abstract void loadWithListener(@NonNull Context context, @NonNull LoadOptions options, LoadListener listener);

    public void prefetch(Context context, LoadOptions options) {
        this.prefetchWithListener(context, options, (LoadListener)null);
    }

    public abstract void prefetchWithListener(@NonNull Context context, @NonNull LoadOptions options, LoadListener listener);
}
