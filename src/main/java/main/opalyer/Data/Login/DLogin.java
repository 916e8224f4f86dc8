/*
 * Holds one user's login and account state in public fields, mostly for reading by other code.
 * Actions such as token setup, login, logout, user-info and basket fetches, and cache reads and
 * writes are handed to an ImpLogin delegate, which receives this instance to read or fill in. The
 * constructor builds that delegate, loads locally cached state through it, and logs the result.
 * Two save/restore pairs copy the state out and back: one through an Android Bundle by named keys,
 * one through a FileBuffer byte stream by position.
 */
package main.opalyer.Data.Login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.log.Logger;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.mybadge.data.DAdornBadge;
import main.opalyer.file.FileBuffer;
import main.opalyer.homepager.first.hall.data.CustomData;
import main.opalyer.homepager.self.userhp.reward.HpResponse;

/**
 * @Description: 登陆Data
 */

public class DLogin {

    /**
     * Restored by both getData overloads and cleared by loginExit; displayLog prints it.
     */
    public boolean isLogin;

    /**
     * Log tag passed to Logger.debug in displayLog.
     */
    private String TAG = "DLogin";
    /**
     * Bundle keys for saveData(Bundle) and getData(Bundle); a value is only restored if both
     * methods use the same key for it.
     */
    public final String addFlowers_KEY = "addFlowers";//花束
    public final String flowersBasketRest_KEY = "flowersBasketRest";//花篮
    public final String token_KEY = "token";
    public final String skey_KEY = "skey";
    public final String device_KEY = "device";
    public final String oneId_KEY = "oneId";
    public final String uid_KEY = "uid";
    public final String combo_KEY = "combo";
    public final String userName_KEY = "userName";
    public final String money_KEY = "money";
    public final String tatolmoney_KEY = "tatolmoney";
    public final String author_KEY = "author";
    public final String phone_vip_KEY = "phone_vip";
    public final String angel_KEY = "angel";
    public final String facePath_KEY = "facePath";
    public final String pendantImageh_KEY = "pendantImage";
    public final String faceBitmap_KEY = "faceBitmap";
    public final String VipTime_KEY = "VipTime";
    public final String gameBuyedList_KEY = "gameBuyedList";
    public final String Favorites_KEY = "Favorites";
    public final String MyGame_KEY = "MyGame";
    public final String FavGame_KEY = "FavGame";
    public final String buyedList_KEY = "buyedList";
    public final String countBuyedGames_KEY = "countBuyedGames";
    public final String countFavGames_KEY = "countFavGames";
    public final String countMyGame_KEY = "countMyGame";
    public final String restFlowers_KEY = "restFlowers";
    public final String flowerBasketTimeline_KEY = "flowerBasketTimeline";
    public final String restRainbow_KEY = "restRainbow";
    public final String isAssistant_KEY = "isAssistant";
    public final String kindsListAll_KEY = "kindsListAll";
    public final String myKindsList_KEY = "myKindsList";
    public final String nickName_KEY = "nickName";
    public final String myHuiZhangCount_KEY = "myHuiZhangCount";
    public final String editorFlag_KEY = "editorFlag";
    public final String isLogin_KEY = "isLogin";
    public final String isRealName_KEY = "isRealName";


    public int addFlowers;//花束

    public int hpAdd = 0;
    public String tips = "";
    public int flowersBasketRest = 0;//花篮
    public String token = "";
    public String skey = "";
    public String oneId = "";
    public String uid;
    public String device;
    public int combo;
    public String userName;
    public String passWord;
    public int money = 0;
    public int tatolmoney;
    public String author;
    public int phoneVip;
    public String angel = "0";
    public String facePath = "";
    public String pendantImage = "";
    public Bitmap faceBitmap;
    /**
     * Held as a string and parsed as a number of seconds by isVip, so "0" (what loginExit and
     * getData(Bundle) fall back to) never counts as VIP.
     */
    public String VipTime;
    public boolean isAssistant = false;//判断是否是小助手
    /**
     * Starts null; saveData(List<Byte>) replaces null with an empty list before writing, and
     * getData(FileBuffer) always assigns a new list.
     */
    public List<DGameDataRe> gameBuyedList;
    public List<DGameDataRe> Favorites = new ArrayList<>();
    public List<DGameDataRe> MyGame;
    /**
     * Integer game ids searched by isFavListCotains; Clone copies them one by one into the new
     * object's list.
     */
    public List<Integer> FavGame = new ArrayList<>();
    public int countBuyedGames;
    public int countFavGames;
    public int countMyGame;
    public String restFlowers = "0";
    /**
     * Written to the byte buffer as a decimal string and parsed back with Long.valueOf in
     * getData(FileBuffer), but kept as a long in the Bundle.
     */
    public long flowerBasketTimeline = 0L;
    public int restRainbow = 0;
    public String nickName = "";
    public int myHuiZhangCount = 0;
    public String editorFlag = "0";

    public boolean isRealName;
    public DAdornBadge adornBadge = new DAdornBadge();
    public int userHp = 0;
    public int userMaxHp = 0;
    public int loginType = -1;//第三方登录的类型
    public int authorScore = 0;
    public String authorWarning = "";
    public int warningline = 0;
    public int userGroup = 0;
    public int realName = 0;//实名认证的标志
    public List<InfoContent.DataBean> authorScoreLog = new ArrayList<>();
    public int userOrange = 0;
    public int realNameAge = 0;
    public boolean isPay = false;

    /**
     * Receives almost every call below together with this instance; getData(Bundle) builds a new
     * one because it is not saved to the Bundle.
     */
    private ImpLogin impLogin;
    public HpResponse loginRewardData;
    //首页频道
    public List<CustomData> kindsListAll = new ArrayList<>();
    //社区关注频道
    public List<CustomData> myKindsList = new ArrayList<>();

    public DLogin() {
        // Must be assigned before getLocalInfo, which calls through it; if the order were swapped
        // the constructor would throw.
        impLogin = new LoginModel();
        getLocalInfo(this);
        // Runs after loading, so the log shows the cached state and not the field defaults.
        displayLog();
    }

    public int qinVipTimeline;
    public int qinVipDay;

    /**
     * 获取本地缓存信息
     */
    public void getLocalInfo(DLogin login) {
        // The login argument is not used; the delegate always receives this instance.
        impLogin.getLocalInfo(this);
    }

    /**
     * 初始化token
     */
    public int tokeninit() {
        return impLogin.tokeninit(this);
    }

    /**
     * 重置登录信息
     *
     * @return true为成功
     */
    public boolean resetLoginData() {
        return impLogin.resetLoginData();
    }

    public boolean loginRealName(DLogin login, String userName, String idNumber, DResult userInfoData, String aesSign, String vertion) {
        return impLogin.loginRealName(login, userName, idNumber, userInfoData, aesSign, vertion);
    }

    /**
     * 第三方登陆后，获得登陆信息
     *
     * @param login        登录模块
     * @param dThirdUserInfo 第三方登陆信息
     * @param userInfoData 返回给UI的信息
     */
    public int loginThird(final DLogin login, final DThirdUserInfo dThirdUserInfo, final DResult<Object> userInfoData) {
        return impLogin.loginThird(login, dThirdUserInfo, userInfoData);
    }

    public DResult logout() {
        return impLogin.logout(this);
    }

    /**
     * 登出
     */
    public void loginExit() {
        // Only these fields are reset; token, device, oneId, uid, money and the game lists keep
        // their values after logout.
        userName = "";
        passWord = "";
        skey = "";
        VipTime = "0";
        countBuyedGames = 0;
        countFavGames = 0;
        countMyGame = 0;
        addFlowers = 0;
        Favorites = new ArrayList<>();
        FavGame = new ArrayList<>();
        kindsListAll = new ArrayList<>();
        myKindsList = new ArrayList<>();
        adornBadge = new DAdornBadge();
        isLogin = false;
        authorScore = 0;
        authorWarning = "";
        authorScoreLog = new ArrayList<>();
        userGroup = 0;
        pendantImage = "";
        facePath = "";
        realName = 0;
        realNameAge = 0;
        isPay = false;
    }

    public boolean getUserInfo() {
        return impLogin.getUserInfo(this);
    }

    public void getFavGameGindexs() {
        impLogin.getFavGameGindexs(this);
    }

    public boolean getBuybasket() {
        return impLogin.getBuybasket(this);
    }

    public void getLoginReward() {
        impLogin.getLoginReward(this);
    }

    public boolean getUserInfo(boolean isAgain) {
        return impLogin.getUserInfo(this, isAgain);
    }

    public boolean getBuybasket(boolean isRefresh) {
        return impLogin.getBuybasket(this, isRefresh);
    }

    public boolean getAppUserInfo() {
        return impLogin.getAppUserInfo(this);
    }

    public boolean readCache() {
        return impLogin.readCache(this);
    }

    public void writeCache() {
        impLogin.writeCache(this);
    }

    public boolean getCustomChannel() {
        return false;
    }

    public void login() {
    }

    /**
     * 打印用户信息
     */
    public void displayLog() {
        // Any non-empty token is logged as "***", so the real value never reaches the log; an
        // empty or null token logs as an empty string.
        String maskedToken = TextUtils.isEmpty(token) ? "" : "***";
        String message = "token:" + maskedToken + "\ndevice " + device + "\noneId " + oneId + "\nuid " + uid + "\nuserName " + userName + "\nisLogin " + isLogin + "\n";
        Logger.debug(TAG, message);
    }

    /**
     * 收藏列表查找是否有
     *
     * @param gindex 游戏id
     * @return true表示有
     */
    public boolean isFavListCotains(String gindex) {
        // Stays false for an empty list, and also when an exception is caught below, such as a
        // non-numeric gindex.
        boolean isHas = false;
        try {
            List<Integer> favList = FavGame;
            for (int i : favList) {
                // Integer.valueOf(gindex) is parsed again on each pass; "abc" throws
                // NumberFormatException on the first element, and the catch turns that into false.
                if (i == Integer.valueOf(gindex)) {
                    isHas = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHas;
    }

    /**
     * 是否是Vip会员
     *
     * @return boolean
     */
    public boolean isVip() {
        // Stays false when VipTime is null or not a number, because the parse fails and the catch
        // leaves this value untouched.
        boolean isVip = false;
        try {

            Date date = new Date();
            String timeStamp = date.getTime() + "";
            // The first ten digits of a 13-digit millisecond time give whole seconds, e.g.
            // "1234567890123" becomes "1234567890", so both sides of the comparison are in
            // seconds.
            String timeNow = timeStamp.substring(0, 10);
            String vipTime = VipTime + "";
            // Strictly later than now means VIP, so a VipTime equal to the current second already
            // counts as expired.
            if (Long.valueOf(vipTime) > Long.valueOf(timeNow)) {
                isVip = true;
            } else {
                isVip = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVip;
    }

    /**
     * 克隆类
     *
     * @return DLogin
     */
    public DLogin Clone() {
        // The constructor of the copy loads local info and logs on its own, so any field skipped
        // below keeps the value that load gave the copy.
        DLogin dl = new DLogin();

        if (token != null)
            dl.token = token;

        // skey is copied only when non-empty, so an empty skey here leaves whatever the copy
        // loaded.
        if (!TextUtils.isEmpty(skey))
            dl.skey = skey;
        if (device != null)
            dl.device = device;
        if (oneId != null)
            dl.oneId = oneId;
        if (uid != null)
            dl.uid = uid;
        if (userName != null)
            dl.userName = userName;

        dl.money = money;
        dl.tatolmoney = tatolmoney;
        if (author != null)
            dl.author = author;

        dl.phoneVip = phoneVip;
        if (angel != null)
            dl.angel = angel;

        if (facePath != null)
            dl.facePath = facePath;

        if (pendantImage != null)
            dl.pendantImage = pendantImage;

        // Copied even when null, unlike the string fields above.
        dl.VipTime = VipTime;

        // A new list of the same Integer values, so adding to or removing from one object's
        // FavGame does not affect the other.
        if (FavGame != null) {
            for (int i = 0; i < FavGame.size(); i++) {
                dl.FavGame.add(FavGame.get(i));
            }
        }

        if (restFlowers != null) {
            dl.restFlowers = restFlowers;
        }

        dl.restRainbow = restRainbow;
        dl.flowerBasketTimeline = flowerBasketTimeline;
        dl.flowersBasketRest = flowersBasketRest;
        // An empty nickName is not copied, so the copy keeps its own loaded nickName.
        if (!nickName.equals(""))
            dl.nickName = nickName;
        dl.editorFlag = editorFlag;
        dl.isRealName = isRealName;
        dl.authorScore = authorScore;
        dl.authorWarning = authorWarning;
        // The same list object is shared, so changes to its entries through either DLogin are seen
        // by both.
        dl.authorScoreLog = authorScoreLog;
        dl.userGroup = userGroup;
        dl.realName = realName;
        dl.userOrange = userOrange;
        dl.realNameAge = realNameAge;
        dl.isPay = isPay;
        return dl;
    }

    /**
     * 保存数据
     *
     * @param outState 存放实体
     */
    public void saveData(Bundle outState) {
        // Only the fields written here survive a Bundle round trip; the game lists, faceBitmap,
        // passWord and the badge are not written.
        outState.putInt(addFlowers_KEY, addFlowers);
        outState.putInt(flowersBasketRest_KEY, flowersBasketRest);
        outState.putString(token_KEY, token);
        outState.putString(device_KEY, device);
        outState.putString(oneId_KEY, oneId);
        outState.putString(uid_KEY, uid);
        outState.putInt(combo_KEY, combo);
        outState.putString(userName_KEY, userName);
        outState.putInt(money_KEY, money);
        outState.putInt(tatolmoney_KEY, tatolmoney);
        outState.putString(author_KEY, author);
        outState.putInt(phone_vip_KEY, phoneVip);
        outState.putString(angel_KEY, angel);
        outState.putString(facePath_KEY, facePath);
        outState.putString(VipTime_KEY, VipTime);

        // FavGame is flattened to an int array under buyedList_KEY, and getData(Bundle) rebuilds
        // the list from that same key.
        int[] bu = new int[FavGame.size()];
        for (int i = 0; i < FavGame.size(); i++) {
            bu[i] = FavGame.get(i);
        }
        outState.putIntArray(buyedList_KEY, bu);
        outState.putInt(countBuyedGames_KEY, countBuyedGames);
        outState.putInt(countFavGames_KEY, countFavGames);
        outState.putInt(countMyGame_KEY, countMyGame);
        outState.putString(restFlowers_KEY, restFlowers);
        outState.putLong(flowerBasketTimeline_KEY, flowerBasketTimeline);
        outState.putInt(restRainbow_KEY, restRainbow);
        outState.putBoolean(isAssistant_KEY, isAssistant);
        outState.putString(nickName_KEY, nickName);
        outState.putInt(myHuiZhangCount_KEY, myHuiZhangCount);
        outState.putString(editorFlag_KEY, editorFlag);
        outState.putBoolean(isLogin_KEY, isLogin);
        outState.putBoolean(isRealName_KEY, isRealName);
        outState.putString(skey_KEY, skey);
        outState.putString(pendantImageh_KEY, pendantImage);
    }

    /**
     * 获取数据
     *
     * @param inState 获取实体
     */
    public void getData(Bundle inState) {
        // Each read falls back to a default when its key is absent; these defaults differ from
        // some field initialisers, e.g. angel becomes "" instead of "0".
        addFlowers = inState.getInt(addFlowers_KEY, 0);
        flowersBasketRest = inState.getInt(flowersBasketRest_KEY, 0);
        token = inState.getString(token_KEY, "");
        device = inState.getString(device_KEY, "");
        oneId = inState.getString(oneId_KEY, "");
        uid = inState.getString(uid_KEY, "");
        combo = inState.getInt(combo_KEY, 0);
        userName = inState.getString(userName_KEY, "");
        money = inState.getInt(money_KEY, 0);
        tatolmoney = inState.getInt(tatolmoney_KEY, 0);
        author = inState.getString(author_KEY, "");
        phoneVip = inState.getInt(phone_vip_KEY, 0);
        angel = inState.getString(angel_KEY, "");
        facePath = inState.getString(facePath_KEY, "");
        pendantImage = inState.getString(pendantImageh_KEY, "");
        // Falls back to "0" so isVip still parses a number when the key is missing.
        VipTime = inState.getString(VipTime_KEY, "0");
        // Reads the array that saveData(Bundle) stored under buyedList_KEY.
        int[] getBuyedList = inState.getIntArray(buyedList_KEY);
        FavGame = new ArrayList<>();
        for (int i : getBuyedList) {
            FavGame.add(i);
        }

        countBuyedGames = inState.getInt(countBuyedGames_KEY, 0);
        countFavGames = inState.getInt(countFavGames_KEY, 0);
        countMyGame = inState.getInt(countMyGame_KEY, 0);
        restFlowers = inState.getString(restFlowers_KEY, "0");
        flowerBasketTimeline = inState.getLong(flowerBasketTimeline_KEY, 0L);
        restRainbow = inState.getInt(restRainbow_KEY, 0);
        isAssistant = inState.getBoolean(isAssistant_KEY, false);
        nickName = inState.getString(nickName_KEY, "");
        myHuiZhangCount = inState.getInt(myHuiZhangCount_KEY);
        editorFlag = inState.getString(editorFlag_KEY, "");
        isLogin = inState.getBoolean(isLogin_KEY, false);
        isRealName = inState.getBoolean(isRealName_KEY, false);
        skey = inState.getString(skey_KEY, "");
        // Neither the delegate nor the channel lists are in the Bundle, so they are rebuilt here;
        // the channel lists start empty.
        impLogin = new LoginModel();
        kindsListAll = new ArrayList<>();
        myKindsList = new ArrayList<>();
        // Logs the restored values, with the token masked as in the constructor.
        displayLog();
    }

    /**
     * 保存信息
     *
     * @param saveBufferInfos 存放实体
     */
    public void saveData(List<Byte> saveBufferInfos) {
        // The write order here is the byte layout, and getData(FileBuffer) reads by position in
        // the same order; adding, removing or moving a field on one side only would shift every
        // later value.
        FileBuffer.putInt(addFlowers, saveBufferInfos);
        FileBuffer.putInt(flowersBasketRest, saveBufferInfos);
        FileBuffer.putString(token, saveBufferInfos);
        FileBuffer.putString(device, saveBufferInfos);
        FileBuffer.putString(oneId, saveBufferInfos);
        FileBuffer.putString(uid, saveBufferInfos);
        FileBuffer.putInt(combo, saveBufferInfos);
        FileBuffer.putString(userName, saveBufferInfos);
        FileBuffer.putInt(money, saveBufferInfos);
        FileBuffer.putInt(tatolmoney, saveBufferInfos);
        FileBuffer.putString(author, saveBufferInfos);
        FileBuffer.putInt(phoneVip, saveBufferInfos);
        FileBuffer.putString(angel, saveBufferInfos);
        FileBuffer.putString(facePath, saveBufferInfos);
        FileBuffer.putString(VipTime, saveBufferInfos);
        // Replacing null with an empty list means a count of 0 is written, so the reader still
        // finds a size before the next block; this also leaves the field non-null afterwards.
        if (gameBuyedList == null)
            gameBuyedList = new ArrayList<>();

        // Each list is written as a count followed by that many entries, and the reader uses the
        // count to know how many DGameDataRe records to read.
        int gameBuyedList_size = gameBuyedList.size();
        FileBuffer.putInt(gameBuyedList_size, saveBufferInfos);
        for (int i = 0; i < gameBuyedList_size; i++) {
            gameBuyedList.get(i).saveData(saveBufferInfos);
        }

        if (Favorites == null)
            Favorites = new ArrayList<>();
        int Favorites_size = Favorites.size();
        FileBuffer.putInt(Favorites_size, saveBufferInfos);
        for (int i = 0; i < Favorites_size; i++) {
            Favorites.get(i).saveData(saveBufferInfos);
        }

        if (MyGame == null)
            MyGame = new ArrayList<>();
        int MyGame_size = MyGame.size();
        FileBuffer.putInt(MyGame_size, saveBufferInfos);
        for (int i = 0; i < MyGame_size; i++) {
            MyGame.get(i).saveData(saveBufferInfos);
        }


        // FavGame entries are plain ints after their count, not DGameDataRe records.
        if (FavGame == null)
            FavGame = new ArrayList<>();
        int FavGame_size = FavGame.size();
        FileBuffer.putInt(FavGame_size, saveBufferInfos);
        for (int i = 0; i < FavGame.size(); i++) {
            FileBuffer.putInt(FavGame.get(i), saveBufferInfos);
        }

        FileBuffer.putInt(countBuyedGames, saveBufferInfos);
        FileBuffer.putInt(countFavGames, saveBufferInfos);
        FileBuffer.putInt(countMyGame, saveBufferInfos);
        FileBuffer.putString(restFlowers, saveBufferInfos);

        // The long is written as its decimal string, e.g. 0L becomes "0"; the reader turns it back
        // with Long.valueOf.
        String strTimeLine = flowerBasketTimeline + "";
        FileBuffer.putString(strTimeLine, saveBufferInfos);
        FileBuffer.putInt(restRainbow, saveBufferInfos);
        FileBuffer.putBoolean(isAssistant, saveBufferInfos);
        FileBuffer.putString(nickName, saveBufferInfos);
        FileBuffer.putInt(myHuiZhangCount, saveBufferInfos);
        FileBuffer.putString(editorFlag, saveBufferInfos);
        FileBuffer.putBoolean(isLogin, saveBufferInfos);
        FileBuffer.putBoolean(isRealName, saveBufferInfos);
        FileBuffer.putString(skey, saveBufferInfos);
        // pendantImage comes last, so it is also the last value getData(FileBuffer) reads.
        FileBuffer.putString(pendantImage, saveBufferInfos);
    }

    /**
     * 读取信息
     *
     * @param dependentFileBufferInfos 读取实体
     */
    public void getData(FileBuffer dependentFileBufferInfos) {
        // Reads values by position in the order saveData(List<Byte>) wrote them; the buffer has no
        // keys, so a layout mismatch gives wrong values and not an error.
        addFlowers = dependentFileBufferInfos.readInt();
        flowersBasketRest = dependentFileBufferInfos.readInt();
        token = dependentFileBufferInfos.readString();
        device = dependentFileBufferInfos.readString();
        oneId = dependentFileBufferInfos.readString();
        uid = dependentFileBufferInfos.readString();
        combo = dependentFileBufferInfos.readInt();
        userName = dependentFileBufferInfos.readString();
        money = dependentFileBufferInfos.readInt();
        tatolmoney = dependentFileBufferInfos.readInt();
        author = dependentFileBufferInfos.readString();
        phoneVip = dependentFileBufferInfos.readInt();
        angel = dependentFileBufferInfos.readString();
        facePath = dependentFileBufferInfos.readString();
        VipTime = dependentFileBufferInfos.readString();

        // Every list is replaced by a new one holding exactly the count that was read; a count of
        // 0 gives an empty list.
        int gameBuyedList_size = dependentFileBufferInfos.readInt();
        gameBuyedList = new ArrayList<>();
        for (int i = 0; i < gameBuyedList_size; i++) {
            DGameDataRe tmp = new DGameDataRe();
            tmp.getData(dependentFileBufferInfos);
            gameBuyedList.add(tmp);
        }

        int Favorites_size = dependentFileBufferInfos.readInt();
        Favorites = new ArrayList<>();
        for (int i = 0; i < Favorites_size; i++) {
            DGameDataRe tmp = new DGameDataRe();
            tmp.getData(dependentFileBufferInfos);
            Favorites.add(tmp);
        }

        int MyGame_size = dependentFileBufferInfos.readInt();
        MyGame = new ArrayList<>();
        for (int i = 0; i < MyGame_size; i++) {
            DGameDataRe tmp = new DGameDataRe();
            tmp.getData(dependentFileBufferInfos);
            MyGame.add(tmp);
        }

        int FavGame_size = dependentFileBufferInfos.readInt();
        FavGame = new ArrayList<>();
        for (int i = 0; i < FavGame_size; i++) {
            FavGame.add(dependentFileBufferInfos.readInt());
        }

        countBuyedGames = dependentFileBufferInfos.readInt();
        countFavGames = dependentFileBufferInfos.readInt();
        countMyGame = dependentFileBufferInfos.readInt();
        restFlowers = dependentFileBufferInfos.readString();
        String timeLine = dependentFileBufferInfos.readString();
        // Parses the string written by saveData(List<Byte>); a value that is not a number would
        // throw NumberFormatException here, since this method has no catch.
        flowerBasketTimeline = Long.valueOf(timeLine);
        restRainbow = dependentFileBufferInfos.readInt();
        isAssistant = dependentFileBufferInfos.readBoolean();
        nickName = dependentFileBufferInfos.readString();
        myHuiZhangCount = dependentFileBufferInfos.readInt();
        editorFlag = dependentFileBufferInfos.readString();
        isLogin = dependentFileBufferInfos.readBoolean();
        isRealName = dependentFileBufferInfos.readBoolean();
        skey = dependentFileBufferInfos.readString();
        pendantImage = dependentFileBufferInfos.readString();


    }

    @Override
    public String toString() {
        // Includes only nickName, so printing a DLogin shows no token, skey or other account
        // fields.
        StringBuilder sb = new StringBuilder();
        sb.append("nickName=");
        sb.append(nickName);
        return sb.toString();
    }
}
