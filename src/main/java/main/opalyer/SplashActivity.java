/*
 * Launch screen that runs the privacy, permission and first-launch steps, then hands the user on
 * to MainActive or to a first-run onboarding page. onCreate calls showSplashAd, which calls
 * checkFirstRun once no protocol-update dialog is left open. checkFirstRun either shows the
 * privacy dialog and checks storage permission, or goes straight to initApp. initApp sets up SDKs,
 * deep-link handling and mainHandler, then starts SplashPresenter, which calls back through the
 * SplashView methods (startAdv, startPlayMovie, onChannelCustFinish, startBox). advBundle, advData
 * and pushBundle are shared across these paths and decide which Bundle startBox passes to
 * MainActive.
 */
package main.opalyer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.ResLoad.ImageSize;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.Root.analytics.SensorsEvents;
import main.opalyer.Root.analytics.Triple;
import main.opalyer.account.ProtocolDialogManager;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.AppUtil;
import main.opalyer.util.SharedPrefs;
import main.opalyer.util.StringUtils;
import main.opalyer.homepager.advertising.AdvFragment;
import main.opalyer.homepager.advertising.data.DAdvSummary;
import main.opalyer.homepager.advertising.startup.AdvPresenter;
import main.opalyer.protocol.dialog.ProtocolDialog2;
import main.opalyer.push.PushMessage;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.splash.PermissionUtils;
import main.opalyer.splash.SplashConstants;
import main.opalyer.splash.SplashPresenter;
import main.opalyer.splash.SplashView;
import main.opalyer.splash.firstin.FirstInChannelPage;
import main.opalyer.splash.firstin.data.GirlLableBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：启动界面 作用描述 :用于启动界面显示
 */
public class SplashActivity extends UmengNotifyClickActivity implements View.OnClickListener, ScreenAutoTracker,SplashView {

    /**
     * Created and bound in initApp; it stays null until the user is past the privacy and
     * permission steps.
     */
    private SplashPresenter splashPresenter;

    /**
     * 取最外层所有title和content
     */
    private final static String KEY_NOTIFY_TITLE = "n_title";
    /**
     * The title, content and extras keys, along with the msg_id and rom_type keys below, are read
     * only in getData's catch branch, which parses the launch Intent's data string as notification
     * JSON.
     */
    private final static String KEY_NOTIFY_CONTENT = "n_content";
    /**
     * 所有"透传"数据需要从"n_extras"字段下取出
     */
    private final static String KEY_NOTIFY_EXTRAS = "n_extras";

    private  String TAG = "SplashActivity";
    public static final int REQUEST_CODE_BACK_COLLECTION = 500;
    /**
     * Values matched against the deep link's "action" entry in getData; MAIN builds no bundle
     * there and falls through to the fallback at the end of that method.
     */
    private final static String ACTION_MAIN = "MAIN";
    private final static String ACTION_RANKING = "RANKING";
    private final static String ACTION_CATEGORY = "CATEGORY";
    private final static String ACTION_CHANNEL = "CHANNEL";
    private final static String ACTION_GAME_DETAIL = "GAMEDETAIL";
    private final static String ACTION_WEB = "WEB";

    private final static String KEY_MSG_ID = "msg_id";
    private final static String KEY_ROM_TYPE = "rom_type";


    /**
     * Static, so it lasts beyond this instance; while it is true, onRestart returns at once and
     * skips the storage permission re-check.
     */
    public static Boolean ISINGUIDE = true;//判断是否是刚打开引导页
    //广告
    @BindView(R.id.welcomeadv)
    public RelativeLayout advRelativeL;//广告布局
    public AdvFragment advFragment;
    @BindView(R.id.newcomer_ll)
    RelativeLayout llNewComer;
    @BindView(R.id.choose_girl_ll)
    LinearLayout llGirl;
    @BindView(R.id.choose_boy_ll)
    LinearLayout llBoy;
    private Unbinder unbinder;
    public ProgressDialog progressDialog;//进度条
    private Handler mainHandler;//主线程handler

    private GoogleApiClient googleApiClient;
    /**
     * When non-empty, getData's fallback builds a type-1 TranBundleData from this index instead of
     * reusing the Intent extras.
     */
    private String pendingGameIndex  = "";
    /**
     * Set by onActivityResult for REQUEST_CODE_BACK_COLLECTION so that the next onRestart skips
     * one permission re-check; onRestart then resets it.
     */
    Boolean skipRestartCheck = false;

    // 广告Data
    private TranBundleData advData;

    /**
     * Written as a side effect of getData for the CHANNEL, GAMEDETAIL and WEB actions.
     */
    String gameName, gameIndex, channelTid, channelName, webUrl, webName;
    /**
     * Holds the bundle for MainActive: a deep link's getData result (onLink) or, once an ad was
     * tapped, getAdvData's result, which startBox writes over any link bundle.
     */
    Bundle advBundle;

    ProtocolDialog2 protocolDialog;
    
    /** 推送信息Bundle */
    private Bundle pushBundle;
    
    /** 记录是否首次启动的配置 */
    private SharedPrefs prefs;

    /** 协议更新对话框是否正在显示 */
    private boolean isUpdating = false;

    /** 是否已跳转过应用设置页 */
    private boolean storageRequested = false;

    @Override
    public void showMsg(String msg) {
    }

    /**
     * 友盟推送的监听
     */
    @Override
    public void onMessage(Intent intent) {
        // The push body is JSON whose "extra" field is itself a JSON string, so it is parsed
        // twice; any parse failure is caught and leaves the previous pushBundle unchanged.
        super.onMessage(intent);
        try {
            String message = intent.getStringExtra("body");
            LogUtils.dTag(TAG,message);
            JSONObject bodyJson = new JSONObject(message);
            String customJson = bodyJson.optString("extra");
            JSONObject extraJson = new JSONObject(customJson);
            PushMessage pus = new PushMessage(extraJson);
            // On success this replaces pushBundle, which startBox then prefers over advBundle.
            pushBundle = new Bundle();
            pushBundle = pus.toBundle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = 19)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 非任务根且由桌面图标启动时直接结束，避免重复启动
        if (!isTaskRoot()) {
            // The finish below applies only when the Intent carries both the LAUNCHER category and
            // the MAIN action; other Intents arriving on a non-root task go on as normal.
            Intent launchIntent = getIntent();
            String intentAction = launchIntent.getAction();
            if (launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        final Window window = getWindow();
        Logger.debug(TAG, "onCreate");

        // Registered here and unregistered on every path that leaves for another screen (startBox,
        // startBoxWhileNetError, onActivityResult, the onboarding clicks).
        ComUOfflineManager.getInstance().register(SplashActivity.this);

        setContentView(R.layout.start_pic);
        // Must follow setContentView, because the generated binder looks up the views in the
        // layout just inflated.
        unbinder = ButterKnife.bind(this);

        View decorView = window.getDecorView();
        //设置全屏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_FULLSCREEN);
        // On Android P and later the layout extends into the display cutout; older versions get a
        // transparent background drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        } else {
            window.setBackgroundDrawableResource(R.drawable.trans);
        }

        // All further setup runs from here; nothing past this point in onCreate depends on
        // permission or consent.
        showSplashAd();
    }

    /**
     * 首次启动时显示隐私政策对话框并检查存储权限，否则直接初始化
     */
    private void checkFirstRun() {
        // prefs is created here and initApp reads it, so checkFirstRun has to run before any
        // initApp call.
        if (getApplicationContext() == null) {
            return;
        }
            
        prefs = new SharedPrefs(MyApplication.AppContext, SplashConstants.prefsName);
        // The flag defaults to true, so a missing entry counts as a first launch; initApp sets it
        // to false.
        if (prefs.getBoolean(SplashConstants.isFirstPermissionKey, true)) {
            showPrivacyDialog();
            // The privacy dialog is built above but is not shown at this point; it is shown only
            // from the permission-denied callback.
            checkStoragePermission();
        } else {
            // 非首次启动：直接初始化
            initApp();
        }
    }

    /*权限处理*/
    private void checkStoragePermission() {
        // When storage is already granted, setup continues at once without asking.
        if (com.blankj.utilcode.util.PermissionUtils.isGranted(new String[]{"STORAGE"})) {
            initApp();
        } else {
            requestStoragePermission();
        }
    }

    private void requestStoragePermission() {
            // Each outcome appends a Triple to MyApplication.privacyMap under a key equal to the
            // map's current size; the third value is 1 on grant and 0 on denial.
            com.blankj.utilcode.util.PermissionUtils.permission("STORAGE").callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    Triple triple = new Triple(17, 3, 1);
                    MyApplication.privacyMap.put(MyApplication.privacyMap.size(), triple);

                    LogUtils.e(permissionsGranted);
                    initApp();
                }

                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    LogUtils.e(permissionsDeniedForever, permissionsDenied);

                    Triple triple = new Triple(17, 3, 0);
                    MyApplication.privacyMap.put(MyApplication.privacyMap.size(), triple);


                    // A permanent denial sets the shared PermissionUtils.granted flag and clears
                    // storageRequested, so the privacy dialog's left button will open the app
                    // settings page on its next click.
                    if (permissionsDeniedForever.size() > 0) {
                        PermissionUtils.granted = true;
                        storageRequested = false;
                    }
                    // After a denial the user lands back on the privacy dialog, whose buttons
                    // either continue without the permission or ask again.
                    if (protocolDialog != null && !protocolDialog.isShowing()) {
                        protocolDialog.show();
                    }
                }
            }).request();
    }

    /**
     * 仅有权限后调用
     */
    private void initApp() {
        // Any visible privacy dialog is closed first, because initApp can be reached from the
        // dialog's button, from the permission callback or from onRestart.
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.cancel();
        }
        
        // The old value is read before the flag is cleared so that install parameters are fetched
        // only on the very first run.
        boolean isFirstPerm = prefs.getBoolean(SplashConstants.isFirstPermissionKey, true);
        prefs.putBoolean(SplashConstants.isFirstPermissionKey, false);
        prefs.apply();
        
        ((MyApplication) getApplicationContext()).initSDK();
        ((MyApplication) getApplicationContext()).initCamera();

        // 尝试从Intent中获取数据， 并根据需要进行处理
        Intent intent = getIntent();
        // Deep-link data in the launch Intent is dispatched to linkListener, which may set
        // advBundle before the presenter decides where to go.
        MobclickLink.handleUMLinkURI(this, intent.getData(), linkListener);

        if(isFirstPerm){
            MobclickLink.getInstallParams(this, linkListener);
        }
        ImageSize.getImageSize(this.getBaseContext());

        MyApplication.appInfo =AppUtil.getAppInfo(MyApplication.AppContext);

        applyLocale();

        // mainHandler is created only here; startBox, startBoxWhileNetError and onActivityResult
        // post their delayed finish through it, so they rely on initApp having run.
        mainHandler = new Handler(getMainLooper());
        
        splashPresenter = new SplashPresenter();
        if (splashPresenter != null) {
            splashPresenter.bindSplashView(this);
            splashPresenter.startSplashFlow();
        }
        // The dialog is built after startSplashFlow; showLoadingDialog and cancelLoadingDialog
        // check for null, so a callback that comes before this line does nothing rather than fail.
        initProgressDialog();
    }

    private void applyLocale() {
        final Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Replaces the configuration's locale with the device default and pushes the change into
        // the Resources.
        config.locale = Locale.getDefault();
        resources.updateConfiguration(config, dm);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unbind throws IllegalStateException if it was already called; the catch keeps that
            // from escaping onDestroy.
            if (null != unbinder) {
                unbinder.unbind();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void startPlayMovie(GirlLableBean girlLableBean) {
        // Onboarding is shown only when both the boy and girl infos exist and each has a non-empty
        // tag list; any other input goes straight to startBox.
        if(null != girlLableBean && girlLableBean.boyInfo() != null && girlLableBean.girlInfo() != null
                && girlLableBean.boyInfo().getTagList() != null && girlLableBean.boyInfo().getTagList().size() != 0
                && girlLableBean.girlInfo().getTagList() != null && girlLableBean.girlInfo().getTagList().size() != 0){
            llNewComer.setVisibility(View.VISIBLE);

            // The two listeners differ only in the tracked label and in which info, boyInfo or
            // girlInfo, goes into the "girl_lable" extra; each unregisters the receiver before
            // starting FirstInChannelPage and finishing.
            llBoy.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    chooseNewComerInfo(ResourceUtil.getString2(R.string.boy_choose));
                    Intent first = new Intent(SplashActivity.this, FirstInChannelPage.class);
                    first.putExtra("girl_lable", girlLableBean.boyInfo());
                    ComUOfflineManager.getInstance().unregister(SplashActivity.this);
                    startActivity(first);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            llGirl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    chooseNewComerInfo(ResourceUtil.getString2(R.string.girl_choose));
                    Intent first = new Intent(SplashActivity.this, FirstInChannelPage.class);
                    first.putExtra("girl_lable", girlLableBean.girlInfo());
                    ComUOfflineManager.getInstance().unregister(SplashActivity.this);
                    startActivity(first);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }else{
            startBox();
        }

    }

    /**
     * A null list gives an empty string; otherwise each tag id is stored as a string at its own
     * index, so ids 3 and 8 give ["3","8"]. A JSONException on one entry is printed and that slot
     * skipped.
     */
    private String buildTagJson(List<GirlLableBean.TagInfoBean> list) {
        if (null == list) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++){
            try {
                jsonArray.put(i,list.get(i).getTagId()+"");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created non-cancelable, so it stays up until cancelLoadingDialog runs, for
        // example in startBox's delayed finish.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming BACK means the user cannot leave the splash screen that way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void startBoxWhileNetError(){

        ComUOfflineManager.getInstance().unregister(SplashActivity.this);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);


        // 启动主活动
        if (advData != null) {
            Logger.debug(TAG, "get bundle ad");
            // Same hand-off as startBox, except that pushBundle is ignored and there is no
            // isFinishing check.
            advBundle = getAdvData();
        }
        Logger.debug(TAG, "startBox");
        ActivityNavigator.startActivity(this,MainActive.class,advBundle);
        mainHandler.postDelayed(new Runnable() {//延迟销毁自身
            @Override
            public void run() {
                SplashActivity.this.finish();
            }
        }, 100);
    }

    @Override
    public void startBox() {
        // Exit point for most presenter paths; the background turns transparent before MainActive
        // starts.
        ComUOfflineManager.getInstance().unregister(SplashActivity.this);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // 启动主活动
        if(advData != null){
            Logger.debug(TAG,"get bundle ad");
            advBundle = getAdvData();
        }
        Logger.debug(TAG,"startBox");

        // The isFinishing check skips the launch when this activity is already finishing, but the
        // delayed finish below is still posted.
        if (!isFinishing()) {
            if (pushBundle != null) {
                ActivityNavigator.startActivity(this, MainActive.class, pushBundle);
            } else {
                ActivityNavigator.startActivity(this, MainActive.class, advBundle);
            }
        }
        // Finishing 100 ms after the launch, not at once, and closing the loading dialog in that
        // same runnable.
        mainHandler.postDelayed(new Runnable() {//延迟销毁自身
            @Override
            public void run() {
                SplashActivity.this.cancelLoadingDialog();
                SplashActivity.this.finish();
            }
        }, 100);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * Turns a deep link's key/value map into a Bundle whose "extra_bundle" entry is a
     * TranBundleData, with a type code chosen by "action".
     */
    public Bundle getData(HashMap<String, String> data) {
        Bundle bundle = null;
        try {

            String  unmengAction = data.get("action");
            Logger.error("----->unmengAction:",unmengAction);
            // A missing "action" makes this equals call throw, which sends control to the catch
            // branch below.
            if (unmengAction.equals(ACTION_MAIN)) {

            } else if (unmengAction.equals(ACTION_RANKING)) {
                // Each recognized action returns right away; for example, action CHANNEL with tid
                // "12" and tName "x" gives TranBundleData(4, "12", "x").
                TranBundleData temp = new TranBundleData(6,"","");
                bundle = new Bundle();
                bundle.putSerializable("extra_bundle", temp);
                return bundle;
            } else if (unmengAction.equals(ACTION_CATEGORY)) {
                TranBundleData temp = new TranBundleData(5, "", "");
                bundle = new Bundle();
                bundle.putSerializable("extra_bundle", temp);
                return bundle;
            } else if (unmengAction.equals(ACTION_CHANNEL)) {

                channelTid = data.get("tid");
                channelName = data.get("tName");
                TranBundleData temp = new TranBundleData(4, channelTid, channelName);
                bundle = new Bundle();
                bundle.putSerializable("extra_bundle", temp);
                return bundle;
            } else if (unmengAction.equals(ACTION_GAME_DETAIL)) {
                gameName = data.get("gName");
                gameIndex = data.get("gIndex");
                TranBundleData temp = new TranBundleData(1, gameIndex, gameName);
                bundle = new Bundle();
                bundle.putSerializable("extra_bundle", temp);
                return bundle;
            } else if (unmengAction.equals(ACTION_WEB)) {
                webUrl = data.get("mUrl");
                webName = data.get("webName");
                TranBundleData temp = new TranBundleData(2, webUrl, webName);
                bundle = new Bundle();
                bundle.putSerializable("extra_bundle", temp);
                return bundle;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("----->huaweipush","exception");
            Logger.error("---->huaweipush", "4");
            // Fallback when the map could not be handled: the Intent's data string is parsed as
            // notification JSON.
            if (getIntent().getData() != null) {
                Log.e("---->huaweipush", "5");
                String content = getIntent().getData().toString();
                Log.w(TAG, "msg content is " + content);
                try {
                    if (!TextUtils.isEmpty(content)) {
                        // A data string that is not JSON throws JSONException, which is caught;
                        // the method then drops to the fallback below.
                        JSONObject contentObject = new JSONObject(content);
                        String msgID = contentObject.optString(KEY_MSG_ID);
                        int romType = contentObject.optInt(KEY_ROM_TYPE);

                        String title = contentObject.optString(KEY_NOTIFY_TITLE);
                        String body = contentObject.optString(KEY_NOTIFY_CONTENT);
                        String customJson = contentObject.optString(KEY_NOTIFY_EXTRAS);
                        Logger.error("------>huaweipush",title);
                        Logger.error("------>huaweipush",body);
                        Logger.error("------>huaweipush",customJson);
                        // The extras field holds a nested JSON string that is parsed again and
                        // passed to PushMessage, the same way onMessage handles it.
                        JSONObject extraJson = new JSONObject(customJson);
                        PushMessage pus = new PushMessage(extraJson);
                        return pus.toBundle();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }


        // Reached for MAIN, for unknown actions and for failed fallbacks: the Intent's own extras
        // are used (or null) unless pendingGameIndex is set.
        if(StringUtils.isEmpty(pendingGameIndex)){
            if (getIntent().getExtras() != null) {
                Logger.debug(TAG,"有参数启动");
                bundle = getIntent().getExtras();
            } else {
                Logger.debug(TAG,"无参数启动");
               bundle = null;
            }
        }
        else{
            Logger.debug(TAG,"gindex is not null");
            TranBundleData temp = new TranBundleData(1, pendingGameIndex, "");
            bundle = new Bundle();
            bundle.putSerializable("extra_bundle", temp);
        }

        return bundle;
    }

    /**
     * 获取广告栏Data
     * @return
     */
    public Bundle getAdvData() {
        Bundle bundle = null;
        try {
            // Returns null when no ad was tapped, so startBox only calls this when advData is set.
            if (advData != null) {
                bundle = new Bundle();
                advData.disPlay();
                bundle.putSerializable("extra_bundle", advData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     *开屏广告
     * @param advSummary
     */
    @Override
    public void startAdv(final DAdvSummary advSummary, final AdvPresenter advPresenter) {
        // With no layout or no ad data, the user goes straight to the main screen.
        if(null != advRelativeL && null != advSummary ){
            advRelativeL.setVisibility(View.VISIBLE);
            advFragment = new AdvFragment(advRelativeL,advSummary,getApplicationContext());
            advFragment.setListener(new AdvFragment.Listener() {
                @Override
                public void onAdAction(String url, int type) {
                    try {

                        // Only a listener type of 2 builds advData; every other type just calls
                        // startBox, and reportEvent still gets the original type.
                        String advName = advSummary.getAname();
                        String reportValue = "";
                        int gameChannelType = 2;
                        switch (type) {
                            case 2:
                                String gamename = ResourceUtil.getString2(R.string.app_name);
                                String id = "";
                                String adurl = "";
                                if (advSummary != null && !TextUtils.isEmpty(advSummary.getAcurl())){
                                    adurl = advSummary.getAcurl();
                                    // The id is the part after the last slash: for an acurl of
                                    // "a/b/12345" this yields "12345".
                                    id = adurl.substring(adurl.lastIndexOf("/") + 1);
                                    // Link type "2" with a numeric id becomes game detail: for id
                                    // "12345" this gives gameChannelType 1, report type 2, an
                                    // empty game name and reportValue "12345".
                                    if (advSummary.getLinktype().equals("2") && GameDetailHelper.isNumeric(id)) {
                                        gamename = "";
                                        reportValue = id;
                                        type = 2;
                                        gameChannelType = 1;
                                    } else if(advSummary.getLinktype().equals("3")){
                                        gameChannelType = 9;
                                        id = advSummary.getAcurl();
                                        type = 4;
                                        reportValue = advSummary.getAcurl();
                                    } else {
                                        id = advSummary.getAcurl();
                                        type = 3;
                                        reportValue = advSummary.getAcurl();
                                    }
                                    // advData is set only when acurl is non-empty; otherwise
                                    // startBox falls back to advBundle.
                                    advData = new TranBundleData(gameChannelType, id, gamename);
                                    advData.advID = advSummary.getUnid();
                                    advData.advName = advName;
                                }
                                // startBox runs before reportEvent, so the reported type is the
                                // one reassigned above.
                                startBox();
                                break;
                            default:
                                startBox();
                                break;
                        }
                        advPresenter.reportEvent(url, type, advName, reportValue);
                    } catch (Exception e) {
                        // On any exception the user still moves on, but reportEvent is skipped.
                        startBox();
                        e.printStackTrace();
                    }
                }
            });
        }else{
            startBox();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 尝试从Intent中获取数据， 并根据需要进行处理
        Uri uri2 = intent.getData();

        // With no data there is no link to process.
        if (intent.getData() == null) {

            return ;
        }

        // Links that arrive while this activity is running take the same path as in initApp, so
        // onLink may replace advBundle.
        MobclickLink.handleUMLinkURI(SplashActivity.this, intent.getData(), linkListener);
    }

    UMLinkListener linkListener = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> linkData) {

            if (!path.isEmpty()) {
                //路径不为空
            }
            if (!linkData.isEmpty()) {

                // Writes over advBundle even when getData returns null.
                advBundle = getData(linkData);

            }
        }

        @Override
        public void onInstall(HashMap<String, String> installData, Uri uri) {
            // A non-empty install URI is sent back through handleUMLinkURI, so its parameters end
            // up in onLink and getData.
            if (!installData.isEmpty() || !uri.toString().isEmpty()) {
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(SplashActivity.this, uri, linkListener);
                }
            }

        }

        @Override
        public void onError(String errorMsg) {


        }
    };

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every call resets any fontScale other than 1.0 to 1.0 and writes the configuration back,
        // so the system font size setting never changes this screen's text.
        if(resources!= null&&resources.getConfiguration().fontScale!=1.0f){
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale=1.0f;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.debug(TAG,"onRestart");
        // Re-checking permission on restart covers a return from the app settings page opened by
        // the privacy dialog.
        if(ISINGUIDE){
            return;
        }
        if(skipRestartCheck){
            skipRestartCheck = false;
            return;
        }
        // With permission now granted this goes on to initApp; otherwise it asks again.
        checkStoragePermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // This result path replaces the presenter flow: it launches MainActive with a type-7
        // TranBundleData and marks the user data as first.
        if(requestCode == REQUEST_CODE_BACK_COLLECTION){
            skipRestartCheck = true;
            ComUOfflineManager.getInstance().unregister(SplashActivity.this);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            TranBundleData temp = new TranBundleData(7,"","");
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", temp);
            // Set before MainActive starts, so the new screen can read it.
            MyApplication.userData.isFirst = true;
            ActivityNavigator.startActivity(this,MainActive.class,bundle);
            mainHandler.postDelayed(new Runnable() {//延迟销毁自身
                @Override
                public void run() {
                    SplashActivity.this.finish();
                }
            }, 100);
        }
    }

    @Override
    public String getScreenUrl() {
        // Returns null if the title cannot be read, instead of throwing into the tracker.
        String screenUrl = null;
        try{
            screenUrl = this.getTitle().toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return screenUrl;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Unlike getScreenUrl, this has no catch, so a failure reaches the caller.
        return SensorsEvents.AppViewScreenEvent.build(this.getTitle().toString());
    }

    /***
     * 设置引导码至文件中
     *
     * @param guidanceString
     */
    public static void setGuidanceCode(String guidanceString) {
        // Static and independent of the activity: the string is written into a byte list by
        // FileBuffer, and that list is written to guidance.gd under OrgConfigPath.PathBase.
        String FileUrl = OrgConfigPath.PathBase + "guidance.gd";
        ArrayList<Byte> file = new ArrayList<Byte>();
        FileBuffer.putString(guidanceString, file);
        FileBuffer.writeBytesToFile(FileUrl, file);
    }

    private void initProgressDialog() {
        // Non-cancelable by back key or outside touch, so only cancelLoadingDialog closes it.
        progressDialog = new ProgressDialog(this, R.style.App_Progress_dialog_Theme);
        /* 设置进度条风格，风格为圆形，旋转的 */
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.web_loading));
        // 设置ProgressDialog 的进度条是否不明确
        progressDialog.setIndeterminate(false);
        // 设置ProgressDialog 是否可以按退回按键取消
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 无论结果如何都启动主界面
     */
    @Override
    public void onChannelCustFinish(DResult response) {
        // Every channel result, success or failure, leads to the main screen.
        startBox();
    }

    /**
     * 新人选择性别
     * @param profileName
     */
    public void chooseNewComerInfo(String profileName) {
        try {
            // Adds the chosen label and the onboarding profile name to the shared click
            // properties; a tracking failure is caught so navigation goes on.
            HashMap<String, String> propertie = SensorsTracker.getClickProperties();
            propertie.put("$element_content", profileName);
            propertie.put("profile_name", "男女用户新手引导");
            SensorsTracker.trackAppClick(propertie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示隐私政策对话框
     */
    private void showPrivacyDialog() {
        // The dialog is only built and wired here; the permission-denied callback is what shows
        // it.
        protocolDialog = new ProtocolDialog2(SplashActivity.this, ResourceUtil.getString2(R.string.app_name), ResourceUtil.getString2(R.string.only_browser), ResourceUtil.getString2(R.string.agree_continue), false, false);
        protocolDialog.setListener(new ProtocolDialog2.ProtocolDialog2Listener() {
            // Right button: records its Triple and calls initApp without checking storage
            // permission again.
            @Override
            public void onRightClick() {
                Triple triple = new Triple(17, 4, 0);
                MyApplication.privacyMap.put(MyApplication.privacyMap.size(), triple);
                initApp();
            }

            // Left button: opens the app settings page once after a permanent denial, and on later
            // clicks requests the permission again.
            @Override
            public void onLeftClick() {
                Triple triple = new Triple(17, 4, 1);
                MyApplication.privacyMap.put(MyApplication.privacyMap.size(), triple);
                // 存储权限被永久拒绝且尚未跳转过设置页时，打开应用设置页
                if (PermissionUtils.granted && !storageRequested) {
                    storageRequested = true;
                    com.blankj.utilcode.util.PermissionUtils.launchAppDetailsSettings();
                } else {
                    checkStoragePermission();
                }
            }

            @Override
            public void onCancel() {
            }
        });

    }



    /**
     * 需要时先显示协议更新对话框，之后再进入首次启动检查
     */
    private void showSplashAd() {
        // showDialogIfNeeded reports whether a protocol-update dialog is now open; if so,
        // checkFirstRun waits for the rejection callback.
        ProtocolDialogManager protocolDialogManager = new ProtocolDialogManager(this);
        protocolDialogManager.setCallback(new ProtocolDialogManager.ProtocolCallback() {
            @Override
            public void onProtocolRejected() {
                isUpdating = false;
                checkFirstRun();
            }
        });
        // If neither showDialogIfNeeded returns true nor the callback fires, checkFirstRun is not
        // reached from this method.
        isUpdating = protocolDialogManager.showDialogIfNeeded();
        if (!isUpdating) {
            checkFirstRun();
        }
    }

}
