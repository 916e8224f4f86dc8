/*
 * Runs the two lantern requests off the main thread and hands the parsed results to one callback
 * on the main thread. fetchLantern and claimReward share request, which sends a GET with the
 * user's token, the page type and tid. They also share toastFailure, which shows the server's
 * message only when asked to. A lantern is parsed from the data part of the answer, and a reward
 * reply from the whole answer. The callback hears each request once, with null standing for a
 * transport failure, a refusal or a parse failure.
 */
package main.opalyer.business.lantern;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ToastUtil;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the lantern of a page and claims its reward. type names the page (1 home hall, 2 game
 * detail, 5 channel) and tid the channel, empty elsewhere. Results come back on the main thread
 * through the callback; a failed request gives null.
 */
public class LanternLoader {

    /**
     * Used only for toasts; a null context silences them.
     */
    private Context context;
    /**
     * May be null; results are then dropped.
     */
    private LanternCallback callback;

    public LanternLoader(Context context, LanternCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * showMsg toasts the server's message when the request fails.
     */
    public void fetchLantern(final int type, final String tid, final boolean showMsg) {
        // just("") only starts the chain: map runs the blocking request on an io thread, and
        // observeOn brings the answer back to the main thread.
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return request("index/v3/index/get_lantern", type, tid);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        LanternInfo info = null;
                        try {
                            if (result != null && result.isSuccess()) {
                                Gson gson = new Gson();
                                // The data is written back to JSON and parsed again, so whatever
                                // shape Gson first gave it becomes a LanternInfo.
                                info = gson.fromJson(gson.toJson(result.getData()), LanternInfo.class);
                            } else {
                                toastFailure(result, showMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached on success, refusal and error alike.
                        if (callback != null) {
                            callback.onLanternLoaded(info);
                        }
                    }
                });
    }

    public void claimReward(final int type, final String tid, final boolean showMsg) {
        Observable.just("").map(new Func1<String, DResult>() {
            @Override
            public DResult call(String s) {
                return request("index/v3/index/receive_lantern", type, tid);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        LanternResponse response = null;
                        try {
                            if (result != null && result.isSuccess()) {
                                Gson gson = new Gson();
                                // The whole answer is parsed, not just its data, because
                                // LanternResponse reads status, msg and data from the top level.
                                response = gson.fromJson(gson.toJson(result), LanternResponse.class);
                            } else {
                                toastFailure(result, showMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onRewardClaimed(response);
                        }
                    }
                });
    }

    /**
     * Any exception here, such as having no logged-in user to read the token from, ends as a null
     * result.
     */
    private DResult request(String path, int type, String tid) {
        try {
            String url = MyApplication.webConfig.apiApart + path;
            HashMap<String, String> param = new HashMap<>();
            param.put("token", MyApplication.userData.login.token);
            param.put("type", String.valueOf(type));
            // A null tid is sent as an empty value.
            param.put("tid", tid == null ? "" : tid);
            return new DefaultHttp().createGet().url(url).setParam(param).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void toastFailure(DResult result, boolean showMsg) {
        // A null result, the network failure case, shows nothing even when showMsg is set.
        if (showMsg && context != null && result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtil.showToast(context, result.getMsg());
        }
    }

    /**
     * Both methods are called on the main thread.
     */
    public interface LanternCallback {
        void onLanternLoaded(LanternInfo info);

        void onRewardClaimed(LanternResponse response);
    }
}
