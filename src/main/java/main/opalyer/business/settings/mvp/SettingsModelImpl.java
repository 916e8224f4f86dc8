/*
 * Implements the settings model with synchronous HTTP calls made through DefaultHttp, each
 * carrying the login token from MyApplication.userData, so every method blocks and must run off
 * the main thread. The presenter does this on an io scheduler. checkUnnamedUser first runs
 * checkRealName, which writes the shared userData flags isRealName and isWxLogin; for status 0 it
 * calls syncWxLoginStatus for a second request. Exceptions are printed and swallowed, so callers
 * see the default result (null, false or -1) rather than an error.
 */
package main.opalyer.business.settings.mvp;

import android.content.Intent;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.settings.data.DMessageRemainedStatus;
import main.opalyer.business.settings.data.DUnnamedInfo;
import main.opalyer.util.DateUtils;
import main.opalyer.homepager.mygame.othersgame.MyGamesOthersPager;

public class SettingsModelImpl implements SettingsModel{

    @Override
    public DUnnamedInfo checkUnnamedUser(){
        // The return value is ignored; the call is made for its side effect of refreshing
        // userData.isRealName and isWxLogin before the unnamed-user request.
        checkRealName();
        DUnnamedInfo dUnnamedInfo=null;

        try{
            HashMap<String,String> params=new HashMap<>();
            params.put("token",MyApplication.userData.login.token);
            params.put("action","check_unnamed_user");

            // The GET goes to apiBaseNew, with the action named in the query, and the raw body
            // string is parsed directly.
            String json = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(params)
                    .getResultSynBeString();

            Gson gson=new Gson();
            dUnnamedInfo=gson.fromJson(json,DUnnamedInfo.class);
            // Gson returns null for an empty body, in which case check() is skipped and null is
            // returned.
            if(dUnnamedInfo!=null){
                dUnnamedInfo.check();
            }
        }catch (Exception e){
            // Any failure here, including a null userData or login, yields null.
            e.printStackTrace();
        }

        return dUnnamedInfo;
    }

    @Override
    public DResult logout(){
        DResult mDResult= MyApplication.userData.login.logout();

        // Local session state is reset only on a non-null, successful server logout; otherwise
        // nothing local changes.
        if(mDResult!=null&&mDResult.isSuccess()){
            MyApplication.userData.login.loginExit();
            MyApplication.userData.login.tokeninit();
            MyApplication.userData.login.getUserInfo();
            if(MyApplication.userData.login.FavGame!=null){
                MyApplication.userData.login.FavGame.clear();
            }
            MyApplication.userData.login.getFavGameGindexs();
            // writeCache runs after the token, user info and favourites have been reset and
            // reloaded, so it stores the logged-out state.
            MyApplication.userData.login.writeCache();
            // A failure while sending the broadcasts is caught here, so it cannot change the
            // result already returned by the server.
            try{
                Intent mIntent=new Intent();
                mIntent.setAction("changeTitle");
                mIntent.putExtra("type_welfare",1);
                mIntent.putExtra("isneednotify",true);
                MyApplication.AppContext.sendBroadcast(mIntent);

                Intent mIntent4=new Intent();
                mIntent4.setAction(MyGamesOthersPager.BROADCAST_ACTION);
                MyApplication.AppContext.sendBroadcast(mIntent4);
            }catch(Exception e){
                e.printStackTrace();
            }

        }
        // The server result is returned even on failure, so the presenter can show its message.
        return mDResult;
    }

    @Override
    public DMessageRemainedStatus getSmsSendStatus(){
        DMessageRemainedStatus mStatus=null;

        try{
            HashMap<String,String> params=new HashMap<>();
            params.put("token", MyApplication.userData.login.token);

            String url= MyApplication.webConfig.apiApart+"user/v1/smsconf/get_sms_send_status";
            DefaultHttp mHttp=new DefaultHttp();

            DResult mResult=mHttp.createGet()
                    .url(url)
                    .setParam(params)
                    .getResultSyn();

            // A null mResult throws here and is caught, so the method returns null.
            if(mResult.isSuccess()){
                Gson gsonSettings=new Gson();
                // getData() is turned back into JSON and parsed again, converting whatever object
                // form it holds into DMessageRemainedStatus.
                String dataJson = gsonSettings.toJson(mResult.getData());
                mStatus=gsonSettings.fromJson(dataJson,DMessageRemainedStatus.class);
                if(mStatus!=null){
                    mStatus.check();
                }
            }
        }catch (Exception r){
            r.printStackTrace();
        }

        return mStatus;
    }

    @Override
    public Boolean setSmsSendStatus(int status){
        boolean success=false;

        try{
            // Seconds since the epoch, used in the signed base info below.
            long time= DateUtils.nowMillis()/1000L;

            // The token, an empty field, the action name and the time are hashed into the express
            // value that the encrypted POST sends alongside the params.
            List<DParamValue> baseEx= UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","set_sms_send_status",time);
            HashMap<String,String> params=new HashMap<>();
            params.put("token", MyApplication.userData.login.token);
            // The status is sent as its decimal text, so 1 becomes "1".
            params.put("set_status", status+"");

            String url= MyApplication.webConfig.apiApart+"user/v1/smsconf/set_sms_send_status";
            DefaultHttp mHttp=new DefaultHttp();

            DResult mResult=mHttp.createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(baseEx))
                    .setParam(params)
                    .getResultSyn();
            // Only a successful result returns true; a non-success result or an exception ends
            // with false.
            if(mResult.isSuccess()){
               return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return success;
    }

    @Override
    public int checkRealName(){
        long time= DateUtils.nowMillis()/1000L;
        // -1 is returned when no response arrives.
        int status=-1;
        DResult mResult=null;
        try{
            List<DParamValue> baseEx= UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","check_if_real_name",time);
            HashMap<String,String> params=new HashMap<>();
            params.put("type","");
            mResult =  new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.apiBaseNew).setExpress(UrlParam.getHashValues(baseEx)).setParam(params).getResultSyn();
            // With no response, isWxLogin is cleared and -1 is returned, leaving isRealName
            // unchanged.
            if(mResult!=null){
                status= mResult.getStatus();
            }else{
                MyApplication.userData.isWxLogin=false;
                return -1;
            }
            // For example, status 0 sets isRealName false and takes isWxLogin from the second
            // request, while status 1 sets isRealName true and isWxLogin false.
            if(status ==0){
                syncWxLoginStatus();
            }else{
                MyApplication.userData.isWxLogin=false;
            }
            MyApplication.userData.isRealName=(status ==1);
        }catch(Exception e){
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Sends the same check_if_real_name action with type "4" and sets userData.isWxLogin true only
     * when the returned status is 1.
     */
    public void syncWxLoginStatus(){
        long time= DateUtils.nowMillis()/1000L;

        try{
            List<DParamValue> baseEx= UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","check_if_real_name",time);
            HashMap<String,String> params=new HashMap<>();
            params.put("type","4");
            DResult mResult =  new DefaultHttp().createPostEncrypt().url(MyApplication.webConfig.apiBaseNew).setExpress(UrlParam.getHashValues(baseEx)).setParam(params).getResultSyn();
            if(mResult!=null){
                int status= mResult.getStatus();
                MyApplication.userData.isWxLogin=(status ==1);
            }else{
                MyApplication.userData.isWxLogin=false;
            }
        }catch(Exception e){
            e.printStackTrace();
            // userData is null-checked here because the exception may have come from reading
            // userData.login.token.
            if(MyApplication.userData!=null){
                MyApplication.userData.isWxLogin=false;
            }
        }

    }
}
