/*
 * Shows the detail of one store order, fetched by record id, in one of two layouts chosen by the
 * order type in the starting intent. onCreate reads the extras before inflating, because the type
 * picks the layout; onPreInit wires the title bar and looks up the receipt text views, and
 * clearFirstTimeFlag starts the request. On success the response is parsed into an
 * OrderOffLineBean and flattened into a nested OrderDetail, kept in a field that the order binders
 * and the click and long-click handlers all read. The consumer type fills a short receipt straight
 * from the bean; any other type fills the fuller order layout, whose rows can open logistics or
 * return pages or copy numbers.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.model.javabean.order.OrderOffLineBean;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

import java.text.DecimalFormat;

/**
 * Screen for one order; it also acts as the click listener for the logistics row and the
 * long-click listener for the express-number and order-number views.
 */
public class OffLineOrderDetailActivity extends BaseActivity implements View.OnClickListener,

        View.OnLongClickListener {
    /**
     * Intent extra carrying the record id that is sent with the detail request.
     */
    public static final String KEY_RECORD_ID = "key_record_id";
    /**
     * Intent extra selecting the layout and display path; it is read as an int.
     */
    public static final String KEY_ORDER_TYPE = "key_order_type";
    /**
     * Default when the intent has no type: consumer receipt layout, filled by showOfflineOrder.
     */
    public static final int ORDER_TYPE_CONSUMER = 1;
    /**
     * Any type other than ORDER_TYPE_CONSUMER, this one included, gets the POS order layout and
     * showOnlineOrder.
     */
    public static final int ORDER_TYPE_POS = 2;
    private String recordId;
    private int orderType;
    private TextView tvMonetary;
    private TextView tvVoucherUseMsg;
    private TextView tvTime;
    private TextView tvIntegral;
    private TextView tvSmallTicket;
    private TextView tvStore;
    /**
     * Null until the request succeeds; it is assigned before either display path runs, so the
     * listeners set during binding always find it filled.
     */
    private OffLineOrderDetailActivity.OrderDetail orderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupContent, since orderType decides which layout is inflated.
        readIntentExtras();
        super.setupContent(savedInstanceState, orderType == ORDER_TYPE_CONSUMER ? R
                .layout.activity_offline_consumer_detail : R.layout.activity_offline_pos_order_detail,
                R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Sets the back button to close the screen and fixes the title text.
        onLoadComplete();
        tvMonetary = (TextView) findViewById(R.id.tv_monetary);
        tvVoucherUseMsg = (TextView) findViewById(R.id.tv_voucher_use_msg);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvIntegral = (TextView) findViewById(R.id.tv_Integral);
        tvSmallTicket = (TextView) findViewById(R.id.tv_small_ticket);
        tvStore = (TextView) findViewById(R.id.tv_store);
    }

    private void onLoadComplete() {
        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("消费详情");
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The detail request is started here rather than in onCreate.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // Uses the current guider's id together with recordId, which is null if the intent had no
        // record id extra.
        GuiderApi.getInstance().getGuiderStoreOrderDetail(AppSettings.currentGuider.getGuiderId(), recordId, new ApiRequest
                (this) {
            @Override
            public void onSuccess(JsonResult response) throws Exception {
                OrderOffLineBean bean = new JsonHelper<OrderOffLineBean>().fromJson(response.getData(),
                        (OrderOffLineBean.class));
                // Built before the branch so that the POS binders and the later click handlers
                // read the same flattened data.
                orderDetail = OffLineOrderDetailActivity.OrderDetail.fromBean(bean);
                if (orderType == ORDER_TYPE_CONSUMER) {
                    showOfflineOrder(bean);
                } else {
                    showOnlineOrder();
                }
            }

            // Nothing needs to happen once the request ends, whatever its outcome.
            @Override
            public void onFinished(int id) {

            }
        });
    }

    private void readIntentExtras() {
        recordId = getIntent().getStringExtra(KEY_RECORD_ID);
        // A missing type falls back to ORDER_TYPE_CONSUMER.
        orderType = getIntent().getIntExtra(KEY_ORDER_TYPE, ORDER_TYPE_CONSUMER);
    }

    private void showOfflineOrder(OrderOffLineBean bean) {
        // The money string is parsed to a double and given two decimals: "12.5" becomes "¥12.50".
        String strMonetary = String.format("¥%s", new DecimalFormat("0.00").format(VersionParser.toDouble(bean
                .getConsumpMoney())));
        SpannableStringBuilder builder = new SpannableStringBuilder(strMonetary);
        // Enlarges only the first character, the ¥ sign, to 20; the true flag makes the size
        // density-independent.
        builder.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMonetary.setText(builder);
        //优惠券使用信息
        if (StringUtils.isEmpty(bean.getUseCouponInfo())) {
            // An empty coupon message hides the row; the non-empty branch sets text and leaves
            // visibility as it stands.
            tvVoucherUseMsg.setVisibility(View.GONE);
        } else {
            tvVoucherUseMsg.setText(bean.getUseCouponInfo());
        }
        if (StringUtils.isEmpty(bean.getSmallTicket())) {
            tvSmallTicket.setVisibility(View.GONE);
        } else {
            tvSmallTicket.setVisibility(View.VISIBLE);
            tvSmallTicket.setText(String.format("小票号：%s", bean.getSmallTicket()));
        }
        tvTime.setText(String.format("消费时间：%s", bean.getTime()));
        // Points that parse to zero or below hide the row.
        if (VersionParser.toIntOrDefault(0, bean.getIntegralNum()) <= 0) {
            tvIntegral.setVisibility(View.GONE);
        } else {
            // Shows the raw string, not the parsed number: "15" gives "获得积分：15积分".
            tvIntegral.setText(String.format("获得积分：%s%s", bean.getIntegralNum(), "积分"));
        }
        tvStore.setText(bean.getStoreName());
    }

    private void showOnlineOrder() {
        // Every binder reads orderDetail.
        bindLogistics();
        bindOrderStatus();
        bindReturnEntry();
        bindAmounts();
        bindStore();
    }

    private void bindLogistics() {
        RelativeLayout logisticsLayout = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);
        TextView expressNum = (TextView) findViewById(R.id.customer_express_num_tv);
        TextView expressType = (TextView) findViewById(R.id.customer_express_type_tv);
        expressNum.setText("物流单号：" + StringUtils.nullToEmpty(orderDetail.expressInfo.expressNo));
        expressType.setText("物流方式：" + StringUtils.nullToEmpty(orderDetail.expressInfo.expressName));
        // A tap goes to onClick, which opens the logistics page; the listener is set even when the
        // row ends up hidden.
        logisticsLayout.setOnClickListener(this);
        // The row and its top margin view are shown or hidden together, keyed only on the express
        // number.
        if (!StringUtils.isEmpty(orderDetail.expressInfo.expressNo)) {
            logisticsLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.VISIBLE);
        } else {
            logisticsLayout.setVisibility(View.GONE);
            findViewById(R.id.order_top_margin_view).setVisibility(View.GONE);
        }
        // A long press on the number copies it to the clipboard in onLongClick.
        expressNum.setOnLongClickListener(this);
    }

    private void bindOrderStatus() {
        if (orderDetail != null) {
            TextView status = (TextView) findViewById(R.id.tv_oderstatus_customerorder);
            // The offset 5 equals the length of the label 订单状态：, so the colour starts at the
            // status value.
            SpannableStringBuilder ssbStatus = SpannableUtils.applyColorToEnd("订单状态：" + orderDetail.orderInfo.status,
                    "#f25d56", 5);
            assert status != null;
            status.setText(ssbStatus);

            TextView time = (TextView) findViewById(R.id.tv_odertime_customerorder);
            StringUtils.setLabelText(time, "下单时间：", orderDetail.orderInfo.time,
                    false);

            TextView orderNum = (TextView) findViewById(R.id.tv_ordernumbers_customerorder);
            assert orderNum != null;
            orderNum.setText(String.format("订单编号：%s", StringUtils.nullToEmpty(orderDetail.orderInfo.taobaoTradeId)));
            // A long press copies the trade id shown here.
            orderNum.setOnLongClickListener(this);
        }
    }

    private void bindReturnEntry() {
        if (orderDetail != null) {
            LinearLayout returnOrderContainer = (LinearLayout) findViewById(R.id.ll_return_order_container);
            assert returnOrderContainer != null;

            TextView returnOrderType = (TextView) returnOrderContainer.findViewById(R.id.tv_return_order_type);

            // fromBean makes these exclusive: a money id sets refund, and goods return is set only
            // when a goods id exists without a money id.
            final boolean showRefundEntry = orderDetail.returnInfo.isRefund;
            final boolean showReturnEntry = orderDetail.returnInfo.isReturningGoods;

            if (showReturnEntry || showRefundEntry) {
                returnOrderContainer.setVisibility(View.VISIBLE);

                // Return takes priority in the label, matching the branch in the click handler
                // below.
                if (showReturnEntry) {
                    returnOrderType.setText("查看退货详情");
                } else {
                    returnOrderType.setText("查看退款详情");
                }

                // The captured final flags decide which detail page opens; the id passed matches
                // the kind of entry shown.
                returnOrderContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showReturnEntry) {
                            Navigator.openRefundGoodsDetail(OffLineOrderDetailActivity.this, orderDetail.returnInfo.goodsId);
                        } else {
                            Navigator.openRefundOrderDetail(OffLineOrderDetailActivity.this, orderDetail.returnInfo.moneyId);
                        }
                    }
                });
            } else {
                returnOrderContainer.setVisibility(View.GONE);
            }
        }
    }

    private void bindAmounts() {
        if (orderDetail != null) {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");

            TextView goodNums = (TextView) findViewById(R.id.tv_goodinfonums_customerorder);
            // The count is the number of item rows, not the sum of quantities: three rows give
            // "共3件商品".
            goodNums.setText("共" + orderDetail.goodsCount + "件商品");
            TextView goodsInfo = (TextView) findViewById(R.id.tv_goodinfo_customerorder);

            if (orderDetail.amounts.isPointsGoods) {
                // INVISIBLE keeps the count's space in the layout, unlike GONE.
                goodNums.setVisibility(View.INVISIBLE);
                goodsInfo.setText("积分商品");
            } else {
                goodNums.setVisibility(View.VISIBLE);
                goodsInfo.setText("商品信息");
            }

            ListView listView = (ListView) findViewById(R.id.lv_goods_customerorder);

            OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(this, orderDetail.items);
            orderGoodsAdapter.setMode(orderDetail.amounts.integralPoints);
            // The goods list hides return quantities on this screen.
            orderGoodsAdapter.setShowReturnNum(false);
            listView.setAdapter(orderGoodsAdapter);

            TextView totalPrice = (TextView) findViewById(R.id.customer_order_total_price_tv);
            TextView totalPriceDescription = (TextView) findViewById(R.id.customer_order_total_price_des_tv);
            if (orderDetail.amounts.isPointsGoods) {
                totalPrice.setVisibility(View.GONE);
                totalPriceDescription.setVisibility(View.GONE);
            } else {
                totalPrice.setVisibility(View.VISIBLE);
                totalPriceDescription.setVisibility(View.VISIBLE);
            }
            // Text is set even when hidden; goodsTotal is the sum of item prices, so 19.90 and
            // 5.10 give "¥25.00".
            totalPrice.setText(String.format("¥%s", decimalFormat.format(orderDetail.amounts.goodsTotal)));

            TextView favorable = (TextView) findViewById(R.id.tv_favorable);
            // Only a positive discount shows the row and its label.
            if (orderDetail.amounts.discountAmount > 0) {
                favorable.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_favorable_desc).setVisibility(View.VISIBLE);
                favorable.setText(String.format("¥%s", decimalFormat.format(orderDetail.amounts.discountAmount)));
            } else {
                favorable.setVisibility(View.GONE);
                findViewById(R.id.tv_favorable_desc).setVisibility(View.GONE);
            }

            double expressCost = orderDetail.amounts.expressFee;
            TextView customerOrderExpressCost = (TextView) findViewById(R.id.customer_order_express_cost_tv);
            // A fee of zero or less hides both the amount and its label.
            if (expressCost > 0.0D) {
                customerOrderExpressCost.setText("¥" + decimalFormat.format(expressCost));
                customerOrderExpressCost.setVisibility(View.VISIBLE);
                findViewById(R.id.express_cost_des_tv).setVisibility(View.VISIBLE);
            } else {
                customerOrderExpressCost.setVisibility(View.GONE);
                findViewById(R.id.express_cost_des_tv).setVisibility(View.GONE);
            }

            TextView customerOrderPayment = (TextView) findViewById(R.id.customer_order_payment_tv);
            String strPayAmount = "实付款：¥" + decimalFormat.format(orderDetail.amounts.payAmount);
            // The offset 4 equals the length of 实付款：, so colour and bold both cover just the
            // amount.
            SpannableStringBuilder ssbPayAmount = SpannableUtils.applyColorToEnd(strPayAmount,
                    "#f25d56", 4);
            customerOrderPayment.setText(SpannableUtils.applyBold(ssbPayAmount, 4,
                    strPayAmount.length()));

            TextView walletPaymentTv = (TextView) findViewById(R.id.customer_order_wallet_payment_tv);
            // Set in fromBean when the wallet amount is above zero.
            if (orderDetail.amounts.hasWalletPay) {
                walletPaymentTv.setVisibility(View.VISIBLE);
                walletPaymentTv.setText("（含余额支付：¥" + decimalFormat.format(orderDetail.amounts.walletAmount) + ")");
            } else {
                walletPaymentTv.setVisibility(View.GONE);
            }

            LogUtils.debug(TAG, "tariff:" + orderDetail.amounts.tariff + " -- " + orderDetail.amounts.tariffLimit);

            TextView customerOrderTariffDescriptionTv = (TextView) findViewById(R.id.customer_order_detail_tariff_description_tv);
            TextView customerOrderTariffTv = (TextView) findViewById(R.id.customer_order_detail_tariff_tv);
            // A tariff of zero or less hides both views; the text below is still set.
            if (orderDetail.amounts.tariff > 0) {
                customerOrderTariffDescriptionTv.setVisibility(View.VISIBLE);
                customerOrderTariffTv.setVisibility(View.VISIBLE);
            } else {
                customerOrderTariffDescriptionTv.setVisibility(View.GONE);
                customerOrderTariffTv.setVisibility(View.GONE);
            }

            String strTariff = "¥" + decimalFormat.format(orderDetail.amounts.tariff);
            String strTariffLess = " (≤" + decimalFormat.format(orderDetail.amounts.tariffLimit) + "元，免征）";
            // Above the limit the plain amount shows; otherwise, with tariff 30 and limit 50, the
            // text is "¥30.00 (≤50.00元，免征）" with the amount struck through. Equal values take the
            // struck branch.
            if (orderDetail.amounts.tariff > orderDetail.amounts.tariffLimit) {
                customerOrderTariffTv.setText(strTariff);
            } else {
                SpannableStringBuilder ssbTariff = new SpannableStringBuilder(strTariff +
                        strTariffLess);
                // The strike covers only the amount, from 0 to the end of strTariff.
                ssbTariff.setSpan(new StrikethroughSpan(), 0, strTariff.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colours the exemption note that follows the amount.
                SpannableUtils.applyColorToEnd(ssbTariff, "#f25d56", strTariff.length());
                customerOrderTariffTv.setText(ssbTariff);
            }

        }
    }

    private void bindStore() {
        if (orderDetail != null) {
            View storeContainer = findViewById(R.id.ll_store_container);
            // fromBean always sets showStore, so for these orders the store row is shown.
            if (!orderDetail.showStore) {
                storeContainer.setVisibility(View.GONE);
            } else {
                storeContainer.setVisibility(View.VISIBLE);
                TextView tvStore = (TextView) storeContainer.findViewById(R.id.tv_store);
                tvStore.setText(orderDetail.storeName);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the logistics row is registered for clicks here; other ids fall through with no
        // action.
        switch (v.getId()) {

            case R.id.activity_order_detail_logistics_rl: {
                Intent i = new Intent();
                // The order id comes from the bean's tid and is passed as a String extra.
                i.putExtra("order_id", orderDetail.orderInfo.orderId);
                i.setClass(this, LogisticsDetailActivity.class);
                startPage(i, false);
                break;
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns true in every case, so the long press is consumed and no ordinary click follows.
        switch (view.getId()) {
            case R.id.activity_order_detail_logistics_rl: {
                Intent i = new Intent();
                i.putExtra("order_id", "" + orderDetail.orderInfo.orderId);
                i.setClass(this, LogisticsDetailActivity.class);
                startPage(i, false);
                break;
            }
            case R.id.customer_express_num_tv: {
                // An empty express number copies nothing and shows no toast.
                if (!StringUtils.isEmpty(orderDetail.expressInfo.expressNo)) {
                    ClipboardManager clip = (ClipboardManager) getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    clip.setText(orderDetail.expressInfo.expressNo);
                    ToastUtils.show(OffLineOrderDetailActivity.this, "复制物流单号成功");
                }
            }
            break;
            case R.id.tv_ordernumbers_customerorder: {
                // Same pattern as the express number: copy only a non-empty trade id, then confirm
                // with a toast.
                if (!StringUtils.isEmpty(orderDetail.orderInfo.taobaoTradeId)) {
                    ClipboardManager clip = (ClipboardManager) getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    clip.setText(orderDetail.orderInfo.taobaoTradeId);
                    ToastUtils.show(OffLineOrderDetailActivity.this, "复制订单编号成功");
                }
            }
            break;
        }
        return true;
    }

    /**
     * Flattened, display-ready copy of the parsed bean, grouped into order, express, return and
     * amount parts.
     */
    private static class OrderDetail {
        String source; // 订单来源
        boolean isRemote;

        boolean showStore; // 是否显示相关门店
        String storeId;
        String storeName; // 门店名字

        /**
         * The nested parts are created with the object, so binders can dereference them without
         * null checks.
         */
        OrderOrderInfo orderInfo = new OrderOrderInfo();

        class OrderOrderInfo {
            String orderId; // 订单ID
            String taobaoTradeId; // 淘宝交易ID
            String time; // 购买时间
            int count; // 购买商品数量
            String status; // 订单状态
        }

        OrderExpressInfo expressInfo = new OrderExpressInfo();

        class OrderExpressInfo {
            String expressNo; // 物流单号
            String expressName; // 物流名称
        }

        OrderReturnInfo returnInfo = new OrderReturnInfo();

        class OrderReturnInfo {
            boolean isReturningGoods; // 是否正在退货
            boolean isRefund; // 是否正在退款

            String goodsId; // 退换货流水
            String reason; // 申请理由
            String note;

            String moneyId; // 退款单编号
        }

        class OrderExtraInfo {
        }

        OrderGoodsBean[] items; // 商品条目

        int goodsCount; // 总商品数量

        Amounts amounts = new Amounts();

        class Amounts {
            boolean isPointsGoods; //是否是积分商品
            double payAmount; // 实际付款
            boolean hasWalletPay;
            double walletAmount;
            double goodsTotal; // 商品总价
            int quantity; // 商品数量
            int integralPoints; // 积分
            double expressFee; // 物流费
            String couponInfo; // 优惠券使用信息
            double discountAmount;
            boolean couponUsed;
            double tariff;
            double tariffLimit;
        }

        /**
         * Copies bean fields across, turning numeric strings into numbers and deriving counts,
         * flags and the goods total.
         */
        static OffLineOrderDetailActivity.OrderDetail
        fromBean(OrderOffLineBean bean) {
            OffLineOrderDetailActivity.OrderDetail detail = new OffLineOrderDetailActivity.OrderDetail();
            detail.source = "local";
            detail.showStore = true;
            detail.items = bean.getItemList();
            // A null item array gives a count of zero rather than failing.
            detail.goodsCount = detail.items != null ? detail.items.length : 0;
            detail.storeName = bean.getStoreName();
            detail.isRemote = false;
            detail.orderInfo.time = bean.getTime();
            detail.orderInfo.taobaoTradeId = bean.getTaobaoTradeId();
            detail.orderInfo.status = bean.getStatus();

            detail.orderInfo.orderId = bean.getTid();

            detail.expressInfo.expressName = bean.getExpressName();
            detail.expressInfo.expressNo = bean.getExpressNo();

            // Refund is flagged whenever a money id exists, whatever the goods id.
            detail.returnInfo.isRefund = bean.getMoneyId() != null;
            // Goods return needs a goods id and no money id, so it never coexists with refund.
            detail.returnInfo.isReturningGoods = bean.getGoodsId() != null && bean.getMoneyId() == null;
            detail.returnInfo.goodsId = bean.getGoodsId();
            detail.returnInfo.moneyId = bean.getMoneyId();

            detail.amounts.payAmount = VersionParser.toDouble(bean.getConsumpMoney());
            detail.amounts.integralPoints = VersionParser.toInt(bean.getIntegralNum());
            detail.amounts.couponInfo = bean.getUseCouponInfo();
            detail.amounts.expressFee = VersionParser.toDouble(bean.getTransportAmount());
            detail.amounts.discountAmount = VersionParser.toDouble(bean.getDiscountAmount());

            // Sums product prices in item order; a null array leaves the total at zero.
            if (detail.items != null) {
                for (OrderGoodsBean item : detail.items) {
                    detail.amounts.goodsTotal += item.getProductPrice();
                }
            } else {
                detail.amounts.goodsTotal = 0;
            }
            detail.amounts.tariff = VersionParser.toDouble(bean.getTotalTariffAmount());
            detail.amounts.walletAmount = VersionParser.toDouble(bean.getAccountAmount());
            // The wallet line is shown only for a positive wallet amount.
            detail.amounts.hasWalletPay = detail.amounts.walletAmount > 0;

            return detail;
        }
    }

}
