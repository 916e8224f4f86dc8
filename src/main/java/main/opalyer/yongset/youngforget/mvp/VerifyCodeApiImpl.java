/*
 * Implements both calls as synchronous GET requests to the configured API base. Each request
 * carries an action name and the login token, so callers must run them off the main thread. Any
 * exception is printed and turns into a null result.
 */
package main.opalyer.yongset.youngforget.mvp;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.yongset.qsn.config.QsnCache;

public class VerifyCodeApiImpl implements VerifyCodeApi {
    @Override
    public DResult requestCode(String phone) {
        String url = MyApplication.webConfig.apiBase;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "qsn_send_verify_code");
        params.put("mobile", phone);
        params.put("token", MyApplication.userData.login.token);

        DResult result=null;
        try{
            result= new DefaultHttp().createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DResult verifyCode(String phone, String code) {
        String url = MyApplication.webConfig.apiBase;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "qsn_verify");
        params.put("code", code);
        params.put("device_type", MyApplication.userData.login.device);
        params.put("mobile", phone);
        params.put("token", MyApplication.userData.login.token);
        params.put("device_id", MyApplication.userData.login.oneId);
        DResult result=null;
        try{
            result= new DefaultHttp().createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();
            // On success the status changes here, on the worker thread, before the presenter hands
            // the result to the screen. showQsnStatus 1 makes YoungSetActivity show its open
            // action and not-open content, and QsnCache is saved with false.
            if (result!=null&&result.isSuccess()&&MyApplication.userData!=null) {
                MyApplication.userData.showQsnStatus=1;
                QsnCache.saveOpenQsn(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
