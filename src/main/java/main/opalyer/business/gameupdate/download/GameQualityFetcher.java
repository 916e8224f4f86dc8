/*
 * Asks the server for a game's quality data with a get_game_quality GET carrying gindex, version
 * and the login token, and parses the reply into DataPawn. The three fetch methods send the same
 * request and differ in how they deliver the result. One runs on its own thread and signals a
 * callback, one blocks and copies the sizes and quality fields into the given DGameDataRe, and one
 * blocks and returns the parsed DataPawn. The update worker uses the blocking copy before it
 * builds a download list.
 */
package main.opalyer.business.gameupdate.download;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.record.data.RecordChooseGroupSize;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.localgame.data.DGameDataRe;

public class GameQualityFetcher {

    public interface QualityCallback {
        void onFinished();
    }

    /**
     * Starts a new thread on each call. The callback runs when the reply is null or successful; an
     * unsuccessful reply or an exception ends the thread without calling it.
     */
    public void fetchQualityAsync(final DGameDataRe game, final QualityCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrgHasnMap params = new OrgHasnMap()
                            .put("action", "get_game_quality")
                            .put("gindex", String.valueOf(game.gindex))
                            .put("version", String.valueOf(game.version))
                            .put("token", MyApplication.userData.login.token);
                    DefaultHttp http = new DefaultHttp();
                    DResult result = http.createGet()
                            .url(MyApplication.webConfig.apiBaseNew)
                            .setParam(params.getHashMap())
                            .getResultSyn();
                    // A null reply still counts as finished for the callback.
                    if (result == null) {
                        if (callback != null) callback.onFinished();
                        return;
                    }
                    if (result.isSuccess()) {
                        Gson gson = new Gson();
                        // The reply data is written back to JSON and read as DataPawn, turning
                        // whatever object getData returns into the typed class.
                        String jsonData = gson.toJson(result.getData());
                        DataPawn pawn = gson.fromJson(jsonData, DataPawn.class);
                        if (pawn != null) {
                            // check runs on the parsed data before its fields are copied into the
                            // game.
                            pawn.check();
                            game.lowSize = pawn.low_size;
                            game.highSize = pawn.high_size;
                            game.qualityOph = pawn.quality_oph;
                            game.qualityOpl = pawn.quality_opl;
                        }
                        if (callback != null) callback.onFinished();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Silent failure
            }
        }).start();
    }

    /**
     * Returns the same object it was given, updated in place on success and unchanged on a null
     * reply, a failure or an exception, so callers may ignore the return value.
     */
    public DGameDataRe fetchQualitySync(DGameDataRe game) {
        try {
            OrgHasnMap params = new OrgHasnMap()
                    .put("action", "get_game_quality")
                    .put("gindex", String.valueOf(game.gindex))
                    .put("version", String.valueOf(game.version))
                    .put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            // The request is made synchronously on the calling thread; the update worker calls
            // this from its background thread.
            DResult result = http.createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params.getHashMap())
                    .getResultSyn();
            if (result == null) {
                return game;
            }
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String jsonData = gson.toJson(result.getData());
                DataPawn pawn = gson.fromJson(jsonData, DataPawn.class);
                if (pawn != null) {
                    pawn.check();
                    game.lowSize = pawn.low_size;
                    game.highSize = pawn.high_size;
                    game.qualityOph = pawn.quality_oph;
                    game.qualityOpl = pawn.quality_opl;
                }
                return game;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return game;
    }

    /**
     * Returns null on a null or unsuccessful reply or on an exception, and otherwise whatever Gson
     * parsed, after check.
     */
    public DataPawn fetchQualityData(int gindex, int version) {
        try {
            OrgHasnMap params = new OrgHasnMap()
                    .put("action", "get_game_quality")
                    .put("gindex", String.valueOf(gindex))
                    .put("version", String.valueOf(version))
                    .put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params.getHashMap())
                    .getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String jsonData = gson.toJson(result.getData());
                DataPawn pawn = gson.fromJson(jsonData, DataPawn.class);
                if (pawn != null) {
                    pawn.check();
                }
                return pawn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for any arguments.
     */
    public RecordChooseGroupSize chooseGroupSize(int gindex, String idRecord) {
        return null;
    }
}
