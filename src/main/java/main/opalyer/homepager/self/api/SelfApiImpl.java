/*
 * Implements the self-page API. Most methods build a parameter map holding the login token, send
 * it through DefaultHttp, convert the response with Gson and return it. They return null, or -1 in
 * checkRealName, when the response is missing or unsuccessful or a step throws. Most calls target
 * apiBaseNew and pick the operation with an action parameter, while others use apiApart paths or
 * activeTaskList. checkRealName and updateWxLoginStatus send the same real-name check and together
 * set MyApplication.userData.isWxLogin. getFirstChargeData merges two responses into one result.
 */
package main.opalyer.homepager.self.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.aigift.data.AiGiftData;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.business.mybadge.data.DBadgeInfo;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.homepager.self.data.DMyBadgeList;
import main.opalyer.homepager.self.data.DNewInfo;
import main.opalyer.homepager.self.data.FirstChargeData;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.model.WelfareList;
import main.opalyer.util.DateUtils;

import org.json.JSONObject;

public class SelfApiImpl implements SelfApi {


    @Override
    public DMyBadgeList getMyBadgeList() {
        try {
            HashMap<String,String> valueMap = new HashMap<>();
            valueMap.put("token", MyApplication.userData.login.token);
            valueMap.put("action","get_my_badge_list");
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(valueMap).getResultSyn();
            // A null result returns at once; an unsuccessful one falls through to the final null.
            if(result==null){
                return null;
            }
            if(result.isSuccess()){
                Gson gson = new Gson();
                // The round trip through toJson turns the untyped getData payload into
                // DMyBadgeList; check runs only on a non-null parse.
                DMyBadgeList data = gson.fromJson(gson.toJson(result.getData()),DMyBadgeList.class);
                if(data!=null) {
                    data.check();
                }
                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }



    @Override
    public DNewInfo getNewInfo() {
        try {
            HashMap<String,String> valueMap = new HashMap<>();
            valueMap.put("token",MyApplication.userData.login.token);
            valueMap.put("action","get_new_info");
            // Same flow as getMyBadgeList, but this request sets an explicit timeout of 15000.
            DResult result = new DefaultHttp().createGet().setTimeout(15000).url(MyApplication.webConfig.apiBaseNew).setParam(valueMap).getResultSyn();
            if(result==null){
                return null;
            }
            if(result.isSuccess()){
                Gson gson = new Gson();
                DNewInfo data = gson.fromJson(gson.toJson(result.getData()),DNewInfo.class);
                if (data!=null) {
                    data.check();
                }
                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DAdornBadge getAdornBadge() {
        // Created up front so the method can return it holding only the parts that parsed.
        DAdornBadge badge = new DAdornBadge();
        HashMap<String,String> valueMap = new HashMap<>();
        valueMap.put("action","get_adorn_badge_list");
        valueMap.put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(valueMap).getResultSyn();
            if(result==null){
                return null;
            }
            if(!result.isSuccess()){
                return null;
            }

            Gson gson = new Gson();
            String data = gson.toJson(result.getData());
            JSONObject dataJo = new JSONObject(data);

            // adorn_list holds a system and a game sub-object, and each is parsed in its own try.
            // A missing part, or a missing adorn_list where bvJo is null, throws inside that try
            // and is swallowed. That field stays unset while the other part still parses.
            JSONObject bvJo = dataJo.optJSONObject("adorn_list");
            try{
                badge.system = gson.fromJson(bvJo.optJSONObject("system").toString(),DBadgeInfo.class);
                if(badge!=null){
                    badge.check();
                }
            }catch(Exception e){
            }

            try{
                badge.game = gson.fromJson(bvJo.optJSONObject("game").toString(),DBadgeInfo.class);
                if(badge!=null){
                    badge.check();
                }
            }catch(Exception e){
            }
            // Returned whenever the response succeeded and its data was a JSON object, even if
            // neither badge part parsed.
            return  badge;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DUnnamedInfo checkUnnamedUser() {

        DUnnamedInfo data = null;
        try {
            HashMap<String,String> valueMap = new HashMap<>();
            valueMap.put("token", MyApplication.userData.login.token);
            valueMap.put("action","check_unnamed_user");
            // Reads the raw response string and parses it straight into DUnnamedInfo, not via
            // DResult.getData, so that class maps the whole body.
            String jsonStr = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(valueMap).getResultSynBeString();
            data = new Gson().fromJson(jsonStr,DUnnamedInfo.class);
            if(data!=null) {
                data.check();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public int checkRealName() {
        // Seconds, not milliseconds, passed with the check_if_real_name action to
        // UrlParam.getBaseUrlInfo.
        long now = DateUtils.nowMillis()/1000;
        int state = -1;
        try{
            List<DParamValue> baseParamValygroupid  = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","check_if_real_name",now);
            HashMap<String ,String> formValueMap = new HashMap<>();
            // type is sent empty here; updateWxLoginStatus repeats the same request with type 4.
            formValueMap.put("type", "");
            DResult result = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.apiBaseNew).setExpress(UrlParam.getHashValues(baseParamValygroupid)).setParam(formValueMap).getResultSyn();
            if(result==null){
                MyApplication.userData.isWxLogin = false;
                return state;
            }
            state = result.getStatus();
            // Status 0 triggers the second request, which decides isWxLogin, and any other status
            // clears it. The status is returned either way; -1 means no response or an exception.
            if(state == 0){
                updateWxLoginStatus();
            }else{
                MyApplication.userData.isWxLogin = false;
            }
            return state;
        }catch(Exception e){
            e.printStackTrace();
        }

        return state;
    }

    @Override
    public void refreshUserInfo() {
        try{
            // If getUserInfo throws, writeCache is skipped and the old cache stays.
            MyApplication.userData.login.getUserInfo();
            MyApplication.userData.login.writeCache();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public List<LivenessTaskBean> getLivenessTasks() {
        try {
            HashMap<String,String> valueMap = new HashMap<>();
            valueMap.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.activeTaskList).setParam(valueMap).getResultSyn();
            if(result==null){
                return null;
            }
            if(result.isSuccess()){
                Gson gson = new Gson();
                // TypeToken keeps the List element type, so Gson builds LivenessTaskBean objects
                // rather than generic maps.
                return gson.fromJson(gson.toJson(result.getData()),new TypeToken<List<LivenessTaskBean>>(){}.getType());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public FirstChargeData getFirstChargeData() {
        // Stays null if the first request fails in any way, which only turns off the rebate merge
        // below.
        WelfareList welfareList = null;
        try {
            //首充福利信息
            HashMap<String, String> valueMap = new HashMap<>();
            valueMap.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart+ "/mobilepay/v1/exchange/get_rebate_config")
                    .setParam(valueMap).getResultSyn();
            // A null result throws here and is caught, leaving welfareList null.
            if (result.isSuccess()) {
                Gson gson = new Gson();
                welfareList = gson.fromJson(gson.toJson(result.getData()), WelfareList.class);
                if(welfareList!=null){
                    welfareList.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            HashMap<String,String> valueMap = new HashMap<>();
            valueMap.put("action","get_paysend_good_list");
            valueMap.put("token", MyApplication.userData.login.token);
            // Only this second request decides whether the method returns data; a null result ends
            // it at once.
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(valueMap).getResultSyn();
            if(result==null){
                return null;
            }
            if(result.isSuccess()){
                Gson gson = new Gson();
                // Unlike the other methods, this parses the whole DResult rather than getData into
                // FirstChargeData.
                FirstChargeData data = gson.fromJson(gson.toJson(result),FirstChargeData.class);
                if(welfareList!=null){
                    if(welfareList.getWelfare()!=null && welfareList.getWelfare().size()>0
                            && data!=null && data.mDataList!=null && data.mDataList.size()>0){
                        for(int i = 0; i< welfareList.getWelfare().size(); i++){
                            for(int j = 0; j<data.mDataList.size(); j++){
                                // For each welfare entry, the first good with an equal price gets
                                // its description and marks the data rebate-active; break leaves
                                // only the inner loop. With welfare prices 6 and 30 and goods
                                // priced 6, 12 and 30, goods 6 and 30 get messages and 12 gets
                                // none.
                                if(welfareList.getWelfare().get(i).getPrice() == data.mDataList.get(j).price){
                                    data.mDataList.get(j).rebateMsg = welfareList.getWelfare().get(i).getDesc();
                                    data.isRebateActive = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                return data;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Sends the real-name check with type 4. isWxLogin becomes true only for status 1 and false
     * for any other status, no response or an exception.
     */
    public void updateWxLoginStatus(){
        long now = DateUtils.nowMillis()/1000;
        try{
            List<DParamValue> baseParamValygroupid  = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","check_if_real_name",now);
            HashMap<String ,String> formValueMap = new HashMap<>();
            formValueMap.put("type", "4");
            DResult result = new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.apiBaseNew).setExpress(UrlParam.getHashValues(baseParamValygroupid)).setParam(formValueMap).getResultSyn();
            if(result!=null){
                int state = result.getStatus();
                MyApplication.userData.isWxLogin = 1 == state;
                return;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached only when the request returned no result or threw.
        if(MyApplication.userData!=null){
            MyApplication.userData.isWxLogin = false;
        }
    }

    @Override
    public AiGiftData getGiftPackEntrance() {
        try {
            HashMap<String,String> valueMap = new HashMap<>();
            valueMap.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart+ "giftPack/v1/giftPack/get_gift_pack_entrance").setParam(valueMap).getResultSyn();
            // A null result throws here and is caught, so the method returns null.
            if(result.isSuccess()){
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(result.getData()),AiGiftData.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
