/*
 * Builds and runs the HTTP GET requests for the rank screens and turns their responses into typed
 * beans. Each method assembles a parameter map that includes the logged-in user's token and runs
 * the request through a new DefaultHttp. The list methods then map the result data through a Gson
 * round trip; the presenter calls all of them on an IO thread. A request exception returns null,
 * or 0 for the favorite status. A parse failure in the list methods returns an empty bean instead.
 * The class holds no state, so one instance serves any number of requests.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.ChannelRankResponse;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RankListResponse;

public class RankRemoteDataSource {

    public RankRemoteDataSource() {
    }

    // ── 全站排行 ──

    public RankListResponse fetchAllRank(String titleType, String choseType, String rankType, String time, String page, String tid, String tagId) {
        // Calls either the v2 all-rank endpoint or the v3 channel endpoint, depending on tid, with
        // a fixed page size of 10.
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_all_rank_info";

            HashMap<String, String> params = new HashMap<>();
            params.put("title_type", titleType);
            params.put("chose_type", choseType);
            params.put("rank_type", rankType);
            params.put("time", time);
            params.put("page", page);
            params.put("limit", String.valueOf(10));
            params.put("tag_id", tagId);
            // A null userData or login makes this line throw, and the outer catch then returns
            // null.
            params.put("token", MyApplication.userData.login.token);

            if (!TextUtils.isEmpty(tid)) {
                // An empty or null tid sends no tid and keeps the v2 URL. tid "0", or one of the
                // two listed values with a non-empty time, is sent on the v2 URL. Any other
                // non-empty tid switches to v3; for example, tid "5" with time "" goes to the
                // channel endpoint.
                if (tid.equals("0") ||
                        (tid.equals("12398") && !TextUtils.isEmpty(time)) ||
                        (tid.equals("10400") && !TextUtils.isEmpty(time))) {
                    params.put("tid", tid);
                } else {
                    params.put("tid", tid);
                    url = MyApplication.webConfig.apiApart + "game/v3/rank/get_channel_rank_info";
                }
            }

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();
            // A null DResult skips parsing, and the method returns null.
            if (result != null) {
                RankListResponse response = new RankListResponse();
                Gson reader = new Gson();
                try {
                    // getData() is written back to JSON and read as the bean class. If that
                    // throws, the empty response created above is returned instead of null. Null
                    // data becomes JSON null, and Gson reads that back as null.
                    response = reader.fromJson(reader.toJson(result.getData()), RankListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── 频道排行 ──

    public ChannelRankResponse fetchChannelRank(String titleType, String choseType, String rankType, String time, String page, String tid) {
        try {
            // Unlike fetchAllRank, any non-empty tid switches to the v3 channel endpoint, and no
            // tag_id is sent.
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_all_rank_info";

            HashMap<String, String> params = new HashMap<>();
            params.put("title_type", titleType);
            params.put("chose_type", choseType);
            params.put("rank_type", rankType);
            params.put("time", time);
            params.put("page", page);
            params.put("limit", String.valueOf(10));
            params.put("token", MyApplication.userData.login.token);

            if (!TextUtils.isEmpty(tid)) {
                params.put("tid", tid);
                url = MyApplication.webConfig.apiApart + "game/v3/rank/get_channel_rank_info";
            }

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();
            if (result != null) {
                ChannelRankResponse response = new ChannelRankResponse();
                Gson reader = new Gson();
                try {
                    response = reader.fromJson(reader.toJson(result.getData()), ChannelRankResponse.class);
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── 收藏游戏 ──

    public int favoriteGame(String favType, String gameIndex) {
        // Sends the favorite action to apiBase rather than an apiApart path and returns the
        // DResult status. Any exception, including a null result, yields 0.
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "fav_game");
            params.put("fav_type", favType);
            params.put("gindex", gameIndex);
            params.put("platform", "2");

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSyn();

            return result.getStatus();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // ── 巅峰榜 ──

    public DTopRankCircleData fetchPeakYearWeek(String tid) {
        // Reads the raw response string rather than a DResult. An empty or null tid uses the
        // action-style request on apiBaseNew; otherwise the v3 path is used with tid.
        DTopRankCircleData circleData = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            String url;
            if (!TextUtils.isEmpty(tid)) {
                url = MyApplication.webConfig.apiApart + "game/v3/rank/ranking_peak_year_week";
                params.put("tid", tid);
            } else {
                url = MyApplication.webConfig.apiBaseNew;
                params.put("action", "ranking_peak_year_week");
            }

            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            String jsonData = http.createGet().url(url).setParam(params).getResultSynBeString();

            Gson reader = new Gson();
            // Parsed straight from the response string, without the round trip the list methods
            // use.
            circleData = reader.fromJson(jsonData, DTopRankCircleData.class);

            // check() runs only on a parsed object. If it throws, the parsed object is still
            // returned.
            if (circleData != null) {
                circleData.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return circleData;
    }

    // ── 新人榜 ──

    public RankListResponse fetchNewcomersList(int rank, int type, String page) {
        // rank and type are sent as decimal strings. The page size and parsing are the same as in
        // fetchAllRank.
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_newcomers_list_rank";

            HashMap<String, String> params = new HashMap<>();
            params.put("rank", "" + rank);
            params.put("type", "" + type);
            params.put("page", page);
            params.put("limit", String.valueOf(10));
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();
            if (result != null) {
                RankListResponse response = new RankListResponse();
                Gson reader = new Gson();
                try {
                    response = reader.fromJson(reader.toJson(result.getData()), RankListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── 更新榜 ──

    public RankListResponse fetchFrequentUpdateList(int tid, int days, String page) {
        try {
            // tid is an int here and is sent as its decimal string, together with the day count.
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_frequent_update_game_rank_list";

            HashMap<String, String> params = new HashMap<>();
            params.put("tid", "" + tid);
            params.put("days", "" + days);
            params.put("page", page);
            params.put("limit", String.valueOf(10));
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();
            if (result != null) {
                RankListResponse response = new RankListResponse();
                Gson reader = new Gson();
                try {
                    response = reader.fromJson(reader.toJson(result.getData()), RankListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── 标签榜 ──

    public RankListResponse fetchTagRank(String choseType, int time, String page, String tagId) {
        try {
            // Reuses the v2 all-rank endpoint with fixed title_type and rank_type values. No tid
            // is sent, so the v3 switch in fetchAllRank never applies.
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_all_rank_info";

            HashMap<String, String> params = new HashMap<>();
            params.put("title_type", "13");
            params.put("chose_type", choseType);
            params.put("rank_type", "11");
            params.put("time", "" + time);
            params.put("page", page);
            params.put("limit", String.valueOf(10));
            params.put("tag_id", tagId);
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();
            if (result != null) {
                RankListResponse response = new RankListResponse();
                Gson reader = new Gson();
                try {
                    response = reader.fromJson(reader.toJson(result.getData()), RankListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ── 标签列表 ──

    public main.opalyer.homepager.first.ranklist.zhrank.RankListResponse fetchRankTags() {
        try {
            // Only the token is sent. The body is parsed into the zhrank RankListResponse class,
            // not the list bean.
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_rank_tags";

            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);

            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(url).setParam(params).getResultSyn();
            if (result != null) {
                main.opalyer.homepager.first.ranklist.zhrank.RankListResponse response = new main.opalyer.homepager.first.ranklist.zhrank.RankListResponse();
                Gson reader = new Gson();
                try {
                    response = reader.fromJson(reader.toJson(result.getData()), main.opalyer.homepager.first.ranklist.zhrank.RankListResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
