/*
 * Bottom dialog that lets the user pick a start and an end value, either as dates on
 * year/month/day wheels or as clock times on hour/minute wheels. The start and end tabs set
 * timeType. setSelectedTime parses that tab's string into the selected fields and rebuilds the
 * five wheels through setupWheels. Wheel listeners then write wheel positions back into startValue
 * or endValue via updateSelectedText. The complete button rejects a start later than the end and
 * passes full timestamp strings to an OnTimeSelectedListener.
 */
package app.valrelin.dialog.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.util.DateUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SelectTimeDialog extends Dialog {
    /**
     * These bounds are static, so the values setupWheels parses from startDate and endDate carry
     * over to later dialog instances. Wheel indexes are offsets from startYear.
     */
    private static int endYear = 2100;
    private static int startYear = 1990;
    private enum SHOW_TYPE {
        TYPE_DATE,
        TYPE_TIME
    };

    private enum TIME_TYPE {
        TYPE_START,
        TYPE_END
    }

    @Bind(R.id.tv_change_type)
    TextView tvChangeType;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.line_start_time)
    View lineStartTime;
    @Bind(R.id.line_end_time)
    View lineEndTime;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.btn_complete)
    Button btnComplete;
    private Context context;
    @Bind(R.id.year)
    WheelView mYearView;
    @Bind(R.id.month)
    WheelView mMonthView;
    @Bind(R.id.day)
    WheelView mDayView;
    @Bind(R.id.hour)
    WheelView mHourView;
    @Bind(R.id.min)
    WheelView mMinuteView;
    @Bind(R.id.second)
    WheelView secondView;
    @Bind(R.id.timepicker)
    LinearLayout timePicker;
    /**
     * Decides whether wheel changes rewrite startValue or endValue. The tab handlers set it before
     * reloading the wheels.
     */
    private TIME_TYPE timeType = TIME_TYPE.TYPE_START;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;
    /**
     * Filled by setupWheels, not the constructor. nowMonth is zero-based, and when endDate has
     * three parts, nowMonth and nowDay hold endDate's month and day rather than today's.
     */
    private int nowYear;
    private int nowMonth;
    private int nowDay;

    private OnTimeSelectedListener listener;
    private List<String> longMonths;
    private List<String> shortMonths;
    private SHOW_TYPE showType = SHOW_TYPE.TYPE_DATE;
    /**
     * The strings shown in the two tabs and parsed on completion. Their format follows showType:
     * "yyyy-MM-dd" in date mode, "HH:mm" in time mode.
     */
    private String startValue;
    private String endValue;
    /**
     * Hour strings restored into the tabs each time the user switches to time mode.
     */
    private String defaultStartTime;
    private String defaultEndTime;
    /**
     * Date strings restored when switching back to date mode. They also bound the year and day
     * wheels in setupWheels.
     */
    private String startDate;
    private String endDate;

    public SelectTimeDialog(@NonNull Context context) {
        super(context, R.style.PopBottomDialogStyle);
        this.context = context;
        defaultStartTime = "00:00";
        defaultEndTime = "23:59";
        Calendar calendar = Calendar.getInstance();
        // These locals are separate from the nowYear/nowMonth/nowDay fields, which stay unset
        // until setupWheels runs.
        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        // Unpadded first day of the current month, e.g. "2024-8-1". The end bound becomes December
        // 31 of this year.
        startDate = nowYear + "-" + nowMonth + "-" + 1;
        endDate = nowYear + "-12-31";

        setContentView(R.layout.dialog_select_time);
        // The bind must come before setSelectedTime, because setupWheels dereferences the bound
        // wheel fields.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // Parsing startDate puts the wheels on the 1st of the month. Both tab texts are then
        // overwritten with today's date, and the day wheel is moved to today.
        setSelectedTime(startDate);
        startValue = nowYear + "-" + nowMonth + "-" + nowDay;
        tvStartTime.setText(nowYear + "-" + nowMonth + "-" + nowDay);
        endValue = nowYear + "-" + nowMonth + "-" + nowDay;
        tvEndTime.setText(nowYear + "-" + nowMonth + "-" + nowDay);

        mDayView.setCurrentItem(nowDay - 1);

    }


    /**
     * endDate is both the upper bound of the wheels and the initial end value. setupWheels
     * replaces an empty endDate with DateUtils.getDateString(). beginHour and endHour are shown
     * when switching to time mode.
     */
    public SelectTimeDialog(@NonNull Context context, String defaultSelectDate, String time, String endDate, String beginHour, String endHour) {
        super(context, R.style.PopBottomDialogStyle);
        this.context = context;
        this.startDate = defaultSelectDate;
        this.endDate = endDate;
        this.defaultEndTime = endHour;
        this.defaultStartTime = beginHour;

        setContentView(R.layout.dialog_select_time);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // In date mode time must look like "y-m-d" to move the wheels. Any other shape leaves the
        // wheels on today's date.
        setSelectedTime(time);
        startValue = time;
        tvStartTime.setText(time);
        endValue = endDate;
        tvEndTime.setText(endDate);

    }

    /**
     * Falls back to today's date when currentTime is null or too short. The separator depends on
     * showType: "2020-05-17" yields year 2020, selectedMonth 4, day 17, while "08:30" yields hour
     * 8, minute 30. A non-numeric part throws NumberFormatException.
     */
    public void setSelectedTime(String currentTime) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        selectedYear = year;
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        if (null != currentTime) {
            String[] values = currentTime.split(showType == SHOW_TYPE.TYPE_DATE ? "-" : ":");
            if (values.length > 2) {
                selectedYear = Integer.parseInt(values[0]);
                selectedMonth = Integer.parseInt(values[1]) - 1;
                selectedDay = Integer.parseInt(values[2]);
            } else {
                if (values.length > 1) {
                    selectedHour = Integer.parseInt(values[0]);
                    selectedMinute = Integer.parseInt(values[1]);
                }

            }
        }
        // Only the wheels for the current mode are shown. secondView is never touched here.
        if (showType == SHOW_TYPE.TYPE_DATE) {
            mYearView.setVisibility(View.VISIBLE);
            mMonthView.setVisibility(View.VISIBLE);
            mDayView.setVisibility(View.VISIBLE);
            mHourView.setVisibility(View.GONE);
            mMinuteView.setVisibility(View.GONE);
        } else {
            mYearView.setVisibility(View.GONE);
            mMonthView.setVisibility(View.GONE);
            mDayView.setVisibility(View.GONE);
            mHourView.setVisibility(View.VISIBLE);
            mMinuteView.setVisibility(View.VISIBLE);
        }
        setupWheels();
        // Removing each listener before adding it keeps one registration per wheel, even though
        // setSelectedTime runs on every tab switch.
        mYearView.removeChangingListener(yearListener);
        mMonthView.removeChangingListener(monthListener);
        mDayView.removeChangingListener(dayListener);
        mHourView.removeChangingListener(hourListener);
        mMinuteView.removeChangingListener(minuteListener);
        mYearView.addChangingListener(yearListener);
        mMonthView.addChangingListener(monthListener);
        mDayView.addChangingListener(dayListener);
        mHourView.addChangingListener(hourListener);
        mMinuteView.addChangingListener(minuteListener);

    }

    /**
     * The wheel index is an offset from startYear: with startYear 1990, index 30 is 2020. Only
     * endYear offers months up to nowMonth + 1, the one-based end month. The month
     * resets to its first item, and the day range follows that month.
     */
    private OnWheelChangedListener yearListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The leap-year test gives 29 days for 2024 and 2000 (divisible by 400) and 28 for
            // 1900.
            int year_num = newValue + startYear;
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (year_num < endYear) {
                mMonthView.setAdapter(new NumericWheelAdapter(1, 12, context.getString(R.string.format_month)));

            } else if(year_num>= endYear){
                mMonthView.setAdapter(new NumericWheelAdapter(1, nowMonth + 1, context.getString(R.string.format_month)));
            }
            mMonthView.setCurrentItem(0);
            // The month was just reset to item 0, so getCurrentItem() + 1 is 1 here and this
            // branch gives 31 days.
            if (longMonths.contains(String.valueOf(mMonthView.getCurrentItem() + 1))) {
                mDayView.setAdapter(new NumericWheelAdapter(1, 31, context.getString(R.string.format_day)));
            } else if (shortMonths.contains(String.valueOf(mMonthView.getCurrentItem() + 1))) {
                mDayView.setAdapter(new NumericWheelAdapter(1, 30, context.getString(R.string.format_day)));
            } else {
                if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                    mDayView.setAdapter(new NumericWheelAdapter(1, 29, context.getString(R.string.format_day)));
                } else {
                    mDayView.setAdapter(new NumericWheelAdapter(1, 28, context.getString(R.string.format_day)));
                }
            }
            updateSelectedText();
            mMonthView.setCurrentItem(mMonthView.getCurrentItem());
            mDayView.setCurrentItem(mDayView.getCurrentItem());
        }
    };

    private OnWheelChangedListener monthListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // month_num == nowMonth + 1 means the wheel reached the end bound's month. The day
            // wheel is then capped at nowDay, whatever the year wheel shows.
            int month_num = newValue + 1;
            // 判断大小月及是否闰年,用来确定"日"的数据
            if(month_num == nowMonth + 1){
                mDayView.setAdapter(new NumericWheelAdapter(1, nowDay, context.getString(R.string.format_day)));
            }else {
                if (longMonths.contains(String.valueOf(month_num))) {
                    mDayView.setAdapter(new NumericWheelAdapter(1, 31, context.getString(R.string.format_day)));
                } else if (shortMonths.contains(String.valueOf(month_num))) {
                    mDayView.setAdapter(new NumericWheelAdapter(1, 30, context.getString(R.string.format_day)));
                } else {
                    // The year comes from the year wheel's index plus startYear, for example index
                    // 34 with startYear 1990 gives 2024.
                    if (((mYearView.getCurrentItem() + startYear) % 4 == 0 && (mYearView.getCurrentItem() + startYear) % 100 != 0)
                            || (mYearView.getCurrentItem() + startYear) % 400 == 0) {
                        mDayView.setAdapter(new NumericWheelAdapter(1, 29, context.getString(R.string.format_day)));
                    } else {
                        mDayView.setAdapter(new NumericWheelAdapter(1, 28, context.getString(R.string.format_day)));
                    }
                }
            }
            updateSelectedText();
            mDayView.setCurrentItem(mDayView.getCurrentItem());
        }
    };

    private OnWheelChangedListener dayListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Both the day listener and the hour and minute listeners below only re-apply the new
            // index and rebuild the tab text.
            mDayView.setCurrentItem(newValue);
            updateSelectedText();
        }
    };

    private OnWheelChangedListener hourListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mHourView.setCurrentItem(newValue);
            updateSelectedText();
        }
    };

    private OnWheelChangedListener minuteListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            mMinuteView.setCurrentItem(newValue);
            updateSelectedText();
        }
    };

    /**
     * Converts wheel indexes back to values. Year is index + startYear, month and day are index +
     * 1, and hour and minute are the index itself because their adapters start at 0. For example,
     * month index 4 and day index 6 give "05" and "07".
     */
    private void updateSelectedText() {
        int year_num = mYearView.getCurrentItem() + startYear;
        int month_num = mMonthView.getCurrentItem() + 1;
        int day_num = mDayView.getCurrentItem() + 1;
        int hour_num = mHourView.getCurrentItem();
        int minute_num = mMinuteView.getCurrentItem();

        String monthStr = String.format("%02d", month_num);
        String dayStr = String.format("%02d", day_num);
        String yearStr = String.format("%02d", year_num);

        String hourStr = String.format("%02d", hour_num);
        String minuteStr = String.format("%02d", minute_num);
        // Only the active tab's value is rewritten, but both tabs are redrawn so the other keeps
        // its last string.
        if (showType == SHOW_TYPE.TYPE_DATE) {
            if (timeType == TIME_TYPE.TYPE_START) {
                startValue = yearStr + "-" + monthStr + "-" + dayStr;
            } else if (timeType == TIME_TYPE.TYPE_END) {

                endValue = yearStr + "-" + monthStr + "-" + dayStr;
            }
        } else if (showType == SHOW_TYPE.TYPE_TIME) {
            if (timeType == TIME_TYPE.TYPE_START) {
                startValue = hourStr + ":" + minuteStr;
            } else if (timeType == TIME_TYPE.TYPE_END) {

                endValue = hourStr + ":" + minuteStr;
            }
        }

        tvStartTime.setText(startValue);
        tvEndTime.setText(endValue);
    }


    /**
     * 初始化各滚轮的数据范围、当前项和字体大小
     */
    private void setupWheels() {
        // Starts from today and then lets endDate override nowMonth and nowDay. For example,
        // endDate "2024-08-15" gives endYear 2024, nowMonth 7 and nowDay 15.
        Calendar calendar = Calendar.getInstance();
        nowYear = calendar.get(Calendar.YEAR);
        nowMonth = calendar.get(Calendar.MONTH);
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        String[] startDates = startDate.split("-");
        // An empty endDate is replaced before splitting, so the bounds always come from a date
        // string.
        if (TextUtils.isEmpty(endDate)) {
            endDate = DateUtils.getDateString();
        }
        String[] endDates = endDate.split("-");
        if(startDates.length > 2){
            startYear = Integer.parseInt(startDates[0]);
        }
        if(endDates.length > 2){
            endYear = Integer.parseInt(endDates[0]);
            nowMonth = Integer.parseInt(endDates[1]) - 1;
            nowDay = Integer.parseInt(endDates[2]);
        }
        String[] longMonth = {"1", "3", "5", "7", "8", "10", "12"};
        String[] shortMonth = {"4", "6", "9", "11"};
        longMonths = Arrays.asList(longMonth);
        shortMonths = Arrays.asList(shortMonth);
        // 年
        mYearView.setAdapter(new NumericWheelAdapter(startYear, endYear, context.getString(R.string.format_year)));// 设置"年"的显示数据
        mYearView.setLabel("");
        // A selectedYear before startYear gives a negative offset.
        int yearOffset = selectedYear - startYear;
        mYearView.setCurrentItem(yearOffset);
        mYearView.setCyclic(false);

        // 月
        int nowSelectedMonth = 12;
        int nowStartMonth = 1;
        // Months are capped at the end month only when the selected year equals the end
        // year. Any other year shows all 12.
        if (endYear == selectedYear) {
            nowSelectedMonth = nowMonth + 1;
        }
        mMonthView.setAdapter(new NumericWheelAdapter(nowStartMonth, nowSelectedMonth, context.getString(R.string.format_month)));
        mMonthView.setLabel("");
        // selectedMonth is used directly as the wheel index.
        int nowShowMonth = selectedMonth;
        mMonthView.setCurrentItem(nowShowMonth);
        mMonthView.setCyclic(true);

        // 判断大小月及是否闰年,用来确定"日"的数据
        if (selectedMonth < nowMonth) {
            //如果用户已选的月份比当前月份早,则不受当前日期的限制
            if (longMonths.contains(String.valueOf(selectedMonth + 1))) {
                mDayView.setAdapter(new NumericWheelAdapter(1, 31, context.getString(R.string.format_day)));
            } else if (shortMonths.contains(String.valueOf(selectedMonth + 1))) {
                mDayView.setAdapter(new NumericWheelAdapter(1, 30, context.getString(R.string.format_day)));
            } else {
                if (((mYearView.getCurrentItem() + startYear) % 4 == 0 && (mYearView.getCurrentItem() + startYear) % 100 != 0)
                        || (mYearView.getCurrentItem() + startYear) % 400 == 0) {
                    mDayView.setAdapter(new NumericWheelAdapter(1, 29, context.getString(R.string.format_day)));
                } else {
                    mDayView.setAdapter(new NumericWheelAdapter(1, 28, context.getString(R.string.format_day)));
                }
            }
        }else{
            if(timeType == TIME_TYPE.TYPE_END){
                //如果选择的结束时间
                mDayView.setAdapter(new NumericWheelAdapter(1, Integer.parseInt(endDates[2]), context.getString(R.string.format_day)));
            }else {
                if(timeType == TIME_TYPE.TYPE_START){
                    // This adapter starts at day 1, so item 0 is day 1, matching the index
                    // arithmetic used for the day wheel.
                    mDayView.setAdapter(new NumericWheelAdapter(1, nowDay, context.getString(R.string.format_day)));
                }else {
                    mDayView.setAdapter(new NumericWheelAdapter(1, nowDay, context.getString(R.string.format_day)));
                }
            }
        }
        mDayView.setLabel("");
        // selectedDay 0 only happens if a parsed day was "0", in which case the wheel shows the
        // bound's day.
        mDayView.setCurrentItem(selectedDay == 0 ? nowDay - 1 : selectedDay - 1 );
        mDayView.setCyclic(true);

        //时
        mHourView.setAdapter(new NumericWheelAdapter(0, 23, context.getString(R.string.format_hour)));// 设置"时"的显示数据
        mHourView.setLabel("");
        // Hour and minute wheels start at 0, so the selected values double as indexes: hour 8 is
        // item 8.
        mHourView.setCurrentItem(selectedHour);
        mHourView.setCyclic(true);

        //分
        mMinuteView.setAdapter(new NumericWheelAdapter(0, 59, context.getString(R.string.format_min)));// 设置"分"的显示数据
        mMinuteView.setLabel("");
        mMinuteView.setCurrentItem(selectedMinute);
        mMinuteView.setCyclic(true);

        // 字体大小
        int size = context.getResources().getDimensionPixelSize(R.dimen.tv_size_18);

        // Written straight into the WheelView field, so it applies to the next draw.
        mDayView.textSize = size;
        mMonthView.textSize = size;
        mYearView.textSize = size;
        mHourView.textSize = size;
        mMinuteView.textSize = size;

    }

    /**
     * Without a listener, a valid completion still dismisses the dialog but reports nothing.
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        listener = onTimeSelectedListener;
    }

    @OnClick({R.id.iv_close, R.id.tv_start_time, R.id.tv_end_time, R.id.btn_complete, R.id.btn_change_select_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Resetting to date mode and the start tab means the next show opens on dates
                // regardless of the mode left here.
                switchToDate();
                dismiss();
                break;
            case R.id.tv_start_time:
                selectStartTime();
                break;
            case R.id.tv_end_time:
                selectEndTime();
                break;
            case R.id.btn_change_select_type:
                // Toggling restores the stored strings for the new mode rather than converting the
                // current ones.
                if (showType == SHOW_TYPE.TYPE_TIME) {
                    showType = SHOW_TYPE.TYPE_DATE;
                    startValue = startDate;
                    endValue = endDate;
                    tvStartTime.setText((startDate));
                    tvEndTime.setText(endDate);
                    tvChangeType.setText(context.getString(R.string.select_type_date));
                } else {
                    showType = SHOW_TYPE.TYPE_TIME;
                    startValue = defaultStartTime;
                    endValue = defaultEndTime;
                    tvStartTime.setText(defaultStartTime);
                    tvEndTime.setText(defaultEndTime);
                    tvChangeType.setText(context.getString(R.string.select_type_time));
                }
                selectStartTime();
                // This runs after selectStartTime, so the wheels end up positioned from startDate.
                // In time mode, splitting that date on ":" yields one part, which leaves the hour
                // and minute selections as they were.
                setSelectedTime(startDate);
                break;
            case R.id.btn_complete:
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                SimpleDateFormat timeFormat = new SimpleDateFormat( "HH:mm", Locale.CHINA);
                try {
                    // Both strings are parsed with the mode's pattern and compared in
                    // milliseconds. An invalid order shows a toast and keeps the dialog open.
                    if (showType == SHOW_TYPE.TYPE_DATE && dateFormat.parse(startValue).getTime() > dateFormat.parse(endValue).getTime()) {
                        //提示开始时间不能大于结束时间
                        ToastUtils.showShort("开始时间不能大于结束时间");
                    } else if (showType == SHOW_TYPE.TYPE_TIME && timeFormat.parse(startValue).getTime() > timeFormat.parse(endValue).getTime()) {
                        ToastUtils.showShort("开始时间不能大于结束时间");
                    }else {
                        if (null != listener) {
                            // 1 means date selection and 2 means time selection, as documented on
                            // the listener.
                            int type = showType == SHOW_TYPE.TYPE_TIME ? 2 : 1;
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH) + 1;
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            // Date mode widens the range to whole days: "2024-08-01" and
                            // "2024-08-05" become "2024-08-01 00:00:00" and "2024-08-05 23:59:59".
                            // Time mode prefixes today's unpadded date, e.g. "2024-8-5 08:30:00".
                            startValue = showType == SHOW_TYPE.TYPE_DATE ? startValue+" 00:00:00" : year + "-"+month+"-"+day +" "+ (startValue+":00");
                            endValue = showType == SHOW_TYPE.TYPE_DATE ? endValue+" 23:59:59" : year + "-"+month+"-"+day +" "+ (endValue+":00");
                            listener.onTimeSelected(type, startValue, endValue);
                        }
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Setting timeType before setSelectedTime matters, because setupWheels caps the day range by
     * it and later wheel edits write to endValue.
     */
    private void selectEndTime() {
        timeType = TIME_TYPE.TYPE_END;
        setSelectedTime(endValue);
        // The active tab gets the main colour on its underline and text, while the other tab is
        // greyed.
        lineEndTime.setBackgroundColor(context.getResources().getColor(R.color.main_color));
        lineStartTime.setBackgroundColor(context.getResources().getColor(R.color.color_d8d8d8));
        tvEndTime.setTextColor(context.getResources().getColor(R.color.main_color));
        tvStartTime.setTextColor(context.getResources().getColor(R.color.color_222));
    }

    /**
     * Public entry to reset the dialog to date mode with the start tab active and the wheels
     * reloaded from startValue.
     */
    public void switchToDate() {
        showType = SHOW_TYPE.TYPE_DATE;
        selectStartTime();
    }

    private void selectStartTime() {
        timeType = TIME_TYPE.TYPE_START;
        setSelectedTime(startValue);
        lineStartTime.setBackgroundColor(context.getResources().getColor(R.color.main_color));
        lineEndTime.setBackgroundColor(context.getResources().getColor(R.color.color_d8d8d8));
        tvStartTime.setTextColor(context.getResources().getColor(R.color.main_color));
        tvEndTime.setTextColor(context.getResources().getColor(R.color.color_222));
    }

    /**
     * Receives the strings built on completion, e.g. "2024-08-01 00:00:00" and "2024-08-05
     * 23:59:59" in date mode.
     */
    public interface OnTimeSelectedListener {
        /**
         *
         * @param showType  1、日期选择 2、时间选择
         * @param beginTime  开始时间
         * @param endTime   结束时间
         */
        void onTimeSelected(int showType, String beginTime, String endTime);
    }
}
