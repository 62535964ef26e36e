/*
 * Adds a page indicator adapter and keeps its selected position in step with the scroll reports of
 * a horizontal navigation adapter. bindNavigation must be called before addIndex for the scroll
 * listener to be installed. addLayoutHelpers does nothing, so the indicator enters the list only
 * through addIndex.
 */
package app.valrelin.business.decoration.help;

import app.valrelin.R;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.HorizontalScrollNavigationAdapter;
import app.valrelin.business.decoration.adapter.IndexAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter.Adapter;

import java.util.List;

/**
 * 索引辅助类
 */

public class IndexNavigationDecorationHelper implements LayoutProvider {

    private IndexAdapter indexAdapter;
    /**
     * -1 means nothing is selected yet. It is reset on every bind so the first valid scroll report
     * is always applied.
     */
    private int selectedIndex = -1;
    private HorizontalScrollNavigationAdapter navigationAdapter;

    /**
     * 绑定导航条,横向装饰器
     */
    public void bindNavigation(HorizontalScrollNavigationAdapter navigationAdapter) {
        selectedIndex = -1;
        this.navigationAdapter = navigationAdapter;
    }

    /**
     * 添加索引相关内容
     */
    public void addIndex(List<Adapter> helpers, int count) {
        // Top padding is dp_3 and bottom padding dp_10, with noColor as the background.
        SingleLayoutHelper gridLayoutHelper = new SingleLayoutHelper();
        gridLayoutHelper.setPaddingTop(DecorationPageManager.dimenToPx(R.dimen.dp_3));
        gridLayoutHelper.setPaddingBottom(DecorationPageManager.dimenToPx(R.dimen.dp_10));
        gridLayoutHelper.setBgColor(DivideDecorationHelper.noColor);
        indexAdapter = new IndexAdapter(count, gridLayoutHelper);
        helpers.add(indexAdapter);
        if (navigationAdapter != null) {
            // The listener reads the indicator through the field, so a later addIndex call makes
            // earlier listeners drive the newest indicator.
            navigationAdapter.setScrollListener(pos -> {
                // Negative and repeated positions are ignored. For example, reports 0, 0, 1 call
                // setSelectedIndex(0) and then setSelectedIndex(1).
                if (pos >= 0 && selectedIndex != pos) {
                    selectedIndex = pos;
                    indexAdapter.setSelectedIndex(pos);
                }
            });
        }
    }

    /**
     * Intentionally empty; content is added through addIndex instead.
     */
    @Override
    public void addLayoutHelpers(List<Adapter> helpers, DecorationEntity.DecorationModule module,
                                 DecorationExtendEntity extend) {

    }
}
