/*
 * Presenter for the game detail screen: each load method runs one DetailsDataSource request off
 * the main thread and hands the result to the attached DetailsView on the main thread. Two
 * mechanisms carry the work. RxJava chains built as Observable.just("").map(...) subscribe on an
 * io or new thread and observe on the Android main thread. ThreadPoolHelper Runnables make the
 * request on a pool thread and post the result back through mainHandler. Callbacks check
 * isOnDestroy and, in all but one case, getMvpView() before touching the view. detachView empties
 * mainHandler's queue and shuts the pool down, so loaders should only be called while a view is
 * attached.
 */
package main.opalyer.business.detailspager.detailnewinfo.contract;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import engine.oplayer.GameTimeStats;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.detailspager.dialog.DetailItem;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.detailspager.detailnewinfo.data.CommentCommunicationData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailAdverBean;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailMineRelation;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailRelateData;
import main.opalyer.business.detailspager.detailnewinfo.data.DetailsNewStudioAndTeacherInfo;
import main.opalyer.business.detailspager.detailnewinfo.data.EndVoteBean;
import main.opalyer.business.detailspager.detailnewinfo.data.FanFictionInfo;
import main.opalyer.business.gamedetail.detail.data.GameScoreBean;
import main.opalyer.business.detailspager.detailnewinfo.data.GameSynopsisBadge;
import main.opalyer.business.detailspager.detailnewinfo.data.MineInstruction;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.gamedetail.detail.data.RuleBean;
import main.opalyer.business.gamedetail.detail.data.WordList;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downwmod.data.ModData.GroupData;

import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * getMvpView() and the isOnDestroy flag used by every callback come from BasePresenter; this class
 * only adds the data source, the main-thread handler and the load methods.
 */
public class DetailNewInfoPresenter extends BasePresenter<DetailsView> {

    /**
     * Built once in the constructor as a DetailNewInfoApi. Every loader still null-checks it and
     * falls back to null, to -1 (loadCount), or to the dub_error string (loadWmodConfig).
     */
    private DetailsDataSource repository;

    /**
     * Bound to the main looper, so Runnables posted here from pool threads run where the view may
     * be touched. detachView clears its queue.
     */
    private Handler mainHandler;

    /**
     * Handler(Looper.getMainLooper()) targets the main thread whichever thread constructs the
     * presenter.
     */
    public DetailNewInfoPresenter() {
        this.repository = new DetailNewInfoApi();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void detachView() {
        // The base detach runs first. The handler queue is then emptied, so any posted results
        // that have not run yet are dropped. Lastly the instance returned by
        // ThreadPoolHelper.getInstance() is shut down.
        super.detachView();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        ThreadPoolHelper.getInstance().shutdown();
    }


    /**
     * Posting through mainHandler lets this be called from any thread. Any exception thrown by
     * showLoginPrompt is caught and printed instead of reaching the main looper.
     */
    public void notifyViewUpdate() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getMvpView() != null) {
                        getMvpView().showLoginPrompt();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Runs a status pre-check before the full detail load. Only a failed result with status -102
     * or -201 stops the load and goes to showDetailError. A success, any other failure, or a null
     * result all fall through to loadGameDetail with the same four arguments. For example, status
     * -1 loads the detail, while status -201 shows the error.
     */
    public void loadGameDetailWithCheck(final int id, final String guid, final String curVersion, final String gameVersion) {

        // The map body runs on an io thread. RxJava 1 allows null items, so a null result still
        // reaches the subscriber below.
        Observable.just("").map(new Func1<Object, DResult>() {
            @Override
            public DResult call(Object o) {
                if (repository != null) {
                    DResult dResult = repository.requestDetailResult(id);
                    if (dResult != null) {
                        return dResult;
                    }
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                try {
                    // The guard runs on the main thread after the request finishes, because the
                    // screen may have been destroyed while the request was in flight.
                    if (!isOnDestroy && getMvpView() != null) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                loadGameDetail(id, guid, curVersion, gameVersion);
                            } else {
                                // statuses -102 and -201 are shown instead of loading the detail
                                if (result.getStatus()==-102|| result.getStatus()==-201) {
                                    getMvpView().showDetailError(result);
                                }else {
                                    loadGameDetail(id, guid, curVersion, gameVersion);
                                }
                            }
                        } else {
                            // A missing pre-check result does not block the screen; the normal
                            // load is attempted anyway.
                            loadGameDetail(id, guid, curVersion, gameVersion);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Same flow as loadGameDetail, with two differences. The detail is always requested with
     * version "0" instead of a caller-given version, and a success is delivered to
     * showGameDetailBrief instead of showGameDetail.
     */
    public void loadGameDetailWithVersion(final int id, final String guid, final String curVersion) {


        Observable.just("").map(new Func1<Object, NewGameDetailBean>() {

            @Override
            public NewGameDetailBean call(Object o) {

                if (repository != null) {
                    NewGameDetailBean bean = repository.getNewGameDetail(id, guid, "0");
                    if (bean != null) {
                        // The summary is fetched with the author uid from the just-loaded bean, so
                        // it can only be requested after getNewGameDetail returns. It is stored on
                        // the bean before the bean leaves the worker thread.
                        bean.upDataInfo = repository.getUpGameSummary(id, bean.getAuthorUid());
                        // Play-time statistics start only for a bean with positive dataStatus.
                        // start receives the bean's guid and version along with the caller's
                        // curVersion and guid, and resetCounters is called right after it. This
                        // happens on the io thread, before the view receives the bean.
                        if (bean.dataStatus > 0) {
                            /*
                            开始统计
                             */
                            GameTimeStats.getInstance().start(bean.getGuid(), bean.getCurVersion(), id, false
                                    , curVersion, guid);
                            GameTimeStats.getInstance().resetCounters();
                        }
                        return bean;
                    }
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<NewGameDetailBean>() {
            @Override
            public void call(NewGameDetailBean bean) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {

                        if (bean != null) {
                            // dataStatus > 0 means usable data. Otherwise a server message is
                            // shown with code 1, or the generic net_not_good text with code 2 when
                            // the message is empty. A null bean also gets code 2.
                            if (bean.dataStatus > 0) {
                                getMvpView().showGameDetailBrief(bean);
                            } else {
                                if (TextUtils.isEmpty(bean.datamsg)) {
                                    getMvpView().showStatusMessage(ResourceUtil.getString2(R.string.net_not_good), 2);
                                } else {
                                    getMvpView().showStatusMessage(bean.datamsg, 1);
                                }
                            }
                        } else {
                            getMvpView().showStatusMessage(ResourceUtil.getString2(R.string.net_not_good), 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the detail for the given gameVersion, attaches the author's summary, and starts
     * play-time statistics on success. It then shows the full detail, or one of the two status
     * messages used by loadGameDetailWithVersion. loadGameDetailWithCheck calls this after its
     * status check.
     */
    public void loadGameDetail(final int id, final String guid, final String curVersion, final String gameVersion) {


        Observable.just("").map(new Func1<Object, NewGameDetailBean>() {

            @Override
            public NewGameDetailBean call(Object o) {

                if (repository != null) {
                    // gameVersion selects the detail data requested. curVersion and guid are used
                    // only as the caller-side arguments to GameTimeStats.start.
                    NewGameDetailBean bean = repository.getNewGameDetail(id, guid, gameVersion);
                    if (bean != null) {
                        bean.upDataInfo = repository.getUpGameSummary(id, bean.getAuthorUid());
                        if (bean.dataStatus > 0) {
                            /**
                             *  开始统计
                             */
                            GameTimeStats.getInstance().start(bean.getGuid(), bean.getCurVersion(), id, false
                                    , curVersion, guid);
                            GameTimeStats.getInstance().resetCounters();
                        }
                        return bean;
                    }
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<NewGameDetailBean>() {
            @Override
            public void call(NewGameDetailBean bean) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {

                        if (bean != null) {
                            if (bean.dataStatus > 0) {
                                // The try around these view calls means a failure inside the view
                                // is caught and printed, not thrown on the main thread.
                                getMvpView().showGameDetail(bean);
                            } else {
                                if (TextUtils.isEmpty(bean.datamsg)) {
                                    getMvpView().showStatusMessage(ResourceUtil.getString2(R.string.net_not_good), 2);
                                } else {
                                    getMvpView().showStatusMessage(bean.datamsg, 1);
                                }
                            }
                        } else {
                            getMvpView().showStatusMessage(ResourceUtil.getString2(R.string.net_not_good), 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads studio and teacher info on the pool thread. A null result shows nothing; no error text
     * is displayed.
     */
    public void loadStudioInfo(final int id) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    // The early return skips the request once the screen is destroyed. The posted
                    // Runnable checks again, since destruction can happen during the request.
                    if (isOnDestroy) {
                        return;
                    }
                    final DetailsNewStudioAndTeacherInfo info = repository.getStudioAndTeacher(id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null && info != null) {
                                getMvpView().showStudioInfo(info);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Although named for a studio list, this fetches game labels. A null or empty list shows the
     * network_abnormal text through showMessage instead of an empty label view.
     */
    public void loadStudioList(final int id) {

        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    if (isOnDestroy) {
                        return;
                    }
                    final List list = repository.getGameLabels(id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (list != null && list.size() != 0) {
                                    getMvpView().showGameLabels(list);
                                } else {
                                    getMvpView().showMessage(ResourceUtil.getString2(R.string.network_abnormal));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the recommend list. A null or empty result sends the network_abnormal text to
     * showTitle; only a list with at least one entry reaches showRecommendList.
     */
    public void loadRelatedList(final int id) {

        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    if (isOnDestroy) {
                        return;
                    }
                    final List list = repository.getRecommendList(id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (list == null || list == null || list.size() == 0) {
                                    getMvpView().showTitle(ResourceUtil.getString2(R.string.network_abnormal));
                                } else {
                                    getMvpView().showRecommendList(list);
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Loads the user's relation to this item. When warning is true, the pool thread sleeps 1000 ms
     * before the request; an interrupt only prints a trace, and the request still runs. stickFlag
     * is not used by the request and is passed unchanged to showMineRelationState. A null relation
     * shows the network_abnormal text through showDescription.
     */
    public void loadMineRelation(final int id, final boolean stickFlag, final boolean warning) {

        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    if (isOnDestroy) {
                        return;
                    }
                    if (warning) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    final DetailMineRelation relation = repository.getMineRelation(id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (relation != null) {
                                    getMvpView().showMineRelationState(relation, stickFlag);
                                } else {
                                    getMvpView().showDescription(ResourceUtil.getString2(R.string.network_abnormal));
                                }

                            }
                        }
                    });

                }


            }
        });

    }

    /**
     * The caller's relation object is carried through unchanged to whichever view method runs. A
     * null score goes to showMineRelation with the network_abnormal text and that same relation.
     */
    public void loadGameScore(final int id, final DetailMineRelation relation) {

        Observable.just("").map(new Func1<Object, GameScoreBean>() {
            @Override
            public GameScoreBean call(Object o) {
                if (repository != null) {
                    return repository.getGameScore(id);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<GameScoreBean>() {
            @Override
            public void call(GameScoreBean gameScoreBean) {
                if (!isOnDestroy && getMvpView() != null) {
                    if (gameScoreBean != null) {
                        getMvpView().showGameScore(gameScoreBean, relation);
                    } else {
                        getMvpView().showMineRelation(ResourceUtil.getString2(R.string.network_abnormal), relation);
                    }
                }
            }
        });

    }

    /**
     * Uses the same optional 1000 ms delay as loadMineRelation, then picks one of three outcomes.
     * A null badge or null badgeList gives network_abnormal through showCoverUrl. A list with
     * entries goes to showSynopsisBadge. An empty list gives no_more_data through showCoverUrl.
     */
    public void loadSynopsisBadge(final int id, final boolean warning) {


        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    if (isOnDestroy) {
                        return;
                    }
                    if (warning) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    final GameSynopsisBadge badge = repository.getSynopsisBadge(id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (badge == null || (badge != null && badge.badgeList == null)) {
                                    getMvpView().showCoverUrl(ResourceUtil.getString2(R.string.network_abnormal));
                                } else if (badge.badgeList.size() != 0) {
                                    getMvpView().showSynopsisBadge(badge);
                                } else {
                                    getMvpView().showCoverUrl(ResourceUtil.getString2(R.string.no_more_data));
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The repository builds one page from guildId and the next cursor, and the caller's stickyList
     * is passed straight to it. When the build returns null, the view only has its progress dialog
     * dismissed, so no list update happens.
     */
    public void loadBastMen(final int guildId, final int next, final ArrayList<BastManInfo> stickyList) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    if (isOnDestroy) {
                        return;
                    }
                    final BastManList list = repository.buildBastManList(guildId, next, stickyList);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (list != null) {
                                    getMvpView().showBastManList(list);
                                } else {
                                    getMvpView().dismissProgressDialog();
                                }

                            }
                        }
                    });
                }

            }
        });
    }


    /**
     * Only the words field of the returned WordList is handed to the view. A null WordList calls
     * showNoNetwork.
     */
    public void loadWords(final int guildId) {

        Observable.just("").map(new Func1<Object, WordList>() {
            @Override
            public WordList call(Object o) {
                if (repository != null) {
                    return repository.getWordList(guildId);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<WordList>() {
            @Override
            public void call(WordList wordList) {
                if (!isOnDestroy && getMvpView() != null) {
                    if (wordList != null) {
                        getMvpView().showWordsList((wordList).words);
                    } else {
                        getMvpView().showNoNetwork();
                    }
                }
            }
        });

    }

    /**
     * Fetches the rule text. A null rule is silently ignored, with no error shown.
     */
    public void loadRule() {
        Observable.just("").map(new Func1<Object, RuleBean>() {
            @Override
            public RuleBean call(Object o) {
                if (repository != null) {
                    return repository.getRule();
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<RuleBean>() {
            @Override
            public void call(RuleBean ruleBean) {
                if (!isOnDestroy && getMvpView() != null && ruleBean != null) {
                    getMvpView().showRule(ruleBean);
                }
            }
        });
    }

    /**
     * Fetches fan-fiction info on the pool thread. Null info leaves the view untouched.
     */
    public void loadFanFiction(final int id) {
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    if (isOnDestroy) {
                        return;
                    }
                    final FanFictionInfo info = repository.getFanFiction(id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null && info != null) {
                                getMvpView().showFanFiction(info);
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Unlike most loaders, this passes the result to the view even when it is null, so
     * showCommentCommunication has to accept null.
     */
    public void loadCommentCommunication(final int guildId) {

        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    if (isOnDestroy) {
                        return;
                    }
                    final CommentCommunicationData data = repository.getCommentCommunication(guildId);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                getMvpView().showCommentCommunication(data);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * pageSize and tid go to getRelateData in that order.
     */
    public void loadRelatedData(final int pageSize, final int tid) {

        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    if (isOnDestroy) {
                        return;
                    }
                    final DetailRelateData data = repository.getRelateData(pageSize, tid);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnDestroy && getMvpView() != null) {
                                if (data != null) {
                                    getMvpView().showRelateData(data);
                                } else {
                                    // A null result dismisses the progress dialog; no data is shown.
                                    getMvpView().dismissProgressDialog();
                                }

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches an authorization string for the group and channel. When there is no repository, the
     * dub_error text is used in its place.
     */
    public void loadWmodConfig(final GroupData group, final int channelId, final String game) {
        Observable.just("").map(new Func1<Object, String>() {
            @Override
            public String call(Object o) {
                String authorization;
                if (repository != null) {
                    authorization = repository.getModDescription(group, channelId);
                } else {
                    authorization = ResourceUtil.getString2(R.string.dub_error);
                }
                return authorization;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String authorization) {
                if (!isOnDestroy && getMvpView() != null) {
                    // Only the exact string "1" with a non-null group counts as authorized and
                    // hides the content. Any other value, an empty string, or a null group takes
                    // the first branch. For example, "1" with a group hides the content, while "0"
                    // or a null group leads to showAuthor with that string.
                    if (TextUtils.isEmpty(authorization) || !authorization.equals("1") || group == null) {
                        // A WmodConfig keyed by the channel id is built, and setWmodConfig is
                        // called with false and the config's own groupId, wmodVer and wmodId, so
                        // only the flag differs from what the object already holds.
                        WmodConfig config = new WmodConfig(String.valueOf(channelId));
                        config.setWmodConfig(false, config.groupId, config.wmodVer, config.wmodId);
                        getMvpView().showAuthor(authorization);
                    } else {
                        getMvpView().hideContent();
                    }
                }
            }
        });
    }

    /**
     * Loads mod info keyed by integer for the activity, group and password. The map is handed to
     * the view even when it is null.
     */
    public void loadJsonMap(final int activityId, final GroupData groupData, final String password) {
        Observable.just("").map(new Func1<Object, HashMap<Integer, JSONObject>>() {

            @Override
            public HashMap<Integer, JSONObject> call(Object o) {
                return repository != null ? (repository).loadModInfoMap(activityId, groupData, password) : null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<HashMap<Integer, JSONObject>>() {
            @Override
            public void call(HashMap<Integer, JSONObject> map) {
                if (!isOnDestroy && getMvpView() != null) {
                    getMvpView().showModInfoMap(map);
                }
            }
        });
    }

    /**
     * Fire-and-forget cache clear for id on TaskExecutor. There is no view callback and no
     * isOnDestroy check, so it still runs if the screen has been destroyed.
     */
    public void updateFlag(final int id) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.clearCache(id);
                }
            }
        });
    }

    /**
     * -1 marks a result with no repository. Only non-negative counts reach the view: a count of 3
     * calls showErrorCode(3), while -1 shows nothing.
     */
    public void loadCount(final int guildId) {
        Observable.just("").map(new Func1<Object, Integer>() {
            @Override
            public Integer call(Object o) {
                if (repository != null) {
                    return (repository).getRestCount(guildId);
                }
                return -1;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (!isOnDestroy && getMvpView() != null && integer >= 0) {
                    getMvpView().showErrorCode(integer);
                }
            }
        });
    }

    /**
     * Loads the user's instruction for the activity and guid. A null result calls showWarning
     * instead of showMineInstruction.
     */
    public void loadMineInstruction(final int activityId, final String guid) {
        Observable.just("").map(new Func1<Object, MineInstruction>() {
            @Override
            public MineInstruction call(Object o) {
                if (repository != null) {
                    return (repository).getMineInstruction(activityId, guid);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<MineInstruction>() {
            @Override
            public void call(MineInstruction instruction) {
                if (!isOnDestroy && getMvpView() != null) {
                    if (instruction != null) {
                        getMvpView().showMineInstruction(instruction);
                    } else {
                        getMvpView().showWarning();
                    }
                }
            }
        });
    }


    /**
     * Runs getFlowerCount on TaskExecutor and does not use any return value. The call is made for
     * its effect on the data source, and no view callback follows.
     */
    public void updateRecord(final int activityId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (repository != null) {
                    repository.getFlowerCount(activityId);
                }
            }
        });
    }


    /**
     * Uses Schedulers.newThread(), which starts a fresh thread for each call, where most other Rx
     * loaders use the io pool. The bean goes to showAdver even when it is null.
     */
    public void loadAdverBean(final int activityId) {
        Observable.just("").map(new Func1<Object, DetailAdverBean>() {
            @Override
            public DetailAdverBean call(Object o) {
                return repository == null ? null : repository.getAdverBean(activityId);
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<DetailAdverBean>() {
            @Override
            public void call(DetailAdverBean bean) {
                if (!isOnDestroy && getMvpView() != null) {
                    getMvpView().showAdver(bean);
                }
            }
        });
    }


    /**
     * authorId, axis and sort are passed unchanged to requestDetailPage. The result, null
     * included, goes to showDetailResult.
     */
    public void loadResult(final String authorId, final int axis, final int sort) {
        Observable.just("").map(new Func1<Object, DResult>() {
            @Override
            public DResult call(Object o) {
                return repository == null ? null : repository.requestDetailPage(authorId, axis, sort);
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<DResult>() {
            @Override
            public void call(DResult result) {
                if (!isOnDestroy && getMvpView() != null) {
                    getMvpView().showDetailResult(result);
                }
            }
        });
    }

    /**
     * Fetches the end vote for the activity on a new thread. A null bean is still delivered to
     * showEndVote.
     */
    public void loadEndVote(final int activityId) {
        Observable.just("").map(new Func1<Object, EndVoteBean>() {
            @Override
            public EndVoteBean call(Object o) {
                return repository == null ? null : repository.getEndVote(activityId);
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<EndVoteBean>() {
            @Override
            public void call(EndVoteBean bean) {
                if (!isOnDestroy && getMvpView() != null) {
                    getMvpView().showEndVote(bean);
                }
            }
        });
    }

    /**
     * Exceptions from getAdvertList are caught on the worker thread and turned into a null list.
     * tranceHide is not used by the request and is passed through to showAdvertList.
     */
    public void loadBeanList(final boolean tranceHide) {
        Observable.just("").map(new Func1<Object, ArrayList<DetailItem>>() {
            @Override
            public ArrayList<DetailItem> call(Object o) {
                try {
                    return repository == null ? null : repository.getAdvertList();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<DetailItem>>() {
            @Override
            public void call(ArrayList<DetailItem> itemList) {
                try {
                    // This callback tests only isOnDestroy, not getMvpView(). Any exception raised
                    // by the view call is caught by the surrounding try and printed.
                    if (!isOnDestroy) {
                        getMvpView().showAdvertList(itemList, tranceHide);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the second advert, which the method name places at the bottom, on a new thread. The
     * bean, null included, goes to showSecondAdver.
     */
    public void loadBottomAdver(final int activityId) {
        Observable.just("").map(new Func1<Object, DetailAdverBean>() {
            @Override
            public DetailAdverBean call(Object o) {
                return repository == null ? null : (repository).getSecondAdver(activityId);
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<DetailAdverBean>() {
            @Override
            public void call(DetailAdverBean bean) {
                if (!isOnDestroy && getMvpView() != null) {
                    getMvpView().showSecondAdver(bean);
                }
            }
        });
    }

}
