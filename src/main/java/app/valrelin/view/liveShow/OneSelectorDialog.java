/*
 * Bottom-anchored dialog offering one option plus a dismiss entry. The constructor inflates the
 * layout, routes both clicks to onClick and stretches the window to full width. onClick passes an
 * option tap to the listener and then closes the dialog after either tap.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;
import com.sylarix.module.widget.BaseDialog;

/**
 * 底部单选项对话框
 */
public class OneSelectorDialog extends BaseDialog {

    private final View rootView;
    private TextView titleView;
    private OnSelectorListener listener;

    public OnSelectorListener getListener() {
        return listener;
    }

    public void setListener(OnSelectorListener listener) {
        this.listener = listener;
    }

    public OneSelectorDialog(Activity activity) {
        this(activity, R.layout.dialog_one_selector);
    }

    /**
     * The back key can cancel the dialog, but setCanceledOnTouchOutside(false) at the end keeps
     * taps outside it from closing it.
     */
    public OneSelectorDialog(Activity activity, int layoutResId) {
        super(activity, layoutResId);

        // 1.设置基本属性
        setCancelable(true);
        // Transparent window background, so only the inflated layout's own background is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 2.获取自定义Dialog的layout视图
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setContentView(rootView);

        // 3.获取控件
        titleView = (TextView) rootView.findViewById(R.id.tv_issue_one);
        titleView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_issue_diss).setOnClickListener(this);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);


        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    /**
     * set one title
     */
    public void setTitle(String title) {
        // Sets the text of the selectable option row.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_issue_one:
                if (listener != null) {
                    listener.onSelector(v);
                }
                break;
        }
        // Runs after any click routed here, so the dialog closes after the listener returns or
        // when the dismiss entry is tapped.
        dismiss();
    }

    /**
     * Callback that receives the tapped option view.
     */
    interface OnSelectorListener {
        void onSelector(View view);
    }
}
