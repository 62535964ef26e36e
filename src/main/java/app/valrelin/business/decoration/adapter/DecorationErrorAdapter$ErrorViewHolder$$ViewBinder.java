/*
 * Binds the three fields of a DecorationErrorAdapter ErrorViewHolder to the iv_empty, tv_empty and
 * parent views of its row, casting each to its field type, and nulls them on unbind. The holder's
 * constructor runs bind, so the placeholder layout must contain all three ids.
 */
package app.valrelin.business.decoration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class DecorationErrorAdapter$ErrorViewHolder$$ViewBinder<T extends DecorationErrorAdapter.ErrorViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with a message naming the field.
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind(T target) {
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.parent = null;
    }
}
