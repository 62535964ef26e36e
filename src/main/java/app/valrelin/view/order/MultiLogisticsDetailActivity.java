/*
 * Shows the tracking details for several parcels of one order, one pager page per logistics id.
 * readIntentData takes the id array and order id from the intent and creates a
 * LogisticsDetailFragment for each id. It also computes a fixed tab width from the screen width.
 * onPreInit then attaches a pager adapter that serves those fragments, plus a tab strip labelled
 * by parcel number. If either extra is missing, the fragment map stays null and the pager has no
 * pages.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.order.LogisticsDetailFragment;

import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MultiLogisticsDetailActivity extends BaseModuleActivity {

    private static final String TAG = "MultiLogisticsDetailActivity";

    /**
     * 包含了物流id的key
     */
    public final static String LOGISTIC_IDS_KEY = "key_logistic_ids";

    /**
     * 包含了订单id的key
     */
    public final static String ORDER_ID_KEY = "key_order_id";

    /**
     * 物流详情Fragment的集合
     */
    private Map<String, LogisticsDetailFragment> fragments;

    /**
     * 物流id集合
     */
    private String[] logisticIds;

    /**
     * Width in pixels forced onto every tab title by TabTitleView; stays 0 if readIntentData
     * returns early.
     */
    private int tabWidth;

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_multi_logistic, R.layout.title_default);
    }

    /**
     * 初始化控件
     */
    @Override
    public void onPreInit() {
        super.onPreInit();
        // Must run before the adapter is set, because the adapter reads fragments and logisticIds.
        readIntentData();

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("物流详情");

        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager pager = (ViewPager) findViewById(R.id.vp_logistic);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new LogisticsPagerAdapter(getSupportFragmentManager()));
        PagerSlidingTabStrip mTabs = (PagerSlidingTabStrip) findViewById(R.id.ps_tab);
        // With fewer than two ids the tab strip is hidden; otherwise it is bound to the pager,
        // which starts on the first parcel.
        if (logisticIds == null || logisticIds.length < 2) {
            mTabs.setVisibility(View.GONE);
        } else {
            mTabs.setVisibility(View.VISIBLE);
            // With more than four parcels the strip no longer stretches its tabs across its width,
            // so each tab keeps the width set by TabTitleView.
            if (logisticIds.length > 4) {
                //不需要展示满屏幕的tab
                mTabs.setShouldExpand(false);
            }
            //添加tab
            mTabs.setViewPager(pager);
            pager.setCurrentItem(0);
        }
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    private void readIntentData() {
        //获取信息
        Intent intent = getIntent();
        logisticIds = intent.getStringArrayExtra(LOGISTIC_IDS_KEY);

        String orderId = intent.getStringExtra(ORDER_ID_KEY);
        // Both checks return before fragments is created, so getCount reports 0 and no pages
        // appear; the order id is only checked here and not stored.
        if (TextUtils.isEmpty(orderId)) {
            LogUtils.warn(TAG, "订单id不能为空");
            return;
        } else if (logisticIds == null) {
            LogUtils.warn(TAG, "请传入正确的物流id");
            return;
        }
        // android.util.ArrayMap exists from API 19, so older devices fall back to HashMap; both
        // are sized to the number of ids.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fragments = new ArrayMap<>(logisticIds.length);
        } else {
            fragments = new HashMap<>(logisticIds.length);
        }

        //初始化fragment
        LogisticsDetailFragment logisticsDetailFragment;
        for (String logisticId : logisticIds) {
            logisticsDetailFragment = new LogisticsDetailFragment();
            logisticsDetailFragment.setLogisticId(logisticId);
            // Keyed by id, so a repeated id replaces the earlier fragment and the map can hold
            // fewer entries than the array.
            fragments.put(logisticId, logisticsDetailFragment);
        }

        //tab标签的宽度不能写死，需要校验屏幕的宽度
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        int columnNum = logisticIds.length;
        // For a 1080px-wide screen: 3 ids give 360px tabs, 4 ids give 270px, and 6 ids also give
        // 270px, so about four tabs span the screen at once.
        if (columnNum <= 0) {
            //没有包裹
            tabWidth = 0;
        } else if (columnNum < 5) {
            tabWidth = windowWidth / columnNum;
        } else {
            tabWidth = windowWidth / 4;
        }

    }

    /**
     * 物流详情计算生成
     */
    private class LogisticsPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabViewProvider {
        public LogisticsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Looks up the id at this array index, then the fragment stored for that id.
            return fragments.get(logisticIds[position]);
        }

        @Override
        public int getCount() {
            // Counts the map, so the result is 0 while fragments is null.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public View getPageView(int position) {
            TextView tabTitle = new TabTitleView(MultiLogisticsDetailActivity.this);
            //包裹1
            StringBuffer text = new StringBuffer("包裹");
            // Labels are 1-based, so position 0 shows 包裹1.
            text.append(position + 1);
            tabTitle.setText(text);
            tabTitle.setGravity(Gravity.CENTER);
            tabTitle.setSingleLine();
            return tabTitle;
        }
    }

    /**
     * PagerTab title的TextView
     */
    private class TabTitleView extends TextView {
        public TabTitleView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Keeps the measured height but replaces the width with tabWidth, so every tab is
            // exactly that wide whatever its text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            //重写大小
            setMeasuredDimension(tabWidth, getMeasuredHeight());
        }
    }
}
