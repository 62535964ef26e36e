/*
 * Displays the detail of one order as either a performance record or a commission record, chosen
 * by the detailType intent extra. onPreInit binds the views, reads the order and flags from the
 * intent, and toggles the performance or commission widgets. clearFirstTimeFlag derives the refund
 * flags from that passed order and asks one of three GuiderApi endpoints for the full record. Each
 * success callback replaces order and calls onLoadComplete, which fills the amounts, status,
 * customer, store and item list. GoodsAdapter reads the activity's refund flags, detailType and
 * moneyFormat to render each item, and onClick routes to order, refund or customer pages.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;
import app.valrelin.presenter.OrderGoodsUtils;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的业绩&佣金详情
 *
 */
public class MyCommissionDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as the serializable order from the intent and is replaced by the parsed server
     * response on a successful load. The refund flags are computed from the first one;
     * onLoadComplete and onClick read whichever is current.
     */
    private OrderBean order;
    private ListView listView;
    private GoodsAdapter goodsAdapter;
    private TextView orderStatusView, incomeStatusView, incomeStatusSecondView, titleView, storeNameView;
    private TextView preferentialTitleView, preferentialView;
    private TextView customerNameView;
    private TextView serviceCommissionView;
    private TextView gotoDetailView;
    /**
     * Second commission row, made visible only when both service and spread commission are
     * non-zero; spreadCommissionView sits in it.
     */
    LinearLayout commissionLayout;
    TextView spreadCommissionView;
    /**
     * Set by onLoadComplete when the customer id is non-empty; until then it is false, so tapping
     * the customer row does nothing.
     */
    private boolean hasCustomer;
    private View orderTypeLayout;
    private View contactLayout;
    private RelativeLayout amountLayout;

    /**
     * Two fixed decimals for every money string here and in GoodsAdapter, e.g. 12.5 formats as
     * 12.50 and 3 as 3.00.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00");
    private TextView performanceView;

    /**
     * Read from the online extra only for commission details; it hides the store row and sends the
     * order-detail tap through the refund-aware routing.
     */
    private boolean online;
    /**
     * Read from the OffLinePerformance extra only for performance details; it selects the offline
     * detail endpoint and the offline order page.
     */
    private boolean offline;
    /**
     * True when the passed order has a goods id that parses to a positive number, marking a
     * goods-return record.
     */
    private boolean refunding;
    /**
     * True when the passed order has a non-empty money id, marking a money-refund record. If both
     * flags hold, the return wording wins in the status and item rows.
     */
    private boolean refundingMoney;
    private int detailType;//1:业绩详细；2:佣金详细
    private String recordId;
    /**
     * From the cType extra, default 0; it is only forwarded to the commission detail request.
     */
    private int commissionType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_commission_detail, R.layout.title_default2);
    }

    @Override
    public void onPreInit() {
        titleView = ((TextView) findViewById(R.id.tv_title));
        commissionLayout = (LinearLayout) findViewById(R.id.llyt_commission2);
        spreadCommissionView = (TextView) findViewById(R.id.tv_comission2);
        incomeStatusView = (TextView) findViewById(R.id.tv_income_status);
        incomeStatusSecondView = (TextView) findViewById(R.id.tv_income_status1);
        performanceView = (TextView) findViewById(R.id.tv_performance);
        serviceCommissionView = (TextView) findViewById(R.id.tv_comission);
        gotoDetailView = (TextView) findViewById(R.id.tv_goto_detail);
        preferentialTitleView = (TextView) findViewById(R.id.tv_title_preferential);
        preferentialView = (TextView) findViewById(R.id.tv_preferential);
        customerNameView = (TextView) findViewById(R.id.tv_customer_name);
        orderStatusView = (TextView) findViewById(R.id.tv_order_status);
        contactLayout = findViewById(R.id.activity_performance_detail_contact_rl);
        amountLayout = (RelativeLayout) findViewById(R.id.rl_amount_for_order_done);
        listView = (ListView) findViewById(R.id.list_view);
        storeNameView = (TextView) findViewById(R.id.store_name);
        orderTypeLayout = findViewById(R.id.rl_order_type);

        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_wangwang).setOnClickListener(this);
        findViewById(R.id.rl_goto_order_detail).setOnClickListener(this);
        findViewById(R.id.rl_goto_customer).setOnClickListener(this);

        // detailType defaults to 1 (performance) when the extra is absent. clearFirstTimeFlag
        // dereferences order, so the orderBean extra must be present.
        Intent intent = getIntent();
        order = (OrderBean) intent.getSerializableExtra("orderBean");
        detailType = intent.getIntExtra("orderDetaiType", 1);
        recordId = intent.getStringExtra("recordId");
        commissionType = intent.getIntExtra("cType", 0);
        if (detailType == 1) {
            offline = intent.getBooleanExtra("OffLinePerformance", false);
            performanceView.setVisibility(View.VISIBLE);
            serviceCommissionView.setVisibility(View.GONE);
            titleView.setText("业绩详情");
        } else {
            titleView.setText("佣金详情");
            online = intent.getBooleanExtra("online", false);
            serviceCommissionView.setVisibility(View.VISIBLE);
            performanceView.setVisibility(View.GONE);
            // The amount row is dropped for commission details.
            amountLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void clearFirstTimeFlag() {
        // These flags come from the intent's order and are not recomputed after the server
        // response replaces it.
        refunding = !StringUtils.isEmpty(order.getGoodsId()) && VersionParser.parseInt(order.getGoodsId()) > 0;
        refundingMoney = !StringUtils.isEmpty(order.getMoneyId());

        int guiderId = AppSettings.currentGuider.getGuiderId();
        // Category 1 means there is no money id, so the record is looked up by tid; category 0
        // looks it up by money id. A money id that is empty but not null still gives category 0
        // with an empty id.
        int category = order.getMoneyId() == null ? 1 : 0;
        String id = category == 1 ? order.getTid() : order.getMoneyId();

        if (detailType == 1) {
            if (offline) {
                // Offline performance is fetched by recordId rather than by order id, and the
                // guider id is sent as a string.
                GuiderApi.getInstance().getGuiderOutlineOrderDetail(guiderId + "", recordId, new ApiRequest(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {

                        JsonHelper<OrderBean> helper = new JsonHelper<>();

                        order = helper.fromJson(result.getData(), OrderBean.class);
                        onLoadComplete();
                    }

                    @Override
                    public void onFinished(int resultType) {
                    }
                });
            } else {
                // The fourth argument is an empty record type; MyGiftDetailActivity passes its own
                // record type in that slot.
                GuiderApi.getInstance().getGuiderOnlineArchievementDetail(guiderId, category, id, "", new ApiRequest(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        JsonHelper<OrderBean> helper = new JsonHelper<>();
                        order = helper.fromJson(result.getData(), OrderBean.class);
                        LogUtils.error(BaseModuleActivity.TAG, "getGuiderOnlineArchievementDetail:" + order.toString());
                        onLoadComplete();
                    }

                    @Override
                    public void onFinished(int resultType) {
                    }
                });
            }
        } else {
            // The commission request uses the same category and id and adds commissionType.
            GuiderApi.getInstance().getGuiderCommissionDetail(guiderId, category, id, commissionType, new ApiRequest(this) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {

                    JsonHelper<OrderBean> helper = new JsonHelper<>();
                    order = helper.fromJson(result.getData(), OrderBean.class);
                    onLoadComplete();
                }

                @Override
                public void onFinished(int resultType) {
                }
            });
        }
    }

    private void onLoadComplete() {
        // The coupon value is used only as the deduction in the non-refund amount.
        double discount = VersionParser.parseDouble(order.getCouponValue());//优惠金额
        // Refund records show the refund money exactly as received, without moneyFormat. Other
        // records show the item total minus the coupon, e.g. items totalling 120.0 with a coupon
        // of 20 give ¥100.00.
        if (refunding || refundingMoney) {
            preferentialTitleView.setText("实退金额");
            preferentialView.setText("¥" + order.getRefundMoney());
        } else {
            double commission = order.getCommission();
            preferentialTitleView.setText("商品实付金额");
            preferentialView.setText("¥" + moneyFormat.format(OrderGoodsUtils.totalAmount(order.getItemList()) - discount));
        }
        if (refunding || refundingMoney) {
            // A record that is both a return and a refund is labelled as a return.
            if (refunding) {
                orderStatusView.setText("退货单");
            } else {
                orderStatusView.setText("退款单");
            }
            // The income status rows are only revealed for refunds shown as commission details.
            if (detailType == 2) {
                incomeStatusSecondView.setVisibility(View.VISIBLE);
                incomeStatusView.setVisibility(View.VISIBLE);
            }
            // For refunds, a minus follows the currency sign. With both parts non-zero, each gets
            // its own row. With one non-zero, it goes into the single commission view, e.g.
            // service 5 and spread 0 give 服务佣金：¥-5.00. With both zero, the plain total is shown
            // without a minus.
            if (0d != order.getServerCommission() && 0d != order.getSpreadCommission()) {
                commissionLayout.setVisibility(View.VISIBLE);
                serviceCommissionView.setText("服务佣金：¥-" + moneyFormat.format(order.getServerCommission()));
                spreadCommissionView.setText("推广佣金：¥-" + moneyFormat.format(order.getSpreadCommission()));
            } else if (0d != order.getServerCommission()) {
                serviceCommissionView.setText("服务佣金：¥-" + moneyFormat.format(order.getServerCommission()));
            } else if (0d != order.getSpreadCommission()) {
                serviceCommissionView.setText("推广佣金：¥-" + moneyFormat.format(order.getSpreadCommission()));
            } else {
                serviceCommissionView.setText("佣金：¥" + moneyFormat.format(order.getCommission()));
            }
        } else {
            // Non-refund records show the income status text in the accent color; refund records
            // keep the layout's color.
            orderStatusView.setTextColor(Color.parseColor("#f25d56"));
            orderStatusView.setText(order.getIncomeStatus());
            // Same choice of rows as for refunds, without the minus sign.
            if (0d != order.getServerCommission() && 0d != order.getSpreadCommission()) {
                commissionLayout.setVisibility(View.VISIBLE);
                serviceCommissionView.setText("服务佣金：¥" + moneyFormat.format(order.getServerCommission()));
                spreadCommissionView.setText("推广佣金：¥" + moneyFormat.format(order.getSpreadCommission()));
            } else if (0d != order.getServerCommission()) {
                serviceCommissionView.setText("服务佣金：¥" + moneyFormat.format(order.getServerCommission()));
            } else if (0d != order.getSpreadCommission()) {
                serviceCommissionView.setText("推广佣金：¥" + moneyFormat.format(order.getSpreadCommission()));
            } else {
                serviceCommissionView.setText("佣金：¥" + moneyFormat.format(order.getCommission()));
            }
        }


        String aunt = "业绩：¥" + moneyFormat.format(order.getArchiveMent());
        SpannableString s = new SpannableString(aunt);
        // Only the first three characters, the 业绩： label, are colored dark gray; the amount after
        // them keeps the view's own color.
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        performanceView.setText(s);

        String customerName = order.getCustomerName();
        // Whether a customer exists depends on the id, not the name. Without one the name reads 游客
        // and the arrow is hidden.
        hasCustomer = !StringUtils.isEmpty(order.getCustomerId());
        if (hasCustomer) {
            StringUtils.setText(customerNameView, order.getCustomerName());
            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        } else {
            customerNameView.setText("游客");
            findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
        }

        // A null item array leaves the list without an adapter. Arrays.asList wraps the array, so
        // the adapter reads the order's items directly.
        if (order.getItemList() != null) {
            goodsAdapter = new GoodsAdapter(this, R.layout.item_performance_goods, Arrays.asList(order.getItemList()));
            listView.setAdapter(goodsAdapter);
        }

        // The store row appears only for records that are not online and have a store name.
        if (!StringUtils.isEmpty(order.getStoreName()) && !online) {
            orderTypeLayout.setVisibility(View.VISIBLE);
            storeNameView.setText(order.getStoreName());
        }
    }

    /**
     * Requests distance and mobile for the given customer id, then builds a CustomerBean from the
     * loaded order plus those two values and hands it to ImSendHelper.rememberCustomer. A failed
     * request is ignored, and a malformed reply only prints the JSONException, so rememberCustomer
     * is not reached.
     */
    private void openCustomerChat(int customerId) {
        GuiderApi.getInstance().getDistanceByLocation(AppSettings.currentGuider.getGuiderId(),
                customerId,
                new LoadingCallback(this) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // The Result field holds the payload as a JSON string, so it is parsed
                            // a second time.
                            JSONObject resultObject = new JSONObject(jsonObject.getString("Result").toString());
                            Double distance = resultObject.optDouble("distance");
                            String phone = resultObject.optString("mobile");
                            CustomerBean customer = new CustomerBean();
                            customer.setCustomerId(order.getCustomerId());
                            customer.setPortrait(order.getLogo());
                            // Distance is cut to two decimals by formatting and parsing back, e.g.
                            // 3.456 becomes 3.46.
                            customer.setDistance(VersionParser.parseDouble(moneyFormat.format(distance)));
                            customer.setNickName(order.getCustomerName());
                            customer.setRemark(order.getCustomerName());
                            customer.setMobile(phone);
                            ImSendHelper.rememberCustomer(customer, MyCommissionDetailActivity.this);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {

                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_wangwang:
                openCustomerChat(VersionParser.parseInt(order.getCustomerId()));
                break;
            case R.id.rl_goto_order_detail:
                // Performance records and online commission records go to the offline page when
                // offline is set. Otherwise the choice depends on which refund ids are non-null: a
                // money id alone, or both ids, open the refund order page; a goods id alone opens
                // the refund goods page; neither opens the normal order page. Other commission
                // records use the order's own commission type, where 1 selects the offline page.
                if (online || detailType == 1) {
                    if (detailType == 1 && offline) {
                        Navigator.openOfflineOrderDetail(this, order);
                    } else {
                        if (order.getMoneyId() != null && order.getGoodsId() == null) {
                            Navigator.openRefundOrderByOrder(this, order);
                        } else if (order.getGoodsId() != null && order.getMoneyId() == null) {
                            Navigator.openRefundGoodsByOrder(this, order);
                        } else if (order.getGoodsId() != null && order.getMoneyId() != null) {
                            Navigator.openRefundOrderByOrder(this, order);
                        } else {
                            Navigator.openOrderDetail(this, order);
                        }
                    }
                } else if (order.getCommissionType() == 1) {
                    Navigator.openOfflineOrderDetail(this, order);
                } else {
                    Navigator.openOrderDetail(this, order);
                }
                break;
            case R.id.rl_goto_customer:
                // Without a customer the tap is ignored. The id must be a decimal integer string,
                // because Integer.valueOf throws otherwise.
                if (hasCustomer) {
                    Intent intent = new Intent(this, CustomerInfoNewActivity.class);
                    intent.putExtra("nickName", order.getCustomerName());
                    intent.putExtra("customerId", Integer.valueOf(order.getCustomerId()));
                    startPage(intent, false);
                }
                break;
        }
    }

    /**
     * Non-static inner adapter, so each row can read refunding, refundingMoney, detailType and
     * moneyFormat from the activity.
     */
    class GoodsAdapter extends ArrayAdapter<OrderGoodsBean> {
        private int layoutId;

        public GoodsAdapter(Context context, int resource, List<OrderGoodsBean> objects) {
            super(context, resource, objects);
            this.layoutId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderGoodsBean item = getItem(position);
            View view = LayoutInflater.from(this.getContext()).inflate(layoutId, null);

            ImageView picView = ViewHolder2.findViewCached(view, R.id.iv_goods_pic);
            TextView titleView = ViewHolder2.findViewCached(view, R.id.tv_title);
            TextView skuView = ViewHolder2.findViewCached(view, R.id.tv_goods_size);
            TextView priceView = ViewHolder2.findViewCached(view, R.id.tv_goods_price);
            TextView fenchengView = ViewHolder2.findViewCached(view, R.id.tv_goods_fencheng);
            TextView mOriginalSales = ViewHolder2.findViewCached(view, R.id.tv_original_sales);
            TextView numberView = ViewHolder2.findViewCached(view, R.id.tv_goods_number);
            View goodsBorderView = ViewHolder2.findViewCached(view, R.id.goods_border_view);
            // The divider under the last row is made invisible but keeps its space.
            if (position == getCount() - 1) {
                goodsBorderView.setVisibility(View.INVISIBLE);
            } else {
                goodsBorderView.setVisibility(View.VISIBLE);
            }
            //原价
            if (item.getOriginalPrice() != 0) {
                mOriginalSales.setText("¥" + moneyFormat.format(item.getOriginalPrice()));
                mOriginalSales.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            ImageLoader.getInstance().displayImage(item.getPicPath(), picView);
            titleView.setText(item.getTitle());
            if (!StringUtils.isEmpty(item.getProductSKU())) {
                skuView.setVisibility(View.VISIBLE);
                skuView.setText(item.getProductSKU());
            } else {
                skuView.setVisibility(View.GONE);
            }
            String rateStr = moneyFormat.format(item.getCommission());
            // Refund rows show the returned quantity, e.g. (退货 x2); other rows show the ordered
            // quantity, e.g. x3.
            if (refunding) {
                StringUtils.setText(numberView, "(" + "退货 " + "x" + item.getReturnNum() + ")");
            } else if (refundingMoney) {
                StringUtils.setText(numberView, "(" + "退款 " + "x" + item.getReturnNum() + ")");
            } else {
                StringUtils.setText(numberView, "x" + item.getNum());
            }
            // The per-item commission appears only for commission details.
            if (detailType == 1) {
                fenchengView.setVisibility(View.GONE);
            } else {
                fenchengView.setVisibility(View.VISIBLE);
                StringUtils.setText(fenchengView, "收入佣金：¥" + rateStr);
            }
            priceView.setText("¥" + moneyFormat.format(item.getProductPrice()));
            return view;
        }
    }

}
