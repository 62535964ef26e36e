/*
 * Binds the sales-detail list, a flat run of MySection items in which a header (item type 0)
 * holding a SaleDetailBean is followed by order entries (item type 1) holding OrderListBean
 * objects. convert branches on the item type. Order rows fill in the customer, order and
 * commission fields and rebuild a nested list of product rows. Header rows show the date range and
 * the sales total. The date text views are registered as child-click targets so the owning
 * activity can open its date picker from a header.
 */
package app.valrelin.new_view.sale_detail;

import com.sylarix.androidframe.common.text.Validator;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.entity.MySection;
import app.valrelin.entity.SaleDetailBean;
import app.valrelin.widget.ProItemLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class SaleDetailAdapter extends BaseMultiItemQuickAdapter<MySection, BaseViewHolder> {
    public SaleDetailAdapter() {
        super(null);
        // item type 0: time-range header, item type 1: order entry
        addItemType(0, R.layout.item_commission_header);
        addItemType(1, R.layout.item_commission_detail_new);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // These listeners are registered on every bound row, but only the header layout holds
        // these views, which is why the activity's child-click handler reads the item as a
        // SaleDetailBean.
        helper.addOnClickListener(R.id.tv_startTime);
        helper.addOnClickListener(R.id.tv_endTime);
        if(item.getItemType() == 1){
            if(item == null){
            }else{
                LinearLayout llContainer = (LinearLayout) helper.getView(R.id.ll_container);
                // Rows are recycled, so product rows added by an earlier binding must be cleared
                // first, or each rebind would stack another copy of the products.
                llContainer.removeAllViews();
                ImageView head = (ImageView) helper.getView(R.id.iv_head);
                SaleDetailBean.OrderListBean objects = ((SaleDetailBean.OrderListBean) item.getObject());
                ImageLoader.getInstance().displayImage(objects.getCustomerImg(),head,R.color.borderColor);
                // The nickname is shown masked whenever StringUtils.needsMasking says so, and
                // shown as-is otherwise.
                helper.setText(R.id.tv_account, Validator.isPhoneNumber(objects.getNickName())?StringUtils.maskText(objects.getNickName()):objects.getNickName());
                helper.setText(R.id.tv_time,objects.getOrderPayTime());
                helper.setText(R.id.tv_orderid, "订单号 :"+objects.getOrderNo());
                helper.setText(R.id.tv_total_com,"¥"+objects.getTotalCommissionMoney());
                helper.setText(R.id.tv_totals,"销售总计:");
                List<SaleDetailBean.OrderListBean.DetailListBean> detailListBeanList = objects.getDetailList();
                // One ProItemLayout is added per product detail, and the detail list must be
                // non-null.
                for (SaleDetailBean.OrderListBean.DetailListBean detailListBean : detailListBeanList) {
                    ProItemLayout proItemLayout = new ProItemLayout(mContext);
                    proItemLayout.setData(detailListBean);
                    llContainer.addView(proItemLayout);
                }
            }
        }else{
            SaleDetailBean saleDetailBean = (SaleDetailBean) item.getObject();
            // For time type 1 the start field first shows the month text and is overwritten only
            // when a start time is set; for example, with an empty start time the month text stays
            // visible.
            if (saleDetailBean.getTimeType() == 1){
                helper.setText(R.id.tv_startTime,saleDetailBean.getMothTime());
                if(!TextUtils.isEmpty(saleDetailBean.getStartTime())){
                    helper.setText(R.id.tv_startTime,saleDetailBean.getStartTime());
                }
                if(!TextUtils.isEmpty(saleDetailBean.getEndTime())){
                    helper.setText(R.id.tv_endTime,saleDetailBean.getEndTime());
                }
                // setGone(id, true) makes the view visible, so for time type 1 the end-date block
                // appears only after a start date was picked, while other time types always show
                // it.
                if(saleDetailBean.isHasChooseStartTime()){
                    helper.setGone(R.id.ll_end,true);
                }else {
                    helper.setGone(R.id.ll_end,false);
                }
            }else {
                helper.setGone(R.id.ll_end,true);
                helper.setText(R.id.tv_startTime,saleDetailBean.getStartTime());
                helper.setText(R.id.tv_endTime,saleDetailBean.getEndTime());
            }
            helper.setText(R.id.tv_sale_detail,"销售累计:"+ saleDetailBean.getSalesTotal());
        }
    }
}
