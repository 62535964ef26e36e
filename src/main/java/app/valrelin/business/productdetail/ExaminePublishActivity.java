/*
 * Shows a review's pictures in a swipeable pager with a position counter, along with the review
 * text, star score and any seller reply. clearFirstTimeFlag builds one PhotoFragment per picture
 * URL passed in the intent, uses the URL list as the pager titles too, and opens at the passed
 * position. onExamineLoaded extends the same fragments and titles lists with the result's images,
 * rebuilds the adapter and fills the text views. The counter takes titles.size() as its total, so
 * fragments and titles must grow and shrink together.
 */
package app.valrelin.business.productdetail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.integral.IntegralGoodsPagerAdapter;
import app.valrelin.business.productdetail.contract.ExaminePublishView;
import app.valrelin.business.productdetail.presenter.ExaminePublishPresenter;
import app.valrelin.business.productdetail.widget.HackyViewPager;
import app.valrelin.business.productdetail.widget.RatingBar;
import app.valrelin.model.javabean.ExaminePublishResult;
import app.valrelin.model.javabean.PicEntity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：查看评价
 */

public class ExaminePublishActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ExaminePublishView{

	@Bind(R.id.vp_activity_examine_publish_viewpager)
	HackyViewPager mViewPager;
	@Bind(R.id.tv_activity_examine_publish_title)
	TextView tv_activity_examine_publish_title;
	@Bind(R.id.tv_activity_examine_publish_context)
	TextView tv_activity_examine_publish_context;
	@Bind(R.id.tv_activity_examine_publish_reply)
	TextView tvReply;
	@Bind(R.id.rt_activity_examine_publish_shop)
	RatingBar rt_activity_examine_publish_shop;

	private IntegralGoodsPagerAdapter pagerAdapter;
	private List<String> titles = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<>();
	private ExaminePublishPresenter presenter;
	private String defaultImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContent(savedInstanceState, R.layout.activity_examine_publish, 0);
	}

	@Override
	public void onPreInit() {
		super.onPreInit();
	}

	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		// Views are bound here rather than in onPreInit, so nothing may touch them before this
		// method runs.
		ButterKnife.bind(this);
		ArrayList<PicEntity> picture = getIntent().getParcelableArrayListExtra("picture");
		// -1 marks a missing position extra. The pager then stays on its first page, and the
		// counter stays unset until a page is selected.
		int position = getIntent().getIntExtra("position", -1);

		for (int i = 0; i < picture.size(); i++) {

			fragments.add(PhotoFragment.newInstance(picture.get(i).getUrl()));
			titles.add(picture.get(i).getUrl());
		}
		// An empty picture list still yields one placeholder page, so the adapter always has a
		// page.
		if (fragments.size() == 0 && titles.size() == 0) {
			fragments.add(PhotoFragment.newInstance(defaultImageUrl));
			titles.add(defaultImageUrl);
		}
		pagerAdapter = new IntegralGoodsPagerAdapter(getSupportFragmentManager(), fragments, titles);
		mViewPager.setAdapter(pagerAdapter);
		Log.e("1111111111", "---------fragments---" + fragments.size() + "--titles----" + titles.size());
		if(position != -1){
			mViewPager.setCurrentItem(position);
			// Position is zero-based and the counter one-based: position 2 of five pictures shows
			// 3/5.
			tv_activity_examine_publish_title.setText((position + 1) + "/" + titles.size());
		}

		// Registered after the initial setCurrentItem, so onPageSelected updates the counter only
		// for later swipes.
		mViewPager.addOnPageChangeListener(this);
	}

	@OnClick({R.id.iv_activity_examine_publish_close})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.iv_activity_examine_publish_close:

				exitActivity();
				break;
		}
	}

	@Override
	protected void applyStatusBarColor() {
		super.applyStatusBarColor();
		StatusBarUtil.setTransparentForView((Activity) this, (View) null);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		tv_activity_examine_publish_title.setText((position + 1) + "/" + titles.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onExamineLoaded(ExaminePublishResult result) {

		// Drops a lone placeholder page so the loaded images replace it. Real pictures from the
		// intent are kept, and the new images follow them.
		if (titles.size() == 1 && titles.get(0) == defaultImageUrl) {
			fragments.clear();
			titles.clear();
		}
		for (int i = 0; i < result.getImgList().size(); i++) {
			fragments.add(PhotoFragment.newInstance(result.getImgList().get(i)));
			titles.add(result.getImgList().get(i));
		}
		if (fragments.size() == 0 && titles.size() == 0) {
			fragments.add(PhotoFragment.newInstance(defaultImageUrl));
			titles.add(defaultImageUrl);
		}
		tv_activity_examine_publish_context.setText(result.getContent());
		rt_activity_examine_publish_shop.setStar(result.getScore());
		if (!StringUtils.isEmpty(result.getSellerReply())) {
			// The span bounds 0 and 6 equal the length of the 商家回复:  prefix that starts the text.
			tvReply.setText(SpannableUtils.applyColor("商家回复: " + result.getSellerReply(), Color.parseColor("#FFFFFF"), 0, 6));
			tvReply.setVisibility(View.VISIBLE);
		} else {
			tvReply.setVisibility(View.GONE);
		}
		// A new adapter is set so the pager shows the extended lists. The counter below is reset
		// to the first page.
		pagerAdapter = new IntegralGoodsPagerAdapter(getSupportFragmentManager(), fragments, titles);
		mViewPager.setAdapter(pagerAdapter);
		Log.e("1111111111", "---------fragments---" + fragments.size() + "--titles----" + titles.size());
		mViewPager.addOnPageChangeListener(this);
		tv_activity_examine_publish_title.setText("1/" + titles.size());
	}

}
