/*
 * Activity base that loads images into ImageViews, using a soft-reference memory cache keyed by
 * local path or URL. loadImage answers at once from the cache when it can. Otherwise it clears the
 * view, decodes on a new thread, and posts the cache write and the callback to the handler. The
 * static EXIF helpers are also used by BitmapLoader to turn decoded images upright.
 */
package app.valrelin.presenter.guiderStation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import app.valrelin.view.guiderStation.PicActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoaderActivity extends Activity{
    /**
     * Created with the activity, so it posts to the looper of the thread that constructs it;
     * loadImage uses it to hand results back there.
     */
    public Handler handler = new Handler();
    public final String tag = getClass().getSimpleName();

    /**
     * Soft references let the garbage collector drop cached bitmaps under memory pressure, so a
     * key may be present yet hold null.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    public void cacheBitmap(String key, Bitmap bm) {
        if (TextUtils.isEmpty(key) || bm == null) {
            return;
        }

        bitmapCache.put(key, new SoftReference<Bitmap>(bm));
    }

    public void loadImage(final ImageView iv, final String localPath, final String url,
                          final ImageLoadCallback callback) {
        boolean fromLocal = false;
        String cacheKey = "";
        // A non-empty localPath wins over url, both as the cache key and as the decoding source.
        if (!TextUtils.isEmpty(localPath) || !TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(localPath)) {
                fromLocal = true;
                cacheKey = localPath;
            } else if (!TextUtils.isEmpty(url)) {
                fromLocal = false;
                cacheKey = url;
            } else {
                return;
            }
            if (bitmapCache.containsKey(cacheKey)) {
                SoftReference<Bitmap> bitmapSRef = bitmapCache.get(cacheKey);
                Bitmap bm = bitmapSRef.get();
                if (bm != null) {
                    // On a hit the callback runs before the view is set, on the caller's own
                    // thread.
                    if (callback != null) {
                        callback.onImageLoaded(iv, bm, url);
                    }
                    iv.setImageBitmap(bm);
                    return;
                }
            }
            // On a miss or a cleared reference the view is blanked; the background path below
            // never sets it, so only the callback receives the loaded bitmap.
            iv.setImageBitmap(null);

            final boolean local = fromLocal;
            final String cacheKey2 = cacheKey;

            new Thread() {
                Bitmap result;

                public void run() {
                    try {
                        if (local) {
                            // Local files decode at full size; if that returns null, url is tried
                            // as a file path with 256-pixel sampling.
                            result = BitmapFactory.decodeFile(localPath);
                            if (result == null) {
                                result = decodeSampledFile(url);
                            }
                        } else {
                            result = decodeSampledFile(url);
                        }
                    } catch (Exception e) {
                    }
                    // Any exception above is ignored and leaves result null, so a failed decode
                    // ends here and the placeholder bitmap is used and cached under the key.
                    if (result == null) {
                        result = PicActivity.placeholderBitmap;
                    }
                    // Both the cache write and the callback are posted to the handler's thread, so
                    // this worker never touches the HashMap itself.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            cacheBitmap(cacheKey2, result);
                        }
                    });
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoaded(iv, result, url);
                            }
                        });
                    }
                }
            }.start();

        }
    }

    public Bitmap decodeSampledFile(String path) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        // halve until both sides fit within 256 px
        int scale = 0;
        // A 1024x768 file stops at scale 2 (256 by 192), so inSampleSize is 4.
        while ((options.outWidth >> scale > 256)
                || (options.outHeight >> scale > 256)) {
            scale++;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, scale);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    public static int readExifRotation(String imageFile) {
        int readExifRotation;
        try {
            ExifInterface exif = new ExifInterface(imageFile);
            // A missing orientation tag defaults to normal, which falls to the default branch and
            // gives 0.
            int rotationDegrees = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (rotationDegrees) {
                // EXIF orientation values 3, 6 and 8 are the rotate-180, rotate-90 and rotate-270
                // cases; mirrored and other values fall through to 0.
                case 3:
                    readExifRotation = 180;
                    break;

                case 6:
                    readExifRotation = 90;
                    break;

                case 8:
                    readExifRotation = 270;
                    break;

                default:
                    readExifRotation = 0;
                    break;
            }
        } catch (IOException e) {
            readExifRotation = 0;
            e.printStackTrace();
        }
        return readExifRotation;
    }

    public static Bitmap rotateBitmap(Bitmap bm, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                matrix, true);
    }

    /**
     * args carries the url passed to loadImage, which is empty or null when the image comes from a
     * local path.
     */
    public interface ImageLoadCallback {
        public void onImageLoaded(ImageView iv, Bitmap bm, Object... args);
    }

}
