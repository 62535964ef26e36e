/*
 * Shows one refund record, fetched by the money id from the launching intent. clearFirstTimeFlag
 * reads MONEY_ID and calls loadRefundInfo, whose success callback stores the parsed orderBean and
 * calls onLoadComplete to fill the views bound in onPreInit. onLoadComplete also sets the label of
 * the related-record button from the order's goods id. onClick reads that label back to choose
 * between opening the related order and the related returned-goods detail. The copy button copies
 * the refund number once an order has loaded.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.presenter.status.RefundStatusText;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

import java.text.DecimalFormat;

public class RefundOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until loadRefundInfo succeeds; onLoadComplete and the copy button both check for that.
     */
    private OrderBean orderBean;
    private TextView statusText;
    private TextView rejectReasonText;
    private TextView refundMoneyText;
    private TextView refundReasonText;
    private TextView applyTimeText;
    private TextView moneyNoText;
    private TextView orderButton;
    /**
     * Refund id from the MONEY_ID extra, sent with the detail request.
     */
    private String moneyId;
    private TextView backExplainText;
    private TextView backExplainLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_refund_order_detail, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitle();
        statusText = (TextView) findViewById(R.id.tv_refund_status);
        rejectReasonText = (TextView) findViewById(R.id.tv_refund_remark);
        backExplainText = (TextView) findViewById(R.id.activity_refund_order_detail_remark_tv);
        backExplainLabel = (TextView) findViewById(R.id.activity_refund_order_detail_remark_des_tv);
        refundMoneyText = (TextView) findViewById(R.id.tv_refund_money);
        refundReasonText = (TextView) findViewById(R.id.tv_refund_reason);
        applyTimeText = (TextView) findViewById(R.id.tv_refund_apply_time);
        moneyNoText = (TextView) findViewById(R.id.activity_refund_serial_tv);
        orderButton = (TextView) findViewById(R.id.acitivty_refund_order_detail_order_tv);
        orderButton.setOnClickListener(this);
        findViewById(R.id.refund_copy_goods_id_btn).setOnClickListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        this.moneyId = this.getIntent().getStringExtra("MONEY_ID");
        this.loadRefundInfo();
    }


    private void loadRefundInfo() {
        // Makes no request while the guider still needs binding, so the views keep their layout
        // text.
        if (AppSettings.needsGuiderBinding(this)) {
            return;
        }
        LogUtils.debug(TAG, "moneyId:" + moneyId);
        GuiderApi.getInstance().getGuiderRefundInfo(AppSettings.currentGuider.getGuiderId(), moneyId, new ApiRequest(this) {

            @Override
            public void onSuccess(JsonResult json) throws Exception {
                JsonHelper<OrderBean> jsonHelperGoods = new JsonHelper<>();
                orderBean = jsonHelperGoods.fromJson(json.getData(), OrderBean.class);
                // Fills the views from the freshly parsed order. A null parse result leaves them
                // unchanged because onLoadComplete checks for null.
                onLoadComplete();
            }

            @Override
            public void onFinished(int statusCode) {
            }
        });
    }

    public void onLoadComplete() {

        if (null != orderBean) {
            // The goods id is parsed to a number. A value above zero selects the returned-goods
            // button label and hides the refund explanation below.
            boolean isMember = VersionParser.parse(this.orderBean.getGoodsId()) > 0;

            if (!isMember) {
                // onClick compares against these exact strings, so any change to a label must be
                // made in both places.
                orderButton.setText("查看退款关联订单");
            } else {
                orderButton.setText("查看关联退货详情");
            }
            orderButton.setOnClickListener(this);

            int refundStatus = orderBean.getRefundStatus();
            String refundStatusText = RefundStatusText.getRefundStatusText(refundStatus);
            // Status icons: 0 and 4 to 10 share the to-be-refunded icon, 1 gets the refund icon, 2
            // the cancel icon, and 3 the waiting icon. Any other status keeps the layout's
            // drawable.
            if (refundStatus == 0 || refundStatus == 4 || refundStatus == 5
                    || refundStatus == 6
                    || refundStatus == 7 || refundStatus == 8 || refundStatus == 9 || refundStatus == 10) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_to_be_refunded, 0, 0, 0);
            } else if (refundStatus == 1) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_refund, 0, 0, 0);
            } else if (refundStatus == 2) {//退款被拒绝
                statusText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_cancel, 0, 0, 0);
                // The reject reason is set and shown only for status 2 with a non-empty reason.
                if (!StringUtils.isEmpty(orderBean.getRefundRejectReason())) {
                    rejectReasonText.setText("" + orderBean.getRefundRejectReason());
                    rejectReasonText.setVisibility(View.VISIBLE);
                }
            } else if (refundStatus == 3) {
                statusText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_waiting, 0, 0, 0);
            }
            StringUtils.setText(statusText, refundStatusText);

            // Two-decimal format, so a refund of 30 shows as 30.00.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            refundMoneyText.setText(SpannableUtils.applyColorToEnd("" + decimalFormat.format(orderBean.getRefundMoney()), "", 5));
            // Reason, apply time and refund number are each set only when non-empty, so a missing
            // value keeps the text from the layout.
            if (!StringUtils.isEmpty(orderBean.getRefundReason()))
                refundReasonText.setText(SpannableUtils.applyColorToEnd("" + orderBean.getRefundReason(), "", 5));
            // The explanation and its label are shown together only when isMember is false and
            // there is text, and are hidden together otherwise.
            if (!isMember && !StringUtils.isEmpty(orderBean.getBackExplain())) {//退款说明
                backExplainText.setVisibility(View.VISIBLE);
                backExplainLabel.setVisibility(View.VISIBLE);
                StringUtils.setText(backExplainText, orderBean.getBackExplain());
            } else {
                backExplainLabel.setVisibility(View.GONE);
                backExplainText.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(orderBean.getApplyTime()))
                applyTimeText.setText(SpannableUtils.applyColorToEnd("" + orderBean.getApplyTime(), "", 5));
            if (!StringUtils.isEmpty(orderBean.getMoneyNo()))
                moneyNoText.setText(SpannableUtils.applyColorToEnd("" + orderBean.getMoneyNo(), "", 5));

            LogUtils.debug(TAG, "refundMoney2:" + orderBean.getRefundMoney());
        }

    }

    private void initTitle() {//初始化标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("");
        tvTitle.setTextSize(20);

        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.refund_copy_goods_id_btn:
                // Copies the refund number only when an order has loaded and the number is
                // non-empty.
                if (null != orderBean && !StringUtils.isEmpty(orderBean.getMoneyNo())) {
                    ((ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE)).setText(orderBean.getMoneyNo());
                    ToastUtils.show(this, "");
                }
                break;
            case R.id.acitivty_refund_order_detail_order_tv:
                // The action follows the label that onLoadComplete set; a label matching neither
                // string makes the tap do nothing.
                String buttonStr = orderButton.getText().toString();
                if (buttonStr.equals("查看退款关联订单")) {
                    Navigator.openOrderDetail(this, this.orderBean);
                } else if (buttonStr.equals("查看关联退货详情")) {
                    Navigator.openRefundGoodsByOrder(this, orderBean);
                }
                break;
        }
    }

}
