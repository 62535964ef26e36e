// Stand-in for Banner 1.4: com.youth.banner.loader.ImageLoader, which makes and fills the banner's pages.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /** Loads path (a URL, file, resource id...) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
