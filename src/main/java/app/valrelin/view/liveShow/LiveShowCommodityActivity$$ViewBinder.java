/*
 * Wires LiveShowCommodityActivity to its layout through ButterKnife. bind looks up each required
 * view by id in source, casts it into the matching activity field, and attaches debounced click
 * listeners that all forward to the single onViewClicked handler. unbind clears the same ten
 * fields so the activity stops holding the views, while the click listeners set in bind stay on
 * the views.
 */
package app.valrelin.view.liveShow;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LiveShowCommodityActivity$$ViewBinder<T extends app.valrelin.view.liveShow.LiveShowCommodityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field or method description if the id is
   * missing from source, so every listed id must exist in the inflated layout.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'mEtSearchInput'");
    target.mEtSearchInput = finder.castView(view, R.id.et_search_input, "field 'mEtSearchInput'");
    // tv_type is both a field and a click target. The listener passes the tapped view as v, so one
    // handler can tell apart all four clickable ids.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType' and method 'onViewClicked'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.commodity_recycler, "field 'mCommodityRecycler'");
    target.mCommodityRecycler = finder.castView(view, R.id.commodity_recycler, "field 'mCommodityRecycler'");
    view = finder.findRequiredView(source, R.id.tv_choose_num, "field 'mTvChooseNum'");
    target.mTvChooseNum = finder.castView(view, R.id.tv_choose_num, "field 'mTvChooseNum'");
    view = finder.findRequiredView(source, R.id.layout_chooseview, "field 'mLayoutChooseview' and method 'onViewClicked'");
    target.mLayoutChooseview = finder.castView(view, R.id.layout_chooseview, "field 'mLayoutChooseview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.small_recycler, "field 'mSmallRecycler'");
    target.mSmallRecycler = finder.castView(view, R.id.small_recycler, "field 'mSmallRecycler'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    // bg is typed as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = view;
    view = finder.findRequiredView(source, R.id.activity_brand_prefecture_right_layout, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.activity_brand_prefecture_right_layout, "field 'mRelativeLayout'");
    // The back and submit buttons get only a click listener and no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ibt_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvTitle = null;
    target.mEtSearchInput = null;
    target.mTvType = null;
    target.mCommodityRecycler = null;
    target.mTvChooseNum = null;
    target.mLayoutChooseview = null;
    target.mSmallRecycler = null;
    target.mDrawerLayout = null;
    target.bg = null;
    target.mRelativeLayout = null;
  }
}
