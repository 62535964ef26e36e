/*
 * Displays a countdown as a title followed by hour, minute and second boxes with separators. Every
 * constructor inflates and binds the children through initView. Style setters return this so calls
 * can be chained. The content setters either show only the title with the time hidden, or fill all
 * three parts and show the time again; no timing happens here, callers push each value.
 */
package app.valrelin.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

public class TimeView extends LinearLayout {

    @Bind(R.id.pre)
    TextView pre;
    @Bind(R.id.hour)
    TextView hour;
    @Bind(R.id.minute)
    TextView minute;
    @Bind(R.id.second)
    TextView second;
    @Bind(R.id.time)
    LinearLayout time;
    @Bind(R.id.mark_first)
    TextView markFirst;
    @Bind(R.id.mark_second)
    TextView markSecond;

    public TimeView(Context context) {
        super(context);
        initView();
    }

    public TimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.time_layout, this));
    }

    /**
     * Getters expose the child views directly so callers can style or update them beyond the
     * setters here.
     */
    public TextView getHour() {
        return hour;
    }

    public TextView getMinute() {
        return minute;
    }

    public TextView getSecond() {
        return second;
    }

    public TextView getPre() {
        return pre;
    }

    /**
     * 描述：设置倒计时分隔符的字体颜色
     */
    public TimeView setMarkColor(int color) {
        // color is a colour resource id resolved through getResources(), not a packed ARGB value.
        if (markFirst != null) {
            markFirst.setTextColor(getResources().getColor(color));
        }
        if (markSecond != null) {
            markSecond.setTextColor(getResources().getColor(color));
        }
        return this;
    }


    /**
     * 描述：设置倒计时的时，分，秒显示的字体颜色，字体大小，背景图
     */
    public TimeView setHourStyle(int color, float textSize, int backgroundRes) {
        applyStyle(hour, color, textSize, backgroundRes);
        return this;
    }

    public TimeView setMinuteStyle(int color, float textSize, int backgroundRes) {
        applyStyle(minute, color, textSize, backgroundRes);
        return this;
    }

    public TimeView setSecondStyle(int color, float textSize, int backgroundRes) {
        applyStyle(second, color, textSize, backgroundRes);
        return this;
    }

    /**
     * 描述：设置title的样式
     */
    public TimeView setPreStyle(int color, float textsize) {
        // Passing 0 as the background leaves the title's background untouched.
        applyStyle(pre, color, textsize, 0);
        return this;
    }


    /**
     * 描述：加粗时分秒数字
     */
    public TimeView boldTimeDigits() {
        // setFakeBoldText makes the paint draw a synthetic bold without changing the typeface.
        if (hour != null) {
            hour.getPaint().setFakeBoldText(true);
        }

        if (minute != null) {
            minute.getPaint().setFakeBoldText(true);
        }

        if (second != null) {
            second.getPaint().setFakeBoldText(true);
        }
        return this;
    }

    /**
     * textSize goes to setTextSize(float), which treats it as scaled pixels; color is a resource
     * id; a background is set only when backgroundRes is positive. Null views are skipped.
     */
    private void applyStyle(TextView textView, int color, float textSize, int backgroundRes) {
        if (textView != null) {
            textView.setTextSize(textSize);
            textView.setTextColor(getResources().getColor(color));
            if (backgroundRes > 0) {
                textView.setBackgroundResource(backgroundRes);
            }
        }
    }

    /**
     * 描述：设置title并隐藏倒计时,  入参。TimeView.setContent("距离开团仅剩");
     */
    public void setContent(String content) {
        // Hides the time container, so only the title shows until setTimeParts makes it visible
        // again.
        if (pre != null) {
            pre.setText(content);
        }
        if (time != null) {
            time.setVisibility(View.GONE);
        }
    }

    /**
     * 描述：设置整个倒计时的内容, 入参。TimeView.setTimeParts("距离开团仅剩",hour1,minutes1,sec1);
     */
    public void setTimeParts(String title, String hourText, String minuteText, String secondText) {
        if (pre != null) {
            pre.setText(title);
        }
        if (time != null) {
            time.setVisibility(View.VISIBLE);
        }
        if (hour != null) {
            hour.setText(hourText);
        }
        if (minute != null) {
            minute.setText(minuteText);
        }
        if (second != null) {
            second.setText(secondText);
        }
    }

    /**
     * 描述：通过时间变量，自设置整个倒计时的内容, 入参。TimeView.setTimeFromString("距离开团仅剩", "00:07:28");
     */
    public void setTimeFromString(String title, String timeMax) {
        // Splits on the first and last colon: "00:07:28" gives "00", "07" and "28". The string
        // needs at least two colons; with none, indexOf returns -1 and substring throws. Parts are
        // passed on unpadded.
        String hour = timeMax.substring(0, timeMax.indexOf(":"));
        String mine = timeMax.substring(timeMax.indexOf(":") + 1, timeMax.lastIndexOf(":"));
        String sec = timeMax.substring(timeMax.lastIndexOf(":") + 1);
        setTimeParts(title, hour, mine, sec);
    }
}
