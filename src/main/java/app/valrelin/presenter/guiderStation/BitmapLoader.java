/*
 * Decodes an image file into a Bitmap scaled down by a power of two, so each side is roughly 1000
 * pixels or less. It then rotates the bitmap upright according to the file's EXIF orientation,
 * using the static helpers in ImageLoaderActivity.
 */
package app.valrelin.presenter.guiderStation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BitmapLoader {
    public static boolean autoRotate = true;

    public static ArrayList<Bitmap> cachedBitmaps = new ArrayList<>();
    public static List<Bitmap> pendingBitmaps = new ArrayList<>();
    public static ArrayList<Bitmap> recycledBitmaps = new ArrayList<>();
    public static List<String> cachedPaths = new ArrayList<>();

    public static Bitmap decodeSampledBitmap(String path) throws IOException {
        int readExifRotation = ImageLoaderActivity.readExifRotation(path);
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass reads only the dimensions; the stream is then closed and reopened because
        // this pass has consumed it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        // halve until both sides fit within 1000 px
        int scale = 0;
        // For a 4000x3000 image, shifts of 0 and 1 give widths of 4000 and 2000, still above 1000;
        // at 2 the sides are 1000 and 750, so scale is 2 and inSampleSize is 4.
        while ((options.outWidth >> scale > 1000)
                || (options.outHeight >> scale > 1000)) {
            scale++;
        }
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, scale);
        options.inJustDecodeBounds = false;

        Bitmap decodeStream = BitmapFactory.decodeStream(in, null, options);
        in.close();
        // Rotation yields a new bitmap; for 90 or 270 degrees its width and height are swapped.
        if (readExifRotation > 0) {
            decodeStream = ImageLoaderActivity
                    .rotateBitmap(decodeStream, readExifRotation);
        }
        return decodeStream;
    }


}
