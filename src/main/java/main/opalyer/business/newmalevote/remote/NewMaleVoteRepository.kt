/*
 * Fetches and submits data for a character voting feature by sending HTTP requests through
 * DefaultHttp and mapping the replies onto typed beans. Each read method follows one pattern:
 * build a parameter map that carries the logged-in user's token, send a GET, and, if the result
 * reports success, convert its data into a bean through a Gson round trip and call check() on it.
 * Failures, exceptions and null data all end in a null return, so callers must treat null as "no
 * data". starVote instead posts an encrypted request whose auth value signStarVote builds from the
 * same fields and timestamp.
 */
package main.opalyer.business.newmalevote.remote

import com.google.gson.Gson

import main.opalyer.MyApplication
import main.opalyer.NetWork.Data.UrlParam
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp
import main.opalyer.business.gamedetail.detail.data.BestManListFromRankBang
import main.opalyer.business.gamedetail.detail.data.GiftConfig
import main.opalyer.business.malevote.data.CardData
import main.opalyer.business.malevote.data.RankListData
import main.opalyer.business.malevote.data.VoteCardInstruction
import main.opalyer.business.newmalevote.bean.SpecialCardData
import main.opalyer.business.newmalevote.bean.VoteNum
import main.opalyer.util.DateUtils

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state; each call reads the base URLs and the login token from MyApplication at call
 * time, so a token change takes effect on the next request.
 */
class NewMaleVoteRepository {
    fun getBestManList(gindex: String,roleId:String):BestManListFromRankBang?{
        try {
            val keyValues = java.util.HashMap<String, String>()
            val url = ""+MyApplication.webConfig.apiApart + "bestman/bestman/v2/role/bestman_all_role_list"

            keyValues["gindex"] = gindex
            keyValues["role_id"] = roleId
            keyValues["token"] = MyApplication.userData.login.token

            val imp = DefaultHttp()
                    .createGet().url(url).setParam(keyValues)
            val dResult = imp.resultSyn
            if (dResult.isSuccess) {
                val reader = Gson()
                // Serializing data back to JSON and parsing it into the bean turns whatever
                // untyped structure the result holds into BestManListFromRankBang; if data is
                // null, Gson writes "null" and parses it back to null, so the method returns null.
                val data = reader.fromJson(reader.toJson(dResult.data), BestManListFromRankBang::class.java)

                // check() runs on the bean before it is handed back; the ?. means a null bean
                // skips it and null is returned.
                return data?.apply {
                    check()
                }
            }

        } catch (e: Exception) {
            // Any exception from the request, the parsing or check() is only printed, so the
            // caller sees the same null as for an unsuccessful result.
            e.printStackTrace()
        }
        return null
    }

    fun getSpecialCardList(roleId: String, gIndex: String): SpecialCardData? {
        // Unlike the other getters, the URL is built before the try block, so an exception while
        // reading the config reaches the caller instead of becoming null.
        val url = ""+MyApplication.webConfig.apiApart + "bestman/bestman/v2/role/get_role_special_card_list"
        try {
            val keyValues = HashMap<String, String>()
            keyValues["token"] = MyApplication.userData.login.token
            keyValues["gindex"] = gIndex
            keyValues["role_id"] = roleId

            val imp = DefaultHttp().createGet().url(url).setParam(keyValues)
            val dResult = imp.resultSyn
            // Only a result flagged isSuccess is parsed; anything else falls through to the null
            // return.
            if (dResult.isSuccess) {
                val reader = Gson()
                val data = reader.fromJson(reader.toJson(dResult.data), SpecialCardData::class.java)

                return data?.apply {
                    check()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getGiftConfig(gIndex:String): GiftConfig? {
        try {
            // Uses a v1 path and sends no role_id, so the gift configuration depends only on the
            // game index and the user token.
            val url = ""+MyApplication.webConfig.apiApart + "bestman/bestman/v1/role/bestman_gift_config"
            val keyValues = java.util.HashMap<String, String>()
            keyValues["token"] = MyApplication.userData.login.token
            keyValues["gindex"] = gIndex

            val imp = DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(keyValues)
            val dResult = imp.resultSyn
            if (dResult.isSuccess) {
                val reader = Gson()
                val bang = reader.fromJson(
                        reader.toJson(dResult.data),
                        GiftConfig::class.java)

                return bang?.apply {
                    check()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getVoteNum(gIndex:String,roleId: String): VoteNum? {
        try {
            val url = ""+MyApplication.webConfig.apiApart + "bestman/bestman/v2/role/get_my_special_unlock_num"
            val keyValues = java.util.HashMap<String, String>()
            keyValues["token"] = MyApplication.userData.login.token
            keyValues["gindex"] = gIndex
            keyValues["role_id"] = roleId

            val imp = DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(keyValues)
            val dResult = imp.resultSyn
            if (dResult.isSuccess) {
                val reader = Gson()
                val bang = reader.fromJson(
                        reader.toJson(dResult.data),
                        VoteNum::class.java)

                return bang?.apply {
                    check()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getWeeklyVoteRank(role_id:String): RankListData?{
        try {
            val keyValues = HashMap<String, String>()
            // The weekly and total vote ranks differ only in the path; both send role_id and token
            // but no gindex.
            val url = ""+MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_vote_rank_week"
            keyValues["role_id"] = role_id
            keyValues["token"] = MyApplication.userData.login.token

            val imp = DefaultHttp()
                    .createGet().url(url).setParam(keyValues)
            val dResult = imp.resultSyn
            if (dResult.isSuccess) {
                val reader = Gson()
                val data = reader.fromJson(reader.toJson(dResult.data), RankListData::class.java)

                return data?.apply {
                    check()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getTotalVoteRank(role_id:String):RankListData?{
        try {
            val keyValues = HashMap<String, String>()
            val url = ""+MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_vote_rank_total"
            keyValues["role_id"] = role_id
            keyValues["token"] = MyApplication.userData.login.token

            val imp = DefaultHttp()
                    .createGet().url(url).setParam(keyValues)
            val dResult = imp.resultSyn
            if (dResult.isSuccess) {
                val reader = Gson()
                val data = reader.fromJson(reader.toJson(dResult.data), RankListData::class.java)

                return data?.apply {
                    check()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getWeekPkRank(roleId:String,gIndex:String): RankListData?{
        try {
            val keyValues = HashMap<String, String>()
            // The PK ranks go to apiBaseNew and select the operation through the action parameter
            // instead of a URL path; getTotalPkRank differs only in its action value.
            val url = MyApplication.webConfig.apiBaseNew
            keyValues["action"] = "get_rule_seven_day_ranking"
            keyValues["gindex"] = gIndex
            keyValues["role_id"] = roleId
            keyValues["token"] = MyApplication.userData.login.token

            val imp = DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(keyValues)
            val dResult = imp.resultSyn
            if (dResult.isSuccess) {
                val reader = Gson()
                val data = reader.fromJson(reader.toJson(dResult.data), RankListData::class.java)
                return data?.apply {
                    check()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getTotalPkRank(roleId:String, gIndex:String) : RankListData?{
        try {
            val keyValues = HashMap<String, String>()
            val url = MyApplication.webConfig.apiBaseNew
            keyValues["action"] = "get_rule_total_ranking"
            keyValues["gindex"] = gIndex
            keyValues["role_id"] = roleId
            keyValues["token"] = MyApplication.userData.login.token

            val imp = DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(keyValues)
            val dResult = imp.resultSyn
            if (dResult.isSuccess) {
                val reader = Gson()
                val data = reader.fromJson(reader.toJson(dResult.data), RankListData::class.java)
                return data?.apply {
                    check()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getCardIntroduction(): VoteCardInstruction?{
        try {
            val keyValues = HashMap<String, String>()
            // Takes no arguments: the instruction content is requested with the token alone.
            val url = ""+MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_vote_rank_mark"

            keyValues["token"] = MyApplication.userData.login.token

            val imp = DefaultHttp()
                    .createGet().url(url).setParam(keyValues)
            val dResult = imp.resultSyn
            if (dResult.isSuccess) {
                val reader = Gson()
                val data = reader.fromJson(reader.toJson(dResult.data), VoteCardInstruction::class.java)

                return data?.apply {
                    check()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun starVote(role_id: String, vote_tyoe: String,
                 coin_num: Int, role_words: String, specialCard: String): CardData? {
        // Whole seconds since the epoch; for example 1,700,000,000,123 ms becomes 1,700,000,000.
        // The same ts feeds both the base URL info and the signature, so both parts of the request
        // carry one moment.
        val ts = DateUtils.nowMillis() / 1000
        // getBaseUrlInfo receives the token, an empty second argument and the action name; its
        // output becomes the express values set on the request below.
        val list = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "", "bestman_start_vote", ts)
        val keyValues = java.util.HashMap<String, String>()
        val url = ""+MyApplication.webConfig.apiApart + "bestman/bestman/v1/vote/bestman_start_vote"
        keyValues["role_id"] = role_id
        keyValues["vote_type"] = vote_tyoe
        // coin_num is sent as its decimal string, for example 5 becomes "5", which matches how
        // signStarVote writes it.
        keyValues["coin_num"] = "" + coin_num
        keyValues["role_words"] = role_words
        keyValues["special_card"] = specialCard
        // auth is computed from the same arguments as the fields above, so any field added or
        // changed here must also change in signStarVote, or the signed values will no longer match
        // the posted ones.
        keyValues["auth"] = signStarVote(role_id, vote_tyoe, coin_num, role_words, specialCard,ts)
        // Parameter building and signing sit outside the try, so an exception there reaches the
        // caller; only request and parsing errors become null.
        try {
            val imp = DefaultHttp()
                    .createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(list))
                    .setParam(keyValues)
            val dResult = imp.resultSyn
            // Unlike the GET methods, success is not checked and the whole result, not its data
            // field, is converted to CardData; any non-null result therefore yields a bean, and
            // check() is not called.
            if (dResult != null) {
                val reader = Gson()
                val bang = reader.fromJson(
                        reader.toJson(dResult),
                        CardData::class.java)

                return bang
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


        return null
    }

    // Builds the signed "auth" value sent along with a vote request
    private fun signStarVote(role_id: String, vote_tyoe: String, coin_num: Int,
                             role_words: String, special_card: String, ts: Long): String {
        // The signed object repeats the posted fields and adds the action name, the token and r,
        // which is derived from the same ts used for the URL info.
        val obj = JSONObject()
        // If any put throws JSONException, s4 keeps its initial value and that value is returned
        // as auth.
        var s4: String = ""
        try {
            obj.put("action", "bestman_start_vote")
            obj.put("role_id", role_id)
            obj.put("token", MyApplication.userData.login.token)
            obj.put("role_words", role_words)
            // coin_num is put as a string, not a number, matching the string value posted in
            // keyValues.
            obj.put("coin_num", "" + coin_num)
            obj.put("vote_type", vote_tyoe)
            obj.put("special_card", special_card)
            obj.put("r", UrlParam.getMiS(ts))
            s4 = UrlParam.EncrySign(obj.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return s4
    }



}
