/*
 * Shows the details of one returned-goods order, fetched from the server by the goods id in the
 * launching intent. clearFirstTimeFlag reads GOODS_ID and starts loadOrder, whose success callback
 * parses the response into orderBean and calls refreshView. refreshView fills the screen in three
 * passes (status and reject reason, refund details, then goods list and return totals) and finally
 * scrolls back to the top. All of these use the views bound in onPreInit, so binding must happen
 * before any data arrives. The copy button puts the goods number on the clipboard once an order
 * has loaded.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.presenter.OrderGoodsUtils;
import app.valrelin.presenter.status.RefundStatusText;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * 退货详情页
 */

public class RefundGoodsOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView statusText;//状态
    private TextView backRemarkText;//退货信息
    private TextView backMoneyText;//退款金额
    private TextView backReasonText;//退货原因
    private ExactlyGridView certificateGrid;//上传凭证
    private TextView remarkText;//备注
    private TextView applyTimeText;//申请日期
    private TextView serialText;//退货编号
    private TextView goodsMessageText;//商品信息
    private TextView paymentText;//退货款
    private TextView numText;//数量
    private ExactlyListView goodsList;//商品

    /**
     * Null until loadOrder succeeds. The display methods read it without a null check, so they are
     * reached only through refreshView, which checks it.
     */
    private OrderBean orderBean;//退货商品详情

    /**
     * Formats amounts with exactly two decimals, so 12.5 becomes 12.50. Used for the total return
     * amount.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private LinearLayout certificateLayout;
    private String goodsId;
    private ScrollView scrollView;
    /**
     * Copied from orderBean in refreshView before the status is drawn; it stays -1 until an order
     * is loaded.
     */
    private int returnStatus = -1;//退款状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_refund_goods_order_detail, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitle();//初始化标题
        scrollView = (ScrollView) findViewById(R.id.activity_refund_goods_detail_sv);
        statusText = (TextView) findViewById(R.id.activity_refund_goods_detail_status_tv);
        backRemarkText = (TextView) findViewById(R.id.activity_refund_goods_detail_back_remark_tv);
        findViewById(R.id.return_goods_copy_goods_id_btn).setOnClickListener(this);
        backMoneyText = (TextView) findViewById(R.id.activity_refund_goods_detail_back_money_tv);
        backReasonText = (TextView) findViewById(R.id.activity_refund_goods_detail_back_reason_tv);
        certificateGrid = (ExactlyGridView) findViewById(R.id.activity_refund_goods_detail_certificate_egv);
        certificateLayout = (LinearLayout) findViewById(R.id.activity_refund_goods_detail_certificate_ll);
        remarkText = (TextView) findViewById(R.id.activity_refund_goods_detail_remark_tv);
        applyTimeText = (TextView) findViewById(R.id.activity_refund_goods_detail_apply_time_tv);
        serialText = (TextView) findViewById(R.id.activity_refund_goods_detail_serial_tv);
        goodsMessageText = (TextView) findViewById(R.id.activity_refund_goods_detail_goods_message_tv);
        numText = (TextView) findViewById(R.id.activity_refund_goods_detail_num_tv);
        goodsMessageText.setOnClickListener(this);
        goodsList = (ExactlyListView) findViewById(R.id.activity_refund_goods_detail_goods_message_elv);
        paymentText = (TextView) findViewById(R.id.activity_refund_goods_detail_payment_tv);
    }


    /**
     * Shows the status text for returnStatus. The reject reason is revealed only when the status
     * is 3 and the reason is non-empty. Status 3 with an empty reason, or any other status, hides
     * it.
     */
    private void onLoadComplete() {
        statusText.setText(RefundStatusText.getReturnStatusText(returnStatus));
        if (returnStatus == 3 && !StringUtils.isEmpty(orderBean.getRefundRejectReason())) {//状态为3时显示拒绝原因
            backRemarkText.setVisibility(View.VISIBLE);
            backRemarkText.setText("" + orderBean.getRefundRejectReason());
        } else {
            backRemarkText.setVisibility(View.GONE);
        }
    }

    /**
     * 布局2，其他信息
     */
    private void showRefundInfo() {
        // A local formatter with the same two-decimal pattern as the field, so a back money of 8
        // shows as 8.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        backMoneyText.setText(SpannableUtils.applyColorToEnd("" + decimalFormat.format(orderBean.getBackMoney()), "", 5));

        String backReason = orderBean.getBackReason();
        this.setFormattedText(backReasonText, backReason, "", "");

        // The remark row is shown only when there is remark text, so an empty remark leaves no
        // blank row.
        if (!StringUtils.isEmpty(orderBean.getBackRemark())) {
            this.remarkText.setVisibility(View.VISIBLE);
            this.setFormattedText(this.remarkText, orderBean.getBackRemark(), "", "");
        } else {
            this.remarkText.setVisibility(View.GONE);
        }

        this.setFormattedText(this.applyTimeText, orderBean.getApplyTime(), "", "");

        String[] coverUrlArray = orderBean.getPicInfoList();

        // The proof-image grid and its surrounding layout are shown together only for a non-null,
        // non-empty array, and hidden together otherwise.
        if (coverUrlArray != null && coverUrlArray.length > 0) {
            this.certificateLayout.setVisibility(View.VISIBLE);
            this.certificateGrid.setVisibility(View.VISIBLE);
            IconGridAdapter iconGridAdapter = new IconGridAdapter(this, coverUrlArray);
            certificateGrid.setAdapter(iconGridAdapter);
        } else {
            this.certificateLayout.setVisibility(View.GONE);
            this.certificateGrid.setVisibility(View.GONE);
        }

        this.serialText.setText(SpannableUtils.applyColorToEnd("" + orderBean.getGoodsNo(), "", 5));
    }

    //商品详情
    private void showGoodsInfo() {
        // Return mode and integral points are set on the adapter before setAdapter attaches it to
        // the list.
        OrderGoodsAdapter2 adapter = new OrderGoodsAdapter2(this);
        adapter.setIntegralPoints(this.orderBean.getIntegralOrderNum());

        adapter.setReturnMode(true);
        // With no item list the adapter is never attached and the list stays empty. The totals
        // below are still computed from getItemList().
        if (this.orderBean.getItemList() != null) {
            adapter.setGoods(this.orderBean.getItemList());
            adapter.setBackgroundColor("");//设置背景

            this.goodsList.setAdapter(adapter);
        }
        double totalReturnAmount = OrderGoodsUtils.totalReturnAmount(this.orderBean.getItemList());
        // Only a positive total is formatted; zero or a negative total shows the fallback text
        // instead.
        if (totalReturnAmount > 0) {
            paymentText.setText("" + decimalFormat.format(totalReturnAmount) + "");
        } else {
            paymentText.setText("");
        }
        int totalReturnNum = OrderGoodsUtils.totalReturnNum(this.orderBean.getItemList());
        numText.setText("" + totalReturnNum + "");

    }

    private void setTextOrEmpty(TextView viewById, String backReason, String s) {
        if (!StringUtils.isEmpty(backReason)) {
            viewById.setText(s + backReason);
        } else {
            viewById.setText(s);
        }
    }

    private void setFormattedText(TextView laststageHintTv, String orderTime, String text, String colorString) {
        if (!StringUtils.isEmpty(orderTime)) {
            laststageHintTv.setText(SpannableUtils.applyColorToEnd(text + orderTime, colorString, text.length()));
        } else {
            laststageHintTv.setText(text);
        }
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The goods id must be read before loadOrder, which sends it with the request. refreshView
        // here only redraws an order that has already loaded; before any load succeeds, orderBean
        // is null and it does nothing.
        this.goodsId = getIntent().getStringExtra("GOODS_ID");
        refreshView();
        this.loadOrder();
    }

    private void loadOrder() {

        // Makes no request while the guider still needs binding, so the screen is not filled.
        if (AppSettings.needsGuiderBinding(this)) {
            return;
        }

        GuiderApi.getInstance().getGuiderReturnGoodsInfo(AppSettings.currentGuider.getGuiderId(), this.goodsId, new ApiRequest(this) {

            @Override
            public void onSuccess(JsonResult json) throws Exception {
                JsonHelper<OrderBean> jsonHelperGoods = new JsonHelper<>();
                // Replaces orderBean with the parsed response data and redraws. If parsing yields
                // null, refreshView draws nothing.
                orderBean = jsonHelperGoods.fromJson(json.getData(), OrderBean.class);
                refreshView();
            }

            @Override
            public void onFinished(int statusCode) {
            }
        });

    }

    /**
     * 刷新 数据
     */
    private void refreshView() {
        if (orderBean != null) {//显示
            // The status must be copied first because onLoadComplete reads returnStatus rather
            // than orderBean.
            returnStatus = orderBean.getReturnGoodsStatus();

            onLoadComplete();//拒绝原因、订单状态

            showRefundInfo();//退款金额、申请日期

            showGoodsInfo();//商品信息

            // Scrolls to the top 100 ms later, so the page opens at its top once the lists just
            // filled above have been laid out.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    scrollView.scrollTo(0, 0);
                }
            }, 100);

        }
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("");
        tvTitle.setTextSize(20);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent session tracking expects paired onResume and onPause reports, so both
        // lifecycle hooks call it.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back://返回
                exitActivity();
                break;
            case R.id.return_goods_copy_goods_id_btn:
                // Copies only when an order has loaded and its goods number is non-empty;
                // otherwise the tap does nothing.
                if (null != orderBean && !StringUtils.isEmpty(orderBean.getGoodsNo())) {
                    ((ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE)).setText(orderBean.getGoodsNo());
                    ToastUtils.show(this, "");
                }
                break;
        }
    }


}
