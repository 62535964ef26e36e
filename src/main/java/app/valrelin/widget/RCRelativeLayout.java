/*
 * Clips a RelativeLayout and its children to a shape kept in a RoundCornerHelper, which receives
 * the XML attributes at construction and the size on every size change. Children are drawn into an
 * offscreen layer that helper.draw processes before the layer is merged back. The view's own
 * drawing is clipped to helper.path only when clipOutline is set. Touch downs outside
 * helper.clipRegion are refused, and drawable-state changes refresh the stroke colour through the
 * helper.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 圆角（或圆形）裁剪的RelativeLayout，圆角、描边由RCAttrs属性指定
 */
public class RCRelativeLayout extends RelativeLayout implements StrokeColorView {

    private RoundCornerHelper helper = new RoundCornerHelper();

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper.init(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        helper.setSize(this, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // 子控件画在单独的图层上，再由helper擦掉圆角以外的部分
        canvas.saveLayer(helper.bounds, null);
        super.dispatchDraw(canvas);
        helper.draw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        if (helper.clipOutline) {
            canvas.save();
            canvas.clipPath(helper.path);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 圆角以外的按下不处理
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !helper.clipRegion.contains((int) ev.getX(), (int) ev.getY())) {
            // Returning false for the down means this view takes no part in the rest of that
            // gesture.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        helper.updateStrokeColor(this);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        helper.strokeColor = strokeColor;
        invalidate();
    }
}
