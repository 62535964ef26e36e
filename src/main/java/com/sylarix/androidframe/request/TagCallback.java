/*
 * Single-method callback that receives a set of string tags.
 */
package com.sylarix.androidframe.request;

import java.util.Set;

public interface TagCallback {
    void onTags(Set<String> tags);
}
