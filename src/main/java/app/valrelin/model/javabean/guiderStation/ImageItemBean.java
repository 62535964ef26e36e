/*
 * Describes one image with an id, a thumbnail path, a full path and a selection flag, all readable
 * and writable.
 */
package app.valrelin.model.javabean.guiderStation;

public class ImageItemBean {

    private String imageId;
    private String thumbnailPath;
    private String imagePath;
    /**
     * Starts false, so a new item counts as unselected until setSelected(true) is called.
     */
    private boolean selected;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
