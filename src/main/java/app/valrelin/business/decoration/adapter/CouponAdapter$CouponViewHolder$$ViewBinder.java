/*
 * Fills and clears the eleven view fields of a coupon card holder. bind looks up each required
 * view in the source by its resource id and casts it to its field's type. unbind sets every one of
 * those fields back to null, so afterwards the holder keeps no references to the card's views.
 */
package app.valrelin.business.decoration.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.widget.TimeView;

import butterknife.ButterKnife;

public class CouponAdapter$CouponViewHolder$$ViewBinder<T extends CouponAdapter.CouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local carries each found view into its cast, one field at a time.
    View view;
    view = finder.findRequiredView(source, R.id.rightBg, "field 'rightBg'");
    target.rightBg = finder.castView(view, R.id.rightBg, "field 'rightBg'");
    view = finder.findRequiredView(source, R.id.couponReceive, "field 'couponReceive'");
    target.couponReceive = finder.castView(view, R.id.couponReceive, "field 'couponReceive'");
    view = finder.findRequiredView(source, R.id.couponTip, "field 'couponTip'");
    target.couponTip = finder.castView(view, R.id.couponTip, "field 'couponTip'");
    view = finder.findRequiredView(source, R.id.commodityRecyclerView, "field 'commodityRecyclerView'");
    target.commodityRecyclerView = finder.castView(view, R.id.commodityRecyclerView, "field 'commodityRecyclerView'");
    view = finder.findRequiredView(source, R.id.couponMoney, "field 'couponMoney'");
    target.couponMoney = finder.castView(view, R.id.couponMoney, "field 'couponMoney'");
    view = finder.findRequiredView(source, R.id.couponCondition, "field 'couponCondition'");
    target.couponCondition = finder.castView(view, R.id.couponCondition, "field 'couponCondition'");
    // The view with id bt goes into the field named button, while the description string passed
    // along still says 'bt'.
    view = finder.findRequiredView(source, R.id.bt, "field 'bt'");
    target.button = finder.castView(view, R.id.bt, "field 'bt'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.timer, "field 'timer'");
    target.timer = finder.castView(view, R.id.timer, "field 'timer'");
    // timeGroup is a constraint Group, cast like the other views, so the adapter can switch all
    // the views it groups with one visibility call.
    view = finder.findRequiredView(source, R.id.timeGroup, "field 'timeGroup'");
    target.timeGroup = finder.castView(view, R.id.timeGroup, "field 'timeGroup'");
    view = finder.findRequiredView(source, R.id.couponMoneyPre, "field 'couponMoneyPre'");
    target.couponMoneyPre = finder.castView(view, R.id.couponMoneyPre, "field 'couponMoneyPre'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them. bind must run again before the holder's
    // views are used.
    target.rightBg = null;
    target.couponReceive = null;
    target.couponTip = null;
    target.commodityRecyclerView = null;
    target.couponMoney = null;
    target.couponCondition = null;
    target.button = null;
    target.parent = null;
    target.timer = null;
    target.timeGroup = null;
    target.couponMoneyPre = null;
  }
}
