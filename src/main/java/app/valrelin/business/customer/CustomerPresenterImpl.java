/*
 * Presenter for the customer screen: each method sends one request through the API service for
 * AppSettings.serverUrl and turns the response into one CustomerView call. Label edits run as a
 * chain. addLabel posts the new label, appends the returned id to the caller's list and calls
 * saveChosenLabels. That call, on success, runs loadChosenLabels, so the view ends the chain in
 * showChosenLabels. renameCustomer and loadChosenLabels have no onFail override, so their failures
 * never reach onRequestFailed.
 */
package app.valrelin.business.customer;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CustomerChoosedTagsEntity;
import app.valrelin.entity.CustomerInfoEntity;
import app.valrelin.entity.CustomerLabelEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;
import app.valrelin.util.HashMapFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request is added with addDisposable, so execute() can drop the ones still pending. Each
 * failure code passed to onRequestFailed names the operation: -1 info, -2 labels, -3 add, -4 remove, -5
 * save.
 */
public class CustomerPresenterImpl extends BasicPresenter
        implements CustomerContract.CustomerPresenter {
    /**
     * Set once in the constructor and called from every observer callback, so it must stay usable
     * until execute() has dropped the pending requests.
     */
    private CustomerContract.CustomerView view;

    public CustomerPresenterImpl(CustomerContract.CustomerView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        unSubscribe();
    }

    @Override
    public void loadCustomerInfo(String shareCustomId, String storeId, String shareGuiderId) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getCustomerInfo(shareCustomId, storeId, shareGuiderId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast only checks BaseResultEntity at runtime; its generic argument is
                // unchecked, so a mismatched payload would fail later, where the data is used.
                handleResult((BaseResultEntity<CustomerInfoEntity>) o);
            }

            public void handleResult(BaseResultEntity<CustomerInfoEntity> entity) {
                // The payload goes to the view as it is, possibly null, unlike loadLabels, which
                // drops a null payload.
                view.showCustomerInfo(entity.getData());
            }

            @Override
            public void onFail(String msg) {
                // super.onFail runs first so MyObserver's own failure handling still happens
                // before the coded view callback.
                super.onFail(msg);
                view.onRequestFailed("-1", msg);
            }
        });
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
                // A null payload shows nothing and raises no error callback either, so the view
                // keeps its old labels.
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
    public void addLabel(String customerId, String label, List<String> chosenIds) {
        // Request body: the customer under "sharedCustomerId" and the new label text under
        // "label".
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
                // the new label's id joins the chosen ones before they are saved
                String data = entity.getData();
                // The caller's list is changed in place, so it must be mutable. For example,
                // ["a","b"] plus a returned id "c" saves ["a","b","c"].
                chosenIds.add(data);
                // If this save fails, the view gets code -5 from saveChosenLabels, not -3.
                saveChosenLabels(customerId, chosenIds);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestFailed("-3", msg);
            }
        });
    }

    @Override
    public void removeLabels(String customerId, List<String> chosenLabels) {
        HashMap<String, Object> map = HashMapFactory.newObjectMap();
        map.put("sharedCustomerId", customerId);
        // The ids go under "storeUserLabelIds", the same key saveChosenLabels uses.
        map.put("storeUserLabelIds", chosenLabels);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).deleteCustomerLabel(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity o) {
                // Nothing is reloaded here, so refreshing the label lists is left to the view.
                view.onLabelsChanged();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestFailed("-4", msg);
            }
        });
    }

    @Override
    public void saveChosenLabels(String customerId, List<String> chosenLabels) {
        HashMap<String, Object> map = HashMapFactory.newObjectMap();
        map.put("sharedCustomerId", customerId);
        map.put("storeUserLabelIds", chosenLabels);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).intoLabelChoose(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity o) {
                // A successful save is answered by reloading, so the view learns of it through
                // showChosenLabels rather than a separate saved callback.
                loadChosenLabels(customerId);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestFailed("-5", msg);
            }
        });
    }

    @Override
    public void renameCustomer(String customerId, String name) {
        // This body uses a plain HashMap and the key "customerId", where the label requests send
        // "sharedCustomerId".
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("name", name);

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).setCustomerName(map),
                new MyObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((BaseResultEntity) o);
                    }

                    public void handleResult(BaseResultEntity entity) {
                        view.onRenamed();
                    }
                });
    }

    @Override
    public void loadChosenLabels(String customerId) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getChoosedLabel(customerId),
                new MyObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((BaseResultEntity<List<CustomerChoosedTagsEntity>>) o);
                    }

                    public void handleResult(BaseResultEntity<List<CustomerChoosedTagsEntity>> entity) {
                        view.showChosenLabels(entity.getData());
                    }
                });
    }
}
