/*
 * Attaches the seven widget fields of a TopicShareActivity to views found by id, and routes clicks
 * on the back view to the activity's OnClick. bind treats each view as required and casts it to
 * the field's type. unbind nulls the seven fields but leaves the click listener on the back view
 * in place.
 */
package app.valrelin.business.topic_share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicShareActivity$$ViewBinder<T extends TopicShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    // From here the field names differ from the ids: view_empty fills mLlempty, tv_empty fills
    // tvNoDataTips and et_input fills etInput.
    view = finder.findRequiredView(source, R.id.view_empty, "field 'mLlempty'");
    target.mLlempty = finder.castView(view, R.id.view_empty, "field 'mLlempty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvNoDataTips'");
    target.tvNoDataTips = finder.castView(view, R.id.tv_empty, "field 'tvNoDataTips'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    // The back view is looked up only to receive a listener and is kept in no field. The
    // debouncing listener filters out rapid repeat clicks before calling target.OnClick.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefresh = null;
    target.tv_title = null;
    target.parent = null;
    target.mLlempty = null;
    target.tvNoDataTips = null;
    target.etInput = null;
  }
}
