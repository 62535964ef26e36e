/*
 * Launches the camera or gallery, optionally routes the picked image through the system crop
 * activity, and hands the result to a Callback. The host must pass its onActivityResult to
 * handleActivityResult, which moves the flow on: camera or album result, then optionally crop,
 * then deliver. photoFile is shared across these steps and names the file the next result refers
 * to, so crop reassigns it before the crop result arrives.
 */
package com.sylarix.businessframe.Component.picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照或从相册选图，可裁剪。结果通过Callback返回图片和文件路径；
 * 所在Activity的onActivityResult要转给handleActivityResult。
 */
public class ImagePicker {

    /**
     * Distinct request codes let handleActivityResult ignore results from the host's other
     * requests.
     */
    public static final int REQUEST_CAMERA = 0x3101;
    public static final int REQUEST_ALBUM = 0x3102;
    public static final int REQUEST_CROP = 0x3103;

    public interface Callback {
        /**
         * 选取（裁剪）后的图片，失败时为null
         */
        void onImageResult(Bitmap bitmap);

        /**
         * 图片文件的路径
         */
        void onPathResult(String path);
    }

    private Activity activity;
    private File dir;
    private File photoFile;
    private boolean cropEnabled;
    private int aspectX = 1;
    private int aspectY = 1;
    private int outputWidth = 800;
    private int outputHeight = 800;
    private Callback callback;

    /**
     * @param dirName 图片保存在应用外部文件目录下的子目录，如"/VALRELIN"
     */
    public ImagePicker(Activity activity, String dirName) {
        this.activity = activity;
        // getExternalFilesDir returns null when external storage is unavailable, and images then
        // go to internal storage. A null dirName means the base directory itself.
        File base = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = activity.getFilesDir();
        }
        dir = new File(base, dirName == null ? "" : dirName);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /**
     * 最近一次选取的图片
     */
    public Uri getPhotoUri() {
        return photoFile == null ? null : Uri.fromFile(photoFile);
    }

    private File newFile(String prefix) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private Uri shareUri(File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException unless the app declares a
        // provider with this authority that covers the directory.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
    }

    public void openCamera() {
        photoFile = newFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image into photoFile, so the result intent
        // carries no image and the camera branch ignores data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(photoFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void crop(Uri source) {
        photoFile = newFile("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        // return-data false together with EXTRA_OUTPUT makes the cropper write into the new crop_
        // file instead of returning a bitmap in the intent. photoFile now points there, and any
        // camera_ file is left on disk.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 处理拍照、相册和裁剪的返回，其他请求码忽略
     */
    public void handleActivityResult(Intent data, int requestCode, int resultCode) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM && requestCode != REQUEST_CROP) {
            return;
        }
        // A cancelled or failed activity ends the flow without calling the callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (photoFile == null) {
                deliver(null);
            } else if (cropEnabled) {
                crop(shareUri(photoFile));
            } else {
                deliver(photoFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_ALBUM) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null) {
                deliver(null);
            } else if (cropEnabled) {
                crop(uri);
            } else {
                // Without cropping, the album content URI is resolved to a file path, and
                // photoFile follows it so getPhotoUri reports this image.
                String path = queryPath(uri);
                photoFile = path == null ? null : new File(path);
                deliver(path);
            }
        } else {
            // For REQUEST_CROP the cropped image is in the file that crop() assigned to photoFile.
            deliver(photoFile == null ? null : photoFile.getAbsolutePath());
        }
    }

    private String queryPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Reads the DATA column, which holds the file path; the result is null when the provider
        // returns no cursor or no row.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void deliver(String path) {
        if (callback == null) {
            return;
        }
        Bitmap bitmap = null;
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Doubles the sample size while both halved sides still reach the output size. E.g.
            // 4000x3000 with 800x800: 2000x1500 passes and 1000x750 fails, so sample is 2 and the
            // bitmap is 2000x1500.
            while (options.outWidth / (sample * 2) >= outputWidth && options.outHeight / (sample * 2) >= outputHeight) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
            // onPathResult runs before onImageResult. When path is null, only onImageResult runs,
            // with null; the decoded bitmap may also be null if the file cannot be read.
            callback.onPathResult(path);
        }
        callback.onImageResult(bitmap);
    }
}
