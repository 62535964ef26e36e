/*
 * Lets the current guider edit their station profile: logo, background image, nickname and
 * signature. Once the base class calls clearFirstTimeFlag, the current profile is fetched; it
 * fills the views and seeds logoUrl, backUrl and originalNickname. Tapping the logo or background
 * row sets pickTarget and opens an ImageChooser, and its item choice drives ImagePicker to the
 * camera or album. The cropped bitmap is encoded and uploaded, and on success the returned URL
 * replaces logoUrl or backUrl, chosen by pickTarget, before saveStationInfo writes all four
 * fields. Nickname and signature are edited in InfoEditActivity under request codes 1 and 2. A
 * signature result is saved at once, while a nickname result only updates the view.
 */
package app.valrelin.view.guiderStation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.bitmap.codec.BitmapEncoder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.businessframe.Component.picker.ImagePicker;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功 能: 编辑个人信息
 */
public class EditingWayStationActivity extends BaseActivity implements View.OnClickListener, ImageChooser.ChooserListener {

    private static final String TAG = "EditingWayStationActivity";

    // 相册选中图片
    private Bitmap selectedBitmap;
    // logo
    private ImageView logoView;
    // 昵称
    private TextView nicknameView;
    // 背景图
    private ImageView backView;
    // 签名
    private TextView signatureView;

    /**
     * Created in onPreInit with cropping on. Its callback gets the picked bitmap only because
     * onActivityResult forwards every result to it.
     */
    private ImagePicker imageSelector;
    /**
     * These URLs are what saveStationInfo sends. They start empty, are filled from the profile
     * fetch and are replaced after an upload, so a save made before the fetch sends empty strings.
     */
    String logoUrl = "";
    String backUrl = "";

    /**
     * Values for pickTarget, telling the upload callback which image the new URL belongs to.
     */
    public final static int LOGO_TYPE = 1;
    public final static int BACK_TYPE = 2;
    /**
     * Starts at -1. The upload callback tests only for LOGO_TYPE, so any other value, including
     * -1, is treated as the background.
     */
    int pickTarget = -1;//1-logo
    /**
     * When false, onItemSelected shows a toast and opens neither the camera nor the album.
     */
    private boolean storageAvailable = true;//外部储存是否可用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_editingwaystation,
                R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitleBar();
        initViews();
        // The picker is built before any click can reach it, because the chooser's item handler
        // calls openCamera or openAlbum on it.
        imageSelector = new ImagePicker(this, "");
        imageSelector.setCropEnabled(true);
        imageSelector.setCallback(new ImagePicker.Callback() {
            @Override
            public void onImageResult(Bitmap bitmap) {
                if (null != bitmap) {
                    selectedBitmap = bitmap;
                    // The bitmap becomes a string payload at quality 75, and that string is the
                    // photo argument of the upload request.
                    String photo = BitmapEncoder.encode(selectedBitmap, 75);
                    // The group is always "station". Whether the result replaces the logo or the
                    // background is decided later from pickTarget.
                    uploadImages("station",photo);

                } else {
                    showMessageDialog("");
                }

            }

            @Override
            public void onPathResult(String path) {

            }
        });

    }

    private void initViews() {

        findViewById(R.id.rl_my_logo).setOnClickListener(this);
        findViewById(R.id.rl_my_back).setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.et_nickname);
        nicknameView.setOnClickListener(this);
        logoView = (ImageView) findViewById(R.id.my_info_image);
        backView = (ImageView) findViewById(R.id.my_info_back);
        signatureView = (TextView) findViewById(R.id.et_signature);
        signatureView.setOnClickListener(this);

    }

    private void initTitleBar() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("");
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The profile request is issued from this base-class hook rather than from onCreate.
        onLoadComplete();
    }

    public void onLoadComplete() {
        // Dereferences AppSettings.currentGuider. onResume reloads it when it is null.
        GuiderApi.getInstance().getGuiderPrivateInfo(AppSettings.currentGuider.getGuiderId(), (LoadingCallback) guiderInfoCallback);
    }

    ApiRequest guiderInfoCallback = new ApiRequest(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            try {
                JsonHelper jsonHelper = new JsonHelper();
                // Empty data leaves every view and both URLs untouched.
                if (!StringUtils.isEmpty(result.getData())) {
                    MyInfoBean myInfoModel = (MyInfoBean) jsonHelper.fromJson(result.getData(), MyInfoBean.class);
                    LogUtils.info(TAG, myInfoModel.toString());
                    AppSettings.setH5Url(result.getStringData(""));
                    // Each field overwrites its view only when it is non-empty, so missing fields
                    // keep what the layout shows.
                    if (!StringUtils.isEmpty(myInfoModel.getGuiderSignature()))
                        signatureView.setText(myInfoModel.getGuiderSignature());
                    if (!StringUtils.isEmpty(myInfoModel.getGuiderNick())) {
                        nicknameView.setText(myInfoModel.getGuiderNick());
                        // Kept so that a save the server rejects can put the nickname view back to
                        // this value.
                        originalNickname = myInfoModel.getGuiderNick();
                    }
                    if (!StringUtils.isEmpty(myInfoModel.getGuiderLogo())) {
                        // Storing the loaded URL means a later save resends the existing logo
                        // instead of an empty one.
                        logoUrl = myInfoModel.getGuiderLogo();
                        ImageLoader.getInstance().displayCircleImage(myInfoModel.getGuiderLogo(), logoView);
                    }

                    if (!StringUtils.isEmpty(myInfoModel.getGuiderBack())) {

                        backUrl = myInfoModel.getGuiderBack();
                        ImageLoader.getInstance().displayImage(myInfoModel.getGuiderBack(), backView);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                onFinished(STATE_FAILED);
            }


        }

        @Override
        public void onFinished(int responseCode) {


        }
    };

    private void uploadImages(final String group, String photo) {
        GuiderApi.getInstance().postGuiderImage(
                new LoadingCallback(new LoadingDialog(this)) {

                    @Override
                    public void onSuccess(JSONObject content) {
                        try {
                            // Code 0 means the upload succeeded, and only then is "Result" parsed
                            // as a nested JSON string.
                            final int statusCode = VersionParser.parseInt(content.getString("Code"));
                            if (statusCode == 0) {
                                JSONObject data = new JSONObject(content.getString("Result"));
                                // The response carries two URLs. The logo uses "half" and the
                                // background uses "all".
                                final String halfUrl = data.getString("half");
                                final String allUrl = data.getString("all");
                                if (pickTarget == LOGO_TYPE) {
                                    logoUrl = halfUrl;
                                    ImageLoader.getInstance().displayCircleImage(logoUrl, logoView);
                                } else
                                {
                                    backUrl=allUrl;
                                    ImageLoader.getInstance().displayImage(backUrl, backView);

                                }

                                // The new image URL is saved straight away, together with the
                                // nickname and signature currently on screen, because
                                // updateGuiderStation always takes all four values.
                                String newNickname = nicknameView.getText().toString().trim();
                                String newSignature = signatureView.getText().toString().trim();
                                saveStationInfo(newNickname, newSignature);

                            } else {
                                // A non-zero code shows the server's Message, and nothing is
                                // saved.
                                ToastUtils.showMessage(EditingWayStationActivity.this, "图片上传失败," + content.getString("Message"));

                            }
                        } catch (JSONException e) {
                            // A missing key in the response ends here with only a stack trace, so
                            // no toast is shown and nothing is saved.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtils.showToast(EditingWayStationActivity.this, "");

                    }
                }, group, photo, "0");

    }

    /**
     * 取消并返回
     */
    private void cancelAndExit() {
        Intent mIntent = new Intent(EditingWayStationActivity.this,
                ShoppersSaidActivity.class);
        // Leaving this way always reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED, mIntent);
        exitActivity();
    }

    /**
     * Set only by the profile fetch. It is null if the profile had no nickname.
     */
    private String originalNickname;

    /**
     * 保存个人信息
     */
    private void saveStationInfo(final String newNickname, final String newGuiderSignature) {
        // The analytics event fires on every save, including signature-only saves from
        // onActivityResult.
        MobclickAgent.onEvent(this, "ReplaceShopLogoEvent");
        LogUtils.error(TAG, "logo=" + logoUrl + ";backImg=" + backUrl);
        // Logo and background URLs are sent on every save, so a nickname or signature save also
        // rewrites both images with the current field values.
        GuiderApi.getInstance().updateGuiderStation(AppSettings.currentGuider.getGuiderId()
                , logoUrl, backUrl, newNickname, newGuiderSignature, new LoadingCallback(this) {

                    @Override
                    public void onSuccess(JSONObject content) {
                        BaseResponse response = new BaseResponse(content);
                        if (response.isSuccess()) {
                            // onNicknameSaved is called only when a logo URL is known.
                            if (!StringUtils.isEmpty(logoUrl)) {
                                onNicknameSaved(newNickname);
                            }
                            ToastUtils.showToast(EditingWayStationActivity.this, "");
                        } else if (response.isError()) {
                            // On a server error only the nickname view is restored. The signature
                            // view keeps the rejected text.
                            nicknameView.setText(originalNickname);
                            ToastUtils.showMessage(getApplicationContext(), response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {

                    }
                });
    }


    /**
     * 昵称保存成功
     *
     * @param newNickname
     */
    private void onNicknameSaved(String newNickname) {

    }

    private void showMessageDialog(String message) {
        new AlertDialog.Builder(this).setTitle("").setMessage(message)
                .setPositiveButton("", null).show();
    }


    /*************************************** Override方法区域 ****************************************/

    @Override
    public void onChooserOpened(ImageChooser chooser, boolean autoEnabled) {

    }

    @Override
    public void onItemSelected(ImageChooser chooser, int which) {
        if (!storageAvailable) {
            ToastUtils.showMessage(this, "外部存储不可用,无法选择图片");
            return;
        }
        // Option 0 opens the camera and option 1 opens the album, matching the order of the two
        // chooser options. Any other index is ignored.
        switch (which) {
            case 0:
                imageSelector.openCamera();
                break;
            case 1:
                imageSelector.openAlbum();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restores the guider when it is null, because both the profile fetch and saveStationInfo
        // read its id.
        if(AppSettings.currentGuider==null){
            AppSettings.loadCurrentGuider(this);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.error(TAG, "onActivityResult" + requestCode + "  " + resultCode);
        // Forwarded before the switch so the picker handles its own camera and album results.
        imageSelector.handleActivityResult(data, requestCode, resultCode);
        switch (requestCode) {
            // Nickname result from InfoEditActivity: the text is shown but not saved here.
            case 1:
                if (data != null) {
                    String value = data.getStringExtra("resultValue");
                    StringUtils.setText(nicknameView, value);
                }

                break;
            // Signature result: shown, then saved immediately together with the nickname currently
            // displayed.
            case 2:
                if (data != null) {
                    String value = data.getStringExtra("resultValue");
                    String newNickname = nicknameView.getText().toString().trim();
                    StringUtils.setText(signatureView, value);
                    saveStationInfo(newNickname, value);
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The first back press, with repeat count 0, leaves with a cancelled result.
            cancelAndExit();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_my_logo:
                // Set before the chooser opens, so the upload callback knows which image is being
                // replaced.
                pickTarget = LOGO_TYPE;
                ImageChooser.create(this, getSupportFragmentManager())
                        .setCropEnabled(true)
                        .setTitle("")
                        .setOptions("","")
                        .setListener(this)
                        .show();
                break;
            case R.id.et_nickname:
                Intent nicknameIntent = new Intent(EditingWayStationActivity.this, InfoEditActivity.class);
                nicknameIntent.putExtra("valueType", "nick");
                String nickname = nicknameView.getText().toString().trim();
                // The placeholder text is sent as an empty value, so the editor starts blank.
                nicknameIntent.putExtra("value", "请输入您的昵称".equals(nickname) ? "" : nickname);
                // The nickname editor also receives both image URLs and the signature.
                nicknameIntent.putExtra("logoImg", logoUrl);
                nicknameIntent.putExtra("backImg", backUrl);
                nicknameIntent.putExtra("guiderSignature", signatureView.getText().toString().trim());
                // Request code 1 is matched by the first case in onActivityResult.
                startPageForResult(nicknameIntent, 1,false);
                break;
            case R.id.et_signature:
                Intent signatureIntent = new Intent(EditingWayStationActivity.this, InfoEditActivity.class);
                signatureIntent.putExtra("valueType", "signature");
                String signature = signatureView.getText().toString().trim();
                signatureIntent.putExtra("value", "请输入您的签名".equals(signature) ? "" : signature);
                // Request code 2 is matched by the signature case in onActivityResult.
                startPageForResult(signatureIntent, 2,false);
                break;
            case R.id.rl_my_back:
                pickTarget = BACK_TYPE;
                ImageChooser.create(this, getSupportFragmentManager())
                        .setCropEnabled(true)
                        .setTitle("")
                        .setOptions("","")
                        .setListener(this)
                        .show();
                break;

            case R.id.ibt_back:
                cancelAndExit();
                break;
            default:
                break;
        }
    }
}
