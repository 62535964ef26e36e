/*
 * Shows and edits the signed-in guider's profile. Once the first-time flag is cleared, it asks the
 * server for the guider's private info, or shows the locally cached guider when there is no
 * network. Gender is chosen from a context menu, the province/city/district from a wheel popup,
 * and the avatar through an image picker that uploads the encoded bitmap straight away. Pressing
 * Save validates the nickname and ID number, copies the form into the shared guider bean and posts
 * the update. Saving is refused while an avatar upload is still running. The guider bean, the logo
 * and shop-back URLs, the signature and the upload flag are state shared between these steps.
 */
package app.valrelin.view.guider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.core.LocalDatabase;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.login.GuiderBean;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.bitmap.codec.BitmapEncoder;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.common.toast.ToastUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.businessframe.Component.picker.ImagePicker;
import com.sylarix.businessframe.Component.picker.ImagePickerDialog;
import com.sylarix.businessframe.Component.wheelview.CityWheelPicker;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料页面
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener, TBaoAuthUtil.AuthCallback {

    protected static final String LOG_TAG = "MyInfoActivity";
    /**
     * These ids are used both when building the gender menu in onCreateContextMenu and when
     * reading the choice in onContextItemSelected, so both places must change together.
     */
    public static final int GENDER_FEMALE_MENU_ID = 1;//性别女
    public static final int GENDER_MALE_MENU_ID = 2;//性别男

    public static final int IMAGE_REQUEST_CODE = 6;
    public static final int CROP_REQUEST_CODE = 8;

    private RelativeLayout guidePaLayout;

    private PopupWindow cityPopup;
    private ImageView avatarImage;
    private ImagePicker imagePicker;
    private ImagePickerDialog imagePickerDialog;
    /**
     * Taken from the load response and sent back unchanged by saveInfo; it stays null when the
     * server load did not succeed.
     */
    private String guiderSignature;
    private TextView realNameText, userNickText, mobileText, taobaoLoginText;
    private EditText nicknameEdit, nameEdit, phoneEdit, addressEdit, idCardEdit;
    private TextView genderText, cityText, guideKindText, guidePaText, callGuideText;
    private CityWheelPicker cityPicker;
    private ImageView guiderLogoImage;
    private RelativeLayout cityLayout;
    private RelativeLayout genderLayout;
    /**
     * Filled by showGuiderInfo from the loaded logo and replaced by the "half" URL after an avatar
     * upload; submitInfo writes it into guider, so an empty string is sent when no logo is known.
     */
    private String guiderLogoUrl = "";
    /**
     * Filled only from the loaded bean and passed back unchanged on submit, so the shop background
     * is kept rather than cleared.
     */
    private String shopBackUrl = "";
    private boolean avatarUploading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page and title-bar layouts are handed to BaseActivity here; the views themselves are
        // looked up in onPreInit.
        super.setupContent(savedInstanceState, R.layout.activity_my_info, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitleBar();
        // Refreshes AppSettings.currentGuider, which the load request, the offline fallback and
        // the image callback all read later.
        AppSettings.loadCurrentGuider(this);

        /** TextView **/
        realNameText = (TextView) findViewById(R.id.tv_guiderRealName);//真实姓名
        userNickText = (TextView) findViewById(R.id.tv_usernick);//淘宝用户昵称
        mobileText = (TextView) findViewById(R.id.tv_mobile);//绑定手机号
        taobaoLoginText = (TextView) findViewById(R.id.tv_taobao_login);
        // A stored value of 1 shows the Taobao nickname row; any other value, including an unset
        // key, hides it. onAuthResult shows it after a successful bind.
        int isBandTaobao = Prefs.getInt(this, "isBindTaoBao");
        if (isBandTaobao == 1) {
            userNickText.setVisibility(View.VISIBLE);
        } else {
            userNickText.setVisibility(View.GONE);
        }

        avatarImage = (ImageView) findViewById(R.id.my_info_image);
        avatarImage.setOnClickListener(this);

        /** ImageView **/
        guiderLogoImage = (ImageView) findViewById(R.id.iv_guiderLogo);
        guiderLogoImage.setOnClickListener(this);

        /** EditText **/
        nameEdit = (EditText) findViewById(R.id.et_name);//姓名
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);//昵称
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            private int selectionStart = 0;
            private int selectionEnd = 0;
            private int maxLength = 15;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Worked example with the limit of 15: pasting 4 characters at the end of a
                // 13-character nickname gives length 17, exceedLength 2 and cursor 17, so
                // characters 15 to 17 are removed and the cursor goes back to 15.
                int exceedLength = s.length() - maxLength;
                selectionStart = Selection.getSelectionStart(s);
                selectionEnd = Selection.getSelectionEnd(s);
                if (s.length() > maxLength) {
                    ToastUtils.show(MyInfoActivity.this, "昵称字数已满");
                    int tempSelection = selectionStart;
                    // With no selection, this removes the exceedLength characters just before the
                    // cursor, the ones typed or pasted over the limit.
                    s.delete(selectionStart - exceedLength, selectionEnd);
                    // setText runs this listener again, but the text is now within the limit, so
                    // the second pass changes nothing.
                    nicknameEdit.setText(s);
                    nicknameEdit.setSelection(tempSelection - exceedLength);
                }

            }
        });
        genderText = (TextView) findViewById(R.id.tv_gender);//性别
        phoneEdit = (EditText) findViewById(R.id.et_phone);//手机号
        cityText = (TextView) findViewById(R.id.et_city);//城市
        addressEdit = (EditText) findViewById(R.id.et_address);//地址
        idCardEdit = (EditText) findViewById(R.id.et_idcard);//证件号码
        guideKindText = (TextView) findViewById(R.id.tv_guideAttribute);//导购属性

        /** 导购姓名及联系导购 **/
        guidePaText = (TextView) findViewById(R.id.tv_guidePa);
        callGuideText = (TextView) findViewById(R.id.tv_callGuide);
        callGuideText.setOnClickListener(this);

        /** RelativeLayout **/
        genderLayout = (RelativeLayout) findViewById(R.id.rtlt_gender);
        genderLayout.setOnClickListener(this);
        cityLayout = (RelativeLayout) findViewById(R.id.rtlt_city);
        cityLayout.setOnClickListener(this);

        TextView tipLabel = (TextView) findViewById(R.id.my_info_tip_tv);
        // The tip names the guider alias from AppSettings, because avatar and nickname changes are
        // synced to that place.
        tipLabel.setText("温馨提示：修改头像、昵称将会同步到" + AppSettings.getGuiderAlias(this) + "说");

        guidePaLayout = (RelativeLayout) findViewById(R.id.rtlt_guidePa);
        // A guide type of "1" hides the parent-guide row with its call button; any other value,
        // including null, shows it.
        if("1".equals(AppSettings.getGuideType(this))){
            guidePaLayout.setVisibility(View.GONE);
        }else{
            guidePaLayout.setVisibility(View.VISIBLE);
        }

        // Registering the gender row lets onClick open the menu built in onCreateContextMenu
        // through v.showContextMenu.
        registerForContextMenu(genderLayout);
        avatarImage.setOnClickListener(this);

        /** 图片 **/
        imagePicker = new ImagePicker(this, "/VALRELIN");
        imagePicker.setCropEnabled(true);
        imagePicker.setCallback(new ImagePicker.Callback() {

            @Override
            public void onImageResult(Bitmap bitmap) {
                // A null bitmap means nothing usable was picked, so the current logo from
                // AppSettings is shown again. Otherwise the bitmap is encoded at quality 75 and
                // uploaded under the name "myInfoLogo".
                if (bitmap == null) {
                    ImageLoader.getInstance().displayImage(AppSettings.currentGuider.getGuiderLogo(), R.drawable.img_default_guider, avatarImage);
                } else {
                    String baseImage = BitmapEncoder.encode(bitmap, 75);
                    uploadAvatar("myInfoLogo", baseImage);
                }
            }

            @Override
            public void onPathResult(String result) {
            }

        });

    }

    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("我的资料");
        titleText.setTextSize(20.0F);

        ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
        backBtn.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);
        TextView rightText = (TextView) findViewById(R.id.tv_rightBtn);
        rightText.setText("保存");
        // The Save button stays hidden until loadCallback succeeds, so in the offline path the
        // cached data is shown but cannot be submitted.
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Online, the private info is requested. Offline, the cached guider is shown and a
        // no-network toast appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            onLoadComplete();
        } else {
            loadLocalInfo();
            ToastUtils.showNoNetwork(this);
        }
    }

    private void loadLocalInfo() {
        // Points guider at the same object as AppSettings.currentGuider, so later setters in
        // submitInfo also change the cached guider.
        guider = AppSettings.currentGuider;
        showGuiderInfo(guider);
    }

    public void onLoadComplete() {
        // The result goes to loadCallback, whose onFinished falls back to the cached guider.
        GuiderApi.getInstance().getGuiderPrivateInfo(AppSettings.currentGuider.getGuiderId(), (LoadingCallback) loadCallback);
    }

    /**
     * The bean the form is drawn from and submitInfo writes into. It starts empty, is filled by
     * loadCallback.onSuccess, and is replaced by AppSettings.currentGuider whenever loadLocalInfo
     * runs.
     */
    GuiderBean guider = new GuiderBean();

    ApiRequest loadCallback = new ApiRequest(this) {

        @Override
        public void onFinished(int statusCode) {
            // Redraws from AppSettings.currentGuider and replaces guider with it; the catch in
            // onSuccess also ends up here through onFinished(STATE_FAILED).
            loadLocalInfo();
        }

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            try {
                JsonHelper<MyInfoBean> jsonHelper = new JsonHelper<MyInfoBean>();
                // Empty data leaves the form untouched and the Save button hidden.
                if (!StringUtils.isEmpty(result.getData())) {
                    // The H5 URL is stored in AppSettings before the bean is parsed, so it is kept
                    // even if parsing fails.
                    AppSettings.setH5Url(result.getStringData("ldyHtml5Url"));
                    MyInfoBean bean = jsonHelper.fromJson(result.getData(), MyInfoBean.class);
                    guider.setName(bean.getName());
                    guider.setUserNick(bean.getNick());
                    guider.setGuiderNick(bean.getGuiderNick());
                    guider.setMobile(bean.getMobilePhone());
                    guider.setGender(bean.getSex());
                    guider.setGuiderShopBack(bean.getGuiderBack());

                    guider.setProvice(bean.getProvince());
                    guider.setCity(bean.getCity());
                    guider.setDistrict(bean.getDistrict());
                    guider.setAddress(bean.getAddress());
                    guider.setCardNo(bean.getCardNo());
                    guider.setGuiderLogo(bean.getGuiderLogo());

                    guider.setGuideKindName(bean.getGuideKindName());// 导购属性
                    guider.setNameParent(bean.getNameParent());// 导购姓名
                    guider.setMobilePhoneParent(bean.getMobilePhoneParent());// 导购号码
                    // The signature is not part of GuiderBean, so it is kept in its own field for
                    // saveInfo.
                    guiderSignature = bean.getGuiderSignature();
                    showGuiderInfo(guider);
                    findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                e.printStackTrace();
                onFinished(STATE_FAILED);
            }

        }
    };

    /**
     * Only non-empty values overwrite the views, so blanks in the bean keep whatever text a field
     * already holds, and empty editable fields get a hint instead. A known real name is trimmed
     * and locks the name field.
     */
    private void showGuiderInfo(GuiderBean guider) {


        if (!StringUtils.isEmpty(guider.getName())) {
            this.realNameText.setText(guider.getName());
        }
        if (!StringUtils.isEmpty(guider.getUserNick())) {
            this.userNickText.setText("淘宝账号：" + guider.getUserNick());
        }
        if (!StringUtils.isEmpty(guider.getMobile())) {
            this.mobileText.setText("绑定手机：" + guider.getMobile());
        }
        if (!StringUtils.isEmpty(guider.getGuiderNick())) {
            this.nicknameEdit.setText(guider.getGuiderNick());
        }

        if (!StringUtils.isEmpty(guider.getAddress())) {
            this.addressEdit.setText(guider.getAddress());
        }
        if (!StringUtils.isEmpty(guider.getCardNo())) {
            this.idCardEdit.setText(guider.getCardNo());
        }
        if (!StringUtils.isEmpty(guider.getGuideKindName())) {
            this.guideKindText.setText(guider.getGuideKindName());
        }
        if (!StringUtils.isEmpty(guider.getNameParent())) {
            this.guidePaText.setText(guider.getNameParent());
        }

        if (StringUtils.isEmpty(guider.getName())) {
            nameEdit.setFocusable(true);
            nameEdit.setHint("请输入您的姓名");
        } else {
            nameEdit.setText(guider.getName().trim());
            nameEdit.setFocusable(false);
        }
        if (StringUtils.isEmpty(guider.getMobile())) {
            phoneEdit.setHint("请输入手机号码");
        } else {
            phoneEdit.setText(guider.getMobile());
        }
        // Gender is matched without regard to case, so the lowercase "y" and "x" written by
        // submitInfo show as 男 and 女; any other value leaves the label as it is.
        if (guider.getGender().toUpperCase().equals("Y")) {
            genderText.setText("男");
        } else if (guider.getGender().toUpperCase().equals("X")) {
            genderText.setText("女");
        }
        // The location is shown only when both province and city are set. An empty district is left
        // out.
        if (!StringUtils.isEmpty(guider.getProvice()) && !StringUtils.isEmpty(guider.getCity()) && !StringUtils.isEmpty(guider.getProvice()) && !StringUtils.isEmpty(guider.getCity())) {
            // Example: province P, city C and an empty district show as "P C"; with district D
            // they show as "P C D".
            cityText.setText(guider.getProvice() + " " + guider.getCity() + (StringUtils.isEmpty(guider.getDistrict()) ? "" : " " + guider.getDistrict()));
        } else {
            cityText.setHint("请输入您所在的省市");
        }
        if (StringUtils.isEmpty(guider.getAddress())) {
            addressEdit.setHint("请填写您的详细地址");
        } else {
            addressEdit.setText(guider.getAddress());
        }

        if (StringUtils.isEmpty(guider.getCardNo())) {
            idCardEdit.setHint("请填写您的证件号码");
        } else {
            idCardEdit.setText(guider.getCardNo());//证件号码

        }
        // The loaded logo becomes guiderLogoUrl, so a submit without a new upload sends the same
        // logo back.
        if (!StringUtils.isEmpty(guider.getGuiderLogo())) {
            guiderLogoUrl = guider.getGuiderLogo();
            ImageLoader.getInstance().displayImage(guider.getGuiderLogo(), R.drawable.img_default_guider, avatarImage);
        }
        if (!StringUtils.isEmpty(guider.getGuiderShopBack())) {
            shopBackUrl = guider.getGuiderShopBack();
        }
    }

    public void showCityPicker() {
        // Does nothing while the popup is already showing. The wheel picker is built once and
        // reused, but a new popup wraps it each time, since dismissCityPicker drops the old one.
        if (cityPopup == null || !cityPopup.isShowing()) {
            if (cityPicker == null) {
                cityPicker = new CityWheelPicker(this);
                cityPicker.setOnSelectListener(new CityWheelPicker.OnSelectListener() {

                    @Override
                    public void onSelect(String province, String city, String district, String area) {
                        // Writes the selection as province, city and district joined by single
                        // spaces, the form submitInfo splits apart again.
                        cityText.setText(province + " " + city + " " + district);
                        dismissCityPicker();

                    }

                    @Override
                    public void onCancel() {
                        dismissCityPicker();
                    }

                });

            }
            // The popup is focusable and outside-touchable, with a mask background, so tapping
            // outside it or pressing Back can close it.
            cityPopup = new PopupWindow(cityPicker.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

            cityPopup.setOutsideTouchable(true);
            Drawable drawable = getResources().getDrawable(R.color.viewfinder_mask);
            cityPopup.setBackgroundDrawable(drawable);
            cityPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            cityPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            cityPopup.setAnimationStyle(R.style.PopupAnimation);
            // The popup is anchored to the bottom centre of the page root.
            cityPopup.showAtLocation((View) findViewById(R.id.my_info_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Ids other than the two gender items are ignored, and true is returned in every case, so
        // the selection is always treated as handled.
        switch (item.getItemId()) {
            case GENDER_FEMALE_MENU_ID:
                genderText.setText("女");
                break;
            case GENDER_MALE_MENU_ID:
                genderText.setText("男");
                break;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, GENDER_FEMALE_MENU_ID, 0, "女");
        menu.add(0, GENDER_MALE_MENU_ID, 0, "男");
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        String name = nicknameEdit.getText().toString().trim();
        String bossName = nameEdit.getText().toString().trim();

        String mobilePhone = phoneEdit.getText().toString().trim();
        // Any label other than "男", including an empty one, is sent as "x".
        String gender = genderText.getText().toString().trim().equals("男") ? "y" : "x";

        // An empty nickname skips the character check and is saved as empty.
        if (!name.equals("") && (!Validator.isAlphanumeric(name))) {
            ToastUtils.showLong(this, "昵称仅支持中文、数字、大小写字母");
            return;
        }

        // These setters run before the ID card check, so a rejected submit still leaves the new
        // values in guider and, after loadLocalInfo, in the cached guider.
        guider.setMobile(mobilePhone);
        guider.setGender(gender);
        guider.setName(bossName);
        guider.setGuiderNick(name);
        if (!StringUtils.isEmpty(cityText.getText().toString().trim())) {
            // The city label is expected to be "province city district" separated by single
            // spaces, which is how showCityPicker's picker and showGuiderInfo write it.
            String[] sg = cityText.getText().toString().trim().split(" ");
            // Example: "Guangdong Shenzhen Nanshan" gives province Guangdong, city Shenzhen and
            // district Nanshan; with only two parts the district becomes "".
            guider.setProvice(sg[0]);
            guider.setCity(sg[1]);
            guider.setDistrict(sg.length > 2 ? sg[2] : "");
            LogUtils.info(LOG_TAG, sg[0] + sg[1] + (sg.length > 2 ? sg[2] : ""));
        }
        String address = addressEdit.getText().toString().trim();
        // A blank address keeps the previous address, while a blank ID number below clears the
        // stored one to "".
        if (!StringUtils.isEmpty(address)) {
            guider.setAddress(address);
        }

        String cardNo = idCardEdit.getText().toString().trim();


        if (!StringUtils.isEmpty(cardNo)) {
            if (!Validator.isIdCard(cardNo)) {
                ToastUtils.show(this, "请填写正确的身份证号码！");
                return;
            } else {
                guider.setCardNo(cardNo);
            }
        } else {
            guider.setCardNo("");
        }

        guider.setGuiderLogo(guiderLogoUrl);
        guider.setGuiderShopBack(shopBackUrl);
        saveInfo(guider);

    }

    public void saveInfo(GuiderBean guider) {
        // Saving is refused while an avatar upload is in flight. avatarUploading is set in
        // uploadAvatar and cleared when the upload succeeds or fails.
        if (avatarUploading) {
            ToastUtils.showLong(this, "头像还在上传请稍候再保存！");
        } else {
            // The loading indicator is turned off before the request is sent.
            saveCallback.setShowLoading(false);
            // The arguments follow the parameter order of updateGuiderInfo. The guider id comes
            // from AppSettings and the signature from the last load.
            GuiderApi.getInstance().updateGuiderInfo(
                    AppSettings.currentGuider.getGuiderId(),
                    guider.getGuiderLogo(),
                    guider.getName(),
                    guider.getGender(),
                    guider.getMobile(),
                    guider.getProvice(),
                    guider.getCity(),
                    guider.getDistrict(),
                    guider.getAddress(),
                    guider.getGuiderShopBack(),
                    guider.getGuiderNick(),
                    guiderSignature,
                    guider.getCardNo(),
                    saveCallback);
        }
    }

    ApiRequest saveCallback = new ApiRequest(this, false) {

        @Override
        public void onFinished(int statusCode) {
        }

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            try {
                // Only a non-empty data payload counts as success: a toast is shown, RESULT_OK is
                // set with an empty intent, and the page closes.
                if (!StringUtils.isEmpty(result.getData())) {
                    ToastUtils.show(MyInfoActivity.this, "保存成功!");
                    Intent data = new Intent();
                    MyInfoActivity.this.setResult(Activity.RESULT_OK, data);
                    onSaveFinished();
                    exitActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFinished(STATE_FAILED);
            }

        }

        @Override
        public void onResponseData(JsonResult result) {
            // Any response code other than "000" shows the server's message to the user.
            if (!result.getCode().equals("000")) {
                ToastUtils.show(MyInfoActivity.this, result.getMessage());
            }
        }
    };

    /**
     * Called by saveCallback just before exitActivity; its body is empty.
     */
    private void onSaveFinished() {

    }

    @Override
    public void onClick(View v) {
        // Fetched up front because most branches hide the soft keyboard before opening a menu,
        // popup or picker.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {

            case R.id.my_info_image:
            case R.id.iv_guiderLogo:
                //设置头像
                onAvatarClick(im);
                break;

            case R.id.rtlt_gender:
                // The city popup is closed first, so the gender menu never opens on top of it.
                dismissCityPicker();
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                v.showContextMenu();
                break;
            case R.id.rtlt_city:
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showCityPicker();
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_taobao_login:
                // Passing this as the callback routes the bind result to onAuthResult.
                TBaoAuthUtil.bindTaobaoForResult(this, AppSettings.currentGuider.getGuiderId(), this);
                break;
            case R.id.tv_callGuide:
                // The call is made only after the CALL_PHONE permission is granted through
                // PermissionManager; a refusal only shows a toast.
                if (!StringUtils.isEmpty(guider.getMobilePhoneParent())) {//如果导购电话不为空

                    //判断权限
                    PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
                        @Override
                        public void onGranted(String permission) {//允许
                            callPhone(MyInfoActivity.this, guider.getMobilePhoneParent());
                        }

                        @Override
                        public void onDenied(String permission) {//拒绝
                            ToastUtils.show(MyInfoActivity.this, "请开启通话权限");
                        }
                    }, Manifest.permission.CALL_PHONE);
                } else {
                    ToastUtils.show(this, "导购电话为空,暂时无法拨打电话");
                    return;
                }
                break;
            case R.id.tv_rightBtn:
                submitInfo();
                break;
        }
    }

    public void onAvatarClick(InputMethodManager im) {
        // Logs the "MyInfoEditViewEvent" analytics event, closes the city popup and hides the
        // keyboard before the picker dialog opens.
        MobclickAgent.onEvent(this, "MyInfoEditViewEvent");
        dismissCityPicker();
        im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        showImagePicker();
    }

    public void showImagePicker() {
        // The dialog is created on first use and reused afterwards, always with the same picker.
        if (imagePickerDialog == null) {
            imagePickerDialog = new ImagePickerDialog(this, imagePicker);
        }
        imagePickerDialog.show();
    }

    @Override
    public void onAuthResult(int result, int statusCode, String userNick) {
        // Only result 1 is acted on. The new nickname is shown, written to the cached guider and
        // the local database, and the current guider is then reloaded from storage.
        if (result == 1) {
            this.userNickText.setText("淘宝账号：" + userNick);
            this.userNickText.setVisibility(View.VISIBLE);
            GuiderBean bean = AppSettings.currentGuider;
            if (bean != null) {
                bean.setUserNick(userNick);
                LocalDatabase.getInstance(this).updateCustomerInfo(bean);
                AppSettings.loadCurrentGuider(this);
            }
        }
    }

    @Override
    public void onAuthCompleted() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the city popup first if it is showing, and otherwise leaves the page. Other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cityPopup != null && cityPopup.isShowing()) {
                cityPopup.dismiss();
            } else {
                exitActivity();
            }
            // Back is consumed here, so the default finish never runs; leaving goes through
            // exitActivity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dismissCityPicker() {
        if (cityPopup != null && cityPopup.isShowing()) {
            // Clearing the reference makes showCityPicker create a new popup the next time it opens.
            cityPopup.dismiss();
            cityPopup = null;
        }
    }

    /**
     * 拨打电话（直接拨打电话）
     *
     * @param phoneNum 电话号码
     */
    public static void callPhone(Context context, String phoneNum) {


        // A blank or all-whitespace number throws with a message. Without the CALL_PHONE
        // permission nothing happens, and any exception from starting the call is logged and
        // swallowed.
        if (android.text.TextUtils.isEmpty(phoneNum.trim())) {
            throw new NullPointerException(" 号码不能为空");
        }
        try {
            /*意图：打电话*/
            Intent intent = new Intent(Intent.ACTION_CALL);
            /*url:统一资源定位符*/
            /*uri:统一资源标示符（更广）*/
            Uri data = Uri.parse("tel:" + phoneNum.trim());
            /*设置数据*/
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                intent.setData(data);
                context.startActivity(intent);
            }

        } catch (Exception e) {
            LogUtils.error("CallPhone", e);
        }
    }

    /**
     * 回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, and the picker decides whether it
        // belongs to it.
        imagePicker.handleActivityResult(data, requestCode, resultCode);
    }

    /**
     * 上传头像
     *
     * @param picName 文件名
     * @param data    图片数据
     */
    private void uploadAvatar(String picName, String data) {

        // This flag blocks saveInfo until the upload reports success or failure.
        this.avatarUploading = true;
        // The LoadingDialog is shown for the length of the upload. picName and the encoded image
        // are sent along with the fixed argument "0".
        GuiderApi.getInstance().postGuiderImage(new LoadingCallback(new LoadingDialog(this)) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                avatarUploading = false;
                LogUtils.debug(LOG_TAG, "-------上传图片---------->" + jsonObject.toString());
                try {
                    // A Code of 0 means success. Result is itself a JSON string holding "half" and
                    // "all" URLs, and only "half" becomes guiderLogoUrl for the next save. The
                    // flag is cleared before parsing, so a JSONException still unblocks saving.
                    if (VersionParser.parseInt(jsonObject.getString("Code")) == 0) {
                        ToastUtils.showLong(MyInfoActivity.this, "头像上传成功！");
                        JSONObject result = new JSONObject(jsonObject.getString("Result"));
                        String logoUrlSmall = result.getString("half");
                        String logoUrlBig = result.getString("all");
                        guiderLogoUrl = logoUrlSmall;
                        ImageLoader.getInstance().displayImage(guiderLogoUrl, R.drawable.img_default_guider, avatarImage);
                    } else {
                        ToastUtils.showLong(MyInfoActivity.this, "上传失败," + jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // Clearing the flag on failure too keeps saveInfo from refusing for good after a
                // network error.
                avatarUploading = false;
                ToastUtils.show(MyInfoActivity.this, "上传失败，请检查网络");
            }

        }, picName, data, "0");

    }
}
