/*
 * Encodes text as a QR code with ZXing's QRCodeWriter and turns the BitMatrix into a
 * black-and-white ARGB bitmap pixel by pixel. showQrCode takes the size from the ImageView, and
 * displayQrCode leaves the view unchanged when create returns null.
 */
package com.sylarix.businessframe.Component.barcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrCodeGenerator {

    private static final int DEFAULT_SIZE = 300;

    /**
     * 按ImageView的大小生成并显示，还没有大小时用300像素
     */
    public void showQrCode(String content, ImageView imageView) {
        // A view that is not yet laid out reports 0 width or height, so each missing side falls
        // back to 300 pixels on its own.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE;
        displayQrCode(content, imageView, width, height);
    }

    public void displayQrCode(String content, ImageView imageView, int width, int height) {
        Bitmap bitmap = create(content, width, height);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 内容为空或无法编码时返回null
     */
    public Bitmap create(String content, int width, int height) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-Latin content such as Chinese be encoded. MARGIN 1 keeps a one-module
        // quiet zone instead of ZXing's wider default border.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: pixel (x, y) sits at y * width + x, e.g. x=2, y=1 in a 300-wide
            // image is index 302.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
