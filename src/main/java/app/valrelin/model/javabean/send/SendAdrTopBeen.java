/*
 * Groups one current store entry with a list of store entries, each a SendBeen holding a store
 * name and URL; all fields are read through getters only.
 */
package app.valrelin.model.javabean.send;

import java.util.List;

public class SendAdrTopBeen {

    private SendBeen guiderStoreDto;
    private List<SendBeen> guiderStoreDtoList;

    public SendBeen getGuiderStoreDto() {
        return guiderStoreDto;
    }

    public List<SendBeen> getGuiderStoreDtoList() {
        return guiderStoreDtoList;
    }

    public static class SendBeen {

        private String storeName;
        private String storeUrl;

        public String getStoreName() {
            return storeName;
        }

        public String getStoreUrl() {
            return storeUrl;
        }
    }
}
