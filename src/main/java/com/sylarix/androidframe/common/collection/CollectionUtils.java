/*
 * Null-tolerant emptiness checks: a null or zero-size collection or array both count as empty.
 */
package com.sylarix.androidframe.common.collection;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
