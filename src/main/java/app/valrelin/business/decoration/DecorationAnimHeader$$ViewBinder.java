/*
 * Binds DecorationAnimHeader's animImage field to the view with id animImage on bind, and clears
 * it again on unbind.
 */
package app.valrelin.business.decoration;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationAnimHeader$$ViewBinder<T extends app.valrelin.business.decoration.DecorationAnimHeader> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout has no animImage view.
    view = finder.findRequiredView(source, R.id.animImage, "field 'animImage'");
    target.animImage = finder.castView(view, R.id.animImage, "field 'animImage'");
  }

  @Override
  public void unbind(T target) {
    target.animImage = null;
  }
}
