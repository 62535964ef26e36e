/*
 * Caches decoration pages and per-tag commodity lists in a local SQLite database through greenDAO.
 * Each object is stored as Gson JSON in a CacheEntry keyed by store id, page id and tag. Every
 * instance opens the database in its constructor, so App.getInstance() must already be available.
 * Decoration rows and commodity rows share storage: saving a decoration first deletes by page id,
 * and loading one skips rows without decoration JSON. The decoration field is separate in-memory
 * state that is never written to the database.
 */
package app.valrelin.business.decoration.help;

import android.text.TextUtils;

import app.valrelin.core.App;
import app.valrelin.decoration.CacheDao;
import app.valrelin.decoration.CacheDao.Properties;
import app.valrelin.decoration.CacheEntry;
import app.valrelin.decoration.DecorationCacheDaoMaster;
import app.valrelin.decoration.DecorationCacheSession;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.google.gson.Gson;
import com.sylarix.module.util.CollectionUtils;

import java.util.List;

public class DecorationCache {
    /**
     * volatile lets the double-checked lazy init in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static DecorationCache instance;

    private DecorationCacheSession session;
    private CacheDao dao;
    /** 当前装修的数据 */
    private DecorationEntity decoration;

    private Gson gson = new Gson();

    /**
     * Public, so a caller can still create more instances, each opening its own session on the
     * same database file.
     */
    public DecorationCache() {
        initDatabase();
    }

    public static DecorationCache getInstance() {
        if (instance == null) {
            synchronized (DecorationCache.class) {
                if (instance == null) {
                    instance = new DecorationCache();
                }
            }
        }
        return instance;
    }

    public void initDatabase() {
        // In greenDAO a DevOpenHelper drops and recreates its tables when the schema version
        // rises, so cached rows do not survive such an upgrade.
        DecorationCacheDaoMaster.DevOpenHelper helper = new DecorationCacheDaoMaster.DevOpenHelper(App.getInstance(), "cache.db");
        session = new DecorationCacheDaoMaster(helper.getWritableDatabase()).newSession();
        dao = session.getCacheDao();
    }

    public void deleteByStoreId(String storeId) {
        if (session != null) {
            // Deletes rows whose store id differs from the argument, keeping only that store's
            // cache; rows with a NULL STORE_ID stay, because != is never true against NULL.
            session.getDatabase().execSQL("delete from `DECORATION_CACHE` where `STORE_ID` != ?", new Object[]{storeId});
        }
    }

    public void deleteByPageId(String pageId) {
        if (session != null) {
            // Matches on page id alone, across all stores, and also removes any commodity rows
            // cached for that page.
            session.getDatabase().execSQL("delete from `DECORATION_CACHE` where `PAGE_ID` = ?", new Object[]{pageId});
        }
    }

    /**
     * Runs the statement as given, with no bound arguments, and does nothing when there is no
     * session.
     */
    public void execSql(String sql) {
        if (session != null) {
            session.getDatabase().execSQL(sql);
        }
    }

    public void saveDecoration(String storeId, String pageId, DecorationEntity decorationEntity) {
        // 先删除原装修数据，再新增新数据
        deleteByPageId(pageId);
        if (dao != null) {
            CacheEntry cacheEntry = new CacheEntry();
            cacheEntry.setStoreId(storeId);
            cacheEntry.setPageId(pageId);
            cacheEntry.setDecorationData(gson.toJson(decorationEntity));
            dao.insert(cacheEntry);
        }
    }

    public void saveCategoryCommodities(String storeId, String pageId, int tag, CategoryCommoditiesResult data) {
        if (dao != null) {
            // unique() expects at most one row per store, page and tag; greenDAO throws if several
            // match.
            CacheEntry cacheEntry = dao.queryBuilder().where(Properties.storeId.eq(storeId),
                    Properties.pageId.eq(pageId), Properties.tag.eq(tag)).unique();
            if (cacheEntry != null) {
                cacheEntry.setCommodityData(gson.toJson(data));
                dao.update(cacheEntry);
            } else {
                cacheEntry = new CacheEntry();
                cacheEntry.setStoreId(storeId);
                cacheEntry.setPageId(pageId);
                cacheEntry.setTag(tag);
                cacheEntry.setCommodityData(gson.toJson(data));
                // A row created here carries only commodity JSON, so loadDecoration passes over
                // it.
                dao.insertOrReplace(cacheEntry);
            }
        }
    }

    public DecorationEntity loadDecoration(String storeId, String pageId) {
        if (dao != null) {
            List<CacheEntry> list = dao.queryBuilder().where(Properties.storeId.eq(storeId),
                    Properties.pageId.eq(pageId)).list();
            // Returns the first row in the list that holds decoration JSON; returns null when none
            // does or when there is no DAO.
            if (!CollectionUtils.isEmpty(list)) {
                for (CacheEntry entry : list) {
                    String data = entry.getDecorationData();
                    if (!TextUtils.isEmpty(data)) {
                        return gson.fromJson(data, DecorationEntity.class);
                    }
                }
            }
        }
        return null;
    }

    public CategoryCommoditiesResult loadCategoryCommodities(String storeId, String pageId, int tag) {
        if (dao != null) {
            CacheEntry entry = dao.queryBuilder().where(Properties.storeId.eq(storeId),
                    Properties.pageId.eq(pageId), Properties.tag.eq(tag)).unique();
            if (entry != null) {
                // A matching row that was saved without commodity data gives null, since Gson
                // returns null for a null string.
                return gson.fromJson(entry.getCommodityData(), CategoryCommoditiesResult.class);
            }
        }
        return null;
    }

    public void clearAll() {
        if (dao != null) {
            // Removes every cached row for all stores and pages; the in-memory decoration stays
            // set.
            dao.deleteAll();
        }
    }

    public void setDecoration(DecorationEntity decoration) {
        this.decoration = decoration;
    }

    public DecorationEntity getDecoration() {
        return decoration;
    }
}
