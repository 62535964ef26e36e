/*
 * Shows one banner row with a title, a background image and a countdown, placed in a vlayout page
 * through its own layout helper. The constructor decides when the row appears. If server time is
 * before the entity's start time, the row stays hidden and a countdown to the start calls show()
 * when it reports "0"; otherwise the row is counted at once. Binding fills the title and
 * background, then either prints an ended state or starts one countdown to the end time. Its ticks
 * go to whichever holder was bound last, through the shared timerHolder field.
 */
package app.valrelin.business.decoration.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.help.TimeHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.center.ServerTimeCenter;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.DecorationTimerEntity;
import app.valrelin.widget.TimeCountDownTimer;
import app.valrelin.widget.TimeView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class CountDownTimerAdapter extends DelegateAdapter.Adapter {

    /**
     * When null, getItemCount reports zero and binding does nothing.
     */
    private DecorationTimerEntity timerEntity;
    private DecorationExtendEntity extendEntity;
    private RequestOptions requestOptions;

    /**
     * Countdown to the end time. The first bind that finds the end still ahead creates it, and all
     * later binds keep it.
     */
    private TimeCountDownTimer countDownSubscription;
    private CountDownTimerViewHolder timerHolder;

    /**
     * Read by getItemCount, so the row exists only once this is true. It is set in the constructor
     * or by show().
     */
    private boolean visible = false;
    /**
     * Start time in milliseconds. It stays 0 unless the entity has a non-empty start string.
     */
    private long startTime;

    public CountDownTimerAdapter(DecorationTimerEntity timerEntity, DecorationExtendEntity extendEntity) {
        this.timerEntity = timerEntity;
        this.extendEntity = extendEntity;
        // With no entity or an empty start time, visible stays false, so the row is never counted.
        if (timerEntity != null && !TextUtils.isEmpty(timerEntity.getStartTime())) {
            startTime = TimeHelper.getInstance().toMillis(timerEntity.getStartTime());
            long serverTime = ServerTimeCenter.getCurrentServerTime();
            if (serverTime < startTime) {
                // Example: server time 10:00:00 and start 10:05:00 give a five-minute countdown,
                // and its "0" tick makes the row appear.
                TimeHelper.getInstance().startCountdown(serverTime, startTime, new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        if (!TextUtils.isEmpty((String) o)
                                && ((String) o).equals("0")){
                            show();
                        }
                    }
                });
            } else {
                // The start time has already passed, so the row is shown from the first layout.
                visible = true;
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One item with 10dp horizontal padding and the module's background colour. extendEntity
        // must be non-null here.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setPaddingLeft(DecorationPageManager.getDp10());
        layoutHelper.setPaddingRight(DecorationPageManager.getDp10());
        layoutHelper.setBgColor(extendEntity.getBackgroundColorInt());
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return timerEntity != null && visible ? 1 : 0;
    }

    @NonNull
    @Override
    public CountDownTimerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountDownTimerViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(),
                R.layout.view_decoration_count_down_timer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates CountDownTimerViewHolder, so this cast holds.
        bindViewHolder((CountDownTimerViewHolder) holder, position);
    }

    public void bindViewHolder(@NonNull CountDownTimerViewHolder holder, int position) {
        if (timerEntity != null) {
            Context context = holder.itemView.getContext();

            // Built on the first bind and reused: centre crop plus 6dp rounded corners for the
            // background image.
            if (requestOptions == null) {
                requestOptions = GlideOptions.transformOptions(new CenterCrop(), new RoundedCorners(DecorationPageManager.dimenToPx(R.dimen.dp_6)));
            }

            //标题
            if (TextUtils.isEmpty(timerEntity.getTitle())) {
                holder.title.setVisibility(View.GONE);
                //调整布局
                ConstraintSet cs = new ConstraintSet();
                cs.clone(holder.item);
                cs.connect(holder.timer.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                cs.applyTo(holder.item);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(timerEntity.getTitle());
            }

            //背景
            if (!TextUtils.isEmpty(timerEntity.getBackgroundUrl())) {
                DecorationPageManager.loadImage(context, timerEntity.getBackgroundUrl(), holder.bg, 0, 0, requestOptions, null);
            } else {
                // With no URL, a bundled background drawable is shown instead.
                holder.bg.setImageResource(R.drawable.bg_count_timer);
            }

            //倒计时
            if (!TextUtils.isEmpty(timerEntity.getStartTime())) {
                holder.timer.setVisibility(View.VISIBLE);
                holder.timer.setHourStyle(R.color.color_fdfdfd, 12.0F, R.drawable.bg_timer_black)
                        .setMinuteStyle(R.color.color_fdfdfd, 12.0F, R.drawable.bg_timer_black)
                        .setSecondStyle(R.color.color_f23d3d, 12.0F, R.drawable.bg_timer_white)
                        .setPreStyle(R.color.white, 14.0F)
                        .setMarkColor(R.color.tv_color_222)
                        .boldTimeDigits();
                //倒计时结束时间
                long endTime = startTime + (timerEntity.getTimeliness() * 60 * 60 * 1000);
                long serverTime = ServerTimeCenter.getCurrentServerTime();
                if (serverTime >= endTime) {
                    // The end time has already passed, so a fixed ended label is shown and no
                    // countdown starts.
                    holder.timer.setTimeFromString("已结束:", "00:00:00");
                } else {
                    // Only the first bind starts the countdown. Later binds reuse it, and its
                    // updates go to the most recently bound holder.
                    timerHolder = holder;
                    if (countDownSubscription == null) {
                        countDownSubscription = TimeHelper.getInstance().startCountdown(serverTime, endTime, new BaseObserver() {
                            @Override
                            public void onNext(Object o) {
                                super.onNext(o);
                                if (!TextUtils.isEmpty((String) o)) {
                                    // The countdown reports "0" at the end and the remaining time
                                    // as text before that.
                                    if (((String) o).equals("0")) {
                                        timerHolder.timer.setTimeFromString("已结束:", "00:00:00");
                                    } else {
                                        timerHolder.timer.setTimeFromString("仅剩:", (String) o);
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                holder.timer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from the constructor's start countdown. notifyDataSetChanged makes the layout re-read
     * getItemCount, which is now 1.
     */
    private void show() {
        visible = true;
        notifyDataSetChanged();
    }

    /**
     * Opposite of show: the count drops to 0, and the row goes away on refresh.
     */
    private void hide() {
        visible = false;
        notifyDataSetChanged();
    }

    class CountDownTimerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.timer)
        TimeView timer;
        @Bind(R.id.item)
        ConstraintLayout item;
        @Bind(R.id.bg)
        ImageView bg;

        public CountDownTimerViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four @Bind fields through the generated binder, so they are set before any
            // bind call.
            butterknife.ButterKnife.bind(this, itemView);
        }
    }
}
