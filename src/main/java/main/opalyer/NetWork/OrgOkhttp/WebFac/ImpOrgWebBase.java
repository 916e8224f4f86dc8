/*
 * Contract for a chainable request builder. Each setter returns the builder so calls can be
 * chained. One final call then runs the request, either synchronously (getOkHttpResponse,
 * getResultSyn, getResultSynBeString) or asynchronously, reporting to an OrgWebOnListener
 * (execute, executeGetS).
 */
package main.opalyer.NetWork.OrgOkhttp.WebFac;

import java.util.Map;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.impcallback.OrgWebOnListener;

import okhttp3.Response;

public interface ImpOrgWebBase {
    ImpOrgWebBase url(String url);

    ImpOrgWebBase setParam(Map<String, String> map);

    ImpOrgWebBase setParam(Map<String, String> map, boolean isUrlEncode);

    ImpOrgWebBase setExpress(String express);
    ImpOrgWebBase setTimeout(int timeout);
    ImpOrgWebBase setCache(int time);
    ImpOrgWebBase setNeedSetTimeOut(boolean need);

    Response getOkHttpResponse() throws Exception;


    DResult getResultSyn() throws Exception;
    String getResultSynBeString() throws Exception;

    String getResultSynBeString(boolean needAddResponseInfo) throws Exception;

    /**
     * In OrgWebGet this flag decides, through getCacheControl, whether OkHttp's disk cache may
     * answer the request.
     */
    DResult getResultSyn(boolean user) throws Exception;

    void execute(final OrgWebOnListener<DResult> listener);
    void executeGetS(final OrgWebOnListener<String> listener);


}
