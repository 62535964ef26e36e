/*
 * Shows a centred message dialog with either a tip action row or a confirm row, chosen by the type
 * given at construction. The constructor stores type, width and the inflation context, then calls
 * initDialog. initDialog inflates the layout, shows one row with this class as its click listener,
 * and then sizes the window. A click on the shown row calls the callback's matching method if one
 * is set, and dismisses unless setDismissOnClick(false) was called.
 */
package com.sylarix.module.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.module.R;
import com.sylarix.module.util.DisplayUtil;

/**
 * 确认or提示弹窗
 */
public class ConfirmOrTipDialog extends BaseDialog {

    private View contentView;
    private TextView contentText;
    private DialogCallback callback;
    private boolean dismissOnClick = true;


    /**
     * 用于加载布局的上下文
     */
    private Context ownerContext;
    private EnumDialogType type;
    /**
     * Window width in pixels, applied in initDialog; the height always wraps the content.
     */
    private int width;

    /**
     * Fields are set before initDialog because createContent reads type and ownerContext and the
     * window sizing reads width; a null type makes the switch throw.
     */
    public ConfirmOrTipDialog(Activity context, EnumDialogType type, int width) {
        super(context);
        this.ownerContext = context;
        this.type = type;
        this.width = width;
        initDialog();
    }

    /**
     * 宽度为屏幕宽度的5/6
     */
    public ConfirmOrTipDialog(Activity context, EnumDialogType type) {
        // For example, a 1080 px wide screen gives 1080 * 5 / 6 = 900 px; multiplying first keeps
        // the fraction from being lost to integer division.
        this(context, type, DisplayUtil.getScreenWidth(context) * 5 / 6);
    }

    @Override
    public void initDialog() {
        // Content is built first, and the window attributes are applied afterwards.
        super.initDialog();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void createContent() {
        final LayoutInflater inflater = LayoutInflater.from(ownerContext);
        contentView = inflater.inflate(R.layout.dialog_confirm_or_tip, null);
        // Replaces any content; the BaseDialog(Activity) constructor set none.
        setContentView(contentView);
        LinearLayout llytTipOp = (LinearLayout) contentView.findViewById(R.id.llytTipOp);
        LinearLayout llytConfirmOp = (LinearLayout) contentView.findViewById(R.id.llytConfirmOp);
        contentText = (TextView) contentView.findViewById(R.id.tvTipContent);
        // TIP shows only the tip row and DIALOG only the confirm row, each made clickable.
        switch (type) {
            case TIP:
                llytTipOp.setVisibility(View.VISIBLE);
                llytTipOp.setOnClickListener(this);
                llytConfirmOp.setVisibility(View.GONE);
                break;
            case DIALOG:
                llytTipOp.setVisibility(View.GONE);
                llytConfirmOp.setVisibility(View.VISIBLE);
                llytConfirmOp.setOnClickListener(this);
                break;

            default:
                break;

        }
    }

    /**
     * Works only after createContent, which the constructors always run.
     */
    public void setContentText(String content) {
        this.contentText.setText(content);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 点击后dismiss，默认dismiss
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The tip row and the confirm row are dispatched from here.
        if (v.getId() == R.id.llytTipOp) {
            handleTip();
        } else if (v.getId() == R.id.llytConfirmOp) {
            handleConfirm();
        }

    }

    @SuppressWarnings("unused")
    private void handleConfirm() {
        if (callback != null) {
            callback.onConfirm();
        }
        if (dismissOnClick) {
            dismiss();
        }
    }

    private void handleTip() {
        // The callback runs before dismiss is called, so with dismissOnClick false the dialog
        // stays open after it.
        if (callback != null) {
            callback.onTip();
        }
        if (dismissOnClick) {
            dismiss();
        }
    }


    /**
     * Both methods must be implemented, even though each dialog type only ever calls one of them.
     */
    public static interface DialogCallback {
        void onConfirm();

        void onTip();
    }

    public enum EnumDialogType {
        DIALOG, TIP

    }

}
