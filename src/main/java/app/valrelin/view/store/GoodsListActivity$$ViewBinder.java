/*
 * Looks up each view that GoodsListActivity uses by resource ID, casts it to the field's type and
 * stores it on the target, and sends back-button clicks to the target's onClick. unbind nulls the
 * same seven fields so the activity stops holding its views. bind has to run before any of those
 * fields are read, and unbind after the last use.
 */
package app.valrelin.view.store;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The description string names both the field and the click method, so a missing view is
		// reported against the members that need it.
		view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'onClick'");
		target.backIb = (ImageButton) finder.castView(view, R.id.ibt_back, "field 'backIb'");
		// DebouncingOnClickListener ignores clicks that arrive in quick succession, so one fast
		// double tap on back calls onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'loadingBar'");
		target.loadingBar = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'loadingBar'");
		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
		target.titleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'titleTv'");
		view = (View) finder.findRequiredView(source, R.id.head_goods_secondary_title_tv, "field 'secondTitleTv'");
		target.secondTitleTv = (TextView) finder.castView(view, R.id.head_goods_secondary_title_tv, "field 'secondTitleTv'");
		view = (View) finder.findRequiredView(source, R.id.activity_goods_list_tabs, "field 'goodsTab'");
		target.goodsTab = (TabLayout) finder.castView(view, R.id.activity_goods_list_tabs, "field 'goodsTab'");
		view = (View) finder.findRequiredView(source, R.id.activity_goods_list_right_drawer_layout, "field 'drawerLayout'");
		target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.activity_goods_list_right_drawer_layout, "field 'drawerLayout'");
		view = (View) finder.findRequiredView(source, R.id.activity_goods_list_right_layout, "field 'goodsRightRl'");
		target.goodsRightRl = (RelativeLayout) finder.castView(view, R.id.activity_goods_list_right_layout, "field 'goodsRightRl'");
	}

	/**
	 * Clears exactly the fields that bind set and leaves the listener on the detached view alone.
	 */
	@Override
	public void unbind(T target) {
		target.backIb = null;
		target.loadingBar = null;
		target.titleTv = null;
		target.secondTitleTv = null;
		target.goodsTab = null;
		target.drawerLayout = null;
		target.goodsRightRl = null;
	}
}
