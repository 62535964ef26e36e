/*
 * EditText with a clear icon in the right compound drawable slot, shown only while the field has
 * focus and non-empty text. updateClearIcon recomputes that slot after every text change and focus
 * change, and onTouchEvent treats an ACTION_UP inside the icon's horizontal band as a tap that
 * empties the text and notifies the OnClearListener. The icon drawable is fixed at construction
 * and sized from the text size.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空并回调 OnClearListener
 */
public class ClearEditText extends EditText {
    private Drawable clearDrawable;
    private OnClearListener onClearListener;

    public interface OnClearListener {
        void onClear();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the theme's EditText look, which a default style of 0 would
        // drop.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A right drawable set in the layout is used as the clear icon; otherwise the system one.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon side is 1.2 times the text size in pixels, e.g. 40 px text gives a 48 px icon;
        // setCompoundDrawables draws with the bounds as set, so they must be set here.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Runs once so the icon starts hidden, since a new field has no focus yet.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText("") from a clear tap also arrives here and hides the icon again.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the slot rather than clearDrawable means a tap clears only while the icon is
        // shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int iconLeft = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            // The hit band is the icon's width just inside the right padding, at any height; e.g.
            // width 600, padding 20 and icon 48 give x from 532 to 580.
            if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                if (onClearListener != null) {
                    onClearListener.onClear();
                }
                // Returning true consumes the up, so the EditText does not handle it as a normal
                // tap.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept as they are.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }
}
