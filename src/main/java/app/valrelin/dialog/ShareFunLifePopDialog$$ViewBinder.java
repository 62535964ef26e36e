/*
 * Binds ShareFunLifePopDialog's grid and close button. The RecyclerView and ImageView are found by
 * id and cast, and taps on the close button go through a DebouncingOnClickListener to the dialog's
 * OnClick, which dismisses it. unbind clears both fields, but the listener stays on the view.
 */
package app.valrelin.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShareFunLifePopDialog$$ViewBinder<T extends ShareFunLifePopDialog> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		target.shareRecyclerView = (RecyclerView) finder.castView((View) finder
				.findRequiredView(source, R.id.shareRecyclerView, "field 'shareRecyclerView'"),
				R.id.shareRecyclerView, "field 'shareRecyclerView'");
		View view;
		view = (View) finder.findRequiredView(source, R.id.shareDisBt, "field 'shareDisBt' and method 'OnClick'");
		target.shareDisBt = (ImageView) finder.castView(view, R.id.shareDisBt, "field 'shareDisBt'");
		// Quick repeated taps are filtered out before OnClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.shareRecyclerView = null;
		target.shareDisBt = null;
	}

}
