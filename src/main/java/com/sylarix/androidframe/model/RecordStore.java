package com.sylarix.androidframe.model;

import java.util.List;

/**
 * Storage contract keyed by Criteria: single values through put/get, a list per page through
 * putPage/queryPage, and a string key per criteria through putKey/keyOf.
 */
public interface RecordStore<M> {
    void put(Criteria criteria, M value);

    M get(Criteria criteria);

    List<M> queryPage(PagedCriteria criteria);

    void putPage(PagedCriteria criteria, List<M> values);

    void putKey(Criteria criteria, String key);

    String keyOf(Criteria criteria);
}
