/*
 * Binds the head image field of the selected-customer holder to its view, and unbind clears it; a
 * missing id makes the required lookup fail during bind.
 */
package app.valrelin.business.give_coupon;

import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CustomerHeadAdapter$CustomerHeadViewHolder$$ViewBinder<T extends CustomerHeadAdapter.CustomerHeadViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.head = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head, "field 'head'"), R.id.head, "field 'head'");
    }

    @Override
    public void unbind(T target) {
        target.head = null;
    }
}
