/*
 * Reads a status flag from the seven-day sign-in status request and stores its negation in
 * MyApplication.userData.isCanSign instead of returning it.
 */
package main.opalyer.homepager.first.newchannelhall.sevendaysign;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

import org.json.JSONObject;

/**
 * @FileName:
 * main/opalyer/homepager/first/newchannelhall/sevendaysign/SevenDaySignFetcher.java
 * @Description: 七天签到请求
 */

public class SevenDaySignFetcher {

    public String fetchSevenDayStatus() {
        try {
            String url = MyApplication.webConfig.apiApart + "index/v1/index/seven_day_sign_in_status";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            params.put("uid", MyApplication.userData.login.uid);
            // Blocking call returning the raw body as a String; SevenDaySignPresenter runs it on
            // the io scheduler.
            String msg = new DefaultHttp().createGet().url(url).setParam(params).getResultSynBeString();
            JSONObject json = new JSONObject(msg);
            JSONObject dataObj = json.optJSONObject("data");
            // optBoolean falls back to true when status is absent or not a boolean, which makes
            // isCanSign false; status false gives isCanSign true. A missing data object throws
            // inside the try, is printed, and leaves isCanSign as it was.
            boolean status = dataObj.optBoolean("status", true);
            MyApplication.userData.isCanSign = !status;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always returns an empty string; the shared isCanSign flag is the only output.
        return "";
    }
}
