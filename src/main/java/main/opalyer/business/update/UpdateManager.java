/*
 * Runs the app-start update flow: first a local check of whether this build was newly installed,
 * then, if not, a server query whose newer version is shown in a notify dialog.
 */
package main.opalyer.business.update;

import android.content.Context;

import main.opalyer.MyApplication;
import main.opalyer.business.updatenotify.UpdateNotifyDialog;
import main.opalyer.business.updatenotify.UpdateStateDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdateManager {
    private UpdateNoticeDialog noticeDialog;
    UpdateChecker checker = new UpdateChecker();
    UpdateInfoFetcher infoFetcher;

    private UpdateListener listener;

    private UpdateNotifyDialog updateDialog;
    public interface UpdateListener {
        void onUpdateReady();
    }

    private boolean isChecking =false;

    public void checkUpdate(final Context context){
        // A true result means the version records were just rewritten, so the state dialog shows
        // and the server query is skipped for this call.
        if(checker.checkUpdate(context)){
            new UpdateStateDialog(context).showDialog();
            return;
        }

        infoFetcher = new UpdateInfoFetcher();
        // The blocking fetch runs on the io thread, and the result is handled on the main thread
        // where dialogs can be shown.
        Observable.just("")
                .map(new Func1<String, UpdateInfo>() {
                    @Override
                    public UpdateInfo call(String s) {
                        return infoFetcher.getUpdateInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateInfo>() {
                    @Override
                    public void call(UpdateInfo updateInfo) {
                        // Null covers every fetch failure and ends the check without any message.
                        if(updateInfo == null){
                            return;
                        }

                        if(checker.isUpdateAvailable(updateInfo.clientVersion)){
                            // Sets the app-wide flag and notifies the listener before the dialog
                            // is built.
                            MyApplication.userData.isCanUpdate = true;
                            if(listener!=null){
                                listener.onUpdateReady();
                            }
                            updateDialog = new UpdateNotifyDialog(context,updateInfo);
                            updateDialog.showDialog();
                        }

                    }
                });


    }

    /**
     * Only one listener is kept; a later call replaces it, and a null listener is skipped when an
     * update is found.
     */
    public void setListener(UpdateListener listener) {
        this.listener = listener;

    }
}
