/*
 * Shows a paged, pull-to-refresh list of coupons for the signed-in user. When the adapter's
 * callback reports a chosen coupon, the fragment returns it to the calling activity as a result.
 * The arguments set by newInstance supply the coupon type and a flag that is passed to the
 * adapter. onResume scrolls to the top and starts an auto-refresh, which resets the page to 1 and
 * asks the presenter for 20 items; load-more moves to the next page. showCoupons replaces or
 * appends the list, or shows the empty view.
 */
package app.valrelin.new_view.send_coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CouponInfoEntity;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.SelectEntity;
import app.valrelin.entity.SendCouponsEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.SmoothScrollLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseFragment;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Collection;
import java.util.List;

public class SendCouponsFragment extends BaseFragment implements SendCouponsContract.View2,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    /**
     * Bundle key for the coupon type. The flag is stored under "extra_data", which is also the key
     * of the result returned to the activity.
     */
    public static final String COUPONS_TYPE_KEY = "coupons_type";

    @Bind(R.id.rv_couponsList)
    RecyclerView rvCouponsList;
    @Bind(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Page currently requested: 1 means the reply replaces the list, and anything above 1 means
     * the reply is appended.
     */
    private int currentPage = 1;
    private int couponsType;
    private boolean extraData;
    private View emptyView;

    private SendCouponAdapter adapter;
    private SendCouponsPresenter presenter;

    public static SendCouponsFragment newInstance(int couponsType, boolean extraData) {
        SendCouponsFragment instance = new SendCouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(COUPONS_TYPE_KEY, couponsType);
        bundle.putBoolean("extra_data", extraData);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = super.onCreateView(inflater, container, R.layout.fragment_send_coupons, false, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must happen before srlRefresh and rvCouponsList are used below.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave the type at 0 and the flag at false, matching the field
            // defaults.
            couponsType = bundle.getInt(COUPONS_TYPE_KEY, 0);
            extraData = bundle.getBoolean("extra_data", false);
        }
        srlRefresh.setOnRefreshLoadMoreListener(this);
        srlRefresh.setRefreshHeader(new DecorationHeader(getContext()));
        srlRefresh.setRefreshFooter(new DecorationFooter(getContext()));

        // The adapter starts with no data. Its selection callback turns the chosen coupon into a
        // SelectEntity, stores it under "extra_data", sets RESULT_OK and finishes the activity, so
        // choosing a coupon always closes the host screen.
        adapter = new SendCouponAdapter(null, couponsType, extraData, entity -> {
            Intent intent = new Intent();
            SelectEntity selectEntity = new SelectEntity();
            selectEntity.setId(String.valueOf(entity.getCouponId()));
            selectEntity.setName(entity.getCouponName());
            selectEntity.setCouponNo(entity.getCouponNo());
            // The description joins the required amount and the discount amount around two fixed
            // characters. For example, a required amount of 100 and a discount of 20 give 满100减20.
            selectEntity.setDes("满" + entity.getRequiredMoneyDesc() + "减" + entity.getDiscountMoneyDesc());
            Bundle resultBundle = new Bundle();
            resultBundle.putSerializable("extra_data", selectEntity);
            intent.putExtras(resultBundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        });
        // Item clicks only record an analytics event.
        adapter.setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter, view, position) -> {
            ZhugeSDK.getInstance().track(getContext(), "导购发券-卡券列表_点击");
        });

        // The empty view is inflated once and reused whenever a reply has no coupons.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_common_nothing, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("没有相关卡券");
        ((ImageView) emptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.img_default_no_coupon);

        SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCouponsList.setLayoutManager(layoutManager);
        rvCouponsList.setAdapter(adapter);

        // The presenter is created last, so loadCoupons sends no request until initView has run.
        presenter = new SendCouponsPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rvCouponsList != null) {
            rvCouponsList.scrollToPosition(0);
        }
        if (srlRefresh != null) {
            // Triggers onRefresh(RefreshLayout), so the list reloads from page 1 each time the
            // fragment resumes.
            srlRefresh.autoRefresh();
        }
    }

    private void loadCoupons() {
        // Type 1 is requested as 1 and every other type as 3. For example, couponsType 0 and
        // couponsType 2 both load type 3.
        int type = couponsType == 1 ? 1 : 3;
        UserEntity user = UserSession.getInstance().getUser();
        // Requests page currentPage with 20 items per page, using the current user's id.
        if (presenter != null && user != null && !StringUtils.isEmpty(user.getId() + "")) {
            presenter.loadCoupons(currentPage, 20, user.getId() + "", type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.execute();
        }
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Advances the page before loading, so showCoupons appends the reply.
        currentPage++;
        loadCoupons();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        currentPage = 1;
        loadCoupons();
    }

    @Override
    public void showCoupons(CouponsEntity entity) {
        //当数据返回后停止刷新
        stopRefreshing();

        // A reply counts as data only if its total is above 0 and its list is non-null. Otherwise
        // page 1 is cleared, the empty view is set and load-more is turned off.
        if (entity != null && entity.getTotal() > 0 && entity.getList() != null) {
            List<CouponInfoEntity> datas = entity.getList();
            //设置是否有更多数据
            if (currentPage >= entity.getPages()) {
                // Reaching the last page stops further load-more. For example, page 3 of 3 stops
                // it, while page 2 of 3 keeps it enabled.
                srlRefresh.finishLoadMoreWithNoMoreData();
            } else {
                srlRefresh.setEnableLoadMore(true);
            }
            //加载更多时追加数据,否则替换数据
            if (currentPage > 1) {
                adapter.addData((Collection) datas);
            } else {
                adapter.setNewData(datas);
            }
        } else {
            // On a later page, an empty reply leaves the items already shown in place.
            if (currentPage == 1) {
                adapter.setNewData(null);
            }
            adapter.setEmptyView(emptyView);
            srlRefresh.setEnableLoadMore(false);
        }
    }

    @Override
    public void showSendResult(List<SendCouponsEntity> resultEntity) {
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Ends whichever animation is running, refresh or load-more, so the layout does not stay
        // busy after a reply or a failure.
        if (srlRefresh != null && srlRefresh.getState() == RefreshState.Refreshing) {
            srlRefresh.finishRefresh();
        }

        if (srlRefresh.getState() == RefreshState.Loading) {
            srlRefresh.finishLoadMore();
        }
    }

    @Override
    public void onRequestFailed(String code, String message) {
        // A failure only stops the animations: no message is shown, and the list is kept.
        stopRefreshing();
    }
}
