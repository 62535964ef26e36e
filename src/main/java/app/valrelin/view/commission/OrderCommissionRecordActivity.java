/*
 * An activity that lists order commissions in a pinned-header pull-to-refresh list, with a header
 * row holding a total and a rule label, and a month filter opened from the title bar. The intent
 * extras "commissionType" and "type" pick the title, the rule label and whether the filter button
 * shows. Picking a month sets month, year and showAllTime, calls refreshData(true), updates the
 * rule label and shows the loading dialog. The loadingListener callback sets the list visibility
 * and empty text, parses orderList and totalCommission, feeds the section adapter before
 * onDataLoaded, and dismisses the dialog; onFinished also ends the pull-to-refresh.
 */
package app.valrelin.view.commission;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.view.MonthPickerDialog;
import app.valrelin.view.achievement.ConfirmDialog;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderCommissionRecordActivity extends BaseListActivity<PullToRefreshPinnedHeaderListView> implements View.OnClickListener {
    private LoadingDialog loadingDialog;
    private TextView filterButton;
    private TextView titleView;
    private TextView totalCommissionView;//佣金总额
    private LinearLayout headLayout;
    private TextView ruleView;//规则
    private TextView emptyView;//当没有数据时显示

    /**
     * month holds 1 to 12 once set and year a four-digit string; until initCurrentDate or a picker
     * selection runs they stay 0 and "0".
     */
    public int month = 0;
    public String year = "0";
    public double customerLng = 0.0;
    public double customerLat = 0.0;
    private MonthPickerDialog datePicker;

    /**
     * Stays true until a month is picked; while true the callback uses the generic empty text
     * instead of the month-specific one.
     */
    private boolean showAllTime = true;

    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

    /**
     * Fixed when the activity is constructed; the callback and the picker listener compare against
     * it to drop the year prefix for the current year.
     */
    private String currentYear = yearFormat.format(new Date());

    private int commissionType;

    private int detailType;//-- 1:明细
    private PinnedHeaderListView listView;

    ApiRequest loadingListener = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // A total of zero or less hides the whole pull-to-refresh view, header included.
            if (result.getTotal() > 0) {
                OrderCommissionRecordActivity.this.pullToRefreshView.setVisibility(View.VISIBLE);
            } else {
                OrderCommissionRecordActivity.this.pullToRefreshView.setVisibility(View.GONE);
            }
            String yearText;
            // The year prefix is left out only when the filtered year equals currentYear;
            // otherwise the text reads as the year, then 年, then the month.
            if (currentYear.equals(year)) {
                yearText = "";
            } else {
                yearText = year + "年";
            }
            // A commissionType other than 0 or 1 leaves the empty text as it was.
            if (commissionType == 0) {
                emptyView.setText(showAllTime ? "暂无佣金记录" : yearText + month + "月份无佣金记录");
            } else if (commissionType == 1) {
                emptyView.setText(showAllTime ? "暂无待结算佣金记录" : yearText + month + "月份无待结算佣金记录");
            }
            List emptyList = new ArrayList<>();
            try {
                JsonHelper helper = new JsonHelper();
                List orderList;
                // An empty result body is treated as no rows, so a refresh still reaches the
                // adapter and onDataLoaded with an empty list.
                if (!StringUtils.isEmpty(result.getData())) {
                    // Rows come from the "orderList" key inside the data and are parsed as
                    // OrderBean.
                    orderList = helper.fromJsonList(result.getStringData("orderList"), OrderBean.class);
                } else {
                    orderList = emptyList;
                }
                String totalCommission = result.getStringData("totalCommission");
                StringUtils.setText(totalCommissionView, totalCommission);
                ((OrderSectionAdapter) OrderCommissionRecordActivity.this.adapter)
                        .initSectionMap(OrderCommissionRecordActivity.this.isRefresh, orderList);
                OrderCommissionRecordActivity.this.onDataLoaded(orderList, result.getTotal(),
                        OrderCommissionRecordActivity.this.isRefresh);
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                onFinished(STATE_FAILED);
            }
        }

        @Override
        public void onFinished(int state) {
            // Runs for any state, so the pull-to-refresh indicator is stopped on success and on
            // failure.
            loadingDialog.dismiss();
            OrderCommissionRecordActivity.this.pullToRefreshView.onRefreshComplete();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.fragment_cust_expenditure, R.layout.title_default2);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        loadingDialog=new LoadingDialog(this);
        // commissionType 1 gives the pending-settlement view (title 待结算佣金, filter hidden, no rule
        // icon); 0 gives the detail view with the filter.
        commissionType = getIntent().getIntExtra("commissionType", 0);
        detailType = getIntent().getIntExtra("type", 0);

        titleView = (TextView) findViewById(R.id.tv_title);

        // initHeadView runs later and overwrites this title when commissionType is 0 or 1, so this
        // text only stays for other values.
        if (detailType == 1) {
            titleView.setText("明细记录");
        } else {
            titleView.setText("淘宝订单佣金");
        }
        titleView.setTextSize(20);
        ImageButton backButton = (ImageButton) findViewById(R.id.ibt_back);
        backButton.setOnClickListener(this);

        filterButton = (TextView)findViewById(R.id.tv_add);
        filterButton.setText("筛选");

        filterButton.setOnClickListener(this);
        filterButton.setVisibility(View.VISIBLE);

        ImageView emptyImageView = (ImageView) findViewById(R.id.image_nogoods);
        emptyImageView.setImageResource(R.drawable.empty_image_performance);
        emptyView = (TextView) findViewById(R.id.textNoneData);
        emptyView.setText("暂无佣金记录");

        listView = pullToRefreshView.getRefreshableView();
        // Stored in the inherited adapter field; the callback casts it back to OrderSectionAdapter
        // to build sections.
        adapter = new OrderSectionAdapter(this);
        ((OrderSectionAdapter) adapter).setOrderDetaiType(2);
        listView.setAdapter(adapter);
        listView.setInBaseAbsActivity(true);
        // A ColorDrawable of 0 is fully transparent, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        getFooterLayout().setVisibility(View.GONE);

        initPageData();

        initHeadView();
    }

    private void initHeadView() {
        // 显示HeadView 需要加判断 来显示不同的View
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_commission_detail_head, null);
        pullToRefreshView.getRefreshableView().addHeaderView(headView);

        headLayout = (LinearLayout) headView.findViewById(R.id.commission_detail_head_ll);
        // The header gets AbsListView.LayoutParams because it lives inside a list, with a fixed
        // height of 135dp converted to pixels.
        headLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 135f)));

        totalCommissionView = (TextView) headView.findViewById(R.id.total_commission_tv);
        ruleView = (TextView) headView.findViewById(R.id.can_withdraw_commission_rule);
        ruleView.setOnClickListener(this);

        headLayout.setVisibility(View.GONE);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_question_mark);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        if (commissionType == 0) {
            titleView.setText("明细记录");
            filterButton.setVisibility(View.VISIBLE);
            // The question-mark icon appears only for commissionType 0, the same case in which
            // onClick shows the rule dialog.
            ruleView.setCompoundDrawables(null, null, drawable, null);
        } else if (commissionType == 1) {
            titleView.setText("待结算佣金");
            filterButton.setVisibility(View.GONE);
            ruleView.setText("待结算佣金");
            ruleView.setCompoundDrawables(null, null, null, null);
        }

    }

    //-----筛选
    private void initCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added; January is 0 and becomes 1.
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR) + "";

    }

    private void initPageData() {

    }

    @Override
    public View getItemView(int type, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void loadData(boolean refresh) {
        loadingDialog.dismiss();
        LogUtils.debug("location", "customerLat:" + customerLat + " -- customerLng:" + customerLng);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.can_withdraw_commission_rule:
                if (commissionType == 0)
                    showRuleDialog("该佣金为以下已结算佣金和待结算佣金的总和");
                break;
            case R.id.tv_add:
                // month and year are reset to today before the picker opens, so a cancelled pick
                // still leaves them at the current date.
                initCurrentDate();
                showDatePicker();
                break;
        }
    }

    private void showRuleDialog(String rule) {
        final ConfirmDialog dialog = new ConfirmDialog(this, ConfirmDialog.TYPE_ALERT);
        dialog.setOkText("我知道了");
        dialog.setTitle(rule);
        dialog.show();
        dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v) {
                dialog.dismiss();

            }
        });
    }

    private void showDatePicker() {
        if (datePicker == null) {
            // The dialog is built once with the month current at first open; later opens reuse it.
            datePicker = new MonthPickerDialog(this, month);
            datePicker.setListener(new MonthPickerDialog.MonthSelectListener() {
                @Override
                public void onSelected(String date, String label) {

                    // The label is a month number followed by one character: a two-character label
                    // such as "5月" yields "5" and a three-character label such as "12月" yields
                    // "12". Any other length returns without changing state.
                    if (label.length() == 2) {
                        month = VersionParser.parseInt(label.substring(0, 1));
                    } else if (label.length() == 3) {
                        month = VersionParser.parseInt(label.substring(0, 2));
                    } else {
                        return;
                    }

                    showAllTime = false;

                    // The first four characters of date are taken as the year.
                    year = date.substring(0, 4);
                    refreshData(true);
                    // This local year shadows the field, so the field is read through
                    // OrderCommissionRecordActivity.this.year.
                    String year = "";
                    if (!currentYear.equals(OrderCommissionRecordActivity.this.year)) {
                        year = OrderCommissionRecordActivity.this.year + "年";
                    }

                    if (commissionType == 0) {
                        ruleView.setText(year + month + "月份佣金");
                    } else if (commissionType == 1) {
                        ruleView.setText(year + month + "月份待结算佣金");
                    }

                    // Shown after the refresh request; the callback's onSuccess or onFinished
                    // dismisses it.
                    loadingDialog.show();

                }
            });
        }

        datePicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);
    }
}
