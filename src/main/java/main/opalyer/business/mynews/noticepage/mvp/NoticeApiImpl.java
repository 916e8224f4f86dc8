/*
 * Implements the notice calls as blocking HTTP GETs that send the user's login token. Both read
 * calls send action multi_read_notice to apiBaseNew, and the list fetch calls a path under
 * apiApart. Each catches and prints its exceptions. The read calls then return null on failure,
 * and the list call returns an empty NoticeList.
 */
package main.opalyer.business.mynews.noticepage.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.mynews.noticepage.NoticeList;

public class NoticeApiImpl implements NoticeApi {
    @Override
    public DResult readCategoryNotices(String categoryId) {
        HashMap<String, String> map = new HashMap<>();
        DResult result = null;
        map.put("action", "multi_read_notice");
        // With an empty id no category_id is sent, so the request carries the same parameters as
        // readAllNotices.
        if (!TextUtils.isEmpty(categoryId)) {
            map.put("category_id", categoryId);
        }
        map.put("token", MyApplication.userData.login.token);
        try {
            // getResultSyn blocks, so callers must run it off the main thread, as the presenter
            // does with Schedulers.io.
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSyn();
            // The return value is not used. If getResultSyn gave null, this line throws and the
            // catch leaves null as the result.
            result.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public NoticeList getNoticeList(String categoryId) {
        // An empty list is returned when the request fails or throws, instead of null.
        NoticeList list = new NoticeList();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", MyApplication.userData.login.token);
            map.put("type", "1");
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart +
                    "Notice/v2/notice/get_notice_list_preview").setParam(map).getResultSyn();
            if (result.isSuccess()) {
                Gson g = new Gson();
                // The already-parsed data is turned back into JSON so Gson can map it onto
                // NoticeList.
                String json = g.toJson(result.getData());
                list = g.fromJson(json, NoticeList.class);
                if (list != null) {
                    list.check();
                    if (list.getCategories() != null) {
                        // The category that was just viewed counts as read
                        for (int i = 0; i < list.getCategories().size(); i++) {
                            // Compares as strings: "12" matches category 12, and an empty id
                            // matches none. A null id would throw, and the catch would return the
                            // list as it stands.
                            if (categoryId.equals("" + list.getCategories().get(i).getCategoryId())) {
                                list.getCategories().get(i).setUnread(0);
                            }
                        }
                    }

                }
                // Gson can return null here, so a successful response can still give the caller
                // null.
                return list;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public DResult readAllNotices() {
        DResult result = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "multi_read_notice");
            map.put("token", MyApplication.userData.login.token);
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map).getResultSyn();
            result.isSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
