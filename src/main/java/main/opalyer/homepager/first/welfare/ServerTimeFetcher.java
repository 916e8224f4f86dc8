/*
 * Asks the server for its current time on a new daemon thread, using a blocking GET that carries
 * the login token and the action get_server_time. On success it converts the result's data to
 * ServerTimeData, calls check() on it and posts it to the listener on the main thread. Failed
 * requests, null parses and exceptions call no listener, so a caller hears back only on success.
 * The listener is read when the posted task runs, so it must be set before then.
 */
package main.opalyer.homepager.first.welfare;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.welfare.data.ServerTimeData;

public class ServerTimeFetcher {
    /**
     * Called on the main thread, and only with a parsed, non-null result.
     */
    public interface OnServerTimeListener {
        void onGetServerTimeSucess(ServerTimeData result);
    }

    private OnServerTimeListener listener;
    /**
     * Bound to the main Looper so the worker thread's result is delivered on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void fetchServerTime() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> pamas = new HashMap<>();
                    pamas.put("token", MyApplication.userData.login.token);
                    pamas.put("action", "get_server_time");
                    // getResultSyn blocks this worker thread until the response arrives, so the
                    // main thread never waits.
                    DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(pamas).getResultSyn();
                    if (dResult.isSuccess()) {
                        Gson gson = new Gson();
                        // Serializing getData() back to JSON and parsing it again turns whatever
                        // structure the result holds into a typed ServerTimeData.
                        final ServerTimeData data = gson.fromJson(gson.toJson(dResult.getData()), ServerTimeData.class);
                        if (data != null) {
                            data.check();
                            if (mainHandler != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onGetServerTimeSucess(data);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public void setListener(OnServerTimeListener listener) {
        this.listener = listener;
    }
}
