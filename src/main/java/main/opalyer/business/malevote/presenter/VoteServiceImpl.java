/*
 * Answers VoteService from two sources. getRoleList, vote and getScoreCountdown build GET requests
 * on MyApplication.webConfig.apiApart themselves, and the rest forward to one
 * NewMaleVoteRepository. Those three requests run synchronously through DefaultHttp.getResultSyn,
 * so they block the calling thread. fetch adds the signed-in user's token and hands the reply to
 * parse, which maps the data part onto the bean by a Gson round trip and runs check on it.
 */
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
import main.opalyer.business.newmalevote.bean.SpecialCardData;
import main.opalyer.business.newmalevote.bean.VoteNum;
import main.opalyer.business.newmalevote.remote.NewMaleVoteRepository;

/**
 * The vote screen's requests. A fetch returns its data parsed into the bean, or null when the
 * status is not a success or anything throws; vote returns the whole reply, so the caller can read
 * its status and msg.
 */
public class VoteServiceImpl implements VoteService {

    /**
     * One repository per service instance, shared by every delegating method.
     */
    private final NewMaleVoteRepository repository = new NewMaleVoteRepository();

    @Override
    public BastManList getRoleList(String gameId, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", gameId);
        // The page number goes out as text, e.g. page 2 is sent as "2".
        params.put("page", page + "");
        return fetch("bestman/bestman/v2/role/bestman_role_list", params, BastManList.class);
    }

    @Override
    public BestManListFromRankBang getBestManList(String gameId, String roleId) {
        return repository.getBestManList(gameId, roleId);
    }

    @Override
    public CardData vote(String gameId, String message, int roleId, String token) {
        try {
            // Built here rather than through fetch, because the caller supplies the token and the
            // whole reply is mapped, not only its data part.
            String url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_vote";
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gameId);
            params.put("role_id", roleId + "");
            params.put("role_words", message);
            params.put("token", token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            if (result != null) {
                Gson gson = new Gson();
                // Serialising the DResult and reading it back as CardData copies the fields whose
                // JSON names match. No isSuccess test is made, so any non-null reply gives a bean
                // whose status the caller reads.
                return gson.fromJson(gson.toJson(result), CardData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RankListData getWeeklyVoteRank(String roleId) {
        return repository.getWeeklyVoteRank(roleId);
    }

    @Override
    public RankListData getTotalVoteRank(String roleId) {
        return repository.getTotalVoteRank(roleId);
    }

    @Override
    public RankListData getWeeklyPkRank(String gameId, String roleId) {
        // The repository takes roleId first and gameId second, the reverse of this method's
        // parameter order.
        return repository.getWeekPkRank(roleId, gameId);
    }

    @Override
    public RankListData getTotalPkRank(String gameId, String roleId) {
        // Same argument swap as the weekly PK rank: roleId first, then gameId.
        return repository.getTotalPkRank(roleId, gameId);
    }

    @Override
    public GiftConfig getGiftConfig(String gameId) {
        return repository.getGiftConfig(gameId);
    }

    @Override
    public DScoreCountDown getScoreCountdown(String gameId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gindex", gameId);
        return fetch("bestman/bestman/v1/vote/bestman_score_countdown", params, DScoreCountDown.class);
    }

    @Override
    public VoteCardInstruction getCardIntroduction() {
        return repository.getCardIntroduction();
    }

    @Override
    public SpecialCardData getSpecialCardList(String roleId, String gameId) {
        return repository.getSpecialCardList(roleId, gameId);
    }

    @Override
    public VoteNum getVoteNum(String gameId, String roleId) {
        return repository.getVoteNum(gameId, roleId);
    }

    private <T extends main.opalyer.Data.DataBase> T fetch(String path, HashMap<String, String> params, Class<T> type) {
        try {
            String url = MyApplication.webConfig.apiApart + path;
            // Writes the token into the caller's map, so that map is changed. If login is null,
            // the NullPointerException is caught below and null is returned.
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
            return parse(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private <T extends main.opalyer.Data.DataBase> T parse(DResult result, Class<T> type) {
        // A null reply or one that is not a success gives null, so callers need only a null test.
        if (result != null && result.isSuccess()) {
            Gson gson = new Gson();
            // getData is turned back into JSON and parsed into the requested type, so the fields
            // whose names match land on the bean.
            T data = gson.fromJson(gson.toJson(result.getData()), type);
            if (data != null) {
                // check runs only on a non-null bean; Gson returns null when the data part
                // serialises to JSON null.
                data.check();
            }
            return data;
        }
        return null;
    }
}
