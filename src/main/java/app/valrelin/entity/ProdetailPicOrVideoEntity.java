/*
 * Holds a resource URL, a first-frame URL and a size as text. It has getters only, with no way to
 * set them in this class.
 */
package app.valrelin.entity;

public class ProdetailPicOrVideoEntity {

    private String resourceUrl;
    private String firstFrameUrl;
    private String resourceSize;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getFirstFrameUrl() {
        return firstFrameUrl;
    }

    public String getResourceSize() {
        return resourceSize;
    }
}
