package app.valrelin.presenter.liveShow.brand;

import android.app.Activity;

import app.valrelin.presenter.category.CategoryNode;
import app.valrelin.view.liveShow.addcommodity.brand.CategoryView;

import com.sylarix.androidframe.customView.TreeNode;

import java.util.List;

/**
 * M is the element type returned by getCategoryList. Selection is tracked per CategoryNode:
 * isSelected reads it and switchState toggles it.
 */
public interface CategoryPresenter<M> {


    public void requestCategoryList(Activity activity, int marketId);

    public boolean isSelected(CategoryNode categoryItem);

    public void switchState(CategoryNode categoryItem);

    public void reset();

    public List<M> getCategoryList();

    public void applySelected();

    public void setCategoryView(CategoryView categoryView);

    public List<TreeNode> createMenus();

    public void setOnCategorySelectListener(OnCategorySelectListener onCategorySelectListener);

    /**
     * Receives the name of the category that was picked.
     */
    public interface OnCategorySelectListener {
        public void onSelect(String categoryName);
    }

}
