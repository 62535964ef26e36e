/*
 * Shows a customer's vouchers in a two-tab pager, current and history, reusing the
 * activity_vouchers layout. The tabs hold a VouchersListFragment and a VouchersHistoryFragment,
 * given list type 2 and the customerId from the launching intent. Only the back button is handled,
 * and the title bar's right button is never set up here.
 */
package app.valrelin.view.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.base.BaseFragment;

public class VouchersCustomerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab labels indexed by page position; the array length must stay equal to getCount.
     */
    private String[] tabTitles = new String[]{"当前", "历史"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        super.setupContent(savedInstanceState, R.layout.activity_vouchers, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("卡券");
        textView.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        ViewPager mPager = (ViewPager) findViewById(R.id.vouchers_detail_pager);
        // Both pages stay alive, because the limit covers the whole two-page set.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(new CustomerPagerAdapter(getSupportFragmentManager()));
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);
        tabStrip.setViewPager(mPager);
        mPager.setCurrentItem(0);
    }

    private class CustomerPagerAdapter extends FragmentPagerAdapter {
        public CustomerPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Type 2 separates these lists from the issuing screen, which passes 1 to the same
            // fragments.
            args.putInt("VOUCHER_LIST_TYPE", 2);
            // Falls back to 0 when the launching intent carries no customerId.
            args.putInt("customerId", getIntent().getIntExtra("customerId",0));
            BaseFragment fragment;
            if (position == 0) {
                fragment = new VouchersListFragment();
                fragment.setArguments(args);
            } else {
                fragment = new VouchersHistoryFragment();
                fragment.setArguments(args);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();

                break;


            default:
                break;
        }
    }

}
