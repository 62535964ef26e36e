/*
 * Leaf of the store category tree with name, code and type, plus a checked flag for selection. It
 * reports item type 0 as a MultiItemEntity, so every leaf shares one adapter layout.
 */
package app.valrelin.model.javabean.store;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class StoreThirdClassificationBean implements MultiItemEntity, Serializable {

    private String name;
    private String categoryCode;
    private String categoryType;
    /**
     * checked is local state only; it starts false.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
