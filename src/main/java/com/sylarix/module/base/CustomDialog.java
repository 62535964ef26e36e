/*
 * Builds a rounded white dialog in code that starts as a bare spinner and can be switched into a
 * message prompt with cancel and confirm buttons. The constructor creates both halves in one
 * vertical root and keeps the prompt half hidden. showDialog hides the spinner, reveals the prompt
 * and shows the window. Nothing switches it back, so after showDialog the same instance stays a
 * prompt. The message and button views get no text or click handling here; they are reached
 * through the three getters.
 */
package com.sylarix.module.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylarix.module.R;
import com.sylarix.module.util.DisplayUtil;

/**
 * 加载中对话框；调用showDialog时改为带确定、取消的提示框
 */
public class CustomDialog extends Dialog {

    /**
     * Assigned only in the constructor, so the views returned by the getters stay the same for the
     * dialog's life.
     */
    private ProgressBar progressBar;
    private LinearLayout confirmLayout;
    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;

    public CustomDialog(Context context) {
        super(context, R.style.dialog_common);
        int padding = DisplayUtil.dpToPx(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DisplayUtil.dpToPx(context, 6));
        root.setBackground(background);

        progressBar = new ProgressBar(context);
        root.addView(progressBar);

        confirmLayout = new LinearLayout(context);
        confirmLayout.setOrientation(LinearLayout.VERTICAL);
        // Hidden at first, so a plain show() displays only the spinner.
        confirmLayout.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        confirmLayout.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        cancelView = createButton(context);
        confirmView = createButton(context);
        // Zero width with weight 1 splits the row evenly, and cancel is added first so it sits on
        // the left.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        confirmLayout.addView(buttons);
        root.addView(confirmLayout);

        setContentView(root);
        // Touching outside does not close the loading state; showDialog turns this on for the
        // prompt.
        setCanceledOnTouchOutside(false);
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(15);
        button.setTextColor(Color.parseColor("#333333"));
        int padding = DisplayUtil.dpToPx(context, 10);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * 以提示框形式显示
     */
    public void showDialog() {
        progressBar.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.VISIBLE);
        setCanceledOnTouchOutside(true);
        show();
    }

    public void dismissDialog() {
        // Guarded so that calling it on a dialog that is not showing does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
