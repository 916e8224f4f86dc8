/*
 * Both loads run a blocking GET on an io thread and hand the parsed result to the main thread,
 * where it goes to the view. They share only the view and the destroy flag, which each delivery
 * checks before touching the view. The expected order is attachView, then loadGameList, then
 * loadGamesInfo with ids taken from onTagsLoaded, and detachView last. Every failure inside a
 * load, including an exception, becomes a null result, which the delivery step turns into
 * onLoadFailed with the network error text.
 */
package main.opalyer.business.channeltype.fragments.channelall.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.channeltype.fragments.channelall.data.ChannelAllConstant;
import main.opalyer.business.channeltype.fragments.channelall.data.DGamesInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads a channel's full list in two steps: game_type_list gives the ids of every game that fits
 * the filter and sort, then list_games_min gives the games of one page of those ids. Replies that
 * arrive after destroy are dropped; a failed step reaches the view as onLoadFailed.
 */
public class ChannelAllPresenter {

    private IChannelAllView view;
    /**
     * Only detachView sets this, and nothing resets it, so attaching a view again after detach
     * gets no more replies.
     */
    private boolean isOnDestroy = false;

    public void attachView(IChannelAllView view) {
        this.view = view;
    }

    public void detachView() {
        isOnDestroy = true;
        view = null;
    }

    private IChannelAllView getMvpView() {
        return view;
    }

    /**
     * @param screen the packed filter (DGameScreening.BePack)
     * @param sort   the sort key
     * @param type   the list type sent under "type"
     */
    public void loadGameList(final String screen, final String sort, final String type) {
        // The empty string only starts the chain and is ignored. subscribeOn moves the mapping,
        // and so the request, onto the io scheduler.
        Observable.just("").map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                try {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("action", ChannelAllConstant.ACTION_GAME_TYPE_LIST);
                    param.put(ChannelAllConstant.KEY_SCREEN, screen);
                    param.put(ChannelAllConstant.KEY_SORT, sort);
                    param.put(ChannelAllConstant.KEY_TYPE, type);
                    // If there is no login object, the exception thrown here is caught below and
                    // the load ends as a failure.
                    param.put("token", MyApplication.userData.login.token);
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                            .setParam(param).getResultSyn();
                    if (result != null && result.isSuccess()) {
                        Gson gson = new Gson();
                        // The data is written back to JSON and parsed again, so whatever object
                        // the reply holds becomes a typed String array.
                        String[] ids = gson.fromJson(gson.toJson(result.getData()), String[].class);
                        if (ids != null) {
                            return new ArrayList<>(Arrays.asList(ids));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An error reply, a reply without data or an exception all end here with null.
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> ids) {
                // A null view also drops a reply that comes before attachView.
                if (isOnDestroy || getMvpView() == null) {
                    return;
                }
                if (ids != null) {
                    // A server list with no ids still counts as success and reaches the view as an
                    // empty list.
                    getMvpView().onTagsLoaded(ids);
                } else {
                    getMvpView().onLoadFailed(ResourceUtil.getString2(R.string.net_error));
                }
            }
        });
    }

    /**
     * @param gindexes the ids of one page, sent comma-separated under "gindex_list"
     */
    public void loadGamesInfo(final List<String> gindexes) {
        // This runs on the caller's thread, so gindexes must not be null. For example,
        // ["101","205"] gives "101,205", and an empty list gives "".
        final String idList = TextUtils.join(",", gindexes);
        Observable.just("").map(new Func1<String, DGamesInfo>() {
            @Override
            public DGamesInfo call(String s) {
                try {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("action", ChannelAllConstant.ACTION_LIST_GAMES_MIN);
                    param.put(ChannelAllConstant.KEY_GINDEX_LIST, idList);
                    param.put("token", MyApplication.userData.login.token);
                    DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                            .setParam(param).getResultSyn();
                    if (result != null && result.isSuccess()) {
                        Gson gson = new Gson();
                        DGamesInfo info = gson.fromJson(gson.toJson(result.getData()), DGamesInfo.class);
                        if (info != null) {
                            info.check();
                        }
                        return info;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DGamesInfo>() {
            @Override
            public void call(DGamesInfo info) {
                if (isOnDestroy || getMvpView() == null) {
                    return;
                }
                // A reply with a games array that has no entries is passed on as an empty list.
                // Only a missing array counts as a failure.
                if (info != null && info.getGames() != null) {
                    getMvpView().onGamesLoaded(info.getGames());
                } else {
                    getMvpView().onLoadFailed(ResourceUtil.getString2(R.string.net_error));
                }
            }
        });
    }
}
