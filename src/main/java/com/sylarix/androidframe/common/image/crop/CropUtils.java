/*
 * Starts an external crop screen through the com.android.camera.action.CROP intent, but only when
 * some installed app handles that action.
 */
package com.sylarix.androidframe.common.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class CropUtils {

    /**
     * 调用系统裁剪，裁剪结果写到 outputUri，结果回到 onActivityResult(requestCode)
     */
    public static void startCrop(Activity activity, Uri sourceUri, Uri outputUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        // Lets the crop app read sourceUri and write outputUri, which it needs when they are
        // content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // Keeps the cropped bitmap out of the result Intent; the image is read from outputUri
        // instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", "JPEG");
        // When no app handles the action, nothing starts and no result ever arrives for
        // requestCode.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
