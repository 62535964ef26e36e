/*
 * Holds one performance entry: name, head image, count as text, and pay time, reporting item type
 * 0 as a MultiItemEntity.
 */
package app.valrelin.model.javabean.store;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PerformanceRecordBean implements MultiItemEntity, Serializable {

    private String name;
    private String headImg;
    private String num;
    private String orderPayTime;

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNum() {
        return num;
    }

    public String getOrderPayTime() {
        return orderPayTime;
    }

    @Override
    public int getItemType() {
        // A constant, so an adapter keyed on item type gives all records one layout.
        return 0;
    }
}
