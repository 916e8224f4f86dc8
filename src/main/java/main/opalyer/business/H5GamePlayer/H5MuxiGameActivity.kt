/*
 * Hosts a web-based game inside a full-screen web view and serves as its native side: page scripts
 * call the methods exposed under the name org_box to read login and wallet data, open other
 * screens, and run the menu, share, pay and audio features. Results from other screens and from
 * async network actions return to the page by loading javascript: URLs into the same web view.
 * Four MediaPlayer channels (BGM, SE, Voice, BGS) are driven by ControlAudio, while a 20 ms timer
 * task started in onCreate lowers BGM and BGS volume during fade-outs. Both ControlAudio and the
 * timer task lock on the activity, so the fade fields are never changed by both at once. On
 * finish, the like, favorite and flower-refresh flags go back to the caller as the activity
 * result.
 */
package main.opalyer.business.H5GamePlayer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.afollestad.materialdialogs.MaterialDialog
import engine.GameFlowers.FlowerManager
import engine.game.async.AsyncAction
import engine.game.async.FavoriteGame
import engine.game.async.FollowUser
import engine.game.async.GameInfoLoader
import engine.game.async.ScoreAction
import java.util.Timer
import java.util.TimerTask
import main.opalyer.CustomControl.ProgressDialogHelper
import main.opalyer.Data.TranBundleData
import main.opalyer.MyApplication
import main.opalyer.R
import main.opalyer.Root.ResourceUtil
import main.opalyer.Root.NotchScreenUtil
import main.opalyer.Root.ToastUtil
import main.opalyer.Root.event.ShopEventBuilder
import main.opalyer.business.ActivityNavigator
import main.opalyer.business.base.BaseWebActivity
import main.opalyer.business.base.popup.GifPopDialog
import main.opalyer.business.base.popup.PopInfo
import main.opalyer.business.base.popup.PopPresenter
import main.opalyer.business.base.dialog.TwoButtonDialog
import main.opalyer.business.base.view.BaseAppCpmpatActivity
import main.opalyer.business.gamedetail.support.GameDetailHelper
import main.opalyer.business.loginnew.LoginNewActivity
import main.opalyer.business.realname.RealNameSettingActivity
import main.opalyer.business.share.ingame.ShareIngameDialog
import engine.game.async.NetworkUtil
import main.opalyer.util.ScreenUtil
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity
import org.json.JSONException
import org.json.JSONObject

class H5MuxiGameActivity : BaseAppCpmpatActivity() {
    /**
     * Views are looked up lazily on first access, so none of these may be touched before
     * setContentView in onCreate has run; the !! makes a missing id throw at that first use.
     */
    private val muxi_game_web by lazy { findViewById<main.opalyer.CustomControl.wev.OrgX5WebView>(R.id.muxi_game_web)!! }
    private val muxi_game_rl by lazy { findViewById<View>(R.id.muxi_game_rl)!! }
    private val dialog_game_load by lazy { findViewById<View>(R.id.dialog_game_load)!! }
    private val loading_progress_tv by lazy { findViewById<android.widget.TextView>(R.id.loading_progress_tv)!! }
    /**
     * Views come from the lazy properties above, so these base-class hooks are left empty here.
     */
    override fun findview() {
    }

    override fun setListener() {
    }

    override fun clickEvent(id: Int) {
    }

    /**
     * Set by menu type 6 (whether the user already rated the game 1 to 5) and checked by type 7 to
     * refuse a second like; returned to the caller in finish().
     */
    var dianZan:Boolean= false
    /**
     * 0 until a favorite action succeeds, then 1 after a successful favorite or 2 after a
     * successful type "2" request; see FavoriteResultListener. Returned in finish().
     */
    var collection:Int=0
    private var type= 0
    private lateinit var gameName:String
    private lateinit var shareBitmapPath:String
    private lateinit var autorName:String
    lateinit var progressDialog: ProgressDialogHelper
    var  SE = MediaPlayer()
    var  BGM = MediaPlayer()
    var  BGS = MediaPlayer()
    var  Voice = MediaPlayer()
    /**
     * Last volume on the 0 to 100 scale given to each channel; a fade-out lowers the BGM and BGS
     * values step by step.
     */
    private var volumeSE:Float=0f
    private var volumeBGM:Float=0f
    private var volumeBGS:Float=0f
    private var volumeVoice:Float=0f
    /**
     * Recorded in pauseAudio so reStartAudio resumes SE and Voice only if they were playing; BGM
     * and BGS are restarted without such a check.
     */
    private var seWasPlaying:Boolean=false
    private var voiceWasPlaying:Boolean=false
    /**
     * Timer ticks left in a running fade-out; 0 means no fade is active for that channel.
     */
    private var fadeTimeBGM:Int=0
    private var fadeTimeBGS:Int=0
    /**
     * Volume taken off per tick, chosen in FadeOut so the volume reaches about zero when the tick
     * count runs out.
     */
    private var fadeStepVolumeBGM:Float=0f
    private var fadeStepVolumeBGS:Float=0f
    private var audioFadeTimer:Timer?= null
    /**
     * Time of the last accepted intentToLogin call, used to drop repeat calls within one second.
     */
    private var lastClickTime:Long=0
    lateinit var shareImage:String
    /**
     * Tells the caller, through finish(), that the user's flower count may have changed and should
     * be reloaded.
     */
    private var isNeedRefreshFlower:Boolean =false
    /**
     * Type string passed by the page to sendFlowerUsedWeb, read when the pay screen returns with
     * request code 39.
     */
    private var payType:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5_muxi_game)
        val params = window.attributes
        //设置全屏
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //版本大于P时（版本号 >= 28），需要进行刘海屏幕的特殊适配
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = params
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // The task is an initialized property, so it already exists here; it does nothing until
        // FadeOut sets a tick count, and finish() cancels the timer.
        audioFadeTimer= Timer()
        audioFadeTimer?.schedule(audioFadeTask,0,20)
        // Order matters: intent extras must be read before initWebView builds the page URL from
        // wIndex.
        init()
    }

    private lateinit var wIndex:String
    private var url: String? = null
    override fun init() {
        initData()
        initProgressDialog()
        InitAudio()
        initWebView()
        setListener()
    }

    private fun initData() {
        if(intent!= null)
        {
            // Each of these extras must be present; the !! throws if any is missing, which ends
            // onCreate.
            wIndex = intent.getStringExtra("gindex")!!
            shareBitmapPath = intent.getStringExtra("share_bitmap")!!
            gameName = intent.getStringExtra("game_name")!!
            autorName = intent.getStringExtra("autor_name")!!
            type = intent.getIntExtra("type",0)
            shareImage = intent.getStringExtra("game_image")!!
        }
    }
    private fun initWebView() {
        url = MyApplication.webConfig.mxHtml+"?w_index="+wIndex+"&token="+MyApplication.userData.login.token
        muxi_game_web.setBackgroundColor(resources.getColor(R.color.ransparent))
        val settings = muxi_game_web.settings
        settings.javaScriptEnabled = true
        muxi_game_web.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        if (Build.VERSION.SDK_INT >= 21) {
            // 允许混合内容
            muxi_game_web.settings.mixedContentMode = 0
        }
        // With a network, responses follow their cache headers; without one, cached copies are
        // used first so a game already loaded can run offline.
        if (NetworkUtil.isNetworkAvailable(applicationContext)) {
            //根据cache-control决定是否从网络上取数据。
            muxi_game_web.settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            //没网，则从本地获取，即离线加载
            muxi_game_web.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        muxi_game_web.settings.domStorageEnabled = true
        muxi_game_web.settings.databaseEnabled = true
        muxi_game_web.settings.setAppCacheEnabled(true)
        val appCacheDir = this.filesDir.absolutePath + "/webcache"
        muxi_game_web.settings.setAppCachePath(appCacheDir)
        muxi_game_web.settings.javaScriptCanOpenWindowsAutomatically = true
        // 支持自动加载图片
        muxi_game_web.settings.loadsImagesAutomatically = true

        muxi_game_web.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                onProgressChangedP(view,newProgress)
            }

            override fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
                super.onShowCustomView(view, customViewCallback)
            }
        })
        // Exposes every @JavascriptInterface method of this activity to page scripts as
        // org_box.<name>. Those calls arrive off the UI thread, which is why UI work in them is
        // posted with runOnUiThread.
        muxi_game_web.addJavascriptInterface(this, "org_box")
        if (url != null && url != "") {
            SensorsDataAutoTrackHelper.loadUrl(muxi_game_web, url)
        } else {
            SensorsDataAutoTrackHelper.loadUrl(muxi_game_web, url)
        }
        // Keeps navigation to the game's own host inside this view and sends other hosts to
        // external apps; see InitWebViewClient.
        muxi_game_web.setWebViewClient(InitWebViewClient())
    }

    /**
     * Shows load progress as a percentage (42 shows "42%") and, at 100, hides the loading overlay
     * and the progress text and calls reset() on the web view.
     */
    fun onProgressChangedP(view: WebView?, newProgress:Int) {
        try {
            if (newProgress == 100) {
                dialog_game_load.visibility = View.GONE
                if (muxi_game_web != null) {
                    muxi_game_web.reset()
                }
                loading_progress_tv.visibility = View.GONE
            } else {
                loading_progress_tv.text = newProgress.toString() + "%"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Handles results from the login screen (request 800) and the pay screen (request 39) that the
     * page started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 800) {
            // The page is told about a login only when the user is actually logged in after
            // returning, so backing out of the login screen sends nothing.
            if (MyApplication.userData.login.isLogin && muxi_game_web != null) {
                SensorsDataAutoTrackHelper.loadUrl(muxi_game_web, "javascript:ABoxLoginSuccessCall()")
            }
        }

        if (requestCode == 39){
            // Result code 48 from the pay screen counts as a user-info update; any other code
            // gives false.
            val isUpdateUserInfo =  if (resultCode == 48) true else false
            // For the "flower" type the flower is sent natively and the page gets the count later
            // from SendFlowerByMeRunnable; for other types the page gets sendFlowerResult('true')
            // or ('false') right away.
            if("flower"==payType){//小商城发花
                showLoadingDialog()
                sendFlowerByMeData(Integer.parseInt(wIndex))//wIndex:String
                isNeedRefreshFlower=true
            }else{
                if(isUpdateUserInfo){
                    isNeedRefreshFlower=true
                }
                if (muxi_game_web != null) {
                    SensorsDataAutoTrackHelper.loadUrl(muxi_game_web, "javascript:sendFlowerResult('$isUpdateUserInfo')")
                }
            }
            data?.let {
                val payTypeIntent = it.getIntExtra("payType", 0)
                // Pay types 3 and 4 may have a reward animation; isShowGif asks the popup
                // presenter whether to show one.
                if(payTypeIntent==3|| payTypeIntent==4){
                    isShowGif(payTypeIntent)
                }
            }
        }
    }

    /**
     * Sends the flower on a daemon thread so the network calls never block the UI; the loading
     * dialog shown by the caller is closed by the runnable.
     */
    private fun sendFlowerByMeData(index:Int) {
        try {
            val thread = Thread(SendFlowerByMeRunnable(this, index))
            thread.isDaemon = true
            thread.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme)
        progressDialog.setProgressStyle(0)
        progressDialog.setMessage(ResourceUtil.getString2(R.string.comment_loading))
        progressDialog.setIndeterminate(false)
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
    }

    fun showLoadingDialog() {
        progressDialog.show()
    }

    fun cancelLoadingDialog() {
        progressDialog.cancel()
    }

    /**
     * Opens the given URL in the shared in-app browser screen, adding an image URL only when the
     * page supplies a non-empty one.
     */
    @JavascriptInterface
    fun openWebPage(jumpUrl: String, tName: String, imageUrl: String?) {
        val intent = Intent(this, BaseWebActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("extra_bundle", TranBundleData(2, jumpUrl, tName))
        if (!TextUtils.isEmpty(imageUrl)) {
            bundle.putString("image_url", imageUrl)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }
    // 通过js获取当前全面屏手机的状态栏高度
    @JavascriptInterface
    fun getStatusBarHeight(): Int {
        return ScreenUtil.getStatusBarHeight()
    }
    /**
     * True if any of the vendor-specific notch checks in NotchScreenUtil reports a cutout.
     */
    private fun isNotchScreen(): Boolean {
        return NotchScreenUtil.isHuaweiNotch(this) || NotchScreenUtil.hasOppoNotch(this) ||
                NotchScreenUtil.hasFtFeatureNotch(this) || NotchScreenUtil.hasXiaomiNotch(this)
    }

    @JavascriptInterface
    fun isHaveNotchScreen(): Boolean {
        // Failures in the notch checks are turned into false so the page always gets an answer.
        return try {
            isNotchScreen()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
    /**
     * Switches window flags between full-screen and normal; when leaving full screen, isBlack 1
     * paints the background and status bar black, 0 white, and other values leave the colors as
     * they are.
     */
    @JavascriptInterface
    fun switchFullScreen(isScreen: Boolean, isBlack: Int) {
        runOnUiThread {
            if (isScreen) {//全屏
                val params = window.attributes
                //设置全屏
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    //版本大于P时（版本号 >= 28），需要进行刘海屏幕的特殊适配
                    params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                window.attributes = params
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            } else {//退出全屏
                if (isBlack == 1) {//黑色的
                    muxi_game_rl.setBackgroundColor(ResourceUtil.getColor2(R.color.black))
                    setStatusColorFont(resources.getColor(R.color.black))
                } else if (isBlack == 0) {//白色的
                    muxi_game_rl.setBackgroundColor(ResourceUtil.getColor2(R.color.white))
                    setStatusColorFont(resources.getColor(R.color.white))
                }
                val params2 = window.attributes
                //取消全屏
                params2.flags = params2.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    //版本大于P时（版本号 >= 28），需要进行刘海屏幕的特殊适配
                    params2.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
                window.attributes = params2
                // Clearing FLAG_LAYOUT_NO_LIMITS lets content fit within the status bar again,
                // undoing what onCreate and the full-screen branch set.
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
    }

    // ========================================== 提供数据给js调用 =======================================
    @JavascriptInterface
    fun GetLoginToken(): String? {
        // Each getter below returns a fallback ("", "0" or false) when reading the login data
        // throws, so the page never receives an exception.
        return try {
            MyApplication.userData.login.token
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JavascriptInterface
    fun GetUid(): String? {
        return try {
            MyApplication.userData.login.uid
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JavascriptInterface
    fun GetUname(): String? {
        return try {
            MyApplication.userData.login.userName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JavascriptInterface
    fun GetLoginStatus(): Boolean {
        return try {
            MyApplication.userData.login.isLogin
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JavascriptInterface
    fun GetRestRainbow(): String? {
        return try {
            MyApplication.userData.login.restRainbow.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }

    @JavascriptInterface
    fun GetMoney(): String? {
        return try {
            MyApplication.userData.login.money.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }

    @JavascriptInterface
    fun GetAllMoney(): String? {
        // Scales the numeric angel field by 100: "12" gives "1200", while a non-numeric value is
        // treated as 0 and gives "0".
        return try {
            var angle = 0
            if (GameDetailHelper.isNumeric(MyApplication.userData.login.angel)) {
                angle = Integer.parseInt(MyApplication.userData.login.angel)
            }
            (angle * 100).toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            "0"
        }
    }

    @JavascriptInterface
    fun GetRestFlowers(): String? {
        return try {
            MyApplication.userData.login.restFlowers
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }

    /**
     * Returns the same field as GetRestFlowers, but falls back to "" instead of "0".
     */
    @JavascriptInterface
    fun getUserHaveFlower(): String? {
        return try {
            MyApplication.userData.login.restFlowers
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @JavascriptInterface
    fun GetSendFlowers(): String? {
        return try {
            // Runs a network request synchronously on the calling bridge thread, so the page's
            // call waits until the count arrives.
            FlowerManager.fetchFlowerCount(Integer.parseInt(wIndex), MyApplication.userData.login.token,true)//网络请求
        } catch (e: Exception) {
            e.printStackTrace()
            "0"
        }
    }

    //android客户端登录
    @JavascriptInterface
    fun Login() { //跳转到登录页面
        // Request code 800 is matched in onActivityResult, which tells the page about a successful
        // login.
        val bundle = Bundle()
        bundle.putInt("type", 1)
        ActivityNavigator.startActivityForResult(this, LoginNewActivity::class.java, bundle, 800)
    }

    /**
     * Only acts for landscape games: orientationType 1 locks to sensor portrait (used while the
     * share dialog is shown) and any other value returns to sensor landscape.
     */
    fun changeShareScreenStatus(isLand: Boolean, orientationType:Int) {
        if (isLand) {
            if (orientationType == 1) {//竖着屏幕
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
    }
    // ==========================================> 菜单分享的功能 <============================================
    @JavascriptInterface
    fun newMenuShare(isLandscape: Boolean, gindex: Int, gName: String?) {
        // Portrait games are fixed to portrait before the share dialog opens; landscape games are
        // switched inside NewMenuShareRunnable.
        if (!isLandscape) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        runOnUiThread(NewMenuShareRunnable(this, isLandscape, gindex, gName))
    }

    override fun onResume() {
        super.onResume()
        // Returning from a share target leaves the share dialog's loading indicator visible, so it
        // is closed here.
        if (orgMenuShare != null) {
            orgMenuShare?.cancelLoadingDialog()
        }
    }

    /**
     * Reports the result of a menu action to the page as aBoxCallSCGMenuUserState with the type
     * code and a state number, posted to the UI thread because callers may be background
     * listeners.
     */
    fun callJaABoxOrgMenuFun(type: String, state: Int) {
        if (muxi_game_web != null) {
            runOnUiThread {
                SensorsDataAutoTrackHelper.loadUrl(muxi_game_web, "javascript:aBoxCallSCGMenuUserState(+" + type + "," + state + ")")
            }
        }
    }

    var orgMenuShare: ShareIngameDialog? = null
    /**
     * Runs one menu action selected by type: 0 checks the play list, 1 and 2 favorite or
     * unfavorite, 3 gets the follow status of the game's author, 4 and 5 follow or unfollow, 6
     * checks for an existing like, and 7 likes. Each ends in callJaABoxOrgMenuFun with the same
     * type.
     */
    @JavascriptInterface
    fun orgMeunFun(type: String, gameIndex: String?, uid: Int) {
        try {
            // The index must be all digits; a digit string too large for an Int makes
            // Integer.valueOf throw NumberFormatException, which the outer catch handles without
            // replying to the page.
            if (TextUtils.isDigitsOnly(gameIndex)) {
                if (MyApplication.userData.login == null) {
                    ToastUtil.showToast(this, "")
                    callJaABoxOrgMenuFun("0", 0)
                } else {
                    if (type == "0") { //0检测游戏是否在填玩列表
                        callJaABoxOrgMenuFun(type, if (MyApplication.userData.login.isFavListCotains(gameIndex)) 1 else 0)
                    } else if (type == "1" || type == "2") { //收藏/取消收藏
                        // Type "2" sends flag 0 and type "1" sends flag 1 to the favorite request.
                        val flag = if (type == "2") 0 else 1
                        val action = FavoriteGame()
                        action.start3(Integer.valueOf(gameIndex), flag, 0)
                        action.setListener(FavoriteResultListener(this, type, gameIndex))
                    } else if (type == "3") { //游戏作者
                        val infoLoader = GameInfoLoader()
                        infoLoader.start3(Integer.valueOf(gameIndex), 0, 0)
                        infoLoader.setListener(AuthorInfoListener(this, uid, type))
                    } else if (type == "4" || type == "5") { //关注/取消关注
                        // Type "4" maps to action code 2 and type "5" to 3 in the follow request.
                        val followUser = if (type == "4") 2 else 3
                        val action = FollowUser()
                        action.start3(uid, followUser, 0)
                        action.setListener(FollowResultListener(this, type))
                    } else if (type == "6") { //是否已点赞
                        val action = ScoreAction()
                        action.start3(Integer.valueOf(gameIndex), 0, 0)
                        action.setListener(object : AsyncAction.FinishListener{
                            override fun OnFinish(result: String?) {
                                try {
                                    // The result is "|"-separated with the score first: "3|…"
                                    // counts as liked, while "0|…" or a score above 5 does not. A
                                    // null or unparsable result also reports 0.
                                    val split = result!!.split("|").toTypedArray()
                                    val score = split[0].toInt()
                                    if (score > 0 && score <= 5) {
                                        callJaABoxOrgMenuFun(type, 1)
                                        dianZan = true
                                    } else {
                                        callJaABoxOrgMenuFun(type, 0)
                                        dianZan = false
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                    callJaABoxOrgMenuFun(type, 0)
                                    dianZan = false
                                }
                            }
                        })
                    } else if (type == "7") { //点赞
                        // Only the dianZan flag set by a type 6 check blocks a repeat like; the
                        // type 7 result does not change it.
                        if (dianZan) {
                            runOnUiThread { ToastUtil.showToast(this@H5MuxiGameActivity, "你已为该作品点过赞了～") }
                        } else {
                            val action = ScoreAction()
                            action.start3(Integer.valueOf(gameIndex), 1, 0)
                            action.setListener(ScoreResultListener(this, type))
                        }
                    }
                }
            } else {
                ToastUtil.showToast(this, "")
                callJaABoxOrgMenuFun("0", 0)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * The back key never closes the game directly; it always opens the exit confirmation.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            initReBoxDialog()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    @JavascriptInterface
    fun initReBoxDialog() {
        runOnUiThread(InitReBoxDialogRunnable(this))
    }

    /**
     * Opens the pay shop page for the current game; the page's JSON params, when they parse, go
     * into the event built by ShopEventBuilder, and invalid JSON is passed on as null instead of
     * stopping the flow.
     */
    @JavascriptInterface
    fun sendFlowerUsedWeb(params: String?, type: String, isLand: Boolean, place: Int, title: String?) {
        try {
            if (!isLand) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            // Without a network or a configured shop URL, a toast is shown and nothing opens.
            if (!NetworkUtil.isNetworkAvailable(this) || TextUtils.isEmpty(MyApplication.webConfig.newPayGameShopUrl)) {
                ToastUtil.showToast(this, ResourceUtil.getString2(R.string.webpat_neterror))
                return
            }
            var jsonObject: JSONObject? = null
            try {
                if (!TextUtils.isEmpty(params)) {
                    jsonObject = JSONObject(params)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Stored so onActivityResult can tell a "flower" purchase from other types when
            // request 39 returns.
            this.payType = type
            val intent = Intent(this, BaseWebActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("extra_bundle", TranBundleData(2, MyApplication.webConfig.newPayGameShopUrl, "充值"))
            bundle.putBoolean("island", isLand)
            bundle.putString("place", "" + place)
            bundle.putString("pay_title", title)
            bundle.putString("pay_params", ShopEventBuilder.buildEvent(wIndex, gameName, type, jsonObject))
            intent.putExtras(bundle)
            startActivityForResult(intent, 39)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Result code 0 always carries the three flags; the fade timer is stopped here so its task no
     * longer touches players that onDestroy will release.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("dianzan",dianZan)
        intent.putExtra("collection",collection)
        intent.putExtra("isNeedRefreshFlower",isNeedRefreshFlower)
        setResult(0, intent)
        if (audioFadeTimer != null) {
            audioFadeTimer?.cancel()
            audioFadeTimer = null
        }
        super.finish()
    }

    /** 礼物界面检测动画是否展示  */
    fun isShowGif(payType: Int) {
        // The presenter decides asynchronously whether a popup exists for this pay type; a dialog
        // appears only when the returned info has a non-empty message.
        try {
            val popPresenter = PopPresenter()
            popPresenter.setView(object : PopPresenter.PopView {
                override fun canShowPop(popInfo: PopInfo?) {
                    try {
                        if (popInfo != null && !TextUtils.isEmpty(popInfo.message)) {
                            val gifPopDialog = GifPopDialog(this@H5MuxiGameActivity, popInfo)
                            gifPopDialog.show()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun showMsg(str: String?) {

                }
            })
            popPresenter.loadPop(payType)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * onRestart follows onStop, so audio paused in onPause resumes only when the activity comes
     * back from being fully hidden.
     */
    override fun onRestart() {
        super.onRestart()
        reStartAudio()
    }

    override fun onPause() {
        super.onPause()
        pauseAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The share dialog and the players are released before the web view is torn down.
        if (orgMenuShare != null) {
            orgMenuShare?.release()
        }
        relaceAudio()
        try {
            if (muxi_game_web != null) {
                // The web view is detached from its parent before stopLoading and destroy, which
                // the platform expects before a web view is destroyed.
                val parent = muxi_game_web.getParent() as ViewGroup
                parent.removeView(muxi_game_web)
                muxi_game_web.stopLoading()
                muxi_game_web.settings.javaScriptEnabled = false
                muxi_game_web.clearHistory()
                muxi_game_web.clearView()
                muxi_game_web.removeAllViews()
                muxi_game_web.destroy()
                System.gc()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 打开实名设置
     * realName为1表示已实名
     */
    @JavascriptInterface
    fun openRealNameSetting() {
        runOnUiThread {
            if (MyApplication.userData != null && MyApplication.userData.login != null && MyApplication.userData.login.isLogin) {

                if (MyApplication.userData.login.realName == 1) {
                    finish()
                } else {
                    val intent = Intent(this, RealNameSettingActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            } else {
                intentToLogin()
            }
        }
    }

    @JavascriptInterface
    fun intentToShop() {
        startActivity(Intent(this, RechargeShopActivity::class.java))
    }

    /**
     * Reloads the user info on a plain background thread; the page is not notified when it
     * finishes.
     */
    @JavascriptInterface
    fun refreshUserDate() {
        try {
            val thread = Thread(RefreshUserDateRunnable())
            thread.start()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calls within 1000 ms of the last accepted one are ignored, so a double tap opens one dialog.
     * Either button closes the game, and the right one opens the login screen first.
     */
    fun intentToLogin() {
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 1000) {
            return
        }
        lastClickTime = time
        val twoButtonDialog = TwoButtonDialog(this, ResourceUtil.getString2(R.string.home_self_title), ResourceUtil.getString2(R.string.login_tip_realname),
                ResourceUtil.getString2(R.string.home_self_no), ResourceUtil.getString2(R.string.home_self_yes), false, false)
        twoButtonDialog.setListener(object : TwoButtonDialog.ChoiceListener {
            override fun chooseLeft() {
                twoButtonDialog.dismiss()
                finish()
            }

            override fun chooseright() {
                val intent = Intent(this@H5MuxiGameActivity, LoginNewActivity::class.java)
                startActivity(intent)
                twoButtonDialog.dismiss()
                finish()
            }

            override fun canelEvent() {}
        })
        twoButtonDialog.show()
    }



    /**
     * Runs on a background thread. Appconfig.noterebol is cleared first, so only a value written
     * during this send can mark success. On success the fetched count updates restFlowers when it
     * is numeric and not negative, and the page receives it through sendFlowerUsedWebResult, or ''
     * when it is not numeric. On failure a toast shows the engine's error title.
     */
    class SendFlowerByMeRunnable(val context:H5MuxiGameActivity,val index:Int): Runnable {
        override fun run() {
            engine.GameFlowers.Appconfig.noterebol = ""
            FlowerManager.sendFlowerByMeGame(index, MyApplication.userData.login.token)
            if ("sendFlower" == engine.GameFlowers.Appconfig.noterebol) {
                val flowerNum: String = FlowerManager.fetchFlowerCount(index, MyApplication.userData.login.token, true)
                var finalFlowerNum = ""
                if (GameDetailHelper.isNumeric(flowerNum)) {
                    finalFlowerNum = flowerNum
                    if (finalFlowerNum.toInt() >= 0) {
                        MyApplication.userData.login.restFlowers = finalFlowerNum
                    }
                }
                context.runOnUiThread {
                    context.cancelLoadingDialog()
                    SensorsDataAutoTrackHelper.loadUrl(context.muxi_game_web,"javascript:sendFlowerUsedWebResult('$finalFlowerNum')")
                }
            } else {
                context.runOnUiThread {
                    context.cancelLoadingDialog()
                    ToastUtil.showToast(context, engine.GameFlowers.Appconfig.get_error_title())
                }
            }

        }
    }

    /**
     * ---------------------------------音效相关方法-----------------------------------
     */
    @JavascriptInterface
    @Synchronized
    fun ControlAudio(action:Int, audioType:Int, time:Int, url: String, isLoop: Boolean) {
        var time = time
        /* action: 1-播放（time为音量0~100）；0-停止（time>0时淡出）
         * audioType: 背景音乐BGM-0，音效SE-1，语音Voice-2，背景音效BGS-3
         * url: 播放路径
         */
        if (audioType < 0 || audioType > 3) return
        // For play, time is the volume and is clamped to 0 to 100: 150 becomes 100 and -5 becomes
        // 0.
        if (action == 1) {
            if (time > 100) {
                time = 100
            } else if (time < 0) {
                time = 0
            }
        }
        if (action == 1) { //播放
            try {
                when (audioType) {
                    0 -> {
                        // Zeroing the tick count cancels any fade still running on this channel,
                        // so the new track is not faded or stopped by the timer.
                        fadeTimeBGM = 0
                        volumeBGM = time.toFloat()
                        Play(BGM, volumeBGM, url,audioType,isLoop)
                    }
                    1 -> {
                        volumeSE = time.toFloat()
                        Play(SE, volumeSE, url,audioType,isLoop)
                    }
                    2 -> {
                        volumeVoice = time.toFloat()
                        Play(Voice, volumeVoice, url,audioType,isLoop)
                    }
                    3 -> {
                        fadeTimeBGS = 0
                        volumeBGS = time.toFloat()
                        Play(BGS, volumeBGS, url,audioType,isLoop)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else { //停止
            try {
                if (action == 0) {
                    when (audioType) {
                        // Only BGM and BGS can fade out; SE and Voice always stop at once, and
                        // time 0 stops at once as well.
                        0 -> if (time > 0) {
                            FadeOut(audioType, time)
                        } else {
                            BGM!!.stop()
                            BGM!!.reset()
                        }
                        1 -> {
                            SE!!.stop()
                            SE!!.reset()
                        }
                        2 -> {
                            Voice!!.stop()
                            Voice!!.reset()
                        }
                        3 -> if (time > 0) {
                            FadeOut(audioType, time)
                        } else {
                            BGS!!.stop()
                            BGS!!.reset()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JavascriptInterface
    fun PlayIngAudio(audioType: Int): Boolean {
        try {
            if (audioType == 0) {
                return BGM!!.isPlaying
            } else if (audioType == 1) {
                return SE!!.isPlaying
            } else if (audioType == 2) {
                return Voice!!.isPlaying
            } else if (audioType == 3) {
                return BGS!!.isPlaying
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Resets the player, loads the new source, and prepares synchronously, so the calling thread
     * waits until the audio is ready. Volume 0 to 100 is mapped to 0.0 to 1.0 for both channels
     * (75 becomes 0.75). Any failure is only printed, leaving the player silent.
     */
    fun Play(player: MediaPlayer, volume: Float, url: String, audioType: Int, isLoop: Boolean) {
        try {
            player.reset()
            player.setDataSource(url)
            val volumePercent = (volume / 100).toFloat()
            player.setLooping(isLoop)
            player.prepare()
            player.start()
            //把音量分到左右：
            //参数：左右声道的音量（范围0.0到1.0）
            player.setVolume(volumePercent, volumePercent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The fade length is time/2 ticks, at least 1, and each tick removes an equal share of the
     * current volume. With time 100 and volume 80 this gives 50 ticks of 1.6 each, about one
     * second at 20 ms per tick.
     */
    fun FadeOut(audioType: Int, time: Int) {
        if (audioType == 0) {
            fadeTimeBGM = maxOf(time / 2, 1)
            fadeStepVolumeBGM = (volumeBGM / fadeTimeBGM.toFloat())
        } else if (audioType == 3) {
            fadeTimeBGS = maxOf(time / 2, 1)
            fadeStepVolumeBGS = (volumeBGS / fadeTimeBGS.toFloat())
        }
    }

    /**
     * Called every 20 ms on the timer thread. Each active channel loses one tick; while ticks
     * remain its volume is lowered and reapplied, and on the tick that reaches 0 the player is
     * stopped and reset instead.
     */
    private val audioFadeTask: TimerTask = object : TimerTask() {
        override fun run() {
            synchronized(this@H5MuxiGameActivity) {
            if (fadeTimeBGM > 0) {
                fadeTimeBGM--
                if (fadeTimeBGM <= 0) {
                    BGM!!.stop()
                    BGM!!.reset()
                } else {
                    volumeBGM = volumeBGM - fadeStepVolumeBGM
                    val volumePercent = (volumeBGM / 100).toFloat()
                    BGM!!.setVolume(volumePercent, volumePercent)
                }
            }
            if (fadeTimeBGS > 0) {
                fadeTimeBGS--
                if (fadeTimeBGS <= 0) {
                    BGS!!.stop()
                    BGS!!.reset()
                } else {
                    volumeBGS = volumeBGS - fadeStepVolumeBGS
                    val volumePercent = (volumeBGS / 100).toFloat()
                    BGS!!.setVolume(volumePercent, volumePercent)
                }
            }
            }
        }
    }

    /**
     * Each player is stopped and released in its own try block so one failure does not skip the
     * rest.
     */
    private fun relaceAudio() {
        try {
            SE!!.stop()
            SE!!.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            BGM!!.stop()
            BGM!!.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            BGS!!.stop()
            BGS!!.release()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        try {
            Voice!!.stop()
            Voice!!.release()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun pauseAudio() {
        try {
            seWasPlaying = SE!!.isPlaying
            SE!!.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            BGM!!.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            voiceWasPlaying = Voice!!.isPlaying
            Voice!!.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            BGS!!.pause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reStartAudio() {
        try {
            if (seWasPlaying) SE!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            BGM!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (voiceWasPlaying) Voice!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            BGS!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun InitAudio() {
        try {
            val onErrorListener = MediaPlayer.OnErrorListener { mediaPlayer, what, extra -> true }
            val completionListener = MediaPlayer.OnCompletionListener { }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always returns true, so the web view never navigates by itself. URLs on the same host as
     * mxHtml load in this view, other URLs go to an external ACTION_VIEW handler, and a missing
     * handler only prints the exception.
     */
    class InitWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null && Uri.parse(url).host == Uri.parse(MyApplication.webConfig.mxHtml).host) {
                view?.loadUrl(url)
            } else {
                try {
                    view?.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        }
    }

    /**
     * Posted to the UI thread by newMenuShare. The dialog is saved in orgMenuShare so onResume and
     * onDestroy can reach it, and finishing or cancelling the share restores the landscape lock.
     */
    class NewMenuShareRunnable(val context: H5MuxiGameActivity, val isLandscape: Boolean, val gindex: Int, val gName: String?) : Runnable {
        override fun run() {
            context.changeShareScreenStatus(isLandscape, 1)
            val share = ShareIngameDialog(context, gindex, gName, context.shareImage)
            context.orgMenuShare = share
            share.setCallback(object : ShareIngameDialog.ShareCallback {
                override fun OnFinish(scoreCount: Int) {
                    context.changeShareScreenStatus(isLandscape, 2)
                }

                override fun cancelStatus() {
                    context.changeShareScreenStatus(isLandscape, 2)
                }
            })
            share.show()
        }
    }

    /**
     * Status 1 on an unfavorite request (type "2") calls requestFavorites and sets collection to
     * 2. Status 1 or 6 otherwise adds the game to the local favorites and sets 1. Status -2 is
     * passed through, and any other status or unparsable JSON reports 0.
     */
    class FavoriteResultListener(val context: H5MuxiGameActivity, val type: String, val gameIndex: String?) : AsyncAction.FinishListener {
        override fun OnFinish(result: String?) {
            try {
                val status = JSONObject(result).optInt("status")
                if (status == 1 && type == "2") {
                    FavoriteGame.requestFavorites(Integer.valueOf(gameIndex))
                    context.callJaABoxOrgMenuFun(type, 1)
                    context.collection = 2
                } else if (status == 1 || status == 6) {
                    MyApplication.userData.login.FavGame?.add(Integer.valueOf(gameIndex))
                    context.callJaABoxOrgMenuFun(type, 1)
                    context.collection = 1
                } else if (status == -2) {
                    context.callJaABoxOrgMenuFun(type, -2)
                } else {
                    context.callJaABoxOrgMenuFun(type, 0)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                context.callJaABoxOrgMenuFun(type, 0)
            }
        }
    }

    /**
     * The loaded game info is not read; the listener goes on to a follow request with code 1 for
     * the given uid. It reports self_status on status 1 and passes -201 through, while other
     * statuses and JSON errors send no reply.
     */
    class AuthorInfoListener(val context: H5MuxiGameActivity, val uid: Int, val type: String) : AsyncAction.FinishListener {
        override fun OnFinish(result: String?) {
            val followUser = FollowUser()
            followUser.start3(uid, 1, 0)
            followUser.setListener(object : AsyncAction.FinishListener {
                override fun OnFinish(result: String?) {
                    try {
                        val followObj = JSONObject(result)
                        if (followObj.optInt("status") == 1) {
                            context.callJaABoxOrgMenuFun(type, followObj.optJSONObject("data").optInt("self_status"))
                        } else if (followObj.optInt("status") == -201) {
                            context.callJaABoxOrgMenuFun(type, -201)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    /**
     * A successful follow (type "4") reports 1 and a successful unfollow reports 0. Status -201 is
     * passed through, other statuses report 0, and a JSON error sends no reply.
     */
    class FollowResultListener(val context: H5MuxiGameActivity, val type: String) : AsyncAction.FinishListener {
        override fun OnFinish(result: String?) {
            try {
                val followObj = JSONObject(result)
                if (followObj.optInt("status") == 1) {
                    context.callJaABoxOrgMenuFun(type, if (type == "4") 1 else 0)
                } else if (followObj.optInt("status") == -201) {
                    context.callJaABoxOrgMenuFun(type, -201)
                } else {
                    context.callJaABoxOrgMenuFun(type, 0)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reports 1 only when the like request returns status 1, and 0 for any other status or
     * unparsable JSON.
     */
    class ScoreResultListener(val context: H5MuxiGameActivity, val type: String) : AsyncAction.FinishListener {
        override fun OnFinish(result: String?) {
            try {
                context.callJaABoxOrgMenuFun(type, if (JSONObject(result).optInt("status") == 1) 1 else 0)
            } catch (e: JSONException) {
                e.printStackTrace()
                context.callJaABoxOrgMenuFun(type, 0)
            }
        }
    }

    /**
     * Confirming exit locks the screen to portrait before finishing; cancelling just closes the
     * dialog.
     */
    class InitReBoxDialogRunnable(val context: H5MuxiGameActivity) : Runnable {
        override fun run() {
            MaterialDialog.Builder(context).content(R.string.exit_game_or_not)
                    .positiveText(R.string.home_self_yes)
                    .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                    .negativeText(R.string.home_self_no)
                    .negativeColor(ResourceUtil.getColor2(R.color.grey_font_light_9FA1A5))
                    .onPositive { _, _ ->
                        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        context.finish()
                    }
                    .show()
        }
    }

    class RefreshUserDateRunnable : Runnable {
        override fun run() {
            MyApplication.userData.login.getUserInfo()
        }
    }
}
