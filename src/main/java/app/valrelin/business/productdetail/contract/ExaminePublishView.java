/*
 * Callback that receives the ExaminePublishResult loaded by ExaminePublishPresenter.
 */
package app.valrelin.business.productdetail.contract;

import app.valrelin.model.javabean.ExaminePublishResult;

public interface ExaminePublishView {
    void onExamineLoaded(ExaminePublishResult result);
}
