/*
 * Connects RecentFragment to VisitorModelImpl: each public call wraps one blocking model call in
 * an RxJava chain that runs it on the io scheduler and delivers the result on the Android main
 * thread. Results reach the fragment only while isOnDestroy is false and a fragment is attached,
 * so a callback arriving after detachment is dropped. checkAttention takes a visitor list, such as
 * the one loadVisitors produced, and updates its beans in place before onAttentionLoaded fires.
 * setFollow reports 11, 22 or -999 through onFollowResult.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor.mvp;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.gamedetail.flowerrank.visitor.RecentFragment;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VisitorPresenter extends BasePresenter {

    private VisitorModelImpl model;

    public VisitorPresenter() {
        model = new VisitorModelImpl();
    }

    @Override
    public void attachView(BaseView view) {
        // Because of the cast, only a RecentFragment can be attached; any other BaseView throws
        // ClassCastException.
        bindView((RecentFragment) view);
    }

    @Override
    public BaseView getMvpView() {
        return getFragment();
    }

    public void bindView(RecentFragment visitorFragment) {
        super.attachView(visitorFragment);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public RecentFragment getFragment() {
        return (RecentFragment) super.getMvpView();
    }

    public void loadVisitors(final int gindex) {
        // The empty string only starts the chain. map does the network work on the io thread
        // chosen by subscribeOn, and observeOn moves the result to the main thread for the UI
        // calls.
        Observable.just("")
                .map(new Func1<String, List<VisitorBean>>() {
                    @Override
                    public List<VisitorBean> call(String s) {
                        if (model != null) {
                            return model.loadVisitors(gindex);
                        }
                        // Null here takes the same path as a failed request and ends in a
                        // network-error message.
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<VisitorBean>>() {
                    @Override
                    public void call(List<VisitorBean> visitorBeen) {
                        showVisitorsOnUi(visitorBeen);
                    }

                    public void showVisitorsOnUi(List<VisitorBean> visitorBeen) {
                        if (!isOnDestroy && getFragment() != null) {
                            // A null list means the request failed or the status was not 1; an
                            // empty list is still passed to showVisitors.
                            if (visitorBeen != null) {
                                getFragment().showVisitors(visitorBeen);
                            } else {
                                getFragment().showMessage(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        }
                    }
                });
    }

    public void checkAttention(final List<VisitorBean> userIDs) {
        Observable.just("").
                map(new Func1<String, Integer>() {

                    @Override
                    public Integer call(String o) {
                        if (model != null) {
                            // Runs on the io thread and writes typeAttention into the caller's
                            // bean objects, so those same objects are changed off the main thread
                            // before the 1 or 0 result is reported.
                            return model.loadAttention(userIDs);
                        }
                        return 0;
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer o) {
                        onAttentionResult(o);
                    }

                    public void onAttentionResult(Integer result) {
                        if (!isOnDestroy && getFragment() != null) {
                            getFragment().onAttentionLoaded(result);

                        }
                    }
                });
    }

    public void setFollow(final int targetUid,final int followType){
        Observable.just("").
                map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String o) {
                        if (model!=null){
                            return model.setFollow(targetUid,followType);
                        }
                        // Without a model, the result is reported as the failure code.
                        return -999;
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onFollowResult(integer);
                    }

                    public void onFollowResult(Integer integer) {
                        if (!isOnDestroy&&getFragment()!=null){
                            getFragment().onFollowResult(integer);
                        }
                    }
                });
    }

}
