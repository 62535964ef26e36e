/*
 * Finds each view that CustomerGroupActivity marks with @Bind in the given source, casts it to the
 * field's type and stores it on the activity. It routes clicks on four of those views to the
 * activity's single onViewClicked handler. unbind clears the same eleven fields so the activity
 * stops holding the views.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CustomerGroupActivity$$ViewBinder<T extends CustomerGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that message; castView then fails with the same description if the view has the
    // wrong type.
    target.imageNogoods = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_nogoods, "field 'imageNogoods'"), R.id.image_nogoods, "field 'imageNogoods'");
    target.textNoneData = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textNoneData, "field 'textNoneData'"), R.id.textNoneData, "field 'textNoneData'");
    // The view variable is reused for each element that also gets a click listener, so the
    // listener goes on the same object that was stored in the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnCustomOper, "field 'btnCustomOper' and method 'onViewClicked'");
    target.btnCustomOper = (Button) finder.castView(view, R.id.btnCustomOper, "field 'btnCustomOper'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession. All four clickable
    // views call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_goto, "field 'btnGoto' and method 'onViewClicked'");
    target.btnGoto = (Button) finder.castView(view, R.id.btn_goto, "field 'btnGoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlytNodata = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.data_none_layout, "field 'rlytNodata'"), R.id.data_none_layout, "field 'rlytNodata'");
    // layoutShade is declared as a plain View, so the found view is stored without a castView
    // step.
    target.layoutShade = (View) finder.findRequiredView(source, R.id.layout_shade, "field 'layoutShade'");
    target.smrvCustomerGroupList = (SwipeMenuRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.smrv_customerGroupList, "field 'smrvCustomerGroupList'"), R.id.smrv_customerGroupList, "field 'smrvCustomerGroupList'");
    target.srlGroupList = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl_groupList, "field 'srlGroupList'"), R.id.srl_groupList, "field 'srlGroupList'");
    view = (View) finder.findRequiredView(source, R.id.ibt_back, "field 'ibtBack' and method 'onViewClicked'");
    target.ibtBack = (ImageButton) finder.castView(view, R.id.ibt_back, "field 'ibtBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = (ImageView) finder.castView(view, R.id.iv_message, "field 'ivMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind each field is null, so any code that touches these views later throws
    // NullPointerException.
    target.imageNogoods = null;
    target.textNoneData = null;
    target.btnCustomOper = null;
    target.btnGoto = null;
    target.rlytNodata = null;
    target.layoutShade = null;
    target.smrvCustomerGroupList = null;
    target.srlGroupList = null;
    target.ibtBack = null;
    target.tvTitle = null;
    target.ivMessage = null;
  }
}
