/*
 * Loads images through a Glide RequestManager on an RxJava io thread and delivers them on the
 * Android main thread to a BaseObserver, passing null through onNext when loading fails; it also
 * renders a View into a new ARGB_8888 bitmap. Both loaders wrap a blocking Glide submit().get() in
 * a map on a single-item Observable and retry the chain twice, and they only ever call the
 * observer's onNext. The scaled loader center-crops in Glide and then shrinks tall results to a
 * height limit while keeping the aspect ratio.
 */
package app.valrelin.user;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import app.valrelin.base.BaseObserver;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class BitmapLoader {

    private static final String LOG_TAG = "BmpCenter";

    /**
     * 异步获取原始尺寸大图
     *
     * @param url      网络图片绝对地址 或 本地图片绝对地址
     * @param observer 获取结果回调,失败时回调null
     */
    @SuppressLint("CheckResult")
    public static void loadBitmap(com.bumptech.glide.RequestManager requestManager, final String url, final BaseObserver<Bitmap> observer) {
        // The single emitted item only triggers map and its value is unused; retry(2) resubscribes
        // the whole chain after an error up to two more times, so the load is tried at most three
        // times before the error consumer runs.
        Observable.just("")
                .map(new io.reactivex.functions.Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String obj) throws Exception {
                        // submit().get() blocks until Glide finishes, which is why subscribeOn
                        // moves this work off the main thread; a load failure is thrown here and
                        // goes through retry and then the error consumer.
                        return requestManager.asBitmap().load(url).submit().get();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())//把上述的代码放在一个子线程来完成
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) //下面方法的调用返回主线程
                .retry(2L)
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        Log.e(LOG_TAG, "");
                        if (observer != null) {
                            observer.onNext(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(LOG_TAG, "" + throwable.toString());
                        if (observer != null) {
                            // Failures are reported as a null bitmap through onNext, so callers
                            // must treat null as the error case.
                            observer.onNext(null);
                        }
                    }
                });
    }

    /**
     * 异步获取缩放处理后的图片
     *
     * @param url       网络图片绝对地址 或 本地图片绝对地址
     * @param observer  获取结果回调,失败时回调null
     * @param maxHeight 缩放后保留的最大高度
     */
    @SuppressLint("CheckResult")
    public static void loadScaledBitmap(com.bumptech.glide.RequestManager requestManager, final String url, final BaseObserver<Bitmap> observer, final int maxHeight) {
        Observable.just("")
                .map(new io.reactivex.functions.Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String obj) throws Exception {
                        return (Bitmap) ((com.bumptech.glide.RequestBuilder) requestManager.asBitmap().centerCrop()).load(url).submit().get();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())//把上述的代码放在一个子线程来完成
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) //下面方法的调用返回主线程
                .retry(2L)
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        Log.e(LOG_TAG, "");
                        // Only bitmaps taller than maxHeight are scaled, and the width shrinks by
                        // the same ratio in integer math: 1000x2000 with maxHeight 500 gives
                        // 1000*500/2000 = 250 wide.
                        if (bitmap.getHeight() > maxHeight) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxHeight / bitmap.getHeight(), maxHeight, false);
                        }
                        if (observer != null) {
                            observer.onNext(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(LOG_TAG, "" + throwable.toString());
                        if (observer != null) {
                            observer.onNext(null);
                        }
                    }
                });
    }

    /**
     * 截取View为bitmap
     */
    public static Bitmap captureView(View view) {
        // Returns null for a null view or one with no laid-out size, since createBitmap rejects
        // zero sizes; otherwise it draws the view's current content at its current width and
        // height.
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            return bitmap;
        }
        return null;
    }

    /**
     * 按指定宽高截取View为bitmap
     */
    public static Bitmap captureView(View view, int width, int height) {
        // The bitmap takes the requested size whatever the view's own size is; the view draws from
        // the top-left, so content beyond width or height is cut off and any extra area stays
        // transparent.
        if (view != null && width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            return bitmap;
        }
        return null;
    }
}
