/*
 * Makes blocking GET requests for the rating trigger, both carrying the login token. One asks
 * whether the prompt may show for a position tag, and the other records the user's choice.
 */
package main.opalyer.homepager.self.gameshop.appmarket.trigger;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.self.gameshop.appmarket.constants.TriggerConstants;

public class TriggerApi {

    /**
     * 查询当前时间点，是否满足弹出前往评分的条件
     * @param tag   触发前往评分的标识
     */
    public boolean checkLastTrigger(int tag) {
        try {
            String url = MyApplication.webConfig.apiApart + TriggerConstants.lastTriggerPath;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", MyApplication.userData.login.token);
            params.put("pos",""+tag);

            // Only a successful response counts as eligible; a failed request, a missing login or
            // any other exception ends in false.
            if (new DefaultHttp().createGet().url(url).setParam(params).getResultSyn().isSuccess()) {
                return true;
            }
        } catch (Exception e) {  e.printStackTrace(); }
        return false;
    }

    /**
     * 上传用户的评分选择
     * @param type 1.好评  2.差评 3.关闭 4.隐藏
     * @param tag 触发前往评分的标识
     */
    public void updateTriggerNum(int type, int tag) {
        try {
            String url = MyApplication.webConfig.apiApart + TriggerConstants.updateTriggerNumPath;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", MyApplication.userData.login.token);
            params.put("type", type + "");
            params.put("pos", tag + "");
            // The response is ignored and exceptions are only printed, so a failed report is lost
            // silently.
            new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
        } catch (Exception e) { e.printStackTrace(); }
    }
}
