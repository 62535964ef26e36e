/*
 * Fills a TitleViewHolder's titleImage, titleMore and titleParent fields from its item view by
 * resource id and sets them to null on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;

public class CommodityTitleAdapter$TitleViewHolder$$ViewBinder<T extends CommodityTitleAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup throws, quoting the field description, when the id is missing, and castView
        // converts the view to the field's declared type.
        target.titleImage = finder.castView((View) finder.findRequiredView(source, R.id.titleImage, "field 'titleImage'"), R.id.titleImage, "field 'titleImage'");
        target.titleMore = finder.castView((View) finder.findRequiredView(source, R.id.titleMore, "field 'titleMore'"), R.id.titleMore, "field 'titleMore'");
        target.titleParent = finder.castView((View) finder.findRequiredView(source, R.id.titleParent, "field 'titleParent'"), R.id.titleParent, "field 'titleParent'");
    }

    @Override
    public void unbind(T target) {
        target.titleImage = null;
        target.titleMore = null;
        target.titleParent = null;
    }
}
