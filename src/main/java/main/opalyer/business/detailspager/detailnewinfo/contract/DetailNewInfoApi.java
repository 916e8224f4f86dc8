/*
 * Fetches the data behind a game's detail page and adapts each response for the caller, one
 * interface method per server endpoint. Each method puts the game index and the login token from
 * `MyApplication.userData` into a parameter map and sends a request through `DefaultHttp`. On
 * success it usually turns the payload into a typed bean, runs the bean's `check()`, and returns
 * it. Exceptions are caught and printed, and the method falls back to null, an empty list or -1.
 * The class keeps no state of its own; the shared inputs are `MyApplication`'s web config and
 * login. A few methods also write local state: download records, flower caches and mod groups.
 */
package main.opalyer.business.detailspager.detailnewinfo.contract;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailEditRecomment;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioAndTeacherInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.EndVoteBean;
import main.opalyer.business.detailspager.detailnewinfo.data.FanFictionInfo;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.LoveCardInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.MineInstruction;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.detailnewinfo.data.RecommendData;
import main.opalyer.business.gamedetail.detail.data.RuleBean;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameBean;
import main.opalyer.business.detailspager.detailnewinfo.data.UpGameSummary;
import main.opalyer.business.gamedetail.detail.data.WordList;
import main.opalyer.business.detailspager.dialog.DetailItem;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downgame.data.DDownOverData;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gamedetail.support.ApiConstants;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless, so one instance can serve every request; every input comes from the arguments or from
 * `MyApplication`'s static config and login.
 */
public class DetailNewInfoApi implements DetailsDataSource{



    /**
     * Asks the base API for the access-limit check and hands back the raw `DResult` without
     * testing `isSuccess`, so the caller must read the status itself.
     */
    @Override
    public DResult requestDetailResult(int gindex){
        try {
            HashMap params = new HashMap();
            params.put("gindex", gindex+"");
            params.put("token", MyApplication.userData.login.token);
            params.put("action", "check_access_limit");
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(params)
                    .getResultSyn();
            // Both this branch and the fall-through give the caller whatever the request produced.
            // Null means the request threw or returned null.
            if (result != null) {
              return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取游戏详情数据
     */
    @Override
    public NewGameDetailBean getNewGameDetail(int gindex,String url,String report) {
        // Endpoint for the newer detail API, built on `apiApart` rather than `apiBase`.
        String detailUrl=MyApplication.webConfig.apiApart+"game/v2/gameinfo/game_info";//新游戏详情
        NewGameDetailBean dataBeanDataReply = null;
        try {
            HashMap params = new HashMap();
            params.put("gindex", gindex+"");
            params.put("token", MyApplication.userData.login.token);
            params.put("report", report);
            DResult result = new DefaultHttp().createGet().url(detailUrl)
                    .setParam(params)
                    .getResultSyn();
            // A null result makes this call throw. The outer catch then leaves the bean null, so
            // null means a transport failure, while a bean with only `dataStatus` set means the
            // server refused.
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // The payload is written back to JSON text and parsed again so that Gson can bind
                // it to the typed bean class.
                String dataString = gson.toJson(result.getData());
                dataBeanDataReply = gson.fromJson(dataString, NewGameDetailBean.class);
                // The server status is copied onto the bean so callers can inspect it even on the
                // success path.
                dataBeanDataReply.dataStatus = result.getStatus();
                // `check()` runs before any getter below reads the bean.
                dataBeanDataReply.check();
                // A separate try, so a failure while updating the download record still returns
                // the parsed detail bean.
                try {
                    // Called before `getOverData`, which then looks up the local download record
                    // for this game.
                    DownManager.getInstance().startDownloads(1);
                    DDownOverData gameTempData = DownManager.getInstance().getOverData(dataBeanDataReply.getGindex(), "");
                    // Refreshes the stored game metadata from the server's detail fields. The real
                    // thumbnail is passed for both image arguments, and the size is narrowed to
                    // int with a cast.
                    gameTempData.gameData = new DGameDataRe(dataBeanDataReply.getAuthorUname(),dataBeanDataReply.getGname(), dataBeanDataReply.getDescription(),
                            dataBeanDataReply.getGuid(), dataBeanDataReply.getCurVersion(), dataBeanDataReply.getRealThumb(), dataBeanDataReply.getRealThumb(), dataBeanDataReply.getGindex(), dataBeanDataReply.getFlower(), dataBeanDataReply.getPlayTimes(),
                            dataBeanDataReply.getReleaseWordSum(), (int)dataBeanDataReply.getSize());
                    gameTempData.gameData.flower_unlock_num = dataBeanDataReply.getFlowerUnlockNum();
                    // Marks the download record as changed after its game data has been replaced.
                    gameTempData.setNeedUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On refusal an empty bean is returned that carries only the status and message,
                // so the UI can show the server's text.
                dataBeanDataReply = new NewGameDetailBean();
                dataBeanDataReply.dataStatus = result.getStatus();
                dataBeanDataReply.datamsg = result.getMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataBeanDataReply;
    }


    /**
     *获取制作人和老师数据信息
     *
     * @param gindex
     */
    @Override
    public DetailsNewStudioAndTeacherInfo getStudioAndTeacher(int gindex){
        // These lines sit outside the try, so an exception while reading the login token reaches
        // the caller instead of becoming null.
        HashMap params = new HashMap();
        String url=MyApplication.webConfig.apiApart+"game/v2/gameinfo/get_game_studio_info";
        params.put("gindex", gindex+"");
        params.put("token", MyApplication.userData.login.token);

        try {
            // Takes the raw body string, parsed below with `org.json`, instead of going through
            // `DResult` and Gson.
            String data = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSynBeString();
            if (data==null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(data);

            // `optInt` gives 0 when "status" is missing or not numeric, so such a body counts as a
            // failure.
            int status = jsonObject.optInt("status");

            // Only status 1 builds the info object; any other status falls through to null.
            if (status==1){
                JSONObject dataObject = jsonObject.optJSONObject("data");
                DetailsNewStudioAndTeacherInfo studioObject=new DetailsNewStudioAndTeacherInfo(dataObject);
                studioObject.check();
                return studioObject;
            }
        }catch (Exception e){

            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<GameLabelBean> getGameLabels(int gindex) {
        // Stays null unless status is 1. Null therefore means failure, and an empty list means the
        // game has no tags.
        List<GameLabelBean> list=null;
        try {
            HashMap params = new HashMap();
            params.put("gindex", gindex+"");
            params.put("token", MyApplication.userData.login.token);
            String url=MyApplication.webConfig.apiApart+"tag/v2/tag/get_game_relate_tags";
            String data = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSynBeString();
            // A null body makes this constructor throw, and the catch below turns that into a null
            // return.
            JSONObject jsonObject=new JSONObject(data);

            int status = jsonObject.optInt("status");

            if (status==1){
                // The list is created before parsing the tags. A parse error after this line
                // returns the entries added so far, possibly none, rather than null.
                list=new ArrayList<>();
                JSONObject dataObject = jsonObject.optJSONObject("data");
                // "tags" is read as an array of arrays, and only the first inner array is used.
                // For example, [[a,b],[c]] yields a and b. If "tags" is missing, the chained call
                // throws and the list stays empty.
                JSONArray jsonArray = dataObject.optJSONArray("tags").optJSONArray(0);
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    GameLabelBean tagInfoBean = new GameLabelBean(obj);
                    tagInfoBean.check();
                    list.add(tagInfoBean);
                }
            }
        }catch (Exception e){

            e.printStackTrace();
        }
        return list;
    }

    @Override
    public List<RecommendData> getRecommendList(int gindex) {
        // Starts empty. A non-success response returns an empty list, and only an exception
        // returns null.
        List<RecommendData> recommendList=new ArrayList<>();
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_game_honor";
            HashMap params = new HashMap();
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                DetailEditRecomment editRecomment = gson.fromJson(dataString, DetailEditRecomment.class);

                // When Gson yields null, `check()` is skipped, but the `getDisclaimer` call below
                // throws and the catch returns null.
                if (editRecomment != null) {
                    editRecomment.check();
                }
                // Each non-empty text becomes one row. The editor's text is added first as type 1
                // and the mentor text second as type 2, so the list holds zero to two rows in that
                // order.
                if (!TextUtils.isEmpty(editRecomment.getDisclaimer())) {
                    RecommendData hashMap = new RecommendData();
                    hashMap.title = ResourceUtil.getString2(R.string.editor_fav_s);
                    hashMap.comment = editRecomment.getDisclaimer();
                    hashMap.type=1;
                    recommendList.add(hashMap);
                }
                if (!TextUtils.isEmpty(editRecomment.getMentorRecommendation())) {
                    RecommendData hashMap = new RecommendData();
                    hashMap.title = ResourceUtil.getString2(R.string.teacher_recommend);
                    hashMap.comment = editRecomment.getMentorRecommendation();
                    hashMap.type=2;
                    recommendList.add(hashMap);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return recommendList;
    }

    @Override
    public DetailMineRelation getMineRelation(int gindex) {
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_relation_user";
            HashMap params = new HashMap();
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                DetailMineRelation detailMineRelation = gson.fromJson(dataString, DetailMineRelation.class);
                // The bean is returned on success even when Gson produced null; only a parsed bean
                // is checked and cached.
                if (detailMineRelation != null) {
                    detailMineRelation.check();
                    // Writes the user's consumed, wild and total flower counts to the local flower
                    // cache for this game. A failure there is printed and does not change the
                    // return value.
                    try {
                        new SendFlowerByMeBean(gindex, detailMineRelation.getUserConsume(), detailMineRelation.getWildFlower(), detailMineRelation.getTotalFlower()).WriteCache();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return detailMineRelation;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        // Reached when the server reports failure.
        return null;

    }

    /**
     * 获取我的评分
     * @param gindex
     * @return
     */
    @Override
    public GameScoreBean getGameScore(int gindex){
        // Uses the base API's "score" action. Both a null result and a refused request return
        // null.
        try {
            HashMap params = new HashMap();
            params.put("action", "score");
            params.put("gindex", gindex+"");
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(params)
                    .getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                // The payload goes through `JSONObject` here because `GameScoreBean` is built from
                // a `JSONObject` rather than by Gson.
                JSONObject jsonObject = new JSONObject(dataString);
                GameScoreBean gameScoreBean =  new GameScoreBean(jsonObject);
                gameScoreBean.check();
                return gameScoreBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取发售自制详情简介-徽章
     * @param gindex
     */
    @Override
    public GameSynopsisBadge getSynopsisBadge(int gindex){
        try {
        HashMap params = new HashMap();
        params.put("action", "game_badge_list");
        params.put("gindex", gindex+"");
        params.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "badge/v2/badge/game_badge_list";
            // Badge list for the game's synopsis. A null result returns null before `isSuccess` is
            // read.
            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSyn();
            if (result ==null) return null;
            if (result.isSuccess()) {
                GameSynopsisBadge gameSynopsisBadge;
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                gameSynopsisBadge = gson.fromJson(dataString, GameSynopsisBadge.class);
                if (gameSynopsisBadge != null) {
                    gameSynopsisBadge.check();
                }
                return gameSynopsisBadge;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建游戏角色集合信息
     * @param gindex
     * @param page
     * @param bastManInfoList
     * @return
     */
    @Override
    public BastManList buildBastManList(int gindex, int page, ArrayList<BastManInfo> bastManInfoList){
        // Collects card characters from the second endpoint, to be appended after the server's
        // role list.
        ArrayList<BastManInfo> localBastMan=new ArrayList<>();
        BastManList bastManList = null;
        // `bastManInfoList` holds the roles the caller already loaded from earlier pages. Only its
        // size is read, to tell whether this page is the last one.
        if (bastManInfoList == null) {
            bastManInfoList = new ArrayList<>();
        }
        try {
         String   url=MyApplication.webConfig.apiApart + "bestman/bestman/v2/role/bestman_role_list";
            HashMap params = new HashMap();
            params.put("gindex", gindex + "");
            params.put("page", page + "");
            params.put("token", MyApplication.userData.login.token);

            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSyn();
            // Loads one page of roles. A null result or a failed parse lands in the catch, which
            // returns at once and skips the card merge below.
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                bastManList = gson.fromJson(dataString, BastManList.class);
                if (bastManList != null) {
                    bastManList.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bastManList;
        }
        try {
            // Cards are fetched only when no role list came back, or when this page completes the
            // list. For example, with count 25, 20 roles already loaded and 5 on this page, 25 ==
            // 20 + 5, so cards are loaded. With 10 loaded and 10 on the page they are not. A null
            // role list throws here and leaves `localBastMan` empty.
            if (bastManList == null || (bastManList.count == bastManInfoList.size() + bastManList.role.size())) {
                String bestManUrl = MyApplication.webConfig.charactersInfo;
                HashMap params = new HashMap();
                params.put("gindex", gindex + "");
                params.put("token", MyApplication.userData.login.token);
                // The card endpoint's body is parsed whole with Gson into `LoveCardInfo`, with no
                // status check.
                String result = new DefaultHttp().createGet().url(bestManUrl)
                        .setParam(params)
                        .getResultSynBeString();
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    LoveCardInfo loveCardInfo = gson.fromJson(result, LoveCardInfo.class);
                    if (loveCardInfo.getData()!=null&&loveCardInfo.getData().size()>0) {
                        for (int j = 0; j < loveCardInfo.getData().size(); j++) {
                            LoveCardInfo.DataBean dataBean =loveCardInfo.getData().get(j);
                            // Numeric ids and counts become strings for `BastManInfo`. Status and
                            // share image are set afterwards because the constructor does not take
                            // them.
                            BastManInfo info=new BastManInfo(String.valueOf(dataBean.getCharacterId()),dataBean.getCharacterNick(),dataBean.getWorksSurfaceImg(),
                                    dataBean.getWorksBackgroundImg(),String.valueOf(dataBean.getGindexNum()),dataBean.getCardImg(),dataBean.getPainter(),
                                    dataBean.getDesigner(),dataBean.getTotalLuckyNum());
                            info.characterStatus=(dataBean.getCharacterStatus());
                            info.shareImgUrl=(dataBean.getShareImgUrl());
                            localBastMan.add(info);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Without a server list, the cards alone form the result: count is the card total and
            // `countBastMan` is 0. With no server list and no cards, the method returns null.
            if (bastManList==null&&localBastMan.size()>0){
                bastManList=new BastManList();
                bastManList.count=(localBastMan.size());
                bastManList.countBastMan=(0);
                bastManList.role=(localBastMan);
                return bastManList;
            }
            if (bastManList!=null ) {
                // `countBastMan` keeps the server's role count, and count grows by the cards
                // appended after the roles. For example, 25 roles plus 3 cards gives
                // `countBastMan` 25 and count 28. When no cards were fetched, count is unchanged.
                bastManList.countBastMan=(bastManList.count);
                bastManList.count+=(localBastMan.size());
                bastManList.role.addAll(localBastMan);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bastManList;
    }

    @Override
    public WordList getWordList(int gindex) {
        // Null unless the request succeeds and parses.
        WordList wordList = null;
        try {
            String url= MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_role_words";
            HashMap params = new HashMap();
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                wordList = gson.fromJson(dataString, WordList.class);
                if (wordList != null) {
                    wordList.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordList;
    }

    @Override
    public FanFictionInfo getFanFiction(int gindex) {
        try {
            // Returns null on a failed request or an exception. On success, the Gson result may
            // itself be null.
            String url = MyApplication.webConfig.apiApart + "TongRen/v1/tongRen/get_game_role_list";
            HashMap params = new HashMap();
            params.put("gindex", gindex+"");
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                FanFictionInfo fanFictionInfo = gson.fromJson(dataString, FanFictionInfo.class);
                if (fanFictionInfo != null) {
                    fanFictionInfo.check();
                }
                return fanFictionInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public RuleBean getRule() {

        // Needs no game index; only the token is sent.
        RuleBean ruleInfoBean=null;
        try {
            String url =  MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/bestman_rule_config";
            HashMap params = new HashMap();
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                ruleInfoBean = gson.fromJson(dataString, RuleBean.class);
                if (ruleInfoBean != null) {
                    ruleInfoBean.check();
                }
            }
            // Returns the same value as the fall-through below: null on failure, otherwise the
            // parsed bean.
            return ruleInfoBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ruleInfoBean;
    }

    @Override
    public CommentCommunicationData getCommentCommunication(int gindex) {
        CommentCommunicationData data=null;
        try {
            String url = MyApplication.webConfig.apiApart + "comment/v1/comment/get_game_comments_list";
            HashMap params = new HashMap();
            params.put("token", MyApplication.userData.login.token);
            params.put("gindex", gindex + "");
            // Passes 1000 * 60 = 60000 to `setTimeout`; the other requests here set no timeout.
            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params).setTimeout(1000 * 60)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                data = gson.fromJson(dataString, CommentCommunicationData.class);
                if (data != null) {
                    data.check();
                }
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public DetailRelateData getRelateData(int gindex, int uid) {
        DetailRelateData gameRelate = null;
        try {
            String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/get_game_relates";
            HashMap params = new HashMap();
            params.put("token", MyApplication.userData.login.token);
            params.put("uid", uid + "");
            params.put("gindex", gindex + "");
            DResult result = new DefaultHttp().createGet().url(url)
                    .setParam(params)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                gameRelate = gson.fromJson(dataString, DetailRelateData.class);
                if (gameRelate != null) {
                    gameRelate.check();
                }
            }
            return gameRelate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameRelate;
    }
    @Override
    public String  getModDescription(GroupData groupData, int gindex){
        // Every branch below overwrites this, so an empty string is never returned.
        String msg = "";

        // Purely local and makes no network call. It returns "1" when the mod is ready, and
        // otherwise a localized message the caller can show.
        if (!DownWmodManager.getInstance().isGroupActive("" + gindex, groupData.groupId)) {
            // The group is looked up by mod id, since the group from the argument is not the
            // active one for this game.
            GroupData group = DownWmodManager.getInstance().findGroupByModId(groupData.modId);
            if (group != null) {
                // `getMods` is called on the found group before `checkMod` and `checkRes` are
                // checked.
                group.getMods();
                if (group.checkMod() && group.checkRes()) {
                    msg = "1";
                } else {
                    // A group that fails either check has its files deleted and its mod removed
                    // from the manager, so the next attempt starts fresh.
                    group.deleteGroupOge();
                    DownWmodManager.getInstance().removeMod(group.beGindex, group.modId);
                    msg = ResourceUtil.getString2(R.string.dub_error);
                }
            } else {
                msg = ResourceUtil.getString2(R.string.dub_error);
            }
        } else {
            // The group is already active for this game, so the "in progress" message is returned.
            msg = ResourceUtil.getString2(R.string.dub_ing);
        }
        return msg;
    }

    @Override
    public HashMap<Integer, JSONObject> loadModInfoMap(int gindex, GroupData groupData, String fileName) {

        // Holds at most one entry. The method returns null rather than this empty map whenever no
        // config was obtained.
        HashMap<Integer, JSONObject> integerJSONObjectHashMap = new HashMap<>();
        try {
            HashMap params = new HashMap();
            params.put("gindex", gindex + "");
            params.put("group_id", groupData.groupId);
            params.put("token", MyApplication.userData.login.token);
            // The only POST in the class; it goes to the mod server's group-config endpoint.
            String data = new DefaultHttp().createPost().url(MyApplication.webConfig.wmodGame + "/create_group_config").setParam(params).getResultSynBeString();

            JSONObject jsonObject = null;
            JSONObject version_config = null;
            if (data != null) {
                jsonObject = new JSONObject(data);
                int status = jsonObject.optInt("status");
                // Only status 1 yields a config. A null body, another status or a missing "data"
                // field all end at the null return.
                if (status == 1) {
                    version_config = jsonObject.optJSONObject("data");
                }
            }

            if (version_config != null) {
                // The key is whatever `groupData.isNeedUpdate` computes from the config and file
                // name. The caller reads the decision from the single key and the config from its
                // value.
                int key1 = groupData.isNeedUpdate(version_config, fileName);
               integerJSONObjectHashMap.put(key1, version_config);
                return integerJSONObjectHashMap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clearCache(int gindex){
        try {
            HashMap params = new HashMap();
            params.put("action", "game_flower_by_me");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(params)
                    .getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result.getData());
                SendFlowerByMeBean sendFlowerByMeBean = gson.fromJson(dataString, SendFlowerByMeBean.class);
                if (sendFlowerByMeBean != null) {
                    sendFlowerByMeBean.check();
                    sendFlowerByMeBean.WriteCache();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getRestCount(int gindex) {
        try {
            HashMap params = new HashMap();
            params.put("action", "get_follow_status_by_gindex");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            String data = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSynBeString();

            if (data!=null){
            JSONObject jsonObject = new JSONObject(data);
            return jsonObject.optInt("data");
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public MineInstruction getMineInstruction(int type, String gindex) {
        MineInstruction instruction = null;
        try {
            HashMap params = new HashMap();
            params.put("type", type+"");
            params.put("token", MyApplication.userData.login.token);
            params.put("gindex", gindex);
            DResult dResult = new DefaultHttp().createGet().url(ApiConstants.investHaveMarkUrl)
                    .setParam(params)
                    .getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(dResult.getData());
                instruction = gson.fromJson(dataString, MineInstruction.class);
                if (instruction != null) {
                    instruction.check();
                }
                return instruction;
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
        return instruction;
    }

    @Override
    public int getFlowerCount(int gindex) {
        try {
            HashMap params = new HashMap();
            params.put("action", "set_visit_me_get");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(params)
                    .getResultSyn();
            if (result == null) {
                return -1;
            }
            if(result.isSuccess()){
                return  result.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }


    @Override
    public DetailAdverBean getAdverBean(int gindex){
        try {
            String nUrl = MyApplication.webConfig.apiApart + "game/v2/game/advertising_position";
            HashMap params = new HashMap();
            params.put("gindex", gindex + "");
            DResult result = new DefaultHttp().createGet().url(nUrl)
                    .setParam(params)
                    .getResultSyn();

            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                // Unlike the other methods, the whole `DResult` is serialized, not just its data,
                // so `DetailAdverBean` maps the top-level response fields. No `check()` is run on
                // it.
                String dataString = gson.toJson(result);
                DetailAdverBean detailAdverBean = gson.fromJson(dataString, DetailAdverBean.class);
                return detailAdverBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public UpGameSummary getUpGameSummary(int gindex, int authorId) {
        UpGameSummary upGameSummary=new UpGameSummary();
        try {
            HashMap params = new HashMap();
            //用户ID
            params.put("uid", authorId + "");
            //TOKEN
            params.put("token", MyApplication.userData.login.token);
            String contentUrl=MyApplication.webConfig.apiApart + "user/v2/user/get_author_leaving_note";
            DResult userCreditResult = new DefaultHttp().createGet().url(contentUrl).setParam(params).getResultSyn();
            //判断作者留言请求获取成功
            if (userCreditResult.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(userCreditResult.getData());
                UserCreditStatus userCreditStatus = gson.fromJson(dataString, UserCreditStatus.class);
                //判断数据正确性
                if (userCreditStatus != null) {
                    userCreditStatus.check();
                    upGameSummary.userCreditStatus=userCreditStatus;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //游戏更新记录
        try {
            HashMap params = new HashMap();
            params.put("gindex", gindex + "");
            //用户token
            params.put("token", MyApplication.userData.login.token);
            // The update log request for the game; its bean goes into the summary's second field.
            DResult gameUpdateResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "game/v2/gameinfo/update_log_list")
                    .setParam(params)
                    .getResultSyn();
            //判断游戏更新请求获取成功
            if (gameUpdateResult.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(gameUpdateResult.getData());
                UpGameBean upGameBean = gson.fromJson(dataString, UpGameBean.class);
                //判断游戏更新数据正确性
                if (upGameBean != null) {
                    upGameBean.check();
                    upGameSummary.upGameBean=upGameBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return upGameSummary;
    }

    @Override
    public DResult requestDetailPage(String type, int position, int gindex){
        try {
            HashMap params = new HashMap();
            params.put("gindex",gindex +"");
            params.put("game_log_id", type);
            params.put("behavior", position + "");
            params.put("token",  MyApplication.userData.login.token);
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiApart + "game/v2/gameinfo/user_game_behavior")
                    .setParam(params)
                    .getResultSyn();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public EndVoteBean getEndVote(int gindex) {
        try {
            HashMap params = new HashMap();
            params.put("gindex", gindex+"");
            params.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "game/v2/gameComplete/game_complete_vote_info").setParam(params).getResultSyn();

            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(dResult.getData());
                EndVoteBean endVoteBean = gson.fromJson(dataString, EndVoteBean.class);
                return endVoteBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取广告成长list
     * @return
     */
    @Override
    public  ArrayList<DetailItem> getAdvertList(){
        // Starts empty, so a null result, a refused request or an exception all give an empty
        // list.
        ArrayList<DetailItem> item=new ArrayList<>();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "check_growth_task");
            params.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();

            if (dResult==null) return item;
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(dResult.getData());
                // A TypeToken keeps the element type so Gson builds a list of `DetailItem`. A null
                // payload serializes to "null", which parses to null, so this path can return
                // null.
                item = gson.fromJson(dataString, new TypeToken<List<DetailItem>>() {
                }.getType());
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 获取第二广告位数据
     * @param gindex
     * @return
     */
    @Override
    public DetailAdverBean getSecondAdver(int gindex){
        // Carousel data for the second ad slot. As in `getAdverBean`, no token is sent, the whole
        // `DResult` is mapped, and no `check()` is run.
        try {
            String nUrl = MyApplication.webConfig.apiApart + "game/v2/game/carousel_list";
            HashMap params = new HashMap();
            params.put("gindex", gindex + "");
            DResult result = new DefaultHttp().createGet().url(nUrl)
                    .setParam(params)
                    .getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String dataString = gson.toJson(result);
                DetailAdverBean detailAdverBean = gson.fromJson(dataString, DetailAdverBean.class);
                return detailAdverBean;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
