/*
 * Implements the report data operations with blocking HTTP calls, so callers must run them off the
 * main thread, as the presenter does on the io scheduler. getMenuList fetches the menu with the
 * login token, binds the response data to a ReportMenu through Gson and flattens it into one list:
 * a header row, the content choices, a second header row, then the reasons of the first reason
 * group. submitReport posts an encrypted form with a hash built from the token, a time in seconds
 * and a fixed key, then parses the raw reply. Both methods catch every exception: the menu falls
 * back to an empty list and the submit to null.
 */
package main.opalyer.business.friendly.reportuser.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.reportuser.data.ReportMenu;
import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;
import main.opalyer.util.DateUtils;

public class ReportModelImpl implements ReportModel {
    @Override
    public List<ReportMenu.ReportItem> getMenuList() {
        // Created before the try and returned on every path, so callers get an empty list rather
        // than null when the request, the token lookup or the parsing fails.
        List<ReportMenu.ReportItem> reportItemList = new ArrayList<>();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.apiApart + "report/v1/report/get_record_user_menu_set";
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(map)
                    .getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson = new Gson();
                // getData() is serialized to a JSON tree first so Gson can bind it to ReportMenu
                // whatever object type it holds.
                ReportMenu reportMenu = gson.fromJson(gson.toJsonTree(dResult.getData()), ReportMenu.class);

                if (reportMenu != null) {
                    reportMenu.check();
                    List<ReportMenu.ReportItem> list = reportMenu.getContentList();
                    if (list != null) {
                        // Header row placed before the content choices; content rows are built
                        // with true and 1, while the reason rows below use false and 2.
                        reportItemList.add(new ReportMenu.ReportItem("请选择举报内容*（多选）"));
                        for (int i = 0; i < reportMenu.getContentList().size(); i++) {
                            reportItemList.add(new ReportMenu.ReportItem(reportMenu.getContentList().get(i).getId(),
                                    reportMenu.getContentList().get(i).getName(), true, 1,
                                    false));
                        }
                    }

                    if (reportMenu.getReasonGroups() != null && reportMenu.getReasonGroups().size() > 0) {
                        reportItemList.add(new ReportMenu.ReportItem("请选择举报理由*（单选）"));
                        // Only the first reason group is used; any further groups are ignored.
                        List<ReportMenu.ReportItem> reasonList = reportMenu.getReasonGroups().get(0).getItems();
                        if (reasonList != null) {
                            for (int x = 0; x < reasonList.size(); x++) {
                                ReportMenu.ReportItem item = reasonList.get(x);
                                reportItemList.add(new ReportMenu.ReportItem(
                                        item.getId(),
                                        item.getName(),
                                        false,
                                        2,
                                        false
                                ));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reportItemList;
    }


    @Override
    public ReportSubmitResult submitReport(String cause, String lookToDetail, String reportOther, String sRid) {
        try {
            // Current time in seconds, passed with the token and the key into the base URL info
            // whose hash goes out as the request's express value.
            long t = DateUtils.nowMillis() / 1000;
            String tmpToken = "";
            String keyStr = "report_submit";
            String account = MyApplication.userData.login.token;
            List<DParamValue> orgStrList = UrlParam.getBaseUrlInfo(account, tmpToken, keyStr, t);

            HashMap<String, String> param = new HashMap<>();
            param.put("type", "1");
            param.put("cause", cause);
            param.put("content", lookToDetail);
            // report_other is sent only for cause "0"; a null cause throws here and the method
            // returns null through the catch.
            if(cause.equals("0")){
                param.put("report_other",reportOther);
            }
            param.put("r_uid", sRid);
            param.put("token", MyApplication.userData.login.token);

            String url = MyApplication.webConfig.apiApart + "report/v1/report/report_submit";
            String json = new DefaultHttp()
                    .createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(orgStrList))
                    .setParam(param)
                    .getResultSynBeString();
            // An empty reply, like any exception, ends in null, and the presenter still passes
            // that null on to the view.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                ReportSubmitResult result = gson.fromJson(json, ReportSubmitResult.class);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
