/*
 * Builds request parameter maps for the decoration page's data calls, sends them through the API
 * service from MiniAppManager, and hands each result or error to a caller-supplied BaseObserver.
 * When that observer is null, delivery is skipped. Two delivery styles are used. Single-result
 * loaders go through MiniAppManager.subscribeOnIo with a FilterMapObserver. Position-keyed loaders
 * unwrap the response with BaseFuc, zip it with the caller's list position, and deliver a
 * one-entry map on the Android main thread. The position lets a list adapter match each reply to
 * the component that asked for it. loadOptimalPromotion chains two requests: first the promotion,
 * then its commodities.
 */
package app.valrelin.business.decoration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IntRange;
import android.text.TextUtils;

import app.valrelin.base.BaseObserver;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.CouponCommodityRequestEntity;
import app.valrelin.entity.CouponSecondResult;
import app.valrelin.entity.DecorationCouponEntity;
import app.valrelin.entity.DiscountCouponModule;
import app.valrelin.entity.DiscountCouponResult;
import app.valrelin.entity.EatEntity;
import app.valrelin.entity.PageInationEntity;
import app.valrelin.entity.PromotionEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult.ListBean;
import app.valrelin.net.BaseFuc;
import app.valrelin.net.FilterMapObserver;

import com.sylarix.module.util.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 装修模板通用接口
 */
public class DecorationApi {

    /** 默认pageSize */
    public static int DEFAULT_PAGE_SIZE = 30;

    /**
     * 获取商品列表
     */
    @SuppressLint("CheckResult")
    public void loadCommodityList(List<String> idList, @IntRange(from = 1) int page, BaseObserver<CategoryCommoditiesResult> observer, int listType){
        // The page size is fixed at DEFAULT_PAGE_SIZE, so the caller chooses only the page index,
        // and the reply reaches the observer unkeyed, with no position attached.
        HashMap<String, Object> params = new HashMap<>();
        // List types 22 and 33 send the ids as commodityIds; every other value, including 0, sends
        // them as channelCommodityIds. For example, listType 22 with ids [a, b] yields
        // commodityIds=[a, b] plus storeId, pageIndex and pageSize.
        if(listType == 22 || listType == 33){
            params.put("commodityIds", idList);
        } else {
            params.put("channelCommodityIds", idList);
        }
        params.put("storeId", AppSettings.getUserToken());
        params.put("pageIndex", page);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        MiniAppManager.subscribeOnIo(MiniAppManager.getInstance().getApiService().getCommodityDetailById(params), new FilterMapObserver<CategoryCommoditiesResult>(){
            @Override
            public void onSuccess(CategoryCommoditiesResult response) {
                handleResult(response);
            }

            // Errors are forwarded only if an observer was given; with a null observer the request
            // still runs but its outcome is dropped.
            @Override
            public void onError(Throwable e) {
                if (observer != null) {
                    observer.onError(e);
                }
            }

            private void handleResult(CategoryCommoditiesResult result) {
                if (observer != null) {
                    observer.onNext(result);
                }
            }
        });
    }

    /**
     * 获取商品列表
     */
    @SuppressLint("CheckResult")
    public void loadCommodityPage(List<String> idList, @IntRange(from = 1) int page, int pageSize, final int positon, BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> observer){
        // Delegates with listType 0, so the ids always go out as channelCommodityIds.
        loadCommodityPageByType(idList, page, pageSize, positon, observer, 0);
    }

    @SuppressLint("CheckResult")
    public void loadCommodityPageByType(List<String> idList, @IntRange(from = 1) int page, int pageSize, final int positon, BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> observer, int listType){
        // Same id-key rule as loadCommodityList, but the page size comes from the caller and the
        // result is routed through subscribeResult so it arrives keyed by position.
        HashMap<String, Object> params = new HashMap<>();
        if(listType == 22 || listType == 33){
            params.put("commodityIds", idList);
        } else {
            params.put("channelCommodityIds", idList);
        }
        params.put("storeId", AppSettings.getUserToken());
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        subscribeResult(positon, MiniAppManager.getInstance().getApiService().getCommodityDetailById(params).map(new BaseFuc<CategoryCommoditiesResult>()), observer);
    }

    @SuppressLint("CheckResult")
    private void subscribeResult(int position, Observable<CategoryCommoditiesResult> source, BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> observer){
        // Observable.just emits exactly one item, so zip pairs the position with the first result
        // from source and then completes. A position of 4 and a result R become the map {4: R}. An
        // error from source ends the zip and reaches the error lambda instead.
        Observable.zip(Observable.just(position), source, (pos, data) -> {
            HashMap<Integer, CategoryCommoditiesResult> map = new HashMap<>();
            map.put(pos, data);
            return map;
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(map -> {
            if (observer != null) {
                observer.onNext(map);
            }
        }, throwable -> {
            if (observer != null) {
                observer.onError(throwable);
            }
        });
    }


    /**
     * 优惠券商品列表接口
     * @param position 和对应positon字段同时解析，以免数据解析错乱问题
     */
    public void loadCouponProducts(List<String> idList, @IntRange(from = 1) int page, int position, BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> observer){
        // Coupon products are looked up by storeCommodityIds. Unlike the commodity loaders, no
        // storeId is sent, and the page size is DEFAULT_PAGE_SIZE.
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeCommodityIds", idList);
        params.put("pageIndex", page);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        subscribeResult(position, MiniAppManager.getInstance().getApiService().getCouponProduct(params).map(new BaseFuc<CategoryCommoditiesResult>()), observer);
    }

    /**
     * 获取商品数据
     */
    public void loadCommodityData(Context context, String id, String channelId, BaseObserver<ListBean> observer){
        // Fetches a single commodity by id and channel id and passes it to the observer without a
        // position key.
        MiniAppManager.subscribeOnIo(MiniAppManager.getInstance().getApiService().getCommodityData(id, channelId), new FilterMapObserver<ListBean>(){
            @Override
            public void onSuccess(ListBean response) {
                handleResult(response);
            }

            @Override
            public void onError(Throwable e) {
                if (observer != null) {
                    observer.onError(e);
                }
            }

            private void handleResult(ListBean response) {
                if (observer != null) {
                    observer.onNext(response);
                }
            }
        });
    }

    /***
     * 获取C2M商品数据
     */
    @SuppressLint("CheckResult")
    public void loadC2mData(String channelId, String id, BaseObserver<ListBean> observer){
        // The service takes id before channelId, the reverse of this method's parameter order.
        // BaseFuc unwraps the response, and success goes through ListBeanConsumer, which casts
        // each item to ListBean before calling the observer.
        MiniAppManager.getInstance().getApiService().getC2mData(id, channelId)
                .map(new BaseFuc<>())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListBeanConsumer.wrap(observer), ErrorConsumer.create(observer));
    }

    /**
     * 获取优惠券信息
     */
    public void loadCardVoucher(DiscountCouponModule discountCouponModule, BaseObserver<DiscountCouponResult> observer) {
        // The DiscountCouponModule itself is sent as the request argument instead of a parameter
        // map.
        MiniAppManager.subscribeOnIo(MiniAppManager.getInstance()
                .getApiService()
                .getCardVoucher(discountCouponModule), new FilterMapObserver<DiscountCouponResult>() {
            @Override
            public void onSuccess(DiscountCouponResult response) {
                handleResult(response);
            }

            @Override
            public void onError(Throwable e) {
                if (observer != null) {
                    observer.onError(e);
                }
            }

            private void handleResult(DiscountCouponResult result) {
                if (observer != null) {
                    observer.onNext(result);
                }
            }
        });
    }

    /**
     * 获取 某个活动下的商品列表
     */
    public void loadOptimalPromotion(String promotionIds, int promotionType, int page, int pageSize, BaseObserver<PromotionEntity> observer, BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> commodityObserver) {
        // A promotionType of -1 means no orderType key is sent; any other value is sent under
        // orderType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("promotionIds", promotionIds);
        params.put("storeId", AppSettings.getUserToken());
        if (promotionType != -1) {
            params.put("orderType", promotionType);
        }
        MiniAppManager.subscribeOnIo(MiniAppManager.getInstance().getApiService().getOptimalPromotion(params), new FilterMapObserver<PromotionEntity>() {
            @Override
            public void onSuccess(PromotionEntity response) {
                handleResult(response);
            }

            // A failure of the promotion request is reported to commodityObserver only; observer
            // receives no callback.
            @Override
            public void onError(Throwable e) {
                if (commodityObserver != null) {
                    commodityObserver.onError(e);
                }
            }

            // On success the promotion goes to observer first. A second request for the
            // promotion's store commodity ids is then started through loadCouponProducts, and its
            // map reaches commodityObserver.
            private void handleResult(PromotionEntity entity) {
                if (observer != null) {
                    observer.onNext(entity);
                }
                loadCouponProducts(entity.getStoreCommodityIds(), page, pageSize, commodityObserver);
            }
        });
    }

    /**
     * 获取 最优活动
     */
    @SuppressLint("CheckResult")
    public void loadPromotions(List<String> promotionIdList, int opType, int status, BaseObserver<PromotionEntity> observer){
        HashMap<String, Object> params = new HashMap<>();
        // promotionId is added only for a non-empty list, so a null or empty list queries by
        // store, type and status alone.
        if(!CollectionUtils.isEmpty(promotionIdList)){
            params.put("promotionId", promotionIdList);
        }
        params.put("storeId", AppSettings.getUserToken());
        params.put("type", opType);
        params.put("status", status);
        MiniAppManager.subscribeOnIo(MiniAppManager.getInstance().getApiService().getOptimalPromotion(params), new FilterMapObserver<PromotionEntity>() {
            @Override
            public void onSuccess(PromotionEntity response) {
                handleResult(response);
            }

            @Override
            public void onError(Throwable e) {
                if (observer != null) {
                    observer.onError(e);
                }
            }

            private void handleResult(PromotionEntity entity) {
                if (observer != null) {
                    observer.onNext(entity);
                }
            }
        });
    }

    /**
     * 获取某个活动下的商品列表
     * @param promotionId 活动ID
     * @param page 数据页码
     * @param position 数据位置
     */
    public void loadPromotionCommodities(String promotionId,
            @IntRange(from = 1) int page, final int position,
            BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> observer) {
        // Passes promotionType -1, so no promotionType key is sent.
        loadPromotionCommodityPage(promotionId, -1, page, position, observer);
    }
    /**
     * 获取某个活动下的商品列表
     * 1. 支持多个promotionId以 ",” 分开
     * 2. 支持promotionType，为 -1 时不参与参数拼接
     *
     * @param promotionId 活动Id 可为一个，也可为多个以 “,”分开
     * @param page 数据页码
     * @param position 数据位置
     */
    public void loadPromotionCommodityPage(String promotionId, int promotionType,
            @IntRange(from = 1) int page, final int position,
            BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> observer) {
        HashMap<String, Object> params = new HashMap<>();
        // An empty or null id sends no id key at all. A value containing a comma, such as "12,34",
        // goes out as promotionIds; a single id such as "12" goes out as promotionId.
        if(!TextUtils.isEmpty(promotionId)) {
            if (promotionId.contains(",")) {
                params.put("promotionIds", promotionId);
            } else {
                params.put("promotionId", promotionId);
            }
        }
        if (promotionType != -1) {
            params.put("promotionType", promotionType);
        }
        params.put("storeId", AppSettings.getUserToken());
        params.put("pageIndex", page);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        subscribeResult(position, MiniAppManager.getInstance().getApiService().getPromotionCommodityDetailById(params).map(new BaseFuc<CategoryCommoditiesResult>()), observer);
    }

    /**
     * 获取某个活动下的商品列表
     * @param promotionType 活动类型
     * @param position 数据位置
     */
    public void loadPromotionCommoditiesByType(int promotionType, final int position,
            BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> observer){
        // Only type and storeId are sent; no pageIndex or pageSize key is added here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", promotionType);
        params.put("storeId", AppSettings.getUserToken());
        subscribeResult(position, MiniAppManager.getInstance().getApiService().getPromotionCommodityDetailById(params).map(new BaseFuc<CategoryCommoditiesResult>()), observer);
    }

    /**
     * 查询素材列表
     */
    @SuppressLint("CheckResult")
    public void loadMarketingList(String marketingIds, @IntRange(from = 1) int page, int position, BaseObserver<HashMap<Integer, List<EatEntity>>> observer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIds", marketingIds);
        params.put("storeId", AppSettings.getUserToken());
        params.put("pageIndex", page);
        params.put("pageSize", DEFAULT_PAGE_SIZE);
        // Same position-keyed pattern as subscribeResult, written out for a List<EatEntity>
        // result: one map entry from position to the list, delivered on the main thread.
        Observable.zip(
                Observable.just(position),
                MiniAppManager.getInstance().getApiService().getMarketingList(params).map(new BaseFuc<>()),
                (pos, data) -> {
                    HashMap<Integer, List<EatEntity>> map = new HashMap<>();
                    map.put(pos, data);
                    return map;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    if (observer != null) {
                        observer.onNext(map);
                    }
                }, throwable -> {
                    if (observer != null) {
                        observer.onError(throwable);
                    }
                });
    }

    /**
     * 获取优惠券组件需要显示的商品数据
     */
    @SuppressLint("CheckResult")
    public void loadCouponCommodities(Context context, List<CouponCommodityRequestEntity> requestEntityList, int position, BaseObserver<HashMap<Integer, List<DecorationCouponEntity>>> observer){
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", AppSettings.getUserToken());
        // The request entity list is sent whole under idMaps; the position travels only through
        // the zip, never in the request.
        params.put("idMaps", requestEntityList);
        Observable.zip(
                Observable.just(position),
                MiniAppManager.getInstance().getApiService().getCouponCommodity(params).map(new BaseFuc<>()), (pos, data) -> {
                    HashMap<Integer, List<DecorationCouponEntity>> map = new HashMap<>();
                    map.put(pos, data);
                    return map;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    if (observer != null) {
                        observer.onNext(map);
                    }
                }, throwable -> {
                    if (observer != null) {
                        observer.onError(throwable);
                    }
                });
    }

    /**
     * 获取优惠券详情
     */
    public void loadBestCoupons(Context context, String[] commodityIds, int pageIndex, int pageSize, int position, BaseObserver<HashMap<Integer, PageInationEntity<CouponSecondResult>>> observer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", AppSettings.getUserToken());
        // Page index and size come from the caller here, unlike the loaders fixed to
        // DEFAULT_PAGE_SIZE.
        params.put("channelCommodityIds", commodityIds);//商品id（数组）
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Observable.zip(
                Observable.just(position),
                MiniAppManager.getInstance().getApiService().getBestCoupon(params).map(new BaseFuc<>()),
                (pos, data) -> {
                    HashMap<Integer, PageInationEntity<CouponSecondResult>> map = new HashMap<>();
                    map.put(pos, data);
                    return map;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    if (observer != null) {
                        observer.onNext(map);
                    }
                }, throwable -> {
                    if (observer != null) {
                        observer.onError(throwable);
                    }
                });
    }

    /**
     * 获取多个活动信息
     */
    public void loadPromotionList(Context context, String promotionIds, int pageIndex, int pageSize, int opType, int status, int type, BaseObserver<List<PromotionEntity>> observer){
        HashMap<String, Object> params = new HashMap<>();
        params.put("promotionIds", promotionIds);
        params.put("storeId", AppSettings.getUserToken());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("opType", opType);
        // Both status and type use -1 to mean absent, while opType is always sent. For example,
        // status -1 and type 2 send type=2 but no status key.
        if (status != -1) {
            params.put("status", status);// 可为空,不参与参数拼接
        }
        if (type != -1) {
            params.put("type", type);// 可为空,不参与参数拼接
        }
        MiniAppManager.subscribeOnIo(MiniAppManager.getInstance()
                .getApiService()
                .getPromotionList(params), new FilterMapObserver<PageInationEntity<PromotionEntity>>() {
            @Override
            public void onSuccess(PageInationEntity<PromotionEntity> response) {
                handleResult(response);
            }

            @Override
            public void onError(Throwable e) {
                if (observer != null) {
                    observer.onError(e);
                }
            }

            private void handleResult(PageInationEntity<PromotionEntity> result) {
                // Only a non-null page with a non-empty list is delivered as that list. A null
                // page and an empty list both reach the observer as onNext(null), so callers must
                // treat null as no promotions.
                if (result != null && !CollectionUtils.isEmpty(result.getList())) {
                    if (observer != null) {
                        observer.onNext(result.getList());
                    }
                } else {
                    if (observer != null) {
                        observer.onNext(null);
                    }
                }
            }
        });
    }

}
