/*
 * Binds the views of the shopper-said screen to the activity's fields and sends their clicks to
 * the activity's onClick method, following ButterKnife's binder contract. bind looks up each view
 * by id on the given source. It casts the view where the field is typed more narrowly than View,
 * and it attaches a click listener to the six clickable views. unbind clears every field again.
 * The activity calls ButterKnife.bind in onPreInit and ButterKnife.unbind in onDestroy.
 */
package app.valrelin.view.guiderStation;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShoppersSaidActivity$$ViewBinder<T extends ShoppersSaidActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, and the quoted text names the field and method
   * in that error. A layout that lacks any of these ten ids therefore cannot be bound. Every
   * lookup reuses the local view variable in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_act_recycler_view, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.main_act_recycler_view, "field 'mPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.activity_shoppers_said_top, "field 'mToolbar'");
    target.mToolbar = view;
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.iv_setting, "field 'backIv'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after an
    // accepted click, so a fast double tap reaches onClick once. The anonymous listener captures
    // target, which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'toastIv' and method 'onClick'");
    target.toastIv = finder.castView(view, R.id.iv_share, "field 'toastIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_shoppers_said_dynamic_rl, "field 'sendDynamic' and method 'onClick'");
    target.sendDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sendPhotos gets no listener here; the activity only shows or hides it.
    view = finder.findRequiredView(source, R.id.activity_shoppers_said_photo_ll, "field 'sendPhotos'");
    target.sendPhotos = view;
    view = finder.findRequiredView(source, R.id.activity_shoppers_said_add_photo_rl, "field 'addPhotos' and method 'onClick'");
    target.addPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_shoppers_said_edit_photo_rl, "field 'editPhotos' and method 'onClick'");
    target.editPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_shoppers_said_photo_done_rl, "field 'doneEditPhotos' and method 'onClick'");
    target.doneEditPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
  }

  /**
   * Nulls every field set in bind so the activity keeps no view references after unbinding. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshRecyclerView = null;
    target.mToolbar = null;
    target.backIv = null;
    target.toastIv = null;
    target.sendDynamic = null;
    target.sendPhotos = null;
    target.addPhotos = null;
    target.editPhotos = null;
    target.doneEditPhotos = null;
    target.titleTv = null;
  }
}
