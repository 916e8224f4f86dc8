/*
 * Fetches one page of results with a synchronous GET to the API base URL and converts the response
 * into a TempData. The query carries the keyword, folder type, sort, page number, a fixed page
 * size and the logged-in user's token. Any failure yields null instead of an exception.
 */
package main.opalyer.homepager.collection.searchcollection.thinkword;

import com.google.gson.Gson;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.mygame.othersgame.data.TempData;

public class NetCollectionFetcher implements CollectionFetcher {
    @Override
    public TempData fetch(String keyword, String searchType, int page, String sort) {
        // Page size is fixed at 10, and the page number is sent as its decimal string.
        OrgHasnMap params = new OrgHasnMap()
                .put("action", "favorite_min")
                .put("page", page + "")
                .put("limit", "10")
                .put("sort", sort)
                .put("folder", searchType)
                .put("search", keyword)
                .put("token", MyApplication.userData.login.token);
        try {
            // Blocks until the response arrives, so this must run off the Android main thread, as
            // the presenter does on the io scheduler.
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(params.getHashMap())
                    .getResultSyn();
            if (result == null) {
                return null;
            }
            if (!result.isSuccess()) {
                return null;
            }
            Gson gson = new Gson();
            // Round-trips the untyped data through JSON so Gson can rebuild it as a TempData;
            // check() runs only on a non-null result.
            TempData data = gson.fromJson(gson.toJson(result.getData()), TempData.class);
            if (data != null) {
                data.check();
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
