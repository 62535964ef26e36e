package app.valrelin.presenter.liveShow.addcommodity;

import com.sylarix.module.base.BaseActivity;

/**
 * T is the presenter type that the view receives through setPresenter. getAct returns the activity
 * hosting the view.
 */
public interface BaseView<T> {

    /**
     * 填充p
     * @param presenter
     */
    void setPresenter(T presenter);

    /**
     * 开始加载过场动画
     */
    void startLoading();

    /**
     * 结束加载过场动画
     */
    void stopLoading();



    /**
     * 显示toast
     *
     * @param content
     */
    void showToast(String content);

    void showToast(int resId);

    void showToast(int resId, String succe);


    /**
     * 显示较长的toast
     *
     * @param content
     */
    void showLongToast(String content);


    /**
     * 获取VIEW所帮定的 ACTIVITY
     *
     * @return 绑定的Activity
     */
    BaseActivity getAct();
}
