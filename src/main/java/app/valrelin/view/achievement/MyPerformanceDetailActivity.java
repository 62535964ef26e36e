/*
 * Shows a guider's performance details on two tabs, online and offline, each backed by a fragment
 * in a ViewPager with a sliding tab strip. A month picker in the title bar pushes the chosen year
 * and month into both fragments and calls refreshData on each. Both fragments share one
 * LoadingDialog, which is shown after both refreshes have been requested. The starting tab comes
 * from the "currentTab" intent extra.
 */
package app.valrelin.view.achievement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.MonthPickerDialog;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @类名: 业绩明细
 */
public class MyPerformanceDetailActivity extends BaseActivity implements View.OnClickListener {


	private ViewPager pager;
	private TabPagerAdapter pagerAdapter;
	protected RadioGroup tabGroup;

	protected RadioButton onlineRadio;
	/**
	 * Their order matches the order in which fragments are added, so position 0 is online and
	 * position 1 is offline.
	 */
	private final String[] tabTitles = new String[]{"线上业绩", "线下业绩"};
	private ArrayList<Fragment> fragments = new ArrayList<>();
	private OnlinePerformanceFragment onlineFragment;
	private OfflinePerformanceFragment offlineFragment;
	protected FragmentManager fragmentManager;
	protected RadioButton offlineRadio;
	protected ImageView arrowIv;

	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_my_performance_detail, R.layout.title_default2);
	}

	@Override
	public void onPreInit() {
		setFirstTimeFlag(false);
		super.onPreInit();
		loadingDialog = new LoadingDialog(this);
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. This becomes the picker's
		// starting month.
		currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		fragments = new ArrayList<>();
		onlineFragment = new OnlinePerformanceFragment();
		offlineFragment = new OfflinePerformanceFragment();
		// Both fragments get the same dialog instance.
		onlineFragment.setLoadingDialog(loadingDialog);
		offlineFragment.setLoadingDialog(loadingDialog);
		fragments.add(onlineFragment);
		fragments.add(offlineFragment);
		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("业绩明细");
		titleTv.setTextSize(20.0f);
		ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
		back.setOnClickListener(this);

		monthSelectTv = (TextView) findViewById(R.id.tv_add);
		monthSelectTv.setText("选择月份");
		monthSelectTv.setOnClickListener(this);
		monthSelectTv.setVisibility(View.VISIBLE);


		pager = (ViewPager) findViewById(R.id.my_income_pager);
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);

		final PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);

		int tabColor = Color.parseColor("#f25d56");

		tabStrip.setCurrentTabTextColor(tabColor);
		tabStrip.setIndicatorColor(tabColor);

		tabStrip.setViewPager(pager);
		// Converts 4 dp to pixels, so the indicator keeps the same physical height on every screen
		// density.
		tabStrip.setIndicatorHeight(ScreenUtils.dpToPx(this, 4.0F));

		// Defaults to 0, the online tab. Passing 1 opens the offline tab.
		int currentTab = getIntent().getIntExtra("currentTab", 0);
		pager.setCurrentItem(currentTab);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back:
				exitActivity();
				break;
			case R.id.tv_add:
				// Despite its name, onLoadComplete only opens the month picker.
				onLoadComplete();
				break;
			default:
				break;
		}
	}

	/**
	 * Titles and count come from tabTitles and pages come from fragments, so both must keep the
	 * same length and order.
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

	private MonthPickerDialog monthPickerDialog;
	private TextView monthSelectTv;
	private int yearValue, monthValue, dayValue;
	private int currentMonth;

	private void onLoadComplete() {
		// The picker is created on first use and then reused, keeping its listener and starting
		// month.
		if (monthPickerDialog == null) {
			monthPickerDialog = new MonthPickerDialog(this, currentMonth);
			monthPickerDialog.setListener(new MonthPickerDialog.MonthSelectListener() {
				@Override
				public void onSelected(String dateText, String monthText) {
					monthSelectTv.setText(monthText);
					int month = -1;
					// monthText is a one- or two-digit month followed by one character. For
					// example, length 2 gives "5", and length 3 gives "12". Any other length
					// leaves -1, and nothing is refreshed.
					if (monthText.length() == 2) {
						month = VersionParser.toInt(monthText.substring(0, 1));
					} else if (monthText.length() == 3) {
						month = VersionParser.toInt(monthText.substring(0, 2));
					}
					if (month != -1) {
						onlineFragment.month = month;
						// The year is the first four characters of dateText. Both fragments
						// receive the same year and month before they refresh.
						onlineFragment.year = dateText.substring(0, 4);
						onlineFragment.refreshData();

						offlineFragment.month = month;
						offlineFragment.year = dateText.substring(0, 4);
						offlineFragment.refreshData();
						// Shown after both refreshes have been requested; the shared dialog is
						// what lets either fragment act on it.
						loadingDialog.show();
					}
				}
			});
		}
		monthPickerDialog.show();
	}
}
