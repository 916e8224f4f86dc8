/*
 * Maps GameTimeRecord objects to the IMPORTANT_GAMES table for greenDAO, covering table creation,
 * statement binding and cursor reads. The primary key is the primitive long _id, which is always
 * bound, and after an insert the resulting row id is written back to the entity. The lock, browse
 * and recommend columns are stored as longs, and GameDb filters them by comparing with 1 or 0.
 * Properties ordinals, CREATE TABLE column order, 1-based bind indexes and cursor offsets must
 * stay aligned.
 */
package main.opalyer.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import main.opalyer.localnotify.data.bean.GameTimeRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Uses Long as the key type for the _id column; GameDb looks records up by GINDEX rather than by
 * this key.
 */
public class ImportantGamesDao extends AbstractDao<GameTimeRecord, Long> {

    public static final String TABLENAME = "IMPORTANT_GAMES";

    /**
     * Properties of entity GameTimeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is the only property flagged as primary key, stored in the column named _id.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property gindex = new Property(1, long.class, "gindex", false, "GINDEX");
        public final static Property gameName = new Property(2, String.class, "gameName", false, "GAME_NAME");
        public final static Property word = new Property(3, String.class, "word", false, "WORD");
        /**
         * isLock, isBrowse and isRecommend are long-valued flags; GameDb's queries treat 1 as set
         * and, for isBrowse, 0 as unset.
         */
        public final static Property isLock = new Property(4, long.class, "isLock", false, "IS_LOCK");
        public final static Property isBrowse = new Property(5, long.class, "isBrowse", false, "IS_BROWSE");
        public final static Property isRecommend = new Property(6, long.class, "isRecommend", false, "IS_RECOMMEND");
        /**
         * gameTime is the sort key used by GameDb.getGamesForDisplay.
         */
        public final static Property gameTime = new Property(7, long.class, "gameTime", false, "GAME_TIME");
    }


    public ImportantGamesDao(DaoConfig config) {
        super(config);
    }
    
    public ImportantGamesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every numeric column is NOT NULL because the entity fields are primitives; only
        // GAME_NAME and WORD accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"IMPORTANT_GAMES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"GINDEX\" INTEGER NOT NULL ," + // 1: gindex
                "\"GAME_NAME\" TEXT," + // 2: gameName
                "\"WORD\" TEXT," + // 3: word
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 4: isLock
                "\"IS_BROWSE\" INTEGER NOT NULL ," + // 5: isBrowse
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 6: isRecommend
                "\"GAME_TIME\" INTEGER NOT NULL );"); // 7: gameTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMPORTANT_GAMES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameTimeRecord entity) {
        // Clearing first leaves skipped null strings as SQL NULL instead of values from an earlier
        // use of the statement.
        stmt.clearBindings();
        // The id is bound without a check, so an insert stores whatever id the entity carries, 0
        // included.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGindex());
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(4, word);
        }
        stmt.bindLong(5, entity.getIsLock());
        stmt.bindLong(6, entity.getIsBrowse());
        stmt.bindLong(7, entity.getIsRecommend());
        stmt.bindLong(8, entity.getGameTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameTimeRecord entity) {
        // Same binding for Android's SQLiteStatement; both overloads must bind the same columns in
        // the same order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getGindex());
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(3, gameName);
        }
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(4, word);
        }
        stmt.bindLong(5, entity.getIsLock());
        stmt.bindLong(6, entity.getIsBrowse());
        stmt.bindLong(7, entity.getIsRecommend());
        stmt.bindLong(8, entity.getGameTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is NOT NULL, so it is read without an isNull check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GameTimeRecord readEntity(Cursor cursor, int offset) {
        // Only the two text columns are null-checked; numeric columns go straight into primitive
        // fields.
        GameTimeRecord entity = new GameTimeRecord( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // gindex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // word
            cursor.getLong(offset + 4), // isLock
            cursor.getLong(offset + 5), // isBrowse
            cursor.getLong(offset + 6), // isRecommend
            cursor.getLong(offset + 7) // gameTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GameTimeRecord entity, int offset) {
        // In-place variant of the constructor read, using the same offsets.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGindex(cursor.getLong(offset + 1));
        entity.setGameName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWord(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsLock(cursor.getLong(offset + 4));
        entity.setIsBrowse(cursor.getLong(offset + 5));
        entity.setIsRecommend(cursor.getLong(offset + 6));
        entity.setGameTime(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GameTimeRecord entity, long rowId) {
        // Copies the row id into the entity so its id matches the stored row after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GameTimeRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows update and updateInTx by _id, which GameDb.updateImportantGames relies on.
        return true;
    }
    
    @Override
    public boolean hasKey(GameTimeRecord entity) {
        // hasKey is not supported here and throws UnsupportedOperationException on every call,
        // since the primitive id is never absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
}
