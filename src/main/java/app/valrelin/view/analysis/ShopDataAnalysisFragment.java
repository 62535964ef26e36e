/*
 * Shows one sales metric of the current guider (visits, order count or order amount) as a header
 * with a graph and a total, above a list with one row per period. onCreateView restores the metric
 * type from the arguments. initView inflates the header into the list. initData sends the request
 * with that type, the activity's static dateType and this class's static yearIndex and dateIndex.
 * On success it fills in the total, the list rows and the graph, in that order. A dateIndex above
 * zero gives month titles; otherwise the titles say the last 7 days. A failed result or an empty
 * list swaps the list for the no-data layout, and the callback's onFinished does the same.
 */
package app.valrelin.view.analysis;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.analysis.ShopDatasBean;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The metric type comes in through the constructor, which also keeps it in the fragment's
 * arguments so that a fragment the system re-creates through the no-argument constructor gets it
 * back. Lint's ValidFragment check reports the extra constructor; this annotation silences it.
 */
@SuppressLint("ValidFragment")
public class ShopDataAnalysisFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Metric codes. They are sent to the server as the dataType parameter and choose labels,
     * totals and number format. Any value other than TYPE_VISITOR or TYPE_ORDER takes the amount
     * branch in initTopView and in the adapter.
     */
    public static final int TYPE_VISITOR = 0,TYPE_ORDER=1,TYPE_AMOUNT=2;
    private int dataType;
    protected static final String TAG = "ShopDataAnalysisFragment";

    private PullToRefreshListView listView;

    private TextView titleView;
    private TextView statisticsTitleView;

    private GraphHorizontalScrollView graphScrollView;
    private GraphView graphView;
    /**
     * One list instance reused across requests. It is cleared before each refill and handed to
     * both the adapter and the graph, so both see the same rows.
     */
    private ArrayList<ShopDatasBean> shopDatas = new ArrayList<ShopDatasBean>();
    /**
     * Two fixed decimals for amounts, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Static, so shared by every instance and set from outside this class. initData reads it when
     * it builds the request, so it must be set before then. A value above zero switches all titles
     * to a month, e.g. 3 gives "3月份数据".
     */
    public static int dateIndex = 0;
    public static int yearIndex = 0;

    /**
     * The system uses this constructor on re-creation. dataType then comes back from the arguments
     * in onCreateView.
     */
    public ShopDataAnalysisFragment() {
    }

    public ShopDataAnalysisFragment(int type) {
        this.dataType = type;
        Bundle args = new Bundle();
        args.putInt("dataType", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read back from the arguments so that initTopView and the request see the type even after
        // a re-created fragment has lost the field.
        dataType = getArguments().getInt("dataType");
        return super.onCreateView(inflater, container, R.layout.fragment_shop_data, true, true);
    }

    @Override
    public void initView() {
        super.initView();
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        // Pull-to-refresh is switched off, which is why onRefresh is left empty.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        initTopView();
    }

    @Override
    public void initData() {
        super.initData();


        // Final so the anonymous callback below can fill it once the response arrives.
        final ShopDataAdapter adapter = new ShopDataAdapter();
        listView.setAdapter(adapter);
        LogUtils.error(TAG, "DataType:" + dataType + " DateType:" + ShopDataAnalysisActivity.dateType + " YearIndex:" + yearIndex + " DateIndex:" + dateIndex);
        // All parameters are sent as strings. The guider id comes from the global
        // AppSettings.currentGuider.
        GuiderApi.getInstance().getGuiderSaleAnalysis(AppSettings.currentGuider.getGuiderId() + "", dataType + "", ShopDataAnalysisActivity.dateType + "", yearIndex + "", dateIndex + "", new ApiRequest(getActivity()) {
            @Override
            public void onSuccess(JsonResult result) {
                stopLoading();
                if (result.isOk()) {
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.data_none_layout).setVisibility(View.GONE);
                    try {
                        // In the month view the graph is hidden here. showGraph makes it visible
                        // again only when the list is non-empty, so an empty month keeps it
                        // hidden.
                        if (dateIndex > 0) {
                            titleView.setText(String.format("%d月份数据", dateIndex));
                            graphView.setVisibility(View.INVISIBLE);
                        } else {
                            titleView.setText("最近7天数据");
                        }
                        String listJson = result.getStringData("guiderSaleAnalysisList");
                        // The total is shown before the list is parsed, so it appears even when
                        // the list is empty. If its key is missing, the JSONException skips the
                        // list parse entirely.
                        showTotalText(result);
                        if (!StringUtils.isEmpty(listJson)) {
                            JSONArray list = new JSONArray(listJson);
                            Gson gson = new Gson();
                            shopDatas.clear();
                            // Each array element is turned back into a JSON string by optString
                            // and mapped onto a ShopDatasBean by Gson.
                            for (int i = 0; i < list.length(); i++) {
                                ShopDatasBean item = gson.fromJson(list.optString(i), ShopDatasBean.class);
                                shopDatas.add(item);
                            }
                            adapter.setItems(shopDatas);
                            showGraph(shopDatas);
                        } else {
                            listView.setVisibility(View.GONE);
                            findViewById(R.id.data_none_layout).setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    listView.setVisibility(View.GONE);
                    findViewById(R.id.data_none_layout).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished(int t) {
                listView.setVisibility(View.GONE);
                findViewById(R.id.data_none_layout).setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds the list header (graph, titles, column labels) and adds it as a ListView header view.
     * The graph's default top value is set to 100 for visits and amounts only; orders keep the
     * graph's own default.
     */
    private void initTopView() {
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shop_data_top, null);
        graphScrollView = (GraphHorizontalScrollView) topView.findViewById(R.id.ghsv_graph_layout);
        graphView = (GraphView) topView.findViewById(R.id.gv_graph);
        titleView = (TextView) topView.findViewById(R.id.tv_graph_title);
        statisticsTitleView = (TextView) topView.findViewById(R.id.tv_graph_statistics_title);
        TextView dateView = (TextView) topView.findViewById(R.id.tv_date_shopdata);
        TextView moneyView = (TextView) topView.findViewById(R.id.tv_money_shopdata);
        dateView.setOnClickListener(this);
        if (dataType == TYPE_VISITOR) {
            graphView.setDefaultTopValue(100);
            moneyView.setText("访问量");
        } else if (dataType == TYPE_ORDER) {
            moneyView.setText("订单数");
        } else {
            graphView.setDefaultTopValue(100);
            moneyView.setText("订单总额");
        }
        listView.getRefreshableView().addHeaderView(topView);
    }

    /**
     * Posted through a Handler with zero delay, so the graph update runs on a later pass of the
     * looper, after the current callback returns. It then clears any selected point (-1) and
     * scrolls the graph back to its start.
     */
    private void showGraph(final ArrayList<ShopDatasBean> datas) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    graphView.setDatas(datas, dataType);
                    graphView.setVisibility(View.VISIBLE);
                    graphView.setCurrentIndex(-1);
                    graphScrollView.setScrollX(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    @Override
    public void onRefresh() {
    }


    /**
     * The date label is registered to this listener, but no id is handled yet, so clicks do
     * nothing.
     */
    @Override
    public void onClick(View code) {
        switch (code.getId()) {
            default:
                break;
        }
    }


    /**
     * Picks the total key by metric: counts are read as int, the amount as a double formatted with
     * decimalFormat. Example: TYPE_ORDER, dateIndex 0, totalOrderCount 5 gives "7天总订单数：5". Any
     * other dataType leaves the text unchanged.
     */
    private void showTotalText(JsonResult result) throws JSONException {
        switch (dataType) {
            case TYPE_VISITOR:
                int visitorCount = result.getInt("totalVisitorCount");
                if (dateIndex > 0) {
                    statisticsTitleView.setText(String.format("%d月份总访问量：%d", dateIndex, visitorCount));
                } else {
                    statisticsTitleView.setText(String.format("7天总访问量：%d", visitorCount));
                }
                break;
            case TYPE_ORDER:
                int orderCount = result.getInt("totalOrderCount");
                if (dateIndex > 0) {
                    statisticsTitleView.setText(String.format("%d月份总订单数：%d", dateIndex, orderCount));
                } else {
                    statisticsTitleView.setText(String.format("7天总订单数：%d", orderCount));
                }
                break;
            case TYPE_AMOUNT:
                double amount = result.getDouble("totalOrderAmount");
                if (dateIndex > 0) {
                    statisticsTitleView.setText(String.format("%d月份订单总额：%s", dateIndex, decimalFormat.format(amount)));
                } else {
                    statisticsTitleView.setText(String.format("7天订单总额：%s", decimalFormat.format(amount)));
                }
        }
    }

    /**
     * One row per period: date on the left, value on the right. Rows alternate two background
     * colours.
     */
    class ShopDataAdapter extends BaseListAdapter<ShopDatasBean> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ShopDatasBean item = (ShopDatasBean) getItem(position);
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_shopdata, null);
            }
            // Even positions get the grey background and odd ones white. The colour is set on
            // every bind, so recycled rows never keep the wrong one.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(Color.parseColor("#f9f9f9"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            TextView date = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_date_sditem);
            TextView value = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_money_sditem);
            date.setText(item.getTime());
            // Counts are cast to int, so 12.0 shows as "12". Amounts go through decimalFormat, so
            // 12.0 shows as "12.00".
            if (dataType == TYPE_VISITOR || dataType == TYPE_ORDER) {
                value.setText(String.format("%d", (int) item.getData()));
            } else {
                value.setText(String.format("%s", decimalFormat.format(item.getData())));
            }
            return convertView;
        }


    }


}
