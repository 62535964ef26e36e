/*
 * Lists customers that a coupon can be sent to, lets the user pick some, and sends the coupon to
 * them after a confirmation dialog. The extra_data intent extra picks the mode: a group id loads
 * 500 members per page and uses a select-all box, while no id pages the customer list 20 at a time
 * and shows chosen customers in a horizontal strip. GiveCouponPresenter does the requests and
 * calls back into showCustomers, showSendResult and onRequestFailed. currentPage and maxPage carry
 * paging state between onLoadMore and showCustomers.
 */
package app.valrelin.business.give_coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.base.RefreshHelper;
import app.valrelin.base.SpaceItemDecoration;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.callback.ValueCallback;
import app.valrelin.center.Navigator;
import app.valrelin.dialog.SureSendDialog;
import app.valrelin.entity.CouponCustomerEntity;
import app.valrelin.entity.SendCouponsEntity;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.new_view.send_coupons.SendCouponsActivity;
import app.valrelin.view.DecorationFooter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.util.CollectionUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

public class GiveCouponActivity extends RefreshHelper implements CompoundButton.OnCheckedChangeListener,GiveCouponContract.View2, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    private GiveCouponPresenter presenter;
    private CustomerHeadAdapter headAdapter;
    private CouponCustomerAdapter customerAdapter;
    @Bind(R.id.customerSmartRefresh)
    SmartRefreshLayout customerSmartRefresh;
    @Bind(R.id.customerRecyclerView)
    RecyclerView customerRecyclerView;
    @Bind(R.id.selectAllBox)
    CheckBox selectAllBox;
    @Bind(R.id.selectAllLayout)
    RelativeLayout selectAllLayout;
    @Bind(R.id.selectRecyclerView)
    RecyclerView selectRecyclerView;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.group)
    TextView group;
    @Bind(R.id.coupon_useIcon)
    ImageView couponUseIcon;
    @Bind(R.id.coupon_used)
    TextView couponUsed;
    @Bind(R.id.coupon_has)
    TextView couponHas;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Group id from the intent. Empty or absent means direct mode, and the same emptiness test
     * picks the mode throughout the class.
     */
    private String extraData;
    private String couponNo;
    /**
     * Number of coupons still available to send, 0 when the extra is missing. It caps both the
     * first-page pre-selection and the number of recipients accepted on confirm.
     */
    private int couponNum;
    /**
     * currentPage is the page last requested. maxPage is the highest page a load-more may request,
     * and only a full page raises it.
     */
    private int currentPage, maxPage;
    private SureSendDialog sureDialog;
    /**
     * Set around the programmatic setChecked in onToggle so that onCheckedChanged does not run
     * selectAll again.
     */
    private boolean suppressCheckEvent = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_give_coupon, R.layout.title_default_white);
        applyStatusBarColor(); applyStatusBarDefault();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tv_title.setText("发放卡券");
        extraData = getIntent().getStringExtra("extra_data");
        couponNo = getIntent().getStringExtra("coupon_no");
        couponNum = getIntent().getIntExtra("coupon_num", 0);
        // Pull-to-refresh is off and load-more fires only on request, so paging happens through
        // onLoadMore alone.
        customerSmartRefresh.setEnableRefresh(false);
        customerSmartRefresh.setRefreshFooter(new DecorationFooter(this));
        customerSmartRefresh.setEnableAutoLoadMore(false);
        customerSmartRefresh.setOnLoadMoreListener(this);
        LinearLayoutManager cm = new LinearLayoutManager(this);
        cm.setOrientation(LinearLayoutManager.VERTICAL);
        customerRecyclerView.setLayoutManager(cm);
        customerAdapter = new CouponCustomerAdapter();
        customerRecyclerView.setAdapter(customerAdapter);
        couponHas.setText("该券目前剩余可发张数：" + couponNum+"张");

        if (!TextUtils.isEmpty(extraData)) {            //客户分组
            selectAllLayout.setVisibility(View.VISIBLE);
            selectRecyclerView.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            selectAllBox.setOnCheckedChangeListener(this);
            customerAdapter.setSelectionListener(new ValueCallback() {
                @Override
                public void onIndexSelected(int selectedCount) {
                    showSelectedCount(selectedCount);
                }

                @Override
                public void onToggle(boolean allSelected) {
                    // Returns early when the box already matches, so no check event fires.
                    // Otherwise the flag brackets setChecked, so only the box changes and the
                    // adapter's selection stays as the user left it.
                    if (selectAllBox == null || allSelected == selectAllBox.isChecked()) return;
                    suppressCheckEvent = true;
                    selectAllBox.setChecked(allSelected);
                    suppressCheckEvent = false;
                }
            });
        } else {                                   //客户直接发送
            selectAllLayout.setVisibility(View.GONE);
            group.setVisibility(View.VISIBLE);
            selectRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager lm = new LinearLayoutManager(this);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            selectRecyclerView.setLayoutManager(lm);
            SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.EDGE_RIGHT, DecorationPageManager.dimenToPx(R.dimen.dp_12));
            selectRecyclerView.addItemDecoration(mSpaceItemDecoration);
            headAdapter = new CustomerHeadAdapter();
            // Links the list to the strip adapter, whose count observer keeps the selected-count
            // label current.
            customerAdapter.setHeadAdapter(headAdapter);
            headAdapter.setCountObserver(new BaseObserver() {
                @Override
                public void onNext(Object o) {
                    Integer num = (Integer) o;
                    super.onNext(num);
                    showSelectedCount(num);
                }
            });
            selectRecyclerView.setAdapter(headAdapter);
        }
        // onLoadComplete creates the presenter on first use, so it must run before
        // setLoadMoreListener or that call would receive null.
        currentPage = 1;
        onLoadComplete();
        customerAdapter.setLoadMoreListener(presenter);
    }

    /**
     * A count of 0 or less hides the icon and label. A count such as 3 shows both, with 3 in the
     * label text.
     */
    private void showSelectedCount(int selectedCount) {
        if(selectedCount >0) {
            couponUseIcon.setVisibility(View.VISIBLE);
            couponUsed.setVisibility(View.VISIBLE);
            couponUsed.setText("已选择"+selectedCount+"张");
        }else{
            couponUseIcon.setVisibility(View.GONE);
            couponUsed.setVisibility(View.GONE);
        }
    }

    private void onLoadComplete(){
        if(presenter == null){
            presenter = new GiveCouponPresenter(this);
        }
        // Direct mode sends no keyword, so the presenter reports isKey false and the results are
        // paged.
        if(TextUtils.isEmpty(extraData)) {
            presenter.loadCouponCustomers("", currentPage, 20);
        }else{
            presenter.loadGroupCustomers(extraData,currentPage,500);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: after a full first page maxPage is 2, so currentPage becomes 2 and page 2
        // loads. If page 2 was short, maxPage stays 2, so the next call reaches 3, rolls back to 2
        // and only ends the load-more animation.
        currentPage++;
        if(currentPage <= maxPage){
            onLoadComplete();
        }else{
            currentPage--;
            stopLoadMore(customerSmartRefresh);
        }
    }

    @Override
    public void onRequestFailed(String code, String msg) {
        ToastUtils.showToast(this, msg);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showCustomers(List<CouponCustomerEntity> list, int pageSize, boolean isKey) {
        // Results that arrive when there is no adapter are dropped.
        if(customerAdapter == null) return;
        // Keyword results replace the whole list and skip both paging and group selection.
        if(!isKey) {
            if (currentPage > 1){
                customerAdapter.appendItems(list);
            }else{
                customerAdapter.setItems(list);
            }

            // Group mode only. The box label shows the number of members loaded so far.
            if (!TextUtils.isEmpty(extraData) && selectAllBox != null && customerAdapter.getItems() != null) {
                int size = customerAdapter.getItems().size();
                selectAllBox.setText("全选" + size + "人");
                // On later pages a checked box extends the selection to the new members. On the
                // first page, more members than coupons pre-selects only the first couponNum (3
                // coupons and 10 members selects 3); otherwise checking the box selects everyone
                // through onCheckedChanged.
                if (currentPage > 1) {
                    if (selectAllBox.isChecked()) {
                        customerAdapter.selectAll(true);
                    }
                } else {
                    if (couponNum < size) {
                        customerAdapter.selectFirst(couponNum, true);
                    } else {
                        selectAllBox.setChecked(true);
                    }
                }
            }
            // An empty page leaves maxPage and the footer unchanged. A page shorter than the
            // requested size marks the end, and a full page allows one more page.
            if (!CollectionUtils.isEmpty(list)) {
                if (list.size() < pageSize) {
                    resetNoMoreData(customerSmartRefresh);
                } else {
                    maxPage = currentPage + 1;
                    stopLoadMore(customerSmartRefresh);
                }
            }
        }else{
            customerAdapter.resetItems(list);
        }
    }

    @Override
    public void showSendResult(List<SendCouponsEntity> data, int total) {
        // total is the number of recipients sent to. The success count shown is total minus the
        // returned entries, so 5 sent with 2 entries shows 3.
        if(data == null) return;
        // With a single recipient and one returned entry, that entry's own value is shown instead
        // of counts.
        if(total == 1 && data.size() ==1){
            ToastUtils.showToast(this,data.get(0).getVal());
        }else {
            int size = total - data.size();
            if(size ==0){
                ToastUtils.showToast(this, "发送失败");
            }else {
                // When some sends succeed, the send-coupons screen opens one second later, posted
                // through the customer list view.
                ToastUtils.showToast(this, "本次发放" + total + "张，成功" + size  + "张");
                (customerRecyclerView).postDelayed(() -> startPage(new Intent(GiveCouponActivity.this,SendCouponsActivity.class),false),1000);
            }
        }
    }

    @OnClick({R.id.back, R.id.sure, R.id.group})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                exitActivity();
                break;
            case R.id.group:
                ZhugeTracker.getInstance().trackEventBasic(this, "导购发券-发放卡券-按群组发券");
                Navigator.openGiveCouponGroup(this, couponNo, couponNum);
                break;
            case R.id.sure:
                // A hidden select-all layout means direct mode, and that picks which analytics
                // event is tracked.
                if(selectAllLayout.getVisibility() == View.GONE){
                    ZhugeTracker.getInstance().trackEventBasic(this, "导购发券-发放卡券-确认发送按钮_点击");
                }else {
                    ZhugeTracker.getInstance().trackEventBasic(this, "导购发券-发放卡券-按群组发券-确认发送");
                }
                List<String> customerIds = null;
                // Direct mode has a head adapter and takes its ids. Group mode has none and takes
                // the list's selection.
                if (headAdapter != null) {
                    customerIds = headAdapter.getCustomerIds();
                } else if (customerAdapter != null) {
                    customerIds = customerAdapter.getSelectedIds();
                }
                if (CollectionUtils.isEmpty(customerIds)) {
                    ToastUtils.showToast(this, "请选择需要发券的用户");
                    return;
                }
                // Refuses more recipients than remaining coupons before any dialog opens, for
                // example 4 selected with 3 left.
                if(customerIds.size() > couponNum){
                    ToastUtils.showToast(this, "超出可发送张数");
                    return;
                }
                // The dialog is created once and reused. Its confirm listener is replaced on every
                // tap, so it always sends the latest selection.
                if (sureDialog == null) {
                    sureDialog = new SureSendDialog(this);
                }
                // The lambda needs an effectively final variable, and customerIds is assigned more
                // than once above.
                List<String> selectedIds = customerIds;
                sureDialog.setSureClickListener(view -> {
                    if(presenter !=null) presenter.sendCoupons(couponNo,selectedIds);
                    sureDialog.dismiss();
                });
                if (!sureDialog.isShowing()) {
                    sureDialog.show();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tracks every change, including the programmatic ones that return early below.
        ZhugeSDK.getInstance().track(this, "导购发券-发放卡券-按群组发券-全选");
        // Programmatic changes made from onToggle stop here. User taps and the setChecked(true)
        // call from showCustomers reach selectAll.
        if (customerAdapter == null || suppressCheckEvent) return;
        customerAdapter.selectAll(isChecked);
    }
}
