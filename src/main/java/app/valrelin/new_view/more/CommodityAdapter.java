/*
 * Renders each commodity as a card in a two-column staggered grid, all from one item layout. Each
 * bind looks up the card's child views, sizes the picture to a square of half the usable width,
 * and hands the item to the shared CommodityViewBinder singleton, whose fluent chain fills price,
 * tags, image, share and detail clicks. The constructor registers the adapter with that singleton
 * as a RefreshListener. onRefresh redraws every card, and unregister removes the registration, so
 * these calls bracket the adapter's life.
 */
package app.valrelin.new_view.more;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.CommodityViewBinder;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.StockView;
import app.valrelin.widget.SubscriptView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 商品Item
 */

public class CommodityAdapter extends BaseMultiItemQuickAdapter<CategoryCommoditiesResult.ListBean, BaseViewHolder> implements RefreshListener {
    /**
     * Side length in pixels of the square commodity picture, computed once in the constructor.
     */
    private int itemSize = 0;
    /**
     * Created on the first bind and reused afterward; its max ems and text size are set again on
     * every bind.
     */
    private PromotionTextConfig promotionConfig;
    private HashMap<String, Object> extras;
    /**
     * Glide options built on the first bind (center crop, then corners rounded by dp_6) and shared
     * by all cards.
     */
    private com.bumptech.glide.request.RequestOptions requestOptions;
    private boolean cartMode = false;

    public CommodityAdapter(List<CategoryCommoditiesResult.ListBean> data) {
        super(data);
        // Registers the single card layout under view type 0.
        addItemType(0, R.layout.view_decoration_stagger);
        // Screen width minus a 15dp outer margin on each side and a 5dp inner gap beside each
        // column, halved. Example: width 1080 px with dp15 = 45 and dp5 = 15 gives (1080 - 90 -
        // 30) / 2 = 480 px.
        itemSize = (DecorationPageManager.getScreenWidth() - DecorationPageManager.getDp15() * 2 - DecorationPageManager.getDp5() * 2) / 2;
        // Pairs with unregister; the singleton keeps this adapter registered until that call.
        CommodityViewBinder.getInstance().addListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryCommoditiesResult.ListBean item) {
        ImageView commodityPic = helper.getView(R.id.commodityPic);
        DecorationTextView commodityName = helper.getView(R.id.commodityName);
        TAGFlowLayout commodityTag = helper.getView(R.id.commodityTag);
        PriceTagsView commodityPrice = helper.getView(R.id.commodityPrice);
        ImageView addCommodityToCart = helper.getView(R.id.addCommodityToCart);
        ConstraintLayout commodityParent = helper.getView(R.id.commodityParent);
        TextView discountTag = helper.getView(R.id.discountTag);
        ImageView sellOut = helper.getView(R.id.sellOut);
        TextView coupon = helper.getView(R.id.coupon);
        LinearLayout earnLayout = helper.getView(R.id.earnLayout);
        TextView earnMoney = helper.getView(R.id.earnMoney);
        StockView togetherCount = helper.getView(R.id.togetherCount);
        TextView goTogether = helper.getView(R.id.goTogether);
        TextView tag = helper.getView(R.id.tag);
        SubscriptView commodityPicSub = helper.getView(R.id.commodityPicSub);
        TextView startShop = helper.getView(R.id.startShop);
        TextView salePoint = helper.getView(R.id.salePoint);
        TextView extraPromotionData = helper.getView(R.id.extraPromotionData);

        // Hides the coupon label before the binder chain runs for this item.
        coupon.setVisibility(View.GONE);

        if (requestOptions == null) {
            requestOptions = new com.bumptech.glide.request.RequestOptions()
                    .transform(new Transformation[]{new CenterCrop(), new RoundedCorners(DecorationPageManager.dimenToPx(R.dimen.dp_6))});
        }

        // New square params on each bind, so every recycled picture takes the computed size.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(itemSize, itemSize);
        commodityPic.setLayoutParams(params);

        Context context = helper.itemView.getContext();

        // The name view is set up and reset on each bind because view holders are recycled between
        // items.
        commodityName.setCommodityMaxLines(2)
                .setTextColors(R.color.tv_color_black, R.color.white)
                .setTextSizes(15, 11)
                .configure(R.dimen.dp_2, R.dimen.dp_1)
                .reset();
        if (promotionConfig == null) {
            promotionConfig = new PromotionTextConfig();
        }
        promotionConfig.setMaxEms(8);
        promotionConfig.setContentTextSize(12);

        coupon.setTextSize(12);

        // For a null item nothing is bound, and the card keeps only the setup done above.
        if (item != null) {
            // The context is cast to Activity for the share click, so the list must be hosted in
            // an Activity. The detail-click tracking tag is "peopleBuy" only while a header (the
            // banner in MoreProductActivity) is attached, and empty otherwise.
            CommodityViewBinder.getInstance().setContext(context)
                    .setCommodity(item)
                    .setPriceStyle(commodityPrice, 14, 12, 16, 20, 16)
                    .setPromotionTextConfig(promotionConfig)
                    .loadImageSized(commodityPic, requestOptions, null, 336)
                    .bindCommodityTags(commodityPicSub)
                    .bindTagFlowWithLabel(commodityTag, null, commodityName, false, false, 8, false)
                    .bindShareClick(addCommodityToCart, item, (Activity) context, false, "")
                    .setOnClickOpenDetailTracked(commodityParent, item, getHeaderLayout() != null ? "peopleBuy" : "")
                    .setStockDisplay(true, false)
                    .bindSubscriptVisibility(commodityPicSub, earnLayout, tag)
                    .bindSalePoint(salePoint)
                    .bindPriceWithStatus(commodityPrice, false, 1);
        }
    }

    public void setCartMode(boolean cartMode) {
        this.cartMode = cartMode;
    }

    /**
     * Redraws all rows, including headers, by invalidating the whole data set.
     */
    @Override
    public void onRefresh() {
        notifyDataSetChanged();
    }

    /**
     * Called from MoreProductActivity.onDestroy so the singleton stops calling this adapter.
     */
    public void unregister() {
        CommodityViewBinder.getInstance().removeListener(this);
    }
}
