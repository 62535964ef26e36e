/*
 * Connects the seven widget fields of the customer row holder to the views of an inflated row and
 * disconnects them again. bind looks up each id in the source view, casts it to the field's widget
 * type and assigns it. unbind sets the same fields back to null, so the holder no longer refers to
 * the views.
 */
package app.valrelin.business.give_coupon;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.TagView;

import butterknife.ButterKnife;

public class CouponCustomerAdapter$CouponCustomerViewHolder$$ViewBinder<T extends CouponCustomerAdapter.CouponCustomerViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a layout lacking any of these ids fails here instead of
        // leaving a null field for the adapter to hit later.
        target.head = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
        target.vip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.vip, "field 'vip'"), R.id.vip, "field 'vip'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.tag = (TagView) finder.castView((View) finder.findRequiredView(source, R.id.tag, "field 'tag'"), R.id.tag, "field 'tag'");
        target.check = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check, "field 'check'"), R.id.check, "field 'check'");
        target.item = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.item, "field 'item'"), R.id.item, "field 'item'");
        target.tagScroll = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.tagScroll, "field 'tagScroll'"), R.id.tagScroll, "field 'tagScroll'");
    }

    @Override
    public void unbind(T target) {
        // The clearing mirrors bind field for field, so a field added to bind needs a matching
        // line here.
        target.head = null;
        target.vip = null;
        target.name = null;
        target.tag = null;
        target.check = null;
        target.item = null;
        target.tagScroll = null;
    }
}
