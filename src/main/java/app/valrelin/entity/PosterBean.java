/*
 * Poster option with a corner index, a selected flag and an image url, fixed at construction
 * because there are no setters.
 */
package app.valrelin.entity;

public class PosterBean {

    private int cornerIndex;
    private boolean selected;
    private String url;

    public PosterBean(int cornerIndex, boolean selected, String url) {
        this.cornerIndex = cornerIndex;
        this.selected = selected;
        this.url = url;
    }

    public int getCornerIndex() {
        return cornerIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getUrl() {
        return url;
    }
}
