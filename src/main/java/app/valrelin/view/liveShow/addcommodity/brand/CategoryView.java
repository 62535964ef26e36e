/*
 * Declares the contract for a category-selection panel of type parameter P, covering view
 * creation, attachment, presenter binding, the "select all" marker and data refresh.
 */
package app.valrelin.view.liveShow.addcommodity.brand;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface CategoryView<P> {
    //创建视图
    View onCreateView(Activity act, ViewGroup container);

    //获取视图
    View getView();

    //将视图依附到父视图上
    void onAttachActivity(Activity parent);

    //将该视图从父视图上移除
    void onDetachActivity();

    //设置该视图所关联的presenter
    void setCategoryPresenter(P p);

    /**
     * 选中全部
     */
    public void selectAll(boolean isSelected);

    /**
     * 刷新数据
     */
    void invalidateData();


}
