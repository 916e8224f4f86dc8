/*
 * Builds a game URL from the launch extras and the login token and loads it full screen in a
 * WebView. It then answers the page's calls through bridge methods: reading account data, driving
 * four audio channels, opening login, shop, share and flower screens, and running favourite,
 * follow and score requests. Bridge methods arrive on a WebView background thread, so answers
 * reach the page as javascript: loads posted to the UI thread. A Timer task started in onCreate
 * fades BGM and BGS every 20 ms, and is cancelled before the players are released. Flower totals
 * are cached per game and sent to the page as a five-field string, and finish() returns the like,
 * favourite and flower changes to the caller.
 */
package main.opalyer.business.H5GamePlayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import engine.GameFlowers.FlowerManager;
import engine.font.GameGlobals;
import engine.game.async.AsyncAction;
import engine.game.async.FavoriteGame;
import engine.game.async.FollowUser;
import engine.game.async.GameInfoLoader;
import engine.game.async.ScoreAction;
import engine.game.popLayout.moreintroduction.MenuIntroductionActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.event.ShopEventBuilder;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.popup.GifPopDialog;
import main.opalyer.business.base.popup.PopInfo;
import main.opalyer.business.base.popup.PopPresenter;
import main.opalyer.business.base.dialog.TwoButtonDialog;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.gamedetail.support.GameDetailHelper;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.realname.RealNameSettingActivity;
import main.opalyer.business.share.cg.CGShare;
import main.opalyer.business.share.ingame.ShareIngameDialog;
import main.opalyer.file.BitmapUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.db.GameDb;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.TrialTimeLimit;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.GameTimeRecord;
import main.opalyer.localnotify.localtimer.WorkServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts an H5 game in a WebView and exposes the "org_box" JavaScript bridge.
 */
public class H5GameActicity extends BaseAppCpmpatActivity {
    /**
     * The four players are created with the activity and shared by the bridge methods, the fade
     * task and the lifecycle callbacks. relaceAudio releases them in onDestroy, and nothing
     * creates them again after that.
     */
    public MediaPlayer SE = new MediaPlayer();
    public MediaPlayer BGM = new MediaPlayer();
    public MediaPlayer BGS = new MediaPlayer();
    public MediaPlayer Voice = new MediaPlayer();
    private Context context;
    /**
     * Last play volume of each channel, on the 0-100 scale the page sends. BGM and BGS are floats
     * because the fade task lowers them in fractional steps.
     */
    private int volumeSE = 0;
    private float volumeBGM = 0;
    private float volumeBGS = 0;
    private int volumeVoice = 0;
    /**
     * Fade ticks left for BGM, where zero means no fade is running. FadeOut sets it, audioFadeTask
     * lowers it by one per run and stops the player when it reaches zero, and a new BGM play
     * clears it.
     */
    private int fadeTimeBGM = 0;
    /**
     * Amount removed from volumeBGM on each fade tick, on the 0-100 scale, computed once by
     * FadeOut from the volume at the moment the fade starts.
     */
    private float fadeStepVolumeBGM = 0;
    /**
     * Counter and per-tick step for the BGS channel, kept by the same rules as the BGM pair above.
     */
    private int fadeTimeBGS = 0;
    private float fadeStepVolumeBGS = 0;
    /**
     * Runs audioFadeTask. It is created and scheduled in onCreate, then cancelled and set to null
     * by finish or onDestroy, whichever comes first; the null checks keep the second one from
     * touching it.
     */
    private Timer audio_mTimer;
    /**
     * Default host root, replaced in init when a non-empty H5 URL is configured. isGameHostUrl
     * compares link hosts against this host, so changing it changes which links stay inside the
     * WebView.
     */
    private String h5BasePath = "http://www.gamehost.example/h5";
    /**
     * Game index from the extras, kept as text. init, the flower methods and the play-time methods
     * parse it as a number, so it has to hold a decimal integer.
     */
    private String gindex = "";
    private String gameName;
    private ShareIngameDialog orgMenuShare;
    private CGShare shareCG;
    private String shareImage = "";
    private String groupID = "";
    private LoadingWebView webView;
    private String groupVer = "";
    private String shareBitmapPath;
    private View homeGuideLoading;
    private TextView textProgress;
    /**
     * These three values are returned to the caller by finish(). dianZan is set by the score-state
     * query. collection is 1 after a favourite is added and 2 after one is removed, and 0
     * otherwise. sendNumber adds up the flowers sent in this session.
     */
    private boolean dianZan = false;
    private int collection = 0;
    private int sendNumber = 0;
    private String idRecord = "";
    private boolean isFinish = false;

    /**
     * Orientation taken from the extras. Bridge calls may switch to portrait for dialogs, and
     * onResume and changeShareScreenStatus use this flag to put the game's own orientation back.
     */
    private boolean isLand = true;
    private ApopSendFlowerForH5 apopPopMenuSendFlower;
    /**
     * Index read from the extras; getQuality turns it into the quality value sent in the URL.
     */
    private int type;//quality
    private String autorName;
    private String seg_path;
    private int flowerUnCheckNum;
    /**
     * Favourite state at launch. Each successful add or remove updates it, so a later type "0"
     * menu query reports the current state rather than the launch state.
     */
    private boolean isFavOld;
    private int quality = 0;
    /**
     * Written by sendFlowerUsedWeb and read when request 39 returns. The value "flower" selects
     * the path that reloads the flower totals.
     */
    private String payType = "";
    private int gameVer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init creates the views and starts the page load. The progress dialog is prepared
        // afterwards, before any bridge callback can ask to show it.
        init();
        initProgressDialog();
        // The fade task starts with no delay and runs every 20 ms for the life of the activity. It
        // does nothing while both fade counters are zero.
        audio_mTimer = new Timer();
        audio_mTimer.schedule(audioFadeTask, 0, 20);
        // Passes 1 here; onPause passes 2.
        TrialTimeLimit.recordUsageTime(1);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void init() {
        context = this;
        try {
            // If reading the configuration fails, the default host is kept.
            if (MyApplication.webConfig != null && !TextUtils.isEmpty(MyApplication.webConfig.urlH5))
                h5BasePath = MyApplication.webConfig.urlH5;
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.h5_game_layout);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // From Android 9 the layout is allowed into the display cutout on the short edges, so the
        // game covers notched screens as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        homeGuideLoading = findViewById(R.id.home_guide_loading);
        textProgress = (TextView) findViewById(R.id.home_guide_loading_text);
        webView = (LoadingWebView) this.findViewById(R.id.web_view);

        // JavaScript has to be on both for the bridge and for the javascript: URLs this class
        // loads to talk to the page.
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(false);
        try {
            String userAgent = ws.getUserAgentString();
            // The Chrome version token in the user agent is replaced by the app name and version,
            // and the other tokens stay. If ChangeUa throws, the default agent remains.
            userAgent = ChangeUa(userAgent, this.getString(R.string.app_name) + "/" + MyApplication.appInfo.getVersionName());
            ws.setUserAgentString(userAgent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // LOAD_NO_CACHE skips the HTTP cache, so each load of the game page and its resources goes
        // to the network.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setLoadWithOverviewMode(true);
        ws.setSaveFormData(true);
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
        ws.setDomStorageEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setAppCacheEnabled(true);
        // App cache limit of 1073741824 bytes, which is 1 GiB, stored in the app's private cache
        // directory.
        ws.setAppCacheMaxSize(1073741824L);
        ws.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());

        // Registers this activity under the bridge name. Only methods marked @JavascriptInterface
        // are callable from the page, and they run on a WebView thread, not the UI thread.
        webView.addJavascriptInterface(this, "org_box");

        // getExtras must return a bundle. Every key has a default, but gindex is parsed later and
        // must be numeric.
        Bundle bundle = getIntent().getExtras();
        gindex = bundle.getString("gindex", "");
        shareBitmapPath = bundle.getString("share_bitmap", "");
        gameName = bundle.getString("game_name", "");
        shareImage = bundle.getString("game_image", "");
        idRecord = bundle.getString("idRecord", "");
        groupID = bundle.getString("groupID", "");
        groupVer = bundle.getString("groupVer", "");
        gameVer = bundle.getInt("gameVer", 0);
        seg_path = bundle.getString("seg_path", "");

        // Reports the game name to the channel statistics after the regex removes every backslash
        // from it.
        ChannelHelper.onEventLabel(this, "\u6e38\u620f\u8be6\u60c5\u754c\u9762-\u8bd5\u73a9", gameName.replaceAll("\\\\", ""));
        autorName = bundle.getString("autor_name", "");
        isLand = bundle.getBoolean("isLand", true);
        type = bundle.getInt("type", 0);
        flowerUnCheckNum = bundle.getInt("flower_unlock_num", 0);
        isFavOld = bundle.getBoolean("isFav", false);
        // A portrait game is locked to portrait. A landscape game follows the sensor between the
        // two landscape directions.
        if (!isLand) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        // quality is set here before the URL is built, because the URL carries it.
        getQuality(type);
        // Integer.valueOf is outside any try, so an empty or non-numeric gindex throws
        // NumberFormatException and onCreate fails. The value is final so the page-finished
        // callback can use it.
        final int gindexNum = Integer.valueOf(gindex).intValue();

        InitAudio();
        // A non-empty groupID marks the launch as a mod, and the URL carries ismod=true or
        // ismod=false.
        boolean isMod = false;
        if (groupID != null && !groupID.equals("")) {
            isMod = true;
        }
        String tempSegPath = "";
        try {
            // Form-encodes the segment path as UTF-8 so slashes and spaces arrive as one query
            // value. If encoding fails, the parameter is sent empty.
            tempSegPath = URLEncoder.encode(seg_path, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url;
        // The two URLs differ only by testPath=true, which is added in the test environment with
        // server type "0". With index 42 and type 1 the query starts mark=android, carries
        // quality=31, ismod, the group and version values and segPath, and ends with ohp=v2.
        if (MyApplication.appDevEnvironment.isTestEnvironment() && MyApplication.appDevEnvironment.serverType.equals("0"))
        {
            url = h5BasePath + "/" + gindex + "?mark=android&drddion="
                    + MyApplication.userData.login.token + "&quality=" + quality + "&ismod=" + isMod + "&groupver=" + groupVer + "&groupid=" + groupID + "&GameVer=" + gameVer + "&segPath=" + tempSegPath + "&testPath=true&ohp=v2";
        } else {
            url = h5BasePath + "/" + gindex + "?mark=android&drddion="
                    + MyApplication.userData.login.token + "&quality=" + quality + "&ismod=" + isMod + "&groupver=" + groupVer + "&groupid=" + groupID + "&GameVer=" + gameVer + "&segPath=" + tempSegPath + "&ohp=v2";
        }

        try {
            if (!TextUtils.isEmpty(url) && url.contains("http://")
                    && MyApplication.webConfig != null && MyApplication.webConfig.isHttps)
            {
                url = url.replace("http://", "https://");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The full url carries the login token, so only its base is logged.
        Log.i("url", "==================H5==" + h5BasePath + "/" + gindex);
        SensorsDataAutoTrackHelper.loadUrl(webView, url);

        webView.setWebChromeClient(new NWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // Returning true means the WebView never follows a link by itself. Links on the game
            // host are loaded here. Any other URL, including non-http schemes, goes to the system
            // through ACTION_VIEW, and if no app can open it the exception is only printed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isGameHostUrl(url)) {
                    SensorsDataAutoTrackHelper.loadUrl(view, url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flower totals may be fetched from the server, so the work runs on a new
                // thread. initShopFlower posts its result back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initShopFlower(gindexNum);
                    }
                }).start();
                // Starts the first video element on the page. On a page without one, the script
                // fails inside the page without affecting the native side.
                SensorsDataAutoTrackHelper.loadUrl(webView, "javascript: var v=document.getElementsByTagName('video')[0]; v.play(); ");
                // Time the page finished loading. This can be overwritten if the page finishes
                // more than once, and finishLoadingGame measures against it.
                timeJSEnd = System.currentTimeMillis();
            }
        });

        // Load start time, taken at the end of init after the load has been issued.
        timeStar = System.currentTimeMillis();
    }

    // The "org_box" bridge is only kept for pages served from the H5 game host.
    private boolean isGameHostUrl(String url) {
        // Only http and https links whose host equals the configured host, ignoring case, match;
        // any path on that host passes. A tel: link, a relative value without a host, or another
        // site returns false.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = target.getHost();
        String baseHost = Uri.parse(h5BasePath).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    // Replaces the "Chrome/<version>" token of the user agent with newUaString.
    public String ChangeUa(String UAstring, String newUaString) {
        // Example: an agent "... Chrome/<ver> Mobile Safari/<ver>" with new text "<app>/<ver>"
        // becomes "... <app>/<ver> Mobile Safari/<ver>".
        String temp = UAstring;
        String regex = " ";
        // Position of the first "Chrome". If it is missing, indexOf gives -1 and substring throws,
        // which init catches.
        int startIndex = UAstring.indexOf("Chrome");
        String needChange = UAstring.substring(startIndex);
        // Length of the Chrome token, measured up to the next space. A token at the very end of
        // the agent has no following space, so the next substring throws.
        startIndex = needChange.indexOf(regex);
        // Cuts out the whole "Chrome/..." token by adding the token length back onto its start
        // position.
        String needChange2 = UAstring.substring(UAstring.indexOf("Chrome"), startIndex + UAstring.indexOf("Chrome"));
        // replaceAll reads the cut token as a regular expression and replaces every match with the
        // new text.
        temp = temp.replaceAll(needChange2, newUaString);
        return temp;
    }

    /**
     * Type 1 gives quality 31 and type 2 gives 32. Type 0 and any other value give 0.
     */
    private void getQuality(int index) {
        if (index == 0) {
            quality = 0;
        } else if (index == 1) {
            quality = 31;
        } else if (index == 2) {
            quality = 32;
        } else {
            quality = 0;
        }
    }

    private void InitAudio() {
        try {
            MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.release();
                    return false;
                }
            };

            MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread started by onPageFinished. Cached totals are used when ReadCache
     * succeeds; otherwise they are fetched and written to the cache so later calls can reuse them.
     */
    public void initShopFlower(final int glindex) {
        try {
            if (webView != null) {
                SendFlowerByMeBean mBean = new SendFlowerByMeBean();
                if (!mBean.ReadCache(glindex)) {
                    mBean = FlowerManager.fetchSendFlowerByMe(glindex);
                    mBean.WriteCache();
                }

                final String num = mBean.num + "";
                final String freeNum = mBean.freshFlowerNum + "";
                final String bouquet = mBean.wildFlowerNum + "";
                final String tanhua = mBean.tanhuaFlowerNum + "";
                final String totalNum = mBean.sum;

                // Five fields in a fixed order the page splits on "|": count, fresh, wild, tanhua,
                // sum. Example: "3|2|1|0|3.5".
                final String TotalFc = num + "|" + freeNum + "|" + bouquet + "|" + tanhua + "|" + totalNum;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:aBoxShareCallBack('" + TotalFc + "')");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns when there is no game image URL. Otherwise, on a daemon thread, it creates the share
     * directory or deletes the files already in it, then downloads the image and saves it as PNG
     * at shareBitmapPath.
     */
    private void makeShareImage() {
        if (shareImage.equals("")) {
            return;
        }

        Thread makeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String shareImgPath = OrgConfigPath.PathBase + "share/";
                    File shareImgDir = new File(shareImgPath);
                    if (!shareImgDir.exists()) {
                        shareImgDir.mkdir();
                    } else {
                        File[] lst = shareImgDir.listFiles();
                        for (int i = 0; i < lst.length; i++) {
                            lst[i].delete();
                        }
                    }

                    BitmapUtils.saveBitmapSafely(shareBitmapPath, BitmapUtils.decodeByteArray(OrgWeb.downFile(shareImage)), Bitmap.CompressFormat.PNG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        makeThread.setDaemon(true);
        makeThread.start();
    }

    /***
     * @param mode   1 = play, 0 = stop
     * @param format 0 = BGM, 1 = SE, 2 = Voice, 3 = BGS
     * @param volume volume (0-100) when playing; fade time when stopping BGM or BGS
     */
    @JavascriptInterface
    public void ControlAudio(int mode, int format, int volume, String PathFile) {
        // Channels outside 0-3 are ignored.
        if (format < 0 || format > 3) {
            return;
        }

        // Clamping only applies in play mode, because in stop mode the same argument is a fade
        // time and must not be capped. Example: play with 150 becomes 100, while stop with 3000
        // keeps 3000.
        if (mode == 1) {
            if (volume > 100) {
                volume = 100;
            } else if (volume < 0) {
                volume = 0;
            }
        }
        if (mode == 1) {
            switch (format) {
                case 0: {
                    try {
                        // Clearing the fade counter first keeps a running fade from lowering or
                        // stopping the new BGM track. BGS does the same below.
                        fadeTimeBGM = 0;
                        volumeBGM = volume;
                        Play(BGM, volumeBGM, PathFile, format);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case 1: {
                    try {
                        volumeSE = volume;
                        Play(SE, volumeSE, PathFile, format);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case 2: {
                    try {
                        volumeVoice = volume;
                        Play(Voice, volumeVoice, PathFile, format);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case 3: {
                    try {
                        fadeTimeBGS = 0;
                        volumeBGS = volume;
                        Play(BGS, volumeBGS, PathFile, format);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
            }
        } else if (mode == 0) {
            // SE and Voice stop at once whatever the argument is. BGM and BGS fade when it is
            // above zero and stop at once for zero or less. reset returns the player to idle so
            // Play can give it a new source.
            try {
                switch (format) {
                    case 0: {
                        if (volume > 0) {
                            FadeOut(format, volume);
                        } else {
                            BGM.stop();
                            BGM.reset();
                        }
                        break;
                    }
                    case 1: {
                        SE.stop();
                        SE.reset();
                        break;
                    }
                    case 2: {
                        Voice.stop();
                        Voice.reset();
                        break;
                    }
                    case 3: {
                        if (volume > 0) {
                            FadeOut(format, volume);
                        } else {
                            BGS.stop();
                            BGS.reset();
                        }
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public String GetSendFlowers() {
        try {
            // Asks for the flower count of this game with the current token. Any failure, such as
            // a non-numeric gindex or missing login data, returns "0".
            return FlowerManager.fetchFlowerCount(Integer.valueOf(gindex).intValue(), MyApplication.userData.login.token, true);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * Each account getter reads the shared login object and turns any exception, such as a missing
     * login, into an empty or zero default, so the page call itself never fails.
     */
    @JavascriptInterface
    public String GetLoginToken() {
        try {
            return MyApplication.userData.login.token;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String GetUid() {
        try {
            return MyApplication.userData.login.uid;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String GetUname() {
        try {
            return MyApplication.userData.login.userName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public boolean GetLoginStatus() {
        try {
            return MyApplication.userData.login.isLogin;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public String GetRestRainbow() {
        try {
            return String.valueOf(MyApplication.userData.login.restRainbow);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @JavascriptInterface
    public String GetMoney() {
        try {
            return String.valueOf(MyApplication.userData.login.money);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @JavascriptInterface
    public String GetAllMoney() {
        try {
            int angel = 0;
            // The angel value must be numeric text and is multiplied by 100. Example: "12" gives
            // "1200", and "abc" gives "0".
            angel = GameDetailHelper.isNumeric(MyApplication.userData.login.angel) ? Integer.valueOf(MyApplication.userData.login.angel).intValue() : 0;
            return String.valueOf(angel * 100);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @JavascriptInterface
    public String GetRestFlowers() {
        try {
            return MyApplication.userData.login.restFlowers;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @JavascriptInterface
    public void Login() {
        // Opens login with type 1 and does not wait for a result, unlike newMenuLogin.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        ActivityNavigator.startActivity(this, LoginNewActivity.class, bundle);
    }
    @JavascriptInterface
    public void Shop() {
        Bundle bundle=new Bundle();
        bundle.putInt("type", 3);
        Intent intent =new Intent();
        ActivityNavigator.startActivity(this, RechargeShopActivity.class, bundle);
    }

    /**
     * @param mode 0 = BGM, 1 = SE, 2 = Voice, 3 = BGS
     */
    @JavascriptInterface
    public boolean PlayIngAudio(int mode) {
        // Any other mode returns false, and so does an exception from a player in a state that
        // cannot report.
        try {
            if (mode == 0) {
                return BGM.isPlaying();
            } else if (mode == 1) {
                return SE.isPlaying();
            } else if (mode == 2) {
                return Voice.isPlaying();
            } else if (mode == 3) {
                return BGS.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @JavascriptInterface
    public void Comment(String gidnex) {
        // Opens the comment screen for the given index with an empty user name, using request code
        // 1, which onActivityResult does not handle.
        Bundle bundle = new Bundle();
        bundle.putString("gindex", gidnex);
        bundle.putString("username", "");
        ActivityNavigator.startActivityForResult(this, CommentReplyActivity.class, bundle, 1);
    }

    public void Play(MediaPlayer player, float vol, String url, int format) {
        try {
            // reset lets a player in any state take a new source. Only BGM (0) and BGS (3) loop.
            // prepare runs synchronously on the calling bridge thread. The volume is applied after
            // start, scaled to 0-1, so 80 becomes 0.8 on both sides. Any error is only printed.
            player.reset();
            player.setDataSource(url);
            float tempVol = vol / 100;
            if (format == 0 || format == 3) {
                player.setLooping(true);
            }
            player.prepare();
            player.start();
            player.setVolume(tempVol, tempVol);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Halves the fade time into ticks of audioFadeTask, with at least one tick, and spreads the
     * current volume evenly over them. Example: volume 80 and fade 1000 give 500 ticks of 0.16. A
     * fade of 1 gives one tick, which stops the player on the next run. Other formats are ignored.
     */
    public void FadeOut(int format, int fadeMilliSeconds) {
        if (format == 0) {
            fadeTimeBGM = Math.max(1, fadeMilliSeconds / 2);
            fadeStepVolumeBGM = (float) volumeBGM / (float) fadeTimeBGM;
        } else if (format == 3) {
            fadeTimeBGS = Math.max(1, fadeMilliSeconds / 2);
            fadeStepVolumeBGS = (float) volumeBGS / (float) fadeTimeBGS;
        }
    }

    /**
     * loadUrl has to run on the UI thread, so the call is posted there. The session total is added
     * in the same runnable, so it only grows when a WebView exists.
     */
    public void callJsABoxSendFlowerCall(final int flowerCount) {
        if (webView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:aBoxSendFlowerCall(" + flowerCount + ")");

                    sendNumber += flowerCount;
                }
            });
        }
    }

    // Runs every 20 ms and steps down BGM/BGS volume while a fade-out is active.
    private TimerTask audioFadeTask = new TimerTask() {
        // Runs on the Timer thread. Example tick with volume 80, step 0.16 and counter 500: the
        // counter becomes 499, the volume 79.84, and the player volume 0.7984. The tick that
        // brings a counter to zero stops and resets the player instead of lowering it.
        public void run() {
            if (fadeTimeBGM > 0) {
                fadeTimeBGM--;
                if (fadeTimeBGM <= 0) {
                    BGM.stop();
                    BGM.reset();
                } else {
                    volumeBGM -= fadeStepVolumeBGM;
                    float tempVol = volumeBGM / (float) 100;
                    BGM.setVolume(tempVol, tempVol);
                }
            }

            if (fadeTimeBGS > 0) {
                fadeTimeBGS--;
                if (fadeTimeBGS <= 0) {
                    BGS.stop();
                    BGS.reset();
                } else {
                    volumeBGS -= fadeStepVolumeBGS;
                    float tempVol = volumeBGS / (float) 100;
                    BGS.setVolume(tempVol, tempVol);
                }
            }
        }
    };

    /**
     * Example: type "4" with status 1 loads "javascript:aBoxCallSCGMenuUserState(+4,1)". The
     * leading plus gives the page a number, so the type must be numeric text.
     */
    public void callJaABoxOrgMenuFun(final String type, final int status) {
        if (webView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:aBoxCallSCGMenuUserState(" + "+" + type + "," + status + ")");
                }
            });
        }
    }

    /**
     * Menu actions from the game page: 0 = favourite state, 1/2 = add/remove favourite,
     * 3 = follow state, 4/5 = follow/unfollow, 6 = score state, 7 = score.
     */
    @JavascriptInterface
    public void orgMeunFun(final String type, final String gindex, int uid) {
        // type here is the menu action string and hides the quality field of the same name. Each
        // branch answers the page through callJaABoxOrgMenuFun, most of them from an async
        // listener.
        try {
            final int Uid = uid;
            // When gindex is not digits or there is no login, the page receives type "0" with
            // status 0 after an empty toast.
            if (!TextUtils.isDigitsOnly(gindex)) {
                ToastUtil.showToast(this, "");
                callJaABoxOrgMenuFun("0", 0);
                return;
            }

            if (MyApplication.userData.login == null) {
                ToastUtil.showToast(this, "");
                callJaABoxOrgMenuFun("0", 0);
                return;
            }

            if (type.equals("0"))
            {
                callJaABoxOrgMenuFun(type, isFavOld ? 1 : 0);
            } else if (type.equals("1") || type.equals("2"))
            {
                // Type "1" sends 1 and type "2" sends 0 as the favourite flag.
                int dfav = 0;
                if (!type.equals("2")) {
                    dfav = 1;
                }

                FavoriteGame mFavoriteGame = new FavoriteGame();
                mFavoriteGame.start3(Integer.valueOf(gindex).intValue(), dfav, 0);
                mFavoriteGame.setListener(new AsyncAction.FinishListener() {
                    @Override
                    public void OnFinish(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);

                            // Status 1 confirms the request and reports 1 for both add and remove.
                            // Status 6 is handled exactly like a successful add. -2 is passed to
                            // the page, and any other status or bad JSON reports 0.
                            if (obj.optInt("status") == 1)
                            {
                                if (type.equals("2"))
                                {
                                    FavoriteGame.requestFavorites(Integer.valueOf(gindex));
                                    callJaABoxOrgMenuFun(type, 1);
                                    collection = 2;
                                    isFavOld = false;
                                } else {
                                    // Keeps the cached favourite list in the shared login data in
                                    // step, but only when that list exists.
                                    if (MyApplication.userData.login.FavGame != null) {
                                        MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
                                    }
                                    callJaABoxOrgMenuFun(type, 1);
                                    collection = 1;
                                    isFavOld = true;
                                }
                            } else if (obj.optInt("status") == 6) {
                                if (MyApplication.userData.login.FavGame != null) {
                                    MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
                                }
                                callJaABoxOrgMenuFun(type, 1);
                                collection = 1;
                                isFavOld = true;
                            } else if (obj.optInt("status") == -2)
                            {
                                callJaABoxOrgMenuFun(type, -2);
                            } else {
                                callJaABoxOrgMenuFun(type, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callJaABoxOrgMenuFun(type, 0);
                        }
                    }
                });
            } else if (type.equals("3"))
            {
                // The game info result is ignored; its arrival only triggers a follow query with
                // action 1 for uid. That query's data.self_status goes to the page, -201 is passed
                // on, and anything else reports 0.
                GameInfoLoader gameInfo = new GameInfoLoader();
                gameInfo.start3(Integer.valueOf(gindex).intValue(), 0, 0);
                gameInfo.setListener(new AsyncAction.FinishListener() {

                    @Override
                    public void OnFinish(String result) {
                        FollowUser mFollowUser = new FollowUser();
                        mFollowUser.start3(Uid, 1, 0);

                        mFollowUser.setListener(new AsyncAction.FinishListener() {

                            @Override
                            public void OnFinish(String result) {
                                try {
                                    JSONObject followObj = new JSONObject(result);
                                    if (followObj.optInt("status") == 1) {
                                        JSONObject mFollowObj = followObj.optJSONObject("data");
                                        int status = mFollowObj.optInt("self_status");
                                        callJaABoxOrgMenuFun(type, status);
                                    } else if (followObj.optInt("status") == -201) {
                                        callJaABoxOrgMenuFun(type, -201);
                                    } else {
                                        callJaABoxOrgMenuFun(type, 0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callJaABoxOrgMenuFun(type, 0);
                                }
                            }
                        });
                    }
                });
            } else if (type.equals("4") || type.equals("5")) {
                // Type "4" sends action 2 and type "5" sends action 3. A success reports 1 for "4"
                // and 0 for "5", -201 is passed on, and other statuses report 0.
                int action = 2;
                if (type.equals("5")) {
                    action = 3;
                }

                FollowUser mFollowUser = new FollowUser();
                mFollowUser.start3(Uid, action, 0);
                mFollowUser.setListener(new AsyncAction.FinishListener() {

                    @Override
                    public void OnFinish(String result) {
                        try {
                            JSONObject followObj = new JSONObject(result);
                            if (followObj.optInt("status") == 1) {
                                String msg = followObj.optString("msg");
                                if (type.equals("4")) {
                                    callJaABoxOrgMenuFun(type, 1);
                                } else {
                                    callJaABoxOrgMenuFun(type, 0);
                                }
                            } else if (followObj.optInt("status") == -201) {
                                callJaABoxOrgMenuFun(type, -201);
                            } else {
                                callJaABoxOrgMenuFun(type, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (type.equals("6")) {
                // The result's first "|" field is the user's score. Example: "4|..." reports 1 and
                // leaves dianZan false, while "0|..." reports 0 and sets dianZan true. A result
                // that cannot be parsed reports 0.
                ScoreAction mScoreAction = new ScoreAction();
                mScoreAction.start3(Integer.valueOf(gindex).intValue(), 0, 0);
                mScoreAction.setListener(new AsyncAction.FinishListener() {

                    @Override
                    public void OnFinish(String result) {
                        try {
                            int score = Integer.valueOf(result.split("\\|")[0]);
                            if (score > 0 && score <= 5) {
                                callJaABoxOrgMenuFun(type, 1);
                                dianZan = false;
                            } else {
                                callJaABoxOrgMenuFun(type, 0);
                                dianZan = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callJaABoxOrgMenuFun(type, 0);
                            dianZan = false;
                        }
                    }
                });
            } else if (type.equals("7")) {
                // Submits with mode 1. Status 1 reports 1, and any other status or bad JSON
                // reports 0.
                ScoreAction mScoreAction = new ScoreAction();
                mScoreAction.start3(Integer.valueOf(gindex).intValue(), 1, 0);
                mScoreAction.setListener(new AsyncAction.FinishListener() {

                    @Override
                    public void OnFinish(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            if (obj.optInt("status") == 1) {
                                String msg = obj.optString("msg");
                                callJaABoxOrgMenuFun(type, 1);
                            } else {
                                callJaABoxOrgMenuFun(type, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callJaABoxOrgMenuFun(type, 0);
                        }

                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void newMenuLogin(boolean island) {
        // isJump blocks repeated opens until the KEY_LOGIN result clears it, so several taps open
        // one login screen.
        if (!isJump) {
            ActivityNavigator.startActivityForResult(this, LoginNewActivity.class, null, KEY_LOGIN);
            isJump = true;
        }
    }

    @JavascriptInterface
    public void newMenuSendFlower(boolean Isisland, int gindex) {
        // Uses the record id from the launch extras.
        newMenuSendFlower(Isisland, gindex, idRecord);
    }

    @JavascriptInterface
    public void newMenuSendFlower(boolean Isisland, final int gindex, String mIdRecord) {
        // Uses flower type 7.
        newMenuSendFlower(Isisland, gindex, mIdRecord, 7);
    }

    @JavascriptInterface
    public void newMenuSendFlower(boolean isIsland, final int gindex, String mIdRecord, int flowersType) {
        // Only switches to portrait here. onResume restores the game orientation when the activity
        // returns.
        if (!isIsland) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        apopPopMenuSendFlower = new ApopSendFlowerForH5(H5GameActicity.this, gindex, isIsland, groupID, mIdRecord, flowersType);
        apopPopMenuSendFlower.ShowDialog();
        apopPopMenuSendFlower.SetOnFinish(new ApopSendFlowerForH5.OnSendFinish() {
            @Override
            public void OnFinish(int sendNum) {
                SendFlowerByMeBean mBean = new SendFlowerByMeBean();
                // The cached totals change only when a cache exists. Example: sum "3.5" with 2
                // sent gives num and fresh +2 and sum "5.5". An empty sum counts as "0".
                // callbackFlower then sends the cache, or fetches fresh totals when there is none.
                if (mBean.ReadCache(gindex)) {
                    mBean.freshFlowerNum = mBean.freshFlowerNum + sendNum;
                    mBean.num = mBean.num + sendNum;
                    if (TextUtils.isEmpty(mBean.sum)) {
                        mBean.sum = "0";
                    }
                    mBean.sum = "" + (Float.valueOf(mBean.sum).floatValue() + sendNum);
                    mBean.WriteCache();
                }

                sendNumber += sendNum;

                callbackFlower(Integer.valueOf(gindex).intValue(), false);
            }
        });
    }

    @JavascriptInterface
    public void newMenuGameDetail(boolean island, int gindex) {
        if (!island) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Opens the introduction screen with the index as text and the current game name.
        Intent intro = new Intent(this, MenuIntroductionActivity.class);
        intro.putExtra("gindex", "" + gindex);
        intro.putExtra("gName", gameName);
        startActivity(intro);
    }

    @JavascriptInterface
    public void newMenuShare(boolean Island, final int gindex, final String gameName) {
        if (!Island) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A landscape game switches to portrait for the share dialog, and the cancel callback
        // switches it back.
        changeShareScreenStatus(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                orgMenuShare = new ShareIngameDialog(H5GameActicity.this, gindex, gameName, shareImage);
                orgMenuShare.show();
                orgMenuShare.setCallback(new ShareIngameDialog.ShareCallback() {
                    @Override
                    public void OnFinish(int gold) {
                        SendFlowerByMeBean mBean = new SendFlowerByMeBean();
                        if (mBean.ReadCache(gindex)) {
                            mBean.wildFlowerNum = mBean.wildFlowerNum + gold;
                            // Example: gold 250 adds 250 to wild, 2 to num by integer division,
                            // and 2.5 to sum.
                            int num = gold / 100;
                            Double sum = Double.valueOf(gold) / 100;
                            mBean.num = mBean.num + num;
                            if (TextUtils.isEmpty(mBean.sum)) {
                                mBean.sum = "0";
                            }
                            mBean.sum = "" + (Float.valueOf(mBean.sum).floatValue() + sum);

                            mBean.WriteCache();
                        }
                        callbackFlower(Integer.valueOf(gindex).intValue(), false);
                    }

                    @Override
                    public void cancelStatus() {
                        changeShareScreenStatus(2);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void exitGame(boolean isIsland) {
        if (!isIsland) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        InitReBoxDoalog();
    }

    @JavascriptInterface
    public String getGameFlowerByMe() {
        try {
            // Returns the request URL, not its data. The token and index are appended without
            // encoding, and a missing config or login gives "".
            return MyApplication.webConfig.apiBaseNew + "?" + "action=game_flower_by_me&token="
                    + MyApplication.userData.login.token + "&gindex=" + gindex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        // The dialogs are released first, then the timer is cancelled before the players are
        // released so the fade task stops using them, and the WebView is destroyed last.
        super.onDestroy();
        if (apopPopMenuSendFlower != null) {
            apopPopMenuSendFlower.destory();
        }
        if (orgMenuShare != null) {
            orgMenuShare.release();
        }

        // finish usually gets here first and sets this to null, in which case nothing is done.
        if (audio_mTimer != null) {
            audio_mTimer.cancel();
            audio_mTimer = null;
        }
        relaceAudio();

        GameGlobals.renderBridge = null;
        if (webView != null) {
            webView.destroy();
        }
        System.gc();
    }

    /**
     * Each player has its own try, so a failure in one does not keep the others from being
     * released.
     */
    private void relaceAudio() {
        try {
            SE.stop();
            SE.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            BGM.stop();
            BGM.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            BGS.stop();
            BGS.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Voice.stop();
            Voice.release();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Records whether SE and Voice were playing at pause, so reStartAudio resumes only those. BGM
     * and BGS are always started again.
     */
    private boolean isSEPlaying = false;
    private boolean isVoicePlaying = false;

    /**
     * Errors from players that cannot pause, such as idle or released ones, are ignored.
     */
    private void pauseAudio() {
        try {
            isSEPlaying = SE.isPlaying();
            SE.pause();
        } catch (Exception ex) {
        }
        try {
            BGM.pause();
        } catch (Exception ex) {
        }
        try {
            isVoicePlaying = Voice.isPlaying();
            Voice.pause();
        } catch (Exception ex) {
        }
        try {
            BGS.pause();
        } catch (Exception ex) {
        }
    }

    private void reStartAudio() {
        try {
            if (isSEPlaying) {
                SE.start();
            }
        } catch (Exception ex) {
        }
        try {
            BGM.start();
        } catch (Exception ex) {
        }
        try {
            if (isVoicePlaying) {
                Voice.start();
            }
        } catch (Exception ex) {
        }
        try {
            BGS.start();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onPause() {
        // Audio pauses each time the activity leaves the foreground.
        super.onPause();
        pauseAudio();
        TrialTimeLimit.recordUsageTime(2);
    }

    @Override
    protected void onRestart() {
        // onRestart only follows onStop, so audio comes back when the activity returns after being
        // stopped.
        super.onRestart();
        reStartAudio();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and passed to the page's SCUIExternalGoBack. Back never closes the
        // activity; exiting goes through exitGame or the dialog. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:SCUIExternalGoBack()");
                }
            });


            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void InitReBoxDoalog() {
        // Called from the bridge thread, so the dialog is built on the UI thread. The negative
        // button has no handler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(H5GameActicity.this).content(R.string.exit_game_or_not)
                        .positiveText(R.string.home_self_yes)
                        .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                        .negativeText(R.string.home_self_no)
                        .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The WebView history, focus and cache are cleared inside a try,
                                // so finish still runs even if one of these calls throws.
                                try {
                                    H5GameActicity.this.setRequestedOrientation(
                                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                    if (webView != null) {
                                        webView.clearHistory();
                                        webView.clearFocus();
                                        webView.clearCache(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        })
                        .show();
            }
        });

    }

    @Override
    public void finish() {
        // The caller reads these extras. resultCode is always 0, so the extras alone carry the
        // outcome.
        Intent intent = new Intent();
        intent.putExtra("dianzan", dianZan);
        intent.putExtra("collection", collection);
        intent.putExtra("flower", sendNumber);
        intent.putExtra("isNeedRefreshFlower", isNeedRefreshFlower);

        setResult(0, intent);
        // Cancelling here stops fades as soon as exit starts. onDestroy's null check then skips
        // the timer.
        if (audio_mTimer != null) {
            audio_mTimer.cancel();
            audio_mTimer = null;
        }
        super.finish();
    }


    public void onProgressChangedP(WebView view, int newProgress) {
        try {
            // At 100 the overlay, the WebView's own loading view and the percent text are hidden.
            // Below 100 the text shows the value, so 42 shows "42%". Reaching 100 more than once
            // only hides views that are already hidden.
            if (newProgress == 100) {
                homeGuideLoading.setVisibility(View.GONE);
                if (webView != null) {
                    webView.hideLoadingView();
                }
                textProgress.setVisibility(View.GONE);

            } else {
                textProgress.setText(newProgress + "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cached flower totals to the page, or reloads them when there is no cache
     * or a reload is requested.
     */
    public void callbackFlower(final int gindex, boolean callBackJs) {
        try {
            if (webView != null) {
                SendFlowerByMeBean mBean = new SendFlowerByMeBean();
                // When callBackJs is true the server is asked even if a cache exists; the login
                // result path uses this. Otherwise the cache is sent to aBoxMidFlowerCallBack in
                // the same five-field format.
                if (mBean.ReadCache(gindex) && !callBackJs) {
                    final String num = mBean.num + "";
                    final String freeNum = mBean.freshFlowerNum + "";
                    final String bouquet = mBean.wildFlowerNum + "";
                    final String tanhua = mBean.tanhuaFlowerNum + "";
                    final String totalNum = mBean.sum;
                    final String TotalFc = num + "|" + freeNum + "|" + bouquet + "|" + tanhua + "|" + totalNum;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:aBoxMidFlowerCallBack('" + TotalFc + "')");
                        }
                    });
                } else {
                    sendFlowerByMeData(gindex);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches on a daemon thread so the thread does not keep the process alive. The result is
     * written to the cache and then sent to the page on the UI thread.
     */
    private void sendFlowerByMeData(final int gindex) {
        try {
            Runnable sendFlower = new Runnable() {
                @Override
                public void run() {
                    SendFlowerByMeBean mBean = FlowerManager.fetchSendFlowerByMe(gindex);
                    // Writing the cache first means later callbackFlower calls send these new
                    // totals.
                    mBean.WriteCache();
                    final String num = mBean.num + "";
                    final String freeNum = mBean.freshFlowerNum + "";
                    final String bouquet = mBean.wildFlowerNum + "";
                    final String tanhua = mBean.tanhuaFlowerNum + "";
                    final String totalNum = mBean.sum;
                    final String TotalFc = num + "|" + freeNum + "|" + bouquet + "|" + tanhua + "|" + totalNum;
                    H5GameActicity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:aBoxMidFlowerCallBack('" + TotalFc + "')");
                            }
                            // Closes the dialog that the flower purchase path shows before calling
                            // here; when it is not showing, cancel does nothing visible.
                            cancelLoadingDialog();
                        }
                    });
                }
            };
            Thread flowerThread = new Thread(sendFlower);
            flowerThread.setDaemon(true);
            flowerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The base activity requires these three hooks; init does all the view setup for this screen.
     */
    @Override
    protected void clickEvent(int id) {

    }

    @Override
    protected void findview() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        // When the activity returns from a share target, the share dialog spinners are closed, the
        // sharing flag is cleared and the sensor orientation from isLand is applied again.
        super.onResume();
        if (orgMenuShare != null) {
            orgMenuShare.cancelLoadingDialog();
        }
        if (shareCG != null) {
            shareCG.cancelLoadingDialog();
        }
        isShareing = false;
        if (isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    boolean isShareing = false;

    /***
     * @param cgUrl   CG image name; empty to share the game image
     * @param pGindex game index
     * @param message share text
     */
    @JavascriptInterface
    public void ShareCG(boolean island, String cgUrl, final String shareGameName, final int pGindex, final String message) {
        if (!island) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Example: cgUrl "ab123.jpg" gives urlBaseres + "/shareres/ab/ab123.jpg", so the first two
        // characters pick the folder. An empty cgUrl shares the game image.
        final String shareImgPathFinal = !TextUtils.isEmpty(cgUrl) ?
                (MyApplication.webConfig.urlBaseres + "/shareres/" + cgUrl.substring(0, 2) + "/" + cgUrl) : shareImage;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeShareScreenStatus(1);
                shareCG = new CGShare(H5GameActicity.this, shareImgPathFinal, shareGameName, String.valueOf(pGindex), message, 1);
                shareCG.show();
                // ShareCGSuccess is called only on success, but the orientation is restored after
                // both success and failure.
                shareCG.setCallback(new CGShare.ShareCgCallback() {
                    @Override
                    public void OnFinish(boolean isSucess) {
                        if (isSucess) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:ShareCGSuccess()");
                                }
                            });
                        }
                        changeShareScreenStatus(2);
                    }

                    @Override
                    public void cancelStatus() {
                        changeShareScreenStatus(2);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void ShareGame() {

    }

    // Switches to portrait when the page is not in landscape mode
    @JavascriptInterface
    public void setIsLand(boolean isLand) {
        // The parameter hides the isLand field, so the field is not changed. This method never
        // switches back to landscape.
        if (!isLand) {
            this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @JavascriptInterface
    public String getUserHaveFlower() {
        try {
            return MyApplication.userData.login.restFlowers;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public void intentToShop() {
        // Opens the shop with no extras, unlike Shop.
        Intent goToShop = new Intent(this, RechargeShopActivity.class);
        startActivity(goToShop);
    }

    @JavascriptInterface
    public void refreshUserDate() {
        try {
            // Refreshes the user info on a new thread, and nothing is sent to the page when it
            // ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.userData.login.getUserInfo();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNeedRefreshFlower = false;

    @JavascriptInterface
    public void refreshFlower() {
        isNeedRefreshFlower = true;
    }

    private boolean isJump = false;
    /**
     * Request code for the login opened by newMenuLogin, matched in onActivityResult.
     */
    public static final int KEY_LOGIN = 800;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a login that leaves the user signed in, the totals are fetched from the server and
        // ABoxLoginSuccessCall runs. isJump is cleared whether or not login succeeded.
        if (requestCode == KEY_LOGIN) {
            if (MyApplication.userData.login.isLogin) {
                callbackFlower(Integer.valueOf(gindex), true);
                if (webView != null) {
                    SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:ABoxLoginSuccessCall()");
                }
            }
            isJump = false;
        } else if (requestCode == 39) {
            if (payType.equals("flower")) {
                showLoadingDialog();
                sendFlowerByMeData(Integer.valueOf(gindex));
                isNeedRefreshFlower = true;
            } else {
                // Result code 48 means success, and the page gets sendFlowerResult('true') or
                // sendFlowerResult('false').
                boolean isSucess = resultCode == 48 ? true : false;
                if (isSucess) {
                    isNeedRefreshFlower = true;
                }
                if (webView != null) {
                    SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:sendFlowerResult('" + isSucess + "')");
                }
            }
            // A payType extra of 3 or 4 shows a popup. The local variable hides the payType field.
            if (data != null) {
                int payType = data.getIntExtra("payType", 0);
                if (payType == 3 || payType == 4) {
                    isShowGif(payType);
                }
            }
        }
    }

    @JavascriptInterface
    public void insertPlayGame() {
        // no numeric account id (not signed in): the play is not recorded, the load still finishes
        try {
            LocalNotifyManager.recordPlayGame(Integer.parseInt(MyApplication.userData.login.uid), Integer.parseInt(gindex), gameName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        finishLoadingGame();
    }

    @JavascriptInterface
    public void updateGameTime(long time) {
        // Adds the elapsed time to the stored record for this game and saves it. A game with no
        // stored record is ignored.
        GameTimeRecord gtr = GameDb.getImportantGame(Long.parseLong(gindex));
        if (gtr != null) {
            gtr.setGameTime(gtr.getGameTime() + time);
            LocalNotifyManager.saveNotifyItem(gtr);
        }
    }

    @JavascriptInterface
    public void updateGameLocked(long time) {
        // Stores the given value through setIsLock and saves the record, if one exists.
        GameTimeRecord gtr = GameDb.getImportantGame(Long.parseLong(gindex));
        if (gtr != null) {
            gtr.setIsLock(time);
            LocalNotifyManager.saveNotifyItem(gtr);
        }
    }

    @JavascriptInterface
    public void sensorNotifyDoSomething() {
        try {
            // Tracks only when a notification status text exists and the last timer type is above
            // 1, and sends both as event parameters.
            if (WorkServer.statusText != null
                    && WorkServer.statusText.length() != 0
                    && WorkServer.lastTimerType > 1) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.AppContext));
                params.put("type_desc", "6-\u7531\u901a\u77e5\u8fdb\u5165\u5728\u7ebf\u73a9\u5f15\u64ce\u5e76\u52a0\u8f7d\u6210\u529f");
                params.put("string_value_2", WorkServer.statusText);
                Map<String, Integer> intParams = new HashMap<>();
                intParams.put("number_value_1", WorkServer.lastTimerType);
                SensorsTracker.trackDoSomething(12, 6, MyApplication.userData.login.uid, intParams, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void sendFlowerUsedWeb(String originBox, String payType, boolean isLand, int ShopFrom, String md5) {
        try {
            if (!isLand) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Needs a network and a configured shop URL; without them only a toast appears.
            // Invalid originBox JSON leaves it null, and the shop still opens.
            if (NetworkUtil.isNetworkAvailable(H5GameActicity.this) && !TextUtils.isEmpty(MyApplication.webConfig.newPayGameShopUrl)) {
                JSONObject mOriginBox = null;
                try {
                    if (!TextUtils.isEmpty(originBox)) {
                        mOriginBox = new JSONObject(originBox);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Saved so that the handler for request 39 can tell a flower payment from other
                // payments.
                this.payType = payType;
                Intent intent = new Intent(H5GameActicity.this, BaseWebActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("extra_bundle",
                        new TranBundleData(2, MyApplication.webConfig.newPayGameShopUrl, "\u5145\u503c"));
                mBundle.putBoolean("island", isLand);
                mBundle.putString("place", ShopFrom + "");
                mBundle.putString("pay_title", md5);
                mBundle.putString("pay_params", ShopEventBuilder.buildEvent(gindex, gameName, payType, mOriginBox));
                intent.putExtras(mBundle);
                this.startActivityForResult(intent, 39);
            } else {
                ToastUtil.showToast(this, ResourceUtil.getString2(R.string.webpat_neterror));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProgressDialogHelper progressDialog;

    /**
     * The dialog cannot be cancelled by the user or by touching outside it, so only
     * cancelLoadingDialog closes it. Every show needs a matching cancel.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.comment_loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    // Load timing, in milliseconds
    private long timeStar = 0;
    /**
     * Set by onPageFinished, while timeGameEnd is set when the page reports the game as loaded.
     */
    private long timeJSEnd = 0;
    private long timeGameEnd = 0;

    @JavascriptInterface
    public void finishLoadingGame() {
        // One attempt per activity. The flag is set before the 10000 ms check, so a fast load is
        // never uploaded. Example: start 0, page 3000 and game 12000 upload 3000 and 9000; a game
        // end at 8000 uploads nothing.
        if (isUpLoading) {
            return;
        }
        isUpLoading = true;
        timeGameEnd = System.currentTimeMillis();
        if (timeGameEnd - timeStar < 10000) {
            return;
        }
        UpLoadingGame.upLoadingTime(timeJSEnd - timeStar, timeGameEnd - timeJSEnd, gindex);
    }

    boolean isUpLoading = false;

    /**
     * Asks PopPresenter for this popup type and shows the GIF dialog only when the message is not
     * empty. Plain messages are ignored.
     */
    public void isShowGif(final int popType) {
        try {
            PopPresenter mPopPresenter = new PopPresenter();
            mPopPresenter.setView(new PopPresenter.PopView() {
                @Override
                public void canShowPop(PopInfo mPopInfo) {
                    try {
                        if (mPopInfo != null && !TextUtils.isEmpty(mPopInfo.message)) {
                            GifPopDialog gifPopDialog = new GifPopDialog(H5GameActicity.this, mPopInfo);
                            gifPopDialog.show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void showMsg(String msg) {
                }
            });
            mPopPresenter.loadPop(popType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openRealNameSetting() {
        // Runs on the UI thread. If the user is signed in with realName 1, the game just closes. A
        // signed-in user without it gets the settings screen opened and the game closes. A user
        // who is not signed in gets the login dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.userData != null && MyApplication.userData.login != null && MyApplication.userData.login.isLogin) {
                    if (MyApplication.userData.login.realName == 1)
                    {
                        finish();
                    } else {
                        Intent intent = new Intent(H5GameActicity.this, RealNameSettingActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    intentToLogin();
                }
            }
        });
    }

    private long lastClickTime = 0;

    public void intentToLogin() {
        long currentTime = System.currentTimeMillis();
        // Calls within 1000 ms of the last accepted one are dropped. Example: 1000 is accepted,
        // 1500 is dropped, 2100 is accepted.
        if (currentTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = currentTime;
        final TwoButtonDialog twoBtmDialog = new TwoButtonDialog(this, ResourceUtil.getString2(R.string.home_self_title),
                ResourceUtil.getString2(R.string.login_tip_realname), ResourceUtil.getString2(R.string.home_self_no),
                ResourceUtil.getString2(R.string.home_self_yes), false, false);
        // Both buttons close the game, and the right one opens login first. Cancelling does
        // nothing.
        twoBtmDialog.setListener(new TwoButtonDialog.ChoiceListener() {
            @Override
            public void chooseLeft() {
                twoBtmDialog.dismiss();
                finish();
            }

            @Override
            public void chooseright() {
                Intent intent = new Intent(H5GameActicity.this, LoginNewActivity.class);
                startActivity(intent);
                twoBtmDialog.dismiss();
                finish();
            }

            @Override
            public void canelEvent() {

            }
        });
        twoBtmDialog.show();
    }

    // status 1 = sharing (portrait), otherwise back to landscape
    private void changeShareScreenStatus(int status) {
        // Portrait games are left alone. Only landscape games switch between sensor portrait and
        // sensor landscape.
        if (isLand) {
            if (status == 1) {
                isShareing = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                isShareing = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    /**
     * Passes load progress to onProgressChangedP. onShowCustomView only calls the default.
     */
    public class NWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            onProgressChangedP(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    }

}
