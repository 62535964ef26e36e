/*
 * Feeds a list of advert images to a RecyclerView, one item per module detail. Callers set the
 * details, the module, an optional item size and a corner radius. bindHolder sizes each item,
 * loads the detail's value as the image and opens the detail's link through DecorationJumper on
 * tap. Size and radius are read only at bind time, so they should be set before setDetails
 * triggers the refresh.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.DecorationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HorizontalAdvertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DecorationEntity.DecorationDetail> details;
    private DecorationEntity.DecorationModule module;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((HorizontalAdvertViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Zero means unset: a zero width falls back to dp_308 for the item and leaves the image's own
     * size alone, while the height is passed on as it is.
     */
    private int itemHeight = 0;
    private int itemWidth = 0;

    public void setHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }
    public void setWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setDetails(List<DecorationEntity.DecorationDetail> details) {
        this.details = details;
        notifyDataSetChanged();
    }


    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }
    private RequestOptions imageOptions;

    /**
     * A positive radius adds Glide rounded corners after the center crop, and zero or less gives
     * center crop only. Either way this replaces any options bindHolder built earlier.
     */
    public void setCornerRadius(int cornerRadius) {
        if (cornerRadius > 0) {
            imageOptions = GlideOptions.transformOptions(new CenterCrop(), new RoundedCorners(cornerRadius));
        } else {
            imageOptions = GlideOptions.transformOptions(new CenterCrop());
        }
    }

    public
    @NonNull
    HorizontalAdvertViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new HorizontalAdvertViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_horizontal_advert, null));
    }

    public void bindHolder(@NonNull HorizontalAdvertViewHolder holder, int position) {
        if (details != null) {
            // These center-crop options are built here only when setCornerRadius was never called.
            if (imageOptions == null) {
                imageOptions = GlideOptions.transformOptions(new CenterCrop());
            }

            // E.g. width 0 and height 400 give a dp_308 by 400 px item, while width 600 gives 600
            // by 400 px and also sizes the image to match.
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(itemWidth > 0 ? itemWidth : DecorationPageManager.dimenToPx(R.dimen.dp_308), itemHeight));
            if (itemWidth > 0) {
                holder.advertImage.setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth, itemHeight));
            }
            DecorationPageManager.loadImage(holder.itemView.getContext(), details.get(position).getValue(), holder.advertImage, 0, 0, imageOptions, null);
            // The lambda keeps the bound position and reads details when tapped, so it uses
            // whichever list is set at that moment.
            holder.advertImage.setOnClickListener(v -> DecorationJumper.getInstance().jumpByLinkTypeInModule(v.getContext(), details.get(position), module, position));
        }
    }

    @Override
    public int getItemCount() {
        return details != null ? details.size() : 0;
    }

    class HorizontalAdvertViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.advertImage)
        ImageView advertImage;
        public HorizontalAdvertViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
