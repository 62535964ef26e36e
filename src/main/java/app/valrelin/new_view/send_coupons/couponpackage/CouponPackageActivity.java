/*
 * Shows a searchable, paged list of coupon packages fetched by CouponPackagePresenter2. initView
 * sets up the refresh layout, the adapter, an empty-state view, a tap-to-open-details handler and
 * a keyboard search action, then requests page 1 with an empty keyword. The presenter replies
 * through showPackages with the page it answered. Search from the keyboard or the button,
 * pull-to-refresh and load-more all share the page and keyword fields. Each of them goes through
 * loadData, which calls dispose on the presenter before asking it for packages. A page of exactly
 * 10 items is taken to mean more may follow.
 */
package app.valrelin.new_view.send_coupons.couponpackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CouponPackageEntity;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.module.base.BaseModuleActivity;

import java.util.Collection;
import java.util.List;

public class CouponPackageActivity extends BaseModuleActivity implements CouponPackageContract.CouponPackageView, OnRefreshLoadMoreListener {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.ibtn_search)
    ImageButton ibtnSearch;

    private CouponPackageAdapter adapter;
    private CouponPackagePresenter2 presenter;
    /**
     * Inflated once and shown by the adapter only when page 1 comes back empty.
     */
    private View emptyView;
    /**
     * Trimmed search text from the last search. It stays in force for later refreshes and
     * load-mores until the next search replaces it.
     */
    private String keyword = "";

    /**
     * One-based page number used by the next request.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponPackageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_couponpackage, 0);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        butterknife.ButterKnife.bind(this);
        // Load-more starts off and is switched on only by showPackages once a full first page
        // arrives.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener((OnRefreshListener) this);
        srlRefresh.setOnLoadMoreListener((OnLoadMoreListener) this);
        srlRefresh.setRefreshHeader((RefreshHeader) new DecorationHeader(this));
        srlRefresh.setRefreshFooter((RefreshFooter) new DecorationFooter(this));
        adapter = new CouponPackageAdapter(null);
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_common_nothing, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无相关优惠券包~");
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.img_default_no_coupon);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the activity's adapter field rather than the callback parameter, then
                // opens the details screen for that package's id.
                CouponPackageEntity couponPackageEntity = CouponPackageActivity.this.adapter.getData().get(position);
                CouponPackageDetailsActivity.start(CouponPackageActivity.this, couponPackageEntity.getCouponPackageId());

            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Any other editor action returns false, so it
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etInput.getText().toString().trim();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (rvList != null) {
                        rvList.scrollToPosition(0);
                    }
                    // The search restarts at page 1, so showPackages replaces the list instead of
                    // appending to it.
                    page = 1;
                    loadData();
                    return true;
                }
                return false;
            }
        });
        presenter = new CouponPackagePresenter2(this);
        // This first request goes straight to the presenter, without the dispose step that
        // loadData performs.
        presenter.loadCouponPackages(page, keyword);
    }


    @Override
    public void showPackages(int page, List<CouponPackageEntity> data) {
        // Both indicators are finished because either a refresh or a load-more may have triggered
        // this call.
        srlRefresh.finishRefresh();
        srlRefresh.finishLoadMore();
        // Branches on the page number passed back by the presenter, not on the activity's own page
        // field.
        if (page == 1) {
            if (data == null || data.size() == 0) {
                adapter.setNewData((List<CouponPackageEntity>) null);
                adapter.setEmptyView(emptyView);
                srlRefresh.setEnableLoadMore(false);
            } else {
                adapter.setNewData(data);
                // Exactly 10 items enables load-more. For example, 7 items means no more pages, so
                // it stays off.
                srlRefresh.setEnableLoadMore(data.size() == 10 ? true : false);
            }
        } else {
            // A later page that comes back null adds nothing, and load-more is then switched off
            // below.
            if (data != null) {
                adapter.addData((Collection<? extends CouponPackageEntity>) data);
            }
            // Page 2 with 10 items keeps load-more on. Null or fewer than 10 items turns it off.
            srlRefresh.setEnableLoadMore(data != null && data.size() == 10 ? true : false);
        }


    }

    @Override
    public void onCallback(String code, String msg) {

    }

    @Override
    public void onNoData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields before the presenter is released.
        butterknife.ButterKnife.unbind(this);
        if (presenter != null) presenter.release();
    }

    @OnClick({R.id.ib_back, R.id.ibtn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                exitActivity();
                break;
            case R.id.ibtn_search:
                // Same steps as the keyboard search action: read the trimmed keyword, hide the
                // keyboard, scroll to the top, and reload from page 1.
                keyword = etInput.getText().toString().trim();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (rvList != null) {
                    rvList.scrollToPosition(0);
                }
                page = 1;
                loadData();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull @androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request. showPackages then appends the result, because
        // that page is above 1.
        ++page;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull @androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // A refresh keeps the current keyword and reloads from the first page, scrolled to the
        // top.
        page = 1;
        if (rvList != null) {
            rvList.scrollToPosition(0);
        }
        loadData();

    }

    private void loadData() {
        // Every request made through this method is preceded by a call to dispose on the
        // presenter.
        presenter.dispose();
        presenter.loadCouponPackages(page, keyword);
    }
}
