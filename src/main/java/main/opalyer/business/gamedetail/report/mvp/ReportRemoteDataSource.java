/*
 * Implements ReportDataSource with blocking HTTP GETs through DefaultHttp.getResultSyn, so callers
 * must run it off the main thread, as the presenter does on the io scheduler. Each method sends
 * the login token; on success it turns result.getData() back into JSON with Gson, parses that into
 * the target type and calls check(). Any failure or exception returns null. The three requests use
 * different bases from webConfig: a wmodGame path, an apiApart report path, and apiBaseNew with an
 * action parameter.
 */
package main.opalyer.business.gamedetail.report.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;
import main.opalyer.business.gamedetail.report.data.GameReportListData;

public class ReportRemoteDataSource implements ReportDataSource {

    /**
     * 拉取游戏的用户配音分组列表
     */
    @Override
    public DubUserGroupData getUserGroupList(String gindex) {

        DubUserGroupData data = null;

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            // Page 1 with a limit of 10 means only the first ten groups are fetched.
            params.put("page", "1");
            params.put("limit", "10");
            // A missing login object throws here, which the catch below turns into a null result.
            params.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.wmodGame + "/get_user_group_list";
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();

            if (result.isSuccess()) {
                Gson gson = new Gson();
                // getData() returns an untyped object, so it is written back to JSON and parsed
                // again to fill the typed class.
                String json = gson.toJson(result.getData());
                data = gson.fromJson(json, DubUserGroupData.class);

                // check() runs only on a parsed object, because Gson can return null.
                if(data != null)
                    data.check();
            }

        } catch (Exception e) {
            // Network, parsing and null-pointer errors all end here, and the method returns null,
            // which the presenter reports as a failure.
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public GameReportListData getGameReportList() {
        GameReportListData gameReportListData = null;

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.apiApart + "report/v1/gameReport/get_game_report_season";
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();

            if (result.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                gameReportListData = gson.fromJson(json, GameReportListData.class);

                if (gameReportListData != null)
                    gameReportListData.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gameReportListData;
    }

    @Override
    public GameSynopsisBadge getGameBadgeList(String gindex) {

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "game_badge_list");
            // Appending "" makes the value a String; a null gindex becomes the text "null".
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);


            DefaultHttp http = new DefaultHttp();
            // The endpoint is chosen by the action parameter on the shared base URL, not by the
            // path.
            DResult result = http.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            // Only this method checks for a null result directly; in the other two, a null result
            // throws inside the try and is caught.
            if (null == result) {
                return null;
            }

            GameSynopsisBadge responsesData = null;
            if (result.isSuccess()) {
                Gson gsonBuilder = new Gson();
                String json = gsonBuilder.toJson(result.getData());

                responsesData = gsonBuilder.fromJson(json, GameSynopsisBadge.class);

                if (responsesData != null) {
                    responsesData.check();
                }
            }

            return responsesData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
