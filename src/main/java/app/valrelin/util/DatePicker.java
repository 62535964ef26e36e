/*
 * Builds a date dialog that opens on the current date and reports the chosen day to one settable
 * Callback as zero-padded yyyy-MM-dd text, together with the tag given to buildPicker.
 */
package app.valrelin.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择：选中后以 yyyy-MM-dd 回调，并带回创建时传入的标识
 */
public class DatePicker {

    public interface Callback {
        /**
         * @param date 选中的日期 yyyy-MM-dd
         * @param tag  buildPicker时传入的标识
         */
        void onDateSelected(String date, String tag);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Dialog buildPicker(Context context, final String tag) {
        Calendar calendar = Calendar.getInstance();
        return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                // The callback field is read when a date is set, not when the dialog is built, so
                // setCallback may come after buildPicker; with none set, the choice is dropped.
                if (callback != null) {
                    // The dialog gives months from 0, so 1 is added; month index 0 becomes "01".
                    callback.onDateSelected(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth), tag);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
