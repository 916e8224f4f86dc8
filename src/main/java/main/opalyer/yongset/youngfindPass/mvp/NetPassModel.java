/*
 * Performs blocking password requests for the mode and, on success, mirrors the new state locally.
 * Verifying with type 2 switches the mode off: showQsnStatus becomes 1 and the cache records it
 * closed. Opening sets showQsnStatus to 2, records the mode open and deletes the night and time
 * cache entries. Both methods return the raw DResult, or null if the request threw, and must run
 * off the main thread.
 */
package main.opalyer.yongset.youngfindPass.mvp;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.yongset.qsn.config.QsnCache;

public class NetPassModel implements PassModel {
    @Override
    public DResult verifyPass(String pass,int type) {
        String url = MyApplication.webConfig.apiBase;
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("action", "qsn_verify_passwd");
        mapParams.put("passwd",pass);
        mapParams.put("device_type", MyApplication.userData.login.device);
        mapParams.put("device_id", MyApplication.userData.login.oneId);
        mapParams.put("token", MyApplication.userData.login.token);
        // Sent as a decimal string, so 2 becomes "2".
        mapParams.put("type", type+"");

        DResult dResult = null;
        try {
            DefaultHttp defaultHttp = new DefaultHttp();
            dResult = defaultHttp.createGet().url(url).setParam(mapParams).getResultSyn();
            if(dResult!=null&&dResult.isSuccess()){
                if(MyApplication.userData!=null){
                    if(type==2){//只在关闭时处理
                        MyApplication.userData.showQsnStatus = 1;
                        QsnCache.saveOpenQsn(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if the request threw, while a failed response is passed through unchanged.
        return dResult;
    }

    @Override
    public DResult openQsn(String pass) {
        String url = MyApplication.webConfig.apiBase;
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("action", "open_qsn");
        mapParams.put("passwd", pass);
        mapParams.put("device_type", MyApplication.userData.login.device);
        mapParams.put("device_id", MyApplication.userData.login.oneId);
        mapParams.put("token", MyApplication.userData.login.token);

        DResult dResult = null;
        try {
            DefaultHttp defaultHttp = new DefaultHttp();
            dResult = defaultHttp.createGet().url(url).setParam(mapParams).getResultSyn();
            // Local state changes only after the server reports success.
            if(dResult!=null&&dResult.isSuccess()){
                if(MyApplication.userData!=null){
                    MyApplication.userData.showQsnStatus = 2;
                    QsnCache.saveOpenQsn(true);
                    QsnCache.deleteNightAsync();
                    QsnCache.deleteTimeAsync();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }
}
