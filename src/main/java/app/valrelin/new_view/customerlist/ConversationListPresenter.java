package app.valrelin.new_view.customerlist;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.RongUserVo;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ConversationListPresenter extends BasicPresenter implements CustomerListContract.Presenter {

    private CustomerListContract.View2 view;

    public ConversationListPresenter(CustomerListContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadRongUserInfo(String userId) {
        Map<String, Object> params = new HashMap<>();
        // endpoint=guide is sent with every user-info request.
        params.put("endpoint", "guide");
        // The id as requested, "isGuide" kept, for the view to key the reply with.
        final String rongUserId = userId;
        if(!StringUtils.isEmpty(userId)){
            // Removes every "isGuide" occurrence, so "42isGuide" becomes "42". Empty or null ids
            // go through unchanged.
            if(userId.contains("isGuide")){
                userId=userId.replace("isGuide", "");
            }
        }
        // There is no onError override, so on failure the view's onRequestFailed is never called.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getRongUserInfo(userId, params), new MyObserver() {

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity) o);
            }

            public void handleResult(BaseResultEntity<RongUserVo> result) {

                // getData() is passed on unchecked, null included; the view skips a reply without
                // getVal().
                view.showRongUserInfo(result.getData(), rongUserId);
            }
        });


    }

    @Override
    public void execute() {
        unSubscribe();
    }

}
