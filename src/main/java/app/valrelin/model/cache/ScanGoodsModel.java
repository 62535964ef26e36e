/*
 * Turns a scanned code into a product page. An all-digit result is looked up by barcode. Anything
 * else is split into "&"-separated key=value pieces naming a business item, item type, store and
 * guider, and is looked up as a product. On success both paths close the scanner screen and open
 * the H5 page for the local item id through Navigator. One shared instance keeps the latest
 * context, which requests cast to BaseActivity and, on success, to ScannerCameraActivity. Store
 * and guider default to those of the logged-in guider.
 */
package app.valrelin.model.cache;

import android.content.Context;

import app.valrelin.api.GuiderApi;
import app.valrelin.center.Navigator;
import app.valrelin.core.AppSettings;
import app.valrelin.view.store.ScannerCameraActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

import java.util.regex.Pattern;

public class ScanGoodsModel {

    private static ScanGoodsModel instance;

    private Context context;

    private ScanGoodsModel(Context context) {
        this.context = context;
    }

    /**
     * The context from the latest call is kept, replacing the one from any earlier call.
     * Requests cast it to BaseActivity, and their activity to ScannerCameraActivity, so
     * it must be one.
     */
    public static ScanGoodsModel getInstance(Context context) {
        if (instance == null) {
            instance = new ScanGoodsModel(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    private static final String TAG = "ScanGoodsModelWork";


    /**
     * Null or empty input does nothing. isNumeric matches "[0-9]*", so a scan like "6901234567890"
     * takes the barcode path and anything with another character takes the key=value path.
     */
    public void handleScanResult(String result) {
        // Defaults taken from the logged-in guider; replaced only if the scan carries storeId= or
        // guideId= pieces.
        String storeId = "" + AppSettings.currentGuider.getStoreId();
        String guiderId = "" + AppSettings.currentGuider.getGuiderId();
        if (!StringUtils.isEmpty(result)) {
            if (!isNumeric(result)) {
                String[] items = result.split("&");
                String itemType = "";
                String businessItemId = "";
                // Each piece is searched for the keys anywhere inside it, checked in the order
                // businessItemId, microShop, storeId, guideId; the first match wins and its value
                // is everything after the key, whose length is the added offset. Example
                // "a?businessItemId=123&storeId=45": the key starts at 2, 2+15 = 17 gives "123",
                // and the second piece gives storeId "45". A repeated key keeps the last value.
                for (String item : items) {
                    LogUtils.debug(BaseActivity.TAG, "ProductInfoBean split=" + item);
                    int businessItemIdIndex = item.indexOf("businessItemId=");
                    int microShopIndex = item.indexOf("microShop=");
                    int storeIdIndex = item.indexOf("storeId=");
                    int guideIdIndex = item.indexOf("guideId=");
                    if (-1 != businessItemIdIndex) {
                        businessItemId = item.substring(businessItemIdIndex + 15, item.length());
                    } else if (-1 != microShopIndex) {
                        itemType = item.substring(microShopIndex + 10, item.length());
                    } else if (-1 != storeIdIndex) {
                        storeId = item.substring(storeIdIndex + 8, item.length());
                    } else if (-1 != guideIdIndex) {
                        guiderId = item.substring(guideIdIndex + 8, item.length());
                    }
                }
                // A key present with an empty value, such as a trailing "storeId=", falls back to
                // the logged-in guider's id.
                if (StringUtils.isEmpty(storeId)) {
                    storeId = AppSettings.currentGuider.getStoreId() + "";
                }
                if (StringUtils.isEmpty(guiderId)) {
                    guiderId = AppSettings.currentGuider.getGuiderId() + "";
                }
                // businessItemId stays "" when the scan has no such key, and the lookup is still
                // sent with it.
                analyzeProduct(businessItemId, itemType, storeId, guiderId);
                LogUtils.debug(BaseActivity.TAG, "ProductInfoBean localItemId=" + businessItemId + ";storeId=" + storeId + ";guideId=" + guiderId);
                LogUtils.debug(BaseActivity.TAG, "ProductInfoBean itemType=" + itemType);
            } else {
                analyzeBarcode(guiderId, result);
            }
        }
    }

    /**
     * itemType is accepted but not passed on. On success the reply body is only logged, and the
     * page opened uses the id taken from the scan.
     */
    private void analyzeProduct(final String localItemId, String itemType, String storeId, final String guiderId) {
        ApiRequest apiRequest = new ApiRequest((BaseActivity) context, false, false) {
            @Override
            public void onSuccess(JsonResult jsonResult) throws Exception {
                LogUtils.debug(TAG, "ProductInfoBean baseAnalysis=" + jsonResult.getData().toString());
                ((ScannerCameraActivity) activity).exitActivity();
                Navigator.openH5(activity, localItemId, false);
            }

            @Override
            public void onFinished(int i) {
                // The not-found toast sits in onFinished here, while analyzeBarcode reports the
                // reply's own message from onResponseData instead.
                ToastUtils.show(activity.getApplication(), "未找到相关商品");
                LogUtils.debug(TAG, "ProductInfoBean baseAnalysis onError2=" + i);
            }

            @Override
            public void onResponseData(JsonResult jsonResult) {
                LogUtils.debug(TAG, "ProductInfoBean baseAnalysis onError1=" + jsonResult.getData().toString());
            }
        };

        GuiderApi.getInstance().getProductInfo(guiderId, storeId, localItemId, apiRequest);
    }

    private void analyzeBarcode(String guiderId, String barcode) {
        ApiRequest apiRequest = new ApiRequest((BaseActivity) context, false, false) {
            @Override
            public void onSuccess(JsonResult jsonResult) throws Exception {
                LogUtils.debug(TAG, "ProductInfoBean baseAnalysis 条形码=" + jsonResult.getData().toString());
                // Unlike analyzeProduct, the id opened comes from the reply's "localItemId" field
                // rather than from the scan.
                String localItemId = jsonResult.getStringData("localItemId");
                ((ScannerCameraActivity) activity).exitActivity();
                Navigator.openH5(activity, localItemId, false);
            }

            @Override
            public void onFinished(int i) {
            }

            @Override
            public void onResponseData(JsonResult jsonResult) {
                LogUtils.debug(TAG, "ProductInfoBean baseAnalysis 2onError1=" + jsonResult.getData().toString());
                ToastUtils.show(activity, jsonResult.getMessage());
            }
        };


        GuiderApi.getInstance().getGuiderItemInfoByBarCode(guiderId, barcode, apiRequest);
    }

    /**
     * With matches(), "[0-9]*" also accepts the empty string; handleScanResult filters that case
     * out before calling this.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
