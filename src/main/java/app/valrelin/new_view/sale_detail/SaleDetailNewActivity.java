/*
 * Shows the sales-detail screen. On setup it binds its views, attaches a SaleDetailAdapter and
 * asks SaleDetailPresenter for page 1 with no filters. Results come back through showSaleDetails,
 * which flattens each sale group into a header followed by its orders. Taps on a header's date
 * fields open a DatePicker, and once both a start date and an end date are set the list reloads
 * for that range. The search box reloads by keyword instead, and onDestroy releases the
 * presenter's requests before unbinding the views.
 */
package app.valrelin.new_view.sale_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.StickyHeaderDecoration;
import app.valrelin.entity.MySection;
import app.valrelin.entity.SaleDetailBean;
import app.valrelin.util.DatePicker;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.NormalClassifyFooter;
import app.valrelin.widget.SeachEditView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylarix.module.base.BaseActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

public class SaleDetailNewActivity extends BaseActivity implements SaleDetailContract.SaleDetailViewContract {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.et_search)
    SeachEditView etSearch;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.ibt_back)
    ImageButton mIbBack;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private SaleDetailAdapter adapter;
    private List<MySection> sections = new ArrayList<>();
    private SaleDetailPresenter presenter;
    private DatePicker datePicker;

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_sale_detail_new,R.layout.title_default2);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // This must run before any bound field below is used, because until then the fields are
        // still null.
        ButterKnife.bind(this);
        ZhugeSDK.getInstance().startTrack("业绩明细页面访问情况");
        tvTitle.setText("业绩明细");
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        adapter = new SaleDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new StickyHeaderDecoration(0));
        presenter = new SaleDetailPresenter(this);
        // The initial load asks for page 1 with no keyword and no date range.
        presenter.loadSaleDetails(1,null,null,null);
        smartRefreshLayout.setRefreshHeader(new DecorationHeader(this));
        smartRefreshLayout.setRefreshFooter(new NormalClassifyFooter(this));
        // Pull-to-refresh is off; only the footer is used, to show that no more data follows.
        smartRefreshLayout.setEnableRefresh(false);
        datePicker = new DatePicker();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseAdapter, View view, final int position) {
                // The callback is replaced on every tap so that it captures the tapped position.
                datePicker.setCallback(new DatePicker.Callback() {
                    @Override
                    public void onDateSelected(String key, String date) {
                        SaleDetailBean object = (SaleDetailBean) ((MySection) baseAdapter.getData().get(position)).getObject();
                        // The second argument is compared with the tag passed to buildPicker
                        // below, and the first argument is stored as the chosen time.
                        if (date.equals("startTime")){
                            object.setStartTime(key);
                            object.setHasChooseStartTime(true);
                            // Only a new start date refreshes the list, because that sets
                            // hasChooseStartTime, which makes the adapter show the end-date block.
                            adapter.notifyDataSetChanged();
                        }else {
                            object.setEndTime(key);
                        }
                        // A date-range reload drops any keyword, and it fires only when both ends
                        // are non-empty.
                        if(!TextUtils.isEmpty(object.getStartTime())&&!TextUtils.isEmpty(object.getEndTime())){
                            if(presenter!=null){
                                presenter.loadSaleDetails(1,null,object.getStartTime(),object.getEndTime());
                            }
                        }

                    }
                });
                if (view.getId() == R.id.tv_startTime) {
                    datePicker.buildPicker(SaleDetailNewActivity.this, "startTime").show();
                }else if (view.getId() == R.id.tv_endTime) {
                    datePicker.buildPicker(SaleDetailNewActivity.this, "endTime").show();
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(presenter !=null){
                    // A keyword search resets to page 1 and drops any chosen date range. Returning
                    // false leaves the editor action to its default handling.
                    presenter.loadSaleDetails(1,etSearch.getText().toString(),null,null);
                    hideSoftInputFromWindow(etSearch);
                }
                return false;
            }
        });
    }

    @Override
    public void showSaleDetails(List<SaleDetailBean> saleDetailBeanList) {
        super.hideLoading();
        sections.clear();
        // For example, two groups with three and one orders give six sections: header, three
        // orders, header, one order. Each group's order list must be non-null.
        if(saleDetailBeanList!=null&&saleDetailBeanList.size()!=0){
            for (SaleDetailBean saleDetailBean : saleDetailBeanList) {
                MySection mySection = new MySection(true, saleDetailBean);
                sections.add(mySection);
                List<SaleDetailBean.OrderListBean> orderList = saleDetailBean.getOrderList();
                for (SaleDetailBean.OrderListBean orderListBean : orderList) {
                    MySection orderSection = new MySection(false, orderListBean);
                    sections.add(orderSection);
                }
            }
            adapter.setNewData(sections);
            // Only page 1 is ever requested, so load-more is closed right away.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else{
            // Null or empty results clear the list and show the shared empty layout.
            adapter.setNewData((List)null);
            adapter.setEmptyView(R.layout.empty_common_nothing,mRecyclerView);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SaleDetailNewActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null){
            // execute forwards to the presenter's unSubscribe for the requests it registered
            // through addDisposable.
            presenter.execute();
        }
        // This uses the same event name as the startTrack call in onPreInit.
        ZhugeTracker.getInstance().trackEvent("业绩明细页面访问情况");
        ButterKnife.unbind(this);
    }

    @Override
    public void onRequestFailed(String date, String dateType) {
        // A failed request only hides the loading indicator, and the current list stays as it was.
        super.hideLoading();
    }
}
