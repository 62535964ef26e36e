/*
 * Shows coupon-linked products in one of three row layouts inside a vlayout DelegateAdapter
 * section, chosen by the style passed at construction, and lets the user claim a coupon from a
 * row. setData or appendData supply the CouponSecondResult list. getItemCount caps the rows per
 * style, getItemViewType maps positions to the style or to a bottom "more" row, and
 * onBindViewHolder fills the product, price and coupon views. bindReceiveState sets the claim
 * button from the coupon status and attaches a click handler that either opens the product or
 * calls the coupon API. The API's outcome is written back into the row's status through
 * updateCouponStatus and redrawn with notifyItemChanged.
 */
package app.valrelin.business.decoration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.DecorationApi;
import app.valrelin.business.decoration.DecorationJumper;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.help.TimeHelper;
import app.valrelin.center.CommodityViewHelper;
import app.valrelin.center.GlideOptions;
import app.valrelin.center.ServerTimeCenter;
import app.valrelin.center.ToastHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponSecondDecoration;
import app.valrelin.entity.CouponSecondResult;
import app.valrelin.entity.DecorationCouponEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DiscountCouponModule;
import app.valrelin.entity.DiscountCouponResult;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sylarix.module.util.CollectionUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponSecondAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows to show. The list is null until setData or appendData runs; while it is null the row
     * count is 0 and binding returns early.
     */
    private List<CouponSecondResult> couponResults;

    private LayoutHelper layoutHelper;

    /**
     * Module settings: the style-one row cap (getShowNum), whether the claimed-ratio progress is
     * shown, and the detail the bottom row opens. When null, there is no bottom row and the
     * progress views are left untouched.
     */
    private CouponSecondDecoration decoration;

    /**
     * Optional; setData shows it when a non-empty list arrives, and nothing here hides it again.
     */
    private CouponSecondTitleAdapter titleAdapter;

    /**
     * Row layout 1, 2 or 3; any other value gives zero rows in getItemCount.
     */
    private int style;

    /**
     * View type of the style-one "more" row. It is kept well away from 1 to 3 so it cannot clash
     * with the style values used as the other view types.
     */
    private static final int BOTTOM_VIEW_TYPE = 10000;

    private boolean hasMore = false;

    /**
     * layoutHelper is handed back unchanged to vlayout; style picks the layouts, the row caps and
     * the button texts.
     */
    public CouponSecondAdapter(LayoutHelper layoutHelper, int style, CouponSecondDecoration decoration) {
        this.layoutHelper = layoutHelper;
        this.style = style;
        this.decoration = decoration;
    }

    public void setTitleAdapter(CouponSecondTitleAdapter adapter) {
        titleAdapter = adapter;
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setData(List<CouponSecondResult> couponResults, boolean hasMore) {
        this.couponResults = couponResults;
        this.hasMore = hasMore;
        if (!CollectionUtils.isEmpty(couponResults) && titleAdapter != null) {
            titleAdapter.show();
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the items after the current ones, creating the list if setData never ran, and reports
     * only the inserted range. Example: 4 rows plus 3 new makes a size of 7, so the range starts
     * at 7 - 3 = 4 and covers 3 items. Because this is the same list object given to setData, that
     * caller's list grows as well.
     */
    public void appendData(List<CouponSecondResult> couponResults) {
        if (this.couponResults == null) {
            this.couponResults = new ArrayList<>();
        }
        this.couponResults.addAll(couponResults);
        notifyItemRangeInserted(this.couponResults.size() - couponResults.size(), couponResults.size());
    }

    /**
     * vlayout asks for the helper that lays out this section; style two also reads its grid values
     * when binding.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    private DecorationEntity.DecorationModule decorationModule;

    public void setDecorationModule(DecorationEntity.DecorationModule decorationModule) {
        this.decorationModule = decorationModule;
    }

    /**
     * Chooses the layout from the view type: BOTTOM_VIEW_TYPE gives the "more" row, 1 and 2 their
     * own layouts, and any other value falls through to the style-three layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == BOTTOM_VIEW_TYPE) {
            return new CouponStyleOneBottomViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_decoration_coupon_second_bottom, parent, false));
        }
        if (viewType == 1) {
            return new CouponStyleOneViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_decoration_coupon_second_stype1, parent, false));
        }
        if (viewType == 2) {
            return new CouponStyleTwoViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_decoration_coupon_second_stype2_commodity, parent, false));
        }
        // 默认3
        return new CouponStyleThreeViewHolder(DecorationPageManager.inflateWithParent(parent.getContext(), R.layout.view_decoration_coupon_second_stype3, parent, false));
    }

    /**
     * Glide options with CenterCrop, built on the first product bind and reused for every product
     * image after that.
     */
    private RequestOptions requestOptions;

    /**
     * The bottom row only gets a click handler. Product rows read the ListBean and the coupon
     * result at the position, bind product info through CommodityViewHelper, pick the price text
     * by whether a final price exists, and end with bindReceiveState. Positions at or beyond the
     * list size get nothing bound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (couponResults == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (holder instanceof CouponStyleOneBottomViewHolder) {
            CouponStyleOneBottomViewHolder v = (CouponStyleOneBottomViewHolder) holder;
            // The detail is read when the row is clicked. decoration is non-null here because
            // getItemViewType only gives the bottom type when it is set.
            v.parent.setOnClickListener(view -> {
                DecorationEntity.DecorationDetail decorationDetail = decoration.getDetail();
                if (decorationDetail != null) {
                    // The detail object is changed in place, so its link type stays 25 for every
                    // later use of that object.
                    decorationDetail.setLinkType(25); // 强制修改跳转协议
                    DecorationJumper.getInstance().jumpFromModule(context, decorationDetail, decorationModule);
                }
            });
        } else {
            if (requestOptions == null) {
                requestOptions = GlideOptions.transformOptions(new Transformation[]{new CenterCrop()});
            }
            if (position >= couponResults.size()) {
                return;
            }
            CategoryCommoditiesResult.ListBean listBean = couponResults.get(position).getListBean();
            DecorationCouponEntity.DecorationCouponResult couponResult = couponResults.get(position).getCouponResult();
            // Shared by all three styles: clicking the row body opens the product detail page by
            // its store commodity id.
            View.OnClickListener onClickListener = v -> DecorationJumper.getInstance().openProductDetail(context, listBean.getStoreCommodityId());
            if (holder instanceof CouponStyleOneViewHolder) {
                CouponStyleOneViewHolder styleOneViewHolder = (CouponStyleOneViewHolder) holder;
                // 商品信息
                CommodityViewHelper.getInstance()
                        .setContext(context)
                        .bindCommodity(listBean)
                        .setBuyErrorVisibility(styleOneViewHolder.sellOut)
                        .setCommodityName(styleOneViewHolder.commodityName)
                        .loadCommodityImage(styleOneViewHolder.commodityPic, requestOptions, null, 200, 200);
                // 商品价格
                if (TextUtils.isEmpty(listBean.getFinalPrice())) {
                    // With no final price the price group is hidden and the row shows the coupon's
                    // savings instead. For example, a discount of "10.00" becomes "10" after
                    // trimming and formatting.
                    styleOneViewHolder.priceGroup.setVisibility(View.GONE);
                    styleOneViewHolder.saveMoney.setVisibility(View.VISIBLE);
                    String savePrice = "立省 ¥" + formatPrice(trimZeroDecimal(couponResult.getDiscountMoney()));
                    styleOneViewHolder.saveMoney.setText(savePrice);
                } else {
                    styleOneViewHolder.priceGroup.setVisibility(View.VISIBLE);
                    styleOneViewHolder.saveMoney.setVisibility(View.GONE);
                    // 用券价格
                    String price = "¥" + formatPrice(trimZeroDecimal(listBean.getFinalPrice()));
                    // The currency sign gets 13sp, the integer part 17sp and any decimal part
                    // 13sp. Example: "¥12.5" is 13sp over 0–1, 17sp over 1–3 ("12") and 13sp over
                    // 3–5 (".5"). "¥12" has no dot, so 1–3 gets 17sp. Grouping separators added by
                    // formatPrice fall inside the large span.
                    SpannableString spannableString = new SpannableString(price);
                    spannableString.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (price.contains(".")) {
                        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, price.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(13, true), price.indexOf("."), price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    styleOneViewHolder.userCouponPrice.setText(spannableString);
                    // 购买价（优惠前）
                    String buyPrice = "购买价 ¥" + formatPrice(trimZeroDecimal(listBean.getSourcePrice()));
                    styleOneViewHolder.buyPrice.setText(buyPrice);
                }
                // The group's visibility follows isShowProgress, but the bar and the text are
                // filled either way.
                if (decoration != null) {
                    // 是否展示已领比例
                    styleOneViewHolder.progressGroup.setVisibility(decoration.isShowProgress() ? View.VISIBLE : View.GONE);
                    int totalCouponCount = couponResult.getNum();
                    int receiveCouponCount = couponResult.getGetNum();
                    styleOneViewHolder.progressBar.setMax(totalCouponCount);
                    styleOneViewHolder.progressBar.setProgress(receiveCouponCount);
                    // 已领百分比 receiveCoupon / totalCouponCount % -> 已领百分比
                    int percent = receiveCouponCount * 100 / totalCouponCount;
                    // percent uses integer division, which truncates: 50 claimed of 200 gives 5000
                    // / 200 = 25, and 1 of 3 gives 100 / 3 = 33.
                    String progressContent = "券已领" + percent + "%";
                    styleOneViewHolder.progressContent.setText(progressContent);
                }
                // 去优惠
                styleOneViewHolder.parent.setOnClickListener(onClickListener);
                // 卡券面额
                styleOneViewHolder.couponMoney.setText(formatPrice(trimZeroDecimal(couponResult.getDiscountMoney())));
                // 是否可领、已领卡券
                bindReceiveState(couponResult, listBean, styleOneViewHolder.bt, styleOneViewHolder.hasReceive, styleOneViewHolder.couponReceiveLayout, position);
            } else if (holder instanceof CouponStyleTwoViewHolder) {
                // Style two has no received badge, so it later passes null for the badge and the
                // button itself as the click target.
                CouponStyleTwoViewHolder styleTwoViewHolder = (CouponStyleTwoViewHolder) holder;
                // The image is sized as a square from the grid. The screen width minus the
                // helper's side paddings and the gaps between columns is divided by the span
                // count, then twice R.dimen.dp_6 in px is subtracted. Example: a 1080px screen
                // with paddings of 30, a gap of 20 and 3 spans gives 1080 − 60 − 40 = 980, and 980
                // / 3 = 326 before that subtraction. The cast requires a style-two adapter to be
                // built with a GridLayoutHelper.
                com.alibaba.android.vlayout.layout.GridLayoutHelper gridLayoutHelper = (com.alibaba.android.vlayout.layout.GridLayoutHelper) layoutHelper;
                int spanCount = gridLayoutHelper.getSpanCount();
                int width = DecorationPageManager.getScreenWidth()
                        - gridLayoutHelper.getPaddingLeft()
                        - gridLayoutHelper.getPaddingRight()
                        - gridLayoutHelper.getHGap() * (spanCount - 1);
                int w = width / spanCount - DecorationPageManager.dimenToPx(R.dimen.dp_6) * 2;
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(w, w);
                styleTwoViewHolder.commodityPic.setLayoutParams(params);
                // 商品信息
                CommodityViewHelper.getInstance()
                        .setContext(context)
                        .bindCommodity(listBean)
                        .setBuyErrorVisibility(styleTwoViewHolder.sellOut)
                        .setCommodityName(styleTwoViewHolder.commodityName)
                        .loadCommodityImage(styleTwoViewHolder.commodityPic, requestOptions, null, 200, 200);
                // 商品价格
                if (TextUtils.isEmpty(listBean.getFinalPrice())) {
                    String savePrice = "立省 ¥" + formatPrice(trimZeroDecimal(couponResult.getDiscountMoney()));
                    styleTwoViewHolder.price.setText(savePrice);
                } else {
                    String afterCoupon = "券后价 ¥" + formatPrice(trimZeroDecimal(listBean.getFinalPrice()));
                    styleTwoViewHolder.price.setText(afterCoupon);
                }
                // 去优惠
                styleTwoViewHolder.parent.setOnClickListener(onClickListener);
                // 领取卡券
                bindReceiveState(couponResult, listBean, styleTwoViewHolder.bt, null, styleTwoViewHolder.bt, position);
            } else if (holder instanceof CouponStyleThreeViewHolder) {
                // Style three sets no name view. Its product line is commodityDes, filled below
                // without the spaces the other styles put in their labels.
                CouponStyleThreeViewHolder styleThreeViewHolder = (CouponStyleThreeViewHolder) holder;
                // 商品信息
                CommodityViewHelper.getInstance()
                        .setContext(context)
                        .bindCommodity(listBean)
                        .setBuyErrorVisibility(styleThreeViewHolder.sellOut)
                        .loadCommodityImage(styleThreeViewHolder.commodityPic, requestOptions, null, 200, 200);
                // 商品价格
                if (TextUtils.isEmpty(listBean.getFinalPrice())) {
                    String savePrice = "立省¥" + formatPrice(trimZeroDecimal(couponResult.getDiscountMoney()));
                    styleThreeViewHolder.commodityDes.setText(savePrice);
                } else {
                    String afterCoupon = "券后¥" + formatPrice(trimZeroDecimal(listBean.getFinalPrice()));
                    styleThreeViewHolder.commodityDes.setText(afterCoupon);
                }
                // 去优惠
                styleThreeViewHolder.parent.setOnClickListener(onClickListener);
                // 卡券面额
                styleThreeViewHolder.couponMoney.setText(formatPrice(trimZeroDecimal(couponResult.getDiscountMoney())));
                // 是否可领、已领卡券
                bindReceiveState(couponResult, listBean, styleThreeViewHolder.bt, styleThreeViewHolder.hasReceive, styleThreeViewHolder.couponReceiveLayout, position);
            }
        }
    }

    /**
     * Parses the string as a double and formats it in the default locale with at most two fraction
     * digits, dropping trailing zeros. "12.50" gives "12.5", "3.456" rounds to "3.46", and
     * grouping can turn "1234" into "1,234". The input must parse as a double.
     */
    public String formatPrice(String number) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        return nf.format(Double.valueOf(number)) + "";
    }

    /**
     * Drops a decimal part that is exactly ".0" or ".00", so "12.00" and "12.0" both give "12".
     * "12.50", "12", an empty string and null come back unchanged.
     */
    public static String trimZeroDecimal(String price) {
        if (!TextUtils.isEmpty(price) && price.contains(".")) {
            if (price.endsWith(".00") || price.endsWith(".0")) {
                return price.substring(0, price.indexOf("."));
            }
        }
        return price;
    }

    /**
     * Sets the button's text, colour and enabled state and the received badge from the coupon
     * status, then attaches the claim-or-use click handler to clickView. hasReceive may be null
     * for style two, and clickView may be the button itself. A status with no matching case leaves
     * the button and the badge as they were.
     */
    @SuppressLint("SetTextI18n")
    private void bindReceiveState(DecorationCouponEntity.DecorationCouponResult couponResult, CategoryCommoditiesResult.ListBean listBean, TextView bt, ImageView hasReceive, View clickView, int position) {
        if (bt == null) {
            return;
        }
        Context context = bt.getContext();
        // Decides what a click does: true opens the product, false claims. It ends up true only
        // for status -1, or for status 1 with an earlier claim.
        boolean defaultHasReceive = false;
        switch (couponResult.getStatus()) {
            case 1: // 立即领取
                // Status 1 first picks the claim text by style, then may override it. Any earlier
                // claim switches the button to the use text. If repeat claims are allowed and 0 <
                // received < limit, it switches again to the claim-again text. Example: with a
                // limit of 3, received 1 shows claim-again, while received 3 keeps the use text
                // and the badge.
                if (style == 1) {
                    setButtonText(context, bt, "立即领取", true);
                } else if (style == 2) {
                    setButtonText(context, bt, "领取" + formatPrice(trimZeroDecimal(couponResult.getDiscountMoney())) + "元券", true);
                } else if (style == 3) {
                    setButtonText(context, bt, "领取", true);
                }
                // 领取过了卡券
                if (couponResult.getHasReceivedNum() > 0) {
                    defaultHasReceive = true;
                    setButtonText(context, bt, "去使用", true);
                }
                // 支持多次领取
                if (couponResult.isAllowedRepeat()) {
                    if (couponResult.getHasReceivedNum() > 0 && couponResult.getHasReceivedNum() < couponResult.getLimitNum()) {
                        defaultHasReceive = false;
                        setButtonText(context, bt, style == 3 ? "再次领" : "再次领取", true);
                    }
                }
                setVisible(hasReceive, defaultHasReceive);
                break;
            case 0: // 已关闭
                bt.setVisibility(View.GONE);
                setVisible(hasReceive, false);
                break;
            case -1:// 已领取
                defaultHasReceive = true;
                setButtonText(context, bt, "去使用", true);
                setVisible(hasReceive, true);
                break;
            case 5: // 已抢光
                setButtonText(context, bt, "已抢光", false);
                setVisible(hasReceive, false);
                break;
            case 2: // 已结束
            case 3: // 已结束
                setButtonText(context, bt, "已结束", false);
                setVisible(hasReceive, false);
                break;
            case 4: // 已作废
                setButtonText(context, bt, "已作废", false);
                setVisible(hasReceive, false);
                break;
        }
        // The lambda needs an effectively final copy. The value is fixed at bind time and changes
        // only when the row is rebound.
        boolean finalHasReceive = defaultHasReceive;
        // 领取
        clickView.setOnClickListener(view -> {
            // Every click first compares the coupon's send end time with the server time. Once
            // that time has passed, the row's status becomes 3 and the row redraws as ended,
            // whatever it showed before.
            long serverTime = ServerTimeCenter.getCurrentServerTime();
            long endTime = TimeHelper.getInstance().toMillis(couponResult.getSendEndTime());
            if (endTime < serverTime) {
                // 设置为已结束
                updateCouponStatus(position, 3);
                return;
            }
            // Rows in any other status do nothing on click beyond the end-time check.
            if (couponResult.getStatus() == 1 || couponResult.getStatus() == -1) {
                if (finalHasReceive) {
                    // 去使用
                    DecorationJumper.getInstance().openProductDetail(context, listBean.getStoreCommodityId());
                } else {
                    // 去领取
                    if (couponReceiver == null) {
                        couponReceiver = new DecorationApi();
                    }
                    // The request carries the coupon number and the user token. Both outcomes
                    // change the row only through updateCouponStatus.
                    couponReceiver.loadCardVoucher(new DiscountCouponModule(couponResult.getCouponNo(), AppSettings.getUserToken()), new BaseObserver() {
                        @Override
                        public void onNext(Object o) {
                            // onNext casts the emitted object to DiscountCouponResult before
                            // handing it on.
                            onReceiveSuccess((DiscountCouponResult) o);
                        }

                        public void onReceiveSuccess(DiscountCouponResult discountCouponResult) {
                            super.onNext(discountCouponResult);
                            ToastHelper.getInstance().showToast("领取成功");
                            // 已领取
                            updateCouponStatus(position, -1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The error message is shown as a toast and matched by substring. The
                            // quantity-exhausted text sets status 5, the limit-reached or
                            // already-claimed texts set -1, and any other error leaves the status
                            // unchanged.
                            String message = e.getMessage();
                            ToastHelper.getInstance().showToast(message);
                            // 可领取数量不足-卡券已抢完
                            if (message != null && message.contains("可领取数量不足")) {
                                updateCouponStatus(position, 5);
                            } else {
                                // 领取数量已达上限，或者领取过该卡券-已领取
                                if (message != null && (message.contains("领取数量已达上限") || message.contains("领取过该卡券"))) {
                                    updateCouponStatus(position, -1);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Coupon API client, created on the first claim click and shared by every row.
     */
    private DecorationApi couponReceiver;

    /**
     * Always makes the button visible. An enabled button uses R.color.bt_decoration_coupon_second,
     * a disabled one white text.
     */
    private void setButtonText(Context context, TextView tv, String text, boolean canUse) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(text);
        tv.setEnabled(canUse);
        if (canUse) {
            tv.setTextColor(context.getResources().getColor(R.color.bt_decoration_coupon_second));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Accepts null so that style two, which has no badge view, can pass null.
     */
    private void setVisible(ImageView iv, boolean visible) {
        if (iv != null) iv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the new status into the row's coupon and rebinds that row. The rebind runs
     * bindReceiveState again and attaches a handler with a fresh received flag. The position is
     * the one captured at bind time, and it is also passed as the payload.
     */
    private void updateCouponStatus(int position, int status) {
        if (couponResults == null) {
            return;
        }
        DecorationCouponEntity.DecorationCouponResult couponResult = couponResults.get(position).getCouponResult();
        if (couponResult != null) {
            couponResult.setStatus(status);
            notifyItemChanged(position, position);
        }
    }

    /**
     * Row count by style. Style 1 with hasMore and a decoration shows at most getShowNum() data
     * rows plus the bottom row: showNum 4 gives 5 rows with 6 results and 4 rows with 3 results.
     * Style 1 without hasMore or without a decoration shows the whole list. Style 2 is capped at 3
     * rows, style 3 at 2, and any other style gives 0.
     */
    @Override
    public int getItemCount() {
        if (couponResults == null) return 0;
        if (style == 1) {
            if (hasMore) { // 查看更多
                if (decoration != null) {
                    if (couponResults.size() < decoration.getShowNum()) {
                        return couponResults.size() + 1;
                    } else {
                        return decoration.getShowNum() + 1;
                    }
                }
            }
            return couponResults.size();
        }
        if (style == 2) {
            return couponResults.size() > 3 ? 3 : couponResults.size();
        }
        if (style == 3) {
            return couponResults.size() > 2 ? 2 : couponResults.size();
        }
        return 0;
    }

    /**
     * Uses getItemCount so the bottom row falls exactly on the last counted position. With 5 rows
     * it is position 4, and positions 0 to 3 take the style.
     */
    @Override
    public int getItemViewType(int position) {
        if (couponResults == null) {
            return super.getItemViewType(position);
        }
        // The last row becomes the "view more" row whenever style 1 has more and a decoration. All
        // other rows use the style as view type.
        if (style == 1 && hasMore && decoration != null && position == getItemCount() - 1) {
            return BOTTOM_VIEW_TYPE;
        }
        return style;
    }

    class CouponStyleOneViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.commodityName)
        TextView commodityName;
        @Bind(R.id.couponMoney)
        TextView couponMoney;
        @Bind(R.id.userCouponPrice)
        TextView userCouponPrice;
        @Bind(R.id.userCouponPriceLayout)
        LinearLayout userCouponPriceLayout;
        @Bind(R.id.buyPrice)
        TextView buyPrice;
        @Bind(R.id.saveMoney)
        TextView saveMoney;
        @Bind(R.id.bt)
        TextView bt;
        @Bind(R.id.progress_bar)
        ProgressBar progressBar;
        @Bind(R.id.progressContent)
        TextView progressContent;
        @Bind(R.id.progressGroup)
        Group progressGroup;
        @Bind(R.id.priceGroup)
        Group priceGroup;
        @Bind(R.id.parent)
        ConstraintLayout parent;
        @Bind(R.id.couponReceiveLayout)
        ConstraintLayout couponReceiveLayout;
        @Bind(R.id.hasReceive)
        ImageView hasReceive;

        public CouponStyleOneViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for style-two rows. It has no coupon amount, badge or receive layout, so the adapter
     * uses bt for the claim click.
     */
    class CouponStyleTwoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.commodityName)
        TextView commodityName;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.bt)
        TextView bt;
        @Bind(R.id.parent)
        ConstraintLayout parent;

        public CouponStyleTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for style-three rows. Like style one, it has a received badge and a receive layout
     * that is used as the click target.
     */
    class CouponStyleThreeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.commodityPic)
        ImageView commodityPic;
        @Bind(R.id.sellOut)
        ImageView sellOut;
        @Bind(R.id.commodityDes)
        TextView commodityDes;
        @Bind(R.id.couponMoney)
        TextView couponMoney;
        @Bind(R.id.bt)
        TextView bt;
        @Bind(R.id.parent)
        ConstraintLayout parent;
        @Bind(R.id.couponReceiveLayout)
        ConstraintLayout couponReceiveLayout;
        @Bind(R.id.hasReceive)
        ImageView hasReceive;

        public CouponStyleThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the style-one "more" row; its parent view is used only as the click target.
     */
    class CouponStyleOneBottomViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.parent)
        ConstraintLayout parent;

        public CouponStyleOneBottomViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
