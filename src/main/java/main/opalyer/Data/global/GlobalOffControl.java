/*
 * Asks the server whether a global switch-off notice is active and, if so, shows it in a
 * one-button dialog whose button quits the app. globalInfo runs the request from GlobalOffModel on
 * an io thread. It then hands the result to changeGlobalOff on the main thread, which converts the
 * response data to a GlobalOffBean and decides whether to show the dialog.
 */
package main.opalyer.Data.global;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.dialog.OneButtonDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GlobalOffControl {
    public GlobalOffModel infoModel = new GlobalOffModel();

    public void globalInfo(){
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String instance) {
                         // The model returns null when its request fails, and that null passes
                         // through to changeGlobalOff, which then does nothing.
                         if(infoModel != null)
                             return infoModel.getGlobalInfo();
                         else
                             return null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                changeGlobalOff(result);
            }
        });
    }

    /**
     * Can also be called with an already fetched result. Each of these ends without a dialog: a
     * null, unsuccessful or unparseable result; a bean with status false or an empty message; or
     * no current activity.
     */
    public void changeGlobalOff(DResult result){
        try {
            if(result != null && result.isSuccess()){
                Gson gson = new Gson();
                // getData is serialised back to JSON and parsed again so that whatever generic
                // object it holds becomes a typed GlobalOffBean.
                String str = gson.toJson(result.getData());
                GlobalOffBean bean = gson.fromJson(str,GlobalOffBean.class);
                if(bean != null && bean.isStatus() && !TextUtils.isEmpty(bean.getMsg())) {
                    // The dialog needs a live activity as its context, so the current one is taken
                    // from the application.
                    final Context content = MyApplication.getCurrentActivity();
                    if(content == null){
                        return;
                    }
                    OneButtonDialog oneButtonDialog = new OneButtonDialog(content, ResourceUtil.getString2(R.string.wmod_dialog_title_prompt),
                            bean.getMsg(), ResourceUtil.getString2(R.string.text_know), false, false);
                    oneButtonDialog.setListener(new OneButtonDialog.ButtonListener() {
                        @Override
                        public void canelEvent() {

                        }

                        @Override
                        public void chooseBtm() {
                            // Global switch-off: clear notifications and quit the app
                            if(content instanceof Activity){
                                // Notifications are cleared first so none remain once the app has
                                // exited.
                                MyApplication.getNotificationManager().cancelAll();
                                ((MyApplication) (((Activity) content).getApplicationContext())).exit();
                            }
                        }
                    });
                    oneButtonDialog.show();
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }
}
