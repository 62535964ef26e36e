/*
 * Two-tab coupon list screen with a button that leads to ChooseCardActivity. onPreInit reads the
 * extra_data flag, builds one SendCouponsFragment per tab with that flag, wires the pager to the
 * tab bar and puts custom views on both tabs. The tab listener recolours the custom tab text when
 * the selection changes. Each onResume reloads experience data, whose show flag decides whether
 * the send button is visible. Page visits and tab choices are reported to the Zhuge analytics SDK.
 */
package app.valrelin.new_view.send_coupons;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.PlatinumMembersExperienceEntity;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.NoScrollViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendCouponsActivity extends BaseActivity implements PlatinumExperienceContract.ExperienceView {
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.tv_titleName)
    TextView tvTitleName;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_couponType)
    NoScrollViewPager mVpCouponType;
    @Bind(R.id.btn_sendcard)
    Button btnSendcard;
    private TabPagerAdapter pagerAdapter;
    /**
     * Titles in pager order: index 0 feeds the left custom tab and index 1 the right one.
     */
    private String[] tabTitles = {"现有卡券", "过期卡券"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Text views inside the custom tab views. createLeftTab and createRightTab set them, and
     * tabSelectedListener recolours them.
     */
    private TextView leftTabText;
    private TextView rightTabText;

    private PlatinumExperienceContract.ExperiencePresenter presenter;
    /**
     * Value of the boolean extra extra_data, false when absent; it is handed to both fragments.
     */
    private boolean fromExtra;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_guide_send_coupons, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Read before addFragments, which passes it to each fragment.
        fromExtra = this.getIntent().getBooleanExtra("extra_data", false);
        ButterKnife.bind(this);
        tvTitleName.setText("导购发券");
        ZhugeSDK.getInstance().startTrack("导购发券-页面访问情况");
        mVpCouponType.setOffscreenPageLimit(2);
        addFragments();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
        mVpCouponType.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom views
        // below are attached after it.
        mTabLayout.setupWithViewPager(mVpCouponType);
        if (mTabLayout != null) {
            TabLayout.Tab tab = mTabLayout.getTabAt(0);
            if (tab != null) {
                tab.setCustomView(createLeftTab(this));
            }
            tab.select();

            TabLayout.Tab rightTab = mTabLayout.getTabAt(1);
            if (rightTab != null) {
                rightTab.setCustomView(createRightTab(this));
            }
        }
        // Registered after the first tab is selected, so that initial selection does not send a
        // tracking event.
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);

        presenter = new PlatinumExperiencePresenterImpl(this);
    }

    /**
     * Inflates the left tab view and keeps its text view in leftTabText. It shows the first title
     * in white, the selected colour, because tab 0 starts selected.
     */
    public View createLeftTab(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_coupon_left, null);
        leftTabText = (TextView) view.findViewById(R.id.tab_text_left);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.ll_left_bg);
        leftTabText.setTextColor(getResources().getColor(R.color.white));
        leftTabText.setText(tabTitles[0]);
        return view;
    }

    /**
     * The right tab's text starts white if its background layout reports selected and red
     * otherwise, matching the colours the listener applies on selection changes.
     */
    public View createRightTab(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_coupon_right, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.ll_right_bg);
        rightTabText = (TextView) view.findViewById(R.id.tab_text_right);
        if (layout.isSelected()) {
            rightTabText.setTextColor(getResources().getColor(R.color.white));
        } else {
            rightTabText.setTextColor(getResources().getColor(R.color.color_d80010));
        }
        rightTabText.setText(tabTitles[1]);
        return view;
    }

    private void addFragments() {
        // The pager shows fragments in list order, so this order must match tabTitles.
        fragments.add(SendCouponsFragment.newInstance(1, fromExtra));
        fragments.add(SendCouponsFragment.newInstance(2, fromExtra));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the send button's visibility follows the latest
        // experience data, for example after coming back from ChooseCardActivity.
        presenter.loadExperience();
    }

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ZhugeSDK.getInstance().track(SendCouponsActivity.this, "导购发券-分类选择_点击");
            // Position 0 is the left tab and any other position the right one. Selected text turns
            // white here, and onTabUnselected turns unselected text back to red.
            if (tab.getPosition() == 0) {
                leftTabText.setTextColor(getResources().getColor(R.color.white));
            } else {
                rightTabText.setTextColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0) {
                leftTabText.setTextColor(getResources().getColor(R.color.color_d80010));
            } else {
                rightTabText.setTextColor(getResources().getColor(R.color.color_d80010));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        ZhugeTracker.getInstance().trackEvent("导购发券-页面访问情况");
        if (presenter != null) {
            presenter.execute();
        }
    }

    @OnClick({R.id.ic_back, R.id.btn_sendcard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                exitActivity();
                break;
            case R.id.btn_sendcard:
                ChooseCardActivity.start(SendCouponsActivity.this);
                break;
        }
    }

    @Override
    public void onRequestFailed(String result, String resultInfo) {

    }

    @Override
    public void showExperience(PlatinumMembersExperienceEntity experience) {
        // The button is visible only while isShow is true; the card checks done in
        // ChooseCardActivity are not repeated here.
        btnSendcard.setVisibility(experience.isShow() ? View.VISIBLE : View.GONE);
    }
}
