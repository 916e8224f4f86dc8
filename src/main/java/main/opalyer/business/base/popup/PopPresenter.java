package main.opalyer.business.base.popup;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Asks the server for the pop-up of a kind (the pay type after a payment, e.g. 3 or 4) and hands
 * it to the view on the main thread.
 */
public class PopPresenter {

    public static final String ACTION_POP_INFO = "pay/v1/pay/pop_info";

    public interface PopView {
        /**
         * popInfo is null when the server has no pop-up of that kind or the request failed.
         */
        void canShowPop(PopInfo popInfo);

        void showMsg(String msg);
    }

    private PopView view;

    public void setView(PopView view) {
        this.view = view;
    }

    public void loadPop(final int type) {
        Observable.just(type)
                .map(new Func1<Integer, PopInfo>() {
                    @Override
                    public PopInfo call(Integer popType) {
                        return fetchPop(popType);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<PopInfo>() {
                    @Override
                    public void call(PopInfo popInfo) {
                        if (view != null) {
                            view.canShowPop(popInfo);
                        }
                    }
                });
    }

    private PopInfo fetchPop(int type) {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", String.valueOf(type));
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet()
                    .url(MyApplication.webConfig.apiApart + ACTION_POP_INFO)
                    .setParam(params)
                    .getResultSyn();
            if (result != null && result.isSuccess() && result.getData() != null) {
                Gson gson = new Gson();
                PopInfo popInfo = gson.fromJson(gson.toJson(result.getData()), PopInfo.class);
                if (popInfo != null) {
                    popInfo.check();
                }
                return popInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
