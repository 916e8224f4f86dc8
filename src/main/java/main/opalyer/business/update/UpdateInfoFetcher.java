/*
 * Requests version info for this client from the API base with a blocking GET and maps the payload
 * to UpdateInfo, returning null for a missing result, a failed status or any exception.
 */
package main.opalyer.business.update;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class UpdateInfoFetcher implements UpdateApi{
    @Override
    public UpdateInfo getUpdateInfo(){
        try {
            // Sends the action name, client type "0", the running version name and the login
            // token.
            OrgHasnMap orgHashMap = new OrgHasnMap()
                    .put("action",ApiKeys.ACTION_VERSION_INFO)
                    .put(ApiKeys.KEY_CLIENT_TYPE,ApiKeys.CLIENT_TYPE_VALUE)
                    .put(ApiKeys.KEY_CLIENT_VER,MyApplication.appInfo.getVersionName())
                    .put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(orgHashMap.getHashMap())
                    .setCache(0)
                    .getResultSyn();

            if (dResult == null) {
                return null;
            }


            if (dResult.isSuccess()) {
                UpdateInfo updateData;
                Gson gson = new Gson();
                // getData() is written back to JSON and parsed as UpdateInfo; check() runs only
                // when that parse yields an object.
                updateData = gson.fromJson(gson.toJson(dResult.getData()), UpdateInfo.class);
                if(updateData!=null)
                {
                    updateData.check();
                }
                return updateData;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
