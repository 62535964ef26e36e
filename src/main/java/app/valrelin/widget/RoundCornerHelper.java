/*
 * Holds the state that lets a custom view clip itself to rounded corners or a circle and draw a
 * colored border. init reads styled attributes and creates the path, region and paint, so it must
 * run before the other methods. setSize, or updatePath after a padding change, rebuilds the shape
 * inside the view's padding. draw then erases pixels outside that shape and strokes its edge,
 * while updateStrokeColor picks the border color from the view's drawable states.
 */
package app.valrelin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import app.valrelin.R;

import java.util.ArrayList;

public class RoundCornerHelper {
    /**
     * Eight values in the order Path.addRoundRect expects: x and y radius for top-left, top-right,
     * bottom-right, then bottom-left.
     */
    public float[] radii = new float[8];
    public Paint paint;
    public int strokeWidth, strokeColor;
    public RectF bounds;
    public Path path;
    public boolean circle = false;
    public Region clipRegion;
    public ColorStateList colorStateList;
    public int defaultColor;
    public OnCheckedChangeListener listener;
    public boolean checkable;
    public boolean clipOutline;

    public void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        circle = ta.getBoolean(1, false); //是否剪切圆型

        colorStateList = ta.getColorStateList(7);
        if (colorStateList != null) { // 获取描边颜色
            // When a color list is present, its default color seeds both the stroke and the
            // fallback used by updateStrokeColor; without one, both are white.
            strokeColor = colorStateList.getDefaultColor();
            defaultColor = colorStateList.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            defaultColor = Color.WHITE;
        }

        strokeWidth = ta.getDimensionPixelSize(8, 0);

        clipOutline = ta.getBoolean(0, false); //是否裁剪外边框

        int radius = ta.getDimensionPixelSize(2, 0); //默认圆角
        // Each corner falls back to the shared radius when its own attribute is absent, so radius
        // 12 with only top-left set to 4 gives 4 there and 12 elsewhere.
        int radius_tl = ta.getDimensionPixelSize(5, radius); //左上圆角
        int radius_tr = ta.getDimensionPixelSize(6, radius); //右上圆角
        int radius_bl = ta.getDimensionPixelSize(3, radius);//左下圆角
        int radius_br = ta.getDimensionPixelSize(4, radius);//右下圆角

        ta.recycle();

        radii[0] = radius_tl;
        radii[1] = radius_tl;
        radii[2] = radius_tr;
        radii[3] = radius_tr;
        radii[4] = radius_br;
        radii[5] = radius_br;
        radii[6] = radius_bl;
        radii[7] = radius_bl;

        bounds = new RectF();
        path = new Path();
        clipRegion = new Region();
        paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public void setSize(View view, int w, int h) {
        bounds.set(0, 0, w, h);
        updatePath(view);
    }

    public void updatePath(View view) {
        int w = (int) bounds.width();
        int h = (int) bounds.height();

        // The shape sits inside the padding, so a 200x100 view with 10 padding on every side gets
        // a path over 10..190 by 10..90.
        RectF pathBounds = new RectF();
        pathBounds.left = view.getPaddingLeft();
        pathBounds.top = view.getPaddingTop();
        pathBounds.right = w - view.getPaddingRight();
        pathBounds.bottom = h - view.getPaddingBottom();

        path.reset();
        if (circle) {
            // The radius is half the shorter padded side, so a 180x80 padded box gives r = 40,
            // while the center uses the full size with integer division.
            float r = pathBounds.width() >= pathBounds.height() ? pathBounds.height() / 2 : pathBounds.width() / 2;
            PointF center = new PointF(w / 2, h / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                path.addCircle(center.x, center.y, r, Path.Direction.CW);

                path.moveTo(0, 0);
                path.moveTo(w, h);
            } else {
                // From API 28 on, the center y works out to h/2 - r + r, the same middle as
                // before, and the moveTo adds no drawn segment.
                float top = h / 2 - r;
                path.moveTo(pathBounds.left, top);
                path.addCircle(center.x, top + r, r, Path.Direction.CW);
            }
        } else {
            path.addRoundRect(pathBounds, radii, Path.Direction.CW);
        }

        // clipRegion becomes the path's area limited to the padded rectangle.
        Region clip = new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right, (int) pathBounds.bottom);
        clipRegion.setPath(path, clip);//选择剪切部分
    }

    //绘制边框
    public void draw(Canvas canvas) {
        //绘制边框颜色
        if (strokeWidth > 0) {  //属性定义过边框宽度且大于0
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            // A stroke is centered on the path, so doubling the width makes the inner half
            // strokeWidth wide; this first pass clears that band with DST_OUT.
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);    //绘制边框外圈以清除内圈之外的像素

            // The second pass keeps the doubled width and paints the cleared band in strokeColor.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);    //绘制边框颜色
        }

        // The paint is reset to a white fill because the stroke branch may have left it in stroke
        // style.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // Up to API 27, DST_IN with the filled path keeps only the pixels inside the shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(path, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // From API 28 on, the outside area is built as the full bounds minus the path and
            // erased with DST_OUT.
            Path outLine = new Path();
            outLine.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
            outLine.op(path, Path.Op.DIFFERENCE);
            canvas.drawPath(outLine, paint); //绘制出剪切最外层的边缘
        }
    }

    /**
     * 更新描边颜色
     */
    public void updateStrokeColor(View view) {
        // Views that do not implement StrokeColorView are left untouched.
        if (view instanceof StrokeColorView) {
            ArrayList<Integer> states = new ArrayList<>();
            // View状态定义
            // 定义复选框类型
            if (view instanceof Checkable) {
                states.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    //设置选中状态
                    states.add(android.R.attr.state_checked);
                }
            }
            if (view.isEnabled()) {
                //设置enable状态
                states.add(android.R.attr.state_enabled);
            }
            if (view.isFocused()) {
                //设置焦点状态
                states.add(android.R.attr.state_focused);
            }
            if (view.isPressed()) {
                //设置按下状态
                states.add(android.R.attr.state_pressed);
            }
            if (view.isHovered()) {
                //设置滑过状态
                states.add(android.R.attr.state_hovered);
            }
            if (view.isSelected()) {
                //设置选中选中状态，不等同于checked
                states.add(android.R.attr.state_selected);
            }
            if (view.isActivated()) {
                //设置已激活状态
                states.add(android.R.attr.state_activated);
            }
            if (view.hasWindowFocus()) {
                //设置窗口焦点状态
                states.add(android.R.attr.state_window_focused);
            }
            // A null or stateless color list means no color is pushed to the view.
            if (colorStateList != null && colorStateList.isStateful()) {  //如果颜色选择器有多种状态
                int[] state = new int[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    state[i] = states.get(i);
                }
                // getColorForState matches the collected states against the list and falls back to
                // defaultColor when no entry matches.
                int color = colorStateList.getColorForState(state, defaultColor);
                ((StrokeColorView) view).setStrokeColor(color);

            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }
}
