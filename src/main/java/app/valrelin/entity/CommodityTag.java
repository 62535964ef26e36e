/*
 * Serializable pair of an integer location and an image reference, with a getter and a setter for
 * each field.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class CommodityTag implements Serializable {


    private int location;


    private String img;


    public int getLocation() {
        return location;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }


    public void setLocation(int location) {
        this.location = location;
    }
}
