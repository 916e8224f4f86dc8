/*
 * Drives the splash screen. startSplashFlow does app setup and the startup decision on an io
 * thread, then on the main thread starts background ad and group-data loading, reports the run to
 * the server and tells the SplashView which path to take. The decision is an int code: 0 when the
 * server check failed, 1 for startBox, 2 for the first-start movie and 3 for a startup ad.
 * adSummary, advManager and girlLabelBean are written during the io step and read in the
 * main-thread step. First start is recognised from a stamp file together with a SharedPreferences
 * flag, and resolveStartupResult updates both.
 */
package main.opalyer.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.engine.openglesengine.render.XorCipher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import main.opalyer.Data.AppUtilityData;
import main.opalyer.Data.DBox;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.AppStorage;
import main.opalyer.Root.FlowerCacheDir;
import main.opalyer.Root.GameInfoCache;
import main.opalyer.util.Md5Util;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.base.view.ivew.BaseView;
import main.opalyer.business.detailspager.detailnewinfo.data.ISRemindUsedMobile;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.FileUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.SharedPrefs;
import main.opalyer.homepager.advertising.data.DAdvSummary;
import main.opalyer.homepager.advertising.startup.AdvPresenter;
import main.opalyer.splash.firstin.data.GirlLableBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter {
    private DAdvSummary adSummary;
    private AdvPresenter advManager;
    private GirlLableBean girlLabelBean; //女神标签
    /**
     * Result codes returned by the io step of startSplashFlow and matched in its subscriber;
     * resultAdv below is 3.
     */
    private int resultPlayMovie = 2;//播放视频
    private int resultBox = 1;
    private int resultError = 0;//开启失败
    private String logTag = "SplashPresenter";
    final SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
    private int resultAdv = 3;
    private Handler handler = new Handler(Looper.getMainLooper());

    private SplashModel dataSource = new SplashModel() {
        @Override
        public void onSplashFinished() {
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Casts to SplashView, so attaching any other BaseView throws ClassCastException.
     */
    @Override
    public void attachView(BaseView mvpView) {
        bindSplashView((SplashView) mvpView);
    }

    @Override
    public BaseView getMvpView() {
        return getSplashView();
    }

    public void bindSplashView(SplashView view){
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    public SplashView getSplashView(){
        return (SplashView) super.getMvpView();
    }

    /**
     * @brief 开启数据获取
     *
     * @return 始终为 false
     */
    public boolean startSplashFlow()
    {
        Observable.just("")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String oo) {
                        // Everything in this map runs on a Schedulers.io thread before any view
                        // callback.
                        MyApplication.appDevEnvironment.init(MyApplication.AppContext);
                        //检测程序所需的文件夹
                        File baseDir = new File(OrgConfigPath.PathBase);
                        if (!baseDir.exists()) {
                            baseDir.mkdirs();
                        }
                        // Replaces the global user data with a fresh object before DBox and the
                        // caches are read, so every later step works on this new instance.
                        MyApplication.userData = new AppUtilityData();
                        //初始化dbox信息
                        DBox.Read();
                        //更新全局游戏缓存信息
                        GameInfoCache.initDir();
                        //初始化flowerCacheDir
                        FlowerCacheDir.ensureFlowerDir();
                        //初始化appStorage
                        AppStorage.init();
                        //获取android_id
                        String macId = Settings.System.getString(MyApplication.AppContext.getContentResolver(), Settings.System.ANDROID_ID);
                        XorCipher.getInstance().init(macId, OrgConfigPath.PathBase +
                                "/magicTrace.txt", logTag);

                        if (dataSource != null) {
                            dataSource.updateQsnStatus();
                            //网络连接检测
                            if (dataSource.startSplash()) {
                                Logger.debug(logTag, "server is connect");
                                //服务器连接正常
                                advManager = new AdvPresenter();
                                // Only tablets whose rounded width-to-height ratio lies strictly
                                // between 0.7 and 0.8 set isNormalPad; other devices leave the
                                // flag as the new AppUtilityData set it.
                                if (ScreenUtil.isTablet(getSplashView().getBaseContext())) {
                                    if (isNormalPadRatio()) {
                                        MyApplication.userData.isNormalPad = true;
                                    }
                                }
                                //更新广告信息
                                adSummary = advManager.getAdSummary();
                                //判断是否需要开启广告
                                int returnResult = resolveStartupResult(getSplashView().getBaseContext());

                                if (returnResult == resultPlayMovie) {
                                    // The girl label is fetched only for the movie path; on the
                                    // error path girlLabelBean keeps whatever it held, null on
                                    // this presenter's first run.
                                    girlLabelBean = dataSource.fetchGirlLabel();
                                }
                                MyApplication.userData.isGrey = dataSource.fetchHomeGray();
                                dataSource.fetchVerifyBackground();
                                return returnResult;
                            } else {
                                Logger.debug(logTag, "server is disconnect");
                                //服务器连接异常
                            }
                        }
                        return resultError;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer result) {
                        // Group data and ads load on the TaskExecutor whatever the result;
                        // advManager is null when the server check failed, so no ad is loaded
                        // then.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                DownWmodManager.getInstance().loadGroupData();
                                if (advManager != null) {
                                    advManager.loadAd();
                                }
                            }
                        });
                        // Only the movie path reports is_first as 1; the error path also calls
                        // startPlayMovie but reports 0.
                        if (result == resultPlayMovie) {
                            reportBoxRunTimes(1);
                            getSplashView().startPlayMovie(girlLabelBean);
                        } else if (result == resultAdv) {
                            Logger.debug(logTag, "SUCCESS_NeedAdv");
                            reportBoxRunTimes(0);
                            getSplashView().startAdv(adSummary, advManager);
                        } else if (result == resultBox) {
                            getSplashView().showMsg("ok");
                            reportBoxRunTimes(0);
                            getSplashView().startBox();
                        } else {
                            getSplashView().showMsg("error");
                            reportBoxRunTimes(0);
                            getSplashView().startPlayMovie(girlLabelBean);
                        }
                    }
                });
        return false;
    }

    /**
     * First deletes the ISRemindUsedMobile file, ignoring any failure. A run counts as first start
     * only if the stamp file at firstPath is missing and the is_start preference is still true.
     * Both branches call saveStartState, which sets is_start to false, so after one call the
     * first-start branch cannot be taken again even if the stamp file is deleted.
     */
    public int resolveStartupResult(Context mCtx){
        //判断是不是首次运行
        boolean isFirstStart;
        String firstPath = OrgConfigPath.PathBaseLocation + SplashConstants.firstStartFileName;
        String appearPath = OrgConfigPath.PathBase + SplashConstants.appearMaskFileName;


        try {
            ISRemindUsedMobile.deleteFile();
        } catch (Exception e) {
            e.printStackTrace();
        }


        isFirstStart = !FileUtils.exists(firstPath);
        if (isFirstStart && isAppStarted() )
        {
            //首次运行，播放女神动画
            MyApplication.userData.isFirst = true;
            dataSource.recordLaunch(mCtx);

            saveStartState(true);
            // First-start stamp: the version name string followed by two false booleans, written
            // through FileBuffer; the later-run stamp below omits the version.
            ArrayList<Byte> stampList1 = new ArrayList<>();
            FileBuffer.putString(MyApplication.appInfo.getVersionName(), stampList1);
            FileBuffer.putBoolean(false, stampList1);
            FileBuffer.putBoolean(false, stampList1);
            FileBuffer.writeBytesToFile(firstPath, stampList1);

            return resultPlayMovie;
        } else
        {
            try {
                saveStartState(false);
                ArrayList<Byte> stampList2 = new ArrayList<>();
                FileBuffer.putBoolean(false, stampList2);
                FileBuffer.putBoolean(false, stampList2);
                FileBuffer.writeBytesToFile(firstPath, stampList2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Ad decision for runs that are not a first start. Example: adSummary present with a
        // non-empty acurl but no _start.adv file under PathBase gives resultBox; only all three
        // conditions together give resultAdv.
        MyApplication.userData.isFirst = false;
        File splashAdv = new File(OrgConfigPath.PathBase + "_start.adv");
        //有广告信息
        if (adSummary != null) {
            if (!TextUtils.isEmpty(adSummary.getAcurl())) {
                //有广告链接
                if (splashAdv.exists()) {
                    //有广告配置文件
                    return resultAdv;
                } else {
                    //没有广告配置文件
                    return resultBox;
                }
            } else {
                //没有广告链接
                return resultBox;
            }
        }
        //没有广告信息
        return resultBox;
    }

    /**
     * Runs on the TaskExecutor and does a synchronous GET there; the reply is ignored and any
     * exception is only printed. The sign parameter is the MD5 of buildSignPayload for the same
     * isFirst, so the map values and the payload values must stay identical.
     */
    public void reportBoxRunTimes(final int isFirst) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = MyApplication.webConfig.cDomainName + "/box/v1/index/record_box_run_times.json";
                    HashMap params = new HashMap<>();
                    params.put(SplashConstants.uidKey, MyApplication.userData.login.uid);
                    params.put(SplashConstants.appVersionKey, MyApplication.appInfo.getVersionName());
                    params.put(SplashConstants.channelKey, MyApplication.appInfo.getChannel(MyApplication.AppContext));
                    params.put(SplashConstants.deviceIdKey, MyApplication.userData.login.oneId);
                    params.put(SplashConstants.isFirstKey, "" + isFirst);
                    params.put(SplashConstants.signKey, Md5Util.md5(buildSignPayload(isFirst).getBytes()));
                    new DefaultHttp().createGet()
                            .url(url)
                            .setParam(params)
                            .getResultSynBeString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Joins the parameters as key=value pairs with & in alphabetical key order, and appends the
     * salt directly after the uid value. Example: version 1.2, channel c, device id d, is_first 0
     * and uid 7 give android_cur_ver=1.2&channel=c&device_id=d&is_first=0&uid=7 followed by the
     * salt.
     */
    public static String buildSignPayload(int is_first) {
        return SplashConstants.appVersionKey + "=" + MyApplication.appInfo.getVersionName()
                + "&" + SplashConstants.channelKey + "=" + MyApplication.appInfo.getChannel(MyApplication.AppContext)
                + "&" + SplashConstants.deviceIdKey + "=" + MyApplication.userData.login.oneId
                + "&" + SplashConstants.isFirstKey + "=" + is_first
                + "&" + SplashConstants.uidKey + "=" + MyApplication.userData.login.uid + SplashConstants.signSalt;
    }

    private boolean isNormalPadRatio() {
        int width = ScreenUtil.getScreenWidth(MyApplication.AppContext);
        int height = ScreenUtil.getScreenHeight(MyApplication.AppContext);
        double ratio = calcScreenRatio(width, height);
        // Both bounds are exclusive. Example: 1536 by 2048 gives 0.75 and passes, 1200 by 1920
        // gives 0.63 and fails, and exactly 0.80 also fails.
        return Double.compare(ratio, 0.7) > 0 && Double.compare(0.8, ratio) > 0;
    }

    private double calcScreenRatio(int width, int height) {
        // Float division, then rounding half up to two decimals, e.g. 1200/1920 = 0.625 becomes
        // 0.63. A height of zero gives an infinite quotient, which the BigDecimal constructor
        // rejects with NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal((float) width / height);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //读取新手引导状态
    public String readGuidanceFlag() {
        // Returns "2" when guidance.gd does not exist under PathBase; otherwise returns the first
        // string FileBuffer reads from it.
        String filename = OrgConfigPath.PathBase + "guidance.gd";
        new ArrayList<>();
        String obj = "2";
        if (FileUtils.exists(filename)) {
            FileBuffer stamp = new FileBuffer(filename);
            obj = stamp.readString();
        }
        return obj;
    }

    /**
     * Fetches on an io thread and delivers on the main thread. The view callback is skipped if the
     * presenter was destroyed or the view detached meanwhile, and it receives null when there is
     * no model.
     */
    public void loadChannelCustomization(final String channel) {
        Observable.just("")
                .map(new Func1<String, DResult>() {
                    @Override
                    public DResult call(String s) {
                        if (dataSource != null) {
                            return dataSource.fetchCustomTags(channel);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DResult>() {
                    @Override
                    public void call(DResult result) {
                        if (isOnDestroy || getSplashView() == null) return;
                        getSplashView().onChannelCustFinish(result);
                    }
                });
    }

    /**
     * Defaults to true both when the key has never been written and when reading throws, so a
     * fresh install passes this half of the first-start test.
     */
    public boolean isAppStarted() {
        try {
            final SharedPrefs sharedPrefs = new SharedPrefs(MyApplication.AppContext,
                    SplashConstants.prefsName);
            return sharedPrefs.getBoolean(SplashConstants.isStartKey, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Always writes is_start as false and persists the change through commit. The version name is
     * stored only when the caller passes true, which resolveStartupResult does on its first-start
     * branch.
     */
    public void saveStartState(boolean isOnlyStartSuccess) {
        try {
            final SharedPrefs sharedPrefs = new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName);
            sharedPrefs.putBoolean(SplashConstants.isStartKey, false);
            if (isOnlyStartSuccess) {
                sharedPrefs.putString(SplashConstants.startVersionInfoKey, MyApplication.appInfo.getVersionName());
            }
            sharedPrefs.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
