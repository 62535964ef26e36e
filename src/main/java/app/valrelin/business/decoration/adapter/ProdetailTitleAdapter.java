/*
 * Fills one row with an EatEntity's header: main and sub titles, composer name and portrait,
 * publish time, and an introductory text that can be expanded. The row exists only while an entity
 * is set. bindHolder copies the entity's fields into the holder's views and loads the portrait
 * with lazily created Glide options. It also installs a click handler on the toggle that flips the
 * adapter-level expanded flag and switches the description between a two-line limit and no limit.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.help.TimeHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.EatEntity;
import app.valrelin.util.DisplayHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.request.RequestOptions;

public class ProdetailTitleAdapter extends DelegateAdapter.Adapter {
    /**
     * setEntity does not notify the adapter, so a new entity shows only after the caller
     * refreshes.
     */
    private EatEntity entity;
    /**
     * Kept on the adapter rather than the holder, so it survives rebinding. False means the
     * description is held to two lines.
     */
    private boolean expanded = false;//展开或者关闭
    private RequestOptions imageOptions;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProDetailTitleViewHolder) holder, position);
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public void setEntity(EatEntity entity) {
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    public
    @NonNull
    ProDetailTitleViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProDetailTitleViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_prodetail_title, parent, false));
    }

    public void bindHolder(@NonNull final ProDetailTitleViewHolder holder, int position) {
        if (entity != null) {
            // Options are created once, on the first bind, and reused for later portrait loads.
            if (imageOptions == null) {
                imageOptions = GlideOptions.defaultOptions();
            }
            final Context context = holder.itemView.getContext();
            holder.mainTitle.setText(entity.getMainhead());
            holder.subTitle.setText(entity.getSubhead());
            holder.name.setText(entity.getComposer());

            DecorationPageManager.loadImage(holder.itemView.getContext(), entity.getComposerPortrait()
                    , holder.head, 0, 0, imageOptions, null);

            // An empty introductory text hides the description with GONE; otherwise it is made
            // visible and filled.
            String description = entity.getIntroductory();
            if (TextUtils.isEmpty(description)) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(description);
            }
            // Posting runs the check after the TextView has laid out its new text, since
            // getLineCount returns 0 before layout. More than two lines shows the toggle;
            // otherwise the toggle is hidden.
            holder.description.post(() -> {
                if (holder.description.getLineCount() > 2) {
                    holder.expandOrClose.setVisibility(View.VISIBLE);
                } else {
                    holder.expandOrClose.setVisibility(View.GONE);
                }
            });

            // An empty publish time leaves the time view untouched, so a reused holder keeps its
            // earlier text.
            if (!TextUtils.isEmpty(entity.getPublicTime())) {
                holder.time.setText(TimeHelper.getInstance().normalizeDate(entity.getPublicTime()));
            }
            holder.expandOrClose.setOnClickListener(v -> {
                // The icon is chosen from the state before the toggle. When expanded is false, the
                // click expands and shows icon_arrow_close; when it is true, the click collapses
                // and shows icon_arrow_expand.
                int resourcesId = expanded ? R.drawable.icon_arrow_expand : R.drawable.icon_arrow_close;
                Drawable drawable = DisplayHelper.getInstance().getScaledDrawable(context, resourcesId);
                if (!expanded) {
                    expanded = true;
                    // Integer.MAX_VALUE lifts the line limit so the whole text shows.
                    holder.description.setMaxLines(Integer.MAX_VALUE);
                    holder.expandOrClose.setText("收起");
                    holder.expandOrClose.setCompoundDrawables(null, null, drawable, null);
                } else {
                    expanded = false;
                    // Two lines matches the threshold that decides whether the toggle is shown.
                    holder.description.setMaxLines(2);
                    holder.expandOrClose.setText("展开");
                    holder.expandOrClose.setCompoundDrawables(null, null, drawable, null);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One row only while an entity is set.
        return entity != null ? 1 : 0;
    }

    class ProDetailTitleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.mainTitle)
        TextView mainTitle;
        @Bind(R.id.subTitle)
        TextView subTitle;
        @Bind(R.id.head)
        ImageView head;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.expandOrClose)
        TextView expandOrClose;

        public ProDetailTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
