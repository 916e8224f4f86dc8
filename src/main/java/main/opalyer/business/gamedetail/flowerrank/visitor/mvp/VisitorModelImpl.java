/*
 * Fetches visitor data with blocking HTTP GETs, so these methods belong off the main thread, as
 * the presenter arranges. loadVisitors parses the visitInfo array into VisitorBean objects.
 * loadAttention sends those users' ids and writes each returned follow type back into the same
 * beans in place. setFollow creates or deletes one follow. Each request carries the logged-in
 * user's token, and failures inside the request are caught and mapped to null, 0 or -999 instead
 * of being thrown.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.mvp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorModelImpl implements VisitorModel {
    @Override
    public List<VisitorBean> loadVisitors(int gindex) {
        // Stays null on any caught exception or on a status other than 1, and the presenter shows
        // that as a network error; a success with no entries yields an empty list.
        List<VisitorBean> visitorList = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "visit_game_list");
            param.put("gindex", "" + gindex);
            param.put("token", MyApplication.userData.login.token);
            String json = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(param).getResultSynBeString();
            JSONObject jo = new JSONObject(json);
            if (jo.optInt("status") == 1) {
                visitorList = new ArrayList<>();
                JSONObject joData = jo.optJSONObject("data");
                JSONArray array = joData.optJSONArray("visitInfo");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        VisitorBean bean = new VisitorBean(obj);
                        bean.check();
                        visitorList.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return visitorList;
    }

    @Override
    public int loadAttention(List<VisitorBean> userIDs) {
        List<Integer> uids = new ArrayList<>();
        for (int i = 0; i < userIDs.size(); i++) {
            uids.add(Integer.valueOf(userIDs.get(i).userId));
        }
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("action", "get_user_fav_userlist");
            // List.toString sends the ids as text like "[12, 34]".
            param.put("fav_uid_list", uids.toString());
            param.put("token", MyApplication.userData.login.token);
            String json = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSynBeString();
            JSONObject jo = new JSONObject(json);
            if (jo.optInt("status") == 1) {
                JSONObject joData = jo.optJSONObject("data");
                JSONArray data = joData.optJSONArray("follow_info");
                // Types are matched by position: the i-th follow_info entry updates the i-th bean,
                // so the server's order must match the request order. Returns 1 when entries were
                // applied, and 0 for an empty or missing array.
                if (data!=null&&data.length()!=0){
                    for (int i = 0; i < data.length(); i++) {
                        userIDs.get(i).typeAttention=data.optJSONObject(i).optString("type");
                    }
                    return 1;
                }else {
                    return 0;
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 返回 11：关注成功，22：取消关注成功，-999：失败
     */
    @Override
    public int setFollow(int targetUid, int type) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // Type 1 follows; any other value unfollows.
            if(type==1){
                param.put("action","create_follow");
            }else {
                param.put("action","delete_follow");
            }
            param.put("target_uid",""+targetUid);
            param.put("platform","2");
            param.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(param).getResultSyn();
            if (result==null){
                return -999;
            }else {
                // Only status 1 counts as success, and it maps to 11 or 22 by the same type test
                // that chose the action.
                return result.getStatus()==1?(type==1?11:22):-999;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -999;
        }

    }
}
