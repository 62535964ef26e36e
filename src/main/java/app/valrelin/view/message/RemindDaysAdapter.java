/*
 * Feeds a list of day counts into an AdapterView as plain text rows with a "天" suffix and tracks
 * one selected position. Tapping a row stores its position and redraws the list, so only that row
 * uses the highlight color.
 */
package app.valrelin.view.message;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 提醒天数选项（单选），选中项高亮
 */
public class RemindDaysAdapter extends BaseAdapter {

    private List<String> days;
    private Context context;
    /**
     * -1 means nothing is selected, so every row starts in the normal color.
     */
    private int selectedPosition = -1;

    public RemindDaysAdapter(List<String> days, Context context) {
        this.days = days;
        this.context = context;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView dayView = (TextView) convertView;
        if (dayView == null) {
            // New rows get centered text and 8dp padding on every side, for example 16 px at
            // density 2; recycled rows keep these settings.
            dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            dayView.setPadding(padding, padding, padding, padding);
        }
        dayView.setText(days.get(position) + "天");
        dayView.setTextColor(position == selectedPosition ? Color.parseColor("#d7000f") : Color.parseColor("#333333"));
        // The listener is replaced on every bind, so a recycled view always reports the position
        // it currently shows.
        dayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return dayView;
    }
}
