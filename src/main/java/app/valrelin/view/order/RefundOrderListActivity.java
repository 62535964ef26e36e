/*
 * Shows refund orders as two swipeable pages, reusing the order list layout and OrderListFragment
 * with the ids in tabIds. onPreInit sets up the title through onLoadComplete, then attaches a
 * pager adapter and the tab strip and opens the page given by the EXTRA_ORDER_TAB_ID extra. While
 * resumed, the screen listens for the close-list broadcast and exits when it arrives.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.customView.PagerSlidingTabStrip;

/**
 * 退款列表
 */
public class RefundOrderListActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Page i shows the list for tabIds[i], so page 0 uses 8 and page 1 uses 9. The two arrays must
     * stay the same length.
     */
    private String[] tabTitles = new String[]{"", ""};
    private int[] tabIds = new int[]{8, 9};
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_orders, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        this.onLoadComplete();
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.activity_orders_viewpager);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.activity_orders_tabstrip);
        int themeColor = Color.parseColor("");
        tabStrip.setCurrentTabTextColor(themeColor);
        tabStrip.setIndicatorColor(themeColor);
        this.fragmentManager = this.getSupportFragmentManager();
        RefundOrderPagerAdapter pagerAdapter = new RefundOrderPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);

        // The extra is a page index, so 1 opens the list for id 9. ViewPager clamps values past
        // the end to the last page.
        viewPager.setCurrentItem(this.getIntent().getIntExtra("EXTRA_ORDER_TAB_ID", 0));
        // A limit above the page count keeps both pages' fragments alive once they are created.
        viewPager.setOffscreenPageLimit(5);
    }

    private void onLoadComplete() {

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("");
        tvTitle.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                RefundOrderListActivity.this.exitActivity();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the close-list filter on every resume, so the same broadcast that closes the
        // order list also ends this screen.
        this.setReceiverFilter(new IntentFilter("ACTION_CLOSE_ORDER_LIST"));
    }

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);

        if (intent.getAction().equals("ACTION_CLOSE_ORDER_LIST")) {
            this.exitActivity();
        }
    }

    private class RefundOrderPagerAdapter extends FragmentPagerAdapter {

        public RefundOrderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * FragmentPagerAdapter calls this only when the manager has no fragment for that position
         * yet.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = OrderListFragment.newInstance(tabIds[position]);
            return fragment;
        }

    }


}
