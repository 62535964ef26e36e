/*
 * Presenter for customer remarks: it loads the list, adds or edits a remark and deletes one by id.
 * Each success maps to exactly one RemarkView call, and neither add nor delete reloads the list,
 * so the view must call loadRemarks itself to see the change.
 */
package app.valrelin.business.customer;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CustomerRemarkInfoEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.List;

public class RemarkPresenterImpl extends BasicPresenter
        implements CustomerContract.RemarkPresenter {
    /**
     * Set once in the constructor and called from each success callback.
     */
    private CustomerContract.RemarkView view;

    public RemarkPresenterImpl(CustomerContract.RemarkView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        unSubscribe();
    }

    @Override
    public void loadRemarks(String customerId) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getRemarkList(customerId), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<List<CustomerRemarkInfoEntity>>) o);
            }

            public void handleResult(BaseResultEntity<List<CustomerRemarkInfoEntity>> entity) {
                // The list goes to the view unchanged and may be null.
                view.showRemarks(entity.getData());
            }
        });
    }

    @Override
    public void addRemark(String id, String customerId, String remark) {
        HashMap<String, Object> map = new HashMap<>();
        // As CustomerRemarkPresenter sends it: "id" only when editing a remark.
        if (!StringUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("customerId", customerId);
        // The remark text is sent as given; an empty string is not filtered out.
        map.put("remark", remark);
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).addCustomerRemark(map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity o) {
                // Adds and edits share this one callback, so the view cannot tell them apart from
                // it.
                view.onRemarkAdded();
            }
        });
    }

    @Override
    public void deleteRemark(String id) {
        // A remark is deleted by its own id alone; no customer id is sent.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).deleteCusRemark(id),
                new MyObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((BaseResultEntity<String>) o);
                    }

                    public void handleResult(BaseResultEntity<String> reesult) {
                        // The returned string is ignored; only the success itself matters.
                        view.onRemarkDeleted();
                    }
                });
    }
}
