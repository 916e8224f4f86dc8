/*
 * Maps Event objects to the EVENT table for greenDAO: it creates and drops the table, binds an
 * entity's fields into write statements, and rebuilds entities from cursor rows. The text column
 * EVENT_ID is the primary key, so keys come from the entity itself rather than from SQLite's row
 * id. Column order is shared by the Properties ordinals, the CREATE TABLE statement, the 1-based
 * bind indexes and the cursor offsets, and all four must change together.
 */
package main.opalyer.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import main.opalyer.localnotify.data.bean.Event;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because EVENT_ID holds the key; GameDb's getEvent, deleteEvent and
 * updateEvent all go through this DAO.
 */
public class EventDao extends AbstractDao<Event, String> {

    public static final String TABLENAME = "EVENT";

    /**
     * Properties of entity Event.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only eventId carries the primary-key flag; each ordinal equals the column's position in
         * the table and in readEntity.
         */
        public final static Property eventId = new Property(0, String.class, "eventId", true, "EVENT_ID");
        public final static Property eventName = new Property(1, String.class, "eventName", false, "EVENT_NAME");
        /**
         * uid and gindex are primitive ints, so their columns are NOT NULL and they are always
         * bound, while the String fields may be null.
         */
        public final static Property uid = new Property(2, int.class, "uid", false, "UID");
        public final static Property eventDate = new Property(3, String.class, "eventDate", false, "EVENT_DATE");
        public final static Property eventTime = new Property(4, String.class, "eventTime", false, "EVENT_TIME");
        public final static Property gindex = new Property(5, int.class, "gindex", false, "GINDEX");
        public final static Property gameName = new Property(6, String.class, "gameName", false, "GAME_NAME");
    }


    public EventDao(DaoConfig config) {
        super(config);
    }
    
    public EventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing EVENT table is left as it is instead of the statement
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT\" (" + //
                "\"EVENT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: eventId
                "\"EVENT_NAME\" TEXT," + // 1: eventName
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"EVENT_DATE\" TEXT," + // 3: eventDate
                "\"EVENT_TIME\" TEXT," + // 4: eventTime
                "\"GINDEX\" INTEGER NOT NULL ," + // 5: gindex
                "\"GAME_NAME\" TEXT);"); // 6: gameName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns dropping a missing table into a no-op rather than an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Event entity) {
        // clearBindings resets every parameter to NULL, so a skipped null field is stored as SQL
        // NULL and no value from an earlier use of the statement carries over.
        stmt.clearBindings();

        String eventId = entity.getEventId();
        if (eventId != null) {
            // Bind indexes start at 1, one above the matching Property ordinal.
            stmt.bindString(1, eventId);
        }
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getUid());
 
        String eventDate = entity.getEventDate();
        if (eventDate != null) {
            stmt.bindString(4, eventDate);
        }
 
        String eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindString(5, eventTime);
        }
        stmt.bindLong(6, entity.getGindex());
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(7, gameName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Event entity) {
        // Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both
        // must bind the same columns at the same indexes.
        stmt.clearBindings();

        String eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindString(1, eventId);
        }
 
        String eventName = entity.getEventName();
        if (eventName != null) {
            stmt.bindString(2, eventName);
        }
        stmt.bindLong(3, entity.getUid());
 
        String eventDate = entity.getEventDate();
        if (eventDate != null) {
            stmt.bindString(4, eventDate);
        }
 
        String eventTime = entity.getEventTime();
        if (eventTime != null) {
            stmt.bindString(5, eventTime);
        }
        stmt.bindLong(6, entity.getGindex());
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(7, gameName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's part of the row; offset lets that
        // part start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Event readEntity(Cursor cursor, int offset) {
        // Nullable text columns are checked with isNull so they come back as null; the int columns
        // are read directly.
        Event entity = new Event( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // eventId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // eventName
            cursor.getInt(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eventDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // eventTime
            cursor.getInt(offset + 5), // gindex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // gameName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Event entity, int offset) {
        // Refills an existing entity in place with the same column mapping as the constructor form
        // above.
        entity.setEventId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEventName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.getInt(offset + 2));
        entity.setEventDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEventTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGindex(cursor.getInt(offset + 5));
        entity.setGameName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Event entity, long rowId) {
        // The key is the text eventId already on the entity, so the row id SQLite returns is
        // ignored.
        return entity.getEventId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Event entity) {
        if(entity != null) {
            return entity.getEventId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this table by key, as GameDb.updateEvent does.
        return true;
    }
    
    @Override
    public boolean hasKey(Event entity) {
        // An entity without an eventId has no key and cannot be matched to a row.
        return entity.getEventId() != null;
    }
}
