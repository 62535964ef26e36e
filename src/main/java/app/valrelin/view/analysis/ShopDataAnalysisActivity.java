/*
 * Shows shop statistics in three swipeable tabs for visits, order count and order total, each a
 * ShopDataAnalysisFragment built with type 0, 1 or 2. The date filter lives in static fields,
 * dateType here and yearIndex and dateIndex on the fragment class, where the fragments can read it
 * directly. After each date change the activity calls initData on all three fragments. onDestroy
 * resets those statics to seven-day values so the next opening starts from them.
 */
package app.valrelin.view.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.MonthPickerDialog;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;

/**
 * 微店数据
 *
 */
public class ShopDataAnalysisActivity extends BaseActivity implements View.OnClickListener {
    private TextView recentDateView;
    private DateRangePopup datePopup;
    private ShopDataAnalysisFragment visitorFragment, orderCountFragment, orderAmountFragment;
    /**
     * Static so it can be read without a reference to this activity; 0 means the last seven days
     * and 1 means a chosen month.
     */
    public static int dateType = 0; // 日期类型 （0 最近7天 1 月份）
    private MonthPickerDialog monthPicker;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private final String[] tabTitles = {"访问量", "订单数", "订单总额"};
    private boolean currentYearMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_shop_data_analysis, R.layout.title_shopdata);
    }

    /**
     * Builds the three fragments before wiring the pager; their list order must match tabTitles,
     * since the adapter serves titles and pages by the same position.
     */
    @Override
    public void onPreInit() {
        super.onPreInit();
        fragments = new ArrayList<Fragment>();
        visitorFragment = new ShopDataAnalysisFragment(0);
        orderCountFragment = new ShopDataAnalysisFragment(1);
        orderAmountFragment = new ShopDataAnalysisFragment(2);

        fragments.add(visitorFragment);
        fragments.add(orderCountFragment);
        fragments.add(orderAmountFragment);


        TextView mTextView = (TextView) findViewById(R.id.tv_title);
        mTextView.setText("微店数据");
        mTextView.setTextSize(20);
        ImageButton backButton = (ImageButton) findViewById(R.id.ibt_back);
        recentDateView = (TextView) findViewById(R.id.tv_recently);
        recentDateView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.my_income_pager);
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        PagerSlidingTabStrip slidingTab = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);
        int color = Color.parseColor("#d7000f");
        slidingTab.setCurrentTabTextColor(color);
        slidingTab.setIndicatorColor(color);
        slidingTab.setViewPager(mViewPager);
        slidingTab.setIndicatorHeight(ScreenUtils.dpToPx(this, 4));
        mViewPager.setCurrentItem(0);
        // With three tabs, a limit of 3 keeps every page retained when off screen instead of
        // destroyed.
        mViewPager.setOffscreenPageLimit(3);
        datePopup = new DateRangePopup(this);

    }

    /**
     * Serves the prebuilt fragments; getCount follows tabTitles, so the titles and the fragment
     * list must stay the same length.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_recently:
                datePopup.show(recentDateView, dateClickListener);

                break;
        }

    }
    /**
     * Any failure while applying a date choice is printed and swallowed, so the click does not
     * crash the screen.
     */
    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.tv_sevenday://七天
                        showLoadingBar();
                        currentYearMode = true;
                        recentDateView.setText("最近7天");
                        dateType = 0;
                        // Seven-day mode sets dateType and dateIndex to 0, then every tab reloads.
                        ShopDataAnalysisFragment.dateIndex = 0;

                        visitorFragment.initData();
                        orderCountFragment.initData();
                        orderAmountFragment.initData();

                        datePopup.dismiss();
                        break;
                    case R.id.tv_mothdata://按月选择
                        showMonthDialog();
                        datePopup.dismiss();
                        break;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };


    /**
     * 显示年月份选择控件
     */
    private void showMonthDialog() {
        // Built once and reused; currentYearMode matters only on that first build, choosing the
        // current month number (Time.month + 1) or 12.
        if (this.monthPicker == null) {
            if (currentYearMode) {
                Time time = new Time();
                time.setToNow();
                monthPicker = new MonthPickerDialog(this, time.month + 1);
            } else {
                monthPicker = new MonthPickerDialog(this, 12);
            }
            monthPicker.setListener(new MonthPickerDialog.MonthSelectListener() {
                @Override
                public void onSelected(String date, String monthText) {
                    currentYearMode = false;
                    // The label's leading digits give the month, e.g. 6月 gives 6 and 12月 gives 12;
                    // any other length returns without changing the filter.
                    if (monthText.length() == 2) {
                        ShopDataAnalysisFragment.dateIndex = VersionParser.toInt(monthText.substring(0, 1));
                    } else if (monthText.length() == 3) {
                        ShopDataAnalysisFragment.dateIndex = VersionParser.toInt(monthText.substring(0, 2));
                    } else {
                        return;
                    }
                    dateType = 1;
                    datePopup.dismiss();
                    // The first four characters of date become the year read by the fragments.
                    ShopDataAnalysisFragment.yearIndex = Integer.parseInt(date.substring(0, 4));

                    showLoadingBar();
                    recentDateView.setText(String.format("%d月", ShopDataAnalysisFragment.dateIndex));
                    datePopup.dismiss();

                    // All three tabs reload so each one reflects the chosen month.
                    visitorFragment.initData();
                    orderCountFragment.initData();
                    orderAmountFragment.initData();

                }
            });
        }

        monthPicker.show();
    }

    ;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Statics outlive the activity, so they are reset here; otherwise a new instance would
        // open with the previous month's filter.
        dateType = 0;
        ShopDataAnalysisFragment.yearIndex = 0;
        ShopDataAnalysisFragment.dateIndex = 0;

    }

}
