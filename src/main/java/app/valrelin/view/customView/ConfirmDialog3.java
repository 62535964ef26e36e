/*
 * Inflates a confirm layout into a dialog with a white rounded background and a fixed window
 * width, keeps handles to the title, message and two buttons, and exposes them so callers fill the
 * text and set click behavior. Both buttons start out only dismissing; setConfirmListener and
 * setCancelListener replace that listener entirely, so a replacement must call dismiss itself if
 * the dialog should close.
 */
package app.valrelin.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.util.ScreenUtils;

/**
 * 确认框：标题（有内容时显示）、提示语或输入框、取消和确定两个按钮。
 * 按钮默认只关闭对话框，调用方可替换其监听。
 */
public class ConfirmDialog3 extends Dialog {

    private View contentView;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;

    public ConfirmDialog3(Context context) {
        // Default width is 270 dp converted to pixels.
        this(context, ScreenUtils.dpToPx(context, 270));
    }

    public ConfirmDialog3(Context context, int width) {
        super(context, R.style.dialog_common);
        // Inflated with no parent, so the layout's root size attributes are not applied; the width
        // is set on the window below instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm3, null);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(ScreenUtils.dpToPx(context, 8));
        contentView.setBackground(background);
        setContentView(contentView);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_ok);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        // 标题有内容才显示
        titleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                titleView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        confirmButton.setOnClickListener(dismissListener);
        cancelButton.setOnClickListener(dismissListener);

        // Window attributes are set after setContentView; the height wraps the content.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 整个内容布局，输入框为R.id.confirm_dialog_et，字数提示为R.id.confirm_dialog_count_tv
     */
    public View getContentView() {
        return contentView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // Replaces the default dismiss listener; the dialog no longer closes on its own.
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // Same as setConfirmListener: the dismiss behavior is replaced, not chained.
        cancelButton.setOnClickListener(listener);
    }
}
