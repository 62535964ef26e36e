/*
 * Connects MoreProductActivity's annotated view fields and click handlers to the views in its
 * inflated layout. bind looks up each required id, casts it into the matching field, and attaches
 * debounced click listeners to the back and share buttons; both forward to the activity's onClick.
 * The description string passed to findRequiredView names the field or method in the error raised
 * when an id is missing. unbind clears the fields afterward.
 */
package app.valrelin.new_view.more;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MoreProductActivity$$ViewBinder<T extends MoreProductActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_empty = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
        target.iv_empty = finder.castView((View) finder.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'"), R.id.iv_empty, "field 'iv_empty'");
        target.tv_empty_click = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_click, "field 'tv_empty_click'"), R.id.tv_empty_click, "field 'tv_empty_click'");
        target.tv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
        // iv_share is both a field and a click target, so one lookup serves both.
        View view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.parent = finder.castView((View) finder.findRequiredView(source, R.id.parent, "field 'parent'"), R.id.parent, "field 'parent'");
        target.iv_to_top = finder.castView((View) finder.findRequiredView(source, R.id.iv_go_top, "field 'iv_to_top'"), R.id.iv_go_top, "field 'iv_to_top'");
        ((View) finder.findRequiredView(source, R.id.ibt_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners stay attached to the views.
        target.tv_empty = null;
        target.iv_empty = null;
        target.tv_empty_click = null;
        target.tv_title = null;
        target.iv_share = null;
        target.parent = null;
        target.iv_to_top = null;
    }
}
