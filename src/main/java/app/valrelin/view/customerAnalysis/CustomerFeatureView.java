/*
 * Declares a display contract for showing and hiding loading, showing one feature-analysis bean
 * and a list of label beans, and returning a BaseActivity.
 */
package app.valrelin.view.customerAnalysis;

import app.valrelin.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;

import com.sylarix.module.base.BaseActivity;

import java.util.List;

/**
 * 会员画像数据展示接口类
 */

public interface CustomerFeatureView {
    void hideLoading();

    void showLoading();

    void showFeature(CustomerFeatureAnalysisBean bean);

    void showLabels(List<LabelBean> beans);

    BaseActivity getPresenter();
}
