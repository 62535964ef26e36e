// Stand-in for hongyang flowlayout: com.zhy.view.flowlayout.TagAdapter, which makes one view per tag
// for a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.tagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag starts out selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /** The layout makes its tag views again from the (changed) data. */
    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }
}
