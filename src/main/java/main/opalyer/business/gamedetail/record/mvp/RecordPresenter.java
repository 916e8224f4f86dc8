/*
 * Each public request method follows one pattern: Observable.just starts a chain whose map step
 * calls one DubbingRepository method on an io thread. The result is observed on the main thread,
 * where it is dropped if the view is gone and otherwise routed to one RecordView callback
 * depending on whether it is null. Extra arguments such as pos are captured and passed back
 * unchanged, so the view can tell which row a reply belongs to. cancelAudio is the one method that
 * skips the repository; it posts to a main-looper Handler instead.
 */
package main.opalyer.business.gamedetail.record.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.dubgroupmanage.data.DubGroupDownData;
import main.opalyer.business.gamedetail.record.data.DDubGameRecommed;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;
import main.opalyer.business.gamedetail.record.data.DubUserGroupData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs the dubbing screen's requests through DubbingRepository off the main thread and hands each
 * result to the RecordView; results that arrive after detachView are dropped. A role list asked
 * for a group (list type 3) refreshes the roles already shown, any other list type loads them.
 */
public class RecordPresenter extends BasePresenter<RecordView> {

    /**
     * getRoleList compares listType against this value to choose between onRoleRefreshed and
     * onRoleRecommendLoaded.
     */
    private static final int LIST_TYPE_GROUP = 3;

    /**
     * One repository per presenter, called from the io thread of every request.
     */
    private DubbingRepository repository = new DubbingRepositoryImpl();
    /**
     * Bound to the main looper, so runnables posted by cancelAudio run on the UI thread whatever
     * thread calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void detachView() {
        super.detachView();
        // Set here so that viewGone reports true from now on, whatever getMvpView returns.
        isOnDestroy = true;
    }

    private boolean viewGone() {
        // Every main-thread callback checks this first, so a reply that lands after detachView is
        // discarded instead of being sent to a dead screen.
        return isOnDestroy || getMvpView() == null;
    }

    public void getRoleList(final String gindex, final int page, final int listType, final String groupId) {
        // The emitted empty string is only a trigger. The map step ignores it and makes the
        // blocking repository call, which subscribeOn moves to an io thread.
        Observable.just("").map(new Func1<String, DDubGameRecommed>() {
            @Override
            public DDubGameRecommed call(String s) {
                return repository.getGameRoleList(gindex, page, listType, groupId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DDubGameRecommed>() {
            @Override
            public void call(DDubGameRecommed data) {
                if (viewGone()) {
                    return;
                }
                // A null reply means the request produced nothing usable, and the view is given
                // the network_abnormal text.
                if (data == null) {
                    getMvpView().onRequestError(ResourceUtil.getString2(R.string.network_abnormal));
                } else if (listType == LIST_TYPE_GROUP) {
                    getMvpView().onRoleRefreshed(data);
                } else {
                    getMvpView().onRoleRecommendLoaded(data);
                }
            }
        });
    }

    public void getUserGroups(final String gindex, final int page) {
        Observable.just("").map(new Func1<String, DubUserGroupData>() {
            @Override
            public DubUserGroupData call(String s) {
                return repository.getUserGroupList(gindex, page);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DubUserGroupData>() {
            @Override
            public void call(DubUserGroupData data) {
                if (viewGone()) {
                    return;
                }
                // Unlike the other requests, a missing group list gets its own callback instead of
                // an error text.
                if (data != null) {
                    getMvpView().onGroupListLoaded(data);
                } else {
                    getMvpView().onGroupListUnavailable();
                }
            }
        });
    }

    public void buyGroup(final String gindex, final String guid, final String gameVersion, final String param) {
        Observable.just("").map(new Func1<String, DubGroupDownData>() {
            @Override
            public DubGroupDownData call(String s) {
                // A non-null createGroup reply goes to onGroupDownLoaded, and null becomes the
                // network_abnormal text.
                return repository.createGroup(gindex, guid, gameVersion, param);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DubGroupDownData>() {
            @Override
            public void call(DubGroupDownData data) {
                if (viewGone()) {
                    return;
                }
                if (data != null) {
                    getMvpView().onGroupDownLoaded(data);
                } else {
                    getMvpView().onRequestError(ResourceUtil.getString2(R.string.network_abnormal));
                }
            }
        });
    }

    /**
     * A group whose config request failed with a message carries that message; it is shown as
     * the error.
     */
    public void getGroupData(final String gindex, final String groupId) {
        Observable.just("").map(new Func1<String, GroupData>() {
            @Override
            public GroupData call(String s) {
                return repository.createGroupConfig(gindex, groupId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GroupData>() {
            @Override
            public void call(GroupData data) {
                if (viewGone()) {
                    return;
                }
                // Order matters here: null is checked before data.msg is read, and a non-empty msg
                // wins over the data even if other fields are set.
                if (data == null) {
                    getMvpView().onGroupDataError(ResourceUtil.getString2(R.string.network_abnormal));
                } else if (!TextUtils.isEmpty(data.msg)) {
                    getMvpView().onGroupDataError(data.msg);
                } else {
                    getMvpView().onGroupDataLoaded(data);
                }
            }
        });
    }

    public void getRoleModData(final String gindex, final String wid, final int pos) {
        Observable.just("").map(new Func1<String, DDubModData>() {
            @Override
            public DDubModData call(String s) {
                return repository.getModRoleList(gindex, wid);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DDubModData>() {
            @Override
            public void call(DDubModData data) {
                if (viewGone()) {
                    return;
                }
                if (data != null) {
                    // pos is echoed back in both branches so the view can update the row that
                    // asked.
                    getMvpView().onModDataLoaded(data, pos);
                } else {
                    getMvpView().onModDataEmpty(pos);
                }
            }
        });
    }

    public void getRandomAudio(final String gindex, final String wid, final String roleid, final String guid) {
        Observable.just("").map(new Func1<String, DRandAudioData>() {
            @Override
            public DRandAudioData call(String s) {
                return repository.getRandAudio(gindex, wid, roleid, guid);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DRandAudioData>() {
            @Override
            public void call(DRandAudioData data) {
                if (viewGone()) {
                    return;
                }
                // A reply without a url counts as a failure just like a null one, so
                // playRandomAudio always gets a non-empty url.
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    getMvpView().playRandomAudio(data);
                } else {
                    getMvpView().onDownloadFailed(ResourceUtil.getString2(R.string.dub_error));
                }
            }
        });
    }

    /**
     * Stops the audition on the main thread; the player's error callback calls this from its own
     * thread.
     */
    public void cancelAudio() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // viewGone is checked when the runnable runs, not when it was posted, because
                // detachView may happen in between.
                if (!viewGone()) {
                    getMvpView().onStopAudition();
                }
            }
        });
    }
}
