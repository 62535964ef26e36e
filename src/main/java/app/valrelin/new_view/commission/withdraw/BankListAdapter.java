/*
 * Binds each BankVo in the list to one row of the item_banklist layout and writes the bank name
 * into tv_name; rows whose item is null are left as inflated.
 */
package app.valrelin.new_view.commission.withdraw;

import app.valrelin.R;
import app.valrelin.entity.BankVo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BankListAdapter extends BaseQuickAdapter<BankVo, BaseViewHolder> {

    public BankListAdapter() {
        super(R.layout.item_banklist);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankVo item) {
        if (item != null) {
            helper.setText(R.id.tv_name, item.getBankName());
        }
    }
}
