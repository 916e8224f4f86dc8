package main.opalyer.business.feedback.api;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

/**
 * Sends client reports to the report address of the downloaded config (client_report).
 */
public class FeedBackHttpApi {

    /**
     * Posts the report's fields; returns the server's result, or null when the request fails.
     */
    public DResult postReport(HashMap<String, String> params) {
        try {
            return new DefaultHttp().createPost()
                    .url(MyApplication.webConfig.reportUrl)
                    .setParam(params)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
