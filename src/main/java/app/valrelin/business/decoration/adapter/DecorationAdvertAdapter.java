/*
 * Serves one advert block in a vlayout page as a single item whose view type, fixed at
 * construction, picks its layout. Type 1 is an auto-playing image banner, type 8 is a horizontally
 * scrolling list fed by a nested HorizontalAdvertAdapter, and any other type is a
 * DecorationOnePlusNView grid. The constructor fixes the layout helper, item size and detail list.
 * The setters for margins, corners, weights, spacing and snapping only take effect when a later
 * bind reads them. Taps on banner pages and grid cells look up the detail by index and pass it,
 * with the module, to DecorationJumper.
 */
package app.valrelin.business.decoration.adapter;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.center.DefaultImageLoader;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.widget.CustomerIndicator;
import app.valrelin.widget.DecorationOnePlusNView;
import app.valrelin.widget.ImageLoadOptions;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.sylarix.module.util.CollectionUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public class DecorationAdvertAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {


    private DecorationEntity.DecorationModule decorationModule;
    private LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    
    // 横向滚动 HorizontalAdvertAdapter 设置间距
    private int spacing = DecorationPageManager.dimenToPx(R.dimen.dp_10);
    /**
     * Default to 0 and are read only by the grid type.
     */
    private int marginLeft = 0, marginRight = 0;
    /**
     * Corner radius used by all three types. When it is above 0, it also removes the outer edge
     * padding of the first and last horizontal items.
     */
    private int roundCorner = 0;
    /**
     * Passed to the nested adapter through setWidth.
     */
    private int itemMargin = 0;

    /**
     * While false, the horizontal decoration leaves every offset at zero, so items touch.
     */
    private boolean edgePadding = false;

    /**
     * Grid weights: the primary pair goes to setColumnWeights and the secondary pair to
     * setRowWeights. All four stay empty until the corner setters copy values in.
     */
    private int[] primaryRounds = new int[]{},
            secondaryRounds = new int[]{},
            primaryExtras = new int[]{},
            secondaryExtras = new int[]{};
    private LayoutHelper layoutHelper;
    private int viewType;
    /**
     * Its height sizes the item, the grid relayout and the nested adapter's items.
     */
    private RecyclerView.LayoutParams layoutParams;
    private List<DecorationEntity.DecorationDetail> details;

    /**
     * Built on the first horizontal bind and reused afterwards.
     */
    private HorizontalAdvertAdapter horizontalAdapter;

    private ImageLoadOptions requestManager;

    public DecorationAdvertAdapter(LayoutHelper layoutHelper, int viewType, RecyclerView.LayoutParams layoutParams, List<DecorationEntity.DecorationDetail> details) {
        this.layoutHelper = layoutHelper;
        this.details = details;
        this.viewType = viewType;
        this.layoutParams = layoutParams;
    }

    /**
     * Builds a full-width item of the given pixel height; for example, height 300 gives
     * MATCH_PARENT by 300.
     */
    public DecorationAdvertAdapter(LayoutHelper layoutHelper, int viewType, int height, List<DecorationEntity.DecorationDetail> details) {
        this(layoutHelper, viewType, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height), details);
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setEdgePadding(boolean edgePadding) {
        this.edgePadding = edgePadding;
    }

    public void setDecorationModule(DecorationEntity.DecorationModule decorationModule) {
        this.decorationModule = decorationModule;
    }

    /**
     * Copies both arrays, so later edits by the caller do not reach the adapter. A null argument
     * keeps the previous array, which starts empty.
     */
    public void setPrimaryCorners(int[] rounds, int... extras) {
        if (rounds != null) this.primaryRounds = Arrays.copyOf(rounds, rounds.length);
        if (extras != null) this.primaryExtras = Arrays.copyOf(extras, extras.length);
    }

    public void setMargins(int marginLeft, int marginRight) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    public void setRoundCorner(int corners) {
        this.roundCorner = corners;
    }

    /**
     * Same copy and null rule as setPrimaryCorners, applied to the row weights.
     */
    public void setSecondaryCorners(int[] rounds, int... extras) {
        if (rounds != null) this.secondaryRounds = Arrays.copyOf(rounds, rounds.length);
        if (extras != null) this.secondaryExtras = Arrays.copyOf(extras, extras.length);
    }

    public void setSnapHelper(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The branch follows the viewType field through getItemViewType, so all holders of one
        // adapter are of the same kind.
        if (viewType == 1) {
            View target = DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_banner);
            viewHolder = new AdvertBannerViewHolder(target);
        } else if (viewType == 8) {
            View target = DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_horizontal);
            viewHolder = new HorizontalScrollAdvertViewHolder(target);
        } else {
            View target = DecorationPageManager.inflate(parent.getContext(), R.layout.view_decoration_one_plusn);
            viewHolder = new advertOnePiusNViewHolder(target);
        }
        return viewHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The stored params are wrapped on every bind, so vlayout sees the configured size
        // whatever the inflated root declared.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
        // Runs before the null-details check, so even a block without details builds the loader
        // options.
        if (requestManager == null) requestManager = DecorationPageManager.createLoadingView(holder.itemView.getContext());
        if (this.details == null) return;
        if (holder instanceof advertOnePiusNViewHolder) {
            DecorationOnePlusNView advertOnePiusN = ((advertOnePiusNViewHolder) holder).advertOnePiusN;
            // A grid that is already laid out is left untouched, so a rebind does not reapply its
            // settings or listener.
            if (advertOnePiusN.isLaidOut()) return;
            advertOnePiusN.setRoundCorner(roundCorner);
            advertOnePiusN.setDetailList(this.details);
            advertOnePiusN.setViewType(viewType);
            advertOnePiusN.setMarginLeft(marginLeft);
            advertOnePiusN.setMarginRight(marginRight);
            advertOnePiusN.setColumnWeights(primaryRounds, primaryExtras);
            advertOnePiusN.setRowWeights(secondaryRounds, secondaryExtras);
            // Called after every setting above is in place, with the configured item height.
            advertOnePiusN.relayout(layoutParams.height);
            // The tapped index is used directly as an index into details.
            advertOnePiusN.setOnOnePlusClickListener(index -> DecorationJumper.getInstance().jumpByLinkTypeInModule(holder.itemView.getContext(), this.details.get(index), decorationModule, index));
        } else if (holder instanceof AdvertBannerViewHolder) {
            // Maps each detail to getValue, collects the results into one list and binds the
            // banner in the subscriber. With fromIterable over an in-memory list and no scheduler,
            // this runs synchronously during the bind.
            io.reactivex.Observable.fromIterable(this.details)
                    .map(DecorationEntity.DecorationDetail::getValue)
                    .toList()
                    .subscribe((Consumer<List>) imageUrls -> bindBanner(((AdvertBannerViewHolder) holder).advertBanner, imageUrls, ((AdvertBannerViewHolder) holder).advertIndicator, 750, 750));
            ((AdvertBannerViewHolder) holder).advertBanner.setOnBannerListener((OnBannerListener) index -> {
                DecorationJumper.getInstance().jumpByLinkTypeInModule(holder.itemView.getContext(), this.details.get(index), decorationModule, index);
            });
        } else if (holder instanceof HorizontalScrollAdvertViewHolder) {
            bindHorizontalAdvert((HorizontalScrollAdvertViewHolder) holder, position);
        }
    }

    private void bindBanner(Banner banner, List<String> imageUrls, CustomerIndicator indicator, int width, int height) {
        // With auto play on, pages change every 2000 ms.
        banner.setDelayTime(2000);
        banner.setBannerStyle(0);
        // Uses FIT_XY with the shared options and corner radius. setHwArray receives the width and
        // height passed in, 750 by 750 from the banner bind.
        DefaultImageLoader loader = new DefaultImageLoader(ImageView.ScaleType.FIT_XY, requestManager,roundCorner);
        loader.setHwArray(width, height);
        banner.setImageLoader(loader);
        // Auto play needs at least two images. A list that CollectionUtils treats as empty, or a
        // single image, leaves the banner still.
        banner.isAutoPlay(!(CollectionUtils.isEmpty(imageUrls) || imageUrls.size() == 1));
        banner.setImages(imageUrls);
        banner.start();
        indicator.bindBanner(banner, imageUrls.size());
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Always one item, however many details the block holds.
        return 1;
    }

    /**
     * Holder for the type 1 banner layout.
     */
    class AdvertBannerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.advertBanner)
        Banner advertBanner;
        @Bind(R.id.advertIndicator)
        CustomerIndicator advertIndicator;

        public AdvertBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class advertOnePiusNViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.advertOnePiusN)
        DecorationOnePlusNView advertOnePiusN;

        public advertOnePiusNViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the type 8 layout, whose inner RecyclerView gets its manager and adapter in
     * bindHorizontalAdvert.
     */
    class HorizontalScrollAdvertViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.horizontalRecycle)
        RecyclerView horizontalAdvert;

        public HorizontalScrollAdvertViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void bindHorizontalAdvert(HorizontalScrollAdvertViewHolder holder, int position) {
        // The layout manager and spacing decoration are added only on the first bind of each view,
        // so repeated binds do not stack decorations.
        if (holder.horizontalAdvert.getLayoutManager() == null) {
            // The field is replaced whenever a new horizontal view is set up, so it refers to the
            // most recent one.
            layoutManager = new LinearLayoutManager(holder.itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.horizontalAdvert.setLayoutManager(layoutManager);
            holder.horizontalAdvert.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // edgePadding is read at layout time, so a later change applies on the next
                    // layout pass without adding another decoration.
                    if (edgePadding) {
                        int itemPosition = parent.getChildAdapterPosition(view);
                        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
                        int left = DecorationPageManager.getDp15();
                        // Example with spacing 10 px, getDp15 giving 45 px, roundCorner 0 and
                        // three items: item 0 gets left 45 and right 10, item 1 gets 0 and 10, and
                        // item 2 gets 0 and 45. With a single item only this first branch runs, so
                        // it gets spacing on its right instead of the edge padding.
                        if (itemPosition == 0) {
                            outRect.left = roundCorner > 0 ? 0 : left;
                            outRect.right = spacing;
                        } else if (itemPosition == itemCount - 1) {
                            outRect.left = 0;
                            outRect.right = roundCorner > 0 ? 0 : left;
                        }else {
                            outRect.left = 0;
                            outRect.right = spacing;
                        }
                    }
                }
            });
        }
        if (snapHelper != null) snapHelper.attachToRecyclerView(holder.horizontalAdvert);
        // Height, width and radius are fixed when the nested adapter is built, so later calls to
        // setItemMargin or setRoundCorner do not reach it.
        if (horizontalAdapter == null) {
            horizontalAdapter = new HorizontalAdvertAdapter();
            horizontalAdapter.setHeight(layoutParams.height);
            horizontalAdapter.setWidth(itemMargin);
            horizontalAdapter.setCornerRadius(roundCorner);
        }
        // Set only when the list holds a different adapter, so rebinding the same view does not
        // call setAdapter again.
        if (holder.horizontalAdvert.getAdapter() != horizontalAdapter) holder.horizontalAdvert.setAdapter(horizontalAdapter);
        // Module and details are pushed to the nested adapter on every bind, after it is attached.
        horizontalAdapter.setModule(decorationModule);
        horizontalAdapter.setDetails(details);
    }

}
