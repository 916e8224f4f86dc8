/*
 * Puts the SensorsDataAPI analytics SDK behind static methods. The SDK is started only in init,
 * which uses SensorsConfig.acceptUrl and then registers the app package name as a property
 * attached to later events. The other methods reach the SDK through sharedInstance, with or
 * without a context. The switch task picks enableAutoTrackStart or enableAutoTrackFull. Most track
 * methods build their properties with a matching SensorsEvents builder and catch exceptions,
 * printing them instead of passing them to the caller. SensorsConfig.enabled gates trackScreen and
 * both view-property setters.
 */
package main.opalyer.Root.sensors;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import main.opalyer.MyApplication;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.analytics.SensorsConfig;
import main.opalyer.Root.analytics.SensorsEvents;
import main.opalyer.Data.AppInfo;
import main.opalyer.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sensors统计
 */

public class SensorsTracker {

    /**
     * 统计sdk初始化
     */
    public static void init(Context context, SensorsConfig sensorsConfig) {
        // init has no try/catch, so a failure to build the options or start the SDK reaches the
        // caller. Super properties are registered after the start. If buildPackageInfo fails, null
        // is passed to registerSuperProps.
        SAConfigOptions saConfigOptions = new SAConfigOptions(sensorsConfig.acceptUrl);
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        registerSuperProps(buildPackageInfo());
    }

    /**
     * 自动埋点开启
     */
    public static void enableAutoTrackStart() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> maps = new ArrayList<>();
            // Only APP_START is enabled here. enableAutoTrackFull adds APP_END and APP_CLICK.
            maps.add(SensorsDataAPI.AutoTrackEventType.APP_START);

            SensorsDataAPI.sharedInstance().enableAutoTrack(maps);
            // Heat map collection is enabled in both modes, start-only and full.
            SensorsDataAPI.sharedInstance().enableHeatMap();
            /**
             关闭确认弹框
             */
             SensorsDataAPI.sharedInstance().enableAppHeatMapConfirmDialog(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部自动埋点开启
     */
    public static void enableAutoTrackFull() {
        try {
            List<SensorsDataAPI.AutoTrackEventType> maps = new ArrayList<>();
            maps.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            maps.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            maps.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(maps);
            SensorsDataAPI.sharedInstance().enableHeatMap();
            /**
             关闭确认弹框
             */
             SensorsDataAPI.sharedInstance().enableAppHeatMapConfirmDialog(false);
            // Logs the anonymous id the SDK assigned, which events carry until loginUser calls
            // login.
            Logger.debug("OrgSensors","aid:"+ SensorsDataAPI.sharedInstance().getAnonymousId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置profile
     */
    public static void setProfile(Context context, String loginType) {

        try {
            // profileSet overwrites the stored user properties on every call, unlike
            // profileSetOnce below.
            SensorsDataAPI.sharedInstance(context).profileSet(SensorsEvents.LoginUtmEvent.buildLogin(loginType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置第一次安装
     */
    public static void setProfileOnce(Context context) {

        try {
            // profileSetOnce keeps the first value a profile receives, so later calls do not
            // replace the channel already recorded.
            String installTag = MyApplication.getChanel(context);
            SensorsDataAPI.sharedInstance(context).profileSetOnce(SensorsEvents.LoginUtmEvent.buildUtmDownload(installTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取包信息
     */
    public static JSONObject buildPackageInfo(){
        try{
            // Returns null when building fails, for example when AppUtil.getAppInfo returns null
            // and getPackageName throws.
            JSONObject mPackObject = new JSONObject();
            AppInfo viewUtils = AppUtil.getAppInfo(MyApplication.AppContext);
            /**
             * 应用包名
             */
            mPackObject.put("pack_name",viewUtils.getPackageName());
            return mPackObject;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 注册通用属性
     */
    public static void  registerSuperProps(JSONObject infoObj){
        try{
            SensorsDataAPI.sharedInstance().registerSuperProperties(infoObj);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 安装
     */
    public static void trackInstall(Context context) {
        try {
            // trackInstallation is the SDK's install-attribution call, separate from the plain
            // track calls below.
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall", SensorsEvents.AppInstallEvent.build(context));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void trackLogin(Context context, String loginMethod) {
        try {
            // These track methods share one pattern: a fixed event name, properties from the
            // matching SensorsEvents builder, and a catch that prints the error and goes on. The
            // name string is what the SDK records, so editing it records a different event.
            SensorsDataAPI.sharedInstance(context).track("Login", SensorsEvents.LoginEvent.build(loginMethod));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackRegister(Context context, int registerMethod) {
        try {
            SensorsDataAPI.sharedInstance(context).track("Rgister", SensorsEvents.RegisterEvent.build(registerMethod));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void loginUser(Context context, String userId) {
        try {
            // login switches the SDK's distinct id to userId before setProfileOnce runs, so the
            // once-only profile is stored against that user. If login throws, setProfileOnce is
            // skipped.
            SensorsDataAPI.sharedInstance(context).login(userId);
            setProfileOnce(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackScreen(Context context, String page) {
        try {
            // When SensorsConfig.enabled is false, as after the switch task gets -1, no screen
            // view is recorded.
            if(SensorsConfig.enabled)
            SensorsDataAPI.sharedInstance(context).track("$AppViewScreen", SensorsEvents.AppViewScreenEvent.build(page));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showWebView(WebView webView) {
        try {
            // Connects the web view to the SDK so pages loaded in it can send their events through
            // this app's instance.
            SensorsDataAPI.sharedInstance().showUpWebView(webView, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPlay(Context context, int playType,String gindex, String gname,
                                 String deviceId,String mobile,String source,
                                 int coin,int gold,int restGold,
                                 int rainbow,int restRainbow)
    {
        try{
            // trackPlay and trackEndPlay take the same eleven values in the same order and differ
            // only in event name and builder.
            SensorsDataAPI.sharedInstance(context).track("Play", SensorsEvents.PlayEvent
                    .build(playType,gindex, gname, deviceId, mobile, source
                            , coin, gold, restGold,rainbow,restRainbow));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void trackEndPlay(Context context, int playType,String gindex, String gname,
                                 String deviceId,String mobile,String source,
                                 int coin,int gold,int restGold,
                                 int rainbow,int restRainbow)
    {
        try{
            SensorsDataAPI.sharedInstance(context).track("EndPlay", SensorsEvents.EndPlayEvent
                    .build(playType,gindex, gname, deviceId, mobile, source
                            , coin, gold, restGold,rainbow,restRainbow));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void trackBrowseGame(Context context,String gindex, String gname) {
        try {
            SensorsDataAPI.sharedInstance(context).track("BrowseGameInfo", SensorsEvents.BrowseGameInfoEvent.build(gindex,gname));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackBuyCoin(Context context,String gindex,int cash,int cashType,int mealIndex,String orderId) {
        try {
            SensorsDataAPI.sharedInstance(context).track("BuyCoinC", SensorsEvents.BuyCoinEvent.build(gindex,cash,cashType,mealIndex,orderId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackShare(int shareType,int installType,String share_id) {
        try {
            // From here on, most methods call sharedInstance() without a context and depend on the
            // SDK already started in init.
            SensorsDataAPI.sharedInstance().track("Share", SensorsEvents.ShareEvent.build(shareType,installType,share_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackShareClick(int clickType,String url) {
        try {
            SensorsDataAPI.sharedInstance().track("ShareClick", SensorsEvents.ShareClickEvent.build(clickType,url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackSearch(String item,String source,boolean isHistory,boolean isFuzzy,boolean isText,boolean isChild,int indexType ) {
        try {
            // Arguments go to SearchEvent.build in the order received. The four booleans sit side
            // by side, so swapping two still compiles but records the wrong flags.
            SensorsDataAPI.sharedInstance().track("Search", SensorsEvents.SearchEvent.build( item,source, isHistory,isFuzzy, isText, isChild,indexType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackSwitchSure(int switchButtonType) {
        try {
            SensorsDataAPI.sharedInstance().track("SwarchSure", SensorsEvents.SearchSureEvent.build(switchButtonType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackRecommendClick(String index,String name) {
        try {
            SensorsDataAPI.sharedInstance().track("ClickRecommend", SensorsEvents.ClickRecommendEvent.build(index,name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackRankingList(int Ranktype,String categoryId,int displayType,int select_type,int wetherFromRec) {
        try {
            // Four ints and a String in fixed order. As with trackSearch, two swapped ints would
            // not be caught by the compiler.
            SensorsDataAPI.sharedInstance().track("Rankinglist", SensorsEvents.RankingListEvent.build(Ranktype,categoryId,displayType,select_type,wetherFromRec));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackSeek(String wayId,
                                 String mode,String seekid, String seekName,String source_mode,String seek_orign,String source_seek) {
        try {
            SensorsDataAPI.sharedInstance().track("Seek", SensorsEvents.SeekEvent.build(wayId,
                    mode,seekid, seekName,source_mode,seek_orign,source_seek));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackBrowseHistory(int clickTab) {
        try {
            SensorsDataAPI.sharedInstance().track("BrowseHistory", SensorsEvents.BrowseHistoryEvent.build(clickTab));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackMineGameClick(int choice,int clickPosition,int livePosition) {
        try {
            SensorsDataAPI.sharedInstance().track("ClickGamesFromMine", SensorsEvents.ClickGamesFromMineEvent.build(choice,clickPosition,livePosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void trackComment(int fromType, String frag,
                                    String mode, String value) {
        try {
            SensorsDataAPI.sharedInstance().track("Comment", SensorsEvents.CommentEvent.build(fromType,frag,mode,value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getActivityTitle(Activity activity) {
        try {
            // Returns "" when the SDK lookup throws, so in that case callers still get a non-null
            // title.
            return SensorsDataUtils.getActivityTitle(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static JSONObject getPresetProperties2() {
        try {
            // Returns null on failure, so callers must check before reading properties.
            return (SensorsDataAPI.sharedInstance().getPresetProperties());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * PUSH接收事件
     */
    public static void trackNotificationReceived(String messageId, String messageTitle,
                                                 String messageText, String jumpType, String jumpPath){
        try{
            // The received and clicked push events share the message id, title, text and jump
            // fields. Only the click event also carries the button.
            SensorsDataAPI.sharedInstance().track("AppReceivedNotification", SensorsEvents.AppReceivedNotificationEvent.build(messageId,messageTitle,
                    messageText,jumpType,jumpPath));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * PUSH点击事件
     */
    public static void trackNotificationAct(String messageId, String messageTitle,
                                            String messageText,String button,String jumpType, String jumpPath){
        try{
            SensorsDataAPI.sharedInstance().track("AppActNotification", SensorsEvents.AppActNotificationEvent.build(messageId,messageTitle,
                    messageText,button,jumpType,jumpPath));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 任何操作
     */
    public static void trackDoSomething(int type, int id, String gindex, Map<String,Integer> dateLong, Map<String,String> extraString){
        try{
            // dateLong and extraString are handed to the builder unchanged. How their entries
            // become properties is decided there.
            SensorsDataAPI.sharedInstance().track("DoSomething", SensorsEvents.DoSomethingEvent.build(type,id,
                    gindex,dateLong,extraString));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void trackAppClick( HashMap<String, String> map){
        try{

            // Records $AppClick by hand, with properties from ElementClickEvent.build, the same
            // builder setViewPropsMap uses.
            SensorsDataAPI.sharedInstance().track("$AppClick", SensorsEvents.ElementClickEvent.build(map));

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void setViewProps( View view,  Map<String, String> map){
        try{
            if(SensorsConfig.enabled){
                // Built even for a null or empty map, so the view still receives an empty
                // JSONObject.
                JSONObject jsonObject = new JSONObject();
                if(map != null && map.size() != 0){
                    Set<Map.Entry<String,String>> entrySet = map.entrySet();
                    for (Map.Entry<String,String> entry: entrySet) {
                        // In org.json, putting a null value removes the key, so an entry whose
                        // value is null is left out.
                        jsonObject.put(entry.getKey(),entry.getValue());
                    }
                }
                SensorsDataAPI.sharedInstance(MyApplication.AppContext).setViewProperties(view,jsonObject);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public static void setViewPropsMap( View view,  HashMap<String, String> map){
        try{
            if(SensorsConfig.enabled) {
                // Properties are shaped by ElementClickEvent.build, rather than by the plain key
                // copy that setViewProps makes.
                JSONObject jsonObject = SensorsEvents.ElementClickEvent.build(map);
                SensorsDataAPI.sharedInstance(MyApplication.AppContext).setViewProperties(view, jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static HashMap<String, String> getClickProperties() {
        try {
            return SensorsEvents.ElementClickEvent.capturePageProperties();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure callers get an empty map rather than null, so they can iterate it
            // directly.
            return new HashMap<>();
        }
    }

    public static void startUnionTimer(){
        // No try/catch here, so an SDK exception reaches the caller. The event name must match the
        // one in endUnionTimer, whose trackTimerEnd call records the time elapsed since this
        // start.
        SensorsDataAPI.sharedInstance().trackTimerStart("$McUnionEvent");
    }

    public static void endUnionTimer(String key){

        try{
            JSONObject jsonObject = new JSONObject();
            // A fresh random UUID on each call gives every recorded union event its own one_id,
            // even when the key repeats.
            jsonObject.put("one_id",UUID.randomUUID().toString());
            jsonObject.put("key_duration",key);
            SensorsDataAPI.sharedInstance().trackTimerEnd("$McUnionEvent",jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public static void trackRecoShow(int recType,String title,String gindex, int mPosition, Map<String, Integer> mDateMap, Map<String, String> mStingMap){
        try {
            // RecoShow and RecoClick take the same six arguments and differ only in event name and
            // builder.
            SensorsDataAPI.sharedInstance().track("RecoShow", SensorsEvents.RecoShowEvent.build(recType,title,gindex,mPosition,mDateMap,mStingMap));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void trackRecoClick(int recType,String title,String gindex, int mPosition, Map<String, Integer> mDateMap, Map<String, String> mStingMap){
        try {
            SensorsDataAPI.sharedInstance().track("RecoClick", SensorsEvents.RecoClickEvent.build(recType,title,gindex,mPosition,mDateMap,mStingMap));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void trackPackageGameClick(String index,String name){
        try {
            // PackageGameClick and PackIn likewise share their index and name arguments and differ
            // only in event name and builder.
            SensorsDataAPI.sharedInstance().track("PackageGameClick", SensorsEvents.PackageGameClickEvent.build(index, name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPackIn(String index,String name){
        try {
            SensorsDataAPI.sharedInstance().track("PackIn", SensorsEvents.PackInEvent.build(index, name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackNoop(Context context,String f1,String f2,String f3,String f4,String f5){

    }
}
