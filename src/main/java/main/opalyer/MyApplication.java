package main.opalyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.Data.AppDevEnvironment;
import main.opalyer.Data.AppInfo;
import main.opalyer.Data.AppUtilityData;
import main.opalyer.Data.DWebConfig;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.Root.CrashHandler;
import main.opalyer.Root.Notification.NotificationHelper;
import main.opalyer.Root.analytics.SensorsConfig;
import main.opalyer.Root.analytics.Triple;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.db.GameDb;
import main.opalyer.homepager.first.nicechioce.model.WelfareAd;
import main.opalyer.util.StringUtils;

import com.google.gson.Gson;

/**
 * The app process: holds the state every screen reads (user, server config, app info) and keeps
 * the list of live activities. onCreate only sets up local state; the config download and the
 * SDKs start from SplashActivity once the user has agreed to the privacy terms.
 */
public class MyApplication extends Application {
    private static final String WEB_CONFIG_KEY = "webConfig";

    public static Context AppContext;
    public static AppUtilityData userData;
    public static DWebConfig webConfig;
    public static AppInfo appInfo;
    public static AppDevEnvironment appDevEnvironment = new AppDevEnvironment();
    public static SensorsConfig sensorsData;
    public static WelfareAd welfareAd;
    /**
     * Privacy choices in the order they were made: key is the running index.
     */
    public static HashMap<Integer, Triple> privacyMap = new HashMap<>();
    /**
     * Logging is silent in a release (not debuggable) build.
     */
    public static boolean isRelease = true;

    /**
     * Live activities, oldest first; activityCount is their number.
     */
    public static List<Activity> allActivities = new ArrayList<>();
    public static int activityCount = 0;
    private static Activity resumedActivity;

    private static NotificationHelper notificationHelper;
    private static boolean isSaveLogModel = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext = this;
        isRelease = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                allActivities.add(activity);
                activityCount = allActivities.size();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                allActivities.remove(activity);
                activityCount = allActivities.size();
                if (resumedActivity == activity) {
                    resumedActivity = null;
                }
            }
        });
        appInfo = new AppInfo(this);
        webConfig = new DWebConfig();
        webConfig.check();
        try {
            GameDb.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            userData = new AppUtilityData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sensorsData = new SensorsConfig();
        notificationHelper = new NotificationHelper(this);
    }

    /**
     * Starts what may run only after the user agreed to the privacy terms.
     */
    public void initSDK() {
        try {
            CrashHandler.getInstance().init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SensorsTracker.init(this, sensorsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets file:// URIs reach the camera and crop apps on Android 7 and later.
     */
    public void initCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
    }

    /**
     * Closes every screen and ends the process.
     */
    public void exit() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Puts back the user and config after the process was restarted: from the saved state when
     * there is one, else from the local caches.
     */
    public void recCommonVar(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null) {
                DWebConfig savedConfig = savedInstanceState.getParcelable(WEB_CONFIG_KEY);
                if (savedConfig != null) {
                    webConfig = savedConfig;
                }
                userData = new AppUtilityData();
                userData.getData(savedInstanceState);
            } else {
                String cacheStr = OkHttpCache.getCache("baseu");
                if (!StringUtils.isEmpty(cacheStr)) {
                    DWebConfig cachedConfig = new Gson().fromJson(cacheStr, DWebConfig.class);
                    if (cachedConfig != null) {
                        cachedConfig.check();
                        webConfig = cachedConfig;
                    }
                }
                if (userData == null) {
                    userData = new AppUtilityData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveCommonVar(Bundle outState) {
        try {
            if (webConfig != null) {
                outState.putParcelable(WEB_CONFIG_KEY, webConfig);
            }
            if (userData != null) {
                userData.saveData(outState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The newest live activity, or null when there is none.
     */
    public static Activity getCurrentActivity() {
        int size = allActivities.size();
        return size > 0 ? allActivities.get(size - 1) : null;
    }

    /**
     * The activity in the foreground, or null while the app is in the background.
     */
    public static Activity currentActivity() {
        return resumedActivity;
    }

    /**
     * The activity under the newest one, or null when there is only one.
     */
    public static Activity getCurrentPerActivity() {
        int size = allActivities.size();
        return size > 1 ? allActivities.get(size - 2) : null;
    }

    /**
     * The oldest live activity, or null when there is none.
     */
    public static Activity getFirstActivity() {
        return allActivities.size() > 0 ? allActivities.get(0) : null;
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(allActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static NotificationHelper getNotificationManager() {
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(AppContext);
        }
        return notificationHelper;
    }

    public static NotificationHelper getNotificationHelper() {
        return getNotificationManager();
    }

    public static String getChanel(Context context) {
        return ChannelHelper.getChannel(context);
    }

    /**
     * Title of the page the user came from.
     */
    public static String getPageSource() {
        Activity activity = getCurrentPerActivity();
        return activity == null ? "" : SensorsTracker.getActivityTitle(activity);
    }

    /**
     * In save-log mode logs stay on the device and are not uploaded.
     */
    public static boolean getIsSaveLogDodel() {
        return isSaveLogModel;
    }
}
