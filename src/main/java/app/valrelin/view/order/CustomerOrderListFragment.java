/*
 * Lists one customer's orders for the signed-in guider, page by page, and opens an order's detail
 * page when a row is tapped. requestData reads the customer id from the arguments on each call; an
 * id of 0 closes the host activity instead of loading. Each response's orderList array is parsed
 * into OrderBean rows and handed to onDataLoaded with the server total. provideView builds each
 * row from one OrderBean: order number, a time or date stamp, one or two item previews, status, a
 * trade-type badge and the totals line.
 */
package app.valrelin.view.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 顾客订单列表
 */
public class CustomerOrderListFragment extends RefreshListFragment<PullToRefreshListView> {

    /**
     * Argument key under which callers must store the customer id; requestData reads it from here.
     */
    public static final String CUSTOMER_ID = "CustomerId";

    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * 0 means no customer was given; requestData then closes the screen.
     */
    private int customerId = 0;

    @Override
    public void onRefresh() {

    }

    @Override
    protected void requestData(final boolean refresh) {
        // Read again on every request, so getArguments() must be set before the first page loads.
        customerId = getArguments().getInt(CUSTOMER_ID);
        if (customerId == 0) {
            // Closes the host screen rather than asking for orders of customer 0.
            getActivity().finish();
        } else {
            // The guider id comes from AppSettings.currentGuider, so a guider must be signed in
            // before the first page is requested.
            GuiderApi.getInstance().getGuiderCustomerOrderList(AppSettings.currentGuider.getGuiderId(), customerId, getPageIndex(), getPageSize(), new ApiRequest(getActivity()) {
                @Override
                public void onSuccess(JsonResult data) {
                    List<OrderBean> list = new ArrayList<OrderBean>();
                    try {
                        JsonHelper<OrderBean> jsonObject = new JsonHelper<OrderBean>();
                        data.getData();
                        // Empty data leaves the list empty, and onDataLoaded still receives it
                        // with the total.
                        if (!StringUtils.isEmpty(data.getData()))
                            //订单列表
                            list = jsonObject.fromJsonList(data.getStringData("orderList"), OrderBean.class);

                        // refresh is this call's own parameter, captured by the callback, so each
                        // response uses the flag of the request it answers.
                        onDataLoaded(list, data.getTotal(), refresh);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error is reported as STATE_FAILED; the pull indicator is then
                        // stopped here and again on the next line.
                        onFinished(STATE_FAILED);
                    }
                    CustomerOrderListFragment.this.pullView.onRefreshComplete();
                }

                @Override
                public void onFinished(int status) {
                    // Ends the pull-to-refresh animation when the request finishes.
                    CustomerOrderListFragment.this.pullView.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }


    @Override
    public void initView() {
        super.initView();
        initEmptyView();
        initAdapter();
        // The click listener goes on the ListView inside the pull-to-refresh wrapper.
        pullView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position <= adapter.getCount()) {

                    // List positions are offset by one from adapter items: with 5 orders, taps at
                    // positions 1 to 5 read items 0 to 4.
                    OrderBean orderItemInfo = (OrderBean) adapter.getItem(position - 1);

                    // The tapped OrderBean itself is passed to the detail screen.
                    Navigator.openOrderDetail((BaseActivity) getActivity(), orderItemInfo);


                }
            }
        });

    }

    /**
     * Sets the image and text shown when the customer has no orders.
     */
    private void initEmptyView() {
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无消费记录");
    }


    @Override
    public View provideView(int i, View convertView, ViewGroup viewGroup) {
        // The bean is read before any view work, so the position must be inside the adapter items.
        OrderBean orderInfoModel = (OrderBean) getAdapterItems().get(i);

        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_customers_order, null);
        }
        //设置订单号
        ((TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_name_tv)).setText("订单号：" + orderInfoModel.getTaobaoTradeId());
        //订单时间
        TextView dateTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_date_tv);

        // The parse and the split below both expect the text as "yyyy-MM-dd HH:mm:ss", with one
        // space between date and time.
        String time = StringUtils.formatDate(orderInfoModel.getCreateDate());
        try {
            Log.d("debug", "time:" + time);
            long orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
            // Starts at the current moment; the sets below move it to 00:00:00 of today in the
            // default time zone, giving the start-of-today cutoff.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            //今天的订单只显示时间，更早的只显示日期
            if (orderTime > calendar.getTimeInMillis()) {
                // After the cutoff, the part after the space is shown, e.g. "HH:mm:ss"; otherwise
                // the part before it, the "yyyy-MM-dd" date.
                dateTV.setText(time.split(" ")[1]);
            } else {
                dateTV.setText(time.split(" ")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置商品信息
        RelativeLayout singleRL = (RelativeLayout) ViewHolder2.findViewCached(convertView, R.id.customers_order_single_goods_rl);
        LinearLayout multiLL = (LinearLayout) ViewHolder2.findViewCached(convertView, R.id.customers_order_more_goods_ll);
        // A null or empty item list hides both preview layouts.
        OrderGoodsBean[] itemInfoModels = orderInfoModel.getItemList();
        if (itemInfoModels != null && itemInfoModels.length > 0) {
            // Exactly one item gets the full preview; two or more get the picture pair.
            if (itemInfoModels.length == 1) {
                //显示单个商品信息
                singleRL.setVisibility(View.VISIBLE);
                multiLL.setVisibility(View.GONE);

                ((TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_title_tv)).setText(itemInfoModels[0].getTitle());
                TextView skuTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_sku_tv);
                skuTV.setText(itemInfoModels[0].getProductSKU());
                TextView integrationTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_integration_tv);
                TextView priceTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_price_tv);
                RelativeLayout.LayoutParams integrationTVlayoutParams = (RelativeLayout.LayoutParams) integrationTV.getLayoutParams();
                // 10dp converted to pixels for the bottom margin of the points line.
                int height = ScreenUtils.dpToPx(getActivity(), 10.0F);
                // Points-exchange orders hide the SKU and price and show the points text; other
                // orders hide the points view.
                if (orderInfoModel.isIntegralOrder()) {
                    //是积分兑换
                    skuTV.setVisibility(View.GONE);
                    priceTV.setVisibility(View.GONE);
                    integrationTV.setVisibility(View.VISIBLE);
                    integrationTVlayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    integrationTVlayoutParams.bottomMargin = height;
                } else {
                    //不是积分兑换
                    skuTV.setVisibility(View.VISIBLE);
                    priceTV.setVisibility(View.VISIBLE);
                    integrationTV.setVisibility(View.INVISIBLE);
                    // The points view is only INVISIBLE, so its height and margin are set to 0 to
                    // keep it from taking vertical space.
                    integrationTVlayoutParams.height = 0;
                    integrationTVlayoutParams.bottomMargin = 0;
                    // Price and quantity on two lines, e.g. price 12.5 and num 3 give "¥12.50"
                    // then "× 3".
                    priceTV.setText(String.format("¥%s\n× %d", priceFormat.format(itemInfoModels[0].getProductPrice()), itemInfoModels[0].getNum()));
                }

                ImageView singleIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.customers_order_single_iv);
                // 加载图片
                ImageLoader.getInstance().displayImage(itemInfoModels[0].getPicPath(),
                        R.drawable.list_loading_goods, singleIv);
            } else if (itemInfoModels.length >= 2) {
                //显示2个以上商品信息 - 只显示前2个
                multiLL.setVisibility(View.VISIBLE);
                // Only the first two item pictures are loaded, whatever the item count.
                singleRL.setVisibility(View.GONE);
                ImageView firstIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.customers_order_first_pic_iv);
                ImageView secondIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.customers_order_second_pic_iv);
                ImageLoader.getInstance().displayImage(itemInfoModels[0].getPicPath(),
                        R.drawable.list_loading_goods, firstIv);
                ImageLoader.getInstance().displayImage(itemInfoModels[1].getPicPath(),
                        R.drawable.list_loading_goods, secondIv);
            }
            //判断显示省略号
            View ellipsizeLL = ViewHolder2.findViewCached(convertView, R.id.customers_order_ellipsize_ll);
            // The ellipsis shows only for three or more items: 2 items hide it, 3 show it.
            if (itemInfoModels.length <= 2) {
                ellipsizeLL.setVisibility(View.INVISIBLE);
            } else {
                ellipsizeLL.setVisibility(View.VISIBLE);
            }
        } else {
            //没有商品信息
            singleRL.setVisibility(View.GONE);
            multiLL.setVisibility(View.GONE);
        }

        //订单状态
        TextView statusTV = (TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_statue_tv);
        // The status text is shown as received.
        statusTV.setText(orderInfoModel.getStatus());
        //跨境保税和海外直邮
        ImageView tradeType = (ImageView) ViewHolder2.findViewCached(convertView, R.id.customers_order_trade_type_iv);
        // Trade type 3 or 4 shows one badge and 2 shows the other; any other value hides the
        // badge.
        if (orderInfoModel.getItemTradeType() == 3 || orderInfoModel.getItemTradeType() == 4) {
            tradeType.setVisibility(View.VISIBLE);
            tradeType.setImageResource(R.drawable.ic_haiwaizhiyou);
        } else {
            if (orderInfoModel.getItemTradeType() == 2) {
                tradeType.setVisibility(View.VISIBLE);
                tradeType.setImageResource(R.drawable.ic_kuajingbaoshui);
            } else {
                tradeType.setVisibility(View.GONE);
            }

        }


        //共? 件商品, 实付款: ?
        ((TextView) ViewHolder2.findViewCached(convertView, R.id.customers_order_all_price_tv)).
                setText(String.format("共 %d 件商品，实付款：¥%s", orderInfoModel.getTotalItemNum(), priceFormat.format(orderInfoModel.getPayment())));

        // The totals line above reads, for 2 items and a payment of 30, "共 2 件商品，实付款：¥30.00".
        return convertView;
    }

}
