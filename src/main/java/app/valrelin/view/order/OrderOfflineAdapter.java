/*
 * Lays out offline orders as a sectioned list: each OrderOffLineBean gives one header, one child
 * row per goods item, and one footer. getSectionItemCount supplies the child count, which also
 * decides the header divider margins. Every header, child and footer stores its section under
 * R.id.tag_position and shares itemClickListener, which reads that tag back to open
 * OffLineOrderDetailActivity for the section's record. Orders without goods show a consumption
 * amount with an action button; orders with goods show an item count and the paid amount.
 */
package app.valrelin.view.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.model.javabean.order.OrderOffLineBean;
import app.valrelin.view.SectionedAdapter;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;

/******************* 线下订单 **********/
public class OrderOfflineAdapter extends SectionedAdapter<OrderOffLineBean> {

    private BaseActivity activity;
    /**
     * 15 dp in pixels, computed once and used as the header divider's side margins for sections
     * without goods.
     */
    private int horizontalMargin;

    public OrderOfflineAdapter(BaseActivity context) {
        super(context);
        this.activity = context;
        horizontalMargin = ScreenUtils.dpToPx(context, 15);
    }

    @Override
    public int getSectionItemCount(int section) {
        OrderOffLineBean orderBean = getItems().get(section);
        // A null bean or a null item list counts as zero rows, so that section draws only a header
        // and a footer.
        if (orderBean == null || orderBean.getItemList() == null) {
            return 0;
        }
        return orderBean.getItemList().length;
    }

    @Override
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        OrderOffLineBean orderBean = getItems().get(section);

        // A convert view is kept only when its tag under key Integer.MIN_VALUE equals 0. Otherwise
        // it goes to recycleView and is replaced by getRecycledView(0), or by a newly inflated
        // header layout when that returns null.
        if (null == convertView || ((Integer) convertView.getTag(Integer.MIN_VALUE)).intValue() != 0) {
            this.recycleView(convertView);
            convertView = this.getRecycledView(0);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_offline_head, null);
            }
        }
        // The click listener reads this tag to find the bean, so it is set on every bind, whether
        // the view is reused or new.
        convertView.setTag(R.id.tag_position, section);
        convertView.setOnClickListener(itemClickListener);

        // 名称
        TextView customerOrderNameTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_store_tv);
        StringUtils.setText(customerOrderNameTV, orderBean.getCustomerName());

        // 日期
        TextView customerOrderDateTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_date_tv);
        // Only the part before the first space is shown, so a value of the form yyyy-MM-dd
        // HH:mm:ss shows just its date.
        String time = orderBean.getTime().split(" ")[0];
        StringUtils.setText(customerOrderDateTV, time);

        // 最底端的分隔线
        View itemBorderView = ViewHolder2.findViewCached(convertView, R.id.item_order_offline_head_border_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemBorderView.getLayoutParams();
        // With goods the divider spans the full width; without goods it is inset by
        // horizontalMargin on both sides.
        if (getSectionItemCount(section) > 0) {//有商品时分隔线不留左右边距
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.leftMargin = horizontalMargin;
            layoutParams.rightMargin = horizontalMargin;
        }

        return convertView;
    }

    @Override
    public View getChildView(int section, int row, View convertView, ViewGroup parent) {
        OrderOffLineBean bean = getItems().get(section);

        // Same reuse rule as in getHeaderView, inflating the child layout when no view can be
        // reused.
        if (null == convertView || ((Integer) convertView.getTag(Integer.MIN_VALUE)).intValue() != 0) {
            this.recycleView(convertView);
            convertView = this.getRecycledView(0);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_offline_center, null);
            }
        }
        convertView.setTag(R.id.tag_position, section);
        convertView.setOnClickListener(itemClickListener);

        // row indexes the section's item list and must run from 0 to getSectionItemCount(section)
        // - 1.
        OrderGoodsBean itemBean = bean.getItemList()[row];
        // 商品图片
        ImageView orderGoodsIV = (ImageView) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_goods_iv);
        ImageLoader.getInstance().displayImage(itemBean.getPicPath(), R.drawable.list_loading_goods2, orderGoodsIV);
        //描述
        TextView orderGoodsTitleTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_goods_description_tv);
        StringUtils.setText(orderGoodsTitleTV, itemBean.getTitle());
        // SKU
        TextView orderGoodsSKUTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_goods_sku_tv);
        StringUtils.setText(orderGoodsSKUTV, itemBean.getProductSKU());
        //价格
        TextView orderGoodsPriceTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_goods_price_tv);
        double price = itemBean.getProductPrice();
        // Two decimals, so 8 becomes ¥8.00.
        String priceStr = "¥" + new DecimalFormat("0.00").format(price);
        StringUtils.setText(orderGoodsPriceTV, priceStr);
        //数量
        TextView goodsNum = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_goods_num_tv);
        // Quantity uses a plain x, as in x2.
        String numStr = "x" + itemBean.getNum();
        StringUtils.setText(goodsNum, numStr);

        return convertView;
    }

    @Override
    public View getFooterView(int section, View convertView, ViewGroup parent) {
        OrderOffLineBean bean = getItems().get(section);

        if (null == convertView || ((Integer) convertView.getTag(Integer.MIN_VALUE)).intValue() != 0) {
            this.recycleView(convertView);
            convertView = this.getRecycledView(0);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_offline_foot, null);
            }
        }
        convertView.setTag(R.id.tag_position, section);
        convertView.setOnClickListener(itemClickListener);

        Button actionTV = (Button) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_action_btn);
        TextView priceTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_offline_price_tv);
        TextView gnumPriceTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_pos_gnum_price);
        //价格
        LogUtils.debug("debug", "orderBean======" + bean);
        // Without goods, the footer shows 消费金额：¥ and the amount, colored and bolded from offset 5,
        // which is the length of 消费金额：. The action button gets the same section tag and listener
        // as the row.
        if (bean.getItemList() == null || bean.getItemList().length <= 0) {
            gnumPriceTV.setVisibility(View.GONE);
            actionTV.setVisibility(View.VISIBLE);
            priceTV.setVisibility(View.VISIBLE);
            String priceStr = "消费金额：" + "¥" + bean.getConsumpMoney();
            priceTV.setText(SpannableUtils.applyBold(SpannableUtils.applyColorToEnd(priceStr, "#ff6464", 5), 5,
                    priceStr.length()));
            actionTV.setTag(R.id.tag_position, section);
            actionTV.setOnClickListener(itemClickListener);
        } else {
            actionTV.setVisibility(View.GONE);
            priceTV.setVisibility(View.GONE);
            gnumPriceTV.setVisibility(View.VISIBLE);
            // With goods, three items paying 59 read 共3件商品，实付款：¥59; the amount is printed through
            // %s as the bean returns it, without the two-decimal format.
            String priceStr = String.format("共%s件商品，实付款：¥%s", bean.getItemList().length, bean.getConsumpMoney());
            gnumPriceTV.setText(priceStr);
        }
        // Every footer except the last gets 10 dp of bottom padding to separate sections.
        if (section == getItems().size() - 1) {//保证最后一个item不会有底部边距
            convertView.setPadding(0, 0, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, ScreenUtils.dpToPx(getContext(), 10));
        }
        return convertView;
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int section = (Integer) v.getTag(R.id.tag_position);
            OrderOffLineBean bean = getItems().get(section);

            Intent intent = new Intent(activity, OffLineOrderDetailActivity.class);
            // Type 1 marks an order without goods and type 2 one with goods; the detail screen
            // receives it together with the record id.
            int type = (bean.getItemList() == null || bean.getItemList().length <= 0) ? 1 : 2;
            intent.putExtra("key_order_type", type);
            intent.putExtra("key_record_id", bean.getRecordId());
            activity.startPage(intent, false);
        }
    };

}
