/*
 * Runs the love-vote screen's data requests. Each load method wraps one blocking ForLoveDataSource
 * call in an Observable, runs it on the IO scheduler and handles the result on the Android main
 * thread. The result goes to the attached ForLoveView's matching success or failure callback.
 * Every subscriber first checks the inherited isOnDestroy flag, which detachView sets, so results
 * that arrive after the view has detached are dropped. attachView must run before a load for its
 * results to reach a view.
 */
package main.opalyer.business.forlove.mvp;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManInfo;
import main.opalyer.business.forlove.data.ForLoveListResponse;
import main.opalyer.business.forlove.data.GiftListResponse;
import main.opalyer.business.forlove.data.RankResponse;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ForLovePresenter extends BasePresenter {

    /**
     * Each presenter builds its own remote source. Calls through it block, which is why they are
     * made only inside map, after subscribeOn has moved the work to the IO scheduler.
     */
    private ForLoveDataSource model = new ForLoveRemoteDataSource();

    @Override
    public void attachView(BaseView iView) {
        // The cast to ForLoveView makes attaching any other BaseView throw ClassCastException.
        bindView((ForLoveView) iView);
    }

    public void bindView(ForLoveView iView) {
        super.attachView(iView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The flag is set after the base detach, and every callback below tests it before touching
        // the view.
        isOnDestroy = true;
    }

    public void loadCardInfo(final String characterId) {
        // just("") only supplies one item so that map runs once. The string itself is ignored.
        Observable.just("").map(new Func1<String, GiftListResponse>() {
            @Override
            public GiftListResponse call(String s) {
                GiftListResponse data = null;
                try {
                    // Here exceptions thrown by the fetch are caught and turned into null, so they
                    // take the failure branch in the subscriber.
                    data = model != null ? model.getCardInfo(characterId) : data;
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GiftListResponse>() {
            @Override
            public void call(GiftListResponse data) {
                try {
                    // This subscriber does not test getMvpView() for null. With no view, the cast
                    // call throws inside the try, the catch prints it, and neither callback runs.
                    if (!isOnDestroy) {
                        if (data != null) {
                            ((ForLoveView) getMvpView()).getCardInfoAllSucess(data);
                        } else {
                            ((ForLoveView) getMvpView()).getCardInfoAllFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadGiftConfig() {
        Observable.just("").map(new Func1<String, GiftConfig>() {
            @Override
            public GiftConfig call(String s) {
                GiftConfig data = null;
                if (model != null)
                    data = model.getGiftConfig();
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GiftConfig>() {
            @Override
            public void call(GiftConfig data) {
                // The shown remote source builds this config locally, so null reaches the failure
                // branch only if building it fails at its first step. The catch also reports
                // failure when the success callback throws.
                if (!isOnDestroy && getMvpView() != null) {
                    try {
                        if (data != null)
                            ((ForLoveView) getMvpView()).getGiftConfigSuccess(data);
                        else
                            ((ForLoveView) getMvpView()).getGiftConfigFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ((ForLoveView) getMvpView()).getGiftConfigFile();
                    }
                }
            }
        });
    }

    public void loadWeeklyVoteRank(final String characterId, final String gindex) {
        Observable.just("").map(new Func1<String, RankResponse>() {
            @Override
            public RankResponse call(String s) {
                RankResponse data = null;
                if (model != null)
                    data = model.getWeeklyVoteRank(characterId, gindex);
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RankResponse>() {
            @Override
            public void call(RankResponse data) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        // An empty list counts as failure, so getWeeklyVoteRankSuccess only ever
                        // receives at least one voter. For example, a response whose getData() has
                        // size 0 goes to getWeeklyVoteRankFail.
                        if (data == null || data.getData() == null || data.getData().size() == 0)
                            ((ForLoveView) getMvpView()).getWeeklyVoteRankFail();
                        else
                            ((ForLoveView) getMvpView()).getWeeklyVoteRankSuccess(data.getData());
                    }
                } catch (Exception e) {
                    // If the success callback throws, the view is sent the failure callback
                    // instead.
                    e.printStackTrace();
                    ((ForLoveView) getMvpView()).getWeeklyVoteRankFail();
                }
            }
        });
    }

    public void loadTotalVoteRank(final String characterId, final String gindex) {
        Observable.just("").map(new Func1<String, RankResponse>() {
            @Override
            public RankResponse call(String s) {
                RankResponse data = null;
                if (model != null)
                    data = model.getTotalVoteRank(characterId, gindex);
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RankResponse>() {
            @Override
            public void call(RankResponse data) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        // Same rule as the weekly rank: a null response, a null list or an empty
                        // list all go to getTotalVoteRankFail.
                        if (data == null || data.getData() == null || data.getData().size() == 0)
                            ((ForLoveView) getMvpView()).getTotalVoteRankFail();
                        else
                            ((ForLoveView) getMvpView()).getTotalVoteRankSuccess(data.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ForLoveView) getMvpView()).getTotalVoteRankFail();
                }
            }
        });
    }

    public void voteCharacter(final String characterId, final int vote_type, final int vote_num, final String comment, final String gindex) {
        Observable.just("").map(new Func1<String, ForLoveListResponse>() {
            @Override
            public ForLoveListResponse call(String s) {
                ForLoveListResponse data = null;
                if (model != null)
                    data = model.voteCharacter(characterId, vote_type, vote_num, comment, gindex);
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ForLoveListResponse>() {
            @Override
            public void call(ForLoveListResponse data) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        if (data != null) {
                            // A return code of "1" means the vote was accepted. Any other code
                            // passes the server's message to voteFail. A null response shows the
                            // localized network-abnormal text, and so does the catch, which is
                            // reached when, for example, getRetCode() is null.
                            if (data.getRetCode().equals("1"))
                                ((ForLoveView) getMvpView()).voteSucess(data, vote_num, vote_type);
                            else
                                ((ForLoveView) getMvpView()).voteFail(data.getMessage());
                        } else
                            ((ForLoveView) getMvpView()).voteFail(ResourceUtil.getString2(R.string.network_abnormal));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ForLoveView) getMvpView()).voteFail(ResourceUtil.getString2(R.string.network_abnormal));
                }
            }
        });
    }

    public void loadCharacterInfo(final String gindex, final String characterId) {
        Observable.just("").map(new Func1<String, BastManInfo>() {
            @Override
            public BastManInfo call(String s) {
                BastManInfo data = null;
                if (model != null)
                    data = model.getCharacterInfo(gindex, characterId);
                return data;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BastManInfo>() {
            @Override
            public void call(BastManInfo bastManInfo) {
                try {
                    if (!isOnDestroy && getMvpView() != null) {
                        // Null here means the request failed or no entry in the returned list had
                        // this character id.
                        if (bastManInfo != null)
                            ((ForLoveView) getMvpView()).getForLoveInfoSuccess(bastManInfo);
                        else
                            ((ForLoveView) getMvpView()).getForLoveInfoFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((ForLoveView) getMvpView()).getForLoveInfoFail();
                }
            }
        });
    }

    public void loadVoteMessage(final int vote_num, final int vote_type, final int position, final String characterId) {
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Null comes back only when model is null. The shown remote source returns an
                // empty string both when nothing blocks the vote and when a request fails.
                return model != null ? model.checkVoteTicket(vote_num, characterId) : null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                try {
                    // There is no failure branch: whatever string came back, empty or not, is
                    // forwarded with vote_type and position, which the presenter itself never
                    // reads.
                    if (!isOnDestroy && getMvpView() != null) {
                        ((ForLoveView) getMvpView()).getVoteMessage(s, vote_type, position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
