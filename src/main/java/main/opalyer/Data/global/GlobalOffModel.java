/*
 * Performs the switch-off check as a GET to the app_global_off endpoint, passing the stored login
 * token. It returns null instead of throwing when anything fails, and its caller runs it on an io
 * thread.
 */
package main.opalyer.Data.global;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

public class GlobalOffModel {
     public DResult getGlobalInfo(){
         try {
             Map<String,String> params = new HashMap<>();
             // The token is read from the logged-in user's data at call time; if any link in that
             // chain is null, the exception is caught and null is returned.
             params.put("token",MyApplication.userData.login.token);
             String url = MyApplication.webConfig.apiApart+ "index/v3/index/app_global_off";
             return new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
         }catch (Exception e){
             e.printStackTrace();
         }
         return null;
     }
}
