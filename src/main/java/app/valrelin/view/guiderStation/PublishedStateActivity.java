/*
 * Uploads the pictures chosen for a guider post one at a time while showing progress, then either
 * returns to the caller or publishes the dynamic. The photos extra selects the mode. It decides
 * which static BitmapLoader list supplies the bitmaps, whether uploads are flagged as taken
 * photos, and what happens after the last upload. Each successful upload callback records the
 * returned URLs and image size, advances uploadIndex and posts a message to uploadHandler for the
 * next bitmap, so uploads run strictly in sequence. In the send-all modes nothing is uploaded;
 * instead, cached image paths are sent to every listed customer on a background thread. Back
 * navigation and a successful publish empty BitmapLoader's shared lists.
 */
package app.valrelin.view.guiderStation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.guiderStation.GuiderDynamicItemInfoBean;
import app.valrelin.presenter.guiderStation.BitmapLoader;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.view.BaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.bitmap.codec.BitmapEncoder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 导购话题发表中界面
 */
public class PublishedStateActivity extends BaseActivity implements View.OnClickListener {
    private GuiderDynamicItemInfoBean dynamicInfo; // 动态的详细信息

    // 图片
    private List<Bitmap> bitmaps; // 选择的图片bitmap集合
    private ProgressBar progressBar; // 进度条

    private TextView percentText; // 进度

    private ImageView previewImage; // 预览图片

    private ArrayList<ProductInfoBean> productInfoList;// 选中商品的信息集合
    private File tempFile;                                // 临时文件，用户完成后删除
    private boolean exitRequested;                        // 是否退出
    /**
     * Index of the bitmap whose upload result is expected next. It is incremented in each
     * successful callback and becomes the next handler message's arg2.
     */
    private int uploadIndex;                            // bitmaps里面的索引
    /**
     * Used only to pick the first bitmap to preview and upload, and it stays 0.
     */
    private int currentIndex = 0;                        // 要上传的图片索引

    /**
     * Customers who receive the images in the send-all modes, read from the customerBeanList
     * extra.
     */
    private ArrayList<CustomerBean> customerList;

    /**
     * Collects one all,height,width,half record per uploaded image, each followed by the ~#a6
     * delimiter. The whole buffer is sent as-is when the dynamic is published.
     */
    private StringBuffer imageInfos = new StringBuffer(); // 多张图片拼接的内容

    private StringBuffer productInfos = new StringBuffer(); // 商品信息拼接内容
    /**
     * productInfos without its trailing four-character delimiter; it stays empty when no products
     * were chosen.
     */
    private String productIds = "";                         // 商品信息拼接结果
    public String tagIds;                                    // 标签ID
    public String groupId;                                    // 分组ID
    /**
     * The half URL of the first successfully uploaded image. Later uploads leave it unchanged, and
     * it becomes the picurl extra for the success page.
     */
    private String picUrl = "";                            // 图片路径
    private String photosMode = "";                        // 图片来源，是照相还是相册

    public static final int MODE_NORMAL = 0;
    public static final int MODE_SEND_ALL = 1;

    /**
     * Queuing through this handler starts the next upload from a fresh message instead of from
     * inside the previous request's callback.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of 1 means upload the bitmap at index arg2; any other value is ignored.
            switch (msg.arg1) {
                case 1:
                    //“如果选择的图片大于l张”，那么就上传下一张。

                    String file = BitmapEncoder.encode(bitmaps.get(msg.arg2), 75);
                    uploadImage("", file);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_published_state, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        TextView txt_title = (TextView) findViewById(R.id.tv_title);
        txt_title.setText("发表中...");

        findViewById(R.id.ibt_back).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.pb_publising_publishstate);
        percentText = (TextView) findViewById(R.id.tv_publishpercent_publishstate);
        previewImage = (ImageView) findViewById(R.id.img_publishimg_publishstate);

        Intent intent = getIntent();
        photosMode = intent.getStringExtra("photos");
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");
        customerList = getIntent().getParcelableArrayListExtra("customerBeanList");

        // yesphoto and sendAllCamera read pendingBitmaps, while photopic and sendAllPhoto read
        // cachedBitmaps. Any other mode is a dynamic publish: it also needs the info and product
        // extras, and it uses cachedBitmaps.
        if (photosMode.equals("yesphoto") || photosMode.equals("sendAllCamera")) {
            bitmaps = BitmapLoader.pendingBitmaps;
        } else if (photosMode.equals("photopic") || photosMode.equals("sendAllPhoto")) {
            bitmaps = BitmapLoader.cachedBitmaps;
        } else {
            dynamicInfo = (GuiderDynamicItemInfoBean) intent.getSerializableExtra("info");
            productInfoList = (ArrayList<ProductInfoBean>) intent.getSerializableExtra("ductInfoList");
            appendProductInfos(productInfoList); // 拼接商品转码

            bitmaps = BitmapLoader.cachedBitmaps;
        }

        // An empty list throws on get(0). That case, like a null first bitmap or an encoding
        // error, is reported as a low-quality image and sends the user back.
        try {
            Bitmap bm = bitmaps.get(currentIndex);
            if (bm == null) {
                onLoadComplete();
            } else {
                previewImage.setImageBitmap(bm);
                String file = BitmapEncoder.encode(bm, 75);

                // The send-all modes hand off to sendToAgents, which sends the cached paths itself
                // and closes this page.
                if (photosMode.equals("sendAllPhoto") || photosMode.equals("sendAllCamera")) {
                    sendToAgents(file, "");
                } else {
                    if (photosMode.equals("yesphoto")) {
                        uploadImage("", file);
                    } else {
                        uploadImage("", file);
                    }
                }
            }
        } catch (Exception ignore) {
            onLoadComplete();
        }
    }

    /**
     * Serves as the failure exit from setup. It warns the user, empties the shared bitmap lists
     * and returns the same result code as a finished upload.
     */
    private void onLoadComplete() {
        ToastUtils.showToast(PublishedStateActivity.this, "图片像素太差，请重新选择图片！");
        clearBitmapCache();
        returnToShoppers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // A send-all photo session asks for confirmation first. Every other mode clears
                // the cache and leaves at once with a slide-out animation.
                if (photosMode.equals("sendAllPhoto")) {
                    showExitDialog();
                } else {
                    exitRequested = true;
                    GuiderApi.getInstance().log(this);
                    clearBitmapCache(); // 清除保存图片的数组
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }

                break;
        }
    }

    /**
     * 确定 消除所有的bitmap缓存
     */
    private void clearBitmapCache() {
        // Empties each BitmapLoader list this page may read. They are static and would otherwise
        // feed old images into the next session.
        if (BitmapLoader.cachedBitmaps.size() > 0) {
            BitmapLoader.cachedBitmaps.clear();
        }
        if (BitmapLoader.cachedPaths.size() > 0) {
            BitmapLoader.cachedPaths.clear();
        }
        if (BitmapLoader.recycledBitmaps.size() > 0) {
            BitmapLoader.recycledBitmaps.clear();
        }
        if (BitmapLoader.pendingBitmaps.size() > 0) {
            BitmapLoader.pendingBitmaps.clear();
        }

    }

    private void appendProductInfos(ArrayList<ProductInfoBean> productInfoList) {

        // Each product adds localItemId,itemType followed by ~#a6, and the length check then drops
        // the last four-character delimiter. For products 12 of type 1 and 15 of type 2, the
        // buffer is 12,1~#a615,2~#a6 and productIds becomes 12,1~#a615,2. The list must not be
        // null.
        for (int i = 0; i < productInfoList.size(); i++) {
            productInfos.append(productInfoList.get(i).getLocalItemId() + "," + productInfoList.get(i).getItemType() + "~#a6");
        }
        if (productInfos.length() > 4)
            productIds = new String(productInfos.substring(0, productInfos.length() - 4));
    }

    private void uploadImage(String path, String file) {
        // Only photopic and yesphoto mark the upload as a taken photo with 1; every other mode
        // sends 0. The total bitmap count goes with each call so the callback can tell when the
        // last image is done.
        String takePhoto = "0";
        if (photosMode.equals("photopic") || photosMode.equals("yesphoto")) {
            takePhoto = "1";
        }
        uploadBitmap(path, file, takePhoto, bitmaps.size());
    }

    private void uploadBitmap(String path, String file, String takePhoto, final int count) {
        GuiderApi.getInstance().postGuiderImage(new ApiRequest(this) {

            @Override
            public void onSuccess(JsonResult response) throws Exception {
                if (response.isOk()) {
                    String data = response.getData().toString();
                    JSONObject object = new JSONObject(data);
                    // half and all are read from the data object. A missing key throws, and the
                    // exception leaves onSuccess.
                    String half = object.getString("half");
                    if (StringUtils.isEmpty(picUrl)) {
                        picUrl = half;
                    }

                    String all = object.getString("all");

                    // Each image adds 100 divided by the count using integer division. Three
                    // images therefore reach 33, 66 and 99, and the final branch then sets the bar
                    // to 100.
                    progressBar.setProgress(progressBar.getProgress() + 100 / bitmaps.size());
                    percentText.setText(progressBar.getProgress() + "%");
                    // uploadIndex still points at the image just uploaded, so the preview and the
                    // recorded height and width belong to that image.
                    previewImage.setImageBitmap(bitmaps.get(uploadIndex));
                    //把上传的图片信息记录下来
                    imageInfos.append(all + "," + bitmaps.get(uploadIndex).getHeight() + "," +
                            bitmaps.get(uploadIndex).getWidth() + "," + half + "~#a6");
                    uploadIndex++;

                    // With three images, after the first success uploadIndex is 1 and index 1 is
                    // queued; after the second, index 2 is queued. After the third, uploadIndex
                    // equals count and the final branch runs. A single image goes straight to the
                    // final branch.
                    if (count > 1 && uploadIndex <= count - 1) {

                        Message msg = uploadHandler.obtainMessage();
                        msg.arg1 = 1;
                        msg.arg2 = uploadIndex;
                        uploadHandler.sendMessage(msg);

                    } else if (count == uploadIndex) {

                        progressBar.setProgress(100);
                        percentText.setText("100%");
                        previewImage.setImageBitmap(bitmaps.get(count - 1));

                        // yesphoto returns to the caller. photopic clears the cache first and then
                        // returns. Any other mode publishes the dynamic with the collected product
                        // and image records.
                        if (photosMode.equals("yesphoto")) {
                            returnToShoppers();
                            if (tempFile != null) {
                                tempFile.deleteOnExit();
                            }
                        } else if (photosMode.equals("photopic")) {
                            clearBitmapCache();
                            returnToShoppers();
                        } else {
                            /**
                             * 调转到话题发布成功页面
                             */
                            publishDynamic(dynamicInfo.getContent(), productIds, new String(imageInfos));
                        }
                        ToastUtils.showToast(PublishedStateActivity.this, "图片上传成功！");
                    }
                } else {
                    // A non-OK response ends the chain, so no further image is queued.
                    ToastUtils.showToast(PublishedStateActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFinished(int status) {

                ToastUtils.showToast(PublishedStateActivity.this, "上传失败，请检查网络");
            }

        }, path, file, takePhoto);
    }

    //点击返回上个页面
    private void returnToShoppers() {
        // Result code 8 with the backway extra is what the caller receives after a finished upload
        // or a setup failure.
        Intent intent = new Intent(PublishedStateActivity.this, ShoppersSaidActivity.class);
        intent.putExtra("backway", "backway");
        setResult(8, intent);

        exitActivity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press acts, and repeats from a held key are ignored. Returning false
        // reports the event as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (photosMode.equals("sendAllPhoto")) {
                showExitDialog();
            } else {
                exitRequested = true;
                clearBitmapCache(); // 清除保存图片的数组
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
        return false;
    }

    private void publishDynamic(String content, String productIds, final String imageInfos) {
        // Reads the id from AppSettings.currentGuider, which must already be loaded.
        final int guiderId = AppSettings.currentGuider.getGuiderId();
        GuiderApi.getInstance().commitGuiderDynamic(guiderId, content, productIds, imageInfos, new LoadingCallback(this) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BaseResponse r = new BaseResponse(jsonObject);
                if (r.isSuccess()) {
                    String id = r.getString("id");
                    // The shared bitmap lists are cleared only once the server confirms the post.
                    clearBitmapCache();

                    // Carries id, summary and picurl, the extras PublishSuccessActivity reads to
                    // build its share link; empty values are left out.
                    Intent intent = new Intent();
                    if (!StringUtils.isEmpty(id)) {
                        intent.putExtra("id", id);
                    }
                    if (!StringUtils.isEmpty(content)) {
                        intent.putExtra("summary", content);
                    }
                    if (!StringUtils.isEmpty(picUrl)) {
                        intent.putExtra("picurl", picUrl);
                    }
                    intent.setClass(PublishedStateActivity.this, PublishSuccessActivity.class);
                    startPage(intent, true);
                    setResult(Activity.RESULT_CANCELED, intent);
                }
            }

            @Override
            public void onFailure(VolleyError arg0) {
                // On failure the user is told and the page closes, so the images are not retried.
                ToastUtils.showToast(PublishedStateActivity.this, "发表动态失败，请检查网络");
                exitActivity();
            }
        });
    }

    /**
     * 开启线程，把所有的图片发送给客户，提高效率
     */
    private void sendToAgents(String path, String file) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Sends every cached path to every customer, which is customers times images
                // messages in all, each addressed as agent followed by the customer id.
                for (int j = 0; j < customerList.size(); j++) {
                    for (int i = 0; i < BitmapLoader.cachedPaths.size(); i++) {
                        ImSendHelper.sendImageMessage("agent" + customerList.get(j).getCustomerId(), BitmapLoader.cachedPaths.get(i), BitmapLoader.cachedPaths.get(i));
                    }
                }

            }
        }).start();
        // Exits right away, without waiting for the background sends to finish.
        exitActivity();
    }

    private void showExitDialog() {
        // Confirming clears the shared bitmap lists and exits; cancelling only closes the dialog
        // and keeps the page open.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要退出吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitRequested = true;
                        clearBitmapCache();
                        GuiderApi.getInstance().log(this);
                        exitActivity();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).show();
    }
}
