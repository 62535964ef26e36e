/*
 * Wires CacheDao to one database at schema version 1 and hands out sessions. OpenHelper creates
 * the table when the database file is new. DevOpenHelper handles a version change by dropping the
 * table and creating it again, which discards every cached row. newDevSession chains the helper,
 * the master and a default session for callers that need nothing else.
 */
package app.valrelin.decoration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DecorationCacheDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers. Opening an existing database with a higher value triggers
     * onUpgrade, and with DevOpenHelper that wipes the cache.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CacheDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CacheDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only for a new database, where the table
            // cannot exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing when the table is missing. onCreate then
            // builds it again empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DecorationCacheSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, which runs onCreate or onUpgrade as needed
        // before the master uses it.
        Database db = new DecorationCacheDaoMaster.DevOpenHelper(context, name).getWritableDb();
        DecorationCacheDaoMaster daoMaster = new DecorationCacheDaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DecorationCacheDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DecorationCacheDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must run before newSession, because the session looks up CacheDao's config in
        // daoConfigMap.
        registerDaoClass(CacheDao.class);
    }
    
    public DecorationCacheSession newSession() {
        // Session scope means loading the same row twice in this session returns the same
        // CacheEntry object.
        return new DecorationCacheSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DecorationCacheSession newSession(IdentityScopeType type) {
        return new DecorationCacheSession(db, type, daoConfigMap);
    }
    
}
