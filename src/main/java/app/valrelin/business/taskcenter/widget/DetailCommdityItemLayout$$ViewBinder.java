/*
 * Attaches the seven widget fields of a DetailCommdityItemLayout to the views with matching ids,
 * and detaches them again. bind looks up each id under source as a required view, casts it to the
 * field's type and assigns it straight into the target, so those fields cannot be private. unbind
 * sets the same seven fields back to null.
 */
package app.valrelin.business.taskcenter.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DetailCommdityItemLayout$$ViewBinder<T extends DetailCommdityItemLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Each string names the field being filled, so a failed lookup or cast can say which field it
   * was meant for.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_commdity_title, "field 'tv_commdity_title'");
    target.tv_commdity_title = finder.castView(view, R.id.tv_commdity_title, "field 'tv_commdity_title'");
    view = finder.findRequiredView(source, R.id.ll_commdity, "field 'll_commdity'");
    target.ll_commdity = finder.castView(view, R.id.ll_commdity, "field 'll_commdity'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
    view = finder.findRequiredView(source, R.id.tv_nolimit, "field 'tv_nolimit'");
    target.tv_nolimit = finder.castView(view, R.id.tv_nolimit, "field 'tv_nolimit'");
    view = finder.findRequiredView(source, R.id.tv_claimdesc, "field 'tv_claimdesc'");
    target.tv_claimdesc = finder.castView(view, R.id.tv_claimdesc, "field 'tv_claimdesc'");
  }

  /**
   * Clears exactly the fields that bind assigned, which drops the layout's references to its child
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tv_commdity_title = null;
    target.ll_commdity = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_des = null;
    target.tv_nolimit = null;
    target.tv_claimdesc = null;
  }
}
