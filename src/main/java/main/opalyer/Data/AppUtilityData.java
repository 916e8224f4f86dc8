/*
 * Holds app-wide user and session flags, and saves part of them (Wi-Fi flag, login and web URL)
 * either to an Android Bundle or to a byte file, reading them back in the same order they were
 * written. It also tracks the day the app was opened using server time. setOpenDate asks a
 * ServerTimeFetcher for the time and gets the answer later through a listener. When the server day
 * is later than the stored openDate, it moves openDate forward, reinitialises the login token on a
 * background thread and calls ComUOfflineManager.sendRefreshWelfPop.
 */
package main.opalyer.Data;

import android.os.Bundle;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import main.opalyer.Data.Login.DLogin;
import main.opalyer.MyApplication;
import main.opalyer.file.FileBuffer;
import main.opalyer.homepager.first.welfare.ServerTimeFetcher;
import main.opalyer.homepager.first.welfare.data.ServerTimeData;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;

public class AppUtilityData {
    public boolean inWifi;
    public DLogin login;
    public String webUrl;
    public boolean isNotify = true;
    public boolean isRealName;
    public boolean isNormalPad = false;
    public boolean isCanUpdate = false;
    public boolean isHaveScore = false;


    private final String inWifi_KEY = "inWifi";
    private final String DLogin_KEY = "DLogin";
    private final String webUrl_KEY = "webUrl";

    public boolean isFirst;


    /**
     * The defaults give login a non-null DLogin, so toString and saveData can call it before any
     * data has been loaded.
     */
    public AppUtilityData() {
        inWifi = true;
        login = new DLogin();
        webUrl = "";
    }

    @Override
    public String toString() {
        return "inWifi=" + inWifi + "\n" +
                "login=" + login.toString();
    }

    public void saveData(Bundle bundle) {
        bundle.putBoolean(inWifi_KEY, inWifi);

        // The login writes its own entries into the same bundle, so they are stored alongside the
        // wifi and URL keys rather than under one nested key.
        login.saveData(bundle);
        bundle.putString(webUrl_KEY, webUrl);
    }

    /**
     * A new DLogin replaces the old one before it reads, so no login state from before the load
     * carries over. A missing inWifi key reads as false.
     */
    public void getData(Bundle b) {
        inWifi = b.getBoolean(inWifi_KEY);
        login = new DLogin();
        login.getData(b);
        webUrl = b.getString(webUrl_KEY);
    }

    /**
     * The file layout is the webUrl string followed by the login data, both appended to the
     * caller's list, which is then written out whole. inWifi is not part of this file format.
     */
    public void saveData(String filePath, List<Byte> allData) {

        FileBuffer.putString(webUrl, allData);

        login.saveData(allData);
        FileBuffer.writeBytesToFile(filePath, allData);
    }


    /**
     * Fields must be read in the same order saveData writes them: webUrl first, then login. This
     * reuses the existing login object, and the buffer is cleared afterwards, so the caller cannot
     * read further from it.
     */
    public void getData(FileBuffer buff) {

        webUrl = buff.readString();

        login.getData(buff);
        buff.clear();
    }

    public String openDate = "";
    public String orangeUrl = "";

    /*
    * 是否使用缓存
    * */
    public boolean isUsedCache = false;
    public boolean isHaveCollectShortStory = false;
    public boolean isHaveZanSucess = false;
    public boolean isUnnamed;//绑定昵称
    public boolean isNewComerChooseBack = false;


    /**
     * Runs the day comparison (isNeedCompare = true), and any exception is only printed.
     */
    public void isNewDay() {
        try {
            setOpenDate(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String registerGifInfo = "";//注册是否送礼包
    public boolean isWxLogin;//是否微信登录
    public int isGrey = 0;//是否灰度 1 是 0 否
    public int showQsnStatus = 0;//0未开启；1已开启
    public int isShowQSNPop = 0;//首次进搜索页面是否显示搜索页点选
    public boolean isCanSign = false;//可以签到


    public String loginName = "";
    public String loginBg = "";
    public String loginDefaultHead = "";



    /**
     * openDate changes inside the listener callback after the fetch answers, not by the time this
     * method returns.
     */
    public void setOpenDate(final boolean isNeedCompare){
        try {
            ServerTimeFetcher serverTimeFetcher = new ServerTimeFetcher();
            serverTimeFetcher.setListener(new ServerTimeFetcher.OnServerTimeListener() {
                @Override
                public void onGetServerTimeSucess(ServerTimeData data) {
                    if (data != null) {

                        try {
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            // The server timestamp is in seconds, so it is multiplied by 1000 to
                            // get milliseconds. Formatting to yyyy-MM-dd and parsing it back gives
                            // midnight of that day, so the later comparison works in whole days.
                            String newDate = df.format(data.getTimestramp() * 1000L);
                            Date nowTime = df.parse(newDate);

                            if(!isNeedCompare){//第一次初始化不需要比较天数，只更新天数。
                                openDate = newDate;
                            }else {
                                // An empty openDate is seeded with today, so the difference below
                                // is 0 and no refresh fires on the first comparison.
                                if(TextUtils.isEmpty(openDate)){
                                    openDate = newDate;
                                }

                                Date d1 = df.parse(openDate);
                                long diff = nowTime.getTime() - d1.getTime();
                                // The difference is positive only when the server day is later
                                // than openDate. Example: openDate one day earlier gives about
                                // 86,400,000 ms, which triggers the refresh, while the same day
                                // gives 0 and nothing happens.
                                if (diff > 0) {
                                    openDate = newDate;
                                    // tokeninit runs off the callback's thread, and as a daemon
                                    // thread it does not keep the process alive.
                                    Thread thread = new Thread(new Runnable() {

                                        @Override
                                        public void run() {
                                            MyApplication.userData.login.tokeninit();
                                        }
                                    });
                                    thread.setDaemon(true);
                                    thread.start();

                                    ComUOfflineManager.getInstance().sendRefreshWelfPop();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            serverTimeFetcher.fetchServerTime();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
