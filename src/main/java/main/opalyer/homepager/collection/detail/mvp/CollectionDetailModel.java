/*
 * Wraps the server calls behind the collection detail screen: listing a folder's favorites page by
 * page, editing items across folders, changing a collection's status, and recording likes and
 * shares. Each network method blocks on DefaultHttp's getResultSyn and reads the login token from
 * MyApplication.userData. Each returns the server's DResult, or null when the result is null or an
 * exception is caught and printed. The listing is a GET with an action parameter to apiBase and
 * multiEdit a plain GET to apiApart. The other three are encrypted POSTs to apiApart with values
 * from UrlParam built on a seconds timestamp.
 */
package main.opalyer.homepager.collection.detail.mvp;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.NetWork.OrgOkhttp.WebFac.ImpOrgWebBase;
import main.opalyer.util.DateUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CollectionDetailModel {
    @Nullable
    public final DResult<Object> getCollectionDetailData(int page, @NotNull String folder, @NotNull String sort, @NotNull String search, @NotNull String pubLimit) {
        Intrinsics.checkParameterIsNotNull(folder, "folder");
        Intrinsics.checkParameterIsNotNull(sort, "sort");
        Intrinsics.checkParameterIsNotNull(search, "search");
        Intrinsics.checkParameterIsNotNull(pubLimit, "pubLimit");
        OrgHasnMap param = (new OrgHasnMap()).put("action", "favorite_min").put("page", String.valueOf(page)).put("limit", "10").put("sort", sort).put("pub_limit", pubLimit).put("folder", folder).put("token", MyApplication.userData.login.token);
        if (!TextUtils.isEmpty((CharSequence)search)) {
            param.put("search", search);
        }

        try {
            ImpOrgWebBase request = (new DefaultHttp()).createGet().url(MyApplication.webConfig.apiBase).setParam(param.getHashMap());
            Intrinsics.checkExpressionValueIsNotNull(request, "DefaultHttp()\n          … .setParam(param.hashMap)");
            // Any exception from building or running the request lands in the catch below, so
            // callers see null both for a failed call and for a null response.
            DResult result = (DResult) request.getResultSyn();
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (DResult) null;
    }

    @Nullable
    public final DResult<Object> multiEdit(@NotNull String gIndex, @NotNull String folder, int type, @NotNull String desFolder) {
        Intrinsics.checkParameterIsNotNull(gIndex, "gIndex");
        Intrinsics.checkParameterIsNotNull(folder, "folder");
        Intrinsics.checkParameterIsNotNull(desFolder, "desFolder");
        String url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/edit_on_folder";

        try {
            HashMap params = new HashMap();
            ((Map) params).put("token", MyApplication.userData.login.token);
            ((Map) params).put("gindex", gIndex);
            ((Map) params).put("folder", folder);
            ((Map) params).put("type", String.valueOf(type));
            ((Map) params).put("platform", "2");
            ((Map) params).put("des_folder", desFolder);
            ImpOrgWebBase request = (new DefaultHttp()).createGet().url(url).setParam(params);
            Intrinsics.checkExpressionValueIsNotNull(request, "DefaultHttp()\n          …       .setParam(hashMap)");
            DResult result = request.getResultSyn();
            if (result == null) {
                return (DResult) null;
            } else {
                // Only for type 0 and a non-null result, the login data is asked for its favorite
                // gindexs after the edit. The null checks guard only this step, since the token
                // was already read above.
                if (type == 0 && MyApplication.userData != null && MyApplication.userData.login != null) {
                    MyApplication.userData.login.getFavGameGindexs();
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return (DResult) null;
        }
    }

    @Nullable
    public final DResult<Object> changeFavColStatus(@NotNull String id, @NotNull String status) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(status, "status");
        try {
            String url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/fav_other_folder";
            HashMap params = new HashMap();
            ((Map) params).put("token", MyApplication.userData.login.token);
            ((Map) params).put("id", id);
            ((Map) params).put("status", status);
            long now = DateUtils.nowMillis();
            // Integer division turns milliseconds into whole seconds, e.g. 12345678 ms becomes
            // 12345 s. That value goes with the token and two empty strings into getBaseUrlInfo.
            long timestamp = now / (long) 1000;
            List<DParamValue> urlInfo = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(timestamp));
            // The encrypted POST gets the hashed values of that info list through setExpress,
            // while the token, id and status travel as the normal parameters.
            ImpOrgWebBase request = (new DefaultHttp()).createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(urlInfo)).setParam(params);
            Intrinsics.checkExpressionValueIsNotNull(request, "DefaultHttp()\n          …       .setParam(hashMap)");
            DResult result = request.getResultSyn();
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (DResult) null;
    }

    @Nullable
    public final DResult<Object> collectPraise(@NotNull String id,  int status) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        try {
            String url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/praise_share_times";
            HashMap params = new HashMap();
            ((Map) params).put("token", MyApplication.userData.login.token);
            ((Map) params).put("id", id);
            ((Map) params).put("status", String.valueOf(status));
            long now = DateUtils.nowMillis();
            long timestamp = now / (long) 1000;
            List<DParamValue> urlInfo = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(timestamp));
            ImpOrgWebBase request = (new DefaultHttp()).createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(urlInfo)).setParam(params);
            Intrinsics.checkExpressionValueIsNotNull(request, "DefaultHttp()\n          …       .setParam(hashMap)");
            DResult result = request.getResultSyn();
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (DResult) null;
    }

    @Nullable
    public final DResult<Object> reportShare(@NotNull String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        try {
            String url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/record_share_times";
            HashMap params = new HashMap();
            ((Map) params).put("token", MyApplication.userData.login.token);
            ((Map) params).put("id", id);
            long now = DateUtils.nowMillis();
            long timestamp = now / (long) 1000;
            List<DParamValue> urlInfo = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(timestamp));
            ImpOrgWebBase request = (new DefaultHttp()).createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(urlInfo)).setParam(params);
            Intrinsics.checkExpressionValueIsNotNull(request, "DefaultHttp()\n          …       .setParam(hashMap)");
            DResult result = request.getResultSyn();
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (DResult) null;
    }

    @Nullable
    public final DResult<Object> getRecommendData() {
        return null;
    }

}
