/*
 * Requests the current guider's detail record from the server and passes the parsed result to a
 * listener. loadGuiderDetail sends nothing when AppSettings.needsGuiderBinding is true; otherwise
 * it sends the guider id as a string, turns the success data into a GuiderDetailInfoBean and calls
 * onGuiderDetailLoaded with it.
 */
package app.valrelin.model.guider;

import android.app.Activity;
import android.content.Context;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;

import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

/**
 * 导购详情
 */

public class GuiderDetailModel {
    private Context context;
    private OnGuiderDetailListener listener;


    public void setListener(OnGuiderDetailListener listener) {
        this.listener = listener;
    }

    public GuiderDetailModel(Context context) {
        this.context = context;
    }

    public GuiderDetailModel(Context  context, OnGuiderDetailListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadGuiderDetail(){
        if (!AppSettings.needsGuiderBinding(context)) {
            // The context is cast to Activity, so it must be an Activity instance or this line
            // throws ClassCastException.
            GuiderApi.getInstance().getGuiderDetailInfo(AppSettings.currentGuider.getGuiderId()+"", new ApiRequest((Activity)context, false, false) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    GuiderDetailInfoBean bean = new JsonHelper<GuiderDetailInfoBean>().fromJson(result.getData(), GuiderDetailInfoBean.class);
                    // The listener is called without a null check, so it must be set through the
                    // constructor or setListener before a success arrives.
                    listener.onGuiderDetailLoaded(bean);
                }

                @Override
                public void onFinished(int statusCode) {

                }
            });
        }
    }



    public interface OnGuiderDetailListener{
        void onGuiderDetailLoaded(GuiderDetailInfoBean bean);
    }


}
