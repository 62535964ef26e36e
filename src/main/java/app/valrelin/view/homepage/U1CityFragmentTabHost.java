package app.valrelin.view.homepage;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 主屏幕的多页面容器（@android:id/tabhost），每个 Tab 一个 Fragment
 */
public class U1CityFragmentTabHost extends FragmentTabHost {

    public U1CityFragmentTabHost(Context context) {
        super(context);
    }

    public U1CityFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
