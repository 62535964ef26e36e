// Stand-in for MagicIndicator: net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView,
// a tab title in its text colour, or in the clip colour while its tab is current.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor = 0xFF000000;
    private int clipColor = 0xFFFFFFFF;
    private boolean current;

    public ClipPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        if (!current) super.setTextColor(color);
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        if (current) super.setTextColor(clipColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        current = true;
        // The whole title switches colour at once, whereas MagicIndicator's draws the clip colour
        // over a share of the text that grows with the scroll.
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        current = false;
        super.setTextColor(textColor);
    }
}
