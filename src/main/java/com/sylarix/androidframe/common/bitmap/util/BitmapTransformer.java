/*
 * Static bitmap helpers: scale by height or to an exact size, rotate, round the corners, or
 * box-blur. Each returns the input unchanged when it is null or the argument makes the change a
 * no-op. blur runs boxBlur twice, once along rows into a scratch array and once along columns
 * back.
 */
package com.sylarix.androidframe.common.bitmap.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapTransformer {

    /**
     * 按高度等比缩放
     */
    public static Bitmap scale(Bitmap bitmap, float height) {
        if (bitmap == null || height <= 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // Width follows the height ratio: a 200×100 bitmap scaled to height 50 gives ratio 0.5 and
        // 100×50. Math.max keeps each side at least 1 px, so height 0.3 still gives 1.
        float ratio = height / bitmap.getHeight();
        return scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)), Math.max(1, Math.round(height)));
    }

    /**
     * 缩放到给定宽高，不保持比例
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // filter true smooths the scaled pixels with bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 顺时针旋转 degrees 度
     */
    public static Bitmap transform(Bitmap bitmap, float degrees) {
        // Float remainder, so 0, 360 and -720 all return early; -90 turns counterclockwise, and a
        // 90 or 270 turn swaps width and height.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 圆角，radius 为像素
     */
    public static Bitmap roundCorner(Bitmap bitmap, float radius) {
        if (bitmap == null || radius <= 0) {
            return bitmap;
        }
        // ARGB_8888 has an alpha channel, so the area outside the rounded rect stays transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * 均值模糊，radius 为像素，横竖各做一遍
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // The horizontal pass writes into temp and the vertical pass reads temp back into pixels,
        // which gives a box of side 2 * radius + 1.
        boxBlur(pixels, temp, w, h, radius, true);
        boxBlur(temp, pixels, w, h, radius, false);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /**
     * Averages each pixel with up to radius neighbours on each side along one axis. Lines are rows
     * when horizontal and columns otherwise; the index math uses row-major positions in both
     * cases.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count shrinks there: with radius 2 at i =
                // 0 only k = 0..2 are summed, and the sums are divided by 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit makes c
                    // negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    count++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Each channel average is at most 255, so repacking with shifts cannot spill into
                // the next channel; integer division truncates.
                out[index] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
