/*
 * Makes the reply popup's network calls: it fetches how many flowers the logged-in user gave a
 * game, and it posts a signed reply. Both send the login token to the configured API base and
 * return null when the request throws. Parsing the posted reply's result is left to the caller.
 */
package engine.game.popLayout.comment.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import engine.game.popLayout.comment.fragment.data.FlowerStats;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentNetDataSource implements CommentDataSource {
    @Override
    public FlowerStats getMyFlowers(int i) {
        HashMap<String, String> d = new HashMap<>();
        d.put("action", "game_flower_by_me");
        d.put("gindex", i + "");
        d.put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(d).getResultSyn();
            if (result == null) return null;
            if (result.isSuccess()) {
                Gson reader = new Gson();
                // The data payload is serialized again with Gson and read back as FlowerStats. A
                // null result, a failed result and any exception all return null, which the
                // presenter passes on as onGetMyFlowerFail.
                FlowerStats stats = reader.fromJson(reader.toJson(result.getData()), FlowerStats.class);
                if (stats != null) {
                    stats.check();
                }
                return stats;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DResult postReply(int i, String parent_cid, String content, String deviceType) {
        // Seconds since the epoch; the same value goes into the base URL info and into the
        // signature's r field, so both describe one request.
        long nowMillis = DateUtils.nowMillis() / 1000L;
        List<DParamValue> infoList = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "comment_post", nowMillis);
        Map<String, String> map = new HashMap<>();
        map.put("gindex", i + "");
        map.put("parent_cid", parent_cid + "");
        map.put("content", content);
        map.put("device_type", deviceType);
        // auth is a signature over a JSON copy of these same fields, plus action and r.
        map.put("auth", buildReplySign(i, parent_cid, content, deviceType, nowMillis));
        try {
            return new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.apiBase).setExpress(UrlParam.getHashValues(infoList)).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 将回复参数拼成 JSON 后签名，作为 auth 参数
    private String buildReplySign(int i, String parent_cid, String content, String deviceType ,long nowMillis) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "comment_post");
            object.put("gindex", i + "");
            object.put("parent_cid", parent_cid + "");
            object.put("content", content);
            object.put("device_type", deviceType);
            object.put("r", UrlParam.getMiS(nowMillis));
            return UrlParam.EncrySign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only when building the JSON fails, and the reply is then posted with an empty
        // auth.
        return "";
    }
}
