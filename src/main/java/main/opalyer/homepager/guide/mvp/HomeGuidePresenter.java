/*
 * Fetches the channel summary on an io thread with the user's token, converts the reply into
 * DChannelSummary and delivers it on the main thread. Any failure along the way, from a missing
 * login to a bad reply, becomes null, which the view sees as showNoNetwork. Results arriving after
 * destroyed is set or after detachView are dropped, so the view must be attached before calling
 * loadChannelSummary.
 */
package main.opalyer.homepager.guide.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.homepager.guide.data.DChannelSummary;
import main.opalyer.homepager.guide.data.HomeGuideConstant;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the guide's channel summary (action get_channel_summary) and hands it to the view, or
 * tells it there is no network when nothing usable came back.
 */
public class HomeGuidePresenter {

    /**
     * Null before attachView and after detachView; the result callback checks it before use.
     */
    private HomeGuideView view;

    /**
     * Set by the page when it is destroyed; later results are dropped.
     */
    public boolean destroyed = false;

    public void attachView(HomeGuideView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Runs the request synchronously inside map on Schedulers.io and observes on the main thread,
     * so the view is only touched on the UI thread.
     */
    public void loadChannelSummary() {
        Observable.just(HomeGuideConstant.ACTION_GET_CHANNEL_SUMMARY).map(new Func1<String, DChannelSummary>() {
            @Override
            public DChannelSummary call(String action) {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("action", action);
                    // A missing login throws inside the try, which ends in null and so in
                    // showNoNetwork.
                    params.put("token", MyApplication.userData.login.token);
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(params).getResultSyn();
                    if (result != null && result.isSuccess()) {
                        Gson gson = new Gson();
                        // The generic reply data is written back to JSON and read again as the
                        // typed class.
                        DChannelSummary summary = gson.fromJson(gson.toJson(result.getData()), DChannelSummary.class);
                        if (summary != null) {
                            // check runs on the io thread before the summary reaches the main
                            // thread.
                            summary.check();
                        }
                        return summary;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on a null or failed result and on any exception, so the subscriber gets
                // null in all these cases.
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DChannelSummary>() {
            @Override
            public void call(DChannelSummary summary) {
                // Both flags are checked because the page may be destroyed before or after it
                // detaches.
                if (destroyed || view == null) {
                    return;
                }
                if (summary != null) {
                    view.showChannelSummary(summary);
                } else {
                    view.showNoNetwork();
                }
            }
        });
    }
}
