/*
 * Turns one user-info JSON object into public fields that callers read directly. The constructor
 * reads each value with the lenient opt methods, so absent keys become empty strings, zero or
 * false rather than errors. Each later group of reads sits in its own try block, so a failure in
 * one leaves the other fields and their defaults intact. Two nested arrays are copied into lists:
 * the author score log into InfoContent.DataBean items and the fav list into integers.
 */
package main.opalyer.Data.Login.data;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.friendly.home.data.InfoContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoData {
    public String uid, uname, vip_level, temp_vip_level, temp_vip_end_time, user_level, user_exp, super_title, status,
            author_level, client_type, editor_flag, org_encode_sub_array_key, username, email, client_vip_timeline, avatar, author_flag, silver_vip,
            rest_flower, pendantImage;
    public int rest_rainbow, user_level_dsp, client_flag, puppet, coin3, coin4, client_vip, flowerbasket_rest, userHp, userMaxHp,qinVipTimeline,qinVipDay,authorScore;
    public long flowerbas_timeline;
    public List<Integer> fav_list;
    public List<InfoContent.DataBean> authorScoreLog = new ArrayList<InfoContent.DataBean>();
    /**
     * These zero defaults stay in place when the matching key is missing or cannot be parsed.
     */
    public int realName = 0,userGroup = 0,realNameAge = 0;
    public int userOrange = 0;
    public String authorWarning;
    public int warningline;
    public boolean payFlag = false;

    public UserInfoData(JSONObject json) {
        try {
            uid = json.optString("uid");
            uname = json.optString("uname");
            vip_level = json.optString("vip_level");
            temp_vip_level = json.optString("temp_vip_level");
            temp_vip_end_time = json.optString("temp_vip_end_time");
            // Read as a number and then turned into text, so a missing key yields "0" rather than
            // an empty string; a value of 12 becomes "12".
            user_level = json.optInt("user_level")+"";
            user_exp = json.optString("user_exp");
            super_title = json.optString("super_title");
            status = json.optString("status");
            author_level = json.optString("author_level");
            client_type = json.optString("client_type");
            user_level_dsp = json.optInt("user_level_dsp");
            flowerbas_timeline = json.optLong("flowerbas_timeline");
            editor_flag = json.optString("editor_flag");
            org_encode_sub_array_key = json.optString("org_encode_sub_array_key");
            username = json.optString("username");
            email = json.optString("email");
            client_flag = json.optInt("client_flag");
            // Same number-to-text conversion as user_level, so an absent timeline reads as "0".
            client_vip_timeline = json.optInt("client_vip_timeline")+"";
            puppet = json.optInt("puppet");
            coin3 = json.optInt("coin3");
            coin4 = json.optInt("coin4");
            avatar = json.optString("avatar");
            author_flag = json.optString("author_flag");
            silver_vip = json.optString("silver_vip");
            client_vip = json.optInt("client_vip");
            rest_flower = json.optString("rest_flower");
            rest_rainbow = json.optInt("rest_rainbow");
            flowerbasket_rest = json.optInt("flowerbasket_rest");
            // Created before any array parsing, so the list exists, though empty, when fav_list is
            // absent.
            fav_list = new ArrayList<Integer>();
            userHp = json.optInt("user_hp");
            userMaxHp = json.optInt("user_max_hp");
            qinVipTimeline = json.optInt("qin_vip_timeline");
            qinVipDay = json.optInt("qin_vip_day");
            try {
                pendantImage = json.optString("pendant_image");
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                authorScore = json.optInt("author_score",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                authorWarning = json.optString("author_warning","");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Taken from the author_type key.
                warningline = json.optInt("author_type",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userGroup = json.optInt("user_group",0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Replaces the initializer's list so each parse starts empty. If author_score_log
                // is absent, optJSONArray gives null, the length call throws, and the catch below
                // leaves this list empty. An entry that is not an object likewise stops the loop,
                // keeping the items added before it.
                authorScoreLog = new ArrayList<InfoContent.DataBean>();
                JSONArray jsonArray = json.optJSONArray("author_score_log");
                JSONObject author_score_log;
                InfoContent.DataBean dataBean;
                for(int i = 0;i<jsonArray.length();i++){
                    author_score_log = jsonArray.optJSONObject(i);
                    dataBean= new InfoContent.DataBean();
                    dataBean.baseNum = author_score_log.optInt("base_num",0);
                    dataBean.cycleNum = author_score_log.optInt("cycle_num",0);
                    dataBean.cycleDate = author_score_log.optInt("cycle_date",0);
                    dataBean.cycleShow = author_score_log.optString("cycle_show","");
                    dataBean.authorScore = author_score_log.optInt("author_score",0);
                    authorScoreLog.add(dataBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONArray array = json.optJSONArray(
                        "fav_list");
                // An absent or non-array fav_list simply leaves the list empty.
                if (array != null)
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            // getInt throws for an element that is not a number, so only that
                            // element is skipped and the loop continues; for [3, "x", 7] the list
                            // ends as [3, 7].
                            fav_list.add(array.getInt(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // real_name is read as text and then parsed, so a missing key gives an empty
                // string, the parse throws and realName keeps 0; "1" becomes 1.
                realName = Integer.parseInt(json.optString("real_name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                userOrange = json.optInt("user_orange",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                realNameAge = json.optInt("real_name_age",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                payFlag = json.optBoolean("pay_flag",false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
