/*
 * Declares what a view offers its presenter: receiving data, showing error codes, messages or
 * string-resource tips, and toggling a loading indicator.
 */
package app.valrelin.presenter.live.goods;

import com.sylarix.module.base.BaseActivity;

public interface BaseView<T> {
    void setData(T entity);

    void showErrorCode(int code, String message);

    void showErrorMessage(String message);

    void showMessage(String message);

    void showMessageRes(int tips);

    BaseActivity getLoadingHelper();

    void showLoadingBar();

    void hideLoading();
}
