package main.opalyer.localnotify.localtimer.timer;

import org.json.JSONArray;
import org.json.JSONObject;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.localnotify.data.NotifyConstants;

/**
 * Asks the push service whether local notices are on, which kind of notice is due today, and which
 * downloaded games were updated. Requests run on TaskExecutor; results go to the callback.
 */
public class TimerPresenter {

    private String TAG = "------>TimerPresenter";
    private TimerCallback callback;

    public TimerPresenter(TimerCallback callback) {
        this.callback = callback;
    }

    /**
     * When the switch is on, the day count is fetched next and handed on as the timer type.
     */
    public void getSwitch() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = request(NotifyConstants.GET_PUSH_SWITCH_PATH, new OrgHasnMap());
                if (data == null || data.optInt("switch") != 1) {
                    return;
                }
                JSONObject day = request(NotifyConstants.GET_DAY_NUM_PATH, new OrgHasnMap());
                if (day != null && callback != null) {
                    callback.handleTimerType(day.optInt("day_num"));
                }
            }
        });
    }

    /**
     * gindexes is a comma list of the downloaded games; each updated one is reported, and none
     * updated reports the user as absent.
     */
    public void loadUpdate(final String uid, final String gindexes) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = request(NotifyConstants.GET_UPDATE_DATA_PATH,
                        new OrgHasnMap().put("uid", uid).put("gindex_list", gindexes));
                if (data == null || callback == null) {
                    return;
                }
                JSONArray games = data.optJSONArray("games");
                if (games == null || games.length() == 0) {
                    callback.onUserAbsent();
                    return;
                }
                for (int i = 0; i < games.length(); i++) {
                    JSONObject game = games.optJSONObject(i);
                    if (game != null) {
                        callback.onGameUpdated(game.optString("gindex"), game.optString("gname"));
                    }
                }
            }
        });
    }

    /**
     * The data object of a successful reply, or null.
     */
    private JSONObject request(String path, OrgHasnMap params) {
        try {
            params.put("token", MyApplication.userData.login.token);
            String result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + path)
                    .setParam(params.getHashMap()).getResultSynBeString();
            if (result == null) {
                return null;
            }
            JSONObject root = new JSONObject(result);
            if (root.optInt("status") != 1) {
                return null;
            }
            return root.optJSONObject("data");
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            return null;
        }
    }
}
