/*
 * Pull-to-refresh header that just shows the home_header layout; it overrides no refresh
 * callbacks, so it looks the same in every refresh state.
 */
package app.valrelin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.valrelin.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class HomeHeader extends InternalAbstract implements RefreshHeader {
    public HomeHeader(Context context) {
        this(context, null);
    }

    public HomeHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // FixedBehind keeps the header still while the content slides down to uncover it.
        this.mSpinnerStyle = SpinnerStyle.FixedBehind;
        LayoutInflater.from(context).inflate(R.layout.home_header, this);
    }
}
