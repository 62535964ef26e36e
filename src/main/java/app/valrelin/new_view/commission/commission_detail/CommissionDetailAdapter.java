/*
 * Binds each CommissionDetailEntity into one row of a RecyclerView list. A row shows an avatar,
 * nickname, payment time, order number and total commission, followed by one ProItemLayout child
 * view per entry in the item's detail list. Rows are recycled, so convert empties the container
 * before adding children. Every child receives whatever Activity was last passed to setActivity.
 */
package app.valrelin.new_view.commission.commission_detail;

import com.sylarix.androidframe.common.text.Validator;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.entity.CommissionDetailEntity;
import app.valrelin.util.PriceUtils;
import app.valrelin.widget.ProItemLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class CommissionDetailAdapter extends BaseQuickAdapter<CommissionDetailEntity, BaseViewHolder> {

    /**
     * Held only to hand to each ProItemLayout child; it stays null until setActivity is called, so
     * rows bound before that get a null Activity.
     */
    private Activity activity;

    public CommissionDetailAdapter() {
        // The row layout is fixed here, and BaseQuickAdapter inflates it for every row.
        super(R.layout.item_commission_detail_new);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommissionDetailEntity item) {
        if (item != null) {
            LinearLayout linearLayout_container = holder.getView(R.id.ll_container);
            // A recycled row still holds the child views of the item it showed before. Without
            // this step, detail lines from different orders would pile up in one row.
            linearLayout_container.removeAllViews();
            ImageView iv_head = holder.getView(R.id.iv_head);
            // The border color resource is passed alongside the image URL for the loader to use
            // with the avatar view.
            ImageLoader.getInstance().displayImage(item.getCustomerImg(), iv_head, R.color.borderColor);
            // The nickname goes through StringUtils formatting only when StringUtils reports it
            // needs it.
            holder.setText(R.id.tv_account, Validator.isPhoneNumber(item.getNickName()) ? StringUtils.formatForDisplay(item.getNickName()) : item.getNickName());
            holder.setText(R.id.tv_time, item.getOrderPayTime());
            holder.setText(R.id.tv_orderid, "订单号 :" + item.getOrderNo());
            // The total is formatted by PriceUtils.formatYuan and prefixed with the yuan sign.
            holder.setText(R.id.tv_total_com, "¥" + PriceUtils.formatYuan(item.getTotalCommissionMoney()));
            List<CommissionDetailEntity.DataListBean> dataListBeans = item.getDetailList();
            // Adds one child per detail entry, in list order, and an empty detail list leaves the
            // container empty.
            for (CommissionDetailEntity.DataListBean dataListBean : dataListBeans) {
                ProItemLayout proItemLayout = new ProItemLayout(mContext);
                proItemLayout.setData(dataListBean);
                proItemLayout.setActivity(activity);
                linearLayout_container.addView(proItemLayout);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
