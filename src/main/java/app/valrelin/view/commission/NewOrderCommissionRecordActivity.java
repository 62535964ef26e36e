/*
 * Shows a guider's commission records as a paged list under three header views: a totals card, an
 * online/offline tab row with a tip line, and an empty-state notice. Intent extras choose the page
 * variant and a request filter. The tab flag, page number and chosen month and year are shared
 * state. Tab clicks, pull-to-refresh, load-more and the month picker each change that state and
 * then call onLoadComplete. Only the offline tab sends a list request. The shared listener then
 * fills or appends to the adapter, updates the totals and tip, and ends the refresh and loading
 * indicators.
 */
package app.valrelin.view.commission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.commission.CommissionResponse;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.util.LoadMoreCommonView;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.MonthPickerDialog;
import app.valrelin.view.achievement.ConfirmDialog;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.decoration.DecorationCallback;
import com.sylarix.androidframe.customView.decoration.SectionDecoration;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.refresh.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewOrderCommissionRecordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recy)
    RecyclerView recy;

    @Bind(R.id.main)
    RefreshLayout main;

    /**
     * Holds the list the adapter was built with. onSuccess later points this field at each
     * response's page, while the rows build up in the adapter through addData.
     */
    List<OrderBean> orderList = new ArrayList<>();
    private LinearLayout headLayout;
    /**
     * Month 1–12 and four-digit year sent with each offline request. They stay 0 and "0" until the
     * filter button is first tapped or a month is picked.
     */
    public int month = 0;
    public String year = "0";
    /**
     * Rows asked for per request. Paging ends once the adapter holds at least totalCount rows.
     */
    private int pageSize = 20;
    /**
     * Starts at 1 and is reset to 1 on pull-to-refresh, on a tab switch and on a month pick. A
     * response for page 1 replaces the list instead of appending to it.
     */
    private int pageNo = 1;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
    /**
     * Current year as yyyy text, taken when the activity is created. The picker compares the
     * chosen year with it to decide whether the label shows a year.
     */
    private String currentYear = dateFormat.format(new Date());
    private StoreOrderSectionAdapter commissionAdapter;
    private TextView totalCommissionTv, canWithdrawTv;
    /**
     * Total row count reported by the last successful response. Load-more stops once the adapter's
     * data reaches this size.
     */
    private int totalCount;
    TextView emptyTextView;
    View emptyView;
    private View orderTypeChooseView;
    private View onlineView, offlineView;
    private View onlineLine, offlineLine;
    private TextView onlineTv, offlineTv;
    /**
     * True while the offline tab is selected. It decides whether a request is sent, which tip the
     * response shows, and the online flag passed to the adapter and to the detail screen.
     */
    private boolean isOffline;
    private MonthPickerDialog datePicker;

    // 是否开启线下模式
    private int outlineEnabled;

    /**
     * Sent as a filter with each offline request. It is read from the "type" extra and defaults to
     * 0.
     */
    private int commissionType;

    private View tipLayout;
    private TextView monthAllTv;

    private LoadingDialog loadingDialog;
    @Bind(R.id.tv_add)
    TextView titleRightTv;
    @Bind(R.id.tv_title)
    TextView title;
    private int pageType = 1;//0:明细记录 1:待结算佣金
    /**
     * 月份是否切换
     */
    private boolean monthChanged;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_ordercommission, R.layout.title_default2);
        ButterKnife.bind(this);

        // The "commissionType" extra feeds pageType, and the "type" extra feeds commissionType. A
        // missing extra gives 0, which selects the detail-record variant.
        pageType = getIntent().getIntExtra("commissionType", 0);
        commissionType = getIntent().getIntExtra("type", 0);
        outlineEnabled = getIntent().getIntExtra("openOutLineCommission", 0);
        loadingDialog = new LoadingDialog(this);
        titleRightTv.setText("筛选");
        titleRightTv.setOnClickListener(this);
        titleRightTv.setVisibility(View.VISIBLE);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        title.setTextSize(20);

        // The adapter must exist before initDetailHead, which adds the three headers to it.
        // initDetailHead also assigns tipLayout, which the onLoadComplete call at the end of
        // onCreate needs.
        commissionAdapter = new StoreOrderSectionAdapter(R.layout.item_commission_detail, orderList);
        initDetailHead();
        recy.setAdapter(commissionAdapter);
        recy.setHasFixedSize(true);
        recy.setLayoutManager(new LinearLayoutManager(this));
        commissionAdapter.openLoadAnimation();
        LoadMoreCommonView loadMoreCommonView = new LoadMoreCommonView();
        commissionAdapter.setLoadMoreView(loadMoreCommonView);
        commissionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Compares the rows held with the reported total. Example: with a total of 45 and
                // pageSize 20, 40 rows held moves pageNo to 3 and requests again; 45 rows held
                // ends loading.
                if (commissionAdapter.getData().size() >= totalCount) {
                    commissionAdapter.loadMoreEnd();
                } else {
                    pageNo++;
                    NewOrderCommissionRecordActivity.this.onLoadComplete();
                }
            }
        }, recy);

        // 按下单日期分组的吸顶标题
        SectionDecoration decoration = SectionDecoration.Builder.init(
                new DecorationCallback() {
                    @Override
                    public String getGroupFirstLine(int position) {
                        // Gives the date label of the item at a data position. A position outside
                        // the adapter's data returns null.
                        if (commissionAdapter.getData().size() > position && position > -1) {
                            return formatDate(commissionAdapter.getData().get(position).getCreateDate());
                        }
                        return null;
                    }
                }
        ).color(Color.parseColor("#F4F4F4")).size(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(37.0F)).textColor(getResources().getColor(R.color.light_text_color)).textSize(11).textPadding(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15.0F)).haveFirstPinnedTop(true, 1).build();
        recy.addItemDecoration(decoration);

        commissionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent();
                i.setClass(NewOrderCommissionRecordActivity.this, CommissionDetailActivity.class);
                Bundle b = new Bundle();
                // The tapped row is handed over whole as a Serializable. The extras tell the
                // detail screen the detail type and which tab the row came from.
                b.putSerializable("orderBean", commissionAdapter.getItem(position));
                i.putExtra("orderDetailType", 2);
                i.putExtra("online", !isOffline);
                i.putExtras(b);
                startActivity(i);
            }
        });

        main.setmRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads from page 1, so the reply replaces the rows rather than
                // appending.
                pageNo = 1;
                NewOrderCommissionRecordActivity.this.onLoadComplete();
            }
        });

        if (isOffline) {
            showLoadingBar();
        }
        onLoadComplete();
    }


    private void onLoadComplete() {
        // Hidden before every load. Only a successful response carrying a non-zero tip shows it
        // again.
        tipLayout.setVisibility(View.GONE);
        // 只有线下模式才请求佣金列表
        if (isOffline) {
            // The guider id comes from the AppSettings session. The listener handles the reply for
            // every page and filter.
            GuiderApi.getInstance().getGuiderOutlineCommissionList(AppSettings.currentGuider.getGuiderId(), month, year, pageSize, pageNo, commissionType, listener);
        } else {
            // No request on the online tab, so a pull's refresh ends here.
            main.finishRefresh(true);
        }
    }


    private String formatDate(String source) {

        // Ten characters are needed because the day is read from positions 8 and 9. Empty or
        // shorter values give an empty label.
        if (StringUtils.isEmpty(source) || source.length() <= 9) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String result = dateFormat.format(new Date());
        // Positions 0–3 are read as the year, 5–6 as the month and 8–9 as the day. A year equal to
        // the current one gives MM月dd日; any other year gives yyyy年MM月dd日.
        if (result.equals(source.substring(0, 4))) {
            return source.substring(5, 7) + "月" + source.substring(8, 10) + "日";
        } else {
            return source.substring(0, 4) + "年" + source.substring(5, 7) + "月" + source.substring(8, 10) + "日";
        }
    }

    private void initChooseHead() {
        // Inflated without a parent and added as the second header, after the totals card that
        // initDetailHead adds.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_commission_head2, null);
        commissionAdapter.addHeaderView(headView);
        orderTypeChooseView = headView.findViewById(R.id.order_type_choose);
        onlineView = headView.findViewById(R.id.click_online);
        onlineView.setOnClickListener(this);
        offlineView = headView.findViewById(R.id.click_offline);
        offlineView.setOnClickListener(this);
        onlineTv = (TextView) headView.findViewById(R.id.online_tv);
        offlineTv = (TextView) headView.findViewById(R.id.offline_tv);
        onlineLine = headView.findViewById(R.id.online_line);
        offlineLine = headView.findViewById(R.id.offline_line);
        monthAllTv = (TextView) headView.findViewById(R.id.month_all);
        tipLayout = headView.findViewById(R.id.tip_layout);
        // The online/offline chooser is hidden when the "openOutLineCommission" extra is 0, which
        // is also its default.
        if (outlineEnabled == 0) {
            headView.findViewById(R.id.choose).setVisibility(View.GONE);
        } else {
            headView.findViewById(R.id.choose).setVisibility(View.VISIBLE);
        }
        // The empty notice becomes the third header and starts hidden. Responses toggle it by
        // whether the adapter holds any rows.
        initEmptyView();
    }

    private void initEmptyView() {
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_commission_empty, null);
        emptyTextView = (TextView) emptyView.findViewById(R.id.emptyView);
        emptyTextView.setText("暂无佣金纪录");
        commissionAdapter.addHeaderView(emptyView);
        emptyView.setVisibility(View.GONE);
    }

    private void initDetailHead() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_commission_detail_head, null);
        commissionAdapter.addHeaderView(headView);
        // Must run before updateTabState below, because it assigns the tab views and tipLayout
        // that updateTabState and onLoadComplete use.
        initChooseHead();
        headLayout = (LinearLayout) headView.findViewById(R.id.commission_detail_head_ll);
        // Fixes the totals card at full width and 135dp tall.
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 135)));
        totalCommissionTv = (TextView) headView.findViewById(R.id.total_commission_tv);
        canWithdrawTv = (TextView) headView.findViewById(R.id.can_withdraw_commission_rule);
        canWithdrawTv.setOnClickListener(this);
        headLayout.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_question_mark);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // pageType 0 shows the filter button, the tab row and a question-mark icon for the rule
        // dialog. pageType 1 hides the filter and relabels the card. Any other value takes neither
        // branch.
        if (pageType == 0) {
            title.setText("明细记录");
            titleRightTv.setVisibility(View.VISIBLE);
            orderTypeChooseView.setVisibility(View.VISIBLE);
            canWithdrawTv.setCompoundDrawables(null, null, drawable, null);
        } else if (pageType == 1) {
            title.setText("待结算佣金");
            titleRightTv.setVisibility(View.GONE);
            canWithdrawTv.setText("待结算佣金");
            canWithdrawTv.setCompoundDrawables(null, null, null, null);
        }
        // Every variant starts on the online tab.
        isOffline = false;
        updateTabState();
    }

    /**
     * The selected tab gets the underline and the highlight color. The other tab loses its line
     * and takes the plain text color.
     */
    private void updateTabState() {
        if (!isOffline) {
            onlineLine.setVisibility(View.VISIBLE);
            onlineTv.setTextColor(getResources().getColor(R.color.tag_select));
            offlineLine.setVisibility(View.GONE);
            offlineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        } else {
            onlineLine.setVisibility(View.GONE);
            onlineTv.setTextColor(getResources().getColor(R.color.dark_text_color));
            offlineLine.setVisibility(View.VISIBLE);
            offlineTv.setTextColor(getResources().getColor(R.color.tag_select));
        }
    }

    @SuppressLint("WrongConstant")
    private void initCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1–12.
        month = currentDate.get(Calendar.MONTH) + 1;
        year = currentDate.get(Calendar.YEAR) + "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.can_withdraw_commission_rule:
                // Only pageType 0 shows the rule. pageType 1 has no icon and ignores taps.
                if (pageType == 0) {
                    showRuleDialog("该佣金为以下已结算佣金和待结算佣金的总和");
                }
                break;
            case R.id.click_online:
                // Acts only on a real tab change: it clears the shown rows, resets to page 1 and
                // reloads. For the online tab that reload sends no request, so the list stays
                // empty.
                if (isOffline) {
                    isOffline = false;
                    updateTabState();
                    commissionAdapter.getData().clear();
                    commissionAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    onLoadComplete();
                }

                break;
            case R.id.click_offline:
                // Switching to offline clears the rows and requests page 1 for the new tab.
                if (!isOffline) {
                    isOffline = true;
                    updateTabState();
                    commissionAdapter.getData().clear();
                    commissionAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    onLoadComplete();
                }
                break;
            case R.id.tv_add:
                // Sets month and year to today on the first tap, before the picker opens. The picker
                // is built only once, with the month current at the first tap.
                if (month == 0) {
                    initCurrentDate();
                }
                showDatePicker();
                break;
            default:
                break;
        }
    }

    private void showRuleDialog(String title) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, ConfirmDialog.TYPE_ALERT);
        confirmDialog.setOkText("我知道了");
        confirmDialog.setTitle(title);
        confirmDialog.show();
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View view) {
                confirmDialog.dismiss();
            }
        });

    }


    /**
     * 日期选择
     */
    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new MonthPickerDialog(this, month);
            datePicker.setListener(new MonthPickerDialog.MonthSelectListener() {
                @Override
                public void onSelected(String yearStr, String monthStr) {
                    // A two-character string gives its first character parsed as the month, and a
                    // three-character string its first two. For example, a string starting with 11
                    // gives 11. Any other length returns without changing state or reloading.
                    if (monthStr.length() == 2) {
                        month = VersionParser.parseInt(monthStr.substring(0, 1));
                    } else if (monthStr.length() == 3) {
                        month = VersionParser.parseInt(monthStr.substring(0, 2));
                    } else {
                        return;
                    }
                    monthChanged = false;
                    // Only the first four characters of the year string are kept.
                    year = yearStr.substring(0, 4);
                    pageNo = 1;
                    onLoadComplete();
                    String show = "";
                    // The label leaves out the year for the current year. For example, month 3 on
                    // pageType 0 gives 3月份佣金 this year, and the year followed by 年3月份佣金 otherwise.
                    if (currentYear.equals(year)) {
                        show = "";
                    } else {
                        show = year + "年";
                    }


                    if (pageType == 0) {
                        canWithdrawTv.setText(show + month + "月份佣金");
                    } else if (pageType == 1) {
                        canWithdrawTv.setText(show + month + "月份待结算佣金");
                    }
                    // Shown only on the offline tab, the only case where onLoadComplete sent a
                    // request whose listener dismisses it.
                    if (isOffline) {
                        loadingDialog.show();
                    }
                }
            });
        }
        datePicker.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        loadingDialog.dismiss();
        super.onDestroy();
        GuiderApi.getInstance().log(this);
    }

    /**
     * Shared by every offline request. onSuccess rebuilds the header text and rows from the
     * response. onFinished ends the refresh with a false result and hides loading without changing
     * the rows.
     */
    ApiRequest listener = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            CommissionResponse response = new JsonHelper<CommissionResponse>().fromJson(result.getData(), CommissionResponse.class);
            orderList = response.getOrderList();
            StringUtils.setText(totalCommissionTv, response.getTotalCommission());
            if (!isOffline) {
                if (!StringUtils.isEmpty(response.getTotalOnlineCommissionTips())) {
                    tipLayout.setVisibility(View.VISIBLE);
                    StringUtils.setText(monthAllTv, response.getTotalOnlineCommissionTips());
                } else {
                    tipLayout.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils.isEmpty(response.getTotalOutlineCommissionTips())) {
                    tipLayout.setVisibility(View.VISIBLE);
                    StringUtils.setText(monthAllTv, response.getTotalOutlineCommissionTips());
                } else {
                    tipLayout.setVisibility(View.GONE);
                }
            }
            if (pageNo == 1) {
                commissionAdapter.getData().clear();
            }
            commissionAdapter.addData((Collection) orderList);
            // Tells the adapter which tab its rows belong to.
            commissionAdapter.setOrderType(!isOffline);
            // The new total decides paging. If the rows held reach it, the adapter stops asking
            // for more; otherwise the next scroll can call onLoadMoreRequested.
            totalCount = result.getTotal();
            if (commissionAdapter.getData().size() >= totalCount) {
                commissionAdapter.loadMoreEnd();
            } else {
                commissionAdapter.loadMoreComplete();
            }
            Log.e(BaseModuleActivity.TAG, "onResult: " + monthAllTv.getText());
            // 佣金为零时不显示提示
            if (((String) monthAllTv.getText()).endsWith("佣金￥0.00")) {

                tipLayout.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(isOffline ? response.getTotalOutlineCommissionTips() : response.getTotalOnlineCommissionTips())) {
                tipLayout.setVisibility(View.VISIBLE);
            }
            // Shows the empty notice only when the adapter holds no rows after this page.
            if (commissionAdapter.getData().size() > 0) {
                emptyView.setVisibility(View.GONE);

            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            main.finishRefresh(true);
            hideLoading();
            loadingDialog.dismiss();
        }

        @Override
        public void onFinished(int statusCode) {
            // Ends the pull with a false result and keeps the empty notice in step with the rows
            // already held.
            main.finishRefresh(false);
            hideLoading();
            loadingDialog.dismiss();
            if (commissionAdapter.getData().size() > 0) {
                emptyView.setVisibility(View.GONE);

            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };
}
