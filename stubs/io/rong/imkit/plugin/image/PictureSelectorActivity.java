// Stand-in for RongCloud IM 2.x (io.rong.imkit.plugin.image.PictureSelectorActivity): only the picture holders that the
// app's camera plugin fills by reflection and PicturePreviewActivity shows.
package io.rong.imkit.plugin.image;

import java.util.List;

public class PictureSelectorActivity {

    public static class MediaItem {
        /** file path or uri of the picture */
        String uri;
        int mediaType;
    }

    public static class PicItemHolder {
        static List<MediaItem> itemList;
        static List<MediaItem> itemSelectedList;
    }
}
