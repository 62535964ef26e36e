/*
 * Binds ConversationListActivity's back icon, title text and RongIM container to their layout
 * views and wires the back icon's click to onViewClicked; unbind clears the three fields again.
 * findRequiredView fails the bind if a view id is absent from the layout.
 */
package app.valrelin.new_view.customerlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ConversationListActivity$$ViewBinder<T extends ConversationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // DebouncingOnClickListener drops clicks that arrive right after one already handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
    target.rongContainer = finder.castView(finder.findRequiredView(source, R.id.rong_container, "field 'rongContainer'"), R.id.rong_container, "field 'rongContainer'");
  }

  @Override
  public void unbind(T target) {
    target.icBack = null;
    target.tvTitleName = null;
    target.rongContainer = null;
  }
}
