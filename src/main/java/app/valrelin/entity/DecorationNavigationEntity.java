/*
 * Read-only navigation entry holding a display name and an icon URL.
 */
package app.valrelin.entity;

/**
 * 首页
 */

public class DecorationNavigationEntity {
    /**
     * name :
     * iconUrl :
     */

    private String name;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
