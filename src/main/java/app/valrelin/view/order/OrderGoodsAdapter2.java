/*
 * Fills one list row per OrderGoodsBean from the array given at construction or through setGoods.
 * Each row shows a picture, title, SKU, an optional discount tag, and either a points figure or
 * prices with a quantity. The setters hold adapter-wide values, so points, return mode, presale
 * notice and background color apply to every row alike and show up in the rows built by later
 * getView calls. Rows reuse their child views through ViewHolder2.findViewCached, so getView sets
 * each view's visibility in both branches instead of relying on the inflated defaults.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderGoodsBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;

public class OrderGoodsAdapter2 extends BaseListAdapter {

    private Context context;
    /**
     * May be null until setGoods is called; getCount then reports zero rows.
     */
    private OrderGoodsBean[] goods;
    private boolean returnMode = false;
    /**
     * When above zero, every row shows this figure followed by 积分 in place of its prices and
     * quantity.
     */
    private int integralPoints;
    /**
     * Parsed with Color.parseColor on every getView, so it must be a color string that method
     * accepts, such as the default #fafafa; any other string makes it throw
     * IllegalArgumentException.
     */
    private String backgroundColor = "#fafafa";
    /**
     * Always two decimals: 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private boolean preSale = false;

    public OrderGoodsAdapter2(Context context) {
        super(context);
        this.context = context;
    }

    public OrderGoodsAdapter2(Context context, OrderGoodsBean[] goodsBeans) {
        super(context);
        this.context = context;
        goods = goodsBeans;
    }

    public void setIntegralPoints(int integralPoints) {
        this.integralPoints = integralPoints;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setGoods(OrderGoodsBean[] bean) {
        this.goods = bean;
    }

    public void setReturnMode(boolean returnMode) {
        this.returnMode = returnMode;
    }

    public void setPreSale(boolean preSale) {
        this.preSale = preSale;
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.length;
    }

    public OrderGoodsBean getGoodsAt(int position) {
        // No bounds check; callers must pass a value from 0 to getCount() - 1.
        return goods[position];
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderGoodsBean bean = getGoodsAt(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goodsinfo, null);
        }

        // 商品背景色
        convertView.setBackgroundColor(Color.parseColor(backgroundColor));

        // 商品图片
        ImageView orderGoodsIV = (ImageView) ViewHolder2.findViewCached(convertView, R.id.order_goods_info_iv);
        String picUrl = bean.getPicPath();
        // The raw picture path goes through ImageUrls.resizeUrl with 300 before the loader
        // receives it.
        String url = ImageUrls.resizeUrl(getContext(), picUrl, 300);

        ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods, orderGoodsIV);

        // 商品描述
        TextView orderGoodsTitleTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.order_goods_info_title_tv);

        StringUtils.setText(orderGoodsTitleTV, bean.getTitle());

        // SKU
        TextView orderGoodsSKUTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.order_goods_info_sku_tv);
        StringUtils.setText(orderGoodsSKUTV, bean.getProductSKU());

        // 商品价格
        TextView orderGoodsPriceTV = (TextView) ViewHolder2
                .findViewCached(convertView, R.id.order_goods_info_price_tv);
        TextView orderGoodsOriginalTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.order_goods_info_original_tv);
        // 商品积分
        TextView orderGoodsIntegrationTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.order_goods_info_integrate_tv);

        // 商品数量
        TextView goodsNum = (TextView) ViewHolder2.findViewCached(convertView, R.id.order_goods_info_num_tv);
        TextView tv_memberNotice = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_detail_goods_member_notice_tv);
        // A recycled row may still show an earlier tag, so the notice is hidden explicitly when
        // this bean has none.
        if (StringUtils.isEmpty(bean.getDiscountTag())) {
            tv_memberNotice.setVisibility(View.GONE);
        } else {
            tv_memberNotice.setVisibility(View.VISIBLE);
            tv_memberNotice.setText(bean.getDiscountTag());
        }
        TextView tv_pesale = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_order_detail_goods_persale_notice_tv);
        if (preSale) {
            tv_pesale.setVisibility(View.VISIBLE);
        } else {
            tv_pesale.setVisibility(View.GONE);
        }

        // Points mode hides the price, original price and quantity views; with 200 points the row
        // reads 200积分.
        if (integralPoints > 0) {
            orderGoodsPriceTV.setVisibility(View.GONE);
            orderGoodsOriginalTV.setVisibility(View.GONE);
            orderGoodsIntegrationTV.setVisibility(View.VISIBLE);
            orderGoodsIntegrationTV.setText(integralPoints + "积分");
            goodsNum.setVisibility(View.GONE);
        } else {
            orderGoodsPriceTV.setVisibility(View.VISIBLE);
            orderGoodsOriginalTV.setVisibility(View.VISIBLE);
            orderGoodsIntegrationTV.setVisibility(View.GONE);
            goodsNum.setVisibility(View.VISIBLE);
            double price = bean.getProductPrice();
            double oPrice = bean.getOriginalPrice();
            String priceStr = "¥" + priceFormat.format(price);
            String oPriceStr = "¥" + priceFormat.format(oPrice);
            // 普通订单
            // 显示原价格
            if (oPrice > price) {
                // The original price appears only when it is above the sale price: price 80 with
                // original 100 gives ¥80.00 next to a struck-through ¥100.00, while equal prices
                // show only ¥80.00; the strike flag is OR-ed into the view's current paint flags
                // so other flags stay set.
                orderGoodsPriceTV.setText(priceStr);
                orderGoodsOriginalTV.setText(oPriceStr);
                // change to show delete line
                orderGoodsOriginalTV.setPaintFlags(orderGoodsOriginalTV.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                orderGoodsOriginalTV.setVisibility(View.VISIBLE);
            } else {
                // 隐藏原价格
                orderGoodsPriceTV.setText(priceStr);
                orderGoodsOriginalTV.setText("");
                // Cleared and hidden so a recycled row does not keep the original price of an
                // earlier item.
                orderGoodsOriginalTV.setVisibility(View.GONE);

            }
            // Return mode shows the returned count instead of the ordered count, both after ×, for
            // example ×2.
            if (!returnMode) {
                goodsNum.setText("×" + bean.getNum());
            } else {
                goodsNum.setText("×" + bean.getReturnNum());
            }
        }
        return convertView;
    }

}
