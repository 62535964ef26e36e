/*
 * Fetches a chat user's record from the server and hands it to the view along with the id the
 * caller asked for. loadUserInfo strips the "isGuide" marker before sending the request. The reply
 * comes back through an observer registered with addDisposable, so execute can cancel any pending
 * request through unSubscribe.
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

/**
 * 融云会话界面的实现类
 */
public class ConversationPresenter extends BasicPresenter implements ConversationContract.Presenter {
    private ConversationContract.View2 view;

    public ConversationPresenter(ConversationContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo(String targetId) {
        Map<String, Object> map = new HashMap<>();
        map.put("endpoint", "guide");
        // The id as requested, "isGuide" kept, for the view to key the reply with.
        final String requestedId = targetId;
        // The marker is removed wherever it appears: "42isGuide" is requested as "42", while the
        // view still receives "42isGuide".
        if (!StringUtils.isEmpty(targetId)&&targetId.contains("isGuide")) {
            targetId = targetId.replace("isGuide", "");
        }
        // The request always carries endpoint=guide, whether or not the marker was present.
        addDisposable(MiniAppManager.getInstance().getApiServiceForUrl(AppSettings.serverUrl).getRongUserInfo(targetId, map), new MyObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseResultEntity<RongUserVo>) o);
            }

            public void handleResult(BaseResultEntity<RongUserVo> result) {
                // The data is passed on as returned; MessageFragment skips a reply without a
                // user record.
                view.showUserInfo(result.getData(), requestedId);
            }
        });
    }

    @Override
    public void execute() {
        unSubscribe();
    }
}
