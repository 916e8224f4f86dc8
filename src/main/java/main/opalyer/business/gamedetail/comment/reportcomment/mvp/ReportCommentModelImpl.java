/*
 * Fetches the comment report menu and posts report submissions with blocking HTTP calls, parsing
 * the replies with Gson. getReportList flattens the menu groups into one list in which each
 * group's title entry is followed by its reasons. sendReport posts an encrypted form along with
 * the hash values of a base parameter list. Both methods catch every exception and fall back to an
 * empty list or null, so callers see failures only through those values.
 */
package main.opalyer.business.gamedetail.comment.reportcomment.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.friendly.reportuser.data.ReportSubmitResult;
import main.opalyer.business.gamedetail.comment.reportcomment.data.ReportMenu;
import main.opalyer.business.gamedetail.comment.reportcomment.data.ReportMenu.ReportGroup;
import main.opalyer.business.gamedetail.comment.reportcomment.data.ReportMenu.ReportReason;
import main.opalyer.util.DateUtils;

public class ReportCommentModelImpl implements ReportCommentModel {


    @Override
    public List<ReportReason> getReportList() {
        // Returned even on failure, so the caller gets an empty list rather than null when the
        // token lookup, request or parsing throws.
        List<ReportReason> resutList = new ArrayList<>();
        try {

            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "report/v1/report/get_record_comment_menu_set";

            String str = new DefaultHttp().createGet().url(url).setParam(map).getResultSynBeString();

            if (!TextUtils.isEmpty(str)) {
                Gson gson = new Gson();
                ReportMenu parame = gson.fromJson(str, ReportMenu.class);
                if (parame != null) {
                    parame.check();
                    if (parame.getGroups() != null) {
                        // the last group is not added to the list
                        for (int i = 0; i < parame.getGroups().size() - 1; i++) {

                            ReportGroup group = parame.getGroups().get(i);

                            // A single-argument ReportReason serves as the heading row for its
                            // group. For groups A(r1, r2), B(r3), C(r4), the result is A, r1, r2,
                            // B, r3, and C never appears.
                            ReportReason title = new ReportReason(group.getName());

                            resutList.add(title);

                            if (group.getReasons() != null) {

                                for (int j = 0; j < group.getReasons().size(); j++) {
                                    ReportReason item = group.getReasons().get(j);
                                    // Copies only the id and name from each parsed reason and
                                    // gives every row the same fixed flag values.
                                    ReportReason param = new ReportReason(item.getId(),
                                            item.getName(), false, 1, false);
                                    resutList.add(param);
                                }
                            }

                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resutList;
    }

    @Override
    public ReportSubmitResult sendReport(String cause, String other, String cid, String gindex, String uid) {
        try {
            // Seconds since the epoch, passed into the base parameter list.
            long time = DateUtils.nowMillis() / 1000;
            String type = "report_submit";
            String actionvalue = "";
            List<DParamValue> list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, actionvalue, type, time);

            HashMap<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("cause", cause);
            map.put("r_cid", cid);
            map.put("gindex", gindex);
            // The free-text reason is sent only for cause "0" and is dropped for every other
            // cause. A null cause throws here, and the catch turns that into a null return.
            if (cause.equals("0")) {
                map.put("report_other", other);
            }
            map.put("r_uid", uid);
            map.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "report/v1/report/report_submit";

            String result = new DefaultHttp()
                    .createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(map).getResultSynBeString();
            if (!TextUtils.isEmpty(result)) {
                // A blank reply falls through to the null return, and so does a parse error.
                return new Gson().fromJson(result, ReportSubmitResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
