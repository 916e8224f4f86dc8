/*
 * Runs NoticeApi calls on an Rx io thread and delivers their results to the bound NoticeView on
 * the main thread. The loaded list goes to showNotices. A read request's outcome becomes
 * onReadAllSuccess or a message, followed by cancelLoadingDialog. The inherited isOnDestroy flag,
 * set in detachView, makes callbacks that arrive after the view is gone do nothing.
 */
package main.opalyer.business.mynews.noticepage.mvp;

import android.text.TextUtils;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.mynews.noticepage.NoticeList;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticePresenter extends BasePresenter {
    private NoticeApi api;

    public NoticePresenter() {
        this.api = new NoticeApiImpl();
    }

    @Override
    public void attachView(BaseView view) {
        // Routes through bindView, so a view that is not a NoticeView fails the cast.
        bindView((NoticeView)view);
    }

    public void bindView(NoticeView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after detaching so that any result still in flight skips the view.
        isOnDestroy = true;
    }

    public void loadNotices(String categoryId) {
        // The emitted empty string is ignored; it only triggers the map step on the io thread.
        Observable.just("").map(new Func1<String, NoticeList>() {
            @Override
            public NoticeList call(String s) {
                NoticeList list = null;
                if(api != null) {
                    list = api.getNoticeList(categoryId);
                }
                return list;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NoticeList>() {
            @Override
            public void call(NoticeList noticeList) {
                try {
                    // Checks both the flag and the view before handing over the list, which may be
                    // null.
                    if(!isOnDestroy && getMvpView() != null) {
                        ((NoticeView) getMvpView()).showNotices(noticeList);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public void markCategoryRead(String categoryId){
        // The emitted string is ignored; like the list load, it only starts the io work.
        Observable.just("multi_read_notice").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                DResult result = null;
                if(api != null) {
                    result = api.readCategoryNotices(categoryId);
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult baseBean) {
                try {
                    if(!isOnDestroy) {
                        // A null result means the request threw or the API was missing, so a
                        // generic network error is shown.
                        if (baseBean == null) {
                            ((NoticeView) getMvpView()).showMsg(ResourceUtil.getString2(R.string.net_error));
                        } else {
                            // Success is reported as onReadAllSuccess for both per-category and
                            // read-all requests; the fragment tells them apart.
                            if (baseBean.isSuccess()) {
                                ((NoticeView) getMvpView()).onReadAllSuccess();
                            } else {
                                // The server's message is preferred, with the network-error text
                                // used when the message is empty.
                                if (!TextUtils.isEmpty(baseBean.getMsg())) {
                                    ((NoticeView) getMvpView()).showMsg(baseBean.getMsg());
                                } else {
                                    ((NoticeView) getMvpView()).showMsg(ResourceUtil.getString2(R.string.net_error));
                                }
                            }
                        }
                        ((NoticeView) getMvpView()).cancelLoadingDialog();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

}
