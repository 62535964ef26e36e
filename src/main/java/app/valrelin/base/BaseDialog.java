/*
 * Dialog base whose setters each return the dialog so calls can be chained. Construction removes
 * the title bar and gives the window a transparent background and a 0.2 dim. The setters then
 * change content, size, gravity, position or window animation in any order, each acting directly
 * on the dialog's window.
 */
package app.valrelin.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.valrelin.R;

/**
 * 封装基础弹窗
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // Without a theme argument, the common dialog style is used.
        this(context, R.style.dialog_common_new);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The window feature is requested here, before any content can be set, since a window
        // accepts feature requests only before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        GradientDrawable drawable = new GradientDrawable();
        // A transparent background means only the content layout's own background is drawn.
        drawable.setColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(drawable);
        setDimAmount(0.2f);
    }

    /**
     * 方式一，设置资源id
     */
    public BaseDialog setContentLayout(@LayoutRes int layoutResId) {
        getWindow().setContentView(layoutResId);
        return this;
    }

    /**
     * 方式二，设置View
     */
    public BaseDialog setContentViewChained(@NonNull View view) {
        getWindow().setContentView(view);
        return this;
    }

    /**
     * 方式三，设置View和params
     */
    public BaseDialog setContentViewWithParams(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        getWindow().setContentView(view, params);
        return this;
    }

    /**
     * 设置Size
     */
    public BaseDialog setSize(@Nullable ViewGroup.LayoutParams params) {
        // Only width and height are read from params; a null params leaves the size as it is.
        if (params != null) {
            // Width and height may be pixel sizes or MATCH_PARENT and WRAP_CONTENT.
            getWindow().setLayout(params.width, params.height);
        }
        return this;
    }

    /**
     * 点击外部时是否可操作
     *
     * @param cancel 为true的时候可以点击，为false的时候屏蔽操作
     */
    public BaseDialog setCanceledOnOutsideTouch(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public BaseDialog setPosition(int x, int y) {
        // x and y are offsets from where the window's gravity places it; with Gravity.LEFT, x = 20
        // moves the dialog 20 pixels right of the left edge.
        final WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.x = x;
        attr.y = y;
        getWindow().setAttributes(attr);
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setAnimation(AnimInType animInType) {
        // Each of the five enum constants has its own case, so a new constant needs a new case
        // here or no animation is set for it.
        switch (animInType.getIntType()) {
            case 0:
                getWindow().setWindowAnimations(R.style.dialog_zoom);
                break;
            case 1:
                getWindow().setWindowAnimations(R.style.dialog_anim_left);
                break;
            case 2:
                getWindow().setWindowAnimations(R.style.dialog_anim_top);
                break;
            case 3:
                getWindow().setWindowAnimations(R.style.dialog_anim_right);
                break;
            case 4:
                getWindow().setWindowAnimations(R.style.dialog_anim_bottom);
                break;
        }
        return this;
    }

    public enum AnimInType {
        CENTER(0), LEFT(1), TOP(2), RIGHT(3), BOTTOM(4);
        final int intType;

        AnimInType(int type) {
            this.intType = type;
        }

        public int getIntType() {
            return intType;
        }
    }
}
