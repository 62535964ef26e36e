/*
 * Fills the five view fields of a TopicShareAdapter row holder from an inflated row, and nulls
 * them again on unbind. Each field is looked up by its resource id and cast to its declared widget
 * type, with the field name carried in the failure message.
 */
package app.valrelin.business.topic_share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.ButterKnife;

public class TopicShareAdapter$TopicShareViewHolder$$ViewBinder<T extends TopicShareAdapter.TopicShareViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and castView fails when the
        // view is not the field's type, so a layout change shows up here at bind time.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view = (View) finder.findRequiredView(source, R.id.pic, "field 'pic'");
        target.pic = (ImageView) finder.castView(view, R.id.pic, "field 'pic'");
        view = (View) finder.findRequiredView(source, R.id.tip, "field 'tip'");
        target.tip = (TextView) finder.castView(view, R.id.tip, "field 'tip'");
        view = (View) finder.findRequiredView(source, R.id.share, "field 'share'");
        target.share = (TextView) finder.castView(view, R.id.share, "field 'share'");
        view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.title = null;
        target.pic = null;
        target.tip = null;
        target.share = null;
        target.time = null;
    }
}
