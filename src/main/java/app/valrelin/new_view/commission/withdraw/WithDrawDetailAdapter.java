/*
 * Fills each row of the withdrawal history list with the item's title, a status label, the apply
 * time and the amount prefixed with a yuan sign.
 */
package app.valrelin.new_view.commission.withdraw;

import app.valrelin.R;
import app.valrelin.entity.WithDrawDetailVo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WithDrawDetailAdapter extends BaseQuickAdapter<WithDrawDetailVo.ListBean, BaseViewHolder> {

    public WithDrawDetailAdapter() {
        super(R.layout.item_withdraw_details_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawDetailVo.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

        // applyStatus 1 is shown as in progress and 2 as success; every other value, including
        // unexpected codes, is shown as failure.
        helper.setText(R.id.tv_status, item.getApplyStatus() == 1 ? "提现中" : (item.getApplyStatus() == 2 ? "成功" : "失败"));

        helper.setText(R.id.tv_time, item.getApplyTime());

        helper.setText(R.id.tv_amount, "¥" + item.getApplyAmount());
    }
}
