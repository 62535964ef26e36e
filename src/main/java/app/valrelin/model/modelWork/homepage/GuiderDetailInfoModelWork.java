/*
 * Fetches detail information for the current guider and hands the parsed result to a listener.
 * loadGuiderDetailInfo sends a request only when AppSettings reports that no guider binding is
 * needed, and it sends the stored guider's id as a string. The response data is parsed into a
 * GuiderDetailInfoBean and passed to callBackInfo, while errors are ignored.
 */
package app.valrelin.model.modelWork.homepage;

import android.app.Activity;
import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;

import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.common.ResponseData;

public class GuiderDetailInfoModelWork {
	private Context context;
	private GuiderDetailInfoLisetener listener;
	
	public void setListener(GuiderDetailInfoLisetener listener) {
		this.listener = listener;
	}
	
	public GuiderDetailInfoModelWork(Context context){
		this.context=context;
	}
	
	public GuiderDetailInfoModelWork(Context context, GuiderDetailInfoLisetener listener){
		this.context=context;
		this.listener=listener;
	}
	
	/**
	 * 载入导购详情信息
	 */
	public void loadGuiderDetailInfo(){
		if (!AppSettings.needsGuiderBinding(context)){
			// The context is cast to Activity for the callback, so the context given at
			// construction must be an Activity before loading.
			ApiClient.getInstance().getGuiderDetailInfo(AppSettings.currentGuider.getGuiderId() + "", new CustomerInfoCallback((Activity) context, false, false){
				@Override
				public void onResult(ResponseData response) throws Exception {
					GuiderDetailInfoBean bean=new JsonHelper<GuiderDetailInfoBean>().fromJson(response.getData(), GuiderDetailInfoBean.class);
					listener.callBackInfo(bean);
				}
				
				@Override
				public void onError(int statusCode) {
				}
			});
		}
	}
	
	public interface GuiderDetailInfoLisetener{
		void callBackInfo(GuiderDetailInfoBean bean);
	}
	
}
