/*
 * Fetches a game's flower rankings, heartbeat ranking, the user's own rank and its visitor list
 * with blocking GET requests, and turns each reply into the bean types the rank screen uses. Every
 * request sends gindex and the logged-in user's token, both read from MyApplication. DResult
 * replies are written back to JSON with Gson and parsed into rank classes, whose items are copied
 * into FlowerRankBean; the visitor reply is read as a raw string with org.json. Exceptions are
 * caught and printed, and the method then returns null, or for visitors whatever list exists so
 * far. The calls block, so they must run off the main thread, as FlowerRankPresenter does.
 */
package main.opalyer.business.detailspager.rankflower.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerRankBean;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerTotalChild;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerTotalRank;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerWeekChild;
import main.opalyer.business.gamedetail.flowerrank.flower.data.FlowerWeekRank;
import main.opalyer.business.gamedetail.flowerrank.flower.data.HelpWeekRank;
import main.opalyer.business.gamedetail.flowerrank.flower.data.OwnRank;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 排行请求
 */
public class FlowerRankHttpApi implements FlowerRankApi {

    @Override
    public List<FlowerRankBean> getFlowerRank(int gindex, String authorId, int type) {
        try {
            HashMap<String, String> params = new HashMap<>();
            String url;
            // Type 1 selects the seven-day list, which also needs author_id. Any other type, 0
            // included, selects the total list without author_id; type 2, for example, also
            // fetches the total list.
            if (type == 1){
                url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_flower_seven_last";
                params.put("author_id", authorId);
            }else {
                url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_flower_total_list";
            }
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
            // A null reply gives null rather than an empty list, so the presenter can tell a
            // failed request from an empty ranking.
            if (dResult == null) return null;

            List<FlowerRankBean> flowerBeanList = new ArrayList<>();
            Gson gson = new Gson();
            if (type == 1) {
                // This branch serialises and maps the whole DResult, while the total branch below
                // maps only getData().
                FlowerWeekRank weekRank = gson.fromJson(gson.toJson(dResult), FlowerWeekRank.class);
                if (weekRank != null) {
                    // check() runs on the container and again on each item before any of their
                    // fields are read.
                    weekRank.check();
                    if (weekRank.weekChildList != null && weekRank.weekChildList.size() != 0) {
                        for (int i = 0; i < weekRank.weekChildList.size(); i++) {
                            FlowerWeekChild weekChild = weekRank.weekChildList.get(i);
                            weekChild.check();
                            // The rank here is the server's sort value, unlike the heartbeat list,
                            // which numbers entries itself.
                            FlowerRankBean sendBean = new FlowerRankBean(weekChild.uid, weekChild.flowernum, weekChild.uname, weekChild.sort, weekChild.imgUrl);
                            flowerBeanList.add(sendBean);
                        }
                    }
                }
            } else {

                FlowerTotalRank weekRank = gson.fromJson(gson.toJson(dResult.getData()), FlowerTotalRank.class);
                if (weekRank != null) {
                    weekRank.check();
                    if (weekRank.totalChildList != null && weekRank.totalChildList.size() != 0) {
                        for (int i = 0; i < weekRank.totalChildList.size(); i++) {
                            FlowerTotalChild weekChild = weekRank.totalChildList.get(i);
                            weekChild.check();
                            FlowerRankBean sendBean = new FlowerRankBean(weekChild.uid, weekChild.flowerNum, weekChild.uname, weekChild.sort, weekChild.imgUrl);
                            flowerBeanList.add(sendBean);
                        }
                    }
                }
            }
            // An empty list means a reply arrived but held no entries; both branches reach this
            // point when the parsed list is null or empty.
            return flowerBeanList;
        } catch (Exception e) {
            // Any network, parsing or bean exception ends here, and the method returns null, the
            // same value as a null reply.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<FlowerRankBean> getHeartbeatRank(int gindex) {
        try {
            HashMap<String, String> params = new HashMap<>();
            String url = MyApplication.webConfig.apiApart + "TongRen/v1/tongRen/get_game_heartbeat_list";
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
            if (dResult == null) return null;

            List<FlowerRankBean> heartbeatBeanList = new ArrayList<>();
            Gson gson = new Gson();
            // TypeToken keeps the generic element type, which a plain Class cannot express, so
            // Gson builds HelpWeekRank items instead of maps.
            Type tt = new TypeToken<ArrayList<HelpWeekRank>>() {
            }.getType();
            ArrayList<HelpWeekRank> heartbeatList = gson.fromJson(gson.toJson(dResult.getData()), tt);
            // Unreadable or absent data yields an empty list, which the presenter shows as an
            // empty view without a network message.
            if (heartbeatList == null) {
                return heartbeatBeanList;
            }
            if (heartbeatList.size() != 0) {
                for (int i = 0; i < heartbeatList.size(); i++) {
                    HelpWeekRank weekChild = heartbeatList.get(i);
                    weekChild.check();
                    // Rank is the position in server order plus one, so the third entry gets rank
                    // 3. The heartbeat string is parsed with parseInt; a value that is not a
                    // number throws, and the whole call returns null.
                    FlowerRankBean heartbeatRankBean = new FlowerRankBean(String.valueOf(weekChild.getUid()), Integer.parseInt(weekChild.getHeartbeat()), weekChild.getUname(), i+1, weekChild.getAvatar());
                    heartbeatBeanList.add(heartbeatRankBean);
                }
            }
            return heartbeatBeanList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public OwnRank getOwnRank(int gindex) {
        OwnRank data = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            // Own rank uses the action-style endpoint on apiBaseNew and also sends the user's uid.
            params.put("action", "user_give_game_flower_rank");
            params.put("gindex", gindex + "");
            params.put("uid", MyApplication.userData.login.uid);
            params.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSyn();
            if (dResult == null) return null;

            // An unsuccessful reply leaves data null, which the presenter treats the same as no
            // rank.
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                data = gson.fromJson(gson.toJson(dResult.getData()), OwnRank.class);
                if (data != null) {
                    data.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public List<VisitorBean> getVisitorList(int gindex) {
        List<VisitorBean> dataList = null;
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", "visit_game_list");
            params.put("gindex", gindex + "");
            params.put("token", MyApplication.userData.login.token);
            // The visitor reply is taken as a raw string and parsed with org.json rather than
            // through DResult.
            String dResult = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(params)
                    .getResultSynBeString();
            JSONObject jsonObject = new JSONObject(dResult);
            // The list is created only after the reply parses as JSON. An exception before this
            // line returns null, and one after it returns the entries added so far.
            dataList = new ArrayList<>();
            // optJSONObject returns null when "data" is missing; the call then throws and the
            // catch returns the empty list made above. A missing visitInfo array also leaves the
            // list empty.
            JSONArray array = jsonObject.optJSONObject("data").optJSONArray("visitInfo");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    VisitorBean data = new VisitorBean(object);
                    data.check();
                    dataList.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
}
