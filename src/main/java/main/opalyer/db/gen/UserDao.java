/*
 * Maps LocalNotifyEntry objects to rows of the USER table, with _id as the Long primary key.
 * bindValues fills insert and update statements by position, readEntity and readKey read a cursor
 * back from a given offset, and updateKeyAfterInsert writes the new row id into the entity. Column
 * order is shared by the Properties ordinals, the CREATE TABLE statement, the bind indexes
 * (ordinal plus one) and the cursor offsets. Any change to the columns must update all four places
 * together.
 */
package main.opalyer.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import main.opalyer.localnotify.data.bean.LocalNotifyEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<LocalNotifyEntry, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity LocalNotifyEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 6 are the cursor offsets readEntity uses, and the last argument is the
         * SQL column name used in queries.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property nickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property isLogin = new Property(3, Long.class, "isLogin", false, "IS_LOGIN");
        public final static Property date = new Property(4, String.class, "date", false, "DATE");
        public final static Property time = new Property(5, String.class, "time", false, "TIME");
        public final static Property loginType = new Property(6, int.class, "loginType", false, "LOGIN_TYPE");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOGIN_TYPE is the only NOT NULL column, which matches the primitive int field that
        // bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"IS_LOGIN\" INTEGER," + // 3: isLogin
                "\"DATE\" TEXT," + // 4: date
                "\"TIME\" TEXT," + // 5: time
                "\"LOGIN_TYPE\" INTEGER NOT NULL );"); // 6: loginType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalNotifyEntry entity) {
        // Null fields are skipped instead of bound, so clearing first is needed. Without it, a
        // reused statement would keep the previous entity's value in that slot. After clearing, a
        // skipped slot is bound as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            // Bind indexes start at 1, so column 0 (_id) is slot 1. A null id leaves the slot
            // NULL, and SQLite then assigns a new row id for the INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        Long isLogin = entity.isLogin;
        if (isLogin != null) {
            stmt.bindLong(4, isLogin);
        }
 
        String date = entity.date;
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String time = entity.time;
        if (time != null) {
            stmt.bindString(6, time);
        }
        // A primitive is always bound, as 0 when it was never set.
        stmt.bindLong(7, entity.loginType);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalNotifyEntry entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement; both
        // overloads must stay in step with the column order.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String nickName = entity.nickName;
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        Long isLogin = entity.isLogin;
        if (isLogin != null) {
            stmt.bindLong(4, isLogin);
        }
 
        String date = entity.date;
        if (date != null) {
            stmt.bindString(5, date);
        }
 
        String time = entity.time;
        if (time != null) {
            stmt.bindString(6, time);
        }
        stmt.bindLong(7, entity.loginType);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets a joined query read this entity's columns from the middle of a wider
        // row. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocalNotifyEntry readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's column order. loginType has no null check because
        // its column is NOT NULL.
        LocalNotifyEntry entity = new LocalNotifyEntry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // isLogin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // time
            cursor.getInt(offset + 6) // loginType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalNotifyEntry entity, int offset) {
        // Overwrites every field of an existing object in place, with the same null handling as
        // the constructor-based readEntity above.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.uid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.nickName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.isLogin = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.date = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.time = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.loginType = cursor.getInt(offset + 6);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocalNotifyEntry entity, long rowId) {
        // Receives the row id SQLite assigned on insert, so the caller's entity has its key
        // without being reloaded.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(LocalNotifyEntry entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalNotifyEntry entity) {
        // A null id marks an entity that was never inserted; greenDAO's save uses this to choose
        // between insert and update.
        return entity.id != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
