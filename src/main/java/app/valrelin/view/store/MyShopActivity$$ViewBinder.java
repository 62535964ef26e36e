/*
 * Connects MyShopActivity to its layout. bind looks up each required view in source by id, casts
 * it to the field's type and stores it on the target. Seven of the views also get a
 * DebouncingOnClickListener that forwards to the activity's single onClick, which switches on the
 * view id. Two footer rows get only the listener and no field. unbind sets every stored field back
 * to null. bind has to run before the activity reads any of these fields, and unbind must clear
 * the same set of fields that bind filled.
 */
package app.valrelin.view.store;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;

/**
 * T is bounded by MyShopActivity, so the binder can write the activity's package-private fields
 * directly instead of using reflection.
 */
public class MyShopActivity$$ViewBinder<T extends MyShopActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each control that needs both a field and a listener, so the listener goes on the
    // same instance that was stored in the field.
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted description
    // names the field or method in that failure. backLl is kept as a plain View, so no cast is
    // needed.
    view = (View) finder.findRequiredView(source, R.id.linearLayout1, "field 'backLl' and method 'onClick'");
    target.backLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick, so a new clickable id also needs a case in the
        // activity's switch on v.getId().
        target.onClick(p0);
      }
    });
    // Display-only view: it is cast to TextView with castView and gets no listener.
    target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'"), R.id.tv_title, "field 'titleTv'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'searchIv' and method 'onClick'");
    target.searchIv = (ImageView) finder.castView(view, R.id.iv_share, "field 'searchIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.shop_my_recycler_view, "field 'mPullToRefreshRecyclerView'"), R.id.shop_my_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.activityGoodsSecondRightLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_goods_second_right_layout, "field 'activityGoodsSecondRightLayout'"), R.id.activity_goods_second_right_layout, "field 'activityGoodsSecondRightLayout'");
    target.titleLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.waystation_title_rl, "field 'titleLayout'"), R.id.waystation_title_rl, "field 'titleLayout'");
    target.loadingBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_loading, "field 'loadingBar'"), R.id.pb_loading, "field 'loadingBar'");
    target.myShopShareFooter = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_shop_share_footer_rl, "field 'myShopShareFooter'"), R.id.my_shop_share_footer_rl, "field 'myShopShareFooter'");
    target.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'"), R.id.app_bar_layout, "field 'appBarLayout'");
    target.backgroundIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_shop_my_background_iv, "field 'backgroundIv'"), R.id.head_shop_my_background_iv, "field 'backgroundIv'");
    target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.header_shop_my_name, "field 'nameTv'"), R.id.header_shop_my_name, "field 'nameTv'");
    target.logoIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_shop_my_photo_riv, "field 'logoIv'"), R.id.head_shop_my_photo_riv, "field 'logoIv'");
    target.shadeIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.header_shop_my_shade_iv, "field 'shadeIv'"), R.id.header_shop_my_shade_iv, "field 'shadeIv'");
    target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_my_shop_tabs, "field 'tabLayout'"), R.id.head_my_shop_tabs, "field 'tabLayout'");
    // The preview, share and setting icons each get both a field and a listener. updateHeader
    // later hides all three for shop type 2.
    view = (View) finder.findRequiredView(source, R.id.head_shop_my_preview_iv, "field 'headerPreview' and method 'onClick'");
    target.headerPreview = (ImageView) finder.castView(view, R.id.head_shop_my_preview_iv, "field 'headerPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.head_shop_my_share_iv, "field 'headerShareView' and method 'onClick'");
    target.headerShareView = (ImageView) finder.castView(view, R.id.head_shop_my_share_iv, "field 'headerShareView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.my_shop_setting_iv, "field 'headerSettingView' and method 'onClick'");
    target.headerSettingView = (ImageView) finder.castView(view, R.id.my_shop_setting_iv, "field 'headerSettingView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerPreviewTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_shop_my_preview_tv, "field 'headerPreviewTv'"), R.id.head_shop_my_preview_tv, "field 'headerPreviewTv'");
    target.headerShareViewTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.head_shop_my_share_tv, "field 'headerShareViewTv'"), R.id.head_shop_my_share_tv, "field 'headerShareViewTv'");
    // The footer preview and share rows must exist in the layout and are clickable, but no field
    // holds them, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.footer_preview_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.footer_share_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners stay on the views, and any access
    // to these fields after unbind returns null.
    target.backLl = null;
    target.titleTv = null;
    target.searchIv = null;
    target.mPullToRefreshRecyclerView = null;
    target.activityGoodsSecondRightLayout = null;
    target.titleLayout = null;
    target.loadingBar = null;
    target.myShopShareFooter = null;
    target.appBarLayout = null;
    target.backgroundIv = null;
    target.nameTv = null;
    target.logoIv = null;
    target.shadeIv = null;
    target.tabLayout = null;
    target.headerPreview = null;
    target.headerShareView = null;
    target.headerSettingView = null;
    target.headerPreviewTv = null;
    target.headerShareViewTv = null;
  }
}
