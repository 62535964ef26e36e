/*
 * Builds, in code, a dialog holding a DatePicker capped at the moment of creation and a row of
 * equal-width cancel and OK buttons. Either button dismisses the dialog and then passes the
 * clicked view to the listener. Only OK stores the picked date, in a static field, so
 * getSelectedDate is shared by all instances and keeps the last confirmed value until OK is
 * pressed again.
 */
package app.valrelin.view.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import java.util.Locale;

/**
 * 生日选择框，不能选今天以后的日期。点击按钮时回调，按钮id为R.id.btn_ok或R.id.btn_cancel；
 * 确定后所选日期由getSelectedDate()取得
 */
public class BirthdayPickerDialog extends Dialog implements View.OnClickListener {

    /** 最近一次确定的日期，yyyy-MM-dd */
    private static String selectedDate = "";

    private DatePicker datePicker;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onDialogClick(View v);
    }

    public BirthdayPickerDialog(Context context, OnDialogClickListener listener) {
        super(context, R.style.dialog_common);
        this.listener = listener;
        // 12 dp in pixels, e.g. 36 at density 3; used for every side of each button.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        datePicker = new DatePicker(context);
        // The cap is taken once, so a dialog kept open past midnight still stops at the earlier
        // day.
        datePicker.setMaxDate(System.currentTimeMillis());
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(createButton(context, R.id.btn_cancel, "取消", padding),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton(context, R.id.btn_ok, "确定", padding),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private TextView createButton(Context context, int id, String text, int padding) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // OK uses the main color, cancel the dark text color.
        button.setTextColor(context.getResources().getColor(id == R.id.btn_ok ? R.color.main_color : R.color.dark_text_color));
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Picker months start at 0, hence the + 1; the fields are zero-padded to yyyy-MM-dd.
            selectedDate = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                    datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        }
        // The date is stored before the listener runs, so the listener can already read it through
        // getSelectedDate.
        dismiss();
        if (listener != null) {
            listener.onDialogClick(v);
        }
    }

    public static String getSelectedDate() {
        return selectedDate;
    }
}
