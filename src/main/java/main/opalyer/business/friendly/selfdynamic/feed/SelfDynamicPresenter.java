/*
 * Loads a page of feed entries for the attached fragment. The model request runs on an RxJava IO
 * thread, and the result comes back on the Android main thread, where it is shown as data or, when
 * null, as a network error message. Detaching sets a flag, so results that arrive afterwards are
 * dropped.
 */
package main.opalyer.business.friendly.selfdynamic.feed;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.selfdynamic.SelfDynamicFragment;
import main.opalyer.business.friendly.selfdynamic.data.SelfDynamicBean;

import rx.functions.Func1;
import rx.Observable;

public class SelfDynamicPresenter extends BasePresenter {
    private SelfDynamicModelImpl model = new SelfDynamicModelImpl();

    @Override
    public void attachView(BaseView mvpView) {
        // The view must be a SelfDynamicFragment; any other BaseView throws ClassCastException
        // here.
        attachFragment((SelfDynamicFragment) mvpView);
    }

    @Override
    public BaseView getMvpView() {
        return  getFragment();
    }

    public void attachFragment(SelfDynamicFragment view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Checked in showResult, so a request still running after detach does not touch the
        // fragment.
        isOnDestroy = true;
    }

    public SelfDynamicFragment getFragment() {
        return (SelfDynamicFragment) super.getMvpView();
    }

    /**
     * 加载动态信息
     *
     * @param page 页码
     * @param uid  用户id
     */
    public void loadFeeds(final int page, final String uid) {
        // The empty string only starts the chain; page and uid come from the captured parameters.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchFeeds((String) o);
                    }

                    public List<SelfDynamicBean> fetchFeeds(String s) {
                        List<SelfDynamicBean> dynamicBeen = null;
                        if (model != null) {
                            // Runs on the IO thread because of subscribeOn, so the blocking model
                            // call stays off the main thread.
                            dynamicBeen = model.getFeeds(page, uid);
                        }
                        return dynamicBeen;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        showResult((List<SelfDynamicBean>) o);
                    }

                    public void showResult(List<SelfDynamicBean> list) {
                        if (!isOnDestroy && getFragment() != null) {
                            // A null list means the model failed or the status was not 1; an empty
                            // list is still shown as data.
                            if (list != null) {
                                getFragment().showData(list);
                            } else {
                                getFragment().showError(ResourceUtil.getString3(getFragment().getActivity(), R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
