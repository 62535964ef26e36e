/*
 * Shows a horizontal row of decoration anchors, each with an optional picture, a name and an
 * underline that marks the selected anchor, and keeps that selection in step with a ViewPager.
 * setEntities supplies the list and preselects the first entry. bindViewPager makes page changes
 * scroll the row and move the selection, and tapping an anchor moves the pager. The selection
 * lives in each entity's selected flag; setSelectedIndex rewrites that flag on every entry and
 * then redraws all rows. Off-screen anchors are scrolled into view only once a layout manager is
 * set, and a pager must be bound before any anchor is tapped.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v4.view.ViewPager;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.DecorationStickTitleEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 装修锚点样式八适配器
 */
public class AnchorStyle8Adapter extends RecyclerView.Adapter {

    /**
     * The entity at each index is the anchor for the pager page at the same index, both in
     * onPageSelected and in the click handler.
     */
    private List<DecorationStickTitleEntity> entities;
    /**
     * Created from GlideOptions.defaultOptions() on the first bind and reused for every later row.
     */
    private RequestOptions requestOptions;
    private ViewPager viewPager;
    /**
     * Used only to test which anchors are visible and to scroll the row; while it is null, page
     * changes move the selection without scrolling.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Source of the anchor colours; when it is null, the text and underline colours come from app
     * resources instead.
     */
    private DecorationExtendEntity extendEntity;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((AnchorStyle8ViewHolder) viewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    public void setEntities(List<DecorationStickTitleEntity> entities, DecorationExtendEntity extendEntity) {
        this.entities = entities;
        this.extendEntity = extendEntity;
        // Only the first entry is marked; the others keep whatever selected flag they already
        // carry until setSelectedIndex runs.
        if (entities != null && !entities.isEmpty()) {
            entities.get(0).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The right-edge test uses the last fully visible anchor, but the left-edge
                    // test uses the first partly visible one. An anchor cut off on the right is
                    // therefore scrolled to, and one cut off on the left is not. Example: with
                    // anchors 2 to 5 fully visible, page 7 scrolls so that anchor 7 sits at the
                    // row's left edge, and page 3 causes no scroll.
                    if (layoutManager != null && (position > layoutManager.findLastCompletelyVisibleItemPosition() || position < layoutManager.findFirstVisibleItemPosition())) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                    // Runs whether or not the row scrolled, so the underline and colours follow
                    // every swipe.
                    setSelectedIndex(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @NonNull
    public AnchorStyle8ViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnchorStyle8ViewHolder(DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_anchor_style8));
    }

    public void bindItem(@NonNull AnchorStyle8ViewHolder holder, int position) {
        if (entities != null) {
            Context context = holder.itemView.getContext();
            if (requestOptions == null) {
                requestOptions = GlideOptions.defaultOptions();
            }
            DecorationStickTitleEntity titleEntity = entities.get(position);
            if (titleEntity != null) {
                // INVISIBLE rather than GONE keeps the picture's space in the layout when an
                // anchor has no picture URL.
                if (TextUtils.isEmpty(titleEntity.getAnchorPicUrl())) {
                    holder.anchorPic.setVisibility(View.INVISIBLE);
                } else {
                    holder.anchorPic.setVisibility(View.VISIBLE);
                    DecorationPageManager.loadImage(context, titleEntity.getAnchorPicUrl(), holder.anchorPic, 0, 0, requestOptions, null);
                }

                holder.anchorText.setText(titleEntity.getName());
                holder.bottomLine.setVisibility(titleEntity.isSelected() ? View.VISIBLE : View.INVISIBLE);
                if (extendEntity == null) {
                    holder.anchorText.setTextColor(titleEntity.isSelected() ? context.getResources().getColor(R.color.color_copy) : context.getResources().getColor(R.color.dk_color_333333));
                    holder.bottomLine.setBackgroundColor(context.getResources().getColor(R.color.color_copy));
                } else {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so both anchor colours on extendEntity must be valid colour strings
                    // such as "#RRGGBB".
                    holder.anchorText.setTextColor(titleEntity.isSelected() ? Color.parseColor(extendEntity.getAnchorCheckedTextColor()) : Color.parseColor(extendEntity.getAnchorTextColor()));
                    // The underline always takes the checked colour; only its visibility, set
                    // above, tells the selected anchor apart.
                    holder.bottomLine.setBackgroundColor(Color.parseColor(extendEntity.getAnchorCheckedTextColor()));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time, which stays current because
                        // every list or selection change calls notifyDataSetChanged and rebinds
                        // all rows. setCurrentItem fires onPageSelected when the page actually
                        // changes, which selects the same index again and may scroll the row.
                        setSelectedIndex(position);
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        }
    }

    /**
     * Sets the flag on exactly the entry at position and clears it on all the others; a position
     * outside the list leaves no anchor selected.
     */
    private void setSelectedIndex(int position) {
        if (entities != null) {
            for (int i = 0; entities != null && i < entities.size(); i++) {
                entities.get(i).setSelected(position == i);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    /**
     * Holder for one anchor row; ButterKnife.bind fills its three fields from the
     * view_decoration_anchor_style8 layout inflated in inflateViewHolder.
     */
    class AnchorStyle8ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.anchorPic)
        ImageView anchorPic;
        @Bind(R.id.anchorText)
        TextView anchorText;
        @Bind(R.id.bottomLine)
        View bottomLine;

        public AnchorStyle8ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
