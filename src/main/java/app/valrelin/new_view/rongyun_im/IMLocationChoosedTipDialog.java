/*
 * Asks the user to confirm sending a chosen store location and shows that store's name, set
 * through setChosenName. Confirm dismisses the dialog and notifies the OnConfirmListener, while
 * cancel only dismisses it.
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

public class IMLocationChoosedTipDialog extends BaseDialog {


    @Bind(R.id.tv_chooseName)
    TextView mTvChoosedName;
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

    public IMLocationChoosedTipDialog(Activity context, OnConfirmListener listener) {
        super(context, R.layout.dialog_send_im_location, R.style.dialog_common);
        this.listener = listener;
        // Views are bound before initDialog, so createContent's text setters and later
        // setChosenName calls reach real views.
        ButterKnife.bind(this, this);
        initDialog();
    }


    @Override
    public void createContent() {
        super.createContent();
        tvContent.setText("确定发送该门店位置信息？");
        confirm.setText("确定");
        cancel.setText("取消");
    }

    /**
     * Only the prompt line changes here; the button labels keep whatever createContent set.
     */
    public void showProductTip() {
        tvContent.setText("确定发送该商品？");
    }

    public void setChosenName(String name) {
        mTvChoosedName.setText(name);
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The dialog closes before onConfirm runs, and with a null listener confirm does
                // nothing beyond closing.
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
