/*
 * Lets the user pick a coupon to send to one customer from a chat screen, then sends it and
 * returns the chosen coupon as a JSON result. onPreInit binds the views, reads the customer id
 * from the "cus_id" extra, and loads the first page of up to 500 type-1 coupons. showCoupons hides
 * coupons with nothing left to send, and it shows the empty view when none remain. Choosing a
 * coupon opens a confirmation dialog whose confirm button asks the presenter to send it.
 * showSendResult then either shows the first returned message or finishes with RESULT_OK.
 */
package app.valrelin.new_view.send_coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.dialog.ImSendCouponDialog;
import app.valrelin.entity.CouponInfoEntity;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.SendCouponsEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.SmoothScrollLayoutManager;
import app.valrelin.widget.PlaceholderView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SendCouponsFromImActivity extends BaseActivity implements SendCouponAdapter.CouponSelectListener,
        SendCouponsContract.View2, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    /**
     * Page being requested: 1 replaces the adapter data, and higher pages append to it.
     */
    private int currentPage = 1;
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.placeholderView)
    PlaceholderView placeholderView;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_empty_click)
    TextView tvEmptyClick;
    private View emptyView;
    @Bind(R.id.customEmptyView)
    RelativeLayout customEmptyView;
    @Bind(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.tv_titleName)
    TextView tvTitleName;
    private SendCouponsPresenter presenter;
    private SendCouponAdapter adapter;
    /**
     * Customer id from the launching intent. Without it, selecting a coupon opens no dialog.
     */
    private String cusId;
    private ImSendCouponDialog sendDialog;
    /**
     * The last coupon chosen, which is serialized into the result once showSendResult receives an
     * empty list.
     */
    private CouponInfoEntity selectedCoupon;

    /**
     * Recipient ids for the send call. The list is cleared and refilled with cusId on each
     * selection, so it holds at most one id.
     */
    private List<String> customerIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_send_coupons_from_im, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        cusId = getIntent().getStringExtra("cus_id");
        tvTitleName.setText("选择卡券");
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshFooter(new DecorationFooter(this));
        smartRefreshLayout.setRefreshHeader(new DecorationHeader(this));

        // Uses type 0 and registers this activity as the selection listener, so choices arrive in
        // onCouponSelected.
        adapter = new SendCouponAdapter(null, 0, this);
        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));

        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_common_nothing, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("没有相关卡券");

        recyclerView.setAdapter(adapter);

        presenter = new SendCouponsPresenter(this);
        // Loads page 1 right away instead of waiting for a pull-to-refresh.
        onLoadComplete();
    }

    private void onLoadComplete() {
        UserEntity user = UserSession.getInstance().getUser();
        // Requests 500 type-1 coupons per page, so a list arrives in one page unless it has more
        // than 500 entries.
        if (presenter != null && !StringUtils.isEmpty(user.getId() + "")) {
            presenter.loadCoupons(currentPage, 500, user.getId() + "", 1);
        }
    }

    @OnClick({R.id.ic_back, R.id.tv_empty_click})
    public void onViewClicked(View view) {
        // Only the back icon acts here, and the empty-state click text falls through to default.
        switch (view.getId()) {
            case R.id.ic_back:
                exitActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除绑定
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.execute();
        }
        // A dialog that is still showing is dismissed, so it does not outlive the activity's
        // window.
        if (sendDialog != null && sendDialog.isShowing()) {
            sendDialog.dismiss();
            sendDialog = null;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        currentPage++;
        onLoadComplete();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets to page 1 so the reply replaces the list instead of being appended.
        currentPage = 1;
        onLoadComplete();
    }

    @Override
    public void showCoupons(CouponsEntity entity) {
        finishRefreshAndLoadMore();

        // A reply counts as data only if its total is above 0 and its list is non-null. Otherwise
        // page 1 is cleared and the empty view is set, while later pages keep what is already
        // shown.
        if (entity != null && entity.getTotal() > 0 && entity.getList() != null) {
            List<CouponInfoEntity> datas = entity.getList();
            if (currentPage >= entity.getPages()) {
                // On the last page, when it is page 1, the list is emptied and the empty view
                // shown if every coupon has nothing left. For example, 5 issued and 5 sent leaves
                // nothing; an empty list also counts. The early return skips the no-more-data
                // call.
                if (currentPage == 1) {
                    //全部卡券已发完时显示空页面
                    int count = 0;
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getTotalSendNum() - datas.get(i).getHasSendedNum() == 0) {
                            count++;
                        }
                    }
                    if (count == datas.size()) {
                        adapter.setNewData(new ArrayList<CouponInfoEntity>());
                        adapter.setEmptyView(emptyView);
                        return;
                    }
                }
                // The last page has been reached, for example page 2 of 2, so load-more reports
                // that there is no more data.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
            }

            // A new list is built on every reply, so the list already in the adapter is left as
            // it is. It keeps only coupons whose remaining count is not 0, e.g. 10 sent 3 leaves 7
            // and is kept, and 5 sent 6 leaves -1 and is also kept.
            filteredCoupons = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getTotalSendNum() - datas.get(i).getHasSendedNum() != 0) {
                    filteredCoupons.add(datas.get(i));
                }
            }
            //加载更多时追加数据,否则替换数据
            if (currentPage > 1) {
                // On later pages only the filtered coupons are appended, so a page whose coupons
                // are all used up appends nothing.
                adapter.addData((Collection) filteredCoupons);
            } else {
                adapter.setNewData(filteredCoupons);
            }
        } else {
            if (currentPage == 1) {
                adapter.setNewData(null);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Replaced by a new list on every reply, so a list handed to the adapter is never cleared.
     */
    List<CouponInfoEntity> filteredCoupons = new ArrayList<>();

    @Override
    public void showSendResult(List<SendCouponsEntity> list) {
        // A non-empty list is treated as an error report: only the first entry's value is shown,
        // and the screen stays open.
        if (list != null && list.size() > 0) {
            FToastUtils.init().show(list.get(0).getVal());
        } else {
            Intent intent = new Intent();
            // The selected coupon is converted to a JSON string and stored under
            // "send_coupons_gson" for the caller.
            intent.putExtra("send_coupons_gson", JSONArray.toJSON(selectedCoupon).toString());
            setResult(RESULT_OK, intent);
            exitActivity();
        }
    }

    private void finishRefreshAndLoadMore() {
        if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        }

        if (smartRefreshLayout.getState() == RefreshState.Loading) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRequestFailed(String code, String message) {
        // A failure only stops the animations: nothing is shown, and the list is kept.
        finishRefreshAndLoadMore();
    }

    @Override
    public void onCouponSelected(CouponInfoEntity coupon) {
        // The list is cleared before the null check, so a null coupon leaves no recipients and
        // opens no dialog.
        customerIds.clear();
        if (coupon != null) {
            selectedCoupon = coupon;
            if (!StringUtils.isEmpty(cusId)) {
                customerIds.add(cusId);
                // The dialog is created only on the first selection; its chosen name and its
                // confirm listener are set on every selection.
                if (sendDialog == null) {
                    sendDialog = new ImSendCouponDialog(this);
                }
                sendDialog.setChosenName(coupon.getCommodityScopeName());
                // The listener captures this coupon and the shared customerIds list, so confirming
                // sends this coupon's number to the current recipient.
                sendDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.sendCoupons(coupon.getCouponNo(), customerIds);
                    }
                });

                // The dialog is not shown if the activity is finishing. Once shown, it ignores the
                // back key and touches outside it.
                if (!isFinishing() && sendDialog != null) {
                    sendDialog.setCancelable(false);
                    sendDialog.setCanceledOnTouchOutside(false);
                    sendDialog.show();
                }
            }
        }
    }


}
