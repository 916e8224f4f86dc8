/*
 * Deletes one finished or unfinished mod group for a game on an io thread and reports success on
 * the main thread. The game index becomes the string key used by the download manager. The
 * callback is read only when the result arrives, so it must be set before then to receive
 * onDeleted.
 */
package main.opalyer.business.detailspager.wmod.manage;

import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WmodDeleteTask {
    private DeleteCallback callback;
    public void deleteGroup(final int gindex, final GroupData group) {
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        try {
                            // The two branches key on different ids. The finished branch checks
                            // and removes by mod id after deleting the group's unpacked files,
                            // while the unfinished branch deletes by group id. Both use the same
                            // stringified game index.
                            if (group != null) {
                                // 已经下载完成的数据删解压包
                                if (DownWmodManager.getInstance().containsMod(String.valueOf(gindex),group.modId)) {
                                    group.deleteGroupOge();
                                    DownWmodManager.getInstance().removeMod(String.valueOf(gindex), group.modId);
                                } else {
                                    // 没下载完成的数据只做数据删除
                                    DownWmodManager.getInstance().deleteGroup(String.valueOf(gindex), group.groupId);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                        // Errors are logged and false is returned. So onDeleted fires
                        // when group is null or the deletion completed.
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        try {
                            // A false result from a caught exception is dropped with no callback,
                            // and a null callback ignores success. Exceptions thrown by onDeleted
                            // are caught and printed here.
                            if (callback != null && aBoolean) {
                                callback.onDeleted();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaces any earlier callback. The value is read on the main thread when a running deletion
     * finishes, not when deleteGroup is called.
     */
    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    public interface DeleteCallback {
        public void onDeleted();
    }
}
