/*
 * Implements the comment data source over HTTP: each method builds a parameter map from the
 * caller's ids and the logged-in user's token in MyApplication, sends it through DefaultHttp with
 * getResultSyn, and either returns the raw DResult or parses its data into CommentBean or
 * FineCommentTypeData. Because the result is returned directly from the call, callers run these
 * methods off the main thread, as CommentPresenter does on the io scheduler. The parsing methods
 * turn the Gson-held data back into JSON text and read it again with org.json. Each public method
 * catches exceptions, prints them, and returns null or whatever it had built so far.
 */
package main.opalyer.business.detailspager.comments.commentstorey.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DParamValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.UrlParam;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.detailspager.comments.commentstorey.data.CommentParams;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;
import main.opalyer.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 评论网络数据源
 */

public class CommentNetApi implements CommentDataSource {

    /**
     * 获取单个评论的信息
     */
    @Override
    public CommentBean getOneComment(int gindex, int cid) {
        // Stays null unless a success response holds at least one comment, or a failure response
        // carries a non-empty message.
        CommentBean commentBeen = null;
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "one_comment");
            paramMap.put(CommentParams.KEY_GINDEX, "" + gindex);
            paramMap.put("cid", "" + cid);
            paramMap.put("call_source", "game");
            paramMap.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(paramMap)
                    .getResultSyn();
            // A null DResult carries no message to wrap, so it is reported as null and the
            // presenter shows its network-error text.
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                // Round-trips the untyped data through Gson so org.json can read it; optInt and
                // optString fall back to 0 and an empty string when a key is absent, so the
                // defaults above hold.
                JSONObject resultJson = new JSONObject(new Gson().toJson(result.getData()));
                int count = 0;
                try {
                    count = resultJson.optInt("count");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int finePoint = 0;
                try {
                    finePoint = resultJson.optInt("fine_point");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String authorUid = "";
                try {
                    authorUid = resultJson.optString("author_uid");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isAuthorAassistantLoginUser = false;
                try {
                    // Only the value 3 sets the flag; any other value, or a missing key, for which
                    // optInt gives 0, leaves it false.
                    if (resultJson.optInt("author_follow_visitor") == 3) {
                        isAuthorAassistantLoginUser = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // optJSONArray gives null when the key is missing or is not an array; length()
                // then throws, the outer catch absorbs it, and the method returns null.
                JSONArray jCommentsList = resultJson.optJSONArray("comments");
                if (jCommentsList.length() > 0) {
                    // An empty array leaves the result null; otherwise only the first entry is
                    // used, and the response-level count, fine_point, author_uid and follow flag
                    // are copied onto it after check().
                    JSONObject jComment = jCommentsList.optJSONObject(0);
                    commentBeen = new CommentBean(jComment);
                    commentBeen.check();
                    commentBeen.commCount = count;
                    commentBeen.isAuthorAassistantLoginUser = isAuthorAassistantLoginUser;
                    commentBeen.finePoint = finePoint;
                    commentBeen.gameAuthorUid = authorUid;
                }
            } else {
                // On failure a bean built from the server message is returned instead of null;
                // CommentPresenter skips loading children when that bean's msgInfo is non-empty.
                // An empty message gives null.
                String msg = result.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    commentBeen = new CommentBean(msg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentBeen;
    }

    /**
     * 获取子评论列表
     */
    @Override
    public List<CommentBean> getCommentList(int gindex, int page, int limit, int rootCid, int sort) {
        // Null means a failed request or a non-success response; an empty list means success with
        // no child comments.
        List<CommentBean> commentBeanList = null;
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "child_comment_list");
            paramMap.put(CommentParams.KEY_GINDEX, "" + gindex);
            paramMap.put("page", "" + page);
            paramMap.put("root_cid", "" + rootCid);
            paramMap.put("sort", "" + sort);
            paramMap.put("limit", "" + limit);
            paramMap.put("call_source", "game");
            paramMap.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(paramMap)
                    .getResultSyn();
            if (result == null) {
                return null;
            }
            if (result.isSuccess()) {
                // Created before parsing, so an exception while reading the comments returns the
                // entries added so far rather than null.
                commentBeanList = new ArrayList<>();
                JSONObject resultJson = new JSONObject(new Gson().toJson(result.getData()));
                int count = 0;
                try {
                    count = resultJson.optInt("count");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String authorUid = "";
                try {
                    authorUid = resultJson.optString("author_uid");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONArray jCommentsList = resultJson.optJSONArray("comments");
                for (int x = 0; x < jCommentsList.length(); x++) {
                    JSONObject jComment = jCommentsList.optJSONObject(x);
                    CommentBean commentBean = new CommentBean(jComment);
                    commentBean.check();
                    // Every child bean gets the same total count and game author uid taken from
                    // the top level of the response.
                    commentBean.commCount = count;
                    commentBean.gameAuthorUid = authorUid;
                    commentBeanList.add(commentBean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentBeanList;
    }

    /**
     * <p> 点赞
     */
    @Override
    public DResult praiseComment(int cid, int gindex, int priseStatus) {
        DResult result = null;
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("cid", "" + cid);
            paramMap.put("gindex", "" + gindex);
            paramMap.put("token", MyApplication.userData.login.token);
            // Unlike most calls here, this one targets a path under apiApart and sends no action
            // parameter.
            String encryUrl = MyApplication.webConfig.apiApart +
                    "comment/v1/comment/comments_praise";
            result = new DefaultHttp()
                    .createGet()
                    .url(encryUrl)
                    .setParam(paramMap)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * <p> 拉黑
     */
    @Override
    public DResult blacklistComment(int cid, int gindex, int targetUid, int commentType, String typeId) {
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "blacklist");
            // The single id goes under the plural key cids.
            paramMap.put("cids", "" + cid);
            paramMap.put("target_uid", "" + targetUid);
            paramMap.put("comment_type", "" + commentType);
            // String concatenation turns a null typeId into the text "null" instead of leaving the
            // parameter out.
            paramMap.put("type_id", "" + typeId);
            paramMap.put("gindex", "" + gindex);
            paramMap.put("token", MyApplication.userData.login.token);
            // Returns the server's DResult unchanged; CommentPresenter treats any positive status
            // as success.
            return new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(paramMap)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除评论
     */
    @Override
    public DResult deleteComment(int cid, int gindex) {
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "comment_destroy");
            paramMap.put("cid", "" + cid);
            paramMap.put("gindex", "" + gindex);
            paramMap.put("token", MyApplication.userData.login.token);
            return new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(paramMap)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p> 获取可加精的评论区间
     */
    @Override
    public FineCommentTypeData getFineCommentType(int gindex) {
        // Seconds since the epoch; the same value feeds both the hashed parameters and the auth
        // sign, so both describe one request.
        long currentTimestamp = DateUtils.nowMillis() / 1000;
        FineCommentTypeData fineCommentTypeData = null;
        try {
            //加密参数
            List<DParamValue> encryParams =
                    UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                            "comment_type_list",
                            currentTimestamp);
            // gindex goes into the hashed list as well as into the plain map below.
            encryParams.add(new DParamValue(CommentParams.KEY_GINDEX, "" + gindex));
            //其它参数
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "comment_type_list");
            paramMap.put("token", MyApplication.userData.login.token);
            paramMap.put(CommentParams.KEY_GINDEX, "" + gindex);
            // Signed JSON of the same action and gindex; an empty string is sent if building it
            // fails.
            paramMap.put("auth", buildAuthSign(gindex, currentTimestamp));
            String encryUrl = MyApplication.webConfig.apiApart +
                    "comment/v1/comment/comment_type_list";
            // Encrypted POST: setExpress receives the hash of the base parameters plus gindex, and
            // setParam receives the plain fields.
            DResult result = new DefaultHttp()
                    .createPostEncrypt()
                    .url(encryUrl)
                    .setExpress(UrlParam.getHashValues(encryParams))
                    .setParam(paramMap)
                    .getResultSyn();
            // A null result throws here and the catch returns null, the same outcome as a
            // non-success response.
            if (result.isSuccess()) {
                Gson json = new Gson();
                // Gson re-serializes the untyped data and maps it onto FineCommentTypeData;
                // check() runs only when the mapping produced an object.
                fineCommentTypeData =
                        json.fromJson(json.toJson(result.getData()), FineCommentTypeData.class);
                if (fineCommentTypeData != null) {
                    fineCommentTypeData.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fineCommentTypeData;
    }

    /**
     * Builds the auth value for comment_type_list. It creates a JSON object with the action,
     * gindex and an r value derived from the timestamp by getMiS, then passes that object to
     * EncrySign. The action text must match the one sent by getFineCommentType.
     */
    private String buildAuthSign(int gindex, long currentTimestamp) {
        String encryptMsg = "";
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("action", "comment_type_list");
            requestJson.put(CommentParams.KEY_GINDEX, "" + gindex);
            requestJson.put("r", UrlParam.getMiS(currentTimestamp));
            encryptMsg = UrlParam.EncrySign(requestJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return encryptMsg;
    }

    /**
     * <p> 加精
     */
    @Override
    public DResult setCommentGreat(int cid, int gindex, String content, boolean isGreat) {
        DResult result;
        try {
            long currentTimestamp = DateUtils.nowMillis() / 1000;
            List<DParamValue> encryParams;
            Map<String, String> paramMap = new HashMap<>();
            // isGreat chooses the action name that goes into the hashed parameters and decides
            // whether the content text is sent; removing the mark sends only cid and gindex.
            if (isGreat) {
                encryParams =
                        UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                                "comment_great",
                                currentTimestamp);
                paramMap.put("content", content);
            } else {
                encryParams =
                        UrlParam.getBaseUrlInfo(MyApplication.userData.login.token, "",
                                "uncomment_great",
                                currentTimestamp);
            }

            // The plain map holds no token; the token is passed only to getBaseUrlInfo.
            paramMap.put("cid", "" + cid);
            paramMap.put("gindex", "" + gindex);

            result = new DefaultHttp()
                    .createPostEncrypt()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setExpress(UrlParam.getHashValues(encryParams))
                    .setParam(paramMap)
                    .getResultSyn();
            // A null result and an exception both end in the null return below.
            if (result != null)
                return result;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p> 查找评论索引
     */
    public DResult findCommentIndex(int gindex, int cid) {
        // Not part of CommentDataSource, so it can be reached only through a CommentNetApi
        // reference; the server result is returned unparsed.
        DResult result = null;
        try {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("action", "find_comment_index");
            paramMap.put(CommentParams.KEY_GINDEX, "" + gindex);
            paramMap.put("cid", "" + cid);
            paramMap.put("token", MyApplication.userData.login.token);
            result = new DefaultHttp()
                    .createGet()
                    .url(MyApplication.webConfig.apiBase)
                    .setParam(paramMap)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
