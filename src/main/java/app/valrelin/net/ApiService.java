/*
 * Declares the Retrofit endpoint contract for the app's backend: each abstract method describes
 * one HTTP call, and Retrofit builds the implementation at runtime from the annotations. Inputs
 * travel as query parameters, query maps, URL path segments, a converter-serialized body (a map or
 * an entity object), or a multipart part. Most results come wrapped in BaseResultEntity from this
 * package, with the payload type as its generic argument. Calls return RxJava Observables, so a
 * request is sent only when the Observable is subscribed, and again for each new subscription.
 * Paths without a leading slash resolve relative to the configured base URL, while those starting
 * with a slash resolve from the host root.
 */
package app.valrelin.net;

import app.valrelin.entity.AddCustomerListEntity;
import app.valrelin.entity.BankVo;
import app.valrelin.entity.BasePageResultEntity;
import app.valrelin.entity.ChooseGuideModel;
import app.valrelin.entity.CommissionDetailEntity;
import app.valrelin.entity.CommissionEntity;
import app.valrelin.entity.ConfigBanner;
import app.valrelin.entity.CouponCustomerEntity;
import app.valrelin.entity.CouponPackageDetailsEntity;
import app.valrelin.entity.CouponPackageEntity;
import app.valrelin.entity.CouponResult;
import app.valrelin.entity.CouponSecondResult;
import app.valrelin.entity.CouponsEntity;
import app.valrelin.entity.CusFeatureAnalysisEntity;
import app.valrelin.entity.CustomerChoosedTagsEntity;
import app.valrelin.entity.CustomerGroupEntity;
import app.valrelin.entity.CustomerInfoEntity;
import app.valrelin.entity.CustomerLabelEntity;
import app.valrelin.entity.CustomerListEntity;
import app.valrelin.entity.CustomerPortraitEntity;
import app.valrelin.entity.CustomerRemarkInfoEntity;
import app.valrelin.entity.DecorationCouponEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.DiscountCouponModule;
import app.valrelin.entity.DiscountCouponResult;
import app.valrelin.entity.EatEntity;
import app.valrelin.entity.GoodsSearchModule;
import app.valrelin.entity.GuideVo;
import app.valrelin.entity.HomeDataEntity;
import app.valrelin.entity.HomeEntity;
import app.valrelin.entity.ImSendLocationEntity;
import app.valrelin.entity.InviteVipEntity;
import app.valrelin.entity.InviteWhiteVipRecordsEntity;
import app.valrelin.entity.LoginEntity;
import app.valrelin.entity.MarketCollegeWebEntity;
import app.valrelin.entity.MaterialEntity;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.MyCustomerListEntity;
import app.valrelin.entity.MyShoppingTotalPlatinumEntity;
import app.valrelin.entity.NewStoreClassificationEntity;
import app.valrelin.entity.OrderBeanRequest;
import app.valrelin.entity.PageInationEntity;
import app.valrelin.entity.PerformanceRankEntity;
import app.valrelin.entity.PlatinumMembersExperienceEntity;
import app.valrelin.entity.PointsResult;
import app.valrelin.entity.PromotionEntity;
import app.valrelin.entity.RemarkInfoEntity;
import app.valrelin.entity.RongUserVo;
import app.valrelin.entity.SaleDetailBean;
import app.valrelin.entity.SearchCustomerEntity;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.SendCouponsEntity;
import app.valrelin.entity.StoreDataBoardDateEntity;
import app.valrelin.entity.TargetEntity;
import app.valrelin.entity.TaskDetailVo;
import app.valrelin.entity.TaskItemEntity;
import app.valrelin.entity.TaskNumEntity;
import app.valrelin.entity.TopicShareEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.entity.VersionBean;
import app.valrelin.entity.WechatUserInfoEntity;
import app.valrelin.entity.WithDrawDetailVo;
import app.valrelin.entity.WithDrawResultVo;
import app.valrelin.entity.WithdrawInfoBean;
import app.valrelin.entity.WithdrawInfoEntity;
import app.valrelin.model.javabean.AllPublishNumberResult;
import app.valrelin.model.javabean.AllPublishResult;
import app.valrelin.model.javabean.ExaminePublishResult;
import app.valrelin.model.javabean.JoinGuideVo;
import app.valrelin.model.javabean.store.CategoryCommoditiesModule;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.model.javabean.store.PerformanceRecordBean;
import app.valrelin.model.javabean.store.StorePrimaryClassificationBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * 接口地址管理类
 */

public interface ApiService {

    /**
     * Creates a custom customer group. The converter serializes the map into the request body, so
     * its keys must match the field names the server reads. The reply payload is only a String.
     */
    @POST("api/guides/app/invite/customer/addCustomGroup")
    Observable<BaseResultEntity<String>> addCustomGroup(@Body Map<String, Object> map);

    /**
     * Adds a customer remark. Unlike most write calls here, the reply payload is parsed into a
     * RemarkInfoEntity rather than a String.
     */
    @POST("api/guides/app/addCustomerRemark")
    Observable<BaseResultEntity<RemarkInfoEntity>> addCustomerRemark(@Body Map<String, Object> map);

    /**
     * Uses the same body-map pattern as addCustomGroup but targets the separate addSmartGroup
     * path, so the two calls are not interchangeable.
     */
    @POST("api/guides/app/invite/customer/addSmartGroup")
    Observable<BaseResultEntity<String>> addSmartGroup(@Body Map<String, Object> map);

    /**
     * Posts to the updateSignature path even though the method is named commitUser. The map is
     * sent unchanged as the body.
     */
    @POST("api/guides/app/invite/updateSignature")
    Observable<BaseResultEntity<String>> commitUser(@Body Map<String, Object> map);

    /**
     * Whatever criteria the caller puts in the map are sent as the body, and the reply is parsed
     * into a CusFeatureAnalysisEntity.
     */
    @POST("api/guides/app/invite/customer/cusFeatureAnalysis")
    Observable<BaseResultEntity<CusFeatureAnalysisEntity>> cusFeatureAnalysis(@Body Map<String, Object> map);

    @GET("api/guides/app/deleteCustomerRemark")
    Observable<BaseResultEntity<String>> deleteCusRemark(@Query("id") String id);

    /**
     * Removes a label through the delLabelNotChoose path. insertCustomerLabel posts to
     * intoLabelNotChoose, the matching add path.
     */
    @POST("api/guides/app/invite/customer/delLabelNotChoose")
    Observable<BaseResultEntity<String>> deleteCustomerLabel(@Body Map<String, Object> map);

    /**
     * The id argument is sent under the query key storeUserGroupId, the same key that
     * getGroupDetail and getGroupDetailNew use.
     */
    @GET("api/guides/app/invite/customer/deleteGroup")
    Observable<BaseResultEntity<String>> deleteGroup(@Query("storeUserGroupId") String id);

    /**
     * Returns a list of TargetEntity from a body-map POST. shareCommodityDetails returns a single
     * TargetEntity from a GET that uses a query map instead.
     */
    @POST("api/guides/app/stat/distributionDetails")
    Observable<BaseResultEntity<List<TargetEntity>>> distributionDetails(@Body Map<String, Object> map);

    /**
     * Creates a task-center task. getTaskDetail, updateTaskDetail and shutDownTask then address a
     * task by ruleId.
     */
    @POST("api/guides/app/taskCenter/establishTask")
    Observable<BaseResultEntity<String>> establishTask(@Body Map<String, Object> map);

    /**
     * 商品的全部发布 页面
     */
    @GET("api/commodities/app/comment/list")
    Observable<BaseResultEntity<AllPublishResult>> getAllPublish(
            @Query("commodityId") int commodityId, @Query("type") int type,
            @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("channelId") String channelId);

    /**
     * 商品的全部发布
     */
    @GET("api/commodities/app/comment/commodity/count")
    Observable<BaseResultEntity<AllPublishNumberResult>> getAllPublishNumber(
            @Query("commodityId") int commodityId, @Query("channelId") String channelId);

    /**
     * c2m类目商品
     */
    @POST("api/commodities/app/store-commodities/categories")
    Observable<BaseResultEntity<CategoryCommoditiesResult>> getAppCategoryCommodities(
            @Body CategoryCommoditiesModule module);

    /**
     * 论坛分享
     */
    @GET("api/merchants/app/pageDecoration/getAppSecondaryPage")
    Observable<BaseResultEntity<PageInationEntity<SecondPageEntity>>> getAppSecondaryPage(
            @Query("channelId") String channelId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    /**
     * Takes no arguments. It yields BankVo items, the same type that getWithDrawBank posts as its
     * whole body.
     */
    @GET("api/guides/app/apply/bankList")
    Observable<BaseResultEntity<List<BankVo>>> getBankList();

    /**
     * The leading slash makes Retrofit resolve this path from the host root and discard any path
     * segment in the base URL, unlike the relative paths around it.
     */
    @GET("/api/guides/app/getBannerImgList")
    Observable<BaseResultEntity<List<ConfigBanner>>> getBannerImgList();


    /**
     * The leading slash also resolves this path from the host root. The body parameter is declared
     * as HashMap, so callers must pass a HashMap rather than any Map. The reply is a paged list of
     * CouponSecondResult.
     */
    @POST("/api/commodities/app/best-coupon")
    Observable<BaseResultEntity<PageInationEntity<CouponSecondResult>>>
    getBestCoupon(@Body HashMap<String, Object> request);

    /**
     * 通过商品id请求商品信息
     */
    @GET("api/commodities/app/store-commodities/{storeId}/{commodityId}")
    Observable<BaseResultEntity<CategoryCommoditiesResult.ListBean>> getC2mData(
            @Path("storeId") String storeId, @Path("commodityId") String commodityId);

    /**
     * The result uses AddCustomerListEntity, the same type getGroupDetail parses from its GET.
     */
    @POST("api/guides/app/invite/customer/selectCanAddCus")
    Observable<BaseResultEntity<AddCustomerListEntity>> getCanAddCusList(@Body Map<String, Object> map);

    /**
     * 领取优惠券
     */
    @POST("api/coupons/app/receive/coupon")
    Observable<BaseResultEntity<DiscountCouponResult>> getCardVoucher(@Body DiscountCouponModule module);

    /**
     * The id is sent as sharedCustomerId. getCustomerLabel sends the same key to the
     * labelNotChooseAndChoose path and parses a single CustomerLabelEntity.
     */
    @GET("api/guides/app/invite/customer/labelChoose")
    Observable<BaseResultEntity<List<CustomerChoosedTagsEntity>>> getChoosedLabel(@Query("sharedCustomerId") String id);

    /**
     * The body map is typed Map<String, String>, so every value, numeric ones included, must be
     * passed as a string.
     */
    @POST("api/guides/app/commissionOrder/getCommissionDetailList")
    Observable<BaseResultEntity<List<CommissionDetailEntity>>> getCommissionDetail(@Body Map<String, String> map);

    @GET("api/guides/app/apply/commissionInfo")
    Observable<BaseResultEntity<CommissionEntity>> getCommissionInfo();

    /**
     * Query parameters are bound by annotation name, not by order. The int parameters are
     * primitives, so they are always present in the URL. getRankingNew reaches a different ranking
     * path with a body map and parses the same PerformanceRankEntity.
     */
    @GET("api/guides/app/invite/getRanking")
    Observable<BaseResultEntity<PerformanceRankEntity>> getCommissionOrRanking(@Query("channelId") String id, @Query("pageIndex") int index,
                                                                      @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * The id fills the channelCommodityId path segment, where Retrofit URL-encodes it, while
     * storeId is sent as a query parameter. A null storeId is omitted from the URL.
     */
    @GET("api/commodities/app/channel-commodities/{channelCommodityId}")
    Observable<BaseResultEntity<CategoryCommoditiesResult.ListBean>> getCommodityData(
            @Path("channelCommodityId") String id, @Query("storeId") String storeId);

    /**
     * Posts a HashMap body and parses the CategoryCommoditiesResult shared by the other commodity
     * list calls.
     */
    @POST("api/commodities/app/channel-commodities/exchanges")
    Observable<BaseResultEntity<CategoryCommoditiesResult>> getCommodityDetailById(@Body HashMap<String, Object> request);

    /**
     * The HashMap body is sent as is, and the reply is parsed into a list of
     * DecorationCouponEntity.
     */
    @POST("api/commodities/app/coupon-commodities")
    Observable<BaseResultEntity<List<DecorationCouponEntity>>> getCouponCommodity(@Body HashMap<String, Object> request);

    /**
     * Returns a PageInationEntity of CouponCustomerEntity, the same paged shape that
     * getGroupDetailNew yields.
     */
    @POST("api/guides/app/guideCoupon/getCouponCusList")
    Observable<BaseResultEntity<PageInationEntity<CouponCustomerEntity>>> getCouponCusList(@Body Map<String, Object> map);

    /**
     * 券可用商品的分类（指定商品页）
     */
    @POST("api/commodities/app/coupon-commodities/categories")
    Observable<BaseResultEntity<List<NewStoreClassificationEntity>>> getCouponCategoryList(@Body Map<String, Object> map);

    /**
     * 券可用商品分页查询（指定商品页）
     */
    @POST("api/commodities/app/coupon-commodities/searches")
    Observable<BaseResultEntity<CategoryCommoditiesResult>> getCouponGoodsList(@Body GoodsSearchModule module);

    /**
     * Takes a single query parameter, couponPackageId. A null value drops the parameter from the
     * request.
     */
    @GET("api/guides/app/guideCoupon/getCouponPackageDetail")
    Observable<BaseResultEntity<CouponPackageDetailsEntity>> getCouponPackageDetail(@Query("couponPackageId") String couponPackageId);

    /**
     * Returns the whole package list in one payload. The paging or filtering keys, if any, come
     * from the caller's map.
     */
    @POST("api/guides/app/guideCoupon/getCouponPackageList")
    Observable<BaseResultEntity<List<CouponPackageEntity>>> getCouponPackageList(@Body Map<String, Object> map);

    /**
     * Posts to the coupons service rather than the guides service, and parses a single
     * CouponsEntity.
     */
    @POST("api/coupons/app/coupon-guides")
    Observable<BaseResultEntity<CouponsEntity>> getCouponList(@Body Map<String, Object> map);

    /**
     * Posts to the store-commodities list path with a HashMap body.
     */
    @POST("api/commodities/app/store-commodities/list")
    Observable<BaseResultEntity<CategoryCommoditiesResult>> getCouponProduct(@Body HashMap<String, Object> request);

    /**
     * These JSON content-type and accept headers apply to this request only; no other method in
     * this interface declares them explicitly.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("api/guides/app/getCustomerCouponList")
    Observable<BaseResultEntity<CouponResult>> getCoupons(@Body HashMap<String, Object> request);

    /**
     * A no-argument GET that returns a list of portrait label statistics.
     */
    @GET("api/guides/app/invite/customer/cusPortraitLabelStat")
    Observable<BaseResultEntity<List<CustomerPortraitEntity>>> getCusPortraitLabel();

    /**
     * Sends three String query parameters. Any that is null is left out of the URL rather than
     * sent empty.
     */
    @GET("api/guides/app/customerInfo")
    Observable<BaseResultEntity<CustomerInfoEntity>> getCustomerInfo(
            @Query("customerId") String customerId, @Query("channelId") String channelId, @Query("channelNo") String channelNo);

    /**
     * Uses the same sharedCustomerId key as getChoosedLabel, but hits labelNotChooseAndChoose and
     * parses a single CustomerLabelEntity.
     */
    @GET("api/guides/app/invite/customer/labelNotChooseAndChoose")
    Observable<BaseResultEntity<CustomerLabelEntity>> getCustomerLabel(@Query("sharedCustomerId") String id);

    /**
     * Shares its path with getMyShoppingTotalPlatinum but sends no vipType and parses
     * MyCustomerListEntity. The same server reply must fit whichever type the caller chose.
     */
    @GET("api/guides/app/invite/customer/list")
    Observable<BaseResultEntity<MyCustomerListEntity>> getCustomerList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * 引导ID采集
     */
    @POST("/api/guides/app/guideDataCollection")
    Observable<BaseResultEntity> getDataCollection(@Body HashMap<String, String> map);

    /**
     * pageId is an int path segment. getHomeBanner and getMicroShopData instead look up a
     * decoration page by merchant and page type.
     */
    @GET("api/merchants/app/pageDecoration/getPageInfo/{pageId}")
    Observable<BaseResultEntity<DecorationEntity>> getDecoration(@Path("pageId") int pageId);

    /**
     * One of two methods here whose response is not wrapped in BaseResultEntity;
     * ExaminePublishResult is parsed from the whole body. The other is getQrCode.
     */
    @GET("api/commodities/app/comment/detail/{type}")
    Observable<ExaminePublishResult> getExaminePublish(@Path("type") int type);

    /**
     * storeCommodityId fills the single path segment. getC2mData uses the same path family with
     * both storeId and commodityId in the path.
     */
    @GET("api/commodities/app/store-commodities/{storeCommodityId}")
    Observable<BaseResultEntity<CategoryCommoditiesResult.ListBean>> getGoodsDetails(@Path("storeCommodityId") String storeCommodityId);

    /**
     * Shares its path and query keys with getGroupDetailNew. Only the parsed type differs:
     * AddCustomerListEntity here, a paged list of CouponCustomerEntity there.
     */
    @GET("api/guides/app/invite/customer/groupDetail")
    Observable<BaseResultEntity<AddCustomerListEntity>> getGroupDetail(@Query("storeUserGroupId") String id,
                                                              @Query("pageIndex") int pageIndex,
                                                              @Query("pageSize") int pageSize);

    /**
     * 智能分组的详情
     */
    @GET("api/guides/app/invite/customer/groupDetail")
    Observable<BaseResultEntity<PageInationEntity<CouponCustomerEntity>>> getGroupDetailNew(@Query("storeUserGroupId") String id,
                                                                                   @Query("pageIndex") int pageIndex,
                                                                                   @Query("pageSize") int pageSize);

    /**
     * type is a String query parameter, while pageIndex and pageSize are primitives. So only type
     * can be left out, by passing null.
     */
    @GET("api/guides/app/invite/customer/groupList")
    Observable<BaseResultEntity<CustomerGroupEntity>> getGroupList(@Query("type") String type,
                                                          @Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize);

    /**
     * Paged GET whose two int parameters are always sent.
     */
    @GET("api/guides/app/taskCenter/getGuideList")
    Observable<BaseResultEntity<ChooseGuideModel>> getGuideList(@Query("pageIndex") int index, @Query("pageSize") int pageSize);

    /**
     * Returns the commodity description as a raw String payload, not a parsed entity.
     */
    @GET("api/commodities/app/getCommodityDescription/{storeCommodityId}")
    Observable<BaseResultEntity<String>> getH5(@Path("storeCommodityId") String storeCommodityId);

    /**
     * Same path, parameters and return type as getMicroShopData; the two methods differ only in
     * name.
     */
    @GET("api/merchants/app/pageDecoration/getMerPageByType")
    Observable<BaseResultEntity<DecorationEntity>> getHomeBanner(@Query("merchantId") String merchantId, @Query("pageType") String pageType);

    /**
     * getHomeDataNew sends the same channelId to homePageNew and parses a HomeEntity instead of a
     * HomeDataEntity.
     */
    @GET("api/guides/app/invite/homePage")
    Observable<BaseResultEntity<HomeDataEntity>> getHomeData(@Query("channelId") String channelId);

    @GET("api/guides/app/invite/homePageNew")
    Observable<BaseResultEntity<HomeEntity>> getHomeDataNew(@Query("channelId") String channelId);

    /**
     * Paging uses the key pageNum here, not pageIndex as in most other calls, so the key must
     * match this endpoint.
     */
    @GET("api/balances/app/customer/integral/detail")
    Observable<BaseResultEntity<PointsResult>> getIntegralGoodList(@Query("customerId") String customerId,
                                                          @Query("integralType") String integralType,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    /**
     * Parses the same PointsResult as getIntegralGoodList, but from a body-map POST instead of
     * query parameters.
     */
    @POST("api/guides/customer/integralList")
    Observable<BaseResultEntity<PointsResult>> getIntegralList(@Body Map<String, Object> map);

    /**
     * The id argument is sent under the query key guideId.
     */
    @GET("api/guides/app/invite/member")
    Observable<BaseResultEntity<InviteVipEntity>> getInviteVipQrCode(@Query("guideId") String id);

    /**
     * Posts a body map and parses an InviteWhiteVipRecordsEntity.
     */
    @POST("api/guides/app/guideBuyPlatinumList")
    Observable<BaseResultEntity<InviteWhiteVipRecordsEntity>> getInviteWhiteVipRecords(@Body Map<String, Object> map);

    /**
     * 获取市场大学h5地址
     */
    @GET("/api/guides/app/customerInfo/getUniversityUrl")
    Observable<BaseResultEntity<MarketCollegeWebEntity>> getMarketCollegeUrl();

    /**
     * A HashMap body that returns a list of EatEntity.
     */
    @POST("api/merchants/app/pageDecoration/getMarketingList")
    Observable<BaseResultEntity<List<EatEntity>>> getMarketingList(@Body HashMap<String, Object> request);

    /**
     * 分享文案
     */
    @GET("api/guides/app/getShareCopyData")
    Observable<BaseResultEntity<MaterialEntity>> getMaterialData(@QueryMap Map<String, Object> map);

    /**
     * Posts to the guides pageDecoration getMerPageByType path, not the merchants GET path of the
     * same name, and parses a CategoryCommoditiesResult.
     */
    @POST("api/guides/app/pageDecoration/getMerPageByType")
    Observable<BaseResultEntity<CategoryCommoditiesResult>> getMerPageByType(@Body HashMap<String, Object> request);

    /**
     * Same request as getHomeBanner.
     */
    @GET("api/merchants/app/pageDecoration/getMerPageByType")
    Observable<BaseResultEntity<DecorationEntity>> getMicroShopData(@Query("merchantId") String merchantId, @Query("pageType") String pageType);

    /**
     * 获取小程序的创建时间
     */
    @GET("api/merchants/app/pageDecoration/getMiniAppPublicUserName")
    Observable<BaseResultEntity<MiniAppEntity>> getMiniCreateTime(@Query("channelNo") String channelNo);

    /**
     * 将h5 链接转换成微信小程序短链接
     */
    @POST("api/users/app/customers/share/mini")
    Observable<BaseResultEntity<String>> getMiniUrl(@Body Map<String, Object> map);


    /**
     * Adds vipType to the customer-list request. Because vipType is a primitive int, it is always
     * present, unlike getCustomerList where it is absent.
     */
    @GET("api/guides/app/invite/customer/list")
    Observable<BaseResultEntity<MyShoppingTotalPlatinumEntity>> getMyShoppingTotalPlatinum(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("vipType") int vipType);

    /**
     * 获取最佳优惠
     */
    @POST("api/marketings/app/optimal/promotion")
    Observable<BaseResultEntity<PromotionEntity>> getOptimalPromotion(@Body HashMap<String, Object> request);

    /**
     * The channelId argument is sent under the query key channelNo. orderState is a primitive int,
     * so some value is always sent for it.
     */
    @GET("api/guides/app/customer/orderList")
    Observable<BaseResultEntity<OrderBeanRequest>> getOrderList(@Query("customerId") String cusoemrId,
                                                       @Query("channelNo") String channelId,
                                                       @Query("orderState") int orderState,
                                                       @Query("pageIndex") int pageIndex,
                                                       @Query("pageSize") int pageSize);

    /**
     * 根据商品ID查询看了又看
     */
    @GET("api/commodities/app/recommend-commodities/{storeCommodityId}")
    Observable<BaseResultEntity<List<CategoryCommoditiesResult.ListBean>>> getPeopleBuy(@Path("storeCommodityId") String id);

    /**
     * The Java argument order here differs from getCommissionOrRanking, channelId last instead of
     * first. Retrofit binds by annotation name, so only the argument order matters to callers.
     */
    @GET("api/guides/app/invite/getPerformance")
    Observable<BaseResultEntity<PerformanceRankEntity>> getPerformanceRankList(@Query("pageIndex") int index, @Query("pageSize") int pageSize, @Query("channelId") String id);

    /**
     * Posts a body map and parses a PlatinumMembersExperienceEntity.
     */
    @POST("api/guides/app/guideCoupon/getPlatinumExperience")
    Observable<BaseResultEntity<PlatinumMembersExperienceEntity>> getPlatinumExperience(@Body Map<String, Object> map);

    /**
     * Returns a list of JoinGuideVo built from the body-map criteria.
     */
    @POST("api/guides/app/taskCenter/getProgressDetail")
    Observable<BaseResultEntity<List<JoinGuideVo>>> getProgressDetail(@Body Map<String, Object> map);

    /**
     * Posts a HashMap body and parses the shared CategoryCommoditiesResult.
     */
    @POST("api/commodities/app/promotion-commodities")
    Observable<BaseResultEntity<CategoryCommoditiesResult>> getPromotionCommodityDetailById(@Body HashMap<String, Object> request);

    /**
     * 优惠活动列表
     */
    @POST("api/marketings/app/promotion/title/list")
    Observable<BaseResultEntity<PageInationEntity<PromotionEntity>>> getPromotionList(@Body HashMap<String, Object> request);

    /**
     * 获取微信小程序码
     */
    @GET("api/wxapp/qrcodes")
    @Streaming
    Observable<ResponseBody> getQrCode(@Query("scene") String scene, @Query("page") String page, @Query("channelId") String channelId);

    /**
     * The id argument is sent under the query key guideCusId.
     */
    @GET("api/guides/app/stat/getRank")
    Observable<BaseResultEntity<StoreDataBoardDateEntity>> getRank(@Query("guideCusId") String id);

    /**
     * Body-map counterpart of getCommissionOrRanking, parsed into the same PerformanceRankEntity.
     */
    @POST("api/guides/app/invite/getRankingNew")
    Observable<BaseResultEntity<PerformanceRankEntity>> getRankingNew(@Body Map<String, Object> map);

    /**
     * Returns the list form of remark entities, while addCustomerRemark parses a single
     * RemarkInfoEntity.
     */
    @GET("api/guides/app/customerRemarkList")
    Observable<BaseResultEntity<List<CustomerRemarkInfoEntity>>> getRemarkList(@Query("customerId") String customerId);

    /**
     * Posts to the order-managers service. The String payload is handed back unparsed.
     */
    @POST("api/order-managers/app/im/identifier")
    Observable<BaseResultEntity<String>> getRongToken(@Body Map<String, Object> map);

    /**
     * Combines a URL-encoded customerId path segment with a JSON body map in one POST.
     */
    @POST("api/order-managers/app/live/customer/info/{customerId}")
    Observable<BaseResultEntity<RongUserVo>> getRongUserInfo(@Path("customerId") String customerId, @Body Map<String, Object> map);

    /**
     * Like getCommissionDetail, the body is Map<String, String>, so every value must be a string.
     */
    @POST("api/guides/app/commissionOrder/newSalesDetailsList")
    Observable<BaseResultEntity<List<SaleDetailBean>>> getSaleDetail(@Body Map<String, String> map);

    /**
     * Posts a HashMap body to the new-searches path and parses the shared
     * CategoryCommoditiesResult.
     */
    @POST("api/commodities/app/store-commodities/new-searches")
    Observable<BaseResultEntity<CategoryCommoditiesResult>> getSearchGoodsList(@Body HashMap<String, Object> request);

    /**
     * No-argument GET. The time arrives as a String payload, so callers must parse it themselves.
     */
    @GET("api/supports/app/server-time")
    Observable<BaseResultEntity<String>> getServerTime();

    /**
     * 获取服务费
     *
     * @param applyAmount 提现金额
     * @param applyType   类型
     */
    @GET("api/guides/app/apply/serviceFee")
    Observable<BaseResultEntity<Integer>> getServiceFee(@Query("applyAmount") int applyAmount, @Query("applyType") int applyType);

    /**
     * Returns the share code as a String payload.
     */
    @POST("api/commodities/app/commodities/share-code")
    Observable<BaseResultEntity<String>> getShareCode(@Body HashMap<String, Object> request);

    /**
     * Posts a body map and parses a CustomerListEntity.
     */
    @POST("api/guides/app/invite/customer/specifyLabelCus")
    Observable<BaseResultEntity<CustomerListEntity>> getSpecifyLabelCus(@Body Map<String, Object> map);

    /**
     * Body typed Map<String, String>, so every value must be a string.
     */
    @POST("api/commodities/app/getStoreCategoryList")
    Observable<BaseResultEntity<List<StorePrimaryClassificationBean>>> getStoreCategoryList(@Body Map<String, String> map);

    /**
     * Uses the BasePageResultEntity paging wrapper rather than the PageInationEntity that the
     * other paged calls use.
     */
    @POST("api/guides/app/stat/getStoreDistribution")
    Observable<BaseResultEntity<BasePageResultEntity<GuideVo>>> getStoreDistribution(@Body Map<String, Object> map);

    /**
     * 店铺大盘的ID采集
     */
    @GET("api/guides/app/stat/getStoreGuide")
    Observable<BaseResultEntity<StoreDataBoardDateEntity>> getStoreGuide(@QueryMap Map<String, Object> map);

    /**
     * 获取客户门店的地址
     */
    @POST("api/guides/app/searchStore")
    Observable<BaseResultEntity<ImSendLocationEntity>> getStoreLocation(@Body Map<String, Object> map);

    /**
     * No-argument GET parsed into the StoreDataBoardDateEntity shared by the other stat calls.
     */
    @GET("api/guides/app/stat/getStoreRank")
    Observable<BaseResultEntity<StoreDataBoardDateEntity>> getStoreRank();

    /**
     * Each map entry becomes one query parameter. Retrofit rejects a null key or value in a query
     * map with an exception when the request is built.
     */
    @GET("api/guides/app/stat/getStoreResults")
    Observable<BaseResultEntity<StoreDataBoardDateEntity>> getStoreResults(@QueryMap Map<String, Object> map);

    /**
     * 门店大盘的入口采集
     */
    @GET("api/guides/app/stat/getStoreUser")
    Observable<BaseResultEntity<StoreDataBoardDateEntity>> getStoreUser(@QueryMap Map<String, Object> map);

    /**
     * ruleId is omitted when null, while type is a primitive and is always sent.
     */
    @GET("api/guides/app/taskCenter/getTaskDetailNew")
    Observable<BaseResultEntity<TaskDetailVo>> getTaskDetail(@Query("ruleId") String ruleId, @Query("type") int type);

    /**
     * dataType can be dropped by passing null, but the three int parameters are always sent.
     */
    @GET("api/guides/app/taskCenter/getTaskList")
    Observable<BaseResultEntity<List<TaskItemEntity>>> getTaskList(@Query("dataType") String dataType, @Query("pageIndex") int index, @Query("pageSize") int pageSize, @Query("statusType") int type);

    /**
     * No-argument GET that returns a TaskNumEntity.
     */
    @GET("api/guides/app/taskCenter/getTaskNum")
    Observable<BaseResultEntity<TaskNumEntity>> getTaskNum();

    /**
     * Posts to the xcx_sharing_img path, outside the api/guides and api/commodities prefixes used
     * by most calls here.
     */
    @POST("api/xcx_sharing_img/special_topic_share_img")
    Observable<BaseResultEntity<TopicShareEntity>> getTopicImg(@Body Map<String, Object> map);

    /**
     * Parses the same paged SecondPageEntity as getAppSecondaryPage, but via a body-map POST to a
     * guides path instead of a GET to a merchants path.
     */
    @POST("api/guides/app/pageDecoration/getAppSecondaryPage")
    Observable<BaseResultEntity<PageInationEntity<SecondPageEntity>>> getTopicShareList(@Body Map<String, Object> map);

    /**
     * No-argument GET that parses the logged-in user into a UserEntity.
     */
    @GET("api/guides/app/invite/getLoginUserInfo")
    Observable<BaseResultEntity<UserEntity>> getUserInfo();

    /**
     * No-argument GET returning a WechatUserInfoEntity.
     */
    @GET("api/guides/app/apply/getOpenid")
    Observable<BaseResultEntity<WechatUserInfoEntity>> getUserWechatInfo();

    /**
     * No-argument GET. Which account receives the code is not passed as a parameter.
     */
    @GET("api/guides/app/guide/sendCode")
    Observable<BaseResultEntity<String>> getVerificationCode();

    /**
     * 查询商家APP最新版本信息
     *
     * @param currentAppVersion 商家当前APP版本(例：1.0.0)
     */
    @GET("app/api/new-app/version/{version}/{client}")
    @Headers("channelNo:SZSTORE")
    Observable<BaseResultEntity<VersionBean>> getVersion(@Path("version") String currentAppVersion, @Path("client") String client);

    /**
     * Posts to the Alipay withdrawal path with a body map.
     */
    @POST("api/guides/app/apply/applyAlipay")
    Observable<BaseResultEntity<String>> getWithDrawAliPay(@Body Map<String, Object> map);

    /**
     * The map values are typed Integer, so this body can only carry integer fields.
     */
    @POST("api/guides/app/apply/applyBalance")
    Observable<BaseResultEntity<String>> getWithDrawBalance(@Body Map<String, Integer> map);

    /**
     * The whole BankVo object is serialized as the body, the same type that getBankList returns.
     */
    @POST("api/guides/app/apply/applyBankcard")
    Observable<BaseResultEntity<String>> getWithDrawBank(@Body BankVo bean);

    /**
     * Same path as getWithDrawInfoNew. The reply is parsed into WithdrawInfoEntity here and into
     * WithdrawInfoBean there.
     */
    @GET("api/guides/app/apply/info")
    Observable<BaseResultEntity<WithdrawInfoEntity>> getWithDrawInfo();

    @GET("api/guides/app/apply/info")
    Observable<BaseResultEntity<WithdrawInfoBean>> getWithDrawInfoNew();

    /**
     * Paged GET whose two int parameters are always sent.
     */
    @GET("api/guides/app/apply/list")
    Observable<BaseResultEntity<WithDrawDetailVo>> getWithDrawRecord(@Query("pageIndex") int index, @Query("pageSize") int pageSize);

    /**
     * applyId is a primitive int, so it cannot be omitted.
     */
    @GET("api/guides/app/apply/detail")
    Observable<BaseResultEntity<WithDrawResultVo>> getWithDrawResult(@Query("applyId") int applyId);

    /**
     * Posts to the WeChat withdrawal path with a body map.
     */
    @POST("api/guides/app/apply/applyWechat")
    Observable<BaseResultEntity<String>> getWithDrawWX(@Body Map<String, Object> map);

    /**
     * Adds customers to a group. groupDelCus posts to the matching removal path.
     */
    @POST("api/guides/app/invite/customer/groupAddCus")
    Observable<BaseResultEntity<String>> groupAddCus(@Body Map<String, Object> map);

    @POST("api/guides/app/invite/customer/groupDelCus")
    Observable<BaseResultEntity<String>> groupDelCus(@Body Map<String, Object> map);

    /**
     * Declared with a raw BaseResultEntity, so the payload is not bound to any declared type. The
     * body is a HashMap of strings.
     */
    @POST("api/guides/app/dataEventStatistics")
    Observable<BaseResultEntity> initDataEventCollection(@Body HashMap<String, String> map);

    /**
     * Posts to intoLabelNotChoose, the counterpart of deleteCustomerLabel.
     */
    @POST("api/guides/app/invite/customer/intoLabelNotChoose")
    Observable<BaseResultEntity<String>> insertCustomerLabel(@Body Map<String, Object> map);

    /**
     * Posts to intoLabelChoose, as opposed to intoLabelNotChoose used by insertCustomerLabel.
     */
    @POST("api/guides/app/invite/customer/intoLabelChoose")
    Observable<BaseResultEntity<String>> intoLabelChoose(@Body Map<String, Object> map);

    /**
     * Sends the login credentials as a body map and parses a LoginEntity.
     */
    @POST("api/guides/app/login/pwd")
    Observable<BaseResultEntity<LoginEntity>> loginByPwd(@Body Map<String, Object> map);

    @POST("api/guides/app/taskCenter/participateGuideSave")
    Observable<BaseResultEntity<String>> participateGuideSave(@Body Map<String, Object> map);

    /**
     * Every map entry becomes a query parameter, and a null key or value makes Retrofit throw when
     * the request is built.
     */
    @GET("api/guides/app/stat/performanceOverview")
    Observable<BaseResultEntity<StoreDataBoardDateEntity>> performanceOverview(@QueryMap Map<String, Object> map);

    /**
     * Returns a list of PerformanceRecordBean.
     */
    @POST("api/guides/app/stat/performanceRecord")
    Observable<BaseResultEntity<List<PerformanceRecordBean>>> performanceRecord(@Body Map<String, Object> map);

    /**
     * Unlike the other write calls here, the payload is a Boolean.
     */
    @POST("api/users/app/customers/sharing")
    Observable<BaseResultEntity<Boolean>> recordMiniCreateTime(@Body Map<String, Object> map);

    /**
     * 兑换物理卡券(购买白金会员分享)
     */
    @GET("api/guides/app/guideCoupon/releasePhysicalCardForGuide")
    Observable<BaseResultEntity<Integer>> releasePhysicalCardForGuide(@QueryMap Map<String, Object> map);

    /**
     * Posts a body map and parses a SearchCustomerEntity.
     */
    @POST("api/guides/app/invite/customer/selectCus")
    Observable<BaseResultEntity<SearchCustomerEntity>> searchCus(@Body Map<String, Object> map);

    /**
     * Returns a list of SendCouponsEntity.
     */
    @POST("api/guides/app/guideCoupon/sendGuideCoupon")
    Observable<BaseResultEntity<List<SendCouponsEntity>>> sendGuideCoupon(@Body Map<String, Object> map);

    @POST("api/guides/app/setCustomerName")
    Observable<BaseResultEntity<String>> setCustomerName(@Body Map<String, Object> map);

    /**
     * The query map becomes query parameters, and a null key or value is rejected.
     */
    @GET("api/guides/app/stat/shareCommodityDetails")
    Observable<BaseResultEntity<TargetEntity>> shareCommodityDetails(@QueryMap Map<String, Object> map);

    /**
     * Raw BaseResultEntity, so the reply payload is untyped.
     */
    @POST("api/guides/app/shareData")
    Observable<BaseResultEntity> shareData(@Body HashMap<String, Object> request);

    /**
     * Built from a query map and parsed into StoreDataBoardDateEntity.
     */
    @GET("api/guides/app/stat/shareRecords")
    Observable<BaseResultEntity<StoreDataBoardDateEntity>> shareRecords(@QueryMap Map<String, Object> map);

    /**
     * A GET that changes task state, with ruleId in the query. The payload is an Integer.
     */
    @GET("api/guides/app/taskCenter/shutDownTask")
    Observable<BaseResultEntity<Integer>> shutDownTask(@Query("ruleId") String ruleId);

    @POST("api/guides/app/invite/customer/updateGroupName")
    Observable<BaseResultEntity<String>> updateGroupName(@Body Map<String, Object> map);

    /**
     * Posts to updateHeadImg. The body map is expected to carry whatever image reference the
     * server needs.
     */
    @POST("api/guides/app/invite/updateHeadImg")
    Observable<BaseResultEntity<String>> updateHeadImg(@Body Map<String, Object> map);

    /**
     * Sends the password change as a body map.
     */
    @POST("api/guides/app/guide/updateGuidePwd")
    Observable<BaseResultEntity<String>> updatePassword(@Body Map<String, Object> map);

    @POST("api/guides/app/taskCenter/taskDetailUpdate")
    Observable<BaseResultEntity<String>> updateTaskDetail(@Body Map<String, Object> map);

    @Multipart
    @POST("api/supports/app/upload")
    Observable<BaseResultEntity<String>> uploadImg(@Part MultipartBody.Part file);

    /**
     * Each query-map entry becomes a query parameter, and a null key or value makes Retrofit throw
     * when the request is built.
     */
    @GET("api/guides/app/stat/userOverview")
    Observable<BaseResultEntity<StoreDataBoardDateEntity>> userOverview(@QueryMap Map<String, Object> map);
}
