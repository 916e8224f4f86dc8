/*
 * Runs the badge fetch off the main thread and hands the result to the attached MyBadgeFragment.
 * attachView and getMvpView cast between the base view type and the fragment, so only a
 * MyBadgeFragment may be attached. detachView sets isOnDestroy so that late results are dropped.
 */
package main.opalyer.business.friendly.mybadge.mvp;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.friendly.mybadge.MyBadgeFragment;
import main.opalyer.business.friendly.mybadge.data.MyBadgeBean;

import rx.functions.Func1;
import rx.Observable;

public class BadgePresenter extends BasePresenter {

    private BadgeRemoteSource remoteSource = new BadgeRemoteSource();

    @Override
    public void attachView(BaseView baseView) {
        attachFragment((MyBadgeFragment) baseView);
    }

    @Override
    public BaseView getMvpView() {
        return getFragment();
    }

    public void attachFragment(MyBadgeFragment fragment) {
        super.attachView(fragment);
    }

    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy =  true;
    }

    public MyBadgeFragment getFragment() {
        return (MyBadgeFragment) super.getMvpView();
    }

    public void loadBadges(final String uid){

        // just emits one dummy item so that map runs fetchBadges on the io scheduler; the result
        // is observed on the main thread and dropped once the presenter is destroyed or has no
        // fragment.
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object o) {
                return remoteSource != null ? remoteSource.fetchBadges(uid) : null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        MyBadgeBean badges = (MyBadgeBean) o;
                        if (!isOnDestroy && getFragment() != null) {
                            if (badges != null) {
                                getFragment().showBadges(badges);
                            } else {
                                // A null bean, from no response or no remote source, becomes a
                                // network-abnormal error instead of an empty list.
                                getFragment().showError(ResourceUtil.getString3(getFragment().getActivity(),R.string.network_abnormal));
                            }
                        }
                    }
                });
    }
}
