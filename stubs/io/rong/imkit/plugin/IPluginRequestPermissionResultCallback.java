// Stand-in for RongCloud IM 2.x (io.rong.imkit.plugin.IPluginRequestPermissionResultCallback): answer of a plugin's permission request.
package io.rong.imkit.plugin;

import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginRequestPermissionResultCallback {
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                      String[] permissions, int[] grantResults);
}
