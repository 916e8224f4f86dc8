/*
 * Each public load pairs a Request, which load runs off the main thread, with a Delivery that
 * picks the GameDetailView callback for the result. A request that fails in any way comes back as
 * null, and each Delivery decides whether null means an error callback, a substitute value or
 * silence. Requests built here share params for the action, gindex and token, and get for the
 * blocking call. loadGameDetail also keeps its arguments so refreshGameDetail can repeat it.
 * attachView has to come before a load for its result to be seen.
 */
package main.opalyer.business.gamedetail.detail.presenter;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.detailspager.detailnewinfo.contract.DetailNewInfoApi;
import main.opalyer.business.detailspager.mvp.DetailsRemoteSource;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gamedetail.detail.data.BastManInfo;
import main.opalyer.business.gamedetail.detail.data.BastManList;
import main.opalyer.business.gamedetail.detail.data.CommentCount;
import main.opalyer.business.gamedetail.detail.data.GameDetailBean;
import main.opalyer.business.gamedetail.detail.data.GameFlowerBean;
import main.opalyer.business.gamedetail.detail.data.GameLabelBean;
import main.opalyer.business.gamedetail.detail.data.GameRealSizeBean;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.gamedetail.detail.data.GameSynopsisBadge;
import main.opalyer.business.gamedetail.detail.data.RuleBean;
import main.opalyer.business.gamedetail.detail.data.SelfPlayTime;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.detail.data.StudioInfo;
import main.opalyer.business.gamedetail.detail.data.WordList;
import main.opalyer.business.gamedetail.relategame.data.RelatedGameBean;
import main.opalyer.business.gamedetail.support.ApiConstants;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads the rows of a game's detail tab. Each load sends its request off the main thread and
 * hands the parsed bean, or the server's message, or the no-network text, to the view on the main
 * thread; nothing reaches a detached view. Requests that the new detail pages already send go
 * through their sources (DetailNewInfoApi, DetailsRemoteSource); the others are sent here through
 * DefaultHttp, as the sibling presenters do.
 */
public class GameDetailPresenter {

    /**
     * Set by attachView and cleared by detachView. load reads it on the main thread at delivery
     * time, not when the request starts.
     */
    private GameDetailView mvpView;
    private DetailNewInfoApi detailApi = new DetailNewInfoApi();
    private DetailsRemoteSource detailsSource = new DetailsRemoteSource();
    /**
     * These hold the arguments of the last loadGameDetail, which refreshGameDetail replays. Before
     * any load they are 0 and empty strings.
     */
    private int lastGindex;
    private String lastId = "";
    private String lastGroupId = "";

    /**
     * A blocking request; null stands for no answer.
     */
    private interface Request<T> {
        T send() throws Exception;
    }

    /**
     * What the view is told; the result may be null.
     */
    private interface Delivery<T> {
        void deliver(GameDetailView view, T result);
    }

    public void attachView(GameDetailView view) {
        this.mvpView = view;
    }

    public void detachView() {
        this.mvpView = null;
    }

    /**
     * Each call makes its own one-shot subscription. Calls run independently of each other, so
     * replies can reach the view in any order.
     */
    private <T> void load(final Request<T> request, final Delivery<T> delivery) {
        // The empty string only starts the chain. map does the work, on the thread chosen by
        // subscribeOn.
        Observable.just("").map(new Func1<String, T>() {
            @Override
            public T call(String s) {
                try {
                    return request.send();
                } catch (Exception e) {
                    // The exception is printed and swallowed, so every failure of send, a parse
                    // error included, reaches the Delivery as null.
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<T>() {
            @Override
            public void call(T result) {
                // Detaching stops only the delivery. The request itself still runs to the end,
                // since nothing unsubscribes.
                if (mvpView != null) {
                    delivery.deliver(mvpView, result);
                }
            }
        });
    }

    /**
     * A null action leaves the action key out. The token is read from the logged-in user's data at
     * send time, on the io thread. Example: gindex 42 is sent as the string "42", next to the
     * action and the token.
     */
    private static HashMap<String, String> params(String action, int gindex) {
        HashMap<String, String> params = new HashMap<>();
        if (action != null) {
            params.put(ApiConstants.actionKey, action);
        }
        params.put(ApiConstants.gindexKey, gindex + "");
        params.put(ApiConstants.tokenKey, MyApplication.userData.login.token);
        return params;
    }

    /**
     * A blocking GET, and callers treat a null result as no answer.
     */
    private static DResult get(String url, HashMap<String, String> params) throws Exception {
        return new DefaultHttp().createGet().url(url).setParam(params).getResultSyn();
    }

    /**
     * The data part is turned back into JSON text so that it can be read by Gson into a bean or
     * parsed as a JSONObject or JSONArray.
     */
    private static String dataJson(DResult result) {
        return new Gson().toJson(result.getData());
    }

    /**
     * Used by requests that report a failure text. A reply that came back but failed carries the
     * server's own message, which can itself be null.
     */
    private static String failure(DResult result) {
        return result == null ? ResourceUtil.getString2(R.string.no_net) : result.getMsg();
    }

    /**
     * Before any loadGameDetail this asks for gindex 0 with empty ids.
     */
    public void refreshGameDetail() {
        loadGameDetail(lastGindex, lastId, lastGroupId);
    }

    /**
     * game_info: the data object holds the game under its index.
     */
    public void loadGameDetail(final int gindex, String id, String groupId) {
        // The arguments are stored before the request, so a refresh repeats this call even when it
        // fails. id and groupId are kept only for that, and the request sends just gindex.
        lastGindex = gindex;
        lastId = id;
        lastGroupId = groupId;
        // The request returns Object because it yields either a GameDetailBean or a failure text.
        // The Delivery tells them apart with instanceof.
        load(new Request<Object>() {
            @Override
            public Object send() throws Exception {
                DResult result = get(MyApplication.webConfig.apiBase, params(ApiConstants.gameInfoKey, gindex));
                // A failed reply gives failure's text. When the server sent no message, that text
                // is null and the view gets the no-network text instead.
                if (result == null || !result.isSuccess()) {
                    return failure(result);
                }
                JSONObject data = new JSONObject(dataJson(result));
                // The game sits under its own index as key, so gindex 42 reads data["42"]. A
                // missing key throws, load turns that into null, and the view gets the no-network
                // text.
                GameDetailBean bean = new GameDetailBean(data.getJSONObject(String.valueOf(gindex)), "");
                bean.check();
                return bean;
            }
        }, new Delivery<Object>() {
            @Override
            public void deliver(GameDetailView view, Object result) {
                if (result instanceof GameDetailBean) {
                    view.onGameDetailLoaded((GameDetailBean) result);
                } else {
                    view.onLoadError(result == null ? ResourceUtil.getString2(R.string.no_net) : (String) result);
                }
            }
        });
    }

    /**
     * get_game_quality for this version, as GameQualityFetcher asks it.
     */
    public void loadRealSize(final int gindex, final int version) {
        // A version of 0 or more is sent as a parameter. The negative version used by
        // loadGroupSize leaves it out.
        loadQuality(gindex, version, null, false);
    }

    /**
     * get_game_quality of a dubbing group.
     */
    public void loadGroupSize(final int gindex, final String groupId) {
        // Passing -1 keeps the version parameter out, so only the group id narrows the request.
        loadQuality(gindex, -1, groupId, true);
    }

    /**
     * One request serves both rows, and group only picks the callback. A failed group request
     * tells the view nothing, while a failed version request reports the no-network text.
     */
    private void loadQuality(final int gindex, final int version, final String groupId, final boolean group) {
        load(new Request<GameRealSizeBean>() {
            @Override
            public GameRealSizeBean send() throws Exception {
                HashMap<String, String> params = params(ApiConstants.getGameQualityPath, gindex);
                if (version >= 0) {
                    params.put(ApiConstants.versionKey, version + "");
                }
                if (groupId != null) {
                    params.put(ApiConstants.groupIdKey, groupId);
                }
                // Unlike most requests here, this one goes to apiBaseNew.
                DResult result = get(MyApplication.webConfig.apiBaseNew, params);
                if (result == null || !result.isSuccess()) {
                    return null;
                }
                // If Gson reads the data as null, the bean is passed on as null, and the Delivery
                // treats it as a failure.
                GameRealSizeBean bean = new Gson().fromJson(dataJson(result), GameRealSizeBean.class);
                if (bean != null) {
                    bean.check();
                }
                return bean;
            }
        }, new Delivery<GameRealSizeBean>() {
            @Override
            public void deliver(GameDetailView view, GameRealSizeBean result) {
                if (group) {
                    if (result != null) {
                        view.onGroupSizeLoaded(result);
                    }
                } else if (result != null) {
                    view.onRealSizeLoaded(result);
                } else {
                    view.onRealSizeError(ResourceUtil.getString2(R.string.no_net));
                }
            }
        });
    }

    public void loadLabels(final int gindex) {
        load(new Request<List<GameLabelBean>>() {
            @Override
            public List<GameLabelBean> send() {
                // A null list, meaning no answer, gives the view the no-network text.
                return detailApi.getGameLabels(gindex);
            }
        }, new Delivery<List<GameLabelBean>>() {
            @Override
            public void deliver(GameDetailView view, List<GameLabelBean> result) {
                if (result != null) {
                    view.onLabelsLoaded(result);
                } else {
                    view.onLabelsError(ResourceUtil.getString2(R.string.no_net));
                }
            }
        });
    }

    /**
     * game_flower_by_me: what the user has given this game.
     */
    public void loadSendFlower(final int gindex) {
        load(new Request<Object>() {
            @Override
            public Object send() throws Exception {
                DResult result = get(MyApplication.webConfig.apiBase, params(ApiConstants.gameFlowerByMePath, gindex));
                if (result == null || !result.isSuccess()) {
                    return failure(result);
                }
                SendFlowerByMeBean bean = new Gson().fromJson(dataJson(result), SendFlowerByMeBean.class);
                if (bean != null) {
                    bean.check();
                }
                return bean;
            }
        }, new Delivery<Object>() {
            @Override
            public void deliver(GameDetailView view, Object result) {
                // A failure text goes to onSendFlowerError. A successful reply whose data Gson
                // reads as null is not a SendFlowerByMeBean, so the view gets a null text in that
                // case.
                if (result instanceof SendFlowerByMeBean) {
                    view.onSendFlowerLoaded((SendFlowerByMeBean) result);
                } else {
                    view.onSendFlowerError((String) result);
                }
            }
        });
    }

    /**
     * game_have_flowers: the game's flowers and wild-flower value ("flower", "wild_flower").
     */
    public void loadFlowers(final int gindex) {
        load(new Request<GameFlowerBean>() {
            @Override
            public GameFlowerBean send() throws Exception {
                DResult result = get(MyApplication.webConfig.apiBase, params(ApiConstants.gameHaveFlowersPath, gindex));
                if (result == null || !result.isSuccess()) {
                    return null;
                }
                // Only the two keys are read. optString gives an empty string for a missing key,
                // so a successful reply that parses always yields a bean.
                JSONObject data = new JSONObject(dataJson(result));
                GameFlowerBean bean = new GameFlowerBean();
                bean.flower = data.optString("flower");
                bean.wildFlower = data.optString("wild_flower");
                return bean;
            }
        }, new Delivery<GameFlowerBean>() {
            @Override
            public void deliver(GameDetailView view, GameFlowerBean result) {
                if (result != null) {
                    view.onFlowerLoaded(result);
                } else {
                    view.onFlowerError(ResourceUtil.getString2(R.string.no_net));
                }
            }
        });
    }

    public void loadScore(final int gindex) {
        load(new Request<GameScoreBean>() {
            @Override
            public GameScoreBean send() {
                return detailApi.getGameScore(gindex);
            }
        }, new Delivery<GameScoreBean>() {
            @Override
            public void deliver(GameDetailView view, GameScoreBean result) {
                if (result != null) {
                    view.onScoreLoaded(result);
                } else {
                    view.onScoreError(ResourceUtil.getString2(R.string.no_net));
                }
            }
        });
    }

    /**
     * user_game_runtime: the whole reply (status, msg, data) is the bean.
     */
    public void loadPlayTime(final int gindex) {
        load(new Request<SelfPlayTime>() {
            @Override
            public SelfPlayTime send() throws Exception {
                // This request reads the raw body instead of a DResult, because the whole reply,
                // not just its data, is parsed into the bean.
                String body = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase)
                        .setParam(params(ApiConstants.userGameRuntimePath, gindex)).getResultSynBeString();
                if (body == null) {
                    return null;
                }
                SelfPlayTime playTime = new Gson().fromJson(body, SelfPlayTime.class);
                if (playTime != null) {
                    playTime.check();
                }
                return playTime;
            }
        }, new Delivery<SelfPlayTime>() {
            @Override
            public void deliver(GameDetailView view, SelfPlayTime result) {
                // The view is told even when there was no answer, so it must handle a null.
                view.onPlayTimeLoaded(result);
            }
        });
    }

    /**
     * get_game_studio_info: the team of the game; no answer gives an empty team.
     */
    public void loadStudio(final int gindex) {
        load(new Request<List<StudioInfo>>() {
            @Override
            public List<StudioInfo> send() throws Exception {
                // The list starts empty, so a failed reply yields an empty team. Array entries
                // that are not objects are skipped.
                List<StudioInfo> studio = new ArrayList<>();
                DResult result = get(MyApplication.webConfig.apiBase, params(ApiConstants.getGameStudioInfoPath, gindex));
                if (result != null && result.isSuccess()) {
                    JSONArray array = new JSONArray(dataJson(result));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            StudioInfo info = new StudioInfo(obj);
                            info.check();
                            studio.add(info);
                        }
                    }
                }
                return studio;
            }
        }, new Delivery<List<StudioInfo>>() {
            @Override
            public void deliver(GameDetailView view, List<StudioInfo> result) {
                // A parse failure comes back from load as null and is replaced here by an empty
                // list too, so onStudioLoaded never gets null.
                view.onStudioLoaded(result != null ? result : new ArrayList<StudioInfo>());
            }
        });
    }

    /**
     * get_related_game_list, first page, as RelatedGamePresenter asks it. No answer gives code -1.
     */
    public void loadRelatedGames(final int gindex) {
        load(new Request<RelatedGameBean>() {
            @Override
            public RelatedGameBean send() throws Exception {
                HashMap<String, String> params = params(ApiConstants.getRelatedGameListPath, gindex);
                params.put(ApiConstants.pageKey, "1");
                DResult result = get(MyApplication.webConfig.apiBase, params);
                if (result == null || !result.isSuccess()) {
                    return null;
                }
                RelatedGameBean bean = new Gson().fromJson(dataJson(result), RelatedGameBean.class);
                if (bean != null) {
                    bean.check();
                }
                return bean;
            }
        }, new Delivery<RelatedGameBean>() {
            @Override
            public void deliver(GameDetailView view, RelatedGameBean result) {
                // No answer becomes an empty bean with code -1, so the view has one callback for
                // both cases.
                if (result == null) {
                    result = new RelatedGameBean();
                    result.code = -1;
                }
                view.setRelatedGame(result);
            }
        });
    }

    /**
     * get_follow_status_by_gindex, the request DetailNewInfoApi.getRestCount sends; -1 is no answer.
     */
    public void loadAssistantState(final int gindex) {
        load(new Request<Integer>() {
            @Override
            public Integer send() {
                return detailApi.getRestCount(gindex);
            }
        }, new Delivery<Integer>() {
            @Override
            public void deliver(GameDetailView view, Integer result) {
                // Both null and -1 mean no answer, and then the view is not told at all.
                if (result != null && result != -1) {
                    view.setAssistantState(result);
                }
            }
        });
    }

    /**
     * The dubbing-record row is shown when the game's official audio is open.
     */
    public void loadRecord(final int gindex) {
        load(new Request<WmodIsOpenData>() {
            @Override
            public WmodIsOpenData send() {
                return detailsSource.checkOfficialAudio(gindex);
            }
        }, new Delivery<WmodIsOpenData>() {
            @Override
            public void deliver(GameDetailView view, WmodIsOpenData result) {
                // A closed audio state and no answer both end in onRecordError.
                if (result != null && result.isIsopen()) {
                    view.onRecordLoaded();
                } else {
                    view.onRecordError();
                }
            }
        });
    }

    /**
     * game_badge_list, at the same address DetailNewInfoApi.getSynopsisBadge asks.
     */
    public void loadBadges(final int gindex) {
        load(new Request<GameSynopsisBadge>() {
            @Override
            public GameSynopsisBadge send() throws Exception {
                DResult result = get(MyApplication.webConfig.apiApart + "badge/v2/badge/game_badge_list",
                        params(ApiConstants.gameBadgeListPath, gindex));
                if (result == null || !result.isSuccess()) {
                    return null;
                }
                GameSynopsisBadge badge = new Gson().fromJson(dataJson(result), GameSynopsisBadge.class);
                if (badge != null) {
                    badge.check();
                }
                return badge;
            }
        }, new Delivery<GameSynopsisBadge>() {
            @Override
            public void deliver(GameDetailView view, GameSynopsisBadge result) {
                // A reply without a badge list counts as a failure.
                if (result != null && result.badgeList != null) {
                    view.onBadgeLoaded(result);
                } else {
                    view.onBadgeError(ResourceUtil.getString2(R.string.no_net));
                }
            }
        });
    }

    /**
     * comment_list of this page, as DetailsRemoteSource.getCommentCount asks it, once for all
     * comments and once for the fine ones; only the totals ("count") are kept.
     */
    public void loadCommentPage(final int gindex, final int page) {
        load(new Request<CommentCount>() {
            @Override
            public CommentCount send() throws Exception {
                // The two totals are requested one after the other on the same io thread. Example:
                // counts 25 and 3 give all 25 and fine 3. If either request fails, its -1 discards
                // both and the view hears nothing.
                CommentCount count = new CommentCount();
                count.all = commentTotal(gindex, page, "0");
                count.fine = commentTotal(gindex, page, "1");
                if (count.all < 0 || count.fine < 0) {
                    return null;
                }
                return count;
            }
        }, new Delivery<CommentCount>() {
            @Override
            public void deliver(GameDetailView view, CommentCount result) {
                if (result != null) {
                    view.onCommentCountLoaded(result);
                }
            }
        });
    }

    /**
     * fine "0" asks for all comments and "1" for the fine ones, with sort 0 and ten per page. A
     * missing count key reads as 0, and a null or failed reply gives -1.
     */
    private static int commentTotal(int gindex, int page, String fine) throws Exception {
        HashMap<String, String> params = params("comment_list", gindex);
        params.put("sort", "0");
        params.put("fine", fine);
        params.put(ApiConstants.pageKey, page + "");
        params.put(ApiConstants.limitKey, "10");
        params.put("call_source", "game");
        DResult result = get(MyApplication.webConfig.apiBase, params);
        if (result == null || !result.isSuccess()) {
            return -1;
        }
        return new JSONObject(dataJson(result)).optInt("count");
    }

    /**
     * score_praise_post with type 5; the view gets the status (1 praised, 0 refused).
     */
    public void praiseGame(final int gindex) {
        load(new Request<DResult>() {
            @Override
            public DResult send() throws Exception {
                HashMap<String, String> params = params(ApiConstants.scorePraisePostPath, gindex);
                params.put(ApiConstants.typeKey, "5");
                // The raw reply is returned, so a reply that failed still reaches onPraiseResult
                // with its status. Only no answer gives onPraiseError.
                return get(MyApplication.webConfig.apiBase, params);
            }
        }, new Delivery<DResult>() {
            @Override
            public void deliver(GameDetailView view, DResult result) {
                if (result != null) {
                    view.onPraiseResult(result.getStatus());
                } else {
                    view.onPraiseError(ResourceUtil.getString2(R.string.no_net));
                }
            }
        });
    }

    /**
     * fav_game: fav_type 1 adds the game to the favourites, 0 removes it (as
     * ChannelHallApiImpl.favGame sends it); the view gets the status.
     */
    public void setFavorite(final boolean add, final int gindex) {
        load(new Request<DResult>() {
            @Override
            public DResult send() throws Exception {
                HashMap<String, String> params = params(ApiConstants.favGamePath, gindex);
                params.put(ApiConstants.favTypeKey, add ? "1" : "0");
                params.put(ApiConstants.platformKey, "2");
                return get(MyApplication.webConfig.apiBase, params);
            }
        }, new Delivery<DResult>() {
            @Override
            public void deliver(GameDetailView view, DResult result) {
                if (result != null) {
                    // As with praise, any reply, failed or not, reaches onFavResult, and only no
                    // answer is an error.
                    view.onFavResult(result.getStatus());
                } else {
                    view.onFavError(ResourceUtil.getString2(R.string.no_net));
                }
            }
        });
    }

    /**
     * A page of the game's voted roles (bestman_role_list).
     */
    public void loadBestMen(final String gindex, final int page) {
        load(new Request<BastManList>() {
            @Override
            public BastManList send() throws Exception {
                // The map is built by hand instead of with params, so no action key is sent and
                // gindex goes as given.
                HashMap<String, String> params = new HashMap<>();
                params.put(ApiConstants.gindexKey, gindex);
                params.put(ApiConstants.pageKey, page + "");
                params.put(ApiConstants.tokenKey, MyApplication.userData.login.token);
                // Sent to apiApart with the role-list path, unlike the requests on apiBase.
                DResult result = get(MyApplication.webConfig.apiApart + ApiConstants.bestmanRoleListPath, params);
                if (result == null || !result.isSuccess()) {
                    return null;
                }
                BastManList list = new Gson().fromJson(dataJson(result), BastManList.class);
                if (list != null) {
                    list.check();
                }
                return list;
            }
        }, new Delivery<BastManList>() {
            @Override
            public void deliver(GameDetailView view, BastManList result) {
                if (result != null) {
                    // A list without roles becomes an empty list, so onVotersLoaded never gets
                    // null.
                    view.onVotersLoaded(result.role != null ? result.role : new ArrayList<BastManInfo>());
                } else {
                    view.onVotersError();
                }
            }
        });
    }

    public void loadWords(final String gindex) {
        load(new Request<WordList>() {
            @Override
            public WordList send() {
                // A gindex that is not a number throws here. load turns that into null, and the
                // view hears nothing.
                return detailApi.getWordList(Integer.parseInt(gindex));
            }
        }, new Delivery<WordList>() {
            @Override
            public void deliver(GameDetailView view, WordList result) {
                // Without words nothing is delivered, the same as with no answer.
                if (result != null && result.words != null) {
                    view.onWordsLoaded(result.words);
                }
            }
        });
    }

    public void loadRule() {
        load(new Request<RuleBean>() {
            @Override
            public RuleBean send() {
                return detailApi.getRule();
            }
        }, new Delivery<RuleBean>() {
            @Override
            public void deliver(GameDetailView view, RuleBean result) {
                // No answer shows the no-network text through showMsg, since there is no separate
                // error callback for this load.
                if (result != null) {
                    view.showConfessionRule(result);
                } else {
                    view.showMsg(ResourceUtil.getString2(R.string.no_net));
                }
            }
        });
    }

    /**
     * Whether the chosen dubbing group has an update, as DetailNewInfoPresenter.loadJsonMap asks it;
     * the view gets the map (null when there was no answer).
     */
    public void setGroupData(final GroupData groupData, final int gindex, final String path) {
        load(new Request<HashMap<Integer, JSONObject>>() {
            @Override
            public HashMap<Integer, JSONObject> send() {
                return detailApi.loadModInfoMap(gindex, groupData, path);
            }
        }, new Delivery<HashMap<Integer, JSONObject>>() {
            @Override
            public void deliver(GameDetailView view, HashMap<Integer, JSONObject> result) {
                // The map goes to the view even when it is null, so onUpdateCheck must handle both
                // cases.
                view.onUpdateCheck(result);
            }
        });
    }
}
