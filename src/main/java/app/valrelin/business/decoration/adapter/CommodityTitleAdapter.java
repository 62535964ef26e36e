/*
 * Supplies exactly one header row to a vlayout DelegateAdapter section, showing a title image and
 * a link that opens more products. The constructor fixes the layout helper, image URL, index and
 * link. The module is set separately and is read only when the link is tapped. When the image URL
 * is empty, nothing is loaded and the link gets no click handler.
 */
package app.valrelin.business.decoration.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * 更多头部
 */
public class CommodityTitleAdapter extends DelegateAdapter.Adapter {
    private DecorationEntity.DecorationModule module;
    private LayoutHelper layoutHelper;
    private String imageUrl;
    private String moreLink;
    private int index;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((TitleViewHolder) viewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    public CommodityTitleAdapter(LayoutHelper layoutHelper, String imageUrl, int index, String moreLink) {
        this.layoutHelper = layoutHelper;
        this.imageUrl = imageUrl;
        this.index = index;
        this.moreLink = moreLink;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    @NonNull
    public TitleViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the context is passed, unlike the inflateWithParent call in CommodityMiddleAdapter,
        // so bindItem supplies the layout params itself.
        return new TitleViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_commodity_title));
    }

    public void bindItem(@NonNull TitleViewHolder holder, int position) {
        // Gives the header full width and content height as VirtualLayoutManager params, replaced
        // on every bind.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a null or empty URL the row gets neither an image nor a click handler on titleMore.
        if (!TextUtils.isEmpty(imageUrl)) {
            DecorationPageManager.loadImage(holder.itemView.getContext(), imageUrl, holder.titleImage, 0, 0, null, null);
            // module is read at tap time, so setModule may be called after binding; a null module
            // is passed on as it is.
            holder.titleMore.setOnClickListener(view -> DecorationJumper.getInstance().openMoreProducts(view.getContext(), moreLink, module));
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, whether or not the image URL is set.
        return 1;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.titleImage)
        ImageView titleImage;
        @Bind(R.id.titleMore)
        TextView titleMore;
        @Bind(R.id.titleParent)
        ConstraintLayout titleParent;

        public TitleViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
