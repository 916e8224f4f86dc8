package main.opalyer.business.base.presenter;

import main.opalyer.business.base.view.ivew.BaseView;

/**
 * Holds the view a presenter is attached to. isOnDestroy is set by subclasses when they are
 * torn down, so late results skip the view.
 */
public class BasePresenter<V extends BaseView> {

    private V mvpView;

    public boolean isOnDestroy = false;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        this.mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public boolean isOnDestroy() {
        return isOnDestroy;
    }
}
