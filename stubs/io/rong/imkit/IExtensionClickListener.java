// Stand-in for RongCloud IM 2.x (io.rong.imkit.IExtensionClickListener): what the chat extension bar hands to its conversation.
package io.rong.imkit;

import android.net.Uri;
import android.view.View;

import java.util.LinkedHashMap;

public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    /** selected: picture uri or path -> media type */
    void onImageResult(LinkedHashMap<String, Integer> selected, boolean origin);

    void onLocationResult(double lat, double lng, String poi, Uri thumb);
}
