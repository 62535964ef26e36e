/*
 * Binds the share adapter's view holder: bind finds the required shareItem view in the source,
 * casts it and stores it in itemText.
 */
package app.valrelin.dialog.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ShareAdapter$ViewHolder$$ViewBinder<T extends ShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.shareItem, "field 'itemText'");
		target.itemText = finder.castView(view, R.id.shareItem, "field 'itemText'");
	}

	@Override
	public void unbind(T target) {
		// Clearing the field drops the holder's reference to the view once it is unbound.
		target.itemText = null;
	}
}
