/*
 * Builds a title-less dialog with a transparent window background and a light dim, then offers
 * fluent setters that each change the dialog's Window and return the same instance, so calls can
 * be chained. Content, size, gravity, offset, dim, cancelling on outside touch and the enter/exit
 * animation are all set through getWindow(). AnimInType picks one of five animation styles by its
 * integer code. Content should be set through withContentView after construction, because the
 * no-title feature is requested in the constructor and Android only accepts window feature
 * requests before content is added.
 */
package com.sylarix.module.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sylarix.module.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // Falls back to the module's common dialog style when no theme is given.
        this(context, R.style.dialog_common);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must run before any content is set, as Android rejects feature requests once the window
        // has content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets the content layout's own background show instead of the
        // theme's window frame.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.TRANSPARENT);
        this.getWindow().setBackgroundDrawable(drawable);
        // Sets a default dim of 0.2 behind the dialog; callers can override it with withDimAmount.
        withDimAmount(0.2f);
    }

    public BaseDialog withContentView(@LayoutRes int layoutResID){
        this.getWindow().setContentView(layoutResID);
        return this;
    }

    public BaseDialog withContentView(@NonNull View view) {
        this.getWindow().setContentView(view);
        return this;

    }

    public BaseDialog withContentView(@NonNull View view,
                         @Nullable ViewGroup.LayoutParams params) {
        this.getWindow().setContentView(view, params);
        return this;

    }

    /***
     Wrap Content : (-2)
     Match Parent : (-1)
     */
    public BaseDialog withLayout(@Nullable ViewGroup.LayoutParams p) {
        if (p != null) {
            // Only width and height are taken from p, so other fields such as margins are ignored;
            // a null p leaves the current size unchanged.
            this.getWindow().setLayout(p.width, p.height);
        }
        return this;
    }

    public BaseDialog withCanceledOnTouchOutside(boolean canceledOnTouch){
        this.setCanceledOnTouchOutside(canceledOnTouch);
        return this;
    }

    public BaseDialog withGravity(int gravity) {
        this.getWindow().setGravity(gravity);
        return this;
    }

    public BaseDialog withPosition(int x, int y) {
        // x and y are offsets that the window manager reads relative to the current gravity. For
        // example, Gravity.TOP with y = 100 places the dialog 100 pixels below the top.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.x = x;
        params.y = y;
        this.getWindow().setAttributes(params);
        return this;
    }

    public BaseDialog withDimAmount(float dimAmount) {
        // Writes the dim value straight into the window's attribute object without calling
        // setAttributes.
        this.getWindow().getAttributes().dimAmount = dimAmount;
        return this;
    }
    /**
     0:center
     1:left
     2:top
     3:right
     4:bottom
     */
    public static enum  AnimInType {

        CENTER(0), LEFT(1), TOP(2), RIGHT(3), BOTTOM(4);

        final int intType;

        AnimInType(int intType) {
            this.intType = intType;
        }

        public int getIntType() {
            return intType;
        }

    }

    public BaseDialog withAnimation(AnimInType inType) {
        // Dispatches on the enum's integer code. For example, BOTTOM has code 4 and selects the
        // bottom animation style. A null inType throws NullPointerException here.
        switch (inType.getIntType()) {
            case 0: this.getWindow().setWindowAnimations(R.style.dialog_zoom); break;
            case 1: this.getWindow().setWindowAnimations(R.style.dialog_anim_left); break;
            case 2: this.getWindow().setWindowAnimations(R.style.dialog_anim_top); break;
            case 3: this.getWindow().setWindowAnimations(R.style.dialog_anim_right); break;
            case 4: this.getWindow().setWindowAnimations(R.style.dialog_anim_bottom); break;
            default: break;
        }
        return this;
    }

}
