/*
 * Connects DesignatedGoodsActivity to its layout. bind looks up each view by resource id in source
 * through the Finder, casts it to the type of the target's field and stores it there. It also
 * sends clicks on five views to the single target.onViewClick handler, which tells them apart by
 * id. unbind clears the stored fields again, but the click listeners stay on the views. bind must
 * run before the activity touches any of these fields.
 */
package app.valrelin.new_view.send_coupons.designated_goods;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by DesignatedGoodsActivity, so bind can write its package-visible view fields and
 * call onViewClick directly.
 */
public class DesignatedGoodsActivity$$ViewBinder<T extends DesignatedGoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_clear_txt, "field 'ivClearTxt' and method 'onViewClick'");
    target.ivClearTxt = finder.castView(view, R.id.iv_clear_txt, "field 'ivClearTxt'");
    // Each clickable view gets a listener of this same shape. Each one passes the clicked view to
    // onViewClick, whose switch on getId picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_condition, "field 'llCondition'");
    target.llCondition = finder.castView(view, R.id.ll_condition, "field 'llCondition'");
    view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.priceLine, "field 'viewPriceLine'");
    // Plain View fields are assigned without castView because no narrower type is needed.
    target.viewPriceLine = view;
    view = finder.findRequiredView(source, R.id.allClassification, "field 'tvAllClassification'");
    target.tvAllClassification = finder.castView(view, R.id.allClassification, "field 'tvAllClassification'");
    view = finder.findRequiredView(source, R.id.iv_expend, "field 'ivExpend'");
    target.ivExpend = finder.castView(view, R.id.iv_expend, "field 'ivExpend'");
    view = finder.findRequiredView(source, R.id.allClassificationLine, "field 'allClassificationLine'");
    target.allClassificationLine = view;
    view = finder.findRequiredView(source, R.id.srl_refresh, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.srl_refresh, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_goodsList, "field 'rvGoodsList'");
    target.rvGoodsList = finder.castView(view, R.id.rv_goodsList, "field 'rvGoodsList'");
    view = finder.findRequiredView(source, R.id.middleLine, "field 'middleLine'");
    target.middleLine = view;
    view = finder.findRequiredView(source, R.id.tv_sendCoupons, "field 'tvSendCoupons' and method 'onViewClick'");
    target.tvSendCoupons = finder.castView(view, R.id.tv_sendCoupons, "field 'tvSendCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // iv_back, priceLayout and allClassificationLayout only get a click listener and have no field
    // on the target.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.priceLayout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.allClassificationLayout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared, so the three views that have only a listener have nothing to null
    // here.
    target.etSearch = null;
    target.ivClearTxt = null;
    target.llCondition = null;
    target.tvPrice = null;
    target.viewPriceLine = null;
    target.tvAllClassification = null;
    target.ivExpend = null;
    target.allClassificationLine = null;
    target.smartRefreshLayout = null;
    target.rvGoodsList = null;
    target.middleLine = null;
    target.tvSendCoupons = null;
  }
}
