/*
 * Shows a goods share popup once two things are ready: the goods image as a Bitmap and the
 * mini-program account for the user's channel. Both share methods build a fresh popup and zip the
 * image load with the channel request on an IO thread. Back on the main thread they build a title
 * and a mini-program page path, queue them on the popup and show it at the bottom of the given
 * view. The process-wide instance keeps the current popup and the last account name in fields that
 * each call overwrites. Nothing happens when no user is logged in, and any failure in the chain is
 * only logged.
 */
package app.valrelin.center;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.SharePopDialog;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.net.BaseResultEntity;
import app.valrelin.user.LoginCache;
import app.valrelin.user.UserSession;
import app.valrelin.util.JsonUtils;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 分享中心
 * 获取商品图片和小程序信息后弹出商品分享框
 */
public class ShareHelper {

    private static ShareHelper instance;
    /**
     * Replaced by every share call; the result callback reads whatever this field holds when the
     * data arrives.
     */
    private SharePopDialog sharePopDialog;
    /**
     * The account name from the last successful channel lookup, passed to queueShareRequest.
     */
    private String miniAppUserName;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 构建分享参数
     * @param element 商品数据
     * @return 分享参数
     */
    public HashMap<String, Object> buildShareParams(CategoryCommoditiesResult.ListBean element) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", element.getStoreId());
        params.put("commodityId", element.getCommodityId());
        params.put("storeCommodityId", element.getStoreCommodityId());
        params.put("channelId", LoginCache.getChannelId());
        // isShare is always true for params built here.
        params.put("isShare", true);
        UserEntity userEntity = UserSession.getInstance().getUser();
        // Without a logged-in user, shareCustomerId is left out, so the JSON built from these
        // params then lacks that key.
        if (userEntity != null) {
            params.put("shareCustomerId", userEntity.getCustomerId());
        }
        return params;
    }

    /**
     * 分享商品（使用小程序码）
     * @param context Activity 上下文
     * @param parentView 弹窗的父视图
     * @param element 商品数据
     */
    public void share(
            final Activity context,
            final View parentView,
            CategoryCommoditiesResult.ListBean element) {
        // The user is checked first because the channel number below is read from the same user
        // with no null check.
        if (UserSession.getInstance().getUser() == null) {
            return;
        }
        // A new popup is made for each call and bound to the calling Activity, replacing the
        // previous one in the field.
        sharePopDialog = new SharePopDialog(context, R.style.PopAnim);
        sharePopDialog.bindActivity(context);
        sharePopDialog.setShareContent(element.getStoreCommodityId());
        sharePopDialog.setShareTarget(1, element.getCommodityId());

        //获取渠道号对应的小程序信息
        UserEntity userEntity = UserSession.getInstance().getUser();
        // Fetches the mini-program info for the user's channel from the configured server URL.
        Observable<BaseResultEntity<MiniAppEntity>> observableMinCreateTime =
                MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl)
                .getMiniCreateTime(userEntity.getChannelNo());

        // 获取商品图片并并发请求小程序码
        Observable<HashMap<Bitmap, BaseResultEntity<MiniAppEntity>>> observableGoodImag =
                Observable.zip(Observable
                        .just("")
                        .map(s -> Glide.with(context)
                                .asBitmap()
                                .load(element.getCommodityUrl())
                                .submit()
                                .get()),
                        observableMinCreateTime, (bitmap, resultEntity) -> {
                            // zip pairs the first item from each source: the Bitmap from Glide's
                            // blocking get and the channel result. The pair is wrapped in a
                            // one-entry map keyed by the Bitmap.
                            HashMap<Bitmap, BaseResultEntity<MiniAppEntity>> map = new HashMap<>();
                            map.put(bitmap, resultEntity);
                            return map;
                        });

        // subscribeOn(io) keeps the blocking Glide get off the main thread, and observeOn moves
        // the popup work back onto it, where view calls must run.
        observableGoodImag
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap<Bitmap, BaseResultEntity<MiniAppEntity>>>() {
                    @Override
                    public void accept(HashMap<Bitmap, BaseResultEntity<MiniAppEntity>> data) throws Exception {
                        handleResult(data);
                    }

                    public void handleResult(HashMap<Bitmap, BaseResultEntity<MiniAppEntity>> data) throws Exception {
                        if (data != null) {
                            // The map has exactly one entry, so its first key is the Bitmap and
                            // the value under it is the channel result.
                            Bitmap bitmap = data.keySet().iterator().next();
                            BaseResultEntity<MiniAppEntity> result = data.get(bitmap);
                            // A result without data ends the share; the name is kept in the
                            // field for the share request.
                            if (result == null || result.getData() == null) {
                                return;
                            }
                            miniAppUserName = result.getData().getMiniAppPublicUserName();

                            // For example, final price "9.90" and name "Tea" give "【仅售9.90】Tea",
                            // and a non-empty sale point is appended with no separator. A null
                            // price or name makes replace throw, which ends in the error log.
                            String shareTitle = "【仅售%price%】%name%"
                                    .replace("%price%", element.getFinalPrice())
                                    .replace("%name%", element.getCommodityName());
                            if (!TextUtils.isEmpty(element.getSalePoint())) {
                                shareTitle += element.getSalePoint();
                            }

                            if (bitmap != null) {
                                // The page path carries the buildShareParams map as JSON, appended
                                // as is after info=.
                                String path = "/pages/goodsDetail/goodsDetail?info=" + JsonUtils.toJson(ShareHelper.getInstance().buildShareParams(element));
                                // The request is queued before the popup is shown, and show is
                                // skipped when the popup is already visible.
                                sharePopDialog.queueShareRequest("", miniAppUserName, path, shareTitle, bitmap);
                                if (!sharePopDialog.isShowing()) {
                                    sharePopDialog.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                                }
                            }
                        }
                    }
                }, throwable -> Log.e("ShareHelper", "share failed", throwable));
    }

    /**
     * 分享商品
     * @param context Activity 上下文
     * @param parentView 弹窗的父视图
     * @param element 商品数据
     * @param sort 未使用
     */
    public void shareWithIndex(final Activity context,
                               final View parentView,
                               CategoryCommoditiesResult.ListBean element,
                               int sort) {
        // Runs the same steps as share, line for line, so any change to that flow needs the same
        // change here.
        if (UserSession.getInstance().getUser() == null) {
            return;
        }
        sharePopDialog = new SharePopDialog(context, R.style.PopAnim);
        sharePopDialog.bindActivity(context);
        sharePopDialog.setShareContent(element.getStoreCommodityId());
        sharePopDialog.setShareTarget(1, element.getCommodityId());

        //获取渠道号对应的小程序信息
        UserEntity userEntity = UserSession.getInstance().getUser();
        // Same channel lookup as in share, against the configured server URL.
        Observable<BaseResultEntity<MiniAppEntity>> observableMinCreateTime =
                MiniAppManager.getInstance()
                .getApiServiceForUrl(AppSettings.serverUrl)
                .getMiniCreateTime(userEntity.getChannelNo());

        // 获取商品图片并并发请求小程序码
        Observable<HashMap<Bitmap, BaseResultEntity<MiniAppEntity>>> observableGoodImag =
                Observable.zip(Observable
                        .just("")
                        .map(s -> Glide.with(context)
                                .asBitmap()
                                .load(element.getCommodityUrl())
                                .submit()
                                .get()),
                        observableMinCreateTime, (bitmap, resultEntity) -> {
                            // One-entry map keyed by the Bitmap, exactly as in share.
                            HashMap<Bitmap, BaseResultEntity<MiniAppEntity>> map = new HashMap<>();
                            map.put(bitmap, resultEntity);
                            return map;
                        });

        observableGoodImag
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap<Bitmap, BaseResultEntity<MiniAppEntity>>>() {
                    @Override
                    public void accept(HashMap<Bitmap, BaseResultEntity<MiniAppEntity>> data) throws Exception {
                        handleResult(data);
                    }

                    public void handleResult(HashMap<Bitmap, BaseResultEntity<MiniAppEntity>> data) throws Exception {
                        if (data != null) {
                            Bitmap bitmap = data.keySet().iterator().next();
                            BaseResultEntity<MiniAppEntity> result = data.get(bitmap);
                            // A result without data stops here, before miniAppUserName is
                            // overwritten.
                            if (result == null || result.getData() == null) {
                                return;
                            }
                            miniAppUserName = result.getData().getMiniAppPublicUserName();

                            // Builds the same title as share: price and name replaced into the
                            // template, plus any non-empty sale point.
                            String shareTitle = "【仅售%price%】%name%"
                                    .replace("%price%", element.getFinalPrice())
                                    .replace("%name%", element.getCommodityName());
                            if (!TextUtils.isEmpty(element.getSalePoint())) {
                                shareTitle += element.getSalePoint();
                            }

                            if (bitmap != null) {
                                String path = "/pages/goodsDetail/goodsDetail?info=" + JsonUtils.toJson(ShareHelper.getInstance().buildShareParams(element));
                                // Queues the request on the popup created by this call, then shows
                                // it at the bottom of parentView unless it is already showing.
                                sharePopDialog.queueShareRequest("", miniAppUserName, path, shareTitle, bitmap);
                                if (!sharePopDialog.isShowing()) {
                                    sharePopDialog.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                                }
                            }
                        }
                    }
                }, throwable -> Log.e("ShareHelper", "share failed", throwable));
    }
}
