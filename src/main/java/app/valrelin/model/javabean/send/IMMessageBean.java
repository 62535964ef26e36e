/*
 * Carries the fields of a chat message that shows an item card: numeric id, type and item type,
 * plus title, picture URL, price and store id. All fields are mutable through setters, and the
 * class is Serializable so it can be written with Java serialization.
 */
package app.valrelin.model.javabean.send;

import java.io.Serializable;

public class IMMessageBean implements Serializable {

    private int id;
    private int type;
    private int itemType;
    private String title;
    private String picUrl;
    /**
     * price is text, so it is shown as given and must be parsed before any sum.
     */
    private String price;
    private String storeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
