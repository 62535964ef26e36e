package app.valrelin;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost tells its listener of every setCurrentTab; Android's TabHost ignores a call
 * for the tab already shown. MainActivity's listener sets the tab it is told of, so without that
 * rule a tab tap recurses without end.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        if (index != getCurrentTab()) {
            super.setCurrentTab(index);
        }
    }
}
