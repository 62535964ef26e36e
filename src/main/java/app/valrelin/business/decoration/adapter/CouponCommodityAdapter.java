/*
 * Shows up to three commodities of a coupon decoration as rows with a rounded picture, a sell-out
 * marker and a price prefixed with the yuan sign. The caller hands over the list through
 * setCommodities. RecyclerView then asks getItemCount, creates holders through
 * createCommodityViewHolder and fills them in bindCommodityViewHolder. Image options are built on
 * the first bind and reused for every later row.
 */
package app.valrelin.business.decoration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.util.DisplayHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CouponCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CategoryCommoditiesResult.ListBean> commodities;
    private DecorationEntity.DecorationModule decorationModule;
    private RequestOptions imageOptions;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCommodityViewHolder((CouponCommodityViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommodityViewHolder(parent, viewType);
    }

    /**
     * Only the reference is stored and no change notification is sent, so rows already on screen
     * keep their old content until the RecyclerView is notified.
     */
    public void setCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        this.commodities = commodities;
    }

    public void setDecorationModule(DecorationEntity.DecorationModule decorationModule) {
        this.decorationModule = decorationModule;
    }

    @NonNull
    public CouponCommodityViewHolder createCommodityViewHolder(@NonNull ViewGroup parent, int viewType) {
        View target = DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_decoration_coupon_commodity, parent, false);
        return new CouponCommodityViewHolder(target);
    }

    @SuppressLint("SetTextI18n")
    public void bindCommodityViewHolder(@NonNull CouponCommodityViewHolder holder, int position) {
        if (commodities != null) {
            Context context = holder.itemView.getContext();
            CategoryCommoditiesResult.ListBean commodity = commodities.get(position);
            // Cached in the field so all rows share one CenterCrop plus RoundedCorners transform,
            // with the radius taken from getDp5.
            if (imageOptions == null) imageOptions = GlideOptions.transformOptions(new CenterCrop(), new RoundedCorners(DecorationPageManager.getDp5()));
            // A null entry skips all setters, so a recycled row keeps whatever its previous bind
            // showed.
            if (commodity != null) {
                // The helper chain binds this commodity, loads its image into commodityPic with
                // size arguments 170 and 170, and passes sellOut to setBuyErrorVisibility.
                CommodityViewHelper.getInstance().setContext(context).bindCommodity(commodity)
                        .loadImage(holder.commodityPic, commodity.getCommodityUrl(), imageOptions, null, 170,170)
                        .setBuyErrorVisibility(holder.sellOut);
                // The text is the yuan sign followed by DisplayHelper's formatting of
                // getFinalPrice.
                holder.commodityPrice.setText("¥" + DisplayHelper.getInstance().formatPrice(commodity.getFinalPrice()));
            }
        }

    }

    @Override
    public int getItemCount() {
        // Caps the count at three: a null list gives 0, two items give 2 and five items give 3, so
        // binding only reads positions 0 to 2.
        return commodities != null ? commodities.size() > 3 ? 3 : commodities.size() : 0;
    }

    /**
     * Inner holder whose four views are injected by ButterKnife.bind in its constructor, through
     * the matching ViewBinder.
     */
    class CouponCommodityViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.commodityPrice)
        TextView commodityPrice;
        @Bind(R.id.parent)
        ConstraintLayout parent;

        public CouponCommodityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
