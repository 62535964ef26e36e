/*
 * Presenter for the label screen. It loads the chosen and not-chosen labels, adds a label, removes
 * labels and saves a chosen set. Unlike CustomerPresenterImpl, addLabel does not save a chosen
 * set; it shows a toast and reloads both lists. saveLabels lets its mode argument pick the
 * callback for both success and failure. The failure codes -2 to -5 match those in
 * CustomerPresenterImpl for the same operations.
 */
package app.valrelin.business.customer;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CustomerLabelEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.util.HashMapFactory;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import java.util.HashMap;
import java.util.List;

public class LabelPresenterImpl extends BasicPresenter
        implements LabelContract.LabelPresenter {
    /**
     * The target of every callback, set once in the constructor.
     */
    private LabelContract.LabelView view;

    public LabelPresenterImpl(LabelContract.LabelView view) {
        this.view = view;
    }

    @Override
    public void loadLabels(String customerId) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getCustomerLabel(customerId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<CustomerLabelEntity>) o);
            }

            public void handleResult(BaseResultEntity<CustomerLabelEntity> entity) {
                CustomerLabelEntity data = entity.getData();
                if (data != null)
                    view.showLabels(data.getLabelNotChoose(), data.getLabelChoose());
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestFailed("-2", msg);
            }
        });
    }

    @Override
    public void addLabel(String customerId, String label, List<String> originLabels) {
        HashMap<String, Object> map = HashMapFactory.newObjectMap();
        map.put("sharedCustomerId", customerId);
        map.put("label", label);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .insertCustomerLabel(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<String>) o);
            }

            public void handleResult(BaseResultEntity<String> entity) {
                // The toast is shown before the reload starts, so it appears even if the reload
                // then fails.
                FToastUtils.init().show("保存成功！");
                // Reloading hands the updated lists to the view through showLabels.
                loadLabels(customerId);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestFailed("-3", msg);
            }
        });
    }

    @Override
    public void removeLabels(String customerId, List<String> labels) {
        HashMap<String, Object> map = HashMapFactory.newObjectMap();
        map.put("sharedCustomerId", customerId);
        map.put("storeUserLabelIds", labels);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).deleteCustomerLabel(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity o) {
                view.onLabelsRemoved();
            }

            @Override
            public void onFail(String msg) {
                // This handler reports -4 directly and does not call super.onFail, unlike the
                // other handlers here.
                view.onRequestFailed("-4", msg);
            }
        });
    }

    @Override
    public void saveLabels(String customerId, List<String> labels, int mode) {
        HashMap<String, Object> map = HashMapFactory.newObjectMap();
        map.put("sharedCustomerId", customerId);
        map.put("storeUserLabelIds", labels);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).intoLabelChoose(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity o) {
                // mode 0: report saved, 1: reload the labels, otherwise: report chosen
                if (mode == 0) {
                   view.onLabelsSaved();
                } else if (mode == 1) {
                    loadLabels(customerId);
                }else{
                    view.onLabelsChosen();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // For example, a failed save in mode 2 gives onLabelError and then
                // onRequestFailed("-5"), while mode 0 or 1 gives only the latter.
                if (mode == 2){
                    view.onLabelError();
                }
                view.onRequestFailed("-5", msg);
            }

            @Override
            public void onError(Throwable e) {
                // Throwables skip onRequestFailed, so modes other than 2 get no view callback here.
                super.onError(e);
                if (mode == 2){
                    view.onLabelError();
                }
            }
        });
    }

    @Override
    public void execute() {
        // Drops every request still pending, so no callback reaches the view afterwards.
        unSubscribe();
    }
}
