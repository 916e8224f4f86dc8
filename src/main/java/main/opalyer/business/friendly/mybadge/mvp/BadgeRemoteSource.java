/*
 * Fetches a user's badge list with a blocking GET and parses it into a MyBadgeBean. The request
 * sends action, uid and the logged-in token, and the response data is re-serialized with Gson so
 * it can be read through org.json. Badges under badge_list.game keys 1, 2 and 3 become the gold,
 * silver and copper lists, and badge_list.system becomes the system list. Each entry is wrapped in
 * a TotalBadgeBean and passed through check.
 */
package main.opalyer.business.friendly.mybadge.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;
import main.opalyer.business.friendly.mybadge.data.TotalBadgeBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BadgeRemoteSource implements BadgeSource {

    @Override
    public MyBadgeBean fetchBadges(String uid) {
        MyBadgeBean result = new MyBadgeBean();
        try{
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("action", "get_friend_user_badge_list");
            hashMap.put("uid",""+uid);
            hashMap.put("token", MyApplication.userData.login.token);
            DefaultHttp defaultHttp = new DefaultHttp();
            // getResultSyn blocks until the response arrives, so callers must run this off the
            // main thread, as the presenter does on the io scheduler.
            DResult dResult = defaultHttp.createGet().url(MyApplication.webConfig.apiBaseNew).setParam(hashMap).getResultSyn();
            // Only a missing response returns null; an unsuccessful one falls through and returns
            // the empty bean, with count 0 and no lists, which the fragment shows as just a header
            // and a footer.
            if (dResult ==null) return null;
            if (dResult.isSuccess()) {
                JSONObject jsonObject = new JSONObject(new Gson().toJson(dResult.getData()));
                // optInt yields 0 when badge_count is absent.
                result.count = jsonObject.optInt("badge_count");
                JSONObject badgeListObject = jsonObject.optJSONObject("badge_list");

                JSONObject badgeObject = badgeListObject.optJSONObject("game");
                if (badgeObject!=null) {
                    // A present but empty tier array still assigns an empty list; the fragment
                    // skips empty tiers when building rows.
                    JSONArray jsonArray = badgeObject.optJSONArray("1");
                    if(jsonArray!=null) {
                        List<TotalBadgeBean> list = new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject josn = jsonArray.optJSONObject(i);
                            TotalBadgeBean bean = new TotalBadgeBean(josn);
                            bean.check();
                            list.add(bean);
                        }
                        result.goldBeages = list;
                    }
                    jsonArray = badgeObject.optJSONArray("2");
                    if(jsonArray!=null) {
                        List<TotalBadgeBean> list = new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject josn = jsonArray.optJSONObject(i);
                            TotalBadgeBean bean = new TotalBadgeBean(josn);
                            bean.check();
                            list.add(bean);
                        }
                        result.silverBadges = list;
                    }
                    jsonArray = badgeObject.optJSONArray("3");
                    if(jsonArray!=null) {
                        List<TotalBadgeBean> list = new ArrayList<>();
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject josn = jsonArray.optJSONObject(i);
                            TotalBadgeBean bean = new TotalBadgeBean(josn);
                            bean.check();
                            list.add(bean);
                        }
                        result.copperBadges = list;
                    }
                }


                JSONArray jsonArray = badgeListObject.optJSONArray("system");
                // Unlike the game tiers, an empty system array leaves systemBadges unset.
                if(jsonArray!=null && jsonArray.length() != 0) {
                    List<TotalBadgeBean> list = new ArrayList<>();
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject josn = jsonArray.optJSONObject(i);
                        TotalBadgeBean bean = new TotalBadgeBean(josn);
                        bean.check();
                        list.add(bean);
                    }
                    result.systemBadges = list;
                }
            }
        }catch (Exception e) {
            // Any parsing exception, including one from a missing badge_list, is logged, and the
            // partly filled bean is returned rather than null.
            e.printStackTrace();
        }
        return result;
    }
}
