/*
 * Turns an image URL into a small watermark file off the main thread. An AsyncTask downloads the
 * original image with Glide, shrinks it to fit a fixed dp box while keeping its aspect ratio, and
 * saves it as a temporary JPEG named waterSetting.jpg. It then hands the File, or null on any
 * failure, to the FileSaveListener on the main thread. With the one-argument constructor no
 * listener is set, so the result is discarded.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.Glide;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.file.FileUtils;
import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.loader.file.config.LoaderParams;
import com.sylarix.module.network.LogUtils;

import java.io.File;

/**
 * 直播水印 工具类
 */
public class LiveWaterMarkUtil {

    private Context context;
    private FileSaveListener listener;

    public LiveWaterMarkUtil(Context context) {
        this.context = context;
    }

    public LiveWaterMarkUtil(Context context, FileSaveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 接受图片url，创建水印文件后通过FileSaveListener回调
     */
    public void createWaterMark(String url) {
        // Each call starts a new task, and every task writes the same file name, so a later result
        // overwrites an earlier one.
        new WaterMarkTask().execute(url);
    }

    private class WaterMarkTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... params) {
            return buildWaterMarkFile(params);
        }

        @Override
        protected void onPostExecute(File file) {
            deliverResult(file);
        }

        /**
         * 利用glide下载图片，超过基准尺寸时等比缩小，再保存为水印文件
         */
        protected File buildWaterMarkFile(String... params) {
            File file = null;
            try {
                // Integer.MIN_VALUE for both sizes asks Glide for the image at its original size;
                // get() blocks, which works here because this runs inside doInBackground.
                File bitmapFile = Glide.with(context)
                        .load(params[0])
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int standardWidth = ScreenUtils.dpToPx(context, 95);
                int standardHeight = ScreenUtils.dpToPx(context, 43);
                float ratio = (float) bitmapWidth / bitmapHeight;
                float standardRatio = 2.2093024F;
                Matrix matrix = new Matrix();
                Log.d("water", "ratio:" + ratio + " -- standardRatio:" + standardRatio +
                        " -- bitmapWidth:" + bitmapWidth + " -- standardWidth:" + standardWidth +
                        " -- bitmapHeight:" + bitmapHeight + " -- standardHeight:" + standardHeight);
                // Wide images are fitted by width and tall ones by height, with one scale applied
                // to both axes. Example at 2 px per dp (a 190x86 px box): a 400x100 image has
                // ratio 4, so scale 190/400 = 0.475 gives roughly 190x48; a 200x200 image has
                // ratio 1, so scale 86/200 = 0.43 gives 86x86. Images already within the box are
                // not enlarged.
                if (ratio >= standardRatio && bitmapWidth > standardWidth) {
                    float scale = (float) standardWidth / (float) bitmapWidth;
                    Log.d("water", "scale:" + scale);
                    matrix.setScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } else if (ratio < standardRatio && bitmapHeight > standardHeight) {
                    float scale = (float) standardHeight / (float) bitmapHeight;
                    Log.d("water", "scale:" + scale);
                    matrix.setScale(scale, scale);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                LoaderParams loaderParams = new LoaderParams();
                loaderParams.setType(LoaderParams.TYPE_TEMP_IMAGE);
                loaderParams.setFileName("waterSetting.jpg");
                file = FileUtils.getFile(context, loaderParams);
                BitmapFileUtils.saveBitmap(file, bitmap);
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }
            return file;
        }

        protected void deliverResult(File file) {
            // Reached through onPostExecute, so the listener runs on the main thread.
            super.onPostExecute(file);
            LogUtils.debug(" ============ file =========" + file);
            if (listener != null) {
                listener.saveFile(file);
            }
        }
    }

    public interface FileSaveListener {
        void saveFile(File file);
    }
}
