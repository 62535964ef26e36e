/*
 * Shows a bottom dialog with two wheel pickers for choosing a start and an end time; both wheels
 * list the 48 half-hour times from 00:00 to 23:30. setTimes stores the times, rebuilds the list
 * and records the index of each time. show builds the dialog once, then positions the wheels at
 * those indices and refreshes the title. Each wheel change updates startTime or endTime and the
 * title, and the OK button passes both times and initialIndex to the listener before dismissing.
 */
package app.valrelin.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.valrelin.R;

import com.sylarix.androidframe.customView.PickerView;

import java.util.ArrayList;
import java.util.List;

public class MonthPickerDialog {

    private PickerView yearPicker;
    private PickerView monthPicker;
    private List<String> startItems = new ArrayList<>();
    private List<String> endItems = new ArrayList<>();
    private List<String> timeItems = new ArrayList<>();
    private List<String> otherItems = new ArrayList<>();
    private OnConfirmListener listener;
    private TextView titleView;
    private Dialog dialog;
    private Context context;

    public String startTime = "";
    public String endTime = "";
    /**
     * initialIndex is stored and handed back unchanged in onConfirm; nothing else in this class
     * reads or alters it.
     */
    public int initialIndex = 0;

    public int startIndex = 0;
    public int endIndex = 0;

    public MonthPickerDialog(Context context, String startTime, String endTime, int initialIndex) {
        this.context = context;
        setTimes(startTime, endTime, initialIndex);
    }

    /**
     * 重新设置相关 参数
     */
    public void resetTimes(String startTime, String endTime, int initialIndex) {
        setTimes(startTime, endTime, initialIndex);
    }

    /**
     * 初始化 相关 参数
     */
    public void setTimes(String startTime, String endTime, int initialIndex) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.initialIndex = initialIndex;
        buildTimeItems();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Views are created only on the first show and reused by later calls, so setData holds the
        // same timeItems list that setTimes refills in place.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Achievement_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView = (TextView) view.findViewById(R.id.tv_select_title);

            yearPicker = (PickerView) view.findViewById(R.id.years_picker_view);
            yearPicker.setVisibility(View.VISIBLE);
            yearPicker.setData(timeItems);
            yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    updateSelection(s.trim(), 0);
                }
            });

            monthPicker = (PickerView) view.findViewById(R.id.month_picker_view);
            monthPicker.setData(timeItems);
            monthPicker.setOnSelectListener(new PickerView.OnSelectListener() {
                @Override
                public void onSelect(String s) {
                    updateSelection(s.trim(), 1);
                }
            });

            Button btn = (Button) view.findViewById(R.id.month_dialog_OK_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm(startTime, endTime, initialIndex);
                    }
                    dialog.dismiss();
                }
            });

        }
        // 初始化两个滚轮的位置
        yearPicker.setSelected(startIndex);
        // The wheels are repositioned on every show, so a resetTimes between shows moves them to
        // the new start and end indices.
        monthPicker.setSelected(endIndex);
        // 更新标题
        updateSelection("", -1);
        dialog.show();
    }

    /**
     * 时间格式 的item集合
     */
    public void buildTimeItems() {
        // Clearing first keeps the list at 48 entries however often the times are reset.
        timeItems.clear();
        for (int i = 0; i < 24; i++) {
            String hour;
            if (i < 10) {
                hour = "0" + i;
            } else {
                hour = "" + i;
            }
            String a = hour + ":00";
            String b = hour + ":30";
            if (startTime.equals(a)) {
                // Each hour contributes two entries, so hh:00 sits at index 2*hh and hh:30 at
                // 2*hh+1; for example, 08:30 gives 17. A time that matches no entry leaves the
                // previous index, which starts at 0.
                startIndex = i * 2;
            } else if (startTime.equals(b)) {
                startIndex = i * 2 + 1;
            }
            if (endTime.equals(a)) {
                endIndex = i * 2;
            } else if (endTime.equals(b)) {
                endIndex = i * 2 + 1;
            }

            timeItems.add(a);
            timeItems.add(b);
        }
    }

    /**
     * 更新时间选择结果
     *
     * @param type 0: start, 1: end, 其他: 仅刷新标题
     */
    public void updateSelection(String value, int type) {
        if (type == 0) {
            startTime = value;
        } else if (type == 1) {
            endTime = value;
        }
        String[] yearSplit = startTime.split(":");
        String[] monthSplit = endTime.split(":");
        // Both times must start with an integer before the first colon, as the picker items do, or
        // parseInt throws. titleView exists only after show, so this method must not run earlier.
        int start = Integer.parseInt(yearSplit[0]);
        int end = Integer.parseInt(monthSplit[0]);
        // The prefix before the end time is chosen by whether the start hour is later than the end
        // hour; for example, 22:00 to 06:00 compares 22 > 6.
        String startNext = start > end ? "" : "";
        String selected = "" + startTime + "-" + startNext + endTime;
        titleView.setText(selected);
    }

    /**
     * 确认按钮的监听事件
     */
    public interface OnConfirmListener {
        void onConfirm(String startYear, String endYear, int selectIndex);
    }
}
