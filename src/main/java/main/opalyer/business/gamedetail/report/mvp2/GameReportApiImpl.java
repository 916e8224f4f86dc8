/*
 * Makes the blocking network calls for the report screen: a GET that fetches one page of roles for
 * a group, and an encrypted POST that submits a report. Both take the login token from the shared
 * application user data and their base URLs from the application web config. Both run
 * synchronously on the calling thread, so callers must run them off the main thread, as the
 * presenter does on the IO scheduler. Any exception is printed and turned into a null return.
 */
package main.opalyer.business.gamedetail.report.mvp2;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.report.data.GameReportDubRoleList;
import main.opalyer.util.DateUtils;

public class GameReportApiImpl implements GameReportApi {

    @Override
    public GameReportDubRoleList fetchRoleList(String gindex, int page, String groupId) {

        // Stays null unless a successful response parses, so failure, an unsuccessful response and
        // an exception all return null.
        GameReportDubRoleList  roleListReturn = null;
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("gindex", gindex);
            param.put("group_id", groupId);
            // The page number goes as a decimal string, and each request asks for a fixed page
            // size of 10.
            param.put("page", "" + page);
            param.put("limit", "10");
            // If the user data or login is null, the exception is caught below and null is
            // returned.
            param.put("token", MyApplication.userData.login.token);


            String url = MyApplication.webConfig.wmodGame + "/get_group_role_list";

            DResult   dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (dResult.isSuccess()){
                Gson gson = new Gson();

                // Round-trips the response data through JSON so Gson can map it onto
                // GameReportDubRoleList.
                String json = gson.toJson(dResult.getData());

                 roleListReturn = gson.fromJson(json, GameReportDubRoleList.class);

                if (roleListReturn!=null)
                {
                    roleListReturn.check();
                }
                return roleListReturn;
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return roleListReturn;
    }






    @Override
    public DResult postReport(String gindex, String reportReason, String reportComment, String  bid,
                                  String wid, String roleId, String type) {
        try {
            // Converts milliseconds to whole seconds by integer division, e.g. 1,700,000,000,999
            // ms gives 1,700,000,000. This value, the token and the action name make up the base
            // values hashed into the request.
            Long cur_time = DateUtils.nowMillis() / 1000L;
            List<DParamValue> values = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                    "game_report_submit_post", cur_time);

            // 添加post请求参数
            HashMap<String, String> params = new HashMap<>();
            params.put("gindex", gindex);
            params.put("report_reason", reportReason);
            params.put("report_comment",  reportComment);
            params.put("bid",bid);
            params.put("wid",wid);
            params.put("roleid",roleId);
            params.put("type",type);
            params.put("token", MyApplication.userData.login.token);


            String url = MyApplication.webConfig.apiApart + "report/v1/gameReport/game_report_submit_post";
            // Returns the server result as is, successful or not; null is returned only when an
            // exception is caught.
            return new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(values))
                    .setParam(params)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  null;
    }

}
