/*
 * Read-only holder for a single image source string named imgSrc.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class TopicShareEntity implements Serializable {

    private String imgSrc;

    public String getImgSrc() {
        return imgSrc;
    }
}
