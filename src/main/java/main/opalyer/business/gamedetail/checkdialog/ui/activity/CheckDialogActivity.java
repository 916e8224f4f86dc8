/*
 * Builds its screen in code: in onCreate a ListView with a two-line SimpleAdapter over rows
 * becomes the layout, and then loadDialog sends the request. The request runs on an io thread and
 * its result comes back on the main thread. There showDialog turns each comment of the answer into
 * a row, with the writer on the first line and the text on the second. The destroyed flag stops a
 * late answer from touching the activity after onDestroy.
 */
package main.opalyer.business.gamedetail.checkdialog.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.support.ApiConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * "Check the conversation" of a comment (extras "cid" and "gindex", as text): asks the
 * get_game_comment_dialog action for the comments of that conversation and lists each one's
 * writer above its text. A failed request shows the server message or the network error.
 */
public class CheckDialogActivity extends BaseBusinessActivity {

    private ListView dialogList;
    /**
     * Shared with the adapter: showDialog edits this list and then notifies the adapter, and the
     * map keys name and content fill text1 and text2.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private String cid;
    private String gindex;
    /**
     * Written in onDestroy and read in the main-thread callback, so both accesses happen on the
     * main thread.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getString2(R.string.introduce_game_comment_title));
        cid = getIntent().getStringExtra("cid");
        gindex = getIntent().getStringExtra("gindex");
        dialogList = new ListView(this);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        dialogList.setAdapter(adapter);
        setLayout(dialogList);
        loadDialog();
    }

    private void loadDialog() {
        // just("") only starts the chain, and the map does a blocking GET on the io thread. Any
        // exception is printed and becomes a null result, which showDialog reports as a network
        // error.
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", ApiConstants.getGameCommentDialogPath);
                    params.put(ApiConstants.cidKey, cid);
                    params.put("gindex", gindex);
                    params.put("token", MyApplication.userData.login.token);
                    return new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                            .setParam(params).getResultSyn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                if (!destroyed) {
                    showDialog(result);
                }
            }
        });
    }

    private void showDialog(DResult result) {
        if (result == null) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.network_abnormal));
            return;
        }
        if (!result.isSuccess()) {
            ToastUtil.showToast(this, TextUtils.isEmpty(result.getMsg())
                    ? ResourceUtil.getString2(R.string.network_abnormal) : result.getMsg());
            return;
        }
        try {
            // The data is turned back into JSON text with Gson and parsed again, so the comments
            // array can be read with the org.json calls that CommentBean takes.
            JSONObject data = new JSONObject(new Gson().toJson(result.getData()));
            JSONArray comments = data.optJSONArray("comments");
            // The list is cleared before it is filled, so a missing comments array leaves it empty
            // rather than keeping older rows.
            rows.clear();
            for (int i = 0; comments != null && i < comments.length(); i++) {
                CommentBean bean = new CommentBean(comments.optJSONObject(i));
                Map<String, String> row = new HashMap<>();
                row.put("name", bean.username);
                row.put("content", bean.content);
                rows.add(row);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.network_abnormal));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }
}
