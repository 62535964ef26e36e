/*
 * Stores and loads CacheEntry rows in one SQLite table through greenDAO's AbstractDao. The table
 * has six columns and an autoincrement `_id` key. The static createTable and dropTable are driven
 * by DecorationCacheDaoMaster. On insert or update, bindValues writes an entity's fields into
 * statement slots 1 to 6. readKey and both readEntity variants read the columns back from a cursor
 * at a given offset. After an insert, updateKeyAfterInsert writes the new row id back into the
 * entity. The Property ordinals, the column order in CREATE TABLE, the bind indexes and the cursor
 * offsets must all stay in step.
 */
package app.valrelin.decoration;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DECORATION_CACHE".
 */
public class CacheDao extends AbstractDao<CacheEntry, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable, which write it out
     * literally.
     */
    public static final String TABLENAME = "DECORATION_CACHE";

    /**
     * Properties of entity CacheEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position: the bind index is ordinal + 1 and the cursor column
         * is offset + ordinal. The `true` marks `_id` as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property storeId = new Property(1, String.class, "storeId", false, "STORE_ID");
        public final static Property pageId = new Property(2, String.class, "pageId", false, "PAGE_ID");
        public final static Property decorationData = new Property(3, String.class, "decorationData", false, "DECORATION_DATA");
        /**
         * tag is a primitive int, which is why its column is NOT NULL and why it is bound with no
         * null check.
         */
        public final static Property tag = new Property(4, int.class, "tag", false, "TAG");
        public final static Property commodityData = new Property(5, String.class, "commodityData", false, "COMMODITY_DATA");
    };


    public CacheDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DecorationCacheSession so this DAO is tied to the session that owns its identity
     * scope.
     */
    public CacheDao(DaoConfig config, DecorationCacheSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the statement fails when the table already exists. With true, a
        // repeated call does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DECORATION_CACHE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STORE_ID\" TEXT," + // 1: storeId
                "\"PAGE_ID\" TEXT," + // 2: pageId
                "\"DECORATION_DATA\" TEXT," + // 3: decorationData
                "\"TAG\" INTEGER NOT NULL ," + // 4: tag
                "\"COMMODITY_DATA\" TEXT);"); // 5: commodityData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DECORATION_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheEntry entity) {
        // The statement is reused across entities, and a null field skips its bind. Without
        // clearing, a slot left unbound would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite's AUTOINCREMENT picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(2, storeId);
        }
 
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(3, pageId);
        }
 
        String decorationData = entity.getDecorationData();
        if (decorationData != null) {
            stmt.bindString(4, decorationData);
        }
        stmt.bindLong(5, entity.getTag());
 
        String commodityData = entity.getCommodityData();
        if (commodityData != null) {
            stmt.bindString(6, commodityData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheEntry entity) {
        // Same binding as the DatabaseStatement overload above; any column change has to be made
        // in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindString(2, storeId);
        }
 
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(3, pageId);
        }
 
        String decorationData = entity.getDecorationData();
        if (decorationData != null) {
            stmt.bindString(4, decorationData);
        }
        stmt.bindLong(5, entity.getTag());
 
        String commodityData = entity.getCommodityData();
        if (commodityData != null) {
            stmt.bindString(6, commodityData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, e.g. 0 for a plain query on
        // this table. The key sits at offset + 0. A NULL id returns null rather than the 0 that
        // getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are passed to the constructor in table order. Each nullable column is checked with
     * isNull, so a NULL id becomes null and not 0. tag is read directly because its column cannot
     * be NULL.
     */
    public CacheEntry readEntity(Cursor cursor, int offset) {
        CacheEntry entity = new CacheEntry(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // storeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // decorationData
            cursor.getInt(offset + 4), // tag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // commodityData
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place, using the same offsets and null handling as the
     * creating variant.
     */
    public void readEntity(Cursor cursor, CacheEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoreId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDecorationData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTag(cursor.getInt(offset + 4));
        entity.setCommodityData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CacheEntry entity, long rowId) {
        // Writes the row id from the insert into the entity, so hasKey becomes true afterwards.
        // For example, the first insert into an empty table returns rowId 1, and id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheEntry entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(CacheEntry entity) {
        // Unlike getKey, this needs a non-null entity. An entity with no id counts as not yet
        // stored.
        return entity.getId() != null;
    }

}
