/*
 * Shows a popup with a fixed explanation for one of the commission figures, chosen by an integer
 * type. The constructor sets the layout and a full-width, wrap-height size, then calls setupViews.
 * setupViews looks up the close, title and content views, makes the close button dismiss the
 * dialog, and fills the title and text from the matching tip string.
 */
package app.valrelin.new_view.commission;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseDialog;

public class CommissionTipDialog extends BaseDialog {
    private Context context;
    private int type;
    private TextView titleView;
    private ImageView closeView;
    private TextView contentView;

    private String pendingWithdrawTip = "已申请提现，但后台还在处理中/未处理的金额";
    private String canWithdrawTip = "可申请提现的金额，即商品所属订单状态变为已冻结后才为可提现佣金";
    private String totalWithdrawTip = "提现成功总金额";
    private String waitSettleTip = "用户付款成功，但未到订单冻结状态（订单完成20天后订单冻结不可申请退货退款）总金额";
    private String saleTip = "今日销售额：今日00:00-24:00分享给其他用户并付款成功的订单实付金额总和；累计销售额：所有分享给其他用户并付款成功的订单实付金额总和;";
    private String commissionTip = "今日佣金今日00:00-24:00分享给其他用户并付款成功的商品佣金总和；累计佣金：所有分享给其他用户并付款成功的商品佣金总和;";

    /**
     * type must be stored before setupViews runs, because its switch reads it. setupViews must
     * also come after setContentLayout, since its findViewById calls need the inflated layout.
     */
    public CommissionTipDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
        setContentLayout(R.layout.dialog_commissiontip);
        setSize(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setupViews();
    }

    /**
     * Returns the same dialog the constructor would build with these arguments.
     */
    public static CommissionTipDialog create(Context context, int type) {
        new Bundle();
        return new CommissionTipDialog(context, type);
    }

    public void setupViews() {
        closeView = (ImageView) findViewById(R.id.iv_close);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);

        closeView.setOnClickListener(v -> dismiss());

        // type selects which tip title and text are shown
        switch (type) {
            // Types 1 to 6 map to total withdrawn, withdrawable, withdrawing, awaiting settlement,
            // commission and sales. Any other value matches no case, so the title and content keep
            // whatever the layout defines.
            case 1:
                titleView.setText("累计提现");
                contentView.setText(totalWithdrawTip);
                break;
            case 2:
                titleView.setText("可提现");
                contentView.setText(canWithdrawTip);
                break;
            case 3:
                titleView.setText("提现中");
                contentView.setText(pendingWithdrawTip);
                break;
            case 4:
                titleView.setText("待结算");
                contentView.setText(waitSettleTip);
                break;
            case 5:
                titleView.setText("佣金");
                contentView.setText(commissionTip);
                break;
            case 6:
                titleView.setText("销售额");
                contentView.setText(saleTip);
                break;
        }
    }
}
