/*
 * Loads one game's information on a background daemon thread and publishes it as
 * GameGlobals.renderBridge. The result is reported to the listener as "1" for success or "0" for
 * failure. The HTTP call is blocking, so it runs off the caller's thread. The outcome is sent
 * through a Handler, so the listener runs on the thread that created this loader. That thread must
 * therefore have a Looper.
 */
package engine.game.async;

import android.os.Handler;
import android.os.Message;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONObject;

import engine.font.GameGlobals;
import engine.font.GameInfo;

import main.opalyer.business.flower.send.FlowerSender;

/**
 * 游戏信息读取
 */

public class GameInfoLoader extends AsyncAction {

    @Override
    public void start3(final int gindex,int p1,int p2) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // The message is obtained before the request so that each outcome, including an
                // exception, sends exactly one message with "1" or "0".
                Message msg = handler.obtainMessage();
                OrgHasnMap requestMap = (new OrgHasnMap()).put("action", "game_info").put("gindex", String.valueOf(gindex)).put("token", MyApplication.userData.login.token);
                try {
                    DefaultHttp http = new DefaultHttp();
                    // getResultSynBeString blocks until the response arrives. No timeout is set
                    // here, unlike the fire-and-forget requests elsewhere.
                    String result = http.createGet().url(MyApplication.webConfig.apiBase).setParam(requestMap.getHashMap()).getResultSynBeString();

                    if (result == null) {
                        msg.obj = "0";
                        handler.sendMessage(msg);
                    } else {

                        JSONObject root = new JSONObject(result);
                        // Only a positive status counts as success. A response with no status
                        // field reads as 0 through optInt and is reported as failure.
                        if (root.optInt("status") > 0) {

                            // Whenever the cached flower count is not -2, it replaces
                            // flowerUnlockNum from the server data. The same count is then written
                            // back under this gindex.
                            int flower = FlowerSender.readCacheCount(GameGlobals.gameRootPath);
                            JSONObject jo = root.optJSONObject("data");
                            // The data object is keyed by the game index as text; for example,
                            // gindex 42 reads data["42"].
                            GameInfo info = new GameInfo(jo.optJSONObject(String.valueOf(gindex)));
                            info.check();
                            if(flower!= -2){
                                info.flowerUnlockNum = flower;
                            }
                            FlowerSender.writeCache(Integer.valueOf(gindex),flower);
                            // renderBridge is set before the "1" message is sent, so the listener
                            // can read it as soon as it is told the load succeeded.
                            GameGlobals.renderBridge = info;
                            msg.obj = "1";
                            handler.sendMessage(msg);

                        } else {

                            msg.obj = "0";
                            handler.sendMessage(msg);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    msg.obj = "0";
                    handler.sendMessage(msg);
                }

            }
        });
        // As a daemon, the thread does not keep the process alive if the app shuts down during a
        // request.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void setListener(FinishListener listener) {
        this.listener =  listener;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so
     * OnFinish runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listener != null) {
                listener.OnFinish((String) msg.obj);
            }
        }

    };
}
