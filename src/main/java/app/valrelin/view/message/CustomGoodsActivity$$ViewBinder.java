/*
 * Connects CustomGoodsActivity to its layout. Eight views are found by id and stored in the
 * activity's fields: the back button, the title, the two category lists, the enter button, two row
 * containers and the select-all checkbox. Four of them send clicks to onClick(View) through
 * debouncing listeners: the back button, the enter button and both rows. unbind sets all eight
 * fields to null.
 */
package app.valrelin.view.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomGoodsActivity$$ViewBinder<T extends CustomGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibt_back, "field 'backIb' and method 'onClick'");
    target.backIb = finder.castView(view, R.id.ibt_back, "field 'backIb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.custom_goods_one_category_lv, "field 'firstLv'");
    target.firstLv = finder.castView(view, R.id.custom_goods_one_category_lv, "field 'firstLv'");
    view = finder.findRequiredView(source, R.id.custom_goods_two_category_lv, "field 'secondLv'");
    target.secondLv = finder.castView(view, R.id.custom_goods_two_category_lv, "field 'secondLv'");
    view = finder.findRequiredView(source, R.id.custom_goods_enter_tv, "field 'enterTv' and method 'onClick'");
    target.enterTv = finder.castView(view, R.id.custom_goods_enter_tv, "field 'enterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_layout, "field 'allRl' and method 'onClick'");
    // allRl and selectedRl are declared as plain View, so the found view is stored without a cast.
    target.allRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // selectedRl is bound to custom_goods_all_rl and allRl to check_layout, so each field name
    // does not match its id.
    view = finder.findRequiredView(source, R.id.custom_goods_all_rl, "field 'selectedRl' and method 'onClick'");
    target.selectedRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // allCb gets no listener here; the activity changes its state when the check_layout row is
    // tapped.
    view = finder.findRequiredView(source, R.id.custom_goods_select_cb, "field 'allCb'");
    target.allCb = finder.castView(view, R.id.custom_goods_select_cb, "field 'allCb'");
  }

  @Override
  public void unbind(T target) {
    target.backIb = null;
    target.titleTv = null;
    target.firstLv = null;
    target.secondLv = null;
    target.enterTv = null;
    target.allRl = null;
    target.selectedRl = null;
    target.allCb = null;
  }
}
