/*
 * Loads the startup web configuration, restores the cached login, fetches analytics endpoints and
 * makes other startup network calls for the splash screen. startSplash sets the order: loadConfig
 * fills MyApplication.webConfig first, either from cache with a background refresh or from a
 * blocking request, and only on success do restoreLogin and fetchSensorsConfig run. State is
 * shared through MyApplication's static fields, and the later requests read webConfig.apiApart,
 * apiBase or apiBaseNew, so they need the config loaded first. Subclasses supply onSplashFinished,
 * which the cached-login path calls on a background thread after refreshing user info.
 */
package main.opalyer.splash;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.Data.AppUtilityData;
import main.opalyer.Data.DWebConfig;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.OrgHasnMap;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.business.status.AccountStatusChecker;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.util.AppUtil;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.StringUtils;
import main.opalyer.yongset.qsn.config.QsnCache;
import main.opalyer.splash.firstin.data.GirlLableBean;

import org.json.JSONObject;

public abstract class SplashModel implements SplashContract {

    private String tag = "SplashModel";

    @Override
    public void onPrepare(Context context) {

    }

    /**
     * Both helpers catch their own exceptions, so a failed network request still returns true
     * here; false comes only from an exception thrown outside them.
     */
    @Override
    public boolean loadConfig() {
        try {

            // On a cache hit this returns at once while a refresh runs in the background; only on
            // a miss does the calling thread block on the network.
            if (!tryLoadCachedConfig()) {
                fetchWebConfig();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Blocking GET of the config with a 15-second timeout. A parsed config has its raw response
     * cached under "baseu"; a null parse falls back to a default DWebConfig, which is not cached.
     * Either result replaces MyApplication.webConfig, while any exception leaves the current value
     * in place.
     */
    private void fetchWebConfig() {
        try {
            HashMap<String, String> postParams = new HashMap<>();
            postParams.put("device", "android");
            postParams.put("andriod_ver", "7");
            String url = OrgConfigPath.orgBaseUrl;

            // Strips the query string, and the remaining address picks api_env; for example an
            // address containing "test" sends api_env=test. If orgBaseUrl has no "?", substring
            // throws and the catch below leaves webConfig unchanged.
            final String strRequestUrl = url.substring(0, url.indexOf("?"));
            // Checked in this order, so an address containing both "test" and "debug" is sent as
            // "test".
            if (strRequestUrl.contains("test")) {
                postParams.put("api_env", "test");
            } else if (strRequestUrl.contains("debug")) {
                postParams.put("api_env", "debug");
            } else {
                postParams.put("api_env", "online");
            }

            String response = new DefaultHttp().createGet().url(strRequestUrl).setTimeout(15000).setParam(postParams).getResultSynBeString();
            DWebConfig config = new Gson().fromJson(response, DWebConfig.class);
            if (config != null) {
                config.check();
                // The raw response text is cached, not the object adjusted by check(), so a later
                // cache read runs check() again.
                OkHttpCache.setCache("baseu", response);
            } else {
                config = new DWebConfig();
                config.check();
            }
            applyDevEnvironment(config);
            MyApplication.webConfig = config;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever the "baseu" cache is non-empty, publishes the parsed config at once,
     * then schedules fetchWebConfig on TaskExecutor so the cached value is replaced when the fresh
     * one arrives.
     */
    public boolean tryLoadCachedConfig() {
        try {
            String cacheStr = OkHttpCache.getCache("baseu");
            if (!StringUtils.isEmpty(cacheStr)) {
                DWebConfig config = new Gson().fromJson(cacheStr, DWebConfig.class);
                if (config != null) {
                    config.check();
                }

                // Applied before publishing, so the config other code reads already carries the
                // environment override.
                applyDevEnvironment(config);
                MyApplication.webConfig = config;
                // 先用缓存配置，再在后台刷新
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        fetchWebConfig();
                    }
                });
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dev builds with webBase "0", and test-formal builds, point urlBaseres at the test CDN. Any
     * exception, such as a null config, is swallowed.
     */
    private void applyDevEnvironment(DWebConfig config) {
        try {
            if (MyApplication.appDevEnvironment.isDev()) {
                if (MyApplication.appDevEnvironment.webBase.equals("0")) {
                    config.urlBaseres = "http://testcdn.example";
                }
            } else if (MyApplication.appDevEnvironment.isTestFormal()) {
                config.urlBaseres = "http://testcdn.example";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a cached login holding a token, marks the data as cached and refreshes the user through
     * loadUserInBackground; otherwise it initialises the token and fetches user info on the
     * calling thread, then fetches favourites and writes the cache on a new thread.
     * onSplashFinished is called only on the cached path.
     */
    @Override
    public void restoreLogin() {
        if (MyApplication.userData.login.readCache() && !TextUtils.isEmpty(MyApplication.userData.login.token)) {
            Logger.debug(tag, "缓存读取成功");
            MyApplication.userData.login.tips = "";
            // Stays true until loadUserInBackground finishes its refresh and clears it.
            MyApplication.userData.isUsedCache = true;

            loadUserInBackground();
        } else {
            Logger.debug(tag, "缓存读取失败");
            MyApplication.userData.login.tokeninit();
            MyApplication.userData.login.getUserInfo();
            // Runs off the calling thread; writeCache follows getFavGameGindexs within it, so the
            // two always run in that order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.userData.login.getFavGameGindexs();
                    MyApplication.userData.login.writeCache();
                }
            }).start();
        }
    }

    /**
     * On a new thread, asks for the analytics accept and send addresses. Only a reply with status
     * 1 and both values non-empty updates sensorsData and saves it, so any other reply or error
     * keeps the stored values.
     */
    public void fetchSensorsConfig() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> postParams = new HashMap<>();
                    postParams.put("action", "get_sensor_uncheck_api");
                    String url = "http://www.example/api/tool?action=get_sensor_uncheck_api";

                    // The query string is cut off here because the same action is re-sent through
                    // postParams.
                    final String strRequestUrl = url.substring(0, url.indexOf("?"));
                    String response = new DefaultHttp().createGet().url(strRequestUrl).setTimeout(15000).setParam(postParams).getResultSynBeString();
                    String accept = null;
                    String send = null;
                    if (response != null) {
                        JSONObject object = new JSONObject(response);
                        int status = object.optInt("status");
                        if (status == 1) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                accept = data.optString("accept");
                                send = data.optString("send");
                            }
                        }
                    }
                    if (accept != null && !accept.equals("") && send != null && !send.equals("")) {
                        MyApplication.sensorsData.acceptUrl = accept;
                        MyApplication.sensorsData.sendUrl = send;

                        MyApplication.sensorsData.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(r).start();
    }

    /**
     * On one worker thread: login reward and offline tip, then status check, token init and user
     * info, then onSplashFinished, then favourites, cache write, clearing isUsedCache and the
     * user-info success notice. The subclass hook therefore runs before favourites are fetched.
     */
    public void loadUserInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MyApplication.userData.login.getLoginReward();
                    ComUOfflineManager.getInstance().sendShowTip();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Reached even if the reward or tip step failed, since that block catches
                // Throwable.
                AccountStatusChecker.checkStatusOnce();
                MyApplication.userData.login.tokeninit();
                MyApplication.userData.login.getUserInfo();
                onSplashFinished();
                MyApplication.userData.login.getFavGameGindexs();
                MyApplication.userData.login.writeCache();
                MyApplication.userData.isUsedCache = false;
                ComUOfflineManager.getInstance().sendUserInfoSuccess();
            }
        }).start();
    }


    /**
     * Called on the loadUserInBackground worker thread, so any UI work in an implementation has to
     * be posted to the main thread.
     */
    public abstract void onSplashFinished();

    @Override
    public boolean startSplash() {
        Logger.debug(tag, "initBoxData");
        boolean result = loadConfig();
        // Login and analytics setup are skipped when loading the config reports failure.
        if (result) {
            restoreLogin();
            fetchSensorsConfig();
        }
        return result;
    }

    /**
     * 上报记录
     */
    @Override
    public void recordLaunch(Context context) {
        // Builds a "log" action with device info, SDK level, app version code, market and the
        // current token; it reads webConfig.apiBase, so the config must already be loaded.
        // Outcomes are only logged.
        OrgHasnMap map = new OrgHasnMap().put("action", "log").put("device", DeviceUtils.getDeviceInfo()).put("os", android.os.Build.VERSION.SDK).put("vm", String.valueOf(AppUtil.getVersionCode(context))).put("market", "11").put("note", "").put("token", MyApplication.userData.login.token);
        try {
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBase).setParam(map.getHashMap()).setCache(15000).getResultSyn();
            if (result.isSuccess()) {
                Logger.debug(tag, "record success");
            } else {
                Logger.debug(tag, "record failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-serialises the result data with Gson and parses it into GirlLableBean. Returns null on a
     * failed result or any exception, so callers must handle null.
     */
    public GirlLableBean fetchGirlLabel() {
        GirlLableBean mGirlLableBean = null;
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            DResult result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "index/v1/index/get_user_guide_v2").setParam(map).getResultSyn();
            if (result.isSuccess()) {
                Gson gson = new Gson();
                String json = gson.toJson(result.getData());
                mGirlLableBean = gson.fromJson(json, GirlLableBean.class);
                if (mGirlLableBean != null) {
                    mGirlLableBean.check();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mGirlLableBean;
    }

    /**
     * Returns data.gray only when status is 1 and data is present, and 0 otherwise, including on
     * any error; for example {"status":1,"data":{"gray":1}} yields 1.
     */
    public int fetchHomeGray() {
        int homeGrayFlag = 0;

        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            String content = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "index/v3/index/get_home_gray").setParam(map).getResultSynBeString();
            if (content != null) {
                JSONObject object = new JSONObject(content);
                int status = -1;
                JSONObject data = null;
                if (object != null) {
                    status = object.optInt("status", -1);
                    data = object.optJSONObject("data");
                }
                if (data != null && status == 1) {
                    homeGrayFlag = data.optInt("gray");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeGrayFlag;
    }



    /**
     * On status 1 with data, stores role_img_url and avatar as the login background and default
     * head, creating userData if it is null; org.json's optString gives an empty string for a
     * missing key.
     */
    public void fetchVerifyBackground() {
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("token",MyApplication.userData.login.token);
            String content = new DefaultHttp().createGet().url(MyApplication.webConfig.apiApart + "user/v3/user/get_verify_backgroup_info").setParam(map).getResultSynBeString();
            if (content != null) {
                JSONObject object = new JSONObject(content);
                int status = -1;
                JSONObject data = null;
                if (object != null) {
                    status = object.optInt("status", -1);
                    data = object.optJSONObject("data");
                }
                if (data != null && status == 1) {
                    if (MyApplication.userData == null) {
                        MyApplication.userData = new AppUtilityData();
                    }
                    // 登录背景与默认头像
                    MyApplication.userData.loginBg = data.optString("role_img_url");
                    MyApplication.userData.loginDefaultHead = data.optString("avatar");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends tidList unchanged as tid_list; returns null if the request throws, so callers must
     * handle null.
     */
    public DResult fetchCustomTags(String tidList) {
        OrgHasnMap map = new OrgHasnMap().put("action", "user_select_custom_tag").put("token", MyApplication.userData.login.token).put("tid_list", tidList);
        DResult result = null;
        try {
            result = new DefaultHttp().createGet().url(MyApplication.webConfig.apiBaseNew).setParam(map.getHashMap()).setCache(0).getResultSyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * showQsnStatus becomes 2 when either QsnCache flag is set and 1 otherwise; nothing changes
     * while userData is null.
     */
    public void updateQsnStatus() {
        if (MyApplication.userData != null) {
            boolean flag = QsnCache.readOpenQsn() || QsnCache.readDialogFlag();
            if (flag) {
                MyApplication.userData.showQsnStatus = 2;
            } else {
                MyApplication.userData.showQsnStatus = 1;
            }
        }
    }
}
