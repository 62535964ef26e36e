/*
 * Attaches the fragment's annotated view fields to views found by id in its layout, and detaches
 * them again. bind looks up each of the five required views and casts it into the matching field
 * on the target. It also gives the share text view a debouncing click listener that forwards to
 * the target's onClick. unbind sets the same five fields back to null, so the fields can be used
 * only between these two calls.
 */
package app.valrelin.business.decoration;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.widget.AnchorTitleView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EatWhatDetailsFragment$$ViewBinder<T extends EatWhatDetailsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.eatWhatRecyclerView, "field 'eatWhatRecyclerView'");
        target.eatWhatRecyclerView = finder.castView(view, R.id.eatWhatRecyclerView, "field 'eatWhatRecyclerView'");
        view = finder.findRequiredView(source, R.id.anchorTitleView, "field 'anchorTitleView'");
        target.anchorTitleView = finder.castView(view, R.id.anchorTitleView, "field 'anchorTitleView'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.anchorLayout, "field 'anchorLayout'");
        target.anchorLayout = finder.castView(view, R.id.anchorLayout, "field 'anchorLayout'");
        // The message names both the field and the click method because this one view serves both
        // bindings; it is used in the error raised if the id is not found.
        view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
        target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
        ((View) view).setOnClickListener(
		        new DebouncingOnClickListener() {
			        @Override
			        public void doClick(View p0) {
				        target.onClick(p0);
			        }
		        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set in bind stays on the view.
        target.eatWhatRecyclerView = null;
        target.anchorTitleView = null;
        target.parent = null;
        target.anchorLayout = null;
        target.tvShare = null;
    }
}
