/*
 * Runs ModListActivity's three loads: the role's mod page, a random audio sample and the full mod
 * list. Each load wraps a blocking DubModDataSource call in RxJava 1. The call runs on the io
 * scheduler, and the result is delivered on the Android main thread. There it goes to the view's
 * success callback, or to the fail callback when the result is null. Results that arrive after
 * detachView has set isOnDestroy, or when no view is attached, are dropped. The loads are
 * independent, so their results can come back in any order.
 */
package main.opalyer.business.dubmodlist.mvp;

import android.os.Handler;
import android.os.Looper;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.dubmodlist.ui.ModListActivity;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;

import rx.functions.Func1;
import rx.Observable;

public class DubModListPresenter extends BasePresenter {
    /**
     * Every call on this network source blocks, which is why each load runs it inside map on
     * Schedulers.io().
     */
    private DubModDataSource dataSource = new DubModNetDataSource();
    /**
     * Bound to the main looper, so cancelVoiceSafely can be called from any thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void attachView(BaseView v) {
        // Casts to ModListActivity, so attaching any other BaseView throws ClassCastException.
        attachActivity((ModListActivity) v);
    }
    @Override
    public BaseView getMvpView() {
        return getActivityView();
    }


    /**
     * Posts the cancel to the main thread. It checks the view when the Runnable runs, because the
     * view may detach between the post and the run.
     */
    public void cancelVoiceSafely() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivityView()!=null){
                    getActivityView().cancelVoice();
                }
            }
        });
    }

    public void attachActivity(ModListActivity view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set after the base detach, so subscriptions still in flight see it in onResult and skip
        // the view. The network calls themselves are not cancelled and still run to completion.
        isOnDestroy = true;
    }
    public ModListActivity getActivityView() {
        return (ModListActivity) super.getMvpView();
    }

    /**
     * 加载角色配音mod列表
     *
     * @param gindex 游戏gindex
     * @param rid    角色的id
     * @param page   列表页数
     */
    public void loadRoleModList(final String gindex, final String rid, final int page) {
        // The empty string only starts the chain; fetchData ignores its argument and uses the
        // captured gindex, rid and page.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchData((String) o);
                    }

                    public DubRoleModData fetchData(String key) {
                        // The data source catches its own exceptions and returns null, so every
                        // failure reaches onResult as null.
                        return dataSource != null ? dataSource.fetchRoleModList(gindex, rid, page) : null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onResult((DubRoleModData) o);
                    }

                    public void onResult(DubRoleModData data) {
                        // Checks both flags because the request may finish after the activity has
                        // been destroyed.
                        if (!isOnDestroy&&getActivityView()!=null) {
                            if (data != null) {
                                getActivityView().onGetRoleModListSuccess(data);
                            } else {
                                getActivityView().onGetRoleModListFail();
                            }
                        }
                    }
                });


    }

    /**
     * Fetches one random audio sample for the given mod (wid) and role, using the same
     * io-to-main-thread pattern as loadRoleModList.
     */
    public void loadRandAudio(final String gindex, final String wid, final String roleid, final String guid) {
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchData((String) o);
                    }

                    public DRandAudioData fetchData(String key) {
                        return dataSource != null ? dataSource.fetchRandAudio(gindex, wid, roleid, guid) : null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onResult((DRandAudioData) o);
                    }

                    public void onResult(DRandAudioData data) {
                        if (!isOnDestroy&&getActivityView()!=null) {
                            if (data != null) {
                                getActivityView().onGetAudioDataSuccess(data);
                            } else {
                                // The data source gives back only null, so the view always gets
                                // the same resource string, whatever caused the failure.
                                getActivityView().onGetAudioDataFail(ResourceUtil.getString2(R.string.pay_for_game_fail));
                            }
                        }
                    }
                });
    }

    /**
     * 加载Mod所有列表
     */
    public void loadModDatas(final String gindex, final String wid) {
        // Fetches the whole mod and role list for a game and mod id. A null result, from a failed
        // request or a bad parse, goes to onGetModDatasFail.
        Observable.just("")
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return fetchData((String) o);
                    }

                    public DDubModData fetchData(String key) {
                        return dataSource != null ? dataSource.fetchModDatas(gindex, wid) : null;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onResult((DDubModData) o);
                    }

                    public void onResult(DDubModData data) {
                        if (!isOnDestroy&&getActivityView()!=null) {
                            if (data != null) {
                                getActivityView().onGetModDatasSuccess(data);
                            } else {
                                getActivityView().onGetModDatasFail();
                            }
                        }
                    }
                });
    }

}
