/*
 * Reads love-vote data from server endpoints taken from MyApplication.webConfig. Each network
 * method puts the logged-in user's token and its own parameters into a map, makes a blocking GET
 * through DefaultHttp and parses the JSON with Gson. It returns null, or an empty string for the
 * ticket check, when the body is empty or any step throws. The gift configuration is the one
 * exception: it is built locally from string and image resources with fixed prices. The ticket
 * check makes two requests in order: first the user's ticket balance, then today's vote counts for
 * the character.
 */
package main.opalyer.business.forlove.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.LoveCardInfo;
import main.opalyer.business.forlove.data.ForLoveListResponse;
import main.opalyer.business.forlove.data.GiftListResponse;
import main.opalyer.business.forlove.data.RankResponse;
import main.opalyer.business.forlove.data.TicketResponse;
import main.opalyer.business.forlove.data.VoteInfoResponse;
import main.opalyer.business.gamedetail.detail.data.GiftBean;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ForLoveRemoteDataSource implements ForLoveDataSource {

    /**
     * Puts the bestman_start_vote action, role id, token, words, coin count, vote type and an r
     * value from UrlParam.getMiS(curTime) into a JSON object. It returns the string
     * UrlParam.EncrySign makes from it, or an empty string if a JSON put fails.
     */
    private String buildVoteBody(String characterId, String vote_type, int vote_num, String comment, long curTime) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "bestman_start_vote");
            object.put("role_id", characterId);
            object.put("token", MyApplication.userData.login.token);
            object.put("role_words", comment);
            object.put("coin_num", "" + vote_num);
            object.put("vote_type", vote_type);
            object.put("r", UrlParam.getMiS(curTime));
            return UrlParam.EncrySign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public GiftListResponse getCardInfo(String characterId) {
        // Stays null when the body is empty or the request or parse throws. The presenter reports
        // that as getCardInfoAllFail.
        GiftListResponse listResponse = null;
        try {
            String url = MyApplication.webConfig.charactersGindexInfos;
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("type", "1");
            params.put("cid", characterId);
            String result = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                listResponse = gson.fromJson(result, GiftListResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listResponse;
    }

    @Override
    public GiftConfig getGiftConfig() {
        GiftConfig giftConfig = null;
        try {
            // Nothing here uses the network. If a resource lookup throws partway through, the
            // catch still returns the partly filled object, not null.
            giftConfig = new GiftConfig();
            giftConfig.point_ratio = 5;
            giftConfig.flower_ratio = 21;
            giftConfig.flower_gift = new ArrayList<>();
            giftConfig.point_gift = new ArrayList<>();

            List<GiftBean> gift = new ArrayList<>();
            GiftBean flower_1 = new GiftBean();
            flower_1.gift_name = ResourceUtil.getString2(R.string.forlove_gift_flower1);
            flower_1.picId = R.mipmap.love_flower_1;
            flower_1.price = 1;

            GiftBean flower_6 = new GiftBean();
            flower_6.gift_name = ResourceUtil.getString2(R.string.forlove_gift_flower2);
            flower_6.price = 6;
            flower_6.picId = R.mipmap.love_flower_6;

            GiftBean flower_520 = new GiftBean();
            flower_520.gift_name = ResourceUtil.getString2(R.string.forlove_gift_flower3);
            flower_520.price = 520;
            flower_520.picId = R.mipmap.love_flower_520;

            GiftBean flower_custom = new GiftBean();
            flower_custom.gift_name = ResourceUtil.getString2(R.string.forlove_gift_flower4);
            // This entry has price 0, unlike the fixed prices 1, 6 and 520 of the entries above.
            flower_custom.price = 0;
            flower_custom.picId = R.mipmap.love_flower_edit;

            gift.add(flower_1);
            gift.add(flower_6);
            gift.add(flower_520);
            gift.add(flower_custom);
            // Entries are added in the order 1, 6, 520, then the zero-price entry, and flower_gift
            // keeps that order.
            giftConfig.flower_gift.addAll(gift);

            List<GiftBean> ticket = new ArrayList<>();
            GiftBean ticket_1 = new GiftBean();
            ticket_1.gift_name = ResourceUtil.getString2(R.string.forlove_gift_ticket1);
            ticket_1.price = 1;
            ticket_1.picId = R.mipmap.love_ticket_1;

            GiftBean ticket_3 = new GiftBean();
            ticket_3.gift_name = ResourceUtil.getString2(R.string.forlove_gift_ticket2);
            ticket_3.price = 3;
            ticket_3.picId = R.mipmap.love_ticket_3;

            GiftBean ticket_5 = new GiftBean();
            ticket_5.gift_name = ResourceUtil.getString2(R.string.forlove_gift_ticket3);
            ticket_5.price = 5;
            ticket_5.picId = R.mipmap.love_ticket_5;

            GiftBean ticket_7 = new GiftBean();
            ticket_7.gift_name = ResourceUtil.getString2(R.string.forlove_gift_ticket4);
            ticket_7.price = 7;
            ticket_7.picId = R.mipmap.love_ticket_7;

            ticket.add(ticket_1);
            ticket.add(ticket_3);
            ticket.add(ticket_5);
            ticket.add(ticket_7);
            // The ticket entries, priced 1, 3, 5 and 7 in that order, go into point_gift.
            giftConfig.point_gift.addAll(ticket);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftConfig;
    }

    @Override
    public RankResponse getWeeklyVoteRank(String characterId, String gindex) {
        RankResponse rankResponse = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            String urlWeek = MyApplication.webConfig.charactersWeekRankingListByGindex;
            params.put("character_id", characterId);
            params.put("gindex", gindex);
            params.put("token", MyApplication.userData.login.token);
            String result = new DefaultHttp().createGet().url(urlWeek).setParam(params).getResultSynBeString();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                rankResponse = gson.fromJson(result, RankResponse.class);
                // Every parsed rank response goes through check() before it is returned, so the
                // presenter only sees checked data.
                if (rankResponse != null)
                    rankResponse.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankResponse;
    }

    @Override
    public RankResponse getTotalVoteRank(String characterId, String gindex) {
        RankResponse rankResponse = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            // Same request and parsing as the weekly rank; only the endpoint differs.
            String urlTotal = MyApplication.webConfig.charactersTotalRankingListByGindex;
            params.put("character_id", characterId);
            params.put("gindex", gindex);
            params.put("token", MyApplication.userData.login.token);
            String result = new DefaultHttp().createGet().url(urlTotal).setParam(params).getResultSynBeString();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                rankResponse = gson.fromJson(result, RankResponse.class);
                if (rankResponse != null)
                    rankResponse.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankResponse;
    }

    @Override
    public ForLoveListResponse voteCharacter(String characterId, int vote_type, int vote_num, String comment, String gindex) {
        try {
            HashMap<String, String> param = new HashMap<>();
            String urlVote = MyApplication.webConfig.charactersUserVote;
            param.put("character_id", characterId);
            param.put("gindex", gindex);
            // Counts go out as decimal strings, so a vote_num of 5 is sent as "5".
            param.put("vote_num", "" + vote_num);
            param.put("vote_type", "" + vote_type);
            param.put("comment", comment);
            param.put("token", MyApplication.userData.login.token);
            String response = new DefaultHttp().createGet().url(urlVote).setParam(param).getResultSynBeString();
            // Only null is tested here, so an empty body reaches Gson, which returns null for
            // empty input. The presenter then shows the network-abnormal text.
            if (response != null) {
                Gson gson = new Gson();
                return gson.fromJson(response, ForLoveListResponse.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public BastManInfo getCharacterInfo(String gindex, String characterId) {
        try {
            String url = MyApplication.webConfig.charactersInfo;
            HashMap<String, String> params = new HashMap<>();
            // Only gindex and token are sent. The character is picked on the client from the list
            // the server returns.
            params.put("gindex", "" + gindex);
            params.put("token", MyApplication.userData.login.token);
            String result = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
            if (!TextUtils.isEmpty(result)) {
                Gson gson = new Gson();
                LoveCardInfo loveCardInfo = gson.fromJson(result, LoveCardInfo.class);
                // A null list or an empty list falls through to return null.
                if (loveCardInfo.getData() != null && loveCardInfo.getData().size() > 0) {
                    for (int index = 0; index < loveCardInfo.getData().size(); ++index) {
                        // Ids are compared as strings, and the first match wins. For example,
                        // characterId "12" matches an entry whose numeric id is 12. A null
                        // characterId throws here, and the catch turns that into null.
                        if (characterId.equals(String.valueOf(loveCardInfo.getData().get(index).getCharacterId()))) {
                            LoveCardInfo.DataBean dataBean = loveCardInfo.getData().get(index);
                            BastManInfo bastManInfo = new BastManInfo(String.valueOf(dataBean.getCharacterId()), dataBean.getCharacterNick(), dataBean.getWorksSurfaceImg(), dataBean.getWorksBackgroundImg(), String.valueOf(dataBean.getGindexNum()), dataBean.getCardImg(), dataBean.getPainter(), dataBean.getDesigner(), dataBean.getTotalLuckyNum());
                            // Status and share URL are set after construction because the
                            // constructor takes neither.
                            bastManInfo.characterStatus = dataBean.getCharacterStatus();
                            bastManInfo.shareImgUrl = dataBean.getShareImgUrl();
                            return bastManInfo;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String checkVoteTicket(int vote_num, String characterId) {
        try {
            String urlTicket = MyApplication.webConfig.charactersUserTicket;
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            String resultTicket = new DefaultHttp().createGet().url(urlTicket).setParam(params).getResultSynBeString();
            if (!TextUtils.isEmpty(resultTicket)) {
                TicketResponse record = new Gson().fromJson(resultTicket, TicketResponse.class);
                if (record.getData() != null) {
                    // A balance below the request stops the check before the second request. For
                    // example, 3 tickets with vote_num 5 returns forlove_ticketless.
                    if (record.getData().getTicketCount() < vote_num)
                        return ResourceUtil.getString2(R.string.forlove_ticketless);

                    String urlCount = MyApplication.webConfig.charactersTodayVote;
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put("token", MyApplication.userData.login.token);
                    params2.put("character_id", characterId);
                    String resultCount = new DefaultHttp().createGet().url(urlCount).setParam(params2).getResultSynBeString();
                    if (!TextUtils.isEmpty(resultCount)) {
                        VoteInfoResponse data1 = new Gson().fromJson(resultCount, VoteInfoResponse.class);
                        if (data1.getData() != null) {
                            // Worked cases with singleMax 10: voteNum 10 returns
                            // forlove_ticketMost. voteNum 7 with vote_num 5 leaves 3, which is
                            // less than 5, so it returns forlove_ticketlessvote. voteNum 7 with
                            // vote_num 3 passes and falls through.
                            if (data1.getData().getVoteNum() >= data1.getData().getSingleMax()) //已达max
                                return ResourceUtil.getString2(R.string.forlove_ticketMost);
                            else if (data1.getData().getSingleMax() - data1.getData().getVoteNum() < vote_num)
                                return ResourceUtil.getString2(R.string.forlove_ticketlessvote);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string is returned when every check passed, and also when a body was empty, a
        // data field was null or a step threw.
        return "";
    }
}
