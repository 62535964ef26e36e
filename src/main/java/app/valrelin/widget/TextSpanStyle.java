/*
 * Replacement span that reserves width pixels in a line and draws nothing there. getSize copies
 * the paint's font metrics into fm when asked, so the line keeps the height of the surrounding
 * text.
 */
package app.valrelin.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * 占位用的空白：把所在的字符替换成固定宽度（像素）的空白，给盖在文字前面的标签留位置
 */
public class TextSpanStyle extends ReplacementSpan {

    private int width;

    public TextSpanStyle(int width) {
        this.width = width;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // The same width is returned however many characters start..end covers, e.g. a 40px span
        // over one space takes 40px.
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
    }
}
