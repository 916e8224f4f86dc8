/*
 * Loads the user's trial-game, owned-game and favorite-folder data from web endpoints, sends two
 * encrypted POSTs that change folder state, and counts locally downloaded games. Each fetch puts
 * the login token (plus any page or folder id) into a parameter map and calls getResultSyn. On
 * success it turns the data back into JSON, parses it into the target type and calls check(). Any
 * exception is printed and null is returned. getDownFinsh scans the subfolders of
 * OrgConfigPath.PathBase, and finished games build up in the shared downOverDatas list with no
 * duplicate gindex and idRecord pair.
 */
package main.opalyer.homepager.collection.mvp

import com.google.gson.Gson
import main.opalyer.Data.OrgConfigPath
import main.opalyer.MyApplication
import main.opalyer.NetWork.Data.DResult
import main.opalyer.NetWork.Data.UrlParam
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp
import main.opalyer.business.downgame.data.DDownFileList
import main.opalyer.business.downgame.data.DDownOverData
import main.opalyer.homepager.collection.data.CollectionData
import main.opalyer.homepager.collection.data.CollectionsData
import main.opalyer.homepager.mygame.hadgame.model.HadGameConstants
import main.opalyer.homepager.mygame.hadgame.data.HadGameData
import main.opalyer.homepager.mygame.trygame.data.TryGameData
import main.opalyer.util.DateUtils
import main.opalyer.util.FileUtils
import java.io.File

class CollectionModel {
    /**
     * Entries are only ever added here, never removed, so the list keeps every finished game seen
     * by earlier calls on this instance.
     */
    private val downOverDatas = ArrayList<DDownOverData>()

    //获取试玩游戏数据
    fun getTryGameData(): TryGameData? {
        var url = MyApplication.webConfig.apiApart + "friend/v2/friend/user_curpon_list"
        var tryGameData: TryGameData? = null

        try {
            val params = HashMap<String, String>()
            params.put("token", MyApplication.userData.login.token)

            val baseWeb = DefaultHttp().createGet().url(url).setParam(params)

            // The cast is unchecked; the data is serialized back to JSON and parsed as
            // TryGameData, so the returned value is a fresh object built by Gson.
            val dResult = baseWeb.getResultSyn() as DResult<TryGameData>
            if (dResult.isSuccess) {
                val gson = Gson()
                val root = gson.toJson(dResult.data)
                tryGameData = gson.fromJson(root, TryGameData::class.java)
                // check() runs only after a successful request; a failed request or any exception
                // leaves the result null.
                tryGameData.check()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tryGameData
    }

    //获取拥有游戏数据
    fun getHadGameData(page: Int): HadGameData? {
        var url = MyApplication.webConfig.wwwUrl + "/propShop/interapi/game/v1/game/get_user_gift_game"
        var hadGameData: HadGameData? = null

        try {
            val params = HashMap<String, String>()
            // The page number goes in as a decimal string under the key HadGameConstants.PAGE, for
            // example page 3 becomes "3".
            params.put(HadGameConstants.PAGE, page.toString())
            params.put("token", MyApplication.userData.login.token)

            val baseWeb = DefaultHttp().createGet().url(url).setParam(params)

            val dResult = baseWeb.getResultSyn() as DResult<HadGameData>
            if (dResult.isSuccess) {
                val gson = Gson()
                val root = gson.toJson(dResult.data)
                hadGameData = gson.fromJson(root, HadGameData::class.java)
                hadGameData?.check()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return hadGameData
    }

    //获取自己 收藏夹
    fun getCollectionsData(): CollectionsData? {
        var url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/get_fav_folders"
        var collectionsData: CollectionsData? = null

        try {
            val params = HashMap<String, String>()
            params.put("token", MyApplication.userData.login.token)

            val baseWeb = DefaultHttp().createGet().url(url).setParam(params)

            // Same JSON round trip as the other fetches, and it yields null when the request does
            // not succeed.
            val dResult = baseWeb.getResultSyn() as DResult<CollectionsData>
            if (dResult.isSuccess) {
                val gson = Gson()
                val root = gson.toJson(dResult.data)
                collectionsData = gson.fromJson(root, CollectionsData::class.java)
                collectionsData?.check()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return collectionsData
    }

    //获取其他收藏夹
    fun getOtherCollectionsData(page: Int): CollectionsData? {
        var url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/get_fav_other_folder"
        var collectionsData: CollectionsData? = null

        try {
            val params = HashMap<String, String>()
            params.put("token", MyApplication.userData.login.token)
            // This listing differs from getCollectionsData only by the extra page parameter.
            params.put("page", page.toString())

            val baseWeb = DefaultHttp().createGet().url(url).setParam(params)

            val dResult = baseWeb.getResultSyn() as DResult<CollectionsData>
            if (dResult.isSuccess) {
                val gson = Gson()
                val root = gson.toJson(dResult.data)
                collectionsData = gson.fromJson(root, CollectionsData::class.java)
                collectionsData?.check()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return collectionsData
    }

    //更改收藏夹的置顶状态
    fun changeCollectionTopStatus(isTop: Boolean, id: String): DResult<Any>? {
        try {
            var url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/top_user_fav_folder"
            val param = HashMap<String, String>()
            param.put("token", MyApplication.userData.login.token)
            param.put("id", id)
            // The status sent is the inverse of isTop: true sends "0" and false sends "1".
            if (isTop) {
                param.put("status", "0")
            } else {
                param.put("status", "1")
            }
            // Whole seconds, truncated by integer division, for example 5999 ms gives 5.
            val timeStamp = DateUtils.nowMillis() / 1000
            // The token and the timestamp go into getBaseUrlInfo; the hashed values are attached
            // with setExpress to the encrypted POST, next to the plain parameter map.
            val list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", timeStamp)
            val baseWeb = DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(list)).setParam(param)
            val dResult = baseWeb.getResultSyn()
            // Any non-null result is returned whether or not it reports success, so callers must
            // check isSuccess themselves; null means no result or an exception.
            if (dResult != null) {
                return dResult;
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null;
    }

    //获取自己的某个收藏夹
    fun getCollectionData(id: String): CollectionData? {
        var url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/get_my_fav_folder_info"
        var collectionData: CollectionData? = null

        try {
            val params = HashMap<String, String>()
            params.put("token", MyApplication.userData.login.token)
            // The folder id is sent under the key "folder" here, while the POST methods send it as
            // "id".
            params.put("folder", id)

            val baseWeb = DefaultHttp().createGet().url(url).setParam(params)

            val dResult = baseWeb.getResultSyn() as DResult<CollectionData>
            if (dResult.isSuccess) {
                val gson = Gson()
                val root = gson.toJson(dResult.data)
                collectionData = gson.fromJson(root, CollectionData::class.java)
                collectionData?.check()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return collectionData
    }


    //对某个收藏夹进行其他收藏夹添加或者关注操作
    fun changeFavColStatus(id: String, status: String): DResult<Any>? {
        try {
            var url = MyApplication.webConfig.apiApart + "Favorite/v1/Favorite/fav_other_folder"
            val param = HashMap<String, String>()
            param.put("token", MyApplication.userData.login.token)
            param.put("id", id)
            // status is passed through unchanged, unlike changeCollectionTopStatus, which maps a
            // Boolean to "0" or "1".
            param.put("status", status)
            val timeStamp = DateUtils.nowMillis() / 1000
            val list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "", timeStamp)
            val baseWeb = DefaultHttp().createPostEncrypt().url(url).setExpress(UrlParam.getHashValues(list)).setParam(param)
            val dResult = baseWeb.getResultSyn()
            if (dResult != null) {
                return dResult;
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null;
    }

    //获取下载完成与下载中的游戏数量
    fun getDownFinsh(): Int {
        // The finished count runs first because it deletes down.status in every folder that has
        // game.in, so those folders are not also counted as in progress.
        var downFinsh=getDownOverListCount()+getDowningListCount()
        return downFinsh
    }

    private fun getDowningListCount(): Int {
        // list() gives null when PathBase cannot be listed as a directory, and the count is then
        // 0; the paths are built by plain concatenation, so PathBase must end with a separator.
        var array=File(OrgConfigPath.PathBase).list()
        var downingPathList=ArrayList<String>()
        if (array==null) {
            return 0
        }
        for (name in array){
            var file=File(OrgConfigPath.PathBase + name + "/down.status")
            if (file.exists()){
                downingPathList.add(OrgConfigPath.PathBase + name + "/down.status")
            }
        }

        var downingFileList=ArrayList<DDownFileList>()
        for (path in downingPathList){
            // Each down.status file is parsed into a DDownFileList, and only records whose gindex
            // is not 0 count toward the in-progress total.
            var downFileList=DDownFileList(path)
            if (downFileList.gindex!=0){
                downingFileList.add(downFileList)
            }
        }
        return downingFileList.size
    }

    private fun getDownOverListCount(): Int {
        var array=File(OrgConfigPath.PathBase).list()
        var tempPathList=ArrayList<String>()
        if (array==null){
            return 0
        }
        for (name in array){
            var gameIn=File(OrgConfigPath.PathBase+name+"/game.in")
            if (gameIn.exists()){
                var downStatus=File(OrgConfigPath.PathBase+name+"/down.status")
                // down.status is removed even when map.oge or game.oge later fails the validity
                // check, so such a folder counts in neither total.
                if (downStatus.exists()) {
                    downStatus.delete()
                }
                var map=OrgConfigPath.PathBase + name + "/map.oge"
                var game=OrgConfigPath.PathBase + name + "/game.oge"
                var gameOld="${OrgConfigPath.PathBase}${name}/game.oge_old"
                // A folder counts as finished only when game.in exists and both map.oge and
                // game.oge pass FileUtils.isValidFile.
                if (FileUtils.isValidFile(map)){
                    if (FileUtils.isValidFile(game)){
                        tempPathList.add(OrgConfigPath.PathBase+name+"/game.in")
                    }
                }
            }
        }
        for (p in tempPathList){
            try {
                // If one folder's game.in cannot be turned into a DDownOverData, the error is
                // printed and the loop goes on with the other folders.
                addLocalGame(DDownOverData(p))
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
        // This is the size of the whole shared list, so it also includes games added by earlier
        // calls; repeat scans do not double-count because addLocalGame skips duplicates.
        return downOverDatas.size
    }


    fun addLocalGame(data: DDownOverData): Boolean {
        // Returns false and leaves the list unchanged when a game with the same gindex and
        // idRecord is already present; otherwise it appends the game and returns true.
        var GIndex = data.gindex
        var Uniqe = data.idRecord
        var hasIndex: Int = containLocalGames(GIndex, Uniqe);
        if (hasIndex >= 0) {
            return false
        }
        downOverDatas.add(data)
        return true
    }

    fun containLocalGames(gindex: Int, idRecord: String): Int {
        // A linear scan that returns the index of the first entry matching both gindex and
        // idRecord (Kotlin == compares the string contents), or -1 when there is none.
        for ((index, downOverData) in downOverDatas.withIndex()) {
            if (downOverData.gindex == gindex && downOverData.idRecord == idRecord) {
                return index
            }
        }
        return -1
    }
}
