/*
 * Supplies one vlayout item, shown only when commodities exist, that holds a clickable header and
 * a horizontal list. onBindViewHolder sets up the inner list once per holder, then passes the
 * current commodities to a single HorizontalScrollCommodityAdapter. The adapter creates that inner
 * adapter lazily and keeps it for its lifetime. setCommodities stores the list and refreshes,
 * which shows or hides the section and delivers new items through the next bind. The module must
 * be set before the first bind, since it reaches the inner adapter only when that adapter is
 * created.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.widget.RoundCornerDecoration;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

public class FightTogetherAdapter extends DelegateAdapter.Adapter<FightTogetherAdapter.FightTogetherViewHolder> {

    /**
     * Holds only the most recently created manager. Each holder's list gets its own manager on
     * first bind.
     */
    private LinearLayoutManager layoutManager;
    /**
     * One inner adapter is shared across all binds. It is created on the first bind with
     * imageOptions and sourceId.
     */
    private HorizontalScrollCommodityAdapter commodityAdapter;
    private List<CategoryCommoditiesResult.ListBean> commodities;
    private RequestOptions imageOptions;
    private SingleLayoutHelper layoutHelper;
    private String sourceId;
    private DecorationEntity.DecorationModule module;

    /**
     * sourceId is used by the header's click and by the inner adapter. layoutHelper is returned
     * unchanged to vlayout.
     */
    public FightTogetherAdapter(String sourceId, SingleLayoutHelper layoutHelper) {
        this.sourceId = sourceId;
        this.layoutHelper = layoutHelper;
    }

    /**
     * A null or empty list drops the item count to 0, which hides the whole section after the
     * refresh.
     */
    public void setCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        this.commodities = commodities;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    @NonNull
    @Override
    public FightTogetherViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FightTogetherViewHolder(DecorationPageManager.inflateWithParent(viewGroup.getContext(),
                R.layout.view_decoration_fight_together, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FightTogetherViewHolder holder, int i) {
        Context context = holder.itemView.getContext();
        holder.fightTogether.setOnClickListener(v -> DecorationJumper.getInstance().handleDisabledExtra(context,
                2, sourceId, false));
        // Built before the inner adapter, which takes these options when it is created.
        if (imageOptions == null) {
            imageOptions = new RequestOptions().transform(new CenterCrop());
        }
        // The layout manager, decoration and inner adapter are set up once for each holder's list.
        // Later binds only push the current commodities, so the decoration is never added
        // twice.
        if (holder.horizontalRecycle.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(context);
            // Lets the nested list prefetch 4 items when it is about to appear while the outer
            // list scrolls.
            layoutManager.setInitialPrefetchItemCount(4);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.horizontalRecycle.setLayoutManager(layoutManager);
            holder.horizontalRecycle.addItemDecoration(new RoundCornerDecoration(DecorationPageManager.dimenToPx(R.dimen.dp_6)));
            holder.horizontalRecycle.setHasFixedSize(true);
        }
        if (commodityAdapter == null) {
            commodityAdapter = new HorizontalScrollCommodityAdapter(imageOptions, false, sourceId,
                    HorizontalScrollCommodityAdapter.TYPE_FIGHT_TOGETHER);
            commodityAdapter.setDecorationModule(module);
        }
        // A new or rebound holder's list may hold no adapter or a different one. setAdapter is
        // skipped when the list already holds the shared adapter, so its views are not discarded.
        if (holder.horizontalRecycle.getAdapter() != commodityAdapter) {
            holder.horizontalRecycle.setAdapter(commodityAdapter);
        }
        // Pushed on every bind, so the inner list shows whatever setCommodities stored last.
        commodityAdapter.setCommodities(commodities);
    }

    @Override
    public int getItemCount() {
        // Example: null or empty commodities give 0, and any non-empty list gives 1.
        return !CollectionUtils.isEmpty(commodities) ? 1 : 0;
    }

    /**
     * Holder for the header and the nested horizontal list, bound through ButterKnife in the
     * constructor.
     */
    class FightTogetherViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fightTogether)
        LinearLayout fightTogether;
        @Bind(R.id.horizontalRecycle)
        RecyclerView horizontalRecycle;

        public FightTogetherViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
