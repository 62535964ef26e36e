/*
 * Pull-to-refresh header for the SmartRefreshLayout library. It inflates view_decoration_header
 * into itself and keeps the root ConstraintLayout so callers can recolor it through setBg. The two
 * shorter constructors chain into the three-argument one, which does all the setup.
 */
package app.valrelin.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.valrelin.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 装修头部
 */
public class DecorationHeader extends InternalAbstract implements RefreshHeader {

    private ConstraintLayout headerLayout;

    public DecorationHeader(Context context) {
        this(context, null);
    }

    public DecorationHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DecorationHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Translate style makes the header move together with the content as it is pulled, instead
        // of staying fixed behind it.
        mSpinnerStyle = SpinnerStyle.Translate;
        headerLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_decoration_header, this).findViewById(R.id.parent);
    }

    public void setBg(int colorId) {
        if (null != headerLayout) {
            headerLayout.setBackgroundColor(getResources().getColor(colorId));
        }
    }
}
