/*
 * Makes the three blocking HTTP calls the H5 player presenter needs: a GET asking whether a game's
 * official audio mod is open, a POST that creates a mod group for a game version, and a GET for
 * the game's details. The lookups add the logged-in user's token to their parameters and wait on
 * the network on the calling thread. Each one catches its own exceptions and returns null instead,
 * so callers must run them off the main thread and treat null as failure.
 */
package main.opalyer.business.H5GamePlayer.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.downwmod.data.ModData.GroupData;

import org.json.JSONObject;

public class H5GameModel implements IH5GetModel{
    @Override
    public void reportH5PlayMod(int gameId, String groupId) {
    }

    @Override
    public WmodIsOpenData getRecordIsOpen(int gameId){

        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("gindex",""+gameId);
        hashMap.put("token",MyApplication.userData.login.token);
        String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/check_game_offical_audio";

        // Stays null unless the request succeeds, so a failed status or an exception both give the
        // caller null.
        WmodIsOpenData data = null;
        try {
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(hashMap).getResultSyn();
            if(dResult.isSuccess()){
                Gson gson = new Gson();
                // The generic payload is written back to JSON and parsed again to map it onto
                // WmodIsOpenData; check() runs only when that parse yields an object.
                data = gson.fromJson(gson.toJson(dResult.getData()),WmodIsOpenData.class);
                if(data!=null){
                    data.check();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return data;
    }

    @Override
    public GroupData getDownConfig(int gindex, int wid, String guid,int gameVer) {
        try{
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("gindex",""+gindex);
            hashMap.put("wid",""+wid);
            hashMap.put("guid",guid);
            hashMap.put("game_ver",""+gameVer);
            hashMap.put("token",MyApplication.userData.login.token);
            String url = MyApplication.webConfig.wwwUrl + "/wmodapi/interapi/v3/game/create_group";

            // This call reads the raw response text, so status and payload are parsed by hand
            // below instead of through DResult.
            String dResult = new DefaultHttp().createPost().url(url).setParam(hashMap).getResultSynBeString();
            if(dResult!=null){
                JSONObject jsonObject = new JSONObject(dResult);

                // Status 1 means the group was created; any other status still returns a
                // GroupData, but one built from the server's msg, which the presenter reads as
                // failure.
                if(jsonObject.optInt("status") == 1){
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    GroupData groupData = new GroupData(dataObj);

                    return groupData;
                }else{
                    return new GroupData(jsonObject.optString("msg"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  获取游戏信息
     * @param gindex 游戏id
     */
    @Override
    public DResult getGameDetail(int gindex) {

        String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";

        try{
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("gindex",""+gindex);
            hashMap.put("token",MyApplication.userData.login.token);

            // The DResult is returned even when it reports failure; the presenter checks
            // isSuccess() itself and takes the message from it.
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(hashMap).getResultSyn();
            if(dResult!=null){
                return dResult;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }


}
