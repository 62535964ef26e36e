/*
 * Wires the customer-search screen's views into the activity's fields and sends three of its
 * clicks to one handler. bind looks up each id in the source, casts the view to the field's
 * declared widget type and stores it on the target. The clear icon, the cancel text and the
 * confirm text also get a click listener that passes the tapped view to target.onViewClicked,
 * which switches on the view id. unbind nulls every field that bind set, so the activity must not
 * use these views after unbind runs.
 */
package app.valrelin.new_view.customerlist.search_customer_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylarix.androidframe.customView.ClearEditText;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchCustomerActivity$$ViewBinder<T extends SearchCustomerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a layout that lacks any of these ids fails during binding
   * instead of leaving a null field. The description string names the field, and the method where
   * there is one, for that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // ButterKnife自动生成
    target.etSearchInput = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_input, "field 'etSearchInput'"), R.id.et_search_input, "field 'etSearchInput'");
    // The local view is reused for the three clickable ids because each one needs both a typed
    // field and a listener, and both act on the same found view.
    View view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    // 自动生成的
    target.ivClear = (ImageView) finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    // 自动生成的
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alreadySelectTagViewTime = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.already_select_tag_view_time, "field 'alreadySelectTagViewTime'"), R.id.already_select_tag_view_time, "field 'alreadySelectTagViewTime'");
    target.alreadySelectTagViewType = (TagFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.already_select_tag_view_type, "field 'alreadySelectTagViewType'"), R.id.already_select_tag_view_type, "field 'alreadySelectTagViewType'");
    // searchNewShowEmpty is declared as a plain View, so it is stored without a cast.
    target.searchNewShowEmpty = (View) finder.findRequiredView(source, R.id.search_new_show_empty, "field 'searchNewShowEmpty'");
    view = (View) finder.findRequiredView(source, R.id.search_new_show_sure, "field 'searchNewShowSure' and method 'onViewClicked'");
    // 自动生成的
    target.searchNewShowSure = (TextView) finder.castView(view, R.id.search_new_show_sure, "field 'searchNewShowSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchNewShowTagflowlayoutAll = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.search_new_show_tagflowlayout_all, "field 'searchNewShowTagflowlayoutAll'"), R.id.search_new_show_tagflowlayout_all, "field 'searchNewShowTagflowlayoutAll'");
    target.rvSearchCus = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_searchCus, "field 'rvSearchCus'"), R.id.rv_searchCus, "field 'rvSearchCus'");
    target.srlRefreshLoadMore = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_refreshLoadMore, "field 'srlRefreshLoadMore'"), R.id.srl_refreshLoadMore, "field 'srlRefreshLoadMore'");
    target.flSearchByKeyWord = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_searchByKeyWord, "field 'flSearchByKeyWord'"), R.id.fl_searchByKeyWord, "field 'flSearchByKeyWord'");
    target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
    target.rlEmpty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'"), R.id.rl_empty, "field 'rlEmpty'");
    // From here the field names differ from their ids: textNoneData goes to tvNoData, btn_goto to
    // tvGoto and mProgress to myBar.
    target.tvNoData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textNoneData, "field 'tvNoData'"), R.id.textNoneData, "field 'tvNoData'");
    target.tvGoto = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.btn_goto, "field 'tvGoto'"), R.id.btn_goto, "field 'tvGoto'");
    target.myBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.mProgress, "field 'myBar'"), R.id.mProgress, "field 'myBar'");
  }

  /**
   * Clears the sixteen fields that bind assigned, which drops the activity's references to the
   * view tree. The click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.etSearchInput = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.alreadySelectTagViewTime = null;
    target.alreadySelectTagViewType = null;
    target.searchNewShowEmpty = null;
    target.searchNewShowSure = null;
    target.searchNewShowTagflowlayoutAll = null;
    target.rvSearchCus = null;
    target.srlRefreshLoadMore = null;
    target.flSearchByKeyWord = null;
    target.tvTips = null;
    target.rlEmpty = null;
    target.tvNoData = null;
    target.tvGoto = null;
    target.myBar = null;
  }
}
