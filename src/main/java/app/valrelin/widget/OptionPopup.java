/*
 * Shows a white vertical list of text rows in a popup that an outside touch closes. setItems keeps
 * the caller's list by reference and rebuilds the rows. Each row's colour is read from its item's
 * selected flag only at rebuild time. A click reports just the row index, so the listener must
 * change the flags and call refresh for the highlight to move.
 */
package app.valrelin.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选项列表，选中项标红；点击某项回调其位置，由调用方更新选中状态后refresh
 */
public class OptionPopup extends PopupWindow {

    private Context context;
    private LinearLayout container;
    private List<Info> items = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public OptionPopup(Context context) {
        super(context);
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, even a transparent one, is set so the platform can dismiss the
        // popup on outside touches.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setItems(List<Info> items) {
        // The list must not be null, because refresh calls size() on it right away.
        this.items = items;
        refresh();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 按选项当前的选中状态重建列表
     */
    public void refresh() {
        // Rows are rebuilt from scratch, which drops the old click listeners and colours. The
        // paddings are converted from dp for the current density, e.g. 20dp becomes 40px at
        // density 2.
        container.removeAllViews();
        int paddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        int paddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            Info info = items.get(i);
            TextView itemView = new TextView(context);
            itemView.setText(info.getString());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(paddingH, paddingV, paddingH, paddingV);
            itemView.setTextColor(ContextCompat.getColor(context,
                    info.isSelected() ? R.color.main_color : R.color.dark_text_color));
            // The index is copied into a final local so each anonymous listener captures its own
            // row position.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click does nothing and the popup stays open.
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(position);
                    }
                }
            });
            container.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
