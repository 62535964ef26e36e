/*
 * Finds nice_img and iv_noselected in source, casts each to ImageView and assigns them to niceImg
 * and ivNoselected; unbind clears both fields.
 */
package app.valrelin.widget;

import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class TopImgMaterialLayout$$ViewBinder<T extends TopImgMaterialLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nice_img, "field 'niceImg'");
    target.niceImg = finder.castView(view, R.id.nice_img, "field 'niceImg'");
    // The marker view serves both states: TopImgMaterialLayout swaps its drawable rather than its
    // visibility.
    view = finder.findRequiredView(source, R.id.iv_noselected, "field 'ivNoselected'");
    target.ivNoselected = finder.castView(view, R.id.iv_noselected, "field 'ivNoselected'");
  }

  @Override public void unbind(T target) {
    target.niceImg = null;
    target.ivNoselected = null;
  }
}
