/*
 * Fills an AnchorStyle8ViewHolder's three view fields from its item view by resource id, and sets
 * them back to null on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class AnchorStyle8Adapter$AnchorStyle8ViewHolder$$ViewBinder<T extends AnchorStyle8Adapter.AnchorStyle8ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws, quoting the field description, when the layout lacks the id;
        // castView then converts the view to the field's declared type.
        target.anchorPic = finder.castView((View) finder.findRequiredView(source, R.id.anchorPic, "field 'anchorPic'"), R.id.anchorPic, "field 'anchorPic'");
        target.anchorText = finder.castView((View) finder.findRequiredView(source, R.id.anchorText, "field 'anchorText'"), R.id.anchorText, "field 'anchorText'");
        target.bottomLine = (View) finder.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    }

    @Override
    public void unbind(T target) {
        target.anchorPic = null;
        target.anchorText = null;
        target.bottomLine = null;
    }
}
