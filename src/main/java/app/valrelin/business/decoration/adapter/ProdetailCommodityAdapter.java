/*
 * Shows a list of commodities, one row per ListBean, and setItems swaps the list and redraws every
 * row. Each bind first sets the name view's colors, text sizes and one-line limit. It then runs a
 * chained sequence on the CommodityViewHelper instance, which receives the holder's context and
 * the commodity. The chain then fills the row's cart button, image, sellOut view, tags and name,
 * item click and price tags.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

public class ProdetailCommodityAdapter extends RecyclerView.Adapter {
    /**
     * Null until setItems is called; a null list gives no rows.
     */
    private List<CategoryCommoditiesResult.ListBean> items;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createCommodityHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindCommodityHolder((ProdetailCommodityViewHolder) viewHolder, i);
    }

    public void setItems(List<CategoryCommoditiesResult.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    public ProdetailCommodityViewHolder createCommodityHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = DecorationPageManager.inflateWithParent(viewGroup.getContext(), R.layout.view_prodetail_commodity, viewGroup, false);
        return new ProdetailCommodityViewHolder(inflate);
    }

    public void bindCommodityHolder(@NonNull ProdetailCommodityViewHolder holder, int i) {
        if (items != null) {
            CategoryCommoditiesResult.ListBean commodity = items.get(i);
            // Set on every bind, so a reused holder carries the same name styling; the same view
            // is passed to bindTagsAndLabel later in the chain.
            holder.commodityName.setTextColors(R.color.tv_color_black, R.color.white).setTextSizes(14f, 10f).setCommodityMaxLines(1).reset();
            // The chain starts from getInstance(), so the context and commodity are supplied again
            // on each bind before the remaining calls. The cart button's visibility gets a single
            // flag, isAllowedAddCart(), and the image is requested at 170 by 170.
            CommodityViewHelper.getInstance().setContext(holder.itemView.getContext()).bindCommodity(commodity)
                    .setVisibilityAll(holder.addCommodityToCart, new boolean[]{commodity.isAllowedAddCart()})
                    .loadCommodityImage(holder.commodityPic, null, null, 170, 170)
                    .setBuyErrorVisibility(holder.sellOut)
                    .bindTagsAndLabel(holder.commodityTag, null, holder.commodityName, false, true, 6, false)
                    .bindItemVisibility(holder.addCommodityToCart, holder.commodityPic, commodity, null, false, null)
                    .bindItemClickWithName(holder.parent, commodity, null, "")
                    .bindPriceTags(holder.commodityPrice, false, 0);
        }
    }

    /**
     * Holder fields are filled by ButterKnife.bind in the constructor.
     */
    class ProdetailCommodityViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.commodityName)
        DecorationTextView commodityName;
        @Bind(R.id.commodityTag)
        TAGFlowLayout commodityTag;
        @Bind(R.id.commodityPrice)
        PriceTagsView commodityPrice;
        @Bind(R.id.addCommodityToCart)
        ImageView addCommodityToCart;
        @Bind(R.id.parent)
        ConstraintLayout parent;


        public ProdetailCommodityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
