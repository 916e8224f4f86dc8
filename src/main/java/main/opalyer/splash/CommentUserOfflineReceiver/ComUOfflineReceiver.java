/*
 * Receives the broadcasts that ComUOfflineManager sends and turns each type code into a call on
 * one ReceiverView listener. Two types reload the session: a worker thread logs out, reinitialises
 * the token, fetches user info and favourites, and writes the cache. It then posts back to the
 * main looper to clear isRefreshing and call UpdateUI. Most other types call a single listener
 * method directly on the thread running onReceive, and each is skipped while no listener is set.
 * offlineCount caps how many TYPE_REFRESH_SELF reloads one receiver instance will start.
 */
package main.opalyer.splash.CommentUserOfflineReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import main.opalyer.MyApplication;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.log.Logger;

public class ComUOfflineReceiver extends BroadcastReceiver {

    /**
     * Set through ComUOfflineManager.setListener; while it is null, the reload branches start a
     * thread that does nothing and leave isRefreshing false.
     */
    private ReceiverView listener;
    private String logTag = "ComUOfflineReceiver";

    /**
     * Set true on the main thread before the worker starts and cleared on the main thread once the
     * refresh ends. While it is true, further TYPE_RESULT broadcasts are dropped.
     */
    boolean isRefreshing = false;

    public void setListener(ReceiverView listener) {
        this.listener = listener;
    }
    /**
     * Cap and running count for TYPE_REFRESH_SELF reloads; the count only grows, so the cap holds
     * for the life of this receiver object.
     */
    final int maxCount = 20;
    int offlineCount=0;

    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {
            // Compares against the manager's current static action, so intents carrying an action
            // from an earlier manager instance are ignored; an intent without an action throws
            // here and ends in the catch below.
            if (intent.getAction().equals(ComUOfflineManager.receiverAction))
            {
                //获得数据
                int type = intent.getIntExtra(ComUOfflineManager.receiverTypeKey, -1);
                // A missing type extra was read as -1, which matches none of these branches.
                if (type == ComUOfflineManager.TYPE_RESULT)
                {
                    Logger.debug(logTag, "\u4e00\u81f4" + intent.getAction());
                    Bundle bundle = intent.getBundleExtra(ComUOfflineManager.resExtraKey);
                    // The result sits inside a Bundle extra; a missing Bundle throws here and ends
                    // in the catch.
                    ComUOfflineResult result = (ComUOfflineResult) bundle.getSerializable(ComUOfflineManager.resKey);
                    if (result == null) return;
                    // Repeats the sender's test, so only a negative status or code goes on, and
                    // any reload already under way drops this event.
                    if (result.status >= 0 && result.code >= 0) return;
                    if (isRefreshing) return;

                    Logger.debug(logTag, result.msg);
                    // A code of -2 or lower, e.g. -3, also shows the server message as a toast; a
                    // code of -1 with any status reloads without a toast.
                    if (result.code <= -2) {

                        ToastUtil.showToast(MyApplication.AppContext, result.msg);
                    }

                    // A main-looper handler so the completion callback touches the listener on the
                    // UI thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    if (listener != null) {
                        // Raised before the thread starts so that a second TYPE_RESULT arriving
                        // during the reload is dropped by the check above.
                        isRefreshing = true;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // Runs on the worker thread in this fixed order, with writeCache
                                // after the user-info and favourites fetches.
                                MyApplication.userData.login.loginExit();
                                MyApplication.userData.login.tokeninit();
                                MyApplication.userData.login.getUserInfo();
                                MyApplication.userData.login.getFavGameGindexs();
                                MyApplication.userData.login.writeCache();
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Cleared on the main thread in the same post that
                                        // refreshes the UI.
                                        isRefreshing = false;
                                        listener.UpdateUI();
                                    }
                                });
                            }
                        }
                    }).start();

                } else if (type == ComUOfflineManager.TYPE_UPDATE_QUEUE)
                {
                    //更新界面上的内容
                    Logger.debug(logTag, "\u4e0b\u8f7d\u961f\u5217\u5220\u9664\u540e\u66f4\u65b0\u754c\u9762\u4e0a\u7684\u5185\u5bb9");
                    // A worker thread is started only to post UpdateUI back to the main looper, so
                    // the UI update runs after onReceive has returned.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.UpdateUI();
                                    }
                                });
                            }
                        }
                    }).start();

                } else if (type == ComUOfflineManager.TYPE_SWITCH_HALL) {

                    if (listener != null) {
                        listener.swichHall();
                    }
                } else if (type == ComUOfflineManager.TYPE_START_ANIM) {
                    if (listener != null) {
                        listener.startAnim();
                    }
                } else if (type == ComUOfflineManager.TYPE_SHOW_TIP) {
                    if (listener != null) {
                        listener.showTip();
                    }
                } else if (type == ComUOfflineManager.TYPE_REFRESH_SELF) {

                    // Example: with maxCount 20, the 20th reload sees offlineCount 19 and raises
                    // it to 20, and the 21st sees 20 and returns. Unlike TYPE_RESULT, this branch
                    // does not check isRefreshing.
                    if (!isUnderLimit()) return;
                    offlineCount++;
                    //刷新自己个人信息
                    final Handler handler = new Handler(Looper.getMainLooper());
                    if (listener != null) {
                        isRefreshing = true;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                MyApplication.userData.login.loginExit();
                                MyApplication.userData.login.tokeninit();
                                MyApplication.userData.login.getUserInfo();
                                MyApplication.userData.login.getFavGameGindexs();
                                MyApplication.userData.login.writeCache();
                                handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        isRefreshing = false;
                                        listener.UpdateUI();
                                    }
                                });
                            }
                        }
                    }).start();
                } else if (type == ComUOfflineManager.TYPE_REFRESH_SELF) {
                    //刷新自己个人信息
                    if (listener != null) {
                        listener.refreshSelf();
                    }
                } else if (type == ComUOfflineManager.TYPE_INTENT_WELF) {
                    if (listener != null) {
                        listener.intentToWelfNew();
                    }
                } else if (type == ComUOfflineManager.TYPE_REFRESH_WELF_POP) {
                    if (listener != null) {
                        listener.refreshWelPop();
                    }
                } else if (type == ComUOfflineManager.TYPE_SELF_CENTER) {
                    if (listener != null) {
                        listener.intentTOSelfCenter();
                    }
                } else if (type == ComUOfflineManager.TYPE_USER_INFO) {
                    if (listener != null) {
                        listener.getUserInfoSucess();
                    }
                }else if (type == ComUOfflineManager.TYPE_UPDATE_UI){
                    if (listener != null) {
                        listener.UpdateUI();
                    }
                } else if (type == ComUOfflineManager.TYPE_REAL_NAME_SHOW) {
                    if (listener != null) {
                        listener.showRealNameNotice(1);
                    }
                } else if (type == ComUOfflineManager.TYPE_REAL_NAME_HIDE) {
                    if (listener != null) {
                        listener.showRealNameNotice(0);
                    }
                }else if (type == ComUOfflineManager.TYPE_FIRST_PAGE) {
                    if (listener != null) {
                        listener.intentToFirstPage();
                    }
                }  else if (type == ComUOfflineManager.TYPE_QSN_STATUS) {
                if (listener != null) {
                    listener.changeQSNStatus();
                }
            }else if (type == ComUOfflineManager.TYPE_QSN_NIGHT) {
                    if (listener != null) {
                        listener.qsnNightLimitDialog();
                    }
                } else if (type == ComUOfflineManager.TYPE_QSN_TIME) {
                    if (listener != null) {
                        listener.qsnTimeLimitDialog();
                    }
                } else if (type == ComUOfflineManager.TYPE_COL) {
                    if (listener != null) {
                        listener.intentToCol();
                    }
                }else if (type == ComUOfflineManager.TYPE_SELF) {
                    if (listener != null) {
                        listener.intentToSelf();
                    }
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * True while fewer than maxCount reloads have started; nothing in this class resets
     * offlineCount.
     */
    public boolean isUnderLimit(){
        if (offlineCount < maxCount){
            return true;
        }
        return false;
    }
}
