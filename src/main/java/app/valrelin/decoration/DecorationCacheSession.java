/*
 * Gives each session its own CacheDao with its own copy of the DAO config, so entity identity
 * caching is per session. clear() empties that cache without touching the database.
 */
package app.valrelin.decoration;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DecorationCacheSession extends AbstractDaoSession {

    private final DaoConfig cacheDaoConfig;

    private final CacheDao cacheDao;

    public DecorationCacheSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions built from the
        // same map. If CacheDao was never registered, get returns null and this line throws.
        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        cacheDao = new CacheDao(cacheDaoConfig, this);

        registerDao(CacheEntry.class, cacheDao);
    }
    
    public void clear() {
        // Later loads then read rows from the database again rather than returning cached objects.
        cacheDaoConfig.clearIdentityScope();
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

}
