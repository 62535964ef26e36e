/*
 * Loads logistics details for one package of an order and drives a LoadingView. It shows the
 * loading state, then requests by guider id, order id and package id. It then either calls
 * showContent with the parsed LogisticInfoBean or calls showErrorView. setOrderId has to be called
 * before requestLogisticInfo, because the stored order id is sent with each request.
 */
package app.valrelin.presenter.logistics;

import android.app.Activity;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.LogisticInfoBean;
import app.valrelin.presenter.order.MultiLogisticPresenter;
import app.valrelin.view.order.LoadingView;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

/**
 * 按包裹加载订单的物流信息（ShopSupport.GetGuiderExpressInfoList + PackageId）
 */
public class LogisticDetailPresenterImpl implements MultiLogisticPresenter<LogisticInfoBean> {

    private Activity activity;
    private LoadingView<LogisticInfoBean> view;
    /**
     * Set by setOrderId; null until then, and sent as is.
     */
    private String orderId;

    public LogisticDetailPresenterImpl(Activity activity, LoadingView<LogisticInfoBean> view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @param expressNo 包裹(物流)id
     */
    @Override
    public void requestLogisticInfo(String expressNo) {
        view.showLoadingView();
        // The guider id is read from AppSettings.currentGuider, so that has to be set before this
        // call; prefixing "" turns the id into a string.
        GuiderApi.getInstance().getGuiderExpressInfoListByPackage("" + AppSettings.currentGuider.getGuiderId(), orderId, expressNo,
                new ApiRequest(activity, true) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        view.stopLoadingView();
                        // An empty data string counts as a failure and shows the server's message
                        // instead of content.
                        if (StringUtils.isEmpty(result.getData())) {
                            view.showErrorView(result.getMessage());
                            return;
                        }
                        LogisticInfoBean info = new JsonHelper<LogisticInfoBean>().fromJson(result.getData(), LogisticInfoBean.class);
                        view.showContent("物流详情", info);
                    }

                    @Override
                    public void onFinished(int state) {
                        // 只在失败时回调
                        view.stopLoadingView();
                        view.showErrorView(getDefaultMessage());
                    }
                });
    }
}
