/*
 * Queries the server for the logged-in user's prohibition status with the current token and acts
 * on the reply code. checkProhibitStatus logs status 1 and -2. On -3 it logs the user out, clears
 * cached login data, sends a relogin notice and shows the server message in a dialog on an
 * activity. checkStatusOnce makes the same request, but on -3 only records the message and clears
 * checkEnabled, which makes checkProhibitStatus do nothing until the flag is set true again. Both
 * block on getResultSyn and print any exception instead of throwing it.
 */
package main.opalyer.business.status;

import java.util.HashMap;

import main.opalyer.CustomControl.CustomDialog;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.homepager.self.HomeSelf;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

public class AccountStatusChecker {

    /**
     * Relative path appended to webConfig.apiApart to form the request URL.
     */
    public static String prohibitStatusApi = "user/v1/prohibit/get_prohibit_status";
    public static String commentStatusApi = "comment/v1/comment/get_comment_status";
    /**
     * While false, checkProhibitStatus skips the request entirely.
     */
    public static boolean checkEnabled = true;
    /**
     * Holds the message from a -3 reply received by checkStatusOnce.
     */
    public static String prohibitMessage;
    /**
     * Kept static so the dialog's own listener can dismiss it.
     */
    private static CustomDialog confirmDialog;

    /**
     * 检验用户状态
     */
    public static void checkProhibitStatus() {
        try {
            if (checkEnabled) {
                String url = MyApplication.webConfig.apiApart + prohibitStatusApi;
                HashMap<String, String> params = new HashMap<>();
                params.put("token", MyApplication.userData.login.token);
                DefaultHttp http = new DefaultHttp();
                // The synchronous call blocks the calling thread; the dialog below is therefore
                // posted with runOnUiThread.
                final DResult result = http.createGet().url(url).setParam(params).getResultSyn();
                if (result.getStatus() == 1) {
                    Logger.error("----111>", result.getMsg());
                } else if (result.getStatus() == -2) {
                    Logger.error("----111>", result.getMsg());
                } else if (result.getStatus() == -3) {
                    Logger.error("----1111>", result.getMsg());
                    //强制退出
                    MyApplication.userData.login.userName = "";
                    MyApplication.userData.login.passWord = "";
                    MyApplication.userData.login.tokeninit();
                    MyApplication.userData.login.getUserInfo();
                    // The favorites list is cleared only when it exists.
                    if (null != MyApplication.userData.login.FavGame) {
                        MyApplication.userData.login.FavGame.clear();//清除用户收藏的游戏
                    }
                    MyApplication.userData.login.isLogin = false;
                    MyApplication.userData.login.writeCache();
                    HomeSelf.isLoggedIn =  MyApplication.userData.login.isLogin;
                    ComUOfflineManager.getInstance().sendRelogin();
                    // The dialog goes to the activity at index activityCount - 1. An exception here
                    // is swallowed by the catch below, after the logout above has already run.
                    MyApplication.allActivities.get(MyApplication.activityCount - 1).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog text comes from the final result captured above.
                            confirmDialog = new CustomDialog(true, MyApplication.allActivities.get(MyApplication.activityCount - 1), ResourceUtil.getString2(R.string.dub_pop_title), result.getMsg(), ResourceUtil.getString2(R.string.account_check_know), "", new CustomDialog.CustomDialogListener() {
                                @Override
                                public void onConfirm() {
                                    confirmDialog.dismiss();
                                }
                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检验用户状态
     */
    public static void checkStatusOnce() {
        try {
            // Unlike checkProhibitStatus, this request runs regardless of checkEnabled.
            String url = MyApplication.webConfig.apiApart + prohibitStatusApi;
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            final DResult result = http.createGet().url(url).setParam(params).getResultSyn();
            if (result.getStatus() == 1) {
                Logger.error("----222>", result.getMsg());
            } else if (result.getStatus() == -2) {
                Logger.error("----222>", result.getMsg());
            } else if (result.getStatus() == -3) {
                Logger.error("----222>", result.getMsg());
                // A -3 reply disables later checkProhibitStatus calls and keeps the server message
                // for display.
                checkEnabled = false;
                prohibitMessage = result.getMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
