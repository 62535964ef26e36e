package app.valrelin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.sylarix.module.network.LogUtils;

import java.io.File;
import java.io.IOException;

public class StorageUtils {

    private static final String TAG = "StorageUtil";
    private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Get a usable cache directory (external if available, internal otherwise).
     *
     * @param context     The context to use
     * @param allowsMedia if true, the external cache dir may be used
     * @return The cache dir
     */
    public static File getStorageDir(Context context, boolean allowsMedia) {
        File appCacheDir = null;
        if (allowsMedia && isExternalStorageUsable(context)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    /**
     * Get the external app cache directory.
     *
     * @param context The context to use
     * @return The external cache dir
     */
    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                LogUtils.warn(TAG, "");
                return null;
            }

            try {
                new File(appDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                LogUtils.error(TAG, "" + appDir.getAbsolutePath() + "");
            }
        }

        return appDir;
    }

    /**
     * Get the external app storage directory.
     *
     * @param context The context to use
     * @return The external storage dir
     */
    public static File getExternalDataDir(Context context) {

        File result = null;

        if (isExternalStorageUsable(context)) {
            File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
            result = new File(dataDir, context.getPackageName());
        }

        return result;
    }

    /**
     * Get the internal app storage directory.
     *
     * @param context The context to use
     * @return The internal storage dir
     */
    public static File getInternalDataDir(Context context) {
        return context.getFilesDir().getParentFile();
    }

    /**
     * Whether the app may write to external storage
     */
    private static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(
                WRITE_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Get whether the app's specific storage directory is available.
     *
     * @param context The context to use
     * @return If is usable
     */
    private static boolean isExternalStorageUsable(Context context) {

        String storageState = "";
        try {
            storageState = Environment.getExternalStorageState();
        } catch (Exception ignored) {
        }

        return storageState.equals(Environment.MEDIA_MOUNTED) && hasStoragePermission(context);
    }
}
