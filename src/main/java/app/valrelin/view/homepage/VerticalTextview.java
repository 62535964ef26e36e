/*
 * Rotates a list of strings in a TextSwitcher one line at a time, driven by a Handler that reposts
 * itself every stillTime milliseconds. Callers should call setTextStyle first so makeView can
 * build the switcher's text views. After that they can call setAnimTime for the sliding
 * transitions, then setTextList and startScroll. currentId only grows, and taking it modulo the
 * list size picks the line to show; clicks use the same counter. stopScroll cancels pending ticks
 * through a message.
 */
package app.valrelin.view.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直滚动的公告文字：每隔stillTime切换到下一条
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Message codes for the handler: one tick shows the next line, and the other drops pending
     * ticks.
     */
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;

    private float textSize = 16f;
    private int padding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    private Context context;
    /**
     * -1 means nothing has been shown yet; the first tick raises it to 0.
     */
    private int currentId = -1;
    private ArrayList<String> textList = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_START_AUTO_SCROLL:
                    // With an empty list a tick shows nothing but still reschedules, so lines
                    // added later to the same list start appearing without a restart.
                    if (textList.size() > 0) {
                        currentId++;
                        setText(textList.get(currentId % textList.size()));
                    }
                    // Keeps the loop alive until a stop message removes this pending tick.
                    sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, stillTime);
                    break;
                case FLAG_STOP_AUTO_SCROLL:
                    // Cancels the next scheduled tick. The stop travels through the same queue, so
                    // a tick that runs just before it has its follow-up removed here too.
                    removeMessages(FLAG_START_AUTO_SCROLL);
                    break;
            }
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * @param textSize  字号(sp)
     * @param padding   内边距(px)
     * @param textColor 字体颜色
     */
    public void setTextStyle(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // The factory builds the switcher's children when it is set, so it is set only while none
        // exist. Later calls therefore keep the views already made, along with their old style.
        if (getChildCount() == 0) {
            setFactory(this);
        }
    }

    /**
     * 切换动画时长
     */
    public void setAnimTime(long animDuration) {
        AnimationSet in = new AnimationSet(true);
        // Incoming text slides up from one own height below into place while fading in.
        TranslateAnimation inTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.addAnimation(inTranslate);
        in.addAnimation(new AlphaAnimation(0, 1));
        in.setDuration(animDuration);
        AnimationSet out = new AnimationSet(true);
        // Outgoing text slides up by one own height while fading out.
        TranslateAnimation outTranslate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.addAnimation(outTranslate);
        out.addAnimation(new AlphaAnimation(1, 0));
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 每条文字停留的时间
     */
    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    /**
     * 设置数据源（调用方之后会修改同一个列表）
     */
    public void setTextList(ArrayList<String> titles) {
        this.textList = titles;
        // Makes the next tick show the first line of the new list.
        currentId = -1;
    }

    public void startScroll() {
        // Drops any pending tick first, so repeated calls never run two loops at once.
        handler.removeMessages(FLAG_START_AUTO_SCROLL);
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    public void stopScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        t.setMaxLines(1);
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index of the line now shown, e.g. currentId 4 with 3 lines reports
                // 1. Nothing is reported before the first tick.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 点击当前显示的公告
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
