/*
 * Holds one package id as a read-only string, and is Serializable.
 */
package app.valrelin.model.javabean.order;

import java.io.Serializable;

public class MultiPackageBean implements Serializable {

    private String packageId;

    public String getPackageId() {
        return packageId;
    }
}
