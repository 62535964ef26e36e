/*
 * Declares only an empty nested Serializable class; neither type holds data.
 */
package app.valrelin.model.javabean.store;

import java.io.Serializable;

public class StoreCommodityDetailVoBean implements Serializable {

    public static class SpecNameValuesBean implements Serializable {
    }
}
