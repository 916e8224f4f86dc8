/*
 * Fetches one page of a game's comments with a blocking GET to the API base and turns the reply's
 * data.comment array into CommentBean objects. The type picks the all or fine list. It returns
 * null when the status is not 1 or when an exception is thrown before the list is created.
 * CommentPresenter treats that null as a network error.
 */
package engine.game.popLayout.comment.fragment.loader;

import engine.game.popLayout.comment.fragment.data.CommentConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.gamedetail.comment.data.CommentBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentLoader implements CommentSource{

    @Override
    public List<CommentBean> fetchComments(int type, int gindex, int page, int limit) {
        List<CommentBean> commentList = null;

        try {
            HashMap<String, String> param = new HashMap<>();

            if (type == CommentConstants.typeAll ) {
                param.put("action", CommentConstants.commentsAction);
            }else {
                param.put("action", CommentConstants.fineCommentsAction);
            }

            param.put(CommentConstants.gindexKey, gindex + "");
            param.put(CommentConstants.pageKey, page + "");
            param.put(CommentConstants.limitKey, limit + "");
            // The token is read straight from the application's login data. A NullPointerException
            // along that chain is caught below, and the method then returns null.
            param.put("token", MyApplication.userData.login.token);

            DefaultHttp httpClient = new DefaultHttp();

            String responseString = httpClient.createGet().url(MyApplication.webConfig.apiBase).setParam(param).getResultSynBeString();

            JSONObject json = new JSONObject(responseString);
            int status = json.optInt("status");

            // Any status other than 1 returns null before a list exists. This includes a missing
            // status, because optInt yields 0.
            if (status != 1){
                return null;
            }

            // The list is created before data and comment are read. If either is absent, the
            // exception from the next line is caught and an empty list is returned, not null.
            commentList = new ArrayList<>();
            JSONArray jsonArray = json.optJSONObject("data").optJSONArray("comment");

            // If a CommentBean constructor throws partway through the loop, the catch returns the
            // beans added so far.
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject commentJson = jsonArray.optJSONObject(i);
                CommentBean bean = new CommentBean(commentJson);
                commentList.add(bean);
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        return commentList;
    }
}
