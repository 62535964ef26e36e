/*
 * Connects PosterDialog's fields to its layout. bind finds each required view by id under source,
 * casts it to the field's type and stores it in the target. It also gives the save view a
 * debounced click listener that forwards to target.onClick. unbind clears the same seven fields,
 * so the dialog no longer holds those views. It leaves the click listener attached.
 */
package app.valrelin.view.store;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PosterDialog$$ViewBinder<T extends PosterDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.commodityPic = finder.castView((View) finder.findRequiredView(source, R.id.commodityPic, "field 'commodityPic'"),
                R.id.commodityPic, "field 'commodityPic'");
        target.commodityName = finder.castView((View) finder.findRequiredView(source, R.id.commodityName, "field 'commodityName'"),
                R.id.commodityName, "field 'commodityName'");
        target.commodityTag = finder.castView((View) finder.findRequiredView(source, R.id.commodityTag, "field 'commodityTag'"),
                R.id.commodityTag, "field 'commodityTag'");
        target.commodityPrice = finder.castView((View) finder.findRequiredView(source, R.id.commodityPrice, "field 'commodityPrice'"),
                R.id.commodityPrice, "field 'commodityPrice'");
        target.qrCode = finder.castView((View) finder.findRequiredView(source, R.id.qrCode, "field 'qrCode'"),
                R.id.qrCode, "field 'qrCode'");
        // The save view is both stored and given a listener, so it is found once into view and
        // reused for both. The description string names both uses in the error raised when the id
        // is missing.
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // shotView is filled from R.id.saveLayout, so the field name and the view id differ; they
        // must match the dialog's @Bind on shotView.
        target.shotView = finder.castView((View) finder.findRequiredView(source, R.id.saveLayout, "field 'shotView'"),
                R.id.saveLayout, "field 'shotView'");
    }

    @Override
    public void unbind(T target) {
        target.commodityPic = null;
        target.commodityName = null;
        target.commodityTag = null;
        target.commodityPrice = null;
        target.qrCode = null;
        target.save = null;
        target.shotView = null;
    }
}
