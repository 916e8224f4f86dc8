/*
 * Implements the three data fetches as blocking GET requests to the wmod game base address. Each
 * one builds a parameter map that includes the logged-in user's token and runs the request
 * synchronously. On success, it converts the response data into the target type with Gson and then
 * calls check(). A non-successful result or any exception produces null, which the presenter
 * treats as failure. Because these calls block, callers must keep them off the main thread; the
 * presenter runs them on the io scheduler.
 */
package main.opalyer.business.dubmodlist.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.dubmodlist.data.DubRoleModConstant;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;

public class DubModNetDataSource implements DubModDataSource {
    @Override
    public DubRoleModData fetchRoleModList(String gindex, String rid, int page) {
        DubRoleModData data = null;
        try {
            Map<String, String> maps = new HashMap<>();
            maps.put("gindex", gindex);
            // The page number is sent as a decimal string, and limit is always 10. For example,
            // page 2 asks for entries 11 to 20 if the server counts pages from 1.
            maps.put(DubRoleModConstant.PAGE, ((page + "")));
            maps.put(DubRoleModConstant.KEY_RID,rid);
            maps.put(DubRoleModConstant.LIMIT, ("10"));
            // Reads the token from global login state. If userData or login is null, the
            // NullPointerException is caught below and the method returns null.
            maps.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.wmodGame + "/"+DubRoleModConstant.ACTION_GET_ROLE_MOD_LIST;
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(maps).getResultSyn();
            if (dResult.isSuccess()) {
                Gson reader = new Gson();
                // Turns getData() back into JSON text and parses it again. This maps whatever
                // object it holds onto DubRoleModData through the @SerializedName keys.
                String temp = reader.toJson(dResult.getData());
                data = reader.fromJson(temp, DubRoleModData.class);
                if (data!=null){
                    data.check();
                }
            }
        } catch (Exception e) {
            // Any failure, including a network error or bad JSON, leaves data as null, and the
            // method returns that null.
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public DRandAudioData fetchRandAudio(String gindex, String wid, String roleid, String guid) {
        DRandAudioData data = null;
        try {
            HashMap<String,String> maps = new HashMap<>();
            maps.put("gindex",gindex);
            maps.put("wid",wid);
            maps.put("roleid",roleid);
            maps.put("guid",guid);
            maps.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wmodGame+"/get_wmod_role_rand_audio";
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(maps).getResultSyn();
                if (dResult.isSuccess()){
                    Gson reader = new Gson();
                   String temp = reader.toJson(dResult.getData());
                    data = reader.fromJson(temp, DRandAudioData.class);
                    if (data!=null){
                        data.check();
                    }
                }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public DDubModData fetchModDatas(String gindex, String wid) {
        DDubModData data = null;
        try {
            HashMap<String,String> maps = new HashMap<>();
            maps.put("gindex",gindex);
            maps.put("wid",wid);
            maps.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wmodGame+"/get_mod_role_list";
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(maps).getResultSyn();
            if (dResult.isSuccess()){
                Gson reader = new Gson();
                String temp = reader.toJson(dResult.getData());
                data = reader.fromJson(temp, DDubModData.class);
                if (data!=null){
                    data.check();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }
}
