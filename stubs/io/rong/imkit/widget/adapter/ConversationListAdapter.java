// Stand-in for RongCloud IM 2.x (io.rong.imkit.widget.adapter.ConversationListAdapter): conversation list rows, the
// title over the latest message's summary.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.rong.imkit.model.UIConversation;

public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.mContext = context;
    }

    public void clear() {
        items.clear();
    }

    public void addCollection(Collection<UIConversation> collection) {
        items.addAll(collection);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * Rows are built in code with only a title and a one-line summary; the SDK's conversation row
     * comes from a layout and also shows a portrait, a time and an unread count.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF333333);
        row.addView(title);
        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(0xFF999999);
        content.setSingleLine(true);
        row.addView(content);
        return row;
    }

    protected void bindView(View view, int position, UIConversation data) {
        ViewGroup row = (ViewGroup) view;
        ((TextView) row.getChildAt(0)).setText(data.getUIConversationTitle());
        ((TextView) row.getChildAt(1)).setText(data.getConversationContent());
    }
}
