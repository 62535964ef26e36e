/*
 * Bottom-anchored, full-width dialog that shows a block of description text with a close row. The
 * constructor inflates the layout and wires the close row, and setDescription fills the text. The
 * dialog closes on the close row, the back key or a tap outside.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import com.sylarix.module.widget.BaseDialog;

/**
 * 任务描述对话框
 */
public class TaskDescriptionDialog extends BaseDialog {

    private final View rootView;
    private TextView descriptionView;
    private DialogInterface.OnClickListener clickListener;

    public View getRootView() {
        return rootView;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public void setClickListener(DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private LinearLayout closeView;

    public TaskDescriptionDialog(Activity context) {
        this(context, R.layout.dialog_task_description);
    }

    /**
     * The layout id goes both to the base class and to the inflater here; the view shown is the
     * one inflated here and passed to setContentView.
     */
    public TaskDescriptionDialog(Activity context, int layoutResId) {
        super(context, layoutResId);

        // 1.设置基本属性
        setCancelable(true);
        // Transparent window background, so only the layout's own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // 2.获取自定义Dialog的layout视图
        rootView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setContentView(rootView);

        // 3.获取控件
        descriptionView = (TextView) rootView.findViewById(R.id.tv_content);
        closeView = (LinearLayout) rootView.findViewById(R.id.llyt_close);
        // Clicks on the close row go to this dialog's onClick, which dismisses it.
        closeView.setOnClickListener(this);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);


        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // The width matches the screen and the height wraps the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_close:
                dismiss();
                break;
        }
    }

    /**
     * 设置显示内容
     */
    public void setDescription(String description) {
        // Only the text view changes, so this can be called before or after show().
        if (getDescriptionView() != null) {
            getDescriptionView().setText(description);
        }
    }
}
