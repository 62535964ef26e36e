/*
 * Adds a camera entry to the chat extension bar. A click checks storage and camera permission and
 * asks for it if needed, then launches a camera app that writes a new JPEG into the public
 * Pictures directory. The capture result (request code 23) opens the IM kit's picture preview for
 * that single photo. A later result code 1 is parsed and passed to the extension's image-result
 * callback. onClick must run first, because it stores the extension that capturePhoto and
 * onActivityResult both use, and capturePhoto stores imageUri for the result handler. A separate
 * helper sends a goods card as a custom message.
 */
package app.valrelin.sdk.rongyun;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import app.valrelin.R;
import app.valrelin.entity.IMGoodsEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.Feature;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.plugin.image.PicturePreviewActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CameraPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {


    Conversation.ConversationType conversationType;
    String targetId;
    /**
     * Set in onClick; capturePhoto and onActivityResult dereference it, so they rely on a prior
     * click.
     */
    RongExtension extension;
    Uri imageUri;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        extension.getTargetId();
        this.extension = extension;
        this.conversationType = this.extension.getConversationType();
        this.targetId = this.extension.getTargetId();
        // Both permissions are needed. When any is missing, the request goes out with code 255 and
        // this object as the callback, so the answer arrives in onRequestPermissionResult.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            capturePhoto();
        } else {
            this.extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    /**************************商品***************************************/
    public void sendGoodsMessage(String targetId, IMGoodsEntity imGoodsEntity) {
        // Sends to the targetId argument rather than the cached field, always as a PRIVATE
        // conversation. The entity is converted with fastjson and its JSON text is stored on the
        // GoodsMsg.
        GoodsMsg goodsMsg = new GoodsMsg();
        goodsMsg.setGoodsGson(JSONArray.toJSON(imGoodsEntity).toString());
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, goodsMsg);

        // Every callback is empty, so the caller gets no report of whether the send succeeded.
        RongIM.getInstance()
                .sendMessage(message, "数智导购", null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 23 is the one capturePhoto uses, and a cancelled capture does nothing
        // further.
        if (requestCode == 23 && resultCode == Activity.RESULT_CANCELED) {
            //取消拍照或相册
        }
        /**如果拍照了，进入预览**/
        else if (requestCode == 23 && resultCode != Activity.RESULT_CANCELED && imageUri != null) {

            // Builds the picker's media item by reflection. Its uri gets the plain file path, not
            // the content URI given to the camera, and its mediaType is set to 1.
            try {
                Class<?> aClass = Class.forName("io.rong.imkit.plugin.image.PictureSelectorActivity$MediaItem");
                Field declaredField = aClass.getDeclaredField("uri");
                declaredField.setAccessible(true);
                Field mediaType = aClass.getDeclaredField("mediaType");
                mediaType.setAccessible(true);

                Object obj = aClass.newInstance();
                declaredField.set(obj, imageUri.getPath());
                mediaType.set(obj, 1);

                Class<?> class_picItemHolder = Class.forName("io.rong.imkit.plugin.image.PictureSelectorActivity$PicItemHolder");
                Field itemList = class_picItemHolder.getDeclaredField("itemList");
                itemList.setAccessible(true);
                Field itemSelectedList = class_picItemHolder.getDeclaredField("itemSelectedList");
                itemSelectedList.setAccessible(true);
                List<Object> previewItems = new ArrayList<>();
                previewItems.add(obj);

                // Field.set with a null receiver works only on static fields, so the one-item list
                // and a null selection are placed in static state of the holder class rather than
                // in the Intent. The preview then starts with request code 0.
                itemList.set(null, previewItems);
                itemSelectedList.set(null, null);
                Intent intent = new Intent(extension.getContext(), PicturePreviewActivity.class);
                extension.startActivityForPluginResult(intent, 0, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 处理预览
        if (resultCode == new Integer(1)) {
            //预览编辑后发送
            try {
                // This check is not chained to the ones above, so it runs for any result code 1,
                // whatever the request code. For example, the preview started with request 0 that
                // finishes with code 1 lands here. The extension keeps its click listener in a
                // private field, which is read here by reflection.
                Field mExtensionClickListener = RongExtension.class.getDeclaredField("mExtensionClickListener");
                mExtensionClickListener.setAccessible(true);
                IExtensionClickListener iExtensionClickListener = (IExtensionClickListener) mExtensionClickListener.get(extension);
                // Without a listener there is nowhere to deliver the images, so the result is
                // dropped.
                if (iExtensionClickListener == null)
                    return;
                if (data != null) {
                    // sendOrigin defaults to false when absent. OrderedField keeps the map's keys
                    // in the order they appear in the JSON text, and a parse that yields null
                    // skips the callback.
                    boolean isFull = data.getBooleanExtra("sendOrigin", false);
                    String jsonExtra = data.getStringExtra(Intent.EXTRA_RETURN_RESULT);
                    LinkedHashMap parseObject = JSON.parseObject(jsonExtra, LinkedHashMap.class, Feature.OrderedField);
                    if (parseObject != null) {
                        iExtensionClickListener.onImageResult(parseObject, isFull);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-checks the requested permissions instead of reading the grant array. It captures only
     * when the check passes; otherwise it shows the kit's alert naming the permissions that were
     * not granted. It returns true either way.
     */
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension rongExtension, int i, @NonNull String[] strings, @NonNull int[] ints) {

        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), strings)) {
            capturePhoto();
        } else {
            String msg = PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(),
                    strings, ints);
            rongExtension.showRequestPermissionFailedAlter(msg);
        }
        return true;
    }

    /**
     * 开始拍照
     */
    protected void capturePhoto() {

        // Depends on the extension stored by onClick. The photo is written to <millis>.jpg in the
        // public Pictures directory, which is created when missing.
        Context context = extension.getContext();
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File tmpFile = new File(file, fileName);
        imageUri = Uri.fromFile(tmpFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // No activity can handle the capture intent, so only a toast is shown.
        if (resInfoList.size() <= 0) {
            Toast.makeText(context, context.getResources().getString(R.string.rc_voip_cpu_error), Toast.LENGTH_SHORT).show();
        } else {
            Uri uri = null;
            try {
                // The authority is the package name plus a suffix string resource. Any failure is
                // rethrown unchecked, which ends the click.
                String authority = context.getPackageName() + context.getString(R.string.rc_authorities_fileprovider);
                uri = FileProvider.getUriForFile(context, authority, tmpFile);
            } catch (Exception e) {
                throw new RuntimeException("Please check IMKit Manifest FileProvider config. Please refer to http://support.rongcloud.cn/kb/NzA1");
            }

            // Each activity that may handle the intent gets read and write access to the content
            // URI, because the camera app writes the photo through it.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 23 sends the result back to the capture branch of onActivityResult.
            extension.startActivityForPluginResult(intent, 23, this);
        }

    }
}
