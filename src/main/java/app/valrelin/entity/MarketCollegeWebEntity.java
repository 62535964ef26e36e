/*
 * Read-only holder for a single url String; nothing here checks its format.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class MarketCollegeWebEntity implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
