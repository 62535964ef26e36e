/*
 * Assigns TopImgLayout's image, unselected marker and index text fields by finding each id in
 * source and casting it; unbind clears them. Field names match the ids exactly, so the description
 * strings carry the raw id names.
 */
package app.valrelin.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class TopImgLayout$$ViewBinder<T extends TopImgLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nice_img, "field 'nice_img'");
    target.nice_img = finder.castView(view, R.id.nice_img, "field 'nice_img'");
    // This marker's visibility is what TopImgLayout reads back as its selected state.
    view = finder.findRequiredView(source, R.id.iv_noselected, "field 'iv_noselected'");
    target.iv_noselected = finder.castView(view, R.id.iv_noselected, "field 'iv_noselected'");
    view = finder.findRequiredView(source, R.id.tv_selected_index, "field 'tv_selected_index'");
    target.tv_selected_index = finder.castView(view, R.id.tv_selected_index, "field 'tv_selected_index'");
  }

  @Override public void unbind(T target) {
    target.nice_img = null;
    target.iv_noselected = null;
    target.tv_selected_index = null;
  }
}
