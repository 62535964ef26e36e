/*
 * Shows a customer's points history as two swipeable tabs, income and expense, each backed by an
 * IntegralGoodsFragment. onPreInit binds views and sets the title. clearFirstTimeFlag reads the
 * customerId extra, builds the titles and fragments, attaches the pager adapter, and then
 * onLoadComplete links the tab strip to the pager. The titles and fragments lists must stay
 * index-aligned, because the pager counts pages from titles and fetches the fragment at the same
 * position.
 */
package app.valrelin.business.integral;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class IntegralGoodsActivity extends BaseActivity {
    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.vp_integral_goods)
    ViewPager vp_integral_goods;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_rightBtn)
    TextView tv_rightBtn;

    private List<Fragment> fragments;
    /**
     * Created at declaration so the tab adapter's getCount can read it. Each initTitles call
     * appends to it.
     */
    private List<String> titles = new ArrayList<>();
    private IntegralGoodsPagerAdapter pagerAdapter;

    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_integral_goods, R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tv_title.setText("积分明细");
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // customerId must be read before initFragments, which passes it into both fragments.
        customerId = getIntent().getStringExtra("customerId");
        initTitles();
        initFragments();
        // With a limit of 1 and only two pages, the fragment of the tab not on screen is kept
        // alive alongside the visible one.
        vp_integral_goods.setOffscreenPageLimit(1);
        pagerAdapter = new IntegralGoodsPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp_integral_goods.setAdapter(pagerAdapter);
        // Called after the titles are built, because the tab adapter counts and labels its tabs
        // from them.
        onLoadComplete();

    }

    private void onLoadComplete() {
        CommonNavigator integralCommonNavi = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the strip's width instead of letting them
        // scroll.
        integralCommonNavi.setAdjustMode(true);
        integralCommonNavi.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator integralIndicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width of 50 set below, not at the
                // width of the tab or its text.
                integralIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                integralIndicator.setLineWidth(50.0F);
                integralIndicator.setColors(Color.parseColor("#D7000F"));
                integralIndicator.setRoundRadius(5.0F);
                return integralIndicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView integralTitles = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                integralTitles.setNormalColor(Color.parseColor("#666666"));
                integralTitles.setSelectedColor(Color.parseColor("#222222"));
                integralTitles.setTextSize(16);
                integralTitles.setText(titles.get(index));
                // Tapping a tab jumps the pager to that page; ViewPagerHelper.bind carries pager
                // swipes back to the tab strip.
                integralTitles.setOnClickListener(v -> {
                    vp_integral_goods.setCurrentItem(index);
                });
                return integralTitles;
            }
        });
        magic_indicator.setNavigator(integralCommonNavi);
        ViewPagerHelper.bind(magic_indicator, vp_integral_goods);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // Mark "1" is the income tab and "2" the expense tab, in the same order as the titles in
        // initTitles.
        IntegralGoodsFragment inFragment = IntegralGoodsFragment.newInstance("1",customerId);
        IntegralGoodsFragment exFragment = IntegralGoodsFragment.newInstance("2",customerId);
        fragments.add(inFragment);
        fragments.add(exFragment);

    }

    private void initTitles() {
        titles.add("收入");
        titles.add("支出");
    }

    @OnClick({R.id.ibt_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                this.exitActivity();
                break;
        }
    }
}
