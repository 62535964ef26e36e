/*
 * Binds the records activity's views for ButterKnife. bind finds each required view by id and
 * casts it into the matching field on the target. It also gives the back button a debounced
 * listener that calls onViewClicked. unbind nulls the same five fields. A missing id makes
 * findRequiredView fail, so the layout must contain all five views.
 */
package app.valrelin.new_view.invite_vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteWhiteRecordsActivity$$ViewBinder<T extends InviteWhiteRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onViewClicked'");
    target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitleName = finder.castView(finder.findRequiredView(source, R.id.tv_titleName, "field 'tvTitleName'"), R.id.tv_titleName, "field 'tvTitleName'");
    target.rvInviteRecords = finder.castView(finder.findRequiredView(source, R.id.rv_inviteRecords, "field 'rvInviteRecords'"), R.id.rv_inviteRecords, "field 'rvInviteRecords'");
    target.srlRefresh = finder.castView(finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'"), R.id.srl_refresh, "field 'srlRefresh'");
    target.llEmtpy = finder.castView(finder.findRequiredView(source, R.id.view_empty, "field 'llEmtpy'"), R.id.view_empty, "field 'llEmtpy'");
  }

  @Override
  public void unbind(T target) {
    target.icBack = null;
    target.tvTitleName = null;
    target.rvInviteRecords = null;
    target.srlRefresh = null;
    target.llEmtpy = null;
  }
}
