/*
 * Runs the host's side of a live show on top of a streaming base activity. onCreate reads the
 * stream profile, ids, starting seconds, task and watermark from the launching Intent, builds the
 * streaming layout, and wires a LiveShowPresenter and, once streaming begins, a LiveStatusPoller.
 * A background timer thread counts seconds up from liveSeconds and updates the header clock. Near
 * the planned end it refetches the task, shows a notice and a countdown, and finally asks the
 * presenter to stop the live. Presenter callbacks return goods, task data, server-side seconds and
 * end statistics; statistics either close the activity or swap in an end-of-show layout. The
 * stopRequested flag is shared by the timer thread, reconnect handling, the end screen and
 * onDestroy.
 */
package app.valrelin.view.liveShow;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.event.LiveEventBean;
import app.valrelin.model.event.SenderInfoEvent;
import app.valrelin.model.javabean.liveShow.LiveShowStatisticBean;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.presenter.live.LiveShowPresenter;
import app.valrelin.presenter.live.LiveStatusPoller;
import app.valrelin.view.customView.BadgeTextView;
import app.valrelin.view.customView.ConfirmDialog3;

import com.qiniusdk.pldroidmediastreaming.StreamingBaseActivity;
import com.qiniusdk.pldroidmediastreaming.StreamingProfileBean;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.dialog.BaseConfirmDialog;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareListener;
import welrevio.umengcenter.share.ShareManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All click, presenter, status-poller and options-popup callbacks land on this one instance, so
 * they share the fields below.
 */
public class LiveShowStreamingBaseActivity extends StreamingBaseActivity implements View.OnClickListener, LiveShowPresenter.Callback, LiveStatusPoller.Listener, LiveShowOptionsPopup.OptionsListener {
    /**
     * Intent extra keys read once in onCreate; the profile key carries a Parcelable and the
     * live-info key a Serializable LiveTaskBean.
     */
    public static final String EXTRA_MEDIA_URL_KEY = "EXTRA_MEDIA_URL";
    public static final String EXTRA_LIVE_ID_KEY = "EXTRA_LIVE_ID";
    public static final String EXTRA_GROUP_ID_KEY = "EXTRA_GROUP_ID";
    public static final String EXTRA_LIVE_SECONDS_KEY = "EXTRA_LIVE_SECONDS";
    public static final String EXTRA_LIVE_INFO_KEY = "EXTRA_LIVE_INFO";
    public static final String WATER_MARK_KEY = "WATER_MARK";
    public static final String EXTRA_LIVE_PROFILE_BEAN_KEY = "EXTRA_LIVE_PROFILE_BEAN";
    String groupId;
    /**
     * Task passed in by the Intent and later replaced through setLiveTask; its getLiveHourInt() is
     * multiplied by 60 and compared with elapsed seconds, so the timer uses it as the planned
     * length in minutes.
     */
    private LiveTaskBean liveTask;
    /**
     * Task used only for sharing: it is the passed task unless that task has status 2, in which
     * case it stays null until the detail request returns, and shareLive does nothing meanwhile.
     */
    private LiveTaskBean fullLiveTask;
    private int audienceNum;
    /**
     * Loop condition of the timer thread, written from the UI thread and from streaming callbacks;
     * setting it ends the current thread after its next 50 ms sleep.
     */
    private boolean stopRequested = false;
    private LiveShowPresenter streamingPresenter;
    private boolean finishing = false;
    private ListView chatListView;
    private LiveOwnCustomerView ownCustomerView;
    private LiveGoodsPopup goodsPopup;
    private BaseConfirmDialog exitDialog;
    String streamUrl;
    String mediaUrl;
    String liveId;
    String waterMark;
    int liveSeconds;
    /**
     * Created once, on the first onStreaming call while liveStatus is not 1, and used again by
     * onShowStatus and the exit dialog.
     */
    private LiveStatusPoller liveEnterPresenter;
    private ImageView optionsIv;
    private CustomerInfoDialog customerInfoDialog;
    private int pendingCount;
    private int liveStatus = 0;
    /**
     * Set when the host confirms the exit dialog, so the statistics callback finishes the activity
     * instead of showing the end screen.
     */
    private boolean endedByUser = false;
    private boolean faceViewShowing = false;
    /**
     * Planned length seen on the previous setLiveTask call; 0 means none yet, so the first call
     * never shows an extension or warning notice.
     */
    private int lastAnnouncedHour;
    private LiveShowOptionsPopup moreOptionsPopup;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TextView kickOutTipView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The profile is handed to the base class before initViews sets any streaming layout.
        StreamingProfileBean configBean = (StreamingProfileBean) getIntent().getParcelableExtra(EXTRA_LIVE_PROFILE_BEAN_KEY);
        setStreamingProfile(configBean);
        mediaUrl = getIntent().getStringExtra(EXTRA_MEDIA_URL_KEY);
        liveId = getIntent().getStringExtra(EXTRA_LIVE_ID_KEY);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID_KEY);
        // Defaults to 0 when the extra is absent, so the clock then starts at "0 : 00".
        liveSeconds = getIntent().getIntExtra(EXTRA_LIVE_SECONDS_KEY, 0);
        liveTask = (LiveTaskBean) getIntent().getSerializableExtra(EXTRA_LIVE_INFO_KEY);
        waterMark = getIntent().getStringExtra(WATER_MARK_KEY);
        fragmentManager = getSupportFragmentManager();
        initViews();
        // Persists a streaming flag in preferences; onDestroy stores false under the same key.
        setStreamingTag(true);
    }

    /**
     * Uses the watermark variant of stream preparation only when a non-empty watermark came with
     * the Intent; otherwise it prepares a plain stream with the same tip.
     */
    private void showWaterMarkTip(String tip) {
        if (!StringUtils.isEmpty(waterMark)) {
            prepareStreamWithWaterMark(tip, waterMark);
        } else {
            prepareStream(tip);
        }
    }

    // This method will be called from the event bus
    // when a custom message is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(String event) {
        // Any String posted on the default bus arrives here; matching ignores case, and other
        // strings are ignored. "ShareCopy" is posted by shareLive after a copy-link result.
        if (event.equalsIgnoreCase("KickOutSuccess")) {
            showKickOutTip("已将此人踢出直播间");
        } else if (event.equalsIgnoreCase("ShareCopy")) {
            showKickOutTip("复制链接成功，快去分享吧");
        }

    }

    private void showKickOutTip(String content) {
        kickOutTipView.setVisibility(View.VISIBLE);
        kickOutTipView.setText(content);

        // Each call schedules its own hide after 3000 ms. A second tip shown 2 s after the first
        // is therefore hidden by the first runnable after only 1 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                kickOutTipView.setVisibility(View.GONE);
            }
        }, 3000);
    }

    private void setStreamingTag(boolean liaveStreaming) {
        Prefs.putBoolean(this, "EXTRA_LIVE_STREAMING_TAG", liaveStreaming);
    }

    /**
     * 强制下播确认框
     */
    public void showEndConfirmDialog() {
        // The dialog has no cancel button and cannot be dismissed by touch or back, so confirming
        // is the only way out. Confirming stops the live with true, whereas the host's own exit
        // path passes false.
        ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getCancelButton().setVisibility(View.GONE);
        dialog.getMessageView().setText("商家结束本场直播");
        dialog.getMessageView().setTextColor(getResources().getColor(R.color.dark_text_color));
        dialog.getConfirmButton().setText("确定");
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                streamingPresenter.stopLive(liveId, true);
            }
        });
        dialog.show();
    }


    @Override
    public void showEnteringLive() {
        showLoading("正在进入直播...");
    }

    @Override
    protected void onReconnecting() {
        // Ends the timer loop so the clock freezes during the outage; onStreaming later sees the
        // flag and refetches the elapsed seconds from the server.
        stopRequested = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dropping the reference on the UI thread lets setLiveSeconds start a new timer
                // thread once the server value arrives.
                refreshThread = null;
                showLoading("网络异常，重连中....");
            }
        });
    }

    @Override
    protected void onPreviewSizeChanged(Camera.Size size) {

    }

    public void showLoading(String message) {
        // The loading layer covers the stream; onStreamingStarted and the exit dialog's confirm
        // hide it again.
        showLayer(R.id.loading_container, R.layout.layout_live_show_loading);
        ((TextView) findViewById(R.id.live_show_loading_tv)).setText(message);
        // Uses the task's picture as the loading background when a task is known, with a bundled
        // image as the placeholder.
        if (liveTask != null) {
            ImageView iv = (ImageView) findViewById(R.id.live_show_loading_bg_iv);
            ImageLoader.getInstance().displayImage(liveTask.getLivePicUrl(), R.drawable.img_live_show_bg, iv);
        }
        startRotateAnimation((ImageView) findViewById(R.id.layout_live_show_progress_iv));
        // Closes the goods popup so it does not stay open above the loading layer.
        if (goodsPopup != null && goodsPopup.isShowing()) goodsPopup.dismiss();
    }

    private void startRotateAnimation(ImageView progressIv) {
        // A linear interpolator gives the spinner a constant speed instead of the default easing.
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_dialog);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        progressIv.startAnimation(rotate);
    }

    @Override
    protected void onStreaming() {
        LogUtils.info("推流测试", "onStreaming");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread so the null check and the creation cannot race, and the
                // poller is created at most once.
                if (liveStatus != 1 && liveEnterPresenter == null) {
                    liveEnterPresenter = new LiveStatusPoller(LiveShowStreamingBaseActivity.this, LiveShowStreamingBaseActivity.this);
                    liveEnterPresenter.start(AppSettings.currentGuider.getBusinessId(), liveId);
                }
            }
        });
        // Runs on the caller's thread. A set flag here means onReconnecting ran, so the true
        // elapsed time is fetched; its result arrives through setLiveSeconds, which restarts the
        // timer.
        if (stopRequested) {
            streamingPresenter.fetchLiveSeconds(liveId);
            stopRequested = false;
        }
    }

    @Override
    protected void onPreviewStateChanged(boolean b) {

    }

    @Override
    protected void onStreamStateChanged(boolean b) {

    }

    public void initViews() {
        // The layout must be in place first, because every findViewById below, and in the init
        // helpers, looks inside it.
        setStreamingLayout(R.layout.layout_live_show_streaming);
        showLayer(R.id.loading_container, R.layout.layout_live_show_loading);
        showEnteringLive();
        initHeader();
        initBottomBar();
        initChatList();
        // Each goods row carries its GoodsBean under tag_position. The update sends 0 for the
        // first recommended item and 1 otherwise; rows without a bean are ignored.
        goodsPopup = new LiveGoodsPopup(LiveShowStreamingBaseActivity.this, liveId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsBean goodsBean = (GoodsBean) v.getTag(R.id.tag_position);
                if (goodsBean != null)
                    streamingPresenter.updateGoodsInfo(goodsBean.getLocalItemId(), liveId, goodsBean.isFirstRecommItem() ? 0 : 1);
            }
        });
        // Restores the enter area and chat list that onClick hides before showing the popup.
        goodsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findViewById(R.id.layout_live_show_streaming_enter_rl).setVisibility(View.VISIBLE);
                chatListView.setVisibility(View.VISIBLE);
            }
        });
        // Created after the goods popup; the popup's click handler only runs after the host taps a
        // row, by which time the presenter exists.
        streamingPresenter = new LiveShowPresenter(this, this);
        streamingPresenter.fetchGoodsList(liveId);
        // Returning false leaves every touch unconsumed, so child views and the base layout still
        // receive them.
        findViewById(R.id.layout_live_show_streaming_rl).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        customerInfoDialog = new CustomerInfoDialog(this);
        kickOutTipView = (TextView) findViewById(R.id.kick_out_success_tv);

    }

    public void initHeader() {
        findViewById(R.id.layout_live_show_head_close_iv).setOnClickListener(this);

        // Requires the Intent to carry the live-info extra, since liveTask is dereferenced without
        // a check. Status 2 triggers a detail request whose result is used only for sharing.
        if (liveTask.getLiveTaskStatus() == 2) {
            loadLiveTask(liveTask.getLiveId());
        } else {
            fullLiveTask = liveTask;
        }
        // Fills the header with the passed task and starts the timer through the refreshThread
        // check in setLiveTask.
        setLiveTask(liveTask);
        // Pushes the header below the status bar by that bar's height.
        findViewById(R.id.layout_live_show_head_rl).setPadding(0, getStatusBarHeight(), 0, 0);
    }

    private void loadLiveTask(int liveId) {
        // Only onSuccess assigns fullLiveTask; on failure it stays null and sharing stays
        // disabled.
        GuiderApi.getInstance().getLiveTaskDetail(AppSettings.currentGuider.getGuiderId(), liveId, new ApiRequest(this, false, false) {
            @Override
            public void onSuccess(JsonResult jsonResult) throws Exception {
                JsonHelper<LiveTaskBean> jsonHelper = new JsonHelper<LiveTaskBean>();
                fullLiveTask = jsonHelper.fromJson(jsonResult.getData(), LiveTaskBean.class);
            }

            @Override
            public void onFinished(int actionType) {

            }
        });
    }

    private int getStatusBarHeight() {
        // A 25 dp fallback, kept whenever the reflective lookup below throws.
        int statusBarHeight = ScreenUtils.dpToPx(App.getInstance(), 25f);
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and
            // resolves it to pixels through getResources().
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            if (c != null) {
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                if (field != null) {
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = getResources().getDimensionPixelSize(x);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    public void setLiveTask(LiveTaskBean liveTaskBean) {
        // Runs only while a task is held. Because initHeader dereferences liveTask first, this
        // holds from startup on.
        if (liveTask != null) {
            this.liveTask = liveTaskBean;
            // Audience count arrives as text and is parsed to an int before display.
            this.audienceNum = VersionParser.parseInt(liveTaskBean.getAudienceNum());
            ImageView anchorIv = (ImageView) findViewById(R.id.layout_live_show_head_photo_riv);
            if (anchorIv != null) {
                anchorIv.setVisibility(View.VISIBLE);
                String logoUrl = ImageUrls.resizeUrl(this, liveTaskBean.getAnchorLogoUrl(), 100);
                ImageLoader.getInstance().displayCircleImage(logoUrl, R.drawable.img_default_customer, anchorIv);
            }
            setAudienceNum(audienceNum);

            // Starts the timer only when no thread is referenced, so repeated task updates do not
            // start extra threads.
            if (refreshThread == null) {
                LogUtils.debug("liveShow", "updateLiveShowInfo refreshTime");
                startRefreshTime();
            }
            // Notice display time in seconds, as showNotice expects: 10 for an extension notice
            // and 60 for the five-minute warning.
            int minute = 10;

            // Example: the previous length was 60 and the new task says 90, so a 10-second notice
            // reports 30 extra minutes.
            if (lastAnnouncedHour != 0 && liveTaskBean.getLiveHourInt() > lastAnnouncedHour) {
                showNotice("直播延长" + (liveTaskBean.getLiveHourInt() - lastAnnouncedHour) + "分钟", minute);
                LogUtils.debug("liveShow", "直播延长" + (liveTaskBean.getLiveHourInt() - lastAnnouncedHour) + "分钟");
            } else if (lastAnnouncedHour != 0 && isTimeToNotify(5)) {
                minute = 60;
                showNotice("直播将于5分钟后结束", minute);
                LogUtils.debug("liveShow", "直播将于5分钟后结束");
            }
            // Saved after the comparison so the next task update is measured against this one.
            lastAnnouncedHour = liveTaskBean.getLiveHourInt();
            TextView countView = (TextView) findViewById(R.id.layout_live_show_head_background_tv);
            if (countView != null) {
                // Rounded 3 dp corners on a translucent black fill behind the header counter.
                ViewBackgroundHelper.getInstance().setRoundBackground(countView, ScreenUtils.dpToPx(this, 3f), Color.parseColor("#99000000"));
                countView.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(liveTaskBean.getWatermarkUrl())) {
            }
        }
    }

    /**
     * 显示公告
     *
     * @param notice
     * @param duration 持续时间，单位秒
     */
    private void showNotice(final String notice, final long duration) {
        // Missing text or views return quietly. Duration is in seconds, so 10 becomes a 10000 ms
        // delay before both views hide.
        if (StringUtils.isEmpty(notice)) return;
        final ImageView noticeIv = (ImageView) findViewById(R.id.popwindow_live_show_notice_iv);
        final TextView noticeTv = (TextView) findViewById(R.id.popwindow_live_show_notice_tv);
        if (noticeIv == null || noticeTv == null) return;
        noticeIv.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.VISIBLE);
        StringUtils.setText(noticeTv, notice);
        noticeTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                noticeIv.setVisibility(View.GONE);
                noticeTv.setVisibility(View.GONE);
            }
        }, 1000 * duration);
    }

    /**
     * Callers pass the remaining seconds; the view stays visible until the end branch of the timer
     * hides it.
     */
    private void showCountDown(int seconds) {
        TextView countView = (TextView) findViewById(R.id.count_down_tv);
        countView.setVisibility(View.VISIBLE);
        countView.setText(String.valueOf(seconds));
    }

    // Threads
    private Thread refreshThread;

    /**
     * Starts the elapsed-time thread only if none is running. It resets stopRequested first so a
     * thread started after a reconnect does not exit at once. The thread ends, and clears
     * refreshThread, when stopRequested is set by onReconnecting, showLiveEnd or onDestroy.
     */
    synchronized void startRefreshTime() {
        if (refreshThread == null) {
            stopRequested = false;
            refreshThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the starting value at once, before the first one-second tick.
                            showElapsedTime(liveSeconds);
                        }
                    });
                    // Time is counted in 50 ms sleeps, and every 20th sleep, when count reaches a
                    // multiple of 1000, makes one tick. Work done between sleeps is not counted,
                    // so a tick lasts at least one second.
                    long count = 0;
                    while (!stopRequested) {
                        SystemClock.sleep(50);
                        count += 50;
                        if (count % 1000 == 0) {
                            liveSeconds++;
                            // Copied into a final local so the posted UI update shows this tick's
                            // value, even if the counter moves on before it runs.
                            final int seconds = liveSeconds;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showElapsedTime(seconds);
                                }
                            });
                            // Refetches the task at the boundary five minutes and one minute
                            // before the planned end, so a changed length reaches setLiveTask
                            // before the end.
                            if (isTimeToNotify(5)) {
                                if (streamingPresenter != null) {
                                    streamingPresenter.fetchLiveTask(liveId, false);
                                }
                                LogUtils.debug("liveShow", "EqualMinutes 5 请求直播信息");
                            }

                            if (isTimeToNotify(1)) {
                                if (streamingPresenter != null) {
                                    streamingPresenter.fetchLiveTask(liveId, false);
                                }
                                LogUtils.debug("liveShow", "EqualMinutes 1 请求直播信息");
                            }

                            // With a planned length of 60 this fires once, at liveSeconds 3590,
                            // and shows a 10-second notice.
                            if (liveSeconds + 10 == liveTask.getLiveHourInt() * 60) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNotice("直播即将自动结束", 10);
                                    }
                                });
                                LogUtils.debug("liveShow", "直播即将自动结束");
                            }

                            // With a planned length of 60 this covers liveSeconds 3591 to 3599 and
                            // shows 9 down to 1.
                            if (liveSeconds + 10 > liveTask.getLiveHourInt() * 60 && liveSeconds < liveTask.getLiveHourInt() * 60) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCountDown(liveTask.getLiveHourInt() * 60 - liveSeconds);
                                    }
                                });
                                LogUtils.debug("liveShow", "直播倒计时：" + (liveTask.getLiveHourInt() * 60 - liveSeconds));
                            }

                            // At or past the planned length the countdown hides and a stop is
                            // requested. The condition stays true on later ticks, so the request
                            // repeats each second until the loop ends.
                            if (liveSeconds >= liveTask.getLiveHourInt() * 60) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(R.id.count_down_tv).setVisibility(View.GONE);
                                    }
                                });
                                if (streamingPresenter != null) {
                                    streamingPresenter.stopLive(liveId, false);
                                }
                                LogUtils.debug("liveShow", "直播结束");
                            }
                        }
                    }
                    LogUtils.debug("liveShow", "refreshTimeThread null");
                    // The thread clears its own reference on exit, so a later startRefreshTime can
                    // create a new one.
                    refreshThread = null;
                }
            };
            // only a newly created thread may be started
            refreshThread.start();
        }
        LogUtils.debug("liveShow", "start");
    }

    /**
     * Example: length 60 and liveSeconds 3300 gives 60 − 55 = 5 with 3300 % 60 == 0, so
     * isTimeToNotify(5) is true; at 3301 the remainder check fails.
     */
    private boolean isTimeToNotify(int minutes) {
        return liveTask != null && liveTask.getLiveHourInt() - liveSeconds / 60 == minutes && liveSeconds % 60 == 0;
    }

    void setAudienceNum(int audienceNum) {
        if (liveTask != null) {

            TextView numTv = (TextView) findViewById(R.id.layout_live_show_head_num_tv);
            StringUtils.applyStyle(numTv);
            if (numTv != null) {
                // Negative counts are shown as 0.
                this.audienceNum = audienceNum <= 0 ? 0 : audienceNum;
                numTv.setText(String.format("观众：%s人", this.audienceNum + ""));
            }
        }
    }

    /**
     * Example: 125 gives "2 : 05" and 605 gives "10 : 05"; minutes are not capped at 59, so 3725
     * gives "62 : 05".
     */
    void showElapsedTime(int seconds) {
        int minutes = seconds / 60;
        seconds = seconds % 60;
        TextView elapsedTv = (TextView) findViewById(R.id.layout_live_show_head_time_tv);
        if (elapsedTv != null) {
            String timeString = "已进行 ";
            if (seconds > 9) {
                timeString += minutes + " : " + seconds;
            } else {
                timeString += minutes + " : " + "0" + seconds;
            }
            StringUtils.setText(elapsedTv, timeString);
            StringUtils.applyStyle(elapsedTv);
            elapsedTv.setVisibility(View.VISIBLE);
        }
    }

    private void initChatList() {
        chatListView = (ListView) findViewById(R.id.layout_live_show_streaming_chat_elv);
        ownCustomerView = (LiveOwnCustomerView) findViewById(R.id.own_customer_view);
        // The chat list takes two thirds of the screen width, e.g. 720 px on a 1080 px screen.
        chatListView.getLayoutParams().width = (ScreenUtils.getScreenWidth(this) * 2) / 3;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLiveEvent(LiveEventBean event) {
        if (event == null) return;
        switch (event.getType()) {
            case -1:
                customerInfoDialog.showGuiderInfo(event.getTargetName(), ((SenderInfoEvent) event).getAvatar());
                break;
            case 0:
                customerInfoDialog.showCustomer(event.getCustomer(), liveTask.getLiveId() + "");
                break;
            case 1:
                customerInfoDialog.showCustomer(null, liveTask.getLiveId() + "");
                break;
            default:
                break;
        }
    }


    // 下播界面 begin
    private void showLiveEnd(LiveShowStatisticBean statisticBean) {
        // Stops the timer first, then the stream and preview, before replacing the whole layout
        // with the end screen.
        stopRequested = true;
        stopStreaming();
        stopPreview();
        setStreamingEnded(true);
        setStreamingLayout(R.layout.layout_live_streaming_end);
        ImageView photoIv = (ImageView) findViewById(R.id.layout_live_streaming_end_photo_riv);
        ImageLoader.getInstance().displayCircleImage(ImageUrls.resizeUrl(this, liveTask.getAnchorLogoUrl(), 100), R.drawable.img_default_guider, photoIv);

        TextView nameTv = (TextView) findViewById(R.id.layout_live_streaming_end_name_tv);
        // setStatistic calls this only with a non-null bean, so the unguarded name lookup does not
        // see null.
        StringUtils.setText(nameTv, statisticBean.getAnchorNick());

        TextView hourTv = (TextView) findViewById(R.id.layout_live_streaming_end_hour_tv);
        if (statisticBean != null) {
            hourTv.setText(statisticBean.getLiveDuration());
        }

        TextView numTv = (TextView) findViewById(R.id.layout_live_streaming_end_num_tv);
        if (statisticBean != null) {
            numTv.setText(String.valueOf(statisticBean.getAudienceNum()) + "人");
        }

        TextView moneyTv = (TextView) findViewById(R.id.layout_live_streaming_end_money_tv);
        if (statisticBean != null) {
            moneyTv.setText(statisticBean.getTotalOrderAmountText());
        }

        ImageView relevanceIv = (ImageView) findViewById(R.id.layout_live_streaming_end_statics_iv);
        relevanceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The live id is kept as text and parsed to an int for the statistics screen.
                intent.putExtra("liveId", VersionParser.parseInt(liveId));
                intent.setClass(LiveShowStreamingBaseActivity.this, LiveShowRelevanceActivity.class);
                startActivity(intent);
            }
        });

        ImageView closeIv = (ImageView) findViewById(R.id.layout_live_streaming_end_close_iv);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Back does nothing here. onKeyDown handles the face-view case itself, and ending the show
     * goes through the close icon and the exit dialog.
     */
    @Override
    public void onBackPressed() {

    }
    //下播 end

    private void showGoodsEntry(GoodsBean goodsBean) {
        ImageView img = (ImageView) findViewById(R.id.layout_live_show_streaming_goods_iv);
        TextView priceTv = (TextView) findViewById(R.id.layout_live_show_streaming_goods_price_tv);
        if (img == null || priceTv == null) return;

        // Both views hide when there is no bean or the bean has no item id.
        if (goodsBean == null || StringUtils.isEmpty(goodsBean.getLocalItemId())) {
            img.setVisibility(View.GONE);
            priceTv.setVisibility(View.GONE);
            return;
        }
        img.setVisibility(View.VISIBLE);
        priceTv.setVisibility(View.VISIBLE);

        String thumbUrl = ImageUrls.resizeUrl(this, goodsBean.getPicUrl(), 100);
        ImageLoader.getInstance().displayRoundImage(thumbUrl, img, 2);
        img.setOnClickListener(this);
        // Stores the item id string under tag_position, unlike the popup rows, which store the
        // whole bean.
        img.setTag(R.id.tag_position, goodsBean.getLocalItemId());
        // The promotion price is preferred whenever it is above zero.
        if (goodsBean.getPromotionPrice() > 0) {
            priceTv.setText(goodsBean.getPromotionPriceText());
        } else {
            priceTv.setText(goodsBean.getPriceText());
        }
        ViewBackgroundHelper.getInstance().setRoundBackground(priceTv, ScreenUtils.dpToPx(App.getInstance(), 2f), Color.parseColor("#80000000"));

    }

    private void initBottomBar() {
        ImageView goodsIv = (ImageView) findViewById(R.id.layout_live_show_streaming_goods_collection_iv);
        goodsIv.setOnClickListener(this);
        findViewById(R.id.layout_live_show_streaming_message_iv).setOnClickListener(this);
        findViewById(R.id.layout_live_share_iv).setOnClickListener(this);
        optionsIv = (ImageView) findViewById(R.id.layout_live_show_streaming_options_iv);
        optionsIv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both goods icons hide the enter area and chat list and open the popup anchored to the
        // enter area; the popup's dismiss listener brings them back.
        int id = v.getId();
        switch (id) {
            case R.id.layout_live_show_head_close_iv:
                showExitDialog();
                break;

            case R.id.layout_live_show_streaming_goods_collection_iv:
            case R.id.layout_live_show_streaming_goods_iv:
                findViewById(R.id.layout_live_show_streaming_enter_rl).setVisibility(View.GONE);
                chatListView.setVisibility(View.GONE);
                goodsPopup.show(findViewById(R.id.layout_live_show_streaming_enter_rl));
                break;

            case R.id.layout_live_share_iv:
                shareLive();
                break;
            case R.id.layout_live_show_streaming_options_iv:
                // The options popup is built once, on first tap, and each later tap toggles it.
                if (moreOptionsPopup == null) {
                    moreOptionsPopup = new LiveShowOptionsPopup(this, this);
                    moreOptionsPopup.setAnchorView(optionsIv);
                }
                if (moreOptionsPopup.isOptionsShowing()) moreOptionsPopup.dismissOptions();
                else moreOptionsPopup.showOptions();
                break;

        }
    }

    private void showExitDialog() {
        // Built once and reused, so the listeners and content view are set only the first time.
        if (exitDialog == null) {
            exitDialog = new BaseConfirmDialog(this);
            exitDialog.setCancelText("取消");
            exitDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setConfirmText("结束");
            exitDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marking endedByUser before stopLive makes the statistics reply close the
                    // activity instead of showing the end screen.
                    exitDialog.dismiss();
                    if (liveEnterPresenter != null) liveEnterPresenter.dismissDialog();
                    hideLayer(R.id.loading_container);
                    endedByUser = true;
                    streamingPresenter.stopLive(liveId, false);
                }
            });

            TextView tv = new TextView(this);
            tv.setTextSize(15);
            tv.setTextColor(getResources().getColor(R.color.dark_text_color));
            tv.setText("确定要结束直播？");
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 92f)));
            exitDialog.setBaseDialogContentView(tv);
        }

        // Prevents a second show call when the close icon or the poller triggers the dialog while
        // it is already up.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * 直播分享
     */
    private void shareLive() {
        // Needs fullLiveTask, so for a status-2 task sharing stays inactive until the detail
        // request succeeds.
        if (fullLiveTask != null) {
            ShareContent content = new ShareContent();
            content.setTitle(fullLiveTask.getShareTitle());
            content.setText(fullLiveTask.getShareSummary());
            content.setImageUrl(fullLiveTask.getLivePicUrl());
            content.setTargetUrl(fullLiveTask.getShareUrl());
            ShareManager.getInstance().share(this, content, ShareConfig.getDefaultPlatforms(), null, new ShareListener() {
                @Override
                public void onResult(int resultCode, Platform platform) {
                    if (resultCode == ShareListener.RESULT_COPY) {
                        // Posting the string routes back to onEventMessage, which shows the copy
                        // tip on the main thread.
                        EventBus.getDefault().post("ShareCopy");
                    }
                }
            });

        }
    }

    @Override
    public void setItemList(List<GoodsBean> goods) {
        if (goodsPopup != null)
            goodsPopup.setGoods(goods);
        if (goods != null)
            showGoodsCount(goods.size());
        else
            showGoodsCount(0);
    }

    /**
     * Counts above 99 show "99+", so 150 shows "99+". Zero or less makes the view INVISIBLE, which
     * keeps its layout space.
     */
    void showGoodsCount(int num) {
        TextView countTv = (TextView) findViewById(R.id.layout_live_show_real_time_goods_collection_num_tv);
        if (countTv != null) {
            if (num > 0) {
                BadgeTextView badgeTextView = new BadgeTextView(countTv, LiveShowStreamingBaseActivity.this);
                countTv.setVisibility(View.VISIBLE);
                if (num > 99) {
                    badgeTextView.setBadge("99+", 11, 2);
                    countTv.setText("99+");
                } else {
                    badgeTextView.setBadge(num + "", 11, 2);
                    countTv.setText(num + "");
                }
            } else {
                countTv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setRecommendList(List<GoodsBean> goodsBeen) {
    }

    @Override
    public void setStatistic(LiveShowStatisticBean statisticBean) {
        // A null bean, or a show the host ended, closes the activity; otherwise the end screen is
        // built.
        if (endedByUser || statisticBean == null) {
            finish();
        } else {
            showLiveEnd(statisticBean);
        }
    }

    @Override
    public void setLiveSeconds(int seconds) {
        // The server value replaces the local counter, and a new timer starts if none is
        // referenced, as after onReconnecting.
        this.liveSeconds = seconds;
        LogUtils.debug("liveShow", "updateLiveSeconds");
        if (refreshThread == null) {
            LogUtils.debug("liveShow", "updateLiveSeconds refreshTime");
            startRefreshTime();
        }
    }

    @Override
    public void onCameraToggled() {
        switchCamera();
    }

    @Override
    public void onFbLevelChanged(int level) {
        setBeautyLevel(level);
    }

    @Override
    public void onLightToggled() {
        toggleFlashLight();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the face view when it is showing and consumes the key; otherwise it reaches
        // onBackPressed, which ignores it.
        if (keyCode == KeyEvent.KEYCODE_BACK && faceViewShowing) {
            faceViewShowing = false;
            setFaceViewVisible(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setFaceViewVisible(int visible) {
        findViewById(R.id.face_view_fl).setVisibility(visible);
        // Hiding the face view brings the common bar back and clears the flag; showing it hides
        // the bar.
        if (visible == View.GONE) {
            findViewById(R.id.live_show_common_bar_rl).setVisibility(View.VISIBLE);
            faceViewShowing = false;
        } else {
            findViewById(R.id.live_show_common_bar_rl).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends the timer loop so the thread stops after its next sleep, and clears the streaming
        // preference flag.
        stopRequested = true;
        setStreamingTag(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the goods list when the goods screen opened from the popup returns, whatever its
        // result code.
        if (requestCode == LiveGoodsPopup.GOODS_REQUEST_CODE) {
            streamingPresenter.fetchGoodsList(liveId);
        }
    }

    @Override
    public void onStreamingStarted() {

        // Removes the loading layer shown since initViews or since a reconnect.
        hideLayer(R.id.loading_container);
    }

    @Override
    public void onShowStatus() {
        // Dropping the reference of a finished timer lets setLiveSeconds or startRefreshTime
        // create a fresh timer thread for the new stream.
        if (refreshThread != null && !refreshThread.isAlive()) refreshThread = null;
        // liveEnterPresenter is used without a check, so this relies on onStreaming having created
        // the poller.
        streamingPresenter.startStreaming(null, liveId, null, this);
        liveEnterPresenter.startPolling();
    }

    @Override
    public void onStreamingFailed(final String errorMessage) {
        // Restarts the timer on the UI thread; startRefreshTime does nothing if a thread is still
        // referenced.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startRefreshTime();
            }
        });
    }

    @Override
    public void onDismissStatus() {
        showExitDialog();
    }
}
