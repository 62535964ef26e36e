/*
 * Shows a bottom dialog with two wheel pickers over 48 half-hour slots, one for a start time and
 * one for an end time, and reports the choice through OnTimeSeletedListener when OK is tapped.
 * setTimes stores the times and calls fillTimeList, which rebuilds the slot list and finds each
 * time's index. show builds the dialog once; on every call it refreshes the indices, moves both
 * pickers to them and redraws the title. Picker changes go through setSelectedTime, which updates
 * the matching time and the title text. Times must be HH:mm strings whose part before the colon
 * parses as an integer.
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

public class TimePicker {
    private Context context;

    private Dialog dialog;
    private PickerView monthPicker, yearPicker;
    private TextView titleView;

    private OnTimeSeletedListener listener;

    private List<String> hourItems = new ArrayList<>();
    private List<String> minuteItems = new ArrayList<>();
    private List<String> timeItems = new ArrayList<>();
    private List<String> dayItems = new ArrayList<>();
    public String startTime = "";
    public String endTime = "";
    /**
     * selectedType is passed back to the listener unchanged; nothing here reads its value.
     */
    public int selectedType = 0;
    /**
     * These are indices into timeItems for startTime and endTime; each keeps its old value when
     * its time matches no slot.
     */
    public int startIndex = 0;
    public int endIndex = 0;

    public TimePicker(Context context, String startTime, String endTime, int selectedType) {
        this.context = context;
        setTimes(startTime, endTime, selectedType);
    }

    public void resetTimes(String startTime, String endTime, int selectedType) {
        setTimes(startTime, endTime, selectedType);
    }

    public void setTimes(String startTime, String endTime, int selectedType) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.selectedType = selectedType;
        // fillTimeList runs here so the indices follow the new times even before show is called.
        fillTimeList();
    }

    public void setOnTimeSelectedListener(OnTimeSeletedListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The dialog and its views are built only on the first show; later calls reuse them, and
        // their listeners read the current field values.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.Achievement_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker,
                    null);

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            Window dialogwindow = dialog.getWindow();
            dialogwindow.setGravity(Gravity.BOTTOM);
            dialogwindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            titleView = (TextView) view.findViewById(R.id.tv_select_title);

            yearPicker = (PickerView) view.findViewById(R.id.years_picker_view);
            yearPicker.setVisibility(View.VISIBLE);
            // Both pickers get the same timeItems list: yearPicker sets the start time (mode 0)
            // and monthPicker sets the end time (mode 1).
            yearPicker.setData(timeItems);
            yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {

                @Override
                public void onSelect(String text) {
                    setSelectedTime(text.trim(), 0);
                }
            });


            monthPicker = (PickerView) view.findViewById(R.id.month_picker_view);
            monthPicker.setData(timeItems);
            monthPicker.setOnSelectListener(new PickerView.OnSelectListener() {

                @Override
                public void onSelect(String text) {
                    setSelectedTime(text.trim(), 1);
                }
            });

            Button btn = (Button) view.findViewById(R.id.month_dialog_OK_btn);
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // OK reports the times as they stand, including any changes made by
                        // scrolling, then closes the dialog.
                        listener.onSelected(startTime, endTime, selectedType);
                    }

                    dialog.dismiss();
                }
            });
        }
        // Recomputes and re-applies the indices on every show, so the pickers reflect the stored
        // times.
        fillTimeList();
        yearPicker.setSelected(startIndex);
        monthPicker.setSelected(endIndex);
        // Mode -1 changes neither time and only redraws the title from the stored times.
        setSelectedTime("", -1);
        dialog.show();
    }

    public void fillTimeList() {
        timeItems.clear();
        // Builds 00:00, 00:30 through 23:30 in order, so a time's slot is its hour times two, plus
        // one for :30; for example, 09:30 gives index 19. The list is cleared first, so repeated
        // calls keep 48 entries.
        for (int i = 0; i < 24; i++) {
            String hourItemOne;
            if (i < 10) {
                hourItemOne = "0" + i;
            } else {
                hourItemOne = i + "";
            }
            String finallyTimeOne = hourItemOne + ":00";
            String finallyTimeTwo = hourItemOne + ":30";

            if (startTime.equals(finallyTimeOne)) {
                startIndex = i * 2;
            } else if (startTime.equals(finallyTimeTwo)) {
                startIndex = i * 2 + 1;
            }

            if (endTime.equals(finallyTimeOne)) {
                endIndex = i * 2;
            } else if (endTime.equals(finallyTimeTwo)) {
                endIndex = i * 2 + 1;
            }

            timeItems.add(finallyTimeOne);
            timeItems.add(finallyTimeTwo);
        }
    }

    /**
     * titleView is assigned only in show, so this method must not run before the dialog has been
     * built.
     */
    public void setSelectedTime(String selectedTime, int mode) {
        if (mode == 0) {
            startTime = selectedTime;
        } else if (mode == 1) {
            endTime = selectedTime;
        }
        String[] startTimeArr = startTime.split(":");
        String[] endTimeArr = endTime.split(":");
        int startTimeNum = Integer.parseInt(startTimeArr[0]);
        int endTimeNum = Integer.parseInt(endTimeArr[0]);
        String after = "";
        // Only the hour parts are compared: for 22:00 to 06:30 the end hour is smaller, giving the
        // title 每日22:00-次日06:30, while 08:00 to 18:00 gives 每日08:00-每日18:00.
        if (startTimeNum > endTimeNum) {
            after = "次日";
        } else {
            after = "每日";
        }
        String title = "每日" +startTime + "-" +after + endTime;
        titleView.setText(title);
    }

    /**
     * beginTime and endTime are the HH:mm strings, and limitType is the selectedType the picker
     * was given.
     */
    public interface OnTimeSeletedListener {
        void onSelected(String beginTime, String endTime, int limitType);
    }
}
