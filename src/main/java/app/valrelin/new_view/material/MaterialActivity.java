/*
 * Shows a commodity's share material: a text block that can be copied to the clipboard and a
 * horizontal strip of picture tiles that can be selected and saved into the device's DCIM folder.
 * onPreInit reads the commodity ID and extras from the launching intent and asks MaterialPresenter
 * to load; the presenter calls back showMaterial, which fills the text and builds the tiles
 * through showPics. A download click fetches each selected picture with Glide and copies it into
 * the gallery folder, and showResultToast runs a short timer that closes the loading dialog and
 * resets the tiles. pics, selectedFlags and downloadedCount carry state between these steps.
 */
package app.valrelin.new_view.material;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.dialog.LottieLoadingDialog;
import app.valrelin.entity.MaterialEntity;
import app.valrelin.entity.PosterBean;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;
import app.valrelin.widget.TopImgMaterialLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MaterialActivity extends BaseActivity implements MaterialContract.MaterialView {

    @Bind(R.id.ll_hor_container)
    LinearLayout     llHorContainer;
    @Bind(R.id.hsv_pics)
    HorizontalScrollView hsvPics;
    @Bind(R.id.iv_empty)
    ImageView        ivEmpty;
    @Bind(R.id.tv_content)
    TextView         tvContent;
    @Bind(R.id.nsv_descContent)
    NestedScrollView nsvDescContent;
    @Bind(R.id.fl_content)
    FrameLayout      flContent;
    @Bind(R.id.ll_contentDesc)
    LinearLayout     llContentDesc;
    @Bind(R.id.tv_downLoadPic)
    TextView         tvDownLoadPic;
    @Bind(R.id.tv_copyDesc)
    TextView         tvCopyDesc;
    @Bind(R.id.ic_back)
    ImageView        icBack;
    @Bind(R.id.tv_titleName)
    TextView         tvTitleName;
    private List<String> coverPics   = new ArrayList<>();
    /**
     * URLs chosen from pics for the current download; cleared and refilled on each download click.
     */
    private List<String> downloadPics = new ArrayList<>();
    /**
     * One flag per tile position, toggled by the tile at that index. showPics appends a new run of
     * flags on every call and, when resetting, forces the first pics.size() entries to false, so
     * with the single load made in onPreInit only those leading entries can ever be true.
     */
    private List<Boolean> selectedFlags = new ArrayList<>();
    private List<PosterBean> posterBeans = new ArrayList<>();
    private LottieLoadingDialog loadingDialog;
    /**
     * Holds the timers started by showResultToast so onDestroy can cancel any still running.
     */
    private CompositeSubscription resultTimers = new CompositeSubscription();
    private MaterialPresenter presenter;
    public int downloadIndex = 0;
    /**
     * Picture URLs from the last showMaterial call; may become null when the entity has no
     * pictures.
     */
    List<String> pics =new ArrayList<>();
    /**
     * Read from the intent with a default of 1; the value 2 makes an empty share text show the
     * llContentDesc placeholder instead of the text view.
     */
    private int comeType;
    private CategoryCommoditiesResult.ListBean mEntity;



    @Override public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    /**
     * Launches without an entity, so the load sends empty name and price fields, which the
     * presenter then leaves out of the request.
     */
    public static void start(Context context, String commodityId, int type) {
        Intent intent = new Intent(context, MaterialActivity.class);
        intent.putExtra("commodityid", commodityId);
        intent.putExtra("material_come_type", type);
        context.startActivity(intent);
    }

    /**
     * The entity travels as a Serializable extra and supplies the name and prices for the request.
     */
    public static void startWithEntity(Context context, String commodityId, int type, CategoryCommoditiesResult.ListBean entity) {
        Intent intent = new Intent(context, MaterialActivity.class);
        intent.putExtra("commodityid", commodityId);
        intent.putExtra("material_come_type", type);
        intent.putExtra("material_entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_material, R.layout.layout_common_title);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String commodityid = intent.getStringExtra("commodityid");
        comeType = intent.getIntExtra("material_come_type", 1);
        mEntity = (CategoryCommoditiesResult.ListBean) intent.getSerializableExtra("material_entity");

        // Without a commodity ID nothing more is set up: the title, dialog and presenter stay
        // unset and no request is made.
        if (StringUtils.isEmpty(commodityid)) {
            return;
        }
        tvTitleName.setText("素材");
        loadingDialog = new LottieLoadingDialog(this);
        presenter = new MaterialPresenter(this);
        // nullToEmpty turns null getters into empty strings, which the presenter treats the same
        // as absent values.
        if (mEntity==null){
            presenter.loadMaterial(commodityid, comeType, "","","");
        }else {
            presenter.loadMaterial(commodityid, comeType, StringUtils.nullToEmpty(mEntity.getCommodityName()),StringUtils.nullToEmpty(mEntity.getSourcePrice()),StringUtils.nullToEmpty(mEntity.getFinalPrice()));
        }
    }

    @OnClick({R.id.tv_downLoadPic, R.id.tv_copyDesc, R.id.ic_back}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_downLoadPic:
                boolean hasNeedDownLoadPic = false;
                for (int i = 0; i < selectedFlags.size(); i++) {
                    if (selectedFlags.get(i)) {
                        hasNeedDownLoadPic = true;
                    }
                }
                // Starting requires at least one selected tile.
                if (!hasNeedDownLoadPic) {
                    ToastUtils.showToast(this, "请选择需要下载的素材图片");
                    return;
                }
                // The dialog stays up until showResultToast dismisses it after the first saved
                // file, a failed download or a failed copy.
                loadingDialog.showWithAnimation("下载中...", 0);
                downloadPics.clear();
                // Only leading flags can be true, so a true flag at i is always a valid index into
                // pics.
                for (int i = 0; i < selectedFlags.size(); i++) {
                    if (selectedFlags.get(i) && pics !=null && pics.size() > 0) {
                        downloadPics.add(pics.get(i));
                    }
                }
                downloadIndex = 0;
                // downloadedCount must start at zero so that saveImage shows the success toast for
                // the first saved file of this batch only.
                downloadedCount = 0;
                for (int i = 0; i < downloadPics.size(); i++) {
                    // Each URL is fetched by Glide as a File and saved from onResourceReady;
                    // returning false from both callbacks lets Glide continue with its normal
                    // handling.
                    Glide.with(this).downloadOnly().load(downloadPics.get(i)).listener(new RequestListener<File>() {
                        @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            // Any single failure reports the batch as failed, but only while the
                            // dialog is still showing.
                            showResultToast(false);
                            return false;
                        }

                        @Override public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            //这里得到下载下来的文件进行操作，我保存到了本地.
                            saveImage(MaterialActivity.this, resource);
                            // Incremented after saveImage, so the first save of a batch sees zero.
                            downloadedCount++;
                            return false;
                        }
                    }).preload();
                }
                break;
            case R.id.tv_copyDesc:
                // Trimmed, so text made only of whitespace counts as empty.
                String content = tvContent.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showToast(this, "暂无素材文本");
                    return;
                }

                ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                manager.setText(content);
                ToastUtils.showToast(this, "复制成功");
                break;
            case R.id.ic_back:
                exitActivity();
                break;
        }
    }

    @Override public void showMaterial(MaterialEntity entity) {
        if (entity == null) {
            return;
        }
        // Example: comeType 2 with empty share text hides the text view, shows the placeholder and
        // disables copy; comeType 1 with empty text shows an empty text view with copy enabled,
        // and a copy click then reports that there is no text.
        if (StringUtils.isEmpty(entity.getShareCopy()) && comeType == 2) {
            tvContent.setVisibility(View.GONE);
            llContentDesc.setVisibility(View.VISIBLE);
            tvCopyDesc.setEnabled(false);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            llContentDesc.setVisibility(View.GONE);
            tvCopyDesc.setEnabled(true);
        }
        tvContent.setText(StringUtils.nullToEmpty(entity.getShareCopy()));
        pics = entity.getPics();

        // No pictures: show the empty image and disable download, and selectedFlags stays empty.
        if ( pics == null || pics.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
            llHorContainer.setVisibility(View.GONE);
            tvDownLoadPic.setEnabled(false);
            return;
        }
        llHorContainer.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
        tvDownLoadPic.setEnabled(true);
        showPics(false, pics );
    }

    /**
     * Rebuilds the strip from comPics; isDown false selects every tile for the first display, true
     * clears every selection after a download. comPics must be non-empty because its first entry
     * is read unconditionally.
     */
    private void showPics(boolean isDown,List<String> comPics) {
        llHorContainer.removeAllViews();
        coverPics.add(comPics.get(0));
        for (int i = 0; i < comPics.size(); i++) {
            TopImgMaterialLayout topImgMaterialLayout = new TopImgMaterialLayout(this);
            topImgMaterialLayout.setData(comPics.get(i));
            if (isDown) {
                selectedFlags.add(false);
            } else {
                selectedFlags.add(true);
            }
            // Copy of i for the lambda, so each tile toggles its own flag and its own selected
            // look.
            int index = i;
            topImgMaterialLayout.setOnClickListener(v -> {
                if (selectedFlags.get(index)) {
                    topImgMaterialLayout.setIsSelect(false);
                    selectedFlags.set(index, false);
                } else {
                    topImgMaterialLayout.setIsSelect(true);
                    selectedFlags.set(index, true);
                }
            });
            llHorContainer.addView(topImgMaterialLayout);
            // After a download the tile is drawn unselected and the flag at its index, set by the
            // earlier load, is cleared.
            if (isDown) {
                topImgMaterialLayout.setIsSelect(false);
                selectedFlags.set(i, false);
            }
        }
    }

    @Override public void onLoadComplete() {

    }

    @Override public void showError(int type, String message) {

    }

    /**
     * Number of files saved since the last download click.
     */
    private int downloadedCount = 0;

    //保存图片
    private void saveImage(Context context, File resource) {
        // Files go to a folder named 导购素材 under DCIM, created on first use, and are named after
        // the current time in milliseconds with a .png extension.
        String absolutePathDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File appDir = new File(absolutePathDirectory, File.separator + "导购素材");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        String fileName = "content_" + System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);

        boolean success = copyFile(resource, file);//拷贝获得的文件
        if (success) {//拷贝成功

            //最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
            // Later successful saves stay silent; a failed copy below always calls
            // showResultToast, which only acts while the dialog is still up.
            if (downloadedCount == 0) {//在这 只有第一次下载成功才进行消息提醒
                showResultToast(true);
            }
            //保存成功
        } else {//失败
            showResultToast(false);
        }
    }


    /**
     * 拷贝文件
     */
    public static boolean copyFile(File oldPath, File newPath) {
        // Copies in 1 KB chunks; returns false if opening, reading or writing throws, and true
        // otherwise, even when closing a stream fails afterwards.
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            int byteRead = 0;
            fileInputStream = new FileInputStream(oldPath);
            fileOutputStream = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            // read returns -1 at end of file, which ends the loop.
            while ((byteRead = fileInputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    public void showResultToast(final boolean success) {
        // Acts only while the dialog is showing, so once a first result has closed it, later
        // results are ignored. The interval emits 0, 1, 2 one second apart, mapped to 2, 1, 0: at
        // 0 s nothing happens, at 1 s the dialog closes, at 2 s the tiles reset and the toast
        // appears. Ticks are produced on an io thread and observed on the main thread, where
        // dialog and view changes run.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            resultTimers.add(Observable.interval(0, 1, TimeUnit.SECONDS).
                    take(3)
                    .map(aLong -> 2 - aLong)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        // Completion and error also dismiss, so the dialog closes whichever path
                        // ends the timer.
                        @Override public void onCompleted() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override public void onError(Throwable e) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override public void onNext(Long aLong) {
                            if (aLong == 1) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } else if (aLong == 0) {
                                // Resets every tile to unselected so the next download starts from
                                // an empty selection.
                                showPics(true, pics);
                                if (success) {
                                    ToastUtils.showToast(MaterialActivity.this, "下载成功");
                                } else {
                                    ToastUtils.showToast(MaterialActivity.this, "下载失败");
                                }

                            }
                        }
                    }));
        }
    }

    /**
     * Drops the dialog and cancels the result timers and the presenter's request before the views
     * are unbound and nulled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        resultTimers.unsubscribe();
        if (presenter != null) {
            presenter.unSubscribe();
        }
        ButterKnife.unbind(this);
    }
}
