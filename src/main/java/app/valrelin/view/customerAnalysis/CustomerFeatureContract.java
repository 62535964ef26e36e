package app.valrelin.view.customerAnalysis;

import app.valrelin.base.Task;
import app.valrelin.base.TwoStringCallback;
import app.valrelin.entity.CusFeatureAnalysisEntity;
import app.valrelin.entity.CustomerPortraitEntity;

import java.util.List;

/**
 * 会员画像标签管理契约类
 */

public interface CustomerFeatureContract {
    /**
     * Also a Task. CustomerFeaturePresenterImpl leaves execute empty.
     */
    interface CustomerFeaturePresenter extends Task {
        /**
         * 加载会员标签
         */
        void loadPortraitLabels();

        /**
         * 加载顾客特征分析
         * @param labelIds 已选标签ID
         */
        void loadFeatureAnalysis(List<String> labelIds);
    }

    /**
     * Extends TwoStringCallback, which is why the activity has to implement onRequestFailed.
     */
    interface CustomerFeatureViewCallback extends TwoStringCallback{
        /**
         * 显示会员标签
         * @param customerPortraitEntities 会员标签集合
         */
        void showPortraitLabels(List<CustomerPortraitEntity> customerPortraitEntities);

        /**
         * 展示标签特征分析
         * @param analysis 特征分析对象Bean
         */
        void showFeatureAnalysis(CusFeatureAnalysisEntity analysis);
    }
}
