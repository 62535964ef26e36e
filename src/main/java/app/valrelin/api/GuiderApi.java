/*
 * Turns each guide-side server call into one method that packs its arguments into a request body
 * and passes it, together with the caller's callback, to a single shared RequestClient. Callers
 * reach that client only through the instance returned by getInstance. Most methods fill a
 * JSONObject and call request with AppSettings.serverUrl and a dotted action name. Some instead
 * call prepareParams or prepareMapParams before adding their last fields, then send with
 * requestPrepared or uploadMap; the live-broadcast calls go to AppSettings.serviceHost through
 * requestUrl, and a few post maps to REST-style paths. Several methods read shared state from
 * AppSettings (current guide, business and store ids) or the saved city preference, and results
 * come back only through the callback.
 */
package app.valrelin.api;

import android.annotation.SuppressLint;

import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.CategoryCommoditiesModule;

import com.sylarix.androidframe.common.config.ClientConfigFactory;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.base.RequestClient;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.LoadingCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导购相关接口管理
 */
@SuppressLint("SimpleDateFormat")
public class GuiderApi {

    /**
     * Built once, when the singleton is first constructed, from App.getInstance() and a freshly
     * created client configuration. Because only one GuiderApi ever exists, the application object
     * and configuration captured on that first getInstance call serve every later request for the
     * life of the process.
     */
    private RequestClient apiClient = new RequestClient(App.getInstance(),
            new ClientConfigFactory().create(App.getInstance()));

    /**
     * Holds the lazily created singleton. Being volatile, a reference assigned inside the lock is
     * seen by other threads only after the constructor has finished, which the unlocked first
     * check in getInstance depends on.
     */
    private static volatile GuiderApi apiInstance = null;

    /**
     * Returns the one shared instance, creating it on first use with double-checked locking. The
     * outer null test lets every call after creation skip the lock. The inner test matters when
     * two threads both see null: the second one to get the lock finds the instance already built,
     * so it does not create a second GuiderApi and a second RequestClient.
     */
    public static GuiderApi getInstance() {
        if (apiInstance == null) {
            synchronized (GuiderApi.class) {
                if (apiInstance == null)
                    apiInstance = new GuiderApi();
            }
        }
        return apiInstance;
    }

    /**
     * Passes the object's string form to the client's logger. A null argument throws
     * NullPointerException from toString, so nothing is logged and the caller sees the exception.
     */
    public void log(Object obj) {
        apiClient.log(obj.toString());
    }

    /**
     * 为请求加入当前选择的城市code
     *
     * @param params 需要设置的参数
     * @throws JSONException json exception
     */
    private void putCurrentCity(JSONObject params) throws JSONException {
        // Reads the saved city code, using "000000" when the key has never been written. An empty
        // value and that default (compared ignoring case) are both sent as an empty CurrentCity,
        // so the key is present either way; any other stored code, for example "123456", is sent
        // unchanged. Only the methods that call this helper add CurrentCity to their body.
        String currentCityCode = Prefs.getString(App.getInstance(), "currentCity", "000000");
        if (StringUtils.isEmpty(currentCityCode)
                || currentCityCode.equalsIgnoreCase("000000"))
            params.put("CurrentCity", "");

        else
            params.put("CurrentCity", currentCityCode);
    }

    /**
     * 根据用户登陆的用户昵称，查询当前用户是否是导购
     */
    public void checkGuiderExists(String userNick,
                                  final LoadingCallback loadingCallback) {
        // prepareParams runs here on an empty object, so whatever it derives from the body is
        // computed before UserNick exists. UserNick is added afterwards and reaches the server
        // only because requestPrepared sends the object as it stands. Moving the put above the
        // prepare call changes what prepareParams receives.
        JSONObject params = new JSONObject();
        try {
            apiClient.prepareParams(params, "ShopSupport.IsExistGuider");

            params.put("UserNick", userNick);
        } catch (Exception e) {
            // A failure is only printed. Control still falls through to requestPrepared, so a
            // request goes out even if prepareParams threw and the body is incomplete.
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl, "ShopSupport.IsExistGuider", params,
                loadingCallback);
    }

    /**
     * 导购登录
     *
     * @param guiderCheckCode 导购验证码
     * @param userNick        当前登录用户的授权昵称
     * @param authStatus      当前登录用户的授权状态
     * @param avatar          当前登录用户的头像
     * @param loadingCallback
     */
    public void loginGuider(String guiderCheckCode, String userNick,
                            String authStatus, String avatar,
                            final LoadingCallback loadingCallback) {
        // GuiderCheckCode, AuthStatus and Avatar are in the body before prepareParams runs and so
        // take part in that step; UserNick is appended after it. If any earlier put throws,
        // prepareParams is skipped completely, yet requestPrepared is still called with whatever
        // keys were added.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderCheckCode", guiderCheckCode);
            params.put("AuthStatus", authStatus);
            params.put("Avatar", avatar);
            apiClient.prepareParams(params, "ShopSupport.GetGuiderLogin");

            params.put("UserNick", userNick);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl, "ShopSupport.GetGuiderLogin",
                params, loadingCallback);
    }

    /**
     * 导购首页信息
     *
     * @param guiderId        导购id
     * @param loadingCallback
     */
    public void getNewGuiderHome(int guiderId,
                                 final LoadingCallback loadingCallback) {
        // Plain request path with no prepare step: the whole body is built and then handed to
        // request in one call. The guide id is an int, so GuiderId is always a JSON number here.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetNewGuiderHome", params, loadingCallback);
    }

    /**
     * 获取商品分类
     *
     * @param guiderId
     * @param businessId
     * @param loadingCallback
     */
    public void getGuiderProductTypes(int guiderId, int businessId,
                                      final LoadingCallback loadingCallback) {
        // Both ids come from the caller, unlike getGuiderVersionInfo, which reads BusinessId from
        // AppSettings. Both are ints, so both keys are always present as numbers.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("BusinessId", businessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderProductTypeList", params, loadingCallback);
    }

    /**
     * 文章添加评论
     *
     * @param userId          当前用户
     * @param commentType     文章类型
     * @param wikiPediaId     文章id
     * @param commentContent  评论内容
     * @param loadingCallback
     */
    public void submitWikiComment(int userId, int commentType,
                                  String wikiPediaId, String commentContent,
                                  LoadingCallback loadingCallback) {
        // putCurrentCity runs before prepareParams, so CurrentCity joins UserId, WikipediaId and
        // CommentType in the prepared set; CommentContent is appended only after preparation. If
        // reading the city or any put throws, preparation is skipped but requestPrepared is still
        // called with the keys added so far.
        JSONObject params = new JSONObject();
        try {
            params.put("UserId", userId);
            params.put("WikipediaId", wikiPediaId);
            params.put("CommentType", commentType);
            putCurrentCity(params);
            apiClient.prepareParams(params, "Support.SubmitWikiComment");

            params.put("CommentContent", commentContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl, "Support.SubmitWikiComment",
                params, loadingCallback);

    }

    /**
     * 提交分享信息
     *
     * @param userId          当前用户
     * @param platformId      平台id
     * @param typeId          类别
     * @param shareType       分享类型
     * @param businessId      业务id
     * @param loadingCallback 回调函数
     */
    public void submitShareInfo(int userId, int platformId, int typeId,
                                int shareType, String businessId,
                                LoadingCallback loadingCallback) {
        // Goes to the BeeSupport action family rather than ShopSupport. businessId is the only
        // String field; with org.json a null value removes the key, so a null businessId produces
        // a body without BusinessId rather than one holding JSON null.
        JSONObject params = new JSONObject();
        try {

            params.put("UserId", userId);
            params.put("PlatformId", platformId);
            params.put("TypeId", typeId);
            params.put("ShareType", shareType);
            params.put("BusinessId", businessId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "BeeSupport.SubmitShareInfo", params, loadingCallback);
    }

    /**
     * 获取小蜜订单列表
     *
     * @param userId          用户id
     * @param loadingCallback 回调函数
     */
    public void getBeeOrderList(int userId, int pageIndex,
                                LoadingCallback loadingCallback) {
        // Page size is fixed at 20 rather than taken from the caller, so paging is driven only by
        // pageIndex. Changing the page size means changing this literal, and every caller of this
        // method gets the new size.
        JSONObject params = new JSONObject();
        try {

            params.put("UserId", userId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", 20);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "BeeSupport.GetBeeOrderList", params, loadingCallback);
    }

    /**
     * 根据小蜜订单id查询是否已分享
     *
     * @param userId          用户id
     * @param tid             小蜜订单id
     * @param loadingCallback 回调函数
     */
    public void getBeeItemIsShareOrder(int userId, int tid,
                                       LoadingCallback loadingCallback) {
        // tid arrives as an int and is sent as a JSON number under Tid. commitBeeCollectInfo, by
        // contrast, takes its tid as a String and sends it under BusinessId.
        JSONObject params = new JSONObject();
        try {

            params.put("UserId", userId);
            params.put("Tid", tid);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "BeeSupport.GetBeeItemIsShareOrderByTid", params, loadingCallback);
    }

    /**
     * 提交收藏信息
     *
     * @param userId          用户id
     * @param tid             业务id
     * @param loadingCallback 回调函数
     */
    public void commitBeeCollectInfo(int userId, String tid, String itemId,
                                     int type, int status,
                                     LoadingCallback loadingCallback) {
        // Argument names and body keys do not line up one to one. tid goes to BusinessId and
        // itemId to CollectTypeId, while type and status go to CollectType and Status. A caller
        // adding or reordering arguments must keep this mapping.
        JSONObject params = new JSONObject();
        try {

            params.put("UserId", userId);
            params.put("BusinessId", tid);
            params.put("CollectTypeId", itemId);
            params.put("CollectType", type);
            params.put("Status", status);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "BeeSupport.CommitBeeCollectInfo", params, loadingCallback);
    }

    /**
     * Requests one page of a guide's products with PageSize fixed at 20. The search text goes
     * under KeyWord with a capital W, while the customer-list calls use Keyword; JSON keys are
     * case-sensitive, so the two spellings are not interchangeable. The four string arguments are
     * sent as given and a null one drops its key, while orderType and orderId are ints and are
     * always present.
     */
    public void getNewGuiderProducts(String guiderId, int pageIndex,
                                     String ProductType, String typeId, String keyword,
                                     int orderType, int orderId,


                                     LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("KeyWord", keyword);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", 20);
            params.put("ProductType", ProductType);
            params.put("TypeId", typeId);
            params.put("OrderType", orderType);
            params.put("OrderId", orderId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetNewGuiderProduct", params, loadingCallback);
    }

    /**
     * 获取导购的客户列表
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param keyword
     * @param customerType
     * @param loadingCallback
     */
    public void getGuiderCustomerList(int guiderId, int pageIndex, int pageSize,
                                      String keyword, int customerType,
                                      LoadingCallback loadingCallback) {
        // Unlike getNewGuiderProducts, the keyword goes under Keyword with a lower-case w.
        // pageSize here comes from the caller rather than being fixed, and customerType is always
        // sent as a number.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("CustomerType", customerType);
            params.put("Keyword", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderCustomerList", params, loadingCallback);
    }

    /**
     * 获取邀请的客户列表
     *
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getInviteCustomerList(int pageIndex, int pageSize,
                                      LoadingCallback loadingCallback) {
        // Keys here are lower camel case (pageIndex, pageSize), following the REST-style path
        // instead of the capitalised keys of the action-name calls.
        JSONObject params = new JSONObject();
        try {
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is appended to serverUrl to form the target URL and is also passed where other
        // methods pass an action name. Changing one copy without the other makes the two disagree.
        apiClient.request(AppSettings.serverUrl + "/api/guides/app/invite/customer/list",
                "/api/guides/app/invite/customer/list", params, loadingCallback);
    }

    /**
     * 根据customerId获取信息
     *
     * @param customerId      客户id
     * @param loadingCallback 回调函数
     */
    public void getCustomerInfo(int customerId,
                                final ApiRequest loadingCallback) {
        // Takes an ApiRequest callback rather than a LoadingCallback. The overload of request that
        // runs is chosen at compile time from this declared parameter type, not from the runtime
        // object.
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerInfo", params, loadingCallback);

    }


    /**
     * 获取标签信息
     *
     * @param guiderId        导购id
     * @param customerId      客户id
     * @param loadingCallback 添加回调
     */
    public void getGuiderTagInfo(int guiderId, int customerId,
                                 LoadingCallback loadingCallback) {
        // Both ids are ints, so both GuiderId and CustomerId are always in the body as numbers; no
        // key can be dropped.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderTagInfo",
                params, loadingCallback);
    }

    /**
     * 获取当前会话的信息
     *
     * @param guiderId
     * @param customerId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderConversationList(int guiderId, int customerId,
                                          int pageIndex, int pageSize,
                                          LoadingCallback loadingCallback) {
        // Pages one guide–customer conversation. pageIndex and pageSize pass straight through with
        // no default or bounds check, so the caller decides where paging starts and how many
        // entries each page holds.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderConversationList", params,
                loadingCallback);
    }

    /**
     * 提交会话信息
     *
     * @param guiderId
     * @param customerId
     * @param consultInfo
     * @param loadingCallback
     */
    public void commitGuiderConversation(int guiderId, int customerId,
                                         String consultInfo,
                                         LoadingCallback loadingCallback) {
        // ConsultInfo goes through the plain request path with no prepare step. The comment, reply
        // and auto-reply submitters instead append their free-text field after prepareParams.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("ConsultInfo", consultInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.CommitGuiderConversationInfo", params,
                loadingCallback);
    }

    /**
     * 获取导购动态
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderDynamicList(String guiderId, int pageIndex,
                                     int pageSize,
                                     LoadingCallback loadingCallback) {
        // guiderId is a String here, so GuiderId is sent as a JSON string rather than a number,
        // and an empty id is forwarded as-is instead of being rejected at the call site.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderDynamicList", params, loadingCallback);
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     * @param loadingCallback
     */
    public void deleteGuiderDynamic(String dynamicId,
                                    LoadingCallback loadingCallback) {
        // Only DynamicId is sent; no guide id goes with it, while updateDynamicTop sends both the
        // guide and the dynamic.
        JSONObject params = new JSONObject();
        try {
            params.put("DynamicId", dynamicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.DeleteGuiderDynamic",
                params, loadingCallback);
    }

    /**
     * 上传导购图片
     *
     * @param loadingCallback
     * @param picType
     */
    @SuppressWarnings("unchecked")
    public void postGuiderImage(LoadingCallback loadingCallback,
                                String imageName, String compressedImgPath,
                                String picType) {
        // Uses a raw map, hence the unchecked-warning suppression, and sends it through uploadMap
        // rather than the JSON request path, so every value put here is a String.
        Map mParams = new HashMap();
        try {

            String photoName = "logo_13505";
            // The upload name is a fixed prefix plus a timestamp. Formatting gives yyyy-MM-dd
            // HH:mm:ss in the device's default time zone. The four replace calls then turn dashes
            // into spaces, remove all spaces, turn colons into spaces and remove them again,
            // leaving fourteen digits in yyyyMMddHHmmss order. The result has one-second
            // resolution.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str = sdf.format(new Date());
            str = str.replace('-', ' ');
            str = str.replace(" ", "");
            str = str.replace(':', ' ');
            str = str.replace(" ", "");
            // The final name is the prefix, then the fourteen digits, then ".jpg", for example
            // logo_13505 followed by fourteen digits and .jpg.
            photoName = photoName + str + ".jpg";
            // ImageName therefore always carries the generated, timestamped name.
            imageName = photoName;

            mParams.put("ImageName", imageName);
            // GuiderId comes from the logged-in guide in AppSettings, not from an argument, and is
            // turned into a string because the map holds strings. If currentGuider is null, the
            // NullPointerException is caught here: PicType, the prepare step and ImageData are all
            // skipped, and uploadMap still runs with ImageName only.
            mParams.put("GuiderId", AppSettings.currentGuider.getId() + "");
            mParams.put("PicType", picType);
            // prepareMapParams sees only ImageName, GuiderId and PicType. ImageData is added after
            // it, so the image payload stays outside whatever the prepare step computes from the
            // map.
            apiClient.prepareMapParams(mParams, "ShopSupport.PostGuiderPostImageTwoUrl");

            mParams.put("ImageData", compressedImgPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.uploadMap(AppSettings.serverUrl,
                "ShopSupport.PostGuiderPostImageTwoUrl", mParams, loadingCallback);
    }

    /**
     * 提交图片之后发布动态
     *
     * @param guiderId
     * @param dynamicTitle
     * @param commmentIds
     * @param loadingCallback
     */
    public void commitGuiderDynamic(int guiderId, String dynamicTitle,
                                    String commmentIds, String imgIds,
                                    LoadingCallback loadingCallback) {
        // The argument-to-key mapping crosses names: imgIds goes to PicUrlList and commmentIds to
        // LocalItemIdList. GuiderId and both lists are in the body before prepareParams runs;
        // DynamicTitle is added after it and reaches the server through requestPrepared without
        // having passed through that step.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PicUrlList", imgIds);
            params.put("LocalItemIdList", commmentIds);

            apiClient.prepareParams(params, "ShopSupport.CommitGuiderDynamic");

            params.put("DynamicTitle", dynamicTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl,
                "ShopSupport.CommitGuiderDynamic", params, loadingCallback);
    }

    /**
     * 获取导购店铺中的商品
     *
     * @param guiderId
     * @param orderType
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderShopInfo(String guiderId, int orderType,
                                  String orderTypeIndex, int pageIndex,
                                  int pageSize,
                                  LoadingCallback loadingCallback) {
        // orderTypeIndex is a String while orderType is an int, and both are forwarded unchanged.
        // getNewGuiderShopInfo sends exactly these five keys to a different action.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("OrderType", orderType);
            params.put("OrderTypeIndex", orderTypeIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderShopInfo",
                params, loadingCallback);
    }

    /**
     * 获取导购的店铺信息
     *
     * @param guiderId
     * @param orderType
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getNewGuiderShopInfo(String guiderId,int orderType,
                                  String orderTypeIndex, int pageIndex,
                                  int pageSize,
                                  LoadingCallback loadingCallback) {
        // Same body as getGuiderShopInfo; only the action name differs. A field change needed by
        // both endpoints has to be made in both methods.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("OrderType", orderType);
            params.put("OrderTypeIndex", orderTypeIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetNewGuiderShopInfo",
                params, loadingCallback);
    }

    /**
     * 提交导购店铺信息
     *
     * @param guiderId
     * @param guiderShopName       导购员店铺名称
     * @param logoimg
     * @param backimg
     * @param guiderIntroduction   个性签名
     * @param loadingCallback
     */
    public void submitGuiderShopInfo(String guiderId, String guiderShopName,
                                     String logoimg, String backimg,
                                     String guiderIntroduction,
                                     LoadingCallback loadingCallback) {
        // All five fields are strings. With org.json a null argument removes its key, so clearing
        // a field by passing null and not supplying it at all produce the same body.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("GuiderShopName", guiderShopName);
            params.put("LogoImg", logoimg);
            params.put("BackImg", backimg);
            params.put("GuiderIntroduction", guiderIntroduction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitGuiderShopInfo",
                params, loadingCallback);
    }

    /**
     * 设置商品推荐标志
     *
     * @param guiderId
     * @param localItemId
     * @param recommType
     * @param loadingCallback
     */
    public void updateGuiderProductRecomm(String guiderId, String localItemId,
                                          String recommType,
                                          LoadingCallback loadingCallback) {
        // recommType is a String here. updateNewGuiderProductRecomm sends these three keys plus
        // ItemType to a separate action.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("LocalItemId", localItemId);
            params.put("RecommType", recommType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.UpdateGuiderProductRecomm", params,
                loadingCallback);
    }

    /**
     * 设置商品推荐标志
     *
     * @param guiderId
     * @param localItemId
     * @param recommType
     * @param itemType
     * @param loadingCallback
     */
    public void updateNewGuiderProductRecomm(String guiderId, String localItemId,
                                             String recommType,String itemType,
                                             LoadingCallback loadingCallback) {
        // Same three keys as updateGuiderProductRecomm plus ItemType. The two methods target
        // different actions, so the endpoint used depends on which method the caller picks.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("LocalItemId", localItemId);
            params.put("RecommType", recommType);
            params.put("ItemType", itemType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.UpdateNewGuiderProductRecomm", params,
                loadingCallback);
    }

    /**
     * 获取导购档案信息
     *
     * @param guiderId
     * @param loadingCallback
     */
    public void getGuiderArchiveInfo(int guiderId,
                                     LoadingCallback loadingCallback) {
        // Single-key request. getNewGuiderArchiveInfo sends the same key to a different action and
        // calls startLoading first.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderArchiveInfo", params, loadingCallback);
    }

    /**
     * 获取导购业绩信息
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderArchiveDetail(int guiderId, int pageIndex,
                                       int pageSize,
                                       LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // startLoading is called before the body is built or the request is issued, so the loading
        // state begins even if a put later fails. A null callback throws NullPointerException at
        // this point and no request is made.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderArchiveDetail", params, loadingCallback);
    }

    /**
     * 获取导购消息列表
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderMessageList(int guiderId, int pageIndex,
                                     int pageSize,
                                     LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            // MessageFrom is a fixed comma-separated list of seven message sources, so every page
            // mixes all of them. A source left out of this string is never requested by this
            // method.
            params.put("MessageFrom",
                    "wikipedia,item,income,system,new_trade,AgentLevel,sendCoupon");
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderMessageList", params, loadingCallback);
    }

    /**
     * 获取消息详情
     *
     * @param messageId
     * @param loadingCallback
     */
    public void getGuiderMessageDetail(String messageId,
                                       LoadingCallback loadingCallback) {
        // messageId is a String here, while deleteGuiderMessage takes an int. The two methods
        // therefore cannot share an id variable without conversion, and the JSON type of MessageId
        // differs between them.
        JSONObject params = new JSONObject();
        try {
            params.put("MessageId", messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderMessageDetail", params, loadingCallback);
    }

    /**
     * 获取导购详细信息
     *
     * @param guiderId
     * @param loadingCallback
     */
    public void getGuiderPrivateInfo(int guiderId,
                                     LoadingCallback loadingCallback) {
        // Sends only GuiderId, as a number.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderPrivateInfo", params, loadingCallback);
    }

    /**
     * 更新导购信息
     *
     * @param guiderId
     * @param RealName
     * @param Sex
     * @param Mobile
     * @param Province
     * @param City
     * @param Area
     * @param Address
     * @param loadingCallback
     */
    public void updateGuiderInfo(int guiderId, String GuiderLogo,
                                 String RealName, String Sex, String Mobile,
                                 String Province, String City, String Area,
                                 String Address, String GuiderBack,
                                 String GuiderNick, String GuiderSignature,String cardNo,
                                 LoadingCallback loadingCallback) {
        // Sends the whole profile in one body, thirteen keys at most. Each null string argument
        // removes its key, so the body can hold fewer than thirteen entries. updateGuiderStation
        // sends a subset of these keys, with the same names, to a different action.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("GuiderLogo", GuiderLogo);
            params.put("RealName", RealName);
            params.put("Sex", Sex);
            params.put("Mobile", Mobile);
            params.put("Province", Province);
            params.put("City", City);
            params.put("Area", Area);
            params.put("Address", Address);
            params.put("GuiderBack", GuiderBack);
            params.put("GuiderNick", GuiderNick);
            params.put("GuiderSignature", GuiderSignature);
            params.put("CardNo", cardNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.UpdateGuiderInfo", params, loadingCallback);
    }

    /**
     * 获取版本信息
     *
     * @param Version
     * @param AppType
     * @param loadingCallback
     */
    public void getGuiderVersionInfo(String Version, String AppType,
                                     LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("Version", Version);
            params.put("AppType", AppType);
            // BusinessId and MoreStoreId are read from AppSettings and GuiderId from the current
            // guide, so the result depends on login state. If currentGuider is null, the
            // NullPointerException is caught after Version, AppType and both store ids are already
            // in the body, and the request goes out without GuiderId.
            params.put("BusinessId", AppSettings.getBusinessId());
            params.put("MoreStoreId", AppSettings.getMoreStoreId());
            params.put("GuiderId", AppSettings.currentGuider.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderVersionInfo", params, loadingCallback);
    }

    /**
     * 提交意见反馈
     *
     * @param guiderId
     * @param AdviseContent
     * @param DeviceModel
     * @param DeviceSysName
     * @param DeviceSysVersion
     * @param AppVersion
     * @param loadingCallback
     */
    public void submitGuiderAdvise(int guiderId, String AdviseContent,
                                   String Mobile, String QQ, String DeviceModel,
                                   String DeviceSysName,
                                   String DeviceSysVersion,
                                   String AppVersion,
                                   LoadingCallback loadingCallback) {
        // Device and app details all come from the caller; nothing here reads them from the
        // platform. Mobile and QQ are optional in effect: a null value removes the key.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("AdviseContent", AdviseContent);
            params.put("Mobile", Mobile);
            params.put("QQ", QQ);
            params.put("DeviceModel", DeviceModel);
            params.put("DeviceSysName", DeviceSysName);
            params.put("DeviceSysVersion", DeviceSysVersion);
            params.put("AppVersion", AppVersion);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitGuiderAdvise", params, loadingCallback);
    }

    /**
     * 获取常见的问题
     *
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderQuestionList(int pageIndex, int pageSize,
                                      LoadingCallback loadingCallback) {
        // The only list here with no guide id, so the same question page is requested for every
        // guide. Paging values pass through unchanged.
        JSONObject params = new JSONObject();
        try {
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderQuestionList", params, loadingCallback);
    }

    /**
     * 增加新的tag标签
     *
     * @param guiderId
     * @param tagName
     * @param loadingCallback
     */
    public void submitGuiderTag(int guiderId, String tagName,
                                final ApiRequest loadingCallback) {
        // This overload and the next build the same GuiderId and TagName body for the same action
        // and differ only in callback type. A change to the payload has to be made in both.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("TagName", tagName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitGuiderTag",
                params, loadingCallback);
    }

    /**
     * LoadingCallback overload of the method above, with the same body and action.
     */
    public void submitGuiderTag(int guiderId, String tagName,
                                final LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("TagName", tagName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitGuiderTag",
                params, loadingCallback);
    }

    /**
     * 删除一个标签
     *
     * @param guiderId
     * @param tagId
     * @param loadingCallback
     */
    public void deleteGuiderTag(int guiderId, String tagId,
                                LoadingCallback loadingCallback) {
        // tagId is a String while GuiderId is an int. This overload and the next again differ only
        // in callback type.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("TagId", tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.DeleteGuiderTag",
                params, loadingCallback);
    }

    /**
     * ApiRequest overload of deleteGuiderTag, with the same body and action.
     */
    public void deleteGuiderTag(int guiderId, String tagId,
                                final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("TagId", tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.DeleteGuiderTag",
                params, loadingCallback);
    }

    /**
     * 添加客户标签
     *
     * @param customerId
     * @param tagId
     * @param loadingCallback
     */
    public void submitCustomerTag(int customerId, String tagId,
                                  final ApiRequest loadingCallback) {
        // Attaches one tag to one customer; the body carries no guide id. The following overload
        // builds the same body for a LoadingCallback.
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("TagId", tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitCustomerTag",
                params, loadingCallback);
    }

    /**
     * LoadingCallback overload with the same CustomerId and TagId body.
     */
    public void submitCustomerTag(int customerId, String tagId,
                                  final LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("TagId", tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitCustomerTag",
                params, loadingCallback);
    }

    /**
     * 删除导购的一个消息
     *
     * @param guiderId
     * @param messageId
     * @param loadingCallback
     */
    public void deleteGuiderMessage(int guiderId, int messageId,
                                    LoadingCallback loadingCallback) {
        // Both ids are ints and are always sent as numbers, unlike getGuiderMessageDetail, which
        // takes a String messageId.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("MessageId", messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.DeleteGuiderMessage",
                params, loadingCallback);

    }

    /**
     * 获取导购员个人信息
     *
     * @param guiderId
     * @param loadingCallback
     */

    public void getGuiderMine(int guiderId,
                              LoadingCallback loadingCallback) {
        // Int-id variant. getGuiderMineInfo takes the id as a String and targets a different
        // action.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderMine", params,
                loadingCallback);
    }

    /**
     * 获取导购优惠券列表
     *
     * @param guiderId
     * @param couponType
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderCouponList(int guiderId, int couponType,
                                    int pageIndex, int pageSize,
                                    LoadingCallback loadingCallback) {
        // couponType is sent as CouponType. getCustomerCouponList sends its coupon type under Type
        // instead.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CouponType", couponType);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderCouponList",
                params, loadingCallback);
    }

    /**
     * 发送优惠劵
     *
     * @param guiderId
     * @param customerId
     * @param couponId
     * @param sendType
     * @param loadingCallback
     */
    public void sendGuiderCoupon(int guiderId, String customerId,
                                 String couponId, int sendType,
                                 LoadingCallback loadingCallback) {
        // customerId and couponId are forwarded as strings without parsing or checks; sendType is
        // an int, so SendType is always present.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("CouponId", couponId);
            params.put("SendType", sendType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SendGuiderCoupon",
                params, loadingCallback);
    }

    /**
     * 获取发放优惠劵的历史记录
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getSendCouponRecordList(int guiderId, int pageIndex,
                                        int pageSize,
                                        LoadingCallback loadingCallback) {
        // Standard paged guide list: GuiderId, PageIndex and PageSize, with no defaults applied.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetSendCouponRecordList",
                params, loadingCallback);
    }

    /**
     * 获取导购的小贴士
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderTips(int guiderId, int pageIndex,
                              int pageSize, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            // CurrentCity is added after the paging keys, so the body carries the code last stored
            // under currentCity, or an empty value when none or the default is stored. If the city
            // step throws, the paging keys are already in place.
            putCurrentCity(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderTips",
                params, loadingCallback);
    }

    /**
     * 删除小贴士
     *
     * @param guiderId
     * @param recordId
     * @param loadingCallback
     */
    public void delGuiderTips(int guiderId, int recordId,
                              final LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("RecordId", recordId);
            // Sends CurrentCity the same way as getGuiderTips, after the guide and record ids.
            putCurrentCity(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.DelGuiderTips",
                params, loadingCallback);
    }

    /**
     * 提交会员升级申请
     *
     * @param guiderId
     * @param customerId
     * @param realName
     * @param mobile
     * @param reason
     * @param applyUpdateVipLevel
     * @param loadingCallback
     */
    public void submitApplyUpdate(int guiderId, int customerId,
                                  String realName, String mobile, String reason,
                                  String applyUpdateVipLevel,
                                  final LoadingCallback loadingCallback) {
        // applyUpdateVipLevel is a String sent under ApplyUpdateVIPLevel, whose upper-case VIP
        // does not match the camel-case parameter name. It travels as a JSON string even if it
        // holds a number.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("RealName", realName);
            params.put("Mobile", mobile);
            params.put("Reason", reason);
            params.put("ApplyUpdateVIPLevel", applyUpdateVipLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitApplyUpdate",
                params, loadingCallback);
    }

    /**
     * 获取客户的详细信息
     *
     * @param customerId
     * @param loadingCallback
     */
    public void getGuiderCustomerInfo(int customerId,
                                      final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            // CurrentCity is appended after CustomerId. A failure while reading or putting the
            // city leaves CustomerId in place, and the request is still sent.
            putCurrentCity(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderCustomerInfo",
                params, loadingCallback);
    }

    /**
     * 更新客户信息
     *
     * @param customerId
     * @param realName
     * @param sex
     * @param province
     * @param city
     * @param area
     * @param mobile
     * @param address
     * @param birthDay
     * @param loadingCallback
     */
    public void updateGuiderCustomerInfo(String customerId, String realName,
                                         String sex, String province, String city,
                                         String area, String mobile, String address,
                                         String birthDay, String nickName,
                                         String remark, final ApiRequest loadingCallback) {
        // Every customer field is a String sent as given. birthDay is not parsed, so its format is
        // whatever the caller supplies. CurrentCity is added last, after all customer fields, so a
        // city failure cannot remove any of them.
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("RealName", realName);
            params.put("Sex", sex);
            params.put("Province", province);
            params.put("City", city);
            params.put("Area", area);
            params.put("Mobile", mobile);
            params.put("Address", address);
            params.put("BirthDay", birthDay);
            params.put("NickName", nickName);
            params.put("Remark", remark);

            putCurrentCity(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.UpdateGuiderCustomerInfo", params, loadingCallback);
    }

    /**
     * 获取导购的学习内容
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderKnowledge(int guiderId, int pageIndex,
                                   int pageSize,
                                   LoadingCallback loadingCallback) {
        // Paged knowledge list; pageIndex and pageSize pass through unchanged, with no defaults.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", (pageIndex));
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderKnowledge",
                params, loadingCallback);
    }

    /**
     * 提交置顶
     *
     * @param guiderId
     * @param dynamicId
     * @param type
     * @param loadingCallback
     */
    public void updateDynamicTop(int guiderId, String dynamicId, int type,
                                 LoadingCallback loadingCallback) {
        // type is sent as an int under Type. dynamicId is a String here, while
        // getGuiderDynamicPraiseList takes a dynamic id as an int.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("DynamicId", dynamicId);
            params.put("Type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.UpateDynamicTop",
                params, loadingCallback);
    }

    /**
     * 获取导购的排行列表
     *
     * @param guiderId
     * @param businessId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderRangeList(int guiderId, int businessId,
                                   int pageIndex, int pageSize,
                                   LoadingCallback loadingCallback) {
        // businessId comes from the caller rather than from AppSettings, so callers must supply
        // the current business themselves.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("BusinessId", businessId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderRangeList",
                params, loadingCallback);
    }

    /**
     * 获取业绩档案的激励现况
     *
     * @param guiderId
     * @param loadingCallback
     */
    public void getGuiderArchiveExcitation(int guiderId,
                                           LoadingCallback loadingCallback) {
        // Single GuiderId request.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderArchiveExcitation", params,
                loadingCallback);
    }

    /**
     * 发送文章给客户
     *
     * @param guiderId
     * @param customerId
     * @param wikiPediaId
     * @param loadingCallback
     */
    public void sendArticleToCustomer(int guiderId, int customerId,
                                      int wikiPediaId,
                                      LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            // The article id goes under ItemWikipediaId, not the WikipediaId key used by
            // submitWikiComment.
            params.put("ItemWikipediaId", wikiPediaId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SendArticleToCustomer", params, loadingCallback);
    }

    /**
     * 发送内容给客户
     * @param guiderId
     * @param customerId
     * @param typeId
     * @param sendType
     * @param loadingCallback
     */
    public void sendContentToCustomer(int guiderId, int customerId,
                                      int typeId, int sendType,
                                      LoadingCallback loadingCallback) {
        // General form of sendArticleToCustomer: typeId and sendType are ints sent as TypeId and
        // SendType, so all four keys are always present.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("TypeId", typeId);
            params.put("SendType", sendType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SendContentToCustomer", params, loadingCallback);
    }

    /**
     * 获取导购文章列表
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderArticleList(int guiderId, String keyword, String itemWikipediaType,
                                     int pageIndex, int pageSize,
                                     LoadingCallback loadingCallback) {
        // keyword and itemWikipediaType are strings. A null for either removes that filter key
        // from the body altogether rather than sending an empty filter.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("Keyword", keyword);
            params.put("ItemWikipediaType", itemWikipediaType);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderArticleList", params, loadingCallback);
    }

    /**
     * 通过guiderId获取客户标签
     *
     * @param guiderId
     * @param loadingCallback
     */
    public void getCustomerTagInfoById(int guiderId, LoadingCallback loadingCallback) {
        // Int-id form with a LoadingCallback. getCustomerTagInfo sends the same action with a
        // String id and an ApiRequest callback.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerTagInfo", params, loadingCallback);
    }

    /**
     * 通过guiderId获取客户标签
     *
     * @param guiderId
     * @param loadingCallback
     */
    public void getCustomerTagInfo(String guiderId, final ApiRequest loadingCallback) {
        // String-id twin of getCustomerTagInfoById. GuiderId is sent here as a JSON string, not a
        // number.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerTagInfo", params, loadingCallback);
    }

    /**
     * 客户群体性格分析
     *
     * @param guiderId
     * @param tagIds          标签的所有id
     * @param loadingCallback
     */
    public void getCustomerCharacterAnalysis(int guiderId, String tagIds,
                                             LoadingCallback loadingCallback) {
        // tagIds is one string holding all tag ids and is forwarded without splitting. This
        // overload sends GuiderId as a number.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("TagIds", tagIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerCharacterAnalysis", params,
                loadingCallback);
    }

    /**
     * 客户群体性格分析
     *
     * @param guiderId
     * @param tagIds          标签的所有id
     * @param loadingCallback
     */
    public void getCustomerCharacterAnalysis(String guiderId, String tagIds,
                                             final ApiRequest loadingCallback) {
        // Overload taking a String guide id, so GuiderId becomes a JSON string, and an ApiRequest
        // callback.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("TagIds", tagIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerCharacterAnalysis", params,
                loadingCallback);
    }

    /**
     * 通过标签获取客户列表
     *
     * @param guiderId
     * @param tagIds          客户群的tagid集合
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getCustomerListWithTagIds(int guiderId, String tagIds,
                                          int pageIndex, int pageSize,
                                          LoadingCallback loadingCallback) {
        // Pages the customers matched by the tag-id string; TagIds has the same format as in the
        // character analysis calls.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("TagIds", tagIds);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerListWithTagIds", params,
                loadingCallback);
    }

    /**
     * 获取相册列表查询
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderAlbumList(int guiderId, int pageIndex,
                                   int pageSize,
                                   LoadingCallback loadingCallback) {
        // Paged album listing for one guide.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderAlbumList", params, loadingCallback);
    }


    /**
     * 删除相册图片
     *
     * @param guiderId
     * @param ids
     * @param loadingCallback
     */
    public void delGuiderAlbumPic(int guiderId, String ids,
                                  LoadingCallback loadingCallback) {
        // ids is sent under AlbumPicIds as a single string, without splitting or checking.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("AlbumPicIds", ids);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.DelGuiderAlbumPic", params, loadingCallback);
    }

    /**
     * 导购业绩：历史业绩
     *
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getGuiderHistoryArchive(int guiderId, int pageIndex,
                                        int pageSize,
                                        LoadingCallback loadingCallback) {
        // Paged history of performance records; paging values pass through as given.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderHistoryArchive", params, loadingCallback);
    }

    /**
     * 获取业务消息提醒设置
     *
     * @param guiderId
     * @param loadingCallback
     */
    public void getBusinessMsgTips(String guiderId,
                                   LoadingCallback loadingCallback) {
        // Reads the reminder settings that setBusinessMsgTips writes. The guide id is a String in
        // both methods.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetBusinessMsgTips", params, loadingCallback);
    }

    /**
     * 设置业务消息提醒
     *
     * @param guiderId           导购id
     * @param freshMember        新会员提醒
     * @param memberUpdate       会员升级提醒
     * @param memberBirthday     客户生日提醒
     * @param freshOrder         新订单提醒
     * @param startTimeDetailStr 开始时间，格式 时:分
     * @param endTimeDetailStr   结束时间，格式 时:分
     * @param loadingCallback    回调
     */
    public void setBusinessMsgTips(String guiderId, int freshMember,
                                   int memberUpdate, int memberBirthday,
                                   int freshOrder,
                                   String startTimeDetailStr,
                                   String endTimeDetailStr,
                                   LoadingCallback loadingCallback) {
        // The four reminder switches are always sent as ints. The time window is added only when
        // both time strings are non-empty.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("FreshMember", freshMember);
            params.put("MemberUpdate", memberUpdate);
            params.put("MemberBirthday", memberBirthday);
            params.put("FreshOrder", freshOrder);
            // If either time string is empty, neither StartTime nor EndTime is added. A null
            // string throws NullPointerException from equals; it is caught after the four switches
            // are already in the body, so the request still goes out without times.
            if (startTimeDetailStr.equals("")
                    || endTimeDetailStr.equals(""))
                ;
            else {
                // 去掉小时的前导零
                String startHour = Integer.parseInt(startTimeDetailStr.split(":")[0])
                        + "";
                // Minutes keep their text, so "08:05" is sent as "8" + ":" + "05", giving "8:05".
                // A string without a colon throws ArrayIndexOutOfBoundsException and a non-numeric
                // hour throws NumberFormatException; both are caught and StartTime is then not
                // set.
                String startMin = startTimeDetailStr.split(":")[1];
                params.put("StartTime", startHour + ":" + startMin);
                // The end time is handled the same way but separately. If only the end string is
                // malformed, StartTime is already in the body and only EndTime is missing; "22:30"
                // is sent unchanged as "22:30".
                String endHour = Integer.parseInt(endTimeDetailStr.split(":")[0])
                        + "";
                String endMin = endTimeDetailStr.split(":")[1];
                params.put("EndTime", endHour + ":" + endMin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SetBusinessMsgTips", params, loadingCallback);
    }

    /**
     * 添加客户到静态分组
     *
     * @param guiderId        导购guideId
     * @param groupId         分组id
     * @param groupName       分组名
     * @param customerIds     客户id拼接的字符串
     * @param loadingCallback
     */
    public void addCustomerToStaticGroup(int guiderId, String groupId,
                                         String groupName, String customerIds,
                                         LoadingCallback loadingCallback) {
        // Both groupId and groupName are sent. customerIds is one joined string and is forwarded
        // without splitting.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("GroupId", groupId);
            params.put("CustomerIds", customerIds);
            params.put("GroupName", groupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.AddCustomerToStaticGroup",
                params, loadingCallback);
    }

    /**
     * 根据分组id或者关键字查询客户
     *
     * @param guiderId
     * @param groupId         分组id
     * @param pageIndex
     * @param pageSize
     * @param keyword         查询关键字
     * @param loadingCallback
     */
    public void getFilterCustomerListWithGroupId(int guiderId, int groupId,
                                                 int pageIndex, int pageSize,
                                                 String keyword,
                                                 LoadingCallback loadingCallback) {
        // groupId is an int here but a String in getCustomerListWithGroupId and delGroupCustomer,
        // so GroupId's JSON type depends on which method is used. Keyword is the only extra
        // filter.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("GroupId", groupId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("Keyword", keyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetFilterCustomerListWithGroupId",
                params, loadingCallback);

    }

    /**
     * 删除分组中的客户
     *
     * @param guiderId
     * @param groupId         分组id
     * @param customerIds     客户ids,用逗号隔开
     * @param loadingCallback
     */
    public void delGroupCustomer(int guiderId, String groupId,
                                 String customerIds,
                                 LoadingCallback loadingCallback) {
        // customerIds is sent as one string; nothing here checks that it names at least one
        // customer.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("GroupId", groupId);
            params.put("CustomerIds", customerIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.DelGoupCustomer",
                params, loadingCallback);

    }

    /**
     * 获取导购的分组列表
     *
     * @param guiderId        导购id
     * @param pageIndex       分页索引
     * @param pageSize        分页大小
     * @param type            分组类型
     * @param loadingCallback 回调函数
     */
    public void getGuiderGroupList(int guiderId, int pageIndex,
                                   int pageSize, int type,
                                   LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // The callback's loading state is entered on the calling thread before the body is built,
        // and a null callback throws here before any request. type is sent as an int under Type.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("Type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderGroupList",
                params, loadingCallback);

    }

    /**
     * 更新导购员头像、背景、昵称和签名
     *
     * @param guiderId        导购员id
     * @param guiderLogo      导购员logo
     * @param guiderBack      导购员背景图
     * @param loadingCallback
     */
    public void updateGuiderStation(int guiderId, String guiderLogo,
                                    String guiderBack, String guiderNick,
                                    String guiderSignature,
                                    LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Sends a subset of updateGuiderInfo's profile keys, with the same names, to a separate
        // action, after entering loading state.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("GuiderLogo", guiderLogo);
            params.put("GuiderBack", guiderBack);
            params.put("GuiderNick", guiderNick);
            params.put("GuiderSignature", guiderSignature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.UpdateGuiderStation", params, loadingCallback);
    }

    /**
     * 创建一个静态分组
     *
     * @param guiderId
     * @param groupName
     */
    public void addStaticGroup(int guiderId, String groupName,
                               LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Creates a group by name only. No duplicate check happens here; isExistGroupName is a
        // separate call.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("GroupName", groupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.AddStaticGroup",
                params, loadingCallback);
    }

    /**
     * 根据分组id查询群组下面的客户
     *
     * @param guiderId
     * @param groupId         分组id
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getCustomerListWithGroupId(int guiderId, String groupId,
                                           int pageIndex, int pageSize,
                                           LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // String groupId variant without a keyword. getFilterCustomerListWithGroupId adds Keyword
        // and takes the id as an int.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("GroupId", groupId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerListWithGroupId", params,
                loadingCallback);

    }

    /**
     * 检查分组名称是否重复
     *
     * @param guiderId
     * @param groupName
     * @param loadingCallback
     */
    public void isExistGroupName(int guiderId, String groupName,
                                 LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Asks whether groupName is already used. The name is sent exactly as given, with no
        // trimming or case folding, so names that differ only in surrounding spaces are sent as
        // different values.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("GroupName", groupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.IsExistGoupName", params, loadingCallback);
    }

    /**
     * 删除或修改分组
     *
     * @param guiderId
     * @param groupType
     * @param operateType
     * @param groupId
     * @param groupName
     * @param loadingCallback
     */
    public void delModifyGroup(int guiderId, String groupType,
                               int operateType, String groupId,
                               String groupName,
                               LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // One action covers both deleting and modifying a group, chosen by the int operateType.
        // groupType is a String and groupName is sent in both cases.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("GroupType", groupType);
            params.put("OperateType", operateType);
            params.put("GroupId", groupId);
            params.put("GroupName", groupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.DelModifyGroup",
                params, loadingCallback);
    }

    /**
     * 新建动态分组
     *
     * @param guiderId
     * @param groupName
     * @param vipLevel
     * @param ordeNum
     * @param orderMaxNum
     * @param cousumeMoney
     * @param cousumeMaxMoney
     * @param noOrderDay
     * @param hasOrderDay
     * @param loadingCallback
     */
    public void addDynamicGroup(int guiderId, String groupName, int vipLevel,
                                String ordeNum, String orderMaxNum,
                                String cousumeMoney, String cousumeMaxMoney,
                                String noOrderDay, String hasOrderDay,
                                LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // The range bounds are strings sent as given, so blank bounds stay empty strings rather
        // than being converted to numbers; vipLevel is the only int filter. ordeNum is sent under
        // OrderNum, and each other argument under the key built from its own name.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("GroupName", groupName);
            params.put("VIPLevel", vipLevel);
            params.put("OrderNum", ordeNum);
            params.put("OrderMaxNum", orderMaxNum);
            params.put("CousumeMoney", cousumeMoney);
            params.put("CousumeMaxMoney", cousumeMaxMoney);
            params.put("NoOrderDay", noOrderDay);
            params.put("HasOrderDay", hasOrderDay);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.AddDynamicGroup",
                params, loadingCallback);
    }

    /**
     * 通过手机号批量发送短信
     *
     * @param guiderId
     * @param mobiles
     * @param loadingCallback
     */
    public void sendMsgByMobiles(int guiderId, String mobiles,
                                 LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // mobiles is a single string holding all numbers; it is sent without splitting or
        // checking.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("Mobiles", mobiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SendMsgByMobiles",
                params, loadingCallback);
    }

    /**
     * 批量发送短信历史记录列表
     *
     * @param guiderId        导购id
     * @param pageSize        分页大小
     * @param pageIndex       分页索引
     * @param loadingCallback 回调函数
     */
    public void getSmsRecordList(int guiderId, int pageSize, int pageIndex,
                                 LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // The parameter order is pageSize then pageIndex, the reverse of most list methods here.
        // Both are ints, so swapped arguments compile and are sent swapped.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SendSmsRecordList",
                params, loadingCallback);
    }

    /**
     * 通过手机号查询是否是推荐人
     *
     * @param guiderId        导购id
     * @param mobile          手机号
     * @param loadingCallback 回调函数
     */
    public void isExistEasyAgentByMobile(int guiderId, String mobile,
                                         LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();

        // Looks up a mobile number for the guide; the number is sent exactly as entered, so
        // formatting such as spaces is the caller's concern.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("Mobile", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.IsExistEasyAgentByMobile", params, loadingCallback);
    }

    /**
     * 获取app的下载信息
     *
     * @param guiderId
     * @param loadingCallback
     */
    public void getDownloadAppInfo(int guiderId,
                                   LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Single GuiderId request that enters loading state first.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetDownloadAppInfo", params, loadingCallback);

    }

    /**
     * 获取导购邀请注册海报
     *
     * @param guiderId
     * @param loadingCallback
     */
    public void getGuideInvitePoster(int guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Sends only GuiderId, after entering loading state.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuidInvitePoster", params, loadingCallback);

    }

    /**
     * 群发消息
     *
     * @param guiderId
     * @param content
     * @param jsonSummary
     * @param aps
     * @param jsonData
     * @param jsonDataType
     * @param couponId
     * @param toUsers
     * @param toAppkey
     * @param type
     * @param loadingCallback
     */
    public void sendTagGroupMsg(int guiderId, String content, String jsonSummary, String aps,
                                String jsonData, int jsonDataType, int couponId, String toUsers,
                                String toAppkey, String type, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // The content argument is sent under ApnsParam and aps under Aps. The routing keys
        // ToUsers, ToAppkey and Type, plus JsonDataType and CouponId, are in the body before
        // prepareParams runs.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("ApnsParam", content);
            params.put("Aps", aps);
            params.put("ToUsers", toUsers);
            params.put("ToAppkey", toAppkey);
            params.put("Type", type);
            params.put("JsonDataType", jsonDataType);
            params.put("CouponId", couponId);
            apiClient.prepareParams(params, "ShopSupport.SendTagGroupMsg");

            // JsonData and JsonSummary are appended after prepareParams, so these two payload
            // fields are sent by requestPrepared without having passed through preparation. Moving
            // them above the prepare call changes what that step receives.
            params.put("JsonData", jsonData);
            params.put("JsonSummary", jsonSummary);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl,
                "ShopSupport.SendTagGroupMsg", params, loadingCallback);
    }

    /**
     * 群发消息筛选微信用户
     *
     * @param guiderId
     * @param pageSize
     * @param pageIndex
     * @param wechat
     * @param loadingCallback
     */
    public void getCustomerListByWechatPublic(int guiderId, int pageSize,
                                              int pageIndex, int wechat,
                                              LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // The wechat int is sent under Type. pageSize precedes pageIndex in the signature, so two
        // adjacent ints are easy to swap at the call site.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("Type", wechat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerListByWechatPulic",
                params, loadingCallback);
    }

    /**
     *
     * 获取客户订单列表
     *
     * @param customerId : 客户id
     * @param pageSize : 页大小
     * @param pageIndex : 当前页
     * @param type : 类型
     *
     */

    public void getNewGuiderOrderList(int guiderId, int customerId,
                                      int pageSize, int pageIndex,
                                      int type, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // pageSize comes before pageIndex in the signature. customerId limits the list to one
        // customer and type is sent under Type.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("Type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetNewGuiderOrderList",
                params, loadingCallback);
    }
    /**
     *
     * 导购在线业绩接口
     *
     * @param dateIndex : 统计时间类型
     * @param yearIndex : 指定的年份
     * @param dateType : 时间序列
     * @param pageSize : 页大小
     * @param pageIndex : 第几页
     * @param isC2MOrO2O : O2O或C2M
     *
     */
    public void getGuiderOnlineArchievementList(int guiderId, int dateIndex,
                                                String yearIndex, int dateType,
                                                int pageSize, int pageIndex, int isC2MOrO2O,
                                                LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // yearIndex is a String while dateIndex and dateType are ints; isC2MOrO2O selects the
        // channel. getGuiderOutlineArchievementList sends the same seven keys to a different
        // action.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DateIndex", dateIndex);
            params.put("DateType", dateType);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("YearIndex", yearIndex);
            params.put("IsC2MOrO2O", isC2MOrO2O);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderOnlineArchievementList", params,
                loadingCallback);
    }
    /**
     *
     * 获取导购银行卡绑定信息
     *
     */
    public void getGuiderBankInfo(int guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Same action and body as getGuiderBankInfoById, which also enters loading state first;
        // the two produce identical requests.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderBankInfo", params, loadingCallback);
    }
    /**
     *
     * 佣金提现
     *
     * @param guiderId : 导购id
     * @param withdrawMoney : 提现金额
     * @param toType : 提现方式
     *
     */
    public void submitWithdrawCommission(String guiderId,
                                         String withdrawMoney, String toType,
                                         LoadingCallback loadingCallback) {
        // withdrawMoney is a String, so the amount goes out exactly as the caller formatted it,
        // with no parsing or rounding here. toType selects the destination. No startLoading call
        // here, unlike the WeChat withdrawal.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("WithdrawMoney", withdrawMoney);
            params.put("ToType", toType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitWithdrawCommission", params, loadingCallback);

    }
    /**
     *
     * 导购线下业绩接口
     *
     * @param dateIndex : 统计时间类型
     * @param yearIndex : 指定的年份
     * @param dateType : 时间序列
     * @param pageSize : 页大小
     * @param pageIndex : 第几页
     * @param isC2MOrO2O : O2O或C2M
     *
     */
    public void getGuiderOutlineArchievementList(int guiderId, int dateIndex,
                                                 String yearIndex, int dateType,
                                                 int pageSize, int pageIndex, int isC2MOrO2O,
                                                 LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Offline counterpart of the online list: same keys and the same pageSize-before-pageIndex
        // order, different action.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DateIndex", dateIndex);
            params.put("DateType", dateType);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("YearIndex", yearIndex);
            params.put("IsC2MOrO2O", isC2MOrO2O);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderOutlineArchievementList", params,
                loadingCallback);
    }
    /**
     *
     * 获取所有支持的银行
     *
     */
    public void getAllBankList(int guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Sends GuiderId even though the result is the list of all supported banks.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetAllBankList", params, loadingCallback);
    }
    /**
     *
     * 获取银行支行信息接口
     *
     * @param city : 城市
     *
     */
    public void getBankPageList(String city, String bankId,
                                LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Keys here are lower-case city and bankId, unlike the capitalised keys of most
        // ShopSupport calls; both values are strings.
        loadingCallback.startLoading();
        try {
            params.put("city", city);
            params.put("bankId", bankId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.BankPageList", params, loadingCallback);
    }
    /**
     *
     * 提交绑定银行申请接口
     *
     * @param guiderId : 导购id
     * @param bankId : 银行id
     * @param bankCardNo : 银行卡号
     * @param bankRealName : 银行卡真实姓名
     * @param branchBankId : 支行id
     * @param provinceCode : 省份的code
     * @param cityCode : 城市code
     * @param type : 类型
     *
     */
    public void submitBindBank(int guiderId, int bankId, String bankCardNo,
                               String bankRealName, String provinceCode,
                               String cityCode, int type, String branchBankId,
                               LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // The argument order differs from the doc list: provinceCode and cityCode come before type
        // and branchBankId. bankCardNo stays a String, so leading zeros in the card number are
        // kept. submitBindBankWithAuth sends these eight keys plus four more.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("BankId", bankId);
            params.put("BankCardNo", bankCardNo);
            params.put("BankRealName", bankRealName);
            params.put("ProvinceCode", provinceCode);
            params.put("CityCode", cityCode);
            params.put("Type", type);
            params.put("BranchBankId", branchBankId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitBindBank", params, loadingCallback);
    }

    /**
     *
     * 获取导购银行卡绑定以及申请的状态
     *
     */
    public void getGuiderBankInfoById(int guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Same action and body as getGuiderBankInfo.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderBankInfo", params, loadingCallback);
    }
    /**
     *
     * 提现记录
     *
     * @param pageIndex : 第几页
     * @param pageSize : 页大小
     *
     */
    public void getWithdrawRecordList(int guiderId, int pageSize, int pageIndex,
                                      LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Paged withdrawal history; pageSize precedes pageIndex in the signature.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetWithdrawRecordList", params, loadingCallback);
    }
    /**
     *
     * 获取导购档案信息
     *
     * @param guiderId :导购ID
     *
     */
    public void getNewGuiderArchiveInfo(int guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Newer archive endpoint; sends the same single key as getGuiderArchiveInfo.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetNewGuiderArchiveInfo", params, loadingCallback);
    }
    /**
     *
     * 获取导购佣金面板
     *
     * @param guiderId :导购ID
     *
     */
    public void getGuiderCommissionInfo(int guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Fetches the commission summary for one guide; only GuiderId is sent.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderCommssionfo", params, loadingCallback);
    }
    /**
     *
     * 获取所有订单列表
     *
     * @param dataType :订单类型
     * @param guiderId :导购Id
     * @param pageIndex :第几页
     * @param pageSize :分页大小
     * @param orderId :订单Id
     *
     */
    public void getNewGuiderAllOrderList(int guiderId, int pageSize, int pageIndex,
                                         int dataType, String orderId,
                                         LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // dataType selects the order class and is always sent; orderId is a String, and a null
        // value removes OrderId from the body.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("DataType", dataType);
            params.put("OrderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetNewGuiderAllOrderList", params, loadingCallback);
    }
    /**
     *
     * 获取导购的佣金列表
     *
     * @param dateIndex : 统计时间
     * @param yearIndex : 指定的年份
     * @param guiderId : 导购id
     * @param pageIndex : 第几页
     * @param pageSize : 页大小
     * @param cType : 查询类型
     * @param type : 佣金类型
     *
     */
    public void getNewGuiderCommissionList(int guiderId, int dateIndex,
                                           String yearIndex, int pageSize,
                                           int pageIndex, int type,
                                           int commissionType, String cType,
                                           LoadingCallback
                                                   loadingCallback) {
        JSONObject params = new JSONObject();
        // Sends eight keys. type and commissionType are both ints and sit between other ints in
        // the signature, so transposed arguments compile silently. cType is a String here, while
        // getGuiderCommissionDetail takes it as an int.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DateIndex", dateIndex);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("Type", type);
            params.put("YearIndex", yearIndex);
            params.put("CommissionType", commissionType);
            params.put("CType", cType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetNewGuiderCommissionList", params, loadingCallback);
    }
    /**
     *
     * 获取顾客距离
     *
     * @param guiderId :导购Id
     * @param customerId :客户Id
     *
     */
    public void getDistanceByLocation(int guiderId, int customerId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Only the two ids are sent; no coordinates come from this method.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetDistanceByLocation", params, loadingCallback);
    }

    /**
     *
     * 获取数据分析首页
     *
     * @param guiderId :导购Id
     *
     */
    public void getDataAnalysisHome(String guiderId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // String guide id, sent as a JSON string.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetDataAnalysisHome", params, loadingCallback);
    }
    /**
     *
     * 获取销售分析
     *
     * @param dateIndex :统计时间类型
     * @param dataType :数据类型
     * @param guiderId :导购Id
     * @param dateType :时间序列
     * @param yearIndex :年份
     *
     */
    public void getGuiderSaleAnalysis(String guiderId, String dataType,
                                      String dateType, String yearIndex,
                                      String dateIndex, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Every field is a String, so numeric selectors such as dateIndex are sent as JSON
        // strings, unlike the int DateIndex of the performance lists.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DataType", dataType);
            params.put("DateType", dateType);
            params.put("YearIndex", yearIndex);
            params.put("DateIndex", dateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderSaleAnalysis", params, loadingCallback);
    }
    /**
     *
     * 获取商品分析排行榜
     *
     * @param isC2MOrO2O :O2O或C2M
     * @param orderType : 排序类型
     * @param orderIndex : 排序索引
     * @param dateType : 时间序列
     * @param yearIndex : 年份
     * @param guiderId :导购Id
     * @param dateIndex : 统计时间类型
     * @param pageIndex : 分页索引
     * @param pageSize : 分页大小
     *
     */
    public void getGuiderItemAnalysisList(String guiderId, int isC2MOrO2O,
                                          String orderType, String orderIndex,
                                          String dateType, String yearIndex,
                                          String dateIndex, int pageIndex,
                                          int pageSize,
                                          LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Mixed types: isC2MOrO2O, pageIndex and pageSize are ints and always present; the other
        // fields are strings and a null one removes its key.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("OrderType", orderType);
            params.put("OrderIndex", orderIndex);
            params.put("DateType", dateType);
            params.put("YearIndex", yearIndex);
            params.put("DateIndex", dateIndex);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("IsC2MOrO2O", isC2MOrO2O);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderItemAnalysisList", params, loadingCallback);
    }
    /**
     *
     * 提交客户备注信息
     *
     * @param customerId :客户id
     * @param customerRemark :客户备注
     * @param remarkId :记录id
     *
     */
    public void submitCustomerRemark(String customerId, String customerRemark,
                                     String remarkId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Three strings forwarded as given. deleteCustomerRemark identifies a remark by the same
        // CustomerId and RemarkId pair.
        loadingCallback.startLoading();
        try {
            params.put("CustomerId", customerId);
            params.put("CustomerRemark", customerRemark);
            params.put("RemarkId", remarkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitCustomerRemark", params, loadingCallback);
    }
    /**
     *
     * 删除客户备注
     *
     * @param customerId :客户id
     * @param remarkId :记录id
     *
     */
    public void deleteCustomerRemark(String customerId, String remarkId, final LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Removes one remark, identified by the customer and remark ids.
        loadingCallback.startLoading();
        try {
            params.put("CustomerId", customerId);
            params.put("RemarkId", remarkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.DeleteCustomerRemark", params, loadingCallback);
    }
    /**
     *
     * 获取客户备注列表
     *
     * @param customerId :客户id
     * @param guiderId :导购id
     * @param pageIndex :页码
     * @param pageSize :页大小
     *
     */
    public void getCustomerRemarkList(String guiderId, String customerId, int pageIndex, int pageSize, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Includes GuiderId and enters loading state. getCustomerRemarkListByPage uses the same
        // action without GuiderId and without startLoading.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerRemarkList", params, loadingCallback);
    }
    /**
     *
     * 导购手机号登录
     *
     * @param mobile :手机号码
     * @param password :密码
     *
     */
    public void loginGuiderByMobile(String mobile, String password, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Besides the credentials, the body carries BusinessId and MoreStoreId from AppSettings,
        // so the same mobile and password are sent together with the configured store ids. The
        // password is placed in the body as given.
        loadingCallback.startLoading();
        try {
            params.put("Mobile", mobile);
            params.put("Password", password);
            params.put("BusinessId", AppSettings.getBusinessId());
            params.put("MoreStoreId", AppSettings.getMoreStoreId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderMobileLogin", params, loadingCallback);
    }
    /**
     *
     * 获取导购员手机验证码
     *
     * @param mobile :手机号码
     * @param guiderId :导购ID
     * @param type : 请求类型
     *
     */
    public void getGuiderVerifyCode(String mobile, String guiderId, String type,
                                    LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Same store ids as the mobile login; type is the request type string and guiderId may be
        // sent alongside the mobile.
        loadingCallback.startLoading();
        try {
            params.put("Mobile", mobile);
            params.put("GuiderId", guiderId);
            params.put("Type", type);
            params.put("BusinessId", AppSettings.getBusinessId());
            params.put("MoreStoreId", AppSettings.getMoreStoreId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderVerifyCode", params, loadingCallback);
    }
    /**
     *
     * 保存导购推荐人
     *
     * @param easyAgengId : 推荐人id
     * @param guiderId :导购id
     *
     */
    public void saveGuideAgent(String guiderId, String easyAgengId,
                               LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // This body uses the key EasyAgengId, while cashToBalance uses EasyAgentId; each key has
        // to match its own action.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("EasyAgengId", easyAgengId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SaveGuideAgent", params, loadingCallback);
    }
    /**
     *
     * 转账到余额
     *
     * @param easyAgentId : 推荐人id
     * @param guiderId :导购id
     * @param amount :转账金额
     *
     */
    public void cashToBalance(String guiderId, String easyAgentId, String amount, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // amount is a String and is sent without parsing, so its formatting is the caller's.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("EasyAgentId", easyAgentId);
            params.put("Amount", amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.CashToBalance", params, loadingCallback);
    }
    /**
     *
     * 绑定导购员手机号
     *
     * @param guiderId : 导购id
     * @param mobile :手机号
     * @param password :密码
     */
    public void bindGuiderMobileAccount(String mobile, String password, String guiderId,
                                        LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // The argument order is mobile, password, guiderId, with the guide id last, unlike most
        // methods here.
        loadingCallback.startLoading();
        try {
            params.put("Mobile", mobile);
            params.put("Password", password);
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.BindGuiderMobileAccount", params, loadingCallback);
    }
    /**
     *
     * 绑定导购员淘宝账号
     *
     * @param taobaoAccount : 淘宝账号
     * @param guiderId :导购id
     *
     */
    public void bindGuiderTaobaoAccount(String guiderId, String taobaoAccount, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Links a Taobao account to the guide; both values are strings.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("TaobaoAccount", taobaoAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.BindGuiderTaobaoAccount", params, loadingCallback);
    }
    /**
     *
     * 修改导购密码
     *
     * @param password :密码
     * @param mobile : 手机号
     *
     */
    public void modifyGuiderPwd(String password, String mobile, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Identifies the account by mobile number plus the AppSettings store ids; no guide id is
        // sent.
        loadingCallback.startLoading();
        try {
            params.put("Password", password);
            params.put("Mobile", mobile);
            params.put("BusinessId", AppSettings.getBusinessId());
            params.put("MoreStoreId", AppSettings.getMoreStoreId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.ModifyGuiderPwd", params, loadingCallback);
    }
    /**
     *
     * 根据订单号获取导购在线支付信息
     *
     * @param orderNo : 需要支付的订单号
     */
    public void getGuiderAlipayInfoByOrderNo(String orderNo, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Looks up payment details by order number alone.
        loadingCallback.startLoading();
        try {
            params.put("OrderNo", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderAlipayInfoByOrderNo", params, loadingCallback);
    }
    /**
     *
     * 根据订单号提交支付
     *
     * @param orderNo : 订单号
     * @param pageFrom : 来源页面
     * @param payType : 支付方式
     * @param accountBalancePwd : 余额支付密码
     */
    public void submitNewPayOrderByOrderId(String orderNo, int pageFrom, int payType,
                                           String accountBalancePwd, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Goes to the EasySupport action family. accountBalancePwd is added whatever payType is; a
        // null value removes the key.
        loadingCallback.startLoading();
        try {
            params.put("OrderNo", orderNo);
            params.put("PageFrom", pageFrom);
            params.put("PayType", payType);
            params.put("AccountBalancePwd", accountBalancePwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "EasySupport.SubmitNewPayOrderByOrderId", params, loadingCallback);
    }
    /**
     *
     * 获取订单的物流信息
     *
     * @param guiderId : 导购id
     * @param orderId : 订单id
     */
    public void getGuiderExpressInfoList(int guiderId, String orderId, LoadingCallback loadingCallback) {
        // Same action as getGuiderExpressInfoListByPackage, which adds PackageId and takes the
        // guide id as a String.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("OrderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderExpressInfoList", params, loadingCallback);
    }
    /**
     *
     * 获取优惠券信息
     *
     * @param couponId : 优惠券id
     * */
    public void getGuiderCouponInfo(int guiderId, String couponId, final ApiRequest loadingCallback) {
        // GuiderId is sent as a number and CouponId as a string.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CouponId", couponId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderCouponInfo", params, loadingCallback);
    }
    /**
     *
     * 获取导购在线业绩档案详情
     *
     * @param achievementId : 相关业绩档案id
     * @param achievementType : 业绩档案类型
     * @param isBone : 为"1"时作为recordType传入
     * */
    public void getGuiderOnlineArchievementDetail(int guiderId, int achievementType, String achievementId,
                                                  String isBone, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            // IsTabaoOrder is always 0 in this body.
            params.put("IsTabaoOrder", 0);
            params.put("AchievementType", achievementType);
            params.put("AchievementId", achievementId);
            // recordType, in lower camel case, is added only when isBone is exactly "1", and then
            // carries the string "1". Calling equals on the constant means a null isBone simply
            // skips the key; "0" or " 1" also leave it out.
            if ("1".equals(isBone)) {
                params.put("recordType", isBone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderOnlineArchievementDetail", params, loadingCallback);
    }
    /**
     *
     * 获取佣金详情
     *
     * @param commissionType : 佣金类型
     * @param commissionId : 相关佣金id
     * @param cType : 状态
     * */
    public void getGuiderCommissionDetail(int guiderId, int commissionType, String commissionId,
                                          int cType, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            // IsTabaoOrder is fixed at 0 here too. cType is an int, sent as a number, while
            // getNewGuiderCommissionList takes it as a String.
            params.put("IsTabaoOrder", 0);
            params.put("CommissionType", commissionType);
            params.put("CommissionId", commissionId);
            params.put("CType", cType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderCommissionDetail", params, loadingCallback);
    }
    /**
     *
     * 修改店铺信息
     *
     * @param map : 参数
     * */
    public void updateGuiderShopInfo(Map<String, String> map, final ApiRequest loadingCallback) {
        // Delegates to submitMap, which copies each map entry into a JSON body. A null map or
        // callback makes the call do nothing: no request and no callback.
        submitMap("ShopSupport.GetUpdateGuiderShopInfo", map, loadingCallback);
    }
    /**
     * 获取店铺信息
     *
     * @param guideId       导购id
     * @param isO2O         O2O或C2M
     * @param pageIndex     分页索引
     * @param pageSize      分页大小
     * @param itemTypeIds   商品分类
     * @param brandIds      品牌
     * @param jsonOrderType 排序方式
     */
    public void getGuiderShopInfoWithCallback(int guideId, final int isO2O, int pageIndex, int pageSize,
                                              String itemTypeIds, String brandIds, String jsonOrderType,
                                              final ApiRequest loadingCallback) {
        // Uses a raw string map and uploadMap rather than JSON, turning the int arguments into
        // strings with + "". The action name matches getGuiderShopInfo, but the keys differ: JSON
        // filter strings replace OrderType and OrderTypeIndex.
        Map params = new HashMap();
        try {
            params.put("GuiderId", guideId + "");
            params.put("IsC2MOrO2O", isO2O + "");
            params.put("PageIndex", pageIndex + "");
            params.put("PageSize", pageSize + "");
            params.put("JsonItemCategoryId", itemTypeIds);
            params.put("JsonBrandId", brandIds);
            params.put("JsonOrderType", jsonOrderType);

            // prepareMapParams runs after all seven entries are in the map, so every field takes
            // part in it; there is no post-prepare field here.
            apiClient.prepareMapParams(params, "ShopSupport.GetGuiderShopInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.uploadMap(AppSettings.serverUrl,
                "ShopSupport.GetGuiderShopInfo", params, loadingCallback);
    }
    /**
     * 获取导购的商品分类列表
     *
     * @param guiderId 导购id
     */
    public void getGuiderItemCategoryList(int guiderId, String firstLevelId, String storeId,
                                          final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // FirstLevelId and StoreId are strings and are forwarded unchanged.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("FirstLevelId", firstLevelId);
            params.put("StoreId", storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderItemCategoryList", params, loadingCallback);
    }
    /**
     * 将map的参数转化为json传给服务端
     *
     * @param actionName 操作名
     * @param map        需要传递的参数
     */
    private void submitMap(String actionName, Map<String, String> map, final ApiRequest loadingCallback) {
        // Returns before building anything when the map or callback is null, so neither a request
        // nor a callback happens.
        if (map == null || loadingCallback == null)
            return;
        JSONObject params = new JSONObject();
        try {
            // Copies entries one by one. Since the try wraps the whole loop, the first
            // JSONException stops the copy and the request is sent with the entries copied so far;
            // a null value removes its key rather than storing JSON null.
            for (String s : map.keySet()) {
                params.put(s, map.get(s));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, actionName, params, loadingCallback);
    }
    /**
     * 判断导购是否存在im账号
     */
    public void isGuiderExistIMAccount(String guiderId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Sends the String guide id after entering loading state.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.IsGuiderExistIMAccount", params, loadingCallback);
    }
    /**
     * 订单详情
     * @param guideId
     * @param orderId
     * @param loadingCallback
     */
    public void getGuiderOrderDetailByOrderId(int guideId,String orderId,final  ApiRequest loadingCallback){
        JSONObject params = new JSONObject();
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guideId);
            params.put("OrderId", orderId);
            // IsTabaoOrder is fixed at 0, as in the other order and performance detail calls.
            params.put("IsTabaoOrder", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderOrderDetailByOrderId", params, loadingCallback);
    }


    /**
     * 导购门店订单详情
     *
     * @param guiderId        导购id
     * @param recordId        记录id
     * @param loadingCallback 回调函数
     */
    public void getGuiderStoreOrderDetail(int guiderId, String recordId,
                                          final ApiRequest loadingCallback) {
        // No startLoading here, unlike the refund and return lookups below.
        JSONObject params = new JSONObject();

        try {
            params.put("GuiderId", guiderId);
            params.put("RecordId", recordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderStoreOrderDetail", params, loadingCallback);
    }

    /**
     * 导购门店订单列表
     *
     * @param guiderId        导购id
     * @param pageIndex       分页索引
     * @param pageSize        分页大小
     * @param loadingCallback 回调函数
     */
    public void getGuiderStoreOrderList(int guiderId, int pageIndex, int pageSize,
                                        final ApiRequest loadingCallback) {
        // Paged store-order list with no startLoading call.
        JSONObject params = new JSONObject();

        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderStoreOrderList", params, loadingCallback);
    }

    /**
     * 获取导购员退款详情
     *
     * @param guiderId        导购id
     * @param moneyId         退款id
     * @param loadingCallback 回调函数
     */
    public void getGuiderRefundInfo(int guiderId, String moneyId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();

        // moneyId is sent under MoneyId to an action whose name ends in ByMoneyId; loading state
        // is entered first.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("MoneyId", moneyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderRefundInfoByMoneyId", params, loadingCallback);
    }

    /**
     * 获取退货详情
     *
     * @param guiderId        导购id
     * @param goodsId         退货id
     * @param loadingCallback 回调函数
     */
    public void getGuiderReturnGoodsInfo(int guiderId, String goodsId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // goodsId is sent under GoodsId after entering loading state.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("GoodsId", goodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderReturnGoodsInfoByGoodsId", params, loadingCallback);
    }

    /**
     * 客户信息
     *
     * @param guiderId   导购id
     * @param customerId 客户id
     */
    public void getGuiderCustomerDetailInfo(int guiderId, String customerId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // customerId is a String here, so CustomerId is a JSON string, while getGuiderCustomerInfo
        // sends it as a number.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderCustomerDetailInfo", params, loadingCallback);
    }

    /**
     * 快速回复消息列表
     *
     * @param guiderId        导购id
     * @param pageIndex       分页索引
     * @param pageSize        分页大小
     * @param loadingCallback 回调函数
     */
    public void getFastReplyMessageList(int guiderId, int pageIndex,
                                        int pageSize, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Paged list of a guide's fast replies.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetFastReplyMessageList", params, loadingCallback);
    }

    /**
     * 添加或编辑快速回复
     *
     * @param guiderId               导购id
     * @param fastReplyMessageContent 回复内容
     * @param recordId               记录id
     * @param loadingCallback        回调函数
     */
    public void addOrEditFastReplyMessage(int guiderId, String fastReplyMessageContent,
                                          String recordId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // GuiderId and RecordId are in the body before prepareParams runs. The reply text is
        // appended afterwards, so, as with the other free-text submitters, the user-entered
        // content is outside the prepared set.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("RecordId", recordId);

            apiClient.prepareParams(params, "ShopSupport.AddOrEditFastReplyMessage");

            params.put("FastReplyMessageContent", fastReplyMessageContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl,
                "ShopSupport.AddOrEditFastReplyMessage", params, loadingCallback);
    }

    /**
     * 删除一个快速回复
     *
     * @param guiderId        导购id
     * @param recordId        快速回复id
     * @param loadingCallback 回调函数
     */
    public void deleteFastReplyMessage(int guiderId, String recordId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Removes one fast reply by record id.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("RecordId", recordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.DeleteFastReplyMessage", params, loadingCallback);
    }

    /**
     * 客户订单列表
     *
     * @param guiderId        导购id
     * @param customerId      客户id
     * @param pageIndex       分页索引
     * @param pageSize        分页大小
     * @param loadingCallback 回调函数
     */
    public void getGuiderCustomerOrderList(int guiderId, int customerId,
                                           int pageIndex, int pageSize,
                                           final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Paged orders for one customer of this guide.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderCustomerOrderList", params, loadingCallback);
    }

    /**
     * 客户线下业绩列表
     *
     * @param guiderId        导购id
     * @param customerId      客户id
     * @param pageIndex       分页索引
     * @param pageSize        分页大小
     * @param loadingCallback 回调函数
     */
    public void getGuiderCustomerOutlineArchievementList(int guiderId, int customerId,
                                                         int pageIndex, int pageSize,
                                                         final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Paged offline performance records for one customer.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderCustomerOutlineArchievementList", params, loadingCallback);
    }


    /**
     * Like postGuiderImage, builds a raw string map, names the image with a fixed prefix plus a
     * fourteen-digit yyyyMMddHHmmss stamp in the device's default time zone, runs the prepare step
     * and only then adds the image data before uploadMap.
     */
    @SuppressWarnings("unchecked")
    public void sendGroupPic(int guidId, int dataType,
                             String selectFriends,
                             String selectGroups,
                             String imgData, String imgName,
                             int type, String sendContent,
                             LoadingCallback loadingCallback) {

        Map mParams = new HashMap();
        try {
            String photoName = "sendAllPic_";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String str = sdf.format(new Date());
            str = str.replace('-', ' ');
            str = str.replace(" ", "");
            str = str.replace(':', ' ');
            str = str.replace(" ", "");
            // imgName is set to the generated name, for example sendAllPic_ followed by fourteen
            // digits and .jpg.
            imgName = photoName + str + ".jpg";

            mParams.put("GuiderId", guidId + "");
            mParams.put("JsonDataType", dataType + "");
            mParams.put("ToUsers", selectFriends);
            mParams.put("ToAppkey", selectGroups);
            mParams.put("ImageName", imgName);
            mParams.put("Type", type + "");
            // sendContent is sent under Aps, the key sendTagGroupMsg uses for its aps argument.
            // selectFriends goes to ToUsers and selectGroups to ToAppkey; dataType and type are
            // turned into strings.
            mParams.put("Aps", sendContent);
            apiClient.prepareMapParams(mParams, "ShopSupport.SendGroupPic");

            // ImageData is added only after prepareMapParams, so the image payload stays outside
            // the prepared set.
            mParams.put("ImageData", imgData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.uploadMap(AppSettings.serverUrl,
                "ShopSupport.SendGroupPic", mParams, loadingCallback);
    }

    /**
     * 获取自动回复的回复内容
     *
     * @param guiderId        导购id
     */
    public void getAutoReplyMessage(int guiderId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Reads the current auto-reply setting; only GuiderId is sent.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetAutoReplyMessage", params, loadingCallback);
    }

    /**
     * 改变快速回复列表的排序
     *
     * @param guiderId             导购id
     * @param recordId             需要修改的条目
     * @param reOrderIndex         修改条目的方式
     * @param targetRecordId       指定与之交换的回复消息
     */
    public void reOrderFastReplyMessage(int guiderId, String recordId, int reOrderIndex, String targetRecordId,
                                        final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Both record ids are strings; reOrderIndex is the only numeric field.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("RecordId", recordId);
            params.put("ReOrderIndex", reOrderIndex);
            params.put("TargetRecordId", targetRecordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.ReOrderFastReplyMessage", params, loadingCallback);
    }

    /**
     * 提交自动回复的设置
     *
     * @param guiderId             导购id
     * @param isAutoReply          是否开启自动回复
     * @param autoReplyDuration    自动回复间隔
     * @param autoReplyContent     编辑的回复内容
     * @param loadingCallback      回调函数
     */
    public void submitAutoReplyMessage(int guiderId, int isAutoReply, String autoReplyDuration,
                                       String autoReplyContent, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();

        // Only GuiderId and IsAutoReply are in the body before prepareParams runs; the duration
        // and content are appended afterwards. Unlike the other ApiRequest calls nearby, no
        // startLoading call is made.
        try {
            params.put("GuiderId", guiderId);
            params.put("IsAutoReply", isAutoReply);

            apiClient.prepareParams(params, "ShopSupport.SubmitAutoReplyMessage");

            params.put("AutoReplyDuration", autoReplyDuration);
            params.put("AutoReplyContent", autoReplyContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl,
                "ShopSupport.SubmitAutoReplyMessage", params, loadingCallback);
    }

    /**
     * 导购是否允许评论
     *
     * @param guiderId             导购id
     * @param isOpenComment        是否允许评论
     * @param loadingCallback      回调函数
     */
    public void submitGuiderCommentSet(int guiderId, int isOpenComment, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // isOpenComment is an int flag, sent as a number.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("IsOpenComment", isOpenComment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitGuiderCommentSet", params, loadingCallback);
    }

    /**
     * 当前动态点赞列表
     *
     * @param guiderId             导购id
     * @param dynamicId            动态id
     * @param pageIndex            页码
     * @param pageSize             页大小
     * @param loadingCallback      回调函数
     */
    public void getGuiderDynamicPraiseList(int guiderId, int dynamicId, int pageIndex, int pageSize,
                                           final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // dynamicId is an int here but a String in getGuiderDynamicDetail and the comment calls,
        // so DynamicId's JSON type depends on the method.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DynamicId", dynamicId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderDynamicPraiseList", params, loadingCallback);
    }

    /**
     * 获得评论历史消息（包括点赞和评论）
     *
     * @param guiderId             导购id
     * @param pageIndex            页码
     * @param pageSize             页大小
     * @param loadingCallback      回调函数
     */
    public void getGuiderCommentPraiseMessageList(int guiderId,int pageIndex, int pageSize,
                                                  final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Paged list of comment and like notifications.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderCommentPraiseMessageList", params, loadingCallback);
    }

    /**
     * 添加用户入黑名单
     *
     * @param guiderId             导购id
     * @param usersIds             客户ids
     * @param type                 类型
     * @param loadingCallback      回调函数
     */
    public void submitCommentBlackListByCustomerId(int guiderId, String usersIds, String type,
                                                   final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // usersIds is sent under CustomerIds as one string; type is a String here.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerIds", usersIds);
            params.put("Type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitCommentBlackListByCustomerId", params, loadingCallback);
    }

    /**
     * 黑名单列表
     *
     * @param guiderId             导购id
     * @param pageIndex            页码
     * @param pageSize             页大小
     * @param loadingCallback      回调函数
     */
    public void getCommentBlackList(int guiderId,int pageIndex,int pageSize,
                                    final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Paged list of blocked commenters.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCommentBlackList", params, loadingCallback);
    }

    /**
     * 获取当前动态的所有信息
     *
     * @param guiderId             导购id
     * @param dynamicId            当前动态id
     * @param loadingCallback      回调函数
     */
    public void getGuiderDynamicDetail(int guiderId,String dynamicId,
                                       final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Sends the dynamic id as a string.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DynamicId", dynamicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderDynamicDetail", params, loadingCallback);
    }

    /**
     * 添加动态评论
     *
     * @param guiderId             导购id
     * @param dynamicId            当前动态id
     * @param commentContent       动态评论内容
     * @param loadingCallback      回调函数
     */
    public void submitGuiderDynamicComment(String guiderId, String dynamicId, String commentContent,
                                           final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // String guide id. GuiderId and DynamicId are in the body before prepareParams runs;
        // CommentContent is appended after it.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DynamicId", dynamicId);

            apiClient.prepareParams(params, "ShopSupport.SubmitGuiderDynamicComment");

            params.put("CommentContent", commentContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl,
                "ShopSupport.SubmitGuiderDynamicComment", params, loadingCallback);
    }

    /**
     * 删除动态评论
     *
     * @param guiderId             导购id
     * @param commentId            当前动态评论id
     * @param loadingCallback      回调函数
     */
    public void deleteGuiderDynamicComment(String guiderId, String commentId,
                                           final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Removes one comment; both ids are strings.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("CommentId", commentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.DeleteGuiderDynamicComment", params, loadingCallback);
    }

    /**
     * 获取动态评论列表
     *
     * @param guiderId             导购id
     * @param pageSize             页大小
     * @param pageIndex            页数
     * @param dynamicId            当前动态id
     * @param loadingCallback      回调函数
     */
    public void getGuiderDynamicCommentList(int guiderId, int pageSize, int pageIndex,
                                            String dynamicId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // pageSize precedes pageIndex in the signature, though the keys themselves are
        // unambiguous.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DynamicId", dynamicId);
            params.put("PageSize", pageSize);
            params.put("PageIndex", pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderDynamicCommentList", params, loadingCallback);
    }

    /**
     * 删除评论消息
     *
     * @param guiderId             导购id
     * @param messageId            评论消息id
     * @param loadingCallback      回调函数
     */
    public void deleteCommentMessage(int guiderId, int messageId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Both ids are ints and are always sent as numbers.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("MessageId", messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.DeleteCommentMessage", params, loadingCallback);
    }

    /**
     * 提交动态回复
     *
     * @param guiderId         导购id
     * @param replyType        回复类型
     * @param replyedId        被回复id
     * @param replyContent     评论回复信息
     */
    public void submitGuiderDynamicReply(String guiderId, int replyType, String replyContent,
                                         String replyedId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // The parameter order puts replyContent before replyedId, and both are strings, so swapped
        // arguments compile without error. Only JSONException is caught: an unchecked exception
        // from prepareParams would propagate to the caller and skip requestPrepared.
        loadingCallback.startLoading();

        try {
            params.put("GuiderId", guiderId);
            params.put("ReplyType", replyType);
            params.put("ReplyedId", replyedId);

            apiClient.prepareParams(params, "ShopSupport.SubmitGuiderDynamicReply");

            params.put("ReplyContent", replyContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl,
                "ShopSupport.SubmitGuiderDynamicReply", params, loadingCallback);
    }
    /**
     * 删除评论回复
     *
     * @param guiderId         导购id
     * @param replyId          回复id
     * @param loadingCallback  回调函数
     */
    public void deleteGuiderDynamicReply(String guiderId, long replyId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // replyId is a long, so ids beyond the int range keep their full value in the body.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("ReplyId", replyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.DeleteGuiderDynamicReply", params, loadingCallback);
    }
    /**
     * 更新导购的评论消息
     *
     * @param guiderId         导购id
     * @param loadingCallback  回调函数
     */
    public void updateGuiderCommentMessage(String guiderId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Sends only the String guide id.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.UpdaeGuiderCommentMessage", params, loadingCallback);
    }
    /**
     * 提交手机号名单注册
     *
     * @param guiderId         导购id
     * @param mobiles          手机号名单
     * @param loadingCallback  回调函数
     */
    public void submitMobilesToRegister(int guiderId, String mobiles, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // mobiles is one string holding all numbers, sent without splitting.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("Mobiles", mobiles);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitMobilesToRegister", params, loadingCallback);
    }
    /**
     * 判断手机号是否已注册
     *
     * @param guiderId         导购id
     * @param mobileDatas      手机号数据
     * @param loadingCallback  回调函数
     */
    public void isRegisterByMobiles(int guiderId, String mobileDatas, final ApiRequest loadingCallback) {
        // Sent through requestWithMap with a raw map, so GuiderId is turned into a string first;
        // mobileDatas is passed as one string.
        Map params = new HashMap();
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId + "");
            params.put("MobileDatas", mobileDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestWithMap(AppSettings.serverUrl,
                "ShopSupport.IsRegisterByMobiles", params, loadingCallback);
    }

    /**
     * 获取商品信息
     *
     * @param guiderId         导购id
     * @param storeId          店铺id
     * @param localItemId      商品id
     * @param loadingCallback  回调函数
     */
    public void getProductInfo(String guiderId, String storeId, String localItemId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // All three ids are strings and are forwarded unchanged.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("StoreId", storeId);
            params.put("LocalItemId", localItemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetProductInfo", params, loadingCallback);
    }
    /**
     * 通过条形码获取商品信息
     *
     * @param guiderId         导购id
     * @param barCode          条形码
     * @param loadingCallback  回调函数
     */
    public void getGuiderItemInfoByBarCode(String guiderId, String barCode, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // barCode stays a String, so leading zeros are kept.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("BarCode", barCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderItemInfoByBarCode", params, loadingCallback);
    }

    /**
     * 获取用户优惠券列表
     *
     * @param customerId
     * @param couponType
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getCustomerCouponList(String customerId, int guiderId,
                                      int couponType, int pageIndex, int pageSize,
                                      LoadingCallback loadingCallback) {
        // customerId is a String and guiderId an int; couponType is sent under Type, not
        // CouponType.
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("GuiderId", guiderId);
            params.put("Type", couponType);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerCouponList", params, loadingCallback);
    }


    /**
     * 获取积分明细
     *
     * @param customerId
     * @param guiderId
     * @param pointType
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getCustomerPointDetailList(int customerId, int guiderId,
                                           int pointType,int pageIndex, int pageSize,
                                           final ApiRequest loadingCallback) {
        // customerId comes before guiderId in the signature and both are ints, so swapped
        // arguments are not caught by the compiler.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("PointType", pointType);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetCustomerPointDetailList", params, loadingCallback);
    }
    /**
     * 分页获取客户备注列表
     *
     * @param customerId
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getCustomerRemarkListByPage(int customerId, int pageIndex, int pageSize, final ApiRequest loadingCallback) {
        // Same action as getCustomerRemarkList, but without GuiderId and without startLoading, and
        // with an int customer id.
        JSONObject params = new JSONObject();
        try {
            params.put("CustomerId", customerId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetCustomerRemarkList", params, loadingCallback);
    }

    /**
     * 获取可用优惠券的门店列表
     *
     * @param couponId         优惠劵id
     * @param customerId       客户id
     * @param guiderId         导购id
     * @param longitude        经度
     * @param latitude         纬度
     * @param loadingCallback  回调函数
     */
    public void getGuiderStoreListByCouponId(String couponId, String customerId, String guiderId,
                                             String longitude, String latitude, final ApiRequest loadingCallback) {
        // Coordinates arrive as strings and are forwarded as given. getCustomerCouponDetail
        // instead takes doubles and blanks them when both are zero.
        JSONObject params = new JSONObject();
        try {
            params.put("CouponId", couponId);
            params.put("CustomerId", customerId);
            params.put("GuiderId", guiderId);
            params.put("Longitude", longitude);
            params.put("Latitude", latitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderStoreListByCouponId", params, loadingCallback);
    }

    /**
     * 获取消息中心未读总消息数量
     *
     * @param guiderId         导购id
     * @param loadingCallback  回调函数
     */
    public void getUnReadMessageTipsCount(String guiderId, final ApiRequest loadingCallback) {
        // Unread count for the String guide id; only JSONException is caught.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetUnReadMessageTipsCount", params, loadingCallback);
    }

    /**
     * 更新导购协议状态
     *
     * @param guiderId         导购id
     */
    public void updateGuiderAgreement(int guiderId, final ApiRequest loadingCallback) {
        // Sends only GuiderId as a number.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.UpdateGuiderAgreement", params, loadingCallback);
    }

    /**
     * 获取优惠券详情
     *
     * @param customerId         客户id
     * @param guiderId           导购id
     * @param recordId           记录id
     * @param longitude          经度，与纬度都为0时不传值
     * @param latitude           纬度
     * @param loadingCallback    回调函数
     */
    public void getCustomerCouponDetail(String customerId, String guiderId, String recordId,
                                        double longitude, double latitude,
                                        final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CustomerId", customerId);
            params.put("RecordId", recordId);
            // Both coordinates equal to zero means no location, and both are sent as empty
            // strings. If either is non-zero, both go as numbers, so (0, 31.2) sends Longitude 0.0
            // and Latitude 31.2. A NaN or infinite value makes the numeric put throw; it is
            // caught, and that coordinate and any after it are missing.
            if (longitude == 0 && latitude == 0) {
                params.put("Longitude", "");
                params.put("Latitude", "");
            } else {
                params.put("Longitude", longitude);
                params.put("Latitude", latitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetCustomerCouponDetail", params, loadingCallback);
    }


    /**
     * 根据字符串生成二维码
     *
     * @param customerId         客户id
     * @param qrCode             字符串
     * @param loadingCallback    回调函数
     */
    public void getQRCodeUrl(String customerId, String qrCode, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Both values are strings; qrCode is the text to encode.
        loadingCallback.startLoading();
        try {
            params.put("CustomerId", customerId);
            params.put("QRCode", qrCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetQRCodeUrl", params, loadingCallback);
    }

    /**
     * 获取导购员状态
     *
     * @param guiderId         导购id
     * @param loadingCallback  回调函数
     */
    public void getGuiderStatus(String guiderId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        // Sends the String guide id after entering loading state.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderStatus", params, loadingCallback);
    }

    /**
     * 获取热修复信息
     *
     * @param guiderId         导购id
     * @param version          版本
     * @param loadingCallback  回调函数
     */
    public void getGuiderAppHotFix(String guiderId, String version, final ApiRequest loadingCallback) {
        // AppType is fixed to "android"; the version comes from the caller.
        JSONObject params = new JSONObject();
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("Version", version);
            params.put("AppType", "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderAppHotFix", params, loadingCallback);
    }

    /**
     * 获取app更新版本提示
     *
     * @param version         版本
     * @param loadingCallback 回调函数
     */
    public void getGuiderAppDownloadTips(String version,
                                         final LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("Version", version);
            params.put("AppType", "android");
            // AppType is fixed to "android" and BusinessId to 0, while MoreStoreId and GuiderId
            // come from AppSettings; getGuiderVersionInfo takes BusinessId from AppSettings
            // instead. No loading state is entered.
            params.put("BusinessId", 0);
            params.put("MoreStoreId", AppSettings.getMoreStoreId());
            params.put("GuiderId", AppSettings.currentGuider.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderAppDownloadTips", params, loadingCallback);
    }

    /**
     * 根据包裹获取物流轨迹
     *
     * @param guideId
     * @param orderId
     * @param packageId
     * @param loadingCallback
     */
    public void getGuiderExpressInfoListByPackage(String guideId, String orderId,
                                                  String packageId, final ApiRequest loadingCallback) {
        // Same action as getGuiderExpressInfoList, with an added PackageId so tracking can be
        // requested per package.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("OrderId", orderId);
            params.put("PackageId", packageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderExpressInfoList", params, loadingCallback);
    }

    /**
     * 更新用户的登陆时间
     *
     * @param guiderId         导购guideId
     * @param loadingCallback  回调函数
     */
    public void updateGuiderLoginTime(String guiderId, final ApiRequest loadingCallback) {
        // Sends the String guide id; the callback receives the outcome.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.UpdateGuiderLoginTime", params, loadingCallback);
    }

    /**
     * 获取品牌列表
     *
     * @param guiderId         导购guideId
     * @param loadingCallback  回调函数
     */
    public void getGuiderAllBrandList(String guiderId, final ApiRequest loadingCallback) {
        // Sends the String guide id to fetch brands.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderAllBrandList", params, loadingCallback);
    }

    /**
     * 根据优惠券获取商品列表
     *
     * @param guideId          导购id
     * @param recordId         优惠券记录id
     * @param pageIndex        页数
     * @param pageSize         页大小
     * @param orderType        排序条件
     * @param orderTypeIndex   排序方向
     * @param jsonBrandId      品牌的id数组的string
     * @param loadingCallback  回调函数
     */
    public void getGuiderItemListByCouponRecordId(int guideId, String recordId, int pageIndex,
                                                  int pageSize, String orderType, int orderTypeIndex,
                                                  String jsonBrandId, final ApiRequest loadingCallback) {
        // orderType is a String and orderTypeIndex an int here, the reverse of getGuiderShopInfo,
        // where orderType is the int. jsonBrandId is inserted as a string value, not as a nested
        // JSON array.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("RecordId", recordId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("OrderType", orderType);
            params.put("OrderTypeIndex", orderTypeIndex);
            params.put("JsonBrandId", jsonBrandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderItemListByCouponRecordId", params, loadingCallback);
    }

    /**
     * 获取导购的商品列表
     *
     * @param guideId               导购id
     * @param keyWord               商品关键字
     * @param pageIndex             页数
     * @param pageSize              页大小
     * @param jsonItemCategoryId    分类id数组
     * @param jsonOrderType         排序方式
     * @param jsonBrandId           品牌id数组转化成的string
     * @param loadingCallback       回调函数
     */
    public void getGuiderProductList(int guideId, String keyWord, int pageIndex, int pageSize,
                                      String jsonItemCategoryId, String jsonOrderType,
                                      String jsonBrandId, final ApiRequest loadingCallback) {
        // The filter and sort arguments are JSON text built by the caller and are inserted as
        // string values, not parsed into nested objects.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("KeyWord", keyWord);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("JsonItemCategoryId", jsonItemCategoryId);
            params.put("JsonOrderType", jsonOrderType);
            params.put("JsonBrandId", jsonBrandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderProductList", params, loadingCallback);
    }

    /**
     * 获取直播商品列表
     *
     * @param guideId
     * @param keyWord
     * @param pageIndex
     * @param pageSize
     * @param jsonItemCategoryId
     * @param liveId             直播任务id
     * @param loadingCallback
     */
    public void getLiveItemList(int guideId, String keyWord, int pageIndex, int pageSize,
                                String jsonItemCategoryId, String liveId,
                                final ApiRequest loadingCallback) {
        // Same action and keys as getLiveItemListByLiveId; only the parameter order differs.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("KeyWord", keyWord);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("JsonItemCategoryId", jsonItemCategoryId);
            params.put("LiveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetLiveItemList", params, loadingCallback);
    }

    /**
     * 确认直播任务
     *
     * @param guiderId        导购id
     * @param liveId          直播任务id
     * @param rejectReason    拒绝原因
     * @param confirmType     确认类型
     */
    public void submitConfirmLiveTask(int guiderId, String liveId, String confirmType,
                                      String rejectReason, final ApiRequest loadingCallback) {
        // String overload: every field goes through plain request with no prepare step. The int
        // overload further down sends the same keys to the same action but appends RejectReason
        // after prepareParams and uses requestPrepared.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("LiveId", liveId);
            params.put("ConfirmType", confirmType);
            params.put("RejectReason", rejectReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitConfirmLiveTask", params, loadingCallback);
    }

    /**
     * 获取直播推流地址
     *
     * @param guideId         导购id
     * @param tmallShopId     店铺id
     * @param liveId          直播任务id
     * @param loadingCallback 回调函数
     */
    public void getRTMPPublishURL(String guideId, String tmallShopId, String liveId, final ApiRequest loadingCallback) {
        // The live calls use requestUrl with a method name appended directly to
        // AppSettings.serviceHost; no separator is added here, so any slash must already end
        // serviceHost. Keys are lower camel case.
        JSONObject params = new JSONObject();
        try {
            params.put("guideId", guideId);
            params.put("tmallShopId", tmallShopId);
            params.put("liveId", liveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestUrl(AppSettings.serviceHost + "getRTMPPublishURL", params, loadingCallback);
    }

    /**
     * 直播结束
     *
     * @param guideId         导购id
     * @param tmallShopId     店铺id
     * @param liveId          直播任务id
     * @param loadingCallback 回调函数
     */
    public void endLiveWebcast(String guideId, String tmallShopId, String liveId, final ApiRequest loadingCallback) {
        // Same three keys and host scheme as getRTMPPublishURL.
        JSONObject params = new JSONObject();
        try {
            params.put("guideId", guideId);
            params.put("tmallShopId", tmallShopId);
            params.put("liveId", liveId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.requestUrl(AppSettings.serviceHost + "endLiveWebcast", params, loadingCallback);
    }

    /**
     * 根据直播id获取直播商品列表
     *
     * @param guideId                导购id
     * @param keyWord                商品关键字
     * @param liveId                 直播任务id
     * @param pageIndex              分页索引
     * @param pageSize               页大小
     * @param jsonItemCategoryId     需要筛选的商品类别数组转化成的jsonString
     * @param loadingCallback        回调函数
     */
    public void getLiveItemListByLiveId(int guideId, String keyWord, String liveId,
            int pageIndex, int pageSize, String jsonItemCategoryId, final ApiRequest loadingCallback) {
        // Same keys as getLiveItemList in a different parameter order; LiveId stays a string.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("KeyWord", keyWord);
            params.put("PageIndex", pageIndex);
            params.put("LiveId", liveId);
            params.put("PageSize", pageSize);
            params.put("JsonItemCategoryId", jsonItemCategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetLiveItemList", params, loadingCallback);
    }

    /**
     * 该直播任务所选取的直播商品列表
     *
     * @param guideId        导购id
     * @param liveId         直播任务id
     * @param loadingCallback 回调函数
     */
    public void getSelectedLiveItemList(int guideId, String liveId, final ApiRequest loadingCallback) {
        // Only the guide and live ids are sent.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("LiveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetSelectedLiveItemList", params, loadingCallback);
    }

    /**
     * 获取所有的直播任务列表
     * @param guideId         导购id
     * @param pageIndex       分页索引
     * @param pageSize        分页大小
     * @param loadingCallback 请求回调
     */
    public void getLiveTaskList(int guideId, int pageIndex, int pageSize, final ApiRequest loadingCallback) {
        // Paged list of all live tasks.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetLiveTaskList", params, loadingCallback);
    }

    /**
     * 设置开播提醒
     *
     * @param guideId         导购id
     * @param liveId          直播Id
     * @param remindType      提醒类型
     * @param loadingCallback 回调
     */
    public void submitSetLiveTaskRemind(int guideId, int liveId, int remindType, final LoadingCallback loadingCallback) {
        // liveId is an int here, while the live product calls take it as a String, so LiveId's
        // JSON type depends on which method is used.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("LiveId", liveId);
            params.put("RemindType", remindType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitSetLiveTaskRemind", params, loadingCallback);
    }

    /**
     * 获取直播任务详情
     *
     * @param guideId         导购id
     * @param liveId          直播id
     * @param loadingCallback 回调
     */
    public void getLiveTaskDetail(int guideId, int liveId, final LoadingCallback loadingCallback) {
        // Int ids, sent as numbers.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("LiveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetLiveTaskDetail", params, loadingCallback);
    }

    /**
     * 提交上传直播任务图片
     *
     * @param guideId         导购id
     * @param liveId          直播id
     * @param picUrl          图片路径
     * @param loadingCallback 回调
     */
    public void submitLiveTaskPic(int guideId, int liveId, String picUrl, final LoadingCallback loadingCallback) {
        // Sends the picture reference as a string under PicUrl; no upload happens in this method.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("LiveId", liveId);
            params.put("PicUrl", picUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.SubmitLiveTaskPic", params, loadingCallback);
    }

    /**
     * 确认直播任务
     *
     * @param guiderId        导购id
     * @param liveId          直播任务id
     * @param rejectReason    拒绝原因
     * @param confirmType     确认类型
     */
    public void submitConfirmLiveTask(int guiderId, int liveId, int confirmType,
                                      String rejectReason, LoadingCallback loadingCallback) {
        // Int overload: RejectReason is appended after prepareParams, unlike the String overload,
        // which sends it through plain request.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("LiveId", liveId);
            params.put("ConfirmType", confirmType);

            apiClient.prepareParams(params, "ShopSupport.SubmitConfirmLiveTask");

            params.put("RejectReason", rejectReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.requestPrepared(AppSettings.serverUrl, "ShopSupport.SubmitConfirmLiveTask", params, loadingCallback);
    }

    /**
     * 获取历史直播任务列表
     *
     * @param guideId         导购id
     * @param pageIndex       分页索引
     * @param pageSize        分页大小
     * @param type            直播类型
     * @param loadingCallback 回调
     */
    public void getHistoryLiveList(int guideId, int pageIndex, int pageSize, int type, final ApiRequest loadingCallback) {
        // type is sent as an int under Type.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("Type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetHistoryLiveList", params, loadingCallback);
    }

    /**
     * 保存直播过程中的商品
     * @param guideId   导购id
     * @param liveId    直播任务id
     * @param jsonItem  商品信息的json字符串
     * @param loadingCallback 回调
     */
    public void submitLiveItem(int guideId, String liveId, String jsonItem,
                               ApiRequest loadingCallback) {
        // Builds a typed string map directly; HashMap.put throws no checked exception, so no try
        // block is needed, and jsonItem stays one string entry for requestWithMap.
        Map<String, String> params = new HashMap<>();
        params.put("GuiderId", String.valueOf(guideId));
        params.put("LiveId", liveId);
        params.put("JsonItem", jsonItem);
        apiClient.requestWithMap(AppSettings.serverUrl, "ShopSupport.SubmitLiveItem", params, loadingCallback);
    }

    /**
     * 直播过程中关于商品的统计
     * @param guideId
     * @param liveId
     * @param loadingCallback
     */
    public void getLiveItemStatistics(int guideId, String liveId, ApiRequest loadingCallback) {
        // Both ids go to the serverUrl action, not to serviceHost.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
            params.put("LiveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetLiveItemStatistics", params, loadingCallback);
    }

    /**
     * 提交首次推荐商品
     * @param guideId         导购id
     * @param liveId          直播任务id
     * @param itemId          当前推荐商品id
     * @param type            直播类型
     * @param loadingCallback 回调
     */
    public void submitFirstRecommLiveItem(String guideId, String liveId, String itemId,
                                          int type, final ApiRequest loadingCallback) {
        // Goes to serviceHost with lower camel case keys; type is the only int.
        JSONObject params = new JSONObject();
        try {
            params.put("guideId", guideId);
            params.put("liveId", liveId);
            params.put("itemId", itemId);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.requestUrl(AppSettings.serviceHost + "submitFirstRecommLiveItem", params, loadingCallback);
    }

    /**
     * 获取直播统计数据
     * @param loadingCallback 回调
     */
    public void getLiveStatistics(int guideId, String liveId, final ApiRequest loadingCallback) {
        // guideId is an int here and goes out as a JSON number, while the other serviceHost calls
        // send it as a string.
        JSONObject params = new JSONObject();
        try {
            params.put("guideId", guideId);
            params.put("liveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.requestUrl(AppSettings.serviceHost + "getLiveStatistics", params, loadingCallback);
    }

    /**
     * 获取导购的详细信息
     * @param guideId         导购id
     * @param loadingCallback 回调
     */
    public void getGuiderDetailInfo(String guideId, final ApiRequest loadingCallback) {
        // Sends the String guide id.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderDetailInfo", params, loadingCallback);
    }

    /**
     * 导购的个人中心信息
     * @param guideId         导购id
     * @param loadingCallback 回调
     */
    public void getGuiderMineInfo(String guideId, final ApiRequest loadingCallback) {
        // String-id counterpart of getGuiderMine, sent to a different action.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guideId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.GetGuiderMineInfo", params, loadingCallback);
    }

    /**
     * 将客户踢出直播
     * @param loadingCallback 回调
     */
    public void kickOutCustomerFromLive(String guideId, String liveId, String customerId,
                                        final ApiRequest loadingCallback) {
        // Goes to serviceHost with lower camel case keys, all strings.
        JSONObject params = new JSONObject();
        try {
            params.put("guideId", guideId);
            params.put("liveId", liveId);
            params.put("customerId", customerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.requestUrl(AppSettings.serviceHost + "kickOutCustomerFromLive", params, loadingCallback);
    }

    /**
     * 获取直播状态
     *
     * @param loadingCallback 回调
     */
    public void getLiveStatus(String tmallShopId, String liveId, final ApiRequest loadingCallback) {
        // Identified by shop and live ids only; no guide id is sent.
        JSONObject params = new JSONObject();
        try {
            params.put("tmallShopId", tmallShopId);
            params.put("liveId", liveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.requestUrl(AppSettings.serviceHost + "getLiveStatus", params, loadingCallback);
    }


    // 水客配送

    public void getWaterAccountDeliveryRecordList(int stateType, String searchDateTime, int pageIndex,
                                                  int pageSize, final ApiRequest loadingCallback) {
        // Water-delivery calls use the GuideWaterSupport action family and send the guide id under
        // GuideId as a string taken from AppSettings. They catch only JSONException, so a null
        // currentGuider throws NullPointerException out of the method before any request is made.
        JSONObject params = new JSONObject();
        try {
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("StateType", stateType);
            // When StringUtils.isEmpty reports true, an empty string is sent, so the key stays
            // present. Putting null would remove the key instead.
            params.put("SearchDateTime", StringUtils.isEmpty(searchDateTime)?"":searchDateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.GetWaterAccountDeliveryRecordList", params, loadingCallback);
    }

    /**
     * 获取水客递送详情
     * @param deliveryRecordId
     * @param loadingCallback
     */
    public void getWaterAccountDeliveryRecordDetail(String deliveryRecordId, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            // The record id is a String; GuideId again comes from the current guide.
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("DeliveryRecordId", deliveryRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.GetWaterAccountDeliveryRecordDetail", params, loadingCallback);
    }

    /**
     * 修改递送状态
     * @param waterAccountDeliveryRecordId
     * @param deliveryStatus
     * @param remark
     * @param loadingCallback
     */
    public void updateWaterOrderDeliveryRecordStatus(String waterAccountDeliveryRecordId, String deliveryStatus,
                                                     String remark, final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            // waterAccountDeliveryRecordId is sent under WaterOrderDeliveryRecordId, and
            // deliveryStatus under WaterOrderDeliveryStatus.
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("WaterOrderDeliveryRecordId", waterAccountDeliveryRecordId);
            params.put("WaterOrderDeliveryStatus", deliveryStatus);
            params.put("Remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.UpdateWaterOrderDeliveryRecordStatus", params, loadingCallback);
    }



    /**
     * 获取收桶记录列表
     * @param pageIndex
     * @param pageSize
     * @param loadingCallback
     */
    public void getWaterOrderDeliveryReceiveBarrelRecordList(int pageIndex, int pageSize,
                                                             final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            // Paged list; the guide comes from AppSettings, not an argument.
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.GetWaterOrderDeliveryReceiveBarrelRecordList", params, loadingCallback);
    }
    /**
     * 收桶记录详情
     * @param receiveBarrelRecordId
     * @param loadingCallback
     */
    public void getWaterOrderDeliveryReceiveBarrelRecordDetail(String receiveBarrelRecordId
            , final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            // Sends one record id as a string.
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("ReceiveBarrelRecordId", receiveBarrelRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.GetWaterOrderDeliveryReceiveBarrelRecordDetail", params, loadingCallback);
    }

    /**
     * 获取某用户押桶列表
     *
     * @param waterAccountId
     * @param deliveryId
     * @param receiveBarrelRecordId
     * @param loadingCallback
     */
    public void getWaterAccountDepositBarrelsList(String waterAccountId, String deliveryId,
                                                  String receiveBarrelRecordId,
                                                  final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            // All three ids are strings; deliveryId goes under DeliveryId here.
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("WaterAccountId", waterAccountId);
            params.put("DeliveryId", deliveryId);
            params.put("ReceiveBarrelRecordId", receiveBarrelRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.GetWaterAccountDepositBarrelsListByWaterAccountId", params, loadingCallback);
    }

    /**
     * 收桶递送提交，WaterOrderId和WaterOrderItemId固定传"0"
     *
     * @param waterOrderId
     * @param waterOrderItemId
     * @param deliveryId
     * @param waterAccountId
     * @param receiveBarrelRecordId
     * @param receiveBarrelInfoJson
     * @param loadingCallback
     */
    public void submitWaterOrderDeliveryReceiveBarrelRecord(String waterOrderId, String waterOrderItemId,
                                                            String deliveryId, String waterAccountId,
                                                            String receiveBarrelRecordId,
                                                            String receiveBarrelInfoJson,
                                                            final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("WaterOrderId", "0");
            params.put("WaterOrderItemId", "0");
            // deliveryId is sent under DeliveryRecordId here, whereas checkReceiveBarrelBrandNum
            // sends it under DeliveryId. receiveBarrelInfoJson is inserted as a string, not as
            // nested JSON.
            params.put("WaterAccountId", waterAccountId);
            params.put("DeliveryRecordId", deliveryId);
            params.put("ReceiveBarrelRecordId", receiveBarrelRecordId);
            params.put("ReceiveBarrelInfoJson", receiveBarrelInfoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.SubmitWaterOrderDeliveryReceiveBarrelRecord", params, loadingCallback);
    }

    /**
     * 根据水客获取品牌列表
     *
     * @param waterAccountId
     * @param loadingCallback
     */
    public void getWaterAccountDeliveryBrandList(String waterAccountId,
                                                 final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("WaterAccountId", waterAccountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.GetWaterAccountDeliveryBrandListByWaterAccountId", params, loadingCallback);
    }

    /**
     * 检查收桶的品牌数量，WaterOrderId和WaterOrderItemId固定传"0"
     *
     * @param waterOrderId
     * @param waterOrderItemId
     * @param waterAccountId
     * @param deliveryId
     * @param receiveBarrelRecordId
     * @param receiveBarrelRecordDetailJson
     * @param loadingCallback
     */
    public void checkReceiveBarrelBrandNum(String waterOrderId, String waterOrderItemId,
                                           String waterAccountId, String deliveryId,
                                           String receiveBarrelRecordId,
                                           String receiveBarrelRecordDetailJson,
                                           final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            // The detail JSON text is sent under ReceiveBarrelRecordDetailJson, a different key
            // from the submit call's ReceiveBarrelInfoJson.
            params.put("WaterAccountId", waterAccountId);
            params.put("WaterOrderId", "0");
            params.put("WaterOrderItemId", "0");
            params.put("DeliveryId", deliveryId);
            params.put("ReceiveBarrelRecordId", receiveBarrelRecordId);
            params.put("ReceiveBarrelRecordDetailJson", receiveBarrelRecordDetailJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.CheckReceiveBarrelBrandNum", params, loadingCallback);
    }

    /**
     * 修改收桶记录状态
     *
     * @param receiveBarrelRecord
     * @param status
     * @param barrelMissingNum
     * @param remark
     * @param loadingCallback
     */
    public void updateWaterOrderDeliveryReceiveBarrelRecordStatus(String receiveBarrelRecord,
                                                                  String status, String barrelMissingNum,
                                                                  String remark,
                                                                  final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            // The record id goes under ReceiveBarrelRecord, without an Id suffix; barrelMissingNum
            // is a String.
            params.put("GuideId", AppSettings.currentGuider.getId() + "");
            params.put("ReceiveBarrelRecord", receiveBarrelRecord);
            params.put("Status", status);
            params.put("BarrelMissingNum", barrelMissingNum);
            params.put("Remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "GuideWaterSupport.UpdateWaterOrderDeliveryReceiveBarrelRecordStatus", params, loadingCallback);
    }

    /**
     * 获取微信授权信息
     * @param guiderId
     * @param loadingCallback
     */
    public void getWechatAuthInfo(int guiderId, final LoadingCallback loadingCallback) {
        // Sends only GuiderId as a number.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId",guiderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetWechatAuthInfo", params, loadingCallback);
    }
    /**
     * 获取线下佣金详情
     * @param guiderId 导购id
     * @param commissionType 佣金类型
     * @param commissionId 相关佣金id
     */
    public void getGuiderOutlineCommissionDetail(int guiderId,
                                                 int commissionType, String commissionId,
                                                 final ApiRequest loadingCallback) {
        // Offline variant of getGuiderCommissionDetail, without IsTabaoOrder or CType.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("CommissionType", commissionType);
            params.put("CommissionId", commissionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderOutlineCommissionDetail", params, loadingCallback);
    }
    /**
     * 获取线下佣金列表
     */
    public void getGuiderOutlineCommissionList(int guiderId, int dateIndex,
                                               String yearIndex, int pageSize, int pageIndex,
                                               int commissionType,
                                               LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Like getNewGuiderCommissionList without Type and CType; pageSize precedes pageIndex in
        // the signature.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("DateIndex", dateIndex);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("YearIndex", yearIndex);
            params.put("CommissionType", commissionType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderOutlineCommissionList", params, loadingCallback);
    }
    /**
     * 获取提现佣金信息
     * @param guiderId 导购guideId
     * @param loadingCallback 回调函数
     */
    public void getWithdrawCommissionInfo(int guiderId, LoadingCallback loadingCallback) {
        // Sends only GuiderId.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetWithdrawCommissionInfo", params, loadingCallback);
    }
    /**
     * 佣金提现到微信
     * @param guiderId 导购guideId
     * @param withdrawMoney 提现金额
     * @param loadingCallback 回调函数
     */
    public void submitWechatWithdrawCommission(int guiderId, String withdrawMoney,
                                               LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Int guide id and no ToType, sent to a WeChat-specific action after entering loading
        // state.
        loadingCallback.startLoading();
        try {
            params.put("GuiderId", guiderId);
            params.put("WithdrawMoney", withdrawMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitWechatWithdrawCommission", params, loadingCallback);
    }

    /**
     * 佣金提现
     * @param guiderId 导购id
     * @param withdrawMoney 提现金额
     */
    public void submitWithdrawCommissionById(String guiderId, String withdrawMoney,
                                               LoadingCallback loadingCallback) {
        // Same action as submitWithdrawCommission but without ToType, so the body holds only
        // GuiderId and WithdrawMoney.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("WithdrawMoney", withdrawMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.SubmitWithdrawCommission", params, loadingCallback);
    }
    /**
     * 获取线下订单的详情
     */
    public void getGuiderOutlineOrderDetail(String guiderId, String recordId,
                                                    LoadingCallback loadingCallback) {
        // Both ids are strings.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
            params.put("RecordId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderOutlineOrderDetail", params, loadingCallback);
    }
    /**
     * 获取导购列表
     */
    public void getGuiderListByParent(String parentId, int pageSize, int pageIndex,
                                      String keyword, String guiderKind,
                                      final ApiRequest loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            // parentId is sent under GuideNo and guiderKind under GuideKind. pageSize precedes
            // pageIndex in the signature.
            params.put("GuideNo", parentId);
            params.put("PageSize", pageSize);
            params.put("PageIndex", pageIndex);
            params.put("Keyword", keyword);
            params.put("GuideKind", guiderKind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderListByParent", params, loadingCallback);
    }
    /**
     * 获取导购信息
     */
    public void getGuiderInfo(String guiderId, final ApiRequest  loadingCallback) {
        // Sends the String guide id.
        JSONObject params = new JSONObject();
        try {
            params.put("GuiderId", guiderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.GetGuiderInfo", params, loadingCallback);
    }
    /**
     * 发送认证消息
     */
    public void sendAuthMessage(LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        loadingCallback.startLoading();
        try {

            // The auth calls use the EasySupportPayAuth family and read the guide id from
            // AppSettings inside a try that catches Exception. A null currentGuider is therefore
            // caught, and the request still goes out with an empty body.
            params.put("GuiderId", AppSettings.currentGuider.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "EasySupportPayAuth.sendAuthMessage", params, loadingCallback);
    }
    /**
     * 获取认证信息
     */
    public void queryAuthInfo(LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        loadingCallback.startLoading();
        try {

            // Same guide-id handling as sendAuthMessage, sent to the action named qryAuthInfo.
            params.put("GuiderId", AppSettings.currentGuider.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "EasySupportPayAuth.qryAuthInfo", params, loadingCallback);
    }
    /**
     * 提交真实姓名及身份证号码
     */
    public void realNameAuth(String realName, String cardNo, String code, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        loadingCallback.startLoading();
        try {

            // realName, cardNo and code follow GuiderId in the same try, so if the guide lookup
            // fails, none of them are added and the body is empty.
            params.put("GuiderId", AppSettings.currentGuider.getId() + "");
            params.put("realName", realName);
            params.put("cardNo", cardNo);
            params.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "EasySupportPayAuth.realNameAuth", params, loadingCallback);
    }

    /**
     * 提交绑定银行卡申请
     */
    public void submitBindBankWithAuth(int guiderId, int bankId, String bankCardNo, String bankRealName, String provinceCode, String cityCode,
                                        int type, String branchBankId, String tranceNum, String transDate, String phone, String verificationCode,
                                       LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        // Extends submitBindBank's eight keys with four lower camel case ones, tranceNum,
        // transDate, phone and verificationCode, and posts to the auth action family instead of
        // ShopSupport.
        loadingCallback.startLoading();
        try {

            params.put("GuiderId", guiderId);
            params.put("BankId", bankId);
            params.put("BankCardNo", bankCardNo);
            params.put("BankRealName", bankRealName);
            params.put("ProvinceCode", provinceCode);
            params.put("CityCode", cityCode);
            params.put("Type", type);
            params.put("BranchBankId", branchBankId);
            params.put("tranceNum", tranceNum);
            params.put("transDate", transDate);
            params.put("phone", phone);
            params.put("verificationCode", verificationCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "EasySupportPayAuth.submitBindBank", params, loadingCallback);
    }

    /**
     * 请求绑卡
     */
    public void requestBindBankCard(String cardNo, String phone, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        loadingCallback.startLoading();
        try {
            // The card number and phone are added after the guide id; a failed guide lookup leaves
            // all three out.
            params.put("GuiderId", AppSettings.currentGuider.getId() + "");
            params.put("cardNo", cardNo);
            params.put("phone", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "EasySupportPayAuth.reqBindBankCardNumber", params, loadingCallback);
    }

    /**
     * 选择导购管理的店铺
     * @param guideId 门店导购id
     * @param loadingCallback 回调函数
     */
    public void selectGuiderStore(int guideId, LoadingCallback loadingCallback) {
        JSONObject params = new JSONObject();
        try {
            // The id goes under storeGuideId, not GuiderId.
            params.put("storeGuideId", guideId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.selectGuiderStore", params, loadingCallback);
    }
    /**
     * 获取该导购下公告列表
     */
    public void listAnnouncementGuideKind(LoadingCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Lower-case guiderId key with a string value; a caught failure leaves an empty body.
            params.put("guiderId", AppSettings.currentGuider.getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl,
                "ShopSupport.selectListAnnouncementGuideKind", params, callback);
    }
    /**
     * 快速筛选客户
     * @param guiderId
     * @param pageIndex
     * @param pageSize
     * @param range
     * @param grade
     * @param customerType
     * @param callback
     */
    public void quickScreeningCustomer(int guiderId, int pageIndex, int pageSize,
                                        String range, String grade, int customerType,
                                       LoadingCallback callback) {
        JSONObject params = new JSONObject();
        try {

            // range and grade are strings, and a null one removes its key; customerType is always
            // present.
            params.put("GuiderId", guiderId);
            params.put("PageIndex", pageIndex);
            params.put("PageSize", pageSize);
            params.put("CustomerType", customerType);
            params.put("Range", range);
            params.put("Grade", grade);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl, "ShopSupport.QuickScreeningCustomer", params, callback);
    }

    /**
     * 登录请求
     * @param phone
     * @param password
     * @param callback
     */
    public void loginByPassword(String phone, String password, LoadingCallback callback) {
        // Posts a plain map through postMap with a REST path instead of an action name. There is
        // no prepare step, and the password goes in as given.
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("phone", phone);
            params.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postMap(AppSettings.serverUrl, "/api/guides/app/login/pwd", params, callback);
    }


    /**
     * 获取推荐会员
     * @param guiderId
     * @param callback
     */
    public void getInviteMember(int guiderId, final LoadingCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // As in getInviteCustomerList, the path is both appended to serverUrl and passed as
            // the action argument; guideId is turned into a string.
            params.put("guideId", guiderId +"" );
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.request(AppSettings.serverUrl + "/api/guides/app/invite/member", "/api/guides/app/invite/member", params, callback);

    }
    /**
     * 门店商品分类接口
     * @param storeId 门店id
     * @param loadingCallback 回调函数
     */
    public void getStoreCategoryList(String storeId,LoadingCallback loadingCallback) {
        Map<String, Object> params = new HashMap<>();
        try {
            // channelId is read from the current guide first; a null currentGuider is caught
            // before storeId is added, so an empty map is posted.
            params.put("channelId", AppSettings.currentGuider.getChannelId());
            params.put("storeId", storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postMap(AppSettings.serverUrl,
                "/api/commodities/app/getStoreCategoryList", params, loadingCallback);
    }
    /**
     * 按分类获取门店商品
     * @param module 参数集合
     * @param loadingCallback 回调函数
     */
    public void getStoreCommodityCategories(CategoryCommoditiesModule module,
                                            LoadingCallback loadingCallback) {
        Map mParams = new HashMap();
        try {
            // Copies the module's fields into a raw map. pageSize is turned into a string with +
            // "", while pageIndex keeps whatever type its getter returns. A null module throws on
            // the first getter; the exception is caught and an empty map is posted.
            mParams.put("pageIndex", module.getPageIndex());
            mParams.put("pageSize", module.getPageSize() +"");
            mParams.put("storeId", module.getStoreId());
            mParams.put("ascs", module.getAscs());
            mParams.put("descs", module.getDescs());
            mParams.put("categoryCode", module.getCategoryCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.postMap(AppSettings.serverUrl,
                "/api/commodities/app/store-commodities/categories", mParams, loadingCallback);
    }

}
