/*
 * Requests data from CmsDataSource on an IO thread and delivers the result to the attached
 * CmsDataView on the Android main thread. The caller's type, refresh flag and key are passed
 * through unchanged. Errors are printed and become a null result.
 */
package main.opalyer.cmscontrol.presenter2;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.cmscontrol.request.CmsDataSource;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * 请求接口的presenter
 *
 */

public class CmsDataPresenter extends BasePresenter<CmsDataView> {

    private CmsDataSource model=new CmsDataSource();

    public void loadData(final boolean refresh, final int page, final int type, final String key) {
     // Only refresh and page are sent with the request; type and key go to showData so the view
     // can route the result.
     Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                try {
                    if (model==null){
                        // A missing model or a failed request produces null, which the view must
                        // handle.
                        return null;
                    }
                    DResult result=model.setFavorite(refresh,page);
                    return result;
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult dResult) {
                try {
                    // isOnDestroy comes from BasePresenter and stops delivery once the presenter
                    // has been destroyed.
                    if (!isOnDestroy){
                        getMvpView().showData(dResult,type,refresh,key);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
}
