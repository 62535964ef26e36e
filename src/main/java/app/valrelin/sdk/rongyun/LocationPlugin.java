/*
 * Adds a location button to the chat input panel. A click stores the fragment, the extension and
 * the target id. If the coarse location, fine location and network state permissions are held, it
 * opens ImSendStoreLocationActivity with request code 1; otherwise it requests them through the
 * extension with code 255. onRequestPermissionResult then opens the same activity or shows the
 * extension's denial alert. On an OK result, the coordinates and thumbnail go to the extension's
 * click listener, and the address is sent as a separate text message.
 */
package app.valrelin.sdk.rongyun;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import app.valrelin.R;
import app.valrelin.new_view.rongyun_im.ImSendStoreLocationActivity;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.reflect.Field;

public class LocationPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    /**
     * These three fields carry state from onClick to the result callbacks; targetId chooses the
     * recipient and extension is the object whose listener is read.
     */
    private String targetId;
    private Fragment fragment;
    RongExtension extension;


    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_location);
    }

    @Override
    public String obtainTitle(Context context) {
        return "";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        fragment = currentFragment;
        this.extension = extension;
        targetId = extension.getTargetId();
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE};

        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            // Request code 1 must match the case in onActivityResult; passing this routes the
            // result back to this plugin.
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), ImSendStoreLocationActivity.class), 1, this);
        } else {
            // Passing this works because the class also implements the permission-result callback,
            // so the answer arrives in onRequestPermissionResult.
            this.extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // RongExtension keeps its click listener private, so it is read via reflection
                        Field field = RongExtension.class.getDeclaredField("mExtensionClickListener");
                        field.setAccessible(true);
                        IExtensionClickListener listener = (IExtensionClickListener) field.get(extension);
                        if (listener != null && data != null) {
                            // Missing latitude or longitude extras default to 0.
                            double lat = data.getDoubleExtra("lat", 0);
                            double lng = data.getDoubleExtra("lng", 0);
                            String path = data.getStringExtra("");
                            String url = data.getStringExtra("thumb");
                            String place = data.getStringExtra("address");
                            // The listener receives the location first. Uri.parse throws on a null
                            // "thumb" extra; the catch below then prints it, and the address text
                            // is not sent.
                            listener.onLocationResult(lat, lng, path, Uri.parse(url));
                            // The address is sent again as a plain text message, separate from
                            // whatever the listener does with the location.
                            TextMessage textMessage = TextMessage.obtain(place);
                            Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
                            RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }


                    } catch (Exception e) {
                        // Catches failures from the reflective field access and from building or
                        // sending the message; they are printed and the result is dropped.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onRequestPermissionResult(Fragment currentFragment, RongExtension extension, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Rechecks the requested permissions themselves rather than reading grantResults; the
        // activity opens only if all of them are now held.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), ImSendStoreLocationActivity.class), 1, this);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(currentFragment.getActivity(), permissions, grantResults));
        }
        return true;
    }
}
