/*
 * Read-only wrapper around a list of Tag entries, each pairing a shop tag id with a tag name, both
 * held as Strings.
 */
package app.valrelin.model.javabean.customer;

import java.util.List;

public class NewCustomerTagBean {

    private List<Tag> hasTagList;

    public List<Tag> getHasTagList() {
        return hasTagList;
    }

    public static class Tag {

        private String shopTagId;
        private String tagName;

        public String getShopTagId() {
            return shopTagId;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
