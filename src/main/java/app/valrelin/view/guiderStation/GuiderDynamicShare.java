/*
 * Builds a shareable snapshot of a guider's dynamic from views already in the host activity's
 * layout and hands it to the share helper. setDynamicInfo or refresh request the dynamic's
 * comments, and the request callbacks fill the views. When the picture grid finishes loading its
 * last image, it schedules a capture of the whole ScrollView, which SaveBitmapTask writes to a
 * single file on external storage before setting imagesLoaded. Picking a platform opens a
 * ShareDialog: an image share polls imagesLoaded on the main thread for up to 2.5 s and then
 * shares the saved file, while a normal share goes out at once. The sharing flag stops a second
 * request from starting while one is pending.
 */
package app.valrelin.view.guiderStation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.guiderStation.CommentListBean;
import app.valrelin.model.javabean.guiderStation.ShoppersDynamicBean;
import app.valrelin.model.javabean.store.GoodsBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.image.listener.ImageLoadListener;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.businessframe.Component.barcode.QrCodeGenerator;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.businessframe.framework.model.image.ImageUrls;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ViewHolder2;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens both to the share helper, for platform choice, and to ShareDialog, which gets this
 * object as its listener; setShareHelper must be called before either share path runs, since both
 * dereference shareHelper.
 */
public class GuiderDynamicShare extends ShareListener implements ShareDialog.ShareDialogListener {
    private ScrollView scrollView;
    private LayoutInflater inflater;
    private ImageView qrCodeImage;
    private ImageView avatarImage;
    private TextView guiderNameTv;
    private TextView signatureTv;
    private TextView titleTv;
    private View goodsLayout;
    private ImageView goodsImage;
    private TextView goodsTitleTv;
    private TextView goodsPriceTv;
    private ExactlyGridView goodsGridView;
    private ExactlyListView commentListView;
    private ExactlyGridView picGridView;
    private TextView goodsCountTv;
    private ImageView arrowsImage;
    private View goodsContainer;
    private TextView commentTitleTv;
    private BaseActivity context;
    private static final String TAG = "ViewToPhotosUtil";
    private List<CommentListBean> commentList;
    private ShoppersDynamicBean.DynamicInfoBean dynamicInfo;
    private ShareContent shareHelper;
    private ShareDialog shareDialog;
    /**
     * Set by SaveBitmapTask once a capture has been written; each loadComments resets it so a
     * share waits for a capture of the newly filled views.
     */
    private boolean imagesLoaded = false;
    /**
     * True from the start of a share request until shareSavedBitmap or onNormalShare clears it;
     * while it is true, further requests only show a toast.
     */
    private boolean sharing = false;

    /**
     * Views are looked up once here with findViewById, so the activity's content view holding
     * these ids must already be set when this object is constructed.
     */
    public GuiderDynamicShare(BaseActivity context) {
        this.context = context;
        bindViews(context);
    }

    /**
     * Registering this object as listener routes platform selection back to onPlatformSelected;
     * both share paths later call into shareHelper, so it must be set first.
     */
    public void setShareHelper(@NonNull ShareContent shareHelper) {
        this.shareHelper = shareHelper;
        shareHelper.setShareListener(this);
    }

    /**
     * Reloads with the last dynamic passed to setDynamicInfo; before that the stored value is null
     * and nothing happens.
     */
    public void refresh(){
        loadComments(dynamicInfo);
    }

    private void loadComments(final ShoppersDynamicBean.DynamicInfoBean dynamicInfo) {
        if (dynamicInfo != null) {
            // Cleared before the request so that a share started now waits for the capture that
            // follows this reload rather than reusing the previous one.
            imagesLoaded = false;
            GuiderApi
                    .getInstance()
                    .getGuiderDynamicCommentList(AppSettings.currentGuider.getId(), 5, 1, dynamicInfo.getThemeId() + "", new ApiRequest(context) {
                        @Override
                        public void onSuccess(JsonResult result) throws Exception {
                            // Only a successful result replaces commentList; otherwise the
                            // previous list, possibly null, is shown again.
                            if (result.isOk()) {
                                JSONObject data = new JSONObject(result.getData());
                                JSONArray jsonArray = data.getJSONArray("commentList");
                                JsonHelper helper = new JsonHelper();
                                commentList = helper.fromJsonList(jsonArray.toString(), CommentListBean.class);
                                fillViews(dynamicInfo);
                                LogUtils.debug(TAG, "bitmapSize1 info if=" + dynamicInfo);
                            } else {
                                LogUtils.debug(TAG, "bitmapSize1 info else=" + dynamicInfo);
                                fillViews(dynamicInfo);
                            }
                        }

                        @Override
                        public void onFinished(int actionId) {
                            // fillViews is reached from onSuccess and again from onFinished, so it
                            // must tolerate repeated calls; it reuses existing adapters and only
                            // replaces their items.
                            LogUtils.debug(TAG, "bitmapSize1 error=" + dynamicInfo);
                            fillViews(dynamicInfo);
                        }
                    });
        }
    }

    /**
     * Also called from shareSavedBitmap when no capture is available; it only repeats the same
     * lookups and does not reload any data.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void bindViews(BaseActivity context) {
        inflater = LayoutInflater.from(context);
        scrollView = (ScrollView) context.findViewById(R.id.scrollView);
        avatarImage  = (ImageView) context.findViewById(R.id.roundedImageView);
        qrCodeImage = (ImageView) context.findViewById(R.id.activity_dynamic_two_code_iv);
        guiderNameTv = (TextView) context.findViewById(R.id.tvGuiderName);
        signatureTv = (TextView) context.findViewById(R.id.view_to_bitmap_content_tv);
        titleTv = (TextView) context.findViewById(R.id.tvGuiderContent);
        goodsLayout = context.findViewById(R.id.activity_dynamic_share_one_goods_rl);
        goodsImage = (ImageView) context.findViewById(R.id.activity_dynamic_share_roundedImageView);
        goodsTitleTv = (TextView) context.findViewById(R.id.activity_dynamic_share_one_title_tv);
        goodsPriceTv = (TextView) context.findViewById(R.id.activity_dynamic_share_one_price_tv);
        goodsGridView = (ExactlyGridView) context.findViewById(R.id.activity_dynamic_share_goods_egv);
        picGridView = (ExactlyGridView) context.findViewById(R.id.gv_pic);
        goodsCountTv = (TextView) context.findViewById(R.id.activity_dynamic_share_goods_number_tv);
        arrowsImage = (ImageView) context.findViewById(R.id.activity_dynamic_share_arrows_goods_rl);
        goodsContainer = context.findViewById(R.id.activity_dynamic_share_goods_rl);
        commentTitleTv = (TextView) context.findViewById(R.id.activity_dynamic_share_comment_tv);
        commentListView = (ExactlyListView) context.findViewById(R.id.activity_dynamic_share_comment_elv);
    }

    /**
     * Binds the header texts, QR code, goods section, comments and picture grid. The picture
     * adapter's load callbacks are what trigger the capture, so a dynamic with no pictures gets no
     * capture, and an image share then ends in shareSavedBitmap's rebind branch.
     */
    protected void fillViews(ShoppersDynamicBean.DynamicInfoBean dynamicInfo) {
        LogUtils.debug(TAG, "bitmapSize1 info1=" + dynamicInfo);
        if (dynamicInfo == null) {
            return;
        }
        final List<GoodsBean> goodsList = dynamicInfo.getLocalItemList();
        LogUtils.debug(TAG,"bitmapSize1 imageViewExcircle"+ avatarImage);
        ImageLoader.getInstance().displayCircleImage("",R.drawable.img_default_guider,avatarImage);

        // The QR code encodes the H5 detail page for this dynamic, carrying its theme id and the
        // current guider id as query parameters.
        String url = AppSettings.getDefaultH5Url() + "/dynamicDetail?id="
                +dynamicInfo.getThemeId()+ "&guideId=" + AppSettings.currentGuider.getId();
        QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
        qrCodeGenerator.showQrCode(url, qrCodeImage);
        // An empty signature leaves whatever text the view already had.
        if (!StringUtils.isEmpty(dynamicInfo.getGuiderSignature())) {
            StringUtils.setText(signatureTv, dynamicInfo.getGuiderSignature());
        }
        StringUtils.setText(titleTv, dynamicInfo.getDynamicTitle());
        // The goods section has three layouts: no goods hides it, one item uses the single-goods
        // row with picture, title and price, and two or more use the grid.
        if (goodsList==null || goodsList.size() == 0) {
            arrowsImage.setVisibility(View.GONE);
            goodsContainer.setVisibility(View.GONE);
        }else {
            arrowsImage.setVisibility(View.VISIBLE);
            goodsContainer.setVisibility(View.VISIBLE);
            if (goodsList != null && goodsList.size() == 1) {
                goodsLayout.setVisibility(View.VISIBLE);
                goodsGridView.setVisibility(View.GONE);
                GoodsBean item = goodsList.get(0);
                ImageLoader.getInstance().displayRoundImage(item.getPicUrl(), goodsImage,
                        ScreenUtils.dpToPx(context, 5.0F));
                StringUtils.setText(goodsTitleTv, item.getTitle());
                DecimalFormat format = new DecimalFormat("0.00");
                // The price is parsed from its string form; for example 12.5 shows as ¥12.50,
                // while 0 or a negative value clears the price text.
                double price = VersionParser.parsePrice(item.getPrice() + "");
                if (price > 0) {
                    StringUtils.setText(goodsPriceTv, "¥" + format.format(price));
                } else {
                    StringUtils.setText(goodsPriceTv, "");
                }
            } else {
                // The count label is set only for four or more goods, where the grid caps at four
                // cells; with two or three goods the label keeps its earlier text.
                if (goodsList != null && goodsList.size() >= 4) {
                    // highlight the item count between the first and last character
                    String countText = "共" + goodsList.size() + "件";
                    goodsCountTv
                            .setText(SpannableUtils
                                    .applyColor(countText, "#ff5252", 1, countText.length() - 1));
                }
                goodsLayout.setVisibility(View.GONE);
                goodsGridView.setVisibility(View.VISIBLE);
            }
        }
        if (goodsGridView.getAdapter() == null) {
            GoodsAdapter adapter = new GoodsAdapter(context);
            goodsGridView.setAdapter(adapter);
        }
        ((GoodsAdapter) goodsGridView.getAdapter()).replaceItems(goodsList);
        if (commentListView.getAdapter() == null) {
            CommentAdapter adapter = new CommentAdapter(context);
            commentListView.setAdapter(adapter);
        }
        CommentAdapter adapter = (CommentAdapter) commentListView.getAdapter();
        // The comment heading and list are shown only when at least one comment was loaded; an
        // empty or failed load hides both.
        if (commentList != null && commentList.size() > 0) {
            adapter.replaceItems(commentList);
            commentListView.setVisibility(View.VISIBLE);
            commentTitleTv.setVisibility(View.VISIBLE);
        } else {
            commentListView.setVisibility(View.GONE);
            commentTitleTv.setVisibility(View.GONE);
        }
        if (picGridView.getAdapter() == null) {
            PicAdapter picAdapter = new PicAdapter(context);
            picGridView.setAdapter(picAdapter);
        }
        ((PicAdapter) picGridView.getAdapter()).replaceItems(dynamicInfo.getPicUrlList());
    }

    public void setDynamicInfo(ShoppersDynamicBean.DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
        loadComments(dynamicInfo);
    }

    /**
     * Shows at most four goods thumbnails; for example, six goods give four cells, three pictures
     * plus a more marker in the last cell.
     */
    public class GoodsAdapter extends BaseListAdapter<GoodsBean> {
        private DisplayImageOptions imageOptions;

        public GoodsAdapter(Context context) {
            super(context);
            imageOptions = DisplayOptions
                    .createOptions(R.drawable.list_loading_goods2);
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            // Caps the count at four, so getView never sees a position above 3.
            return count <= 4 ? count : 4;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = GuiderDynamicShare.this.inflater.inflate(R.layout.item_shop_guide_goods, null);
            }
            ((ImageView) ViewHolder2.findViewCached(convertView, R.id.item_home_shop_guide_goods_iv)).setVisibility(
                    View.GONE);
            // On every bind the layout's other image view is hidden and the rounded one is shown,
            // so a recycled cell always ends in the same state.
            ImageView image = (ImageView) ViewHolder2.findViewCached(convertView,
                    R.id.activity_dynamic_share_roundedImageView);
            image.setVisibility(View.VISIBLE);
            GoodsBean item = items.get(position);
            if (item != null) {
                // the fourth cell shows a "more" marker instead of a picture
                if (position == 3) {
                    // With exactly four goods, the fourth item's own picture is also replaced by
                    // the marker.
                    image.setImageResource(R.drawable.way_stathion_ic_more);
                } else {
                    String url = item.getPicUrl();
                    // The thumbnail URL is requested at size 100 through ImageUrls before loading.
                    url = ImageUrls.resizeUrl(GuiderDynamicShare.this.context, url, 100);
                    ImageLoader.getInstance().displayImage(url, R.drawable.list_loading_goods2, image);
                }
            }
            return convertView;
        }
    }

    /**
     * Binds one comment row: the masked name, the level tag, the time and the content.
     */
    class CommentAdapter extends BaseListAdapter {

        public CommentAdapter(Context context) {
            super(context);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            CommentListBean comment = (CommentListBean) getItem(position);
            if (convertView == null) {
                convertView = GuiderDynamicShare.this.inflater.inflate(R.layout.comment_list, null);
            }
            TextView userTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.comment_list_user_tv);
            TextView levelTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.comment_list_level_tv);
            TextView timerTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.comment_list_timer_tv);
            TextView contentTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.comment_list_content_tv);

             String name = comment.getCommentName();
            // mask the middle digits of phone numbers
            if (Validator.isPhoneNumber(name)) {
                // Keeps the first three characters and those at indexes 7 to 10; for example,
                // 13812345678 becomes 138****5678.
                name = name.substring(0, 3) + "****" + name.substring(7, 11);
            }
            StringUtils.setText(userTv, name);
            // Type 1 marks a guider comment with a red tag. Type 0 with a VIP level shows "Lv."
            // plus the level. In every other case levelTv is hidden.
            if (comment.getCommentType() == 1) {
                levelTv.setVisibility(View.VISIBLE);
                StringUtils.setText(levelTv, "导购");
                levelTv.setTextColor(Color.parseColor("#f25d56"));
                levelTv.setBackgroundResource(R.drawable.shape_level_way_red);
            } else if (comment.getCommentType() == 0 && !StringUtils.isEmpty(comment.getVipLevel())) {
                levelTv.setVisibility(View.VISIBLE);
                StringUtils.setText(levelTv, "Lv." + comment.getVipLevel());
                levelTv.setTextColor(Color.parseColor("#ffa72d"));
                levelTv.setBackgroundResource(R.drawable.shape_level_way);
            } else {
                levelTv.setVisibility(View.GONE);
            }
            StringUtils.setText(timerTv,comment.getCommentTime());

            StringUtils.setText(contentTv, comment.getCommentContent());
            return convertView;
        }
    }

    /**
     * Lists the dynamic's pictures; its load callback for the last position drives the page
     * capture.
     */
    class PicAdapter extends BaseListAdapter {

        public PicAdapter(Context context) {
            super(context);
        }

        @SuppressLint({"NewApi", "SimpleDateFormat"})
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ShoppersDynamicBean.PicUrlList pic = (ShoppersDynamicBean.PicUrlList) getItem(position);
            if (convertView == null) {
                convertView = GuiderDynamicShare.this.inflater.inflate(R.layout.item_daren_dynamic_pic, null);
            }

            final ImageView iv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.long_iv_pic);
            // Only the long image view is used; the plain one is hidden on each bind.
            iv.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_pic).setVisibility(View.GONE);

            ImageLoader.getInstance().displayImage(pic.getUrl(), R.drawable.list_loading_goods, iv,
                    new ImageLoadListener() {

                        @Override
                        public void onLoadingFailed(ImageView imageView, String imageUrl) {
                        }


                        @Override
                        public void onLoadingComplete(ImageView imageView, String imageUrl) {
                            // once the last picture is loaded, capture the page and save it
                            if (position == PicAdapter.this.getCount() - 1) {
                                // The trigger depends on the last position only, not on the other
                                // cells finishing. Each completed load of that position schedules
                                // another capture, which overwrites the same file.
                                imageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                            // Runs on the main thread 2.5 s later. Capture and
                                            // scaling happen here, and only the file write moves
                                            // to SaveBitmapTask's background thread.
                                            Bitmap bitmap = captureScrollView(scrollView);
                                            LogUtils.debug(TAG, "bitmapSize1 width=" + bitmap.getWidth() + ";height=" + bitmap.getHeight());
                                            Bitmap scaleBitmap = scaleBitmap(bitmap);
                                            new SaveBitmapTask().execute(scaleBitmap);
                                            LogUtils.debug("viewToBitmap", "onViewToBitmapShare onLoadingComplete");
                                    }
                                }, 2500);
                            }
                        }
                    });
            return convertView;
        }

    }

    /**
     * The chosen platform is not used here; the dialog is created once, with this object as its
     * listener, and is reused for later selections.
     */
    @Override
    public void onPlatformSelected(Platform platform) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context, this);
        }
        shareDialog.show();
    }

    @Override
    public void onViewToBitmapShare() {
        if (sharing) {
            ToastUtils.show(context, "正在分享，请稍等...");
        } else {
            LogUtils.debug("viewToBitmap", "onViewToBitmapShare");
            sharing = true;
            // The wait re-posts this runnable on the thread that created the Handler.
            // shareSavedBitmap then clears the sharing flag.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                // Counts milliseconds waited; the toast is shown only on the first run.
                private int i = 0;
                @Override
                public void run() {
                    if (i == 0) {
                        ToastUtils.show(context, "正在分享，请稍等...");
                        LogUtils.debug(TAG, "bitmapSize1 info 正在分享="+dynamicInfo);
                    }
                    // wait up to 2.5 s for the captured page to be saved
                    if (!imagesLoaded && i < 2500) {
                        // Each pass adds 50 and re-posts after 50 ms, so at most 50 re-posts
                        // happen before i reaches 2500. After that the share proceeds whatever
                        // imagesLoaded says.
                        i += 50;
                        handler.postDelayed(this, 50);
                        return;
                    }
                    shareSavedBitmap();
                }
            });
        }
    }

    @Override
    public void onNormalShare() {
        if (sharing) {
            ToastUtils.show(context, "正在分享，请稍等...");
        } else {
            // sharing is set and cleared within the same call, so it guards only against re-entry
            // during the synchronous share call.
            sharing = true;
            LogUtils.debug("viewToBitmap", "onNormalShare");
            // Passes false and an empty path, unlike the image path, which passes true and the
            // saved file's path.
            shareHelper.getShareManager().getShareHandler().share(false, "");
            sharing = false;
            shareDialog.dismiss();
        }
    }

    /**
     * 截图ScrollView方法
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {

        Bitmap bitmap = null;
        int h = 0;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Sums the child heights rather than using the ScrollView's own height, so the bitmap
            // covers content scrolled out of view; for example, a 1080-wide view with one 3000-px
            // child gives a 1080×3000 bitmap.
            h += scrollView.getChildAt(i).getHeight();
            // Each child gets shape_rectangle as its background before drawing, and the background
            // stays set afterwards.
            scrollView.getChildAt(i).setBackgroundResource(R.drawable.shape_rectangle);
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        // The ARGB_8888 bitmap takes four bytes per pixel, so a 1080×3000 capture needs about 13
        // MB.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /* 缩放Bitmap图片
     * return Bitmap
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        // 得到图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Width divided by itself is 1.0, so the matrix keeps the size and createBitmap returns a
        // filtered copy with the same width and height.
        float scaleWidth = (float)width/width;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        LogUtils.debug(TAG,"bitmapSize2 width="+bitmap.getWidth()+";height="+bitmap.getHeight());
        return bitmap;
    }

    /**
     * doInBackground writes the file off the main thread, and onPostExecute runs on the main
     * thread, so imagesLoaded is set on the same thread that the share polling runs on.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Integer, Bitmap> {

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(final Bitmap result) {
            onBitmapSaved(result);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            Bitmap bitmap = params[0];
            saveBitmapToShareFile(context, bitmap);
            return bitmap;
        }

        @SuppressLint("NewApi")
        protected void onBitmapSaved(Bitmap result) {
            // Set even when the write failed. In that case the file was deleted, so
            // shareSavedBitmap's file.exists check keeps the share from going out.
            imagesLoaded = true;
        }

    }

    /**
     * Always writes TwoDimension/iconshares.jpg on external storage, replacing the previous
     * capture. mkdir creates only the last directory level. The media-scanner broadcast makes the
     * file visible to gallery apps. On an IOException the file is deleted, so callers find no
     * capture to share.
     */
    public static void saveBitmapToShareFile(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "TwoDimension");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, "iconshares.jpg");
        try {
            file.createNewFile();
            BitmapFileUtils.saveBitmap(file, bitmap);
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scannerIntent);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Clears sharing first, so a later request can start even when nothing gets shared. With no
     * saved capture or no file, the views are bound again and the dialog stays open. Otherwise the file path is shared
     * and the dialog is closed.
     */
    private void shareSavedBitmap() {
        sharing = false;
        File dir = new File(Environment.getExternalStorageDirectory(), "TwoDimension");
        File file = new File(dir, "iconshares.jpg");
        if (!imagesLoaded || !file.exists()) {
            bindViews(context);
        } else {
            shareHelper.getShareManager().getShareHandler().share(true, file.getAbsolutePath());
            shareDialog.dismiss();
        }
    }
}
