/*
 * Loads one customer order and shows it section by section: status, customer, after-sale entry,
 * receiver, goods and amounts, order type and the pay bar. clearFirstTimeFlag reads the order id
 * from the launching intent and requests the detail through GuiderApi. The returned OrderBean is
 * flattened by OrderDetailModel.fromBean into orderModel, which bindOrder and every show method
 * then read. The click and long-click handlers also read orderModel, and the views that reach them
 * through it get their listeners only inside those show methods, once a model exists. A
 * payment-success or refresh broadcast repeats the whole fetch. A separate receiver, registered on
 * the first resume and released in onDestroy, closes the page on ACTION_CLOSE_ORDER_DETAIL.
 */
package app.valrelin.view.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.MultiPackageBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.presenter.order.OrderPaymentHelper;
import app.valrelin.presenter.status.RefundStatusText;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.homepage.MainActivity;
import app.valrelin.view.pay.PayActivity;

import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Both listener interfaces are implemented here, so one onClick and one onLongClick switch on the
 * view id for every view that the bind methods wire to this activity.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The tag is the full class name, used for the debug and error log lines written while
     * binding.
     */
    private static final String TAG = OrderDetailActivity.class.getName();

    /**
     * Starts empty and is overwritten by readOrderId before each fetch. getStringExtra returns
     * null when the "detail_orderId" extra is absent, so after a read this can be null.
     */
    private String orderId = "";

    /** 当前客户订单的内容 */
    private OrderDetailModel orderModel;

    /**
     * Found in onPreInit. bindOrder posts a scroll on it after each refresh, so it must be set
     * before the first bind.
     */
    private ScrollView scrollView;

    /**
     * Copied from the "isBack" extra, which defaults to false. The back button uses it to decide
     * whether to start MainActivity before leaving.
     */
    private boolean cameFromBack;

    /**
     * Keeps closeReceiver registered at most once, although onResume runs on every return to the
     * page. It also lets onDestroy skip unregistering, since unregistering a receiver that was
     * never registered throws IllegalArgumentException.
     */
    private boolean closeReceiverRegistered;
    /**
     * 保留两位小数
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setupContent(savedInstanceState, R.layout.activity_order_detail, R.layout.title_default);
        //接收支付成功与刷新订单详情的广播
        IntentFilter intent = new IntentFilter("ACTION_PAY_SUCCESS");
        // One filter carries both actions, so either a payment success or an explicit refresh
        // request reaches onReceiveBroadcast.
        intent.addAction("REFRESH_ORDER_DETAIL");
        setReceiverFilter(intent);
    }

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);

        // Any matching broadcast re-reads the id and fetches the order again, so the page redraws
        // from fresh server data after a payment.
        clearFirstTimeFlag();
    }

    /*** 从广播中接受的关闭订单详情页面的广播 */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared case-insensitively. The page closes through exitActivity, the
            // same exit path the back button uses.
            if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_ORDER_DETAIL")) {
                OrderDetailActivity.this.exitActivity();
            }
        }
    };

    @Override
    public void onPreInit() {
        super.onPreInit();

        // Must be read before any click, because the back button consults it.
        cameFromBack = getIntent().getBooleanExtra("isBack", false);

        initTitleBar();

        scrollView = (ScrollView) findViewById(R.id.order_detail_sv);
    }

    /**
     * Called only from showOrderStatus, after its null check. An empty explanation hides the
     * notice entirely, instead of leaving a blank line.
     */
    private void onLoadComplete() {
        TextView tv = (TextView) findViewById(R.id.activity_order_detail_explain_notice_tv);
        if (StringUtils.isEmpty(orderModel.orderInfo.orderExplain)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(orderModel.orderInfo.orderExplain);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确认有无付款按钮
     */
    private void updatePayBar() {
        // With no model, or a locked one, the bar keeps whatever state it already had. fromBean
        // always sets locked to false, so for fetched models only the null check can return here.
        if (orderModel == null || orderModel.locked) {
            return;
        }

        RelativeLayout llConfirm = (RelativeLayout) findViewById(R.id.rl_gotopay);
        TextView tvTotalPayment = (TextView) findViewById(R.id.tv_paymoney_customerorder);
        // The pay bar appears only for status 1 orders that come from "APP" and are
        // self-purchases. Everything else hides it and gets the smaller padding.
        if (orderModel.orderInfo.orderStatus == 1 && "APP".equals(orderModel.orderFrom)
                && orderModel.selfPurchase) {
            llConfirm.setVisibility(View.VISIBLE);
            // The amount is formatted with two decimals; for example, 12.5 shows as "¥12.50".
            tvTotalPayment.setText("¥" + priceFormat.format(orderModel.payment.paymentAmount));

            // The pay listener is attached only on this branch. A hidden bar never gets one from a
            // bind where it stayed hidden.
            findViewById(R.id.btn_gotopay_customerorder).setOnClickListener(this);
            setBottomPadding(true);
        } else {
            llConfirm.setVisibility(View.GONE);
            setBottomPadding(false);
        }
    }

    /**
     * Only the bottom padding is chosen: 82 dp while the pay bar is visible, 15 dp otherwise.
     * Left, top and right are reset to 0 each time, replacing any padding the layout declared.
     */
    public void setBottomPadding(boolean isAdd) {
        if (isAdd) {
            findViewById(R.id.activity_order_detail_ll)
                    .setPadding(0, 0, 0, ScreenUtils.dpToPx(this, 82.0F));
        } else {
            findViewById(R.id.activity_order_detail_ll)
                    .setPadding(0, 0, 0, ScreenUtils.dpToPx(this, 15.0F));
        }
    }

    /**
     * 设置交易平台  订单类型
     */
    private void showOrderType() {
        // The platform line is made visible in both branches. Only its source differs: orderFrom
        // for integral orders, orderPlatform otherwise.
        if (orderModel != null) {
            //订单类型
            TextView tvOrderType = (TextView) findViewById(R.id.tv_odertype_customerorder);
            //交易平台
            TextView tvOrderPlatform = (TextView) findViewById(R.id.tv_orderplatform_customerorder);
            if (orderModel.payment.integralOrder) {
                //积分
                tvOrderPlatform.setVisibility(View.VISIBLE);
                tvOrderPlatform.setText("交易平台：" + StringUtils.nullToEmpty(orderModel.orderFrom));
                // Integral orders ignore orderType and always show the fixed integral-order label.
                tvOrderType.setText("订单类型：积分订单");
            } else {
                tvOrderPlatform.setVisibility(View.VISIBLE);
                tvOrderPlatform.setText("交易平台：" + StringUtils.nullToEmpty(orderModel.orderPlatform));

                tvOrderType.setText("订单类型：" + StringUtils.nullToEmpty(orderModel.orderType));
            }
        }
    }

    /**
     * 显示商品信息与金额
     */
    private void showGoodsInfo() {
        if (orderModel != null) {
            //商品数量
            TextView tvNums_customgoodinfo = (TextView) findViewById(R.id.tv_goodinfonums_customerorder);
            // The count comes from the order's totalItemNum, not from the length of itemList.
            tvNums_customgoodinfo.setText("共" + orderModel.totalItemNum + "件商品");

            TextView tvGoodInfo_customerorder = (TextView) findViewById(R.id.tv_goodinfo_customerorder);
            if (orderModel.payment.integralOrder) {
                // INVISIBLE rather than GONE, so the heading row keeps its layout space while the
                // count is hidden.
                tvNums_customgoodinfo.setVisibility(View.INVISIBLE);
                tvGoodInfo_customerorder.setText("积分商品");
            } else {
                tvNums_customgoodinfo.setVisibility(View.VISIBLE);
                tvGoodInfo_customerorder.setText("商品信息");
            }

            // 商品详情
            ListView lvGoods = (ListView) findViewById(R.id.lv_goods_customerorder);

            // The adapter gets the raw item array plus the integral point count and the pre-sale
            // flag. Return mode is off because this list is read-only.
            OrderGoodsAdapter2 adapter = new OrderGoodsAdapter2(this, orderModel.itemList);
            adapter.setIntegralPoints(orderModel.payment.integralOrderNum);
            adapter.setPreSale(orderModel.preSale);
            adapter.setReturnMode(false);
            lvGoods.setAdapter(adapter);

            TextView totalGoodsAmount = (TextView) findViewById(R.id.customer_order_total_price_tv);
            TextView totalGoodsAmountTitle = (TextView) findViewById(R.id.customer_order_total_price_des_tv);
            // For integral orders the item total and its title are hidden. The amount text is
            // still filled in further down.
            if (orderModel.payment.integralOrder) {
                totalGoodsAmount.setVisibility(View.GONE);
                totalGoodsAmountTitle.setVisibility(View.GONE);
            } else {
                totalGoodsAmount.setVisibility(View.VISIBLE);
                totalGoodsAmountTitle.setVisibility(View.VISIBLE);
            }

            TextView orderCutDown = (TextView) findViewById(R.id.customer_order_full_cut_tv);
            TextView orderCutDownTitle = (TextView) findViewById(R.id.customer_order_full_cut_des_tv);
            // The full-reduction row shows only when the amount is non-zero. For example, 5.0
            // renders as "¥5.00", while 0.0 hides both views.
            if (StringUtils.isEmpty(priceFormat.format(orderModel.fullReduceMoney)) || orderModel.fullReduceMoney == 0) {
                orderCutDown.setVisibility(View.GONE);
                orderCutDownTitle.setVisibility(View.GONE);
            } else {
                orderCutDown.setVisibility(View.VISIBLE);
                orderCutDownTitle.setVisibility(View.VISIBLE);
                orderCutDown.setText(String.format("¥%s", priceFormat.format(orderModel.fullReduceMoney)));
            }
            totalGoodsAmount.setText(
                    String.format("¥%s", priceFormat.format(orderModel.payment.productAmount))
            );

            // couponValue arrives as a string and is parsed here. The row then needs both the
            // hasUseCoupon flag and a value above 0.
            double couponValue = VersionParser.toDouble(orderModel.payment.couponValue);
            TextView usedCoupons = (TextView) findViewById(R.id.customer_order_vouchers_des_tv);
            TextView usedCouponsMoney = (TextView) findViewById(R.id.customer_order_vouchers_reduce_tv);
            if (orderModel.payment.hasUseCoupon && couponValue > 0) {
                usedCoupons.setVisibility(View.VISIBLE);
                usedCouponsMoney.setVisibility(View.VISIBLE);
                StringUtils.setText(usedCoupons, RefundStatusText.getCouponText(orderModel.payment.couponType));
                usedCouponsMoney.setText(
                        SpannableUtils.applyColorToEnd("-¥" + couponValue, "#f25d56", 0)
                );
            } else {
                usedCoupons.setVisibility(View.GONE);
                usedCouponsMoney.setVisibility(View.GONE);
            }

            View expressCostBorderLine = findViewById(R.id.express_cost_border_view);
            // Reads the visibility set just above, so this must stay after the coupon block. The
            // divider follows the coupon row.
            if (usedCoupons.getVisibility() == View.GONE) {
                expressCostBorderLine.setVisibility(View.GONE);
            } else {
                expressCostBorderLine.setVisibility(View.VISIBLE);
            }

            double transportAmount = orderModel.payment.transportAmount;
            TextView expressCost = (TextView) findViewById(R.id.customer_order_express_cost_tv);
            // Zero or negative freight shows the free-shipping text instead of an amount.
            if (transportAmount > 0) {
                expressCost.setText("¥" + priceFormat.format(transportAmount));
            } else {
                expressCost.setText("免运费");
            }

            TextView orderPayment = (TextView) findViewById(R.id.customer_order_payment_tv);
            // True for orderStatus 9 or 4, unless cityDeliveryStatus is 2. It feeds only the
            // order-amount condition below.
            boolean isHasSamplePackage = (orderModel.orderInfo.orderStatus == 9 || orderModel.orderInfo.orderStatus == 4)
                    && orderModel.orderInfo.cityDeliveryStatus != 2;

            // An after-sale counts as cash-only when goodsId parses to 0 and moneyId parses to a
            // positive number.
            int afterSaleOrderType = VersionParser.toInt(orderModel.afterSale.goodsId);

            /** 是现金售后订单*/
            boolean isCashAfterSale = afterSaleOrderType == 0 && VersionParser.toInt(orderModel.afterSale.moneyId) > 0;
            String prefix = "";

            if (orderModel.orderInfo.orderStatus == 1 || (orderModel.cashOnDelivery && (orderModel.orderInfo.orderStatus == 3 || orderModel.orderInfo.orderStatus == 1 || orderModel.orderInfo.orderStatus == 11 || isHasSamplePackage || isCashAfterSale || orderModel.orderInfo.cityDeliveryStatus == 1))) {
                // The prefix has six characters and the ¥ sign is at index 5, so colour and bold
                // cover "¥" plus the amount. The raw double is appended, so 99.9 shows as
                // "订单金额：¥99.9" with bold from index 5 to 11.
                prefix = "订单金额：¥";
                orderPayment.setText(
                        SpannableUtils.applyBold(
                                SpannableUtils.applyColorToEnd(prefix + orderModel.payment.paymentAmount, "#f25d56", 5
                                ), 5, (prefix + orderModel.payment.paymentAmount).length())
                );
            } else {
                prefix = "订单金额：¥";
                orderPayment.setText(
                        SpannableUtils.applyBold(
                                SpannableUtils.applyColorToEnd(prefix + orderModel.payment.paymentAmount, "#f25d56", 5
                                ), 5, (prefix + orderModel.payment.paymentAmount).length())
                );
            }


            TextView orderWalletPayment = (TextView) findViewById(R.id.customer_order_wallet_payment_tv);
            // Shows the balance-paid part only when OrderPaymentHelper reported a wallet payment
            // at model build time.
            if (orderModel.payment.walletPaid) {
                orderWalletPayment.setVisibility(View.VISIBLE);
                orderWalletPayment.setText("（含余额支付：" + "¥" + priceFormat.format(orderModel.payment.accountAmount) + ")");
            } else {
                orderWalletPayment.setVisibility(View.GONE);
            }

            // Runs after the wallet branch, so for cash-on-delivery orders the payment-method tip
            // replaces any balance text on the same view.
            if (orderModel.cashOnDelivery) {
                orderWalletPayment.setVisibility(View.VISIBLE);
                orderWalletPayment.setText("（支付方式：" + orderModel.payMethodTips + ")");
            }

            LogUtils.debug(TAG, "tariff:" + orderModel.payment.totalTariffAmount + " -- " + orderModel.payment.exemptionAmount);
            TextView tariffTitle = (TextView) findViewById(R.id.customer_order_detail_tariff_description_tv);
            TextView orderTariff = (TextView) findViewById(R.id.customer_order_detail_tariff_tv);
            // The tariff rows are visible only for a positive tariff. The text is still built and
            // set when they are hidden.
            if (orderModel.payment.totalTariffAmount > 0) {
                tariffTitle.setVisibility(View.VISIBLE);
                orderTariff.setVisibility(View.VISIBLE);
            } else {
                tariffTitle.setVisibility(View.GONE);
                orderTariff.setVisibility(View.GONE);
            }
            String tariffText = "¥" + priceFormat.format(orderModel.payment.totalTariffAmount);
            String allowExeTariff = " (≤" + priceFormat.format(orderModel.payment.exemptionAmount) + "元，免征）";

            // At or below the exemption, the amount is struck through and followed by the tax-free
            // note, coloured from the end of the amount. For example, tariff 30 with exemption 50
            // gives "¥30.00 (≤50.00元，免征）", with "¥30.00" struck.
            if (orderModel.payment.totalTariffAmount > orderModel.payment.exemptionAmount) {
                orderTariff.setText(tariffText);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(tariffText + allowExeTariff);
                ssb.setSpan(new StrikethroughSpan(), 0, tariffText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableUtils.applyColorToEnd(ssb, "#f25d56", tariffText.length());
                orderTariff.setText(ssb);
            }
        }
    }

    /**
     * 直接显示收货人信息
     */
    private void showReceiver() {
        if (orderModel != null) {
            View rlConsigner = findViewById(R.id.activity_order_detail_receiver_rl);
            // Store-pickup orders never show the receiver block, whatever receiver data came back.
            if (orderModel.receiver.storePicked) {
                rlConsigner.setVisibility(View.GONE);
            } else {
                // All three fields empty also hides the block. The early return skips the masking
                // below.
                if (StringUtils.isEmpty(orderModel.receiver.receiverName)
                        && StringUtils.isEmpty(orderModel.receiver.receiverMobile)
                        && StringUtils.isEmpty(orderModel.receiver.receiverAddress)) {
                    rlConsigner.setVisibility(View.GONE);
                    return;
                }

                rlConsigner.setVisibility(View.VISIBLE);

                //收货人名字
                TextView tvOrderName = (TextView) findViewById(R.id.tv_ordername_customerorder);
                if (!StringUtils.isEmpty(orderModel.receiver.receiverName)) {
                    // Only the first character is kept; for example, a three-character name "ABC"
                    // shows as "A**". An empty name leaves the layout's existing text.
                    tvOrderName.setText(orderModel.receiver.receiverName.substring(0, 1) + "**");
                }

                //收货人号码
                TextView tvOrderPhone = (TextView) findViewById(R.id.tv_orderphone_customerorder);
                // Needs at least 11 characters. The result keeps characters 0–2, masks four and
                // keeps 7–10, so "12345678901" becomes "123****8901". Characters after the
                // eleventh are dropped.
                if (StringUtils.nullToEmpty(orderModel.receiver.receiverMobile).length() >= 11) {
                    tvOrderPhone.setText(orderModel.receiver.receiverMobile.substring(0, 3)
                            + "****"
                            + orderModel.receiver.receiverMobile.substring(7, 11));
                }

                //收货人地址
                TextView tvOrderAddress = (TextView) findViewById(R.id.tv_orderadress_customerorder);

                // The address is split on single spaces and the first three parts are kept with a
                // masked tail. For example, "A B C D" becomes "A B C******". With fewer than three
                // parts the view keeps its previous text.
                String[] temp = StringUtils.nullToEmpty(orderModel.receiver.receiverAddress).split(" ");
                if (temp.length >= 3) {
                    tvOrderAddress.setText(StringUtils.nullToEmpty(temp[0] + " " + temp[1] + " " + temp[2] + "******"));
                }

                TextView tvReceiverIdCardName = (TextView) findViewById(R.id.activity_order_detail_receiver_idcard_name_tv);
                TextView tvReceiverIdCardNo = (TextView) findViewById(R.id.activity_order_detail_receiver_idcard_tv);

            }
        }
    }

    /**
     * 当前的订单状态
     */
    private void showOrderStatus() {
        if (orderModel != null) {
            // The explanation notice and the customer line are refreshed together with the status,
            // so they share this method's null guard.
            onLoadComplete();

            showCustomer();

            //订单状态
            TextView tv_oderstatus_customerorder = (TextView) findViewById(R.id.tv_oderstatus_customerorder);
            // For cash-on-delivery orders with a non-empty city-delivery tip, the status text
            // "已发货" is replaced by that tip. The label "订单状态：" is five characters long, so
            // colouring from index 5 covers only the status value.
            SpannableStringBuilder sb =
                    SpannableUtils.applyColorToEnd("订单状态：" + ((orderModel.cashOnDelivery && !StringUtils.isEmpty(orderModel.cityDeliveryStatusTip)) && "已发货".equals(orderModel.orderInfo.status) ? orderModel.cityDeliveryStatusTip : orderModel.orderInfo.status), "#f25d56", 5);
            assert tv_oderstatus_customerorder != null;
            tv_oderstatus_customerorder.setText(sb);

            //下单时间
            TextView tvOrderTime = (TextView) findViewById(R.id.tv_odertime_customerorder);
            StringUtils.setLabelText(tvOrderTime, "下单时间：", orderModel.orderInfo.createDate, false);

            //订单编号
            TextView tvOrderNumber = (TextView) findViewById(R.id.tv_ordernumbers_customerorder);
            assert tvOrderNumber != null;
            tvOrderNumber.setText(String.format("订单编号：%s", StringUtils.nullToEmpty(orderModel.orderInfo.taobaoTradeId)));
            // A long press on the number reaches onLongClick, which copies it to the clipboard.
            tvOrderNumber.setOnLongClickListener(this);
        }
    }

    /*** 显示下单顾客信息 */
    private void showCustomer() {
        // Only called from showOrderStatus, which has already checked that orderModel is not null.
        TextView tvCustomer = (TextView) findViewById(R.id.activity_order_detail_customer_tv);
        //游客或自购订单不可点击查看顾客
        if (!"游客".equals(orderModel.customerName) && !orderModel.orderInfo.selfPurchaseFlag) {
            tvCustomer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right, 0);
            tvCustomer.setOnClickListener(this);
        } else {
            tvCustomer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        tvCustomer.setText("下单顾客：" + StringUtils.nullToEmpty(orderModel.customerName));
    }

    /**
     * 显示退货入口。
     */
    private void showReturnEntry() {
        // fromBean sets hasGoodsReturn only when moneyId is null, so at most one of the two flags
        // read here is true.
        if (orderModel != null) {
            LinearLayout llReturnContainer = (LinearLayout) findViewById(R.id.ll_return_order_container);
            assert llReturnContainer != null;
            TextView tvRefundType = (TextView) llReturnContainer.findViewById(R.id.tv_return_order_type);
            boolean hasMoneyReturn = orderModel.afterSale.hasMoneyReturn;
            boolean hasGoodsReturn = orderModel.afterSale.hasGoodsReturn;

            if (hasGoodsReturn || hasMoneyReturn) {
                llReturnContainer.setVisibility(View.VISIBLE);
                // hasGoodsReturn is captured when the listener is attached, but orderModel is read
                // when the click happens. Type 1 opens the refund list by tid; otherwise it opens
                // the goods or money refund detail by id.
                llReturnContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderModel.afterSale.afterSaleOrderType == 1) {
                            startPage(new Intent(OrderDetailActivity.this, RefundOrderListActivity.class)
                                    .putExtra("orderId", orderModel.orderInfo.tid), false);
                        } else if (hasGoodsReturn) {
                            Navigator.openRefundGoodsDetail(OrderDetailActivity.this, orderModel.afterSale.goodsId);
                        } else {
                            Navigator.openRefundOrderDetail(OrderDetailActivity.this, orderModel.afterSale.moneyId);
                        }
                    }
                });
            } else {
                llReturnContainer.setVisibility(View.GONE);
            }
        }
    }

    /*** 设置标题栏*/
    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        // The back button goes through onClick, where the isBack rule applies.
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        // The id is read before the fetch because fetchOrder sends orderId. Each call starts a new
        // request.
        super.clearFirstTimeFlag();

        readOrderId();
        fetchOrder();
    }

    /**
     * 获取客户订单的详情
     */
    private void fetchOrder() {
        //拉去订单的数据
        if (!AppSettings.needsGuiderBinding(this)) {
            // Nothing is requested while AppSettings.needsGuiderBinding is true, so the page keeps
            // its previous content. The current guider's id and orderId are passed along.
            GuiderApi.getInstance().getGuiderOrderDetailByOrderId(AppSettings.currentGuider.getGuiderId(), orderId, new ApiRequest(this, true, true) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    // Each success replaces orderModel with a model built from the whole response,
                    // then redraws every section.
                    OrderBean bean = new JsonHelper<OrderBean>().fromJson(result.getData(), OrderBean.class);
                    orderModel = OrderDetailModel.fromBean(bean);
                    bindOrder();
                }

                // Nothing happens when the request finishes; all view work happens in onSuccess.
                @Override
                public void onFinished(int statusCode) {

                }
            });
        }
    }

    /** 刷新显示客户订单界面*/
    private void bindOrder() {
        if (orderModel != null) {
            // OrderDetailModel has no toString override, so this logs only the default
            // class-and-hash text.
            LogUtils.error(TAG, "CustomerOrderModel:" + orderModel.toString());

            // showLogistics reads orderModel without a null check of its own, so it relies on the
            // guard above.
            showLogistics();

            //显示当前订单状态
            showOrderStatus();

            //售后入口
            showReturnEntry();

            //设置收货人信息
            showReceiver();

            //显示商品信息与金额
            showGoodsInfo();

            //设置交易平台  订单类型
            showOrderType();

            //有无付款按钮
            updatePayBar();

            // The Handler uses the calling thread's looper. The scroll back to the top runs about
            // 100 ms later, not at once, and every bind posts another one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 100);
        }
    }

    /**
     * 填充物流信息
     */
    private void showLogistics() {
        // Dereferences orderModel directly; bindOrder is its only caller and checks for null
        // first.
        RelativeLayout rlLogisticInfo = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);
        TextView tvLogisticsNo = (TextView) findViewById(R.id.customer_express_num_tv);
        TextView tvExpressName = (TextView) findViewById(R.id.customer_express_type_tv);
        TextView tvLogisticsTips = (TextView) findViewById(R.id.activity_order_detail_multi_logic_tv);
        tvLogisticsNo.setText("物流单号：" + StringUtils.nullToEmpty(orderModel.logistics.expressNo));
        tvExpressName.setText("物流方式：" + StringUtils.nullToEmpty(orderModel.logistics.expressName));
        // The listener is set even when the section ends up hidden.
        rlLogisticInfo.setOnClickListener(this);

        // A non-empty express number shows the section and the top spacer. A multi-package list
        // below can show them again even when the number is empty.
        if (!StringUtils.isEmpty(orderModel.logistics.expressNo)) {
            rlLogisticInfo.setVisibility(View.VISIBLE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.VISIBLE);
        } else {
            rlLogisticInfo.setVisibility(View.GONE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.GONE);
        }

        if (orderModel.logistics.multiPackageList == null || orderModel.logistics.multiPackageList.size() == 0) {
            tvLogisticsTips.setVisibility(View.GONE);
        } else {
            findViewById(R.id.order_top_margin_view).setVisibility(View.VISIBLE);
            rlLogisticInfo.setVisibility(View.VISIBLE);
            if (orderModel.logistics.multiPackageTips != null) {
                // The tips are split on the full-width comma "，". The first part becomes the
                // express line and the second the number line, with the main colour applied to the
                // range from 3 to 4. For example, "x，y" shows "x" and "y".
                String[] data = orderModel.logistics.multiPackageTips.split("，");
                Drawable drawable = getResources().getDrawable(R.drawable.ic_order_delivery);
//                这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws with the bounds set just above, unlike the
                // WithIntrinsicBounds call used in showCustomer.
                tvExpressName.setCompoundDrawables(drawable, null, null, null);
                tvExpressName.setText(data[0]);
                tvLogisticsNo.setText(SpannableUtils.applyColor(new SpannableStringBuilder(data[1]), getResources().getColor(R.color.main_color), 3, 4));
            }
            tvLogisticsTips.setVisibility(View.VISIBLE);
        }

        // The number line gets a long-click listener, so a long press on it is consumed by
        // onLongClick.
        tvLogisticsNo.setOnLongClickListener(this);
    }

    /*** 读取订单ID数据*/
    private void readOrderId() {
        // Reads the extra anew on each call, so a replaced intent would be picked up on the next
        // refresh.
        orderId = getIntent().getStringExtra("detail_orderId");
    }

    /*** 订单详情点击的信息*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // When the page was opened with isBack and notifications are not enabled, the main
                // page is started before this one exits.
                if (cameFromBack && !App.getInstance().isNotificationsEnabled()) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                exitActivity();
                break;

            case R.id.activity_order_detail_logistics_rl:
                // No package list opens the single-logistics page by tid. Otherwise the package
                // ids are copied in list order and the multi-package page opens.
                if (orderModel.logistics.multiPackageList == null || orderModel.logistics.multiPackageList.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("order_id", orderModel.orderInfo.tid);
                    intent.setClass(OrderDetailActivity.this, LogisticsDetailActivity.class);
                    startPage(intent, false);
                } else {
                    String[] logisticIds = new String[orderModel.logistics.multiPackageList.size()];
                    for (int i = 0; i < orderModel.logistics.multiPackageList.size(); i++) {
                        logisticIds[i] = orderModel.logistics.multiPackageList.get(i).getPackageId();
                    }
                    openMultiLogistics(logisticIds, orderModel.orderInfo.tid);
                }
                break;

            case R.id.activity_order_detail_customer_tv:
                // The string customer id is parsed to an int before opening the customer page.
                Navigator.openCustomerInfo(this, VersionParser.toInt(orderModel.customerId), orderModel.customerName);
                break;

            case R.id.btn_gotopay_customerorder:
                Intent intent = new Intent();
                intent.setClass(OrderDetailActivity.this, PayActivity.class);
                // The pay page gets the order number, the unformatted payment amount and the item
                // count. It is started for a result with request code 0.
                intent.putExtra("key_order_no", orderModel.orderInfo.taobaoTradeId);
                intent.putExtra("key_price", orderModel.payment.paymentAmount);
                intent.putExtra("key_goods_num", orderModel.totalItemNum);
                startPageForResult(intent, 0, false);
                break;

            default:
                break;
        }
    }

    /**
     * Both extras travel under their own keys: the array of package ids and the order's tid.
     */
    private void openMultiLogistics(String[] logisticIds, String orderId) {
        Intent multiIntent = new Intent(this, MultiLogisticsDetailActivity.class);
        multiIntent.putExtra("key_logistic_ids", logisticIds);
        multiIntent.putExtra("key_order_id", orderId);
        startPage(multiIntent, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 finishes this page; all other codes leave it open.
        switch (requestCode) {
            case 2:
                if (requestCode == 2) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter is rebuilt on every resume, but the guard below uses it only on the first.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLOSE_ORDER_DETAIL");
        // Registered on the first resume and kept until onDestroy, so that
        // ACTION_CLOSE_ORDER_DETAIL also closes this page while a page above it is shown.
        if (!closeReceiverRegistered) {
            registerReceiver(closeReceiver, intentFilter);
            closeReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when onResume actually registered the receiver.
        if (closeReceiverRegistered) {
            unregisterReceiver(closeReceiver);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.activity_order_detail_logistics_rl:
                Intent intent = new Intent();
                // Concatenating with "" turns a null tid into the text "null" instead of passing
                // null.
                intent.putExtra("order_id", "" + orderModel.orderInfo.tid);
                intent.setClass(OrderDetailActivity.this, LogisticsDetailActivity.class);
                startPage(intent, false);
                break;

            case R.id.tv_ordernumbers_customerorder:
                //复制订单编号
                if (!StringUtils.isEmpty(orderModel.orderInfo.taobaoTradeId)) {
                    ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(orderModel.orderInfo.taobaoTradeId);
                    ToastUtils.show(this, "复制订单编号成功");
                }
                break;

            default:
                break;
        }
        // Returns true for every view, so the long press counts as handled even for views without
        // a case, and is not also delivered as a click.
        return true;
    }

    /**
     * Flattens OrderBean into grouped fields for the view code. The groups are created with the
     * model, so orderModel.payment, orderModel.receiver and the others are never null.
     */
    private static class OrderDetailModel {
        OrderStatusInfo orderInfo = new OrderStatusInfo();

        LogisticsInfo logistics = new LogisticsInfo();

        ReceiverInfo receiver = new ReceiverInfo();

        AfterSaleInfo afterSale = new AfterSaleInfo();

        PaymentInfo payment = new PaymentInfo();

        String orderFrom;

        String orderType;

        String orderPlatform;

        String cashOnDeliveryTips;

        String payMethodTips;

        /**
         * Boxed Double, unlike the double amounts in PaymentInfo, because it holds the getter's
         * value as returned.
         */
        Double fullReduceMoney;

        boolean locked;

        boolean selfPurchase;

        boolean preSale;

        String customerId;

        String customerName;

        int totalItemNum;

        boolean cashOnDelivery;

        String cityDeliveryStatusTip;

        OrderGoodsBean[] itemList;

        /**
         * The groups are inner, non-static classes, so each instance belongs to its enclosing
         * model. They are created by the field initializers above.
         */
        class OrderStatusInfo {

            String createDate;

            String taobaoTradeId;

            String tid;

            int orderStatus;

            String status;

            String orderExplain;

            boolean selfPurchaseFlag;

            int cityDeliveryStatus;

        }

        class LogisticsInfo {

            String expressName;

            String expressNo;

            String multiPackageTips;

            List<MultiPackageBean> multiPackageList;
        }

        class ReceiverInfo {

            boolean storePicked;

            String receiverName;

            String receiverMobile;

            String receiverAddress;

            String cardNo;

            String realName;
        }

        class Placeholder {

        }

        class AfterSaleInfo {

            String goodsNo;

            String goodsId;

            boolean hasGoodsReturn;

            String moneyNo;

            String moneyId;

            boolean hasMoneyReturn;

            int afterSaleOrderType;
        }

        class PaymentInfo {

            double paymentAmount;

            double transportAmount;

            double exemptionAmount;

            boolean integralOrder;

            int integralOrderNum;

            double productAmount;

            String couponValue;

            boolean hasUseCoupon;

            int couponType;

            double accountAmount;

            double totalTariffAmount;

            boolean walletPaid;
        }

        /**
         * Copies every field once. Nothing here recomputes amounts except the two after-sale flags
         * and walletPaid.
         */
        static OrderDetailModel fromBean(OrderBean bean) {
            OrderDetailModel model = new OrderDetailModel();
            model.orderFrom = bean.getOrderFrom();
            model.fullReduceMoney = bean.getFullReduceMoney();
            model.orderPlatform = bean.getOrderPlatform();
            model.orderType = bean.getOrderType();
            // Always false, so updatePayBar's locked check never stops a fetched model.
            model.locked = false;
            model.preSale = bean.isPreSaleOrder();
            model.cashOnDelivery = bean.isCashOnDelivery();
            model.cityDeliveryStatusTip = bean.getCityDeliveryStatusTip();

            model.payMethodTips = bean.getPayMethodTips();

            model.cashOnDeliveryTips = bean.getCashOnDeliveryTips();
            model.itemList = bean.getItemList();
            model.totalItemNum = bean.getTotalItemNum();
            model.selfPurchase = bean.isSelfPurchaseOrder();
            model.customerId = bean.getCustomerId();
            model.customerName = bean.getCustomerName();
            model.orderInfo.createDate = bean.getCreateDate();
            model.orderInfo.taobaoTradeId = bean.getTaobaoTradeId();
            model.orderInfo.orderStatus = bean.getOrderStatus();
            model.orderInfo.cityDeliveryStatus = bean.getCityDeliveryStatus();
            model.orderInfo.status = bean.getStatus();
            model.orderInfo.tid = bean.getTid();
            model.orderInfo.orderExplain = bean.getOrderExplain();
            // Comes from the same getter as selfPurchase, so both fields always hold the same
            // value.
            model.orderInfo.selfPurchaseFlag = bean.isSelfPurchaseOrder();
            model.logistics.expressName = bean.getExpressName();
            model.logistics.expressNo = bean.getExpressNo();
            model.logistics.multiPackageTips = bean.getMultiPackageTips();
            model.logistics.multiPackageList = bean.getMultiPackageList();
            // These flags test only for null. A money id makes hasMoneyReturn true and forces
            // hasGoodsReturn false, even when a goods id is present; an empty id string still
            // counts as present.
            model.afterSale.hasMoneyReturn = bean.getMoneyId() != null;
            model.afterSale.hasGoodsReturn = bean.getGoodsId() != null && bean.getMoneyId() == null;
            model.afterSale.goodsId = bean.getGoodsId();
            model.afterSale.afterSaleOrderType = bean.getAfterSaleOrderType();
            model.afterSale.goodsNo = bean.getGoodsNo();
            model.afterSale.moneyId = bean.getMoneyId();
            model.afterSale.moneyNo = bean.getMoneyNo();
            model.payment.paymentAmount = bean.getPayment();
            model.payment.exemptionAmount = bean.getExemptionAmount();
            model.payment.integralOrderNum = bean.getIntegralOrderNum();
            model.payment.couponValue = bean.getCouponValue();
            model.payment.transportAmount = bean.getTransportAmount();
            model.payment.integralOrder = bean.isIntegralOrder();
            model.payment.productAmount = bean.getProductAmount();
            model.payment.totalTariffAmount = bean.getTotalTariffAmount();
            model.payment.hasUseCoupon = bean.hasUseCoupon();
            model.payment.accountAmount = bean.getAccountAmount();
            model.payment.couponType = bean.getCouponType();
            // The wallet decision is made once here through OrderPaymentHelper. showGoodsInfo
            // reads only the resulting flag.
            model.payment.walletPaid = OrderPaymentHelper.isWalletPaid(bean);
            model.receiver.cardNo = bean.getCardNo();
            model.receiver.storePicked = bean.isStorePicked();
            model.receiver.realName = bean.getRealName();
            model.receiver.receiverAddress = bean.getReceiverAddress();
            model.receiver.receiverMobile = bean.getReceiverMobile();
            model.receiver.receiverName = bean.getReceiverName();
            return model;
        }
    }
}
