/*
 * Horizontal strip that announces a customer entering. It shows an optional level badge followed
 * by a message with the customer's name in a highlight colour. It hides itself 2000 ms after each
 * call to showEnterMessage.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;

public class LiveOwnCustomerView extends LinearLayout {

    private TextView levelTv;
    private TextView nameTv;

    public LiveOwnCustomerView(Context context) {
        this(context, null);
    }

    public LiveOwnCustomerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveOwnCustomerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // These paddings are raw pixels, while the badge's minimum height is converted from 8 dp;
        // text sizes are in sp.
        this.setPadding(8, 4, 8, 4);
        levelTv = new TextView(context);
        levelTv.setBackgroundResource(R.drawable.shape_level_bg);
        levelTv.setTextColor(0xFFffffff);
        levelTv.setTextSize(9);
        levelTv.setPadding(4, 0, 4, 0);
        levelTv.setMinHeight(ScreenUtils.dpToPx(context, 8));
        this.addView(levelTv);
        nameTv = new TextView(context);
        nameTv.setTextColor(0xFFffffff);
        nameTv.setTextSize(12);
        this.addView(nameTv);
    }

    public void showEnterMessage(String level, String name) {
        setVisibility(VISIBLE);
        // An empty level hides the badge; otherwise the badge reads, for example, "Lv.5".
        if (StringUtils.isEmpty(level)) {
            levelTv.setVisibility(GONE);
        } else {
            levelTv.setVisibility(VISIBLE);
            levelTv.setText("Lv." + level);
        }
        // With name "Amy", applyColor gets the range 6 to 9, which covers exactly the three
        // letters of the name.
        SpannableStringBuilder content = new SpannableStringBuilder(" 您的顾客 " + name + " 进来了");
        // Highlight the customer name, which starts after the 6-character prefix
        nameTv.setText(SpannableUtils.applyColor(content, "#fff17d", 6, name.length() + 6));
        hideAfterDelay();
    }

    private void hideAfterDelay() {
        // A Handler created this way posts to the calling thread's looper, so the hide runs on
        // that thread. Each call posts its own hide.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 2000);
    }
}
