/*
 * Sends GET requests to the configured API hosts and turns the replies into rank, channel,
 * favourite and peak beans; the presenter calls each method from the io scheduler. The four list
 * methods convert DResult data back to JSON with Gson and parse it into the target type; they keep
 * an empty bean when that parse throws and return null when there is no result or the request
 * setup throws. Every request carries the logged-in user's token from MyApplication.userData, and
 * the list requests ask for 10 items per page.
 */
package main.opalyer.business.channeltype.fragments.channelranknormol.b;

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

public class RankRepository
{
    /**
     * The endpoint depends on tid and time; because && binds before ||, tid "0" always stays on v2
     * with a tid param, tid "12398" with time "" moves to the v3 channel endpoint, and an empty
     * tid stays on v2 with no tid.
     */
    public RankListResponse fetchAllRank(String titleType, String choseType, String rankType, String time, String page, String tid)
    {
        try
        {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_all_rank_info";
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("title_type", titleType);
            parameters.put("chose_type", choseType);
            parameters.put("rank_type", rankType);
            parameters.put("time", time);
            parameters.put("page", page);
            parameters.put("limit", String.valueOf(10));
            // If the user or login data is null, the exception reaches the outer catch and the
            // method returns null.
            parameters.put("token", MyApplication.userData.login.token);
            if (!TextUtils.isEmpty(tid))
            {
                // Channel 0 and, when a time is given, channels 12398 and 10400 keep the all-rank endpoint
                if (tid.equals("0") || tid.equals("12398") && !TextUtils.isEmpty(time) || tid.equals("10400") && !TextUtils.isEmpty(time))
                {
                    parameters.put("tid", tid);
                }
                else
                {
                    parameters.put("tid", tid);
                    url = MyApplication.webConfig.apiApart + "game/v3/rank/get_channel_rank_info";
                }
            }
            DResult result = new DefaultHttp().createGet().url(url).setParam(parameters).getResultSyn();
            if (result != null)
            {
                RankListResponse response = new RankListResponse();
                Gson reader = new Gson();
                try
                {
                    // Re-serialise the result data and read it back as the response type
                    response = reader.fromJson(reader.toJson(result.getData()), RankListResponse.class);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return response;
            }

            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike fetchAllRank, any non-empty tid switches to the v3 channel endpoint, with no
     * exceptions for particular channel ids.
     */
    public ChannelRankResponse fetchChannelRank(String titleType, String choseType, String rankType, String time, String page, String tid)
    {
        try
        {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_all_rank_info";
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("title_type", titleType);
            parameters.put("chose_type", choseType);
            parameters.put("rank_type", rankType);
            parameters.put("time", time);
            parameters.put("page", page);
            parameters.put("limit", String.valueOf(10));
            parameters.put("token", MyApplication.userData.login.token);
            if (!TextUtils.isEmpty(tid))
            {
                parameters.put("tid", tid);
                url = MyApplication.webConfig.apiApart + "game/v3/rank/get_channel_rank_info";
            }
            DResult result = new DefaultHttp().createGet().url(url).setParam(parameters).getResultSyn();
            if (result != null)
            {
                ChannelRankResponse response = new ChannelRankResponse();
                Gson reader = new Gson();
                try
                {
                    response = reader.fromJson(reader.toJson(result.getData()), ChannelRankResponse.class);
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
                return response;
            }
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the fav_game action to apiBase with platform "2"; any exception, including one from a
     * null result, leaves status at its initial 0.
     */
    public int favGame(String favType, String gameIndex)
    {
        int status = 0;
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "fav_game");
            params.put("fav_type", favType);
            params.put("gindex", gameIndex);
            params.put("platform", "2");
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(params).getResultSyn();
            status = result.getStatus();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * A non-empty tid uses the v3 peak endpoint with tid; otherwise the request goes to apiBaseNew
     * with an action parameter. The reply is read as a raw string and parsed directly into
     * DTopRankCircleData, not through DResult.
     */
    public DTopRankCircleData fetchPeakData(String tid)
    {
        DTopRankCircleData data = null;
        try
        {
            String url;
            HashMap<String, String> parameters = new HashMap<>();
            if (!TextUtils.isEmpty(tid))
            {
                url = MyApplication.webConfig.apiApart + "game/v3/rank/ranking_peak_year_week";
                parameters.put("tid", tid);
            }
            else
            {
                url = MyApplication.webConfig.apiBaseNew;
                parameters.put("action", "ranking_peak_year_week");
            }

            parameters.put("token", MyApplication.userData.login.token);
            String resultString = new DefaultHttp().createGet().url(url).setParam(parameters).getResultSynBeString();
            Gson reader = new Gson();
            data = reader.fromJson(resultString, DTopRankCircleData.class);
            if (data != null)
            {
                // check runs only on a parsed object; any exception during the request, parse or
                // check is printed, and null or the partly built data is returned.
                data.check();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * rank and type are sent as decimal strings, for example rank 2 becomes "2"; the raw HashMap
     * accepts these string values without type checks.
     */
    public RankListResponse fetchNewcomers(int rank, int type, String page)
    {
        try
        {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_newcomers_list_rank";
            HashMap parameters = new HashMap<>();
            parameters.put("rank", rank + "");
            parameters.put("type", type + "");
            parameters.put("page", page);
            parameters.put("limit", String.valueOf(10));
            parameters.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(parameters).getResultSyn();
            if (dResult != null)
            {
                RankListResponse response = new RankListResponse();
                Gson reader = new Gson();

                try
                {
                    response = reader.fromJson(reader.toJson(dResult.getData()), RankListResponse.class);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return response;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * channelId is sent as the tid parameter, with days as a decimal string.
     */
    public RankListResponse fetchFrequentUpdate(int channelId, int days, String page)
    {
        try
        {
            String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_frequent_update_game_rank_list";
            HashMap parameters = new HashMap<>();
            parameters.put("tid", channelId + "");
            parameters.put("days", days + "");
            parameters.put("page", page);
            parameters.put("limit", String.valueOf(10));
            parameters.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(parameters).getResultSyn();
            if (dResult != null)
            {
                RankListResponse response = new RankListResponse();
                Gson reader = new Gson();

                try
                {
                    response = reader.fromJson(reader.toJson(dResult.getData()), RankListResponse.class);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return response;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
