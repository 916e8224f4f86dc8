/*
 * Implements the top-ranking model by sending four signed requests to the new API base and turning
 * each JSON reply into a listener callback. Every method builds the base parameter list for the
 * logged-in uid, appends its own fields, signs the list, and starts an ApiRequest whose finish
 * callback parses the reply. A status of 1 yields a success callback. Any other status passes on
 * the server's msg, and any exception reports the network-error constant.
 */
package main.box.first.fragment.toprank;

import java.util.ArrayList;
import java.util.List;

import main.box.data.AppState;
import main.box.data.DRemberValue;
import main.box.b.GindexInfo;
import main.box.b.RankingYearWeek;
import main.box.data.RequestParam;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;
import main.box.root.ParamSigner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImpTopRankModel implements ITopRankModel {
    /**
     * Fetches the selectable year/week entries; each element of the data array becomes one
     * RankingYearWeek, kept in server order.
     */
    @Override
    public void getYearAndWeek(final OnGetYearAndWeekListener getYearAndWeekListener) {
        String baseUrl = DWebConfig.newApiBase;
        String action = TopRankConstant.ACTION_RANKING_PEAK_YEAR_WEEK;
        // Current Unix time in seconds, passed to the parameter factory together with the uid and
        // the action.
        long d = System.currentTimeMillis() / 1000;
        List<RequestParam> params = AppState.paramFactory.buildParams(DRemberValue.Login.uid, "", action, d);
        // The request body is the string returned here, so every parameter must already be in the
        // list before this call.
        String postPrams = ParamSigner.sign(params);
        new ApiRequest(baseUrl, postPrams, action) {
            @Override
            public void finish(Object result) {
                try {
                    // A non-String result makes this cast throw, which lands in the catch block
                    // and reports NET_ERROR.
                    String data = (String) result;
                    JSONObject dataJosn = new JSONObject(data);
                    if (dataJosn.optInt("status") == 1) {
                        List<RankingYearWeek> YearWeekList = new ArrayList<>();
                        // optJSONArray yields null when data is absent or not an array; the length
                        // call then throws and the catch reports NET_ERROR.
                        JSONArray YearWeekJosnArr = dataJosn.optJSONArray("data");
                        for (int i = 0; i < YearWeekJosnArr.length(); i++) {
                            JSONObject YearWeekJosn = YearWeekJosnArr.optJSONObject(i);
                            RankingYearWeek rankingYearWeek = new RankingYearWeek(YearWeekJosn);
                            YearWeekList.add(rankingYearWeek);
                        }
                        getYearAndWeekListener.onGetYearAndWeekSuccess(YearWeekList);
                    } else {
                        getYearAndWeekListener.onGetYearAndWeekFail(dataJosn.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, failed casts and nulls all map to this one generic message, so
                    // the server's msg is only seen on a well-formed reply whose status is not 1.
                    getYearAndWeekListener.onGetYearAndWeekFail(TopRankConstant.NET_ERROR);
                }
            }
        }.load();
    }

    /**
     * Asks for the date span of a given ranking year and week, sending year and week as extra
     * fields.
     */
    @Override
    public void getRankingPeakDate(String year, String week, final OnGetRankingPeakDateListener getRankingPeakDateListener) {
        String baseUrl = DWebConfig.newApiBase;
        String action = TopRankConstant.ACTION_RANKING_PEAK_DATE;
        long d = System.currentTimeMillis() / 1000;
        List<RequestParam> params = AppState.paramFactory.buildParams(DRemberValue.Login.uid, "", action, d);
        RequestParam requestParam0 = new RequestParam("year", year);
        RequestParam requestParam1 = new RequestParam("week", week);
        // Added after the base parameters and before signing, so both fields are included in the
        // signed body.
        params.add(requestParam0);
        params.add(requestParam1);
        String postPrams = ParamSigner.sign(params);
        new ApiRequest(baseUrl, postPrams, action) {
            @Override
            public void finish(Object result) {
                try {
                    String data = (String) result;
                    JSONObject dataJosn = new JSONObject(data);
                    if (dataJosn.optInt("status") == 1) {
                        JSONObject rankingData = dataJosn.optJSONObject("data");
                        JSONObject rankingDateJosn = rankingData.optJSONObject("date");
                        // Joins the bounds with a spaced dash, so start "x" and end "y" give "x -
                        // y". A missing bound becomes an empty string, so a reply with both bounds
                        // missing yields " - ".
                        String rankingDate = rankingDateJosn.optString("start") + " - " + rankingDateJosn.optString("end");
                        getRankingPeakDateListener.onGetRankingPeakDateSuccess(rankingDate);
                    } else {
                        getRankingPeakDateListener.onGetRankingPeakDateFail(dataJosn.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getRankingPeakDateListener.onGetRankingPeakDateFail(TopRankConstant.NET_ERROR);
                }
            }
        }.load();
    }

    /**
     * Loads ranking details for one game index, sent as the gindex field.
     */
    @Override
    public void getRankingPeakGindexInfo(String gIndex, final OnGetRankingPeakGindexInfoListener getRankingPeakGindexInfoListener) {
        String baseUrl = DWebConfig.newApiBase;
        String action = TopRankConstant.ACTION_RANKING_PEAK_GINDEX_INFO;
        long d = System.currentTimeMillis() / 1000;
        List<RequestParam> params = AppState.paramFactory.buildParams(DRemberValue.Login.uid, "", action, d);
        RequestParam requestParam0 = new RequestParam("gindex", gIndex);
        params.add(requestParam0);
        String postPrams = ParamSigner.sign(params);
        new ApiRequest(baseUrl, postPrams, action) {
            @Override
            public void finish(Object result) {
                try {
                    String data = (String) result;
                    JSONObject dataJosn = new JSONObject(data);
                    if (dataJosn.optInt("status") == 1) {
                        JSONObject rankingPeakJosn = dataJosn.optJSONObject("data");
                        // The payload sits two levels deep, under data.data; if the inner object
                        // is missing, null is handed to the GindexInfo constructor.
                        JSONObject rankingPeakDataJosn = rankingPeakJosn.optJSONObject("data");
                        GindexInfo gindexInfo = new GindexInfo(rankingPeakDataJosn);
                        getRankingPeakGindexInfoListener.onGetRankingPeakGindexInfoSuccess(gindexInfo);
                    } else {
                        getRankingPeakGindexInfoListener.onGetRankingPeakGindexInfoFail(dataJosn.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getRankingPeakGindexInfoListener.onGetRankingPeakGindexInfoFail(TopRankConstant.NET_ERROR);
                }
            }
        }.load();
    }

    /**
     * Requests the current user's play time for each listed game and returns the times matched to
     * the list's order.
     */
    @Override
    public void getRankingPeakPlayTimesInfo(final List<String> gIndexsList, final OnGetRankingPeakPlayTimesListener getRankingPeakPlayTimesListener) {
        String baseUrl = DWebConfig.newApiBase;
        // Filled inside the callback; declared final so the anonymous request can capture it.
        final List<String> playTimesList = new ArrayList<>();
        String action = TopRankConstant.ACTION_RANKING_PEAK_PLAY_TIME;
        // Uses buildActionParams instead of buildParams, so no timestamp or empty second argument
        // goes into this request.
        List<RequestParam> params = AppState.paramFactory.buildActionParams(DRemberValue.Login.uid, action);
        // The list is sent in its toString form, so games "12" and "34" go out as "[12, 34]".
        RequestParam requestParam00 = new RequestParam("gindexs", gIndexsList.toString());
        params.add(requestParam00);
        String postPrams = ParamSigner.sign(params);
        new ApiRequest(baseUrl, postPrams, action) {
            @Override
            public void finish(Object result) {
                try {
                    String data = (String) result;
                    JSONObject dataJosn = new JSONObject(data);
                    if (dataJosn.optInt("status") == 1) {
                        JSONObject runTimeJosn = dataJosn.optJSONObject("data");
                        JSONArray runTimeJosnArr = runTimeJosn.optJSONArray("game_actions");
                        for (int i = 0; i < runTimeJosnArr.length(); i++) {
                            JSONObject runTimeInfoJosn = runTimeJosnArr.optJSONObject(i);
                            // Entries are matched to games by position: entry i is read under the
                            // key gIndexsList.get(i). Entries beyond the list's size are dropped,
                            // and a shorter array gives a shorter result.
                            if (gIndexsList.size() > i) {
                                // optString returns an empty string when the entry lacks that
                                // game's key; a null entry instead throws and ends in the
                                // NET_ERROR callback.
                                String palyTime = runTimeInfoJosn.optString(gIndexsList.get(i));
                                playTimesList.add(palyTime);
                            }
                        }
                        getRankingPeakPlayTimesListener.onGetRankingPeakPlayTimesInfoSuccess(playTimesList);
                    } else {
                        getRankingPeakPlayTimesListener.onGetRankingPeakPlayTimesInfoFail(dataJosn.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getRankingPeakPlayTimesListener.onGetRankingPeakPlayTimesInfoFail(TopRankConstant.NET_ERROR);
                }
            }
        }.load();
    }
}
