/*
 * Loads one page of the customer list from the server and forwards it to the view.
 * loadCustomerList registers the request through addDisposable, and execute calls unSubscribe, so
 * a screen calls execute during teardown to drop pending requests. On success, the response data
 * is handed to showCustomerList. On error, the view receives the code "-1" together with the
 * exception message.
 */
package app.valrelin.new_view.customerlist;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.MyCustomerListEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class CustomerListPresenter extends BasicPresenter implements CustomerListContract2.Presenter {

    private CustomerListContract2.View2 view;
    public CustomerListPresenter(CustomerListContract2.View2 view)
    {
        this.view=view;
    }
    @Override
    public void execute() {
        unSubscribe();
    }

    @Override
    public void loadCustomerList(int page, int pageSize) {
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getCustomerList(page,pageSize), new MyObserver() {
            @Override
            public void onSuccess(Object myBaseResultEntity) {
                // The raw result is cast without a check to the customer-list response type before
                // its data is passed on.
                showResult((BaseResultEntity<MyCustomerListEntity>)myBaseResultEntity);
            }

            public void showResult(BaseResultEntity<MyCustomerListEntity> baseResultEntity){
                view.showCustomerList(baseResultEntity.getData());
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // super.onError runs the shared error handling first. The fixed code "-1" is used
                // because an exception carries no server return code.
                view.onRequestFailed("-1",e.getMessage());
            }
        });
    }
}
