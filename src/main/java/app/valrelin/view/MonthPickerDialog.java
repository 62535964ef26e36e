/*
 * Year and month picker dialog anchored to the bottom of the screen. The dialog and its views are
 * built on the first show and reused afterwards; nothing happens when maxMonth is zero or
 * negative. The year wheel lists the current year and the one before it. Choosing a year calls
 * updateMonths, which limits the current year to maxMonth months and gives the earlier year all
 * twelve. Pressing OK passes the selected year and month labels to the listener, then dismisses.
 */
package app.valrelin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import app.valrelin.R;

import com.sylarix.androidframe.customView.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthPickerDialog {
	private Context context;
	private Dialog dialog;

	private PickerView monthPicker;
	private PickerView yearPicker;

    private List<String> monthItems = new ArrayList<String>();
    private List<String> yearItems = new ArrayList<String>();
	private int currentYear;
	private MonthSelectListener listener;
	/**
	 * Number of months offered for the current year; months 1 through maxMonth are listed.
	 */
	private int maxMonth;

	public MonthPickerDialog(Context ctx, int maxMonth) {
		this.context = ctx;
		this.maxMonth = maxMonth;
	}

	public void setListener(MonthSelectListener listener) {
		this.listener = listener;
	}

	public void show() {
		if(maxMonth > 0) {
			if (this.dialog == null) {
				this.dialog = new Dialog(this.context, R.style.Achievement_Dialog);
				View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker, null);

				this.dialog.setContentView(contentView);
				this.dialog.setCanceledOnTouchOutside(true);
				this.dialog.setCancelable(true);

				Window window = this.dialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				this.monthPicker = (PickerView) contentView.findViewById(R.id.month_picker_view);
				this.yearPicker = (PickerView) contentView.findViewById(R.id.years_picker_view);
				this.yearPicker.setVisibility(View.VISIBLE);
				currentYear = Calendar.getInstance().get(Calendar.YEAR);
				// Two entries, newest first, so the current year sits at index 0 and is selected
				// by default.
				for (int index = 0; index< 2; index++) {
					yearItems.add((currentYear - index) + "年");
				}
				this.yearPicker.setData(yearItems);
				this.yearPicker.setSelected(0);

				this.yearPicker.setOnSelectListener(new PickerView.OnSelectListener() {
					@Override
					public void onSelect(String text) {
						updateMonths(text.trim());
					}
				});

				for (int index = 0; index < maxMonth; index++) {
					monthItems.add((index + 1) + "月");
				}
				this.monthPicker.setData(monthItems);
				// Preselects the last allowed month, for example month 5 when maxMonth is 5.
				this.monthPicker.setSelected(this.monthItems.size() - 1);

				Button okBtn = (Button) contentView.findViewById(R.id.month_dialog_OK_btn);
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (listener != null) {
							// The labels are passed on as shown, including their suffix
							// characters, so listeners must strip those to get numbers.
							listener.onSelected(yearItems.get(yearPicker.getCurrentSelected()), monthItems.get(monthPicker.getCurrentSelected()));
						}
						dialog.dismiss();
					}
				});
			}

			this.dialog.show();
		}
	}

    public void updateMonths(String year) {
        monthItems.clear();
		// Matches the current year's digits as a substring of the trimmed label text.
		if (year.contains(currentYear + "")) {
            // Selects before the list is rebuilt; the same call after setData applies the
            // selection to the refreshed months.
            monthPicker.setSelected(maxMonth - 1);
            monthItems.clear();
            for (int index = 0; index<maxMonth; index++) {
                monthItems.add((index + 1) + "月");
            }
            monthPicker.setData(monthItems);
            monthPicker.setSelected(maxMonth - 1);
        } else {
            // The earlier year always offers all twelve months, and no selection is set on this
            // path.
            for (int index = 0; index<12; index++) {
                monthItems.add((index + 1) + "月");
            }
            monthPicker.setData(monthItems);
        }
    }

	public interface MonthSelectListener {
		void onSelected(String year, String month);
	}
}
