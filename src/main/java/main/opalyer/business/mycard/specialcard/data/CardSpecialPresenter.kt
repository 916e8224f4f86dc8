/*
 * Runs CardSpecialModel requests on the io scheduler and hands their results to the view on the
 * Android main thread. Initial loading zips the card list and the unlock count into one
 * MaleVoteInitData, and reports success only when both arrived. Setting a cover first dismisses
 * the loading dialog, then reports success or shows the server's message. Both flows check
 * isOnDestroy before the normal delivery, so results that arrive after the view is destroyed are
 * dropped.
 */
package main.opalyer.business.mycard.specialcard.data

import main.opalyer.NetWork.Data.DResult
import main.opalyer.business.base.presenter.BasePresenter
import main.opalyer.business.mycard.specialcard.CardSpecialActivity
import main.opalyer.business.newmalevote.bean.MaleVoteInitData
import main.opalyer.business.newmalevote.bean.SpecialCardData
import main.opalyer.business.newmalevote.bean.VoteNum

class CardSpecialPresenter : BasePresenter<CardSpecialActivity>() {

    var mModel = CardSpecialModel()
    fun getInitData(gIndex: String, roleId: String) {

        // zip waits for one value from each source. Each just("") emits once, so each model call
        // runs exactly once per getInitData call. A null from either call still reaches the
        // combiner.
        rx.Observable.zip(
                rx.Observable.just("").map(object : rx.functions.Func1<String, SpecialCardData?> {
                    override fun call(s: String): SpecialCardData? {
                        return mModel.getSpecialCardList(roleId, gIndex)
                    }
                }),
                rx.Observable.just("").map(object : rx.functions.Func1<String, VoteNum?> {
                    override fun call(s: String): VoteNum? {
                        return mModel.getVoteNum(gIndex, roleId)
                    }
                }),
                InitDataCombiner
        )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.functions.Action1<MaleVoteInitData> {
                    override fun call(data: MaleVoteInitData) {
                        try {
                            if (!isOnDestroy && mvpView != null) {
                                // A null here means that request failed, so the view gets the
                                // failure callback rather than partial data.
                                if (data.specialCardData != null && data.voteNum != null) {
                                    (mvpView as ICardSpecialView).getMaleCardInitDataSuccess(data)
                                } else {
                                    (mvpView as ICardSpecialView).getMaleCardInitDataFail()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            (mvpView as ICardSpecialView).getMaleCardInitDataFail()
                        }

                    }
                })
    }

    fun setCover(cardId: String, cover: String) {
        rx.Observable.just("")
                .map(object : rx.functions.Func1<String, DResult<Any>?> {
                    override fun call(s: String): DResult<Any>? {
                        return mModel.setCardCover(cardId, cover)
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.functions.Action1<DResult<Any>?> {
                    override fun call(result: DResult<Any>?) {
                        try {
                            (mvpView as ICardSpecialView).cancelLoadingDialog()

                            if (result != null && !isOnDestroy) {
                                if (result.isSuccess) {
                                    (mvpView as ICardSpecialView).setCoverSuccess()
                                } else {
                                    mvpView.showMsg(result.msg)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                })
    }

    private object InitDataCombiner : rx.functions.Func2<SpecialCardData?, VoteNum?, MaleVoteInitData> {
        override fun call(specialCardData: SpecialCardData?, voteNum: VoteNum?): MaleVoteInitData {
            // The middle constructor argument is left null. The success check in getInitData looks
            // only at specialCardData and voteNum.
            return MaleVoteInitData(specialCardData, null, voteNum)
        }
    }
}
