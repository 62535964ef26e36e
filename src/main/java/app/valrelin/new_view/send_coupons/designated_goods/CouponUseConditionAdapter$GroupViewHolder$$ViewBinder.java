/*
 * Binds a group row's container and text to GroupViewHolder. Both ids must exist in the row
 * layout, or binding fails. unbind clears the two fields.
 */
package app.valrelin.new_view.send_coupons.designated_goods;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CouponUseConditionAdapter$GroupViewHolder$$ViewBinder<T extends CouponUseConditionAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.item = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.item, "field 'item'"), R.id.item, "field 'item'");
        target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        target.item = null;
        target.content = null;
    }
}
