/*
 * Loads each part of the channel hall page through a ChannelHallApi and passes the results to a
 * NewChannelHallView. Each request works the same way: Observable.just emits a dummy value, map
 * makes the blocking API call off the main thread, and the subscriber runs on the Android main
 * thread, where it checks the inherited isOnDestroy flag before touching the view. Many
 * subscribers start the next request, so a single call can unfold into a long chain of loads. The
 * ChannelBundle cache and the public loading flag are shared by all requests.
 */
package main.opalyer.homepager.first.newchannelhall.api;

import android.util.Pair;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.homepager.first.hall.data.CustomChannel;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.first.newchannelhall.bean.ActiveData;
import main.opalyer.homepager.first.newchannelhall.bean.BannerItem;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelFeed;
import main.opalyer.homepager.first.newchannelhall.bean.ChannelResultPair;
import main.opalyer.homepager.first.newchannelhall.bean.GameGroup;
import main.opalyer.homepager.first.newchannelhall.bean.GameList;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;
import main.opalyer.homepager.first.newchannelhall.bean.RankData;
import main.opalyer.homepager.first.newchannelhall.bean.UpdateData;
import main.opalyer.homepager.first.nicechioce.model.AlbumListData;
import main.opalyer.homepager.first.nicechioce.model.AlbumResponse;
import main.opalyer.homepager.first.nicechioce.model.CategoryList;
import main.opalyer.homepager.first.nicechioce.model.ChannelBundle;
import main.opalyer.homepager.first.nicechioce.model.EditorPageData;
import main.opalyer.homepager.first.nicechioce.model.FloatAdConfig;
import main.opalyer.homepager.first.nicechioce.model.GameListResponse;
import main.opalyer.homepager.first.nicechioce.model.RecommendData2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter whose load methods are meant to be called by the view; the results come back through
 * NewChannelHallView callbacks on the main thread. The main chain runs loadBannerData(false),
 * loadTab("A"), loadGroupList, loadSubTab, loadTab("B"), loadHeader, loadMenu, loadTab("C"),
 * loadFooter and loadAdList, each started from the previous one's subscriber.
 */
public class NewChannelHallPresenter extends BasePresenter<NewChannelHallView> {

    /**
     * Source of every network call. The constructor sets it, so the dataSource != null guards in
     * the map steps only matter if it is later cleared; loadCustomTags and loadCustomChannels call
     * it without that guard.
     */
    private ChannelHallApi dataSource;
    /**
     * Holds the custom channel list between loadCustomTags, which fills customChannel, and
     * loadCustomChannels and findCustomData, which read it. It also keeps the most recently
     * delivered per-channel game response in groupResponse.
     */
    private ChannelBundle cache;//缓存
    /**
     * Busy flag that the view can read. Several map steps set it to true on a worker thread, and
     * many subscribers reset it on the main thread. loadCustomChannels clears it only when the
     * last channel's result arrives, so it stays true while that channel sequence is still in
     * progress.
     */
    public boolean loading = false;


    /**
     * Starts with an empty bundle so that cache fields can be assigned without a null check on the
     * bundle itself.
     */
    public NewChannelHallPresenter() {
        cache = new ChannelBundle();
        dataSource = new ChannelHallApiImpl();
    }

    /**
     * 功能：加载配置，成功后刷新登录用户信息
     */
    public void checkLogin() {
        // The dummy value only triggers the chain; the result is true only when the web config
        // loads and the two login calls that follow do not throw.
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String val) {

                        try {
                            // Returns false without any network work if there is no data source.
                            boolean result = dataSource != null ? dataSource.loadWebConfig() : false;
                            if (result) {
                                // The token is initialised before the user info is requested, and
                                // both run only after the config has loaded successfully.
                                MyApplication.userData.login.tokeninit();
                                MyApplication.userData.login.getUserInfo();
                            }
                            return result;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return false;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(final Boolean aBoolean) {
                        try {
                            if (!isOnDestroy && null != getMvpView()) {
                                // On success, the favourite game indexes are fetched and written
                                // to the cache on a separate plain thread. That work is not
                                // awaited, so showSignState below runs at the same time as it.
                                if (aBoolean) new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.userData.login.getFavGameGindexs();
                                        MyApplication.userData.login.writeCache();

                                    }
                                }).start();
                                // Called for both true and false, so the view always learns the
                                // outcome as long as it is still alive.
                                getMvpView().showSignState(aBoolean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadTopBanner() {
        // The request waits 3 seconds. delay without a scheduler argument uses RxJava's
        // computation scheduler, so the map after it runs on that thread, not on the io thread
        // chosen by subscribeOn.
        Observable.just("").delay(3L, TimeUnit.SECONDS)
                .map(new Func1<String, AlbumResponse>() {
                    @Override
                    public AlbumResponse call(String s) {
                        // A null result from a missing data source still reaches the view;
                        // showNiceChoiceCard must accept null.
                        return dataSource != null ? dataSource.getOfficialNotice() : null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumResponse>() {
                    @Override
                    public void call(AlbumResponse albumResponse) {
                        try {
                            if (!isOnDestroy && null != getMvpView()) {
                                getMvpView().showNiceChoiceCard(albumResponse);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 功能：登录时返回 base_key，否则返回 base
     */
    public String userScopedKey(String base, String key) {
        // Builds a cache key that depends on the login state. For example, base "hall" and key
        // "42" give "hall_42" when logged in, and "hall" otherwise.
        String path;
        try {
            // Reading the login state can throw if the global user data is not set up yet; that
            // case falls through to the catch.
            path = MyApplication.userData.login.isLogin ? base + "_" + key : base;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the key is the empty string, so every caller in that state shares one
            // key.
            path = "";
        }
        return path;
    }

    /**
     * 功能：获取橙币
     */
    public void loadOrangeBean() {
        // This map has no try/catch, unlike most others in this class, so an exception from
        // getOrangeCount goes to the subscriber's error path rather than becoming a null result.
        Observable.just("").map(new Func1<String, OrangeBean>() {
            @Override
            public OrangeBean call(String s) {

                return dataSource != null ? dataSource.getOrangeCount() : null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrangeBean>() {
                    @Override
                    public void call(OrangeBean orangeBean) {
                        // A null bean is dropped silently, and the view keeps whatever it showed
                        // before.
                        if (!isOnDestroy && null != getMvpView() && null != orangeBean) {
                            getMvpView().showOrangeBean(orangeBean);
                        }
                    }
                });
    }

    /**
     * Flag b decides whether the category list is loaded after the floating ad; loadChannelData
     * passes true on a fresh load.
     */
    public void loadRecommend(final boolean b) {
        Observable.just("")
                .map(new Func1<String, FloatAdConfig>() {
                    @Override
                    public FloatAdConfig call(String s) {
                        // getAxeIcon returns the floating ad configuration shown over the page.
                        return dataSource != null ? dataSource.getAxeIcon() : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FloatAdConfig>() {
                    @Override
                    public void call(FloatAdConfig floatAdConfig) {
                        try {
                            if (!isOnDestroy && null != getMvpView()) {
                                // A missing ad config only skips the ad; the follow-up category
                                // load still runs when b is true.
                                if (null != floatAdConfig)
                                    getMvpView().showFloatAd(floatAdConfig);
                                if (b) loadBannerList();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：一级页面数据
     */
    public void loadChannelData(final int type, final boolean load_more) {
        // Type 2 is requested from the server as type 0, but keeps its own value for the view and
        // for the retry rule below. For example, type 2 with load_more false calls
        // getFirstScreen(0, false).
        Observable.just("").map(new Func1<String, EditorPageData>() {
            @Override
            public EditorPageData call(String s) {
                // Set on the io thread before the request and cleared first thing in the
                // subscriber, whatever the outcome.
                loading = true;
                try {
                    // An exception from getFirstScreen is caught and turned into null, which the
                    // subscriber treats like an empty reply.
                    return dataSource != null ? (type == 2 ? dataSource.getFirstScreen(0, load_more) : dataSource.getFirstScreen(type, load_more)) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EditorPageData>() {
                    @Override
                    public void call(EditorPageData editorPageData) {
                        loading = false;
                        try {
                            if (!isOnDestroy) {
                                // Handles an empty reply. Type 2 falls back to a fresh type 0
                                // load. A fresh type 0 load shows the loading state. Any other
                                // case ends quietly, and the follow-up loads do not start.
                                if (editorPageData == null) {
                                    if (type == 2) {
                                        // This retry is a normal type 0 request, so if it also
                                        // returns null it shows the loading state instead of
                                        // retrying again.
                                        loadChannelData(0, false);
                                    } else {
                                        if (type == 0 && !load_more) getMvpView().showLoading();
                                    }
                                    return;
                                }
                                // Only types 0 and 2 produce a row; for other types only the
                                // follow-up loads below are started.
                                if (type == 0 || type == 2) getMvpView().showNiceChoiceRow(editorPageData, load_more, type);
                                // The floating ad, category list and entrance loads run only on a
                                // fresh page, not when appending more data.
                                if (!load_more) {
                                    loadRecommend(true);
                                    loadNoticeList();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：加载二级数据，非加载更多时接着加载区块 A
     */
    public void loadBannerData(final boolean b) {
        Observable.just("")
                .map(new Func1<String, RecommendData2>() {
                    @Override
                    public RecommendData2 call(String s) {
                        // Raised here; the subscriber lowers it whether or not data arrived.
                        loading = true;
                        try {
                            // The load_more flag is passed straight to the request as b.
                            return dataSource != null ? dataSource.getSecondScreen(b) : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RecommendData2>() {
                    @Override
                    public void call(RecommendData2 recommendData) {
                        loading = false;
                        try {
                            if (!isOnDestroy) {
                                // An empty reply skips the header but does not stop the chain
                                // below.
                                if (recommendData != null) {
                                    getMvpView().showNiceChoiceHeader(recommendData);
                                }

                                // Only a fresh load (b false) starts the tab A chain, which leads
                                // through loadGroupList to the rest of the page. A load-more call
                                // stops here.
                                if (!b) loadTab("A");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：加载自定义的分类
     */
    public void loadCustomTags() {

        // The string emitted here is ignored by the map; it only triggers the request.
        Observable.just("get_user_custom_tag_list")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        loading = true;
                        try {
                            // There is no dataSource null check here, so a missing source throws
                            // and is handled by the catch below.
                            cache.customChannel = dataSource.getCustomChannel();
                            if (cache.customChannel == null) {
                                // A null reply is replaced with an empty CustomChannel, so later
                                // reads of cache.customChannel do not meet null. Returning false
                                // keeps the per-channel loads from starting.
                                cache.customChannel = new CustomChannel();
                                return false;
                            } else {
                                // Both global category lists are cleared, then refilled from the
                                // reply: userCustom becomes the user's own list, and notCustom
                                // becomes the list of remaining categories.
                                MyApplication.userData.login.myKindsList.clear();
                                MyApplication.userData.login.kindsListAll.clear();
                                MyApplication.userData.login.myKindsList.addAll(cache.customChannel.userCustom);
                                MyApplication.userData.login.kindsListAll.addAll(cache.customChannel.notCustom);
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After an exception the result is null rather than false.
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        try {
                            // Per-channel loading starts only after the cache and the global lists
                            // have been filled on the io thread.
                            if (aBoolean && !isOnDestroy && null != getMvpView()) loadCustomChannels();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public void loadCustomChannels() {
        // Reset to a new empty list on each call; this method does not add to it.
        cache.channelGroups = new ArrayList<>();
        // Takes a snapshot of the tids in userCustom order. Requires loadCustomTags to have set
        // cache.customChannel first, or the size call throws.
        final String[] tids = new String[cache.customChannel.userCustom.size()];
        for (int i = 0; i < tids.length; i++) {
            tids[i] = cache.customChannel.userCustom.get(i).tid;
        }
        // 逐个分类请求游戏数据
        Observable.from(tids)
                .map(new Func1<String, Pair<String, GameListResponse>>() {
                    @Override
                    public Pair<String, GameListResponse> call(String tid) {
                        // Set again for each tid; it is cleared only when the last channel's
                        // result is delivered.
                        loading = true;
                        try {
                            // Each tid is requested with an empty key. Because map runs on a
                            // single io worker, the requests go out one after another in list
                            // order rather than in parallel.
                            GameListResponse response = dataSource.getThirdScreen(tid, "");
                            // A null reply becomes an empty response so that the channel still
                            // gets its section in the view.
                            if (response == null) response = new GameListResponse();
                            // The response is emitted together with its tid. This lets the result
                            // side look up the channel entry for that tid.
                            return new Pair<String, GameListResponse>(tid, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<String, GameListResponse>>() {
                    @Override
                    public void call(Pair<String, GameListResponse> s) {
                        // A null pair comes only from an exception in the request and is skipped.
                        if (s == null) return;
                        try {
                            if (!isOnDestroy && null != getMvpView()) {
                                // Overwritten for each delivered channel, so it ends up holding
                                // the last channel's response.
                                cache.groupResponse = s.second;
                                // Finds the cached entry for this tid and marks whether it is
                                // first or last. For example, with three channels, the result for
                                // the third one has isBottom set.
                                CustomData group = findCustomData(s.first);
                                // The last channel's arrival ends the busy state that the per-tid
                                // requests started.
                                if (group.isBottom) loading = false;
                                getMvpView().showNiceChoiceItemData(s.second, group);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 功能：加载分类的游戏数据
     */
    public void loadGameList(final String tid, final String key, final int position) {
        Observable.just("")
                .map(new Func1<String, GameListResponse>() {
                    @Override
                    public GameListResponse call(String s) {
                        try {
                            // Unlike loadCustomChannels, a null reply is not replaced here, so the
                            // subscriber can show a network error.
                            return dataSource != null ? dataSource.getThirdScreen(tid, key) : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListResponse>() {
                    @Override
                    public void call(GameListResponse gameListResponse) {
                        try {
                            if (!isOnDestroy && null != getMvpView()) {
                                // position tells the view which item to update; without data, only
                                // the network error text is shown.
                                if (gameListResponse != null) getMvpView().showNiceChoiceItem(gameListResponse, position);
                                else getMvpView().showMsg(ResourceUtil.getString2(R.string.network_abnormal));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：加载三级页面数据
     */
    public void loadGames(final String tid, final int page, final int orderby, final int gindex, final int position) {
        Observable.just("")
                .map(new Func1<String, GameListResponse>() {
                    @Override
                    public GameListResponse call(String s) {
                        try {
                            // Requests one page of a channel, using the given order and gindex.
                            GameListResponse response = dataSource != null ? dataSource.getThirdScreenPage(tid, page, orderby, gindex) : null;
                            // A null reply becomes an empty response, so a null result reaching
                            // the subscriber means an exception occurred.
                            if (response == null) response = new GameListResponse();
                            return response;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameListResponse>() {
                    @Override
                    public void call(GameListResponse gameListResponse) {
                        // Dropped only after an exception; an empty page still reaches the view.
                        if (gameListResponse == null) return;
                        try {
                            // Passes the page's data list, the position and the sort order to the
                            // view; the view gets the same call whatever orderby is.
                            if (!isOnDestroy && null != getMvpView())
                                if (orderby == 2) getMvpView().showNiceChoiceGroup(gameListResponse.data, position, orderby);
                                else getMvpView().showNiceChoiceGroup(gameListResponse.data, position, orderby);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private CustomData findCustomData(String tid) {
        // If the tid is not found, a new empty CustomData is returned with both flags unset, so
        // the caller never receives null.
        CustomData group = new CustomData();
        // These are the cached entries themselves, so the flags set below stay on the objects in
        // the cache.
        List<CustomData> groups = cache.customChannel.userCustom;
        if (groups != null)
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).tid.equals(tid)) {
                    group = groups.get(i);
                    // Marks position in the list: index 0 is first, and index size-1 is last. With
                    // one channel, both flags are set on the same entry.
                    if (i == 0) group.isFirst = true;
                    if (i == groups.size() - 1) group.isBottom = true;
                    // Stops at the first match, so if a tid appears twice, only its first
                    // occurrence is used.
                    break;
                }
            }

        return group;
    }

    /**
     * 功能：无数据来源，始终向界面回传 null
     */
    public void loadFeatured() {
        Observable.just("")
                .map(new Func1<String, AlbumListData>() {
                    @Override
                    public AlbumListData call(String s) {
                        // Raised, then lowered in the subscriber without any request in between.
                        loading = true;
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AlbumListData>() {
                    @Override
                    public void call(AlbumListData albumListData) {
                        // The view receives a null footer each time, and the isOnDestroy check is
                        // the only guard.
                        loading = false;
                        try {
                            if (!isOnDestroy) getMvpView().showNiceChoiceFooter(albumListData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     * 功能：加载动态区块，并按标记继续加载后续数据
     */
    public void loadTab(final String tag) {
        // The tag both picks the dynamic block to request and decides which part of the chain runs
        // after it.
        Observable.just("")
                .map(new Func1<String, ActiveData>() {
                    @Override
                    public ActiveData call(String s) {
                        try {
                            return dataSource != null ? dataSource.getDynamicBlock(tag) : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ActiveData>() {
                    @Override
                    public void call(ActiveData activeData) {
                        // Cleared on every outcome, including a missing block.
                        loading = false;
                        try {
                            if (!isOnDestroy) {
                                // The block is shown only if it arrived, but the next step below
                                // runs either way.
                                if (activeData != null) getMvpView().showChannelAward(activeData, tag);
                                // Decides the next step of the chain: B continues to the header, C
                                // to the index advert, and A to the combined recommendation. Any
                                // other tag ends the chain here.
                                if (tag.equals("B")) loadHeader();
                                if (tag.equals("C")) loadFooter();
                                if (tag.equals("A")) loadGroupList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     * 功能：加载分类列表
     */
    public void loadBannerList() {
        Observable.just("")
                .map(new Func1<String, CategoryList>() {
                    @Override
                    public CategoryList call(String s) {
                        // This map has no try/catch, so an exception goes to the subscriber's
                        // error path instead of becoming null.
                        return dataSource != null ? dataSource.getFirstScreenOne() : null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CategoryList>() {
                    @Override
                    public void call(CategoryList categoryList) {
                        try {
                            // Shown only when both the list and its catalog are present; otherwise
                            // the view is left unchanged.
                            if (!isOnDestroy && null != getMvpView() && categoryList != null && categoryList.getCatLog() != null)
                                getMvpView().showCategoryList(categoryList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 功能：加载综合推荐
     */
    public void loadGroupList() {
        Observable.just("")
                .map(new Func1<String, RankData>() {
                    @Override
                    public RankData call(String s) {
                        try {
                            // getSynthesizeRecommend returns the combined recommendation for the
                            // rank section.
                            return dataSource != null ? dataSource.getSynthesizeRecommend() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RankData>() {
                    @Override
                    public void call(RankData rank) {
                        loading = false;
                        try {
                            if (!isOnDestroy) {
                                // The rank section is shown only if data arrived; the chain
                                // continues either way.
                                if (rank != null) { getMvpView().showChannelTab(rank); }
                                // Continues the chain from tab A on to the new games list.
                                loadSubTab();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：加载新游戏列表
     */
    public void loadSubTab() {
        Observable.just("")
                .map(new Func1<String, GameList>() {
                    @Override
                    public GameList call(String s) {
                        try {
                            return dataSource != null ? dataSource.getNewLv7() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameList>() {
                    @Override
                    public void call(GameList gameList) {
                        loading = false;
                        try {
                            if (!isOnDestroy) {
                                // The new game list is shown only if it arrived; tab B is loaded
                                // either way.
                                if (gameList != null) getMvpView().showChannelRecommend(gameList);
                                loadTab("B");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：加载头部
     */
    public void loadHeader() {
        Observable.just("")
                .map(new Func1<String, UpdateData>() {
                    @Override
                    public UpdateData call(String s) {
                        try {
                            return dataSource != null ? dataSource.getImportantUpdate() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UpdateData>() {
                    @Override
                    public void call(UpdateData updateData) {
                        loading = false;
                        try {
                            if (!isOnDestroy) {
                                // The important update is shown in the header only if it arrived;
                                // the potential games load follows either way.
                                if (updateData != null) getMvpView().showChannelHeader(updateData);
                                // Continues the chain from tab B toward tab C.
                                loadMenu();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：加载入口，无数据时隐藏加载
     */
    public void loadNoticeList() {
        Observable.just("")
                .map(new Func1<String, BannerItem>() {
                    @Override
                    public BannerItem call(String s) {
                        try {
                            return dataSource != null ? dataSource.getCharactersEntrance() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BannerItem>() {
                    @Override
                    public void call(BannerItem rank) {
                        loading = false;
                        try {
                            if (!isOnDestroy) {
                                // When the entrance is missing, the view's loading state is hidden
                                // instead.
                                if (rank != null) getMvpView().showChannelEntry(rank);
                                else getMvpView().hideLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：请求奖励信息，结果不做处理
     */
    public void loadTitle() {
        Observable.just("")
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {

                        // The map has no try/catch, and the subscriber discards the reply, so this
                        // call has only the side effects of getRealAwardInfo itself.
                        return dataSource != null ? dataSource.getRealAwardInfo() : null;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });
    }

    /**
     * 功能：加载首页广告
     */
    public void loadFooter() {
        Observable.just("")
                .map(new Func1<String, GameGroup>() {
                    @Override
                    public GameGroup call(String s) {
                        try {
                            return dataSource != null ? dataSource.getIndexAdvert() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GameGroup>() {
                    @Override
                    public void call(GameGroup group) {
                        try {
                            if (!isOnDestroy) {
                                // The advert group is shown only if it arrived; the author games
                                // load follows either way.
                                if (group != null) getMvpView().showChannelNotice(group);
                                // Continues the chain from tab C to its last step.
                                loadAdList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 功能：加载作者游戏
     */
    public void loadAdList() {
        Observable.just("")
                .map(new Func1<String, main.opalyer.homepager.first.newchannelhall.bean.RecommendData2>() {
                    @Override
                    public main.opalyer.homepager.first.newchannelhall.bean.RecommendData2 call(String s) {
                        try {
                            return dataSource != null ? dataSource.getGreatAuthorGame() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<main.opalyer.homepager.first.newchannelhall.bean.RecommendData2>() {
                    @Override
                    public void call(main.opalyer.homepager.first.newchannelhall.bean.RecommendData2 data) {
                        // Last step of the chain started by loadBannerData; it lowers the flag and
                        // passes the data to the view, null included.
                        loading = false;
                        try {
                            if (!isOnDestroy) getMvpView().showChannelBanner(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 功能：加载新用户奖励列表
     */
    public void loadKinds() {
        Observable.just("")
                .map(new Func1<String, ArrayList<NewUserAward>>() {
                    @Override
                    public ArrayList<NewUserAward> call(String s) {
                        try {

                            // Returns the list from the API as given; the view must accept null
                            // when the call fails.
                            return dataSource != null ? dataSource.getNewUserAwardList() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<NewUserAward>>() {
                    @Override
                    public void call(ArrayList<NewUserAward> awardList) {
                        try {
                            // Unlike most other loads, null is passed to the view instead of being
                            // filtered out.
                            if (!isOnDestroy) getMvpView().showChannelList(awardList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 功能：领取新用户奖励
     */
    public void loadItem(final NewUserAward award) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        try {
                            // Sends only the award id to the server; the whole award object is
                            // kept so it can be passed back to the view with the result.
                            return dataSource != null ? dataSource.receiveNewUserAward(award.getAwardId()) : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        try {
                            if (!isOnDestroy) {
                                // The award is passed back with the result so the view knows which
                                // entry the reply belongs to; a null result means the request
                                // failed.
                                getMvpView().showNewUserResult(result, award);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 功能：加载潜力游戏，之后加载区块 C
     */
    public void loadMenu() {
        Observable.just("")
                .map(new Func1<String, ChannelResultPair>() {
                    @Override
                    public ChannelResultPair call(String s) {
                        try {
                            // Returns the potential games, which the view shows as a section.
                            return dataSource != null ? dataSource.getPotentialGame() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChannelResultPair>() {
                    @Override
                    public void call(ChannelResultPair resultPair) {
                        try {
                            if (!isOnDestroy) {
                                // The section is shown, null included, only while the presenter is
                                // alive.
                                getMvpView().showChannelSection(resultPair);
                            }
                            // loadTab("C") sits outside the isOnDestroy check, so this step of the
                            // chain runs even after destroy.
                            loadTab("C");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 功能：获取七日签到数据
     */
    public void loadDetail() {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {


                        // There is no try/catch in this map, so an exception goes to the error
                        // path rather than reaching showResult as null.
                        return dataSource != null ? dataSource.getSevenDaySignIn() : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (!isOnDestroy && null != getMvpView()) {
                            // The raw result is passed as is; the view decides how to handle
                            // failure or null.
                            getMvpView().showResult(result);
                        }

                    }
                });

    }


    public void loadCustomPage() {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        try {
                            // getUserAcCoin supplies the data that is later read as a ChannelFeed.
                            return dataSource != null ? dataSource.getUserAcCoin() : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        try {
                            if (!isOnDestroy) {
                                // Only a successful result is converted; a failed or missing one
                                // clears the feed in the view.
                                if (result != null && result.isSuccess()) {
                                    Gson gson = new Gson();
                                    // The untyped data object is written out as JSON with Gson,
                                    // then parsed back as a ChannelFeed to get a typed object.
                                    ChannelFeed feed = gson.fromJson(gson.toJson(result.getData()), ChannelFeed.class);
                                    if (feed != null) {
                                        // check() runs on the parsed feed before the view receives
                                        // it.
                                        feed.check();
                                        getMvpView().showChannelFeed(feed);
                                    } else {
                                        // The cast picks the ChannelFeed form of showChannelFeed
                                        // when passing null.
                                        getMvpView().showChannelFeed((ChannelFeed) null);
                                    }
                                } else {
                                    getMvpView().showChannelFeed((ChannelFeed) null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 功能：收藏或取消收藏游戏
     */
    public void loadResult(final boolean want, final int id, final int position, final String msg) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        try {
                            // want chooses between adding and removing the favourite for game id.
                            return dataSource != null ? dataSource.favGame(want, id) : null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        try {
                            if (!isOnDestroy) {

                                // position and msg are not used by the request; they are passed
                                // back so the view can update the right item and show the message.
                                getMvpView().showResultDetail(result, position, want, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
