package app.valrelin.view.liveShow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

/**
 * Image span that draws its own text centred on top of the drawable.
 */
public class TextImageSpan extends ImageSpan {
    private String text;

    /**
     * The drawn label is this constructor's text, not the characters the span covers.
     */
    public TextImageSpan(Context context, @DrawableRes int resourceId, String text) {

        super(context.getResources().getDrawable(resourceId));
        getDrawable().setBounds(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        this.text = text;
    }

    // Measured on each draw
    static float textHeight = 0f;
    /**
     * Set on each draw from the span's own line, so the text sits on the background of its line.
     */
    static float textBaseline;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {


        Rect bounds = new Rect();
        paint.setTextSize(30f);
        paint.getTextBounds(this.text, 0, this.text.length(), bounds);
        int height = bounds.height();
        int width = bounds.width();
        Drawable drawable = getDrawable();
        // The drawable is 1.3 times the measured text width. For example, text 100 px wide gives a
        // 130 px wide background.
        drawable.setBounds(0, 0, (int) (width * 1.3), (int) ((bottom - top) * 1.3));

        // The superclass draws the drawable. The label is drawn over it afterwards.
        super.draw(canvas, this.text, start, end, x, top, y, bottom, paint);

        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create("normal", Typeface.NORMAL));

        Rect drawableBounds = getDrawable().getBounds();
        int drawableWidth = drawableBounds.width();
        int drawableHeight = drawableBounds.height();

        // Centres the text horizontally on the drawable. For example, x = 10, drawable 130 and
        // text 100 give 10 + 65 - 50 = 25.
        float v = x + drawableWidth / 2 - bounds.width() / 2;


        // Measured from the top of the span's own line.
        textHeight = height;
        textBaseline = top + textHeight + drawableHeight / 2;

        canvas.drawText(this.text, v, textBaseline, paint);
    }

}
