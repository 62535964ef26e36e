/*
 * Shows a yes/no prompt asking whether to send a coupon, or an item after showGoodsPrompt, with
 * the chosen recipient's name shown separately. createContent fills in the texts and makes cancel
 * dismiss the dialog. The confirm action comes from the caller through setConfirmListener.
 */
package app.valrelin.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.widget.BaseDialog;

public class ImSendCouponDialog extends BaseDialog {
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.confirm)
    TextView confirm;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.tv_chooseName)
    TextView mTvChoosedName;

    public ImSendCouponDialog(Activity context) {
        super(context, R.layout.dialog_send_im_location, R.style.dialog_common);
        // Fills tvContent, confirm, cancel and mTvChoosedName from the dialog's own view; every
        // method here reads them, so this must come before initDialog and any setter.
        ButterKnife.bind(this, this);
        initDialog();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void createContent() {
        super.createContent();
        // Coupon wording is the default; showGoodsPrompt replaces it with the item wording.
        tvContent.setText("确定发送该卡券？");
        confirm.setText("确定");
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        // confirm gets no listener from createContent, so until this is called, tapping it does
        // nothing.
        confirm.setOnClickListener(listener);
    }

    public void showGoodsPrompt(){
        // If createContent runs after this, it puts the coupon prompt back.
        tvContent.setText("确定发送该商品？");
    }

    public void setChosenName(String name) {
        mTvChoosedName.setText(name);
    }
}
