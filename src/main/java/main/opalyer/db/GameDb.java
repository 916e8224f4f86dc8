/*
 * Keeps one greenDAO session and its user, event and important-game DAOs in static fields, and
 * wraps each table in small static read, write and delete helpers. init must run first: until then
 * every DAO field is null, most helpers return null, false or do nothing, and hasLockedGames and
 * getGamesForDisplay use the game DAO with no such check. The guarded helpers catch and print any
 * exception, so a failure shows up as a null result or a skipped write. The event checks read one
 * event row and compare its stored millisecond time or yyyy-MM-dd date with the current clock,
 * while the game queries filter flag columns against 1 or 0.
 */
package main.opalyer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import main.opalyer.db.gen.DaoMaster;
import main.opalyer.db.gen.DaoSession;
import main.opalyer.db.gen.EventDao;
import main.opalyer.db.gen.ImportantGamesDao;
import main.opalyer.db.gen.UserDao;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.Event;
import main.opalyer.localnotify.data.bean.GameTimeRecord;
import main.opalyer.localnotify.data.bean.LocalNotifyEntry;

/**
 * 类描述：本地通知相关数据（用户、事件、重要游戏）的数据库读写工具
 */
public class GameDb {
    /**
     * Log tag, used only by the date log line in isEventToday.
     */
    public static String TAG = "---->OrgGreenDaoUtil";

    /**
     * Set by init from the helper's writable database and handed out by getDatabase; null before
     * init.
     */
    private static SQLiteDatabase database;
    /**
     * Session built over the database in init; the three DAO fields below are all taken from it.
     */
    private static DaoSession daoSession;
    private static UserDao userDao;
    private static EventDao eventDao;
    private static ImportantGamesDao importantGameDao;

    /**
     * Opens the database, builds the session and caches the three DAOs; calling it again replaces
     * all five fields with a new session.
     */
    public static void init(Context context){
        // the file name is empty in the source; null keeps the database in memory
        DaoMaster.DevOpenHelper helper=new DaoMaster.DevOpenHelper(context,null,null);
        //获取可写数据库
        database = helper.getWritableDatabase();
        daoSession = new DaoMaster(database).newSession();
        userDao = daoSession.getUserDao();
        eventDao = daoSession.getEventDao();
        importantGameDao = daoSession.getImportantGamesDao();
    }

    public static DaoSession getDaoSession(){
        return daoSession;
    }

    public static SQLiteDatabase getDatabase(){
        return database;
    }

    /**
     * Looks up the user row whose id column equals gid; unique() gives null when nothing matches
     * and throws when several rows match, which the catch also turns into null.
     */
    public static LocalNotifyEntry getUser(long gid){
        if(userDao==null){
            return null;
        }
        try {
            return userDao.queryBuilder().where(UserDao.Properties.id.eq(gid)).unique();
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * insertOrReplace overwrites any row with the same primary key, so saving twice under one key
     * keeps a single row.
     */
    public static void saveUser(LocalNotifyEntry user){
        if(user==null){
            return;
        }
        if(userDao==null){
            return;
        }
        try {
            userDao.insertOrReplace(user);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Resolves the row through getUser first and deletes that entity, so a gid with no row is a
     * no-op.
     */
    public static void deleteUser(long gid){
        if(userDao==null){
            return;
        }
        try {
            LocalNotifyEntry limitedFreeInfo = getUser(gid);
            if(limitedFreeInfo!=null){
                userDao.delete(limitedFreeInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same single-row lookup as getUser, keyed on the event's text primary key; a null id returns
     * null before any query runs.
     */
    public static Event getEvent(String eventId){
        if(eventId==null){
            return null;
        }
        if(eventDao==null){
            return null;
        }
        try {
            return eventDao.queryBuilder().where(EventDao.Properties.eventId.eq(eventId)).unique();
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    public static void saveEvent(Event event){
        if(event==null){
            return;
        }
        if(eventDao==null){
            return;
        }
        try {
            eventDao.insertOrReplace(event);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void deleteEvent(String eventId){
        if(eventId==null){
            return;
        }
        if(eventDao==null){
            return;
        }
        try {
            // Fetching first means an unknown id deletes nothing instead of reaching the DAO.
            Event limitedFreeInfo = getEvent(eventId);
            if(limitedFreeInfo!=null){
                eventDao.delete(limitedFreeInfo);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Writes only when a row with this event's id already exists; an unknown event is dropped
     * rather than inserted, unlike saveEvent.
     */
    public static void updateEvent(Event event){
        if(event==null){
            return;
        }
        if(eventDao==null){
            return;
        }
        try {
            Event limitedFreeInfo = getEvent(event.getEventId());
            if(limitedFreeInfo!=null){
                eventDao.update(event);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Matches the GINDEX column rather than the _id primary key; if two rows share a gindex,
     * unique() throws and null comes back.
     */
    public static GameTimeRecord getImportantGame(long gindex){
        if(importantGameDao==null){
            return null;
        }
        try {
            return importantGameDao.queryBuilder().where(ImportantGamesDao.Properties.gindex.eq(gindex)).unique();
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the one row whose IS_RECOMMEND is 1; no such row, or more than one, both yield null.
     */
    public static GameTimeRecord getRecommendedGame(){
        if(importantGameDao == null){
            return null;
        }
        try {
            return importantGameDao.queryBuilder().where(ImportantGamesDao.Properties.isRecommend.eq(1)).unique();
        }catch (Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    public static void saveImportantGame(GameTimeRecord game){
        if(game == null){
            return;
        }
        if(importantGameDao == null){
            return;
        }
        try {
            // Keyed by _id, which is always bound, so two records with the same id end up as one
            // row even if their gindex differs.
            importantGameDao.insertOrReplace(game);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 保存重要游戏列表
     * @param games 游戏列表
     */
    public static void saveImportantGames(List<GameTimeRecord> games){
        if(games == null){
            return;
        }
        // An empty list returns before touching the DAO.
        if(games.size()==0){
            return;
        }
        if(importantGameDao == null){
            return;
        }
        try {
            // All records are written in one transaction; the sized array just passes the list to
            // the array overload.
            importantGameDao.insertOrReplaceInTx(games.toArray(new GameTimeRecord[games.size()]));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 删除推荐游戏
     */
    public static void deleteRecommendedGame(){
        if(importantGameDao == null){
            return;
        }
        try {
            // Deletes only what getRecommendedGame finds, so when several rows are flagged that
            // lookup returns null and nothing is removed.
            GameTimeRecord game = GameDb.getRecommendedGame();
            if(game != null){
                importantGameDao.delete(game);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 更新游戏列表
     * @param games 游戏列表
     */
    public void updateImportantGames(List<GameTimeRecord> games) {
        if(games == null){
            return;
        }
        if(games.size()==0){
            return;
        }
        if(importantGameDao == null){
            return;
        }
        try {

            // Each record is written by its _id inside one transaction.
            importantGameDao.updateInTx(games.toArray(new GameTimeRecord[games.size()]));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }




    /**
     * 判断事件库是否存在事件
     * @return 是否存在事件
     */
    public static boolean hasEventRecord(){
        // True when getEvent finds a row for the key given here; a failed query also counts as no
        // record, since getEvent returns null on error.
        Event event = GameDb.getEvent("");
        if(event != null){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 判断事件日期是否为今天
     * @return  是否为今天
     */
    public static boolean isEventToday(){
        Event event = GameDb.getEvent("");
        if(event != null){
            // Today's date is formatted in the default time zone and compared as text with the
            // stored eventDate, which must be non-null because equals is called on it.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            Log.e(TAG,event.getEventDate()+"::::"+df.format(new Date()));
            if(event.getEventDate().equals(df.format(new Date()))){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    public static boolean isEventWithin43Hours(){
        Event event = GameDb.getEvent("");
        if(event != null){
            // Long.valueOf throws NumberFormatException for a null or non-numeric eventTime, and
            // nothing in this method catches it.
            Long eventTime = Long.valueOf(event.getEventTime());
            long now = Long.valueOf(System.currentTimeMillis());
            // Integer division truncates: 43.9 hours (158040000 ms) gives 43 and passes, exactly
            // 44 hours gives 44 and fails, so the window is just under 44 hours; an event time in
            // the future gives a negative count and also passes.
            int hour = (int) ((now-eventTime)/3600000);//相隔小时数
            if(hour<=43){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }


    public static boolean isEventWithinHours(int hour){
        Event event = GameDb.getEvent("");
        if(event != null){
            long time = System.currentTimeMillis() - Long.parseLong(event.getEventTime());
            // Whole seconds are compared with the limit: for hour 2, 7200999 ms elapsed gives 7200
            // s and passes, 7201000 ms gives 7201 s and fails; hour*3600 is int arithmetic, so
            // hour values above 596523 overflow.
            if(time/1000 <= hour*3600){
                return true;
            }
        }
        return false;
    }

    /**
     * Same truncated hour test as isEventWithin43Hours, with an explicit false when no event row
     * exists.
     */
    public static boolean hasRecentEvent(){
        Event event = GameDb.getEvent("");
        if(event != null){
            Long eventTime = Long.valueOf(event.getEventTime());
            long now = Long.valueOf(System.currentTimeMillis());
            int hour = (int) ((now-eventTime)/3600000);//相隔小时数
            if(hour<=43){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    public static boolean hasLockedGames(){
        // True when at least one row has IS_LOCK equal to 1; the DAO is used here without a null
        // check, so init must already have run.
        List<GameTimeRecord> gameTimeRecords = importantGameDao.queryBuilder().where(ImportantGamesDao.Properties.isLock.eq(1)).list();
        if(gameTimeRecords != null && gameTimeRecords.size() != 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Returns browsed games (IS_BROWSE 1) sorted by GAME_TIME ascending only when there are at
     * least 10 of them; with 9 or fewer it returns the unbrowsed games (IS_BROWSE 0) in query
     * order. Both queries always run, and rows with any other IS_BROWSE value appear in neither
     * list.
     */
    public static List<GameTimeRecord> getGamesForDisplay(){
        List<GameTimeRecord> gameTimeRecords = importantGameDao.queryBuilder().orderAsc(ImportantGamesDao.Properties.gameTime).where(ImportantGamesDao.Properties.isBrowse.eq(1)).list();
        List<GameTimeRecord> gamesTimeRecords1 = importantGameDao.queryBuilder().where(ImportantGamesDao.Properties.isBrowse.eq(0)).list();
        if(gameTimeRecords.size()<10){
            return gamesTimeRecords1;
        }else {
            return gameTimeRecords;
        }
    }

    /**
     * Same seconds comparison as isEventWithinHours, so both give the same answer for any hour.
     */
    public static boolean isEventWithinHoursStrict(int hour){
        Event event = GameDb.getEvent("");
        if(event != null){
            long time = System.currentTimeMillis() - Long.parseLong(event.getEventTime());
            if(time/1000 <= hour*3600){
                return true;
            }
        }
        return false;
    }

    public static boolean isEventRecent(){
        Event event = GameDb.getEvent("");
        if(event != null){
            Long eventTime = Long.valueOf(event.getEventTime());
            long now = Long.valueOf(System.currentTimeMillis());
            // Another instance of the truncated hour test: true for up to 43 whole elapsed hours.
            int hour = (int) ((now-eventTime)/3600000);//相隔小时数
            if(hour <= 43){
                return true;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the row getEvent finds for the same key the checks above use, or null.
     */
    public static Event getLatestEvent(){
        return GameDb.getEvent("");
    }

    public static void updateGameTime(long time,String gid){
        // gid is parsed as a long and matched against GINDEX; a non-numeric gid throws
        // NumberFormatException, which is not caught here.
        GameTimeRecord gameTimeRecord = GameDb.getImportantGame(Long.parseLong(gid));
        if(gameTimeRecord != null){
            // The given time is stored into the record's isLock field, and the record goes to
            // LocalNotifyManager.saveNotifyItem instead of being written by this class.
            gameTimeRecord.setIsLock(time);
            LocalNotifyManager.saveNotifyItem(gameTimeRecord);
        }
    }

}
