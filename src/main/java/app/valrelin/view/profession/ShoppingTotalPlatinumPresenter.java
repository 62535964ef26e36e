/*
 * Loads one page of platinum shopping totals from the server and hands it to a View2. loadList
 * registers its request through addDisposable, so a later execute() cancels any load still pending
 * via unSubscribe.
 */
package app.valrelin.view.profession;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.MyShoppingTotalPlatinumEntity;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

public class ShoppingTotalPlatinumPresenter extends BasicPresenter implements MyShoppingTotalContract.Presenter {
    private MyShoppingTotalContract.View2 view;

    public ShoppingTotalPlatinumPresenter(MyShoppingTotalContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadList(int type, int pageIndex, int pageSize) {

        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl)
                .getMyShoppingTotalPlatinum(type, pageIndex, pageSize), new MyObserver() {
            @Override
            public void onSuccess(Object model) {
                // The observer delivers an untyped Object, which is cast to the entity wrapper;
                // only its msgs list reaches the view.
                showMsgs((BaseResultEntity<MyShoppingTotalPlatinumEntity>) model);
            }

            public void showMsgs(BaseResultEntity<MyShoppingTotalPlatinumEntity> data) {
                view.showList(data.getData().getMsgs());
            }

            @Override
            public void onError(Throwable e) {
                // Runs the base observer's error handling first, then passes the throwable's
                // message, which may be null, on to the view.
                super.onError(e);
                view.showError(e.getMessage());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
