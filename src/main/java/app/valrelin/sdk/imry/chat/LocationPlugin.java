/*
 * Adds a location button to the chat extension panel that opens a map activity once the location
 * and network-state permissions are held. A tap either launches the map at once or asks the
 * extension to request the missing permissions. The permission callback then launches the map or
 * shows a denial alert, and both paths meet in startLocationActivity.
 */
package app.valrelin.sdk.imry.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import app.valrelin.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.plugin.location.AMapLocationActivity;
import io.rong.imkit.plugin.location.AMapLocationActivity2D;
import io.rong.imkit.utilities.PermissionCheckUtil;

public class LocationPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_im_location);
    }

    @Override
    public String obtainTitle(Context context) {
        return "地址";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // All three permissions must be granted before the map opens, and the same array is passed
        // to the permission request.
        String[] permissions = {
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_NETWORK_STATE"
        };
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            startLocationActivity(currentFragment, extension);
        } else {
            // Request code 255 tags the request. This plugin is passed as the callback so that
            // onRequestPermissionResult below resumes the flow.
            extension.requestPermissionForPluginResult(permissions, 255, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The map is started through the extension with this plugin as the handler, so the extension,
     * not the hosting activity, tracks request code 1.
     */
    private void startLocationActivity(Fragment currentFragment, RongExtension extension) {
        // the resource flag selects the 2D map variant
        extension.startActivityForPluginResult(extension.getContext().getResources().getBoolean(R.bool.rc_location_2D)
                ? new Intent(currentFragment.getActivity(), AMapLocationActivity2D.class)
                : new Intent(currentFragment.getActivity(), AMapLocationActivity.class), 1, this);
    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int i, @NonNull String[] strings, @NonNull int[] grantResults) {
        // This re-checks the permissions held now instead of reading grantResults, so the map
        // opens only if every listed permission is granted at this point.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), strings)) {
            startLocationActivity(fragment, extension);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), strings, grantResults));
        }
        return true;
    }
}
