/*
 * Holds one shop category: type id and name, a level marker and a parent id, with the marker and
 * parent kept as text and returned as ints.
 */
package app.valrelin.model.javabean.store;

import com.sylarix.androidframe.common.number.VersionParser;

import java.io.Serializable;

public class ShopCategoryBean implements Serializable {

    private String category; //"0" 一级分类, "1" 二级分类
    private String typeId;
    private String typeName;
    private String parentId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /** category and parentId are kept as the text they were set with and read as numbers. */
    public int getCategory() {
        // Each call converts anew, so a changed string takes effect on the next read.
        return VersionParser.toInt(category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getParentId() {
        // Same text-to-int reading as getCategory, applied to the parent id.
        return VersionParser.toInt(parentId);
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
