/*
 * Shows a live-stream task to the current guider and lets them set a cover image, accept the task,
 * or refuse it with a reason. onPreInit reads liveId from the intent and binds the views, and
 * clearFirstTimeFlag fetches the task detail into liveTask, which showTask renders. A picked image
 * goes through uploadCover and uploadListener, which uploads it and reads back a URL;
 * coverListener then saves that URL as the task cover and shows the bitmap. Accept and refuse both
 * send through submitListener, which reads submitMode to decide which dialog to close before
 * leaving the screen.
 */
package app.valrelin.view.liveShow;

import app.valrelin.util.DateUtils;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customerGroup.EditDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.bitmap.codec.BitmapEncoder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.message.json.JsonConverter;
import com.sylarix.businessframe.Component.picker.ImagePicker;
import com.sylarix.businessframe.Component.picker.ImagePickerDialog;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 章节描述：直播任务详情
 */
public class AcceptLiveTaskActivity extends BaseActivity implements OneSelectorDialog.OnSelectorListener {
    @Bind(R.id.ibt_back)
    ImageButton back;
    /**
     * These values match the literal statuses 1 (accept) and 2 (refuse) passed to
     * submitConfirmLiveTask below.
     */
    public static final int ACCEPT_STATUS = 1;
    public static final int REFUSE_STATUS = 2;
    @Bind(R.id.tv_title)
    TextView actionBarTitle;//标题
    private ImagePicker imagePicker;
    /**
     * Kept so coverListener can show the picked image only after the server has accepted its URL
     * as the cover.
     */
    private Bitmap coverBitmap;

    @Bind(R.id.tv_accept_task_info)
    TextView textInfo;//任务内容
    @Bind(R.id.tv_accept_task_title)
    TextView taskTitle;
    @Bind(R.id.tv_accept_task_start_time)
    TextView starTime;
    @Bind(R.id.tv_accept_task_long_time)
    TextView longTime;
    @Bind(R.id.iv_accept_task_pic)
    ImageView pic;
    @Bind(R.id.tv_submit)
    TextView submit;
    @Bind(R.id.tv_accept_task_has_select)
    TextView selectProduct;
    @Bind(R.id.llyt_accept_task_modify)
    LinearLayout modify;
    @Bind(R.id.setting_cover_fl)
    RelativeLayout setPic;
    private ImagePickerDialog pickerDialog;
    /**
     * Written by uploadListener and read by coverListener to update liveTask once the cover is
     * saved.
     */
    private String uploadedUrl;
    /**
     * Stays -1 when the intent has no "liveId" extra, and is then sent as-is in every request.
     */
    private int liveId = -1;
    SubmitTaskDialog submitDialog;
    private LiveTaskBean liveTask;
    /**
     * Lets onResume skip the first resume and reload the task detail on every later one.
     */
    private boolean firstResume = true;
    private EditDialog reasonDialog;
    /**
     * Set by submitAccept (0) and showRefuseDialog (1) just before their dialogs open, so
     * submitListener closes the right one.
     */
    private int submitMode = 0;//0：接受 1：拒绝

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_accept_task_new, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only flips the flag. Each later resume, for example after returning
        // from the product page, calls clearFirstTimeFlag to refetch the detail.
        if (firstResume) {
            firstResume = !firstResume;
        } else {
            clearFirstTimeFlag();
        }
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        submitDialog = new SubmitTaskDialog(this);
        if (getIntent() != null) {
            liveId = getIntent().getIntExtra("liveId", -1);
        }
        // Binding must happen before onLoadComplete, which writes to actionBarTitle.
        ButterKnife.bind(this);
        onLoadComplete();
        initImagePicker();
    }

    /**
     * 初始化页面
     */
    private void onLoadComplete() {
        actionBarTitle.setText("直播任务");
    }

    /**
     * 选择图片
     */
    private void initImagePicker() {
        imagePicker = new ImagePicker(this, "/VALRELIN");
        // The picker crops to a 1:1 square and outputs 800 by 800 pixels.
        imagePicker.setCropEnabled(true);// 设置是否裁剪
        imagePicker.setOutputWidth(800);
        imagePicker.setOutputHeight(800);
        imagePicker.setAspectX(1);
        imagePicker.setAspectY(1);
        imagePicker.setCallback(new ImagePicker.Callback() {
            @Override
            public void onPathResult(String path) {
            }

            @Override
            public void onImageResult(Bitmap bitmap) {
                // A null bitmap from the picker is ignored, so no upload or loading bar starts.
                if (bitmap != null) {
                    uploadCover(bitmap);
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param bitmap 选中的封面图
     */
    private void uploadCover(Bitmap bitmap) {
        coverBitmap = bitmap;
        showLoadingBar();
        // The upload result arrives in uploadListener, which then chains the cover submission.
        GuiderApi.getInstance().postGuiderImage(uploadListener, "", BitmapEncoder.encode(bitmap, 70), "0");
    }

    ApiRequest uploadListener = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult json) throws Exception {
            if (json.isOk()) {
                ToastUtils.showTip(AcceptLiveTaskActivity.this, "上传成功");
                String data = json.getData();
                JSONObject object = new JSONObject(data);
                // The "all" key of the response data holds the uploaded image URL; a missing key
                // makes getString throw out of onSuccess.
                uploadedUrl = object.getString("all");
                // The URL is attached to the task only when it is non-empty; coverListener handles
                // the reply.
                if (uploadedUrl != null && !"".equals(uploadedUrl)) {
                    GuiderApi.getInstance().
                            submitLiveTaskPic(
                                    AppSettings.currentGuider.getGuiderId(),
                                    liveId,
                                    uploadedUrl, coverListener);
                }
            }
        }

        @Override
        public void onFinished(int statusCode) {
            ToastUtils.showTip(AcceptLiveTaskActivity.this, "上传失败，请重试");
        }
    };

    ApiRequest coverListener = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult json) throws Exception {
            if (json.isOk()) {
                // The preview and liveTask's cover URL change only once the server confirms. This
                // lets a later submit click pass the "no cover" check without reloading.
                pic.setImageBitmap(coverBitmap);
                modify.setVisibility(View.VISIBLE);
                if (liveTask != null) {
                    liveTask.setLivePicUrl(uploadedUrl);
                }
            }
        }

        @Override
        public void onFinished(int statusCode) {
        }
    };

    /**
     * 加载任务详情
     */
    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Requests the detail for liveId and the current guider, and hides the loading indicator
        // when the request finishes.
        GuiderApi.getInstance().getLiveTaskDetail(AppSettings.currentGuider.getGuiderId(), liveId, new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult json) throws Exception {
                JsonConverter jsonConverter = new JsonConverter<LiveTaskBean>();
                // Empty response data leaves liveTask and the screen unchanged.
                if (!StringUtils.isEmpty(json.getData())) {
                    liveTask = (LiveTaskBean) jsonConverter.fromJson(json.getData(), LiveTaskBean.class);
                    showTask();
                }
            }

            @Override
            public void onFinished(int statusCode) {
                hideLoading();
            }
        });

    }

    /**
     * 展示任务详情
     */
    private void showTask() {
        if (liveTask != null) {
            //显示名字
            StringUtils.setText(taskTitle, liveTask.getLiveTitle());
            //显示文案
            StringUtils.setText(textInfo, liveTask.getLiveTaskDescription());
            //显示开始时间
            String start = DateUtils.convertDateFormat(liveTask.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
            StringUtils.setText(starTime, "开播时间：" + start);
            // The duration line is filled only when the server gives a value, and it is labelled
            // in minutes.
            if (!StringUtils.isEmpty(liveTask.getLiveHour())) {
                StringUtils.setText(longTime, "时长：" + liveTask.getLiveHour() + "分钟");
            }
            //显示查看产品
            if (liveTask.getItemNum() != 0) {
                selectProduct.setVisibility(View.VISIBLE);
                StringUtils.setText(selectProduct, liveTask.getItemNum() + "");
            }
            StringUtils.setText(taskTitle, liveTask.getLiveTitle());
            StringUtils.setText(taskTitle, liveTask.getLiveTitle());
            // A null cover URL shows the cover-setting layout and hides the modify hint. An empty
            // string counts as a set cover and goes to the image loader, which shows img_pic_none
            // as its placeholder.
            if (liveTask.getLivePicUrl() == null) {
                modify.setVisibility(View.GONE);
                setPic.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(liveTask.getLivePicUrl(), R.drawable.img_pic_none, pic);
                modify.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.ibt_back, R.id.refuse_task_tv})
    public void onTitleViewClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.refuse_task_tv:
                // Choosing in this dialog calls back onSelector, which opens the reason dialog.
                OneSelectorDialog dialog = new OneSelectorDialog(this);
                dialog.setTitle("无法接受任务");
                dialog.setListener(this);
                dialog.show();
                break;
        }
    }

    @OnClick({R.id.tv_submit, R.id.iv_accept_task_pic, R.id.live_display_rl, R.id.setting_cover_fl})
    public void onContextViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_submit:
                // Clicks do nothing until the detail has loaded, and acceptance also needs a cover
                // URL.
                if (liveTask != null) {
                    if (liveTask.getLivePicUrl() == null) {
                        ToastUtils.showToast(this, "暂未设置直播封面");
                    } else {
                        submitAccept();
                    }
                }
                break;
            case R.id.setting_cover_fl:
            case R.id.iv_accept_task_pic:
                // The picker dialog is created on first use and reused afterwards, sharing the one
                // imagePicker.
                if (pickerDialog == null) {
                    pickerDialog = new ImagePickerDialog(this, imagePicker);
                }
                pickerDialog.show();
                break;
            case R.id.live_display_rl:
                intent = new Intent();
                // The product page gets the same liveId this screen was opened with.
                intent.putExtra("liveId", liveId);
                intent.setClass(this, LiveShowCommodityActivity.class);
                startPage(intent, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the result first, so it can crop and deliver the bitmap through its
        // callback.
        imagePicker.handleActivityResult(data, requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSelector(View v) {
        showRefuseDialog();
    }

    //提交接受
    private void submitAccept() {
        // The confirm listener is replaced on every call. It sends status 1 with an empty reason.
        submitDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuiderApi.getInstance().submitConfirmLiveTask(AppSettings.currentGuider.getGuiderId(), liveId, 1, "", (LoadingCallback) submitListener);
            }
        });
        submitMode = 0;
        submitDialog.show();
    }

    //拒绝原因
    private void showRefuseDialog() {
        // Set on every call, even when the reason dialog is reused, so submitListener closes this
        // dialog.
        submitMode = 1;
        // The reason dialog is built and wired once; later calls only show it again.
        if (reasonDialog == null) {
            reasonDialog = new EditDialog(this);
            reasonDialog.setHint("请输入原因");
            reasonDialog.setTitle("无法接受直播任务");
            reasonDialog.setConfirmText("确定");
            reasonDialog.setCancelText("取消");
            reasonDialog.setInputType(InputType.TYPE_CLASS_TEXT);
            reasonDialog.setCanceledOnTouchOutside(false);
            reasonDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonDialog.dismiss();
                }
            });
            reasonDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reason = reasonDialog.getText();
                    // A null or empty reason only shows a toast, and nothing is sent.
                    if (reason != null && !reason.equals("")) {
                        showLoadingBar();
                        GuiderApi.getInstance().submitConfirmLiveTask(AppSettings.currentGuider.getGuiderId(), liveId, 2, reason, (LoadingCallback) submitListener);
                    } else {
                        ToastUtils.showToast(AcceptLiveTaskActivity.this, "请输入原因");
                    }
                }
            });
        }
        reasonDialog.show();
    }

    ApiRequest submitListener = new ApiRequest(this, true) {
        @Override
        public void onSuccess(JsonResult json) throws Exception {
            if (json.isOk()) {
                // On accept, the loaded liveTask is posted on EventBus for subscribers before the
                // submit dialog closes. On refuse, only the reason dialog closes.
                if (submitMode == 0) {
                    EventBus.getDefault().post(liveTask);
                    submitDialog.dismiss();
                } else {
                    reasonDialog.dismiss();
                }
                // The screen closes only on an OK result; otherwise the open dialog stays.
                exitActivity();
            }
        }

        @Override
        public void onFinished(int statusCode) {

        }
    };
}
