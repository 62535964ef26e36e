/*
 * Renders a View into a bitmap and saves a bitmap through MediaStoreUtils off the main thread. The
 * saved path is reported to an observer on the main thread. Every failure reaches the observer as
 * onNext with an empty string, never as onError. The returned Disposable lets the caller cancel a
 * pending save.
 */
package app.valrelin.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.valrelin.base.BaseObserver;
import app.valrelin.core.App;
import app.valrelin.util.MediaStoreUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 视图/BitMap  工具类
 */
public class ScreenShotHelper {
    private static final String TAG = "ScreenShotCenter";

    /**
     * 将view转成bitMap
     * @param pView view
     */
    public static Bitmap captureView(View pView) {
        //1.构建Bitmap
        int w = pView.getWidth();
        // The bitmap matches the view's current laid-out size in pixels, so the view must already
        // be measured.
        int h = pView.getHeight();

        Bitmap bmp = null;
        // A view that has not been laid out reports 0, and Bitmap.createBitmap throws for a zero
        // dimension. In that case null is returned instead.
        if(w != 0 && h!=0) {
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }else {
            Log.e(TAG, "ScreenShot fail,width and height must > 0");
            return bmp;
        }

        //2.view 中的内容绘制到bitmap上
        Canvas canvas = new Canvas(bmp);
        pView.draw(canvas);
        return bmp;
    }

    /**
     * 将Bitmap转成本地文件
     * @param saveAlbum  是否需要更新到系统相册
     */
    public static Disposable saveBitmap(Bitmap bitmap, String name,
                                        String subDir, boolean saveAlbum,
                                        final BaseObserver<String> observer) {
        // The App instance is the context for the gallery insert, the URI lookup and the
        // broadcast.
        final Context context = App.getInstance();
        // The bitmap must be non-null: Observable.just in RxJava 2 throws NullPointerException at
        // call time for null. The map must return a non-null value, so "" stands for failure.
        return io.reactivex.Observable.just(bitmap)
                         .subscribeOn(
                                 Schedulers.io()
                         )
                         .map(
                                 bitmap1 -> {
                                     //先保存到系统相册
                                     if (bitmap1 != null) {
                                         // With saveAlbum, the returned string is parsed as a Uri
                                         // and resolved to a file path. Without it, the value is
                                         // returned unchanged.
                                         String filePath = MediaStoreUtils.insertImageToGallery(context, bitmap1, name, subDir);
                                         if (!TextUtils.isEmpty(filePath)) {
                                             if (saveAlbum) {
                                                 filePath = MediaStoreUtils.getFilePathFromUri(context, Uri.parse(filePath),
                                                                                               null, null);
                                             }
                                             return filePath;

                                         }

                                     }
                                     return "";
                                 }
                         ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(
                filePath -> {
                    if (!TextUtils.isEmpty(filePath)) {
                        if (saveAlbum) {
                            // The media scanner is told about the file only for album saves with a
                            // non-empty path.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                        }
                    }
                    if (observer != null) {
                        observer.onNext(filePath);
                    }

                },
                throwable -> {
                    if (observer != null) {
                        // Any exception from the insert or the lookup reaches the observer as an
                        // empty path, so callers must treat "" as failure.
                        observer.onNext("");
                    }
                }
        );

    }
}
