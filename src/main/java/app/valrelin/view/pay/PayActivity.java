/*
 * Shows the order's item count and amount to pay, and starts an Alipay payment when the Alipay row
 * is tapped. Order data comes from a serialized OrderBean under "orderMode" or, when that is
 * absent, from the KEY_ extras. The same choice is made again on click to pick the order number. A
 * payment starts only if the click passes FastClickChecker and the screen has resumed since the
 * last attempt. The AlipayTask is created once and reused.
 */
package app.valrelin.view.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.sdk.pay.AlipayTask;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.FastClickChecker;

import java.text.DecimalFormat;

/**
 * 支付选择页面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvOrderNum;
    private TextView tvOrderMoney;
    private LinearLayout llytPayAli;

    //订单信息
    private OrderBean orderBean;

    /**
     * Created lazily on the first payment attempt and kept for later ones.
     */
    private AlipayTask payTask;

    private FastClickChecker clickFilter = new FastClickChecker();
    /**
     * Set by onResume and consumed by startPay, so at most one payment is launched per resume.
     */
    private boolean resumed = false;

    /**
     * Always two decimals: 12.5 becomes "12.50", and a missing price of 0 becomes "0.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public static final String KEY_ORDER_NO = "key_order_no";
    public static final String KEY_GOODS_NUM = "key_goods_num";
    public static final String KEY_PRICE = "key_price";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_pay, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("订单支付");
        titleTv.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        int num;
        double price;

        orderBean = (OrderBean) getIntent().getSerializableExtra("orderMode");
        if (orderBean == null) {
            // Without an OrderBean, missing extras fall back to 0 items and 0.00 yuan.
            num = getIntent().getIntExtra(KEY_GOODS_NUM, 0);
            price = getIntent().getDoubleExtra(KEY_PRICE, 0.00);
        } else {
            num = orderBean.getTotalItemNum();
            price = orderBean.getPayment();
        }

        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);

        llytPayAli = (LinearLayout) findViewById(R.id.llyt_pay_ali);

        llytPayAli.setOnClickListener(this);

        tvOrderNum.setText("共购买" + num + "件商品");
        tvOrderMoney.setText(priceFormat.format(price) + "元");

        setFirstTimeFlag(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.llyt_pay_ali:
                String orderNo;
                // The order number comes from the same source as the count and price shown in
                // onPreInit.
                if (orderBean == null) {
                    orderNo = getIntent().getStringExtra(KEY_ORDER_NO);
                } else {
                    orderNo = orderBean.getTaobaoTradeId();
                }

                if (!clickFilter.isFastClick()) {
                    startPay(2, orderNo);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //页面可见后才允许发起一次支付
        resumed = true;
    }

    void startPay(int payType, String orderNum) {
        if (payTask == null) {
            payTask = new AlipayTask(this);
        }

        // Clearing the flag before calling pay means any further tap before the next onResume does
        // nothing.
        if (resumed) {
            resumed = false;
            payTask.pay(payType, orderNum);
        }
    }
}
