/*
 * Fetches each kind of channel-type data with a blocking HTTP GET and turns the reply into a bean.
 * Each method builds a parameter map that always carries the logged-in user's token and sends it
 * either to an action-based API base with an action parameter or to a path under apiApart. Replies
 * are converted with Gson from DResult.getData(), from the whole DResult, or from the raw body
 * string, and most non-null beans then get check(). Exceptions inside each try block are printed,
 * and the method returns null, an empty list or an empty string instead.
 */
package main.opalyer.business.channeltype.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DSortAll;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.data.FreeChannelTagInfo;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankData;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.CmsConfigResponse;

import org.json.JSONObject;

public class ChannelTypeRemoteSource implements ChannelTypeDataSource {


    @Override
    public DTagTplType getTagTplType(String tid) {
        try {

            HashMap<String, String> data = new HashMap<>();
            data.put("tid", tid);
            data.put("token", MyApplication.userData.login.token);
            data.put("action", "get_tag_tpl_type");

            // getResultSyn returns the reply directly, so the calling thread waits on the network;
            // the presenter always calls this source from a background scheduler.
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(data)
                    .getResultSyn();

            if (dResult == null)
                return null;

            // An unsuccessful DResult skips parsing and falls through to the null at the end of
            // the method.
            if (dResult.isSuccess()) {

                Gson reader = new Gson();
                // getData()'s value is written back to JSON and parsed again to turn the generic
                // payload into a DTagTplType; the other getData() readers use the same round trip.
                DTagTplType result = reader.fromJson(reader.toJson(dResult.getData()), DTagTplType.class);

                // check() runs on the non-null bean before it is handed to the presenter.
                if (result != null)
                    result.check();

                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * No tid is sent, only the token, so the reply cannot vary by channel.
     */
    @Override
    public ChannelRankData getChannelRank() {
        String url = MyApplication.webConfig.apiApart + "game/v2/rank/get_channel_rank_tid";
        HashMap<String, String> param = new HashMap<>();
        param.put("token", MyApplication.userData.login.token);
        try {
            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (dResult == null) {
                return null;
            }

            if (dResult.isSuccess()) {
                Gson reader = new Gson();
                ChannelRankData response = reader.fromJson(reader.toJson(dResult.getData()), ChannelRankData.class);
                if (response != null) {
                    response.check();
                }

                return response;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Unlike the action calls on apiBaseNew, this one goes to apiBase and reads the raw body, so
     * DSortAll's own status and msg are what the presenter later checks. If an exception is
     * thrown, whatever result holds at that point is returned.
     */
    @Override
    public DSortAll getSortAll() {
        DSortAll result = null;
        try {

            HashMap<String, String> data = new HashMap<>();
            data.put("token", MyApplication.userData.login.token);
            data.put("action", "get_sort_all");

            // getResultSynBeString yields the body text, which Gson parses directly into DSortAll.
            String response = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(data)
                    .getResultSynBeString();

            Gson reader = new Gson();
            result = reader.fromJson(response, DSortAll.class);
            if (result != null) {
                result.check();
            }

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public DSecondTplTagGame getSecondTplTagGame(final int page, final String tid, final String tplId, final String screen, final int mode) {
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("tid", tid);
            data.put("tpl_id", tplId);
            data.put("screen", screen);
            // Converted to its decimal text, so page 3 is sent as "3".
            data.put("page", page + "");
            data.put("token", MyApplication.userData.login.token);

            // mode 2 asks for the level template games instead of the second template ones
            if (mode == 2) {
                data.put("action", "get_level_tpl_tag_game");
            } else {
                data.put("action", "get_second_tpl_tag_game");
            }

            // Both actions use the same endpoint and parameters, so only the action value differs
            // between the two modes.
            DResult dResult = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(data)
                    .getResultSyn();

            if (dResult == null)
                return null;

            if (dResult.isSuccess()) {

                Gson reader = new Gson();
                DSecondTplTagGame data1 = reader.fromJson(reader.toJson(dResult.getData()), DSecondTplTagGame.class);

                if (data1 != null)
                    data1.check();

                return data1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds its parameters before the try block, then follows the same getData() path as
     * getTagTplType.
     */
    @Override
    public DAutoMonthlyIndex getAutoMonthlyIndex(String tid) {

        HashMap<String, String> data = new HashMap<>();
        data.put("action", "get_auto_monthly_index");
        data.put("token", MyApplication.userData.login.token);
        data.put("tid", tid);

        try {
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(data)
                    .getResultSyn();

            if (result == null)
                return null;

            if (result.isSuccess()) {
                Gson reader = new Gson();
                DAutoMonthlyIndex result1 = reader.fromJson(reader.toJson(result.getData()),
                        DAutoMonthlyIndex.class);

                if (result1 != null)
                    result1.check();

                return result1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * data1 is set only by parsing, so the final return gives null for an unsuccessful reply or
     * for an exception thrown before parsing.
     */
    @Override
    public DDiligentUpdatas getDiligentUpdatas(String tid) {
        DDiligentUpdatas data1 = null;
        try {

            HashMap<String, String> data = new HashMap<>();
            data.put("action", "tag_hard_word_game");
            data.put("token", MyApplication.userData.login.token);
            data.put("tid", tid);

            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(data)
                    .getResultSyn();

            if (dResult == null)
                return null;

            if (dResult.isSuccess()) {

                Gson reader = new Gson();
                data1 = reader.fromJson(reader.toJson(dResult.getData()), DDiligentUpdatas.class);

                if (data1 != null)
                    data1.check();

                return data1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data1;
    }

    /**
     * Targets a path under apiApart rather than the action API, sending tid and token.
     */
    @Override
    public ChannelRankTag getChannelRankTag(String tid) {
        ChannelRankTag channelRankTag = null;
        try {

            String url = MyApplication.webConfig.apiApart  + "game/v3/rank/get_rank_title_list";
            HashMap<String, String> param = new HashMap<>();
            param.put("tid", tid);
            param.put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (dResult == null) {
                return null;
            }

            Gson reader = new Gson();
            // The whole DResult, not just getData(), is mapped onto ChannelRankTag and isSuccess()
            // is not consulted, so any DResult Gson can parse yields a non-null bean; null comes
            // back only for a missing reply or an exception.
            channelRankTag = reader.fromJson(reader.toJson(dResult), ChannelRankTag.class);

            if (channelRankTag != null)
                channelRankTag.check();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelRankTag;
    }

    /**
     * Also reached as the presenter's fallback when rank tags or free-channel tags are missing.
     */
    @Override
    public CmsConfigResponse getCmsChannel(String tid) {

        try {

            String url = MyApplication.webConfig.apiApart + "game/v1/channelNoAuth/get_channel_api";
            HashMap<String, String> param = new HashMap<>();
            param.put("tid", tid);
            param.put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (dResult == null) {
                return null;
            }

            Gson reader = new Gson();
            // Mapped from the whole DResult with no check() call, so the bean is returned exactly
            // as Gson builds it.
            CmsConfigResponse cmsConfigResponse = reader.fromJson(reader.toJson(dResult),
                    CmsConfigResponse.class);

            return cmsConfigResponse;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public ShareInfoChannel getShareInfoChannel(String tid) {
        ShareInfoChannel shareInfoChannel = null;
        try {

            String url = MyApplication.webConfig.apiApart + "share/v1/share/get_channel_share_msg";
            HashMap<String, String> param = new HashMap<>();
            param.put("tid", tid);
            param.put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (dResult == null) {
                return null;
            }

            Gson reader = new Gson();
            // getData() is used without an isSuccess() check; null comes back only when no DResult
            // arrived, the payload parsed to null, or an exception was thrown.
            shareInfoChannel = reader.fromJson(reader.toJson(dResult.getData()), ShareInfoChannel.class);
            if (shareInfoChannel != null) {
                shareInfoChannel.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareInfoChannel;
    }

    @Override
    public List<TagBean> getFreeChannelTagList(String tid) {
        // Starts non-null so every exit after the request, except a missing DResult, returns a
        // list, possibly empty.
        List<TagBean> mFreeList = new ArrayList<>();
        try {

            String url = MyApplication.webConfig.apiApart + "game/v4/rank/get_rank_category";
            HashMap<String, String> param = new HashMap<>();
            param.put("tid", tid);
            param.put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp()
                    .createGet()
                    .url(url)
                    .setParam(param)
                    .getResultSyn();

            if (dResult == null) {
                return null;
            }

            Gson reader = new Gson();
            FreeChannelTagInfo bean = reader.fromJson(reader.toJson(dResult.getData()), FreeChannelTagInfo.class);
            if (bean != null) {
                bean.check();
                // New categories go first with isOld false, then old categories with isOld true,
                // so two new tags and one old one give a three-item list whose last item alone has
                // isOld set. Each TagBean object from the parsed bean is marked in place and added
                // to the list.
                if (bean.getNewCategory() != null) {
                    for (int i = 0; i < bean.getNewCategory().size(); i++) {
                        TagBean tagBean = bean.getNewCategory().get(i);
                        tagBean.isOld = false;
                        mFreeList.add(tagBean);
                    }
                }

                if (bean.getOldCategory() != null) {
                    for (int i = 0; i < bean.getOldCategory().size(); i++) {
                        TagBean tagBean = bean.getOldCategory().get(i);
                        tagBean.isOld = true;
                        mFreeList.add(tagBean);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mFreeList;
    }

    @Override
    public String getSpellPictureTips(String tid) {
        try {
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("plat", "2");
            param.put("type", "3");
            param.put("tid", tid);

            String json = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart
                            + "Activity/v1/ActivitySpellPicture/get_user_receive_tips")
                    .setParam(param)
                    .getResultSynBeString();

            // The body is read with org.json rather than Gson. status defaults to -1 when absent,
            // and msg is returned only when status is 1 and data is an object; a body with status
            // 1 and data.msg "m" gives "m", while status 0 gives "" because msg keeps its initial
            // value.
            if (json != null ) {

                JSONObject object = new JSONObject(json);
                int status = -1;
                JSONObject data = null;
                String msg = "";

                if (object != null) {

                    status = object.optInt("status", -1);
                    data = object.optJSONObject("data");
                }

                if (data != null && status == 1) {
                    msg = data.optString("msg");
                }

                return msg;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the body is null or an exception was thrown, so callers get "" rather than
        // null.
        return "";
    }
}
