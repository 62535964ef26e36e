/*
 * Looks up a chat user's record on the server for the chat screen and passes the reply's data,
 * possibly null, to the view. The request goes out through addDisposable, so execute cancels any
 * lookup still pending through unSubscribe.
 */
package app.valrelin.new_view.message;

import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.RongUserVo;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.MyObserver;

import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class IMConversationPresenter extends BasicPresenter implements IMConversationContract.Presenter {
    private IMConversationContract.View2 view;

    public IMConversationPresenter(IMConversationContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo(String targetId) {
        Map<String, Object> map = new HashMap<>();
        map.put("endpoint", "guide");
        // "42isGuide" is requested as "42". Unlike ConversationPresenter, the id is not passed
        // back, so showUserInfo receives only the record.
        if (!StringUtils.isEmpty(targetId) && targetId.contains("isGuide")) {
            targetId = targetId.replace("isGuide", "");
        }
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getRongUserInfo(targetId, map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<RongUserVo>) o);
            }

            public void handleResult(BaseResultEntity<RongUserVo> result) {
                view.showUserInfo(result.getData());
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
