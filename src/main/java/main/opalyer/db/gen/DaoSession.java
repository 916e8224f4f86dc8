/*
 * Holds the three DAOs of one session. Each DAO gets its own clone of the config DaoMaster
 * registered, with an identity scope of the requested type, so entities cached in one session are
 * not shared with another. registerDao maps each entity class to its DAO, which lets the session's
 * generic insert, load and delete calls reach the right table.
 */
package main.opalyer.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import main.opalyer.localnotify.data.bean.Event;
import main.opalyer.localnotify.data.bean.GameTimeRecord;
import main.opalyer.localnotify.data.bean.LocalNotifyEntry;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig eventDaoConfig;
    private final DaoConfig importantGamesDaoConfig;
    private final DaoConfig userDaoConfig;

    private final EventDao eventDao;
    private final ImportantGamesDao importantGamesDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from changing the config in DaoMaster's shared map. A
        // DAO class missing from the map would throw a NullPointerException here.
        eventDaoConfig = daoConfigMap.get(EventDao.class).clone();
        eventDaoConfig.initIdentityScope(type);

        importantGamesDaoConfig = daoConfigMap.get(ImportantGamesDao.class).clone();
        importantGamesDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        eventDao = new EventDao(eventDaoConfig, this);
        importantGamesDao = new ImportantGamesDao(importantGamesDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(Event.class, eventDao);
        registerDao(GameTimeRecord.class, importantGamesDao);
        registerDao(LocalNotifyEntry.class, userDao);
    }

    public EventDao getEventDao() {
        return eventDao;
    }

    public ImportantGamesDao getImportantGamesDao() {
        return importantGamesDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }
}
