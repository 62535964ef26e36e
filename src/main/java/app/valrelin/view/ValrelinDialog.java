/*
 * General confirm dialog built on BaseDialog with the dialog_valrelin layout. It is centered,
 * stretched to the display width, and canceled by touching outside. The layout has two sets of
 * buttons, and switchToDynamicBottom hides the ll_old group and shows ll_bottom_dyna. Title and
 * content setters also make their views visible. Either confirm control calls the listener's onYes
 * with this dialog, and either cancel control dismisses the dialog directly.
 */
package app.valrelin.view;

import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

/**
 * 自定义Dialog
 */
public class ValrelinDialog extends BaseDialog{
    /**
     * 动态改变标题
     */
    private TextView titleText;
    /**
     * 动态改变内容
     */
    private TextView contentText;
    private Button yesButton;
    /**
     * 取消
     */
    private View noButton;
    private DialogListener listener;

    public ValrelinDialog(final BaseActivity activity) {
        super(activity, R.layout.dialog_valrelin, R.style.dialog_common);
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();// 宽度占满屏幕
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Runs after the window setup; initDialog wires all four click targets to this dialog's
        // onClick.
        initDialog();
    }

    @Override
    public void initDialog() {
        super.initDialog();
        findViewById(R.id.tv_enter_daogoudia).setOnClickListener(this);
        findViewById(R.id.tv_cancel_daogoudia).setOnClickListener(this);

        // 信息类
        titleText = (TextView) findViewById(R.id.tv_title_daogoudia);
        contentText = (TextView) findViewById(R.id.tv_content_daogoudia);

        // 按钮类
        yesButton = (Button) findViewById(R.id.btn_yes_daogoudia);
        yesButton.setOnClickListener(this);
        // Held as a plain View, so only its visibility is changed, through showNoButton and
        // hideNoButton.
        noButton = (Button) findViewById(R.id.btn_no_daogoudia);
        noButton.setOnClickListener(this);
    }

    public void switchToDynamicBottom() {
        findViewById(R.id.ll_old).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom_dyna).setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void setContentText(String content) {
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(content);
    }

    public void showNoButton() {
        noButton.setVisibility(View.VISIBLE);
    }

    public void hideNoButton() {
        noButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Confirm ids hand control to the listener and do not dismiss, so onYes must dismiss if
        // the dialog should close. Cancel ids dismiss without calling the listener.
        switch (v.getId()) {
            case R.id.btn_no_daogoudia:
                dismiss();
                break;
            case R.id.btn_yes_daogoudia: {
                listener.onYes(ValrelinDialog.this);
                break;
            }
            case R.id.tv_enter_daogoudia:
                listener.onYes(ValrelinDialog.this);
                break;
            case R.id.tv_cancel_daogoudia:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Must be set before a confirm control is clicked, since onClick calls the listener without a
     * null check.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onYes(ValrelinDialog dialog);
        void onNo(ValrelinDialog dialog);
    }
}
