/*
 * Settings screen for the guider account. onPreInit binds the title bar and the setting rows to
 * one shared onClick switch, and clearFirstTimeFlag then starts a background task that measures
 * the image-loader cache folder and writes its formatted size into cacheSizeTv. Most rows answer
 * with a not-open toast. The logout row opens a confirmation dialog that logs out of analytics and
 * messaging, wipes local customer data and stored login state, and returns to LoginActivity. Cache
 * clearing, version checking, update download and install, the customer-service call dialog and
 * the comment switch are separate paths that share fields such as cacheSizeText, updateInfo,
 * callCenterText and csPhoneNumber.
 */
package app.valrelin.view.settting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.PhoneCaller;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.user.UserSession;
import app.valrelin.util.AccountPrefs;
import app.valrelin.model.javabean.UpdateInfoBean;
import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.view.BaseActivity;
import app.valrelin.new_view.reset_psd.ResetPasswordActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.file.FileSizeUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.businessframe.framework.model.update.ApkDownloader;
import com.sylarix.module.base.BaseApplication;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.io.File;

import welrevio.umengcenter.account.UmengAccountHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的设置
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Image toggle whose drawable setCommentSwitch changes to btn_on or btn_off, but only after
     * the server accepts the new comment setting.
     */
    private ImageView commentSwitch;
    private RelativeLayout checkVersionLayout;
    private RelativeLayout cacheLayout;
    private TextView aboutTv;
    private TextView cacheSizeTv;
    private TextView versionNumTv;//版本号
    private RelativeLayout logoutLayout;
    private RelativeLayout aboutLayout;//关于
    private RelativeLayout messageLayout;//我的消息
    private RelativeLayout blacklistLayout;//黑名单

    private TextView csPhoneTv;
    private TextView callCenterTv;
    /**
     * Filled by checkVersion's success callback. downloadUpdate reads its update URL, so a version
     * check must have stored it before a download starts.
     */
    private UpdateInfoBean updateInfo;

    /**
     * Inputs for showCsPhone, which builds the coloured call-center label from callCenterText and
     * writes csPhoneNumber into csPhoneTv.
     */
    private String callCenterText;
    private String csPhoneNumber;
    /**
     * Last formatted cache size stored by CacheSizeTask. The cache-clearing progress dialog uses
     * it as the total in its "deleted/total" number format.
     */
    private String cacheSizeText = "";

    public static final String EXIT = "exit";

    private long lastClickTime = 0;

    /**
     * Local copy whose open-comment flag setCommentSwitch overwrites with the submitted value as a
     * string; for example, open 1 is stored as "1".
     */
    private MyInfoBean guiderInfo = new MyInfoBean();

    /**
     * setCommentSwitch resets this to false in both its onSuccess and onFinished callbacks.
     */
    private boolean commentUpdating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The BaseActivity setup inflates the page layout together with the default title bar
        // before onPreInit looks up views by id.
        super.setupContent(savedInstanceState, R.layout.activity_my_setting, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("");
        titleTv.setTextSize(20);
        // The back button goes to this activity's onClick, which maps R.id.ibt_back to
        // onBackPressed. The share icon is made INVISIBLE, so it is hidden but still takes up its
        // space.
        ImageButton backBtn = (ImageButton) findViewById(R.id.ibt_back);
        backBtn.setOnClickListener(this);
        backBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_share).setVisibility(View.INVISIBLE);
        ((RelativeLayout) findViewById(R.id.rl_my_modification_password)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.my_setting_clear_cache)).setOnClickListener(this);
        aboutTv = (TextView) findViewById(R.id.mAboutTv);
        aboutTv.setText("" + getResources().getString(R.string.app_name));
        cacheSizeTv = (TextView) findViewById(R.id.cache_size);
        // These rows all register this activity as their listener, so their taps reach the single
        // switch in onClick, keyed by view id.
        checkVersionLayout = (RelativeLayout) findViewById(R.id.my_setting_check_version);
        checkVersionLayout.setOnClickListener(this);
        versionNumTv = (TextView) findViewById(R.id.version_num);
        logoutLayout = (RelativeLayout) findViewById(R.id.btn_loginout);
        logoutLayout.setOnClickListener(this);
        aboutLayout = (RelativeLayout) findViewById(R.id.rl_my_setting_about);
        aboutLayout.setOnClickListener(this);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_my_setting_message);
        messageLayout.setOnClickListener(this);
        commentSwitch = (ImageView) findViewById(R.id.iv_comment_switch);
        commentSwitch.setOnClickListener(this);
        blacklistLayout = (RelativeLayout) findViewById(R.id.rl_my_setting_blacklist);
        blacklistLayout.setOnClickListener(this);
        // 评论提示
        ((TextView) findViewById(R.id.my_setting_evaluate_tip_tv)).setText("(开启评论后，顾客可评论" + AppSettings.getGuiderAlias(this) + "");
        setFirstTimeFlag(false);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The cache size is measured off the main thread each time this hook runs, so the label
        // refreshes without blocking the UI.
        new CacheSizeTask().execute();
    }

    /**
     * Reveals the customer-service row, makes it clickable and fills it. The span colours the
     * call-center text from index 0 up to four characters before its end; for example, a
     * 10-character text gets indices 0–5 coloured and the last four left as they are. Text shorter
     * than four characters would put the span end before its start.
     */
    private void showCsPhone() {
        findViewById(R.id.rl_my_setting_csphone).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_my_setting_csphone).setOnClickListener(this);
        csPhoneTv = (TextView) findViewById(R.id.my_setting_csphone);
        callCenterTv = (TextView) findViewById(R.id.tv_callcenter);
        SpannableString spannableString = new SpannableString(callCenterText + "");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, spannableString.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StringUtils.setText(csPhoneTv, csPhoneNumber);
        callCenterTv.setText(spannableString);
    }

    /**
     * doInBackground delegates to computeCacheSize on a worker thread, and onPostExecute hands the
     * result to showCacheSize on the main thread.
     */
    private class CacheSizeTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return computeCacheSize(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showCacheSize(result);
        }

        protected String computeCacheSize(Void... params) {
            // Sums the sizes in the Universal Image Loader cache directory for this context, then
            // formats the byte count into a readable string with FileSizeUtil.
            long cacheSize = FileSizeUtil.getFolderSize(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(MySettingActivity.this));
            return FileSizeUtil.formatFileSize(cacheSize);
        }

        /**
         * Runs on the main thread through onPostExecute, so it may update cacheSizeTv. An empty
         * result leaves both cacheSizeText and the label unchanged.
         */
        protected void showCacheSize(String cacheSize) {
            super.onPostExecute(cacheSize);
            if (!StringUtils.isEmpty(cacheSize)) {
                cacheSizeText = cacheSize;
                if (cacheSizeText.equals("")) {
                    cacheSizeText = "";
                }
                cacheSizeTv.setText(cacheSizeText);
            }
        }
    }

    /**
     * Deletes the plain files directly inside the image cache directory in a background task.
     * Meanwhile a horizontal progress dialog counts successful deletions against the number of
     * listed entries. Subdirectories are skipped and not counted, so the bar can end below its
     * maximum.
     */
    protected void onLoadComplete() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("");
        // Outside touches do not close the dialog, so it stays up until onPostExecute dismisses
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new AsyncTask<Void, String, String>() {

            @Override
            protected String doInBackground(Void... params) {
                File dir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(MySettingActivity.this);
                long sum = 0;
                // listFiles returns null when dir is not a readable directory. In that case the
                // null check skips all deletion and the task finishes at once.
                File[] files = dir.listFiles();
                if (files != null) {
                    // The maximum is the total entry count, directories included.
                    progressDialog.setMax(files.length);
                    int count = 0;
                    for (File file : files) {
                        if (file.isFile()) {
                            // The running byte total grows before each delete attempt and is
                            // published after every successful delete; for example, files of 1024
                            // and 2048 bytes publish totals of 1024 and then 3072 bytes,
                            // formatted.
                            sum += (int) file.length();
                            if (file.delete()) {
                                progressDialog.setProgress(++count);
                                // publishProgress delivers the formatted text to onProgressUpdate
                                // on the main thread, which writes it into the dialog's number
                                // format.
                                publishProgress(FileSizeUtil.formatFileSize(sum));
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // Once the loop ends, the dialog closes and the size label is reset, because the
                // measured size no longer applies.
                cacheSizeTv.setText("");
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                // Shows progress as "<deleted so far>/<total>", where the total is the last size
                // CacheSizeTask stored in cacheSizeText. Blank values leave the previous format in
                // place.
                if (!StringUtils.isBlank(values[0])) {
                    progressDialog.setProgressNumberFormat(values[0] + "/" + cacheSizeText);
                }
            }

        }.execute();
    }

    /**
     * Only the positive button starts the cache clearing in onLoadComplete. The negative listener
     * adds nothing beyond the dialog's default dismissal.
     */
    private void showClearCacheDialog() {
        new AlertDialog.Builder(this).setTitle("").setMessage("").setPositiveButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                onLoadComplete();
            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps from every listener registered in onPreInit and showCsPhone by view id.
        // An id with no case does nothing.
        switch (v.getId()) {
            case R.id.ibt_back:
                onBackPressed();
                break;
            case R.id.rl_my_modification_password:
                // Opens ResetPasswordActivity with an explicit intent and leaves this screen on
                // the back stack.
                Intent intent = new Intent();
                intent.setClass(this, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_setting_about:
                ToastUtils.showNotOpen(this);
                break;
            case R.id.my_setting_clear_cache:
                ToastUtils.showNotOpen(this);
                break;
            case R.id.rl_my_setting_message:
                ToastUtils.showNotOpen(this);
                break;
            case R.id.my_setting_check_version:
                ToastUtils.showNotOpen(this);
                break;
            case R.id.rl_my_setting_csphone:
                ToastUtils.showNotOpen(this);
                break;
            case R.id.btn_loginout:
                // The analytics event is recorded before the confirmation dialog appears, so it is
                // counted even if the user then cancels.
                MobclickAgent.onEvent(MySettingActivity.this, "GuiderSystemSettingLoginOutEvent");
                confirmLogout();
                break;
            case R.id.iv_comment_switch:
                ToastUtils.showNotOpen(this);
                break;
            case R.id.rl_my_setting_blacklist:
                ToastUtils.showNotOpen(this);
                break;
        }
    }

    /**
     * Builds the call dialog from the texts already shown in callCenterTv and csPhoneTv, so
     * showCsPhone must have run first to assign those views. The title span colours indices 2 up
     * to four before the end; for example, a 12-character text gets indices 2–7 coloured.
     */
    private void showCallDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() comes first so the AlertDialog builds its window. setContentView then replaces
        // the window content, and the buttons are looked up in that window.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_callphone);
        TextView title = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView phone = (TextView) dialog.getWindow().findViewById(R.id.tv_phone);
        SpannableString spannableString = new SpannableString(callCenterTv.getText() + "");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 2, spannableString.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(spannableString);
        StringUtils.setText(phone, csPhoneTv.getText().toString());
        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneCaller phoneCaller = new PhoneCaller(MySettingActivity.this);
                // The PhoneCaller is put into its confirm mode and dials the number currently
                // shown in csPhoneTv, and the dialog is then dismissed.
                phoneCaller.setMode(PhoneCaller.MODE_CONFIRM);
                phoneCaller.call(csPhoneTv.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Submits the comment setting for AppSettings.currentGuider, which must be non-null. Only on
     * success does it store open in guiderInfo and swap the image: 1 shows btn_on, and any other
     * value shows btn_off.
     */
    public void setCommentSwitch(final int open) {
        GuiderApi.getInstance().submitGuiderCommentSet(AppSettings.currentGuider.getGuiderId(), open,
                new ApiRequest(this) {

                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        guiderInfo.setIsOpenComment("" + open);
                        if (open == 1) {
                            commentSwitch.setImageResource(R.drawable.btn_on);
                        } else {
                            commentSwitch.setImageResource(R.drawable.btn_off);
                        }
                        commentUpdating = false;
                    }

                    @Override
                    public void onFinished(int statusCode) {
                        commentUpdating = false;
                    }
                });
    }

    /**
     * Asks for confirmation. The positive button tears down the session in a fixed order:
     * analytics and messaging logouts, then local data and stored credentials, and only then
     * LoginActivity, this screen's exit and the close broadcast.
     */
    private void confirmLogout() {
        new AlertDialog.Builder(this)
                .setTitle("确定退出登录？")
                .setIcon(R.drawable.ic_launcher_valrelin)
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        App.getInstance().setInitialized(true);
                        // A stored integer flag decides the branch: when it is 1 the TBaoAuthUtil
                        // unbind call runs, otherwise only a short toast is shown.
                        if (Prefs.getInt(MySettingActivity.this, "") == 1) {
                            TBaoAuthUtil.unbindTaobao(MySettingActivity.this);
                        }else{
                            ToastUtils.showShort(MySettingActivity.this,"");
                        }
                        new UmengAccountHelper(MySettingActivity.this).logout();
                        RongIM.getInstance().logout();
                        // Deletes every row of the local customerinfo table, so no customer
                        // records from this account remain on the device.
                        app.valrelin.core.LocalDatabase.getInstance(MySettingActivity.this.getApplication()).getDatabase().execSQL("delete from customerinfo ");
                        // From here on currentGuider is null, so guider-dependent calls such as
                        // setCommentSwitch must not run after logout.
                        AppSettings.currentGuider = null;
                        AccountPrefs.getInstance().setLoginData("");
                        Prefs.putString(MySettingActivity.this,"token","");
                        UserSession.getInstance().clearLogin();
                        SpUtil.putString(BaseApplication.appContext, "channelNo", "");
                        // LoginActivity starts before this activity exits. The broadcast then lets
                        // a receiver registered for CLOSE_MAINACTIVITY_FOR_RELOGIN close the older
                        // screens beneath the login page.
                        Intent intent = new Intent(MySettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        exitActivity();
                        sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));

                    }
                }).create().show();

    }

    /**
     * Reads versionName from this app's own package info. The lookup can throw if the package is
     * not found, so callers must handle the exception.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * Requests version info for guiderCode on the android platform. A success response has its
     * Result field parsed into updateInfo, and then either the new version code is shown and
     * onUpdateFound called, or a toast marks the version as current. JSON errors and network
     * failures both end in the same retry toast, while a non-success response shows nothing.
     */
    public void checkVersion(String guiderCode) {
        LoadingCallback callback = new LoadingCallback(this) {

            @Override
            public void onSuccess(JSONObject t) {
                BaseResponse response = new BaseResponse(t);
                if (response.isSuccess()) {
                    try {
                        JsonHelper<UpdateInfoBean> jsonHelper = new JsonHelper<UpdateInfoBean>();
                        // 获取到版本升级的信息
                        updateInfo = jsonHelper.fromJson(t.getString("Result"), UpdateInfoBean.class);
                        // updateInfo is assigned before the flag check, so it is already available
                        // to downloadUpdate once an update is found.
                        if (updateInfo.getUpdateFlag()) {
                            onUpdateFound();
                            versionNumTv.setText(updateInfo.getVersionCode() + "");
                        } else {
                            ToastUtils.showLong(MySettingActivity.this, "当前安装版本已是最新版本");
                            versionNumTv.setText("当前已为最新版本");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showLong(MySettingActivity.this, "获取版本信息失败，请重新操作");
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtils.showLong(MySettingActivity.this, "获取版本信息失败，请重新操作");
            }
        };
        GuiderApi.getInstance().getGuiderVersionInfo(guiderCode, "android", callback);
    }

    private void onUpdateFound() {
    }

    /**
     * Downloads the APK from updateInfo's URL on a plain thread and feeds the horizontal progress
     * dialog. It then waits 3000 ms before calling installApk. Any exception dismisses the dialog
     * and shows a failure toast.
     */
    protected void downloadUpdate() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    LogUtils.debug(updateInfo.getUpdateUrl() + "");
                    File apk = ApkDownloader.downloadApk(updateInfo.getUpdateUrl(), progressDialog);
                    sleep(3000);
                    installApk(apk);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    progressDialog.dismiss();
                    ToastUtils.showLong(MySettingActivity.this, "下载新版本失败");
                    e.printStackTrace();
                }
            }
        }.start();
    }

    protected void installApk(File apk) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "app.guide.quanqiuwa.FileProvider", apk);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            startActivity(installIntent);
        }
    }


}
