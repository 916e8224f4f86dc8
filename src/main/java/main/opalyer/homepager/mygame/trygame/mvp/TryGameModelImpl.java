/*
 * Fetches the logged-in user's try-game data from a friend endpoint under apiApart, sending the
 * login token, and returns it as TryGameData. It returns null on any failure. The presenter calls
 * it from an RxJava io thread.
 */
package main.opalyer.homepager.mygame.trygame.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.trygame.data.TryGameData;

public class TryGameModelImpl implements TryGameModel {

    @Override
    public TryGameData getTryGameData() {

        String url = MyApplication.webConfig.apiApart + "friend/v2/friend/user_curpon_list";
        try {
            HashMap<String ,String> valueMap = new HashMap<>();
            valueMap.put("token",MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(valueMap).getResultSyn();
            if(result.isSuccess()){
                Gson gson = new Gson();
                // getData() is turned back into JSON and re-parsed, so the untyped payload becomes
                // a TryGameData. A null result or null data makes these calls throw, and the catch
                // turns that into a null return.
                TryGameData data = gson.fromJson(gson.toJson(result.getData()),TryGameData.class);
                data.check();
                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
