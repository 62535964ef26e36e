/*
 * Hosts either a two-tab shop screen or a single fragment, chosen in onPreInit from the intent's
 * page_FROM extra. With no page_FROM, the bottom tab view is shown and given two tabs that swap
 * fragments in realContent. Otherwise the tabs are hidden and one fragment for the named page is
 * added directly. Activity results are passed on to the attached fragments, and analytics events
 * are sent when the screen starts and when it is destroyed.
 */
package app.valrelin.business.micro_shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import app.valrelin.R;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.BottomTabView;
import app.valrelin.view.store.ClassificationFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.base.BaseActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

public class MicroShopActivity extends BaseActivity {

	public static final String MICRO_SHOP_PAGE = "page_micro_shop";//就是推荐页面
	public static final String CLASSIFICATION_PAGE = "page_classification";

	@Bind(R.id.bottom)
	BottomTabView bottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupContent(savedInstanceState, R.layout.activity_micro_shop, 0);
		applyStatusBarColor();
		applyStatusBarDefault();
	}

	@Override
	public void onPreInit() {
		super.onPreInit();

		// Binding has to happen before bottom is read below, and the null checks leave the page
		// working if the layout has no such view.
		ButterKnife.bind(this);

		//分类页-页面访问情况
		ZhugeSDK.getInstance().startTrack("分类页-页面访问情况");

		String pageFrom = getIntent().getStringExtra("page_FROM");
		// Both flags default to false and are passed on only in the classification fragment's
		// arguments; the recommendation fragment gets no arguments.
		boolean is_from_im = getIntent().getBooleanExtra("is_from_im",false);
		boolean extra_data = getIntent().getBooleanExtra("extra_data",false);
		if(TextUtils.isEmpty(pageFrom)) {
			//显示底部tab
			if(bottom != null) {
				bottom.setVisibility(View.VISIBLE);
				bottom.addTab("推荐",MicroShopFragment.class)
						.addTab("分类",ClassificationFragment.class)
						.setupFragmentManager(getSupportFragmentManager(),R.id.realContent).setupTabClicks();
			}
		} else {
			//隐藏底部tab
			if(bottom != null) {
				bottom.setVisibility(View.GONE);
			}

			Fragment fragment = null;

			//是推荐
			if(pageFrom.equals(MICRO_SHOP_PAGE)) {
				fragment = new MicroShopFragment();
			} else if(pageFrom.equals(CLASSIFICATION_PAGE)) {

				fragment = new ClassificationFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_from_im",is_from_im);
				bundle.putBoolean("extra_data",extra_data);
				fragment.setArguments(bundle);
			}

			// An unrecognised page_FROM value leaves fragment null, so realContent stays empty
			// while the tabs are hidden.
			if(fragment != null) {
				getSupportFragmentManager().beginTransaction().add(R.id.realContent,fragment).commit();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Every attached fragment gets the result, so whichever fragment started the request can
		// handle it.
		if(getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
			for(Fragment fragment : getSupportFragmentManager().getFragments()) {
				fragment.onActivityResult(requestCode,resultCode,data);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ZhugeTracker.getInstance().trackEvent("分类页-s");
	}
}
