// Stand-in for Luban: top.zibin.luban.OnCompressListener.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Compressing begins. */
    void onStart();

    /** The compressed (or, when small enough, the original) file. */
    void onSuccess(File file);

    void onError(Throwable e);
}
