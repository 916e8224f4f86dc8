/*
 * Wraps two synchronous favorite-folder HTTP calls that return DResult, taking the login token and
 * API base addresses from MyApplication. fetchFolderInfo asks for a game's folder info.
 * editFavoriteFolders joins the ids of items with exist == 1 into one string, then sends either a
 * fav_game GET to apiBase or an encrypted POST to editor_game_folders, chosen by updateExt. A
 * status-1 reply makes the login refresh its favourite game indexes. Both calls block the calling
 * thread and turn any exception into a null result.
 */
package main.opalyer.business.celdialog.copymove.dialog;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.celdialog.copymove.model.CopyMoveResponse;
import main.opalyer.util.DateUtils;

public class FavoriteRequest {
    public FavoriteRequest() {

    }

    /**
     * Blocks until the response arrives; returns null on any exception, including a missing
     * userData or login when the token is read.
     */
    public DResult fetchFolderInfo(int mode,int gindex,String folderId){
        try {
            HashMap<String,String> params=new HashMap<>();
            params.put("token",MyApplication.userData.login.token);
            params.put("folder",folderId);
            params.put("gindex",""+gindex);
            String url= MyApplication.webConfig.apiApart+"Favorite/v1/Favorite/get_game_fav_folder_info";
            DefaultHttp fetchHttp = new DefaultHttp();
            return fetchHttp.createGet().url(url).setParam(params).getResultSyn();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
    public DResult editFavoriteFolders(List<CopyMoveResponse.CopyMoveItem> copyMoveLists, int gindex, boolean updateExt) {

        DResult result = null;
        try {
            // For example, with checked ids 7 and 9 this builds "7,9," with a trailing comma, and
            // editCheckedSize becomes 2.
            StringBuilder folderBuilder = new StringBuilder();
            int editCheckedSize=0;
            if(copyMoveLists!=null){
                for(int i=0;i<copyMoveLists.size();i++) {
                    if (copyMoveLists.get(i).exist == 1) {
                        folderBuilder.append(copyMoveLists.get(i).id);
                        folderBuilder.append(",");
                        editCheckedSize++;
                    }

                }
            }

            // On the fav_game path nothing is sent when no item is checked, so result stays null.
            if(!updateExt){
                if(editCheckedSize!=0){
                    HashMap<String, String> postParams = new HashMap();
                    postParams.put("action", "fav_game");
                    postParams.put("fav_type", "1");
                    postParams.put("gindex",""+gindex);
                    postParams.put("folder",folderBuilder.toString());

                    postParams.put("platform","2");
                    postParams.put("token", MyApplication.userData.login.token);

                    DefaultHttp typeHttp = new DefaultHttp();
                    result = typeHttp.createGet().url(MyApplication.webConfig.apiBase).setParam(postParams).getResultSyn();

                    // After a successful request, the favourite game indexes held by the login are
                    // refreshed.
                    if (result != null&&result.getStatus()==1&&MyApplication.userData!=null&&MyApplication.userData.login!=null) {
                        MyApplication.userData.login.getFavGameGindexs();
                    }
                }
            }else {
                // On this path the request is sent even with no item checked, and folder is then
                // an empty string.
                HashMap<String, String> postParams = new HashMap();

                postParams.put("token", MyApplication.userData.login.token);
                postParams.put("gindex",""+gindex);
                postParams.put("folder",folderBuilder.toString());


                String url= MyApplication.webConfig.apiApart+"Favorite/v1/Favorite/editor_game_folders";
                // The request time in seconds, together with the token and action name, feeds the
                // header hash that is passed to setExpress.
                Long requestTime = DateUtils.nowMillis()/1000;
                List<DParamValue> headerParams=UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,"","editor_game_folders",requestTime);
                DefaultHttp typeHttp = new DefaultHttp();
                result = typeHttp.createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(headerParams)).setParam(postParams).getResultSyn();

                if(result!=null){
                    if(result.getStatus()==1){
                        // A success with no folder checked is rewritten to status 2, so callers
                        // can tell it apart from a success that set folders.
                        if(editCheckedSize==0){
                            result.setStatus(2);
                        }
                        if(MyApplication.userData!=null&&MyApplication.userData.login!=null){
                            MyApplication.userData.login.getFavGameGindexs();
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when an exception occurred, or when updateExt is false and no item was checked.
        return result;
    }



}
