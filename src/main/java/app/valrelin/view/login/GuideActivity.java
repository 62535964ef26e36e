/*
 * Shows a four-page swipeable introduction and then sends the user to LoginActivity. onPreInit
 * decodes four guide images, scales each to the screen size and sets them as backgrounds. Three go
 * on bare ImageViews and the last goes inside an inflated layout that holds the start button. The
 * page list feeds GuidePagerAdapter, and onLoadComplete then attaches a page listener that records
 * the current page and a touch listener that measures swipe speed. A tap on the start button, or a
 * fast left swipe on the last page, opens the login screen and finishes this one.
 */
package app.valrelin.view.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.bitmap.util.BitmapTransformer;
import com.sylarix.module.network.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_guide, 0);
	}

	/**
	 * Shared with the adapter by reference. Its size also decides which index counts as the last
	 * page in both listeners.
	 */
	private List<View> pages = new ArrayList<View>();

	LayoutInflater inflater;

	private ViewPager viewPager;
	Button goButton;

	@Override
	public void onPreInit() {
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// The final page is inflated from a layout so that it can carry the start button. The
		// first three pages are plain ImageViews.
		View tmpView = inflater.inflate(R.layout.item_guide, null);
		ImageView fpage = new ImageView(this);
		ImageView spage = new ImageView(this);
		ImageView thpage = new ImageView(this);
		ImageView iv = (ImageView) tmpView.findViewById(R.id.iv);
		goButton = (Button) tmpView.findViewById(R.id.btn_go);
		goButton.setOnClickListener(goClickListener);

		 DisplayMetrics dm=   getResources().getDisplayMetrics();
		 // deviceW holds the screen height and deviceH holds the width. scale receives deviceH
		 // then deviceW, which is width then height in pixels.
		 int deviceW=   dm.heightPixels ;
		 int deviceH =  dm.widthPixels ;
		Bitmap f = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_guide_one);
		Bitmap g = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_guide_second);
		Bitmap h= BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_guide_three);
		Bitmap i = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_guide_four);
		
		 final   BitmapDrawable bmpDraw=new BitmapDrawable
				 (getResources(),BitmapTransformer.scale(f,
						 deviceH, deviceW));
		 final   BitmapDrawable bmpDraw2=new BitmapDrawable(getResources(),
				 BitmapTransformer.scale(g, deviceH, deviceW)
				 );
		 final   BitmapDrawable bmpDraw3=new BitmapDrawable(getResources(),
				 BitmapTransformer.scale(h, deviceH, deviceW)
				 );
		 final   BitmapDrawable bmpDraw4=new BitmapDrawable(getResources(),
				 BitmapTransformer.scale(i, deviceH, deviceW)
				 );
		fpage.setBackgroundDrawable(bmpDraw);
		spage.setBackgroundDrawable(bmpDraw2);
		thpage.setBackgroundDrawable(bmpDraw3);
		iv.setBackgroundDrawable(bmpDraw4);
		// The decoded originals are recycled right after scaling, and the drawables keep whatever
		// scale returned.
		f.recycle();
		g.recycle();
		h.recycle();
		i.recycle();
		// 加入页面Array
		pages.add(fpage);
		pages.add(spage);
		pages.add(thpage);
		// The order here is the page order, so the inflated view with the button sits at index 3,
		// the last page.
		pages.add(tmpView);

		// 实例化PageAdapter
		GuidePagerAdapter ap = new GuidePagerAdapter(pages);
		viewPager.setAdapter(ap);
		// Listeners are attached only after the page list is complete and the adapter is set.
		onLoadComplete();
	}

	private View.OnClickListener goClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// skipLogin starts false, so with that value the tap opens LoginActivity before this
			// page finishes.
			if (!skipLogin) {
				startActivity(new Intent(GuideActivity.this,
						LoginActivity.class));
			}
			finish();

		}
	};

	/***
	 * ViewPager的PagerAdapter
	 * 
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		private List<View> views;

		public GuidePagerAdapter(List<View> views) {
			// Keeps the caller's list itself rather than a copy.
			this.views = views;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view serves as its own key, because instantiateItem returns the view it
			// added.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), -1, -1);
			return views.get(position);
		}
	}

	/**
	 * Index of the selected page. onPageSelected updates it and the touch listener reads it.
	 */
	private int currentPage;
	private boolean skipLogin = false;

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
			// When scrolling reaches the last index (3 with four pages), the start button is made
			// visible if it was GONE. Nothing here hides it again.
			if (position == (pages.size() - 1)
					&& goButton.getVisibility() == View.GONE) {
				goButton.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onPageSelected(int arg0) {
			LogUtils.debug(".........onPageSelected..........");
			currentPage = arg0;
		}
	};

	/**
	 * Returns false for every event, so the ViewPager still does its own paging. This listener
	 * only watches horizontal speed.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		private VelocityTracker velocityTracker = null;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getActionIndex();
			// The switch dispatches on getActionMasked. The getActionIndex result is used only to
			// look up a pointer id.
			int pointerCt = event.getActionMasked();
			int pointerID = event.getPointerId(action);

			switch (pointerCt) {
			case MotionEvent.ACTION_DOWN:
				if (velocityTracker == null) {
					// Retrieve a new VelocityTracker object to watch the
					// velocity of a motion.
					velocityTracker = VelocityTracker.obtain();
				} else {
					// Reset the velocity tracker back to its initial state.
					velocityTracker.clear();
				}
				// Add a user's movement to the tracker. You should call this
				// for the original down event and all move events.
				if (velocityTracker != null && event != null) {
					velocityTracker.addMovement(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				int initialXVelocity = 0;
				VelocityTracker tracker = velocityTracker;
				if (tracker != null) {
					// Compute the current velocity in pixels per second.
					tracker.computeCurrentVelocity(1000);
					initialXVelocity = (int) tracker.getXVelocity();
					// Return a VelocityTracker object back to be re-used by
					// others.
					velocityTracker.recycle();
					velocityTracker = null;
				}

				// 在最后一页快速左滑时进入登录页
				if (initialXVelocity > 600)
					break;
				if (initialXVelocity < -600
						&& currentPage == (pages.size() - 1)) {
					startActivity(new Intent(GuideActivity.this,
							LoginActivity.class));
					finish();
					break;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Add a user's movement to the tracker. You should call this
				// for the original down event and all move events.
				if (velocityTracker == null) {
					// A move can arrive with no tracker yet, so one is obtained on demand.
					velocityTracker = VelocityTracker.obtain();
				}
				velocityTracker.addMovement(event);

				velocityTracker.computeCurrentVelocity(1000);

				break;
			case MotionEvent.ACTION_CANCEL:
				// Cancel releases the tracker so that the next gesture starts fresh.
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			return false;
		}
	};

	/**
	 * Called once from onPreInit, after the adapter exists.
	 */
	public void onLoadComplete() {
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setOnTouchListener(touchListener);
	}
}
