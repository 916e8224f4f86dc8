/*
 * Each call starts one background fetch of the charge card configuration. The `just("")` value
 * only starts the chain. The GET with the login token runs on the io scheduler, and the bean or
 * null is delivered on the main thread. Every failure path ends in null: no reply, an unsuccessful
 * reply, missing data or a thrown exception. The view sees null as `onGetOrderTypeFail`.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.self.gameshop.yibaopay.data.YiBaoOrderBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the charge card configuration from androidYeepayCfg.
 */
public class YiBaoOrderPresenter extends BasePresenter<YiBaoOrderView> {

    public void loadOrderType() {
        Observable.just("").map(new Func1<String, YiBaoOrderBean>() {
            @Override
            public YiBaoOrderBean call(String s) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", MyApplication.userData.login.token);
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.androidYeepayCfg)
                            .setParam(map).getResultSyn();
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        Gson gson = new Gson();
                        // Writing the data back to JSON and parsing it again turns whatever object
                        // `getData` holds into a typed `YiBaoOrderBean`. A shape that does not fit
                        // throws, and the catch below turns that into null.
                        return gson.fromJson(gson.toJson(result.getData()), YiBaoOrderBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<YiBaoOrderBean>() {
            @Override
            public void call(YiBaoOrderBean bean) {
                // The reply can arrive after the presenter is flagged destroyed or the view is
                // detached. In that case nothing is delivered.
                if (isOnDestroy || getMvpView() == null) {
                    return;
                }
                if (bean != null) {
                    getMvpView().onGetOrderTypeSucess(bean);
                } else {
                    getMvpView().onGetOrderTypeFail();
                }
            }
        });
    }
}
