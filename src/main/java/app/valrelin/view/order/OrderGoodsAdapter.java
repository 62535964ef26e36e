/*
 * Binds an array of order goods to list rows showing picture, title, SKU, member discount tag,
 * price and quantity. The array comes from the constructor or setGoods, and the setters for
 * background color and returned quantities change how later getView calls draw rows. A row shows
 * the original price struck through only when it is above the paid price.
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

/**
 * 订单商品
 */
public class OrderGoodsAdapter extends BaseListAdapter {
	
	private OrderGoodsBean[] goods;
	
	private Context context;
	
	private int mode;
	//是否显示退货数量(为true时订单中显示退货数量,false是商品的数量);
	private boolean showReturnNum = false;
	/**
	 * Parsed with Color.parseColor on every bind, so any value set must be a color string such as
	 * "#fafafa".
	 */
	private String backgroundColor = "#fafafa";
	
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	
	public OrderGoodsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Returns the OrderGoodsBean at that position.
	 */
	@Override
	public Object getItem(int position) {
		return getGoodAt(position);
	}

	public OrderGoodsAdapter(Context context, OrderGoodsBean[] goods) {
		super(context);
		this.context = context;
		this.goods = goods;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	public void setGoods(OrderGoodsBean[] goods) {
		this.goods = goods;
	}
	
	public void setShowReturnNum(boolean showReturnNum) {
		this.showReturnNum = showReturnNum;
	}

	@Override
	public int getCount() {
		// A null array gives no rows.
		return (goods == null) ? 0 : goods.length;
	}

	public OrderGoodsBean getGoodAt(int i) {
		// i must be below getCount, i.e. inside the goods array.
		return goods[i];
	}

	@Override
	public View getView(int i, View conertView, ViewGroup parent) {
		OrderGoodsBean good = getGoodAt(i);
		
		if (conertView == null) {
			conertView = LayoutInflater.from(context).inflate(R.layout.item_order_goodsinfo, null);
		}

		// Set on every bind, since a recycled row may carry an earlier color.
		conertView.setBackgroundColor(Color.parseColor(backgroundColor));

		ImageView iconIv = (ImageView) ViewHolder2.findViewCached(conertView,R.id.order_goods_info_iv);
		String pictureUrl = good.getPicPath();
		// The picture URL is passed through ImageUrls.resizeUrl with 300 before it is loaded.
		pictureUrl = ImageUrls.resizeUrl(getContext(), pictureUrl,
				300);
		ImageLoader.getInstance().displayImage(pictureUrl,
				R.drawable.list_loading_goods, iconIv);
		
		TextView titleTv = (TextView) ViewHolder2.findViewCached(conertView,R.id.order_goods_info_title_tv);
		StringUtils.setText(titleTv, good.getTitle());
		
		TextView skuTv = (TextView) ViewHolder2.findViewCached(conertView,R.id.order_goods_info_sku_tv);
		StringUtils.setText(skuTv, good.getProductSKU());
		
		TextView discountPriceTv = (TextView) ViewHolder2.findViewCached(conertView,R.id.order_goods_info_price_tv);
		TextView priceTv = (TextView) ViewHolder2.findViewCached(conertView,R.id.order_goods_info_original_tv);
		TextView integrateTv = (TextView) ViewHolder2.findViewCached(conertView,R.id.order_goods_info_integrate_tv);
		TextView numTv = (TextView) ViewHolder2.findViewCached(conertView,R.id.order_goods_info_num_tv);
		TextView memberNoticeTV = (TextView) ViewHolder2.findViewCached(conertView,R.id.item_order_detail_goods_member_notice_tv);

		// An empty discount tag hides the member notice; otherwise the tag text is shown.
		if(StringUtils.isEmpty(good.getDiscountTag())){
			memberNoticeTV.setVisibility(View.GONE);
		}else{
			memberNoticeTV.setVisibility(View.VISIBLE);
			memberNoticeTV.setText(good.getDiscountTag());
		}

		// Visibility is reset on each bind, because a recycled row may keep the state of an
		// earlier item.
		discountPriceTv.setVisibility(View.VISIBLE);
		priceTv.setVisibility(View.VISIBLE);
		integrateTv.setVisibility(View.GONE);
		numTv.setVisibility(View.VISIBLE);

		String priceString;
		String originalPriceString;
		double discountPrice = good.getProductPrice();
		double originalPrice = good.getOriginalPrice();
		priceString = "¥" + priceFormat.format(discountPrice);
		originalPriceString = "¥" + priceFormat.format(originalPrice);
		//判断是否有折扣
		if (originalPrice > discountPrice) {
			// With an original price of 20 and a paid price of 15, this shows "¥15.00" and a
			// struck "¥20.00"; equal or lower original prices show only the paid price.
			discountPriceTv.setText(priceString);
			priceTv.setText(originalPriceString);
			// Adds the strike-through flag to the original price's existing paint flags.
			priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			priceTv.setVisibility(View.VISIBLE);
		} else {
			discountPriceTv.setText(priceString);
			priceTv.setText("");
			priceTv.setVisibility(View.GONE);
		}

		// Quantity shows as "×" plus the number, e.g. "×2", taken from returnNum when
		// showReturnNum is true and from num otherwise.
		if (!showReturnNum)
			numTv.setText("×" + good.getNum());
		else
			numTv.setText("×" + good.getReturnNum());

		return conertView;
	}

}
