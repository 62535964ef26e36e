/*
 * Runs a full-screen portrait camera preview, takes one photo on demand and hands the resulting
 * bitmap to the screen that asked for it. The surface callbacks own the camera: it is opened when
 * the surface is created, configured and previewed when the surface changes, and released when the
 * surface is destroyed. Pressing capture starts autofocus, and a successful focus takes the
 * picture. pictureCallback then decodes the photo, rotates it 90 degrees, saves it to a file,
 * reads the saved file's orientation back and shows the result. The done button places that bitmap
 * in a static BitmapLoader list chosen by the sourceType extra and closes.
 */
package app.valrelin.view.guiderStation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.presenter.guiderStation.BitmapLoader;

import com.sylarix.androidframe.common.StorageHelper;
import com.sylarix.androidframe.common.file.FileUtils;
import com.sylarix.androidframe.loader.file.config.LoaderParams;
import com.sylarix.module.network.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomerCameraActivity extends Activity implements Camera.AutoFocusCallback, SurfaceHolder.Callback, View.OnClickListener {
    /**
     * Request code used when starting PublishedStateActivity for the "photo" source.
     */
    public static final int REQUEST_CODE = 8;
    private static final String TAG = "CustomerCameraActivity";

    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Camera camera;
    Button captureButton;
    ImageView editPicView;
    Context context;

    //调起相机拍照的来源：photo 为去往PublishedState的界面，另有 dynamic 和 sendAllCamera
    private String sourceType;

    /**
     * Its text doubles as state. "重拍" after a capture means the next click retakes; "取消" or any
     * other text closes the screen.
     */
    private TextView cancelView;
    private TextView doneView;
    //标记照片是否被拍摄完成并保存
    private boolean photoTaken;

    //拍照或者是生成的图片
    private Bitmap capturedBitmap;

    //是在拍照生成图片时的一个循环动画
    private Animation rotateAnimation;

    /**
     * Set when autofocus is requested. focusOrResumePreview uses it to choose between starting
     * autofocus and restarting the preview, and a failed focus clears it.
     */
    boolean isFocusing = false;
    private StorageHelper storageHelper = new StorageHelper();

    private String tagIds;

    private String groupId;

    //屏蔽image view 被点击时的响应
    View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    //拍照按钮
    View.OnClickListener captureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows a spinning loading image while focus and capture run. pictureCallback and a
            // failed onAutoFocus cancel the animation.
            editPicView.setImageResource(R.drawable.loading_bg);
            editPicView.startAnimation(rotateAnimation);
            focusOrResumePreview();
        }
    };

    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera takenCamera) {
            // Set before decoding, so even a failed capture leaves the cancel button in retake
            // mode.
            cancelView.setText("重拍");
            BufferedOutputStream bos = null;
            try {
                Bitmap originalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                LoaderParams config = new LoaderParams();
                config.setType(LoaderParams.TYPE_CAMERA);
                config.setFileName("/QrCode/Pictures.jpg");
                // The target file comes from FileUtils with a camera-type loader config, and every
                // capture asks for the same file name.
                File filePath = FileUtils.getFile(CustomerCameraActivity.this, config);
                LogUtils.debug(TAG, "filePath ==2>" + filePath.getAbsolutePath());
                bos = new BufferedOutputStream(new FileOutputStream(filePath));// 创建一个输出流对象

                //把图片保存到本地，
                Matrix matrix = new Matrix();
                // The raw JPEG is turned a quarter turn to match the portrait preview set with
                // setDisplayOrientation(90).
                matrix.postRotate(90f);
                Bitmap bitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
                // getByteCount gives the decoded pixel size. A 1920x1080 ARGB_8888 image is about
                // 8100 KB, which is over 1024 KB, so it is saved at quality 70. Images of 1024 KB
                // or less keep quality 100.
                if (null != originalBitmap && originalBitmap.getByteCount() / 1024 > 1024) {//判断如果大于1M执行
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos); //把数据写入文件
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos); //把数据写入文件
                }
                // Flushed and closed before the orientation is read, so the reader sees the
                // complete file.
                bos.flush();
                bos.close();
                // The orientation comes from the saved file, and a positive angle rotates the
                // displayed bitmap once more.
                int readExifOrientation = app.valrelin.presenter.guiderStation.ImageLoaderActivity.readExifRotation(filePath.getAbsolutePath());

                capturedBitmap = normalizeBitmap(bitmap);

                //按照保存的图片的旋转角度纠正
                if (readExifOrientation > 0) {
                    capturedBitmap = app.valrelin.presenter.guiderStation.ImageLoaderActivity.rotateBitmap(capturedBitmap, readExifOrientation);
                }
                // Only a successful save makes done clickable and sets photoTaken, which the done
                // handler requires.
                doneView.setClickable(true);
                photoTaken = true;
                canPublish = true;
                editPicView.setImageBitmap(capturedBitmap);
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                }
                editPicView.setImageBitmap(null);
                Toast.makeText(CustomerCameraActivity.this, "拍照失败，请重拍", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Set true on each successful capture. The done handler sets it false when done is pressed
     * while photoTaken is false, and only a later capture restores it.
     */
    private boolean canPublish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_customer_camera);
        Intent intent = getIntent();
        // The source decides the done action: "photo", "dynamic" or "sendAllCamera". tagIds and
        // groupId are only forwarded for "sendAllCamera".
        sourceType = intent.getStringExtra("WayStationState");
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");

        // LinearInterpolator keeps the loading spin at a constant speed.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_dialog);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        cancelView = (TextView) findViewById(R.id.cancel_tv);
        cancelView.setOnClickListener(this);
        doneView = (TextView) findViewById(R.id.done_tv);
        // Done starts unclickable and is enabled only by a successful capture.
        doneView.setClickable(false);
        doneView.setOnClickListener(this);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        context = this;

        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        captureButton = (Button) findViewById(R.id.capture);
        editPicView = (ImageView) findViewById(R.id.editPic);
        captureButton.setOnClickListener(captureClickListener);
        editPicView.setOnClickListener(noOpClickListener);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        // Runs after surfaceCreated has opened the camera. It sets JPEG output, turns the preview
        // 90 degrees for portrait and starts it.
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        if (null == camera) {
            try {
                // Camera.open() opens the first back-facing camera. The camera is held until
                // surfaceDestroyed, and the null check above prevents a second open while it is
                // still held.
                camera = Camera.open();
                camera.setPreviewDisplay(surfaceholder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        // Releasing here frees the device camera whenever the surface goes away, for example when
        // the activity leaves the screen.
        releaseCamera();
    }

    /**
     * The first call starts autofocus, whose callback takes the picture. takePicture stops the
     * preview, so the next call restarts it. Retake sets isFocusing true first so that it reaches
     * this branch.
     */
    private void focusOrResumePreview() {
        if (!isFocusing) {
            camera.autoFocus(this);
            isFocusing = true;
        } else {
            if (null != camera) {
                camera.startPreview();
                isFocusing = false;
            }
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            // Errors from applying these settings are ignored, so the picture is still taken with
            // the current parameters.
            Camera.Parameters parameters = this.camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setPreviewSize(1920, 1080);
            parameters.setPictureSize(1920, 1080);
            parameters.setJpegQuality(100);
            try {
                this.camera.setParameters(parameters);
            } catch (Exception e) {
            }
            this.camera.takePicture(null, null, pictureCallback);
        } else {
            // A failed focus resets the flag so the next capture click tries autofocus again, and
            // it removes the loading image.
            isFocusing = false;
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            editPicView.setImageBitmap(null);
        }
    }

    /**
     * Returns a filtered copy of source made by createBitmap with a scale matrix. It is applied to
     * the rotated bitmap before any EXIF rotation.
     */
    public Bitmap normalizeBitmap(Bitmap source) {
        int xWidth = source.getWidth();
        int yHeight = source.getHeight();
        float scale = (float) xWidth / xWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(source, 0, 0, xWidth, yHeight, matrix, true);
        return result;
    }

    private void releaseCamera() {
        // The preview is stopped before release, and the field is set to null so that
        // surfaceCreated opens a new camera next time.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the activity, and returning false leaves the
        // event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // pictureCallback sets "重拍". A retake resets the text, drops the photo and sends
                // focusOrResumePreview down its preview-restart branch.
                if (cancelView.getText().equals("重拍")) {
                    cancelView.setText("取消");
                    photoTaken = false;
                    editPicView.setImageBitmap(null);
                    isFocusing = true;
                    focusOrResumePreview();
                } else {
                    finish();
                }
                break;
            case R.id.done_tv:
                // Nothing happens until a bitmap exists. Done is made unclickable first, so
                // repeated taps cannot publish twice.
                if (capturedBitmap != null) {
                    doneView.setClickable(false);
                    if (photoTaken && canPublish) {
                        // "photo" and "sendAllCamera" both replace pendingBitmaps with the single
                        // photo and open PublishedStateActivity, and only "photo" waits for a
                        // result. "dynamic" stores the photo in recycledBitmaps instead. Each path
                        // then finishes the activity.
                        if (sourceType.equals("photo")) {
                            BitmapLoader.pendingBitmaps.clear();
                            BitmapLoader.pendingBitmaps.add(capturedBitmap);
                            Intent intent = new Intent(this, PublishedStateActivity.class);
                            intent.putExtra("photos", "yesphoto");
                            startActivityForResult(intent, REQUEST_CODE);
                        } else if (sourceType.equals("dynamic")) {
                            BitmapLoader.recycledBitmaps.clear();
                            BitmapLoader.recycledBitmaps.add(capturedBitmap);
                        } else if (sourceType.equals("sendAllCamera")) {
                            BitmapLoader.pendingBitmaps.clear();
                            BitmapLoader.pendingBitmaps.add(capturedBitmap);
                            Intent intent = new Intent(this, PublishedStateActivity.class);
                            intent.putExtra("tagIds", tagIds);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("photos", "sendAllCamera");
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        canPublish = false;
                    }
                }
                break;

            default:
                break;
        }
    }
}
