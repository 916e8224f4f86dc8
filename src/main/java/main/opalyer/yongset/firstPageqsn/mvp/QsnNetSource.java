/*
 * Fetches the qsn list with a blocking GET to the API base URL, sending the action name and the
 * login token. The response data is turned into a QsnList, and check() is run on it. Any exception
 * is printed and makes the method return null, so callers must handle a null list.
 */
package main.opalyer.yongset.firstPageqsn.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.yongset.firstPageqsn.model.QsnList;

public class QsnNetSource implements QsnSource {
    @Override
    public QsnList getQsn() {
        String url = MyApplication.webConfig.apiBase;
        Map<String, String> mapParams = new HashMap();
        mapParams.put("action", "get_qsn_data");
        mapParams.put("token", MyApplication.userData.login.token);
        DResult dResult = null;
        QsnList qsnList = null;
        try {
            DefaultHttp defaultHttp = new DefaultHttp();
            dResult = defaultHttp.createGet().url(url).setParam(mapParams).getResultSyn();
            Gson gson = new Gson();
            // Serializing getData() back to JSON and parsing it again turns whatever object it
            // holds into a typed QsnList.
            qsnList = gson.fromJson(gson.toJson(dResult.getData()), QsnList.class);
            if (qsnList != null) {
                qsnList.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qsnList;
    }
}
