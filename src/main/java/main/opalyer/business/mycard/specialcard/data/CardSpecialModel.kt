/*
 * Fetches and updates a role's special cards through HTTP GET requests built from the API base
 * address and the logged-in user's token. Each request is sent synchronously, so the presenter
 * calls these methods on the io scheduler. Two methods turn the response payload into typed beans
 * with a Gson round trip and call check() on the result. The cover update returns the raw DResult
 * instead. Exceptions are printed and become a null return.
 */
package main.opalyer.business.mycard.specialcard.data

import com.google.gson.Gson
import main.opalyer.MyApplication
import main.opalyer.NetWork.Data.DResult
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp
import main.opalyer.business.gamedetail.detail.data.GiftConfig
import main.opalyer.business.newmalevote.bean.SpecialCardData
import main.opalyer.business.newmalevote.bean.VoteNum

class CardSpecialModel{

    /**
     * Returns the card list for roleId within gIndex, or null when the request throws or isSuccess
     * is false.
     */
    fun getSpecialCardList(roleId: String, gIndex: String): SpecialCardData? {
        var data: SpecialCardData? = null
        val url = MyApplication.webConfig.apiApart + "bestman/bestman/v2/role/get_role_special_card_list"
        try {
            val params = HashMap<String, String>()
            params[ "token"] = MyApplication.userData.login.token
            params[ "gindex"] = gIndex
            params[ "role_id"] = roleId

            val result = DefaultHttp().createGet().url(url).setParam(params).resultSyn as DResult<SpecialCardData>
            if (result.isSuccess) {
                val gson = Gson()
                // Writing result.data back to JSON and parsing that into SpecialCardData gives the
                // typed bean, whatever object form the response parser produced.
                data = gson.fromJson(gson.toJson(result.data), SpecialCardData::class.java)
                data?.check()
                return data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Takes gIndex before roleId, the reverse of getSpecialCardList. It returns null on any
     * failure, because data stays null until parsing succeeds.
     */
    fun getVoteNum(gIndex: String, roleId: String): VoteNum? {
        var data: VoteNum? = null
        try {
            val url = MyApplication.webConfig.apiApart + "bestman/bestman/v2/role/get_my_special_unlock_num"
            val params = HashMap<String, String>()
            params[ "token"] = MyApplication.userData.login.token
            params[ "gindex"] = gIndex
            params[ "role_id"] = roleId

            val result = DefaultHttp().createGet().url(url).setParam(params).resultSyn as DResult<GiftConfig>
            if (result.isSuccess) {
                val gson = Gson()
                data = gson.fromJson(gson.toJson(result.data), VoteNum::class.java)
                data?.check()
                return data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return data
    }

    /**
     * Returns the response unparsed so the caller can read isSuccess and msg. A null return means
     * an exception occurred.
     */
    fun setCardCover(cardId: String, cover: String): DResult<Any>? {
        try {
            val url = MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/set_special_card_cover"

            val params = HashMap<String, String>()
            params[ "token"] = MyApplication.userData.login.token
            params[ "card_id"] = cardId
            params[ "cover"] = cover

            return DefaultHttp().createGet().url(url).setParam(params).resultSyn as DResult<Any>?
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }
}
