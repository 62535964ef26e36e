/*
 * Adds a spacer adapter between decoration modules and picks its colour from the module style. It
 * also offers a static factory for fixed-height dividers that other helpers, such as the steps
 * helper, insert directly.
 */
package app.valrelin.business.decoration.help;

import android.graphics.Color;

import app.valrelin.R;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.adapter.DecorationDivideAdapter;
import app.valrelin.core.App;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;

import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

/**
 * 间隔辅助类
 */

public class DivideDecorationHelper implements LayoutProvider {

    //默认背景色
    public static int backgroundColor = -1;
    /**
     * Also used by IndexNavigationDecorationHelper as a layout background value.
     */
    public static int noColor = -1;

    static {
        // Resolved once, when the class is first loaded, so App.getInstance() must already be
        // available at that point.
        backgroundColor = App.getInstance().getResources().getColor(R.color.background_color);
    }

    /**
     * 添加模块间分割线
     */
    @Override
    public void addLayoutHelpers(List<Adapter> helpers, DecorationEntity.DecorationModule module,
                                 DecorationExtendEntity extend) {
        // Both module and extend must be non-null; the divider height comes from the extend
        // entity.
        List<DecorationEntity.DecorationDetail> details = module.getDetails();
        int moduleHeight = extend.getModule_height();
        DecorationDivideAdapter divideAdapter = new DecorationDivideAdapter(moduleHeight, details);
        // Style 1 uses noColor and style 2 the app background colour. Style 3 uses the extend
        // colour, or noColor when it is empty. Any other style leaves the adapter's own default
        // colour.
        switch (module.getStyle()) {
            case 1:
                divideAdapter.setDivideColor(noColor);
                break;
            case 2:
                divideAdapter.setDivideColor(backgroundColor);
                break;
            case 3:
                if (!StringUtils.isEmpty(extend.getColor())) {
                    divideAdapter.setDivideColor(Color.parseColor(extend.getColor()));
                } else {
                    divideAdapter.setDivideColor(noColor);
                }
        }
        helpers.add(divideAdapter);
    }

    /**
     * 创建分隔条
     */
    public static DecorationDivideAdapter createDivider(int dp, int color) {
        // The dp argument is passed straight to the adapter as its size.
        DecorationDivideAdapter dividerAdapter = new DecorationDivideAdapter(dp);
        dividerAdapter.setDivideColor(color);
        return dividerAdapter;
    }
}
