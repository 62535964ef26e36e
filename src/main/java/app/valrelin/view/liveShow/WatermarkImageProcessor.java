/*
 * Turns an image path or URL into a small local image file for a watermark. processImage starts an
 * AsyncTask that downloads the source through Glide at its original size and scales the bitmap
 * down to fit within 95 x 43 dp, keeping its aspect ratio. The task saves the result as a
 * temporary waterSetting.jpg and delivers the file to the ImageReadyListener on the main thread.
 * Any failure delivers null instead.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.file.FileUtils;
import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.loader.file.config.LoaderParams;
import com.sylarix.module.network.LogUtils;

import java.io.File;

/**
 * 要处理 图片高度
 */
public class WatermarkImageProcessor {
    private Context context;
    /**
     * Optional. With the one-argument constructor it stays null and the result file is not
     * reported.
     */
    private ImageReadyListener callback;

    public WatermarkImageProcessor(Context context) {
        this.context = context;
    }

    public WatermarkImageProcessor(Context context, ImageReadyListener readyListener) {
        this.context = context;
        this.callback = readyListener;
    }

    /**
     * Each call starts a new background task; AsyncTask.execute must be called from the main
     * thread.
     */
    public void processImage(String path) {
        new ScaleAndSaveTask().execute(path);
    }

    public interface ImageReadyListener {
        void onImageReady(File file);
    }

    private class ScaleAndSaveTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... strings) {
            File file = null;
            try {
                // future.get() blocks until the download is done, which is allowed here because
                // doInBackground runs off the main thread.
                FutureTarget<File> future = Glide.with(context)
                        .load(strings[0])
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                File cacheFile = future.get();

                Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                int standardWidth = ScreenUtils.dpToPx(context, 95);
                int standardHeight = ScreenUtils.dpToPx(context, 43);
                float ratio = (float) bitmapWidth / (float) bitmapHeight;
                float standardRatio = 95.0f / 43.0f;

                float scale = 0.0f;
                Matrix matrix = new Matrix();
                Log.d("water", "ratio:" + ratio + " -- standardRatio:" + standardRatio + " -- bitmapWidth:" + bitmapWidth + " -- standardWidth:" + standardWidth + " -- bitmapHeight:" + bitmapHeight + " -- standardHeight:" + standardHeight);

                // The width is the limit when the image is at least as wide, relative to its
                // height, as 95:43. Example on a screen where 1 dp is 2 px (a 190 x 86 px box): a
                // 400 x 100 image has ratio 4, so scale = 190 / 400 = 0.475 and the result is
                // about 190 x 48 px.
                if (ratio >= standardRatio && bitmapWidth > standardWidth) {
                    scale = (float) standardWidth / (float) bitmapWidth;
                    Log.d("water", "scale:" + scale);
                    matrix.setScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } else if (ratio < standardRatio && bitmapHeight > standardHeight) {
                    scale = (float) standardHeight / (float) bitmapHeight;
                    Log.d("water", "scale:" + scale);
                    matrix.setScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }

                LoaderParams params = new LoaderParams();
                params.setType(LoaderParams.TYPE_TEMP_IMAGE);
                params.setFileName("waterSetting.jpg");

                file = FileUtils.getFile(context, params);

                BitmapFileUtils.saveBitmap(file, bitmap);
                // The bitmap is recycled after saving; only the file is used from here on.
                bitmap.recycle();

            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            LogUtils.info(" ============ file =========" + file);
            if (callback != null) {
                callback.onImageReady(file);
            }
        }
    }

}
