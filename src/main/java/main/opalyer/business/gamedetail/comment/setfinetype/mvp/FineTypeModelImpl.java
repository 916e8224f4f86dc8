/*
 * Posts a fine-comment categorization request for one comment and returns the server's DResult.
 * fetchFineTypes builds the form fields and adds an auth value from buildAuthSign, computed over
 * the same gindex, cid, status and type plus a value derived from the request time. It sends
 * everything through an encrypted POST along with the hash values of the base parameter list. Any
 * exception yields null.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.mvp;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FineTypeModelImpl implements FineTypeModel {
    @Override
    public DResult fetchFineTypes(int gindex, int cid, int status, int type) {
        DResult result = null;
        // A single timestamp in seconds feeds both the base parameter list and the signature, so
        // the two are built from the same moment.
        long time = DateUtils.nowMillis() / 1000;
        try {
            String action = "categorize_fine_comments";

            String showType = "comment_type_list";

            List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", action, time);
            HashMap<String, String> map = new HashMap<>();
            map.put("action", showType);
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", "" + gindex);
            map.put("cid", "" + cid);
            map.put("status", "" + status);
            map.put("type", "" + type);
            String auth = buildAuthSign(gindex, cid, status, type, time);
            map.put("auth", auth);
            String url = MyApplication.webConfig.apiApart + "comment/v1/comment/categorize_fine_comments";

            result = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Signs a JSON object whose fields repeat the form fields, all as strings, plus an r value
     * from UrlParam.getMiS(time). Returns an empty string if building the JSON throws.
     */
    private String buildAuthSign(int gindex, int cid, int status, int type, long time) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "comment_type_list");
            object.put("gindex", "" + gindex);
            object.put("cid", "" + cid);
            object.put("status", "" + status);
            object.put("type", "" + type);
            object.put("r", UrlParam.getMiS(time));
            return UrlParam.EncrySign(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
