/*
 * Drives the free-channel screen: each load method wraps a blocking FreeChannelSource call in an
 * RxJava chain that runs the call on the io scheduler and hands the result to FreeChannelView on
 * the Android main thread. A null result becomes an error callback on the view, and any other
 * result is shown. The isOnDestroy flag, set by detachView, and a null view check keep results
 * that arrive after detach away from the view. Each load call starts its own independent request.
 */
package main.opalyer.business.channeltype.fragments.freechannel.mvp;

import java.util.List;

import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.bean.RankListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FreeChannelPresenter extends BasePresenter<FreeChannelView> {
    /**
     * Created as the HTTP implementation in the constructor; each request checks it for null and
     * returns null in that case, which the view receives as an error.
     */
    private FreeChannelSource source;

    public FreeChannelPresenter() {
        this.source = new HttpFreeChannelSource();
    }

    /**
     * Sets the flag after the base detach so that requests still in flight drop their results
     * instead of calling a view that has gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        this.isOnDestroy = true;
    }

    /**
     * A null list from the source triggers showTagError, while an empty list is still passed to
     * showTags.
     */
    public void loadTags(final String tid) {
        // The emitted string is only a trigger: map ignores it and makes the blocking source call,
        // which subscribeOn moves onto the io scheduler.
        Observable.just("").map(new Func1<String, List<TagBean>>() {
            @Override
            public List<TagBean> call(String s) {
                return requestTags(s);
            }

            public List<TagBean> requestTags(String s) {
                List<TagBean> totalTagBeen = null;
                if (source != null) {
                    totalTagBeen = source.loadTags(tid);
                }
                return totalTagBeen;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<List<TagBean>>() {
              @Override
              public void call(List<TagBean> tagBeen) {
                  deliverTags(tagBeen);
              }

              public void deliverTags(List<TagBean> tagBeen) {
                  // Checked on the main thread at delivery time, because the view may have been
                  // detached while the request ran.
                  if (!isOnDestroy && getMvpView() != null) {
                      if (tagBeen != null) {
                          getMvpView().showTags(tagBeen);
                      } else {
                          getMvpView().showTagError();
                      }
                  }
              }
          });
    }


    /**
     * Loads one page of a free rank list; the arguments go to the source unchanged, and a null
     * response selects showRankError.
     */
    public void loadFreeRank(final int rankId, final String type, final String tid, final int page) {
        Observable.just("").map(new Func1<String, RankListResponse>() {
            @Override
            public RankListResponse call(String s) {
                return requestFreeRank(s);
            }

            public RankListResponse requestFreeRank(String s) {
                RankListResponse response = null;
                if (source != null) {
                    response = source.loadFreeRank(rankId, type, tid, page);
                }
                return response;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<RankListResponse>() {
              @Override
              public void call(RankListResponse responses) {
                  deliverRankList(responses);
              }

              public void deliverRankList(RankListResponse responses) {
                  if (!isOnDestroy && getMvpView() != null) {
                      if (responses != null) {
                          getMvpView().showRankList(responses);
                      } else {
                          getMvpView().showRankError();
                      }
                  }
              }
          });
    }

    /**
     * Same flow as loadFreeRank but for the channel rank; both deliver to showRankList and
     * showRankError, so the view gets no sign of which request produced a response.
     */
    public void loadChannelRank(final int titleType, final String choseType, final String rankType, final int page, final String tid) {
        Observable.just("").map(new Func1<String, RankListResponse>() {
            @Override
            public RankListResponse call(String s) {
                return requestChannelRank(s);
            }

            public RankListResponse requestChannelRank(String s) {
                RankListResponse response = null;
                if (source != null) {
                    response = source.loadChannelRank(titleType, choseType, rankType, page, tid);
                }
                return response;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<RankListResponse>() {
              @Override
              public void call(RankListResponse responses) {
                  deliverRankList(responses);
              }

              public void deliverRankList(RankListResponse responses) {
                  if (!isOnDestroy && getMvpView() != null) {
                      if (responses != null) {
                          getMvpView().showRankList(responses);
                      } else {
                          getMvpView().showRankError();
                      }
                  }
              }
          });
    }
}
