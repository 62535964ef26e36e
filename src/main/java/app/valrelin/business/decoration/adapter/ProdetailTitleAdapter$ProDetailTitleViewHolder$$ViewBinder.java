/*
 * Finds the title holder's seven views by id in the source view, stores each on its field, and
 * clears them all on unbind. Each lookup goes through findRequiredView, which fails with the
 * quoted field description when the id is absent. castView then checks the view's type against the
 * field.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ProdetailTitleAdapter$ProDetailTitleViewHolder$$ViewBinder<T extends ProdetailTitleAdapter.ProDetailTitleViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every id must be present in the inflated layout, because each lookup is required. A
        // missing one stops bind at that field.
        view = (View) finder.findRequiredView(source, R.id.mainTitle, "field 'mainTitle'");
        target.mainTitle = (TextView) finder.castView(view, R.id.mainTitle, "field 'mainTitle'");
        view = (View) finder.findRequiredView(source, R.id.subTitle, "field 'subTitle'");
        target.subTitle = (TextView) finder.castView(view, R.id.subTitle, "field 'subTitle'");
        view = (View) finder.findRequiredView(source, R.id.head, "field 'head'");
        target.head = (ImageView) finder.castView(view, R.id.head, "field 'head'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = (TextView) finder.castView(view, R.id.description, "field 'description'");
        view = (View) finder.findRequiredView(source, R.id.expandOrClose, "field 'expandOrClose'");
        target.expandOrClose = (TextView) finder.castView(view, R.id.expandOrClose, "field 'expandOrClose'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to its views.
        target.mainTitle = null;
        target.subTitle = null;
        target.head = null;
        target.name = null;
        target.time = null;
        target.description = null;
        target.expandOrClose = null;
    }
}
