/*
 * Describes photos grouped by date: the outer total and guiderAlbumList, where each PhotosBean
 * gives a date, its own total and a list of PhotoInfoBean entries, each holding a picture id and a
 * halfUrl.
 */
package app.valrelin.model.javabean.guiderStation;

import java.util.List;

public class ShoppersPhotosBean {

    private int total;
    private List<PhotosBean> guiderAlbumList;

    public int getTotal() {
        return total;
    }

    public List<PhotosBean> getGuiderAlbumList() {
        return guiderAlbumList;
    }

    public static class PhotoInfoBean {

        private String albumPicId;
        private String halfUrl;

        public String getAlbumPicId() {
            return albumPicId;
        }

        public String getHalfUrl() {
            return halfUrl;
        }
    }

    public static class PhotosBean {

        private String albumDate;
        /**
         * A per-date count kept apart from albumList; nothing ties it to that list's size or to
         * the outer total.
         */
        private int total;
        private List<PhotoInfoBean> albumList;

        public String getAlbumDate() {
            return albumDate;
        }

        public int getTotal() {
            return total;
        }

        public List<PhotoInfoBean> getAlbumList() {
            return albumList;
        }
    }
}
