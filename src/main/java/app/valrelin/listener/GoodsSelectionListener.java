/*
 * Callback that receives a classification's name and code when one is selected.
 */
package app.valrelin.listener;

/**
 * 指定商品页的分类选择回调
 */
public interface GoodsSelectionListener {

    void onClassificationSelected(String classificationName, String classificationCode);
}
