/*
 * Shows the commission earned on one order. onPreInit caches views and reads an order, a record id
 * and an online flag from the launching intent. clearFirstTimeFlag then works out refund flags and
 * a query from that order and asks the server for the commission detail. The server's order
 * replaces the intent's one, and onLoadComplete writes status, amounts, customer, store and a
 * goods list from it, while the refund flags stay as computed from the intent order and are read
 * by both onLoadComplete and the goods rows. Clicks use the loaded order to open order or refund
 * pages, the customer profile or a chat, and clearFirstTimeFlag relies on onPreInit having run
 * first: without the intent order it queries with type 0 and an empty value.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both the ButterKnife fields and the findViewById fields must be filled before onLoadComplete
 * runs, because it writes to them without null checks.
 */
public class CommissionDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView incomeStatusText;
    private TextView serviceCommissionText;
    private TextView gotoDetailText;
    private TextView customerNameText;
    private TextView orderStatusText;
    private View contactLayout;
    private ListView goodsListView;
    private OrderBean orderBean;
    private GoodsAdapter goodsAdapter;
    private TextView storeNameText;
    private View orderTypeLayout;
    private TextView productInfoText;

    private String recordId;

    /**
     * Set from the intent order in clearFirstTimeFlag and not recomputed after the server reply;
     * onLoadComplete and every goods row read them to pick refund labels.
     */
    private boolean isGoodsRefund;
    private boolean isMoneyRefund;
    /**
     * True once onLoadComplete finds a customer id; until then taps on the customer row do
     * nothing.
     */
    private boolean hasCustomer;
    /**
     * From the online extra, false when absent; online orders hide the store row and pick refund
     * pages by which ids are set.
     */
    private boolean isOnline;

    @Bind(R.id.llyt_commission2)
    LinearLayout secondCommissionLayout;
    @Bind(R.id.tv_comission2)
    TextView tvComission2;
    @Bind(R.id.tv_income_status1)
    TextView tvIncomeStatus2;
    private boolean unusedFlag;

    /**
     * Shared two-decimal formatter for every amount here, also used by GoodsAdapter rows and
     * startChat; 12.5 becomes 12.50 and 3.14159 becomes 3.14.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContent(savedInstanceState, R.layout.activity_commission_detail, R.layout.title_default2);
    }

    @Override
    public void onPreInit() {
        // Fills the three @Bind fields; onDestroy undoes this.
        ButterKnife.bind(this);

        titleText = (TextView) findViewById(R.id.tv_title);
        incomeStatusText = (TextView) findViewById(R.id.tv_income_status);
        serviceCommissionText = (TextView) findViewById(R.id.tv_comission);
        gotoDetailText = (TextView) findViewById(R.id.tv_goto_detail);
        customerNameText = (TextView) findViewById(R.id.tv_customer_name);
        orderStatusText = (TextView) findViewById(R.id.tv_order_status);
        contactLayout = findViewById(R.id.activity_performance_detail_contact_rl);
        goodsListView = (ListView) findViewById(R.id.list_view);
        storeNameText = (TextView) findViewById(R.id.store_name);
        orderTypeLayout = findViewById(R.id.rl_order_type);
        productInfoText = (TextView) findViewById(R.id.tv_product_info);

        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_wangwang).setOnClickListener(this);
        findViewById(R.id.rl_goto_order_detail).setOnClickListener(this);
        findViewById(R.id.rl_goto_customer).setOnClickListener(this);

        Intent intent = getIntent();
        // Null when the extra is missing; clearFirstTimeFlag and onClick check for that.
        orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
        recordId = intent.getStringExtra("recordId");
        titleText.setText("佣金详情");

        isOnline = intent.getBooleanExtra("online", false);
    }

    /**
     * Builds the commission query from the intent order and starts the request; onLoadComplete
     * runs from the success callback.
     */
    @Override
    public void clearFirstTimeFlag() {
        int guiderId = AppSettings.currentGuider.getGuiderId();
        String queryValue = "";
        int queryType = 0;

        if (orderBean != null) {
            isGoodsRefund = !StringUtils.isEmpty(orderBean.getGoodsId()) && VersionParser.parseInt(orderBean.getGoodsId()) > 0;
        }

        // A goods refund needs a goods id that parses above zero, so "0" counts as none, while a
        // money refund needs any non-empty money id. The query goes by tid (type 1) only when
        // moneyId is null, otherwise by moneyId (type 0): moneyId "88" queries type 0 with "88",
        // and an empty moneyId queries type 0 with "" and is not a money refund.
        if (orderBean != null) {
            isGoodsRefund = !StringUtils.isEmpty(orderBean.getGoodsId()) && VersionParser.parseInt(orderBean.getGoodsId()) > 0;
            isMoneyRefund = !StringUtils.isEmpty(orderBean.getMoneyId());
            queryType = (orderBean.getMoneyId() == null ? 1 : 0);
            queryValue = (queryType == 1 ? orderBean.getTid() : orderBean.getMoneyId());
        }

        GuiderApi.getInstance().getGuiderCommissionDetail(guiderId, queryType, queryValue, 1, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                JsonHelper<OrderBean> jsonHelper = new JsonHelper<>();
                // Replaces the intent order, so onLoadComplete and later clicks all see the server
                // copy.
                orderBean = jsonHelper.fromJson(result.getData(), OrderBean.class);

                onLoadComplete();
            }

            @Override
            public void onFinished(int statusCode) {
            }
        });
    }

    /**
     * Expects orderBean to be non-null; everything it shows is read from the server copy.
     */
    private void onLoadComplete() {
        VersionParser.parseDouble(orderBean.getCouponValue());

        // Refund orders put a minus before each amount and show both income-status views; ordinary
        // orders show the income status in red instead.
        if (isGoodsRefund || isMoneyRefund) {
            if (isGoodsRefund) {
                orderStatusText.setText("退货单");
            } else {
                orderStatusText.setText("退款单");
            }

            tvIncomeStatus2.setVisibility(View.VISIBLE);
            incomeStatusText.setVisibility(View.VISIBLE);

            // With both parts non-zero the second row is shown and each part gets its own line;
            // with one non-zero only the first line is used for it; with neither, the total
            // commission is shown. For example, service 5 and spread 0 on a refund gives a first
            // line ending in ¥-5.00.
            if (0 != orderBean.getServerCommission() && 0 != orderBean.getSpreadCommission()) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                serviceCommissionText.setText("服务佣金：¥-" + (moneyFormat.format(orderBean.getServerCommission())));
                tvComission2.setText("推广佣金：¥-" + (moneyFormat.format(orderBean.getSpreadCommission())));
            } else if (0 != orderBean.getServerCommission()) {
                serviceCommissionText.setText("服务佣金：¥-" + (moneyFormat.format(orderBean.getServerCommission())));
            } else if (0 != orderBean.getSpreadCommission()) {
                serviceCommissionText.setText("推广佣金：¥-" + (moneyFormat.format(orderBean.getSpreadCommission())));
            } else {
                serviceCommissionText.setText("没佣金：¥" + (moneyFormat.format(orderBean.getCommission())));
            }

        } else {
            orderStatusText.setTextColor(Color.parseColor("#f25d56"));
            orderStatusText.setText(orderBean.getIncomeStatus());
            //细分佣金

            if (0 != orderBean.getServerCommission() && 0 != orderBean.getSpreadCommission()) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                serviceCommissionText.setText("服务佣金：¥" + (moneyFormat.format(orderBean.getServerCommission())));
                tvComission2.setText("推广佣金：¥" + (moneyFormat.format(orderBean.getSpreadCommission())));
            } else if (0 != orderBean.getServerCommission()) {
                serviceCommissionText.setText("服务佣金：¥" + (moneyFormat.format(orderBean.getServerCommission())));
            } else if (0 != orderBean.getSpreadCommission()) {
                serviceCommissionText.setText("推广佣金：¥" + (moneyFormat.format(orderBean.getSpreadCommission())));
            } else {
                serviceCommissionText.setText("没佣金：¥" + (moneyFormat.format(orderBean.getCommission())));
            }
        }

        orderBean.getCustomerName();

        // An empty customer id marks a guest: the name becomes the guest label and the arrow to
        // the profile is hidden.
        hasCustomer = !StringUtils.isEmpty(orderBean.getCustomerId());

        if (hasCustomer) {
            StringUtils.setText(customerNameText, orderBean.getCustomerName());

            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        } else {
            customerNameText.setText("游客");

            findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
        }

        // Arrays.asList wraps the item array without copying, giving the adapter a fixed-size
        // list; with no item array the list gets no adapter.
        if (orderBean.getItemList() != null) {
            goodsAdapter = new GoodsAdapter(this, R.layout.item_commission_goods, Arrays.asList(orderBean.getItemList()));

            goodsListView.setAdapter(goodsAdapter);
        }

        // The store row appears only for offline orders that carry a store name.
        if (!StringUtils.isEmpty(orderBean.getStoreName()) && !isOnline) {
            orderTypeLayout.setVisibility(View.VISIBLE);

            storeNameText.setText(orderBean.getStoreName());

        }
    }

    /**
     * Inner class, so each row reads the activity's refund flags and formatter.
     */
    class GoodsAdapter extends ArrayAdapter<OrderGoodsBean> {

        private int layoutResId;

        public GoodsAdapter(Context context, int layoutId, List<OrderGoodsBean> datas) {
            super(context, layoutId, datas);

            this.layoutResId = layoutId;
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            final OrderGoodsBean goodsModel = getItem(position);

            // Inflates a new row on every call and does not reuse convertView.
            View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);

            ImageView goodsImage = (ImageView) ViewHolder2.findViewCached(view, R.id.iv_goods_pic);
            TextView titleText = (TextView) ViewHolder2.findViewCached(view, R.id.tv_title);
            TextView sizeText = (TextView) ViewHolder2.findViewCached(view, R.id.tv_goods_size);
            TextView priceText = (TextView) ViewHolder2.findViewCached(view, R.id.tv_goods_price);
            TextView numberText = (TextView) ViewHolder2.findViewCached(view, R.id.tv_goods_number);
            TextView commissionText = (TextView) ViewHolder2.findViewCached(view, R.id.tv_goods_service_commission);
            TextView tv_goods_spread_commission = (TextView) ViewHolder2.findViewCached(view, R.id.tv_goods_spread_commission);
            View viewBorder = ViewHolder2.findViewCached(view, R.id.goods_border_view);
            LinearLayout serviceCommissionLayout = (LinearLayout) ViewHolder2.findViewCached(view, R.id.llyt_goods_service);
            LinearLayout spreadCommissionLayout = (LinearLayout) ViewHolder2.findViewCached(view, R.id.llyt_goods_spread);
            // Every row but the last shows a divider: with three items, rows 0 and 1 show it and
            // row 2 hides it while keeping its space.
            if (position != getCount() - 1) {
                viewBorder.setVisibility(View.VISIBLE);
            } else {
                viewBorder.setVisibility(View.INVISIBLE);
            }

            ImageLoader.getInstance().displayImage(goodsModel.getPicPath(), goodsImage);

            titleText.setText(goodsModel.getTitle());

            if (!StringUtils.isEmpty(goodsModel.getProductSKU())) {
                sizeText.setVisibility(View.VISIBLE);
                sizeText.setText(goodsModel.getProductSKU());
            } else {
                sizeText.setVisibility(View.GONE);
            }

            priceText.setText("¥" + moneyFormat.format(goodsModel.getProductPrice()));

            moneyFormat.format(goodsModel.getCommission());

            // Refund rows show the returned count and ordinary rows the bought count: a goods
            // refund with returnNum 2 reads (退货 x2), and an ordinary row with num 3 reads x3.
            if (isGoodsRefund) {
                StringUtils.setText(numberText, "(退货 x" + goodsModel.getReturnNum() + ")");
            } else if (isMoneyRefund) {
                StringUtils.setText(numberText, "(退款 x" + goodsModel.getReturnNum() + ")");
            } else {
                StringUtils.setText(numberText, "x" + goodsModel.getNum());
            }

            // Each commission block is hidden when its amount is zero, yet both texts are still
            // written below.
            if (goodsModel.getServerCommission() == 0) {
                serviceCommissionLayout.setVisibility(View.GONE);
            } else {
                serviceCommissionLayout.setVisibility(View.VISIBLE);
            }
            if (goodsModel.getSpreadCommission() == 0) {
                spreadCommissionLayout.setVisibility(View.GONE);
            } else {
                spreadCommissionLayout.setVisibility(View.VISIBLE);
            }

            commissionText.setText(moneyFormat.format(goodsModel.getServerCommission()));
            tv_goods_spread_commission.setText(moneyFormat.format(goodsModel.getSpreadCommission()));

            return view;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulls the bound fields after the base teardown.
        ButterKnife.unbind(this);
    }

    /**
     * Asks the server for the distance to the customer, then builds a CustomerBean from the loaded
     * order plus the reply's distance and mobile and hands it to ImSendHelper.rememberCustomer.
     * The failure callback does nothing.
     */
    private void startChat(int customerId) {
        GuiderApi.getInstance().getDistanceByLocation(
                AppSettings.currentGuider.getGuiderId(), customerId,
                new LoadingCallback(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The Result value is itself JSON text; a missing key or bad text
                            // throws JSONException, which is only printed.
                            JSONObject resObj = new JSONObject(response
                                    .getString("Result").toString());
                            Double distance = resObj.optDouble("distance");
                            String mobile = resObj.optString("mobile");

                            CustomerBean customerModel = new CustomerBean();
                            customerModel.setCustomerId(orderBean
                                    .getCustomerId());
                            customerModel.setPortrait(orderBean.getLogo());

                            // Rounds to two decimals by formatting and parsing back, so 1.23456
                            // becomes 1.23.
                            customerModel.setDistance(Double.valueOf(VersionParser
                                    .parseDouble(moneyFormat.format(distance))));
                            customerModel.setNickName(orderBean
                                    .getCustomerName());
                            customerModel.setRemark(orderBean.getCustomerName());
                            customerModel.setMobile(mobile);
                            ImSendHelper.rememberCustomer(customerModel,
                                    CommissionDetailActivity.this);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //go to
            case R.id.rl_goto_order_detail:
                // With no order yet, the tap is ignored.
                if (orderBean == null) {
                    break;
                }
                // Offline orders open the offline detail when commissionType is 1 and the normal
                // detail otherwise. Online orders choose by which ids are null rather than empty:
                // only moneyId set or both set opens the money-refund page, only goodsId set opens
                // the goods-refund page, and neither opens the normal detail.
                if (!isOnline) {
                    if (orderBean.getCommissionType() == 1) {
                        Navigator.openOfflineOrderDetail(this, orderBean);
                    } else {
                        Navigator.openOrderDetail(this, orderBean);
                    }
                } else {
                    if (orderBean.getMoneyId() != null && orderBean.getGoodsId() == null) {
                        Navigator.openRefundOrderByOrder(this, orderBean);
                    } else if (orderBean.getGoodsId() != null && orderBean.getMoneyId() == null) {
                        Navigator.openRefundGoodsByOrder(this, orderBean);
                    } else if (orderBean.getGoodsId() != null && orderBean.getMoneyId() != null) {
                        Navigator.openRefundOrderByOrder(this, orderBean);
                    } else {
                        Navigator.openOrderDetail(this, orderBean);
                    }
                }
                break;
            case R.id.rl_goto_customer:
                // Acts only after onLoadComplete found a customer; the id must be a decimal
                // integer string because Integer.valueOf parses it.
                if (hasCustomer) {
                    Intent intent = new Intent(this, CustomerInfoNewActivity.class);
                    intent.putExtra("nickName", orderBean.getCustomerName());
                    intent.putExtra("customerId", Integer
                            .valueOf(orderBean.getCustomerId()));
                    startPage(intent, false);
                }
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_wangwang:
                if (orderBean == null) {
                    break;
                }
                startChat(VersionParser.parseInt(orderBean.getCustomerId()));
                break;
        }
    }
}
