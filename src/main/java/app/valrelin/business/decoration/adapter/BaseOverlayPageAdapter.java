/*
 * Pages through a list of commodities as cards in a ViewPager, which can be swiped endlessly when
 * the list has more than one item. configurePager stores the list and installs the page
 * transformer. instantiateItem maps each virtual position back to a list index, inflates a card,
 * binds the card's views onto this adapter's fields and fills them through CommodityViewBinder.
 * The module and the details map must be set before the first page is built, because each card
 * reads the page type from the module and looks up its detail by an id key. Tapping a card passes
 * that detail and the module to DecorationJumper.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.CommodityViewBinder;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.CommodityConfig;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.ImageLoadOptions;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.ScalePageTransformer;
import app.valrelin.widget.SubscriptView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

public class BaseOverlayPageAdapter extends PagerAdapter {

    /**
     * This field and the view fields below point at the views of the most recently created card.
     * Each createItemView call rebinds them, so they are valid only for the card currently being
     * built.
     */
    @Bind(R.id.extraPromotionData)
    TextView extraPromotionData;

    private List<CategoryCommoditiesResult.ListBean> commodities;
    private DecorationExtendEntity extendEntity;
    private RequestOptions requestOptions;
    private ImageLoadOptions requestListener;
    private DecorationEntity.DecorationModule module;
    /**
     * Keyed by either the commodity id or the channel commodity id, depending on the module's page
     * type; see instantiateItem.
     */
    private HashMap<String, DecorationEntity.DecorationDetail> details;

    private LayoutInflater inflater;

    public BaseOverlayPageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Bind(R.id.commodityPic)
    ImageView commodityPic;
    @Bind(R.id.tag)
    TextView tag;
    @Bind(R.id.commodityPicSub)
    SubscriptView commodityPicSub;
    @Bind(R.id.sellOut)
    ImageView sellOut;
    @Bind(R.id.earnMoney)
    TextView earnMoney;
    @Bind(R.id.earnLayout)
    LinearLayout earnLayout;
    @Bind(R.id.tv_product_name)
    DecorationTextView commodityName;
    @Bind(R.id.commodityTag)
    TAGFlowLayout commodityTag;
    @Bind(R.id.commodityPrice)
    PriceTagsView commodityPrice;
    @Bind(R.id.commodityParent)
    CardView commodityParent;

    protected View createItemView() {
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied;
        // the view gets default params when container.addView attaches it.
        View statistics = inflater.inflate(R.layout.item_card_viewpager, null);
        ButterKnife.bind(this, statistics);
        return statistics;
    }

    public void setupPager(ViewPager pager, List<CategoryCommoditiesResult.ListBean> commodities, int width) {
        configurePager(pager, commodities, width, -1f, -1f);
    }

    public void configurePager(ViewPager pager, List<CategoryCommoditiesResult.ListBean> commodities, int width, float rotate, float zoom) {
        this.commodities = commodities;
        // For a null or empty list only the list is stored, and the pager keeps its previous
        // offscreen limit and transformer.
        if (commodities != null && commodities.size() > 0) {
            // width serves both as the offscreen page limit and as the first argument to
            // ScalePageTransformer.
            pager.setOffscreenPageLimit(width);
            pager.setPageTransformer(true, new ScalePageTransformer(width, rotate, zoom));
        }
    }

    @Override
    public int getCount() {
        // With two or more items the adapter reports Integer.MAX_VALUE pages, so a swipe never
        // reaches an end. With zero or one item it reports the real size, which turns the looping
        // off.
        return commodities == null ?
                0 :
                commodities.size() <= 1 ?
                commodities.size() :
                Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the virtual position onto the list; for example, with 3 commodities, position 7
        // gives index 1. The list is never empty here, because getCount returns 0 for an empty
        // list.
        final int index = position % commodities.size();
        CategoryCommoditiesResult.ListBean commodity = commodities.get(index);
        View view = createItemView();
        // Reached only when an override of the protected createItemView returns null.
        if (view == null) {
            throw new RuntimeException("you should set a item layout");
        }
        // Must come after createItemView, since commodityName refers to the new card only from
        // that call on.
        commodityName.setCommodityMaxLines(2).setTextColors(R.color.tv_color_black, R.color.white).setTextSizes(15.0F, 11.0F).configure(R.dimen.dp_2, R.dimen.dp_1).reset();
        PromotionTextConfig promotionTextConfig = new PromotionTextConfig();
        promotionTextConfig.setMaxEms(8);
        promotionTextConfig.setContentTextSize(12.0F);
        promotionTextConfig.setPaddings(new int[]{DecorationPageManager.dimenToPx(R.dimen.dp_4), DecorationPageManager.dimenToPx(R.dimen.dp_1_5), DecorationPageManager.dimenToPx(R.dimen.dp_4), DecorationPageManager.dimenToPx(R.dimen.dp_1_5)});
        int type = module.getPageType();
        // Page types 22 and 33 look up details by commodity id, and every other type by channel
        // commodity id. The result is used at once, so details must hold an entry for every
        // commodity shown.
        DecorationEntity.DecorationDetail detail = details.get(type != 22 && type != 33 ? commodity.getChannelCommodityId() : commodity.getCommodityId());
        // An empty detail value falls back to the commodity's own picture URL.
        String imageUrl = TextUtils.isEmpty(detail.getValue()) ? commodity.getCommodityUrl() : detail.getValue();
        CommodityViewBinder.getInstance()
            .setContext(view.getContext())
            .setCommodity(commodity)
            .setExtendEntity(extendEntity)
            .setPosition(2)
            .setPriceStyle(commodityPrice, 14.0F, 14.0F, 17, 21, 17)
            .setPromotionTextConfig(promotionTextConfig)
            .loadImageUrl(commodityPic, imageUrl, requestOptions, requestListener, 220, 220)
            .bindCommodityTags(commodityPicSub)
            .bindTagFlowWithLabelIndex(commodityTag, null, commodityName, false, true, 8, false, 2, CommodityConfig.COMMODITY_TAG_PRE)
            .bindMembersCommission(earnLayout, earnMoney)
            .setStockDisplay(true, false)
            .bindSubscriptVisibility(commodityPicSub, earnLayout, tag)
            .bindPriceWithBottomVisibility(commodityPrice, false, 1, 8);
        // Checked after the binder chain, so the extra promotion view's visibility as left by that
        // chain decides whether the tag flow is hidden.
        if (extraPromotionData.getVisibility() == View.VISIBLE) {
            commodityTag.setVisibility(View.GONE);
        }
        container.addView(view);
        // The lambda captures this card's own detail, so each card still jumps with the correct
        // detail after the fields have moved on to later cards.
        view.setOnClickListener(v -> {
            DecorationJumper.getInstance().jumpFromModule(view.getContext(), detail, module);
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setExtendEntity(DecorationExtendEntity extendEntity) {
        this.extendEntity = extendEntity;
    }

    public void setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public void setRequestListener(ImageLoadOptions requestListener) {
        this.requestListener = requestListener;
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    public void setDetails(HashMap<String, DecorationEntity.DecorationDetail> details) {
        this.details = details;
    }
}
