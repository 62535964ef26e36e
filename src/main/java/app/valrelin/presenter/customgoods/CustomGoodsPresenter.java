/*
 * Loads custom goods for CustomGoodsActivity and hands the parsed result back to it.
 * loadCustomGoods takes the observable from CustomGoodsModel and parses each emitted JSON string
 * into a CustomGoodsBean. It then delivers the bean on the main thread to onItemSelected with
 * index 0; errors are only logged.
 */
package app.valrelin.presenter.customgoods;

import app.valrelin.model.customgoods.CustomGoodsModel;
import app.valrelin.model.javabean.message.CustomGoodsBean;
import app.valrelin.model.javabean.store.MyStoreProductTypeBean;
import app.valrelin.presenter.guiderStation.GuiderStationPresenter;
import app.valrelin.view.message.CustomGoodsActivity;

import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 定制商品
 */
public class CustomGoodsPresenter extends GuiderStationPresenter<CustomGoodsActivity, MyStoreProductTypeBean> {

    private CustomGoodsActivity activity;
    private CustomGoodsModel dataModel;

    public CustomGoodsPresenter(CustomGoodsActivity activity) {
        super(activity);
        this.activity = activity;
        // The model is created here, so loadCustomGoods can rely on it being present after
        // construction.
        if (dataModel == null) {
            dataModel = new CustomGoodsModel();
        }
    }

    public void loadCustomGoods() {
        dataModel.fetchCustomGoods(activity)
                .map(new Func1() {
                    @Override
                    public Object call(Object response) {
                        String json = (String) response;
                        LogUtils.debug("CustomGoodsPresenter","CustomGoodsBean="+json);
                        JsonHelper<CustomGoodsBean> helper = new JsonHelper<>();
                        return helper.fromJson(json, CustomGoodsBean.class);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object arg0) {
                        CustomGoodsBean customGoodsBean = (CustomGoodsBean) arg0;
                        activity.onItemSelected(customGoodsBean, 0);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure leaves the activity unchanged; no retry or message is shown.
                        LogUtils.debug("CustomGoodsPresenter", "loadCustomGoods error=" + throwable);
                    }
                });
    }
}
