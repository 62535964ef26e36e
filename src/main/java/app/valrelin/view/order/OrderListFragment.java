/*
 * Shows a page-loaded list of a guider's orders filtered by an order type, building each row from
 * an OrderBean and opening the matching screen on tap. The type comes from the fragment arguments
 * set in newInstance, and the optional order id comes from the host activity's intent.
 * requestOrders sends both, with page size and index, to GuiderApi and hands the parsed result to
 * onDataLoaded. Types 8 and 9 change several things together: rows show the apply time and a
 * refund amount, commission is hidden, and taps go to the refund screens instead of order detail.
 * A broadcast with action ACTION_REFRESH_ORDER_LIST reloads the list when its type extra is absent
 * or matches.
 */
package app.valrelin.view.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.model.javabean.order.OrderGoodsBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class OrderListFragment extends RefreshListFragment<PullToRefreshListView> {
    private final static String TAG = "OrderFragment";
    /**
     * Filled in initView from the activity intent extra orderId; if that extra is absent this
     * becomes null, and it is passed to the order-list request as is.
     */
    private String orderId = "";
    /**
     * Selects which orders are requested and how rows render; the values 8 and 9 take separate
     * paths throughout this class.
     */
    private int orderType = 0;
    /**
     * Two-decimal money format shared by every row, so 45 becomes 45.00.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    public OrderListFragment() {
    }

    /**
     * Reached only through newInstance. The type is also kept in the fragment arguments, so a
     * fragment the system recreates through the no-arg constructor gets it back in initView.
     */
    private OrderListFragment(int type) {
        this.orderType = type;
        Bundle args = new Bundle();
        args.putInt("orderType", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }

    public static OrderListFragment newInstance(int orderType) {
        OrderListFragment fragment = new OrderListFragment(orderType);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        if (getArguments() != null) {
            // The type must be read before initAdapter and any data request, because both depend
            // on orderType.
            orderType = getArguments().getInt("orderType");
        }
        orderId = getActivity().getIntent().getStringExtra("orderId");
        this.bindEmptyView();
        initAdapter();
        pullView.setOnItemClickListener(this);
        // Only this action is registered, which matches the action check in onReceiveBroadCast.
        this.setIntentFilter(new IntentFilter("ACTION_REFRESH_ORDER_LIST"));

    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        if (intent.getAction().equals("ACTION_REFRESH_ORDER_LIST")) {
            // -1 stands for a missing extra, and such a broadcast reloads every list; a broadcast
            // carrying 8 reloads only the fragment whose orderType is 8.
            int type = intent.getIntExtra("EXTRA_ORDER_TYPE", -1);
            if (type == -1 || (this.orderType == type)) {
                this.initData();
            }
        }
    }

    private void bindEmptyView() {
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂时还没有订单");
        // Tapping either empty-state view starts a reload through retryListener.
        findViewById(R.id.textNoneData).setOnClickListener(retryListener);
        findViewById(R.id.image_nogoods).setOnClickListener(retryListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The clicked position is treated as one past the adapter index, so the bean is read at
        // position - 1, and the check lets positions up to getCount() through.
        if (position <= adapter.getCount()) {
            final OrderBean order = (OrderBean) adapter.getItem(position - 1);
            // Type 8 goes to openRefundGoodsByOrder, type 9 to openRefundOrderByOrder, and every
            // other type to openOrderDetail, each with the tapped OrderBean.
            if (this.orderType == 8) {
                Navigator.openRefundGoodsByOrder((BaseActivity) getActivity(), order);
            } else if (orderType == 9) {
                Navigator.openRefundOrderByOrder((BaseActivity) getActivity(), order);
            } else {
                Navigator.openOrderDetail((BaseActivity) getActivity(), order);

            }
        }
    }

    @Override
    public View provideView(int position, View convertView, ViewGroup parent) {

        // Rows are read from the base class's item list, not through adapter.getItem, so this
        // position carries no offset.
        OrderBean orderBean = (OrderBean) getAdapterItems().get(position);
        LogUtils.error(TAG, "getRealView:" + orderBean.toString());

        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_customers_order, null);
        }

        // 下单人姓名
        TextView customerOrderNameTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_name_tv);
        customerOrderNameTV.setText(orderBean.getCustomerName());

        // 订单时间：今天的只显示时间，之前的只显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        TextView customerOrderDateTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_date_tv);
        // Types 8 and 9 date the row by its apply time, other types by its creation date. Both
        // strings are parsed with the pattern yyyy-MM-dd HH:mm:ss. A value later than today's
        // local midnight shows only its time part (index 1 after splitting on the space), and an
        // earlier one shows only its date part (index 0).
        if (orderType == 8 || orderType == 9) {
            try {
                Log.d("debug", "time:" + orderBean.getApplyTime());
                // A string that does not match the pattern throws here; the catch prints the stack
                // trace and leaves the date view with whatever text it already had.
                long currentTime = sdf.parse(orderBean.getApplyTime()).getTime();
                // Builds today's local midnight in milliseconds by setting hour, minute and second
                // of the current time to zero.
                Calendar rightNow = Calendar.getInstance();
                rightNow.set(Calendar.DAY_OF_MONTH, rightNow.get(Calendar.DAY_OF_MONTH));
                rightNow.set(Calendar.HOUR_OF_DAY, 0);
                rightNow.set(Calendar.MINUTE, 0);
                rightNow.set(Calendar.SECOND, 0);
                long now = rightNow.getTimeInMillis();
                // An order placed at 09:15 today parses to more than midnight, so the row shows
                // 09:15:00.
                if (currentTime > now) {
                    customerOrderDateTV.setText(orderBean.getApplyTime().split(" ")[1]);
                } else {
                    customerOrderDateTV.setText(orderBean.getApplyTime().split(" ")[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                Log.d("debug", "time:" + orderBean.getCreateDate());
                // Same rule as the branch above, applied to the creation date.
                long currentTime = sdf.parse(orderBean.getCreateDate()).getTime();

                Calendar rightNow = Calendar.getInstance();
                rightNow.set(Calendar.DAY_OF_MONTH, rightNow.get(Calendar.DAY_OF_MONTH));
                rightNow.set(Calendar.HOUR_OF_DAY, 0);
                rightNow.set(Calendar.MINUTE, 0);
                rightNow.set(Calendar.SECOND, 0);
                long now = rightNow.getTimeInMillis();
                if (currentTime > now) {
                    customerOrderDateTV.setText(orderBean.getCreateDate().split(" ")[1]);
                } else {
                    customerOrderDateTV.setText(orderBean.getCreateDate().split(" ")[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 商品图片列表
        OrderGoodsBean[] itemList = orderBean.getItemList();
        RelativeLayout singleGoodsRL = (RelativeLayout) ViewHolder2.findViewCached(convertView, R.id.customers_order_single_goods_rl); // 单商品图
        LinearLayout moreGoodsLL = (LinearLayout) ViewHolder2.findViewCached(convertView, R.id.customers_order_more_goods_ll); // 双商品图和省略
        // 显示所选的是哪个View,只有商品大于1个才显示双图，等于1只显示单图
        if (itemList != null) {
            // Exactly one item uses the single layout with picture, title, SKU and price; two or
            // more items use the double layout, which shows only the first two pictures.
            if (itemList.length == 1) {
                singleGoodsRL.setVisibility(View.VISIBLE);
                moreGoodsLL.setVisibility(View.GONE);

                ImageView singleGoodsIV = (ImageView) ViewHolder2.findViewCached(convertView, R.id.customers_order_single_iv);
                // 加载商品图
                ImageLoader.getInstance().displayImage(itemList[0].getPicPath(), R.drawable.list_loading_goods, singleGoodsIV);
                // 商品标题
                TextView customerOrderTitleTV = (TextView) ViewHolder2.findViewCached(convertView,
                        R.id.customers_order_title_tv);

                StringUtils.setText(customerOrderTitleTV, itemList[0].getTitle());


                // SKU
                TextView customerOrderSkuTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_sku_tv);
                StringUtils.setText(customerOrderSkuTV, itemList[0].getProductSKU());
                // 积分控件
                TextView customerOrderIntegrationTV = (TextView) ViewHolder2.findViewCached(convertView,
                        R.id.customers_order_integration_tv);
                // 价格控件
                TextView customerOrderPriceTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_price_tv);

                // These layout params are edited in place, so the height and margin set below stay
                // on the recycled row until the other branch resets them.
                RelativeLayout.LayoutParams mPointsParams = (RelativeLayout.LayoutParams) customerOrderIntegrationTV
                        .getLayoutParams();
                int bottomMargin = ScreenUtils.dpToPx(getActivity(), 10);


                if (orderBean.isIntegralOrder()) // 如果是积分订单
                {
                    customerOrderSkuTV.setVisibility(View.GONE);
                    customerOrderPriceTV.setVisibility(View.GONE);
                    // 显示积分控件，设置margin
                    customerOrderIntegrationTV.setVisibility(View.VISIBLE);
                    // Integral orders drop SKU and price and let the points view wrap its content
                    // with a 10 dp bottom margin.
                    mPointsParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPointsParams.bottomMargin = bottomMargin;
                } else  //如果是普通订单
                {
                    customerOrderSkuTV.setVisibility(View.VISIBLE);
                    customerOrderPriceTV.setVisibility(View.VISIBLE);
                    // 隐藏积分控件,设置margin
                    customerOrderIntegrationTV.setVisibility(View.INVISIBLE);
                    // INVISIBLE alone would still reserve space, so height and margin are also set
                    // to zero to collapse the points view.
                    mPointsParams.height = 0;
                    mPointsParams.bottomMargin = 0;
                    // 商品价格
                    String price = priceFormat.format(itemList[0].getProductPrice());
                    if (orderType == 8) {
                        customerOrderPriceTV.setText(String.format("¥%s\n× %d", price, itemList[0].getReturnNum()));
                    } else {
                        customerOrderPriceTV.setText(String.format("¥%s\n× %d", price, itemList[0].getNum()));
                    }

                }
            } else if (itemList.length >= 2) {
                moreGoodsLL.setVisibility(View.VISIBLE);
                singleGoodsRL.setVisibility(View.GONE);

                ImageView customerOrderFirstPicIV = (ImageView) ViewHolder2.findViewCached(convertView,
                        R.id.customers_order_first_pic_iv);
                ImageView customerOrderSecondPicIV = (ImageView) ViewHolder2.findViewCached(convertView,
                        R.id.customers_order_second_pic_iv);
                ImageLoader.getInstance().displayImage(itemList[0].getPicPath(), R.drawable.list_loading_goods, customerOrderFirstPicIV);
                ImageLoader.getInstance().displayImage(itemList[1].getPicPath(), R.drawable.list_loading_goods, customerOrderSecondPicIV);

            }

            View customerOrderEllipsizeLL = ViewHolder2.findViewCached(convertView,
                    R.id.customers_order_ellipsize_ll);

            // The ellipsis marks lists longer than the two pictures shown: three items show two
            // pictures plus the ellipsis, while one or two items hide it but keep its space.
            if (itemList.length <= 2) {
                customerOrderEllipsizeLL.setVisibility(View.INVISIBLE);
            } else {
                customerOrderEllipsizeLL.setVisibility(View.VISIBLE);
            }

        }

        // 共多少件商品
        TextView customerOrderPriceTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_all_price_tv);
        // Type 8 shows getBackMoney, type 9 shows getRefundMoney, and other types show the item
        // total and payment, for example 共 3 件商品，订单金额：¥99.00.
        if (orderType == 8) {
            customerOrderPriceTV.setText(String.format("退款金额：¥%s", priceFormat.format(orderBean.getBackMoney())));
        } else if (orderType == 9) {
            customerOrderPriceTV.setText(String.format("退款金额：¥%s", priceFormat.format(orderBean.getRefundMoney())));
        } else {
            customerOrderPriceTV.setText(String.format("共 %d 件商品，订单金额：¥%s", orderBean.getTotalItemNum(), priceFormat.format(orderBean.getPayment())));
        }

        TextView customerOrderStatueTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_statue_tv);
        customerOrderStatueTV.setText(orderBean.getStatus());

        // 订单类型 跨境保税 海外直邮
        ImageView orderTradeType = (ImageView) ViewHolder2.findViewCached(convertView, R.id.customers_order_trade_type_iv);
        // Trade types 3 and 4 share the ic_haiwaizhiyou badge, type 2 uses ic_kuajingbaoshui, and
        // any other value hides the badge.
        if (orderBean.getItemTradeType() == 3 || orderBean.getItemTradeType() == 4) {
            orderTradeType.setVisibility(View.VISIBLE);
            orderTradeType.setImageResource(R.drawable.ic_haiwaizhiyou);
        } else if (orderBean.getItemTradeType() == 2) {
            orderTradeType.setVisibility(View.VISIBLE);
            orderTradeType.setImageResource(R.drawable.ic_kuajingbaoshui);
        } else {
            orderTradeType.setVisibility(View.GONE);
        }

        View v = ViewHolder2.findViewCached(convertView, R.id.item_customers_order_commission_ll);
        // The commission row is visible only when commission is above zero, the type is neither 8
        // nor 9, and the status text is not 待付款. The status check runs after the switch, so it can
        // hide a row the switch just showed.
        if (orderBean.getCommission() > 0) {
            switch (orderType) {
                case 8: //退货
                case 9: //退款
                    v.setVisibility(View.GONE);
                    break;
                default:
                    v.setVisibility(View.VISIBLE);
                    break;
            }
            if ("待付款".equals(orderBean.getStatus())) {
                v.setVisibility(View.GONE);
            }
        } else {
            v.setVisibility(View.GONE);
        }

        //订单应得佣金
        TextView tvCommission = (TextView) ViewHolder2.findViewCached(convertView, R.id.item_customers_order_commission_tv);
        // The offset 3 is the length of the prefix 佣金：, so it points at the ¥ sign; the text is
        // set even while the commission row is hidden.
        String str = String.format("佣金：¥%s", priceFormat.format(orderBean.getCommission()));
        tvCommission.setText(SpannableUtils.applyColorToEnd(str, "#ff5252", 3));
        return convertView;
    }

    @Override
    protected void requestData(boolean isRefresh) {
        // Every page request, whether a first load or a refresh, goes through requestOrders with
        // the same flag.
        this.requestOrders(isRefresh);
    }

    @Deprecated
    @Override
    public void onRefresh() {
    }

    private View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Marks the next load as a first load, then initData starts loading again.
            OrderListFragment.this.setFirstLoading(true);
            OrderListFragment.this.initData();
        }
    };

    private void requestOrders(final boolean isRefresh) {
        // The guider id is read from AppSettings.currentGuider at call time, so that guider must
        // be set before the list loads; page size and index come from the base class.
        GuiderApi.getInstance().getNewGuiderAllOrderList(AppSettings.currentGuider.getGuiderId(),
                getPageSize(), getPageIndex(), orderType, orderId, new ApiRequest(this) {

                    @Override
                    public void onSuccess(JsonResult result) {
                        List<OrderBean> orderList = new ArrayList<OrderBean>();
                        try {
                            JsonHelper<OrderBean> jsonHelper = new JsonHelper<OrderBean>();
                            result.getData();
                            // Empty data yields an empty list instead of a parse; that list still
                            // goes to onDataLoaded with the total the result reports.
                            if (!StringUtils.isEmpty(result.getData())) {
                                String orderListStr = result.getStringData("orderList");
                                orderList = jsonHelper.fromJsonList(orderListStr, OrderBean.class);
                            }

                            OrderListFragment.this.onDataLoaded(orderList, result.getTotal(), isRefresh);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while reading or loading the result calls this request's
                            // own onFinished with STATE_FAILED, which calls
                            // pullView.onRefreshComplete.
                            this.onFinished(STATE_FAILED);
                        }
                    }

                    @Override
                    public void onFinished(int statusCode) {
                        // Ends the pull-to-refresh state on every call, whatever the status code.
                        pullView.onRefreshComplete();
                    }
                });
    }
}
