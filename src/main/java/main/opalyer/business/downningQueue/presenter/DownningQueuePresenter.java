/*
 * Drives the download queue screen. It fetches server game data for the finished and in-progress
 * downloads that DownManager holds, sorts the finished list, and deletes, updates or launches
 * games, with wmod support. Work runs on RxJava io threads, and results come back on the Android
 * main thread to the attached DownningQueueActivity. The presenter registers itself as
 * DownManager's progress listener when it is built and unregisters in detachView, which also sets
 * detached and drops the handler so the one-second polling loop ends. Finished-game lookups share
 * the idRecords field, which buildOverGindexJson fills and later code reads by position, so they
 * run under this object's lock.
 */
package main.opalyer.business.downningQueue.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import engine.oplayer.GameLauncher;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.upload.GameUploader;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownGameCallback;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downningQueue.DownningQueueActivity;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gamecleanup.GameDataCleaner;
import main.opalyer.business.gameupdate.GameUpdateManager;
import main.opalyer.homepager.mygame.downgame.data.TempGameDataRe;
import main.opalyer.util.FileUtils;
import main.opalyer.util.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownningQueuePresenter extends BasePresenter implements DownGameCallback {
    /**
     * Position within the parallel lists passed to deleteGames. It is reset to 0 there and
     * advanced once per folder on the io thread, so the mapper reads the matching gindex, idRecord
     * and modId through it.
     */
    int deleteIndex;
    private String tag = "DownningPersenter";
    /**
     * Bound to the looper of the thread that constructs the presenter, and the polling loop posts
     * UI work through it. detachView sets it to null, and that ends the loop.
     */
    public Handler handler = new Handler(Looper.myLooper());
    public GameListRepository repository = new GameListRepository();
    /**
     * Holds the idRecords of the finished entries last passed to buildOverGindexJson, in request
     * order. Position i is paired with the i-th game in the server reply.
     */
    private List<String> idRecords = new ArrayList();
    /**
     * Set by detachView and checked once per second by the polling loop.
     */
    public boolean detached = false;

    @Override
    public void attachView(BaseView view) {
        // Because of the cast, only a DownningQueueActivity can be attached; any other BaseView
        // throws ClassCastException.
        bindActivity((DownningQueueActivity) view);
    }

    @Override
    public BaseView getMvpView() {
        return getView();
    }

    public DownningQueuePresenter() {
        // Registers for DownManager's onFinish and onUpdate callbacks as soon as the presenter
        // exists, before any view is attached.
        DownManager.getInstance().setProgressListener(this);
        this.detached = false;
    }

    public DownningQueueActivity getView() {
        return (DownningQueueActivity) super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
        this.detached = true;
        // Unregisters so that DownManager stops calling onFinish on a detached presenter.
        DownManager.getInstance().setProgressListener((DownGameCallback) null);
        this.handler = null;
    }

    public void bindActivity(DownningQueueActivity activity) {
        super.attachView((BaseView) activity);
    }

    /**
     * With isOver false, this fetches server data for every finished entry, then for downloading
     * entries from startIndex (inclusive) to downlodingCount (exclusive), and refreshes the view
     * if any batch returned "1". With isOver true, only the newest finished entry is reloaded and
     * the view always refreshes. In both modes it also starts a one-second polling loop, and each
     * call starts a loop of its own.
     */
    public void loadDownloadList(final int startIndex, final int downlodingCount, final boolean isOver) {
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String num) {
                if (!isOver) {
                    String result = "0";
                    try {
                        int overCount = DownManager.getInstance().getOverCount();
                        // query the finished games in batches of 20
                        if (overCount > 20) {
                            int start = 0;
                            int end = 0;
                            while (end < overCount) {
                                end = start + 20;
                                if (end > overCount) {
                                    end = overCount;
                                }
                                String state = DownningQueuePresenter.this.loadOverGames(start, end);
                                // Keeps the first state that is not "0", so a single successful
                                // batch is enough for the result to be "1".
                                if (result.equals("0")) {
                                    result = state;
                                }
                                start = end;
                            }
                        } else {
                            result = DownningQueuePresenter.this.loadOverGames(0, overCount);
                        }
                        // Orders the finished entries by LGameTime through GameTimeComparator,
                        // once every batch has been filled.
                        DownningQueuePresenter.this.sortGames();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Example: startIndex 5 and downlodingCount 30 give count 25, so the
                        // batches are [5,25) and [25,30).
                        int count = downlodingCount - startIndex;
                        // query the downloading games in batches of 20
                        if (count > 20) {
                            int start = startIndex;
                            int end = startIndex;
                            while (end < downlodingCount) {
                                end = start + 20;
                                if (end > downlodingCount) {
                                    end = downlodingCount;
                                }
                                String state = DownningQueuePresenter.this.loadFileGames(start, end);
                                if (result.equals("0")) {
                                    result = state;
                                }
                                start = end;
                            }
                        } else {
                            String state = DownningQueuePresenter.this.loadFileGames(startIndex, downlodingCount);
                            if (result.equals("0")) {
                                result = state;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
                try {
                    // Uses the same monitor as the synchronized loadOverGames and sortGames, so no
                    // other batch can refill idRecords between building this request and reading
                    // it back.
                    synchronized (DownningQueuePresenter.this) {
                        // only the most recently finished game is refreshed
                        int overCount = DownManager.getInstance().getOverCount();
                        // The range [overCount-1, overCount) selects only the last entry. With
                        // overCount 0 the start is -1, and buildOverGindexJson returns "".
                        String gindexArray = DownningQueuePresenter.this.buildOverGindexJson(overCount - 1, overCount);
                        TempGameDataRe gameDataRe = DownningQueuePresenter.this.repository.loadGameList(gindexArray);
                        if (gameDataRe.games != null) {
                            int size = gameDataRe.games.size();
                            for (int index = 0; index < size; index++) {
                                if (gameDataRe.games.get(index) != null) {
                                    // Pairs each reply entry with idRecords by position, so the
                                    // server must list the games in the order they were requested.
                                    DDownOverData data = DownManager.getInstance().getOverData(gameDataRe.games.get(index).gindex, DownningQueuePresenter.this.idRecords.get(index));
                                    data.gameData = gameDataRe.games.get(index);
                                    data.isNeedUpdate = false;
                                    data.setNeedUpdate();
                                }
                            }
                        }
                        DownningQueuePresenter.this.sortGames();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This mode always reports "1", so the view refreshes even when nothing was
                // fetched.
                return "1";
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // The presenter may have been destroyed while the io work ran; in that case the
                // view is left untouched.
                if (DownningQueuePresenter.this.isOnDestroy) {
                    Logger.debug(DownningQueuePresenter.this.tag, "exit");
                    return;
                }
                Logger.debug(DownningQueuePresenter.this.tag, "call");
                if (TextUtils.equals(s, "1")) {
                    Logger.debug(DownningQueuePresenter.this.tag, "call a");
                    DownningQueuePresenter.this.getView().refresh();
                }
            }
        });
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String num) {
                // Polls once per second on an io thread until the presenter is destroyed or
                // detached, or the handler is gone; the map does not return before one of these
                // happens.
                while (true) {
                    try {
                        Thread.sleep(1000L);
                        if (DownningQueuePresenter.this.isOnDestroy || DownningQueuePresenter.this.detached) {
                            break;
                        }
                        Logger.debug(DownningQueuePresenter.this.tag, "sss xxx");
                        // The field is read once into a local, so if detachView nulls it between
                        // the check and the post, no NullPointerException can occur.
                        Handler handler = DownningQueuePresenter.this.handler;
                        if (handler == null) {
                            break;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (DownningQueuePresenter.this.getView() != null) {
                                    DownningQueuePresenter.this.getView().refreshLastItem();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop keeps polling.
                        e.printStackTrace();
                    }
                }
                // Reached only after the loop breaks; the subscriber below only logs.
                return "0";
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Logger.debug(DownningQueuePresenter.this.tag, "退出");
            }
        });
    }

    /**
     * start_index is inclusive and endIndex is exclusive on the downloading list. Entries with
     * gindex 0 are skipped.
     * Returns "" when nothing is collected or on any exception, such as an index past the list
     * end.
     */
    private String buildGindexJson(int start_index, int endIndex) {
        try {
            List<Integer> list = new ArrayList<>();
            for (int index = start_index; index < endIndex; index++) {
                if (DownManager.getInstance().getDownloadingList().get(index).gindex != 0) {
                    list.add(Integer.valueOf(DownManager.getInstance().getDownloadingList().get(index).gindex));
                }
            }
            if (list.size() == 0) {
                return "";
            }
            JsonArray gindex_json = new JsonArray();
            for (int i = 0; i < list.size(); i++) {
                gindex_json.add(list.get(i));
            }
            return gindex_json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Runs on the calling thread. It queues each listed finished game that is flagged isNeedUpdate
     * and has an empty idRecord, matching list and idRecords by position; positions beyond
     * idRecords.size() are skipped. The view shows a success message and refreshes when at least
     * one addWaiting call returned true.
     */
    public void updateGames(final List<Integer> list, final List<String> idRecords) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        int upgamesSucc = 0;
        try {
            for (int index = 0; index < list.size(); index++) {
                if (idRecords.size() > index) {
                    DDownOverData data = DownManager.getInstance().getOverData(list.get(index).intValue(), idRecords.get(index));
                    if (data != null) {
                        if (data.isNeedUpdate && data.idRecord.equals("")) {
                            // Queues the game with an empty idRecord and false, and counts it only
                            // if addWaiting returns true.
                            if (DownManager.getInstance().addWaiting(list.get(index).intValue(), "", false)) {
                                upgamesSucc++;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getView() != null) {
            getView().cancelLoadingDialog();
            if (upgamesSucc > 0) {
                getView().showMsg(ResourceUtil.getString2(R.string.update_success));
                getView().resetDeleteCount(true);
                getView().refresh();
                return;
            }
            getView().showMsg(ResourceUtil.getString2(R.string.no_upgame));
        }
    }

    @Override
    public void onFinish() {
        // DownManager calls this when a download finishes. The reload is posted through the
        // handler, so it runs on that handler's looper thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug(DownningQueuePresenter.this.tag, "刷新");
                if (DownningQueuePresenter.this.getView() != null) {
                    // Passing 0, 0 and true reloads only the newest finished entry.
                    DownningQueuePresenter.this.loadDownloadList(0, 0, true);
                }
            }
        });
    }

    /**
     * Collects the gindex values of finished entries in [start_index, endIndex) into a JSON array
     * string such as "[3,8]". As a side effect, it refills idRecords with those entries' idRecords
     * in the same order. It returns "" for an out-of-range request, an empty range or any
     * exception, and idRecords is cleared even in those cases.
     */
    private String buildOverGindexJson(int start_index, int endIndex) {
        try {
            int overCount = DownManager.getInstance().getOverCount();
            List<Integer> list = new ArrayList<>();
            // Cleared first, so positions in idRecords always line up with the array that is
            // returned.
            this.idRecords.clear();
            // Unlike buildGindexJson, this keeps entries with gindex 0, so list and idRecords stay
            // the same length.
            if (start_index >= 0 && endIndex <= overCount) {
                for (int index = start_index; index < endIndex; index++) {
                    list.add(Integer.valueOf(DownManager.getInstance().getOverList().get(index).gindex));
                    this.idRecords.add(DownManager.getInstance().getOverList().get(index).idRecord);
                }
                if (list.size() == 0) {
                    return "";
                }
                JsonArray gindex_json = new JsonArray();
                for (int i = 0; i < list.size(); i++) {
                    gindex_json.add(list.get(i));
                }
                return gindex_json.toString();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The four lists are parallel, and position i describes one game. Folders are handled one at a
     * time on an io thread. After each item, the number of items done so far is posted to the main
     * thread, which updates the progress dialog; at the last item it closes the dialog and
     * refreshes the view.
     */
    public void deleteGames(final List<String> game_folder_names, final List<Integer> gindex, final List<String> id_records, final List<String> modIds) {
        final String[] strarr = new String[game_folder_names.size()];
        game_folder_names.toArray(strarr);
        this.deleteIndex = 0;
        // Opens the progress dialog at 0 of strarr.length before any work starts.
        getView().showDeleteDalog(strarr.length, 0);
        Observable.from(strarr).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String str) {
                // A modIds value equal to this fixed marker sends the entry to the
                // downloading-entry branch below; any other value goes through the finished-entry
                // branch.
                if (!modIds.get(DownningQueuePresenter.this.deleteIndex).equals("1QAZ2WSX")) {
                    // The record, the wmod group and the mod group are removed only when the
                    // folder existed as a directory.
                    if (DownningQueuePresenter.this.deleteGameFolder(str)) {
                        DownManager.getInstance().removeOverData(gindex.get(DownningQueuePresenter.this.deleteIndex).intValue(), id_records.get(DownningQueuePresenter.this.deleteIndex));
                        Logger.debug(DownningQueuePresenter.this.tag, "删除文件夹" + str);
                        DownWmodManager.getInstance().removeGroup(String.valueOf(gindex.get(DownningQueuePresenter.this.deleteIndex)));
                        if (modIds != null && modIds.size() > DownningQueuePresenter.this.deleteIndex && !TextUtils.isEmpty(modIds.get(DownningQueuePresenter.this.deleteIndex))) {
                            // Done only when the game has a non-empty mod id at this position.
                            DownWmodManager.getInstance().deleteGroup(String.valueOf(gindex.get(DownningQueuePresenter.this.deleteIndex)), modIds.get(DownningQueuePresenter.this.deleteIndex));
                        }
                    }
                } else {
                    // Drops the download record, clears notification 0, shuts down and removes the
                    // worker keyed by the folder name, and then deletes the folder regardless of
                    // its state.
                    DownManager.getInstance().removeDownload(gindex.get(DownningQueuePresenter.this.deleteIndex).intValue(), id_records.get(DownningQueuePresenter.this.deleteIndex));
                    MyApplication.getNotificationManager().cancel(0);
                    if (DownManager.getInstance().getWorkers().get(str) != null) {
                        DownManager.getInstance().getWorkers().get(str).shutdown();
                        DownManager.getInstance().getWorkers().remove(str);
                    }
                    DownningQueuePresenter.this.deleteGameFolder(str);
                }
                // Advanced after the work is done, so the emitted value is the number of items
                // finished; the last emission equals strarr.length.
                DownningQueuePresenter.this.deleteIndex++;
                return Integer.valueOf(DownningQueuePresenter.this.deleteIndex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer index) {
                Logger.debug(DownningQueuePresenter.this.tag, "index:" + index);
                Logger.debug(DownningQueuePresenter.this.tag, "length:" + strarr.length);
                // Example: three folders emit 1, 2 and 3; 1 and 2 update the dialog, and 3
                // finishes the run.
                if (index.intValue() >= strarr.length) {
                    Logger.debug(DownningQueuePresenter.this.tag, "删除完成");
                    DownningQueuePresenter.this.getView().cancelLoadingDialog();
                    DownningQueuePresenter.this.getView().showMsg(ResourceUtil.getString3(DownningQueuePresenter.this.getView(), R.string.delete_success));
                    DownningQueuePresenter.this.getView().resetDeleteCount(true);
                    DownningQueuePresenter.this.getView().refresh();
                    return;
                }
                Logger.debug(DownningQueuePresenter.this.tag, "刷新进度" + strarr.length + "/" + index);
                DownningQueuePresenter.this.getView().showDeleteDalog(strarr.length, index.intValue());
            }
        });
    }

    /**
     * Progress updates do nothing here; the once-per-second polling loop refreshes the last item
     * instead.
     */
    @Override
    public void onUpdate() {
    }

    /**
     * Sorts DownManager's finished list in place. It is synchronized so that it never interleaves
     * with loadOverGames or the isOver refresh.
     */
    public synchronized void sortGames() {
        GameTimeComparator GameTimeComparator = new GameTimeComparator();
        try {
            Collections.sort(DownManager.getInstance().getOverList(), GameTimeComparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For two times that both parse with the pattern below, returns true when time1 is earlier
     * than time2. A value other than "0" against "0" gives true, "" against a non-empty value
     * other than "0" gives true, and the remaining special pairs give false. A ParseException
     * gives false.
     */
    private Boolean isLaterThan(String time1, String time2) {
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
        // A new formatter is created on each call; times must match this pattern, with an
        // underscore between the date and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        try {
            Date beginDate = sdf.parse(time1);
            Date endDate = sdf.parse(time2);
            boolean b = beginDate.before(endDate);
            return Boolean.valueOf(b);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Orders DDownOverData entries by LGameTime through isLaterThan. An element whose time is
     * earlier than the other's compares as 1, so parsable times sort newest first. Entries with
     * "0" sort before entries with real times, and entries with "" sort after entries with
     * non-empty times.
     */
    private class GameTimeComparator implements Comparator {
        private GameTimeComparator() {
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            boolean after;
            boolean before;
            if (arg0 == null || arg1 == null) {
                return -1;
            }
            if (arg0 == arg1) {
                return 0;
            }
            // If an element is not a DDownOverData, or its LGameTime is null, an exception is
            // thrown in this block and the pair is treated as equal.
            try {
                after = DownningQueuePresenter.this.isLaterThan(((DDownOverData) arg0).LGameTime, ((DDownOverData) arg1).LGameTime).booleanValue();
                before = DownningQueuePresenter.this.isLaterThan(((DDownOverData) arg1).LGameTime, ((DDownOverData) arg0).LGameTime).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            if (after) {
                return 1;
            }
            if (before) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Launches a finished game with its configured mod when WmodConfig has both a group and a mod
     * for this gindex and DownWmodManager holds that mod. Otherwise the game starts plainly, using
     * the title from the matching finished entry. Any exception, for example when no finished
     * entry matches gindex and idRecord, is logged and nothing launches.
     */
    public void openGame(Activity context, int gindex, int vtype, String idRecord, String modId) {
        try {
            String groupId = WmodConfig.getGroupId(String.valueOf(gindex));
            String modId2 = WmodConfig.getModId(String.valueOf(gindex));
            // Clearing groupId forces the plain launch below.
            if (!DownWmodManager.getInstance().containsMod(gindex + "", modId2)) {
                groupId = "";
            }
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(modId2)) {
                launchModGame(groupId, gindex, vtype, modId2, idRecord);
                return;
            }
            DDownOverData data = DownManager.getInstance().getOverData(gindex, idRecord);
            GameLauncher.startGameFromActivity(context, gindex, data.title, vtype, idRecord, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The availability check runs inside the observable chain. The game then launches with modId
     * only if the mod is available, and without it otherwise. Both branches look up the finished
     * entry with the given idRecord.
     */
    public void launchModGame(final String groupId, final int gindex, final int vtype, final String modId, final String idRecord) {
        // The dialog stays up until the main-thread subscriber runs, unless the presenter has been
        // destroyed by then.
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                if (DownningQueuePresenter.this.isModAvailable(groupId, gindex, modId)) {
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean state) {
                if (DownningQueuePresenter.this.isOnDestroy) {
                    return;
                }
                if (DownningQueuePresenter.this.getView() != null) {
                    DownningQueuePresenter.this.getView().cancelLoadingDialog();
                }
                try {
                    DDownOverData data = DownManager.getInstance().getOverData(gindex, idRecord);
                    if (state.booleanValue()) {
                        GameLauncher.startGameFromActivity(DownningQueuePresenter.this.getView(), gindex, data.title, vtype, idRecord, modId);
                    } else {
                        GameLauncher.startGameFromActivity(DownningQueuePresenter.this.getView(), gindex, data.title, vtype, idRecord, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only when the group is not active for this gindex and DownWmodManager finds a
     * group for modId.
     */
    private boolean isModAvailable(String groupId, int gindex, String modId) {
        GroupData data;
        if (!DownWmodManager.getInstance().isGroupActive(gindex + "", groupId) && (data = DownWmodManager.getInstance().findGroupByModId(modId)) != null) {
            data.getMods();
            return true;
        }
        return false;
    }

    /**
     * Starts an update download for the entry's gindex through GameUpdateManager, passing isStop.
     * The view refreshes only when the download starts; otherwise it shows a failure message.
     */
    public void updateGame(DDownOverData updateData, boolean isStop) {
        if (GameUpdateManager.getInstance().startDownload(updateData.gindex, isStop)) {
            getView().showMsg(ResourceUtil.getString2(R.string.update_success));
            getView().refresh();
            return;
        }
        getView().showMsg(ResourceUtil.getString2(R.string.update_failed));
    }

    /**
     * Runs GameDataCleaner for this game. When cleaning completes, it cancels the notification
     * whose id is gindex, passes gindex to GameUploader.storeItem, shows a message and refreshes
     * the view.
     */
    public void deleteGame(int gindex, String title, String idRecord, final Context context) {
        new GameDataCleaner(gindex, context, title, idRecord).clean().setListener(new GameDataCleaner.CleanCallback() {
            @Override
            public void onComplete() {
                MyApplication.getNotificationManager().cancel(gindex);
                new GameUploader().storeItem(gindex);
                DownningQueuePresenter.this.getView().showMsg(ResourceUtil.getString2(R.string.delete_success));
                DownningQueuePresenter.this.getView().refresh();
            }
        });
    }

    /**
     * Fetches server data for the finished entries in [startIndex, downlodingCount) and stores
     * each returned game on its DDownOverData. Returns "1" once a non-null reply arrives, even one
     * with no games. Returns "0" when the range produced no request or when any step threw, in
     * which case the remaining games are skipped. It is synchronized with the isOver refresh
     * because both depend on idRecords.
     */
    public synchronized String loadOverGames(int startIndex, int downlodingCount) {
        try {
            String gindexArray = buildOverGindexJson(startIndex, downlodingCount);
            if (!StringUtils.isEmpty(gindexArray)) {
                TempGameDataRe gameDataRe = this.repository.loadGameList(gindexArray);
                if (gameDataRe.games != null) {
                    int SIZE = gameDataRe.games.size();
                    for (int index = 0; index < SIZE; index++) {
                        if (gameDataRe.games.get(index) != null) {
                            DDownOverData data = DownManager.getInstance().getOverData(gameDataRe.games.get(index).gindex, this.idRecords.get(index));
                            data.gameData = gameDataRe.games.get(index);
                            data.isNeedUpdate = false;
                            data.setNeedUpdate();
                        }
                    }
                }
                return "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Fetches server data for downloading entries in [startIndex, downlodingCount), skipping
     * gindex 0, and sets gameData on each matching DDownFileList only where it is still null. The
     * "1"/"0" return rule is the same as in loadOverGames. It keeps no shared field between the
     * request and the reply.
     */
    public String loadFileGames(int startIndex, int downlodingCount) {
        try {
            String build = buildGindexJson(startIndex, downlodingCount);
            if (!StringUtils.isEmpty(build)) {
                TempGameDataRe modInfo = this.repository.loadGameList(build);
                if (modInfo.games != null) {
                    int size = modInfo.games.size();
                    for (int index = 0; index < size; index++) {
                        int gindex = modInfo.games.get(index).gindex;
                        String idRecord = "";
                        // Finds the idRecord by counting entries with non-zero gindex. Example:
                        // with gindex values [5, 0, 7] from startIndex 0, reply position 1 maps to
                        // list position 2.
                        for (int i = startIndex, pos = -1; i < downlodingCount; i++) {
                            if (DownManager.getInstance().getDownloadingList().get(i).gindex != 0 && ++pos == index) {
                                idRecord = DownManager.getInstance().getDownloadingList().get(i).idRecord;
                                break;
                            }
                        }
                        DDownFileList fileList = DownManager.getInstance().getDownloadFile(gindex, idRecord);
                        // Existing gameData is kept; only missing data is filled in.
                        if (fileList.gameData == null) {
                            fileList.gameData = modInfo.games.get(index);
                        }
                    }
                }
                return "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    // deletes everything inside the game folder except the "save" entry
    private boolean deleteGameFolder(String name) {
        // The folder path is OrgConfigPath.PathBase plus the name.
        File file = new File(OrgConfigPath.PathBase + name + "/");
        if (!file.isDirectory()) {
            return false;
        }
        String[] filelist = file.list();
        for (int index = 0; index < filelist.length; index++) {
            if (!filelist[index].equals("save")) {
                File readfile = new File(OrgConfigPath.PathBase + name + "/" + filelist[index]);
                if (readfile.isDirectory()) {
                    FileUtils.deleteFile(readfile);
                } else if (readfile.isFile()) {
                    FileUtils.deleteFile(readfile);
                }
            }
        }
        return true;
    }

    /**
     * Runs needsRefresh on an io thread, which starts downloads in DownManager, and then calls
     * onGetDownListFinish on the view on the main thread. The returned flag is not used.
     */
    public void loadDownList() {
        Observable.just("").map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String id) {
                return Boolean.valueOf(DownningQueuePresenter.this.repository.needsRefresh());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean needsRefresh) {
                try {
                    if (!DownningQueuePresenter.this.isOnDestroy && DownningQueuePresenter.this.getView() != null) {
                        DownningQueuePresenter.this.getView().onGetDownListFinish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
