// Stand-in for hongyang flowlayout: com.zhy.view.flowlayout.TagFlowLayout, a flow layout whose children
// are the tag views of its TagAdapter, reporting taps on them.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        adapter.layout = this;
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            Object item = tagAdapter.getItem(i);
            View tagView = tagAdapter.getView(this, i, item);
            if (tagView.getLayoutParams() != null) {
                addView(tagView, tagView.getLayoutParams());
            } else {
                addView(tagView);
            }
            tagView.setSelected(tagAdapter.setSelected(i, item));
            // A tap only reaches the listener, and its boolean answer is ignored; the library's
            // TagFlowLayout also toggles the tag's selected state, bounded by its max_select
            // attribute.
            if (!tagView.hasOnClickListeners()) {
                final int position = i;
                tagView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                });
            }
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
