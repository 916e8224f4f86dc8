/*
 * Drives the game detail page by running each data request off the main thread and handing the
 * result to DetailsView. The load methods share one pattern: Observable.just("") is mapped on
 * Schedulers.io() to a blocking call on dataSource or GameQualityFetcher, then observed on the
 * Android main thread. There the callback returns early if isOnDestroy is set or no view is
 * attached. loadOfficialAudio chains into loadDownConfig when the server reports official audio as
 * open. The two report methods instead send analytics events synchronously on the caller's thread
 * through SensorsTracker.
 */
package main.opalyer.business.detailspager.mvp;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.detailspager.discount.DiscountActivity;
import main.opalyer.business.detailspager.wmod.data.WmodDialogMessageData;
import main.opalyer.business.detailspager.wmod.data.WmodIsOpenData;
import main.opalyer.business.detailspager.wmod.data.WmodManagementData;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.gameupdate.data.DataPawn;
import main.opalyer.business.gameupdate.download.GameQualityFetcher;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

public class DetailsPresenter extends BasePresenter<DetailsView> {

    /**
     * Backend for every load method except loadClairyDialog, which calls GameQualityFetcher
     * directly.
     */
    private DetailsDataSource dataSource;

    public DetailsPresenter() {
        dataSource = new DetailsRemoteSource();
    }

    /**
     * Fetches quality data for the game on an io thread and opens the quality dialog with it,
     * passing IsFromUpdate through unchanged. Unlike the other loaders, this one still hands a
     * null DataPawn to openClairyDialog.
     */
    public void loadClairyDialog(final int gindex, final int para_from,final boolean IsFromUpdate) {
        Observable.just("")
                .map(new Func1<String, DataPawn>() {
                    @Override
                    public DataPawn call(String s) {

                        DataPawn dataPawn = new GameQualityFetcher().fetchQualityData(gindex, para_from);
                        return dataPawn;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DataPawn>() {
                    @Override
                    public void call(DataPawn dataPawn) {

                        // The subscription keeps running after the screen closes, so this check is
                        // what keeps the callback away from a destroyed view.
                        if (isOnDestroy) {
                            return;
                        }
                        // Exceptions thrown by the view are printed and swallowed. The subscribe
                        // call registers no error action, so an escaping exception would surface
                        // as an RxJava OnErrorNotImplementedException.
                        try {
                            if (getMvpView() != null){
                                getMvpView().openClairyDialog(dataPawn,IsFromUpdate);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Asks the server to charge for the game and reports the outcome. Success calls
     * ongetDownPaySuccess. A failed DResult calls ongetDownPayFial and shows the server's message.
     * A null result, when DetailsRemoteSource hit an exception, shows the generic
     * pay_for_game_fail string instead.
     */
    public void loadPayForGame(final int gindex) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        // Stays null when there is no data source, which the subscriber handles
                        // the same way as a request that threw.
                        DResult dResult = null;
                        if (dataSource != null) {
                            dResult = dataSource.payForGame(gindex);
                        }
                        return dResult;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult dResult) {


                        try {
                            if (isOnDestroy) {
                                return;
                            }
                            if (getMvpView() != null) {
                                if (dResult != null) {
                                    if (dResult.isSuccess()) {
                                        getMvpView().ongetDownPaySuccess();

                                    } else {
                                        getMvpView().ongetDownPayFial();
                                        getMvpView().showMsg(dResult.getMsg());
                                    }
                                } else {
                                    getMvpView().ongetDownPayFial();
                                    getMvpView().showMsg(ResourceUtil.getString2(R.string.pay_for_game_fail));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Checks whether official audio is switched on for the game. Only if it is, this requests the
     * download configuration, using the returned mod id as operationStatus and false for isShow.
     * globlemd5 and version are not used by the check itself; they are forwarded to loadDownConfig
     * as guid and gameVer. A null or closed result ends silently with no view callback.
     */
    public void loadOfficialAudio(final int gindex, final String globlemd5, final int version) {
        Observable.just("")
                .map(new Func1<String, WmodIsOpenData>() {
                    @Override
                    public WmodIsOpenData call(String s) {

                        WmodIsOpenData  wmodIsOpenData = null;

                        if (dataSource != null) {
                            wmodIsOpenData = dataSource.checkOfficialAudio(gindex);
                        }
                        return wmodIsOpenData;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WmodIsOpenData>() {
                    @Override
                    public void call(WmodIsOpenData data) {

                        if (isOnDestroy) {
                            return;
                        }
                        if (getMvpView() == null || data == null) {
                            return;
                        }

                        // isIsopen() decides whether to go on, and the mod id from the same
                        // response becomes the wid sent to create_group.
                        if (data.isIsopen()) {
                            loadDownConfig(gindex, data.getModid(), globlemd5, version, false);
                        }
                    }
                });
    }


    /**
     * Loads audio management data. A null result, from a failed request, a non-success status or a
     * parse error, reaches the view as onGetWmodMessageFail.
     */
    public void loadAudioManage(final int gindex) {
        Observable.just("")
                .map(new Func1<String, WmodManagementData>() {
                    @Override
                    public WmodManagementData call(String s) {

                        WmodManagementData wmodManagementData = null;
                        if (dataSource != null) {
                            wmodManagementData = dataSource.getAudioManage(gindex);
                        }
                        return wmodManagementData;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WmodManagementData>() {
                    @Override
                    public void call(WmodManagementData data) {

                        if (isOnDestroy) {
                            return;
                        }
                        if (getMvpView() != null) {
                            if (data != null) {
                               getMvpView().onGetWmodMessageSuccess(data);
                            } else {
                               getMvpView().onGetWmodMessageFail();
                            }
                        }
                    }
                });
    }


    /**
     * Same pattern for the download-mark dialog message, keyed by game and type; null goes to
     * onGetWmodDialogMessageFail.
     */
    public void loadDownloadMark(final int gindex, final int type) {
        Observable.just("")
                .map(new Func1<String, WmodDialogMessageData>() {
                    @Override
                    public WmodDialogMessageData call(String s) {

                        WmodDialogMessageData data = null;
                        if (dataSource != null) {
                            data = dataSource.getDownloadMark(gindex,type);
                        }
                        return data;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WmodDialogMessageData>() {
                    @Override
                    public void call(WmodDialogMessageData data) {
                        if (isOnDestroy) {
                            return;
                        }
                        if (getMvpView() != null) {
                            if (data != null) {
                               getMvpView().onGetWmodDialogMessageSuccess(data);
                            } else {
                               getMvpView().onGetWmodDialogMessageFail();
                            }
                        }
                    }
                });
    }

    /**
     * Creates the download group on the server and passes it to the view together with
     * operationStatus and isShow. Only the success path calls back. A null result from
     * DetailsRemoteSource, produced by a missing body or an exception, ends here without any view
     * call.
     */
    public void loadDownConfig(final int gindex, final int operationStatus,
                               final String guid, final int gameVer, boolean isShow) {
        Observable.just("")
                .map(new Func1<String, GroupData>() {
                    @Override
                    public GroupData call(String s) {

                        GroupData groupData = null;
                        if (dataSource != null) {
                            groupData = dataSource.createGroup(gindex, operationStatus, guid, gameVer);
                        }
                        return groupData;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupData>() {
                    @Override
                    public void call(GroupData data) {
                        if (isOnDestroy) {
                            return;
                        }

                        if (getMvpView() != null) {
                            if (data != null) {
                                // Success is gated on msg being empty. In createGroup, the
                                // non-success branch builds its GroupData from the server's msg
                                // string, while status 1 builds it from the data object.
                                if (TextUtils.isEmpty(data.msg)) {
                                   getMvpView().onGetDownConfigSuccess(data, operationStatus, isShow);
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Loads the DiscountActivity from getActTip; null goes to onGetOfficialEventsFail.
     */
    public void loadCommentsOfficialEvents(final int gindex) {
        Observable.just("")
                .map(new Func1<String, DiscountActivity>() {
                    @Override
                    public DiscountActivity call(String s) {

                        DiscountActivity discountActivity = null;
                        if (dataSource != null) {
                            discountActivity = dataSource.getActTip(gindex);
                        }
                        return discountActivity;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DiscountActivity>() {
                    @Override
                    public void call(DiscountActivity data) {

                        if (isOnDestroy) {
                            return;
                        }
                        if (getMvpView() != null) {
                            if (data != null) {
                               getMvpView().onGetOfficialEventsSuccess(data);
                            } else {
                               getMvpView().onGetOfficialEventsFail();
                            }
                        }

                    }
                });
    }


    /**
     * Records a SensorsTracker event with code 9, synchronously on the calling thread. The keys do
     * not follow the parameter names: gname goes to string_value_2, utm_source1 to string_value_3
     * and utm_Source to gid.
     */
    public void reportDownloadShow(int gindex, String gname, String utm_source1, String utm_Source) {
        try {
            Map<String, String> sensorsData = new HashMap<>();
            sensorsData.put("string_value_2", gname);
            sensorsData.put("string_value_3", utm_source1);
            sensorsData.put("gid", utm_Source);
            sensorsData.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.AppContext));
            // Any exception while building or sending the event, including a null anywhere in
            // MyApplication.userData.login or appInfo, is printed and dropped, so reporting cannot
            // break the caller.
            SensorsTracker.trackDoSomething(9, gindex, MyApplication.userData.login.uid, null, sensorsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Event code 10 with the same shape: utm_source goes to string_value_2, gname to gid and ed5
     * to type_desc, plus utm_name from MyApplication.appInfo.
     */
    public void reportDownloadClick(int gindex, String gname, String utm_source, String ed5) {
        try {
            Map<String, String> sensorsData = new HashMap<>();
            sensorsData.put("string_value_2", utm_source);
            sensorsData.put("gid", gname);
            sensorsData.put("type_desc", ed5);
            sensorsData.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.AppContext));
            SensorsTracker.trackDoSomething(10, gindex, MyApplication.userData.login.uid, null, sensorsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the comment count and pushes it to setCommentCount. DetailsRemoteSource returns 0 on
     * every failure, so the view cannot tell a failed request from a game with no comments. The
     * Integer here is autoboxed from an int, so it is never null.
     */
    public void loadCommentCount(final int gindex) {
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {

                      int  data = 0;
                        if (dataSource != null) {
                            data = dataSource.getCommentCount(gindex);
                        }
                        return data;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer data) {

                        if (isOnDestroy) {
                            return;
                        }
                        if (getMvpView() != null) {
                            if (data != null) {
                                getMvpView().setCommentCount(data);
                            }
                        }

                    }
                });
    }

}
