/*
 * Contract between the category picker view and its presenter covering loading, tree building,
 * node selection, reset and submission, with M as the item type that getItems returns.
 */
package app.valrelin.presenter.category;

import android.app.Activity;

import app.valrelin.view.liveShow.addcommodity.brand.CategoryView;

import com.sylarix.androidframe.customView.TreeNode;

import java.util.List;

public interface CategorySelectContract<M> {
    /** 提交的Callback */
    interface ApplyCallback {
        /**
         * Receives the chosen categories as one JSON string holding a CategoryInfo array.
         */
        void onApplied(String jsonCategories);
    }

    /** 加载分类信息 */
    void loadCategories(Activity activity, int installment);
    /** 判断这个Item是自己选择的或者是祖先选择的 */
    boolean isSelectedOrAncestor(CategoryNode item);
    /** 设置View */
    void setView(CategoryView view);

    /** 选择分类 */
    void selectNode(CategoryNode item);
    /** 取消选择 */
    void reset();
    /** 获取树形结构 */
    List<TreeNode> getTree();
    /** 设置提交的Callback */
    void setApplyCallback(ApplyCallback callback);

    /** 提交 */
    void applySelection();
    List<M> getItems();
}
