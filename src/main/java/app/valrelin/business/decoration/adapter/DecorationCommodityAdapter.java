/*
 * Supplies one section of a vlayout page with commodity rows. The layoutType given at
 * construction, not the view type, picks the holder and layout, so every row of the section is
 * built the same way. getItemCount decides how many rows appear: types 4 and 7 show a single row
 * holding the whole list, and a collapsed list shows a capped count. onBindViewHolder dispatches
 * on the holder class and fills views through a CommodityViewBinder chain, a nested adapter or a
 * pager adapter. The Glide options, placeholder and promotion config are created on the first bind
 * and reused afterwards. Setters such as module, extend entity, callback, picture map and details
 * do not notify, so they affect only rows bound after the call.
 */
package app.valrelin.business.decoration.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.CommodityViewBinder;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.BigPicEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.PriceConfig;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.DurationScroller;
import app.valrelin.widget.ImageLoadOptions;
import app.valrelin.widget.OverlayViewPager;
import app.valrelin.widget.PriceTagsView;
import app.valrelin.widget.RoundCornerDecoration;
import app.valrelin.widget.StockView;
import app.valrelin.widget.SubscriptView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends vlayout's DelegateAdapter.Adapter, so the page's DelegateAdapter can place this section
 * using the helper returned by onCreateLayoutHelper.
 */
public class DecorationCommodityAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    // 1 staggered grid, 3 vertical list, 4 single-line scroll, 5 big picture, 7 card pager, others normal grid
    private int layoutType;
    /**
     * Built on the first bind and then kept: a center crop followed by rounded corners of dp_6.
     * Later binds, the nested horizontal adapter and the pager adapter all receive this same
     * object.
     */
    private RequestOptions glideOptions;

    /**
     * Held by reference, not copied, so appendCommodities adds into the very list the caller
     * passed to setCommodities. It stays null until one of those is called. While it is null,
     * getItemCount reports 0 for every type except 4.
     */
    private List<CategoryCommoditiesResult.ListBean> commodities;
    /**
     * Created lazily by the staggered or normal-grid branch, which reconfigures it on every bind.
     * Because layoutType never changes, only one of those two branches ever touches it.
     */
    private PromotionTextConfig promotionConfig;
    /**
     * Built once from the context of the first holder bound, then shared by all rows.
     */
    private ImageLoadOptions placeholderConfig;
    private DecorationEntity.DecorationModule module;
    /**
     * Reassigned whenever a single-line row's list is bound for the first time, so it refers only
     * to the most recent such list.
     */
    private LinearLayoutManager layoutManager;
    /**
     * One nested adapter serves the whole section. Module and extend entity are passed to it only
     * when it is created, so later setModule or setExtendEntity calls do not reach it.
     */
    private HorizontalScrollCommodityAdapter horizontalAdapter;
    /**
     * Returned unchanged by onCreateLayoutHelper. onBindViewHolder also reads it for lane or span
     * counts, gaps and paddings when sizing rows.
     */
    private LayoutHelper layoutHelper;
    /**
     * Receives clicks from staggered, vertical-list and normal-grid rows. Big-picture rows pass
     * null instead, so they never report here.
     */
    private BaseObserver<CategoryCommoditiesResult.ListBean> callback;
    /**
     * Keyed by commodity number. A big-picture row is filled only when both this map and the list
     * are set and the map has an entry for that row's commodity.
     */
    private HashMap<String, BigPicEntity> bigPicMap;
    /**
     * Receives this adapter's sourceTag as its jump link when set. updateMiddleAdapter expands it
     * when the list outgrows the collapsed count.
     */
    private CommodityMiddleAdapter middleAdapter;
    /**
     * Passed to the card-pager adapter; while it is null, type 7 rows are left unbound.
     */
    private HashMap<String, DecorationEntity.DecorationDetail> decorationDetails;
    private DecorationExtendEntity extendEntity;

    /**
     * True by default, so getItemCount shows the whole list until a caller collapses it with
     * setExpandAll(false).
     */
    private boolean expandAll = true;
    /**
     * Handed to the normal-grid binder and to the nested horizontal adapter.
     */
    private boolean showPromotion;
    /**
     * Stored for callers through isSelected and setSelected; nothing in this class's binding reads
     * it.
     */
    private boolean selected = false;

    /**
     * Null unless the four-argument constructor is used. It is passed to the middle adapter and to
     * the nested horizontal adapter.
     */
    private String sourceTag;

    /**
     * Leaves sourceTag null, so setMiddleAdapter and the nested horizontal adapter receive null.
     */
    public DecorationCommodityAdapter(int layoutType, LayoutHelper layoutHelper, boolean show) {
        this.layoutType = layoutType;
        this.layoutHelper = layoutHelper;
        showPromotion = show;
    }

    /**
     * Same as the three-argument constructor, plus the tag that is later passed on as the jump
     * link.
     */
    public DecorationCommodityAdapter(int layoutType, LayoutHelper layoutHelper, boolean show, String sourceTag) {
        this.layoutType = layoutType;
        this.layoutHelper = layoutHelper;
        showPromotion = show;
        this.sourceTag = sourceTag;
    }

    /**
     * The tag is pushed at this moment, so the adapter given here gets the sourceTag fixed at
     * construction. A null adapter is stored as well, and then updateMiddleAdapter does nothing.
     */
    public void setMiddleAdapter(CommodityMiddleAdapter adapter) {
        middleAdapter = adapter;
        if (adapter != null) adapter.setJumpLink(sourceTag);
    }

    /**
     * Expands the middle adapter exactly when getItemCount would cut the list while collapsed:
     * more than 10 items for types 1, 3 and 5, and more than 9 for type 2. For example, 12 items
     * with type 3 show 10 rows when collapsed, so expand is called; with 10 items nothing happens.
     * It never collapses the middle adapter again. When a middle adapter is set, the list must
     * already be non-null, because its size is read without a check.
     */
    public void updateMiddleAdapter() {
        if (middleAdapter != null) {
            if ((layoutType == 1
                    || layoutType == 3
                    || layoutType == 5)
                    && commodities.size() > 10) {
                middleAdapter.expand();
            }

            if (layoutType == 2 && commodities.size() > 9) {
                middleAdapter.expand();
            }
        }
    }

    /**
     * Read only by the card-pager branch, which binds nothing while this is null.
     */
    public void setDecorationDetails(HashMap<String, DecorationEntity.DecorationDetail> details) {
        decorationDetails = details;
    }

    /**
     * Read at bind time by every branch that wires clicks or builds the pager; the card pager also
     * requires it to be non-null.
     */
    public void setModule(DecorationEntity.DecorationModule entity) {
        this.module = entity;
    }

    /**
     * Passed to each row's binder and to the pager adapter, and to the nested horizontal adapter
     * only when that is created.
     */
    public void setExtendEntity(DecorationExtendEntity entity) {
        extendEntity = entity;
    }

    public void setCallback(BaseObserver<CategoryCommoditiesResult.ListBean> callback) {
        this.callback = callback;
    }

    public void setBigPicMap(HashMap<String, BigPicEntity> bigPicMap) {
        this.bigPicMap = bigPicMap;
    }

    /**
     * Does not notify, so the new row count shows only after the next data change.
     */
    public void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
    }

    /**
     * A null list is ignored, and the previous list and its rows stay in place; otherwise every
     * row is rebound.
     */
    public void setCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        if (commodities != null) {
            this.commodities = commodities;
            notifyDataSetChanged();
        }
    }

    public void appendCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        // Adds to the held list and rebinds every row: types 4 and 7 show the whole list in one
        // row and a collapsed list stops at its cap, so the rows need not grow by the new items. A
        // null argument throws NullPointerException from addAll.
        if (this.commodities == null) this.commodities = new ArrayList<>();
        this.commodities.addAll(commodities);
        notifyDataSetChanged();
    }

    /**
     * Gives vlayout the helper from the constructor, which positions this section's rows.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * viewType is ignored; every holder is chosen by layoutType, which getItemViewType returns for
     * every row anyway. Type 2, and any other value not matched below, falls through to the
     * normal-grid holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (layoutType == 5) {
            holder = new BigPicViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_decoration_big_pic, parent, false));
        } else if (layoutType == 3) {
            holder = new VerticalListViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_vlist_big));
        } else if (layoutType == 4) {
            holder = new SingleLineScrollViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_horizontal));
        } else if (layoutType == 1) {
            holder = new StaggeredGridViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_stagger));
        } else if (layoutType == 7) {
            holder = new CardViewPagerHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_card_view_pager));
            // The pager's scroller is replaced once per holder, at creation, so rebinding the row
            // does not repeat the reflection.
            setupCardScroller(((CardViewPagerHolder) holder));
        } else {
            holder = new HorizontalScrollCommodityAdapter.HorizontalScrollCommodityNormalViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_commodity_normal_3));
        }
        return holder;
    }

    /**
     * Reaches ViewPager's private mScroller field by reflection and replaces it with a
     * DurationScroller given a duration of 1000. Any exception, such as the field not existing on
     * the ViewPager class in use, is caught, and the pager then keeps its own scroller.
     */
    private void setupCardScroller(final CardViewPagerHolder holder) {
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(holder.mViewPager.getContext());
            scroller.setDuration(1000);
            mScroller.set(holder.mViewPager, scroller);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row gets fresh vlayout parameters, full width and wrapping height, whatever
        // parameters the inflated root carried.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image.
        // The dp_6 radius is converted to pixels only here, once.
        if (glideOptions == null) {
            int size = DecorationPageManager.dimenToPx(R.dimen.dp_6);
            glideOptions = new RequestOptions().transform(new Transformation[]{new CenterCrop(), new RoundedCorners(size)});
        }
        if (placeholderConfig == null) {
            placeholderConfig = DecorationPageManager.createLoadingView(holder.itemView.getContext());
        }
        if (holder instanceof StaggeredGridViewHolder) {
            StaggeredGridViewHolder finalHolder = (StaggeredGridViewHolder) holder;
            // When the list is collapsed, getItemCount rounds an odd count up; for example, 7
            // items give 8 rows. Position 7 lies past the list, so that cell is hidden.
            if (commodities == null || position >= commodities.size()) {
                finalHolder.itemView.setVisibility(View.GONE);//最后一排为了对齐占位使用
                return;
            }
            finalHolder.itemView.setVisibility(View.VISIBLE);
            // For type 1, layoutHelper must be an instance of StaggeredGridLayoutHelper; otherwise this cast throws
            // ClassCastException.
            StaggeredGridLayoutHelper gridHelper = (StaggeredGridLayoutHelper) layoutHelper;
            // The square picture's side is one lane's share of the screen. For example, a screen
            // of 1080 with 2 lanes, a gap of 24 and paddings of 30 each gives (1080 - 24 - 60) / 2
            // = 498 pixels.
            int width = calculateItemWidth(gridHelper.getLane(), gridHelper.getHGap(), gridHelper.getPaddingLeft(), gridHelper.getPaddingRight());
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, width);
            finalHolder.commodityPic.setLayoutParams(params);
            finalHolder.commodityName.setCommodityMaxLines(2).setTextColors(R.color.tv_color_black, R.color.white).setTextSizes(15.0F, 11.0F).configure(R.dimen.dp_2, R.dimen.dp_1).reset();
            if (promotionConfig == null) {
                promotionConfig = new PromotionTextConfig();
            }
            // Set again on every bind, because the config object is shared by all rows rather than
            // owned by one.
            promotionConfig.setMaxEms(8);
            promotionConfig.setContentTextSize(12f);
            promotionConfig.setPaddings(new int[]{DecorationPageManager.dimenToPx(R.dimen.dp_4), DecorationPageManager.dimenToPx(R.dimen.dp_1_5), DecorationPageManager.dimenToPx(R.dimen.dp_4), DecorationPageManager.dimenToPx(R.dimen.dp_1_5)});
            CategoryCommoditiesResult.ListBean commodity = commodities.get(position);
            // The item view's context is cast to Activity for the share click. These rows must
            // therefore be hosted in an Activity context, or the cast throws ClassCastException.
            CommodityViewBinder.getInstance()
                    .setContext(finalHolder.itemView.getContext())
                    .setCommodity(commodity)
                    .setExtendEntity(extendEntity)
                    .setOnClickCallback(finalHolder.commodityParent, commodity, module, callback)
                    .setPriceStyle(finalHolder.commodityPrice, 14.0F, 12.0F, 16, 20, 16)
                    .setPromotionTextConfig(promotionConfig)
                    .bindShareClick(finalHolder.addCommodityToCart, commodity, (Activity) finalHolder.itemView.getContext(), false, "")
                    .loadCommodityImage(finalHolder.commodityPic, glideOptions, placeholderConfig, 336, 336)
                    .bindCommodityTags(finalHolder.commodityPicSub)
                    .bindTagFlowWithLabel(finalHolder.commodityTag, null, finalHolder.commodityName, false, false, 100, true)
                    .setOnClickCallback(finalHolder.commodityParent, commodity, module, callback)
                    .setStockDisplay(true, false)
                    .bindPriceWithBottomVisibility(finalHolder.commodityPrice, false, 1, View.GONE);
        } else if (holder instanceof HorizontalScrollCommodityAdapter.HorizontalScrollCommodityNormalViewHolder) {
            HorizontalScrollCommodityAdapter.HorizontalScrollCommodityNormalViewHolder finalHolder = (HorizontalScrollCommodityAdapter.HorizontalScrollCommodityNormalViewHolder) holder;
            // For every type not handled by another branch, layoutHelper must be a
            // com.alibaba.android.vlayout.layout.GridLayoutHelper, or the cast throws.
            com.alibaba.android.vlayout.layout.GridLayoutHelper gridHelper = (com.alibaba.android.vlayout.layout.GridLayoutHelper) layoutHelper;
            int margin = DecorationPageManager.dimenToPx(R.dimen.dp_12);
            int spanCount = gridHelper.getSpanCount();
            int imgWidth = DecorationPageManager.dimenToPx(R.dimen.dp_85);

            // The width is one span's share of the screen. For example, a screen of 1080 with 3
            // spans, a gap of 24 and paddings of 36 each gives (1080 - 48 - 72) / 3 = 320. Only
            // the width is changed.
            int width = calculateItemWidth(spanCount, gridHelper.getHGap(), gridHelper.getPaddingLeft(), gridHelper.getPaddingRight());

            // The existing params are reused, so commodityParent must already hold
            // ConstraintLayout params, or this cast fails.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) finalHolder.commodityParent.getLayoutParams();
            params.width = width;
            finalHolder.commodityParent.setLayoutParams(params);

            finalHolder.commodityName.setCommodityMaxLines(2).setTextSizes(13.0F, 10.0F).setTextColors(R.color.tv_color_222_two, R.color.white).configure(R.dimen.dp_2, R.dimen.dp_1).reset();

            if (promotionConfig == null) promotionConfig = new PromotionTextConfig();
            promotionConfig.setMaxEms(6);
            promotionConfig.setContentTextSize(11.0F);

            // No bounds check is needed here: for this holder, getItemCount never exceeds the list
            // size, and a collapsed type 2 shows at most 9 rows.
            CategoryCommoditiesResult.ListBean commodity = commodities.get(position);

            CommodityViewBinder.getInstance()
                    .setContext(holder.itemView.getContext())
                    .setCommodity(commodity)
                    .setOnClickCallback(finalHolder.commodityParent, commodity, module, callback)
                    .setExtendEntity(extendEntity)
                    .setPriceStyle(finalHolder.commodityPrice, 12.0F, 10.0F, 15, 17, 15)
                    .bindCommodityTags(finalHolder.commodityPicSub)
                    .bindCommodityNameLabel(finalHolder.commodityName)
                    .bindShareClick(finalHolder.addCommodityToCart, commodity, (Activity) finalHolder.itemView.getContext(), false, "")
                    .bindPriceWithBottomVisibility(finalHolder.commodityPrice, true, 1, View.GONE);


            // The remaining fields are filled by
            // HorizontalScrollCommodityAdapter.bindNormalViewHolder. It receives the whole list,
            // the position, and the shared Glide options and placeholder.
            HorizontalScrollCommodityAdapter.bindNormalViewHolder(finalHolder,
                    commodities, position,
                    showPromotion,
                    glideOptions,
                    placeholderConfig,
                    244,
                    244,
                    R.drawable.item_corners,
                    false,
                    1,
                    module, extendEntity);
        } else if (holder instanceof VerticalListViewHolder) {
            // A collapsed type 3 caps rows at 10 and otherwise matches the list size, so
            // get(position) below stays in range.
            VerticalListViewHolder finalHolder = (VerticalListViewHolder) holder;
            finalHolder.commodityName.setCommodityMaxLines(2).setTextSizes(15.0F, 11.0F).setTextColors(R.color.tv_color_222_two, R.color.white).configure(R.dimen.dp_2, R.dimen.dp_1).reset();
            CategoryCommoditiesResult.ListBean commodity = commodities.get(position);

            CommodityViewBinder.getInstance()
                    .setContext(holder.itemView.getContext())
                    .setCommodity(commodity)
                    .setExtendEntity(extendEntity)
                    .setOnClickCallback(finalHolder.commodityParent, commodity, module, callback)
                    .setPriceStyle(finalHolder.commodityPrice, 14.0F, 12.0F, 17, 21, 17)
                    .loadCommodityImage(finalHolder.commodityPic, glideOptions, placeholderConfig, 300, 300)
                    .bindCommodityTags(finalHolder.commodityPicSub)
                    .setShowNearlyBuy(false)
                    .bindTagFlowWithLabel(finalHolder.commodityTag, null, finalHolder.commodityName, false, true, 8, false)
                    .bindShareClick(finalHolder.addCommodityToCart, commodity, (Activity) finalHolder.itemView.getContext(), false, "")
                    .bindPriceWithBottomVisibility(finalHolder.commodityPrice, true, 1, View.GONE);

        } else if (holder instanceof SingleLineScrollViewHolder) {
            SingleLineScrollViewHolder finalHolder = (SingleLineScrollViewHolder) holder;
            // The layout manager and item decoration are set up on the first bind of each holder's
            // list, the inner adapter only once and then kept by this adapter. Checking first stops
            // decorations from stacking on rebinds. This matches the single row that getItemCount
            // reports for type 4.
            if (finalHolder.horizontalRecycle.getLayoutManager() == null) {
                layoutManager = new LinearLayoutManager(holder.itemView.getContext());
                layoutManager.setInitialPrefetchItemCount(4);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                finalHolder.horizontalRecycle.setLayoutManager(layoutManager);
                finalHolder.horizontalRecycle.addItemDecoration(new RoundCornerDecoration(DecorationPageManager.dimenToPx(R.dimen.dp_6)));
                finalHolder.horizontalRecycle.setHasFixedSize(true);
            }
            // Created after glideOptions was set at the top of this method, so the nested adapter
            // never receives null options.
            if (horizontalAdapter == null) {
                horizontalAdapter = new HorizontalScrollCommodityAdapter(glideOptions, showPromotion, sourceTag, HorizontalScrollCommodityAdapter.TYPE_BIG);
                horizontalAdapter.setDecorationModule(module);
                horizontalAdapter.setDecorationExtend(extendEntity);
            }
            // Setting the adapter only when it differs keeps a rebind from swapping it in again
            // and discarding the list's current views.
            if (finalHolder.horizontalRecycle.getAdapter() != horizontalAdapter) finalHolder.horizontalRecycle.setAdapter(horizontalAdapter);
            // The whole list goes to the single row regardless of expandAll, because getItemCount
            // reports one row for type 4.
            horizontalAdapter.setCommodities(commodities);
        } else if (holder instanceof BigPicViewHolder) {
            BigPicViewHolder finalHolder = (BigPicViewHolder) holder;
            finalHolder.commodityName.setCommodityMaxLines(2).setTextSizes(16.0F, 12.0F).configure(R.dimen.dp_3, R.dimen.dp_1).reset();
            // If the list or the picture map is missing, only the name styling above is applied,
            // and the row keeps whatever its views showed before.
            if (commodities != null && bigPicMap != null) {
                CategoryCommoditiesResult.ListBean commodity = commodities.get(position);
                if (commodity != null) {
                    // Looked up by commodity number. With no entry, or with a null commodity
                    // above, the row's views are left as they were.
                    BigPicEntity bigPicEntity = bigPicMap.get(commodity.getCommodityNo());
                    PriceConfig config = new PriceConfig();
                    config.setOriginalPriceUnderlineTextSize(16.0F);
                    config.setOriginalPriceTextSize(13.0F);
                    config.setPriceSize(new int[]{22, 26, 22});
                    config.setNormalIconRes(R.drawable.icon_nonvip_price_big);
                    config.setBjVipIconRes(R.drawable.icon_vip_price_big);
                    config.setHjVipIconRes(R.drawable.icon_vip_price_big);
                    config.setOriginalPriceLeftMargin(DecorationPageManager.getDp10());
                    config.setExpandIconRes(R.drawable.spike_icon_big);
                    config.setSpecialDeal(true);
                    if (bigPicEntity != null) {
                        // Clicks on parent go through setOnClickBooleanCallback with a null
                        // callback, so big-picture rows never call the adapter's callback.
                        // setPosition receives layoutType, which is 5 in this branch, not the row
                        // index.
                        CommodityViewBinder.getInstance()
                                .setContext(holder.itemView.getContext())
                                .setCommodity(commodity)
                                .setExtendEntity(extendEntity)
                                .loadImageUrl(finalHolder.bigPic, commodity.getCommodityUrl(), glideOptions, placeholderConfig, 0, 0)
                                .bindCommodityTags(finalHolder.commodityPicSub)
                                .setShowNearlyBuy(false)
                                .setPosition(layoutType)
                                .setOnClickBooleanCallback(finalHolder.parent, commodity, module, null)
                                .bindShareClick(finalHolder.addCommodityToCart, commodity, (Activity) finalHolder.itemView.getContext(), false, "")
                                .bindTagFlowWithLabel(finalHolder.commodityTag, null, finalHolder.commodityName, false, true, 8, false)
                                .setOnClickBooleanCallback(finalHolder.parent, commodity, module, null)
                                .setPriceConfig(finalHolder.commodityPrice, config)
                                .setOnClickBooleanCallback(finalHolder.parent, commodity, module, null)
                                .bindPriceWithStatus(finalHolder.commodityPrice, false, 0);
                    }
                }
            }
        } else if (holder instanceof CardViewPagerHolder) {
            // Type 7 binds only with a non-empty list, the details map and the module; otherwise
            // the pager is left as it was.
            if (commodities != null && commodities.size() > 0 && decorationDetails != null && module != null) {
                CardViewPagerHolder finalHolder = (CardViewPagerHolder) holder;
                // A new page adapter is built and set on every bind, and auto scroll starts only
                // after it is attached.
                BaseOverlayPageAdapter adapter = new BaseOverlayPageAdapter(finalHolder.mViewPager.getContext());
                adapter.setExtendEntity(extendEntity);
                adapter.setRequestOptions(glideOptions);
                adapter.setRequestListener(placeholderConfig);
                adapter.setModule(module);
                adapter.setDetails(decorationDetails);
                adapter.setupPager(finalHolder.mViewPager, commodities, 3);
                finalHolder.mViewPager.setAdapter(adapter);
                finalHolder.mViewPager.startAutoScroll();
            }
        }
    }

    /**
     * Splits the screen width left after gaps and side paddings evenly among the spans. Integer
     * division drops the remainder: (1000 - 2*10 - 0 - 0) / 3 gives 326. A spanCount of 0 throws
     * ArithmeticException.
     */
    public static int calculateItemWidth(int spanCount, int gap, int leftMargin, int rightMargin) {
        return (DecorationPageManager.getScreenWidth() - ((spanCount - 1) * gap) - leftMargin - rightMargin) / spanCount;
    }


    /**
     * Every position reports the same type, which matches onCreateViewHolder deciding by
     * layoutType.
     */
    @Override
    public int getItemViewType(int position) {
        return layoutType;
    }

    /**
     * Types 4 and 7 are one row holding the whole list. Type 4 reports 1 even with no list, while
     * type 7 reports 0 when the list is null or empty. When collapsed, type 1 rounds an odd count
     * up to even and caps at 10, so 7 gives 8 and 15 gives 10. Types 3 and 5 cap at 10, and type 2
     * caps at 9. Every other case reports the list size, and a null list reports 0.
     */
    @Override
    public int getItemCount() {
        if (layoutType == 4
                || layoutType == 7) {
            return layoutType == 7
                    && (commodities == null || commodities.size() == 0) ? 0 : 1;
        }
        if (commodities != null) {
            if (!expandAll) {
                if (layoutType == 1) {
                    int count = commodities.size();
                    if (count <= 10) {
                        return count % 2 == 0 ? count : (count + 1);
                    } else {
                        return 10;
                    }
                } else if (layoutType == 3
                        || layoutType == 5) {
                    if (commodities.size() <= 10) {
                        return commodities.size();
                    } else {
                        return 10;
                    }
                } else if (layoutType == 2) {
                    if (commodities.size() > 9) {
                        return 9;
                    } else {
                        return commodities.size();
                    }
                }
            }

            return commodities.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds one ConstraintLayout, which ButterKnife binds when the holder is constructed.
     */
    class MiddleMoreViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commodityMiddleMore)
        ConstraintLayout commodityMiddleMore;

        public MiddleMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fields are package-private so the ButterKnife binder in this package can assign them. All of
     * them are set in the constructor, before any bind.
     */
    class StaggeredGridViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityTag)
        TAGFlowLayout commodityTag;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.addCommodityToCart)
        ImageView addCommodityToCart;
        @Bind(R.id.commodityParent)
        ConstraintLayout commodityParent;
        @Bind(R.id.discountTag)
        TextView discountTag;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.earnLayout)
        LinearLayout earnLayout;
        @Bind(R.id.earnMoney)
        TextView earnMoney;
        @Bind(R.id.togetherCount)
        StockView togetherCount;
        @Bind(R.id.tag)
        TextView tag;
        @Bind(R.id.commodityPicSub)
        SubscriptView commodityPicSub;

        public StaggeredGridViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Here addCommodityToCart is a LinearLayout, unlike the ImageView of the staggered holder, so
     * each layout must hold the view type its holder declares.
     */
    class VerticalListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityTag)
        TAGFlowLayout commodityTag;
        @Bind(R.id.earnMoney)
        TextView earnMoney;
        @Bind(R.id.earnLayout)
        LinearLayout earnLayout;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.togetherCount)
        StockView togetherCount;
        @Bind(R.id.addCommodityToCart)
        LinearLayout addCommodityToCart;
        @Bind(R.id.commodityParent)
        ConstraintLayout commodityParent;
        @Bind(R.id.goTogether)
        TextView goTogether;
        @Bind(R.id.extraPromotionData)
        TextView extraPromotionData;
        @Bind(R.id.limitCount)
        StockView limitCount;
        @Bind(R.id.tag)
        TextView tag;
        @Bind(R.id.commodityPicSub)
        SubscriptView commodityPicSub;

        public VerticalListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its RecyclerView receives a layout manager and the shared nested adapter in
     * onBindViewHolder, not here.
     */
    class SingleLineScrollViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.horizontalRecycle)
        RecyclerView horizontalRecycle;

        public SingleLineScrollViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * parent is the click target of the big-picture branch, and bigPic receives the commodity
     * image loaded by URL.
     */
    class BigPicViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.bigPic)
        ImageView bigPic;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityTag)
        TAGFlowLayout commodityTag;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.addCommodityToCart)
        LinearLayout addCommodityToCart;
        @Bind(R.id.parent)
        ConstraintLayout parent;
        @Bind(R.id.earnLayout)
        LinearLayout earnLayout;
        @Bind(R.id.earnMoney)
        TextView earnMoney;
        @Bind(R.id.goTogether)
        TextView goTogether;
        @Bind(R.id.extraPromotionData)
        TextView extraPromotionData;
        @Bind(R.id.limitCount)
        StockView limitCount;
        @Bind(R.id.tag)
        TextView tag;
        @Bind(R.id.commodityPicSub)
        SubscriptView commodityPicSub;

        public BigPicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The pager's scroller is replaced in onCreateViewHolder, right after this constructor
     * returns.
     */
    class CardViewPagerHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_pager)
        OverlayViewPager mViewPager;

        public CardViewPagerHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A stored flag only: onBindViewHolder and getItemCount do not read it, and setSelected does
     * not notify.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
