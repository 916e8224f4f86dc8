/*
 * Loads each piece of channel-type screen data off the main thread and hands the result to the
 * screen. Every load method follows one pattern: Observable.just starts a chain, map calls the
 * matching ChannelTypeDataSource method on an IO or new-thread scheduler, observeOn moves the
 * result to the Android main thread, and a handler checks isOnDestroy before touching the view. A
 * null result becomes a network-error message, a failure callback, a null passed on to the view,
 * or nothing, depending on the load. Rank-tag and free-channel-tag loads fall back to loadCmsUrl
 * for the same tid when nothing usable comes back.
 */
package main.opalyer.business.channeltype.mvp;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.channeltype.data.ChannelRankTag;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.data.DSecondTplTagGame;
import main.opalyer.business.channeltype.data.DSortAll;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.business.channeltype.data.ShareInfoChannel;
import main.opalyer.business.channeltype.data.TagBean;
import main.opalyer.business.channeltype.fragments.channelfine.data.DAutoMonthlyIndex;
import main.opalyer.business.channeltype.fragments.channelrank.mvp.ChannelRankData;
import main.opalyer.business.channeltype.fragments.cmschannel.bean.CmsConfigResponse;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * The view type is ChannelTypeActivity; getMvpView() and isOnDestroy come from BasePresenter.
 */
public class ChannelTypePresenter extends BasePresenter<ChannelTypeActivity> {

    /**
     * Created with the presenter and read by every request on a background thread; all network
     * access of this class goes through it.
     */
    private ChannelTypeDataSource dataSource = new ChannelTypeRemoteSource();

    /**
     * Fetches the tag template type for tid. A non-null reply goes to onGetTagTplTypeSuccess;
     * null, which the remote source returns on a missing reply, an unsuccessful DResult or an
     * exception, shows the net_error string instead.
     */
    public void loadTagTplType(final String tid) {
        // The emitted string only starts the chain; the request reads the captured tid.
        // subscribeOn(io) runs the blocking request off the main thread, and observeOn(mainThread)
        // delivers the result where Android allows view updates; the other loads repeat this
        // arrangement.
        Observable.just("get_tag_tpl_type")
                .map(new Func1<String, DTagTplType>() {
                    @Override
                    public DTagTplType call(String s) {
                        return requestTagTplType(s);
                    }

                    public DTagTplType requestTagTplType(String value) {

                        DTagTplType result = dataSource.getTagTplType(tid);

                        return result;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<DTagTplType>() {
                    @Override
                    public void call(DTagTplType tagTplType) {
                        handleTagTplType(tagTplType);
                    }

                    private void handleTagTplType(DTagTplType response) {
                        if (response != null) {
                            // The reply can arrive after the screen was destroyed, so every view
                            // call in this class is guarded by isOnDestroy.
                            if (!isOnDestroy) {
                                getMvpView().onGetTagTplTypeSuccess(response);
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * Fetches channel rank data, which needs no tid. Unlike most loads, a null reply is dropped
     * silently: loadTidFiinsh is called only when data arrived and the screen is alive, and no
     * error message is shown.
     */
    public void loadChannelRank() {
        Observable.just("").map(new Func1<String, ChannelRankData>() {
            @Override
            public ChannelRankData call(String s) {
                return requestChannelRank(s);
            }

            private ChannelRankData requestChannelRank(String s) {
                ChannelRankData response = null;
                if (dataSource != null) {
                    response = dataSource.getChannelRank();
                }
                return response;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ChannelRankData>() {
            @Override
            public void call(ChannelRankData response) {
                handleChannelRank(response);
            }

            private void handleChannelRank(ChannelRankData response) {
                if (response != null && !isOnDestroy) {
                    getMvpView().loadTidFiinsh(response);
                }
            }
        });
    }

    /**
     * DSortAll carries its own status, giving three outcomes: status 1 calls onGetSortAllSuccess,
     * any other status shows the reply's own msg, and a null reply shows net_error. For example a
     * reply with status 0 shows getMsg() and never reaches the success callback.
     */
    public void loadSortAll() {
        Observable.just("get_sort_all").map(new Func1<String, DSortAll>() {
            @Override
            public DSortAll call(String s) {
                return requestSortAll(s);
            }

            public DSortAll requestSortAll(String value) {

                DSortAll result = dataSource.getSortAll();

                return result;
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new Action1<DSortAll>() {
                    @Override
                    public void call(DSortAll dSortAll) {
                        handleSortAll(dSortAll);
                    }

                    private void handleSortAll(DSortAll response) {
                        if (response != null) {
                            // Only this load checks a status here, because the remote source
                            // parses the raw body into DSortAll instead of unwrapping a DResult
                            // with isSuccess().
                            if (response.getStatus() == 1) {
                                if (!isOnDestroy) {
                                    getMvpView().onGetSortAllSuccess(response);
                                }
                            } else {
                                if (!isOnDestroy) {
                                    getMvpView().showMsg(response.getMsg());
                                }
                            }
                        } else {
                            if (!isOnDestroy) {
                                getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                            }
                        }
                    }
                });
    }

    /**
     * All five arguments are captured and passed through unchanged. The remote source sends page
     * as decimal text and uses mode to pick the endpoint action, so a caller changing mode changes
     * which games come back.
     */
    public void loadSecondTplTagGame(final int page, final String tid, final String tplId,
                                     final String screen, final int mode) {
        Observable.just("get_second_tpl_tag_game").map(new Func1<String, DSecondTplTagGame>() {
            @Override
            public DSecondTplTagGame call(String s) {
                return requestSecondTplTagGame(s);
            }

            private DSecondTplTagGame requestSecondTplTagGame(String response) {
                DSecondTplTagGame result = null;
                if (dataSource != null) {
                    result = dataSource.getSecondTplTagGame(page, tid, tplId, screen, mode);
                }

                return result;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<DSecondTplTagGame>() {
            @Override
            public void call(DSecondTplTagGame dSecondTplTagGame) {
                handleSecondTplTagGame(dSecondTplTagGame);
            }

            // Unlike the auto monthly index and diligent loads, a null page of games is reported
            // as the network-error message.
            private void handleSecondTplTagGame(DSecondTplTagGame response) {
                if (response != null) {
                    if (!isOnDestroy) {
                        getMvpView().onGetSecondTplTagGameSuccess(response);
                    }
                } else {
                    if (!isOnDestroy) {
                        getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
                    }
                }
            }
        });
    }

    /**
     * Reports null through onGetAutoMonthlyIndexFail rather than a message, leaving the screen to
     * decide how a missing monthly index is shown.
     */
    public void loadAutoMonthlyIndex(final String tid) {
        Observable.just("get_auto_monthly_index").map(new Func1<String, DAutoMonthlyIndex>() {
            @Override
            public DAutoMonthlyIndex call(String s) {
                return requestAutoMonthlyIndex(s);
            }

            private DAutoMonthlyIndex requestAutoMonthlyIndex(String response) {
                DAutoMonthlyIndex result = null;
                if (dataSource != null) {
                    result = dataSource.getAutoMonthlyIndex(tid);
                }
                return result;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<DAutoMonthlyIndex>() {
            @Override
            public void call(DAutoMonthlyIndex dAutoMonthlyIndex) {
                handleAutoMonthlyIndex(dAutoMonthlyIndex);
            }

            private void handleAutoMonthlyIndex(DAutoMonthlyIndex response) {
                if (response != null) {
                    if (!isOnDestroy) {
                        getMvpView().onGetAutoMonthlyIndexSuccess(response);
                    }
                } else {
                    if (!isOnDestroy) {
                        getMvpView().onGetAutoMonthlyIndexFail();
                    }
                }
            }

        });
    }

    /**
     * Same shape as loadAutoMonthlyIndex: a non-null reply goes to onGetDiligentUpdataSuccess and
     * null to onGetDiligentUpdataFail.
     */
    public void loadDiligentUpdatas(final String tid) {
        Observable.just("tag_hard_word_game").map(new Func1<String, DDiligentUpdatas>() {
            @Override
            public DDiligentUpdatas call(String s) {
                return requestDiligentUpdatas(s);
            }

            private DDiligentUpdatas requestDiligentUpdatas(String response) {
                DDiligentUpdatas result = null;
                if (dataSource != null) {
                    result = dataSource.getDiligentUpdatas(tid);
                }

                return result;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<DDiligentUpdatas>() {
            @Override
            public void call(DDiligentUpdatas dDiligentUpdatas) {
                handleDiligentUpdatas(dDiligentUpdatas);
            }

            public void handleDiligentUpdatas(DDiligentUpdatas response) {
                if (response != null) {
                    if (!isOnDestroy) {
                        getMvpView().onGetDiligentUpdataSuccess(response);
                    }
                } else {
                    if (!isOnDestroy) {
                        getMvpView().onGetDiligentUpdataFail();
                    }
                }
            }
        });
    }

    /**
     * Runs its request on Schedulers.newThread() rather than the IO pool. When the rank-tag
     * request gives null, the handler chains into loadCmsUrl for the same tid, so the screen
     * receives either onGetChannelRankTag or, after a second request, onGetCmsUrl.
     */
    public void loadChannelRankTag(final String tid) {
        Observable.just("type").map(new Func1<String, ChannelRankTag>() {
            @Override
            public ChannelRankTag call(String s) {
                return requestChannelRankTag(s);
            }

            private ChannelRankTag requestChannelRankTag(String response) {
                ChannelRankTag result = null;
                if (dataSource != null) {
                    result = dataSource.getChannelRankTag(tid);
                }
                return result;
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ChannelRankTag>() {
            @Override
            public void call(ChannelRankTag channelRankTag) {
                handleChannelRankTag(channelRankTag);
            }

            public void handleChannelRankTag(ChannelRankTag response) {
                // A destroyed screen or a null view stops the handler before either branch, so no
                // CMS fallback request starts either.
                if (!isOnDestroy && getMvpView() != null) {
                    // The remote source maps the whole DResult without consulting isSuccess(), so
                    // null here comes from a missing reply, a parse returning null, or an
                    // exception; an unsuccessful reply that still parses arrives as a non-null
                    // bean.
                    if (response != null) {
                        getMvpView().onGetChannelRankTag(response);

                    } else {
                        // no rank tags, fall back to the CMS channel config
                        loadCmsUrl(tid);

                    }
                }
            }
        });
    }


    /**
     * Called directly or as the fallback of loadChannelRankTag and loadFreeChannelTags. The reply
     * is forwarded to onGetCmsUrl even when null, so that callback has to accept null.
     */
    public void loadCmsUrl(final String tid) {
        Observable.just("").map(new Func1<String, CmsConfigResponse>() {
            @Override
            public CmsConfigResponse call(String s) {
                return requestCmsUrl(s);
            }

            private CmsConfigResponse requestCmsUrl(String response) {
                CmsConfigResponse result = null;
                if (dataSource != null) {
                    result = dataSource.getCmsChannel(tid);
                }
                return result;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<CmsConfigResponse>() {
            @Override
            public void call(CmsConfigResponse response) {
                handleCmsUrl(response);
            }

            private void handleCmsUrl(CmsConfigResponse response) {
                if (!isOnDestroy && getMvpView() != null) {
                    getMvpView().onGetCmsUrl(response);
                }
            }

        });
    }

    /**
     * Forwards the share info to getShareInfoFinsh without a null check; null arrives when no
     * DResult came back, the payload parsed to null, or an exception was thrown.
     */
    public void loadShareInfo(final String tid){
       Observable.just("").map(new Func1<String, ShareInfoChannel>() {
           @Override
           public ShareInfoChannel call(String s) {
               return requestShareInfo(s);
           }

           private ShareInfoChannel requestShareInfo(String response){
               ShareInfoChannel result = null;
               if (dataSource != null){
                   result = dataSource.getShareInfoChannel(tid);
               }
               return result;
           }
       }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ShareInfoChannel>() {
           @Override
           public void call(ShareInfoChannel response) {
               handleShareInfo(response);
           }

           private void handleShareInfo(ShareInfoChannel response){
               if (!isOnDestroy && getMvpView() != null) {
                   getMvpView().getShareInfoFinsh(response);
               }
           }

       });
    }

    /**
     * A null list and an empty list are treated alike: both fall back to loadCmsUrl. The remote
     * source returns null only when no DResult came back and an empty list when the request throws
     * or no categories were present, so each of those cases ends in the CMS request. Runs on
     * Schedulers.newThread().
     */
    public void loadFreeChannelTags(final String tid){
        Observable.just("").map(new Func1<String, List<TagBean>>() {
            @Override
            public List<TagBean> call(String s) {
                return requestFreeChannelTags(s);
            }

            private List<TagBean> requestFreeChannelTags(String response){
                List<TagBean> result = null;
                if (dataSource != null){
                    result = dataSource.getFreeChannelTagList(tid);
                }
                return result;
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<List<TagBean>>() {
            @Override
            public void call(List<TagBean> response) {
                handleFreeChannelTags(response);
            }

            private void handleFreeChannelTags(List<TagBean> response){
                if (!isOnDestroy && getMvpView() != null) {
                    // size() is read only after the null check, so a null list takes the fallback
                    // without throwing.
                    if (response != null && response.size() != 0){
                        getMvpView().onGetFreeChannelRankTag(response);
                    }else {
                        loadCmsUrl(tid);
                    }
                }
            }
        });
    }


    /**
     * Shows a tip as a plain message only when the text is non-empty. The remote source returns an
     * empty string on failure and whenever the reply's status is not 1, so those cases show
     * nothing.
     */
    public void loadSpellTips(final String tid) {
        Observable.just("").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return requestSpellTips(s);
            }

            private String requestSpellTips(String response){
                String result = null;
                if (dataSource != null){
                    result = dataSource.getSpellPictureTips(tid);
                }
                return result;
            }
        }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                handleSpellTips(s);
            }

            private void handleSpellTips(String response){
                // TextUtils.isEmpty treats null and the empty string alike, so either skips the
                // message.
                if (!isOnDestroy && getMvpView() != null && !TextUtils.isEmpty(response)) {
                    getMvpView().showMsg(response);
                }
            }
        });
    }
}
