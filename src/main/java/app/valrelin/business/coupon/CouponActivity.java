/*
 * Hosts a ViewPager of two CouponFragment pages, type 1 then type 0, with a MagicIndicator tab
 * strip above it. onCreate sets the content and title layouts. onPreInit binds the views and
 * styles the title. clearFirstTimeFlag then gives the pager its adapter and calls onLoadComplete,
 * which builds the navigator and links indicator and pager through ViewPagerHelper.
 */
package app.valrelin.business.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.integral.IntegralGoodsPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseActivity;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class CouponActivity extends BaseActivity{
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.magic_my_coupon_indicator)
	MagicIndicator magic_indicator;
	@Bind(R.id.vp_my_coupon_details)
	ViewPager vp_my_coupon_details;

	/**
	 * These four values are what CouponFragment.newInstance receives as the coupon type; selectTab
	 * only ever reassigns them to the values they already hold.
	 */
	private int typeAll = 0;         //可使用
	private int typeVoucher = 1;    //代金券
	private int typeDiscount = 2;   //折扣券
	private int typeGift = 3;       //礼品券

	private String[] tabTitles = new String[]{"", ""};
	/**
	 * Built during field initialization, so both fragments exist before onCreate. Page 0 holds the
	 * type-1 fragment and page 1 the type-0 fragment. This array and tabTitles are read in
	 * parallel by the pager adapter and by getCount, so they must keep the same length and order.
	 */
	private Fragment[] tabFragments = new Fragment[]{CouponFragment.newInstance(typeVoucher), CouponFragment.newInstance(typeAll)};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContent(savedInstanceState, R.layout.activity_my_coupon, R.layout.title_default);

		applyStatusBarColor();
		applyStatusBarDefault();
	}

    @Override
	public void onPreInit() {
		super.onPreInit();
		// Fills the @Bind fields; this must happen before tvTitle is used on the next line.
		ButterKnife.bind(this);
		tvTitle.setText("");
		tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

	}

	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		// With a limit of one and only two pages, the page beside the current one is kept alive,
		// so both fragments keep their views.
		vp_my_coupon_details.setOffscreenPageLimit(1);
		IntegralGoodsPagerAdapter goodsPagerAdapter = new IntegralGoodsPagerAdapter(getSupportFragmentManager(), Arrays.asList(tabFragments), Arrays.asList(tabTitles));
		vp_my_coupon_details.setAdapter(goodsPagerAdapter);

		// Runs after setAdapter, so the indicator is bound to a pager that already has its pages.
		onLoadComplete();
	}

	@OnClick({R.id.ibt_back})
	public void OnClick(View v) {
		// Only ibt_back is registered through @OnClick, so the default branch is not reached from
		// the binder.
		switch (v.getId()) {
			case R.id.ibt_back:
				exitActivity();
				break;

			default:
				break;
		}
	}

	/**
	 * tab选中
	 *
	 * @param position
	 */
	public void selectTab(int position) {
		// Maps a position code to a pager item: 1 shows item 1, 3 shows item 2, 4 shows item 3,
		// and 10 and 5 do nothing. Any other value, such as 0 or 7, falls to the default and shows
		// item 0.
		switch (position) {
			case 10:

				break;
			case 1:
				typeVoucher = 1;
				vp_my_coupon_details.setCurrentItem(1);
				break;
			case 3:
				typeDiscount = 2;
				vp_my_coupon_details.setCurrentItem(2);
				break;
			case 4:
				typeGift = 3;
				vp_my_coupon_details.setCurrentItem(3);
				break;
			case 5:

				break;

			default:
				typeAll = 0;
				vp_my_coupon_details.setCurrentItem(0);
				break;
		}
	}

	private void onLoadComplete() {
		CommonNavigator commonNavigator = new CommonNavigator(CouponActivity.this);
		commonNavigator.setAdjustMode(true);         //标题平分屏幕宽度
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				// With the two titles this gives two title views, one per page.
				return tabTitles == null ? 0 : tabTitles.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView titleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
				titleView.setNormalColor(Color.parseColor(""));
				titleView.setSelectedColor(Color.parseColor(""));
				titleView.setSelectedColor(Color.parseColor(""));
				titleView.setText(tabTitles[index]);
				// Tapping a title switches the pager to the same index, and the indicator follows
				// through the ViewPagerHelper binding.
				titleView.setOnClickListener(view -> vp_my_coupon_details.setCurrentItem(index));
				return titleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// MODE_EXACTLY draws the underline at the fixed width of 50 set below instead of
				// matching the title width.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineWidth(50);
				indicator.setColors(Color.parseColor(""));
				indicator.setRoundRadius(5);
				return indicator;
			}
		});
		magic_indicator.setNavigator(commonNavigator);
		// Forwards the pager's scroll and selection events to the indicator, so the underline and
		// title colors track swipes as well as taps.
		ViewPagerHelper.bind(magic_indicator, vp_my_coupon_details);
	}
}
