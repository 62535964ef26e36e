/*
 * Shows a customer's points in two tabs titled from tabTitles, with the available total in a
 * header filled from a broadcast. onCreate hands the broadcast filter to the base class before
 * setupContent. onPreInit binds views and wires the pager and the back button. onReceiveBroadcast
 * writes the total when the matching action arrives. Both tabs use the same fragment class and
 * differ only by an integer list type in their arguments, next to the customer id from the
 * launching intent.
 */
package app.valrelin.view.customer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CustomerIntegralActivity extends BaseActivity {
    @Bind(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    /** 用户可用积分 **/
    @Bind(R.id.available_integral)
    TextView mAvailableIntegralTv;
    private String[] tabTitles = new String[]{"积分收入", "积分支出"};
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this action updates the header total, and only through onReceiveBroadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_CUSTOMER_INTEGRAL");
        setReceiverFilter(filter);
        super.setupContent(savedInstanceState, R.layout.activity_customer_integral, 0);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        onLoadComplete();
        bindBackButton();
    }

    private void onLoadComplete() {
        // With two pages, an offscreen limit of 2 keeps both fragments alive while swiping. The
        // strip is attached after the adapter is set, so it can read the page titles.
        mViewPager.setOffscreenPageLimit(2);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabPagerAdapter);
        mTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    private void bindBackButton() {
        RxView.clicks(findViewById(R.id.back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                exitActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        if ("ACTION_REFRESH_CUSTOMER_INTEGRAL".equals(intent.getAction())) {
            // The total arrives as a string extra and is shown as it is; a missing extra gives
            // null, which empties the text.
            String availablePoint = intent.getStringExtra("availablePoint");
            mAvailableIntegralTv.setText(availablePoint);
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount limits positions to 0 and 1, which index the two titles.
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets list type 1 and any other position gets type 0, so the two tabs load
            // different lists. The customer id defaults to 0 when the intent lacks it.
            Bundle bundle = new Bundle();
            bundle.putInt("customerId", getIntent().getIntExtra("customerId", 0));
            if (position == 0) {
                bundle.putInt("INTEGRAL_LIST_TYPE", 1);
                CustomerIntegralFragment customerIntegralFragment = new CustomerIntegralFragment();
                customerIntegralFragment.setArguments(bundle);
                return customerIntegralFragment;
            } else {
                bundle.putInt("INTEGRAL_LIST_TYPE", 0);
                CustomerIntegralFragment customerIntegralFragment = new CustomerIntegralFragment();
                customerIntegralFragment.setArguments(bundle);
                return customerIntegralFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
