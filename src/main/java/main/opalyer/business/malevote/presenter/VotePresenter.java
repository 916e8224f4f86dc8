/*
 * Loads the data for a voting screen through VoteService and hands it to VoteView: role lists, a
 * vote, four kinds of ranking, gift config, score countdown, card instructions and card init data.
 * Each request method wraps one blocking service call in an Observable whose map runs on
 * Schedulers.io() and whose subscriber runs on the Android main thread. The subscriber checks the
 * inherited isOnDestroy flag and getMvpView() before calling a success or a fail callback on the
 * view, and a null service result is treated as failure. detachView sets that flag and clears the
 * main-looper handler, so results that arrive after detach never reach the view.
 */
package main.opalyer.business.malevote.presenter;

import android.os.Handler;
import android.os.Looper;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.detailspager.detailnewinfo.data.BastManList;
import main.opalyer.business.gamedetail.detail.data.BestManListFromRankBang;
import main.opalyer.business.gamedetail.detail.data.GiftConfig;
import main.opalyer.business.malevote.data.CardData;
import main.opalyer.business.malevote.data.DScoreCountDown;
import main.opalyer.business.malevote.data.RankListData;
import main.opalyer.business.malevote.data.VoteCardInstruction;
import main.opalyer.business.newmalevote.bean.MaleVoteInitData;
import main.opalyer.business.newmalevote.bean.SpecialCardData;
import main.opalyer.business.newmalevote.bean.VoteNum;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;

public class VotePresenter extends BasePresenter {
    /**
     * Every request goes through this one instance. Each map step returns null when the field is
     * null, and the subscriber then takes the same path as a failed request.
     */
    private VoteService service = new VoteServiceImpl();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     * detachView clears everything still queued here.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    /**
     * Setting isOnDestroy makes every request still in flight skip its view callbacks when its
     * result comes back. removeCallbacksAndMessages(null) removes all pending posts, because a
     * null token matches every runnable and message, so a queued refreshVoice is dropped rather
     * than run after detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        isOnDestroy = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The type value goes to the service unchanged and the view gets only the role field of the
     * result. A null result or an exception in the view callback leads to onGetRoleListFail.
     */
    public void getRoleList(final String gameId, final int type) {
        // Observable.just("") emits one dummy item and the map ignores it. This makes the blocking
        // service call run exactly once per subscription, on the io scheduler named below.
        Observable.just("").map(new Func1<String, BastManList>() {
            @Override
            public BastManList call(String s) {
                if (service != null) {
                    return service.getRoleList(gameId,type);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BastManList>() {
            @Override
            public void call(BastManList roleListData) {
                try {
                    // This guard comes first in each subscriber. Without it, a response arriving
                    // after detachView or with no attached view would call into a view that is
                    // gone.
                    if (!isOnDestroy && getMvpView()!=null){
                    if (roleListData!=null){
                        ((VoteView) getMvpView()).onGetRoleListSuccess(roleListData.role);
                    }
                    else {
                        ((VoteView) getMvpView()).onGetRoleListFail();
                    }
                    }
                }
                catch (Exception e){
                    // The catch covers exceptions thrown by the view callbacks in the try block.
                    // It reports them as a load failure.
                    e.printStackTrace();
                    ((VoteView) getMvpView()).onGetRoleListFail();
                }
            }
        });
    }

    /**
     * Fills the same role list callback as getRoleList, but the data comes from a ranking board
     * identified by bangId. It also passes on whether flowers may be sent.
     */
    public void getBestManList(final String gameId,final String bangId){
        Observable.just("").map(new Func1<String, BestManListFromRankBang>() {
            @Override
            public BestManListFromRankBang call(String s) {
                if (service!=null){
                    return service.getBestManList(gameId,bangId);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<BestManListFromRankBang>() {
            @Override
            public void call(BestManListFromRankBang bestManListFromRankBang) {
                try {
                    if (!isOnDestroy && getMvpView()!=null){
                        // setIsHideSendFlower runs before onGetRoleListSuccess, so the checkRes
                        // flag is already on the view when it receives the roles.
                        if (bestManListFromRankBang!=null){
                            ((VoteView) getMvpView()).setIsHideSendFlower(bestManListFromRankBang.checkRes);
                            ((VoteView) getMvpView()).onGetRoleListSuccess(bestManListFromRankBang.role);
                        }
                        else {
                            ((VoteView) getMvpView()).onGetRoleListFail();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ((VoteView) getMvpView()).onGetRoleListFail();
                }
            }
        });
    }

    /**
     * failMessage is used twice: it is sent to the service along with the vote, and it is shown in
     * the dialog for the special status codes handled below.
     */
    public void vote(final String gameId, final String failMessage, final int roleId, final String token) {
        Observable.just("").map(new Func1<String, CardData>() {
            @Override
            public CardData call(String s) {
                if (service != null) {
                    return service.vote(gameId,failMessage, roleId, token);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<CardData>() {
            @Override
            public void call(CardData cardData) {
                try {
                    if (!isOnDestroy && getMvpView()!=null){
                        if (cardData!=null){
                            // Status 1 counts as success and the whole CardData goes to the view.
                            // Statuses -102, -200 and -2000 open a dialog with the caller's
                            // failMessage. Any other status shows the server's msg, and a null
                            // result shows the network_abnormal string. For example, status -200
                            // shows failMessage, while status 0 shows cardData.msg.
                            if (cardData.status==1){
                                ((VoteView) getMvpView()).voteSucess(cardData);
                            }
                            else if (cardData.status==-102||cardData.status==-200||cardData.status==-2000){
                                ((VoteView) getMvpView()).voteFailDialog(failMessage);
                            }
                            else {
                                ((VoteView) getMvpView()).voteFail(cardData.msg);
                            }
                        }
                        else {
                            ((VoteView) getMvpView()).voteFail(ResourceUtil.getString2(R.string.network_abnormal));
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    ((VoteView) getMvpView()).voteFail(ResourceUtil.getString2(R.string.network_abnormal));
                }

            }
        });

    }

    /**
     * The weekly vote ranking for one game. The user's own entry, when present, is appended to the
     * end of the list the view receives.
     */
    public void getWeeklyVoteRank(final String gameId) {
        Observable.just("").map(new Func1<String, RankListData>() {
            @Override
            public RankListData call(String s) {
                if (service!=null){
                    return service.getWeeklyVoteRank(gameId);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<RankListData>() {
            @Override
            public void call(RankListData rankListData) {
                try {
                    if (!isOnDestroy && getMvpView()!=null){
                        if (rankListData!=null){
                            // Only the first element of own is marked, with itsme=1 and
                            // wordsMark=0, but all of own is appended to rank. For example, 10
                            // ranked entries plus 1 own entry give the view 11 items, with the
                            // user's entry last. addAll changes rank in place, and rank is the
                            // list object passed to the view.
                            if (rankListData.own!=null&&rankListData.own.size()!=0){
                                rankListData.own.get(0).itsme=1;
                                rankListData.own.get(0).wordsMark=0;
                                rankListData.rank.addAll(rankListData.own);
                            }
                            ((VoteView) getMvpView()).getWeeklyVoteRankSuccess(rankListData.rank);
                        }
                        else {
                            ((VoteView) getMvpView()).getWeeklyVoteRankFail();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    ((VoteView) getMvpView()).getWeeklyVoteRankFail();
                }
            }
        });
    }

    /**
     * Same flow as getWeeklyVoteRank, but it takes the all-time ranking from the service and
     * reports through the total-rank callbacks.
     */
    public void getTotalVoteRank(final String gameId) {
        Observable.just("").map(new Func1<String, RankListData>() {
            @Override
            public RankListData call(String s) {
                if (service!=null){
                    return service.getTotalVoteRank(gameId);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<RankListData>() {
            @Override
            public void call(RankListData rankList) {
                try {
                    if (!isOnDestroy && getMvpView()!=null){
                        if (rankList!=null){
                            // The own entry is marked and appended to rank here in the same way as
                            // in the weekly vote ranking.
                            if (rankList.own!=null&&rankList.own.size()!=0){
                                rankList.own.get(0).itsme=1;
                                rankList.own.get(0).wordsMark=0;
                                rankList.rank.addAll(rankList.own);
                            }
                            ((VoteView) getMvpView()).getTotalVoteRankSuccess(rankList.rank);
                        }
                        else {
                            ((VoteView) getMvpView()).getTotalVoteRankFail();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    ((VoteView) getMvpView()).getTotalVoteRankFail();
                }
            }
        });
    }

    /**
     * The caller passes pkId first, but the service takes gameId first. The two strings are
     * swapped in the call below, so keep that order when editing.
     */
    public void getWeeklyPkRank(final String pkId, final String gameId) {
        Observable.just("").map(new Func1<String, RankListData>() {
            @Override
            public RankListData call(String s) {
                if (service!=null){
                    return service.getWeeklyPkRank(gameId,pkId);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<RankListData>() {
            @Override
            public void call(RankListData rankList) {
                try {
                    if (!isOnDestroy && getMvpView()!=null){
                        if (rankList!=null){
                            // The first own entry gets itsme=1 and wordsMark=0, and then every own
                            // entry is appended after the PK ranking entries.
                            if (rankList.own!=null&&rankList.own.size()!=0){
                                rankList.own.get(0).itsme=1;
                                rankList.own.get(0).wordsMark=0;
                                rankList.rank.addAll(rankList.own);
                            }
                            ((VoteView) getMvpView()).getWeeklyPkRankSuccess(rankList.rank);
                        }
                        else {
                            ((VoteView) getMvpView()).getWeeklyPkRankFail();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    ((VoteView) getMvpView()).getWeeklyPkRankFail();
                }
            }
        });
    }

    /**
     * Takes the same argument order as getWeeklyPkRank and also swaps the order for the service
     * call. The result goes to the total PK rank callbacks.
     */
    public void getTotalPkRank(final String pkId, final String gameId) {
        Observable.just("").map(new Func1<String, RankListData>() {
            @Override
            public RankListData call(String s) {
                if (service!=null){
                    return service.getTotalPkRank(gameId,pkId);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<RankListData>() {
            @Override
            public void call(RankListData rankListData) {
                try {
                    if (!isOnDestroy && getMvpView()!=null){
                        if (rankListData!=null){
                            // The own-entry marking here matches the other three ranking methods.
                            // A change to it there would need the same change here.
                            if (rankListData.own!=null&&rankListData.own.size()!=0){
                                rankListData.own.get(0).itsme=1;
                                rankListData.own.get(0).wordsMark=0;
                                rankListData.rank.addAll(rankListData.own);
                            }
                            ((VoteView) getMvpView()).getTotalPkRankSuccess(rankListData.rank);
                        }
                        else {
                            ((VoteView) getMvpView()).getTotalPkRankFail();
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    ((VoteView) getMvpView()).getTotalPkRankFail();
                }
            }
        });
    }

    /**
     * This can be called from any thread, because the view update is posted to the main-looper
     * handler. The posted runnable checks isOnDestroy and the view, so a call after detach is dropped.
     */
    public void refreshVoice(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isOnDestroy && getMvpView()!=null){
                    ((VoteView) getMvpView()).updataVoice();
                }
            }
        });

    }

    /**
     * A non-null GiftConfig goes to getGiftConfigSuccess. A null result, or an exception from that
     * callback, goes to getGiftConfigFile.
     */
    public void getGiftConfig(final String gameId) {
        Observable.just("").map(new Func1<String, GiftConfig>() {
            @Override
            public GiftConfig call(String s) {
                if (service!=null){
                    return service.getGiftConfig(gameId);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<GiftConfig>() {
            @Override
            public void call(GiftConfig list) {
                // This method checks the lifecycle guard outside the try block. The try only
                // covers the view callbacks.
                if (!isOnDestroy && getMvpView()!=null){
                    try {
                        if (list!=null){
                            ((VoteView) getMvpView()).getGiftConfigSuccess(list);
                        }
                        else {
                            ((VoteView) getMvpView()).getGiftConfigFile();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        ((VoteView) getMvpView()).getGiftConfigFile();
                    }

                }

            }
        });

    }

    /**
     * position is never sent to the service. It is only passed back in both callbacks so the view
     * can tell which item this countdown result belongs to.
     */
    public void getScoreCountdown(final int position,final String gameId) {
        Observable.just("").map(new Func1<String, DScoreCountDown>() {
            @Override
            public DScoreCountDown call(String s) {
                if (service!=null){
                    return service.getScoreCountdown(gameId);
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<DScoreCountDown>() {
            @Override
            public void call(DScoreCountDown d) {
                try {
                    if (!isOnDestroy && getMvpView()!=null){
                        if (d!=null){
                            ((VoteView) getMvpView()).getScoreCountdownSuccess(d,position);
                        }
                        else {
                            ((VoteView) getMvpView()).getScoreCountdownFail(position);
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    ((VoteView) getMvpView()).getScoreCountdownFail(position);
                }
            }
        });
    }

    /**
     * Takes no argument and, unlike the other request methods, wraps its view callbacks in no
     * try/catch. A null result still goes to getCardIntroductionFail.
     */
    public void getCardIntroduction(){
        Observable.just("").map(new Func1<String, VoteCardInstruction>() {
            @Override
            public VoteCardInstruction call(String s) {
                if (service!=null){
                    return service.getCardIntroduction();
                }
                return null;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<VoteCardInstruction>() {
            @Override
            public void call(VoteCardInstruction voteCardInstruction) {
                if (!isOnDestroy&&getMvpView()!=null){
                    if (voteCardInstruction!=null){
                        ((VoteView) getMvpView()).getCardIntroductionSuccess(voteCardInstruction);
                    }
                    else {
                        ((VoteView) getMvpView()).getCardIntroductionFail();
                    }
                }
            }
        });
    }

    /**
     * The role's special cards and the user's hearts and flowers for it, fetched side by side and
     * handed over together; the gift config part is left for the caller. Success needs both.
     */
    public void getCardInitData(final String gameId, final String roleId) {
        // zip pairs the first item of each source into one MaleVoteInitData. The subscribeOn below
        // applies to the zip's subscription, so both sources subscribe on the same io thread.
        // Because just(...).map is synchronous, the special-card call finishes before the
        // vote-count call starts.
        Observable.zip(
                Observable.just("").map(new Func1<String, SpecialCardData>() {
                    @Override
                    public SpecialCardData call(String s) {
                        // roleId comes before gameId in this service call, while getVoteNum below
                        // takes gameId first. Keep each order as written.
                        return service != null ? service.getSpecialCardList(roleId, gameId) : null;
                    }
                }),
                Observable.just("").map(new Func1<String, VoteNum>() {
                    @Override
                    public VoteNum call(String s) {
                        return service != null ? service.getVoteNum(gameId, roleId) : null;
                    }
                }),
                new Func2<SpecialCardData, VoteNum, MaleVoteInitData>() {
                    @Override
                    public MaleVoteInitData call(SpecialCardData specialCardData, VoteNum voteNum) {
                        // A new object is built on every call even when one or both parts are
                        // null. So the subscriber never gets a null data object, only null fields
                        // inside it.
                        return new MaleVoteInitData(specialCardData, null, voteNum);
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<MaleVoteInitData>() {
            @Override
            public void call(MaleVoteInitData data) {
                try {
                    if (!isOnDestroy && getMvpView()!=null){
                        // All three checks must pass: the special card data, its cardList and the
                        // VoteNum must be non-null. For example, cards loaded with a null VoteNum
                        // goes to getCardInitDataFail. An empty but non-null cardList still counts
                        // as success.
                        if (data.getSpecialCardData()!=null&&data.getSpecialCardData().cardList!=null&&data.getVoteNum()!=null){
                            ((VoteView) getMvpView()).getCardInitDataSuccess(data);
                        }
                        else {
                            ((VoteView) getMvpView()).getCardInitDataFail();
                        }
                    }
                }
                catch (Exception e){
                    // The catch handles exceptions thrown by the getters or by the view callbacks
                    // in the try block, and reports them through the same fail callback as missing
                    // data.
                    e.printStackTrace();
                    ((VoteView) getMvpView()).getCardInitDataFail();
                }
            }
        });
    }
}
