/*
 * Builds a titleless dialog in code: a white rounded panel holding a replaceable content area, a
 * divider and a row of two equal-width buttons. The window background is made transparent so only
 * the rounded panel shows, and the window is sized to 80% of screen width with wrapped height.
 * Callers fill the content through setCustomView or setBaseDialogContentView and may change either
 * button's text or click handling; a button without a listener simply dismisses the dialog.
 */
package com.sylarix.businessframe.customView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：上方为内容，下方为"取消"和"确定"两个按钮
 */
public class BaseConfirmDialog extends Dialog {

    private FrameLayout contentLayout;
    private TextView cancelView;
    private TextView confirmView;
    private View.OnClickListener cancelListener;
    private View.OnClickListener confirmListener;

    public BaseConfirmDialog(Activity activity) {
        super(activity);
        // requestWindowFeature has to run before setContentView, which is called at the end of the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Radius is 8dp in pixels, e.g. 24px at density 3.
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        contentLayout = new FrameLayout(activity);
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(activity);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // Divider height is 1 pixel, not 1dp.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = createButton(activity, "取消", Color.parseColor("#666666"));
        confirmView = createButton(activity, "确定", Color.parseColor("#d70000"));
        // Width 0 with weight 1 splits the row evenly between both buttons; height is 46dp.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, (int) (46 * density), 1);
        buttons.addView(cancelView, buttonParams);
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
        root.addView(buttons);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default dismissal, so it has to call dismiss itself
                // if the dialog should close.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(root);
        Window window = getWindow();
        // The transparent window background lets the rounded corners show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Width is 80% of the display width in pixels, e.g. 864px on a 1080px-wide screen.
        window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView createButton(Activity activity, String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        // 16 is in sp, the TextView default unit.
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    /**
     * 点"取消"时调用，不设置时直接关闭
     */
    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * 点"确定"时调用，不设置时直接关闭
     */
    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void setCustomView(View view) {
        // Clearing first makes each call replace earlier content instead of stacking it.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    /**
     * 用布局作为内容
     */
    public void setBaseDialogContentView(int layoutResId) {
        contentLayout.removeAllViews();
        // attachToRoot true adds the inflated layout directly into the content area with its own
        // layout params.
        LayoutInflater.from(getContext()).inflate(layoutResId, contentLayout, true);
    }
}
