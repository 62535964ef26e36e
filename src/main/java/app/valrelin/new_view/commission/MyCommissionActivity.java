/*
 * Runs the My Commission screen, which shows commission, sales and withdrawal amounts and links to
 * the detail page, the withdraw page and the tip popups. onCreate sets the page and title layouts
 * and registers on the default EventBus. onPreInit binds the views with ButterKnife and attaches
 * click handlers. clearFirstTimeFlag creates the CommissionPresenter and starts the load, whose
 * result comes back through showCommission. A RefreshEvent3 on the bus triggers another load, and
 * onDestroy ends the presenter, unregisters from the bus and unbinds the views.
 */
package app.valrelin.new_view.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CommissionEntity;
import app.valrelin.model.event.RefreshEvent3;
import app.valrelin.new_view.commission.commission_detail.CommissionDetailNewActivity;
import app.valrelin.new_view.commission.withdraw.WithDrawNewActivity;
import app.valrelin.util.DialogFactory;
import app.valrelin.util.ZhugeTracker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.base.BaseActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommissionActivity extends BaseActivity implements CommissionContract.View2 {
    CommissionPresenter presenter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_withdraw)
    Button btnWithdraw;
    @Bind(R.id.tv_total_com)
    TextView tvTotalCom;
    @Bind(R.id.tv_today_com)
    TextView tvTodayCom;
    @Bind(R.id.tv_total_sale)
    TextView tvTotalSale;
    @Bind(R.id.tv_today_sale)
    TextView tvTodaySale;
    @Bind(R.id.rl_detail_com)
    RelativeLayout rlDetailCom;
    @Bind(R.id.rl_detail_sale)
    RelativeLayout rlDetailSale;
    @Bind(R.id.tv_total_withdraw)
    TextView tvTotalWithdraw;
    @Bind(R.id.tv_can_withdraw)
    TextView tvCanWithdraw;
    @Bind(R.id.tv_ing_withdraw)
    TextView tvIngWithdraw;
    @Bind(R.id.tv_unsettle_withdraw)
    TextView tvUnsettleWithdraw;
    @Bind(R.id.tv_explain)
    TextView tvExplain;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.ibt_back)
    ImageButton mIbBack;
    @Bind(R.id.tv_tip_allwithdraw)
    TextView tv_tip_allwithdraw;
    @Bind(R.id.tv_tip_canWithdraw)
    TextView tv_tip_canWithdraw;
    @Bind(R.id.tv_tip_ingWithdraw)
    TextView tv_tip_ingWithdraw;
    @Bind(R.id.tv_tip_un)
    TextView tv_tip_un;
    @Bind(R.id.tv_tip_commission)
    TextView tv_tip_commission;
    @Bind(R.id.tv_tip_sale)
    TextView tv_tip_sale;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCommissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_commission_new, R.layout.title_default2);
        // This registration is paired with the unregister in onDestroy; without it, onRefreshEvent
        // never receives a RefreshEvent3.
        EventBus.getDefault().register(this);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding has to come first in this method, because every field used below is null until
        // ButterKnife.bind assigns it.
        ButterKnife.bind(this);
        // Starts a track under the same event name that onDestroy later passes to
        // ZhugeTracker.trackEvent.
        ZhugeSDK.getInstance().startTrack("我的佣金页面访问情况");
        tvTitle.setText("我的佣金");
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        rlDetailCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhugeSDK.getInstance().track(MyCommissionActivity.this, "我的佣金-佣金明细_点击");
                CommissionDetailNewActivity.start(MyCommissionActivity.this);
            }
        });
        //累计提现
        tv_tip_allwithdraw.setOnClickListener(v -> {
            // The numbers 1 to 6 passed to newCommissionView follow the case numbers in
            // CommissionTipDialog's switch, so each label opens its own topic.
            DialogFactory.getInstance().newCommissionView(this, 1).show();
        });
        //可提现
        tv_tip_canWithdraw.setOnClickListener(v -> {
            DialogFactory.getInstance().newCommissionView(this, 2).show();
        });
        //提现中
        tv_tip_ingWithdraw.setOnClickListener(v -> {
            DialogFactory.getInstance().newCommissionView(this, 3).show();
        });
        //待结算
        tv_tip_un.setOnClickListener(v -> {
            DialogFactory.getInstance().newCommissionView(this, 4).show();
        });
        //佣金
        tv_tip_commission.setOnClickListener(v -> {
            DialogFactory.getInstance().newCommissionView(this, 5).show();
        });
        //销售额
        tv_tip_sale.setOnClickListener(v -> {
            DialogFactory.getInstance().newCommissionView(this, 6).show();
        });

        btnWithdraw.setOnClickListener(v -> {
            ZhugeSDK.getInstance().track(this, "我的佣金-申请提现_点击");
            WithDrawNewActivity.start(this);
        });
    }

    @Override
    public void clearFirstTimeFlag() {
        // The presenter is created here rather than in onCreate, so it stays null until this
        // method runs; onDestroy checks for that.
        presenter = new CommissionPresenter(this);
        presenter.load();
    }

    @Override
    public void showCommission(CommissionEntity entity) {
        // CommissionPresenter filters out null payloads before calling this, so entity is always
        // non-null here.
        hideLoading();
        // Each amount is joined after a yuan sign, so a total of 12.5 shows as ￥12.5. The two
        // today figures also get a 今日+ prefix.
        tvTotalCom.setText("￥" + entity.getTotalCommission());
        tvTodayCom.setText("今日+ ￥" + entity.getTodayCommission());
        tvTotalSale.setText("￥" + entity.getTotalSaleAmount());
        tvTodaySale.setText("今日+ ￥" + entity.getTodaySaleAmount());
        tvTotalWithdraw.setText("￥" + entity.getTotalApplyAmount());
        tvCanWithdraw.setText("￥" + entity.getEnableApplyAmount());
        tvIngWithdraw.setText("￥" + entity.getProcessingApplyAmount());
        tvUnsettleWithdraw.setText("￥" + entity.getWaitSettleAmount());
    }

    @Override
    public void onRequestFailed(String s, String z) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent3 event) {
        if (event != null) {
            // Reloads through the same presenter, so showCommission runs again and overwrites all
            // eight amounts.
            presenter.load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // execute calls unSubscribe to end the presenter's requests. The null check covers a
        // destroy that happens before clearFirstTimeFlag created the presenter.
        if (presenter != null)
            presenter.execute();
        ZhugeTracker.getInstance().trackEvent("我的佣金页面访问情况");
        EventBus.getDefault().unregister(this);
        // Unbinding goes through MyCommissionActivity$$ViewBinder.unbind, which nulls every bound
        // view field.
        ButterKnife.unbind(this);
    }

}
