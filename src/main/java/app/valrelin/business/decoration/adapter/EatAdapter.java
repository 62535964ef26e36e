/*
 * Supplies one vlayout section that shows entries in a two-column staggered grid, or a single
 * empty-state item instead. A view state decides the mode. getItemViewType returns the state for
 * every position, getItemCount returns 1 in the empty state, and onCreateViewHolder picks the
 * holder class from the state. setData and showEmpty switch the state and refresh, while
 * appendData adds entries with a range-insert notification. A positive maxCount caps how many
 * entries show. Each bound entry loads its cover and portrait through DecorationPageManager and
 * records a link click when tapped.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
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
import app.valrelin.center.GlideOptions;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.EatEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class EatAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private List<EatEntity> eatList;
    /**
     * sideMargin pads the grid on the left and right, and spacing is the gap between cells. Both
     * also feed imageSize.
     */
    private int sideMargin = DecorationPageManager.getDp15();
    private int spacing = DecorationPageManager.getDp10();
    /**
     * Number of grid lanes. It feeds imageSize only in the constructor.
     */
    private int columns = 2;
    /**
     * Glide options, built lazily on the first bind of an entry holder and reused afterwards.
     */
    private RequestOptions portraitOptions;
    private RequestOptions coverOptions;
    private DecorationExtendEntity extendEntity;
    /**
     * The state doubles as the view type: getItemViewType returns it directly, so STATE_EMPTY
     * selects EmptyViewHolder in onCreateViewHolder.
     */
    private static final int STATE_NORMAL = 0;
    public static final int STATE_EMPTY = 1;
    private int viewState = STATE_NORMAL;
    /**
     * Upper bound on shown entries. Zero or a negative value means no cap.
     */
    private int maxCount;
    /**
     * Side length in px of each cover view, computed once in the constructor.
     */
    private int imageSize;

    /**
     * imageSize comes from DecorationCommodityAdapter.calculateItemWidth with the same columns,
     * spacing and side margins that onCreateLayoutHelper gives the grid. Each cover is therefore
     * sized against the grid's own geometry.
     */
    public EatAdapter(int maxCount) {
        this.maxCount = maxCount;
        imageSize = DecorationCommodityAdapter.calculateItemWidth(columns, spacing,
                sideMargin, sideMargin);
    }

    /**
     * This always returns to the normal state. A null list only changes the state, with no
     * refresh. A non-null list replaces eatList by reference and refreshes every item.
     */
    public void setData(List<EatEntity> list) {
        setViewState(STATE_NORMAL);
        if (list != null) {
            eatList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * The empty state reports one item whatever eatList holds, so a full refresh is needed to swap
     * the grid items for the single empty view.
     */
    public void showEmpty() {
        setViewState(STATE_EMPTY);
        notifyDataSetChanged();
    }

    /**
     * This does not notify. Item count and view type both depend on the state, so callers must
     * refresh the adapter after changing it.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    /**
     * Both counts go through getItemCount, so the cap and the state are respected. For example,
     * maxCount 6 with 4 shown and 5 appended gives old 4 and new 6, so only positions 4 and 5 are
     * announced. Once the cap is reached, or in the empty state, nothing is notified.
     */
    public void appendData(List<EatEntity> list) {
        if (eatList == null) {
            eatList = new ArrayList<>();
        }
        int oldCount = getItemCount();
        eatList.addAll(list);
        int newCount = getItemCount();
        if (newCount > oldCount) {
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        }
    }

    public void setExtendEntity(DecorationExtendEntity extendEntity) {
        this.extendEntity = extendEntity;
    }

    /**
     * A new helper is built on each call. The background color is applied only if setExtendEntity
     * ran before vlayout asked for the helper.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        StaggeredGridLayoutHelper layoutHelper = new StaggeredGridLayoutHelper();
        layoutHelper.setPaddingLeft(sideMargin);
        layoutHelper.setPaddingRight(sideMargin);
        layoutHelper.setLane(columns);
        layoutHelper.setGap(spacing);
        if (extendEntity != null) {
            layoutHelper.setBgColor(extendEntity.getBackgroundColorInt());
        }
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The holder type follows the view type, which getItemViewType takes from viewState. The
        // state must therefore be set before the refresh that creates holders.
        return i == STATE_EMPTY ? new EmptyViewHolder(DecorationPageManager.inflateWithParent(viewGroup.getContext(), R.layout.empty_common_nothing, viewGroup, false))
                : new EatViewHolder(DecorationPageManager.inflateWithParent(viewGroup.getContext(), R.layout.view_decoration_eat, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof EatViewHolder) {
            EatViewHolder eatViewHolder = (EatViewHolder) viewHolder;
            if (eatList == null) {
                return;
            }
            if (portraitOptions == null) {
                portraitOptions = GlideOptions.defaultOptions();
            }
            if (coverOptions == null) {
                // Covers are center-cropped first, then rounded by the dp_6 dimension in px, so
                // the corners are rounded on the visible crop.
                coverOptions = new RequestOptions().transform(new Transformation[]{new CenterCrop(), new RoundedCorners(DecorationPageManager.dimenToPx(R.dimen.dp_6))});
            }
            Context context = eatViewHolder.itemView.getContext();
            // Fresh params on each bind fix the cover at imageSize on both sides, so covers have
            // one width across lanes.
            ConstraintLayout.LayoutParams imageParam = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParam.height = imageSize;
            imageParam.width = imageSize;
            eatViewHolder.eatImage.setLayoutParams(imageParam);
            EatEntity eatEntity = eatList.get(i);
            eatViewHolder.eatDes.setText(eatEntity.getMainhead());
            eatViewHolder.personName.setText(eatEntity.getComposer());
            // type 8 marks a video entry
            eatViewHolder.videoMark.setVisibility(eatEntity.getType() == 8 ? View.VISIBLE : View.GONE);
            DecorationPageManager.loadImage(context, eatEntity.getCoverPicture(), eatViewHolder.eatImage, 336,
                    336, coverOptions, null);
            DecorationPageManager.loadImage(context, eatEntity.getComposerPortrait(), eatViewHolder.personHead,
                    0, 0, portraitOptions, null);
            // eatEntity and context are captured per bind, so a recycled holder's click reports
            // the entry it was last bound to.
            eatViewHolder.eatParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DecorationJumper.getInstance().recordLinkClick(context, eatEntity.getPageId(), 1);
                }
            });
        } else if (viewHolder instanceof EmptyViewHolder) {
            // The empty view takes the full screen width and its parent's height, rather than the
            // width of one grid lane.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DecorationPageManager.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            ((EmptyViewHolder) viewHolder).parent.setLayoutParams(layoutParams);
        }
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * Every position gets the same type, so entry and empty holders never appear together.
     */
    @Override
    public int getItemViewType(int position) {
        return viewState;
    }

    /**
     * Example: in the normal state, maxCount 4 with 10 entries gives 4, and maxCount 0 gives 10. A
     * null list gives 0 in both cases.
     */
    @Override
    public int getItemCount() {
        if (viewState != STATE_NORMAL) {
            return 1;
        }
        if (maxCount > 0) {
            return eatList != null ? (eatList.size() > maxCount ? maxCount : eatList.size()) : 0;
        }
        return eatList != null ? eatList.size() : 0;
    }

    /**
     * Holder for one grid entry. The constructor binds its six views through ButterKnife.
     */
    class EatViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.eatImage)
        ImageView eatImage;
        @Bind(R.id.eatDes)
        TextView eatDes;
        @Bind(R.id.personHead)
        ImageView personHead;
        @Bind(R.id.personName)
        TextView personName;
        @Bind(R.id.eatParent)
        ConstraintLayout eatParent;
        @Bind(R.id.videoMark)
        ImageView videoMark;

        public EatViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the single empty-state item, bound through ButterKnife like the entry holder.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_empty)
        ImageView ivEmpty;
        @Bind(R.id.tv_empty)
        TextView tvEmpty;
        @Bind(R.id.parent)
        LinearLayout parent;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
