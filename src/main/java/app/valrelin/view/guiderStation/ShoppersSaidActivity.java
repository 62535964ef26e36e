/*
 * Runs the guide station screen: one pull-to-refresh list shows either a paged dynamics feed or a
 * paged photo album under a shared header, and the bottom bar changes with the tab. onPreInit
 * binds the views, creates the presenter and the three list views, loads the guider info and wires
 * the scroll and pull-up listeners. Results come back through the DataCallback and SelectCallback
 * methods, which hand them to the header view. Page, total and refresh flag are kept separately
 * for each tab. Returning from child screens with request code 7 or 8 sets a refresh flag and
 * reloads from page 1.
 */
package app.valrelin.view.guiderStation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean;
import app.valrelin.model.javabean.guiderStation.ShoppersPhotosBean;
import app.valrelin.presenter.guiderStation.ShoppersSaidPresenter;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.comment.CommentMessageActivity;
import app.valrelin.view.coupon.IssueVoucherDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 导购站
 */
public class ShoppersSaidActivity extends BaseActivity implements IssueVoucherDialog.OnIssueListener, MoreMenuDialog.MoreMenuListener, SelectCallback, DataCallback {
    public static final int MAX_PHOTO_COUNT = 8;
    private static final String TAG = "ShoppersSaidActivity";
    /**
     * Page sizes drive the pull-up check: another page is requested only while page * size is
     * below the reported total. For example, page 2 with size 6 and total 13 gives 12 < 13, so
     * page 3 is loaded.
     */
    private static final int PAGE_SIZE = 6;
    private static final int PHOTO_PAGE_SIZE = 6;

    /**
     * 当前是否正处于编辑图片页面
     */
    public static boolean editingPhotos = false;

    /**
     * setTab and the pull-up handler treat any tab value other than 0 as the photo tab.
     */
    private static final int TAB_DYNAMIC = 0;

    @Bind(R.id.main_act_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @Bind(R.id.activity_shoppers_said_top)
    View mToolbar;
    @Bind(R.id.iv_setting)
    ImageView backIv;
    @Bind(R.id.iv_share)
    ImageView toastIv;
    @Bind(R.id.activity_shoppers_said_dynamic_rl)
    View sendDynamic;
    @Bind(R.id.activity_shoppers_said_photo_ll)
    View sendPhotos;
    @Bind(R.id.activity_shoppers_said_add_photo_rl)
    View addPhotos;
    @Bind(R.id.activity_shoppers_said_edit_photo_rl)
    View editPhotos;
    @Bind(R.id.activity_shoppers_said_photo_done_rl)
    View doneEditPhotos;
    @Bind(R.id.tv_title)
    TextView titleTv;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private ShoppersSaidPresenter dataPresenter;
    /**
     * Running sum of vertical scroll deltas, used as the list offset that fades the toolbar.
     * Nothing in this class resets it.
     */
    private int scrollY;
    private ShoppersDynamicView dynamicAdapter;
    private ShoppersPhotosView photoAdapter;
    private GuiderStationHeaderView contentAdapter;
    /**
     * Starts at 0, the dynamics tab, which matches showDynamic in onPreInit.
     */
    private int currentTab;

    //是否是刷新请求
    private boolean refreshDynamics;
    private boolean refreshPhotos;
    private GuiderDynamicShare infoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_shoppers_said, TAB_DYNAMIC);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come first, because every later line uses the bound list and toolbar.
        ButterKnife.bind(this);
        infoHelper = new GuiderDynamicShare(this);
        // Both tab views are given this single RecyclerView, and the header view decides which
        // content it shows.
        recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setFooterLayout(new NoDataFooterView(this));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // The null checks keep an existing presenter and existing list views if onPreInit runs
        // again, so already loaded data is not replaced.
        if (dataPresenter == null) {
            dataPresenter = new ShoppersSaidPresenter(this);
        }
        dataPresenter.loadGuiderInfo();

        if (dynamicAdapter == null) {
            dynamicAdapter = new ShoppersDynamicView(this, recyclerView, infoHelper);
        }
        if (photoAdapter == null) {
            photoAdapter = new ShoppersPhotosView(this, recyclerView);
        }
        if (contentAdapter == null) {
            contentAdapter = new GuiderStationHeaderView(this, dynamicAdapter, photoAdapter);
        }
        contentAdapter.showDynamic();

        setupScrollListener();
        setupRefresh();
    }

    private void setupRefresh() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            // Pull-up loads the next page of the current tab. The tab's refresh flag is cleared
            // first, so the show method passes false to the header view. When the total is already
            // reached, onRefreshComplete ends the pull at once, because no request is made whose
            // result would end it.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (currentTab == TAB_DYNAMIC) {
                    refreshDynamics = false;
                    // With PAGE_SIZE 6, page 1 and total 6, the test 6 < 6 is false, so no second
                    // request is made.
                    if (dynamicPage * PAGE_SIZE < dynamicTotal) {
                        dynamicPage++;
                        // Shows the loading bar before the request; showDynamics or showPhotos
                        // hides it when the result arrives.
                        postRefreshDynamics();
                        dataPresenter.loadGuiderDynamics(dynamicPage, PAGE_SIZE);
                    } else {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                    LogUtils.debug(TAG, "dynamicTotal dynamic上拉加载indexPage=" + dynamicPage + ";total=" + dynamicTotal);
                } else {
                    refreshPhotos = false;
                    if (photoPage * PHOTO_PAGE_SIZE < photoTotal) {
                        photoPage++;
                        postRefreshDynamics();
                        dataPresenter.loadGuiderPhotos(photoPage, PHOTO_PAGE_SIZE);
                    } else {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                    LogUtils.debug(TAG, "dynamicTotal photos上拉加载indexPage=" + photoPage + ";total=" + photoTotal);
                }
            }
        });
    }

    //切换编辑底部栏，当前处于哪个tab
    public void setTab(int tab) {
        // Records the tab for the pull-up handler and onActivityResult, then makes exactly one of
        // the three bottom bars visible. On the photo tab, the static editingPhotos flag chooses
        // between the done bar and the photo bar.
        this.currentTab = tab;
        if (tab == TAB_DYNAMIC) {
            //动态tab
            sendPhotos.setVisibility(View.GONE);
            doneEditPhotos.setVisibility(View.GONE);
            sendDynamic.setVisibility(View.VISIBLE);
        } else {
            //图片tab
            if (editingPhotos) {
                doneEditPhotos.setVisibility(View.VISIBLE);
                sendDynamic.setVisibility(View.GONE);
                sendPhotos.setVisibility(View.GONE);
            } else {
                doneEditPhotos.setVisibility(View.GONE);
                sendDynamic.setVisibility(View.GONE);
                sendPhotos.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //dy向上滚动为正值
                scrollY += dy;
                // The toolbar's bottom edge is the fade distance: alpha runs from 0 at scrollY 0
                // to 255 when scrollY equals that height. For example, height 200 and scrollY 100
                // give 127.5, which is cast to 127. A height of 0 with scrollY 0 gives NaN, which
                // casts to 0.
                int headerHeight = mToolbar.getBottom();
                if (scrollY <= headerHeight) {
                    float alpha = ((float) scrollY / headerHeight) * 255;
                    int color = Color.argb((int) alpha, 128, 0, 0);
                    mToolbar.setBackgroundColor(color);
                } else {
                    // Once past the header, the solid color is set and a title message is sent on
                    // every scroll event in this range, so the title is set again on each one.
                    mToolbar.setBackgroundResource(R.color.main_color);
                    titleHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    public void onLoadComplete() {
        // Reloads dynamics from page 1 when nothing is loaded yet or a refresh was asked for;
        // otherwise the loaded pages stay. onActivityResult calls it after request 7 on the
        // dynamics tab.
        if (dynamicAdapter.getDataCount() == 0 || refreshDynamics) {
            dynamicPage = 1;
            postRefreshDynamics();
            dataPresenter.loadGuiderDynamics(dynamicPage, PAGE_SIZE);
        }
    }

    public void setRefreshDynamics(boolean refresh) {
        refreshDynamics = refresh;
    }

    public void loadPhotosIfNeeded() {
        // Same rule for the photo tab. onActivityResult calls it after request 8, and after
        // request 7 on the photo tab.
        if (photoAdapter.getPhotoCount() == 0 || refreshPhotos) {
            photoPage = 1;
            postRefreshDynamics();
            dataPresenter.loadGuiderPhotos(photoPage, PHOTO_PAGE_SIZE);
        }
    }

    public void setRefreshPhotos(boolean refresh) {
        refreshPhotos = refresh;
    }

    private int dynamicTotal = 0;
    private int dynamicPage = 1;

    public void showDynamics(ShoppersDynamicBean data) {
        // The pull is ended and the loading bar hidden before the null check, so a null result
        // still clears both and leaves the totals and lists unchanged.
        mPullToRefreshRecyclerView.onRefreshComplete();
        postRefreshPhotos();
        if (data != null) {
            // dynamicTotal feeds the pull-up page check. The refresh flag is passed on as it is
            // and is not cleared here; only a pull-up or setRefreshDynamics changes it.
            dynamicTotal = data.getTotal();
            contentAdapter.setNewMessageCount(data.getNoReadCommentMessageCount());
            List<ShoppersDynamicBean.DynamicInfoBean> records = data.getRecords();
            contentAdapter.setDynamicList(records, refreshDynamics, data.getTotal());
        }
    }

    private int photoTotal = 0;
    private int photoPage = 1;

    public void showPhotos(ShoppersPhotosBean data) {
        mPullToRefreshRecyclerView.onRefreshComplete();
        postRefreshPhotos();
        if (data != null) {
            // photoTotal feeds both the pull-up check and the guard in onClick that refuses photo
            // editing when it is 0.
            photoTotal = data.getTotal();
            List<ShoppersPhotosBean.PhotosBean> photosBeanList = data.getGuiderAlbumList();
            contentAdapter.setPhotosList(photosBeanList, refreshPhotos, data.getTotal());
        }
    }

    @Override
    public void onPositionSelected(int position) {

    }

    @Override
    public void onListSelected(List list, int position) {

    }

    @Override
    public void onItemSelected(Object data, int position) {
        // Each callback casts its result to the bean type it expects. position is passed on, but
        // showMyInfo does not use it.
        showMyInfo((MyInfoBean) data, position);
    }

    @Override
    public void onDynamicResult(Object data) {
        showDynamics((ShoppersDynamicBean) data);
    }

    @Override
    public void onPhotosResult(Object data) {
        showPhotos((ShoppersPhotosBean) data);
    }

    public void showMyInfo(MyInfoBean data, int position) {
        if (data != null) {
            // Null data leaves the header and the signature as they were.
            contentAdapter.bindGuiderInfo(data);
            dynamicAdapter.setGuiderSignature(data.getGuiderSignature());
        }
    }

    private void postRefreshDynamics() {
        // Posting through titleTv queues the call on the UI thread, so the loading bar can be
        // shown from a callback on another thread. Show and hide runnables run in the order they
        // were posted.
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                showLoadingBar();
            }
        });
    }

    private void postRefreshPhotos() {
        titleTv.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs there. It sets the
     * title text to the guider alias read from AppSettings.
     */
    Handler titleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            titleTv.setTextColor(Color.parseColor(""));
            // Concatenating with "" turns a null alias into the text "null".
            titleTv.setText(AppSettings.getGuiderAlias(ShoppersSaidActivity.this) + "");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields that were bound in onPreInit.
        ButterKnife.unbind(this);
    }

    @Override
    public void onMenuAction(int see) {
        switch (see) {
            default:
                break;
        }
    }

    private void openEditing() {
        Intent intent = new Intent(ShoppersSaidActivity.this, EditingCompilerActivity.class);
        // Request code 7 brings control back to onActivityResult, which reloads the current tab
        // from page 1 and scrolls to the top.
        startPageForResult(intent, 7, false);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onIssueMain(IssueVoucherDialog dialog) {
        Intent intent = new Intent(ShoppersSaidActivity.this, PicActivity.class);
        intent.putExtra("photo", "photo");
        // Code 8 makes onActivityResult reload photos from page 1, whichever tab is current.
        startPageForResult(intent, 8, false);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onIssueCustomer(IssueVoucherDialog dialog) {
        // The camera screen opens only after both permissions are granted. On denial nothing
        // happens and the dialog stays open.
        PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted(String requestCode) {
                Intent intent = new Intent(ShoppersSaidActivity.this, CustomerCameraActivity.class);
                intent.putExtra("WayStationState", "photo");
                startPageForResult(intent, 8, false);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onDenied(String requestCode) {
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reloads happen whatever resultCode is, so a cancelled child screen still triggers
        // them. Codes 0 and 1 reload the guider info, and code 1 also hides the new-message
        // marker. Other codes only reach super.
        switch (requestCode) {
            case 0:
                dataPresenter.loadGuiderInfo();
                break;
            case 1:
                contentAdapter.hideNewMessage();
                dataPresenter.loadGuiderInfo();
                break;
            case 7:
                if (currentTab == TAB_DYNAMIC) {
                    refreshDynamics = true;
                    onLoadComplete();
                    // Scrolls back to the top, so the reloaded first page is in view.
                    layoutManager.scrollToPosition(0);
                } else {
                    refreshPhotos = true;
                    loadPhotosIfNeeded();
                    layoutManager.scrollToPosition(0);
                }
                break;
            case 8:
                refreshPhotos = true;
                loadPhotosIfNeeded();
                layoutManager.scrollToPosition(0);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick({R.id.iv_share,
            R.id.iv_setting, R.id.activity_shoppers_said_add_photo_rl, R.id.activity_shoppers_said_edit_photo_rl,
            R.id.activity_shoppers_said_dynamic_rl, R.id.activity_shoppers_said_photo_done_rl})
    void onClick(View v) {
        // Handles the six clickable ids bound in the ViewBinder; other ids fall through to
        // default.
        switch (v.getId()) {
            case R.id.iv_setting:
                exitActivity();
                break;
            case R.id.activity_shoppers_said_add_photo_rl:
                IssueVoucherDialog dialog = new IssueVoucherDialog(this);
                dialog.setCustomerText("");
                dialog.setMainText("");
                dialog.setListener(this);
                dialog.show();
                break;
            case R.id.activity_shoppers_said_dynamic_rl:
                openEditing();
                break;
            case R.id.activity_shoppers_said_photo_done_rl:
                toggleEditPhotos();

                break;
            case R.id.activity_shoppers_said_edit_photo_rl:
                // Editing is refused while the last reported photo total is 0.
                if (photoTotal == 0) {
                    ToastUtils.show(this, "");
                    return;
                }
                toggleEditPhotos();

                break;
            case R.id.iv_share:
                // Logs an analytics event, then opens the comment message screen. Its request code
                // 7 reloads the current tab on return.
                MobclickAgent.onEvent(this, "IntroductionGuideStationEvent");
                Intent intent = new Intent(ShoppersSaidActivity.this, CommentMessageActivity.class);
                startPageForResult(intent, 7, false);
                break;
            default:
                break;
        }
    }


    /**
     * Flips the static flag and sets the photo bottom bars to match. Leaving edit mode logs an
     * analytics event and leaves sendDynamic hidden. The photo view is then told its data changed
     * so it redraws in the new mode.
     */
    private void toggleEditPhotos() {
        if (!editingPhotos) {
            editingPhotos = true;
            doneEditPhotos.setVisibility(View.VISIBLE);
            sendDynamic.setVisibility(View.GONE);
            sendPhotos.setVisibility(View.GONE);
        } else {
            MobclickAgent.onEvent(this, "DynamicEditPictureEvent");
            editingPhotos = false;
            doneEditPhotos.setVisibility(View.GONE);
            sendPhotos.setVisibility(View.VISIBLE);
        }
        photoAdapter.notifyDataChanged();
    }

}
