/*
 * Shows a list of commodity entries as item_my_shop2_content rows in a vlayout DelegateAdapter
 * section, using the LayoutHelper and view type given at construction. setCommodities replaces the
 * list and addCommodities appends to it, each notifying RecyclerView. onBindViewHolder first
 * styles the name view. It then passes the entry and the row's widgets to the CommodityViewHelper
 * singleton in one chain covering image, tags, price, share and select actions. The shareEnabled
 * and selectEnabled flags are read at bind time, so rows reflect a setter only once they are bound
 * afterwards.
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
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DecorationCommodityAdapter3 extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private int viewType;
    private LayoutHelper layoutHelper;
    private List<CategoryCommoditiesResult.ListBean> commodities;
    private boolean shareEnabled = false;
    private boolean selectEnabled = false;
    private boolean showDivider;

    public DecorationCommodityAdapter3(int type, LayoutHelper layoutHelper) {
        this.viewType = type;
        this.layoutHelper = layoutHelper;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Null is ignored and the old rows remain. Otherwise the caller's list object is kept as is,
     * so addCommodities later appends into it.
     */
    public void setCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        if (commodities == null)
            return;
        this.commodities = commodities;
        notifyDataSetChanged();
    }

    public void addCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        // Starting from an empty list lets addCommodities run before setCommodities.
        if (this.commodities == null)
            this.commodities = new ArrayList<>();
        this.commodities.addAll(commodities);
        // The range is computed after addAll. With 5 rows held and 2 appended, the size is 7, and
        // positions 5 and 6 are reported as inserted.
        notifyItemRangeInserted(this.commodities.size() - commodities.size(), commodities.size());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Hands back the helper given to the constructor.
        return layoutHelper;
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All view types get the same row layout and holder.
        View itemView = DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.item_my_shop2_content, parent, false);
        return new VerticalListViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every bind replaces the row's layout params with full-width, content-height vlayout
        // params.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Context mContext = holder.itemView.getContext();
        if (holder instanceof VerticalListViewHolder) {
            VerticalListViewHolder verticalListViewHolder = (VerticalListViewHolder) holder;
            // The name view's style is reset before data is bound, even when the list is null, so
            // recycled holders start from the same styling.
            verticalListViewHolder.commodityName.setCommodityMaxLines(2).setTextSizes(15.0F, 11.0F)
                    .setTextColors(R.color.tv_color_222_two, R.color.white)
                    .configure(R.dimen.dp_2,R.dimen.dp_1)
                    .reset();
            if (commodities != null) {
                CategoryCommoditiesResult.ListBean commodity = commodities.get(position);

                // mContext is cast to Activity for both the share and select bindings, so rows
                // must be inflated from an Activity context. ivShare goes to both bindClickShare
                // and bindSelectAction, so both work on the same icon. The select binding also
                // receives selectItem and the current selectEnabled flag.
                CommodityViewHelper.getInstance().setContext(mContext)
                        .bindCommodity(commodity)
                        .loadCommodityImage(verticalListViewHolder.commodityPic, null,null,200,200)
                        .bindTagsAndLabel(verticalListViewHolder.commodityTag,null,verticalListViewHolder.commodityName,false,true,8,false)
                        .setPriceStyle(verticalListViewHolder.commodityPrice,14f,12f,17,21,17)
                        .bindClickShare(verticalListViewHolder.ivShare,commodity,(Activity)mContext,shareEnabled,"")
                        .bindSelectAction(commodity,verticalListViewHolder.ivShare,verticalListViewHolder.selectItem,selectEnabled,(Activity)mContext,null)
                        .bindPriceTags(verticalListViewHolder.commodityPrice,false,1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the constructor's view type.
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is set.
        return commodities != null ? commodities.size() : 0;
    }

    public boolean getShareEnabled() {
        return this.shareEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    /**
     * Read on each bind and passed to bindSelectAction, so rows already shown keep the old value
     * until rebound.
     */
    public void setSelectEnabled(boolean selectEnabled) {
        this.selectEnabled = selectEnabled;
    }


    /**
     * Holder for one row. ButterKnife.bind in its constructor fills the nine fields, so the layout
     * must define each bound id.
     */
    class VerticalListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.earnMoney)
        TextView earnMoney;
        @Bind(R.id.earnLayout)
        LinearLayout earnLayout;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityTag)
        TAGFlowLayout commodityTag;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.iv_share)
        ImageView ivShare;
        @Bind(R.id.selectItem)
        TextView selectItem;

        public VerticalListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
