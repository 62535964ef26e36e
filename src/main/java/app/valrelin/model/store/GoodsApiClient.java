/*
 * Forwards one GuiderApi call per method. Each call gets the current guider's id from
 * AppSettings.currentGuider, and two of them also get its business id. The caller's ApiRequest is
 * passed through unchanged as the response handler.
 */
package app.valrelin.model.store;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.module.network.ApiRequest;

public class GoodsApiClient {
    public void requestGoodsDetail(String mobilePhone,ApiRequest callback){
        // The live task by its id.
        GuiderApi.getInstance().getLiveTaskDetail(AppSettings.currentGuider.getGuiderId(), VersionParser.toInt(mobilePhone), callback);
    }
    public void requestGoodsList(String wayBill,ApiRequest callback){
        // The guider id is sent as a string here, while requestGoodsCategories and
        // requestGoodsStats pass it as getGuiderId returns it.
        GuiderApi.getInstance().getRTMPPublishURL(String.valueOf(AppSettings.currentGuider.getGuiderId()), AppSettings.currentGuider.getBusinessId(),wayBill, callback);
    }
    public void requestGoodsByBusiness(String wayBill,ApiRequest callback){
        // Ends the live of the guider's business given by wayBill.
        GuiderApi.getInstance().endLiveWebcast(String.valueOf(AppSettings.currentGuider.getGuiderId()),AppSettings.currentGuider.getBusinessId(),wayBill,callback);
    }
    public void requestGoodsItems(String search,String categoryId,int pageIndex,ApiRequest callback){
        // search and categoryId arrive in the opposite order from the one GuiderApi takes, so they
        // are swapped when forwarded.
        GuiderApi.getInstance().submitFirstRecommLiveItem(String.valueOf(AppSettings.currentGuider.getGuiderId()),categoryId, search,pageIndex, callback);
    }

    public void requestGoodsCategories(String liveId,ApiRequest callback){
        GuiderApi.getInstance().getSelectedLiveItemList(AppSettings.currentGuider.getGuiderId(),liveId,callback);
    }
    public void requestGoodsStats(String liveId,ApiRequest callback){
        GuiderApi.getInstance().getLiveStatistics(AppSettings.currentGuider.getGuiderId(),liveId,callback);
    }
}
