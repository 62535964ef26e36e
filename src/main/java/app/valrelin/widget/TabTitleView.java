/*
 * Tab title that adds fake-bold text when selected and removes it when deselected, on top of the
 * superclass's colour handling. invalidate is called because changing the paint alone does not
 * trigger a redraw.
 */
package app.valrelin.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 选中时加粗的标签标题
 */
public class TabTitleView extends ColorTransitionPagerTitleView {

    public TabTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
