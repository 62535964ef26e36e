/*
 * Lists coupon cards in a one-column vlayout grid, each card showing a coupon and a horizontal
 * strip of its linked commodities. Full binds fill the whole card. Status changes go through
 * updateStatus, which stores the new status in the coupon entity and notifies the row with a
 * payload, so only the coupon part rebinds. bindCouponView resets the card to its inflated look,
 * then styles it by status. Status 0 starts a countdown per position that turns the coupon
 * claimable at "0". The button claims the coupon through DecorationApi and maps the outcome back
 * to a status. setCoupons cancels all running countdowns before the new list is shown.
 */
package app.valrelin.business.decoration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.base.SpaceItemDecoration;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.help.TimeHelper;
import app.valrelin.center.ServerTimeCenter;
import app.valrelin.center.ToastHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.DecorationCouponEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.DiscountCouponModule;
import app.valrelin.entity.DiscountCouponResult;
import app.valrelin.util.DisplayHelper;
import app.valrelin.widget.TimeCountDownTimer;
import app.valrelin.widget.TimeView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

public class CouponAdapter extends DelegateAdapter.Adapter {

    private DecorationExtendEntity extendEntity;
    /**
     * Indexed directly by adapter position. When null, the adapter reports zero items.
     */
    private List<DecorationCouponEntity> coupons;
    /**
     * Handed to every commodity adapter built during binding, so it should be set before rows
     * bind.
     */
    private DecorationEntity.DecorationModule module;

    /**
     * Created on the first claim click and shared by every later claim.
     */
    private DecorationApi discountCouponRequester;

    /**
     * Start-time countdowns keyed by adapter position. Created on the first bindCouponView, and
     * emptied when setCoupons cancels them and sets this field to null.
     */
    private SparseArray<TimeCountDownTimer> countDownSubscriptions;
    /**
     * Holder last bound at each countdown position. A tick only writes to it while its
     * boundPosition still matches, so a holder recycled to another row is left alone.
     */
    private SparseArray<CouponViewHolder> countDownHolders;

    public CouponAdapter(DecorationExtendEntity extendEntity) {
        this.extendEntity = extendEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 15dp side padding, plus 10dp bottom padding and 10dp between cards.
        int spanSizeOffsets = DecorationPageManager.getDp15();
        int colMultiples = DecorationPageManager.getDp10();

        GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
        layoutHelper.setPaddingLeft(spanSizeOffsets);
        layoutHelper.setPaddingRight(spanSizeOffsets);
        layoutHelper.setPaddingBottom(colMultiples);
        layoutHelper.setVGap(colMultiples);
        layoutHelper.setBgColor(extendEntity.getBackgroundColorInt());
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }

    public void setCoupons(List<DecorationCouponEntity> coupons) {
        this.coupons = coupons;
        // The old rows' countdowns stop, so none of them writes to the new list.
        if (countDownSubscriptions != null) {
            for (int i = 0; i < countDownSubscriptions.size(); i++) {
                countDownSubscriptions.valueAt(i).cancel();
            }
        }
        // Setting this to null makes the next bindCouponView build fresh maps, so countdowns start
        // again for the new list's positions.
        countDownSubscriptions = null;
        notifyDataSetChanged();
    }

    public void setModule(DecorationEntity.DecorationModule module) {
        this.module = module;
    }

    @NonNull
    @Override
    public CouponAdapter.CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CouponViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(),
                R.layout.view_decoration_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates CouponViewHolder, so this cast holds.
        bindViewHolder((CouponAdapter.CouponViewHolder) holder, position);
    }

    /**
     * Every bind passes through here. Non-empty payloads come from updateStatus and rebind only
     * the coupon part; empty payloads lead to a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindViewHolderPayloads((CouponAdapter.CouponViewHolder) holder, position, payloads);
    }

    public void bindViewHolder(@NonNull CouponAdapter.CouponViewHolder holder, int position) {
        // Recorded before any early return, so countdown ticks always compare against the position
        // this holder now shows.
        holder.boundPosition = position;
        if (coupons != null) {
            holder.timer.setHourStyle(R.color.tv_color_222_two, 12.0F, R.drawable.bg_timer_white)
                    .setMinuteStyle(R.color.tv_color_222_two, 12.0F, R.drawable.bg_timer_white)
                    .setSecondStyle(R.color.color_d7000f, 12.0F, R.drawable.bg_timer_white)
                    .setMarkColor(R.color.white);

            Context context = holder.itemView.getContext();

            DecorationCouponEntity data = coupons.get(position);
            // A null entry returns early and leaves the holder's views as they were last bound.
            if (data == null) {
                return;
            }

            //优惠券的信息
            DecorationCouponEntity.DecorationCouponResult couponEntity = data.getCouponEntity();
            if (couponEntity != null) {
                bindCouponView(couponEntity, holder, position);
            }

            //关联的商品
            if (!CollectionUtils.isEmpty(data.getCommodityList())) {
                // The layout manager and spacing are set up once per holder. The commodity adapter
                // is set on every bind.
                if (holder.commodityRecyclerView.getLayoutManager() == null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.commodityRecyclerView.setLayoutManager(linearLayoutManager);

                    //适配器
                    SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.EDGE_RIGHT, DecorationPageManager.getDp10());
                    holder.commodityRecyclerView.addItemDecoration(spaceItemDecoration);
                }
                // A new commodity adapter is built on each bind so the strip matches this row. The
                // module is set before the commodities.
                CouponCommodityAdapter adapter = new CouponCommodityAdapter();
                adapter.setDecorationModule(module);
                adapter.setCommodities(data.getCommodityList());
                holder.commodityRecyclerView.setAdapter(adapter);
            } else {
                // A recycled holder would otherwise keep showing the previous row's commodities.
                holder.commodityRecyclerView.setAdapter(null);
            }
        }
    }

    public void bindViewHolderPayloads(@NonNull CouponViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        holder.boundPosition = position;
        if (!CollectionUtils.isEmpty(payloads)) {
            // Payloads here come only from updateStatus, which notifies only while coupons is
            // non-null.
            DecorationCouponEntity data = coupons.get(position);
            if (data == null) {
                return;
            }

            //优惠券的信息
            DecorationCouponEntity.DecorationCouponResult couponEntity = data.getCouponEntity();
            if (couponEntity != null) {
                bindCouponView(couponEntity, holder, position);
            }
        } else {
            bindViewHolder(holder, position);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindCouponView(DecorationCouponEntity.DecorationCouponResult couponEntity, CouponViewHolder holder, int position) {
        holder.couponTip.setText(couponEntity.getTitle());
        holder.couponMoney.setText(DisplayHelper.getInstance().formatPrice(couponEntity.getDiscountMoney()));
        if (!TextUtils.isEmpty(couponEntity.getRequiredMoney())) {
            // A non-empty threshold is wrapped as 满…可用. An empty one clears the text, so a
            // recycled card shows no old condition.
            holder.couponCondition.setText("满" + DisplayHelper.getInstance().formatPrice(couponEntity.getRequiredMoney()) + "可用");
        } else {
            holder.couponCondition.setText("");
        }
        Context context = holder.itemView.getContext();
        // A recycled row may still show another coupon's state: each bind starts from the card's
        // look as inflated, 立即领取 with no received mark, and the switch changes what differs.
        holder.button.setText("立即领取");
        holder.couponReceive.setVisibility(View.GONE);
        holder.button.setBackground(holder.buttonBackground);
        holder.couponMoney.setTextColor(holder.textColors);
        holder.couponCondition.setTextColor(holder.textColors);
        holder.couponMoneyPre.setTextColor(holder.textColors);
        holder.button.setTextColor(holder.textColors);
        holder.rightBg.setImageDrawable(holder.rightPicture);
        holder.parent.setBackground(holder.cardBackground);

        boolean isReceive = false;
        // Both maps are created together, so countDownHolders is never null when a countdown reads
        // it.
        if (countDownSubscriptions == null) {
            countDownSubscriptions = new SparseArray<>();
            countDownHolders = new SparseArray<>();
        }
        switch (couponEntity.getStatus()) {

            case -1://自己已领取
                holder.button.setVisibility(View.VISIBLE);
                holder.timeGroup.setVisibility(View.GONE);
                holder.button.setText("去使用");
                holder.couponReceive.setVisibility(View.VISIBLE);
                isReceive = true;
                break;

            case 1://可领取
                holder.button.setVisibility(View.VISIBLE);
                holder.timeGroup.setVisibility(View.GONE);
                // Already received at least once: 去使用 with the received mark, and isReceive true
                // keeps the click from sending a claim.
                if (couponEntity.getHasReceivedNum() > 0) { //领取过一次
                    holder.button.setText("去使用");
                    holder.couponReceive.setVisibility(View.VISIBLE);
                    isReceive = true;
                }
                //允许重复领取
                if (couponEntity.isAllowedRepeat()) {
                    // Example: received 1 with limit 3 shows 再次领取 and allows a claim. At 3 of 3
                    // the card stays on 去使用.
                    if (couponEntity.getHasReceivedNum() > 0 &&
                            couponEntity.getHasReceivedNum() < couponEntity.getLimitNum()) {
                        holder.couponReceive.setVisibility(View.GONE);
                        holder.button.setText("再次领取");
                        isReceive = false;
                    }
                }
                break;

            case 0://倒计时
                holder.button.setVisibility(View.GONE);
                holder.timeGroup.setVisibility(View.VISIBLE);
                // Registered even when the countdown already exists, so a rebind redirects its
                // ticks to this holder.
                countDownHolders.put(position, holder);
                // Only one start countdown runs per position. Its updates go to the holder
                // currently bound at that position.
                if (countDownSubscriptions.get(position) == null) {
                    TimeCountDownTimer countDownTimer = TimeHelper.getInstance().startCountdown(
                            ServerTimeCenter.getCurrentServerTime(), couponEntity.getSendStartTime(), new BaseObserver() {

                                @Override
                                public void onNext(Object o) {
                                    super.onNext(o);
                                    String time = (String) o;
                                    // At "0" the coupon becomes claimable. Removing the entry lets
                                    // a later status-0 bind at this position start a new
                                    // countdown.
                                    if (time.equals("0")) {
                                        updateStatus(position, 1);
                                        countDownSubscriptions.remove(position);
                                    } else {
                                        CouponViewHolder current = countDownHolders.get(position);
                                        // Skips a holder that is now bound to another position.
                                        if (current != null && current.boundPosition == position) {
                                            current.timer.setTimeFromString("", time);
                                        }
                                    }
                                }
                            });
                    countDownSubscriptions.put(position, countDownTimer);
                }
                break;

            case 2: //已结束
            case 3: //已结束
                setOverState(context, holder, "已结束");
                break;

            case 4://已作废
                setOverState(context, holder, "已作废");
                break;

            case 5: //被抢完 || (可领的券被领完)
                setOverState(context, holder, "已抢光");
                break;
        }

        // The click uses the received state computed at this bind. A later change only takes
        // effect after the row rebinds.
        boolean finalIsReceive = isReceive;
        holder.button.setOnClickListener(view -> {
            // Once the send end time has passed, a click marks the coupon ended (status 3) and
            // sends no request.
            if (ServerTimeCenter.getCurrentServerTime() > TimeHelper.getInstance().toMillis(couponEntity.getSendEndTime())) {
                updateStatus(position, 3);
            } else {
                // A request goes out only for status 1 or -1 when this bind left isReceive false.
                if ((couponEntity.getStatus() == 1 || couponEntity.getStatus() == -1)
                        && !finalIsReceive) {
                    if (discountCouponRequester == null) {
                        discountCouponRequester = new DecorationApi();
                    }
                    // The claim request carries the coupon number and the current user token.
                    discountCouponRequester.loadCardVoucher(
                            new DiscountCouponModule(couponEntity.getCouponNo(), AppSettings.getUserToken()),
                            new BaseObserver() {

                                @Override
                                public void onNext(Object o) {
                                    DiscountCouponResult result = (DiscountCouponResult) o;
                                    super.onNext(result);
                                    ToastHelper.getInstance().showToast("领取成功");
                                    // On success the row rebinds with status -1, which shows 去使用
                                    // and the received mark.
                                    updateStatus(position, -1);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    String msg = e.getMessage();
                                    ToastHelper.getInstance().showToast(msg);
                                    // A null message shows the toast and changes no status.
                                    if (msg == null) {
                                        return;
                                    }
                                    // The error text picks the status: 可领取数量不足 marks the coupon
                                    // sold out (5), and 领取数量已达上限 rebinds it as status 1. Any other
                                    // message only shows the toast.
                                    if (msg.contains("可领取数量不足")) {
                                        updateStatus(position, 5);
                                    } else if (msg.contains("领取数量已达上限")) {
                                        updateStatus(position, 1);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Turns the card into a finished state: white texts, no button background and the over-state
     * drawables. The reset at the start of bindCouponView restores the normal look when the holder
     * is reused.
     */
    private void setOverState(Context context, CouponViewHolder holder, String buttonText) {
        holder.button.setVisibility(View.VISIBLE);
        holder.timeGroup.setVisibility(View.GONE);
        holder.couponReceive.setVisibility(View.GONE);
        holder.button.setText(buttonText);
        holder.button.setBackground(null);
        holder.couponMoney.setTextColor(context.getResources().getColor(R.color.white));
        holder.couponCondition.setTextColor(context.getResources().getColor(R.color.white));
        holder.couponMoneyPre.setTextColor(context.getResources().getColor(R.color.white));
        holder.button.setTextColor(context.getResources().getColor(R.color.white));
        holder.rightBg.setImageResource(R.drawable.decoration_coupon_over);
        holder.parent.setBackgroundResource(R.drawable.bg_over_decoration_coupon);
    }

    /**
     * The status is written into the list's entity, so later full binds also see it. Passing a
     * payload makes RecyclerView take the partial-bind path.
     */
    private void updateStatus(int position, int status) {
        if (coupons != null) {
            DecorationCouponEntity data = coupons.get(position);
            DecorationCouponEntity.DecorationCouponResult couponEntity = data.getCouponEntity();
            if (couponEntity != null) {
                couponEntity.setStatus(status);
                notifyItemChanged(position, position);
            }
        }
    }

    /**
     * Holds one card's views, the position it was last bound to, and the look it had when
     * inflated.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.couponCondition)
        TextView couponCondition;
        @Bind(R.id.couponTip)
        TextView couponTip;
        @Bind(R.id.couponMoney)
        TextView couponMoney;
        @Bind(R.id.couponMoneyPre)
        TextView couponMoneyPre;
        @Bind(R.id.timer)
        TimeView timer;
        @Bind(R.id.couponReceive)
        ImageView couponReceive;
        @Bind(R.id.rightBg)
        ImageView rightBg;
        @Bind(R.id.bt)
        TextView button;
        @Bind(R.id.commodityRecyclerView)
        RecyclerView commodityRecyclerView;
        @Bind(R.id.parent)
        ConstraintLayout parent;
        @Bind(R.id.timeGroup)
        Group timeGroup;

        /**
         * Starts as NO_POSITION and is set by each bind. Countdown ticks check it before they
         * write.
         */
        int boundPosition = RecyclerView.NO_POSITION;

        // The card's look as inflated, which setOverState replaces (its four texts share one colour).
        Drawable buttonBackground;
        ColorStateList textColors;
        Drawable rightPicture;
        Drawable cardBackground;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            butterknife.ButterKnife.bind(this, itemView);
            // Captured right after binding, before any bind code changes these views, so they hold
            // the inflated look.
            buttonBackground = button.getBackground();
            textColors = couponMoney.getTextColors();
            rightPicture = rightBg.getDrawable();
            cardBackground = parent.getBackground();
        }
    }
}
