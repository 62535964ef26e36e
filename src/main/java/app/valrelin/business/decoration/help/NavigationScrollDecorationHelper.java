/*
 * Builds one NavigationScrollAdapter for a navigation module. It sizes the adapter from the style:
 * the per-column count comes from DecorationPageManager.spanCounts, and the row count from
 * resolveSpanCount. It passes the module's details, text colour and background from extend.
 */
package app.valrelin.business.decoration.help;

import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.NavigationScrollAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter.Adapter;

import java.util.List;

/**
 * 导航滑动辅助类
 */

public class NavigationScrollDecorationHelper implements LayoutProvider {
    @Override
    public void addLayoutHelpers(List<Adapter> helpers, DecorationEntity.DecorationModule module, DecorationExtendEntity extend) {
        // Module and extend must be non-null.
        List<DecorationEntity.DecorationDetail> details = module.getDetails();
        int style = module.getStyle();
        //更新背景色
        extend.setDefaultBg("#ffffff");
        SingleLayoutHelper gridLayoutHelper;
        //每一竖行
        int verticals = DecorationPageManager.spanCounts.get(style);
        //行数
        int row = details.size();
        //每行个数
        int spanCount = resolveSpanCount(style);
        //创建导航滑动
        gridLayoutHelper = new SingleLayoutHelper();
        // Background is read after the default was replaced above.
        gridLayoutHelper.setBgColor(extend.getBackgroundColorInt());

        //创建快捷导航适配器
        NavigationScrollAdapter fmAdapter = new NavigationScrollAdapter(gridLayoutHelper, spanCount, verticals);
        fmAdapter.setTextColor(extend.getTextColor());
        fmAdapter.setModule(module);
        fmAdapter.setDetails(details);
        helpers.add(fmAdapter);
    }

    /**
     * Styles above 3 give 2 rows and all others give 1. For example, style 4 gives 2 and style 2
     * gives 1.
     */
    private int resolveSpanCount(int style) {
        if (style > 3) {
            return 2;
        }
        return 1;
    }
}
