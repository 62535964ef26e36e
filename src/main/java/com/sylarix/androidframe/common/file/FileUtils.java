/*
 * Resolves where a loader file lives from its LoaderParams type and file name. It falls back from
 * external to internal app storage when external storage is unavailable.
 */
package com.sylarix.androidframe.common.file;

import android.content.Context;
import android.os.Environment;

import com.sylarix.androidframe.loader.file.config.LoaderParams;

import java.io.File;

public class FileUtils {

    /**
     * 按参数得到文件，父目录不存在时创建。外部存储不可用时退回应用内部目录
     */
    public static File getFile(Context context, LoaderParams params) {
        // fileName may include subfolders; getParentFile then points at the deepest one, which is
        // created here.
        File file = new File(getDirectory(context, params.getType()), params.getFileName());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    private static File getDirectory(Context context, int type) {
        File dir = null;
        // Temp images go to cache storage, which the system may clear. Other types go to
        // persistent files storage, with camera shots in its Pictures subfolder.
        if (type == LoaderParams.TYPE_TEMP_IMAGE) {
            dir = context.getExternalCacheDir();
            if (dir == null) {
                dir = context.getCacheDir();
            }
        } else {
            dir = context.getExternalFilesDir(type == LoaderParams.TYPE_CAMERA ? Environment.DIRECTORY_PICTURES : null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
        }
        return dir;
    }
}
