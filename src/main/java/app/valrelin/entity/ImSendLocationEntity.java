/*
 * One page of store locations: the current page index, the page count, the total and a list of
 * LocationEntity rows. Each row holds a store name, a store URL, an address and coordinates.
 */
package app.valrelin.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ImSendLocationEntity implements Serializable {

    private int pageIndex;
    private int pages;
    private int total;
    private List<LocationEntity> list;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<LocationEntity> getList() {
        return list;
    }

    public static class LocationEntity implements MultiItemEntity, Serializable {

        private String storeName;
        private String storeUrl;
        private String address;
        /**
         * lat and lng are Strings, so any map or distance use must parse them and handle null or
         * malformed text.
         */
        private String lat;
        private String lng;

        public String getStoreName() {
            return storeName;
        }

        public String getStoreUrl() {
            return storeUrl;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        /**
         * Always type 0, so all locations share one layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
