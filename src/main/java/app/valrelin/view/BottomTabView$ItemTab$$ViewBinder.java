/*
 * Binds the required view R.id.item to the tab's item field and sets that field back to null on
 * unbind. findRequiredView fails if the layout lacks that id.
 */
package app.valrelin.view;

import android.view.View;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class BottomTabView$ItemTab$$ViewBinder<T extends BottomTabView.ItemTab> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item, "field 'item'");
        target.item = finder.castView(view, R.id.item, "field 'item'");
    }

    @Override
    public void unbind(T target) {
        target.item = null;
    }
}
