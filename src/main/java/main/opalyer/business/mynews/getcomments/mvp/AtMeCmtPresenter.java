package main.opalyer.business.mynews.getcomments.mvp;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.mynews.getcomments.data.DAtData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads one page of mentions. As a side effect, it marks every unread entry on that page as read
 * on the server.
 */
public class AtMeCmtPresenter extends BasePresenter {
    public static final String TAG = "AtMeCmtPresenter";
    private AtRepository repository = new AtRemoteRepository();
    private List<String> atIds = new ArrayList<>();

    public void loadAtList(final int page, final int pageSize) {
        Observable.just("list_at")
                .map(new Func1<String, DAtData>() {
                    @Override
                    public DAtData call(String s) {
                        if (repository != null) {
                            return repository.fetchAtList(page, pageSize);
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DAtData>() {
                    @Override
                    public void call(DAtData dAtData) {
                        handleResult(dAtData);
                    }

                    // Null data counts as a failed fetch. Once isOnDestroy is set, neither view
                    // callback is made.
                    private void handleResult(DAtData dAtData) {
                        if (dAtData != null) {
                            if (!isOnDestroy) {
                                if (dAtData.getAts() != null && dAtData.getAts().size() > 0) {
                                    // atIds is a field reused for every page, so it is cleared
                                    // first. Only entries with status 1 are collected.
                                    atIds.clear();
                                    for (int i = 0; i < dAtData.getAts().size(); i++) {
                                        if (dAtData.getAts().get(i).getStatus() == 1) {//未读
                                            atIds.add(dAtData.getAts().get(i).getId());
                                        }
                                    }
                                    // The network call is skipped when the page has no unread
                                    // entries. onListAtSuccess still receives the page as fetched,
                                    // so its status values are the ones from before marking.
                                    if (atIds.size() != 0) {
                                        markAsRead(atIds);
                                    }
                                }
                                ((AtMeCmtView) getMvpView()).onListAtSuccess(dAtData);
                            }
                        } else {
                            if (!isOnDestroy) {
                                ((AtMeCmtView) getMvpView()).onListAtFail();
                            }
                        }
                    }
                });
    }

    /**
     * Joins the ids with commas, e.g. ["7","9","12"] becomes "7,9,12". The send runs on a new
     * thread because markAtRead blocks.
     */
    private void markAsRead(final List<String> ids) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String idStr = "";
                for (int i = 0; i < ids.size(); i++) {
                    // No comma follows the last id.
                    if (i == ids.size() - 1) {
                        idStr = idStr + ids.get(i);
                    } else {
                        idStr = idStr + ids.get(i) + ",";
                    }
                }
                repository.markAtRead(idStr);
            }
        }).start();
    }
}
