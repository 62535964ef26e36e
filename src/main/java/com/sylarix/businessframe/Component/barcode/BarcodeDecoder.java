/*
 * Reads a QR code or barcode from an image the user picked. decodeFromIntent takes the Uri from
 * the picker result, loadBitmap reads that image downsampled, and decode runs ZXing's
 * MultiFormatReader over its pixels. A missing Uri, an unreadable image or no code found all end
 * as null and show the failure toast. A success goes to the listener tagged TYPE_ALBUM. Each
 * getInstance call creates a new object.
 */
package com.sylarix.businessframe.Component.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 识别相册图片中的二维码、条形码
 */
public class BarcodeDecoder {

    /** 结果来自相册图片 */
    public static final int TYPE_ALBUM = 1;
    /**
     * Longest side allowed before decoding; a larger image is halved until it fits.
     */
    private static final int MAX_SIDE = 1200;

    public interface ResultListener {
        void onResult(int selectType, String result);
    }

    private Activity activity;
    private String failMessage;
    private ResultListener resultListener;

    private BarcodeDecoder(Activity activity, String failMessage) {
        this.activity = activity;
        this.failMessage = failMessage;
    }

    /**
     * @param failMessage 图片中没有码时的提示
     */
    public static BarcodeDecoder getInstance(Activity activity, String failMessage) {
        return new BarcodeDecoder(activity, failMessage);
    }

    /**
     * Optional; without a listener a successful decode has no effect.
     */
    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 识别选图返回的图片，成功时回调结果，失败时提示
     */
    public void decodeFromIntent(Intent data) {
        // A null intent, or one without data, is handled like a failed decode.
        Uri uri = data == null ? null : data.getData();
        String text = uri == null ? null : decode(uri);
        if (text == null) {
            Toast.makeText(activity, failMessage, Toast.LENGTH_SHORT).show();
        } else if (resultListener != null) {
            resultListener.onResult(TYPE_ALBUM, text);
        }
    }

    private String decode(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, the layout RGBLuminanceSource reads; a 1200x900 bitmap needs
        // 1,080,000 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time searching the image, and CHARACTER_SET makes the reader
        // decode text as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Power-of-two sampling: for a 4000x3000 image, 4000 / 2 = 2000 is still over 1200 but
            // 4000 / 4 = 1000 is not, so sample 4 decodes about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // New options turn off inJustDecodeBounds for the real decode; the stream is reopened
            // because the first pass has used it up.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
