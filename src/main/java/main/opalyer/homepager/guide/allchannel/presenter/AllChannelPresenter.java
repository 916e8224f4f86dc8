/*
 * Loads the channel tag catalogue off the main thread and hands it to the attached AllChannelView.
 * loadChannels runs the blocking fetch from the TextureCache loader on an IO thread, switches back
 * to the main thread, then calls showChannels when data came back or showNoWebView when it did
 * not. A view must be attached through attachView or bindView before the result arrives, and each
 * callback skips the view once isOnDestroy reports true.
 */
package main.opalyer.homepager.guide.allchannel.presenter;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.homepager.guide.allchannel.data.ChannelCategoryList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AllChannelPresenter extends BasePresenter {
    private String tag = "AllChannelPresenter";
    /**
     * Set once in the constructor to a ChannelTagFetcher; a null loader makes loadChannels report
     * no data.
     */
    private TextureCache loader;

    public AllChannelPresenter() {
        this.loader = new ChannelTagFetcher();
    }

    @Override
    public void attachView(BaseView view) {
        // Throws ClassCastException if the view passed in is not an AllChannelView.
        AllChannelView mvpView = (AllChannelView)view;
        this.bindView(mvpView);
    }

    @Override
    public BaseView getMvpView() {
        return this.getView();
    }

    public void bindView(AllChannelView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public AllChannelView getView() {
        return (AllChannelView)super.getMvpView();
    }

    // Loads the channel tags and hands the result to the view
    public void loadChannels() {
        Observable.just("").map(new Func1() {
            @Override
            public Object call(Object s) {
                // The emitted value is ignored; it only starts the chain, so the fetch runs inside
                // map on the IO scheduler.
                return this.mapChannelTags((String)s);
            }

            public ChannelCategoryList mapChannelTags(String s) {
                return AllChannelPresenter.this.loader != null ? AllChannelPresenter.this.loader.fetchChannelTags() : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object cat) {
                this.showChannels((ChannelCategoryList)cat);
            }

            public void showChannels(ChannelCategoryList cat) {
                // Both branches check isOnDestroy because the result arrives asynchronously and
                // the view may already be gone.
                if (cat != null) {
                    if (!AllChannelPresenter.this.isOnDestroy()) {
                        AllChannelPresenter.this.getView().showChannels(cat);
                    }
                } else if (!AllChannelPresenter.this.isOnDestroy()) {
                    AllChannelPresenter.this.getView().showNoWebView();
                }

            }
        });
    }
}
