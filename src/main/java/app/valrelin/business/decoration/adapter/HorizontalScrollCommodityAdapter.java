/*
 * Feeds a horizontal RecyclerView with at most nine commodity tiles, drawn in the style fixed by
 * the layoutType given at construction. getItemViewType turns layoutType into a per-position type
 * and may swap position 8 for a more tile. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it through chained calls on the shared CommodityViewHelper instance.
 * setStage triggers a payload rebind that refreshes only the price tags of normal tiles. The
 * placeholder, promotion config and picture size are adapter fields shared by every bind.
 */
package app.valrelin.business.decoration.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.DecorationEntity.DecorationModule;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult.ListBean;
import app.valrelin.view.DecorationTextView;
import app.valrelin.widget.ImageLoadOptions;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.StockView;
import app.valrelin.widget.SubscriptView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

/**
 * 横滑商品
 */

public class HorizontalScrollCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder maps this type to the image-only more holder. getItemViewType yields it
     * only when layoutType itself is 1.
     */
    private static final int TYPE_MORE = 1;
    /**
     * Created from the first bound holder's context, then reused for every image load of this
     * adapter.
     */
    private ImageLoadOptions placeholder;
    private RequestOptions requestOptions;
    /**
     * Square image size in pixels, starting at 170. The spike branch of normal binding and the big
     * binding set it to 244 for good. A fight-together adapter never runs those branches, so its
     * tiles load at 170.
     */
    private int picSize = 170;
    private List<ListBean> commodities;
    /**
     * Read at bind time and also by the more tile's click handler when it is clicked.
     */
    private boolean spikeMode = false;
    /**
     * Passed to bindPriceTagsFull for normal tiles. setStage changes it and starts a price-only
     * rebind.
     */
    private int stage = 1;
    private boolean withCart;
    private String moreTarget;
    private DecorationModule decorationModule;
    private DecorationExtendEntity decorationExtend;
    /**
     * Set only by the constructors, so one adapter instance always shows a single tile style, plus
     * possibly the more tile.
     */
    private int layoutType;
    /**
     * Public view-type codes that callers pass as layoutType. 2 and 4 share the big holder and
     * layout, but 4 never gets a more tile.
     */
    public static final int TYPE_BIG = 2;
    public static final int TYPE_NORMAL_SPIKE = 3;
    public static final int TYPE_BIG_SECONDARY = 4;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MORE_SPIKE = 5;
    public static final int TYPE_FIGHT_TOGETHER = 6;
    /**
     * Created lazily by the first spike-style normal bind. Every such bind then re-applies max ems
     * 6 and content text size 12.
     */
    private PromotionTextConfig promotionConfig;

    public HorizontalScrollCommodityAdapter(RequestOptions requestOptions, boolean withCart, String moreTarget, int layoutType) {
        this.requestOptions = requestOptions;
        this.withCart = withCart;
        this.moreTarget = moreTarget;
        this.layoutType = layoutType;
    }

    public HorizontalScrollCommodityAdapter(RequestOptions requestOptions, boolean withCart, String moreTarget) {
        this(requestOptions, withCart, moreTarget, TYPE_NONE);
    }

    /**
     * Secondary big style, with center-crop and dp_6 rounded-corner image options built here.
     * moreTarget stays null, and this type never produces a more tile that would read it.
     */
    public HorizontalScrollCommodityAdapter(boolean withCart) {
        this.layoutType = TYPE_BIG_SECONDARY;
        this.withCart = withCart;
        this.requestOptions = GlideOptions.transformOptions(new CenterCrop(), new RoundedCorners(DecorationPageManager.dimenToPx(R.dimen.dp_6)));
    }

    /**
     * Stored without notifying. Commodity tiles pick it up at their next bind, while the more
     * tiles' click handlers read the field when clicked.
     */
    public void setDecorationModule(DecorationModule decorationModule) {
        this.decorationModule = decorationModule;
    }

    public void setDecorationExtend(DecorationExtendEntity decorationExtend) {
        this.decorationExtend = decorationExtend;
    }

    /**
     * Does not notify, so tiles already bound keep their spike or non-spike binding until they are
     * rebound.
     */
    public void setSpikeMode(boolean spikeMode) {
        this.spikeMode = spikeMode;
    }

    public void setStage(int stage) {
        this.stage = stage;
        // The non-null payload makes RecyclerView call the three-argument onBindViewHolder with a
        // non-empty list. That path refreshes only prices. With no list set, the count is 0 and
        // nothing is rebound.
        notifyItemRangeChanged(0, commodities != null ? commodities.size() : 0,"");
    }

    /**
     * A null list is ignored and the previous one kept. Otherwise the list is kept by reference
     * and everything is redrawn.
     */
    public void setCommodities(List<ListBean> commodityList) {
        if (commodityList == null) {
            return;
        }
        this.commodities = commodityList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with layoutType TYPE_BIG and 12 commodities: positions 0 to 7 give 2 and
        // position 8 gives TYPE_MORE_SPIKE, so commodities 8 to 11 are not shown. With exactly 9
        // commodities, all nine slots stay commodities.
        if (commodities != null) {
            // With more than nine commodities the ninth slot shows the "more" entry
            return layoutType == TYPE_BIG_SECONDARY ? TYPE_BIG_SECONDARY :
                    (commodities.size() > 9 && position == 8 && layoutType != TYPE_BIG_SECONDARY) ? TYPE_MORE_SPIKE : layoutType;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Type 1 gives the image-only more holder, and 5 gives the spike more holder, the only one
     * inflated with the parent passed in. Types 2 and 4 give the big holder from one layout, 3 the
     * normal holder from the spike layout, and 6 the fight-together holder. Any other value,
     * including TYPE_NONE, gives the normal holder from the plain layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_MORE ? new HorizontalScrollCommodityMoreViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_commodity_more)) : viewType == TYPE_MORE_SPIKE ?
                new MoreViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_spike_more, parent, false)) : viewType == TYPE_BIG ? new HorizontalScrollCommodityBigViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_commodity_normal_big)) :
                viewType == TYPE_NORMAL_SPIKE ? new HorizontalScrollCommodityNormalViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_commodity_normal_spike)) :
                        viewType == TYPE_BIG_SECONDARY ? new HorizontalScrollCommodityBigViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_commodity_normal_big)) :
                                viewType == TYPE_FIGHT_TOGETHER ? new FightTogetherCommodityViewHolder(DecorationPageManager.inflate(parent.getContext(),
                                        R.layout.view_commodity_normal_fight_together)) : new HorizontalScrollCommodityNormalViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_commodity_normal));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (placeholder == null) {
            placeholder = DecorationPageManager.createLoadingView(holder.itemView.getContext());
        }
        // Dispatch is by holder class, so types 0 and 3 share this branch, and types 2 and 4 share
        // the big branch below.
        if (holder instanceof HorizontalScrollCommodityNormalViewHolder) {
            HorizontalScrollCommodityNormalViewHolder commodityHolder = (HorizontalScrollCommodityNormalViewHolder) holder;
            // Spike styling goes into the holder's name view and the shared helper before
            // bindNormalViewHolder runs its own chain.
            if (layoutType == TYPE_NORMAL_SPIKE) {
                picSize = 244;
                commodityHolder.commodityName.setCommodityMaxLines(2)
                        .setTextSizes(15f,11f)
                        .configure(R.dimen.dp_2,R.dimen.dp_1)
                        .reset();
                if (promotionConfig == null) {
                    promotionConfig = new PromotionTextConfig();
                }
                promotionConfig.setMaxEms(6);
                promotionConfig.setContentTextSize(12f);
                CommodityViewHelper.getInstance().setPriceStyle(commodityHolder.commodityPrice, 13f, 12f, 14, 18, 14).setPromotionConfig(promotionConfig);
            }
            bindNormalViewHolder(commodityHolder, commodities, position, withCart, requestOptions, placeholder, picSize, picSize, 0, spikeMode, stage, decorationModule, decorationExtend);
        } else if (holder instanceof HorizontalScrollCommodityMoreViewHolder) {
            HorizontalScrollCommodityMoreViewHolder commodityHolder = (HorizontalScrollCommodityMoreViewHolder) holder;
            // The listener is set again on every bind, and it reads moreTarget and
            // decorationModule at click time.
            commodityHolder.commodityMore.setOnClickListener(view -> DecorationJumper.getInstance().openMoreProducts(holder.itemView.getContext(), moreTarget, decorationModule));
        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // Spike more tiles get explicit sizes: 142 by 239 dp beside big or spike tiles, and
            // 142 by 264 dp beside fight-together tiles. Other styles keep the inflated size.
            if (layoutType == TYPE_BIG) {
                ConstraintLayout.LayoutParams moreLp = new ConstraintLayout.LayoutParams(DecorationPageManager.dimenToPx(R.dimen.dp_142), DecorationPageManager.dimenToPx(R.dimen.dp_239));
                ((MoreViewHolder) holder).commodityMore.setLayoutParams(moreLp);
            } else if (layoutType == TYPE_NORMAL_SPIKE) {
                ConstraintLayout.LayoutParams moreLp = new ConstraintLayout.LayoutParams(DecorationPageManager.dimenToPx(R.dimen.dp_142), DecorationPageManager.dimenToPx(R.dimen.dp_239));
                ((MoreViewHolder) holder).commodityMore.setLayoutParams(moreLp);
            } else if (layoutType == TYPE_FIGHT_TOGETHER) {
                ConstraintLayout.LayoutParams moreLp = new ConstraintLayout.LayoutParams(DecorationPageManager.dimenToPx(R.dimen.dp_142), DecorationPageManager.dimenToPx(R.dimen.dp_264));
                ((MoreViewHolder) holder).commodityMore.setLayoutParams(moreLp);
            }
            // The target is chosen when the tile is clicked, and spike mode is checked before
            // fight-together.
            moreViewHolder.commodityMore.setOnClickListener(view -> {
                if (spikeMode) {
                    DecorationJumper.getInstance().handleDisabledExtra(holder.itemView.getContext(), 5, moreTarget, false);
                } else if (layoutType == TYPE_FIGHT_TOGETHER) {
                    DecorationJumper.getInstance().handleDisabledExtra(holder.itemView.getContext(), 2, moreTarget,false);
                } else {
                    DecorationJumper.getInstance().openMoreProducts(holder.itemView.getContext(), moreTarget, decorationModule);
                }
            });
        } else if (holder instanceof HorizontalScrollCommodityBigViewHolder) {
            HorizontalScrollCommodityBigViewHolder commodityHolder = (HorizontalScrollCommodityBigViewHolder) holder;
            // getItemCount keeps the position below the list size. A null entry still gets name
            // styling but no content.
            ListBean bean = commodities.get(position);
            picSize = 244;
            commodityHolder.commodityName.setTextSizes(15f,11f)
                    .configure(R.dimen.dp_2,R.dimen.dp_1)
                    .setCommodityMaxLines(2)
                    .reset();
            if (bean != null) {
                // The cast to Activity requires the holder's context to be an Activity, or it
                // throws ClassCastException.
                CommodityViewHelper.getInstance()
                        .setContext(commodityHolder.itemView.getContext())
                        .bindCommodity(bean)
                        .bindExtendEntity(decorationExtend)
                        .setPriceStyle(commodityHolder.commodityPrice, 13f, 12f, 14, 18, 14)
                        .loadCommodityImage(commodityHolder.commodityPic, requestOptions, placeholder, picSize, picSize)
                        .applySubscriptTags(commodityHolder.commodityPicSub)
                        .setSpecialSearchTag(commodityHolder.tag)
                        .hideSubscriptIfVisible(commodityHolder.commodityPicSub, commodityHolder.earnLayout, commodityHolder.tag)
                        .bindItemClickWithName(commodityHolder.commodityParent, bean, decorationModule, "")
                        .bindTagsAndLabel(null, null, commodityHolder.commodityName, false, false, 6, true)
                        .bindClickShare(commodityHolder.addCommodityToCart, bean, (Activity) commodityHolder.itemView.getContext(), false, "")
                        .bindPriceTags(commodityHolder.commodityPrice,false,1);
            }
        } else if (holder instanceof FightTogetherCommodityViewHolder) {
            FightTogetherCommodityViewHolder commodityHolder = (FightTogetherCommodityViewHolder) holder;
            ListBean bean = commodities.get(position);
            commodityHolder.commodityName.setTextSizes(15f,11f)
                    .configure(R.dimen.dp_2,R.dimen.dp_1)
                    .setCommodityMaxLines(2)
                    .reset();
            if (bean != null) {
                CommodityViewHelper.getInstance()
                        .setContext(commodityHolder.itemView.getContext())
                        .bindCommodity(bean)
                        .bindExtendEntity(decorationExtend)
                        .setPriceStyle(commodityHolder.commodityPrice, 13f, 12f, 14, 18, 14)
                        .loadCommodityImage(commodityHolder.commodityPic, requestOptions, placeholder, picSize, picSize)
                        .applySubscriptTags(commodityHolder.commodityPicSub)
                        .bindTagsAndLabel(null, null, commodityHolder.commodityName, false, false, 6, true)
                        .bindItemClickWithName(commodityHolder.commodityParent, bean, decorationModule, "")
                        .setStockDisplay(true,false)
                        .bindSaleStock(null,commodityHolder.togetherCount,null,null,null)
                        .bindPriceTags(commodityHolder.commodityPrice,false,1);
            }
        }
    }

    /**
     * An empty payload list runs the full two-argument bind. A non-empty one, as sent by setStage,
     * touches only the price tags of normal holders.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder,position);
        } else if (holder instanceof HorizontalScrollCommodityNormalViewHolder) {
            HorizontalScrollCommodityNormalViewHolder commodityHolder = (HorizontalScrollCommodityNormalViewHolder) holder;
            if (commodities != null) {
                // Spike tiles rebind their full price tags with the new stage. Other normal tiles
                // use bindPriceTagsWithOrientation, which takes no stage.
                if (spikeMode) {
                    CommodityViewHelper.getInstance().bindPriceTagsFull(commodityHolder.commodityPrice, false, stage, 1);
                } else {
                    CommodityViewHelper.getInstance().bindPriceTagsWithOrientation(commodityHolder.commodityPrice, false, 1);
                }
            }
        }
    }

    /**
     * Static, and reads no adapter field: every value comes in as a parameter. The list must have
     * an entry at pos, or get throws.
     */
    static void bindNormalViewHolder(HorizontalScrollCommodityNormalViewHolder holder, List<ListBean> commodities, int pos, boolean withCart,
                                     RequestOptions requestOptions, ImageLoadOptions placeholder, int picWidth, int picHeight, int background, boolean spikeMode,
                                     int stage, DecorationModule decorationModule, DecorationExtendEntity decorationExtendEntity) {
        // A background of 0 or less leaves the parent view's background as inflated, and the
        // adapter always passes 0.
        if (background > 0) {
            holder.commodityParent.setBackgroundResource(background);
        }
        CommodityViewHelper viewHelper = CommodityViewHelper.getInstance();
        ListBean bean = commodities.get(pos);
        // The helper receives the context and bean first, then the image, subscript,
        // addCommodityToCart and item-click bindings. The cast requires an Activity context.
        viewHelper.setContext(holder.itemView.getContext())
                .bindCommodity(bean)
                .bindExtendEntity(decorationExtendEntity)
                .loadCommodityImage(holder.commodityPic, requestOptions, placeholder, picWidth, picHeight)
                .applySubscriptTags(holder.commodityPicSub)
                .bindClickShare(holder.addCommodityToCart, bean, (Activity) holder.itemView.getContext(), false, "")
                .bindItemClickWithName(holder.commodityParent, bean, decorationModule, "");

        // Only spike tiles call bindTagsAndLabel on the name. Other tiles instead bind item
        // visibility, then both the full and the plain price tags.
        if (spikeMode) {
            viewHelper.bindPriceTagsFull(holder.commodityPrice, false, stage, 1)
                    .bindTagsAndLabel(null, null, holder.commodityName, false, false, 6, true);
        } else {
            viewHelper.bindItemVisibility(holder.addCommodityToCart, holder.commodityPic, bean, decorationModule, true, null)
                    .bindPriceTagsFull(holder.commodityPrice, false, stage, 1)
                    .bindPriceTags(holder.commodityPrice,false,1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, 5 commodities give 5, and 20 give 9. Position 8 is therefore the
        // last slot, which is why the more tile sits there.
        int maxCount = 9;
        return (commodities != null ? commodities.size() <= maxCount ? commodities.size() : maxCount : 0);
    }

    /**
     * Image-only more tile for view type 1. Its commodityMore is an ImageView, so it has its own
     * binder apart from MoreViewHolder despite sharing the id.
     */
    class HorizontalScrollCommodityMoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityMore)
        ImageView commodityMore;

        public HorizontalScrollCommodityMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Spike more tile for view type 5, holding commodityMore as a ConstraintLayout whose layout
     * params the bind may replace.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityMore)
        ConstraintLayout commodityMore;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by types 0 and 3 and filled by bindNormalViewHolder. Fields are package-private so
     * the binder in this package can assign them.
     */
    public static class HorizontalScrollCommodityNormalViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.addCommodityToCart)
        ImageView addCommodityToCart;
        @Bind(R.id.commodityParent)
        ConstraintLayout commodityParent;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.earnLayout)
        LinearLayout earnLayout;
        @Bind(R.id.earnMoney)
        TextView earnMoney;
        @Bind(R.id.commodityPicSub)
        SubscriptView commodityPicSub;


        public HorizontalScrollCommodityNormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Built for types 2 and 4 from one layout, which must hold all ten ids, including tag.
     */
    public static class HorizontalScrollCommodityBigViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.addCommodityToCart)
        ImageView addCommodityToCart;
        @Bind(R.id.commodityParent)
        ConstraintLayout commodityParent;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.earnLayout)
        LinearLayout earnLayout;
        @Bind(R.id.earnMoney)
        TextView earnMoney;
        @Bind(R.id.tag)
        TextView tag;
        @Bind(R.id.commodityPicSub)
        SubscriptView commodityPicSub;


        public HorizontalScrollCommodityBigViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fight-together tile, with no cart button. togetherCount is a StockView filled by
     * bindSaleStock.
     */
    class FightTogetherCommodityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.commodityPicSub)
        SubscriptView commodityPicSub;
        @Bind(R.id.commodityParent)
        ConstraintLayout commodityParent;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.togetherCount)
        StockView togetherCount;

        public FightTogetherCommodityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
