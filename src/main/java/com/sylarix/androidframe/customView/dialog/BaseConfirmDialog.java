/*
 * Builds a rounded white panel in code: a content frame, a divider line, and a row of cancel and
 * confirm buttons, shown in a titleless dialog on a transparent window. The cancel button and the
 * divider between the buttons start hidden and appear once setCancelListener is called. The
 * confirm button first only dismisses the dialog; setConfirmListener replaces that handler, so a
 * custom listener must dismiss the dialog itself if it should close. Subclasses can add rows to
 * rootLayout and size them with dp.
 */
package com.sylarix.androidframe.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
 * 确认对话框：内容区由子类或调用方给出，底部为"取消""确定"两个按钮。
 * 设置了取消监听才显示取消按钮；没有确定监听时点确定只关闭对话框
 */
public class BaseConfirmDialog extends Dialog {
    /**
     * Source of the inflater and display metrics, and the dialog's context.
     */
    protected final Activity activity;
    /**
     * Vertical container of the whole panel, protected so subclasses can insert rows, as
     * BaseDialog does at index 0.
     */
    protected final LinearLayout rootLayout;
    private final FrameLayout contentLayout;
    private final TextView cancelView;
    private final View buttonDivider;
    private final TextView confirmView;

    public BaseConfirmDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Has to run before setContentView, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        rootLayout.setBackgroundDrawable(background);

        contentLayout = new FrameLayout(activity);
        // The content frame wraps the height of whatever view is placed in it.
        rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The line is 1 px high, not 1 dp.
        rootLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = createButton("取消", Color.parseColor("#666666"));
        buttonDivider = new View(activity);
        buttonDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        confirmView = createButton("确定", Color.parseColor("#d7000f"));
        // Both buttons are 45 dp high with equal weights; while cancel is gone, confirm takes the
        // full width.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(45), 1f));
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, dp(45), 1f));
        rootLayout.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The panel is 280 dp wide, and its height wraps the content.
        setContentView(rootLayout, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) {
            // A transparent window background lets the rounded corners of rootLayout show instead
            // of the default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setBaseDialogContentView(int layoutResId) {
        // Passing contentLayout as parent without attaching gives the view the layout params set
        // in its XML; the View overload then adds it.
        setBaseDialogContentView(LayoutInflater.from(activity).inflate(layoutResId, contentLayout, false));
    }

    public void setBaseDialogContentView(View view) {
        // Replaces any earlier content.
        contentLayout.removeAllViews();
        // A view without params gets full width and wrapped height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        contentLayout.addView(view);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    /**
     * Replaces the default handler that dismisses the dialog.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    /**
     * Showing cancel also shows the divider, so the row splits into two halves.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
        cancelView.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel: 8 dp at density 2.75 gives (int) 22.5 = 22.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView createButton(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        // 16 sp, the default unit of setTextSize(float).
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
