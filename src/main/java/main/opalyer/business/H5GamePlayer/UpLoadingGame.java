/*
 * Reports how long a game took to load its scripts and the game itself to the server, running the
 * request on a background task. One GET request carries the game id, both durations, the current
 * network type and the user's uid and token as query parameters. The response is ignored and every
 * exception is printed, so callers get no outcome back.
 */
package main.opalyer.business.H5GamePlayer;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.task.TaskExecutor;
import engine.game.async.NetworkUtil;

public class UpLoadingGame {
    /**
     * Action value and parameter keys sent with each report.
     */
    public static final String VALUE_ADD_GAME_LOAD_DURATION = "add_game_load_duration";
    public static final String KEY_GINDEX = "gindex";
    public static final String KEY_LOADJS = "loadJs";
    public static final String KEY_LOADGAME = "loadGame";
    public static final String KEY_NETWORKTYPENAME = "netWorkTypeName";
    public static final String KEY_UID = "uid";

    /**
     * Returns at once; the values are captured as final and sent later from the task executor.
     */
    public static void upLoadingTime(final long loadJs, final long loadGame, final String gindex) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network type name and the base API URL are read on the worker thread at send
                    // time, not when the method is called.
                    String netWorkTypeName = NetworkUtil.getNetworkTypeName(MyApplication.AppContext);
                    String url =  MyApplication.webConfig.apiBaseNew;
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        // Every value is sent as a string, for example a loadJs of 850 becomes
                        // "850".
                        map.put(KEY_GINDEX, gindex + "");
                        map.put(KEY_LOADJS, loadJs + "");
                        map.put(KEY_LOADGAME, loadGame + "");
                        map.put(KEY_NETWORKTYPENAME, netWorkTypeName);
                        // Uid and token come from the current login data; if that data is missing,
                        // the exception is caught and nothing is sent.
                        map.put(KEY_UID, MyApplication.userData.login.uid);
                        map.put("action", VALUE_ADD_GAME_LOAD_DURATION);
                        map.put("token", MyApplication.userData.login.token);
                        // The request is synchronous on the worker thread, and its string result
                        // is discarded.
                        new DefaultHttp().createGet()
                                .url(url)
                                .setParam(map)
                                .getResultSynBeString();
                    } catch (Exception e) {
                        // Failures while building or sending the request are printed and dropped.
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    // The outer catch also absorbs failures from reading the network type or the
                    // base URL.
                    e.printStackTrace();
                }
            }
        });
    }
}
