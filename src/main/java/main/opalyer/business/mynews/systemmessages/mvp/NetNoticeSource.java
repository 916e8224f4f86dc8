/*
 * Fetches and updates notices over HTTP using the signed-in user's token. Each call blocks on a
 * synchronous GET, so it belongs off the main thread, as the presenter runs it. Failures are
 * caught and printed rather than thrown. The list fetch then returns null, mark-read returns
 * nothing, and mark-all returns whatever result it got, possibly null.
 */
package main.opalyer.business.mynews.systemmessages.mvp;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.mynews.systemmessages.data.DNotice;
import main.opalyer.business.mynews.systemmessages.data.NoticesBean;

public class NetNoticeSource implements NoticeDataSource {
    public NetNoticeSource() {}

    @Override public DNotice getCategoryNotices(int page, int category_id) {
        HashMap<String, String> map = new HashMap();
        map.put("token", MyApplication.userData.login.token);
        map.put("category_id", category_id + "");
        map.put("page", page + "");
        try {
            DResult d = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + "Notice/v2/notice/get_list_category_notice")
                    .setParam(map)
                    .getResultSyn();
            if (d != null) {
                // A status of 0 is accepted as success alongside isSuccess.
                if (d.isSuccess() || d.getStatus() == 0) {
                    Gson gson = new Gson();
                    // The untyped data field is turned back into JSON and parsed again to get a
                    // typed DNotice.
                    DNotice dNotice = gson.fromJson(gson.toJson(d.getData()), DNotice.class);
                    if (dNotice != null) {
                        // check runs on every parsed page before it leaves this method.
                        dNotice.check();
                    }
                    return dNotice;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the result reports failure or the request throws.
        return null;
    }

    @Override public void markNoticeRead(String noticeId) {
        HashMap<String, String> map = new HashMap();
        map.put("action", "set_message_read");
        map.put("token", MyApplication.userData.login.token);
        // noticeId may hold one id or several joined by commas, as markNoticesRead sends.
        map.put("noticeId", noticeId);
        try {
            new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(map)
                    .getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public DResult markAllNoticesRead(List<NoticesBean> noticesBeanList) {
        HashMap<String, String> hashMap = new HashMap<>();
        // No ids are sent; the request carries only the action and token.
        hashMap.put("action", "multi_read_notice");
        hashMap.put("token", MyApplication.userData.login.token);
        DResult d = null;
        try {
            d = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiBaseNew)
                    .setParam(hashMap)
                    .getResultSyn();
            if (d.isSuccess()) {
                // 遍历： 成功后记得把status全部改为0表示已经读过
                if (noticesBeanList != null) {
                    for (NoticesBean noticesBean : noticesBeanList) {
                        // Updates the caller's beans in place, so any list holding these same
                        // objects sees status 0.
                        noticesBean.status = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
}
