/*
 * Lets the user pick up to nine images from the device media store, shown one folder bucket at a
 * time in a grid whose first cell opens the camera. clearFirstTimeFlag needs the views found in
 * onPreInit; it starts a LoadImagesTask that reads thumbnails and images off the main thread into
 * bucketMap and buckets, then fills the grid from the first bucket. The selection lives in the
 * grid adapter's selectedPaths and the activity-wide selectedCount, and is merged with the static
 * BitmapLoader.cachedPaths, which outlives this screen. The done button copies the choice into
 * BitmapLoader and hands off to PublishedStateActivity according to the "photo" extra. Tapping an
 * image opens a full-screen ViewPager preview of the current bucket.
 */
package app.valrelin.view.guiderStation;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.guiderStation.ImageBucketBean;
import app.valrelin.model.javabean.guiderStation.ImageItemBean;
import app.valrelin.presenter.guiderStation.BitmapLoader;
import app.valrelin.presenter.guiderStation.ImageLoaderActivity;
import app.valrelin.view.BaseActivity;
import com.sylarix.androidframe.common.image.ImageUtils;
import com.sylarix.androidframe.common.image.crop.CropUtils;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.network.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;

/**
 * Implements the page listener so the preview pager can update its page counter; the grid adapter,
 * directory popup, preview popup and loader task are inner classes that read and write this
 * activity's fields directly.
 */
public class PicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public GridView gridView;
    private TextView chooseDirView;
    private RelativeLayout bottomLayout;
    public TextView doneView;

    private TextView backView;

    private PreviewPopup previewPopup;
    private DirPopup dirPopup;
    private ProgressBar loadingBar;

    public GridAdapter gridAdapter;
    private ImageBucketAdapter dirAdapter;

    private ContentResolver resolver;

    /**
     * Filled in place by LoadImagesTask and otherwise only ever set to null in onDestroy; the
     * directory adapter and the preview both read this list, and selectedBucket indexes into it.
     */
    ArrayList<ImageBucketBean> buckets = new ArrayList<>();
    /**
     * Grid contents for the initial bucket: a copy of its image list with the camera cell
     * prepended, so that bucket's own list stays without one.
     */
    ArrayList<ImageItemBean> images = new ArrayList<>();
    /**
     * Maps an image _id, as text, to its thumbnail file path; filled before any image row is read.
     */
    HashMap<String, String> thumbnails = new HashMap<>();
    List<HashMap<String, String>> bucketMaps = new ArrayList<>();
    /**
     * Bucket id to bucket; set to null in onDestroy, which the loader checks so it can stop early.
     */
    HashMap<String, ImageBucketBean> bucketMap = new HashMap<>();
    private static final String TAG = "PicActivity";
    private int screenHeight;
    /**
     * Index into buckets of the bucket the preview pages through; 0 until the user picks a
     * directory.
     */
    private int selectedBucket = 0;
    private Bitmap cachedBitmap;
    private ArrayList<CustomerBean> customerBeans;
    private String source;//输入是哪一个场景相册
    public String tagIds;//标签
    public String groupId;//分组
    private String capturedPath;
    private Uri cameraUri;
    private Uri cropUri;
    /**
     * Kept on the activity rather than the adapter so the count survives switching buckets; the
     * checkbox handler holds it at 9 or below.
     */
    private int selectedCount = 0;

    public static final String IMAGE_LIST = "imagelist";
    public static final int REQUEST_CAMERA = 0x05;
    public static final int REQUEST_CROP = 0x06;
    public static final int REQUEST_GALLERY = 0x07;
    public static final int REQUEST_PHOTO_VIEW = 0x06;

    public static Bitmap placeholderBitmap;
    /**
     * Set after a full media query; getImageBuckets skips the query while it is true unless a
     * refresh is requested.
     */
    boolean loaded = false;
    /**
     * 显示等大的九宫格照片,实现多选
     */
    class GridAdapter extends BaseAdapter {
        private GridCountListener callback = null;
        final String className = getClass().getSimpleName();
        /**
         * Each path is stored as both key and value, in the order chosen; the done button reads
         * the values, and the map is copied into the adapter created when another bucket is
         * picked.
         */
        public LinkedHashMap<String, String> selectedPaths = new LinkedHashMap<>();
        private int unusedCount;
        private Activity activity;
        private List<ImageItemBean> items;
        private ImageLoaderActivity loader;
        private boolean flag;
        private Handler handler;
        /**
         * Guards against recycled grid cells: the view's tag holds the path it was last bound to,
         * so a bitmap arriving after the cell was reused for another image is logged and dropped.
         * Images with a positive EXIF rotation are rotated before display.
         */
        ImageLoaderActivity.ImageLoadCallback loadCallback = new ImageLoaderActivity.ImageLoadCallback() {
            @Override
            public void onImageLoaded(ImageView view, Bitmap bitmap, Object... params) {
                if (view != null && bitmap != null) {
                    String path = (String) params[0];
                    if (path != null && path.equals((String) view.getTag())) {
                        int angle = ImageLoaderActivity.readExifRotation(path);
                        if (angle > 0) {
                            bitmap = ImageLoaderActivity.rotateBitmap(bitmap, angle);
                        }
                        view.setImageBitmap(bitmap);
                    } else {
                        LogUtils.error(className, "callback, bmp not match");
                    }
                } else {
                    LogUtils.error(className, "callback, bmp null");
                }
            }
        };

        public GridAdapter(BaseActivity activity, ArrayList<ImageItemBean> items) {
            this.activity = activity;
            this.items = items;
            loader = new ImageLoaderActivity();
        }

        public void setCallback(GridCountListener callback) {
            this.callback = callback;
        }

        public int getCount() {
            return (items != null) ? items.size() : 0;
        }

        public Object getItem(int position) {
            return getImageItem(position);
        }

        public ImageItemBean getImageItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * True until the first bind that sees paths cached from an earlier visit, so the restored
         * count is pushed into selectedCount and the callback only once; it is carried over to the
         * adapter of a newly picked bucket.
         */
        boolean firstBind = true;

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();

                convertView = View.inflate(activity, R.layout.item_image_grid, null);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkBox);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.gridTextView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ImageItemBean item = items.get(position);

            // Keeps the checkbox drawn above the image so it stays visible and tappable over the
            // thumbnail.
            holder.checkBox.bringToFront();
            // Position 0 is the camera cell: it shows the camera icon, has no checkbox and loads
            // nothing from disk; taps on it are handled by the grid's item click listener.
            if (position == 0) {
                holder.imageView.setImageResource(R.drawable.ic_phto);
                holder.imageView.setColorFilter(null);
                holder.checkBox.setVisibility(View.INVISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (item.isSelected()) {
                    holder.imageView.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    holder.imageView.setColorFilter(null);
                }

                // The tag must be set before loading starts so loadCallback can match the finished
                // bitmap against it.
                holder.imageView.setTag(item.getImagePath());
                loader.loadImage(holder.imageView, item.getThumbnailPath(), item.getImagePath(), loadCallback);
            }
            // Restores the count from paths cached on an earlier visit; the returned paths are
            // counted as already selected.
            if (BitmapLoader.cachedPaths.size() > 0 && firstBind) {
                if (callback != null) {
                    callback.onCountChanged(BitmapLoader.cachedPaths.size());
                }
                selectedCount = BitmapLoader.cachedPaths.size();
                firstBind = false;
            }

            // Reapplies earlier selections: an item is marked selected when its path contains any
            // cached path, and every cached path goes into selectedPaths so the done button keeps
            // it even when its image is not in this bucket.
            for (int i = 0; i < BitmapLoader.cachedPaths.size(); i++) {
                String path = BitmapLoader.cachedPaths.get(i);
                if (item.getImagePath().contains(path)) {
                    item.setSelected(true);
                }
                if (!selectedPaths.containsValue(path)) {
                    selectedPaths.put(path, path);
                }
            }

            final ViewHolder finalHolder = holder;

            // A CheckBox toggles its checked state before onClick runs, so at the limit
            // isChecked() tells whether this tap tried to add a tenth image. Example: with 9
            // selected, tapping an unselected box checks it, shows the toast and unchecks it
            // again; tapping a selected box leaves it unchecked and deselects it, bringing the
            // count to 8.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String path = items.get(position).getImagePath();
                    // Below the limit a tap toggles the item; deselecting also removes the path
                    // from the static cache so the next bind does not mark it selected again.
                    if (selectedCount < 9) {
                        if (!item.isSelected()) {
                            item.setSelected(true);
                            finalHolder.imageView.setColorFilter(Color.parseColor("#77000000"));
                            selectedPaths.put(path, path);
                            selectedCount++;
                        } else {
                            item.setSelected(false);
                            finalHolder.imageView.setColorFilter(null);
                            finalHolder.gridTextView.setBackgroundColor(Color.TRANSPARENT);
                            selectedPaths.remove(path);
                            BitmapLoader.cachedPaths.remove(path);
                            selectedCount--;
                        }
                    } else {
                        if (finalHolder.checkBox.isChecked()) {
                            ToastUtils.showToast(PicActivity.this, "最多选择9张图片");
                            finalHolder.checkBox.setChecked(false);
                        } else {
                            item.setSelected(false);
                            finalHolder.imageView.setColorFilter(null);
                            finalHolder.gridTextView.setBackgroundColor(Color.TRANSPARENT);
                            selectedPaths.remove(path);
                            BitmapLoader.cachedPaths.remove(path);
                            selectedCount--;
                        }
                    }
                    if (callback != null) {
                        callback.onCountChanged(selectedCount);
                    }
                    // Written directly as well as through the callback, because adapters created
                    // on a bucket switch are never given a callback.
                    doneView.setText("完成(" + selectedCount + ")");
                }

            });
            // Brings the recycled checkbox in line with this item's state after the listener is
            // attached.
            holder.checkBox.setChecked(item.isSelected());
            return convertView;
        }

        class ViewHolder {
            private CheckBox checkBox;
            private ImageView imageView;
            private TextView gridTextView;
        }
    }

    /**
     * Receives the selection count; only the adapter built by LoadImagesTask has one set.
     */
    private interface GridCountListener {
        public void onCountChanged(int count);
    }

    /**
     * 显示相册弹出菜单
     */
    public class DirPopup extends PopupWindow {

        /**
         * Must be built after screenHeight is measured, since the popup height is 70% of it: a
         * 1920-pixel screen gives 1344. The adapter is given the buckets list object itself, which
         * LoadImagesTask later fills in place rather than replacing.
         */
        public DirPopup(Context context) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.list_dir, null);

            ListView lv_dir = (ListView) contentView.findViewById(R.id.lv_dir);
            lv_dir.setOnItemClickListener(bucketClickListener);

            dirAdapter = new ImageBucketAdapter(PicActivity.this, buckets);
            lv_dir.setAdapter(dirAdapter);

            setAnimationStyle(R.style.anim_popup_dir);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight((int) (screenHeight * 0.7));
            // A non-null background lets PopupWindow dismiss on an outside touch, which
            // setOutsideTouchable turns on.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(contentView);
        }

        /**
         * Opens directly below the anchor, which the click listener passes as the bottom bar.
         */
        public void showDirectories(View parent) {
            showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * 图片预览弹出框
     */
    public class PreviewPopup extends PopupWindow {

        /**
         * Uses popupView, so showPreview must inflate it first; the grid click handler calls
         * showPreview before constructing this popup. It fills the screen height and ignores
         * outside touches, closing only from the exit button or a page tap.
         */
        public PreviewPopup(Context context) {
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(screenHeight);
            this.setBackgroundDrawable(new BitmapDrawable());
            this.setFocusable(true);
            this.setOutsideTouchable(false);
            setContentView(popupView);
        }

        public void showAtAnchor(View parent) {
            showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the layout to the base activity, which drives the later onPreInit and
        // clearFirstTimeFlag steps.
        super.setupContent(savedInstanceState, R.layout.activity_pic, 0);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Screen height is measured before DirPopup is built because its height is derived from
        // it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        dirPopup = new DirPopup(this);

        chooseDirView = (TextView) findViewById(R.id.id_choose_dir);
        backView = (TextView) findViewById(R.id.tv_back);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);

        doneView = (TextView) findViewById(R.id.bt);

        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector stops the grid from drawing a press highlight over cells.
        gridView.setSelector(new ColorDrawable(0));
        // Hidden until LoadImagesTask finishes and shows it alongside hiding the progress bar.
        gridView.setVisibility(View.INVISIBLE);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        // Decoded once into a static so it is shared by every instance of this activity.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_valrelin);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        Intent intent = getIntent();
        // source picks both the done-button destination and which camera mode is launched; the
        // done and camera handlers call equals on it, so the "photo" extra is expected to be
        // present.
        source = intent.getStringExtra("photo");
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");

        // Passed through unchanged to PublishedStateActivity when source is "sendAllPhoto".
        customerBeans = getIntent().getParcelableArrayListExtra("customerBeanList");
        loadingBar.setVisibility(View.VISIBLE);
        // Loading runs in the background while onLoadComplete wires listeners at once, so handlers
        // may run before gridAdapter exists, which the done handler checks.
        new LoadImagesTask().execute();

        onLoadComplete();
    }

    // 初始化控件事件
    public void onLoadComplete() {
        backView.setOnClickListener(clickListener);
        chooseDirView.setOnClickListener(clickListener);

        doneView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (gridAdapter == null) {
                    return;
                }
                // Blocks repeat taps until onPause makes the button clickable again.
                doneView.setClickable(false);
                List<String> selectPath = new ArrayList<String>();
                selectPath.clear();
                // Values are unique already because each path is its own key; the contains check
                // keeps the copy free of duplicates regardless.
                for (String str : gridAdapter.selectedPaths.values()) {
                    if (!selectPath.contains(str)) {
                        selectPath.add(str);
                    }
                }
                // Merges into the static cache up to 9 entries in total, skipping paths already
                // there. Example: with 7 cached and 4 new paths selected, the first 2 new ones are
                // appended and the other 2 are ignored.
                for (int i = 0; i < selectPath.size(); i++) {
                    if (BitmapLoader.cachedPaths.size() < 9 && !BitmapLoader.cachedPaths.contains(selectPath.get(i))) {
                        String filePath = selectPath.get(i);
                        BitmapLoader.cachedPaths.add(filePath);

                        // Bitmaps are decoded only for these two sources; a decode that throws
                        // leaves the path cached without a bitmap.
                        if (source.equals("photo") || source.equals("sendAllPhoto")) {
                            try {
                                BitmapLoader.cachedBitmaps.add(BitmapLoader.decodeSampledBitmap(filePath));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // When BitmapLoader.autoRotate is set, exitActivity runs and the flag is cleared
                // so it acts only once.
                if (BitmapLoader.autoRotate) {
                    exitActivity();

                    BitmapLoader.autoRotate = false;
                }
                // Any other source value starts nothing and the screen just finishes.
                if (source.equals("photo")) {
                    Intent intent = new Intent(PicActivity.this, PublishedStateActivity.class);
                    intent.putExtra("photos", "photopic");
                    startPageForResult(intent, 0x008, false);
                } else if (source.equals("sendAllPhoto")) {
                    Intent intent = new Intent(PicActivity.this, PublishedStateActivity.class);
                    intent.putExtra("tagIds", tagIds);
                    intent.putExtra("groupId", groupId);
                    intent.putParcelableArrayListExtra("customerBeanList", customerBeans);
                    intent.putExtra("photos", "sendAllPhoto");
                    startPage(intent, true);
                }
                finish();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                LogUtils.error(TAG, "-----------positio###n---------" + position);
                // The camera cell asks for the camera permission first; on denial nothing happens.
                if (position == 0) {

                    PermissionManager.getInstance().requestPermissions(PicActivity.this, new PermissionCallback() {

                        @Override
                        public void onGranted(String permission) {
                            // 启动照相
                            Intent intent = new Intent(PicActivity.this, CustomerCameraActivity.class);
                            // "dynamic" is the default mode; "sendAllPhoto" switches to
                            // "sendAllCamera" and forwards the tag and group extras.
                            String typeTitle = "dynamic";
                            if (source.equals("sendAllPhoto")) {
                                typeTitle = "sendAllCamera";
                                intent.putExtra("tagIds", tagIds);
                                intent.putExtra("groupId", groupId);
                            }
                            intent.putExtra("WayStationState", typeTitle);
                            startPage(intent, true);
                        }

                        @Override
                        public void onDenied(String permission) {
                        }
                    }, Manifest.permission.CAMERA);
                } else {
                    // Stores the tapped grid position; showPreview subtracts one to skip the
                    // camera cell.
                    PicActivity.this.position = position;
                    showPreview();
                    previewPopup = new PreviewPopup(getApplicationContext());
                    previewPopup.showAtAnchor(v);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Restores the done button that its own click handler disabled, so a returning user can
        // submit again.
        if (doneView != null) {
            doneView.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling these is the signal LoadImagesTask and loadImageBuckets check to stop work after
        // the screen is gone; System.gc only requests a collection.
        buckets = null;
        images = null;
        thumbnails = null;
        bucketMaps = null;
        bucketMap = null;
        cachedBitmap = null;
        System.gc();
    }

    /**
     * Routes taps by view id: back exits, the directory label opens the bucket list below the
     * bottom bar.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_back:
                    exitActivity();
                    break;
                case R.id.id_choose_dir:
                    dirPopup.showDirectories(bottomLayout);
                    break;
                default:
                    break;
            }
        }

    };

    AdapterView.OnItemClickListener bucketClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.error(TAG, "position=" + position);
            // Also read by showPreview, so the preview pages through the bucket now shown in the
            // grid.
            selectedBucket = position;
            ImageBucketBean bucketBean = dirAdapter.getBucket(position);
            if (bucketBean != null) {
                ArrayList<ImageItemBean> items = bucketBean.imageList;

                // Empty buckets were removed during loading, so items.get(0) exists. The camera
                // cell is inserted into the bucket's own list, reusing the first image's path, and
                // the id check keeps a repeated pick from adding a second one.
                if (!items.get(0).getImageId().equals("firest")) {
                    ImageItemBean item = new ImageItemBean();
                    item.setImageId("firest");
                    item.setImagePath(items.get(0).getImagePath());
                    items.add(0, item);
                }

                // The new adapter inherits the selection and firstBind; the count itself lives in
                // selectedCount, so it carries over without copying.
                GridAdapter previousAdapter = gridAdapter;
                gridAdapter = new GridAdapter(PicActivity.this, items);
                if (previousAdapter != null) {
                    gridAdapter.selectedPaths.putAll(previousAdapter.selectedPaths);
                    gridAdapter.firstBind = previousAdapter.firstBind;
                }
                gridView.setAdapter(gridAdapter);
                dirPopup.dismiss();
            }
        }

    };

    /**
     * A copy of the current bucket's images without the camera cell, so pager index equals grid
     * position minus one.
     */
    private ArrayList<ImageItemBean> previewItems = new ArrayList<>();
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private int position;
    private View popupView;
    private RelativeLayout previewContainer;
    private ImageLoaderActivity imageLoader;
    private TextView pageNumView;

    /**
     * 显示预览图片
     */
    private void showPreview() {
        // A new popup view and pager are built on every tap, and the preview popup then wraps that
        // view.
        inflater = getLayoutInflater();
        popupView = inflater.inflate(R.layout.activity_photo, null);
        pageNumView = (TextView) popupView.findViewById(R.id.tv_num);
        ImageView settings = (ImageView) popupView.findViewById(R.id.photos_settings_iv);
        settings.setVisibility(View.GONE);
        Button exit = (Button) popupView.findViewById(R.id.photo_bt_exit);
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                previewPopup.dismiss();
            }
        });

        imageLoader = new ImageLoaderActivity();
        previewContainer = (RelativeLayout) popupView.findViewById(R.id.container);
        viewPager = (ViewPager) popupView.findViewById(R.id.viewpager);
        previewItems.clear();
        // The initial bucket's list has no camera cell, since it went into the images copy, while
        // buckets picked later carry one; the check handles both.
        previewItems.addAll(buckets.get(selectedBucket).imageList);
        if (previewItems.size() > 0 && previewItems.get(0).getImageId().equals("firest")) {
            previewItems.remove(0);
        }
        // Keeps up to three pages on each side of the current one alive, with a 10-pixel gap
        // between pages.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(10);

        // 调整切换图片事件响应区域
        previewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lets a swipe anywhere in the container drive the pager, not only a swipe over
                // the pager's own bounds.
                return viewPager.dispatchTouchEvent(event);
            }
        });
        viewPager.setAdapter(new PreviewPagerAdapter());
        viewPager.setOnPageChangeListener(this);
        // Example: tapping grid position 3 opens pager index 2 and sets the counter to "3",
        // matching the 1-based counter that onPageSelected keeps.
        viewPager.setCurrentItem(position - 1);

        pageNumView.setText("" + position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (viewPager != null) {
            // Redraws the pager on every scroll step while a preview exists.
            viewPager.invalidate();
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page indexes are 0-based, the counter shown is 1-based.
        pageNumView.setText("" + (arg0 + 1));
    }

    public String getPreviewImagePath(int index) {
        // Returns null for an index past the end instead of throwing.
        return index >= previewItems.size() ? null : previewItems.get(index).getImagePath();
    }

    class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return previewItems.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the page view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path;
            View popView;
            // Inflated against the container for its layout params but not attached; it is added
            // only after the image decodes.
            popView = inflater.inflate(R.layout.guide_item, container, false);
            ImageView img = (ImageView) popView.findViewById(R.id.icon);
            try {
                if (position < previewItems.size()) {
                    path = previewItems.get(position).getImagePath();
                    img.setImageBitmap(imageLoader.decodeSampledFile(path));
                    container.addView(popView);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Tapping a page closes the preview.
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    previewPopup.dismiss();
                }
            });
            return popView;
        }
    }

    class LoadImagesTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... params) {
            // The resolver must be set before getImageBuckets, since the thumbnail and image
            // queries use it.
            resolver = getContentResolver();

            // Read once into a local; a null here means the activity was destroyed before loading
            // began.
            ArrayList<ImageBucketBean> list = buckets;
            if (null != list) {
                list.clear();
                list.addAll(getImageBuckets(false));
                for (int i = 0; i < list.size(); i++) {
                    // Buckets with a count of zero come from folders whose files all failed the
                    // image-type check.
                    if (list.get(i).count == 0) {
                        list.remove(i);
                        // the next bucket has moved to index i
                        i--;
                    }
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // Runs on the main thread; buckets is null when the activity was destroyed while
            // loading.
            if (null == buckets) {
                return;
            }
            gridView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            if (buckets.size() > 0) {
                // Copies the first bucket's images so the camera cell goes into this copy, not
                // into the bucket's own list.
                images.addAll(buckets.get(0).imageList);
            }
            // The else branch hides the bottom bar and appends a camera cell; with no buckets the
            // grid then holds only that cell.
            if (images.size() > 0 && !images.get(0).getImageId().equals("firest")) {
                ImageItemBean item = new ImageItemBean();
                item.setImageId("firest");
                item.setImagePath(images.get(0).getImagePath());
                images.add(0, item);
            } else {
                bottomLayout.setVisibility(View.GONE);
                ImageItemBean item = new ImageItemBean();
                item.setImageId("firest");
                images.add(item);
            }
            gridAdapter = new GridAdapter(PicActivity.this, images);
            gridView.setAdapter(gridAdapter);

            // Set after the adapter is attached; the count it receives comes from cached paths
            // restored on first bind or from checkbox taps.
            gridAdapter.setCallback(new GridCountListener() {
                public void onCountChanged(int count) {
                    doneView.setText("完成(" + count + ")");
                }
            });

        }
    }

    /**
     * 从系统的媒体数据库中获取图片信息
     */
    void loadImageBuckets() {
        long s = System.currentTimeMillis();
        // Thumbnails are read first so each image's lookup in the thumbnails map below can find
        // its entry.
        loadThumbnails();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Queries every image on external storage, with no filter or sort order.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor.moveToFirst()) {
            // 获取指定列的索引
            int photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);

            do {
                String _id = cursor.getString(photoIDIndex);
                String path = cursor.getString(photoPathIndex);
                String bucketDisplayName = cursor.getString(bucketDisplayNameIndex);
                String bucketId = cursor.getString(bucketIdIndex);

                File file = new File(path);
                if (file.length() == 0) {
                    // 如果文件大小为0，则为无效项
                    continue;
                }

                // bucketMap is null once onDestroy ran; the query stops there and loaded stays
                // false.
                if (null == bucketMap) {
                    cursor.close();
                    return;
                }
                // Buckets are created before the image-type check, so a folder holding only
                // non-image files ends up as a bucket with count 0.
                ImageBucketBean bucket = bucketMap.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucketBean();
                    bucketMap.put(bucketId, bucket);
                    bucket.imageList = new ArrayList<>();
                    bucket.bucketName = bucketDisplayName;
                }
                if (!ImageUtils.isImageFile(path)) {
                    continue;
                }
                bucket.count++;
                ImageItemBean item = new ImageItemBean();
                item.setImageId(_id);
                item.setImagePath(path);
                // Gets null when the image has no thumbnail row.
                item.setThumbnailPath(thumbnails.get(_id));
                bucket.imageList.add(item);

            } while (cursor.moveToNext());
        }

        HashMap<String, ImageBucketBean> map = bucketMap;
        if (null == map) {
            cursor.close();
            return;
        }
        Iterator<Entry<String, ImageBucketBean>> itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Entry<String, ImageBucketBean> entry = itr.next();
            ImageBucketBean bucket = entry.getValue();
            for (int i = 0; i < bucket.imageList.size(); ++i) {
                ImageItemBean image = bucket.imageList.get(i);
            }
        }
        // Marks the query done so later getImageBuckets calls without refresh reuse the map.
        loaded = true;
        cursor.close();
    }

    /**
     * 预先加载缩略图信息
     */
    private void loadThumbnails() {
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        // The cursor is closed here after readThumbnails has copied every row into the map.
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        readThumbnails(cursor);
        cursor.close();
    }

    private void readThumbnails(Cursor cursor) {
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once before iterating the rows.
            int imageIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                int imageId = cursor.getInt(imageIdIndex);
                String data = cursor.getString(dataIndex);
                // Thumbnails are keyed by image id as text so they match the _id strings read in
                // loadImageBuckets. An image with no thumbnail row gets a null thumbnail path.
                thumbnails.put("" + imageId, data);
            } while (cursor.moveToNext());
        }
    }

    public ArrayList<ImageBucketBean> getImageBuckets(boolean refresh) {
        // A refresh forces a new query; otherwise the first call queries and later calls reuse
        // bucketMap.
        if (refresh || !loaded) {
            loadImageBuckets();
        }
        ArrayList<ImageBucketBean> tmpList = new ArrayList<>();
        HashMap<String, ImageBucketBean> map = bucketMap;
        // After onDestroy the map is gone and an empty list is returned.
        if (null == map) {
            return tmpList;
        }
        // Returns a new list in HashMap iteration order, which is unspecified, so which bucket
        // becomes the initial grid is not fixed by name or size.
        Iterator<Entry<String, ImageBucketBean>> itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Entry<String, ImageBucketBean> entry = itr.next();
            ImageBucketBean bucket = entry.getValue();
            tmpList.add(bucket);
        }
        return tmpList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // Acts only while fewer than 9 paths are cached and the camera returned RESULT_OK:
                // it starts a crop from cameraUri into cropUri, caches the captured file's path
                // and exits. Every other request code, including REQUEST_CROP, falls to the
                // default and does nothing.
                if (BitmapLoader.cachedPaths.size() < 9) {
                    if (resultCode == Activity.RESULT_OK) {
                        CropUtils.startCrop(PicActivity.this, cameraUri, cropUri, REQUEST_CROP);
                        BitmapLoader.cachedPaths.add(new File(capturedPath).getPath());
                        exitActivity();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

}
