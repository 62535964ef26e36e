/*
 * Persists a login reply. It reads the "data" object, stores the token and channel number in
 * SpUtil preferences, and fills a GuiderBean with the reply's identity fields and blank or -1
 * defaults for the rest. It then writes the bean to the local database and reloads the current
 * guider into AppSettings. The database update runs before AppSettings.loadCurrentGuider, so the
 * reload picks up this login. A null response does nothing. A JSONException is printed and skips
 * every step after the point where it was thrown.
 */
package app.valrelin.model.login;

import android.content.Context;

import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.model.javabean.login.GuiderBean;

import com.sylarix.module.util.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GuiderLoginHelper {

    public static void saveLoginData(Context context, JSONObject response, String mobile) {
        if (response != null) {
            try {
                // The "data" value is read in its string form and parsed again into its own
                // object.
                JSONObject data = new JSONObject(response.getString("data").toString());
                GuiderBean userInfo = new GuiderBean();
                userInfo.setMobile(mobile);
                // This first write holds only the mobile number; the full record is written later
                // by updateCustomerInfo.
                LocalDatabase.getInstance(context).saveCustomerInfo(userInfo);
                // id and channelId are required: a missing one throws and aborts the rest,
                // including the token write, after saveCustomerInfo has already run. The other
                // fields use opt defaults of 0, "" or false.
                int guiderId = data.getInt("id");
                int channelId = data.getInt("channelId");
                int storeId = data.optInt("storeId");
                String token = data.optString("token");
                String name = data.optString("name");
                int id = data.getInt("id");
                int customerId = data.optInt("customerId");
                int sex = data.optInt("sex");
                String identityNo = data.optString("identityNo");
                boolean showAgreement = data.optBoolean("showAgreement");
                String channelNo = data.optString("channelNo");
                // The token and channel number are kept in preferences as well as in the bean.
                SpUtil.putString(context, "token", token);
                SpUtil.putString(context, "channelNo", channelNo);

                String headImg = data.optString("headImg");
                userInfo.setBusinessName("");
                userInfo.setHeadImg(headImg);
                userInfo.setToken(token);
                userInfo.setName(name);
                userInfo.setId(id);
                userInfo.setCustomerId(customerId);
                userInfo.setSex(sex);
                userInfo.setIdentityNo(identityNo);
                userInfo.setShowAgreement(showAgreement);
                userInfo.setChannelId(channelId);
                userInfo.setUserNick("");
                userInfo.setMobile("");
                userInfo.setGuiderId(guiderId);
                // Numeric fields with no value in this reply are set to -1, and text fields to "".
                userInfo.setGuiderShopId(-1);
                userInfo.setGuiderCode("");
                userInfo.setGuiderShopName("");
                userInfo.setGuiderShopLogo("");
                userInfo.setGuiderShopBack("");
                userInfo.setGuiderShopNotice("");
                userInfo.setGuiderRealName("");
                userInfo.setGuiderNick("");
                userInfo.setGuiderLogo("");
                // The guider's business is the merchant channel the reply names.
                userInfo.setBusinessId(channelId + "");
                userInfo.setBusinessName("");
                userInfo.setBusinessCode("");
                userInfo.setBusinessInfo("");
                userInfo.setBusinessLogo("");
                userInfo.setTargetAppKey("");
                userInfo.setAppLogo("");
                userInfo.setAppName("");
                userInfo.setAppType(-1);
                userInfo.setGuiderType(-1);
                userInfo.setAppDownloadUrl("");
                userInfo.setStoreId(storeId);
                userInfo.setStoreName("");
                userInfo.setMajorBusines("");
                userInfo.setDynamicContentLine(-1);

                // Replaces the record saved above, which held only the mobile, with the full bean.
                LocalDatabase.getInstance(context).updateCustomerInfo(userInfo);
                AppSettings.loadCurrentGuider(context);
                // isBindMobile is reset to -1 after the guider has been reloaded.
                SpUtil.putInt(context, "isBindMobile", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
