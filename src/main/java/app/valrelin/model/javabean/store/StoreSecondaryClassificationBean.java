/*
 * Middle node of the store category tree, holding a name, a category code and the list of
 * third-level leaves beneath it.
 */
package app.valrelin.model.javabean.store;

import java.io.Serializable;
import java.util.List;

public class StoreSecondaryClassificationBean implements Serializable {

    private String name;
    private String categoryCode;
    private List<StoreThirdClassificationBean> childCategory;

    public String getName() {
        return name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public List<StoreThirdClassificationBean> getChildCategory() {
        return childCategory;
    }
}
