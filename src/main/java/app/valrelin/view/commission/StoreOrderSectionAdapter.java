/*
 * Renders one order per row for a BaseQuickAdapter list. convert first sets the commission and
 * status texts, then lays out product pictures for one, two, three or more goods. Refund and
 * return rows show the summed server and spread commission as a negative amount under a dark
 * label. Other rows show their income status in red and list server and spread commission on one
 * or two lines depending on which are nonzero.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.businessframe.framework.model.image.ImageUrls;

import java.text.DecimalFormat;
import java.util.List;

public class StoreOrderSectionAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Two-decimal format used for all commission amounts.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private Context mContext;
    private int orderDetaiType = 1;// 1.业绩明细
    private boolean orderType;

    public StoreOrderSectionAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    public void setOrderDetaiType(int orderDetaiType) {
        this.orderDetaiType = orderDetaiType;
    }

    public void setOrderType(boolean orderType) {
        this.orderType = orderType;
    }

    public boolean getOrderType(){
        return orderType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean orderBean) {
        TextView tvCommission = helper.getView(R.id.tv_commission);
        // The context is taken from the row view because the constructor receives none.
        // ImageUrls.resizeUrl needs it later in this method.
        mContext = tvCommission.getContext();
        TextView tvCommission2 = helper.getView(R.id.tv_commission2);
        TextView state = helper.getView(R.id.state);

        boolean GoodsId = false, MoneyId = false;//判断是否退款 ， 退货
        // The goods id counts only when it is non-empty and parses to a number above zero, so "0"
        // is not treated as a return.
        if (!StringUtils.isEmpty(orderBean.getGoodsId()) && VersionParser.parseInt(orderBean.getGoodsId()) > 0)
            GoodsId = true;
        if (!StringUtils.isEmpty(orderBean.getMoneyId()))
            MoneyId = true;

        TextView tv_receivedCommission = helper.getView(R.id.tv_receivedCommission);

        // Return wins over refund for the label when both ids are present.
        if (GoodsId || MoneyId) {
            tv_receivedCommission.setVisibility(View.VISIBLE);
            state.setTextColor(Color.parseColor("#333333"));
            tvCommission2.setVisibility(View.GONE);
            // Example: server 3.00 and spread 1.50 show "佣金：¥ -4.50".
            double serverCommiss = orderBean.getServerCommission() + orderBean.getSpreadCommission();
            tvCommission.setText(String.format("佣金：¥ -%s", df.format(serverCommiss)));
            if (GoodsId)
                state.setText("退货单");
            else
                state.setText("退款单");
        } else {
            tv_receivedCommission.setVisibility(View.GONE);
            state.setTextColor(Color.parseColor("#f25d56"));
            state.setText(String.format("%s", orderBean.getIncomeStatus()));
            // Exact comparison with zero. Both amounts must be nonzero for the second line to
            // appear.
            if (0.00d != orderBean.getServerCommission() && 0.00d != orderBean.getSpreadCommission()) {//显示到两行
                tvCommission2.setVisibility(View.VISIBLE);
                tvCommission.setText(String.format("服务佣金：¥%s", df.format(orderBean.getServerCommission())));
                tvCommission2.setText(String.format("推广佣金：¥%s", df.format(orderBean.getSpreadCommission())));
            } else {
                // With only one nonzero amount, that one is shown alone. With neither, a fixed
                // zero text is shown.
                if (0.00d != orderBean.getServerCommission()) {
                    tvCommission.setText(String.format("服务佣金：¥%s", df.format(orderBean.getServerCommission())));
                } else if (0.00d != orderBean.getSpreadCommission()) {
                    tvCommission.setText(String.format("推广佣金：¥%s", df.format(orderBean.getSpreadCommission())));
                } else
                    tvCommission.setText(String.format("无佣金：¥%s", "0.00"));
                tvCommission2.setVisibility(View.GONE);
            }
        }

        View single_ll = helper.getView(R.id.single_ll);
        TextView single_title_tv = helper.getView(R.id.single_title_tv);
        ImageView single_iv = helper.getView(R.id.single_iv);
        View more_ll = helper.getView(R.id.more_ll);
        ImageView more_first_iv = helper.getView(R.id.more_first_pic_iv);
        ImageView more_second_iv = helper.getView(R.id.more_second_pic_iv);
        ImageView more_third_iv = helper.getView(R.id.more_third_pic_iv);
        View more_ellipsize_ll = helper.getView(R.id.more_ellipsize_ll);
        OrderGoodsBean[] itemList = orderBean.getItemList();
        // More than one item uses the multi-picture layout; null or single-item lists use the
        // single layout.
        if (itemList != null && itemList.length > 1) {
            single_ll.setVisibility(View.GONE);
            more_ll.setVisibility(View.VISIBLE);
        } else {
            single_ll.setVisibility(View.VISIBLE);
            more_ll.setVisibility(View.GONE);
        }

        // Reset on every bind, because recycled rows may still show the third picture or the
        // ellipsis from an earlier order.
        more_third_iv.setVisibility(View.INVISIBLE);
        more_ellipsize_ll.setVisibility(View.INVISIBLE);
        if (itemList != null) {
            if (itemList.length > 0) {
                // Length is above zero here, so this branch handles exactly one item.
                if (itemList.length <= 1) {// 一个商品
                    if (itemList[0] != null) {
                        String url = ImageUrls.resizeUrl(mContext, itemList[0].getPicPath(), 200);
                        ImageLoader.getInstance().displayImage(url, single_iv);
                        single_title_tv.setText(itemList[0].getTitle());
                    } else {
                        single_title_tv.setText("");
                    }
                } else if (itemList.length == 2) {// 两个商品
                    String url = ImageUrls.resizeUrl(mContext, itemList[0].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(url, more_first_iv);
                    url = ImageUrls.resizeUrl(mContext, itemList[1].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(url, more_second_iv);
                } else if (itemList.length == 3) {// 三个商品
                    String url = ImageUrls.resizeUrl(mContext, itemList[0].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(url, more_first_iv);
                    url = ImageUrls.resizeUrl(mContext, itemList[1].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(url, more_second_iv);
                    url = ImageUrls.resizeUrl(mContext, itemList[2].getPicPath(), 200);
                    ImageLoader.getInstance().displayImage(url, more_third_iv);
                    more_third_iv.setVisibility(View.VISIBLE);
                } else {//三个以上的
                    // Any exception while loading the first three pictures blanks the title and
                    // skips showing the third picture and the ellipsis.
                    try {
                        String url = ImageUrls.resizeUrl(mContext, itemList[0].getPicPath(), 200);
                        ImageLoader.getInstance().displayImage(url, more_first_iv);
                        url = ImageUrls.resizeUrl(mContext, itemList[1].getPicPath(), 200);
                        ImageLoader.getInstance().displayImage(url, more_second_iv);
                        url = ImageUrls.resizeUrl(mContext, itemList[2].getPicPath(), 200);
                        ImageLoader.getInstance().displayImage(url, more_third_iv);
                        more_third_iv.setVisibility(View.VISIBLE);
                        more_ellipsize_ll.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        single_title_tv.setText("");
                    }
                }
            } else {
                single_title_tv.setText("");
            }
        } else {
            // A null list only blanks the title; the single picture keeps whatever the recycled
            // view last showed.
            single_title_tv.setText("");
        }

    }
}
