/*
 * Shows one live-show task. The task id comes from a link's liveId query parameter or an int
 * extra. The screen loads the task from GuiderApi, fills the bound views and sets the start
 * button's state from the task status. Changing the cover takes three steps: ImagePicker crops a
 * square bitmap, uploadCover posts it, uploadCallback reads the returned "all" URL and submits it,
 * and saveCoverCallback then shows the bitmap and stores the URL. The task reloads on each resume
 * after the first. The share icon shares the loaded task's share fields.
 */
package app.valrelin.view.liveShow;

import app.valrelin.util.DateUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.presenter.live.LiveShowPresenter;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.bitmap.codec.BitmapEncoder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.Component.picker.ImagePicker;
import com.sylarix.businessframe.Component.picker.ImagePickerDialog;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareConfig;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareListener;
import welrevio.umengcenter.share.ShareManager;

import org.json.JSONObject;

public class LiveShowTaskDetailActivity extends BaseActivity {

    /**
     * Stays -1 when neither a numeric link parameter nor an extra supplies an id, and that value
     * is still sent to the API.
     */
    private int liveId = -1;

    @Bind(R.id.ibt_back)
    ImageButton back;//返回键
    @Bind(R.id.tv_title)
    TextView actionBarTitle;//标题
    @Bind(R.id.tv_accept_task_info)
    TextView textInfo;//指导语
    @Bind(R.id.tv_accept_task_title)
    TextView taskTitle;//标题
    @Bind(R.id.tv_accept_task_start_time)
    TextView starTime;//开始时间
    @Bind(R.id.tv_accept_task_long_time)
    TextView longTime;//时长
    @Bind(R.id.iv_accept_task_pic)
    ImageView pic;//封面
    @Bind(R.id.tv_submit)
    TextView submit;
    @Bind(R.id.tv_accept_task_has_select)
    TextView selectProduct;//已选商品
    @Bind(R.id.llyt_accept_task_modify)
    LinearLayout modify;//已选商品Bar
    @Bind(R.id.setting_cover_fl)
    RelativeLayout setPic;
    @Bind(R.id.refuse_task_tv)
    TextView refuseTaskTv;//是否拒绝接受
    @Bind(R.id.live_display_rl)
    RelativeLayout liveDisplayRl;//直播展示文字展示布局
    @Bind(R.id.iv_share)
    ImageView ivShare;

    /**
     * Null until the first load returns data. bindTaskData and onViewClicked check for that, and
     * saveCoverCallback writes the new cover URL into it.
     */
    private LiveTaskBean liveTask;
    private ImagePicker imagePicker;
    /**
     * Holds the picked bitmap between upload and save, so the new cover is shown only after the
     * server accepts it, without downloading it again.
     */
    private Bitmap pendingBitmap;
    private String uploadedPicUrl;

    /**
     * Starts true so the first onResume only clears it. Later resumes, such as returning from the
     * commodity screen, reload the task to pick up changes.
     */
    private boolean skipNextResume = true;
    private ImagePickerDialog imagePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_accept_task_new, R.layout.title_default);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (skipNextResume) {
            skipNextResume = !skipNextResume;
        }
        else {
            loadLiveTask();
        }
    }


    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must run before initTitleBar, which uses actionBarTitle and ivShare.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String host = uri.getHost();
                String dataString = getIntent().getDataString();
                try {
                    // For example, ?liveId=42 gives 42. A missing parameter reaches parsing as
                    // null, which also throws NumberFormatException.
                    liveId = Integer.valueOf(uri.getQueryParameter("liveId"));
                } catch (NumberFormatException e) {
                    // A link without a numeric liveId keeps -1, as an intent without the extra does.
                }
            }
            else {
                liveId = getIntent().getIntExtra("liveId", -1);
            }
        }

        initTitleBar();
        initImagePicker();
        loadLiveTask();
    }

    private void initImagePicker() {
        // The picker crops with a 1:1 aspect and outputs 800×800 bitmaps.
        imagePicker = new ImagePicker(this, "");
        imagePicker.setCropEnabled(true);
        imagePicker.setOutputWidth(800);
        imagePicker.setOutputHeight(800);
        imagePicker.setAspectX(1);
        imagePicker.setAspectY(1);
        imagePicker.setCallback(new ImagePicker.Callback() {
            @Override
            public void onImageResult(Bitmap bitmap) {
                // A null bitmap starts no upload.
                if (bitmap != null) {
                    uploadCover(bitmap);
                }
            }

            @Override
            public void onPathResult(String s) {

            }
        });
    }

    private void uploadCover(Bitmap bitmap) {
        // showLoadingBar is called before the post so the user sees progress during the upload.
        pendingBitmap = bitmap;
        showLoadingBar();
        GuiderApi.getInstance().postGuiderImage(uploadCallback, "", BitmapEncoder.encode(bitmap, 70), "0");
    }

    private void initTitleBar() {
        actionBarTitle.setText("");
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageResource(R.drawable.ic_share);
    }

    public void loadLiveTask() {
        // Requires AppSettings.currentGuider to be set. onFinished hides the loading indicator
        // after success or failure.
        GuiderApi.getInstance().getLiveTaskDetail(AppSettings.currentGuider.getGuiderId(),
                liveId, new ApiRequest(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        JsonHelper jh = new JsonHelper();
                        // Empty data leaves liveTask and the views as they were.
                        if (!StringUtils.isEmpty(result.getData())) {
                            liveTask = (LiveTaskBean) jh.fromJson(result.getData(), LiveTaskBean.class);
                            bindTaskData();
                        }
                    }

                    @Override
                    public void onFinished(int i) {
                        hideLoading();
                    }
                });
    }

    private void bindTaskData() {
        if (liveTask != null) {
            StringUtils.setText(taskTitle, liveTask.getLiveTitle());
            StringUtils.setText(textInfo, liveTask.getLiveTaskDescription());
            // The start time arrives as "yyyy-MM-dd HH:mm:ss" and is reformatted. The same text is
            // reused below as the disabled button's label.
            String startTimeText = DateUtils.convertDateFormat(liveTask.getStartTime(),
                    "yyyy-MM-dd HH:mm:ss", "");
            StringUtils.setText(starTime, "" + startTimeText);
            // When the hour value is empty, longTime keeps its previous text.
            if (!StringUtils.isEmpty(liveTask.getLiveHour())) {
                StringUtils.setText(longTime, "" + liveTask.getLiveHour() + "");
            }
            selectProduct.setVisibility(View.VISIBLE);
            StringUtils.setText(selectProduct, "" + liveTask.getItemNum());
            StringUtils.setText(taskTitle, liveTask.getLiveTitle());
            ImageLoader.getInstance().displayImage(liveTask.getLivePicUrl(), pic);
            modify.setVisibility(View.VISIBLE);

            // Statuses 2 and 3 branch on getIsTimeToLive: 0 disables submit, and 1 enables it.
            // Statuses 4 to 6 disable both submit and the display layout. Any other status leaves
            // the views unchanged.
            switch (liveTask.getLiveTaskStatus()) {
                case 2:
                case 3:
                    switch (liveTask.getIsTimeToLive()) {
                        case 0:
                            //未开播
                            submit.setFocusable(false);
                            submit.setEnabled(false);
                            refuseTaskTv.setVisibility(View.GONE);
                            // With an empty start time, submit is still disabled but keeps its
                            // previous label and background.
                            if (!StringUtils.isEmpty(startTimeText)) {
                                submit.setText(startTimeText + "");
                                submit.setBackgroundResource(R.drawable.bg_gary_corner);
                            }
                            break;
                        case 1:
                            refuseTaskTv.setVisibility(View.GONE);
                            submit.setEnabled(true);
                            //可以开播
                            submit.setText("");
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                case 5:
                case 6:
                    submit.setText("");
                    refuseTaskTv.setVisibility(View.GONE);
                    submit.setBackgroundResource(R.drawable.bg_gary_corner);
                    liveDisplayRl.setFocusable(false);
                    liveDisplayRl.setEnabled(false);
                    submit.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.ibt_back})
    public void onTitleViewClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.tv_submit, R.id.iv_accept_task_pic, R.id.setting_cover_fl,R.id.live_display_rl})
    public void onContextViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                //开始直播
                new LiveShowPresenter(LiveShowTaskDetailActivity.this).getLiveTask(String.valueOf(liveId));
                break;
            case R.id.setting_cover_fl:
                // The dialog is created on first use and then reused, always bound to the same
                // imagePicker.
                if (imagePickerDialog == null) {
                    imagePickerDialog = new ImagePickerDialog(this, imagePicker);
                }
                imagePickerDialog.show();
                break;
            case R.id.live_display_rl:
                Intent intent = new Intent();
                // The int id goes under the same "liveId" key that onPreInit reads with
                // getIntExtra.
                intent.putExtra("liveId", liveId);
                intent.setClass(this, LiveShowCommodityActivity.class);
                startPage(intent, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        imagePicker.handleActivityResult(data, requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so any code running after destroy must not use them.
        ButterKnife.unbind(this);
    }

    ApiRequest uploadCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            if (result.isOk()) {
                String json = result.getData();
                JSONObject jo = new JSONObject(json);
                // JSONObject.getString throws when "all" is missing, and onSuccess lets that
                // exception propagate to ApiRequest.
                uploadedPicUrl = jo.getString("all");
                // The save request is sent only for a non-empty URL, so saveCoverCallback runs
                // only after a usable upload.
                if (uploadedPicUrl != null && !"".equals(uploadedPicUrl)) {
                    GuiderApi.getInstance().submitLiveTaskPic(AppSettings.currentGuider.getGuiderId(), liveId, uploadedPicUrl, saveCoverCallback);
                }
            }
        }

        @Override
        public void onFinished(int i) {
            ToastUtils.showToast(LiveShowTaskDetailActivity.this, "上传失败，请重试");
        }
    };

    ApiRequest saveCoverCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            if (result.isOk()) {
                // The bitmap kept by uploadCover is shown, and the URL is stored in liveTask so a
                // later share uses the new cover.
                pic.setImageBitmap(pendingBitmap);
                liveTask.setLivePicUrl(uploadedPicUrl);
            }
        }

        @Override
        public void onFinished(int i) {

        }
    };
    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        // Sharing does nothing until a task has loaded, since every share field comes from
        // liveTask.
        if (liveTask != null) {
            ShareContent content = new ShareContent();
            content.setTitle(liveTask.getShareTitle());
            content.setText(liveTask.getShareSummary());
            content.setImageUrl(liveTask.getLivePicUrl());
            content.setTargetUrl(liveTask.getShareUrl());
            ShareManager.getInstance().share(this, content, ShareConfig.getDefaultPlatforms(), null, new ShareListener() {
                @Override
                public void onResult(int requestCode, Platform platform) {
                    switch (requestCode) {
                        // Only the copy result triggers a toast. Other platform results are
                        // ignored.
                        case ShareListener.RESULT_COPY:
                            ToastUtils.toast(App.getInstance(), "");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
}
