/*
 * Implements RankDataSource by sending GET requests built from a HashMap of parameters, each with
 * the user's token and, for all but getRankingTags, an action name, then converting the response.
 * Three methods turn DResult.getData() back into JSON with Gson, bind it to a typed class and call
 * check() on it. One method parses the raw response string directly, and getUserRuntime walks it
 * with org.json. Each method catches every exception, prints it and falls back to null, 0 or a
 * possibly partial list, so callers must handle those values. RankPresenter calls these methods on
 * the io scheduler.
 */
package main.opalyer.homepager.first.rank.presenter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.rank.data.DFirstRankData;
import main.opalyer.homepager.first.rank.data.DPlayFinishStatus;
import main.opalyer.homepager.first.rank.data.DRankingPeakDate;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.rank.data.DTopRankTagDatailData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排行榜
 */

public class RankHttpSource implements RankDataSource{

    /**
     * Requests one page of 10 entries; yearWeek is only sent when rankType is 5, so other types
     * ignore it. Returns the raw DResult for the presenter to parse, or null if any step throws,
     * including reading the token.
     */
    @Override
    public DResult<DFirstRankData> getRankInfo(int days, int rankType, int page, int tid, String yearWeek, int chose) {
        DResult<DFirstRankData> result = null;
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("days",days+"");
            map.put("limit","10");
            map.put("page",page+"");
            map.put("rankType",rankType+"");
            map.put("tid",tid+"");
            map.put("chose",chose+"");
            map.put("token", MyApplication.userData.login.token);
            map.put("action","get_rank_info");
            if (rankType == 5){
                map.put("yearWeek",yearWeek);
            }
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other parsers, this maps the whole response body onto DTopRankCircleData, not a
     * data field.
     */
    @Override
    public DTopRankCircleData getTopRankCircle() {
        DTopRankCircleData result = null;
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            map.put("action","ranking_peak_year_week");

            String json = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSynBeString();

            Gson gson = new Gson();
            result = gson.fromJson(json,DTopRankCircleData.class);

            // check() runs only on a parsed object; Gson yields null for an empty body.
            if (result != null) {
                result.check();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null when the call gives no result, when isSuccess() reports failure, or when
     * anything throws.
     */
    @Override
    public DRankingPeakDate getRankingPeakDate(String year, String week) {
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("year",year);
            map.put("week",week);
            map.put("token",MyApplication.userData.login.token);
            map.put("action","ranking_peak_date");

            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSyn();

            if (result == null){
                return null;
            }

            if (result.isSuccess()){
                // Turns getData() back into JSON so Gson can bind the untyped payload to
                // DRankingPeakDate.
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                DRankingPeakDate back = gson.fromJson(json,DRankingPeakDate.class);

                if (back != null) {
                    back.check();
                }

                return back;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses apiBase rather than apiBaseNew and returns the server's status code unchanged; 0 is
     * returned when anything throws, including a null result at getStatus().
     */
    @Override
    public int favoriteGame(String fav_type, String gindex) {
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            map.put("action","fav_game");
            map.put("fav_type",fav_type);
            map.put("gindex",gindex);
            map.put("platform","2");

            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(map).getResultSyn();
            return  result.getStatus();
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    //根据作品id集合获取作品时长数据（排行）
    @Override
    public List<String> getUserRuntime(List<String> gindexes) {
        // Collects values in gindexes order; an exception after some were added returns those
        // added so far, so the list can be shorter than gindexes or empty.
        List<String> back = new ArrayList<>();
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            map.put("action","get_user_runtime");
            // Sent as the list's toString() form, e.g. [101, 202] for an ArrayList.
            map.put("gindexs",gindexes.toString());

            String json = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSynBeString();

            JSONObject object = new JSONObject(json);
            int status = object.optInt("status");
            // Only status 1 is read; any other status returns the empty list.
            if (status == 1){
                JSONArray array = object.optJSONObject("data").optJSONArray("game_actions");

                // Element i must be an object keyed by gindexes.get(i); e.g. with gindexes [101,
                // 202] and three array elements, the loop adds the value under 101 from element 0
                // and under 202 from element 1, then skips element 2. optString gives an empty
                // string for a missing key.
                for (int index = 0; index < array.length(); index++){
                    if (gindexes.size() > index){
                        String releasetime = array.optJSONObject(index).optString(gindexes.get(index));
                        back.add(releasetime);
                    }
                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return back;
    }

    /**
     * Same flow as getRankingPeakDate, binding the data payload for one gindex to
     * DTopRankTagDatailData.
     */
    @Override
    public DTopRankTagDatailData getTopRankTagDetail(String gindex) {
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("gindex",gindex);
            map.put("token",MyApplication.userData.login.token);
            map.put("action","ranking_peak_gindex_info");

            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSyn();

            if (result == null){
                return null;
            }

            if (result.isSuccess()){
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                DTopRankTagDatailData back = gson.fromJson(json,DTopRankTagDatailData.class);

                if (back != null) {
                    back.check();
                }

                return back;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls a separate tag endpoint under apiApart with only the token, then binds the payload to
     * DPlayFinishStatus as the other typed methods do.
     */
    @Override
    public DPlayFinishStatus getRankingTags() {
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart+"tag/v1/tag/get_ranking_tags")
                    .setParam(map).getResultSyn();

            if (result == null){
                return null;
            }

            if (result.isSuccess()){
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                DPlayFinishStatus back = gson.fromJson(json,DPlayFinishStatus.class);

                if (back != null){
                    back.check();
                }

                return back;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
