/*
 * A barcode and QR scanner screen that either handles codes itself or returns one code to its
 * caller. onPreInit binds the views, asks for camera permission, reads the "activityTag" extra to
 * pick the title and hint text, and then starts continuous decoding. With no tag, each new code
 * goes to ScanGoodsModel and scanning continues. With a tag, the first accepted code is returned
 * in the "code" extra with RESULT_OK and the activity exits. The photo button lets the user pick
 * an image, which BarcodeDecoder decodes and reports through onResult. The camera preview follows
 * onResume and onPause, and the finder frame is placed from the crop view's position in the
 * window.
 */
package app.valrelin.view.store;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.cache.ScanGoodsModel;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.Component.barcode.BarcodeDecoder;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.network.LogUtils;

import java.util.List;

public class ScannerCameraActivity extends BaseActivity implements BarcodeDecoder.ResultListener {
    private static final String TAG = ScannerCameraActivity.class.getSimpleName();

    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.photo_iv)
    ImageView photoIv;
    @Bind(R.id.activity_scanner_camera_container_rl)
    RelativeLayout scanContainerRl;
    @Bind(R.id.activity_scanner_camera_crop_rl)
    RelativeLayout scanCropViewRl;
    @Bind(R.id.title_rl)
    View titleRl;
    @Bind(R.id.activity_scanner_camera_default_title)
    View defaultTitle;
    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.activity_scanner_camera_tips_tv)
    TextView codeToastTv;
    @Bind(R.id.ibt_back)
    ImageButton backIb;
    @Bind(R.id.zxing_viewfinder_view)
    ScannerFinderView viewfinderView;
    @Bind(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeView;
    /**
     * Empty or absent means the screen handles codes itself; any other value means it returns the
     * code to the caller.
     */
    private String activityTag;

    private static final int REQUEST_CODE_PICK_IMAGE = 234;

    private com.google.zxing.client.android.BeepManager captureManager;
    private BarcodeDecoder resultHandler;
    //设置一个限制时间间隔的节流器
    private FastClickChecker scanThrottle = new FastClickChecker(1 * 1000L);

    /**
     * The last accepted code, used to drop repeats of the same code.
     */
    private String lastCode;
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // isFastClick is checked only for results that have text. Results that scanThrottle
            // reports as too soon, within its 1000 ms interval, are dropped.
            if (result.getText() != null && !scanThrottle.isFastClick()) {
                // A code equal to the last accepted one is ignored even after the interval passes.
                // For example, holding one barcode in view gives one beep, not one every second.
                if (result.getText().equals(lastCode)) {
                    return;
                }
                lastCode = result.getText();
                captureManager.playBeepSoundAndVibrate();
                // An empty tag means the scan is handed to ScanGoodsModel and the scanner stays
                // open for more codes.
                if (StringUtils.isEmpty(activityTag)) {
                    ScanGoodsModel.getInstance(ScannerCameraActivity.this).handleScanResult(lastCode);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("code", lastCode);
                    setResult(RESULT_OK, intent);
                    exitActivity();
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_scanner_camera, 0);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come first, because every later step in this method uses the bound views.
        ButterKnife.bind(this);
        // Both permission callbacks are empty, so the setup below goes ahead whether or not camera
        // permission is granted.
        requestCameraPermission();
        activityTag = getIntent().getStringExtra("activityTag");
        if (StringUtils.isEmpty(activityTag)) {
            titleRl.setVisibility(View.VISIBLE);
            defaultTitle.setVisibility(View.GONE);
            codeToastTv.setText("将二维码/条码放入框内，即可自动扫描");
        } else {
            titleTv.setText("扫码");
            titleRl.setVisibility(View.GONE);
            defaultTitle.setVisibility(View.VISIBLE);
            codeToastTv.setText("请将二维码放入框中");
            // hideLoading is posted, so it runs after the current pass on the UI thread.
            titleTv.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
        }
        initScanner();
    }

    private void initScanner() {
        // Decoding is continuous, so results keep arriving at barcodeCallback. That is why the
        // callback filters out repeats and results that come too fast.
        barcodeView.decodeContinuous(barcodeCallback);
        captureManager = new com.google.zxing.client.android.BeepManager(ScannerCameraActivity.this);
        // The decoder's listener is this activity, so codes decoded from chosen images arrive in
        // onResult.
        resultHandler = BarcodeDecoder.getInstance(ScannerCameraActivity.this, "没有找到二维码或条形码");
        resultHandler.setResultListener(this);
        alignViewfinder(scanContainerRl, scanCropViewRl);
    }

    private void alignViewfinder(final View root, final View crop) {
        // The listener stays registered, so the top distance is recomputed after every layout
        // pass, for example when the crop view moves.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int[] location = new int[2];
                crop.getLocationInWindow(location);
                // Place the framing rect 150px above the crop view's top in the window
                int top = location[1] - 150;
                // For example, a crop view at window y 600 gives a top distance of 450 for
                // ScannerFinderView.
                viewfinderView.setTopDistance(top);
                LogUtils.debug("rootInvisibleHeight", "rootInvisibleHeight location[1]=" + location[1] + ";top" + top);
            }
        });
    }


    private void requestCameraPermission() {
        PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted(String permission) {

            }

            @Override
            public void onDenied(String permission) {

            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
        // Forgetting the last code lets the same code be accepted again once the screen resumes.
        lastCode = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Handles the photo button. It asks for read-storage permission and opens the image chooser
     * only if permission is granted; a denial does nothing.
     */
    public void onLoadComplete() {
        PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                launchImageChooser();
            }

            @Override
            public void onDenied(String permission) {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //相册扫码
    private void launchImageChooser() {
        Intent intent = new Intent();
        // Below KitKat the picker uses ACTION_GET_CONTENT; from KitKat on it uses
        // ACTION_OPEN_DOCUMENT, which is available only from that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void onResult(int selectType, String result) {
        // Codes decoded from images skip the throttle and lastCode checks. They always go to
        // ScanGoodsModel, even when the screen was opened to return a code.
        com.sylarix.module.network.LogUtils.debug(TAG, "handleDecode ---------相册扫码-------->" + result);
        ScanGoodsModel.getInstance(this).handleScanResult(result);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under REQUEST_CODE_PICK_IMAGE is decoded; a cancelled pick does
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    resultHandler.decodeFromIntent(data);
                    break;
            }
        }
    }

    @OnClick({R.id.ibt_back, R.id.back_iv, R.id.photo_iv})
    void onClick(View view) {
        // Both back buttons exit. onPreInit shows only one of titleRl and defaultTitle at a time.
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.back_iv:
                exitActivity();
                break;
            case R.id.photo_iv:
                onLoadComplete();
                break;
        }

    }
}
