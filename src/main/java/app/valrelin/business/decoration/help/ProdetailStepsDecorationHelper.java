/*
 * For the product-detail cooking steps section, parses the module's extend JSON into an
 * HtmlEntity. It then appends a 10dp background-coloured divider followed by a steps adapter
 * showing the HTML content. Finally it updates the anchor title with the current helpers list.
 */
package app.valrelin.business.decoration.help;

import android.content.Context;
import android.text.TextUtils;

import app.valrelin.R;
import app.valrelin.base.LayoutProvider;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.adapter.ProdetailStepsAdapter;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DecorationExtendEntity;
import app.valrelin.entity.HtmlEntity;
import app.valrelin.widget.AnchorTitleView;

import com.alibaba.android.vlayout.DelegateAdapter.Adapter;
import com.google.gson.Gson;

import java.util.List;

/**
 * 商品详情装修--制作步骤
 */

public class ProdetailStepsDecorationHelper implements LayoutProvider {

    /**
     * Needed for the divider's background colour; a null context makes addLayoutHelpers add
     * nothing.
     */
    private Context context;
    private Gson gson;
    /**
     * Passed to DecorationPageManager.updateAnchorTitle together with the adapter list.
     */
    private AnchorTitleView anchorView;

    public ProdetailStepsDecorationHelper(Context context, AnchorTitleView anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    /**
     * 添加制作步骤
     *
     * @param helpers 代理方法把所有的辅助类添加到一个地方管理
     */
    @Override
    public void addLayoutHelpers(List<Adapter> helpers, DecorationEntity.DecorationModule module,
                                 DecorationExtendEntity extend) {
        // The steps come from the module's extend string; an empty string adds nothing.
        String steps = module.getExtend();
        if (!TextUtils.isEmpty(steps)) {
            if (gson == null) {
                gson = new Gson();
            }
            HtmlEntity entity = gson.fromJson(steps, HtmlEntity.class);
            // The divider is appended before the steps adapter so it separates this section from
            // the one above.
            if (entity != null && context != null) {
                //添加边距
                helpers.add(DivideDecorationHelper.createDivider(DecorationPageManager.getDp10(), context.getResources().getColor(R.color.background_color)));
                ProdetailStepsAdapter stepsAdapter = new ProdetailStepsAdapter();
                stepsAdapter.setHtml(entity.getContent());
                // updateAnchorTitle runs only after the steps adapter is already in helpers.
                helpers.add(stepsAdapter);
                //更新顶部状态
                DecorationPageManager.updateAnchorTitle(anchorView, helpers, "制作步骤", false);
            }
        }
    }

}
