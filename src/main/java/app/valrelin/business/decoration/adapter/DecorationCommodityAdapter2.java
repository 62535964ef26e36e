/*
 * Feeds a list of commodity entries into a vlayout DelegateAdapter section, one item_micro_shop
 * row per entry. The caller sets the LayoutHelper and view type at construction. It then fills
 * data with setCommodities or grows it with addCommodities, and each change notifies RecyclerView
 * so rows rebind. onBindViewHolder hands each entry to the CommodityViewHelper singleton, which
 * fills picture, name, tags, price, share button and item click in one chained call. The share
 * flag is read during binding, so it takes effect for rows bound after setShareEnabled runs.
 */
package app.valrelin.business.decoration.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.PromotionTextConfig;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class DecorationCommodityAdapter2 extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private int viewType;
    private LayoutHelper layoutHelper;
    private List<CategoryCommoditiesResult.ListBean> commodities;
    private boolean shareEnabled = false;
    private boolean selectEnabled = false;
    /**
     * Created on the first bind and then reused for every row. Each bind sets its content text
     * size to 12 before passing it to the helper.
     */
    private PromotionTextConfig promotionTextConfig;
    private RequestOptions requestOptions;
    private boolean showDivider;

    public DecorationCommodityAdapter2(int type, LayoutHelper layoutHelper) {
        this.viewType = type;
        this.layoutHelper = layoutHelper;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * A null list is ignored, so the current rows stay. Otherwise the adapter keeps the caller's
     * list object itself, and later addCommodities calls append into that same list.
     */
    public void setCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        if (commodities == null)
            return;
        this.commodities = commodities;
        notifyDataSetChanged();
    }

    public void addCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        // Starting from an empty list lets addCommodities be called before any setCommodities.
        if (this.commodities == null)
            this.commodities = new ArrayList<>();
        this.commodities.addAll(commodities);
        // Only the appended range is reported, computed after addAll. With 4 rows held and 3
        // added, the size becomes 7, and the insertion is reported at position 7 - 3 = 4 with
        // count 3.
        notifyItemRangeInserted(this.commodities.size() - commodities.size(), commodities.size());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same row layout and holder class; the viewType argument is not
        // consulted.
        View itemView = DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.item_micro_shop, parent, false);
        return new VerticalListViewHolder2(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind replaces the row's layout params with fresh full-width, content-height vlayout
        // params.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Context mContext = holder.itemView.getContext();

        if (requestOptions == null) {
            requestOptions = GlideOptions.transformOptions(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6)));
        }
        if (holder instanceof VerticalListViewHolder2) {
            VerticalListViewHolder2 verticalListViewHolder = (VerticalListViewHolder2) holder;
            // getItemCount reports 0 while the list is null, so rows only exist once a list is
            // set; this check still guards binding.
            if (commodities != null) {
                CategoryCommoditiesResult.ListBean commodity = commodities.get(position);
                // The name view is reset to two max lines, sizes 15 and 11, and fixed colours
                // before the helper fills it. This way a recycled holder starts each row from the
                // same styling.
                verticalListViewHolder.commodityName.setCommodityMaxLines(2).setTextSizes(15.0F, 11.0F).setTextColors(R.color.dk_color_333333, R.color.white).reset();
                if (promotionTextConfig == null) {
                    promotionTextConfig = new PromotionTextConfig();
                }
                promotionTextConfig.setContentTextSize(12.0F);
                // A null entry in the list leaves that row's views as they were, with nothing
                // bound.
                if (commodity != null) {
                        // mContext is cast to Activity for the share binding, so item views must
                        // come from an Activity context. The two fixed strings are passed as the
                        // last argument of the share and item-click bindings. The price view is
                        // styled first and later given its price tags.
                        CommodityViewHelper.getInstance().setContext(mContext)
                                .bindCommodity(commodity)
                                .setPriceStyle(verticalListViewHolder.commodityPrice,14f,14f,18,21,15)
                                .setPromotionConfig(promotionTextConfig)
                                .loadCommodityImage(verticalListViewHolder.commodityPic, null,null,160,160)
                                .bindClickShare(verticalListViewHolder.share, commodity, (Activity) mContext, getShareEnabled(),"分佣爆款-商品分享_点击")
                                .bindTagsAndLabel(verticalListViewHolder.commodityTag,null,verticalListViewHolder.commodityName,false,true,6,false)
                                .bindItemClickWithName(verticalListViewHolder.itemView, commodity, null,"分佣爆款-商品列表_点击")
                                .bindPriceTags(verticalListViewHolder.commodityPrice,false,0);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the constructor's type, so the whole section shares one view
        // type.
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows.
        return commodities != null ? commodities.size() : 0;
    }

    public boolean getShareEnabled() {
        return this.shareEnabled;
    }

    /**
     * Read on each bind, so rows already on screen keep the old setting until they rebind.
     */
    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }

    /**
     * Holder for one commodity row. ButterKnife.bind in the constructor fills its fields, so
     * item_micro_shop must define every bound id.
     */
    class VerticalListViewHolder2 extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.earnMoney)
        TextView earnMoney;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityTag)
        TAGFlowLayout commodityTag;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.share)
        LinearLayout share;

        public VerticalListViewHolder2(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
