/*
 * ButterKnife binder for MyGiftDetailActivity. bind looks up each required view by id in the
 * source and casts it into the matching field of the target, and unbind clears those fields again.
 * MyGiftDetailActivity calls ButterKnife.bind in onPreInit and ButterKnife.unbind in onDestroy.
 */
package app.valrelin.view.commission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class MyGiftDetailActivity$$ViewBinder<T extends app.valrelin.view.commission.MyGiftDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field text
    // names the field in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_commission_gift, "field 'tvCommission'");
    target.tvCommission = finder.castView(view, R.id.tv_commission_gift, "field 'tvCommission'");
    view = finder.findRequiredView(source, R.id.tv_status_gift, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status_gift, "field 'status'");
    view = finder.findRequiredView(source, R.id.tv_guide_name_gift, "field 'guideName'");
    target.guideName = finder.castView(view, R.id.tv_guide_name_gift, "field 'guideName'");
    view = finder.findRequiredView(source, R.id.img_icon_gift, "field 'icon'");
    target.icon = finder.castView(view, R.id.img_icon_gift, "field 'icon'");
    view = finder.findRequiredView(source, R.id.tv_name_gift, "field 'giftName'");
    target.giftName = finder.castView(view, R.id.tv_name_gift, "field 'giftName'");
    view = finder.findRequiredView(source, R.id.tv_price_gift, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price_gift, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_get_price_gift, "field 'getPrice'");
    target.getPrice = finder.castView(view, R.id.tv_get_price_gift, "field 'getPrice'");
    view = finder.findRequiredView(source, R.id.txt_yj_title, "field 'txt_yj_title'");
    target.txt_yj_title = finder.castView(view, R.id.txt_yj_title, "field 'txt_yj_title'");
    view = finder.findRequiredView(source, R.id.tv_get_price_gift_title, "field 'tv_get_price_gift_title'");
    target.tv_get_price_gift_title = finder.castView(view, R.id.tv_get_price_gift_title, "field 'tv_get_price_gift_title'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field releases the views once the activity is destroyed.
    target.tvCommission = null;
    target.status = null;
    target.guideName = null;
    target.icon = null;
    target.giftName = null;
    target.price = null;
    target.getPrice = null;
    target.txt_yj_title = null;
    target.tv_get_price_gift_title = null;
  }
}
