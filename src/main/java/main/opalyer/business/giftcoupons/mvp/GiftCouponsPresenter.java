/*
 * Loads the coupon list for one type off the main thread and hands it to the attached
 * GiftCouponsView. The fetch runs on an io thread. The result is then delivered on the main thread
 * as either data or, when null, the empty state.
 */
package main.opalyer.business.giftcoupons.mvp;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.giftcoupons.data.DGiftCoupons;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class GiftCouponsPresenter extends BasePresenter {

    private GiftCouponsSource source;
    public GiftCouponsPresenter() {
        source = new GiftCouponsRemoteSource();
    }

    @Override
    public void attachView(BaseView mvpView) {
        // The cast means any view attached here must implement GiftCouponsView.
        bindView((GiftCouponsView) mvpView);
    }

    public void bindView(GiftCouponsView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Marks the presenter destroyed so a load still in flight drops its result instead of
        // touching the departed view.
        isOnDestroy = true;
    }

    public void loadCoupons(final int type){
        // The dummy item only starts the chain; the fetch happens in the map step.
        Observable.just("")
                .map(new Func1<String, DGiftCoupons>() {
                    @Override
                    public DGiftCoupons call(String s) {
                        DGiftCoupons result = null;
                        if(source != null){
                            result = source.fetchCoupons(type);
                        }
                        return result;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<DGiftCoupons>() {
                    @Override
                    public void call(DGiftCoupons result) {
                        if(!isOnDestroy && getMvpView() != null){
                            // A null result covers both a failed fetch and a null source, and both
                            // show the empty state.
                            if(result != null){
                                ((GiftCouponsView) getMvpView()).showCoupons(result);
                            }else {
                                ((GiftCouponsView) getMvpView()).showEmpty();
                            }
                        }
                    }
                });
    }
}
