/*
 * Sends the comment screen's network calls synchronously and turns the answers into beans. Each
 * request method builds its parameters with an action name or endpoint path, the game index and
 * the login token. It sends them with a new DefaultHttp request and waits in getResultSyn, so
 * callers must run it off the main thread. Exceptions are caught and printed, and the method then
 * returns whatever it had built so far. Comment lists, fine-comment types and the clock-in wall
 * are parsed from the response data. The blacklist, delete, praise and praise-load calls return
 * the raw DResult.
 */
package main.opalyer.business.gamedetail.comment.mvp;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.CommentWallList;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentRepository implements CommentDataSource
{
    /**
     * Fetches one page of comments and keeps only those not already near the end of curList.
     * typefine 0 sends sortTypeId as the sort parameter with fine=0; any other value sends it as
     * type_id with fine=1. Returns null when the request yields no result. Returns an empty list
     * when no comment survives filtering. If an exception occurs after parsing starts, it returns
     * the comments collected so far.
     */
    @Override
    public List<CommentBean> loadComments(int myGindex, int gindex, int page, int limit, int sortTypeId, int typefine, List<CommentBean> curList)
    {
        List<CommentBean> data = null;
        try
        {
            HashMap<String,String> map = new HashMap<>();
            map.put("action","comment_list");
            if (typefine == 0)
            {
                map.put("sort", sortTypeId+"");
                map.put("fine", "0");
            }else{
                map.put("type_id", sortTypeId+"");
                map.put("fine", "1");
            }
            map.put("gindex",gindex+"");
            map.put("page",page+"");
            map.put("limit",limit+"");
            map.put("call_source", "game");
            map.put("token", MyApplication.userData.login.token);

            DResult dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                    .setParam(map).getResultSyn();
            if (dResult == null) {
                return null;
            }

            //通过 dResult 返回Bean 类对象
            if (dResult.isSuccess()) {
                data = new ArrayList<>();

                Gson gson = new Gson();
                // getData() is re-serialized with Gson so that org.json can read it. The page-wide
                // fields fine_point, count and author_uid are then copied onto every comment of
                // the page.
                String result = gson.toJson(dResult.getData());
                JSONObject rootObj = new JSONObject(result);
                // If "comments" is missing, optJSONArray gives null and the loop below throws. The
                // catch then returns the empty list created above.
                JSONArray commentList = rootObj.optJSONArray("comments");
                int finePoint = 0;
                try { finePoint = rootObj.optInt("fine_point"); }
                catch (Exception e) { e.printStackTrace(); }
                int count = 0;
                try { count = rootObj.optInt("count"); }
                catch (Exception e) { e.printStackTrace(); }
                String authorUid = "";
                try { authorUid = rootObj.optString("author_uid"); }
                catch (Exception e) { e.printStackTrace(); }

                boolean flag;
                // Only the last min(curList.size(), 10) entries of curList are compared. For
                // example, with 25 comments shown, indices 24 down to 15 are checked; with 3
                // shown, indices 2, 1 and 0 are checked. A duplicate older than that window is
                // added again.
                int startIndex = curList.size();
                int limitCount = curList.size() < 10?startIndex:10;

                //过滤已经加载到的评论
                for (int i = 0; i < commentList.length(); i++) {
                    JSONObject itemJobj = commentList.optJSONObject(i);
                    CommentBean item = new CommentBean(itemJobj);
                    item.check();
                    item.finePoint = finePoint;
                    item.commCount = count;
                    item.gameAuthorUid = authorUid;
                    flag = false;
                    for(int j=0; j < limitCount; j++) {
                        int index = startIndex-1-j;
                        if (index >= 0 && index < curList.size() && curList.get(index).cid == item.cid) {// 已存在
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        data.add(item);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Sends the blacklist action to apiBaseNew. customHeadApply goes out as comment_type and
     * adminGameIdStr as type_id. Returns null if building or sending the request throws.
     */
    @Override
    public DResult addToBlacklist(int cid, int gindex, int targetUid, int customHeadApply, String adminGameIdStr) {
        DResult dResult = null;
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("action","blacklist");
            map.put("cids", cid+"");
            map.put("target_uid", targetUid+"");
            map.put("comment_type", customHeadApply+"");
            map.put("type_id", adminGameIdStr+"");
            map.put("gindex", gindex+"");
            map.put("token", MyApplication.userData.login.token);

            dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSyn();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    /**
     * Deletes comment cid through the comment_destroy action. The raw result goes back to the
     * presenter, or null if an exception was thrown.
     */
    @Override
    public DResult destroyComment(int cid, int gindex) {
        DResult dResult = null;
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("action","comment_destroy");
            map.put("cid", cid+"");
            map.put("gindex", gindex+"");
            map.put("token", MyApplication.userData.login.token);

            dResult = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map).getResultSyn();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    /**
     * Chooses the signed action from customHeadApply. True sends comment_great and adds target as
     * content; false sends uncomment_great without content. The action, token and current time in
     * seconds feed getBaseUrlInfo, and its hash is attached through setExpress on an encrypted
     * POST. cid and gindex travel in the parameter map.
     */
    @Override
    public DResult praiseComment(int cid, int gindex, String target, boolean customHeadApply) {
        // Dividing by 1000 turns milliseconds into whole seconds; for example, 5000123 ms becomes
        // 5000.
        long tempTime = DateUtils.nowMillis() / 1000;
        DResult dResult = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            List<DParamValue> base;
            if (customHeadApply) {
                base = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,
                        "", "comment_great", tempTime);
                map.put("content", target);
            } else
                base = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,
                    "", "uncomment_great", tempTime);
            map.put("cid", cid+"");
            map.put("gindex", gindex+"");
            dResult = new DefaultHttp().createPostEncrypt()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setExpress(UrlParam.getHashValues(base))
                    .setParam(map)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dResult == null) {
            return null;
        }

        return dResult;
    }

    /**
     * Posts to the comment_type_list endpoint under apiApart. One tempTime feeds both the hashed
     * base list, which also carries gindex, and the auth signature from buildAuthSign. A null
     * result, a failed status or a parse error leaves data null.
     */
    @Override
    public FineCommentTypeData loadFineCommentType(int gindex) {
        long tempTime = DateUtils.nowMillis() / 1000;

        FineCommentTypeData data = null;
        try {
            List<DParamValue> base = UrlParam.getBaseUrlInfo(MyApplication.userData.login.token,
                    "", "comment_type_list", tempTime);
            base.add(new DParamValue("gindex", gindex+""));

            HashMap<String,String> map = new HashMap<>();
            map.put("action", "comment_type_list");
            map.put("token", MyApplication.userData.login.token);
            map.put("gindex", gindex+"");
            map.put("auth", buildAuthSign(gindex, tempTime));
            String url = MyApplication.webConfig.apiApart +"comment/v1/comment/comment_type_list";

            DResult dResult = new DefaultHttp().createPostEncrypt()
                    .url(url)
                    .setExpress(UrlParam.getHashValues(base))
                    .setParam(map)
                    .getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson  = new Gson();
                data = gson.fromJson(gson.toJson(dResult.getData()), FineCommentTypeData.class);
                if (data != null)
                    data.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Sends a GET to the comments_praise endpoint with cid, gindex and token as parameters.
     * Returns the raw result, or null if an exception was thrown.
     */
    @Override
    public DResult loadCommentPraise(int cid, int gindex, int cusHeadApply) {
        DResult dResult = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("cid", cid+"");
            map.put("gindex", gindex+"");
            map.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart +"comment/v1/comment/comments_praise";
            dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dResult;
    }

    /**
     * Signs a JSON object holding the action, gindex as a string and the r value that
     * UrlParam.getMiS derives from timeTemp. The action and gindex repeat those sent by
     * loadFineCommentType. Returns an empty string if the JSON cannot be built.
     */
    private String buildAuthSign(int gindex, long timeTemp) {
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("action", "comment_type_list");
            paramsObj.put("gindex", gindex+"");
            paramsObj.put("r", UrlParam.getMiS(timeTemp));
            return UrlParam.EncrySign(paramsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends a GET for a game's clock-in wall and converts the data field into CommentWallList with
     * Gson. A failed status, a null result or a parse error yields null, which the presenter shows
     * as an empty wall.
     */
    public CommentWallList loadClockInList(int gindex) {
        CommentWallList data = null;
        try {
            String url = MyApplication.webConfig.apiApart +"comment/v1/comment/comments_clock_in_list";
            HashMap<String,String> map = new HashMap<>();
            map.put("gindex", gindex+"");
            map.put("token", MyApplication.userData.login.token);
            DResult dResult = new DefaultHttp().createGet().url(url).setParam(map).getResultSyn();
            if (dResult.isSuccess()) {
                Gson gson  = new Gson();
                data = gson.fromJson(gson.toJson(dResult.getData()), CommentWallList.class);
                if (data != null)
                    data.check();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
