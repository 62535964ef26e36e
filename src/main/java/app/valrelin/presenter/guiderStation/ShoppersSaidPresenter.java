/*
 * Loads three kinds of data for ShoppersSaidActivity: the guider's own info, a page of dynamics
 * and a page of photos. Each load takes a JSON string from the ShoppersSaidWork instance, parses
 * it into a bean inside map, moves delivery to the main thread, and hands the bean to one show
 * method on the activity. Errors are only logged, so the screen keeps whatever it showed before.
 * Subscriptions end with the activity's lifecycle.
 */
package app.valrelin.presenter.guiderStation;

import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean;
import app.valrelin.model.javabean.guiderStation.ShoppersPhotosBean;
import app.valrelin.model.shoppersaid.ShoppersSaidWork;
import app.valrelin.view.guiderStation.ShoppersSaidActivity;

import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShoppersSaidPresenter extends GuiderStationPresenter<ShoppersSaidActivity, MyInfoBean> {
    /**
     * Kept apart from the superclass's view field because that field is typed SelectCallback and
     * cannot reach the show methods used here.
     */
    private ShoppersSaidActivity activity;
    private final ShoppersSaidWork model;
    private static final String TAG = "ShoppersSaidPresenter";

    public ShoppersSaidPresenter(ShoppersSaidActivity view) {
        super(view);
        this.activity = view;
        model = ShoppersSaidWork.getInstance(activity);
    }

    public void loadGuiderInfo() {
        // map sits before observeOn, so parsing happens before results reach the main thread, and
        // a parse exception is routed to the error action, which only logs it.
        model.loadShoppersSaid().map(new Func1<String, MyInfoBean>() {

            @Override
            public MyInfoBean call(String s) {
                LogUtils.debug(TAG,"getGuiderPrivateInfo="+s);
                return new JsonHelper<MyInfoBean>().fromJson(s,MyInfoBean.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<MyInfoBean>bindToLifecycle())
                .subscribe(new Action1<MyInfoBean>() {
            @Override
            public void call(MyInfoBean myInfoBean) {
                activity.showMyInfo(myInfoBean, 0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.debug(TAG,"getGuiderPrivateInfo error="+throwable);
            }
        });

    }

    /**
     * page and pageSize go to the model unchanged, so their numbering base is whatever the model
     * and the server use.
     */
    public void loadGuiderDynamics(int page, int pageSize) {
        model.loadShoppersSaids(page, pageSize)
                .map(new Func1<String, ShoppersDynamicBean>() {
            @Override
            public ShoppersDynamicBean call(String s) {
                LogUtils.debug(TAG,"getGuiderDynamicList="+s);
                return new JsonHelper<ShoppersDynamicBean>().fromJson(s,ShoppersDynamicBean.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<ShoppersDynamicBean>bindToLifecycle())
                .subscribe(new Action1<ShoppersDynamicBean>() {
            @Override
            public void call(ShoppersDynamicBean shoppersDynamicBean) {
                // The presenter keeps no earlier pages; each call delivers only the page just
                // loaded.
                activity.showDynamics(shoppersDynamicBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.debug(TAG,"getGuiderDynamicList error="+throwable);
            }
        });
    }

    /**
     * Same flow as loadGuiderDynamics, but through loadShoppersSaidDetail and parsed as
     * ShoppersPhotosBean.
     */
    public void loadGuiderPhotos(int page, int pageSize) {
        model.loadShoppersSaidDetail(page, pageSize).map(new Func1<String, ShoppersPhotosBean>() {
            @Override
            public ShoppersPhotosBean call(String s) {
                LogUtils.debug(TAG,"getGuiderDynamicList photos="+s);
                return new JsonHelper<ShoppersPhotosBean>().fromJson(s,ShoppersPhotosBean.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<ShoppersPhotosBean>bindToLifecycle())
                .subscribe(new Action1<ShoppersPhotosBean>() {
            @Override
            public void call(ShoppersPhotosBean shoppersPhotosBean) {
                activity.showPhotos(shoppersPhotosBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtils.debug(TAG,"getGuiderDynamicList photos error="+throwable);
            }
        });
    }
}
