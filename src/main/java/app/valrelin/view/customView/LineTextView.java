/*
 * A TextView that draws a light grey horizontal rule under each text line after the normal text
 * drawing. setShowLastLine decides whether the rule under the final line is drawn and redraws the
 * view.
 */
package app.valrelin.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sylarix.module.network.LogUtils;

public class LineTextView extends TextView {

    private Paint mLinePaint;

    /**
     * Off by default, so the bottom line gets no rule unless it is enabled.
     */
    private boolean showLastLine = false;

    public void init() {
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#ececec"));
    }

    public LineTextView(Context context) {
        super(context);
        init();
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int lineCount = getLineCount();
        int lineHeight = getLineHeight();
        LogUtils.error("lineCount:" + lineCount);
        LogUtils.error("lineHeight:" + lineHeight);

        for (int i = 0; i < lineCount; i++) {
            if(showLastLine){
                // A rule sits at y = lineHeight × (i + 1); with lineHeight 40, the rules fall at
                // 40, 80, and so on, across the full view width.
                canvas.drawLine(0, lineHeight * (i + 1), getWidth(), lineHeight * (i + 1), mLinePaint);
            }else{//不显示最后一条线
                // Skips the rule under the final line, so three lines get two rules.
                if(i!=lineCount-1){
                    canvas.drawLine(0, lineHeight * (i + 1), getWidth(), lineHeight * (i + 1), mLinePaint);
                }
            }
        }
    }

    public void setShowLastLine(boolean showLastLine) {
        this.showLastLine = showLastLine;

        // Invalidating makes onDraw run again so the new setting shows at once.
        invalidate();
    }

}
