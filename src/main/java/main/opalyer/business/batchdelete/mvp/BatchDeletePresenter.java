/*
 * Drives the batch-delete screen. It deletes the chosen games' folders in the background, reports
 * progress to the BatchDeleteActivity, and computes storage usage for display. Deletion and
 * storage work run on RxJava's io scheduler and report back on the Android main thread. Results
 * are skipped once isOnDestroy is set. The presenter also registers as DownManager's progress
 * listener while it exists, refreshing the screen when a download finishes, and clears that
 * registration on detach.
 */
package main.opalyer.business.batchdelete.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.File;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.upload.GameUploader;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.batchdelete.BatchDeleteActivity;
import main.opalyer.business.downgame.DownGameCallback;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.util.AppUtil;
import main.opalyer.util.FileUtils;

import rx.functions.Func1;
import rx.Observable;

public class BatchDeletePresenter extends BasePresenter implements DownGameCallback{

    /**
     * Shared across the map callbacks of one deleteSelectedGames run. It serves both as the index
     * into the parallel lists and as the progress count emitted downstream.
     */
    int deleteCount = 0;

    private String tag = "BatchDeledePersenter";

    /**
     * Written on the io thread by loadStorageInfo and read on the main thread when the result is
     * delivered.
     */
    private int usagePercent = 0;

    private String storageText = "读取中";

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void attachView(BaseView view) {
        attachActivity((BatchDeleteActivity) view);
    }

    @Override
    public BaseView getMvpView() {
        return getDeleteView();
    }

    /**
     * Registers this presenter as the global download progress listener as soon as it is created.
     * A later presenter replaces it.
     */
    public BatchDeletePresenter(){
        DownManager.getInstance().setProgressListener(this);
    }

    public BatchDeleteActivity getDeleteView(){
        return (BatchDeleteActivity) super.getMvpView();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clears the global listener so DownManager no longer calls back into a detached screen.
        DownManager.getInstance().setProgressListener(null);

    }

    /**
     * Progress updates are ignored. Only onFinish reacts.
     */
    @Override
    public void onUpdate() {
    }


    public void attachActivity(BatchDeleteActivity activity){
        super.attachView(activity);
    }

    /**
     * 批量删除选中的游戏
     */
    public void deleteSelectedGames(final List<Integer> gindexes, final List<String> names, final List<String> groupIds , final  List<String> modIds) {
        // names, gindexes and groupIds must be aligned by position, and modIds too where present,
        // because entry i of each list describes the same game.
        final String[] selectedNames = new String[names.size()];
        names.toArray(selectedNames);

        ChannelHelper.onPageName(getDeleteView(),"批量删除游戏");

        // Reset before the run so each batch indexes its lists from 0. The dialog opens at 0 of n
        // before any folder is removed.
        deleteCount = 0;
        getDeleteView().showDeleteDalog(selectedNames.length,0);

        // Each name becomes one deletion on the io thread. Emissions are the running count, so
        // three names emit 1, 2 and 3.
        Observable.from(selectedNames).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String game) {
                return deleteGameFolder(game);
            }

            public Integer  deleteGameFolder(String game){
                // The folder path is the storage base path, then the game name, then a slash.
                File gameFolder = new File(OrgConfigPath.PathBase + game + "/");
                if (FileUtils.deleteFile(gameFolder)) {
                    // Download records and mod groups are removed only when the folder delete
                    // reports success. The optional mod entry is removed only when modIds has a
                    // non-empty value at this index.
                    DownManager.getInstance().deleteDown(gindexes.get(deleteCount), groupIds.get(deleteCount));
                    Logger.debug(tag,"删除文件夹"+ game);
                    DownWmodManager.getInstance().removeGroup(String.valueOf(gindexes.get(deleteCount)));
                    if(modIds != null && modIds.size() > deleteCount && !TextUtils.isEmpty(modIds.get(deleteCount))) {
                        DownWmodManager.getInstance().removeMod(String.valueOf(gindexes.get(deleteCount)),modIds.get(deleteCount));
                    }
                }
                // Incremented whether or not the delete succeeded, so the count always reaches the
                // number of names.
                return ++deleteCount;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer index) {
                // Once the screen is destroyed, results are dropped without touching the view.
                if (isOnDestroy) {
                    return;
                }
                Logger.debug(tag,"index:" + index);
                Logger.debug(tag,"length:" + selectedNames.length);

                // With three names, emissions 1 and 2 update the dialog to 1/3 and 2/3. Emission 3
                // closes the dialog, shows the success message, resets the count and refreshes. It
                // also passes the full gindex list to GameUploader.handleItems.
                if (index >= selectedNames.length) {
                    GameUploader gameUploader = new GameUploader();
                    gameUploader.handleItems(gindexes);
                    Logger.debug(tag,"删除完成");
                    getDeleteView().cancelLoadingDialog();
                    getDeleteView().showMsg(ResourceUtil
                            .getString3(getDeleteView(), R.string.delete_success));
                    getDeleteView().resetDeleteCount(true);
                    getDeleteView().refresh();
                }else{
                    Logger.debug(tag,"刷新进度" + selectedNames.length +"/" + index);
                    getDeleteView().showDeleteDalog(selectedNames.length, index);
                }

            }
        });
    }


    /**
     * 读取sdcard数据
     */
    public void loadStorageInfo() {

        // Emits a single placeholder item so the storage work runs once on the io thread. The
        // result travels through the fields, not the emitted value.
        Observable.just("").map(new Func1<String, Object>() {
            @Override
            public Object call(String s) {
                return computeStorage(s);
            }

            // The available, total and used-by-app sizes are all measured against the storage base
            // path. Each value is formatted for display with Android's Formatter.
            public Object computeStorage(String s){
                try {
                    long aviSpace = AppUtil.getAvailableSize(new File(
                            OrgConfigPath.PathBase));
                    long totalSpace = AppUtil.getTotalSize(new File(
                            OrgConfigPath.PathBase));
                    long orgUseSpace = FileUtils.getFolderSize(
                            OrgConfigPath.PathBase);

                    String tempAviSpace = Formatter.formatFileSize(getDeleteView(),
                            aviSpace);
                    String tempTotalSpace = Formatter.formatFileSize(getDeleteView(),
                            totalSpace);
                    String tempOrgUse = Formatter.formatFileSize(getDeleteView(),
                            orgUseSpace);

                    // This is the used share of the volume as a whole percentage. For example, 64
                    // GB total with 16 GB free gives (48/64)*100 = 75.
                    usagePercent = (int) (((totalSpace - aviSpace) * 1.0f / totalSpace) * 1.0f * 100);

                    storageText = ResourceUtil.getString3(getDeleteView(),R.string.cur_avi)+ tempAviSpace + "/"
                            + ResourceUtil.getString3(getDeleteView(),R.string.cur_total) + tempTotalSpace + "  "
                            + ResourceUtil.getString3(getDeleteView(),R.string.cur_org_use)+ tempOrgUse;

                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If anything throws, the fields keep their previous values. These start as 0 and
                // the loading text.
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
                // The fields written on the io thread are pushed to the view here on the main
                // thread, unless the screen is already destroyed.
                if (isOnDestroy) {
                    return;
                }
                getDeleteView().setSdStoreSpace(usagePercent, storageText);
            }
        });

    }


    @Override
    public void onFinish(){
        // Moves the refresh onto the main thread, whatever thread DownManager calls onFinish from.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getDeleteView().refresh();
            }
        });
    }
}
