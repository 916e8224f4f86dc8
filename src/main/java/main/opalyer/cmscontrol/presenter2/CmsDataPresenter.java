package main.opalyer.cmscontrol.presenter2;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.cmscontrol.request.CmsDataSource;

import rx.c.c_2;
import rx.c.o;
import rx.e_2;

/**
 * 请求接口的presenter
 *
 */

public class CmsDataPresenter extends BasePresenter<CmsDataView> {

    private CmsDataSource model=new CmsDataSource();

    public void loadData(final boolean refresh, final int page, final int type, final String key) {
     e_2.a("").r(new o<String, DResult>() {
            @Override
            public DResult call(String s) {
                try {
                    if (model==null){
                        return null;
                    }
                    DResult result=model.load(refresh,page);
                    return result;
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
            }
        }).d(rx.h.c_2.e()).a(rx.android.b.a_2.a()).g(new c_2<DResult>() {
            @Override
            public void call(DResult dResult) {
                try {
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
