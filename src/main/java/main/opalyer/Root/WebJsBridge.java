/*
 * Connects the web pages shown in a WebView to native app features. Pages call the
 * JavascriptInterface methods to read login and device data, open native screens, start games,
 * share, upload images and pay. Results go back to the page in two ways: as return values, or as
 * javascript: URLs loaded into the same view. WebView runs these methods on a background thread,
 * so work that touches the UI is posted to the main-looper handler. The host screen sets this
 * object up before use. It passes in callbacks, host screens and game data through setters. It
 * forwards activity results to handleActivityResult and back presses to handleBackPressed, and it
 * calls onDestroy when torn down.
 */
package main.opalyer.Root;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import engine.font.GameGlobals;

import engine.game.async.AsyncAction;
import engine.game.async.FavoriteGame;
import engine.game.async.FollowUser;
import engine.game.async.GameInfoLoader;
import engine.game.async.PropAction;
import engine.game.async.ScoreAction;

import engine.oplayer.GameLauncher;

import java.util.ArrayList;
import java.util.HashMap;

import main.opalyer.CustomControl.KeyboardWebView;
import main.opalyer.CustomControl.LoadingWebView;
import main.opalyer.CustomControl.bridge.WebBridge;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.ShareData;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.pay.PayCallbackHolder;
import main.opalyer.business.base.pay.PayRequest;
import main.opalyer.business.base.pay.PaymentDispatcher;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.data.NewGameDetailBean;
import main.opalyer.business.detailspager.wmod.data.WmodConfig;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.business.downwmod.DownWmodManager;
import main.opalyer.business.flower.SendFlowerPopup;
import main.opalyer.business.flower.reward.FlowerReward;
import main.opalyer.business.flower.send.FlowerSender;
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.gamedetail.sendcomment.ui.activity.CommentReplyActivity;
import main.opalyer.business.giftcoupons.GiftCouponsActivity;
import main.opalyer.business.liveness.LivenessPager;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.mybadge.MyBadgeActivity;
import main.opalyer.business.mycard.MyCardActivity;
import main.opalyer.business.season.ShowSeasonActivity;
import main.opalyer.business.share.ShareManager;
import main.opalyer.business.share.dialog3.ShareBrowseDialog;
import main.opalyer.db.GameDb;
import main.opalyer.file.BitmapUtils;
import main.opalyer.homepager.first.shortstory.ShortStoryPager;
import main.opalyer.homepager.first.welfare.fragment.WelfareFragment;
import main.web.WebFullScreen;
import main.opalyer.homepager.mygame.data.WelfarePrefKeys;
import main.opalyer.homepager.self.gameshop.appmarket.AppMarketDialog;
import main.opalyer.homepager.self.gameshop.appmarket.trigger.TriggerPresenter;
import main.opalyer.homepager.self.gameshop.ordercreate.data.CgOrderNumber;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.realnameverify.RechargeRealNameHelper;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.GameTimeRecord;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.event.PayOrder;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.splash.CommentUserOfflineReceiver.ComUOfflineManager;
import main.opalyer.util.DeviceUtils;
import main.opalyer.util.common.ImageUtil;
import engine.game.async.NetworkUtil;
import main.opalyer.util.SharedPrefs;
import main.opalyer.wxapi.WeChatMiniLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is one bridge per WebView. It keeps per-page state for the lifetime of its host: pending
 * file-chooser callbacks, the share dialog, payment parameters, the photo size limit and the
 * back-press flag.
 */
public class WebJsBridge implements WebBridge
{
    /**
     * Request code that welfareFragment passes when jumpToH5Pager opens a page for it. The
     * fragment receives the result, not this bridge.
     */
    public static final int REQUEST_SHORT_STORY = 296;
    /**
     * Request code for the gallery pick started by setH5Photo. handleActivityResult reacts to it
     * by scaling, checking and uploading the chosen bitmap.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Log tag used by the Logger.debug and Log.i calls in this class.
     */
    private String TAG = "JSInterface";
    /**
     * Spinner created once in the constructor. showLoading and hideLoading show and cancel it from
     * the main thread. It is public so host code can reach the same dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Context the bridge was built with. Most navigation starts activities from it, and many calls
     * cast it to Activity.
     */
    private Context context;
    private WebView webView;
    /**
     * Host listener for share, payment and load-finished events. It stays null unless setCallback
     * received a WebViewCallback, and every use checks for null.
     */
    private WebViewCallback callback;
    private ShareDescriptionCallback shareDescriptionCallback;
    /**
     * Single-URI callback handed over by the openFileChooser overloads. It is answered and cleared
     * in the REQUEST_FILE_CHOOSER case of handleActivityResult.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser. It is answered and cleared in the
     * REQUEST_FILE_CHOOSER_5 case. An older unanswered one is completed with null before a new one
     * replaces it.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Request code for the single-URI chooser path. It must differ from REQUEST_FILE_CHOOSER_5 so
     * handleActivityResult can tell the two callbacks apart.
     */
    public static final int REQUEST_FILE_CHOOSER = 34952;
    public static final int REQUEST_FILE_CHOOSER_5 = 30583;
    /**
     * Optional host fragment. When set, it owns the result of IntentToShopNeedRefresh, and
     * launchShortStoryGame prefers it for starting games.
     */
    private ShortStoryPager shortStoryPager;
    /**
     * Optional host activity. It is preferred when starting games, and it receives the flags set
     * by changeCollect, shortStoryShareIcon and markDetailUpdate.
     */
    private BaseWebActivity baseWebActivity;
    /**
     * Optional host fragment. jumpToH5Pager uses it to open pages for a result, and it is the last
     * fallback for starting games.
     */
    private WelfareFragment welfareFragment;
    /**
     * Share dialog from the most recent shareGameStory call. It is kept so cancelShare and
     * getShareHelper can reach it.
     */
    private ShareBrowseDialog shareHelper;
    /**
     * Handler on the main looper. JavascriptInterface calls arrive on a WebView background thread,
     * so dialogs, progress and loadUrl calls are posted through it.
     */
    private Handler mainHandler;
    /**
     * Set by onDestroy. userInfoRunnable checks it so a refresh that finishes after teardown does
     * not push a score into the page.
     */
    private boolean destroyed = false;
    /**
     * Passed along as the monthlyCode extra by Comment and ReComment. setMonthlyCode changes it.
     */
    private String monthlyCode = "";
    /**
     * Forwarded to the login screen by Login.
     */
    private boolean isFromNew = false;
    /**
     * When true, handleBackPressed hands the back key to the page's aBoxBack function instead of
     * letting the host close. Only setCloseSign changes it from JavaScript.
     */
    public boolean closeSign = false;
    /**
     * 游戏index
     */
    private String gameIndex;
    /**
     * 游戏名称
     */
    private String gameName;
    /**
     * 游戏截图url
     */
    private ArrayList<String> picUrls;
    /**
     * Body of the background refresh that startDaemonThread runs. It first asks the login object
     * to reload user info, which may block on the network. Then it signals scoreHandler to push
     * the updated money value into the page.
     */
    Runnable userInfoRunnable = new Runnable()
    {
        @Override
        public void run()
        {

            try
            {
                MyApplication.userData.login.getUserInfo();
                // After the possibly long reload, the bridge may already be destroyed. Returning
                // here keeps a message from reaching a handler that onDestroy has cleared.
                if (destroyed)
                {
                    return;
                }
                // The message carries no data. The handler reads the money value itself when it
                // runs.
                scoreHandler.sendMessage(scoreHandler.obtainMessage());
            }
            catch (Exception e)
            {
                // Reload failures are only logged. The page then gets no androidCallScore call for
                // this refresh.
                e.printStackTrace();
            }
        }
    };
    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs the bridge. handleMessage runs there, not on the refresh thread.
     */
    Handler scoreHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                // The money is inlined as a bare numeric argument. For example, money 120 loads
                // "javascript:androidCallScore(120)".
                String score = String.valueOf(MyApplication.userData.login.money);
                if (webView != null)
                {
                    webView.loadUrl("javascript:androidCallScore(" + score + ")");
                }
            }
            catch (Exception e)
            {

                e.printStackTrace();
            }
        }
    };
    //从WEB传来的图片大小上限，单位M
    private Float maxPhotoSize = 2f;
    //选图上传传来的参数
    private String photoParams;
    //H5支付发起支付的参数
    private String payParams = "";
    /**
     * Request code passed to GameLauncher when launchShortStoryGame starts a game that is already
     * downloaded.
     */
    private static final int REQUEST_GAME_PLAY = 4387;
    /**
     * Extra string passed unchanged to FlowerSender.sendFlower on the flower path of buyDirect.
     * setFlowerPayExtra sets it.
     */
    private String flowerPayExtra = "";

    /**
     * The fields are assigned first because initProgressDialog needs context. The main-thread
     * handler is created last, before any JavaScript call can use it.
     */
    public WebJsBridge(Context context, WebView webView)
    {
        this.context = context;
        this.webView = webView;
        // Registers the view with the tracking helper as soon as the bridge is attached.
        SensorsTracker.showWebView(this.webView);
        initProgressDialog();
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /**
     * 设置异步的标题
     *
     * @param textView
     */
    @Override
    public void bindTitleView(final TextView textView)
    {
        // This chrome client drives three things: the progress bar, the title view, and the file
        // chooser that routes picked images back through handleActivityResult. It is installed
        // only when webView is non-null.
        WebChromeClient webChromeClient = new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // The default progress handling runs first. The custom bar is then updated only
                // for the two WebView subclasses that expose one; other view types get no visible
                // progress.
                super.onProgressChanged(view, newProgress);
                if (webView instanceof LoadingWebView)
                {
                    // 100 means loading finished, so the bar hides. Any lower value shows it and
                    // moves it to that percentage.
                    if (newProgress == 100)
                    {
                        ((LoadingWebView) webView).progressBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        ((LoadingWebView) webView).progressBar.setVisibility(View.VISIBLE);
                        // The animated setProgress(int, boolean) overload exists only from API 24.
                        // Older devices use the plain setter.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            ((LoadingWebView) webView).progressBar.setProgress(newProgress, true);
                        }
                        else
                        {
                            ((LoadingWebView) webView).progressBar.setProgress(newProgress);
                        }
                    }
                }
                else if (webView instanceof KeyboardWebView)
                {
                    // Same rule as the LoadingWebView branch, applied to KeyboardWebView's own
                    // progress bar.
                    if (newProgress == 100)
                    {
                        ((KeyboardWebView) webView).progressBar.setVisibility(View.GONE);
                    }
                    else
                    {
                        ((KeyboardWebView) webView).progressBar.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            ((KeyboardWebView) webView).progressBar.setProgress(newProgress, true);
                        }
                        else
                        {
                            ((KeyboardWebView) webView).progressBar.setProgress(newProgress);
                        }
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // Without a bound TextView, title updates are ignored. The callback then only runs
                // the default behavior.
                if (textView == null)
                {
                    return;
                }

                // Connectivity is checked when each title arrives. While offline, the text view
                // shows the load-error string instead of whatever title the error page reports.
                if (!NetworkUtil.isNetworkAvailable(view.getContext()))
                {
                    textView.setText(ResourceUtil.getString2(R.string.load_err));
                }
                else
                {
                    textView.setText(title);
                }
            }

            // 旧版WebView选择文件时按名称回调
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                // Older WebView versions call these openFileChooser overloads by name, not through
                // an override. Each overload stores its callback, replacing any earlier one, and
                // opens the gallery under REQUEST_FILE_CHOOSER.
                uploadMessage = valueCallback;
                openImagePicker(REQUEST_FILE_CHOOSER);
            }

            // Overload with no accept type. It behaves the same as the other two.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImagePicker(REQUEST_FILE_CHOOSER);
            }

            // Overload that also receives a capture hint. The hint is ignored, and only the
            // gallery is offered.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture)
            {
                uploadMessage = valueCallback;
                openImagePicker(REQUEST_FILE_CHOOSER);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams)
            {
                // WebView waits for each chooser callback to receive a value. Completing the older
                // one with null releases that request before the new callback takes its place.
                if (uploadMessageArray != null)
                {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }

                uploadMessageArray = filePathCallback;
                // Returning true tells WebView this class will deliver the result later. On any
                // failure the callback is cleared and false is returned, so WebView treats the
                // chooser as not shown.
                try
                {
                    openImagePicker(REQUEST_FILE_CHOOSER_5);
                    return true;
                }
                catch (ActivityNotFoundException e)
                {
                    uploadMessageArray = null;
                    return false;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    uploadMessageArray = null;
                    return false;
                }
            }

        };

        // Without a WebView the client is built but never installed. Title and progress updates
        // then do not happen.
        if (webView != null)
        {
            webView.setWebChromeClient(webChromeClient);
        }
    }

    /**
     * The parameter is used as the request code, which is how handleActivityResult later chooses a
     * branch. Nothing is started unless context is an Activity, and in that case any stored
     * chooser callback stays pending.
     */
    public void openImagePicker(int resultCode)
    {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        if (context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(i, resultCode);
        }
    }

    /*
    * 处理选择的图片
    * */
    @Override
    public void handleActivityResult(int requestCode, int areqsultCode, Intent data)
    {
        // Dispatches on the request code that the pickers and choosers used. Request codes not
        // listed here are ignored.
        switch (requestCode)
        {
            // Gallery pick started by setH5Photo. A cancelled pick delivers no data, so reading
            // the image throws, the exception is caught, and nothing is uploaded.
            case REQUEST_PICK_IMAGE:
                try
                {
                    Bitmap bitmap;
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                    // The upload name is the current time in milliseconds plus ".jpg", so repeated
                    // picks get distinct names.
                    String cacheName = System.currentTimeMillis() + ".jpg";
                    int mBitmapWidth = bitmap.getWidth();
                    int mBitmapHeight = bitmap.getHeight();
                    // Images taller than 960 px are scaled down with their aspect ratio kept. For
                    // example, 1200x1920 gives a ratio of 0.5 and becomes 600x960, while a
                    // 900-px-tall image is left as is.
                    if (mBitmapHeight > 960)
                    {
                        float ratio = 1.0f * 960 / mBitmapHeight;
                        mBitmapWidth = (int) (ratio * mBitmapWidth);
                        mBitmapHeight = (int) (ratio * mBitmapHeight);
                        bitmap = BitmapUtils.scaleBitmap(bitmap, mBitmapWidth, mBitmapHeight);
                    }
                    int imageSize = ImageUtil.getBitmapSize(bitmap);
                    // The limit is maxPhotoSize * 1024 * 1024 * 8. With the default of 2 that is
                    // 16,777,216. A larger getBitmapSize result shows the error toast and skips
                    // the upload.
                    if (imageSize > maxPhotoSize * 1024 * 1024 * 8)
                    {
                        showToast(ResourceUtil.getString2(R.string.make_game_img_error_tip));
                        return;
                    }
                    // The scaled bitmap goes to WebUploadBridge with the page's original
                    // photoParams. The size passed is imageSize divided by 8.
                    WebUploadBridge webUploadBridge = new WebUploadBridge(context);
                    webUploadBridge.uploadImage(webView, bitmap, cacheName, imageSize / 8, photoParams);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case REQUEST_FILE_CHOOSER_5:
                // FileChooserParams.parseResult exists only from API 21, so older devices skip
                // this case. Those devices reach chooser callbacks through REQUEST_FILE_CHOOSER
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    if (uploadMessageArray == null)
                    {
                        return;
                    }

                    // parseResult turns the result code and intent into a URI array, or null on
                    // cancel. The callback is answered either way, then cleared so a later chooser
                    // can start fresh.
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(areqsultCode, data);
                    uploadMessageArray.onReceiveValue(results);
                    uploadMessageArray = null;
                }
                break;
            case REQUEST_FILE_CHOOSER:
                if (uploadMessage == null)
                {
                    return;
                }

                Uri result = null;
                // A URI is delivered only for RESULT_OK with data. Otherwise null is delivered,
                // which tells the page nothing was picked, and the stored callback is then
                // cleared.
                if (data != null && areqsultCode == Activity.RESULT_OK)
                {
                    result = data.getData();
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;

                break;
        }
    }

    /**
     * JPS打开游戏详情页
     *
     * @param gindex
     */
    @JavascriptInterface
    public void OpenGameDetail(String gindex)
    {
        // The game name is left empty, so the detail screen has only the index string from the
        // page.
        Intent intent = new Intent();
        intent.setClass(context, DetailRevisionNewPager.class);
        intent.putExtra("gName", "");
        intent.putExtra("gindex", gindex);
        context.startActivity(intent);
    }

    /**
     * js 打开其他个人中心
     *
     * @param userName
     * @param uid
     */
    @JavascriptInterface
    public void OpenFriendly(String userName, String uid)
    {
        try
        {
            // If uid is not made of digits, nothing is started. A null argument throws and is
            // caught.
            Intent intent = new Intent();
            intent.setClass(context, FriendlyActivity.class);
            intent.putExtra("userName", userName);
            if (TextUtils.isDigitsOnly(uid))
            {
                intent.putExtra("uid", uid);
                context.startActivity(intent);
            }
        }
        catch (Exception E)
        {
            E.printStackTrace();
        }
    }

    /**
     * js 获取token
     *
     * @return
     */
    @JavascriptInterface
    public String GetLoginToken()
    {
        // Returns "" when no token can be read. Exceptions such as a missing login object are
        // caught, so the page always gets a string. GetUid and GetUname below follow the same
        // pattern.
        String token = "";
        try
        {
            token = MyApplication.userData.login.token;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * js 获取uid
     *
     * @return
     */
    @JavascriptInterface
    public String GetUid()
    {
        // Same fallback pattern as GetLoginToken, applied to the uid.
        String uid = "";
        try
        {
            uid = MyApplication.userData.login.uid;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * js 获取用户名
     *
     * @return
     */
    @JavascriptInterface
    public String GetUname()
    {
        // Same fallback pattern as GetLoginToken, applied to the user name.
        String userName = "";
        try
        {
            userName = MyApplication.userData.login.userName;
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        return userName;
    }

    /**
     * js 获取是否登录
     *
     * @return
     */
    @JavascriptInterface
    public boolean GetLoginStatus()
    {
        // Reports false whenever the login state cannot be read.
        boolean isLogin = false;
        try
        {
            isLogin = MyApplication.userData.login.isLogin;

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isLogin;
    }

    /**
     * js 启动登录界面
     */
    @JavascriptInterface
    public void Login()
    {
        // From an Activity the login screen is started for result with request code 1108, so the
        // host can react when the user comes back. Any other context gets a plain start.
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra("isFromNew", isFromNew);
        if (context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(intent, 1108);
        }
        else
        {
            context.startActivity(intent);
        }
    }

    /**
     * js 跳转评论
     */
    @JavascriptInterface
    public void Comment(String gindex)
    {
        // Comment and ReComment open the same screen. Comment leaves username and cid empty, while
        // ReComment fills them from the page. Both pass the current monthlyCode.
        Intent intent = new Intent();
        intent.setClass(context, CommentReplyActivity.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("username", "");
        intent.putExtra("cid", "");
        intent.putExtra("uid", "");
        intent.putExtra("monthlyCode", monthlyCode);
        intent.putExtra("gameName", "");
        ((Activity) context).startActivityForResult(intent, 1);

    }

    /**
     * js 跳转回复
     */
    @JavascriptInterface
    public void ReComment(String gindex, String cid, String username)
    {
        // Reply variant: the target comment id and user name come from the page. uid and gameName
        // are sent empty, as in Comment.
        Intent intent = new Intent();
        intent.setClass(context, CommentReplyActivity.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("username", username);
        intent.putExtra("cid", cid);
        intent.putExtra("uid", "");
        intent.putExtra("monthlyCode", monthlyCode);
        intent.putExtra("gameName", "");
        ((Activity) context).startActivityForResult(intent, 1);
    }

    /**
     * js 跳转送花
     */
    @JavascriptInterface
    public void SendFlower(String gindex, String flowerNum)
    {
        try
        {
            // Both the count and gindex must parse as integers. Either failing ends in the catch
            // block with a failure toast instead of a popup.
            int num = Integer.valueOf(flowerNum);
            // gindex is passed twice, as the original string and as its parsed int.
            SendFlowerPopup flowerPopup = new SendFlowerPopup(context, ((Activity) context).getLayoutInflater(), gindex, Integer.valueOf(gindex), "");
            flowerPopup.setCount(num);
            flowerPopup.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showToast("参数传递失败");
        }
    }

    /**
     * 游戏菜单操作，结果通过aBoxCallSCGMenuUserState回传H5
     *
     * @param menuType 操作类型
     * @param gindex   游戏index
     * @param authorId 作者id
     */
    @JavascriptInterface
    public void orgMeunFun(final String menuType, final String gindex, final int authorId)
    {
        // Runs one game or author action and reports a 0 or 1 state back through
        // notifyMenuUserState. Non-digit game indexes and a missing login object return at once
        // without notifying the page.
        if (!TextUtils.isDigitsOnly(gindex))
        {
            return;
        }
        if (MyApplication.userData.login == null)
        {
            return;
        }
        // Type "0" only queries the local favorites list. The answer is posted to the main thread,
        // because loadUrl must run there and this call arrives on the bridge thread.
        if (menuType.equals("0"))
        {
            final int favState = MyApplication.userData.login.isFavListCotains(gindex) ? 1 : 0;
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    notifyMenuUserState(menuType, favState);
                }
            });
        }
        else if (menuType.equals("1") || menuType.equals("2"))
        {
            // Type "1" sends action 1 and type "2" sends action 0. Type "1" adds the game to the
            // local list on success, and type "2" calls requestFavorites. Both report 1 on status
            // 1 and 0 on any other status or on a JSON error.
            int favAction = !menuType.equals("2") ? 1 : 0;
            FavoriteGame favoriteGame = new FavoriteGame();
            favoriteGame.start3(Integer.valueOf(gindex).intValue(), favAction, 0);
            favoriteGame.setListener(new AsyncAction.FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    try
                    {
                        if (new JSONObject(result).getInt("status") == 1)
                        {
                            if (menuType.equals("2"))
                            {
                                FavoriteGame.requestFavorites(Integer.valueOf(gindex));
                                notifyMenuUserState(menuType, 1);
                            }
                            else
                            {
                                if (MyApplication.userData.login.FavGame != null)
                                {
                                    MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
                                }
                                notifyMenuUserState(menuType, 1);
                            }
                        }
                        else
                        {
                            notifyMenuUserState(menuType, 0);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        notifyMenuUserState(menuType, 0);
                    }
                }
            });
        }
        else if (menuType.equals("3"))
        {
            // Type "3" first loads game info and ignores its result. It then sends a FollowUser
            // request with action 1 for authorId and reports the data.self_status value from that
            // response.
            GameInfoLoader gameInfoLoader = new GameInfoLoader();
            gameInfoLoader.start3(Integer.valueOf(gindex).intValue(), 0, 0);
            gameInfoLoader.setListener(new AsyncAction.FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    FollowUser followUser = new FollowUser();
                    followUser.start3(authorId, 1, 0);
                    followUser.setListener(new AsyncAction.FinishListener()
                    {
                        @Override
                        public void OnFinish(String followResult)
                        {
                            try
                            {
                                int selfStatus = new JSONObject(followResult).optJSONObject("data").getInt("self_status");
                                notifyMenuUserState(menuType, selfStatus);
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        else if (menuType.equals("4") || menuType.equals("5"))
        {
            // Type "4" sends follow action 2 and reports 1 on success. Type "5" sends action 3 and
            // reports 0 on success. A non-1 status reports 0, and a JSON error reports nothing.
            int followAction = menuType.equals("4") ? 2 : 3;
            FollowUser followUser = new FollowUser();
            followUser.start3(authorId, followAction, 0);
            followUser.setListener(new AsyncAction.FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("status") == 1)
                        {
                            jsonObject.optString("msg");
                            if (menuType.equals("4"))
                            {
                                notifyMenuUserState(menuType, 1);
                            }
                            else
                            {
                                notifyMenuUserState(menuType, 0);
                            }
                        }
                        else
                        {
                            notifyMenuUserState(menuType, 0);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        else if (menuType.equals("6"))
        {
            // Type "6" reads the text before the first "|". For example, "4|..." lies in 1..5 and
            // reports 1, while "0|..." reports 0. Unparsable text also reports 0.
            ScoreAction scoreAction = new ScoreAction();
            scoreAction.start3(Integer.valueOf(gindex).intValue(), 0, 0);
            scoreAction.setListener(new AsyncAction.FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    try
                    {
                        int score = Integer.valueOf(result.split("\\|")[0]);
                        if (score > 0 && score <= 5)
                        {
                            notifyMenuUserState(menuType, 1);
                        }
                        else
                        {
                            notifyMenuUserState(menuType, 0);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        notifyMenuUserState(menuType, 0);
                    }
                }
            });
        }
        else if (menuType.equals("7"))
        {
            // Type "7" calls ScoreAction with mode 1 and reports 1 only when the JSON status is 1.
            ScoreAction scoreAction = new ScoreAction();
            scoreAction.start3(Integer.valueOf(gindex).intValue(), 1, 0);
            scoreAction.setListener(new AsyncAction.FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("status") == 1)
                        {
                            jsonObject.getString("msg");
                            notifyMenuUserState(menuType, 1);
                        }
                        else
                        {
                            notifyMenuUserState(menuType, 0);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        notifyMenuUserState(menuType, 0);
                    }
                }
            });
        }
        else if (menuType.equals("8"))
        {
            // Type "8" ignores the page's gindex and loads info for GameGlobals.gindex. It then
            // reports whether a render bridge is currently set. Types not listed here get no
            // reply.
            GameInfoLoader gameInfoLoader = new GameInfoLoader();
            gameInfoLoader.start3(GameGlobals.gindex, 0, 0);
            gameInfoLoader.setListener(new AsyncAction.FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    if (GameGlobals.renderBridge == null)
                    {
                        notifyMenuUserState(menuType, 0);
                    }
                    else
                    {
                        notifyMenuUserState(menuType, 1);
                    }
                }
            });
        }
    }

    /**
     * 通知H5菜单操作后的状态
     */
    public void notifyMenuUserState(String menuType, int state)
    {
        // Formats the page call from the two arguments. For example, menuType "4" and state 1 load
        // "javascript:aBoxCallSCGMenuUserState(+4,1)". Nothing happens without a WebView.
        if (webView != null)
        {
            webView.loadUrl("javascript:aBoxCallSCGMenuUserState(+" + menuType + "," + state + ")");
        }
    }

    /**
     * js 收藏或取消收藏游戏，"0"为取消
     */
    @JavascriptInterface
    public void favGame(String type, String gindex)
    {
        // Type "0" goes through FavoriteGame.requestFavorites. Any other type adds the index to
        // the local FavGame list when that list exists. Parse errors are logged and ignored.
        try
        {
            if (type.equals("0"))
            {
                FavoriteGame.requestFavorites(Integer.valueOf(gindex));
            }
            else if (MyApplication.userData.login.FavGame != null)
            {
                MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void Close()
    {
        // A context that is not an Activity makes the cast throw. The exception is caught, and
        // nothing closes.
        try
        {
            ((Activity) context).finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getH5Maker(String url)
    {
        // Opens the URL in the full-screen web activity.
        Intent intent = new Intent();
        intent.setClass(context, WebFullScreen.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * js 返回版本号
     */
    @JavascriptInterface
    public int getVer()
    {
        // Unlike GetVer, there is no fallback here. A failure to read the version propagates to
        // the bridge call.
        return MyApplication.appInfo.getVersionCode();
    }

    /**
     * js 返回版本号
     */
    @JavascriptInterface
    public int GetVer()
    {
        // -1 signals that the version code could not be read. The exception is dropped without
        // logging.
        int ver = -1;
        try
        {
            ver = MyApplication.appInfo.getVersionCode();
        }
        catch (Exception e)
        {
        }
        return ver;
    }

    /**
     * js 返回VerName
     */
    @JavascriptInterface
    public String GetVerName()
    {
        // Returns "" when the version name is unavailable.
        String verName = "";
        try
        {
            verName = MyApplication.appInfo.getVersionName();
        }
        catch (Exception e)
        {
        }
        return verName;
    }

    /**
     * 跳转到充值商店
     */
    @JavascriptInterface
    public void IntentToShop()
    {
        Intent intent = new Intent();
        intent.setClass(context, RechargeShopActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到充值商店并通知刷新页面
     */
    @JavascriptInterface
    public void IntentToShopNeedRefresh(boolean isNeedRefresh)
    {
        // Request code 51 goes to the first available owner: the short-story pager, then the
        // welfare fragment, then the Activity context. That owner receives the result. When no
        // refresh is wanted, the shop starts normally.
        Intent intent = new Intent();
        intent.setClass(context, RechargeShopActivity.class);
        if (isNeedRefresh && shortStoryPager != null)
        {
            shortStoryPager.startActivityForResult(intent, 51);
        }
        else if (isNeedRefresh && welfareFragment != null)
        {
            welfareFragment.startActivityForResult(intent, 51);
        }
        else if (isNeedRefresh && context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(intent, 51);
        }
        else
        {
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到积分商店
     */
    @JavascriptInterface
    public void IntentToScore()
    {
        // TranBundleData type 2 is the web-page form that this class uses for every
        // BaseWebActivity launch. The page is the configured score URL, and sharing is turned off.
        Logger.debug(TAG, "IntentToScore");
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        TranBundleData bundleData = new TranBundleData(2, MyApplication.webConfig.scoreUrl, ResourceUtil.getString3(context, R.string.score_desc));
        bundle.putSerializable("extra_bundle", bundleData);
        bundle.putBoolean("is_need_share", false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至账号安全
     */
    @JavascriptInterface
    public void IntentTOSafe()
    {
        // Logged-out users are sent to the login screen instead of the account-security screen.
        if (!MyApplication.userData.login.isLogin)
        {

            Intent intent = new Intent();
            intent.setClass(context, LoginNewActivity.class);
            context.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(context, AccountSafeActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * 是否实名认证
     */
    @JavascriptInterface
    public boolean getIfRealName()
    {
        // Returns false whenever the real-name flag cannot be read.
        boolean isReal = false;
        try
        {
            isReal = MyApplication.userData.login.isRealName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isReal;
    }

    /**
     * 跳转们商城
     */
    @JavascriptInterface
    public void openShop()
    {
        // A logged-out user gets a confirm dialog. Only the positive button opens login, and the
        // negative button just dismisses. A logged-in user goes straight to the recharge shop.
        if (!MyApplication.userData.login.isLogin)
        {
            new AlertDialog.Builder(context, 5)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.vote_to_login_tip)
                    .setPositiveButton(R.string.home_self_yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            Intent intent = new Intent();
                            intent.setClass(context, LoginNewActivity.class);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.home_self_no, null)
                    .show();
        }
        else
        {
            Intent intent = new Intent();
            intent.setClass(context, RechargeShopActivity.class);
            context.startActivity(intent);
        }

    }

    /**
     * 跳转们商城
     *
     * @param isBottom  是否从下方开始
     * @param isRefresh 是否需要刷新
     */
    @JavascriptInterface
    public void openShop(int isBottom, boolean isRefresh)
    {
        // Same login gate as the no-argument openShop. The shop then receives both flags as
        // extras.
        if (!MyApplication.userData.login.isLogin)
        {
            new AlertDialog.Builder(context, 5)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.vote_to_login_tip)
                    .setPositiveButton(R.string.home_self_yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = new Intent();
                            intent.setClass(context, LoginNewActivity.class);
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.home_self_no, null)
                    .show();
        }
        else
        {
            Logger.debug(TAG, "openShop" + isBottom);
            // Any non-zero value means bottom. For example, 1 becomes true and 0 becomes false.
            boolean is_bottom = isBottom != 0;
            Intent intent = new Intent(context, RechargeShopActivity.class);
            intent.putExtra("is_bottom", is_bottom);
            intent.putExtra("is_refresh", isRefresh);
            ActivityCompat.startActivity(context, intent, null);
        }
    }

    /**
     * js 返回积分
     *
     * @return
     */
    @JavascriptInterface
    public String setScore()
    {
        // Returns the cached money at once and also starts a background refresh. The fresh value
        // reaches the page later through androidCallScore, so the page can receive two values for
        // one call.
        startDaemonThread();
        return "" + MyApplication.userData.login.money;
    }

    /**
     * Called when the page's screen shows again (e.g. back from the shop): the user's score is
     * fetched anew and handed to the page.
     */
    public void resume()
    {
        // Runs the same refresh as setScore but returns nothing.
        startDaemonThread();
    }

    /**
     * 启动一个守护线程，获取信息
     */
    private void startDaemonThread()
    {
        // A new thread is started for every call, so overlapping refreshes can run together.
        // Marking it daemon keeps it from holding the process open.
        Thread daemonThread = new Thread(userInfoRunnable);
        daemonThread.setDaemon(true);
        daemonThread.start();
    }

    @Override
    public void onDestroy()
    {
        // Queued score messages are removed before destroyed is set. Messages already waiting are
        // dropped, and refreshes still running skip their send.
        if (scoreHandler != null)
        {
            scoreHandler.removeCallbacksAndMessages(null);
        }
        destroyed = true;
    }

    /**
     * 弹出轻量级提示
     *
     * @param str
     */
    private void showToast(String str)
    {
        // Every toast in this class goes through here, except those that call ToastUtil directly.
        ToastUtil.showToast(context, str);
    }

    public String getMonthlyCode()
    {
        return monthlyCode;
    }

    @Override
    public void setMonthlyCode(String monthlyCode)
    {
        // Read by Comment and ReComment when they build their intents.
        this.monthlyCode = monthlyCode;
    }

    /**
     * 静态游戏跳转
     *
     * @param url
     * @param title
     */
    @JavascriptInterface
    public void goToFreeGame(String url, String title)
    {
        // Opens the given URL in BaseWebActivity with the page-supplied title. Sharing is left at
        // its default.
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        TranBundleData bundleData = new TranBundleData(2, url, title);
        bundle.putSerializable("extra_bundle", bundleData);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 静态游戏请求触屏
     *
     * @param disallowIntercept
     */
    @JavascriptInterface
    public void requestEvent(boolean disallowIntercept)
    {
        // true asks the parent views not to steal touch events, so the page keeps receiving
        // gestures. false restores normal interception.
        webView.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * 跳转活跃度页面
     */
    @JavascriptInterface
    public void openOrangeGlory()
    {
        Logger.debug(TAG, "openOrangeGlory");
        Intent intent = new Intent(context, LivenessPager.class);
        context.startActivity(intent);
    }

    /**
     * 跳转我的徽章
     */
    @JavascriptInterface
    public void openMyMyBadge()
    {
        Logger.debug(TAG, "openMyMyBadge");
        Intent intent = new Intent(context, MyBadgeActivity.class);
        // ActivityCompat.startActivity with null options is the same as a plain startActivity.
        ActivityCompat.startActivity(context, intent, null);

    }

    /**
     * 跳转礼券页面
     */
    @JavascriptInterface
    public void backToGiftCoupons()
    {
        Logger.debug(TAG, "backToGiftCoupons");
        Intent intent = new Intent(context, GiftCouponsActivity.class);
        ActivityCompat.startActivity(context, intent, null);

    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void backToHomeSelf()
    {
        // Unlike Close, the cast and finish run without a try block.
        Logger.debug(TAG, "backToHomeSelf");
        ((Activity) context).finish();
    }

    /**
     * 跳转到其他H5页面
     */
    @JavascriptInterface
    public void opanOtherUrl(String url, String title)
    {
        Logger.debug(TAG, "opanOtherUrl:" + url + title);
        // An empty URL is ignored. Otherwise the page opens through ActivityNavigator with a fixed
        // logo image and an empty second field.
        if (TextUtils.isEmpty(url))
        {
            return;
        }
        else
        {
            ActivityNavigator.openWebPage(context, title, "", url, "http://static.example/website/img/common/index/logo.png");
        }
    }

    @Override
    public void setCallback(Object object)
    {
        // Objects that do not implement WebViewCallback are ignored, and any earlier callback is
        // kept.
        if (object instanceof WebViewCallback)
        {
            callback = (WebViewCallback) object;
        }
    }

    /**
     * 设置登录时传递的isFromNew标记
     *
     * @param isFromNew
     */
    public void setFromNew(boolean isFromNew)
    {
        // Read by Login when it builds the login intent.
        this.isFromNew = isFromNew;
    }

    /**
     * 跳转Web链接
     *
     * @param url
     */
    @JavascriptInterface
    public void jumpToH5Pager(String url)
    {
        // Without the welfare fragment the page opens normally. With it, the page is started for a
        // result under REQUEST_SHORT_STORY and flagged isFromShortStory, so the fragment can react
        // on return.
        if (welfareFragment == null)
        {
            Intent intent = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            TranBundleData bundleData = new TranBundleData(2, url, ResourceUtil.getString2(R.string.app_name));
            bundle.putSerializable("extra_bundle", bundleData);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            TranBundleData bundleData = new TranBundleData(2, url, ResourceUtil.getString2(R.string.app_name));
            bundle.putSerializable("extra_bundle", bundleData);
            bundle.putBoolean("isFromShortStory", true);
            intent.putExtras(bundle);
            welfareFragment.startActivityForResult(intent, REQUEST_SHORT_STORY);
        }

    }

    @JavascriptInterface
    public void h5PagerShare(String json)
    {
        // Malformed JSON still produces a default ShareData. The callback always gets an object
        // when one is set. Unlike share, this calls the callback directly on the bridge thread.
        Gson gson = new Gson();
        ShareData data;
        try
        {
            data = gson.fromJson(json, ShareData.class);

        }
        catch (Exception e)
        {
            data = new ShareData();
            e.printStackTrace();
        }
        if (callback != null)
        {
            callback.returnShareData(data);
        }
    }

    /**
     * 获得分享描述
     *
     * @param description
     */
    @JavascriptInterface
    public void showDescription(String description)
    {
        // Forwards the text only when a description callback was registered.
        if (shareDescriptionCallback != null)
        {
            shareDescriptionCallback.returnShareDescription(description);
        }
    }

    /**
     * 设置分享描述回调
     *
     * @param object
     */
    @Override
    public void setShareDescriptionCallback(Object object)
    {
        // Objects of another type are ignored and leave the previous callback in place.
        if (object instanceof ShareDescriptionCallback)
        {
            shareDescriptionCallback = (ShareDescriptionCallback) object;
        }
    }

    /**
     * 开始游戏
     *
     * @param gindex
     */
    @JavascriptInterface
    public void startGame(final int gindex)
    {
        // Shows the spinner, fetches game details on the io scheduler, then launches on the main
        // thread. A failed fetch just hides the spinner.
        showLoading();
        rx.Observable.just("").map(new rx.functions.Func1<String, NewGameDetailBean>()
        {
            @Override
            public NewGameDetailBean call(String s)
            {
                // The game-info endpoint is built from the configured API base. The request sends
                // the index and the current token.
                String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                NewGameDetailBean newGameDetailBean = null;
                try
                {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("gindex", gindex + "");
                    param.put("token", MyApplication.userData.login.token);
                    DefaultHttp http = new DefaultHttp();
                    DResult resultSyn = http.createGet().url(url).setParam(param).getResultSyn();
                    // A bean is returned only when the request reports success. Exceptions,
                    // including a missing login, yield null, which the subscriber skips.
                    if (resultSyn.isSuccess())
                    {
                        Gson gson = new Gson();
                        String data = gson.toJson(resultSyn.getData());
                        newGameDetailBean = gson.fromJson(data, NewGameDetailBean.class);
                        newGameDetailBean.check();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                return newGameDetailBean;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<NewGameDetailBean>()
        {
            @Override
            public void call(NewGameDetailBean detailBean)
            {
                if (detailBean != null)
                {
                    // The share image path is the fixed share.png under the app's base path.
                    String path = OrgConfigPath.PathBase + "share.png";
                    DownManager downManager = DownManager.getInstance();
                    // If DownManager's indexOfOverData has no entry for this game (below 0), the
                    // game runs through the H5 player. Otherwise it is launched locally through
                    // launchShortStoryGame.
                    if (downManager.indexOfOverData(gindex, "") < 0)
                    {
                        // The host activity is preferred as the launch context when set. The
                        // orientation flag is width > height, so 1280x720 counts as landscape and
                        // 720x1280 does not.
                        if (baseWebActivity != null)
                        {
                            H5GameStart.GameSrart(baseWebActivity, gindex, path, detailBean.getGname(), detailBean.getAuthorUname(), 2, detailBean.getRealThumb(), detailBean.getWidth() > detailBean.getHeight()
                                    , detailBean.getChannelId(), detailBean.getEngineId(), detailBean.getWidth(), detailBean.getHeight(), detailBean.getGuid(), detailBean.getCurVersion(), detailBean.getFlowerUnlockNum(), detailBean.isFavoriteOld);
                        }
                        else
                        {
                            H5GameStart.GameSrart(context, gindex, path, detailBean.getGname(), detailBean.getAuthorUname(), 2, detailBean.getRealThumb(), detailBean.getWidth() > detailBean.getHeight()
                                    , detailBean.getChannelId(), detailBean.getEngineId(), detailBean.getWidth(), detailBean.getHeight(), detailBean.getGuid(), detailBean.getCurVersion(), detailBean.getFlowerUnlockNum(), detailBean.isFavoriteOld);
                        }
                    }
                    else
                    {
                        launchShortStoryGame(gindex, detailBean.getCompleteFlag());
                    }
                }
                // Runs whether or not details were loaded, so the spinner never stays up after the
                // request ends.
                hideLoading();
            }
        });
    }

    public void setShortStoryPager(ShortStoryPager shortStoryPager)
    {
        // When set, the pager owns the result of IntentToShopNeedRefresh and is the first choice
        // for launching games.
        this.shortStoryPager = shortStoryPager;
    }

    public void setWelfareFragment(WelfareFragment welfareFragment)
    {
        // When set, this fragment makes jumpToH5Pager start pages for a result. It is also the
        // last fallback when launching games.
        this.welfareFragment = welfareFragment;
    }

    private void launchShortStoryGame(int gindex, int completeFlag)
    {
        // A game still waiting in the download queue is not launched. The user sees an "updating"
        // toast instead.
        DownManager downManager = DownManager.getInstance();
        if (downManager.indexOfWaiting(gindex, "") >= 0)
        {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.game_is_up_date_now));
            return;
        }
        // The event label string is sent unchanged to the channel statistics helper.
        ChannelHelper.onEventLabel(context,"轻短篇列表开始游戏",gindex+"");
        // A tracking failure is logged and does not stop the launch.
        try
        {
            SensorsTracker.trackMineGameClick(2, completeFlag, 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // A mod id is passed only when the mod for this game is already on the device.
            // Otherwise modName stays "".
            String mW = WmodConfig.getModId(String.valueOf(gindex));
            String modName = "";
            //本地是否已有了该游戏的mod,有了才给
            if (DownWmodManager.getInstance().containsMod(gindex + "", mW))
            {
                modName = mW;
            }
            // The launch owner is chosen in this order: pager, host activity, Activity context,
            // welfare fragment. The fragment is used only when the context is not an Activity. The
            // title comes from the downloaded entry.
            if (shortStoryPager != null)
            {
                GameLauncher.startGameFromFragment(shortStoryPager, gindex, downManager.getOverData(gindex, "").title, REQUEST_GAME_PLAY, "", modName);
            }
            else if (baseWebActivity != null)
            {
                GameLauncher.startGameFromActivity(baseWebActivity, gindex, downManager.getOverData(gindex, "").title, REQUEST_GAME_PLAY, "", modName);
            }
            else if (context instanceof Activity)
            {
                GameLauncher.startGameFromActivity((Activity) context, gindex, DownManager.getInstance().getOverData(gindex, "").title, REQUEST_GAME_PLAY, "", modName);
            }
            else if (welfareFragment != null)
            {
                GameLauncher.startGameFromFragment(welfareFragment, gindex, DownManager.getInstance().getOverData(gindex, "").title, REQUEST_GAME_PLAY, "", modName);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 立即分享
     *
     * @param shareurl
     * @param transfertitle
     * @param transferpic
     * @param transferdesc
     */
    @JavascriptInterface
    public void shareGameStory(final String shareurl, final String transfertitle, final String transferpic, final String transferdesc)
    {
        // The dialog must be created on the main thread, so all of this is posted. The description
        // string is passed twice, and the instance is stored for cancelShare.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                shareHelper = new ShareBrowseDialog(context, transferpic, transfertitle, transferdesc, shareurl, transferdesc, false);
                shareHelper.show();
                shareHelper.setShareListener(new ShareBrowseDialog.ShareResultListener()
                {
                    @Override
                    public void onRefreshPager()
                    {
                        // Reloads the page's original URL. Nothing happens if either the view or
                        // that URL is missing.
                        if (webView == null)
                        {
                            return;
                        }
                        if (webView.getOriginalUrl() == null)
                        {
                            return;
                        }
                        webView.loadUrl(webView.getOriginalUrl());
                    }

                    @Override
                    public void onOpenBrowser()
                    {
                        if (webView == null)
                        {
                            return;
                        }
                        // Opens the page's current URL in an external viewer through ACTION_VIEW.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(webView.getUrl()));
                        context.startActivity(intent);
                    }

                    @Override
                    public void shareResult(final int ret)
                    {
                        // The share result is handed to the page from the UI thread. For example,
                        // ret 1 loads "javascript:androidDLFCallback(1)".
                        try
                        {
                            ((Activity) context).runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (webView != null)
                                    {
                                        webView.loadUrl("javascript:androidDLFCallback(" + ret + ")");
                                    }
                                }
                            });
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * @return shareHelper
     */
    public ShareBrowseDialog getShareHelper()
    {
        // null until shareGameStory has run at least once.
        return shareHelper;
    }

    /**
     * 初始化加载中
     */
    private void initProgressDialog()
    {
        // The dialog can be cancelled with back or an outside touch, and it is not shown here.
        progressDialog = new ProgressDialog(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    public void showLoading()
    {
        // Posted because JavaScript may call this from the bridge thread, and dialogs must be
        // shown on the main thread.
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (progressDialog != null)
                {
                    progressDialog.show();
                }
            }
        });
    }

    @Override
    public void setBaseWebActivity(BaseWebActivity baseWebActivity)
    {
        // Host activity that gets the flags set by changeCollect, shortStoryShareIcon and
        // markDetailUpdate, and that is preferred when starting games.
        this.baseWebActivity = baseWebActivity;
    }

    public void hideLoading()
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (progressDialog != null)
                {
                    // cancel is used rather than dismiss, so any cancel listener on the dialog
                    // also runs.
                    progressDialog.cancel();
                }
            }
        });
    }

    @Override
    public void cancelShare()
    {
        // Stops the share dialog's spinner only if a share dialog was ever created.
        if (shareHelper != null)
        {
            shareHelper.hideLoading();
        }
    }

    /**
     * 标记收藏状态已改变
     */
    @JavascriptInterface
    public void changeCollect()
    {
        // Only sets a flag on the host activity, which reads it itself. Without a host activity
        // the call has no effect.
        if (baseWebActivity != null)
        {
            baseWebActivity.isChangeCollect = true;
        }
    }

    /**
     * 设置轻短篇分享图标
     *
     * @param shortstory
     */
    @JavascriptInterface
    public void shortStoryShareIcon(String shortstory)
    {
        // An empty icon string leaves the previous value untouched.
        if (baseWebActivity != null && !TextUtils.isEmpty(shortstory))
        {
            baseWebActivity.shortStoryIcon = shortstory;
        }
    }

    /**
     * 跳转至焕新福利
     *
     * @param url
     */
    @JavascriptInterface
    public void intentToReceiveWelfare(String url)
    {
        try
        {
            // Sends a "changeTitle" broadcast with type_welfare 2 and the URL. finishGuide sends
            // the same action with type 1. Receivers elsewhere decide what each type does.
            Intent intent = new Intent();
            intent.setAction("changeTitle");
            intent.putExtra("type_welfare", 2);
            intent.putExtra("url", url);
            context.sendBroadcast(intent);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 完成新手引导
     */
    @JavascriptInterface
    public void finishGuide()
    {
        try
        {
            // Same broadcast action as intentToReceiveWelfare, with type 1 and isneednotify set.
            Intent intent = new Intent();
            intent.setAction("changeTitle");
            intent.putExtra("type_welfare", 1);
            intent.putExtra("isneednotify", true);
            context.sendBroadcast(intent);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 分类页
     *
     * @param tid
     * @param tName
     */
    @JavascriptInterface
    public void intentToTid(int tid, String tName)
    {
        Intent intent = new Intent(context, ChannelTypeActivity.class);
        // The numeric id is sent as a string extra.
        intent.putExtra("tid", tid + "");
        intent.putExtra("tName", tName);
        context.startActivity(intent);
    }

    /**
     * 公共分享方法
     *
     * @param title
     * @param description
     * @param url
     * @param picurl
     * @param objectType
     */
    @JavascriptInterface
    public void commonShare(final String title, String description, String url, String picurl, String objectType)
    {
        // Returns early without a context. The share result is posted to the UI thread and sent to
        // androidDLFCallback, in the same format as shareGameStory.
        if (context == null)
        {
            return;
        }
        ShareManager.getInstance().share(context, url, title, description, picurl, objectType).setListener(new ShareManager.ShareListener()
        {
            @Override
            public void onShareResult(int state)
            {
                final int status = state;
                ((Activity) context).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (webView != null)
                        {
                            webView.loadUrl("javascript:androidDLFCallback(" + status + ")");
                        }
                    }
                });
            }
        });
    }

    /***
     * 获取公共的参数
     * @return
     */
    @JavascriptInterface
    public String getBoxBase()
    {
        // Starts from the tracker's preset properties, or from an empty object when none exist. It
        // then adds channel, package name, login type, MAC address and page source. A
        // JSONException stops further keys, but the object built so far is still returned.
        JSONObject json = SensorsTracker.getPresetProperties2();
        if (json == null)
        {
            json = new JSONObject();
        }
        try
        {
            // Without appInfo the channel comes from MyApplication.getChanel and pack_name is left
            // out.
            if (MyApplication.appInfo != null)
            {
                json.put("channel", MyApplication.appInfo.getChannel(context));
                json.put("pack_name", MyApplication.appInfo.getPackageName());
            }
            else
            {
                json.put("channel", MyApplication.getChanel(context));
            }
            if (MyApplication.userData != null && MyApplication.userData.login != null)
            {
                json.put("login_type", MyApplication.userData.login.loginType);
            }
            json.put("mac_address", DeviceUtils.getMacAddress());
            json.put("page_source", MyApplication.getPageSource());
            Logger.debug("getBoxBase", json.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 获取当前游戏的信息
     */
    @JavascriptInterface
    public String getGameInfo()
    {
        // Returns "" unless index, name and picture list are all set. For example, index "12",
        // name "A" and URLs u1 and u2 give {"gindex":"12","gamename":"A","piclist":["u1","u2"]}.
        String result = "";
        if (TextUtils.isEmpty(gameIndex) || TextUtils.isEmpty(gameName) || picUrls == null)
        {
            return result;
        }
        try
        {
            JSONObject jo = new JSONObject();
            jo.put("gindex", gameIndex);
            jo.put("gamename", gameName);
            JSONArray ja = new JSONArray();
            int len = picUrls.size();
            for (int i = 0; i < len; i++)
            {
                ja.put(picUrls.get(i));
            }
            jo.put("piclist", ja);
            result = jo.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * web回调原生支付
     *
     * @param payInfo
     */
    @JavascriptInterface
    public void callPay(String payInfo)
    {
        // The user data, the login object and a non-empty uid must all exist, otherwise nothing
        // happens. Mode 0 makes startPay use the fixed-price payWithCoupon path.
        if (MyApplication.userData == null)
        {
            return;

        }
        if (MyApplication.userData.login == null)
        {
            return;

        }
        if (TextUtils.isEmpty(MyApplication.userData.login.uid))
        {
            return;

        }
        startPay(payInfo, 0);
    }

    /**
     * 通知H5显示支付结果提示
     *
     * @param result
     */
    public void showTip(final boolean result)
    {
        try
        {
            // Sends "true" or "false" as a quoted string to tipSHow on the main thread. The
            // detail-update flag is set even when no handler exists.
            if (mainHandler != null)
            {
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (webView != null)
                        {
                            webView.loadUrl("javascript:tipSHow('" + result + "')");
                        }
                    }
                });
            }
            markDetailUpdate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 标记游戏详情页是否需要更新数据
     */
    private void markDetailUpdate()
    {
        // Without a host activity the flag is not recorded anywhere.
        if (baseWebActivity != null)
        {
            baseWebActivity.isNeedUpdataDetail = true;
        }
    }

    /**
     * 检查网络状态
     *
     * @return 0:无网络 1、2:设置仅WiFi时WiFi是否可用 3:其他
     */
    @JavascriptInterface
    public int checkNet()
    {
        // The "network unavailable" toast appears only for result 0. Results 1 and 2 depend on the
        // user's Wi-Fi-only setting, and 3 means that setting is off.
        if (!NetworkUtil.isNetworkAvailable(context))
        {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.network_unused));
            return 0;
        }
        if (MyApplication.userData.inWifi)
        {
            if (NetworkUtil.isWifiConnected(context))
            {
                return 1;
            }
            return 2;
        }
        return 3;
    }

    @JavascriptInterface
    public String getDevicesId()
    {
        // The same device id is also sent by judgeIsNewUserParams and getBoxBaseForMx.
        return ChannelHelper.getDeviceId(context);
    }

    @Override
    public void setGameName(String gameName)
    {
        // Read by getGameInfo and used as the goods name in payWithCoupon.
        this.gameName = gameName;
    }

    @Override
    public void setGameIndex(String gameIndex)
    {
        // Read by getGameInfo and sent as the game index in payWithCoupon.
        this.gameIndex = gameIndex;
    }

    @Override
    public void setPicUrls(ArrayList<String> picUrls)
    {
        // Stored by reference, and getGameInfo reads it when called.
        this.picUrls = picUrls;
    }

    /**
     * 直接打开游戏盒子其他页面
     *
     * @param type      页面类型
     * @param detailUrl 游戏详情时传游戏index
     */
    @JavascriptInterface
    public void jumpByJs(final int type, final String detailUrl)
    {
        // Unregisters the offline receiver and makes the window background transparent (color 0)
        // before navigating. Type 2 and the default case start MainActive and finish this activity
        // 100 ms later. Type 3 launches a game and returns early without starting MainActive or
        // finishing.
        ComUOfflineManager.getInstance().unregister(context);
        ((Activity) context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ((Activity) context).getWindow().getDecorView().setBackgroundColor(0);
            }
        });
        SharedPrefs sharedPrefs = new SharedPrefs(MyApplication.AppContext, WelfarePrefKeys.PREFS_NAME);
        Bundle bundle = null;
        switch (type)
        {
            // Type 2 gives MainActive a TranBundleData of type 7 and records the welfare
            // preference. It then falls through to the shared start-and-finish code.
            case 2:
                TranBundleData tranBundleData = new TranBundleData(7, "", "");
                bundle = new Bundle();
                bundle.putSerializable("extra_bundle", tranBundleData);
                persistPrefs(sharedPrefs);
                break;
            // Type 3 treats detailUrl as a game index and fetches its details in the background.
            // Only a successful fetch clears the guide state and starts the H5 player.
            case 3://游戏详情
                rx.Observable.just("").map(new rx.functions.Func1<String, NewGameDetailBean>()
                {
                    @Override
                    public NewGameDetailBean call(String s)
                    {
                        String url = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                        NewGameDetailBean newGameDetailBean = null;
                        try
                        {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("gindex", detailUrl + "");
                            param.put("token", MyApplication.userData.login.token);
                            DefaultHttp http = new DefaultHttp();
                            DResult resultSyn = http.createGet().url(url).setParam(param).getResultSyn();
                            if (resultSyn.isSuccess())
                            {
                                Gson gson = new Gson();
                                String data = gson.toJson(resultSyn.getData());
                                newGameDetailBean = gson.fromJson(data, NewGameDetailBean.class);
                                newGameDetailBean.check();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        return newGameDetailBean;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<NewGameDetailBean>()
                {
                    @Override
                    public void call(NewGameDetailBean detailBean)
                    {
                        if (detailBean != null)
                        {
                            SplashActivity.ISINGUIDE = false;
                            SplashActivity.setGuidanceCode("1");
                            String path = OrgConfigPath.PathBase + "share.png";
                            H5GameStart.GameSrart(context, detailBean.getGindex(), path, detailBean.getGname(),
                                    detailBean.getAuthorUname(), 2, detailBean.getRealThumb(),detailBean.getWidth()
                                            > detailBean.getHeight()//是否是横屏
                                    , detailBean.getChannelId(), detailBean.getEngineId(),
                                    detailBean.getWidth(), detailBean.getHeight(),
                                    detailBean.getGuid(), detailBean.getCurVersion(),
                                    detailBean.getFlowerUnlockNum(), detailBean.isFavoriteOld);
                        }
                    }
                });
                // The preference is written right after the request is scheduled, before the game
                // details arrive. The return skips the MainActive start.
                persistPrefs(sharedPrefs);
                return;
        }
        Logger.debug(TAG, "startBox");
        // Types other than 2 and 3 arrive here with a null bundle, so MainActive starts without
        // extras.
        SplashActivity.ISINGUIDE = false;
        SplashActivity.setGuidanceCode("1");
        ActivityNavigator.startActivity(context, MainActive.class, bundle);
        // The 100 ms delay lets the new activity start before this one finishes.
        mainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ((Activity) context).finish();
            }
        }, 100);
    }

    /**
     * Writes the fixed welfare preference key and value and commits them. Failures are logged and
     * otherwise ignored.
     */
    private void persistPrefs(SharedPrefs sharedPrefs)
    {
        if (sharedPrefs == null)
        {
            return;
        }
        try
        {
            sharedPrefs.put(WelfarePrefKeys.PREF_KEY, WelfarePrefKeys.PREF_VALUE);
            sharedPrefs.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * H5分享
     *
     * @param json
     */
    @JavascriptInterface
    public void share(String json)
    {
        // An empty payload is ignored. Malformed JSON becomes a default ShareData. Delivery needs
        // both a callback and a handler, and it is posted so the host's share UI runs on the main
        // thread.
        Log.i(TAG,"json:"+json);
        if (TextUtils.isEmpty(json))
        {
            return;

        }
        Gson gson = new Gson();
        ShareData data;
        try
        {
            data = gson.fromJson(json, ShareData.class);

        }
        catch (Exception e)
        {
            data = new ShareData();
            e.printStackTrace();
        }


        if (callback != null && mainHandler != null)
        {
            final ShareData finalData = data;
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    callback.share(finalData);
                }
            });
        }
    }

    /**
     * 按下返回按钮时调用这里
     *
     * @return
     */
    @Override
    public boolean handleBackPressed()
    {
        // When the page has asked for it, the back key goes to aBoxBack and is consumed by
        // returning true. Otherwise false lets the host handle back itself.
        if (closeSign)
        {
            webView.loadUrl("javascript:aBoxBack()");
            return true;
        }
        else
        {
            return false;
        }

    }

    @JavascriptInterface
    public void setCloseSign(String closeSign)
    {
        ShareData data = new ShareData();
        Logger.debug(TAG, "json:" + data.toString());
        try
        {
            // Only the exact string "true" enables the flag. Null or any other text, such as
            // "TRUE" or "1", disables it.
            this.closeSign = TextUtils.equals("true", closeSign);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 跳转赛季展示页
     */
    @JavascriptInterface
    public void toSeasonShow()
    {
        Intent intent = new Intent(context, ShowSeasonActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开相册选择图片
     *
     * @param pamas
     */
    @JavascriptInterface
    public void setH5Photo(String pamas)
    {
        //如果有最大值，就取最大值。
        int maxSize = pamas.indexOf("maxSize");
        // The text after "maxSize" and one separator character must be a plain number. For
        // example, "maxSize=5" sets 5.0. If more text follows the number, parsing fails and the
        // previous limit stays.
        if (maxSize != -1)
        {
            // The limit stays in the field, so it also applies to later picks that do not send
            // maxSize.
            String maxSizeFloat = pamas.substring(maxSize + "maxSize".length() + 1);
            try
            {
                maxPhotoSize = Float.valueOf(maxSizeFloat);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // The whole parameter string is kept and sent with the upload in handleActivityResult.
        photoParams = pamas;
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        if (context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(i, REQUEST_PICK_IMAGE);
        }
    }

    /**
     * 通知全局跳转福利页并关闭当前页
     */
    @JavascriptInterface
    public void intentToHallWelfare()
    {
        try
        {
            // Sends the welfare navigation broadcast first, then closes this page.
            ComUOfflineManager.getInstance().sendIntentWelf();
            Close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 获取判断是否新用户的参数
     */
    @JavascriptInterface
    public String judgeIsNewUserParams()
    {
        // Returns a JSON string with device id, token (only when logged in), version code and
        // channel. On a JSONException it returns "".
        String result = "";
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_unique", ChannelHelper.getDeviceId(MyApplication.AppContext));
            if (MyApplication.userData != null && MyApplication.userData.login != null)
            {
                jsonObject.put("token", MyApplication.userData.login.token);
            }
            jsonObject.put("android_cur_ver", MyApplication.appInfo.getVersionCode());
            if (MyApplication.appInfo != null)
            {
                jsonObject.put("channel", MyApplication.appInfo.getChannel(context));
            }
            else
            {
                jsonObject.put("channel", MyApplication.getChanel(context));
            }
            result = jsonObject.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @JavascriptInterface
    public void finishedLoadingView()
    {
        // Tells the host the page finished its own loading view. It does nothing without a
        // callback.
        if (callback != null)
        {
            callback.finishLoadingView();
        }
    }

    @JavascriptInterface
    public boolean isLiuScreen()
    {
        boolean result = false;
        try
        {
            // Returns true if any of the four notch checks reports a notch. Later checks are
            // skipped once one succeeds, and a failure in any check returns false.
            result = NotchScreenUtil.isHuaweiNotch(context) ||
                    NotchScreenUtil.hasOppoNotch(context) ||
                    NotchScreenUtil.hasFtFeatureNotch(context) ||
                    NotchScreenUtil.hasXiaomiNotch(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 插入推送消息
     *
     * @param mGindex
     * @param mActivedId
     * @param mGname
     * @param mCoverurl
     */
    @JavascriptInterface
    public void insertImportantGames(long mGindex, final long mActivedId, String mGname, String mCoverurl)
    {
        // Stores a new record for this game with all four time and browse fields at 0. The
        // arguments are also logged at error level.
        Logger.error(TAG, mGindex + ":" + mActivedId + ":" + mGname + ":" + mCoverurl);
        GameTimeRecord gameTimeRcord = new GameTimeRecord(mGindex, mActivedId, mGname, mCoverurl, 0L, 0L, 0L, 0L);
        LocalNotifyManager.saveNotifyItem(gameTimeRcord);
    }

    /**
     * 推送消息已点击
     *
     * @param mGindex
     */
    @JavascriptInterface
    public void browseImportantGame(long mGindex)
    {
        Logger.error(TAG, mGindex + "");
        // Marks an existing record as browsed (1). Unknown games are ignored.
        GameTimeRecord gameTimeRcord = GameDb.getImportantGame(mGindex);
        if (gameTimeRcord != null)
        {
            gameTimeRcord.setIsBrowse(1L);
            LocalNotifyManager.saveNotifyItem(gameTimeRcord);
        }
    }

    /**
     * 游戏时长更新
     *
     * @param mGindex
     * @param mGTotalTime
     */
    @JavascriptInterface
    public void updateGameTime(long mGindex, long mGTotalTime)
    {
        // Adds the reported time to the stored total. For example, 300 stored plus 120 reported
        // saves 420. Unknown games are ignored.
        GameTimeRecord gameTimeRcord = GameDb.getImportantGame(mGindex);
        if (gameTimeRcord != null)
        {
            gameTimeRcord.setGameTime(gameTimeRcord.getGameTime() + mGTotalTime);
            LocalNotifyManager.saveNotifyItem(gameTimeRcord);
        }
    }

    /**
     * 设置支付参数
     *
     * @param payParams
     */
    @Override
    public void setPayParams(String payParams)
    {
        // Value returned later to the page by payParamsForWeb.
        this.payParams = payParams;
    }

    /**
     * 传输送花参数
     */
    @Override
    public void setFlowerPayExtra(String flowerPayExtra)
    {
        // Passed to FlowerSender when buyDirect handles the flower path.
        this.flowerPayExtra = flowerPayExtra;
    }

    /**
     * 返回从面板传过来的H5支付params参数
     *
     * @return
     */
    @JavascriptInterface
    public String payParamsForWeb()
    {
        // A null or empty value is returned to the page as "".
        if (!TextUtils.isEmpty(payParams))
        {
            return payParams;
        }
        else
        {
            return "";
        }

    }

    /**
     * 从H5调起原生支付
     */
    @JavascriptInterface
    public void callPayNew(String payInfo)
    {
        // Has the same user checks as callPay, plus a network check that reports
        // payFinish('false') at once. Mode 1 makes startPay parse a full PayOrder and use
        // payOrder.
        if (MyApplication.userData == null)
        {
            return;

        }
        if (MyApplication.userData.login == null)
        {
            return;

        }
        if (TextUtils.isEmpty(MyApplication.userData.login.uid))
        {
            return;

        }
        try
        {
            if (!NetworkUtil.isNetworkAvailable(context))
            {
                showToast(ResourceUtil.getString2(R.string.webpat_neterror));
                notifyPayFinish(false);
                return;
            }
            startPay(payInfo, 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * H5回调，直接购买
     */
    @JavascriptInterface
    public void buyDirect(String gameIndex, String goodType, int count, int vipFlag, boolean isSpeck, int flowerNum)
    {
       // When offline, the page is told the payment failed before any purchase starts.
       if (!NetworkUtil.isNetworkAvailable(context))
        {
            showToast(ResourceUtil.getString2(R.string.webpat_neterror));
            notifyPayFinish(false);
            return;
        }
        // Special purchases record pay type "12" as the remembered choice that
        // getDefaultChoosePayType returns later.
        if (isSpeck)
        {
            SharedPrefs config = new SharedPrefs(MyApplication.AppContext, "pay_type_key");
            config.put("pay_type_value", "12");
            config.commit();
        }
        // The literal "flower" index sends flowers through FlowerSender. Any other value buys the
        // item through PropAction.
        if (gameIndex.equals("flower"))
        {
            FlowerSender.setCallback(new FlowerSender.SendResultCallback()
            {
                @Override
                public void onSendResult(final int code, final int alreadySendCount, final String msg, FlowerReward flowerReward)
                {
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Code 1 is success. The sent count goes to the host and the page gets
                            // payFinish('true'), both only when a callback exists, and
                            // payFinish(4) follows.
                            if (code == 1)
                            {
                                if (callback != null)
                                {
                                    callback.paySucess(alreadySendCount);
                                    notifyPayFinish(true);
                                }
                                if (callback != null)
                                {
                                    callback.payFinish(4);
                                }
                            }
                            else
                            {
                                // The server message is shown when present. Without one, code
                                // -2000 shows have_flower_not_enough and any other code shows
                                // network_abnormal.
                                notifyPayFinish(false);
                                if (TextUtils.isEmpty(msg))
                                {
                                    if (code == -2000)
                                    {
                                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.have_flower_not_enough));
                                    }
                                    else
                                    {
                                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.network_abnormal));
                                    }
                                }
                                else
                                {
                                    ToastUtil.showToast(context, msg);
                                }

                            }
                            hideLoading();
                        }
                    });
                }
            });

            // The completion callback must be registered before sending, so the result cannot be
            // missed.
            FlowerSender.sendFlower(context, count, vipFlag, "", flowerPayExtra);

        }
        else
        {
            // The spinner covers the purchase request and is cancelled in the listener on both
            // outcomes.
            showLoading();
            PropAction propAction = new PropAction(goodType);
            propAction.setRainbowRebate(isSpeck, flowerNum);
            propAction.setListener(new AsyncAction.FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    // Only the exact result "1" counts as success. null or any other text shows
                    // the purchase-failed toast.
                    if (result != null && result.equals("1"))
                    {
                        if (callback != null)
                        {
                            callback.paySucess(0);
                            notifyPayFinish(true);
                        }
                        if (callback != null)
                        {
                            callback.payFinish(4);
                        }
                    }
                    else
                    {
                        notifyPayFinish(false);
                        showToast(ResourceUtil.getString2(R.string.webpay_gamepayfail));
                    }
                    hideLoading();
                }
            });
            // The listener is already set before start3, so the result is always delivered to it.
            propAction.start3(vipFlag, 0, 1);
        }
    }

    /**
     * 支付完成后调这里面的方法通知H5刷新页面
     *
     * @param result
     */
    public void notifyPayFinish(final boolean result)
    {
        // Posted because callers include payment callbacks off the main thread. The page gets
        // payFinish('true') or payFinish('false').
        try
        {
            if (mainHandler != null)
            {
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (webView != null)
                        {
                            webView.loadUrl("javascript:payFinish('" + result + "')");
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The three values are joined into one quoted argument. For example, "-103", "1" and "0" load
     * "javascript:payRefresh('-103,1,0')".
     */
    public void refreshPay(String code, String isOpenRefufered, String promoterEntrance)
    {
        if (webView != null)
        {
            webView.loadUrl("javascript:payRefresh('" + code + "," + isOpenRefufered + "," + promoterEntrance + "')");
        }
    }

    /**
     * 获取上一次选择的支付方式
     *
     * @return
     */
    @JavascriptInterface
    public String getDefaultChoosePayType()
    {
        // Defaults to "2" when no choice is saved. "" comes back only if reading the preferences
        // throws.
        String defValue = "";
        try
        {
            SharedPrefs config = new SharedPrefs(MyApplication.AppContext, "pay_type_key");
            defValue = config.getString("pay_type_value", "2");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * 获取送花排行榜地址
     *
     * @return
     */
    @JavascriptInterface
    public String gameflowerByMe(String gindex)
    {
        // Builds the URL by appending the action, index and current token to the configured base
        // as given. It throws if no login is present.
        String url = MyApplication.webConfig.apiBase +
                "?action=game_flower_by_me&gindex=" + gindex +
                "&token=" + MyApplication.userData.login.token;
        return url;
    }

    /**
     * Implemented by the host screen. share runs on the main thread, while returnShareData and
     * finishLoadingView run on the calling thread. paySucess gets a goods or flower count, and
     * payFinish gets 3 after a native order completes or 4 after a direct purchase succeeds.
     */
    public interface WebViewCallback
    {
        void showLoad();

        void cancelLoad();

        void share(ShareData shareData);

        void returnShareData(ShareData shareData);

        void paySucess(int flowerNum);

        void payFinish(int stateType);

        void finishLoadingView();// 网页加载完成

    }

    /**
     * 分享描述CallBack
     */
    public interface ShareDescriptionCallback
    {
        /**
         * Receives the page's share description from showDescription.
         */
        void returnShareDescription(String description);
    }

    /**
     * Orders whose action type is 1 to 4 count as paid. For those, payOrder reports the goods
     * count on success. A null order is never paid.
     */
    private boolean isPaidStatus(PayOrder mOrder)
    {
        return (mOrder != null && (
                mOrder.getActionType() == 1 ||
                        mOrder.getActionType() == 2 ||
                        mOrder.getActionType() == 3 ||
                        mOrder.getActionType() == 4

        ));
    }

    /**
     * 通知全局跳转个人中心并关闭所有界面
     */
    @JavascriptInterface
    public void intentTOSelfCenter()
    {
        // Broadcasts the self-center navigation and then closes every activity the application
        // tracks.
        ComUOfflineManager.getInstance().sendSelfCenter();
        MyApplication.finishAllActivity();
    }

    /**
     * 打开小程序
     *
     * @param username
     * @param path
     */
    @JavascriptInterface
    public void openSmallWX(String username, String path)
    {
        // Hands the page's user name and path to the mini-program launcher.
        new WeChatMiniLauncher(context).launch(username, path);
    }

    @JavascriptInterface
    public void paySilverAxis(String payType, String orderInfo)
    {
        // The page is told 1 for result codes "9000" or "1". Code "8000" shows the check-result
        // toast and reports 0, and every other outcome reports 0.
        try
        {
            PaymentDispatcher paymentDispatcher = new PaymentDispatcher(context, new PaymentDispatcher.PayListener()
            {
                @Override
                public void onResult(boolean result, String code, String errorMessage)
                {
                    if (result)
                    {
                        if (code.equals("9000") || code.equals("1"))
                        {
                            notifyPaySilver(1);
                        }
                        else if (code.equals("8000"))
                        {
                            showToast(ResourceUtil.getString2(R.string.check_pay_result));
                            notifyPaySilver(0);
                        }
                        else
                        {
                            notifyPaySilver(0);
                        }
                    }
                    else
                    {
                        notifyPaySilver(0);
                    }
                }
            });
            // The order number comes from the page's JSON. A null parse skips payment, and a parse
            // exception is logged without notifying the page.
            CgOrderNumber number = new Gson().fromJson(orderInfo, CgOrderNumber.class);
            if (number != null)
            {
                paymentDispatcher.pay(payType, number.orderNumber);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main thread. The page gets paySilver('1') or paySilver('0').
     */
    private void notifyPaySilver(final int result)
    {
        try
        {
            if (mainHandler != null)
            {
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (webView != null)
                        {
                            webView.loadUrl("javascript: paySilver('" + result + "')");
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 跳转储值中心
     *
     * @param tab 划到哪一面去
     * @param pos 内容区点击哪一个
     */
    @JavascriptInterface
    public void IntentToShopNew(String tab, int pos)
    {
        // The tab name and content position are passed to the shop as extras.
        Intent intent = new Intent();
        intent.setClass(context, RechargeShopActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("choosePos", pos);
        context.startActivity(intent);
    }

    /**
     * 用于判断当前用户是不是作者
     */
    @JavascriptInterface
    public boolean isAuthor()
    {
        // The author field must parse as an integer of 2 or more. For example, "2" gives true and
        // "1" gives false. Empty or non-numeric values give false.
        int status = 0;
        boolean result = false;
        try
        {
            if (MyApplication.userData != null && MyApplication.userData.login != null
                    && !TextUtils.isEmpty(MyApplication.userData.login.author))
            {
                status = Integer.valueOf(MyApplication.userData.login.author);
                if (status >= 2)
                {
                    result = true;
                }
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        return result;

    }

    /***
     * 基本参数
     * @return
     */
    @JavascriptInterface
    public String getBoxBaseForMx()
    {
        // Collects package, token, channel, device ids and version name into one JSON string. Keys
        // whose source is missing are left out, except the channel, which has a fallback.
        JSONObject json = new JSONObject();
        try
        {
            if (MyApplication.appInfo != null)
            {
                json.put("pack_name", MyApplication.appInfo.getPackageName());
            }
            if (MyApplication.userData != null && MyApplication.userData.login != null)
            {
                json.put("token", MyApplication.userData.login.token);
            }
            if (MyApplication.appInfo != null)
            {
                json.put("channel", MyApplication.appInfo.getChannel(context));
            }
            else
            {
                json.put("channel", MyApplication.getChanel(context));
            }
            json.put("device_unique_id", ChannelHelper.getDeviceId(MyApplication.AppContext));
            json.put("device_code", DeviceUtils.getDeviceCode());
            json.put("android_cur_version", MyApplication.appInfo.getVersionName());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return json.toString();

    }

    /**
     * 用浏览器打开外链
     *
     * @param url
     */
    @JavascriptInterface
    public void openBrowserUrl(String url)
    {
        // Returns without action when the bridge has no WebView. Failures such as having no app
        // that can open the URL are caught and logged.
        try
        {
            if (webView == null)
            {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs the real-name check first. If no verification dialog is shown, payment continues with
     * payOrder in mode 1 or payWithCoupon otherwise. If one is shown, the page is hidden, and
     * closing that dialog closes this page.
     */
    public void startPay(final String payInfo, final int mType)
    {
        Log.i("checkRealInfo","payInfo"+payInfo);
        RechargeRealNameHelper presenter = new RechargeRealNameHelper(context, new RechargeRealNameHelper.ViewCallback()
        {
            @Override
            public void onResult(boolean isShowing)
            {
                if (!isShowing)
                {
                    if (mType == 1)
                    {
                        payOrder(payInfo);
                    }
                    else
                    {
                        payWithCoupon(payInfo);
                    }
                }
                else
                {
                    hideWebView();
                }
            }

            @Override
            public void onDialogClosed()
            {
                Close();
            }
        });
        int couponFlag = 0;
        // In mode 1 the recharge amount is price times quantity; for example, price 6 with 3 goods
        // loads 18. Goods named flower, mall or story also set the coupon flag.
        if (mType == 1)
        {
            PayOrder mOrder;
            Gson gson = new Gson();
            mOrder = gson.fromJson(payInfo, PayOrder.class);
            if (mOrder == null)
            {
                return;
            }
            if (mOrder.getGoodsName().equals("flower") || mOrder.getGoodsName().equals("mall") || mOrder.getGoodsName().equals("story"))
            {
                couponFlag = 1;
            }
            presenter.loadRechargeInfo(mOrder.getPrice() * mOrder.getGoodsNum(), couponFlag);
        }
        else
        {
            // Any other mode checks a fixed amount of 8 with no coupon flag.
            presenter.loadRechargeInfo(8, 0);
        }
    }

    /**
     * Repeats the user and network checks, because the real-name step can call this later. It then
     * builds and sends the native payment request from the page's order JSON.
     */
    public void payOrder(final String mPayInfo)
    {
        if (MyApplication.userData == null)
        {
            return;

        }
        if (MyApplication.userData.login == null)
        {
            return;

        }
        if (TextUtils.isEmpty(MyApplication.userData.login.uid))
        {
            return;

        }
        try
        {
            if (!NetworkUtil.isNetworkAvailable(context))
            {
                showToast(ResourceUtil.getString2(R.string.webpat_neterror));
                notifyPayFinish(false);
                return;
            }
            Gson gson = new Gson();
            final PayOrder mOrder = gson.fromJson(mPayInfo, PayOrder.class);
            if (mOrder == null)
            {
                return;
            }
            // Runs the order's own check on the parsed values before they are copied into the
            // request.
            mOrder.check();

            PayCallbackHolder mPayCallbackHolder = new PayCallbackHolder(context, new PayCallbackHolder.Callback()
            {
                @Override
                public void onPayResult(String aid, boolean isComplete, String status, String errorMessage)
                {
                    // A completed order first offers the rating banner and tells the host
                    // payFinish(3). The status then decides what the page hears.
                    if (isComplete)
                    {
                        isShowMarket(2);
                        if (callback != null)
                        {
                            callback.payFinish(3);
                        }
                        // "9000" or "1" is success. Paid action types report the goods count to
                        // the host. The page gets 'true' only when a host callback exists.
                        if (status.equals("9000") || status.equals("1"))
                        {
                            if (callback != null)
                            {
                                if (isPaidStatus(mOrder))
                                {
                                    int num = mOrder.getGoodsNum();
                                    callback.paySucess(num);
                                }
                                notifyPayFinish(true);
                            }
                        }
                        else if (status.equals("8000"))
                        {
                            showToast(ResourceUtil.getString2(R.string.check_pay_result));
                            notifyPayFinish(false);
                        }
                        else if (status.equals("12333") && !isPaidStatus(mOrder))
                        {
                            notifyPayFinish(true);
                        }
                        else
                        {
                            notifyPayFinish(false);
                        }
                    }
                    else
                    {
                        notifyPayFinish(false);
                    }
                    markDetailUpdate();
                }

                @Override
                public void onPayError(String errorCode, String isOpenRefufered, String promoterEntrance)
                {
                    // Only these four error codes are sent to the page through payRefresh. Any
                    // other error code is ignored.
                    if (errorCode.equals("-103") || errorCode.equals("-104") || errorCode.equals("-101") || errorCode.equals("-102"))
                    {
                        refreshPay(errorCode, isOpenRefufered, promoterEntrance);
                    }
                }
            });
            String uid = MyApplication.userData.login.uid;
            String payeeUid = "";
            // The payee defaults to the current user when the order names none.
            if (!TextUtils.isEmpty(mOrder.getPayeeId()))
            {
                payeeUid = mOrder.getPayeeId();
            }
            else
            {
                payeeUid = uid;
            }
            PayRequest mRequest = new PayRequest(payeeUid, mOrder.getGoodsId(), mOrder.getGoodsName()
                    , mOrder.getGoodsDesc(), mOrder.getGoodsNum(), mOrder.getExtra()
                    , mOrder.getPayType(), mOrder.getCoinType(), mOrder.getPrice(), mOrder.getVoucherType()
                    , mOrder.getVoucherCount(), mOrder.getActionNum(), mOrder.getActionType()
                    , mOrder.getRebate(), mOrder.getUserAccount(), mOrder.getShopAccount()
                    , mOrder.getGindex(), mOrder.getExt());
            mPayCallbackHolder.pay(mRequest);
            try
            {
                // Maps pay type to a statistics value for tracking: "6"→1, "7"→2, "11"→10, "12"→4.
                // Anything else stays 1. A tracking failure does not affect the payment already
                // sent.
                int paymentStatistics = 1;
                if (mOrder.getPayType().equals("6"))
                {
                    paymentStatistics = 1;
                }
                else if (mOrder.getPayType().equals("7"))
                {
                    paymentStatistics = 2;
                }
                else if (mOrder.getPayType().equals("11"))
                {
                    paymentStatistics = 10;
                }
                else if (mOrder.getPayType().equals("12"))
                {
                    paymentStatistics = 4;
                }
                SensorsTracker.trackBuyCoin(context, "", mOrder.getPrice(), paymentStatistics,
                        mOrder.getGoodsNum(), mOrder.getGoodsId());

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // 8元活动支付
    public void payWithCoupon(final String payType)
    {
        Log.i("paytype","==========="+"paytype="+payType);
        if (MyApplication.userData == null)
        {
            return;

        }
        if (MyApplication.userData.login == null)
        {
            return;

        }
        if (TextUtils.isEmpty(MyApplication.userData.login.uid))
        {
            return;

        }


        PayCallbackHolder mPayCallbackHolder = new PayCallbackHolder(context, new PayCallbackHolder.Callback()
        {
            @Override
            public void onPayResult(String aid, boolean isComplete, String status, String errorMessage)
            {
                // Unlike payOrder, "12333" counts as success here for every order. Results go to
                // the page through tipSHow, not payFinish.
                if (isComplete)
                {
                    isShowMarket(2);
                    if (callback != null)
                    {
                        callback.payFinish(3);
                    }
                    if (status.equals("9000") || status.equals("1") || status.equals("12333"))
                    {
                        showTip(true);
                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.buy_game_tip7));
                    }
                    else if (status.equals("8000"))
                    {
                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.check_pay_result));
                        showTip(false);
                    }
                    else
                    {
                        showTip(false);
                    }
                }
                else
                {
                    showTip(false);
                }
                markDetailUpdate();
            }

            // Errors before completion are ignored on this path, so the page gets no payRefresh.
            @Override
            public void onPayError(String errorCode, String isOpenRefufered, String promoterEntrance)
            {

            }
        });
        PayRequest mRequest = new PayRequest(MyApplication.userData.login.uid, "13010",
                gameName, "8元活动", 1, "0", payType, 0, 800, 0
                , 0, 0, 8, 0
                , 0, 0, gameIndex, "");
        mPayCallbackHolder.pay(mRequest);
        try
        {
            // Pay type "6" is tracked as 1 and every other type as 2.
            if (payType.equals("6"))
            {
                SensorsTracker.trackBuyCoin(context, "", 800, 1, 1, "13010");
            }
            else
            {
                SensorsTracker.trackBuyCoin(context, "", 800, 2, 1, "13010");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏界面
     */
    public void hideWebView()
    {
        // Only a BaseWebActivity context can hide its view. Other contexts are left as they are.
        try
        {
            if (context instanceof BaseWebActivity)
            {
                ((BaseWebActivity) context).inVisibleView();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 用于触发好评横幅的
     *
     * @param type
     */
    @JavascriptInterface
    public void isShowMarket(final int type)
    {
        // The presenter decides from the last trigger for this type whether the banner should
        // appear. The dialog is shown only when onValid fires and a context exists. Payment code
        // calls this with type 2.
        TriggerPresenter presenter = new TriggerPresenter();
        presenter.setCallback(new TriggerPresenter.TriggerCallback()
        {
            @Override
            public void onValid()
            {
                try
                {
                    if (context != null)
                    {
                        AppMarketDialog dialog = new AppMarketDialog(context, type);
                        dialog.show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        presenter.queryLastTrigger(type);
    }

    /**
     * 获取用户等级
     *
     * @return
     */
    @JavascriptInterface
    public int getUserLevel()
    {
        // Returns the login's tatolmoney value, or 0 when it cannot be read.
        int level = 0;
        try
        {
            level = MyApplication.userData.login.tatolmoney;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * 跳转到首页
     */
    @JavascriptInterface
    public void intentToFirstPage()
    {
        // Only broadcasts the request. This page stays open.
        ComUOfflineManager.getInstance().sendFirstPage();
    }

    /**
     * 跳转到我的卡片
     */
    @JavascriptInterface
    public void intentToMyCard()
    {
        // Opens the card screen from the current context.
        Intent intent = new Intent();
        intent.setClass(context, MyCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * 调转到收藏
     */
    @JavascriptInterface
    public void intentToCol()
    {
        // Only broadcasts the request. This page stays open.
        ComUOfflineManager.getInstance().sendIntentCol();
    }


    /**
     * 跳转到个人中心
     */
    @JavascriptInterface
    public void intentToSelf()
    {
        // Only broadcasts the request. This page stays open.
        ComUOfflineManager.getInstance().sendIntentSelf();
    }

    /**
     * 不做处理，接口已结存在
     */
    @JavascriptInterface
    public void openFreeScore()
    {

    }

    /**
     * 不做处理，接口已结存在
     *
     * @param url
     * @param errmsg
     * @param size
     * @param md5
     */
    @JavascriptInterface
    public void downloadApk(String url, int errmsg, long size, String md5)
    {

    }

    /***
     * 不做处理，接口已结存在
     * @param url
     */
    @JavascriptInterface
    public void openApk(String url)
    {

    }

    /**
     * 不做处理，接口已结存在
     *
     * @param errmsg
     */
    @JavascriptInterface
    public void installApk(int errmsg)
    {

    }

    /**
     * 不做处理，接口已结存在
     *
     * @param newVerCode
     */
    @JavascriptInterface
    public void saveStatus(int newVerCode)
    {

    }

    /**
     * 不做处理，接口已结存在
     *
     * @param url
     */
    @JavascriptInterface
    public long getLastUpdateTime(String url)
    {
        // Returns 0 for any URL.
        return 0;
    }

    @JavascriptInterface
    public int checkApkExist(String url, int aint)
    {


        // Returns 0 for every URL and flag.
        return 0;
    }

    /**
     * 不做处理，接口已结存在
     *
     * @param url
     * @param md5
     */
    @JavascriptInterface
    public void andShare(String url, String title, String text, String md5)
    {

    }

    /**
     * 不做处理，接口已结存在
     *
     * @param i
     */
    @JavascriptInterface
    public void cancelDownload(int i)
    {

    }

    /**
     * 不做处理
     */
    public void noop()
    {

    }
}
