/*
 * Caches query results in the shared CacheStore, keyed by each criteria's key. Single values and
 * strings go straight under that key, while paged lists are spread over one entry per item.
 * putPage and queryPage build the same key prefix from the key, page number and page size, so a
 * page can only be read back with the same three values it was written with.
 */
package com.sylarix.businessframe.framework.model.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sylarix.androidframe.model.Criteria;
import com.sylarix.androidframe.model.PagedCriteria;
import com.sylarix.androidframe.model.RecordStore;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ListCache<M> implements RecordStore<M> {
    private CacheStore cache;

    public ListCache(@NonNull Context context) {
        this.cache = CacheStore.getInstance(context);
    }

    @Override
    public void putKey(Criteria criteria, String key) {
        this.cache.putString(criteria.getKey(), key);
    }

    @Override
    public String keyOf(Criteria criteria) {
        return this.cache.getString(criteria.getKey());
    }

    @Override
    public void put(Criteria criteria, M list) {
        this.cache.put(criteria.getKey(), list);
    }

    @Override
    public M get(Criteria criteria) {
        return (M) this.cache.getObject(criteria.getKey());
    }

    @Override
    public void putPage(PagedCriteria criteria, List<M> list) {
        String key = criteria.getKey();
        if(StringUtils.isEmpty(key)) {
            throw new IllegalArgumentException("CacheName should not be empty");
        } else {
            // For key "news", page 2 and size 10, items are stored under "newspi:2ps:10item:0"
            // through "newspi:2ps:10item:9".
            String keyFormat = key + "pi:" + criteria.getPageNo() + "ps:" + criteria.getPageSize();

            // Every item of the list is written, even past the page size, but queryPage reads only
            // the first page-size slots.
            for(int i = 0; i < list.size(); ++i) {
                this.cache.put(keyFormat + "item:" + i, list.get(i));
            }
            // Slots past a shorter list are emptied, so a refreshed page keeps none of its old items.
            for(int i = list.size(); i < criteria.getPageSize(); ++i) {
                this.cache.put(keyFormat + "item:" + i, null);
            }

        }
    }

    @Override
    public List<M> queryPage(PagedCriteria criteria) {
        String key = criteria.getKey();
        if(StringUtils.isEmpty(key)) {
            throw new IllegalArgumentException("CacheName should not be empty");
        } else {
            String keyFormat = key + "pi:" + criteria.getPageNo() + "ps:" + criteria.getPageSize();
            ArrayList modules = new ArrayList();

            // Null slots are skipped, so a page written with 4 items and size 10 comes back as a
            // 4-item list, and a page never written comes back as an empty list, not null.
            for(int i = 0; i < criteria.getPageSize(); ++i) {
                Object module = this.cache.getObject(keyFormat + "item:" + i);
                if(module != null) {
                    modules.add((M) module);
                }
            }

            return modules;
        }
    }
}
