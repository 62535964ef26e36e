/*
 * Binds SharePopDialog's grid and close button and routes close-button clicks to target.OnClick.
 * unbind nulls both fields. The click listener it set stays on the view.
 */
package app.valrelin.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SharePopDialog$$ViewBinder<T extends SharePopDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.shareRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.shareRecyclerView, "field 'shareRecyclerView'"), R.id.shareRecyclerView, "field 'shareRecyclerView'");
    View view;
    // The description names both the field and the method, so a missing id reports both bindings.
    view = (View) finder.findRequiredView(source, R.id.shareDisBt, "field 'shareDisBt' and method 'OnClick'");
    target.shareDisBt = finder.castView(view, R.id.shareDisBt, "field 'shareDisBt'");
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has finished, so rapid taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.shareRecyclerView = null;
    target.shareDisBt = null;
  }
}
