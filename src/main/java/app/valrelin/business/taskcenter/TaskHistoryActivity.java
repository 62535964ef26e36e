/*
 * Shows the task history screen and picks its layout from the logged-in user's role. onCreate sets
 * the layout and status bar. onPreInit binds the views; for role "1" it reveals a two-tab pager
 * whose tabs and line indicator are built in onLoadComplete. Any other role gets a single
 * participated-tasks fragment in the plain content frame. The titles and fragments arrays are
 * index-aligned, so tab i shows titles[i] and pages to fragments[i].
 */
package app.valrelin.business.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.business.taskcenter.adapter.TaskFragmentPagerAdapter;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;
import app.valrelin.widget.TabTitleView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TaskHistoryActivity extends BaseActivity {
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.mi_Indicator)
	MagicIndicator miIndicator;
	@Bind(R.id.vp_taskHistory)
	ViewPager vpTaskHistory;
	@Bind(R.id.ll_storeBoss)
	LinearLayout llStoreBoss;
	@Bind(R.id.realContent)
	FrameLayout flRealContent;
	/**
	 * Tab labels read by the pager adapter and by the navigator's getCount and getTitleView. Their
	 * order must match the fragments array.
	 */
	private String[]         titles            = new String[] {
			"我指派的",
			"我参与的"};
	/**
	 * These are created with the activity but only attached through the pager adapter, which is
	 * set up only in the role "1" branch.
	 */
	private Fragment[] fragments= new Fragment[] {
			TaskHistoryFragment.newInstance(TaskHistoryFragment.typeAssigned),
			TaskHistoryFragment.newInstance(TaskHistoryFragment.typeParticipated)};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContent(savedInstanceState, R.layout.activity_task_history, 0);
		applyStatusBarColor();
		applyStatusBarDefault();
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, TaskHistoryActivity.class));
	}

	@Override
	public void onPreInit() {
		super.onPreInit();
		// Binding comes first because both role branches below set the visibility of bound views.
		ButterKnife.bind(this);
		UserEntity user = UserSession.getInstance().getUser();
		// With no session user, neither container's visibility is changed here and no fragment is
		// added.
		if (user != null) {
			if (StringUtils.toSafeString(user.getUseRole()).equals("1")) {
				llStoreBoss.setVisibility(View.VISIBLE);
				flRealContent.setVisibility(View.GONE);
				onLoadComplete();
			} else {
				llStoreBoss.setVisibility(View.GONE);
				flRealContent.setVisibility(View.VISIBLE);
				// After recreation the fragment manager restores the earlier fragment into
				// realContent. This check keeps a second one from being stacked on top of it.
				if (getSupportFragmentManager().findFragmentById(R.id.realContent) == null) {
					getSupportFragmentManager().beginTransaction().add(R.id.realContent, TaskHistoryFragment.newInstance(TaskHistoryFragment.typeParticipated)).commit();
				}
			}
		}
	}

	private void onLoadComplete() {
		TaskFragmentPagerAdapter pagerAdapter = new TaskFragmentPagerAdapter(getSupportFragmentManager(), Arrays.asList(
				fragments), Arrays.asList(titles));
		vpTaskHistory.setAdapter(pagerAdapter);
		// With only two pages, a limit of one keeps the page that is not showing attached, so
		// switching tabs does not rebuild it.
		vpTaskHistory.setOffscreenPageLimit(1);
		//内容依托到TAB上
		CommonNavigator commonNavigator = new CommonNavigator(this);
		// Adjust mode spreads the two titles across the full indicator width instead of sizing
		// them to their text.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return titles == null ? 0 : titles.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				TabTitleView simplePagerTitleView = new TabTitleView(context);
				simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
				simplePagerTitleView.setSelectedColor(Color.parseColor("#222222"));
				simplePagerTitleView.setTextSize(14);
				simplePagerTitleView.setText(titles[index]);
				// Tapping a title moves the pager. ViewPagerHelper.bind below carries pager swipes
				// back to the indicator, so the two stay in step both ways.
				simplePagerTitleView.setOnClickListener(v -> vpTaskHistory.setCurrentItem(index));
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineWidth(50.0F);
				indicator.setColors(Color.parseColor("#D7000F"));
				indicator.setRoundRadius(5.0F);
				return indicator;
			}
		});

		miIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(miIndicator, vpTaskHistory);
	}

	@OnClick({R.id.back})
	public void onViewClicked() {
		exitActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
