/*
 * Network layer for the investor ranking screens. Each method does one blocking HTTP GET through
 * DefaultHttp and returns a parsed result. Every request carries the logged-in user's token, and
 * any exception is printed and turned into null, 0 or -999. Because the calls are synchronous they
 * must run off the main thread, as InvestorPresenter does on the io scheduler.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.AcquireGate;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.ApiResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.GameListResult;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.InfoResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.a.RankHistoryResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestorModel {

    public ApiResponse fetchRankList(String titleType, String time, int page) {
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_all_rank_info";
            HashMap<String, String> map = new HashMap<>();
            map.put("title_type", titleType);
            map.put("time", time);
            map.put("page", String.valueOf(page));
            // Pages are fixed at 10 entries.
            map.put("limit", String.valueOf(10));
            map.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (result == null) {
                return null;
            }
            Gson gson = new Gson();
            // Gson round trip: the whole DResult is serialized and reparsed as ApiResponse, so
            // that type mirrors the full response envelope, not just its data.
            ApiResponse response = gson.fromJson(gson.toJson(result), ApiResponse.class);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public GameListResult fetchInvestGames(int uid, String season, int page) {

        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_user_invest_game_list";
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", String.valueOf(uid));
            map.put("season", season);
            map.put("page", String.valueOf(page));
            map.put("limit", String.valueOf(10));
            map.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();

            if (result == null) {
                return null;
            }
            Gson gson = new Gson();
            // Unlike the other fetches, only the data part of the result is converted, here into
            // GameListResult.
            GameListResult response = gson.fromJson(gson.toJson(result.getData()), GameListResult.class);

            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks which of the listed ranked users the current user follows and writes each answer into
     * that entry's rankUser.followType. Returns 1 when at least one entry came back and 0
     * otherwise.
     */
    public int fetchFavStatus(List<AcquireGate> list) {
        List<Integer> favUids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            favUids.add(list.get(i).rankUser.getUid());
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "get_user_fav_userlist");
            // List.toString gives the bracketed form, e.g. [12, 34, 56], and that string is sent
            // as the uid list.
            map.put("fav_uid_list", favUids.toString());
            map.put("token", MyApplication.userData.login.token);
            String response = new DefaultHttp().createGet().url(MyApplication.webConfig
                    .apiBaseNew).setParam(map).getResultSynBeString();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 1) {
                JSONArray array = jsonObject.optJSONObject("data").optJSONArray("follow_info");
                if (array != null && array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Answers are matched by index, so the i-th follow_info entry is taken to
                        // belong to the i-th list item.
                        list.get(i).rankUser.followType = array.optJSONObject(i).optString("type");
                    }
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Creates the follow when action is 1 and deletes it for any other value. Returns 11 or 22 on
     * status 1 to tell the two cases apart, and -999 for a null result, any other status or an
     * exception.
     */
    public int follow(int targetUid, int action) {
        try {
            HashMap map = new HashMap<>();
            if (action == 1) {
                map.put("action", "create_follow");
            } else {
                map.put("action", "delete_follow");
            }
            map.put("target_uid", targetUid + "");
            // Platform is sent as the string 2.
            map.put("platform", 2 + "");
            map.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig
                    .apiBaseNew).setParam(map).getResultSyn();
            if (result == null) {
                return -999;
            }

            if (result.getStatus() == 1) {
                if (action == 1) {
                    return 11;
                }

                return 22;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return -999;
        }

        return -999;
    }

    public RankHistoryResponse fetchRankHistory() {
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/ranking_invest_quarter";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (result == null) {
                return null;
            }
            Gson gson = new Gson();
            // Like fetchRankList, this converts the full response envelope rather than only its
            // data.
            RankHistoryResponse response = gson.fromJson(gson.toJson(result), RankHistoryResponse.class);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public InfoResponse fetchInvestInfo() {
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_invest_info";
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (result == null) {
                return null;
            }
            Gson gson = new Gson();
            InfoResponse response = gson.fromJson(gson.toJson(result), InfoResponse.class);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
