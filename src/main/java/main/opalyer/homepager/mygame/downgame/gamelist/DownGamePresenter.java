/*
 * Drives the list of finished downloads: it turns a slice of downloaded game ids into a JSON
 * array, fetches their server details on an io thread through GameListLoader, and merges them into
 * the DownManager records. Back on the main thread it sorts the list by play time and refreshes
 * the pager. The constructor registers this presenter as update listener with DownManager and
 * GameUpdateManager, and detachView unregisters it and drops pending posts. Launching checks
 * whether a downloaded mod should be passed to the game, and deletion and updates report their
 * outcome to the pager.
 */
package main.opalyer.homepager.mygame.downgame.gamelist;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.JsonArray;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import engine.oplayer.GameLauncher;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.upload.GameUploader;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.DownGameCallback;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gamecleanup.GameDataCleaner;
import main.opalyer.business.gameupdate.GameUpdateManager;
import main.opalyer.business.gameupdate.UpdateListener;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.mygame.downgame.DownGamePager;
import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载游戏页的 Presenter：管理游戏列表加载、删除、启动、更新等业务逻辑
 */
public class DownGamePresenter extends BasePresenter implements DownGameCallback, UpdateListener {

    private String logTag = "DownGamePresenter";
    /**
     * Written on the io thread in loadGames and read on the main thread afterwards; it becomes
     * true only when a loaded entry needs an update and has an empty idRecord.
     */
    private boolean hasNeedUpdate;
    /**
     * Only set and logged here; nothing in this class branches on it.
     */
    private boolean isFirst;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the idRecord of each over-list entry in the requested slice, in the same order as the
     * ids sent to the server, so the i-th returned game is paired with the i-th idRecord.
     */
    private List<String> idRecords = new ArrayList<>();
    /**
     * Blocks overlapping loads; it is set before the async work starts and cleared only in the
     * main-thread subscriber, including when the result is "0".
     */
    private boolean isLoading = false;
    private GameListLoader gameListLoader = new GameListLoader();

    @Override
    public void attachView(BaseView view) {
        this.bindPager((DownGamePager) view);
    }

    @Override
    public BaseView getMvpView() {
        return getPager();
    }

    /**
     * Main-looper handler that moves DownManager callbacks onto the UI thread; its pending posts
     * are removed in detachView.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownGamePresenter() {
        init();
    }


    /**
     * Resets the flags and registers this instance as listener, so calling it again just
     * re-registers the same object.
     */
    public void init() {
        Logger.debug(logTag, "第一次");
        hasNeedUpdate = false;
        isFirst = true;
        DownManager.getInstance().setLocalGameUpdateListener(this);
        GameUpdateManager.getInstance().setListener(this);
    }

    /**
     * Loads details for over-list entries from index start up to but not including end; a call
     * made while a previous load is still running returns at once.
     */
    public void loadGames(final int start, final int end) {
        if (isLoading) return;
        isLoading = true;
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                try {
                    String idsJson = buildGameIdsJson(start, end);
                    // An empty id string (bad range or no entries) ends the work with "0", so the
                    // pager is not refreshed.
                    if (StringUtils.isEmpty(idsJson)) return "0";
                    hasNeedUpdate = false;
                    // This is a blocking network call, which is why the map is subscribed on the
                    // io scheduler; a null result makes the next field access throw, which lands
                    // in the catch and returns "0".
                    TempGameDataRe gameDataRe = gameListLoader.loadGameList(idsJson);
                    if (gameDataRe.games != null) {
                        int size = gameDataRe.games.size();
                        for (int i = 0; i < size; i++) {
                            if (gameDataRe.games.get(i) != null) {
                                // Matches by gindex plus the idRecord at the same position;
                                // overwriting gameData and clearing isNeedUpdate before
                                // setNeedUpdate lets the flag be recomputed from the fresh server
                                // data.
                                DDownOverData dDownOverData = DownManager.getInstance().getOverData(
                                        gameDataRe.games.get(i).gindex, idRecords.get(i));
                                dDownOverData.gameData = gameDataRe.games.get(i);
                                dDownOverData.isNeedUpdate = false;
                                dDownOverData.setNeedUpdate();
                                if (dDownOverData.isNeedUpdate && TextUtils.isEmpty(dDownOverData.idRecord)) {
                                    hasNeedUpdate = true;
                                }
                            }
                        }
                    }
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        // Once the presenter is destroyed, no UI work is done and isLoading stays
                        // as it is.
                        if (isOnDestroy) return;
                        if (TextUtils.equals(result, "1") && getPager() != null) {
                            // Sorting before refreshList makes the pager show the over list newest
                            // first.
                            sortByTime();
                            getPager().refreshList();
                            Logger.debug(logTag, "isFirst:" + isFirst);
                            getPager().showNeedUpdate(hasNeedUpdate);
                        }
                        isLoading = false;
                    }
                });
        // Called right after subscribing, so the upload starts without waiting for the list load.
        uploadGameRecords();
    }

    private void uploadGameRecords() {
        GameUploader uploader = new GameUploader();
        uploader.upload();
    }

    public void setIsFirst(boolean b) {
        isFirst = b;
    }

    public DownGamePager getPager() {
        return (DownGamePager) super.getMvpView();
    }

    public void bindPager(DownGamePager pager) {
        Logger.debug(logTag, "attachView");
        super.attachView(pager);
    }

    @Override
    public void detachView() {
        super.detachView();
        DownManager.getInstance().setLocalGameUpdateListener(null);
        GameUpdateManager.getInstance().setListener(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a JSON array of gindex values for over-list positions start to end-1 and refills
     * idRecords in step; e.g. start 0, end 2 with gindex 12 and 34 gives "[12,34]". Returns ""
     * when start is negative, end exceeds the over count, the range is empty, or reading the list
     * throws.
     */
    private String buildGameIdsJson(int start, int end) {
        try {
            int count = DownManager.getInstance().getOverCount();
            List<Integer> ids = new ArrayList<>();
            // Cleared before the range check, so an out-of-range request leaves idRecords empty.
            idRecords.clear();
            if (start >= 0 && end <= count) {
                for (int i = start; i < end; i++) {
                    ids.add(Integer.valueOf(((DDownOverData) DownManager.getInstance().getOverList().get(i)).gindex));
                    idRecords.add(((DDownOverData) DownManager.getInstance().getOverList().get(i)).idRecord);
                }
                JsonArray jsonArray = new JsonArray();
                if (ids.size() == 0) return "";
                for (int i = 0; i < ids.size(); i++) {
                    jsonArray.add(ids.get(i));
                }
                return jsonArray.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onUpdate() {
        if (handler == null) return;
        // Posted to the main looper because the pager methods touch views.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, "刷新");
                if (getPager() != null) {
                    getPager().refreshData();
                }
            }
        });
    }

    @Override
    public void onFinish() {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, "结束了");
                // Sorts the list, then asks the pager to reload its data.
                resetOrder();
            }
        });
    }

    @Override
    public void onUpdateFinished(int gindex) {
        if (isOnDestroy) return;
        DownGamePager pager = getPager();
        if (pager != null) {
            pager.refreshList();
        }
    }

    @Override
    public void onUpdateFailed(int gindex) {
        if (isOnDestroy) return;
        DownGamePager pager = getPager();
        if (pager != null) {
            pager.showMsg(ResourceUtil.getString2(R.string.update_failed));
            pager.refreshList();
        }
    }

    public void resetOrder() {
        Logger.debug(logTag, "重置顺序");
        sortByTime();
        if (getPager() != null) {
            Logger.debug(logTag, "加载数据");
            getPager().loadData();
        }
    }

    /**
     * Sorts DownManager's over list in place with TimeComparator; an exception from comparing or
     * casting is printed and not rethrown.
     */
    public void sortByTime() {
        TimeComparator comparator = new TimeComparator();
        try {
            Collections.sort(DownManager.getInstance().getOverList(), comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按游戏时间 LGameTime 排序
    private class TimeComparator implements Comparator {
        /**
         * Orders entries newest play time first: it returns 1 when o1's LGameTime is earlier, so
         * earlier entries move back. Null elements go to the end, and entries whose times are
         * equal or cannot be compared get 0.
         */
        @Override
        public int compare(Object o1, Object o2) {
            int i;
            // Example: compare(null, x) returns 1, placing the null after x.
            if (o1 == null || o2 == null) {
                return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
            }
            if (o1 == o2) {
                return 0;
            }
            boolean isEarly;
            boolean isLater;
            try {
                // Both directions are tested because isEarlierTime returns false both for equal
                // times and for unparseable ones, so only a true result in one direction decides
                // the order; a null LGameTime throws here and yields 0.
                isEarly = isEarlierTime(
                        ((DDownOverData) o1).LGameTime, ((DDownOverData) o2).LGameTime);
                isLater = isEarlierTime(
                        ((DDownOverData) o2).LGameTime, ((DDownOverData) o1).LGameTime);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            if (isEarly) {
                i = 1;
            } else if (isLater) {
                i = -1;
            } else {
                i = 0;
            }
            return i;
        }
    }

    /**
     * Deletion runs in GameDataCleaner; getPager() must be attached at call time because its
     * context is read at once.
     */
    public void deleteGame(final int gindex, final String itemName, final String iwbFilePath) {
        GameDataCleaner cleaner = new GameDataCleaner(gindex, getPager().getContext(), itemName, iwbFilePath);
        cleaner.clean().setListener(new GameDataCleaner.CleanCallback() {
            @Override
            public void onComplete() {
                // The download notification uses gindex as its id; this and storeItem run even if
                // the pager has detached meanwhile.
                MyApplication.getNotificationManager().cancel(gindex);
                new GameUploader().storeItem(gindex);
                if (getPager() == null) return;
                getPager().showMsg(ResourceUtil.getString3(
                        getPager().getContext(), R.string.delete_success));
                getPager().refreshList();
            }
        });
    }

    /**
     * Passes the stored mod only when both a group id and a mod id exist and the mod is present in
     * DownWmodManager; otherwise it launches with an empty mod id. Any exception is printed and
     * the game does not start.
     */
    public void launchGame(Fragment fragment,
                           final int gindex, int downFlag, final String IDRecord, String itemName) {
        try {
            String groupId = WmodConfig.getGroupId(gindex + "");
            String modId = WmodConfig.getModId(gindex + "");
            // Clearing groupId when the mod is not downloaded sends the launch to the plain branch
            // below.
            if (!DownWmodManager.getInstance().containsMod(gindex + "", modId)) {
                groupId = "";
            }
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modId)) {
                launchGameWithMod(groupId, gindex, downFlag, modId, IDRecord);
            } else {
                GameLauncher.startGameFromFragment(fragment, gindex,
                        DownManager.getInstance().getOverData(gindex, IDRecord).title, downFlag, IDRecord, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchGameWithMod(final String groupId, final int gindex, final int downFlag,
                                  final String modId) {
        launchGameWithMod(groupId, gindex, downFlag, modId, "");
    }

    /**
     * Shows a loading dialog, resolves the mod group on an io thread, then on the main thread
     * hides the dialog and launches with modId only when hasModGroup returned true; the pager, not
     * a caller's fragment, is the launching fragment.
     */
    private void launchGameWithMod(final String groupId, final int gindex, final int downFlag,
                                   final String modId, final String IDRecord) {
        if (getPager() != null) {
            getPager().showLoadingDialog();
        }
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return checkModGroup(s);
            }

            private Boolean checkModGroup(String s) {
                if (hasModGroup(groupId, gindex, modId)) {
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasGroup) {
                        onModChecked(hasGroup);
                    }

                    private void onModChecked(Boolean hasGroup) {
                        if (isOnDestroy) return;
                        if (getPager() != null) {
                            getPager().cancelLoadingDialog();
                        }
                        try {
                            if (hasGroup) {
                                GameLauncher.startGameFromFragment(getPager(), gindex,
                                        DownManager.getInstance().getOverData(gindex, IDRecord).title, downFlag, IDRecord, modId);
                            } else {
                                GameLauncher.startGameFromFragment(getPager(), gindex,
                                        DownManager.getInstance().getOverData(gindex, IDRecord).title, downFlag, IDRecord, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * True only when the group is not active for this game and DownWmodManager can find a group
     * for modId; an active group, or no group found, gives false.
     */
    private boolean hasModGroup(String groupId, int gindex, String modId) {
        if (!DownWmodManager.getInstance().isGroupActive(gindex + "", groupId)) {
            GroupData group = DownWmodManager.getInstance().findGroupByModId(modId);
            if (group != null) {
                group.getMods();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * On success it shows a message and refreshes the list; on failure it only shows the failure
     * message. getPager() must be attached.
     */
    public void updateGame(DDownOverData data, boolean isUpdate) {
        if (GameUpdateManager.getInstance().startDownload(data.gindex, isUpdate)) {
            getPager().showMsg(ResourceUtil.getString2(R.string.update_success));
            getPager().refreshList();
        } else {
            getPager().showMsg(ResourceUtil.getString2(R.string.update_failed));
        }
    }

    public void updateAllGames() {
        // A false result from prepareUpdates is reported as having no game to update, not as a
        // failure.
        if (GameUpdateManager.getInstance().prepareUpdates()) {
            getPager().showMsg(ResourceUtil.getString2(R.string.update_success));
            getPager().refreshList();
        } else {
            getPager().showMsg(ResourceUtil.getString2(R.string.no_update_game));
        }
    }

    // 比较两个时间，"0" 和空串按固定规则处理，其余按日期格式解析后比较
    private Boolean isEarlierTime(String time1, String time2) {
        // True when time1 is earlier than time2. The "0" checks run before the "" checks: "0"
        // counts as later than any other value, and "" as earlier than any other non-"0" value, so
        // "" against "0" gives true. All other values are parsed as yyyy-MM-dd_HH:mm:ss and
        // compared; equal times give false.
        if (time1.equals("0") && time2.equals("0")) {
            return false;
        }
        if (!time1.equals("0") && time2.equals("0")) {
            return true;
        }
        if (time1.equals("0") && !time2.equals("0")) {
            return false;
        }
        if (time1.equals("") && time2.equals("")) {
            return false;
        }
        if (!time1.equals("") && time2.equals("")) {
            return false;
        }
        if (time1.equals("") && !time2.equals("")) {
            return true;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        Date date1, date2;
        try {
            date1 = sdf.parse(time1);
            date2 = sdf.parse(time2);
            return date1.before(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails, so unparseable times never count as earlier.
        return false;
    }
}
