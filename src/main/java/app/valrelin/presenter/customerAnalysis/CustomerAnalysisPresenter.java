/*
 * Loads a customer's character analysis or tag labels through CustomerAnalysisModel, parses the
 * JSON string on the main thread, and passes the bean or list to CustomerFeatureView. Both loads
 * show a loading state first and hide it on success or on error. Errors only hide the loading
 * state. Subscriptions are bound to the lifecycle of the activity returned by the view's
 * getPresenter.
 */
package app.valrelin.presenter.customerAnalysis;

import app.valrelin.model.javabean.customerAnalysis.CustomerFeatureAnalysisBean;
import app.valrelin.model.javabean.customerAnalysis.LabelBean;
import app.valrelin.view.customerAnalysis.CustomerFeatureView;

import com.sylarix.module.network.JsonHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CustomerAnalysisPresenter {
    private CustomerAnalysisModel model;
    private CustomerFeatureView view;

    public CustomerAnalysisPresenter(CustomerFeatureView view) {
        this.view = view;
        model = new CustomerAnalysisModel();
    }

    /**
     * Loading is shown before the request starts; it is hidden when data arrives or the request
     * fails.
     */
    public void loadCustomerAnalysis(final String customerId, final String analysisType) {
        view.showLoading();
        // The object from getPresenter serves both as the Activity for the request and as the
        // source of bindToLifecycle.
        model.fetchCustomerAnalysis(view.getPresenter(), customerId, analysisType)
                .compose(view.getPresenter().<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // Loading is hidden before parsing here, whereas loadCustomerLabels hides
                        // it only after showLabels returns.
                        view.hideLoading();
                        CustomerFeatureAnalysisBean datas = new JsonHelper<CustomerFeatureAnalysisBean>().fromJson(s, CustomerFeatureAnalysisBean.class);
                        view.showFeature(datas);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                    }
                });

    }

    public void loadCustomerLabels(final String customerId) {
        view.showLoading();
        model.fetchCustomerLabels(view.getPresenter(), customerId)
                .compose(view.getPresenter().<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String json) {
                        // The JSON must be an array of label objects; each element becomes one
                        // LabelBean in order.
                        List<LabelBean> labels = new JsonHelper<LabelBean>().fromJsonList(json,LabelBean.class);
                        view.showLabels(labels);
                        view.hideLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                    }
                });

    }
}
