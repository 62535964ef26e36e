/*
 * Binds and releases the six views of an entry holder for ButterKnife. bind finds each required
 * view by id in the source, casts it to the target field's type and assigns it. The order is
 * image, description, person head, person name, parent, then video mark. A layout lacking any of
 * these ids makes bind fail, with the named field in the message. unbind sets the same six fields
 * to null.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class EatAdapter$EatViewHolder$$ViewBinder<T extends EatAdapter.EatViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eatImage, "field 'eatImage'");
    target.eatImage = finder.castView(view, R.id.eatImage, "field 'eatImage'");
    view = finder.findRequiredView(source, R.id.eatDes, "field 'eatDes'");
    target.eatDes = finder.castView(view, R.id.eatDes, "field 'eatDes'");
    view = finder.findRequiredView(source, R.id.personHead, "field 'personHead'");
    target.personHead = finder.castView(view, R.id.personHead, "field 'personHead'");
    view = finder.findRequiredView(source, R.id.personName, "field 'personName'");
    target.personName = finder.castView(view, R.id.personName, "field 'personName'");
    view = finder.findRequiredView(source, R.id.eatParent, "field 'eatParent'");
    target.eatParent = finder.castView(view, R.id.eatParent, "field 'eatParent'");
    view = finder.findRequiredView(source, R.id.videoMark, "field 'videoMark'");
    target.videoMark = finder.castView(view, R.id.videoMark, "field 'videoMark'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder outlive its views without keeping them referenced.
    target.eatImage = null;
    target.eatDes = null;
    target.personHead = null;
    target.personName = null;
    target.eatParent = null;
    target.videoMark = null;
  }
}
