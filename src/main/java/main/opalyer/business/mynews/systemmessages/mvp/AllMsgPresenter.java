/*
 * Loads notice pages for a category and marks notices as read through a NoticeDataSource.
 * loadNotices fetches on an io thread and delivers on the main thread. Before handing the page to
 * the view, it collects the ids of notices with status 1 and sends them in one mark-read request.
 * markRead and markNoticesRead fire requests on plain threads without reporting back. markAllRead
 * reports success or an error message to the view and then closes its loading dialog; results
 * arriving after isOnDestroy is set are dropped.
 */
package main.opalyer.business.mynews.systemmessages.mvp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.R;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.mynews.systemmessages.data.DNotice;
import main.opalyer.business.mynews.systemmessages.data.NoticesBean;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllMsgPresenter extends BasePresenter {
    public static final String TAG = "AllMsgPresenter";
    private NoticeDataSource dataSource = new NetNoticeSource();
    /**
     * Reused across loads; cleared before each page's scan.
     */
    private List<String> selectedIds = new ArrayList<>();

    public void loadNotices(final int page, final int categoryId) {
        // The emitted string is only a label; the map step does the blocking fetch, and a null
        // result stands for any failure.
        Observable.just("get_list_notice").map(new Func1<String, DNotice>() {
            @Override public DNotice call(String string) {
                DNotice dNotice = null;
                if (dataSource != null) {
                    dNotice = dataSource.getCategoryNotices(page, categoryId);
                }
                return dNotice;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DNotice>() {
            @Override public void call(DNotice dNotice) {
                if (dNotice != null) {
                    // Checked only after the null test, so a destroyed view receives neither
                    // success nor failure.
                    if (isOnDestroy) {
                        return;
                    }

                    if (dNotice.getNotices() != null) {
                        if (dNotice.getNotices().size() > 0) {
                            // 记录所有status等于1(未读)的id，一次性标记为已读
                            selectedIds.clear();
                            for (int i = 0; i < dNotice.getNotices().size(); i++) {
                                if (dNotice.getNotices().get(i).status == 1) {
                                    selectedIds.add(dNotice.getNotices().get(i).id);
                                }
                            }
                            // Skips the request when no notice on the page is unread.
                            if (selectedIds.size() != 0) {
                                // A copy is passed because the background thread reads the list
                                // while a later loadNotices may clear selectedIds.
                                markNoticesRead(new ArrayList<String>(selectedIds));
                            }
                        }
                    }
                    ((AllMsgView) getMvpView()).onGetListNoticeSuccess(dNotice);
                } else {
                    if (!isOnDestroy) {
                        ((AllMsgView) getMvpView()).onGetListNoticeFail();
                    }
                }
            }
        });
    }

    //单条消息标记已读
    public void markRead(final String noticeId) {
        // The result and any failure are not reported to the view.
        Thread thread = new Thread(new Runnable() {
            @Override public void run() {
                dataSource.markNoticeRead(noticeId);
            }
        });
        thread.start();
    }

    //多条消息标记已读，noticeId 拼接为 "xx,yy,zz"
    public void markNoticesRead(final List<String> noticeList) {
        Thread thread = new Thread(new Runnable() {
            @Override public void run() {
                String result = "";
                // Joins ids with commas and none trailing, e.g. ["7","9","12"] becomes "7,9,12";
                // an empty list sends an empty string.
                for (int i = 0; i < noticeList.size(); i++) {
                    if (i == noticeList.size() - 1) {
                        result += noticeList.get(i);
                    } else {
                        result += (noticeList.get(i) + ",");
                    }
                }
                dataSource.markNoticeRead(result);
            }
        });
        thread.start();
    }

    public void markAllRead(List<NoticesBean> noticesBeanList) {
        final List<NoticesBean> noticesList = noticesBeanList;
        // On success the data source also sets status 0 on the passed beans, from the io thread.
        Observable.just("multi_read_notice").map(new Func1<String, DResult>() {
            @Override public DResult call(String string) {
                DResult result = null;
                if (dataSource != null) {
                    result = dataSource.markAllNoticesRead(noticesList);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override public void call(DResult result) {
                if (!isOnDestroy) {
                    if (result != null && result.isSuccess()) {
                        ((AllMsgView) getMvpView()).onMarkReadSucess();
                    } else {
                        // Prefers the server's message; a null result or blank message falls back
                        // to the generic network error string.
                        if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                            getMvpView().showMsg(result.getMsg());
                        } else {
                            getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                        }
                    }
                    // Closes the dialog on both outcomes, but not once the view is destroyed.
                    getMvpView().cancelLoadingDialog();
                }
            }
        });
    }
}
