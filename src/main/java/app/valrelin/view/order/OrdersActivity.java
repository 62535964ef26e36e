/*
 * Shows the order list screen with two title tabs: one reveals a paged list of order types, the
 * other a container holding a single offline order list fragment. onPreInit styles the title
 * through onLoadComplete, then wires the ViewPager to an adapter that builds one OrderListFragment
 * per entry of tabIds and attaches the tab strip to it. Taps on the title tabs go through onClick
 * to switchTab, which swaps container visibility and adds the offline fragment the first time the
 * right tab is chosen. While resumed, the screen registers for the close-list broadcast and exits
 * when it arrives.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.customView.PagerSlidingTabStrip;

/**
 * 订单列表页
 */

public class OrdersActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout storeContainer;
    private LinearLayout onlineOrderContainer;

    /**
     * Tab numbers passed to switchTab. Only TAB_LEFT is tested there, so any other value,
     * TAB_RIGHT included, takes the store branch.
     */
    private static final int TAB_LEFT = 2;
    private static final int TAB_RIGHT = 1;
    private FragmentManager fragmentManager;

    private TextView leftTab, rightTab;

    /**
     * These arrays run in parallel. The pager has one page per title, and page i loads the order
     * list for tabIds[i], so both arrays must keep the same length.
     */
    private String[] tabTitles = new String[]{"", "", "", "", ""};
    private int[] tabIds = new int[]{0, 3, 5, 8, 9};

    /**
     * Tag under which the offline fragment is added. switchTab looks it up to tell whether the
     * fragment is already in the fragment manager.
     */
    private static final String TAG_LOCAL_ORDER = "u1_local_order";

    /**
     * Created once in onPreInit and added to fl_store_container only when switchTab first needs
     * it.
     */
    private Fragment localOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setupContent(savedInstanceState, R.layout.activity_orders, R.layout.title_double_tab_grey);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        this.onLoadComplete();

        this.onlineOrderContainer = (LinearLayout) this.findViewById(R.id.ll_online_order_container);
        this.storeContainer = (FrameLayout) this.findViewById(R.id.fl_store_container);

        ViewPager viewPager = (ViewPager) this.findViewById(R.id.activity_orders_viewpager);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.activity_orders_tabstrip);

        int themeColor = Color.parseColor("");
        tabStrip.setCurrentTabTextColor(themeColor);
        tabStrip.setIndicatorColor(themeColor);

        this.fragmentManager = this.getSupportFragmentManager();
        OrdersPagerAdapter pagerAdapter = new OrdersPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);

        // The extra is a page index, not a value from tabIds. For example, 2 opens the third page,
        // whose fragment is built with id 5. Without the extra, the first page shows.
        viewPager.setCurrentItem(this.getIntent().getIntExtra("EXTRA_ORDER_TAB_ID", 0));
        // With five pages, a limit of five keeps every page's fragment alive once created, so
        // moving between pages does not rebuild the lists.
        viewPager.setOffscreenPageLimit(5);

        // This instance is added only on the first switch to the right tab. Later switches reuse
        // whatever is registered under TAG_LOCAL_ORDER.
        this.localOrderFragment = new OfflineOrderListFragment();
    }

    /**
     * Styles the title bar, with the left tab in its selected look and the right tab unselected.
     * Routes both tabs and the back button to onClick.
     */
    private void onLoadComplete() {

        this.findViewById(R.id.rl_title_container).setBackgroundColor(this.getResources().getColor(R.color.main_color));

        this.leftTab = (TextView) this.findViewById(R.id.left_tab_tv);
        this.leftTab.setText("");
        this.leftTab.setOnClickListener(this);
        this.leftTab.setBackgroundResource(R.drawable.left_order_type_select);
        this.leftTab.setTextColor(Color.parseColor(""));

        this.rightTab = (TextView) this.findViewById(R.id.right_tab_tv);
        this.rightTab.setText("");
        this.rightTab.setOnClickListener(this);
        this.rightTab.setBackgroundResource(R.drawable.right_order_type_unselect);

        ImageButton backIBtn = (ImageButton) findViewById(R.id.back_ibtn);
        backIBtn.setImageResource(R.drawable.ic_left_arrow);
        backIBtn.setOnClickListener(this);

        this.rightTab.setTextColor(Color.parseColor(""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ibtn:
                OrdersActivity.this.exitActivity();
                break;
            case R.id.left_tab_tv:
                this.switchTab(TAB_LEFT);
                break;
            case R.id.right_tab_tv:
                this.switchTab(TAB_RIGHT);
                break;
        }
    }

    /**
     * Restyles both tab views so exactly one looks selected, then shows the matching container.
     * The left tab shows the pager container, and any other number shows the store container.
     */
    private void switchTab(int tabNo) {
        //do switch
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();

        if (tabNo == TAB_LEFT) {
            this.leftTab.setBackgroundResource(R.drawable.left_order_type_select);
            this.leftTab.setTextColor(this.getResources().getColor(R.color.main_color));
            this.rightTab.setBackgroundResource(R.drawable.right_order_type_unselect);
            this.rightTab.setTextColor(this.getResources().getColor(R.color.white));

            this.storeContainer.setVisibility(View.GONE);
            this.onlineOrderContainer.setVisibility(View.VISIBLE);

        } else {
            this.leftTab.setBackgroundResource(R.drawable.left_order_type_unselect);
            this.leftTab.setTextColor(this.getResources().getColor(R.color.white));
            this.rightTab.setBackgroundResource(R.drawable.right_order_type_select);
            this.rightTab.setTextColor(this.getResources().getColor(R.color.main_color));

            this.onlineOrderContainer.setVisibility(View.GONE);
            this.storeContainer.setVisibility(View.VISIBLE);

            // The fragment is added only when nothing is registered under the tag, so repeated
            // right-tab taps do not add the same instance twice.
            if (this.fragmentManager.findFragmentByTag(TAG_LOCAL_ORDER) == null) {
                transaction.add(R.id.fl_store_container, this.localOrderFragment, TAG_LOCAL_ORDER);
                // commitAllowingStateLoss lets the add proceed even after the activity state was
                // saved, at the cost of the add not being kept in that saved state.
                transaction.commitAllowingStateLoss();

                // Runs the add at once so a quick second tap finds the fragment by tag. Left
                // pending, the check could still see null and try to add the same instance again.
                this.fragmentManager.executePendingTransactions();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the close-list filter on every resume; onReceiveBroadcast then exits when that
        // action arrives.
        this.setReceiverFilter(new IntentFilter("ACTION_CLOSE_ORDER_LIST"));
    }

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);

        if (intent.getAction().equals("ACTION_CLOSE_ORDER_LIST")) {
            this.exitActivity();
        }
    }

    /**
     * Builds pages on demand. FragmentPagerAdapter calls getItem only for a position whose
     * fragment is not already in the manager; for example, position 1 yields
     * OrderListFragment.newInstance(3).
     */
    private class OrdersPagerAdapter extends FragmentPagerAdapter {

        public OrdersPagerAdapter(FragmentManager fragmentManager) {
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

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = OrderListFragment.newInstance(tabIds[position]);
            return fragment;
        }

    }

}
