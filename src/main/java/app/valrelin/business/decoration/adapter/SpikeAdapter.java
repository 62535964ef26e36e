/*
 * Drives one promotion card inside a vlayout DelegateAdapter. Setters supply the promotion and the
 * commodities, a full bind styles the header and fills the strip, and updateTime picks the header
 * text and the timers from the promotion status. A status change made through updateStatus is sent
 * with a payload, so it reaches updateTime alone rather than a full rebind. The start timer moves
 * the card from status 1 to 2 and hands over to the end countdown. When that countdown reaches
 * zero, it shows the ended text, sets the strip to stage 4 and asks the listener to refresh this
 * module.
 */
package app.valrelin.business.decoration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.help.SpikeModuleHelper;
import app.valrelin.business.decoration.help.TimeHelper;
import app.valrelin.center.ServerTimeCenter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.PromotionEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.widget.RoundCornerDecoration;
import app.valrelin.widget.TimeView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.module.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Single-item section for a timed promotion: a header with a countdown and a horizontal commodity
 * strip. The strip's adapter and both timers are created once and reused across binds; each
 * holder's strip gets its own layout manager.
 */
public class SpikeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private RequestOptions imageOptions;
    private SingleLayoutHelper layoutHelper;
    private boolean showTag;
    private String decorationId;
    private List<CategoryCommoditiesResult.ListBean> commodities;
    private LinearLayoutManager layoutManager;
    private HorizontalScrollCommodityAdapter commodityAdapter;
    private DecorationEntity.DecorationModule module;
    private PromotionEntity promotion;
    /**
     * Non-null while the start timer runs; the null check in subscribeStartCountdown keeps this to
     * one timer, and its callback clears the field again.
     */
    private Disposable startSubscription;
    private CountDownTimer endCountdown;
    private SpikeViewHolder endCountdownHolder;
    private SpikeModuleHelper listener;
    private int position;

    public SpikeAdapter(boolean showTag, String decorationId, SingleLayoutHelper layoutHelper) {
        this.showTag = showTag;
        this.decorationId = decorationId;
        this.layoutHelper = layoutHelper;
    }

    /**
     * The listener and position are used only when the end countdown reaches zero, where both are
     * passed to listener.refresh together with the decoration id.
     */
    public void setListener(SpikeModuleHelper listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    /**
     * A null list is ignored and the previous list is kept; an empty list is accepted and, through
     * getItemCount, hides the card.
     */
    public void setCommodities(List<CategoryCommoditiesResult.ListBean> commodities) {
        if (commodities != null) {
            this.commodities = commodities;
            notifyDataSetChanged();
        }
    }

    public void setPromotion(PromotionEntity promotion) {
        this.promotion = promotion;
        notifyDataSetChanged();
    }

    /**
     * No notify follows. The module reaches the strip adapter only when that adapter is created on
     * the first bind, so a later call does not reach it.
     */
    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    /**
     * Requires a promotion to be set. The non-empty payload makes bindSpikePartial call only
     * updateTime, so the header and timers follow the new status without resetting the strip.
     */
    public void updateStatus(int status) {
        promotion.setStatus(status);
        notifyItemRangeChanged(0, 1, "");
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int type) {
        return createSpikeViewHolder(p, type);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        bindSpikeView((SpikeViewHolder) holder, pos);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos, @NonNull List list) {
        bindSpikePartial((SpikeViewHolder) holder, pos, list);
    }

    @NonNull
    public SpikeViewHolder createSpikeViewHolder(@NonNull ViewGroup p, int type) {
        View view = DecorationPageManager.inflate(p.getContext(), R.layout.view_decoration_spike);
        return new SpikeViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindSpikeView(@NonNull SpikeViewHolder holder, final int pos) {
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Context context = holder.itemView.getContext();
        holder.spikeTime.getPre().setTextColor(context.getResources().getColor(R.color.white));
        holder.spikeTime.getPre().setTextSize(14.0F);
        holder.spikeTime.getSecond().setBackgroundResource(R.drawable.bg_timer_white);
        holder.spikeTime.getSecond().setTextColor(context.getResources().getColor(R.color.color_f23d3d));
        holder.spikeNow.setOnClickListener(v -> DecorationJumper.getInstance().handleDisabledExtra(context, 5, decorationId, false));

        // Created on the first bind only and shared with the strip adapter, which receives it when
        // it is created.
        if (imageOptions == null) {
            imageOptions = new RequestOptions().transform(new CenterCrop());
        }

        // Runs once per holder's strip. Adding the decoration on every bind would stack another
        // rounded-corner decoration each time.
        if (holder.horizontalRecycle.getLayoutManager() == null) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setInitialPrefetchItemCount(4);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.horizontalRecycle.setLayoutManager(layoutManager);
            holder.horizontalRecycle.addItemDecoration(new RoundCornerDecoration(DecorationPageManager.dimenToPx(R.dimen.dp_6)));
            holder.horizontalRecycle.setHasFixedSize(true);
        }

        // The strip adapter is created once per SpikeAdapter and reused by every holder; its
        // module and spike mode are set only here.
        if (commodityAdapter == null) {
            commodityAdapter = new HorizontalScrollCommodityAdapter(imageOptions, showTag, decorationId, HorizontalScrollCommodityAdapter.TYPE_NORMAL_SPIKE);
            commodityAdapter.setDecorationModule(module);
            commodityAdapter.setSpikeMode(true);
        }
        // Setting the adapter only when it differs keeps RecyclerView from dropping its recycled
        // views and laying out the strip again on every rebind.
        if (holder.horizontalRecycle.getAdapter() != commodityAdapter) holder.horizontalRecycle.setAdapter(commodityAdapter);
        // Pushed on every bind, so a list from setCommodities reaches the strip at the next bind.
        commodityAdapter.setCommodities(commodities);
        updateTime(holder);
    }

    /**
     * Does nothing without a promotion and leaves the header's visibility as it was; a status
     * outside 1 to 4 only makes the header visible. The start hour comes from TimeHelper.getHour
     * applied to the promotion's start time.
     */
    private void updateTime(SpikeViewHolder holder) {
        if (promotion != null) {
            holder.spikeTime.setVisibility(View.VISIBLE);
            String startTimeStr = TimeHelper.getInstance().getHour(promotion.getStartTime());
            switch (promotion.getStatus()) {
                // Status 1 shows the start hour with the opening text and starts the timer that
                // later moves the card to status 2.
                case 1://未开始
                    holder.spikeTime.setContent(startTimeStr + "点开抢");
                    subscribeStartCountdown();
                    break;
                // Status 2 marks the strip as in progress. It starts the end countdown if none is
                // running, points the countdown at this holder, and uses the start hour as the
                // label prefix.
                case 2://活动中
                    updateHorizontalStatus(promotion.getStatus());
                    subscribeEndCountdown(holder, startTimeStr);
                    break;

                // Statuses 3 and 4 show the ended text; no timer is started, and a timer already
                // running is not stopped here.
                case 3:
                case 4://已结束
                    updateHorizontalStatus(promotion.getStatus());
                    holder.spikeTime.setContent("已结束");
                    break;
            }
        }
    }

    /**
     * With no payloads the holder is fully rebound. With any payload, such as the one from
     * updateStatus, only the status-driven header and timers are refreshed.
     */
    public void bindSpikePartial(@NonNull SpikeViewHolder holder, int position, @NonNull List<Object> list) {
        super.onBindViewHolder(holder, position, list);
        if (CollectionUtils.isEmpty(list)) {
            bindSpikeView(holder, position);
        } else {
            updateTime(holder);
        }
    }

    private void subscribeStartCountdown() {
        if (startSubscription == null) {
            // Times from the current server time to the promotion's start time; the observer
            // treats each emitted value as a Boolean.
            startSubscription = TimeHelper.getInstance().startTimer(ServerTimeCenter.getCurrentServerTime(), promotion.getStartTime(), new BaseObserver() {

                @Override
                public void onNext(Object value) {
                    onStartCountdownFinished((Boolean) value);
                }

                public void onStartCountdownFinished(Boolean result) {
                    super.onNext(result);
                    // On true, the strip goes to stage 2 before updateStatus(2) rebinds the
                    // header, which starts the end countdown. The subscription is then disposed
                    // and cleared, so a later status 1 bind can start a new one.
                    if (result) {
                        updateHorizontalStatus(2);
                        updateStatus(2);
                        startSubscription.dispose();
                        startSubscription = null;
                    }
                }
            });
        }
    }

    /**
     * The countdown writes to the most recently bound holder. The null check keeps one countdown
     * per adapter.
     */
    private void subscribeEndCountdown(SpikeViewHolder holder, String startTimeStr) {
        endCountdownHolder = holder;
        if (endCountdown == null) {
            // Counts from the current server time to the promotion's end time and delivers each
            // tick as a String.
            endCountdown = TimeHelper.getInstance().startCountdown(ServerTimeCenter.getCurrentServerTime(), promotion.getEndTime(), new BaseObserver() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onNext(Object value) {
                    onEndCountdownTick((String) value);
                }

                @SuppressLint("SetTextI18n")
                public void onEndCountdownTick(String time) {
                    super.onNext(time);
                    if (time != null) {
                        // A tick of "0" ends the promotion: the field is cleared, the ended text
                        // and stage 4 are set, and the listener, if any, is asked to refresh by
                        // decoration id and position. Any other tick shows the remaining time
                        // after the start hour label.
                        if (time.equals("0")) {
                            endCountdown = null;
                            endCountdownHolder.spikeTime.setContent("已结束");
                            updateHorizontalStatus(4);
                            if (listener != null) {
                                listener.refresh(decorationId, position);
                            }
                        } else {
                            endCountdownHolder.spikeTime.setTimeFromString(startTimeStr + "点场 ", time);
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing before the first bind, since the strip adapter is created there.
     */
    private void updateHorizontalStatus(int status) {
        if (commodityAdapter != null) {
            commodityAdapter.setStage(status);
        }
    }

    // Shown only when a promotion and at least one commodity are present
    @Override
    public int getItemCount() {
        return promotion == null || CollectionUtils.isEmpty(commodities) ? 0 : 1;
    }

    /**
     * Its fields are filled by ButterKnife.bind from the spike layout in the constructor.
     */
    class SpikeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.spikeTime)
        TimeView spikeTime;
        @Bind(R.id.spikeNow)
        LinearLayout spikeNow;
        @Bind(R.id.horizontalRecycle)
        RecyclerView horizontalRecycle;

        public SpikeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
