/*
 * Lazy singleton that maps a loader key to an image loader: getLoader returns the
 * UilNetImageCenter instance for "UIL", the value of LOADER_KEY, and null for any other key.
 * getInstance creates the instance while holding the UilNetImageCenter class lock.
 */
package com.sylarix.businessframe.framework.model.image;

import com.sylarix.androidframe.loader.image.ImageLoader2;
import com.sylarix.businessframe.framework.model.imagecache.UilNetImageCenter;

public class ImageLoaderHolder {
    private static ImageLoaderHolder instance;
    public static final String LOADER_KEY = "UIL";

    public static ImageLoaderHolder getInstance() {
        synchronized (UilNetImageCenter.class) {
            if(instance == null) {
                instance = new ImageLoaderHolder();
            }

            return instance;
        }
    }

    private ImageLoaderHolder() {
    }

    public ImageLoader2 getLoader(String key) {
        return "UIL".equals(key) ? UilNetImageCenter.getInstance() : null;
    }
}
