/*
 * Finds the title TextView and the inner RecyclerView by id in the source view and stores them on
 * the scroll holder, then clears both on unbind.
 */
package app.valrelin.business.decoration.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class ProdetailHorizontalScrollAdapter$ProdetailHorizontalScrollViewHolder$$ViewBinder<T extends ProdetailHorizontalScrollAdapter.ProdetailHorizontalScrollViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, so both
        // views must be in the layout; castView then checks the view's type.
        view = (View) finder.findRequiredView(source, R.id.itemTitleName, "field 'itemTitleName'");
        target.itemTitleName = (TextView) finder.castView(view, R.id.itemTitleName, "field 'itemTitleName'");
        view = (View) finder.findRequiredView(source, R.id.itemRecyclerView, "field 'itemRecyclerView'");
        target.itemRecyclerView = (RecyclerView) finder.castView(view, R.id.itemRecyclerView, "field 'itemRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to its views.
        target.itemTitleName = null;
        target.itemRecyclerView = null;
    }
}
