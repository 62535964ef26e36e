/*
 * Wraps the list of first-level goods types, returned as the stored reference and null when never
 * set.
 */
package app.valrelin.model.javabean.message;

import java.util.List;

public class CustomGoodsBean {

    private List<CustomGoodsFirstBean> oneTypes;

    public List<CustomGoodsFirstBean> getOneTypes() {
        return oneTypes;
    }
}
