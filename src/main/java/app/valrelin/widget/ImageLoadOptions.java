/*
 * Draws a loading placeholder: a flat fill over the whole bounds and, when the icon resource
 * loaded, that icon centred in a square. The square's side is recomputed from the current bounds
 * on every draw, so the placeholder scales with whatever view holds it.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import app.valrelin.R;

/**
 * 图片加载中的占位图：浅灰底色，中间是加载中的图标，图标边长为短边的三分之一
 */
public class ImageLoadOptions extends Drawable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable icon;

    public ImageLoadOptions(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.color_f5f5f5));
        icon = ContextCompat.getDrawable(context, R.drawable.list_loading_goods);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRect(bounds, paint);
        if (icon != null) {
            // Integer division on the shorter side: for 300×200 bounds the side is 200/3 = 66,
            // placed at centerX−33 and centerY−33.
            int size = Math.min(bounds.width(), bounds.height()) / 3;
            int left = bounds.centerX() - size / 2;
            int top = bounds.centerY() - size / 2;
            icon.setBounds(left, top, left + size, top + size);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        if (icon != null) {
            icon.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the background fill; the icon keeps its own colours.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
