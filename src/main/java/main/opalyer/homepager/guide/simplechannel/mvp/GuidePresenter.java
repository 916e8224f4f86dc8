/*
 * Sends one GET for the channel summary on an io thread and hands the parsed
 * ChannelSummaryResponse to the GuideView on the main thread. A failed request, a parse error and
 * a response with null data all end in showNoWebError. Results are dropped once the presenter's
 * isOnDestroy is set or the view is gone.
 */
package main.opalyer.homepager.guide.simplechannel.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.homepager.guide.simplechannel.data.ChannelApi;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummaryResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the channel summary (left world items and right tags) for the guide page.
 */
public class GuidePresenter extends BasePresenter<GuideView> {

    public void loadGuideData() {
        // The empty string is never used; it only starts the chain so fetchChannelSummary runs on
        // Schedulers.io.
        Observable.just("").map(new Func1<String, ChannelSummaryResponse>() {
            @Override
            public ChannelSummaryResponse call(String s) {
                return fetchChannelSummary();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChannelSummaryResponse>() {
            @Override
            public void call(ChannelSummaryResponse response) {
                // Checked on the main thread at delivery, since the page may have closed while the
                // request ran.
                if (isOnDestroy || getMvpView() == null) {
                    return;
                }
                // A response that parsed but has no data counts the same as a failure.
                if (response != null && response.getData() != null) {
                    getMvpView().showGuideData(response);
                } else {
                    getMvpView().showNoWebError();
                }
            }
        });
    }

    /**
     * Returns null when the request fails or the data does not parse.
     */
    private ChannelSummaryResponse fetchChannelSummary() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("action", ChannelApi.CHANNEL_SUMMARY_ACTION);
            // A missing login throws here and is caught below, giving null.
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                // The reply data goes back to JSON and is read again as ChannelSummaryResponse.
                ChannelSummaryResponse response = gson.fromJson(gson.toJson(result.getData()), ChannelSummaryResponse.class);
                if (response != null) {
                    // check is called on the io thread, before the main thread sees the response.
                    response.check();
                }
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a failed result and on any exception.
        return null;
    }
}
