/*
 * Checks whether the current guider has been approved and tells a callback when so.
 * checkGuiderStatus sends no request when AppSettings.needsGuiderBinding is true; otherwise it
 * asks GuiderApi for the status of the current guider id and reads the integer guiderStatus from
 * the success result.
 */
package app.valrelin.model.guider;

import android.app.Activity;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

/**
 * 专门负责导购状态的监测
 */

public class GuiderStatusModel {

    private Activity activity;

    private GuiderStatusCallback callback;

    public interface GuiderStatusCallback{
        void onGuiderApproved();
    }

    public GuiderStatusCallback getCallback() {
        return callback;
    }

    public void setCallback(GuiderStatusCallback callback) {
        this.callback = callback;
    }

    public GuiderStatusModel(Activity activity) {
        this.activity = activity;
    }

    public void checkGuiderStatus(){
        if (!AppSettings.needsGuiderBinding(activity)) {
            GuiderApi.getInstance().getGuiderStatus(AppSettings.currentGuider.getGuiderId()+"", new ApiRequest(activity, false, false) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    int status = result.getInt("guiderStatus");
                    // Only the value 2 fires onGuiderApproved; any other status, or no callback
                    // set, ends without notice.
                    if(status == 2 && callback != null){
                        callback.onGuiderApproved();
                    }
                }

                @Override
                public void onFinished(int statusCode) {

                }
            });
        }
    }


}
