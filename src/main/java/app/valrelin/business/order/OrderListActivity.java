/*
 * Shows the user's orders as three swipeable tabs (all, in progress, completed), each an
 * OrderTabItemFragment for one status. onCreate sets the layout, and onPreInit binds the views and
 * sets the title. clearFirstTimeFlag then builds the fragments, the pager adapter and the
 * MagicIndicator tab strip, and picks the starting tab from the intent. Binding the indicator to
 * the ViewPager keeps title taps and page swipes in step.
 */
package app.valrelin.business.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.integral.IntegralGoodsPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class OrderListActivity  extends BaseActivity{
    /**
     * Status codes passed to OrderTabItemFragment, and also read from the statusExtra intent extra
     * to pick the opening tab.
     */
    public static final int STATUS_IN_PROGRESS = 1;
    public static final int STATUS_COMPLETED = 2;
    public static final int STATUS_ALL = 5;
    public static String statusExtra = "status";

    /**
     * The order must match the fragments built in initFragments.
     */
    private String[] tabTitles = new String[]{"全部", "进行中", "已完成"};
    private List<Fragment> fragments;
    private IntegralGoodsPagerAdapter pagerAdapter;
    /**
     * Holds the raw intent extra, which is a status code and not always a page index.
     */
    private int currentTabIndex = 0;

    @Bind(R.id.vp_order)
    ViewPager vp_order;
    @Bind(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState,R.layout.activity_order,R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }


    /**
     * Uses vp_order and magic_indicator, so onPreInit must already have bound the views before
     * this runs.
     */
    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        initFragments();
        // With three pages and a limit of one, the middle tab keeps both neighbours alive; from an
        // end tab the far page can be destroyed.
        vp_order.setOffscreenPageLimit(1);
        pagerAdapter = new IntegralGoodsPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
        vp_order.setAdapter(pagerAdapter);
        setupMagicIndicator();
        onLoadComplete();
    }

    /**
     * Maps the status extra to a tab. A missing extra gives 0 (all), and STATUS_ALL (5) also goes
     * to tab 0. The values 1 and 2 are used directly as indices for in progress and completed,
     * which works only because the codes match the fragment order.
     */
    private void onLoadComplete() {
        Intent intent = getIntent();
        currentTabIndex =intent.getIntExtra(statusExtra,0);
        if (currentTabIndex== STATUS_ALL) {
            //全部界面当前页目前是全部，需要特殊处理
            vp_order.setCurrentItem(0);
        }else {
            vp_order.setCurrentItem(currentTabIndex);
        }
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tv_title.setText("我的订单");
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(OrderTabItemFragment.newInstance(STATUS_ALL));
        fragments.add(OrderTabItemFragment.newInstance(STATUS_IN_PROGRESS));
        fragments.add(OrderTabItemFragment.newInstance(STATUS_COMPLETED));
    }

    private void setupMagicIndicator() {
        net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator commonNavigator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the strip's width instead of
        // scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView clipPagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#222222"));
                clipPagerTitleView.setTextSize(16);
                clipPagerTitleView.setText(tabTitles[index]);
                // Tapping a title moves the pager; the indicator then follows through the
                // ViewPagerHelper binding below.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp_order.setCurrentItem(index);
                    }
                });

                return clipPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width of 50 instead of the title
                // or tab width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(50);
                indicator.setColors(Color.parseColor("#D7000F"));
                indicator.setRoundRadius(5f);
                indicator.setYOffset(DecorationPageManager.getDp5());
                return indicator;
            }
        });

        magic_indicator.setNavigator(commonNavigator);
        // Forwards page scroll and selection events to the indicator, so its underline and title
        // colours follow swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magic_indicator, vp_order);
    }


    @OnClick(R.id.ibt_back)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.ibt_back:
                exitActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        ButterKnife.unbind(this);
    }
}
