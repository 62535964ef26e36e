/*
 * Extends the confirm dialog with a title bar inserted above its content: a centred bold title and
 * a 48 dp square close button at the top right. The close button stays hidden until
 * setCloseListener is called.
 */
package com.sylarix.androidframe.customView.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题栏的确认对话框：标题居中，右上角为关闭按钮（设置了关闭监听才显示）
 */
public class BaseDialog extends BaseConfirmDialog {
    private final TextView titleView;
    private final TextView closeView;

    public BaseDialog(Activity activity) {
        super(activity);
        FrameLayout titleBar = new FrameLayout(activity);
        titleView = new TextView(activity);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        // The title spans the full width, so it stays centred on the panel even though the close
        // button overlaps its right end.
        titleBar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        closeView = new TextView(activity);
        closeView.setText("×");
        closeView.setTextSize(22);
        closeView.setTextColor(Color.parseColor("#999999"));
        closeView.setGravity(Gravity.CENTER);
        closeView.setVisibility(View.GONE);
        titleBar.addView(closeView, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.RIGHT | Gravity.TOP));
        // Index 0 puts the bar above the content frame built by the superclass.
        rootLayout.addView(titleBar, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * The button does not dismiss the dialog by itself; the listener decides what closing does.
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
        closeView.setVisibility(View.VISIBLE);
    }
}
