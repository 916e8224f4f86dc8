package main.opalyer.homepager.collection.manage.mvp;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.util.DateUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u001e\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0001\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\bJ\u0016\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u0001\u0018\u00010\u00042\u0006\u0010\n\u001a\u00020\b\u00a8\u0006\u000b", d2 = {"Lmain/opalyer/homepager/collection/manage/mvp/ManageModel;", "", "()V", "changeCollectionTopStatus", "Lmain/opalyer/NetWork/Data/DResult;", "isTop", "", "id", "", "deleteCollections", "folder", "app_tRelease"})
public final class ManageModel {
    @Nullable
    public final DResult<Object> changeCollectionTopStatus(boolean isTop, @NotNull String id) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        try {
            HashMap<String, String> param = new HashMap<>();
            String url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/top_user_fav_folder";
            param.put("token", MyApplication.userData.login.token);
            param.put("id", id);
            if (isTop) {
                param.put("status", "0");
            } else {
                param.put("status", "1");
            }
            List<DParamValue> baseUrlInfo = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", Long.valueOf(DateUtils.nowMillis() / 1000));
            DResult resultSyn = new DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(baseUrlInfo)).setParam(param).getResultSyn();
            if (resultSyn != null) {
                return resultSyn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public final DResult<Object> deleteCollections(@NotNull String folder) {
        Intrinsics.checkParameterIsNotNull(folder, "folder");
        String url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/del_fav_folders";
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("folder", folder);
            DResult resultSyn = new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
            if (resultSyn != null) {
                if (MyApplication.userData != null && MyApplication.userData.login != null) {
                    MyApplication.userData.login.getFavGameGindexs();
                }
                return resultSyn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
