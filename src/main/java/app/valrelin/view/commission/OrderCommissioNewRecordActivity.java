/*
 * Hosts a guider's commission details as swipeable tabs, one fragment per commission kind, with a
 * month filter in the title bar. onPreInit builds the fragments and the matching titles array,
 * wires up the pager and tab strip, and opens on the tab given by the "currentTab" extra. A month
 * picked in the dialog is written into each fragment that exists, each is refreshed, and the
 * shared loading dialog is shown. Each fragment receives that same dialog when it is created.
 */
package app.valrelin.view.commission;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.view.MonthPickerDialog;
import app.valrelin.view.commission.fragment.GiftCommissionFragment;
import app.valrelin.view.commission.fragment.PromoteCommissionFragment;
import app.valrelin.view.commission.fragment.ServiceCommissionFragment;

import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderCommissioNewRecordActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private TextView titleRightTv;
    /**
     * Tab titles. They must match fragments one-to-one, because the pager counts pages by titles
     * and fetches each page from fragments.
     */
    private String[] titles = {"礼包佣金", "推广佣金", "服务佣金"};


    /**
     * Current month, 1–12, set in onPreInit and used only to seed the picker.
     */
    private int month;
    private GiftCommissionFragment giftFragment;
    private PromoteCommissionFragment promotionFragment;
    private ServiceCommissionFragment serviceFragment;
    private LoadingDialog loadingDialog;
    private MonthPickerDialog datePicker;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPreInit looks up its views from the layout and title bar set here.
        super.setupContent(savedInstanceState, R.layout.activity_order_commissio_new_record, R.layout.title_default2);

    }

    @Override
    public void onPreInit() {
        setFirstTimeFlag(false);
        super.onPreInit();
        loadingDialog = new LoadingDialog(this);
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        fragments = new ArrayList<>();
        promotionFragment = new PromoteCommissionFragment();
        serviceFragment = new ServiceCommissionFragment();
        promotionFragment.setLoadingDialog(loadingDialog);
        serviceFragment.setLoadingDialog(loadingDialog);
        // 只有导购类型为 1 或 2 时才显示礼包佣金
        if ("1".equals(AppSettings.getGuideType(this)) || "2".equals(AppSettings.getGuideType(this))) {
            giftFragment = new GiftCommissionFragment();
            fragments.add(giftFragment);
            giftFragment.setLoadingDialog(loadingDialog);
        } else {
            titles = new String[]{"推广佣金", "服务佣金"};
        }
        fragments.add(promotionFragment);
        fragments.add(serviceFragment);
        // Sets up the title bar: a fixed title, the back button, and the filter button that opens
        // the picker.
        onLoadComplete();
        viewPager = (ViewPager) findViewById(R.id.my_commissio_pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page created while off screen, not only its neighbours.
        viewPager.setOffscreenPageLimit(fragments.size());
        PagerSlidingTabStrip slidingTabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.activity_commissio_tabstrip);
        int color = Color.parseColor("#d7000f");
        slidingTabStrip.setCurrentTabTextColor(color);
        slidingTabStrip.setIndicatorColor(color);
        slidingTabStrip.setViewPager(viewPager);
        slidingTabStrip.setIndicatorHeight(ScreenUtils.dpToPx(this, 4));
        // Valid values run from 0 to fragments.size() - 1. The default 0 opens the first tab.
        int  currentTab = getIntent().getIntExtra("currentTab", 0);
        viewPager.setCurrentItem(currentTab);

    }

    private void onLoadComplete() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("分佣明细");
        title.setTextSize(20);
        ImageButton ibt_back = (ImageButton) findViewById(R.id.ibt_back);
        ibt_back.setOnClickListener(this);
        titleRightTv = (TextView) findViewById(R.id.tv_add);
        titleRightTv.setText("筛选");
        titleRightTv.setOnClickListener(this);
        titleRightTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_add:
                showDatePicker();
                break;
        }
    }

    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new MonthPickerDialog(this, month);
            datePicker.setListener(new MonthPickerDialog.MonthSelectListener() {
                @Override
                public void onSelected(String str, String showStr) {
                    // The button shows the picker's display string before that string is parsed.
                    titleRightTv.setText(showStr);
                    // This local month hides the field. It stays -1 for a string of any length
                    // other than 2 or 3, and then nothing is refreshed, though the button text has
                    // already changed.
                    int month = -1;
                    if (showStr.length() == 2) {
                        // Same parsing as the record screen: for a two-character string the first
                        // character is the month, for a three-character string the first two.
                        month = VersionParser.parseInt(showStr.substring(0, 1));
                    } else if (showStr.length() == 3) {
                        month = VersionParser.parseInt(showStr.substring(0, 2));
                    }
                    // Each existing fragment gets the same month and four-character year before
                    // its own refresh. The gift fragment is skipped when it was never created.
                    if (month != -1) {
                        if (promotionFragment != null) {
                            promotionFragment.month = month;
                            promotionFragment.year = str.substring(0, 4);
                            promotionFragment.refresh();
                        }
                        if (serviceFragment != null) {
                            serviceFragment.month = month;
                            serviceFragment.year = str.substring(0, 4);
                            serviceFragment.refresh();
                        }
                        if (giftFragment != null) {
                            giftFragment.month = month;
                            giftFragment.year = str.substring(0, 4);
                            giftFragment.refresh();
                        }
                        // One shared dialog covers all the refreshes.
                        loadingDialog.show();
                    }
                }
            });
        }
        datePicker.show();
    }

    /**
     * Serves pages by position from fragments and titles, so both must have the same order and
     * size.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }
    }


}
