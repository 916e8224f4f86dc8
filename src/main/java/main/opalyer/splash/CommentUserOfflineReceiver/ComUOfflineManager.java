/*
 * Funnels app-wide events through one broadcast channel. A lazily created singleton owns a single
 * receiver and registers it under an action string made unique per instance, and its methods send
 * intents to that action carrying an integer type. dispatchOfflineJson inspects a server JSON
 * reply. When the reply's common block reports a negative status or code, it updates the stored
 * login token and broadcasts the parsed result. The other send methods broadcast a bare type,
 * which the receiver maps to a call on the listener set through setListener. register must run
 * before dispatchOfflineJson does anything, and unregister discards the singleton so the next
 * getInstance starts over.
 */
package main.opalyer.splash.CommentUserOfflineReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.Logger;

import org.json.JSONObject;

public class ComUOfflineManager {
    /**
     * Senders and the receiver both read the current value at the moment of the call, so once a
     * new manager has been built, intents still carrying the earlier value fall through onReceive
     * unhandled.
     */
    public static String receiverAction = "main.opalyer.splash.CommentUserOfflineReceiver";

    /**
     * resExtraKey names the Bundle extra on the intent and resKey names the serialized result
     * inside that Bundle, so a reader must fetch the Bundle first.
     */
    public static final String resKey = "com_res";
    public static final String resExtraKey = "com_res_extra";
    /**
     * Names the integer extra holding the event type; the receiver reads it with a default of -1,
     * which matches no type.
     */
    public static final String receiverTypeKey = "receiver_type";
    public static final int TYPE_RESULT  =0;//一致
    /**
     * Shares the value 5 with TYPE_REFRESH_SELF, and the receiver tests TYPE_REFRESH_SELF first,
     * so a relogin broadcast takes the capped refresh branch.
     */
    public static final int TYPE_RELOGIN  =5;//重新登录 同TYPE_REFRESH_SELF
    public static final int TYPE_UPDATE_QUEUE = 1;//更新下载
    public static final int TYPE_SWITCH_HALL = 2;
    public static final int TYPE_START_ANIM = 3;
    public static final int TYPE_SHOW_TIP = 4;
    public static final int TYPE_REFRESH_SELF = 5;
    public static final int TYPE_INTENT_WELF = 6;
    public static final int TYPE_REFRESH_WELF_POP = 7;
    public static final int TYPE_SELF_CENTER = 9;
    public static final int TYPE_USER_INFO = 10;
    public static final int TYPE_UPDATE_UI = 11;
    public static final int TYPE_REAL_NAME_SHOW = 12;//实名认证展示
    public static final int TYPE_REAL_NAME_HIDE = 13;//实名认证关闭
    public static final int TYPE_FIRST_PAGE = 14;
    public static final int TYPE_QSN_STATUS = 15;
    public static final int TYPE_QSN_NIGHT = 16;
    public static final int TYPE_QSN_TIME = 17;
    public static final int TYPE_COL = 18;
    public static final int TYPE_SELF = 19;

    /**
     * Created on the first getInstance call and set back to null by a successful unregister.
     */
    private static ComUOfflineManager instance;




    private String logTag = "ComUOfflineManager";

    /**
     * Gate for dispatchOfflineJson; register sets it before the system call, and only a successful
     * unregister clears it.
     */
    private boolean isRegistered;

    /**
     * Created once per manager and nulled by unregister; setListener forwards to it, so the
     * listener lives on the receiver rather than on the manager.
     */
    private ComUOfflineReceiver receiver;


    /**
     * Besides creating the receiver, appends the current time in milliseconds to the base action,
     * so every manager instance listens on and sends to its own action string.
     */
    private ComUOfflineManager() {
        Logger.debug(logTag, "init");
        isRegistered = false;
        receiver = new ComUOfflineReceiver();
        receiverAction = "main.opalyer.splash.CommentUserOfflineReceiver" + System.currentTimeMillis();
    }


    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from each building a manager.
     */
    public static ComUOfflineManager getInstance() {
        if (instance == null) {
            synchronized (ComUOfflineManager.class) {
                if (instance == null) {
                    instance = new ComUOfflineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the receiver for receiverAction only, so it hears only intents sent with the
     * current action string. Exceptions are printed and swallowed, with isRegistered already set
     * to true by then.
     */
    public void register(Context context) {
        try {
            isRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(receiverAction);
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver not registered with
     * that context; the catch runs before any field is cleared, so the manager stays as it was. On
     * success the singleton is dropped, so the next getInstance builds a new receiver and action
     * string and any listener must be set again.
     */
    public void unregister(Context context){
        try {
            context.unregisterReceiver(receiver);
            receiver = null;
            instance = null;
            isRegistered = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Returns silently unless the manager is registered, still has its instance and receiver, and
     * the user is logged in; malformed JSON throws inside the outer try and is only printed.
     * Example: a common block that parses, after check(), to status 0 and code -2 passes the
     * negative test and is broadcast, while status 0 and code 0 sends nothing.
     */
    public void dispatchOfflineJson(String json) {
        try {
            if (!isRegistered) return;
            if (instance == null || receiver == null) return;
            JSONObject jsonObject;
            jsonObject = new JSONObject(json);
            if (jsonObject == null) return;

            if (!MyApplication.userData.login.isLogin) return;

            // Only the common object is mapped onto ComUOfflineResult; a reply without it ends
            // here.
            JSONObject cObject = jsonObject.optJSONObject("common");
            if (cObject == null) return;

            ComUOfflineResult result = new Gson().fromJson(cObject.toString(), ComUOfflineResult.class);
            if (result != null)
            {
                result.check();
            }
            if (result != null && (result.status < 0 || result.code < 0)) {

                try {
                    // A missing data object makes optJSONObject return null and the chained call
                    // throw. The inner catch absorbs that, so the broadcast below is still sent
                    // and the old token kept, as it also is when the token is empty.
                    String token = jsonObject.optJSONObject("data").optString("token");
                    if (!TextUtils.isEmpty(token)) {
                        MyApplication.userData.login.token = token;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                //发送广播
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setAction(receiverAction);
                // The result travels as a Serializable inside a nested Bundle under resKey, which
                // is how the receiver unpacks it.
                bundle.putSerializable(resKey, result);
                intent.putExtra(resExtraKey, bundle);
                intent.putExtra(receiverTypeKey, TYPE_RESULT);
                // Sent through MyApplication.AppContext rather than a caller's context, as every
                // broadcast in this class is.
                MyApplication.AppContext.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts TYPE_RELOGIN and returns true when there is no login object or its token is null
     * or empty. Returns false when a token exists, and also when an exception such as a null
     * userData is caught.
     */
    public boolean checkLoginToken() {
        try {
            if (MyApplication.userData.login == null || TextUtils.isEmpty(MyApplication.userData.login.token)) {
                Intent intent = new Intent();
                intent.setAction(receiverAction);
                intent.putExtra(receiverTypeKey, TYPE_RELOGIN);
                MyApplication.AppContext.sendBroadcast(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Like the other send methods below, builds an intent with only the current action and a type
     * extra; what happens next depends entirely on the receiver's branch for that type.
     */
    public void sendQueueUpdate() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_UPDATE_QUEUE);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendShowTip() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_SHOW_TIP);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TYPE_RELOGIN equals TYPE_REFRESH_SELF, so this starts the receiver's background re-login,
     * which one receiver runs at most 20 times.
     */
    public void sendRelogin() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_RELOGIN);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; each receiver holds one listener, so only the latest caller
     * gets callbacks.
     */
    public void setListener(ReceiverView listener) {
        receiver.setListener(listener);
    }

    public void sendSwitchHall() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_SWITCH_HALL);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendIntentWelf() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_INTENT_WELF);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRefreshWelfPop() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_REFRESH_WELF_POP);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendSelfCenter() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_SELF_CENTER);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendUserInfoSuccess() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_USER_INFO);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendUpdateUI() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_UPDATE_UI);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both real-name types reach the same listener method, with argument 1 for show and 0 for
     * hide.
     */
    public void sendRealNameShow() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_REAL_NAME_SHOW);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendRealNameHide() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_REAL_NAME_HIDE);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendFirstPage() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_FIRST_PAGE);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendQsnStatusChange() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_QSN_STATUS);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendQsnNightLimit() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_QSN_NIGHT);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendQsnTimeLimit() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_QSN_TIME);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendIntentCol() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_COL);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendIntentSelf() {
        try {
            Intent intent = new Intent();
            intent.setAction(receiverAction);
            intent.putExtra(receiverTypeKey, TYPE_SELF);
            MyApplication.AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
