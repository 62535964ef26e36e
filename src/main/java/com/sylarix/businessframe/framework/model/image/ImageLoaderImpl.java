/*
 * Singleton image loader that splits requests by URL type. Type 9 goes to the loader registered
 * under "UIL" in ImageLoaderHolder, and every other type is served from the local image file
 * cache. File-cache work runs as AsyncTasks on a cached thread pool: onPreExecute calls the
 * listener's onStart on the main thread, doInBackground resolves the cache file through
 * ImageFileCache and decodes or saves the bitmap, and onPostExecute reports the outcome. Bitmaps
 * on the file-cache path pass through applyTransforms with the request's options.
 */
package com.sylarix.businessframe.framework.model.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.sylarix.androidframe.common.bitmap.ImageFileCache;
import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.common.bitmap.util.BitmapTransformer;
import com.sylarix.androidframe.loader.image.ImageLoadListener;
import com.sylarix.androidframe.loader.image.ImageOptions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoaderImpl extends com.sylarix.androidframe.loader.image.ImageLoader2 {
    private static final String TAG = ImageLoaderImpl.class.getSimpleName();
    private static ImageLoaderImpl instance;
    /**
     * Resolved once when the singleton is built, so later changes in ImageLoaderHolder do not
     * reach this instance.
     */
    private com.sylarix.androidframe.loader.image.ImageLoader2 loader = ImageLoaderHolder.getInstance().getLoader("UIL");
    /**
     * Adds a thread per concurrent task and reuses idle ones, so requests are not queued behind
     * each other as on AsyncTask's default serial executor.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * share one object.
     */
    public static ImageLoaderImpl getInstance() {
        synchronized (ImageLoaderImpl.class) {
            if(instance == null) {
                instance = new ImageLoaderImpl();
            }

            return instance;
        }
    }

    @Override
    public void cancel(Context context) {
        loader.cancel(context);
    }

    @Override
    public void display(final ImageView imageView, final ImageOptions options) {
        // Type 9 is handed over unchanged; other types are decoded from the cache file on a
        // background task.
        if(options.getUrlType() == 9) {
            loader.display(imageView, options);
        } else {
            (new LoadBitmapTask(imageView.getContext(), new ImageLoadListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onFinish() {
                    // LoadBitmapTask calls onFinish only when no bitmap could be decoded, so this
                    // shows the fallback resource unless it is -1, meaning none is set.
                    if(options.getFallbackResId() != -1) {
                        imageView.setImageResource(options.getFallbackResId());
                    }

                }
            })).executeOnExecutor(executor, new ImageOptions[]{options});
        }

    }

    @Override
    public void loadWithListener(Context context, ImageOptions options, ImageLoadListener listener) {
        if(options.getUrlType() == 9) {
            loader.loadWithListener(context, options, listener);
        } else {
            (new LoadBitmapTask(context, listener)).executeOnExecutor(executor, new ImageOptions[]{options});
        }

    }

    @Override
    public void showBitmapWithListener(Context context, Bitmap bitmap, ImageOptions options, ImageLoadListener listener) {
        // For type 9 the delegate gets the bitmap; otherwise the bitmap is transformed and written
        // to its cache file before the listener hears back.
        if(options.getUrlType() == 9) {
            loader.showBitmapWithListener(context, bitmap, options, listener);
        } else {
            (new CacheBitmapTask(context, bitmap, listener)).executeOnExecutor(executor, new ImageOptions[]{options});
        }

    }

    /**
     * Runs up to three steps in order, scale, transform, then corner rounding, each fed by the
     * previous result and each skipped when its option is -1; with all three at -1 the input
     * bitmap is returned as is.
     */
    private Bitmap applyTransforms(Bitmap bitmap, ImageOptions options) {
        if(options.getHeight() != -1) {
            bitmap = BitmapTransformer.scale(bitmap, (float)options.getHeight());
        }

        if(options.getErrorResId() != -1) {
            bitmap = BitmapTransformer.transform(bitmap, (float)options.getErrorResId());
        }

        if(options.getPlaceholderResId() != -1) {
            bitmap = BitmapTransformer.roundCorner(bitmap, options.getPlaceholderResId());
        }

        return bitmap;
    }

    /**
     * Applies the transforms to a given bitmap off the main thread, writes it to its cache file,
     * and passes the saved bitmap to the listener.
     */
    private class CacheBitmapTask extends AsyncTask {
        private Bitmap bitmap;
        private ImageLoadListener listener;
        private Context context;

        public CacheBitmapTask(@NonNull Context context, @NonNull Bitmap bitmap, ImageLoadListener listener) {
            this.listener = listener;
            this.context = context;
            this.bitmap = bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(this.listener != null) {
                this.listener.onStart();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on the pool thread; only the first options element is used.
            return this.saveBitmap((ImageOptions[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            this.deliverPath((String)o);
        }

        protected void deliverPath(String path) {
            super.onPostExecute(path);
            if(this.listener != null) {
                // A null path, meaning no cache file or a failed write, ends in onError; a saved
                // file passes the saved bitmap to onBitmapLoaded.
                if(path != null) {
                    this.listener.onBitmapLoaded(this.bitmap);
                } else {
                    this.listener.onError(path);
                }
            }

        }

        protected String saveBitmap(ImageOptions... options) {
            ImageOptions option = options[0];
            // Overwrites the stored bitmap, so onBitmapLoaded later receives the transformed image
            // rather than the one passed in.
            this.bitmap = ImageLoaderImpl.this.applyTransforms(this.bitmap, option);
            File file = ImageFileCache.getCacheFile(this.context, option);
            // Stays null when no cache file could be resolved, and then nothing is written, or when
            // the write fails.
            String absolutePath = null;
            if(file != null && BitmapFileUtils.saveBitmap(file, this.bitmap)) {
                absolutePath = file.getAbsolutePath();
            }

            return absolutePath;
        }
    }

    /**
     * Reads a bitmap for the given options from the file cache on a background thread and
     * transforms it; the listener gets onBitmapLoaded on success or onFinish when nothing was
     * decoded, never onError.
     */
    private class LoadBitmapTask extends AsyncTask {
        private ImageLoadListener listener;
        private Context context;

        public LoadBitmapTask(@NonNull Context context, ImageLoadListener listener) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(this.listener != null) {
                this.listener.onStart();
            }

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.decodeBitmap((ImageOptions[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            this.deliverBitmap((Bitmap)o);
        }

        protected void deliverBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if(this.listener != null) {
                if(bitmap != null) {
                    this.listener.onBitmapLoaded(bitmap);
                } else {
                    this.listener.onFinish();
                }
            }

        }

        protected Bitmap decodeBitmap(ImageOptions... options) {
            Bitmap bitmap = null;
            ImageOptions option = options[0];
            // Marks the options as disk-cached before the cache file is looked up; this changes
            // the caller's options object too.
            option.setDiskCache(true);
            File file = ImageFileCache.getCacheFile(this.context, option);
            if(file != null) {
                bitmap = BitmapFileUtils.decode(file);
                // Transforms are applied only when decoding gives a bitmap; a missing file or
                // failed decode leaves null.
                if(bitmap != null) {
                    bitmap = ImageLoaderImpl.this.applyTransforms(bitmap, option);
                }
            }

            return bitmap;
        }
    }
}
