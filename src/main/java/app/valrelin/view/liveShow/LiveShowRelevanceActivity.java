/*
 * Shows per-product sales statistics for one live show. onPreInit binds the views, reads the live
 * id from the intent, attaches the adapter and starts loadStatistics. The request runs through an
 * RxJava chain that parses the JSON and hands the bean to the adapter on the main thread. The
 * loading indicator is hidden on success, on a server error result and on failure. The adapter
 * calls back onLoadComplete when its header notice is tapped, which shows a reusable alert dialog.
 * onDestroy cancels the pending request and dismisses the dialog before unbinding the views.
 */
package app.valrelin.view.liveShow;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveItemStatisticBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.achievement.ConfirmDialog;

import com.sylarix.androidframe.message.MessageData;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveShowRelevanceActivity extends BaseActivity implements LiveShowRelevanceAdapter.OnRelevanceNoticeListener {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.relevance_recycler)
    RecyclerView mRelevanceRecycler;

    private LiveShowRelevanceAdapter adapter;
    private String liveId;
    private ConfirmDialog noticeDialog;
    private Subscription statisticsSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_liveshow_relevance, 0);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();

        // Binding has to come first, because tvTitle and mRelevanceRecycler are null until then
        // and are used just below.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.title_relevance));

        // The id arrives as an int extra and is kept as a string because the statistics call takes
        // it that way; a missing extra gives "0".
        liveId = String.valueOf(getIntent().getIntExtra("liveId", 0));

        adapter = new LiveShowRelevanceAdapter(this);
        mRelevanceRecycler.setAdapter(adapter);
        mRelevanceRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRelevanceRecycler.setHasFixedSize(true);

        // Loading starts only after the adapter is attached, so the success callback's
        // adapter.setItems has a list to fill.
        loadStatistics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the chain from delivering results to this activity after it is
        // destroyed and its views are unbound.
        if (statisticsSubscription != null) {
            statisticsSubscription.unsubscribe();
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ibt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finish();
                break;
        }
    }

    // 请求关联商品统计数据,在后台线程解析后回到主线程刷新列表
    private void loadStatistics() {
        // The Observable is cold: requestLiveItems runs only when subscribe is called at the end
        // of the chain, and subscribeOn makes that call happen on an io scheduler thread.
        statisticsSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                requestLiveItems(subscriber);
            }

            public void requestLiveItems(final Subscriber<? super String> subscriber) {
                ApiRequest request = new ApiRequest(LiveShowRelevanceActivity.this, false, false) {

                    @Override
                    public void onSuccess(JsonResult jsonResult) throws Exception {
                        // getData is the raw JSON string. It goes to the map step for parsing, and
                        // onCompleted then ends the stream after that single value.
                        subscriber.onNext(jsonResult.getData());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFinished(int i) {

                    }

                    @Override
                    public void onResponseData(JsonResult result) {
                        // If the subscription was already cancelled, for example by onDestroy, no
                        // error is shown.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        // Completing without a value means neither the success action nor the
                        // error action runs. That is why loading is hidden and the message is
                        // shown here instead.
                        subscriber.onCompleted();
                        LiveShowRelevanceActivity.this.hideLoading();
                        MessageData messageInfo = new MessageData();
                        messageInfo.setCode(2);
                        messageInfo.setMessage(result.getMessage());
                        LiveShowRelevanceActivity.this.showErrorMessage(result.getMessage());
                    }
                };
                GuiderApi.getInstance().getLiveItemStatistics(AppSettings.currentGuider.getGuiderId(), LiveShowRelevanceActivity.this.liveId, request);
            }
        }).map(new Func1<String, LiveItemStatisticBean>() {
            @Override
            public LiveItemStatisticBean call(String data) {
                // Parsing sits before observeOn, so it runs on whichever thread emitted the data,
                // not on the main thread.
                return parseStatistic(data);
            }

            public LiveItemStatisticBean parseStatistic(String data) {
                return new JsonHelper<LiveItemStatisticBean>().fromJson(data, LiveItemStatisticBean.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<LiveItemStatisticBean>() {
            @Override
            public void call(LiveItemStatisticBean bean) {
                onStatisticLoaded(bean);
            }

            public void onStatisticLoaded(LiveItemStatisticBean bean) {
                LiveShowRelevanceActivity.this.hideLoading();
                // The total order amount is formatted with R.string.money to become the header
                // text. setItems appends these rows to the adapter's existing list.
                adapter.setItems(bean.getItemList(), getString(R.string.money, bean.getTotalOrderAmount()));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error, including an exception thrown while parsing in the map step, only
                // hides the loading indicator; no message is shown.
                LiveShowRelevanceActivity.this.hideLoading();
            }
        });

    }

    @Override
    public void onLoadComplete() {
        // The dialog is built once and reused on later taps. Its confirm button dismisses it, and
        // onDestroy also dismisses it if it is still showing.
        if (noticeDialog == null) {
            noticeDialog = new ConfirmDialog(this, ConfirmDialog.TYPE_ALERT);
            noticeDialog.setOkText("我知道了");
            noticeDialog.setTitle(getString(R.string.relevance_notif));
            noticeDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm(View v) {
                    noticeDialog.dismiss();
                }
            });
        }
        noticeDialog.show();
    }
}
