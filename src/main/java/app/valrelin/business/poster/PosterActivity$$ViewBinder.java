/*
 * Binds PosterActivity's ten view fields to their layout views by id and clears them again. bind
 * looks up each required view in source through the Finder and casts it to the field's type, and
 * unbind nulls the same fields so the activity no longer holds the views.
 */
package app.valrelin.business.poster;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.DecorationTextView;
import app.valrelin.view.TAGFlowLayout;
import app.valrelin.widget.PriceTagsView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class PosterActivity$$ViewBinder<T extends PosterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout passed as source must contain all ten ids. The quoted
   * field name is the label Butter Knife reports when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ic_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_back, "field 'ic_back'"), R.id.ic_back, "field 'ic_back'");
    target.tv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_titleName, "field 'tv_title'"), R.id.tv_titleName, "field 'tv_title'");
    target.ll_hor_container = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_hor_container, "field 'll_hor_container'"), R.id.ll_hor_container, "field 'll_hor_container'");
    target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.save = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.save, "field 'save'"), R.id.save, "field 'save'");
    // The field name and the id differ here: shotView comes from saveLayout, just as tv_title
    // above comes from tv_titleName.
    target.shotView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.saveLayout, "field 'shotView'"), R.id.saveLayout, "field 'shotView'");
    target.commodityName = (DecorationTextView) finder.castView((View) finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'"), R.id.commodityName, "field 'commodityName'");
    target.commodityTag = (TAGFlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'"), R.id.commodityTag, "field 'commodityTag'");
    target.commodityPrice = (PriceTagsView) finder.castView((View) finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'"), R.id.commodityPrice, "field 'commodityPrice'");
    target.qrCode = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.qrCode, "field 'qrCode'"), R.id.qrCode, "field 'qrCode'");
  }

  /**
   * Nulls exactly the fields that bind set, so any view field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.ic_back = null;
    target.tv_title = null;
    target.ll_hor_container = null;
    target.recycler = null;
    target.save = null;
    target.shotView = null;
    target.commodityName = null;
    target.commodityTag = null;
    target.commodityPrice = null;
    target.qrCode = null;
  }
}
