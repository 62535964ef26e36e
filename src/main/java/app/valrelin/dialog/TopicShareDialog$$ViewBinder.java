/*
 * ViewBinder that stores the topic image and save text on a TopicShareDialog and calls its
 * no-argument onViewClicked on a save tap. A debounced listener stops a quick double tap from
 * calling it twice, findRequiredView throws with the given description if an id is missing, and
 * unbind clears both fields.
 */
package app.valrelin.dialog;

import android.view.View;

import app.valrelin.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TopicShareDialog$$ViewBinder<T extends TopicShareDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_topic, "field 'ivTopic'");
        target.ivTopic = finder.castView(view, R.id.iv_topic, "field 'ivTopic'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivTopic = null;
        target.tvSave = null;
    }
}
