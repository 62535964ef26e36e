/*
 * Loads guider details through GuiderDetailModel and saves a GuiderDetailInfoBean into local
 * preferences and app settings. The listener passed to the constructor is handed to the model, so
 * results from load() go to that listener and not to this presenter. A caller can pass a received
 * bean to saveGuiderInfo to store it.
 */
package app.valrelin.presenter.homepage;

import android.content.Context;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.guider.GuiderDetailModel;
import app.valrelin.model.javabean.homepage.GuiderDetailInfoBean;

import com.sylarix.androidframe.prefs.Prefs;

public class GuiderInfoPresenter  {
    private Context context;
    private GuiderDetailModel model;
    private GuiderDetailModel.OnGuiderDetailListener listener;

    /**
     * The model is created once per presenter, and load() only asks it to fetch.
     */
    public GuiderInfoPresenter(Context context, GuiderDetailModel.OnGuiderDetailListener listener) {
        this.context = context;
        model = new GuiderDetailModel(context, listener);
    }

    public void load() {
        model.loadGuiderDetail();
    }

    /**
     * Each field is written under a fixed literal key, or through an AppSettings setter. Code that
     * reads these values must use the same key strings.
     */
    public void saveGuiderInfo(GuiderDetailInfoBean data){
        Prefs.putString(context, "appType", data.getAppType());
        Prefs.putString(context, "appName",data.getAppName());
        Prefs.putString(context, "storeName", data.getStoreName());
        Prefs.putString(context, "majorBusines", data.getMajorBusines());
        Prefs.putString(context, "appDownloadUrl", data.getAppDownloadUrl());
        AppSettings.setGuiderAlias(context,data.getGuiderAlias());
        Prefs.putString(context, "appLogo", data.getAppLogo());
        // These two flags are always written as 1 and 0, whatever the bean holds.
        Prefs.putInt(context, "isSelfOrderTrade", 1);
        Prefs.putInt(context, "isBindTaoBao", 0);
        AppSettings.setExtraMaxVipLevel(context,data.getMaxVIPLevel());
        // Concatenating with an empty string turns the open-brand value into its string form
        // before it is stored.
        AppSettings.setBrandOpen(data.getIsOpenBrand() + "");
        AppSettings.setBitrate(data.getBitRateVale());
        App.getInstance().setPushToken(data.getAppType());
        App.getInstance().setPushToken(data.getAppLogo());
    }
}
