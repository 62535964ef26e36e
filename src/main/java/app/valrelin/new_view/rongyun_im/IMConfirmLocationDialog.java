/*
 * Shows a yes/no prompt asking whether to send a store address, or a product after
 * showProductConfirm. Confirm closes the dialog and then calls the OnConfirmListener given to the
 * constructor, while cancel only closes it.
 */
package app.valrelin.new_view.rongyun_im;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.widget.BaseDialog;

public class IMConfirmLocationDialog extends BaseDialog {
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.cancel)
    TextView cancel;
    OnConfirmListener listener;

    @Override
    public void onClick(View v) {

    }

    public IMConfirmLocationDialog(Activity context, OnConfirmListener listener) {
        super(context, R.layout.dialog_confirm_and_cancel, R.style.dialog_common);
        this.listener = listener;
        // The dialog is both the binding target and the view source, and binding runs before
        // initDialog so the text setters below find bound views.
        ButterKnife.bind(this, this);
        initDialog();
    }


    @Override
    public void createContent() {
        super.createContent();
        tvContent.setText("确定发送该门店地址？");
        confirm.setText("确定");
        cancel.setText("取消");
    }

    /**
     * Swaps the prompt to product wording and must be called after construction, since it writes
     * into the bound views.
     */
    public void showProductConfirm() {
        tvContent.setText("确定发送该商品？");
        confirm.setText("确定");
        cancel.setText("取消");
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The dialog is dismissed before the listener runs, so it is already closed when
                // onConfirm acts; a null listener makes confirm behave like cancel.
                dismiss();
                if(listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
