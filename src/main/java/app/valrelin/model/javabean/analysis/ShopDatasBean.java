/*
 * Immutable pair of a time label and a float value; the constructor fixes both and no setters
 * exist.
 */
package app.valrelin.model.javabean.analysis;

public class ShopDatasBean {

    private String time;
    private float data;

    public ShopDatasBean(String time, float data) {
        this.time = time;
        this.data = data;
    }

    public String getTime() {
        return time;
    }

    public float getData() {
        return data;
    }
}
