/*
 * Builds the hall page from blocking HTTP calls run on an io thread through RxJava, then hands
 * each result to the attached FirstHallView on the main thread. loadHallData fetches everything
 * and replaces hallData; reloadChannels swaps only the channels and their games into it;
 * loadChannelGames patches one channel's list in place; selectEditorFavs reads the header lists
 * from it without a request. Every request goes through fetch, which adds the login token and
 * turns any failure into null, so callers test for null instead of catching.
 */
package main.opalyer.homepager.first.hall.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.DataBase;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.hall.data.EditorFavData;
import main.opalyer.homepager.first.hall.data.HAllData;
import main.opalyer.homepager.first.hall.data.HallGamesItemData;
import main.opalyer.homepager.first.hall.data.TagData;
import main.opalyer.homepager.first.hall.data.TempEditRec;
import main.opalyer.homepager.first.hall.data.TempHallGames;
import main.opalyer.homepager.first.hall.data.TempHallOneData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the hall into a HAllData: news and editor picks (get_home_hall_one), the classic games
 * (get_classic_gamelist_bylevel), the tag strip (get_home_hall_tags), the user's channels
 * (get_user_custom_tag_list) and each channel's games (get_nfrc_games_se); one channel's list for
 * another sort comes from get_second_tpl_tag_game. Results that come after detachView are dropped.
 */
public class FirstHallPresenter {

    /** The editor picks in the header; any other type there is the classic games. */
    public static final int TYPE_EDITOR = 1;

    /**
     * Null before attachView and after detachView; each result callback checks it first and drops
     * the result when it is null.
     */
    private FirstHallView view;
    /**
     * Written only in main-thread callbacks, so the io-thread work never touches it; until the
     * first successful load it is a fresh HAllData.
     */
    private HAllData hallData = new HAllData();

    public void attachView(FirstHallView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void loadHallData() {
        // All requests of the load run in this one map step on the io thread; the value passed to
        // just is used as the action of the first request.
        Observable.just("get_home_hall_one").map(new Func1<String, HAllData>() {
            @Override
            public HAllData call(String action) {
                TempHallOneData one = fetch(MyApplication.webConfig.apiBaseNew, new OrgHasnMap().put("action", action), TempHallOneData.class);
                // Without this first reply or its games part the whole load fails and no other
                // request is made.
                if (one == null || one.games == null) {
                    return null;
                }
                HAllData data = new HAllData();
                if (one.games.actions != null) {
                    data.actions = one.games.actions;
                }
                if (one.games.editorFav != null) {
                    data.editor_fav = one.games.editorFav;
                }
                // A failed classic list does not fail the load; only the channel step below can.
                TempEditRec classic = fetch(MyApplication.webConfig.apiBase, new OrgHasnMap().put("action", "get_classic_gamelist_bylevel")
                        .put("level_id", "0").put("page", "1"), TempEditRec.class);
                if (classic != null) {
                    data.classicalGames = classic.games;
                }
                // A TypeToken carries the list's element type, which a class literal cannot.
                Type tagsType = new TypeToken<List<TagData>>() {
                }.getType();
                List<TagData> tags = fetch(MyApplication.webConfig.apiBaseNew, new OrgHasnMap().put("action", "get_home_hall_tags"), tagsType);
                if (tags != null) {
                    data.tagLists = tags;
                }
                // If the channel list fails, everything fetched above is thrown away and the
                // callback receives null.
                return loadChannels(data) ? data : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HAllData>() {
            @Override
            public void call(HAllData data) {
                if (view == null) {
                    return;
                }
                // Called before the null test so refreshing ends on success and on failure alike.
                view.stopRefreshing();
                if (data == null) {
                    view.showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                    return;
                }
                // Replaced only on success; after a failure the previous load stays, so header tab
                // switches keep showing its lists.
                hallData = data;
                view.showActions(data.actions);
                view.showEditorFavs(data.editor_fav);
                view.showTags(data.tagLists);
                // customChannel is set whenever loadChannels returned true, so it is not null
                // here.
                view.showGames(data.gameItems, data.customChannel.userCustom);
            }
        });
    }

    /**
     * After the channel list was edited: the channels and their games anew, the rest kept.
     */
    public void reloadChannels() {
        Observable.just("get_user_custom_tag_list").map(new Func1<String, HAllData>() {
            @Override
            public HAllData call(String action) {
                // Only a carrier: just its customChannel and gameItems are copied over, so the
                // news, picks, classic games and tags of the last load stay.
                HAllData data = new HAllData();
                return loadChannels(data) ? data : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HAllData>() {
            @Override
            public void call(HAllData loaded) {
                if (view == null) {
                    return;
                }
                if (loaded != null) {
                    hallData.customChannel = loaded.customChannel;
                    hallData.gameItems = loaded.gameItems;
                    view.showGames(hallData.gameItems, hallData.customChannel.userCustom);
                } else {
                    view.showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                }
            }
        });
    }

    /**
     * screen is flower, update or shuffle; the list replaces that sort's games of the channel at
     * index, which is then redrawn.
     */
    public void loadChannelGames(final String screen, final String tid, final int index) {
        Observable.just("get_second_tpl_tag_game").map(new Func1<String, TempHallGames>() {
            @Override
            public TempHallGames call(String action) {
                // Goes to apiBase, not apiBaseNew; tpl_id is always sent as "2", while tid and
                // screen come from the caller unchanged.
                return fetch(MyApplication.webConfig.apiBase, new OrgHasnMap().put("action", action).put("tid", tid)
                        .put("tpl_id", "2").put("screen", screen), TempHallGames.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<TempHallGames>() {
            @Override
            public void call(TempHallGames result) {
                if (view == null) {
                    return;
                }
                if (result == null || result.games == null) {
                    view.showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                    return;
                }
                // The index is checked against the list held now, which a reload may have replaced
                // meanwhile; for example with three channels an index of 3 drops the result
                // without a message.
                if (hallData.gameItems == null || index < 0 || index >= hallData.gameItems.size()) {
                    return;
                }
                HallGamesItemData item = hallData.gameItems.get(index);
                // Any other screen value replaces nothing, yet the item is still redrawn.
                if ("flower".equals(screen)) {
                    item.nflGames = result.games;
                } else if ("update".equals(screen)) {
                    item.newGames = result.games;
                } else if ("shuffle".equals(screen)) {
                    item.randomGames = result.games;
                }
                view.refreshGameItem(index);
            }
        });
    }

    /**
     * The header's games of one type, from the last load: the editor picks or the classic games.
     */
    public void selectEditorFavs(int type) {
        if (view == null) {
            return;
        }
        // Any type other than TYPE_EDITOR picks the classic games; TopViewHolder sends TYPE_EDITOR
        // + 1, which is 2.
        List<EditorFavData> list = type == TYPE_EDITOR ? hallData.editor_fav : hallData.classicalGames;
        view.updateEditorFavs(list, type);
    }

    /**
     * Blocking: the user's channels into data.customChannel and one HallGamesItemData a channel,
     * in the same order, into data.gameItems. A channel whose games fail keeps an empty entry.
     */
    private boolean loadChannels(HAllData data) {
        CustomChannel channel = fetch(MyApplication.webConfig.apiBaseNew, new OrgHasnMap().put("action", "get_user_custom_tag_list"), CustomChannel.class);
        if (channel == null) {
            return false;
        }
        List<HallGamesItemData> games = new ArrayList<>();
        // userCustom is not null here because fetch ran CustomChannel.check. The requests go one
        // after another, so n channels cost n + 1 requests.
        for (CustomData custom : channel.userCustom) {
            HallGamesItemData item = fetch(MyApplication.webConfig.apiBaseNew, new OrgHasnMap().put("action", "get_nfrc_games_se")
                    .put("tid", custom.tid), HallGamesItemData.class);
            // Adding an empty item instead of skipping keeps gameItems the same length and order
            // as userCustom, which the index in loadChannelGames relies on.
            games.add(item == null ? new HallGamesItemData() : item);
        }
        // data is written only once the channel list has come back, so a false return leaves it
        // untouched.
        data.customChannel = channel;
        data.gameItems = games;
        return true;
    }

    /**
     * Blocking; null for no reply, an unsuccessful reply or data that does not parse.
     */
    private <T> T fetch(String url, OrgHasnMap params, Type type) {
        try {
            // Puts the token into the caller's own map; if the login data is null the exception is
            // caught below and the call gives null.
            params.put("token", MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(url).setParam(params.getHashMap()).getResultSyn();
            if (result != null && result.isSuccess()) {
                Gson gson = new Gson();
                // The reply's data is written back to JSON and parsed again, which turns it,
                // whatever object it arrived as, into the asked type; T itself is only what the
                // caller's assignment infers.
                T data = gson.fromJson(gson.toJson(result.getData()), type);
                if (data instanceof DataBase) {
                    ((DataBase) data).check();
                }
                return data;
            }
        } catch (Exception e) {
            // Any exception, from the request or from parsing, is printed and ends in null.
            e.printStackTrace();
        }
        return null;
    }
}
