/*
 * Builds query parameters and makes synchronous GET requests for the profile screen, converting
 * each DResult into the type the caller expects. Every request carries the login token from
 * MyApplication.userData. Requests go either to webConfig.apiBaseNew with an action parameter or
 * to a path under webConfig.apiApart. Exceptions inside the try blocks are caught and printed, so
 * callers see a failure as a null return. The calls block while the request runs; ProfilePresenter
 * runs them on the io scheduler.
 */
package main.opalyer.business.selfprofile.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;

/**
 * @Description:个人信息
 */

public class ProfileRemote implements ProfileApi {
    @Override
    public UserInfoBean getUserInfo(String uid) {
        try {
            UserInfoBean bean=null;
            HashMap<String,String>map=new HashMap<>();
            map.put("action","get_new_userinfo_by_uid");
            map.put("uid",uid + "");
            map.put("token",MyApplication.userData.login.token);
            DResult result=new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSyn();
            if(result!=null){
                if(result.isSuccess()){
                    Gson gson=new Gson();
                    // The JSON round trip converts the untyped data object held by DResult into a
                    // UserInfoBean.
                    bean=gson.fromJson(gson.toJson(result.getData()),UserInfoBean.class);
                    if(bean!=null){
                        bean.check();
                    }
                }
                // This branch is reached both when the server reports failure and when parsing
                // yields null, so the caller can still show the result's message.
                if(bean==null){
                    bean=new UserInfoBean();
                    bean.msgError=result.getMsg();
                }
                return bean;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DResult commitProfile(List<SelfProfileBean> list) {
        try{
            HashMap<String,String>map=new HashMap<>();
            map.put("action","all_profile");
            // Any exception while filling the parameters, such as a short birthday string, ends
            // the call with a null return before any request is sent.
            fillProfileParams(list,map);
            map.put("token",MyApplication.userData.login.token);
            return new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSyn();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps list positions to request fields. Index 0 is skipped, 1 is the birthday plus
     * birth_state, and 2 is sex. Positions 3 to 8 each send profileMsg with a matching _state
     * field taken from laberState, 9 sends only login_time_state, and positions past 9 are
     * ignored. The birthday must be at least 8 characters in year-month-day order; for example,
     * "19990215" gives birth_y 1999, birth_m 02 and birth_d 15.
     */
    private void fillProfileParams(List<SelfProfileBean> list,HashMap<String,String> map){
        for(int i=1;i<list.size();i++){
            SelfProfileBean bean=list.get(i);
            switch (i){
                case 1:
                    map.put("birth_y",bean.profileMsg.substring(0,4));
                    map.put("birth_m",bean.profileMsg.substring(4,6));
                    map.put("birth_d",bean.profileMsg.substring(6,8));
                    map.put("birth_state",bean.laberState);
                    break;
                case 2:
                    map.put("sex",bean.profileMsg);
                    break;
                case 3:
                    map.put("post_bar",bean.profileMsg);
                    map.put("post_bar_state",bean.laberState);
                    break;
                case 4:
                    map.put("seat_of",bean.profileMsg);
                    map.put("seat_of_state",bean.laberState);
                    break;
                case 5:
                    map.put("qq",bean.profileMsg);
                    map.put("qq_state",bean.laberState);
                    break;
                case 6:
                    map.put("qq_group",bean.profileMsg);
                    map.put("qq_group_state",bean.laberState);
                    break;
                case 7:
                    map.put("micro_blog_id",bean.profileMsg);
                    map.put("micro_blog_id_state",bean.laberState);
                    break;
                case 8:
                    map.put("we_chat",bean.profileMsg);
                    map.put("we_chat_state",bean.laberState);
                    break;
                case 9:
                    map.put("login_time_state",bean.laberState);
                    break;
            }
        }
    }

    @Override
    public UserCreditStatus getCreditStatus() {
        UserCreditStatus response=null;
        try{
            HashMap<String,String> map=new HashMap<>();
            map.put("uid",MyApplication.userData.login.uid);
            map.put("token",MyApplication.userData.login.token);
            DResult result=new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "user/v2/user/get_author_leaving_note").setParam(map).getResultSyn();
            // A null DResult makes isSuccess throw, and the catch then leaves response null. An
            // unsuccessful result also leaves it null.
            if(result.isSuccess()){
                Gson gson=new Gson();
                response=gson.fromJson(gson.toJson(result.getData()),UserCreditStatus.class);
                if(response!=null){
                    response.check();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public DResult deleteLeavingNote(int id) {
        DResult result=null;
        try{
            if(MyApplication.userData.login.author!=null){
                // The request is sent only when author parses as an integer of at least 2.
                // Otherwise, or if parsing throws, null is returned and no request is made.
                if(Integer.valueOf(MyApplication.userData.login.author)>=2){
                    HashMap<String,String>map=new HashMap<>();
                    map.put("uid",MyApplication.userData.login.uid);
                    map.put("id",id+"");
                    map.put("token",MyApplication.userData.login.token);
                    result=new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "user/v2/user/del_author_leaving_note").setParam(map).getResultSyn();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
