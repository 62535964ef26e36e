/*
 * Turns each screen request into an Intent, fills in the extras the target page reads, and starts
 * it. Intent-based starts from a BaseActivity go through its startPage call. Starts from a plain
 * Context call startActivity directly. The ForResult variants use startActivityForResult, so the
 * caller receives the outcome in onActivityResult under its request code. Web pages open through
 * WebPageLauncher, in two cases after a flag is written to Prefs. One method is not navigation at
 * all: it draws an icon span into a TextView.
 */
package app.valrelin.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.business.decoration.DecorationSecondActivity;
import app.valrelin.business.give_coupon.GiveCouponActivity;
import app.valrelin.business.give_coupon.group.GiveCouponGroupActivity;
import app.valrelin.business.micro_shop.MicroShopActivity;
import app.valrelin.business.topic_share.TopicShareActivity;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;
import app.valrelin.presenter.H5.WebPageLauncher;
import app.valrelin.view.commission.AuthenticationActivity;
import app.valrelin.view.commission.BindBankCardActivity;
import app.valrelin.view.commission.OrderCommissioNewRecordActivity;
import app.valrelin.view.commission.WithdrawalsActivity;
import app.valrelin.view.coupon.VoucherDetailNewActivity;
import app.valrelin.view.homepage.AnnouncementListActivity;
import app.valrelin.view.message.CustomerNotificationsActivity;
import app.valrelin.view.order.OffLineOrderDetailActivity;
import app.valrelin.view.order.OrderDetailActivity;
import app.valrelin.view.order.OrdersActivity;
import app.valrelin.view.order.RefundGoodsOrderDetailsActivity;
import app.valrelin.view.order.RefundOrderDetailActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.BaseActivity;

/**
 * 页面跳转统一导航中心
 */
public class Navigator {

    // ==================== 订单相关导航 ====================

    /**
     * 打开订单列表页
     */
    public static void openOrderListTab(BaseActivity activity, int tabId) {
        // The tab id is passed as an int under EXTRA_ORDER_TAB_ID, so this key and the one the
        // list page reads must change together.
        Intent itemIntent = new Intent(activity, OrdersActivity.class);
        itemIntent.putExtra("EXTRA_ORDER_TAB_ID", tabId);
        activity.startPage(itemIntent, false);
    }

    /**
     * 打开H5页面（通用）
     */
    public static void openH5(Context context, String url, boolean isBack) {
        // The back flag goes into shared preferences rather than the intent, so it is written
        // before the launcher runs and stays stored until the next write.
        Prefs.putBoolean(context, "isBack", isBack);
        // The last stored CurrentLocation value is passed along with the URL.
        new WebPageLauncher(context).openWithArgs(url, Prefs.getString(context, "CurrentLocation"));
    }

    /**
     * 打开H5页面（带标题）
     */
    public static void openH5Titled(Context context, String title, String url, boolean isBack) {
        Prefs.putBoolean(context, "isBack", isBack);
        // Maps three fixed keys to display titles; any other title, including null, is passed on
        // unchanged.
        if ("guiderActivity".equals(title)) {
            title = "活动详情";
        } else if ("guiderNew".equals(title)) {
            title = "专题详情";
        } else if ("guiderKnowledge".equals(title)) {
            title = "知识详情";
        }
        new WebPageLauncher(context).openWithExtra(url, title);
    }

    /**
     * 打开H5页面
     */
    public static void openH5Main(BaseActivity activity) {
        // This method and the next two each open a fixed web entry through the launcher, with no
        // arguments beyond the activity.
        new WebPageLauncher(activity).openHome();
    }

    /**
     * 打开H5页面
     */
    public static void openH5Second(BaseActivity activity) {
        new WebPageLauncher(activity).openOrders();
    }

    /**
     * 打开H5页面
     */
    public static void openH5Third(BaseActivity activity) {
        new WebPageLauncher(activity).openCart();
    }

    /**
     * 打开H5页面（根据类型）
     */
    public static void openH5ByType(Context context, int type, String url) {
        WebPageLauncher webPageLauncher = new WebPageLauncher(context);
        // Only type 0 uses openWithCode; every other value, whether negative or positive, goes to
        // openWithSign.
        if (type == 0) {
            webPageLauncher.openWithCode(url);
        } else {
            webPageLauncher.openWithSign(url);
        }
    }

    /**
     * 打开H5页面（两个参数）
     */
    public static void openH5Pair(Context context, String secondPageTitle, String secondPageClick) {
        new WebPageLauncher(context).openWithPair(secondPageTitle, secondPageClick);
    }

    /**
     * 打开在线订单详情
     */
    public static void openOrderDetail(BaseActivity activity, OrderBean orderBean) {
        Intent tempIntent = new Intent();
        tempIntent.setClass(activity, OrderDetailActivity.class);
        // The order's tid goes under detail_orderId, the same key openOrderDetailWithBack fills,
        // but this path sets neither the isBack extra nor the new-task flag.
        tempIntent.putExtra("detail_orderId", orderBean.getTid());
        activity.startPage(tempIntent, false);
    }

    /**
     * 打开商品维权详情（通过OrderBean）
     */
    public static void openRefundGoodsByOrder(BaseActivity activity, OrderBean orderBean) {
        // Delegates with the order's goodsId so that both entry points build the same intent.
        openRefundGoodsDetail(activity, orderBean.getGoodsId());
    }

    /**
     * 打开商品维权详情
     */
    public static void openRefundGoodsDetail(BaseActivity activity, String goodsId) {
        Intent itemIntent = new Intent();
        itemIntent.setClass(activity, RefundGoodsOrderDetailsActivity.class);
        itemIntent.putExtra("GOODS_ID", goodsId);
        activity.startPage(itemIntent, false);
    }

    /**
     * 打开退款详情（通过OrderBean）
     */
    public static void openRefundOrderByOrder(BaseActivity activity, OrderBean orderBean) {
        // Delegates with the order's moneyId, so the refund page is always opened by
        // openRefundOrderDetail.
        openRefundOrderDetail(activity, orderBean.getMoneyId());
    }

    /**
     * 打开退款详情
     */
    public static void openRefundOrderDetail(BaseActivity activity, String moneyId) {
        Intent itemIntent = new Intent();
        itemIntent.setClass(activity, RefundOrderDetailActivity.class);
        itemIntent.putExtra("MONEY_ID", moneyId);
        activity.startPage(itemIntent, false);
    }

    // ==================== 用户相关导航 ====================

    /**
     * 打开客户详情
     */
    public static void openCustomerInfo(Context context, int customerId, String nickName) {
        Intent intent = new Intent(context, CustomerInfoNewActivity.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("customerId", customerId);
        // The new-task flag lets callers pass a non-Activity Context, such as the application, to
        // startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ==================== 业绩与佣金导航 ====================

    /**
     * 打开佣金记录列表
     */
    public static void openCommissionRecord(Context context, int accountType, int dataType) {
        // dataType is stored under commissionType and accountType under type, which is the reverse
        // of the parameter order; swapping the arguments still compiles because both are int. No
        // new-task flag is set, so the context should be an Activity.
        Intent i = new Intent(context, OrderCommissioNewRecordActivity.class);
        i.putExtra("commissionType", dataType);
        i.putExtra("type", accountType);
        context.startActivity(i);
    }

    /**
     * 打开佣金记录列表（带线下佣金标识）
     */
    public static void openCommissionRecordWithOutline(Context context,
                                                       int accountType,
                                                       int dataType,
                                                       int outlineAccount) {
        // Same extras as openCommissionRecord, plus openOutLineCommission.
        Intent i = new Intent(context, OrderCommissioNewRecordActivity.class);
        i.putExtra("commissionType", dataType);
        i.putExtra("type", accountType);
        i.putExtra("openOutLineCommission", outlineAccount);
        context.startActivity(i);
    }

    /**
     * 打开提现页面
     */
    public static void openWithdrawals(Context context, PerformanceAndCommissionBean bean, String phone) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PerformanceAndCommissionBean", bean);
        // The phone goes under member only when StringUtils.isEmpty rejects it; otherwise the
        // bundle has no member key at all.
        if (!StringUtils.isEmpty(phone)) {
            bundle.putString("member", phone);
        }
        intent.putExtras(bundle);
        intent.setClass(context, WithdrawalsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开绑卡页面
     */
    public static void openBindBankCard(Context context, PerformanceAndCommissionBean bean) {
        Intent bindBankCardIntent = new Intent(context, BindBankCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PerformanceAndCommissionBean", bean);
        bindBankCardIntent.putExtras(bundle);
        context.startActivity(bindBankCardIntent);
    }

    /**
     * 打开认证中心
     */
    public static void openAuthentication(Context context, PerformanceAndCommissionBean data, String phone) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PerformanceAndCommissionBean", data);
        // Unlike openWithdrawals, the phone is always stored under AuthInfophone, with no
        // emptiness check.
        bundle.putString("AuthInfophone", phone);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    // ==================== 通知相关导航 ====================

    /**
     * 打开通知列表
     */
    public static void openNotifications(Context context) {
        Intent intent = new Intent(context, CustomerNotificationsActivity.class);
        // The new-task flag allows a non-Activity Context here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开公告列表
     */
    public static void openAnnouncementList(BaseActivity activity) {
        activity.startPage(new Intent(activity, AnnouncementListActivity.class), false);
    }

    /**
     * 根据订单ID打开订单详情（Context版本）
     */
    public static void openOrderDetailById(Context context, String orderId) {
        // Always passes isBack as false.
        openOrderDetailWithBack(context, orderId, false);
    }

    /**
     * 根据订单ID打开订单详情（Context版本，带返回标识）
     */
    public static void openOrderDetailWithBack(Context context, String orderId, boolean isBack) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        // Sets the new-task flag so this can be started from any Context, while openOrderDetail
        // above goes through startPage without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("detail_orderId", orderId);
        intent.putExtra("isBack", isBack);
        context.startActivity(intent);
    }

    // ==================== 优惠券相关导航 ====================

    /**
     * 打开卡券详情
     */
    public static void openVoucherDetail(BaseActivity activity, String recordId) {
        Intent itemIntent = new Intent(activity, VoucherDetailNewActivity.class);
        itemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        itemIntent.putExtra("recordId", recordId);
        // VOUCHER_LIST_TYPE is fixed at 1 for every call from here.
        itemIntent.putExtra("VOUCHER_LIST_TYPE", 1);
        activity.startPage(itemIntent, false);
    }

    /**
     * 在TextView中显示带图标的文本
     */
    public static void showTextWithIcon(BaseActivity activity, TextView v, String str, int startIndex, int endIndex) {
        SpannableString spannableString = new SpannableString(str);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_pre_sale_xxh);
        // Shrinks the icon to about five sixths of its intrinsic size using integer division. For
        // example, a 60x48 icon is drawn at 50x40 (60 - 10, 48 - 8).
        drawable.setBounds(0, 0,
                drawable.getIntrinsicWidth() - drawable.getIntrinsicWidth() / 6,
                drawable.getIntrinsicHeight() - drawable.getIntrinsicHeight() / 6);
        ImageSpan span = new ImageSpan(drawable);
        // The icon replaces the characters from startIndex up to, but not including, endIndex;
        // indexes outside str make setSpan throw. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge out of the span.
        spannableString.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(spannableString);
        // Clears any movement method already set on the view, such as link handling.
        v.setMovementMethod(null);
    }

    // ==================== 线下订单导航 ====================

    /**
     * 打开线下订单详情
     */
    public static void openOfflineOrderDetail(BaseActivity activity, OrderBean orderBean) {
        Intent itemIntent = new Intent();
        itemIntent.setClass(activity, OffLineOrderDetailActivity.class);
        // The order type is 2 when the order has at least one item and 1 otherwise. A null list
        // and an empty list both give 1.
        itemIntent.putExtra("key_order_type",
                (orderBean.getItemList() != null && orderBean.getItemList().length > 0) ? 2 : 1);
        itemIntent.putExtra("key_record_id", orderBean.getRecordId());
        activity.startPage(itemIntent, false);
    }

    // ==================== 营销活动相关导航 ====================

    /**
     * 打开赠送优惠券
     */
    public static void openGiveCoupon(Context context, String couponNo, int couponType) {
        Intent intent = new Intent(context, GiveCouponActivity.class);
        // couponType is stored under coupon_num and couponNo under coupon_no; the group variant
        // below uses the same two keys.
        intent.putExtra("coupon_num", couponType);
        intent.putExtra("coupon_no", couponNo);
        context.startActivity(intent);
    }

    /**
     * 打开团队赠送优惠券
     */
    public static void openGiveCouponGroup(Context context, String couponNo, int couponType) {
        Intent intent = new Intent(context, GiveCouponGroupActivity.class);
        intent.putExtra("coupon_num", couponType);
        intent.putExtra("coupon_no", couponNo);
        context.startActivity(intent);
    }

    /**
     * 打开页面装修
     */
    public static void openDecoration(Context context, String shareId) {
        Intent intent = new Intent();
        intent.setClass(context, DecorationSecondActivity.class);
        // The page id travels through static AppSettings state, not the intent, so it must be set
        // before the page starts, and anything else reading AppSettings sees it too.
        AppSettings.setPageId(shareId);
        context.startActivity(intent);
    }

    /**
     * 打开选题分享
     */
    public static void openTopicShareForResult(Activity activity, boolean isDaiGouPlaza, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, TopicShareActivity.class);
        // extra_data carries the plaza flag, and the page's result comes back to the activity with
        // requestCode.
        intent.putExtra("extra_data", isDaiGouPlaza);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开发券页面（需要Activity上下文）
     */
    public static void openSendCouponsForResult(Activity activity, boolean isDaiGouPlaza, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, SendCouponsActivity.class);
        intent.putExtra("extra_data", isDaiGouPlaza);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开微店页面（需要Activity上下文）
     */
    public static void openMicroShopForResult(Activity activity, boolean isDaiGouPlaza, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MicroShopActivity.class);
        // Unlike the two methods above, this also passes page_FROM with a fixed value.
        intent.putExtra("page_FROM", "page_classification");
        intent.putExtra("extra_data", isDaiGouPlaza);
        activity.startActivityForResult(intent, requestCode);
    }
}
