/*
 * Implements the source with synchronous HTTP GETs through DefaultHttp. Each request is built from
 * the configured API base, a request path, the call's arguments and the logged-in user's token.
 * The response data is turned back into JSON with Gson and parsed into a typed bean. Exceptions
 * are caught and printed rather than thrown, so callers see failures only as null, empty or
 * partial results. The presenter runs these calls on the io scheduler.
 */
package main.opalyer.business.channeltype.fragments.freechannel.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.channeltype.data.FreeChannelTagInfo;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RankListResponse;

public class HttpFreeChannelSource implements FreeChannelSource {
    /**
     * Returns null only when the request yields no result; if any step throws, the exception is
     * caught and the method returns whatever tags it had collected, possibly an empty list.
     */
    @Override
    public List<TagBean> loadTags(String tid) {
        List<TagBean> tagBeanList = new ArrayList<>();
        try {
            String url = MyApplication.webConfig.apiApart + "game/v4/rank/get_rank_category";
            HashMap<String, String> params = new HashMap<>();
            params.put("tid", tid);
            params.put("token", MyApplication.userData.login.token);
            DefaultHttp df = new DefaultHttp();
            DResult result = df.createGet().url(url).setParam(params).getResultSyn();
            if (result == null) {
                return null;
            }
            Gson gson = new Gson();
            // getData() is written back to JSON and parsed as FreeChannelTagInfo so that Gson can
            // map it onto the typed bean.
            FreeChannelTagInfo tagInfo = gson.fromJson(gson.toJson(result.getData()), FreeChannelTagInfo.class);
            if (tagInfo != null) {
                tagInfo.check();
                // New categories come first, followed by the old ones flagged with isOld
                if (tagInfo.getNewCategory() != null) {
                    // For new [A, B] and old [C], the result is A and B with isOld false, then C
                    // with isOld true; either list may be absent.
                    for (int i = 0; i < tagInfo.getNewCategory().size(); i++) {
                        TagBean bean = tagInfo.getNewCategory().get(i);
                        bean.isOld = false;
                        tagBeanList.add(bean);
                    }
                }
                if (tagInfo.getOldCategory() != null) {
                    for (int i = 0; i < tagInfo.getOldCategory().size(); i++) {
                        TagBean bean = tagInfo.getOldCategory().get(i);
                        bean.isOld = true;
                        tagBeanList.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagBeanList;
    }

    /**
     * Fetches one page of channel ranking; any exception here ends at the final return null.
     */
    @Override
    public RankListResponse loadChannelRank(int titleType, String choseType, String rankType, int page, String tid) {
        RankListResponse response;
        try {
            String URL = MyApplication.webConfig.apiApart + "game/v3/rank/get_channel_rank_info";
            HashMap<String, String> param = new HashMap<>();
            param.put("title_type", "" + titleType);
            param.put("chose_type", choseType);
            param.put("rank_type", rankType);
            param.put("page", "" + page);
            param.put("tid", tid);
            // The limit is fixed at 10, so page numbers step through the ranking ten entries at a
            // time.
            param.put("limit", String.valueOf(10));
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(URL).setParam(param).getResultSyn();
            // A null result falls through to return null, which the presenter shows as a rank
            // error.
            if (result != null) {
                response = new RankListResponse();
                Gson gson = new Gson();
                // If parsing throws, the empty RankListResponse created above is returned instead
                // of null, so the view gets showRankList with an empty bean rather than an error.
                try {
                    response = gson.fromJson(gson.toJson(result.getData()), RankListResponse.class);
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

    /**
     * Follows the same request-and-parse pattern as loadChannelRank, but for the free rank list,
     * keyed by rank_id and type instead of the title, chose and rank types.
     */
    @Override
    public RankListResponse loadFreeRank(int rankId, String type, String tid, int page) {
        RankListResponse response;
        try {
            String URL = MyApplication.webConfig.apiApart + "game/v4/rank/get_free_rank_list";
            HashMap<String, String> param = new HashMap<>();
            param.put("rank_id", "" + rankId);
            param.put("type", type);
            param.put("tid", tid);
            param.put("page", "" + page);
            param.put("limit", String.valueOf(10));
            param.put("token", MyApplication.userData.login.token);
            DefaultHttp http = new DefaultHttp();
            DResult result = http.createGet().url(URL).setParam(param).getResultSyn();
            // As in loadChannelRank, a parse failure returns the empty bean, while a missing
            // result or an earlier exception returns null.
            if (result != null) {
                response = new RankListResponse();
                Gson gson = new Gson();
                try {
                    response = gson.fromJson(gson.toJson(result.getData()), RankListResponse.class);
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
