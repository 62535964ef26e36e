/*
 * Attaches the activity's back button, index text and picture pager to views found by id, and
 * clears them again. bind looks up each required view and casts it into its field. It also gives
 * the back button a debouncing click listener that calls the activity's onClick. unbind nulls the
 * three fields, so they are usable only between the two calls.
 */
package app.valrelin.business.decoration;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EatWhatPicOrVideoActivity$$ViewBinder<T extends EatWhatPicOrVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        ((View) view).setOnClickListener(
		        new DebouncingOnClickListener() {
			        @Override
			        public void doClick(View p0) {
				        target.onClick(p0);
			        }
		        });
        // The field is named index while the layout id is indexText; the message text uses the
        // field name.
        view = finder.findRequiredView(source, R.id.indexText, "field 'index'");
        target.index = finder.castView(view, R.id.indexText, "field 'index'");
        view = finder.findRequiredView(source, R.id.picViewPager, "field 'picViewPager'");
        target.picViewPager = finder.castView(view, R.id.picViewPager, "field 'picViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.index = null;
        target.picViewPager = null;
    }
}
