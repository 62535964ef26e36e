/*
 * Binds MaterialActivity's annotated view fields to views in the inflated layout and wires its
 * click handling. bind looks up each view by ID, casts it to the field's type and stores it on the
 * target. Three of the views also get a click listener that forwards to the target's
 * onViewClicked. unbind clears the same eleven fields that bind sets.
 */
package app.valrelin.new_view.material;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MaterialActivity$$ViewBinder<T extends MaterialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this ID,
    // and castView converts the found view to the field's declared type; each pair below repeats
    // this for one field.
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.ll_hor_container, "field 'llHorContainer'");
    target.llHorContainer = finder.castView(view, R.id.ll_hor_container, "field 'llHorContainer'");
    view = finder.findRequiredView(source, R.id.hsv_pics, "field 'hsvPics'");
    target.hsvPics = finder.castView(view, R.id.hsv_pics, "field 'hsvPics'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.nsv_descContent, "field 'nsvDescContent'");
    target.nsvDescContent = finder.castView(view, R.id.nsv_descContent, "field 'nsvDescContent'");
    view = finder.findRequiredView(source, R.id.ll_contentDesc, "field 'llContentDesc'");
    target.llContentDesc = finder.castView(view, R.id.ll_contentDesc, "field 'llContentDesc'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.tv_downLoadPic, "field 'tvDownLoadPic' and method 'onViewClicked'");
    target.tvDownLoadPic = finder.castView(view, R.id.tv_downLoadPic, "field 'tvDownLoadPic'");
    // The download, copy and back views share one handler, onViewClicked, which tells them apart
    // by view ID; the debouncing listener filters out rapid repeated clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copyDesc, "field 'tvCopyDesc' and method 'onViewClicked'");
    target.tvCopyDesc = finder.castView(view, R.id.tv_copyDesc, "field 'tvCopyDesc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_titleName, "field 'tvTitleName'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind remain attached to
    // the views.
    target.ivEmpty = null;
    target.llHorContainer = null;
    target.hsvPics = null;
    target.tvContent = null;
    target.nsvDescContent = null;
    target.llContentDesc = null;
    target.flContent = null;
    target.tvDownLoadPic = null;
    target.tvCopyDesc = null;
    target.icBack = null;
    target.tvTitleName = null;
  }
}
