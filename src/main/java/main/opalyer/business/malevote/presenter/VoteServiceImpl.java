package main.opalyer.business.malevote.presenter;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.gamedetail.detail.data.BestManListFromRankBang;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankListData;
import main.opalyer.business.malevote.data.VoteCardInstruction;

/**
 * The vote screen's requests. A fetch returns its data parsed into the bean, or null when the
 * status is not a success or anything throws; vote returns the whole reply, so the caller can read
 * its status and msg.
 */
public class VoteServiceImpl implements VoteService {

    @Override
    public BastManList getRoleList(String gameId, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", gameId);
        params.put("page", page + "");
        return fetch("bestman/bestman/v2/role/bestman_role_list", params, BastManList.class);
    }

    @Override
    public BestManListFromRankBang getBestManList(String gameId, String roleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", gameId);
        params.put("role_id", roleId);
        return fetch("bestman/bestman/v2/role/bestman_all_role_list", params, BestManListFromRankBang.class);
    }

    @Override
    public CardData vote(String gameId, String message, int roleId, String token) {
        try {
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_vote";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gameId);
            params.put("role_id", roleId + "");
            params.put("role_words", message);
            params.put("token", token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (result != null) {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(result), CardData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RankListData getWeeklyVoteRank(String roleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("role_id", roleId);
        return fetch("bestman/bestman/v1/vote/bestman_vote_rank_week", params, RankListData.class);
    }

    @Override
    public RankListData getTotalVoteRank(String roleId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("role_id", roleId);
        return fetch("bestman/bestman/v1/vote/bestman_vote_rank_total", params, RankListData.class);
    }

    @Override
    public RankListData getWeeklyPkRank(String gameId, String roleId) {
        return fetchPkRank("get_rule_seven_day_ranking", gameId, roleId);
    }

    @Override
    public RankListData getTotalPkRank(String gameId, String roleId) {
        return fetchPkRank("get_rule_total_ranking", gameId, roleId);
    }

    @Override
    public GiftConfig getGiftConfig(String gameId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", gameId);
        return fetch("bestman/bestman/v1/role/bestman_gift_config", params, GiftConfig.class);
    }

    @Override
    public DScoreCountDown getScoreCountdown(String gameId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", gameId);
        return fetch("bestman/bestman/v1/vote/bestman_score_countdown", params, DScoreCountDown.class);
    }

    @Override
    public VoteCardInstruction getCardIntroduction() {
        return fetch("bestman/bestman/v1/vote/bestman_vote_rank_mark", new HashMap<String, String>(), VoteCardInstruction.class);
    }

    /**
     * The PK ranks go to apiBaseNew and name the ranking through the action parameter.
     */
    private RankListData fetchPkRank(String action, String gameId, String roleId) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", action);
            params.put("gindex", gameId);
            params.put("role_id", roleId);
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            return parse(result, RankListData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private <T extends main.opalyer.Data.DataBase> T fetch(String path, HashMap<String, String> params, Class<T> type) {
        try {
            String url = MyApplication.webConfig.apiApart + path;
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            return parse(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private <T extends main.opalyer.Data.DataBase> T parse(DResult result, Class<T> type) {
        if (result != null && result.isSuccess()) {
            Gson gson = new Gson();
            T data = gson.fromJson(gson.toJson(result.getData()), type);
            if (data != null) {
                data.check();
            }
            return data;
        }
        return null;
    }
}
