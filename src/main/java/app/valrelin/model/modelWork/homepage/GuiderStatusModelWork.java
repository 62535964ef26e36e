/*
 * Asks the server whether the current guider is still employed and notifies a listener when not.
 * checkGuiderStatus runs only when no guider binding is needed and sends the stored guider id. It
 * calls onGuiderDesert when the response field guiderStatus equals 2 and a listener is set. Other
 * values and errors do nothing.
 */
package app.valrelin.model.modelWork.homepage;

import android.app.Activity;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.common.ResponseData;

/**
 * 导购是否是在职状态
 */
public class GuiderStatusModelWork {
	private Activity activity;
	private GuiderDesertListener listener;

	public GuiderDesertListener getListener() {
		return listener;
	}

	public void setListener(GuiderDesertListener listener) {
		this.listener = listener;
	}

	public GuiderStatusModelWork(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 导购离职后的处理
	 */
	public void checkGuiderStatus() {
		if (!AppSettings.needsGuiderBinding(activity)) {
			ApiClient.getInstance().getGuiderStatus(
					AppSettings.currentGuider.getGuiderId() + "",
					new CustomerInfoCallback(activity, false, false) {
						@Override
						public void onResult(ResponseData response)
								throws Exception {
							// Because of the null check, the status can be requested without any
							// listener attached.
							if (response.getInt("guiderStatus") == 2
									&& listener != null) {
								listener.onGuiderDesert();
							}
						}

						@Override
						public void onError(int statusCode) {
						}
					});
		}
	}

	public interface GuiderDesertListener {
		public void onGuiderDesert();
	}
}
