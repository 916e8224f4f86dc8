/*
 * Builds the create-or-edit favorite folder request and sends it synchronously as a GET, so
 * callers must run it off the main thread; any exception gives a null result.
 */
package main.opalyer.business.celdialog.file.mvp;

import android.text.TextUtils;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;

/**
 * 收藏夹创建/编辑接口
 *
 */
public class FolderCreator {

    public DResult createFolder(String name,String roomId,String share,String notice) {
        DResult result = null;
        try {
            HashMap<String,String> params = new HashMap<>();
            // Throws when no user is logged in, and the catch below turns that into a null result.
            params.put("token", MyApplication.userData.login.token);
            params.put("folder_name",name);
            // The folder id is sent only when roomId is non-empty.
            if(!TextUtils.isEmpty(roomId)) {
                params.put("folder",roomId);
            }
            params.put("share",share);
            params.put("f_desc",notice);

            String url = MyApplication.webConfig.apiApart + "/Favorite/v1/Favorite/create_edit_fav_folder";

            result = new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
