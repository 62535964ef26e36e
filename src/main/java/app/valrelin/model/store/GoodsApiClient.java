package app.valrelin.model.store;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.codec.StringCodec;
import com.sylarix.module.network.ApiRequest;

/**
 * Every method reads AppSettings.currentGuider, so it must be set first. Results arrive only
 * through the ApiRequest passed in.
 */
public class GoodsApiClient {
    public void requestGoodsDetail(String mobilePhone,ApiRequest callback){
        // Sends the phone number through StringCodec.parse to deleteFastReplyMessage.
        GuiderApi.getInstance().deleteFastReplyMessage(AppSettings.currentGuider.getGuiderId(), StringCodec.parse(mobilePhone), callback);
    }
    public void requestGoodsList(String wayBill,ApiRequest callback){
        // Gets the RTMP publish URL for the guider's business and the given wayBill.
        GuiderApi.getInstance().getRTMPPublishURL(String.valueOf(AppSettings.currentGuider.getGuiderId()), AppSettings.currentGuider.getBusinessId(),wayBill, callback);
    }
    public void requestGoodsByBusiness(String wayBill,ApiRequest callback){
        // Product info is requested by the guider's business and wayBill.
        GuiderApi.getInstance().getProductInfo(String.valueOf(AppSettings.currentGuider.getGuiderId()),AppSettings.currentGuider.getBusinessId(),wayBill,callback);
    }
    public void requestGoodsItems(String search,String categoryId,int pageIndex,ApiRequest callback){
        GuiderApi.getInstance().getGuiderGoodsItems(String.valueOf(AppSettings.currentGuider.getGuiderId()),categoryId, search,pageIndex, callback);
    }

    public void requestGoodsCategories(String liveId,ApiRequest callback){
        // Same endpoint as GoodsDataSourceImpl.loadGoods: the goods selected for this live.
        GuiderApi.getInstance().getSelectedLiveItemList(AppSettings.currentGuider.getGuiderId(),liveId,callback);
    }
    public void requestGoodsStats(String liveId,ApiRequest callback){
        GuiderApi.getInstance().getLiveStatistics(AppSettings.currentGuider.getGuiderId(),liveId,callback);
    }
}
