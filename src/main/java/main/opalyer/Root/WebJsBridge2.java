/*
 * Exposes JavaScript-callable methods to a page shown in a WebViewAdapter and answers the page by
 * loading "javascript:" URLs into the same view. Calls arrive on the WebView's script thread. UI
 * work is either posted to mainHandler, which is bound to the main looper, or done by activities
 * started from the held Context. Network work runs in async actions, a daemon thread or the RxJava
 * io scheduler, and hops back to the main thread before touching views. The host wires the bridge
 * through its setters (web activity, pagers, callbacks, game and pay data) and forwards
 * onActivityResult, onBackPressed and onDestroy. File-chooser callbacks stored by the chrome
 * client are completed later in onActivityResult, and several methods cast the Context to
 * Activity, so an Activity context is expected.
 */
package main.opalyer.Root;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import engine.font.GameGlobals;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import engine.game.async.AsyncAction.FinishListener;
import engine.game.async.FavoriteGame;
import engine.game.async.FollowUser;
import engine.game.async.GameInfoLoader;
import engine.game.async.PropAction;
import engine.game.async.ScoreAction;
import engine.oplayer.GameLauncher;
import main.opalyer.CustomControl.jsbridge.WebBridge;
import main.opalyer.CustomControl.wev.OrgX5WebView;
import main.opalyer.CustomControl.wev.WebViewAdapter;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.Data.ShareData;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.business.H5GamePlayer.H5GameStart;
import main.opalyer.business.accountsafe.AccountSafeActivity;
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
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.mybadge.MyBadgeActivity;
import main.opalyer.business.season.ShowSeasonActivity;
import main.opalyer.business.share.ShareManager;
import main.opalyer.business.share.dialog3.ShareBrowseDialog;
import main.opalyer.db.GameDb;
import main.opalyer.homepager.first.shortstory.ShortStoryPager;
import main.opalyer.homepager.first.welfare.fragment.WelfareFragment;
import main.web.WebFullScreen;
import main.opalyer.homepager.mygame.data.WelfarePrefKeys;
import main.opalyer.homepager.self.gameshop.ordercreate.data.CgOrderNumber;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.localnotify.LocalNotifyManager;
import main.opalyer.localnotify.data.bean.GameTimeRecord;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.Root.event.PayOrder;
import main.opalyer.Root.log.Logger;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.file.BitmapUtils;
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
 * @Description js回调接口
 */
public class WebJsBridge2 implements WebBridge
{
    private String logTag = "JSInterface";

    private WebViewAdapter webView;
    private Context  context;
    /**
     * Set only by onDestroy and read by userInfoTask on its background thread, so a score refresh
     * that finishes after teardown posts nothing back to the page.
     */
    private boolean  isDestroyed = false;

    /**
     * Starts as an empty string so the comment screens opened by Comment and ReComment never
     * receive a null extra; replaced through setMonthlyCode.
     */
    private String  monthlyCode    ="";
    /**
     * Passed unchanged to the login screen as the "isFromNew" extra by Login; changed only through
     * setFromNew.
     */
    private boolean isFromNew      = false;

    /**
     * While true, onBackPressed consumes the back key and hands it to the page's aBoxBack(); the
     * page sets it through setCloseSign.
     */
    public boolean closeSign = false;

    /**
     * Optional host screen. When set, it is the preferred launch source in startGame and
     * startLocalGame, and it receives the flags written by changeCollect, shortStoryShareIcon and
     * markDetailNeedUpdate.
     */
    private BaseWebActivity webActivity;

    /**
     * Request code used only when jumpToH5Pager launches through welfareFragment, so the result is
     * delivered to that fragment.
     */
    public static final int WELFARE_REQUEST = 296;

    /**
     * When set, it wins over every other launch source in IntentToShopNeedRefresh and
     * startLocalGame, so activity results are routed to this fragment.
     */
    private ShortStoryPager shortStoryPager;

    //启动福利页面
    private WelfareFragment welfareFragment;

    /**
     * Holds the most recent dialog built by shareGameStory; it stays null until the first such
     * call and is read by getShareHelper and hideShareLoading.
     */
    private ShareBrowseDialog shareHelper;

    //启动本地游戏的请求码
    private static final int ENGINE_TYPE_CODE = 4387;

    //选择图片的requestCode
    public  static final int PICK_IMAGE_REQUEST  = 1;
    /**
     * Besides the capture and pick intents, launchImageChooser also uses this code for the camera
     * permission request.
     */
    public static final int   FILE_CHOOSER_REQUEST   = 30583;//5.0以后5.0以前共用
    /**
     * Single-URI callback from the older chooser entry points. onActivityResult tests it before
     * fileCallbackArray, and each chooseX method clears its own callback once answered, so a new
     * chooser can be stored afterwards.
     */
    public ValueCallback<Uri>   fileCallback;
    public ValueCallback<Uri[]> fileCallbackArray;;

    /**
     * Created once in the constructor; showLoading and hideLoading post to the main thread, so
     * callers on any thread can use them.
     */
    public ProgressDialog progressDialog;

    /**
     * Multiplier in the size limit for images picked through setH5Photo. The limit is
     * 1024*1024*8*maxPhotoSize, so the default of 2.0 gives 16,777,216, compared against
     * ImageUtil.getBitmapSize.
     */
    private Float maxPhotoSize = 2.0f;
    /**
     * Last raw string handed to setH5Photo, stored exactly as received.
     */
    private String rawH5Params;

    /**
     * Output target of the last capture intent. chooseAbove and chooseBelow fall back to it when a
     * successful result carries no Intent.
     */
    private Uri cameraUri;
    private ShareCallback shareCallback;
    private DescriptionCallback descriptionCallback;

    /**
     * Bound to the main looper, so runnables posted from the script thread or from network
     * callbacks run on the UI thread.
     */
    private Handler  mainHandler;

    public WebJsBridge2(Context context, WebViewAdapter webView)
    {
        this.context = context;
        this.webView = webView;
        // Builds the dialog before any JavaScript can call showLoading, so the null checks there
        // only matter after outside changes.
        initProgressDialog();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initWebChromeClient(final TextView titleView)
    {
        // One chrome client drives the progress bar, the title view and both chooser paths; it is
        // installed on the wrapped view at the end of this method.
        WebChromeClient webChromeClient = new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView webView, int i)
            {
                super.onProgressChanged(webView, i);
                // Progress is shown only when the wrapped view is an OrgX5WebView. The bar hides
                // at 100; below that it is shown, and on API 24+ the animated setProgress(int,
                // boolean) overload is used.
                if (WebJsBridge2.this.webView.getWebView()instanceof OrgX5WebView)
                {
                    if (i == 100)
                    {
                        WebJsBridge2.this.webView.progressBar.setVisibility(View.GONE);
                    }else
                    {
                        WebJsBridge2.this.webView.progressBar.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            WebJsBridge2.this.webView.progressBar.setProgress(i,true);
                        }else
                        {
                            WebJsBridge2.this.webView.progressBar.setProgress(i);
                        }
                    }
                }

            }

            @Override
            public void onReceivedTitle(WebView webView, String s)
            {
                super.onReceivedTitle(webView, s);
                if (titleView == null)
                {
                    return;
                }
                // When the device is offline, the title shows the load-error string instead of
                // whatever title the page reported.
                if (!NetworkUtil.isNetworkAvailable(webView.getContext()))
                {
                    titleView.setText(ResourceUtil.getString2(R.string.load_err));
                }else
                {
                    titleView.setText(s);
                }
            }

            // Stores the single-URI callback before launching, so onActivityResult can route the
            // result back through chooseBelow.
            public void openChooser(ValueCallback<Uri> uploadMsg, boolean caputre) {
                Logger.error("DevLog","运行方法 openFileChooser-1");
                fileCallback = uploadMsg;
                launchImageChooser(FILE_CHOOSER_REQUEST, caputre);
            }

            // The accept type is only logged; this path always opens the gallery rather than the
            // camera.
            public void openChooserWithType(ValueCallback uploadMsg, String acceptType){
                Logger.error("DevLog","运行方法 openFileChooser-2" + " (acceptType: "+acceptType+")");
                openChooser(uploadMsg, false);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
            {
                Logger.error("DevLog","运行方法 openFileChooser-3" + " (acceptType: "+acceptType+"; capture: "+capture+")");
                // Only the exact value "camera" opens the capture path; any other capture string
                // opens the gallery picker.
                if (capture.equals("camera")){
                    openChooser(uploadMsg,true);
                }else{
                    openChooser(uploadMsg,false);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Logger.error("DevLog","运行方法 onShowFileChooser");
                // The array callback is stored before launching. Returning true tells the WebView
                // the app will answer it; on any launch failure the callback is cleared and false
                // returned, so the WebView falls back to its default handling.
                fileCallbackArray = filePathCallback;
                try {
                    launchImageChooser(FILE_CHOOSER_REQUEST,fileChooserParams.isCaptureEnabled());
                    return true;
                } catch (ActivityNotFoundException e) {
                    fileCallbackArray = null;
                    return false;
                }catch (Exception e){
                    e.printStackTrace();
                    fileCallbackArray=null;
                    return false;
                }
            }
        };
        if(webView != null){
            webView.setWebChromeClient2(webChromeClient);
        }
    }

    /**
     * 选择存储卡图片
     */
    public void launchImageChooser(int FILE_CHOOSER_REQUEST,boolean isCapture){
        //是否开启照相机
        if(isCapture){
            // When camera permission is missing, only the permission request is made and the
            // method returns. The stored chooser callback stays pending, and nothing here
            // relaunches the camera after the grant.
            if (ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,new String[] {Manifest.permission.CAMERA},FILE_CHOOSER_REQUEST);
                return;
            }
            // The file name comes from the current local time; the pattern uses "hh", a 12-hour
            // hour field, followed by a ".jpg" suffix, under LoginConstant.FILE_PATH.
            String fileName = "IMG_"+ DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            // Below API 24 a plain file URI is handed to the camera app. From API 24 on, a
            // FileProvider content URI with authority packageName + ".fileprovider" is used,
            // because exposing file URIs to other apps throws there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                cameraUri = Uri.fromFile(new File(LoginConstant.FILE_PATH+fileName));
            }else{
                cameraUri = FileProvider.getUriForFile(context,context.getPackageName()+".fileprovider",new File(LoginConstant.FILE_PATH+fileName));
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//创建系统调用相机的intent
            intent.putExtra(MediaStore.EXTRA_OUTPUT,cameraUri);
            // With a non-Activity context no intent is started and the stored chooser callback is
            // never answered.
            if(context instanceof Activity){
                ((Activity)context).startActivityForResult(intent,FILE_CHOOSER_REQUEST);
            }
        }else {
            // ACTION_PICK on the external images collection; the chosen URI comes back in the
            // result Intent's data.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, FILE_CHOOSER_REQUEST);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The host must forward its activity results here. PICK_IMAGE_REQUEST serves setH5Photo,
        // and FILE_CHOOSER_REQUEST serves the chrome client choosers.
        switch (requestCode)
        {
            case PICK_IMAGE_REQUEST:
                // Any failure in this block, including a missing result Intent when the pick is
                // cancelled, is caught and printed, and no message goes back to the page.
                try
                {
                    Bitmap localImageBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                    String fileName = System.currentTimeMillis() + ".jpg";
                    int bitmapW = localImageBitmap.getWidth();
                    int bitmapH = localImageBitmap.getHeight();
                    // Images taller than 960 px are scaled to a height of 960 with the same aspect
                    // ratio. For example, 1080x1920 gives scale 960/1920 = 0.5 and becomes
                    // 540x960; narrower or shorter images are left unchanged.
                    if (bitmapH > 960)
                    {
                        float incomingWidth = 960;
                        float distance = bitmapH;
                        float scale = (incomingWidth / distance) * 1.0f;
                        localImageBitmap = BitmapUtils.scaleBitmap(localImageBitmap,
                                (int) (bitmapW * scale),
                                (int) (bitmapH * scale));
                    }
                    // The size is measured after scaling. With maxPhotoSize 2.0, anything above
                    // 16,777,216 shows the size tip and stops here.
                    int b = ImageUtil.getBitmapSize(localImageBitmap);
                    if (b > 1024*1024*8*maxPhotoSize)
                    {
                        showToast(ResourceUtil.getString2(R.string.make_game_img_error_tip));
                        return;
                    }

                    new WebUploadBridge(context);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case FILE_CHOOSER_REQUEST:
                // The single callback is checked first. If neither callback is set, for example
                // after a duplicate result, only an error toast is shown.
                if (fileCallback!= null)  chooseBelow(resultCode, data);
                else if (fileCallbackArray!= null) chooseAbove(resultCode, data);
                else Toast.makeText(context, "发生错误", Toast.LENGTH_SHORT).show();
                break;
            default:break;
        }
    }

    /**
     * 处理多选回调的选择结果
     * @param resultCode
     * @param data
     */
    private void chooseAbove(int resultCode, Intent data)
    {
        // Each branch answers the array callback once. OK with a data URI gives a one-element
        // array, OK with an Intent but no URI gives null, OK with no Intent gives the camera
        // output URI, and any other result code gives null. The callback is then cleared.
        Logger.error("DevLog","返回调用方法--chooseAbove");
        if (Activity.RESULT_OK == resultCode)
        {
            if (data != null)
            {
                Uri uri = data.getData();
                if (uri!= null)
                {
                    Uri results[] = new Uri[]{uri};
                    for (Uri uri1:results)
                    {
                        Logger.error("DevLog","系统返回URI："+uri1.toString());
                    }
                    fileCallbackArray.onReceiveValue(results);
                } else
                {
                    fileCallbackArray.onReceiveValue(null);
                }
            }else {
                Logger.error("DevLog","自定义结果："+cameraUri.toString());
                fileCallbackArray.onReceiveValue(new Uri[]{cameraUri});
            }
        } else
        {
            fileCallbackArray.onReceiveValue(null);
        }
        fileCallbackArray = null;
    }

    /**
     * 处理单选回调的选择结果
     * @param resultCode
     * @param data
     */
    private void chooseBelow(int resultCode, Intent data)
    {
        // Same decision table as chooseAbove, but for the single-URI callback. For example, a
        // successful capture with no Intent delivers cameraUri, and a cancel delivers null.
        Logger.error("DevLog","返回调用方法--chooseBelow");
        if (Activity.RESULT_OK == resultCode)
        {
            if (data != null)
            {
                Uri uri = data.getData();
                if (uri!= null)
                {
                    Logger.error("DevLog","系统返回URI："+uri.toString());
                    fileCallback.onReceiveValue(uri);
                } else
                {
                    fileCallback.onReceiveValue(null);
                }
            }else {
                Logger.error("DevLog","自定义结果："+cameraUri.toString());
                fileCallback.onReceiveValue(cameraUri);
            }
        } else
        {
            fileCallback.onReceiveValue(null);
        }
        fileCallback=null;
    }

    /**
     * Opens the detail screen with the index passed as a string and an empty game name.
     */
    @JavascriptInterface
    public void OpenGameDetail(String gindex)
    {
        Intent intent = new Intent();
        intent.setClass(context, DetailRevisionNewPager.class);
        intent.putExtra("gName", "");
        intent.putExtra("gindex", gindex);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void OpenFriendly(String userName, String uid)
    {
        try
        {
            Intent intent = new Intent();
            intent.setClass(context, FriendlyActivity.class);
            intent.putExtra("userName", userName);
            // The screen opens only when uid contains digits only; an empty string passes
            // TextUtils.isDigitsOnly, and any other value does nothing. A null argument throws
            // inside the try and is only printed.
            if (TextUtils.isDigitsOnly(uid))
            {
                intent.putExtra("uid", uid);
                context.startActivity(intent);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String GetLoginToken()
    {
        // GetLoginToken, GetUid, GetUname and GetLoginStatus read the global login object in the
        // same way; any exception, such as a null userData or login, returns "" or false instead
        // of reaching the page.
        try
        {
            return MyApplication.userData.login.token;
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String GetUid()
    {
        try
        {
            return MyApplication.userData.login.uid;
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public String GetUname()
    {
        try
        {
            return MyApplication.userData.login.userName;
        } catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
    }

    @JavascriptInterface
    public boolean GetLoginStatus()
    {

        try
        {
            return MyApplication.userData.login.isLogin;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public void Login()
    {
        // With an Activity context the login screen starts for result with code 1108, so the host
        // can react when it closes; otherwise it is a plain start.
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.putExtra("isFromNew",isFromNew);
        if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent,1108);
        }else
        {
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void Comment(String gindex)
    {
        // Opens the comment screen for a new top-level comment: username, cid and uid are empty,
        // and the result comes back with request code 1.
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

    @JavascriptInterface
    public void ReComment(String gindex, String cid, String username)
    {
        // Same screen as Comment, but the target comment id and username are filled in, so the
        // screen acts as a reply.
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

    @JavascriptInterface
    public void SendFlower(String gindex, String count)
    {

        try
        {
            // Both count and gindex must parse as integers; a non-numeric value throws and is
            // reported with a toast instead of opening the popup.
            int flower = Integer.valueOf(count).intValue();
            SendFlowerPopup popup = new SendFlowerPopup(context, ((Activity) context).getLayoutInflater(), gindex, Integer.valueOf(gindex), "");
            popup.setCount(flower);
            popup.show();
        } catch (Exception e)
        {
            e.printStackTrace();
            showToast("参数传递失败");
        }
    }

    /**
     * Dispatches on the type string "0" to "8", and each branch reports back through
     * notifyMenuUserState with the same type. A non-digit gindex, a missing login or an unknown
     * type returns without any callback to the page.
     */
    @JavascriptInterface
    public void orgMeunFun(String type, String gindex, int uid)
    {

        if (!TextUtils.isDigitsOnly(gindex))
        {
            return;
        }
        if (MyApplication.userData.login == null)
        {
            return;
        }
        if (type.equals("0"))
        {
            final String t = type;
            // Type "0" needs no network: it reports 1 when the local favourite list contains the
            // game, otherwise 0, posted to the main thread.
            final int favState = MyApplication.userData.login.isFavListCotains(gindex) ? 1 : 0;
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    notifyMenuUserState(t, favState);
                }
            });
        }else if (type.equals("1") || type.equals("2"))
        {
            final String t = type;
            int act;
            // Type "2" sends act 0 and type "1" sends act 1. On status 1, type "2" refetches
            // favourites from the server and type "1" adds the index to the local list; both
            // report 1, any other status or bad JSON reports 0.
            if (type.equals("2"))
            {
                act = 0;
            }else
            {
                act = 1;
            }
            FavoriteGame action = new FavoriteGame();
            action.start3(Integer.valueOf(gindex).intValue(), act, 0);
            action.setListener(new FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    try
                    {
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("status") == 1)
                        {
                            if (t.equals("2"))
                            {
                                FavoriteGame.requestFavorites(Integer.valueOf(gindex));
                                notifyMenuUserState(t, 1);
                            }else
                            {
                                if (MyApplication.userData.login.FavGame != null)
                                {
                                    MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
                                }
                                notifyMenuUserState(t, 1);

                            }
                        }else
                        {
                            notifyMenuUserState(t, 0);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        notifyMenuUserState(t, 0);
                    }
                }
            });
        }else if (type.equals("3"))
        {
            final String t = type;
            // Type "3" first loads the game info, then in its callback starts a follow request
            // with act 1 for uid. It reports data.self_status from that reply as is; a JSON error
            // sends nothing back.
            GameInfoLoader load = new GameInfoLoader();
            load.start3(Integer.valueOf(gindex).intValue(), 0, 0);
            load.setListener(new FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    FollowUser action = new FollowUser();
                    action.start3(uid, 1, 0);
                    action.setListener(new FinishListener()
                    {
                        @Override
                        public void OnFinish(String result)
                        {
                            try
                            {
                                JSONObject json = new JSONObject(result);
                                JSONObject data = json.optJSONObject("data");
                                int status = data.getInt("self_status");
                                notifyMenuUserState(t, status);
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }else if (type.equals("4") || type.equals("5"))
        {
            final String t = type;
            int act;
            // Type "4" sends act 2 and type "5" sends act 3. On status 1, type "4" reports 1 and
            // type "5" reports 0, and any other status reports 0, so the page sees 1 only after a
            // successful "4".
            if (type.equals("4"))
            {
                act = 2;
            }else
            {
                act = 3;
            }
            FollowUser action = new FollowUser();
            action.start3(uid, act, 0);
            action.setListener(new FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    try
                    {
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("status") == 1)
                        {
                            String msg = json.optString("msg");
                            if (t.equals("4"))
                            {
                                notifyMenuUserState(t, 1);
                            }else
                            {
                                notifyMenuUserState(t, 0);

                            }
                        }else
                        {
                            notifyMenuUserState(t, 0);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }else if (type.equals("6"))
        {
            final String t = type;
            // The score reply is pipe-separated and its first field is parsed. For example,
            // "3|..." gives score 3, within 1 to 5, so 1 is reported; "0|..." or an unparsable
            // field reports 0.
            ScoreAction action = new ScoreAction();
            action.start3(Integer.valueOf(gindex).intValue(), 0, 0);
            action.setListener(new FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    try
                    {
                        int score = Integer.valueOf(result.split("\\|")[0]).intValue();
                        if (score > 0 && score <= 5)
                        {
                            notifyMenuUserState(t, 1);
                        }else
                        {
                            notifyMenuUserState(t, 0);
                        }
                    } catch (Exception e)
                    {

                        e.printStackTrace();
                        notifyMenuUserState(t, 0);
                    }
                }
            });
        }else if (type.equals("7"))
        {
            final String t = type;
            ScoreAction action = new ScoreAction();
            // Type "7" starts the score action with act 1 and reports 1 only when the JSON status
            // is 1.
            action.start3(Integer.valueOf(gindex).intValue(), 1, 0);
            action.setListener(new FinishListener()
            {

                @Override
                public void OnFinish(String result)
                {
                    try
                    {
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("status") == 1)
                        {
                            String msg = json.getString("msg");
                            notifyMenuUserState(t, 1);
                        }else
                        {
                            notifyMenuUserState(t, 0);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        notifyMenuUserState(t, 0);
                    }
                }
            });
        }else if (type.equals("8"))
        {
            final String t = type;
            // Type "8" ignores the gindex argument and loads info for GameGlobals.gindex, then
            // reports 1 when GameGlobals.renderBridge is set and 0 otherwise.
            GameInfoLoader load = new GameInfoLoader();
            load.start3(GameGlobals.gindex, 0, 0);
            load.setListener(new FinishListener()
            {
                @Override
                public void OnFinish(String result)
                {
                    if (GameGlobals.renderBridge == null)
                    {
                        notifyMenuUserState(t, 0);
                    }else
                    {
                        notifyMenuUserState(t, 1);
                    }
                }
            });
        }
    }

    /**
     * Builds a script call from the two values. For example, type "4" and data 1 produce
     * aBoxCallSCGMenuUserState(+4,1), where the JavaScript unary plus turns the type into a
     * number.
     */
    public void notifyMenuUserState(String type, int data)
    {
        if (webView != null)
        {
            webView.loadUrl("javascript:aBoxCallSCGMenuUserState(+" + type + "," + data + ")");
        }
    }

    @JavascriptInterface
    public void favGame(String type, String gindex)
    {
        try
        {
            // Type "0" refetches the favourite list from the server; any other type only appends
            // the index to the local list when that list exists. Parse failures are caught and
            // printed.
            if (type.equals("0"))
            {
                FavoriteGame.requestFavorites(Integer.valueOf(gindex));
            }else
            {
                if (MyApplication.userData.login.FavGame != null)
                {

                    MyApplication.userData.login.FavGame.add(Integer.valueOf(gindex));
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void Close()
    {
        // A non-Activity context throws ClassCastException here, which is caught and printed, so
        // the call does nothing.
        try
        {
            ((Activity) context).finish();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getH5Maker(String url)
    {
        Intent intent = new Intent();
        intent.setClass(context, WebFullScreen.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * JavaScript names are case-sensitive, so getVer and GetVer are separate entry points; only
     * GetVer catches a failure and returns -1.
     */
    @JavascriptInterface
    public int getVer()
    {
        return MyApplication.appInfo.getVersionCode();
    }

    @JavascriptInterface
    public int GetVer()
    {
        try
        {
            return MyApplication.appInfo.getVersionCode();
        } catch (Exception e)
        {
            return -1;
        }
    }

    @JavascriptInterface
    public String GetVerName()
    {
        try
        {
            return MyApplication.appInfo.getVersionName();
        } catch (Exception e)
        {
            return "";
        }
    }

    @JavascriptInterface
    public void IntentToShop()
    {

        Intent intent = new Intent();
        intent.setClass(context, RechargeShopActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void IntentToShopNeedRefresh(boolean isNeedRefresh)
    {
        Intent intent = new Intent();
        intent.setClass(context, RechargeShopActivity.class);
        // With refresh requested, the shop is started for result with code 51 from the first
        // available of shortStoryPager, welfareFragment or an Activity context, so the refresh can
        // happen where the result lands; otherwise it is a plain start.
        if (isNeedRefresh)
        {
            if (shortStoryPager != null) {
                shortStoryPager.startActivityForResult(intent, 51);
                return;
            }
            if (welfareFragment != null)
            {
                welfareFragment.startActivityForResult(intent, 51);
                return;
            }

            if (context instanceof Activity)
            {
                ((Activity) context).startActivityForResult(intent, 51);
                return;
            }
        }
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void IntentToScore()
    {
        Logger.debug(logTag, "IntentToScore");
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // Opens the shared web screen with TranBundleData type 2, the configured score URL and the
        // score title; sharing is turned off through "is_need_share".
        bundle.putSerializable("extra_bundle",new TranBundleData(2,
                MyApplication.webConfig.scoreUrl,
                ResourceUtil.getString3(context,R.string.score_desc)));
        bundle.putBoolean("is_need_share",false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void IntentTOSafe()
    {
        // A logged-out user is sent to login instead of the account-safety screen; a null login
        // throws, which this method does not catch.
        if (!MyApplication.userData.login.isLogin)
        {
            Intent i = new Intent();
            i.setClass(context, LoginNewActivity.class);
            context.startActivity(i);
        }else
        {
            Intent intent = new Intent();
            intent.setClass(context, AccountSafeActivity.class);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public boolean getIfRealName()
    {
        try
        {
            return MyApplication.userData.login.isRealName;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @JavascriptInterface
    public void openShop()
    {
        if (!MyApplication.userData.login.isLogin)
        {
            // Theme value 5 is AlertDialog.THEME_DEVICE_DEFAULT_LIGHT. A logged-out user must
            // confirm before the login screen opens, and the negative button only dismisses.
            new AlertDialog.Builder(context, 5).setTitle(R.string.app_name)
                    .setMessage(R.string.vote_to_login_tip)
                    .setPositiveButton(R.string.home_self_yes, new DialogInterface.OnClickListener()
                    {
                        @Override public void onClick(DialogInterface dialog, int which)
                        {
                            Intent i = new Intent();
                            i.setClass(context, LoginNewActivity.class);
                            context.startActivity(i);
                        }
                    }).setNegativeButton(R.string.home_self_no, null).show();
        }else
        {
            Intent intent = new Intent();
            intent.setClass(context, RechargeShopActivity.class);
            context.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openShop(int i,boolean isNeedRefresh)
    {
        if (!MyApplication.userData.login.isLogin)
        {
            new AlertDialog.Builder(context, 5).setTitle(R.string.app_name)
                    .setMessage(R.string.vote_to_login_tip)
                    .setPositiveButton(R.string.home_self_yes,new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent();
                    i.setClass(context, LoginNewActivity.class);
                    context.startActivity(i);
                }
            }).setNegativeButton(R.string.home_self_no, null).show();
        } else {
            //检查登陆情况后再判断是否需要刷新
            Logger.debug(logTag, "openShop" +i);
            // Any non-zero i sets "is_bottom": 0 gives false and 3 gives true. The refresh flag is
            // forwarded as "is_refresh".
            boolean isBottom = false;
            if (i != 0) {
                isBottom = true;
            }
            Intent intent = new Intent(context, RechargeShopActivity.class);
            intent.putExtra("is_bottom", isBottom);
            intent.putExtra("is_refresh", isNeedRefresh);
            ActivityCompat.startActivity(context, intent, null);
        }
    }


    @JavascriptInterface
    public String setScore()
    {

        // Returns the cached balance at once and refreshes in the background; the fresh value
        // reaches the page later through androidCallScore, so the returned value may be stale.
        startUserInfoThread();

        return MyApplication.userData.login.money + "";
    }

    private void startUserInfoThread()
    {
        // Each call starts a new daemon thread running the shared userInfoTask, so repeated calls
        // can run several refreshes at the same time.
        Thread thread = new Thread(userInfoTask);
        thread.setDaemon(true);
        thread.start();
    }

    Runnable userInfoTask = new Runnable()
    {
        @Override
        public void run()
        {
            // 获取用户信息
            try
            {
                // getUserInfo runs on this background thread. Only if the bridge is still alive is
                // a message sent to scoreHandler, which pushes the balance to the page on the
                // handler's thread.
                MyApplication.userData.login.getUserInfo();
                if (isDestroyed)
                {
                    return;
                }
                scoreHandler.sendMessage(scoreHandler.obtainMessage());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the bridge, so
     * construction must happen on a looper thread such as the main thread, or creation throws.
     */
    Handler scoreHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                String money = String.valueOf(MyApplication.userData.login.money);
                if (webView != null)
                {
                    webView.loadUrl("javascript:androidCallScore(" + money + ")");
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy()
    {
        // Drops any queued score message, then raises the flag checked by userInfoTask. Runnables
        // already posted to mainHandler are not removed here.
        if (scoreHandler != null)
        {
            scoreHandler.removeCallbacksAndMessages(null);
        }
        isDestroyed = true;
    }



    private void showToast(String text)
    {
        ToastUtil.showToast(context, text);
    }

    public String getMonthlyCode()
    {
        return monthlyCode;
    }

    @Override
    public void setMonthlyCode(String monthlyCode)
    {
        this.monthlyCode = monthlyCode;
    }

    /**
     * 跳入免费游戏
     */
    @JavascriptInterface
    public void goToFreeGame(String url, String title)
    {
        // Opens the shared web screen with TranBundleData type 2 and the page-supplied URL and
        // title.
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, url, title));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void requestEvent(boolean is)
    {
        // Forwards the page's request to the adapter, so the page can ask parent views to stop or
        // resume intercepting its touch events.
        webView.requestDisallowInterceptTouchEvent2(is);
    }

    @JavascriptInterface
    public void openOrangeGlory()
    {
        Logger.debug(logTag,"openOrangeGlory");
        Intent intent = new Intent(context, LivenessPager.class);
        context.startActivity(intent);
    }


    /**
     * 跳转到我的勋章界面
     */
    @JavascriptInterface
    public void openMyMyBadge()
    {
        Logger.debug(logTag,"openMyMyBadge");
        Intent intent = new Intent(context, MyBadgeActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }


    /**
     * 闯关礼券页
     */
    @JavascriptInterface
    public void backToGiftCoupons()
    {
        Logger.debug(logTag,"backToGiftCoupons");
        Intent intent = new Intent(context, GiftCouponsActivity.class);
        ActivityCompat.startActivity(context, intent, null);
    }


    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void backToHomeSelf()
    {
        Logger.debug(logTag,"backToHomeSelf");
        ((Activity)context).finish();
    }


    /**
     * 跳转其他页面
     */
    @JavascriptInterface
    public void opanOtherUrl(String url,String title)
    {
        Logger.debug(logTag,"opanOtherUrl:" +url + title);
        // An empty or null URL is ignored; otherwise the page opens with the given title and a
        // fixed logo image URL.
        if(TextUtils.isEmpty(url)){
            return;
        }
        ActivityNavigator.openWebPage(context,title,"",url,"http://static.example/img/common/index/logo.png");

    }

    @Override
    public void setShareCallback(Object callback)
    {
        // Anything that is not a ShareCallback, including null, is ignored and the previous
        // callback is kept.
        if (callback instanceof  ShareCallback){
            shareCallback = (ShareCallback)callback;
        }
    }
    /**
     * 判断加载h5页面从哪进入
     */
    public void setFromNew(boolean isFromNew)
    {
        this.isFromNew = isFromNew;
    }


    /**
     * 跳转福利页内的H5页面
     * @param url
     */
    @JavascriptInterface
    public void jumpToH5Pager(String url)
    {

        // Without welfareFragment the page opens as a plain start. With it, the page opens for
        // result with WELFARE_REQUEST and an extra "isFromShortStory" flag, so the fragment
        // receives the result.
        if (welfareFragment == null)
        {

            Intent intent = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceUtil.getString2(R.string.app_name)));
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else
        {
            Intent intent = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceUtil.getString2(R.string.app_name)));
            bundle.putBoolean("isFromShortStory", true);
            intent.putExtras(bundle);
            welfareFragment.startActivityForResult(intent, WELFARE_REQUEST);
        }
    }

    @JavascriptInterface
    public void h5PagerShare(String data)
    {
        // A parse error gives an empty ShareData instead of failing. The callback runs directly on
        // the calling thread, unlike share, which posts to the main thread.
        ShareData shareData = null;
        try
        {
            shareData = new Gson()
                    .fromJson(data, ShareData.class);
        } catch (Exception e)
        {
            shareData = new ShareData();
            e.printStackTrace();
        }
        if (shareCallback != null) {
            shareCallback.onShareData(shareData);
        }
    }

    @JavascriptInterface
    public void showDescription(String content)
    {
        if(descriptionCallback != null){
            descriptionCallback.setDescription(content);
        }
    }

    @Override
    public void setDescriptionCallback(Object callback)
    {
        // Same type filter as setShareCallback: other types leave the current description callback
        // in place.
        if (callback instanceof DescriptionCallback){
            descriptionCallback = (DescriptionCallback)callback;
        }
    }


    /**
     * 轻短篇启动游戏
     */
    @JavascriptInterface
    public void startGame(int gIndex)
    {
        // Shows the spinner, fetches game info with the index and token on the io scheduler, and
        // on the main thread either starts the download-and-play flow or a downloaded local game.
        // The spinner is hidden at the end whether or not info arrived.
        showLoading();
        rx.Observable.just("")
                .map(new rx.functions.Func1<Object, NewGameDetailBean>() {
                    @Override
                    public NewGameDetailBean call(Object o)
                    {
                        NewGameDetailBean detailBean = null;

                        String api = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                        try
                        {
                            DefaultHttp defaultHttp = new DefaultHttp();

                            Map<String,String> params = new HashMap<String, String>();
                            params.put("gindex",gIndex+"");
                            params.put("token", MyApplication.userData.login.token);

                            DResult dResult = defaultHttp.createGet()
                                    .url(api)
                                    .setParam(params)
                                    .getResultSyn();
                            if(dResult.isSuccess()){
                                Gson gson = new Gson();
                                // getData returns a generic structure, so it is serialised back to
                                // JSON and parsed as NewGameDetailBean; check() runs before use,
                                // and any failure leaves the bean null.
                                String json = gson.toJson(dResult.getData());
                                detailBean = gson.fromJson(json,NewGameDetailBean.class);
                                detailBean.check();
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        return detailBean;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<NewGameDetailBean>() {
                    @Override public void call(NewGameDetailBean newGameDetailBean)
                    {
                        if (newGameDetailBean != null)
                        {
                            //检查游戏是否下载，如果未下载，继续走下载流程；如果已经下载，开始游戏
                            if (DownManager.getInstance().indexOfOverData(gIndex,"")<0)
                            {
                                if(webActivity != null){
                                    H5GameStart.GameSrart(webActivity, gIndex, OrgConfigPath.PathBase + "share.png", newGameDetailBean.getGname(), newGameDetailBean.getAuthorUname(), 2, newGameDetailBean.getRealThumb(), newGameDetailBean.getWidth() > newGameDetailBean.getHeight(), newGameDetailBean.getChannelId(), newGameDetailBean.getEngineId(),newGameDetailBean.getWidth(),newGameDetailBean.getHeight(),newGameDetailBean.getGuid(),newGameDetailBean.getCurVersion(),newGameDetailBean.getFlowerUnlockNum(),newGameDetailBean.isFavoriteOld);
                                }else{
                                    H5GameStart.GameSrart(context, gIndex, OrgConfigPath.PathBase + "share.png", newGameDetailBean.getGname(), newGameDetailBean.getAuthorUname(), 2, newGameDetailBean.getRealThumb(), newGameDetailBean.getWidth() > newGameDetailBean.getHeight(), newGameDetailBean.getChannelId(), newGameDetailBean.getEngineId(),newGameDetailBean.getWidth(),newGameDetailBean.getHeight(),newGameDetailBean.getGuid(),newGameDetailBean.getCurVersion(),newGameDetailBean.getFlowerUnlockNum(),newGameDetailBean.isFavoriteOld);
                                }
                            }else
                            {
                                startLocalGame(gIndex,newGameDetailBean.getCompleteFlag());
                            }
                        }
                        hideLoading();
                    }
                });
    }

    public void setShortStoryPager(ShortStoryPager shortStoryPager) {
        this.shortStoryPager = shortStoryPager;
    }

    public void setWelfareFragment(WelfareFragment fragment)
    {
        welfareFragment = fragment;
    }

    /**
     * 开启本地游戏
     * @param index
     */
    private void startLocalGame(int index,int complete)
    {
        //检查游戏是否正在更新
        if (DownManager.getInstance().indexOfWaiting(index,"") >=0)
        {
            //更新
            showToast(ResourceUtil.getString2(R.string.game_is_up_date_now));
        }else
        {
            ChannelHelper.onEventLabel(context,"轻短篇列表开始游戏",index+"");
            try
            {
                SensorsTracker.trackMineGameClick(2,complete,1);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                // The configured mod id is replaced by an empty string when the mod is not present
                // locally, so the launcher never receives a mod that is missing.
                String modId = WmodConfig.getModId(String.valueOf(index));
                boolean isContains = DownWmodManager.getInstance().containsMod(""+index,modId);
                //判断MOD是否存在
                if(isContains){
                }else{
                    modId = "";
                }

                if (shortStoryPager != null)
                {
                    GameLauncher.startGameFromFragment(shortStoryPager, index, DownManager.getInstance().getOverData(index, "").title, ENGINE_TYPE_CODE, "", modId);
                    return;
                }

                if(webActivity!=null){
                    GameLauncher.startGameFromActivity(webActivity, index, DownManager.getInstance().getOverData(index, "").title, ENGINE_TYPE_CODE, "", modId);
                    return;
                }

                if(context instanceof Activity){
                    GameLauncher.startGameFromActivity((Activity)context, index, DownManager.getInstance().getOverData(index, "").title, ENGINE_TYPE_CODE, "", modId);
                    return;
                }

                if (welfareFragment != null)
                {
                    GameLauncher.startGameFromFragment(welfareFragment, index, DownManager.getInstance().getOverData(index, "").title, ENGINE_TYPE_CODE, "", modId);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }


    @JavascriptInterface
    public void shareGameStory(String lineSharePageUrl,
                               String title,
                               String imgUrl,
                               String content)
    {
        // The dialog is built on the main thread because this method runs on the script thread.
        // The content string is passed twice, and the listener is attached after show().
        mainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                shareHelper = new ShareBrowseDialog(context,imgUrl,title,content,lineSharePageUrl,content,false);
                shareHelper.show();
                shareHelper.setShareListener(new ShareBrowseDialog.ShareResultListener() {
                    @Override
                    public void onRefreshPager()
                    {
                        // Reloads the original URL of the page; nothing happens when the view or
                        // that URL is missing.
                        if (webView == null)
                        {
                            return;
                        }
                        if (webView.getOriginalUrl2() == null){
                            return;
                        }
                        webView.loadUrl(webView.getOriginalUrl2());
                    }

                    @Override
                    public void onOpenBrowser()
                    {
                        if (webView == null){
                            return;
                        }
                        // Opens the view's current URL with ACTION_VIEW, letting the system choose
                        // the handler.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(webView.getUrl2()));
                        context.startActivity(intent);
                    }

                    @Override
                    public void shareResult(int callBackCode)
                    {
                        try
                        {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run()
                                {
                                    if (webView != null) {

                                        webView.loadUrl("javascript:androidDLFCallback(" + callBackCode + ")");
                                    }
                                }
                            });
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    public ShareBrowseDialog getShareHelper(){
        return shareHelper;
    }


    /**
     * The dialog can be cancelled by back or an outside touch, and hideLoading also uses cancel(),
     * so both paths close it the same way.
     */
    private void initProgressDialog()
    {
        progressDialog = new ProgressDialog(context,R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
    }

    public void showLoading()
    {
        // Posting through the same main-looper handler keeps order: a showLoading followed by
        // hideLoading runs in that order even when called from different threads.
        mainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                if(progressDialog != null){
                    progressDialog.show();
                }
            }
        });
    }

    @Override
    public void setWebActivity(BaseWebActivity webActivity)
    {
        this.webActivity = webActivity;
    }

    public void hideLoading()
    {
        mainHandler.post(new Runnable() {
            @Override
            public void run()
            {
                if(progressDialog != null){
                    progressDialog.cancel();
                }
            }
        });
    }

    @Override
    public void hideShareLoading()
    {
        // Forwards to the last dialog from shareGameStory; does nothing before one exists.
        if (shareHelper != null) {
            shareHelper.hideLoading();
        }
    }

    public void release(){

    }

    /**
     * Implemented by the host. onShareData, onShareRequest, onPaySuccess and onLoadingFinished are
     * called by h5PagerShare, share, the pay paths and finishedLoadingView respectively.
     */
    public interface ShareCallback{
         void onShareData(ShareData data);
         void onCancel();
         void onPaySuccess(int silver);
         void onShareRequest(ShareData data);
        void onDismiss();
        void onLoadingFinished();
    }

    public interface DescriptionCallback
    {
        void setDescription(String content);
    }

    @JavascriptInterface
    public void changeCollect()
    {
        // Only sets a flag on the host screen for it to read later; without a host screen the call
        // is dropped.
        if (webActivity!=null){
            webActivity.isChangeCollect = true;
        }
    }

    @JavascriptInterface
    public void shortStoryShareIcon(String url)
    {
        // An empty icon URL leaves the host's previous value in place.
        if (webActivity!=null && !TextUtils.isEmpty(url)){
            webActivity.shortStoryIcon = url;
        }
    }

    //跳转到福利界面
    @JavascriptInterface
    public void intentToReceiveWelfare(String json){
        // Sends the "changeTitle" broadcast with type_welfare 2 and the page's JSON string as
        // "url"; finishGuide sends the same action with type 1 and a notify flag.
        try{
            Intent intent = new Intent();
            intent.setAction("changeTitle");
            intent.putExtra("type_welfare",2);
            intent.putExtra("url",json);
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //完成引导页
    @JavascriptInterface
    public void finishGuide(){
        try{
            Intent intent = new Intent();
            intent.setAction("changeTitle");
            intent.putExtra("type_welfare",1);
            intent.putExtra("isneednotify",true);
            context.sendBroadcast(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 弹出对应TID的游戏列表
     */
    @JavascriptInterface
    public void intentToTid(int magicNum,String tName)
    {
        // The numeric tid is sent as a string extra, together with the list title.
        Intent intent = new Intent(context,ChannelTypeActivity.class );
        intent.putExtra("tid",""+magicNum);
        intent.putExtra("tName",tName);
        context.startActivity(intent);
    }



    @JavascriptInterface
    public void andShare(String title, String description, String pngUrl,String shareUrl)
    {
    }

    @JavascriptInterface
    public void commonShare(String lineSharePageUrl, String title, String content, String imgUrl,String isCash)
    {
        // Returns early with no context. Otherwise the silver amount from the share result is sent
        // to androidDLFCallback on the UI thread.
        if(context == null){
            return;
        }
        ShareManager.getInstance().share(context,lineSharePageUrl, title, content, imgUrl,isCash).setListener(new ShareManager.ShareListener() {

            @Override
            public void onShareResult(final int silver)
            {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        if(webView != null){
                            webView.loadUrl("javascript:androidDLFCallback("+silver+")");
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取基盒参数供H5使用
     * @return
     */
    @JavascriptInterface
    public String getBoxBase()
    {
        // Starts from the preset analytics properties or an empty object, then adds channel,
        // pack_name, login_type, mac_address and page_source. If a put throws JSONException, the
        // fields added so far are still returned.
        JSONObject object = SensorsTracker.getPresetProperties2();
        if (object == null) {
            object = new JSONObject();
        }
        try
        {
            // Channel comes from appInfo when it exists, otherwise from the application-level
            // fallback; pack_name is added only with appInfo, and login_type only with a login.
            if(MyApplication.appInfo != null){
                object.put("channel", MyApplication.appInfo.getChannel(context));
            }else{
                object.put("channel", MyApplication.getChanel(context));
            }
            if(MyApplication.appInfo != null){
                object.put("pack_name", MyApplication.appInfo.getPackageName());
            }
            if (MyApplication.userData != null && MyApplication.userData.login != null)
            {
                object.put("login_type", MyApplication.userData.login.loginType);
            }

            object.put("mac_address", DeviceUtils.getMacAddress());
            object.put("page_source",MyApplication.getPageSource());
            Logger.debug("getBoxBase",object.toString());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return object.toString();
    }

    @JavascriptInterface
    public String getBoxBaseForMx()
    {
        // Same channel and package logic as getBoxBase on a fresh object, plus token, two device
        // identifiers and the version name.
        JSONObject jsonObject = new JSONObject();

        try
        {
            if(MyApplication.appInfo != null){
                jsonObject.put("channel", MyApplication.appInfo.getChannel(context));
            }else{
                jsonObject.put("channel", MyApplication.getChanel(context));
            }
            if(MyApplication.appInfo != null){
                jsonObject.put("pack_name", MyApplication.appInfo.getPackageName());
            }
            if (MyApplication.userData != null && MyApplication.userData.login != null)
            {
                jsonObject.put("token", MyApplication.userData.login.token);

            }
            jsonObject.put("device_unique_id",ChannelHelper.getDeviceId(MyApplication.AppContext));
            jsonObject.put("device_code",DeviceUtils.getDeviceCode());
            jsonObject.put("android_cur_version",MyApplication.appInfo.getVersionName());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public String getGameInfo()
    {
        JSONObject object = null;
        // All three values must have been set by the host. For example, "12", "X" and ["a","b"]
        // give {"gindex":"12","gamename":"X","piclist":["a","b"]}; otherwise the result is "".
        if (TextUtils.isEmpty(gameIndex) || TextUtils.isEmpty(gameName) || pictureList == null)
        {
            return "";
        }

        try
        {
            object = new JSONObject();
            object.put("gindex", gameIndex);
            object.put("gamename", gameName);
            JSONArray array = new JSONArray();
            for (int i = 0; i < pictureList.size(); ++i)
            {
                array.put(pictureList.get(i));
            }
            object.put("piclist", array);
            return object.toString();
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Set by the host through the setters below; read by getGameInfo and by callPay as the game
     * index and name of the order.
     */
    private String gameIndex;
    private String gameName;
    private ArrayList<String> pictureList;

    //活动支付用
     @Override
    public void setGameName(String gameName)
    {
        this.gameName =gameName;
    }

    @Override
    public void setGameIndex(String gIndex)
    {
        this.gameIndex = gIndex;
    }

    @Override
    public void setPictureList(ArrayList<String> list)
    {
        this.pictureList = list;
    }

    @JavascriptInterface
    public void callPay(String payType)
    {
        // Without a user, login or uid the call returns silently and sends nothing to the page.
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
        // The order fields are fixed values; only the uid, pay type, game index and game name
        // vary.
        String shopId = "13010";
        int voucherType = 0;
        int voucherCount = 0;
        int actionNum = 0;
        int actionType = 8;
        int price = 800;
        int rebate = 0;
        String uid = MyApplication.userData.login.uid;
        int num1 = 0;
        int num2 = 1;
        String gameindex = gameIndex;
        String name = gameName;


        PayCallbackHolder payCallback = new PayCallbackHolder(context,new PayCallbackHolder.Callback() {
            @Override
            public void onPayResult(String orderNumber, boolean success, String status, String resultInfo)
            {
                // A successful result with status "9000", "1" or "12333" shows the bought tip and
                // tells the page true. "8000" shows the check-result toast and tells it false, and
                // anything else tells it false. The detail-update flag is set in every case.
                if(success){
                    if(status.equals("9000") || status.equals("1") || status.equals("12333")){
                        notifyTipShow(true);
                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.buy_game_tip7));
                    }else if(status.equals("8000")){
                        ToastUtil.showToast(context, ResourceUtil.getString2(R.string.check_pay_result));
                        notifyTipShow(false);
                    }else{
                        notifyTipShow(false);
                    }
                }else{
                    notifyTipShow(false);
                }
                markDetailNeedUpdate();
            }

            @Override public void onPayError(String code, String msg, String extra)
            {

            }
        });
        payCallback.pay(new PayRequest(uid,shopId,name,"8元活动",num2,"0",payType,num1,price,voucherType,voucherCount,actionNum,actionType,rebate,0,0,gameindex,""));

        // Analytics records pay method 1 for pay type "6" and 2 for any other type.
        try
        {
            int payMethod = 1;
            if (payType.equals("6"))
            {
                payMethod = 1;
            }else
            {
                payMethod =2;
            }
            SensorsTracker.trackBuyCoin(context,"",price,payMethod,num2,shopId);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The boolean arrives in the page as the string 'true' or 'false'; the update flag is set even
     * when the script cannot be posted.
     */
    public void notifyTipShow(final boolean isShow)
    {
        try
        {
            if(mainHandler != null){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if(webView != null){
                            webView.loadUrl("javascript:tipSHow('" + isShow + "')");
                        }
                    }
                });
            }
            markDetailNeedUpdate();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets a flag on the host screen for it to act on later; with no host screen it does nothing.
     */
    private void markDetailNeedUpdate(){
        if(webActivity!=null){
            webActivity.isNeedUpdataDetail = true;
        }
    }

    /**
     * 获取网络状态，提供给H5界面
     */
    @JavascriptInterface
    public int checkNet()
    {
        // Returns 0 when offline, with a toast. With userData.inWifi set, it returns 1 on Wi-Fi
        // and 2 on other networks; with it unset, it returns 3 whatever the connection is.
        int flag = 0;
        if (!NetworkUtil.isNetworkAvailable(context))
        {
            ToastUtil.showToast(context,ResourceUtil.getString2(R.string.network_unused));
            flag = 0;

        }else
        {
            if ( MyApplication.userData.inWifi)
            {
                if(NetworkUtil.isWifiConnected(context)){
                    flag= 1;
                }else{
                    flag = 2;
                }
            }else
            {
                flag = 3;
            }
        }
        return flag;
    }

    @JavascriptInterface
    public String getDevicesId()
    {
        return ChannelHelper.getDeviceId(context);
    }

    @JavascriptInterface
    public void jumpByJs(int type,String gindex){
        // Unregisters the receiver and clears the window background on the UI thread before
        // choosing where to go.
        ComUOfflineManager.getInstance().unregister(context);
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                ((Activity)context).getWindow().getDecorView().setBackgroundColor(0);
            }
        });
        Bundle bundle = null;
        SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, WelfarePrefKeys.PREFS_NAME);
        switch(type){
            // Type 2 builds a TranBundleData type 7 bundle, writes the welfare preference, then
            // falls through to open MainActive. Any type other than 2 and 3 opens MainActive with
            // a null bundle.
            case 2:
                bundle = new Bundle();
                TranBundleData tranBundleData = new TranBundleData(7, "", "");
                bundle.putSerializable("extra_bundle", tranBundleData);
                applyPrefs(prefs);
                break;
            case 3:
                // Type 3 fetches game info on the io scheduler and starts the H5 game on the main
                // thread whether or not it is downloaded. The preference is written before the
                // fetch finishes, and the method returns without opening MainActive or finishing
                // the host.
                rx.Observable.just("")
                        .map(new rx.functions.Func1<Object, NewGameDetailBean>() {
                            @Override
                            public NewGameDetailBean call(Object o)
                            {
                                NewGameDetailBean detailBean = null;

                                String api = MyApplication.webConfig.apiApart + "game/v2/gameinfo/game_info";
                                try
                                {
                                    DefaultHttp defaultHttp = new DefaultHttp();

                                    Map<String,String> params = new HashMap<String, String>();
                                    params.put("gindex",gindex+"");
                                    params.put("token", MyApplication.userData.login.token);

                                    DResult dResult = defaultHttp.createGet()
                                            .url(api)
                                            .setParam(params)
                                            .getResultSyn();
                                    if(dResult.isSuccess()){
                                        Gson gson = new Gson();
                                        String json = gson.toJson(dResult.getData());
                                        detailBean = gson.fromJson(json,NewGameDetailBean.class);
                                        detailBean.check();
                                    }
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                return detailBean;
                            }
                        })
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<NewGameDetailBean>() {
                            @Override public void call(NewGameDetailBean newGameDetailBean)
                            {
                                if (newGameDetailBean != null)
                                {
                                    //无论游戏是否下载，都要启动游戏
                                    SplashActivity.ISINGUIDE = false;
                                    SplashActivity.setGuidanceCode("1");
                                    H5GameStart.GameSrart(context, newGameDetailBean.getGindex(), OrgConfigPath.PathBase + "share.png", newGameDetailBean.getGname(), newGameDetailBean.getAuthorUname(), 2, newGameDetailBean.getRealThumb(), newGameDetailBean.getWidth() > newGameDetailBean.getHeight(), newGameDetailBean.getChannelId(), newGameDetailBean.getEngineId(),newGameDetailBean.getWidth(),newGameDetailBean.getHeight(),newGameDetailBean.getGuid(),newGameDetailBean.getCurVersion(),newGameDetailBean.getFlowerUnlockNum(),newGameDetailBean.isFavoriteOld);
                                }

                            }
                        });
                applyPrefs(prefs);
                return;
                default:

        }

        Logger.debug(logTag, "startBox");
        // The guide state is reset before MainActive opens; the host activity is finished 100 ms
        // later on the main thread.
        SplashActivity.ISINGUIDE = false;
        SplashActivity.setGuidanceCode("1");


        ActivityNavigator.startActivity(context, MainActive.class, bundle);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                ((Activity)context).finish();

            }
        }, 100);

    }

    private void applyPrefs(SharedPrefs prefs)
    {
        if (prefs == null)
        {
            return;
        }
        // Writes the fixed welfare key and value and applies them; any failure is printed and
        // ignored.
        try
        {
            prefs.putString(WelfarePrefKeys.PREF_KEY, WelfarePrefKeys.PREF_VALUE);
            prefs.apply();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 分享传入的数据
     *
     */
    @JavascriptInterface
    public void share(final String data)
    {
        Logger.debug(logTag, "json:" + data);
        // Empty or null data is ignored. A parse failure gives an empty ShareData, and the request
        // reaches the callback on the main thread only when both the callback and the handler
        // exist.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        ShareData shareData = null;
        try
        {
            shareData = new Gson()
                .fromJson(data, ShareData.class);
        } catch (Exception e)
        {
            shareData = new ShareData();
            e.printStackTrace();
        }
        //通过回调将ShareData传出
        if (shareCallback != null && mainHandler != null) {
            final ShareData s = shareData;
            mainHandler.post(new Runnable() {
                @Override
                public void run()
                {
                    shareCallback.onShareRequest(s);
                }
            });
        }


    }

    /**
     * 监听返回键用(非主动)
     * @return
     */
    @Override
    public boolean onBackPressed()
    {
        // Returning true tells the host the back key was consumed and handed to the page's
        // aBoxBack(); false lets the host handle it.
        if (closeSign)
        {
            webView.loadUrl("javascript:aBoxBack()");
            return true;
        } else
        {
            return false;
        }
    }

    @JavascriptInterface
    public void setCloseSign(String boolean_isInterceptBack)
    {

        ShareData shareData = new ShareData();
        Logger.debug(logTag, "json:" + shareData.toString());
        try
        {
            // Only the exact string "true" turns interception on; "TRUE", null or anything else
            // turns it off.
            if (TextUtils.equals("true", boolean_isInterceptBack))
            {
                closeSign = true;
            } else
            {
                closeSign = false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 活动--跳转季评
     *
     */
    @JavascriptInterface
    public void toSeasonShow(){
        Intent intent = new Intent(context, ShowSeasonActivity.class);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void setH5Photo(String json)
    {
        // The value is read from the character after "maxSize" to the end. For example,
        // "maxSize:3" gives "3", so the limit becomes 3.0; anything Float.valueOf cannot parse
        // keeps the previous limit, which also applies to later picks.
        int index = json.indexOf("maxSize");
        if (index != -1)
        {
            String sizeValue = json.substring("maxSize".length()+index+1);
            try
            {
                maxPhotoSize = Float.valueOf(sizeValue);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        rawH5Params = json;
        Intent mImgIntent = new Intent(Intent.ACTION_PICK);
        mImgIntent.setType("image/*");
        // The picked image returns through onActivityResult with PICK_IMAGE_REQUEST; with a
        // non-Activity context nothing opens.
        if (context instanceof Activity)
        {
            ((Activity) context).startActivityForResult(mImgIntent, PICK_IMAGE_REQUEST);
        }
    }

    @JavascriptInterface
    public void intentToHallWelfare(){
        try{
            // Sends the welfare intent first and then closes the host through Close; failures are
            // printed.
            ComUOfflineManager.getInstance().sendIntentWelf();
            Close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 活动--用于判断是否新用户
     * @return
     */
    @JavascriptInterface
    public String judgeIsNewUserParams(){
        try{
            // Collects channel, device id, token (when logged in) and version code; a
            // JSONException returns "".
            JSONObject object = new JSONObject();
            if(MyApplication.appInfo != null){
                object.put("channel", MyApplication.appInfo.getChannel(context));
            }else{
                object.put("channel", MyApplication.getChanel(context));
            }
            object.put("device_unique",ChannelHelper.getDeviceId(MyApplication.AppContext));
            if(MyApplication.userData!= null&&MyApplication.userData.login!=null)
            {
                object.put("token",MyApplication.userData.login.token);
            }
            object.put("android_cur_ver",MyApplication.appInfo.getVersionCode());

            return  object.toString();

        }catch (JSONException e){
            e.printStackTrace();
            return  "";
        }
    }

    /**
     * 当前页面完全加载完后调用
     */
    @JavascriptInterface
    public void finishedLoadingView(){
        // Lets the host know the page reported that loading finished; without a share callback
        // nothing happens.
        if(shareCallback != null)
            shareCallback.onLoadingFinished();
    }

    /**
     * 是否是刘海屏
     *  机型判断
     * @return
     */
    @JavascriptInterface
    public boolean isLiuScreen(){
        // Runs four device-specific notch checks in order and returns true on the first match; an
        // exception in any check returns false.
        try{

            if(NotchScreenUtil.isHuaweiNotch(context)){
                return true;
            }

            if(NotchScreenUtil.hasOppoNotch(context)){
                return true;
            }
            if(NotchScreenUtil.hasFtFeatureNotch(context)){
                return true;
            }
            if(NotchScreenUtil.hasXiaomiNotch(context)){
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return  false;
    }

    /**===========================Important game notify interface===========================================================**/
    /**
     * 重要游戏预约
     * @param gIndex
     * @param userId
     * @param gName
     * @param authorName
     */
    @JavascriptInterface
    public void insertImportantGames(long gIndex,long userId,String gName,String authorName)
    {
        Logger.error(logTag,gIndex+":"+userId+":"+gName+":"+authorName);
        // The record starts with its four numeric counters at zero and is saved through the notify
        // manager.
        GameTimeRecord record = new GameTimeRecord(gIndex,userId,gName,authorName,0,0,0,0);

        LocalNotifyManager.saveNotifyItem(record);
    }

    @JavascriptInterface
    public void browseImportantGame(long gIndex)
    {
        Logger.error(logTag,""+gIndex);
        // Only games already stored are marked browsed; an unknown index is ignored.
        GameTimeRecord record = GameDb.getImportantGame(gIndex);
        if(record != null){
            record.setIsBrowse(1);
            LocalNotifyManager.saveNotifyItem(record);
        }
    }


    @JavascriptInterface
    public void updateGameTime(long gIndex,long playtime)
    {
        GameTimeRecord record = GameDb.getImportantGame(gIndex);
        if(record != null){
            // Adds to the stored total; for example, a stored 120 plus playtime 30 saves 150.
            // Unknown indexes are ignored.
            record.setGameTime(record.getGameTime() + playtime);
            LocalNotifyManager.saveNotifyItem(record);
        }
    }
    /**===========================Important game notify interface end===========================================================**/

    private String payParams = "",flowerExtra = "";

    @Override
    public void setPayParams(String payParams)
    {
        this.payParams = payParams;
    }

    @Override
    public void setFlowerExtra(String flowerExtra)
    {
        this.flowerExtra = flowerExtra;
    }



    @JavascriptInterface
    public String payParamsForWeb(){
        if(!TextUtils.isEmpty(payParams)){
            return payParams;
        }
        return "";
    }
    @JavascriptInterface
    public void callPayNew(final String data)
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
            // Offline calls show a toast and report payFinish('false') without building an order.
            if (!NetworkUtil.isNetworkAvailable(context))
            {
                ToastUtil.showToast(context, ResourceUtil.getString2(R.string.webpat_neterror));
                notifyPayFinish(false);
                return;
            }

            // Gson yields null for empty input, which returns silently. A malformed order throws
            // into the outer catch, which also sends no payFinish to the page.
            PayOrder order = new Gson().fromJson(data, PayOrder.class);
            if(order == null){
                return;
            }
            order.check();
            PayCallbackHolder payCallback = new PayCallbackHolder(context,new PayCallbackHolder.Callback() {
                @Override
                public void onPayResult(String orderNumber, boolean success, String status, String resultInfo)
                {
                    if(success){
                        // For "9000" or "1", onPaySuccess receives the goods count only for action
                        // types 1 to 4, then payFinish(true). Both need a share callback, so
                        // without one the page gets no reply. "12333" reports true only for other
                        // action types, and "8000" shows a toast and reports false.
                        if(status.equals("9000") || status.equals("1")){
                            if (shareCallback!= null)
                            {
                                if (isPayStatusSuccess(order))
                                {
                                    int s = order.getGoodsNum();

                                    shareCallback.onPaySuccess(s);
                                }
                                notifyPayFinish(true);
                            }
                        }else if(status.equals("8000")){
                            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.check_pay_result));
                            notifyPayFinish(false);
                        }else if (status.equals("12333"))
                        {
                            if (!isPayStatusSuccess(order))
                            {
                                notifyPayFinish(true);
                            }else
                            {
                                notifyPayFinish(false);
                            }
                        }else{
                            notifyPayFinish(false);
                        }
                    }else{
                        notifyPayFinish(false);
                    }
                    markDetailNeedUpdate();
                }

                @Override public void onPayError(String code, String msg, String extra)
                {
                    // Only codes -101 to -104 are forwarded to the page through payRefresh; other
                    // error codes produce no callback.
                    if(code.equals("-103") || code.equals("-104")
                            || code.equals("-101") || code.equals("-102")){
                        notifyPayRefresh(code,msg,extra);
                    }
                }
            });

            String payee;

            String uid = MyApplication.userData.login.uid;
            payee = uid;
            // The payee defaults to the logged-in uid and is replaced by the order's payee id when
            // that is non-empty.
            if (!TextUtils.isEmpty(order.getPayeeId())) {
                payee = order.getPayeeId();
            }

            payCallback.pay(new PayRequest(payee,order.getGoodsId(),order.getGoodsName(),order.getGoodsDesc(),order.getGoodsNum(),order.getExtra(),order.getPayType(),order.getCoinType(),order.getPrice(),order.getVoucherType(),order.getVoucherCount(),order.getActionNum(),order.getActionType(),order.getRebate(),order.getUserAccount(),order.getShopAccount(),order.getGindex(),order.getExt()));
            try
            {
                // Analytics mapping: "6" gives 1, "7" gives 2, "11" gives 10 and "12" gives 4; any
                // other pay type keeps 1.
                int payMethod = 1;
                if (order.getPayType().equals("6"))
                {
                    payMethod = 1;
                }else if (order.getPayType().equals("7"))
                {
                    payMethod = 2;
                }else if(order.getPayType().equals("11")){
                    payMethod = 10;
                }else if(order.getPayType().equals("12")){
                    payMethod = 4;
                }
                SensorsTracker.trackBuyCoin(context,"",order.getPrice(),payMethod,order.getGoodsNum(),order.getGoodsId());

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void buyDirect(String isFlower,String gIndex,int dCount,final int num,boolean type,int typeValue)
    {
        if (!NetworkUtil.isNetworkAvailable(context))
        {
            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.webpat_neterror));
            notifyPayFinish(false);
            return;
        }
        // When type is true, "12" is stored as the default pay type, which getDefaultChoosePayType
        // later returns.
        if(type){
            SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, "pay_type_key");
            prefs.putString("pay_type_value","12");

            prefs.apply();
        }

        if (isFlower.equals("flower"))
        {
                // FlowerSender holds a single static callback, so each call replaces the previous
                // one before sending. The result is handled on the main thread.
                FlowerSender.setCallback(new FlowerSender.SendResultCallback() {
                    @Override
                    public void onSendResult(final int status, final int silver, final String info, FlowerReward reward)
                    {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                // Status 1 credits silver through the share callback and reports
                                // true. Otherwise the page hears false and a toast shows the
                                // server info, or for -2000 the not-enough-flowers text, or else
                                // the network text.
                                if (status == 1)
                                {
                                    if (shareCallback!= null)
                                    {
                                        shareCallback.onPaySuccess(silver);
                                        notifyPayFinish(true);
                                    }
                                }else
                                {
                                    notifyPayFinish(false);
                                    if (TextUtils.isEmpty(info))
                                    {
                                        if (status==-2000)
                                        {
                                            ToastUtil.showToast(context,ResourceUtil.getString2(R.string.have_flower_not_enough));
                                        }else
                                        {
                                            ToastUtil.showToast(context,ResourceUtil.getString2(R.string.network_abnormal));
                                        }
                                    }else
                                    {
                                        ToastUtil.showToast(context,info);
                                    }

                                }
                                hideLoading();
                            }
                        });
                    }
                });
                FlowerSender.sendFlower(context,dCount,num,"",flowerExtra);
        }
        else
        {
            showLoading();
            // Shows the spinner, then buys the prop for gIndex with the rainbow rebate settings;
            // only the reply "1" counts as success and credits 0 through onPaySuccess.
            PropAction propAction = new PropAction(gIndex);
            propAction.setRainbowRebate(type, typeValue);
           propAction.setListener(new FinishListener() {
                @Override
                public void OnFinish(String msg)
                {
                    if (msg!= null && msg.equals("1"))
                    {
                        if (shareCallback != null)
                        {
                            shareCallback.onPaySuccess(0);
                            notifyPayFinish(true);
                        }
                    }else
                    {
                        notifyPayFinish(false);
                        ToastUtil.showToast(context,ResourceUtil.getString2(R.string.webpay_gamepayfail));
                    }
                    hideLoading();
                }


            });
            propAction.start3(num,0,1);
        }
    }

    /**
     * The flag reaches the page as the string 'true' or 'false', posted to the main thread.
     */
    public void notifyPayFinish(final boolean isSuccess){
        try
        {
            if (mainHandler != null)
            {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (webView != null) {
                            webView.loadUrl("javascript:payFinish('" + isSuccess + "')");
                        }
                    }
                });
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void notifyPayRefresh(String code,String pInfo,String gIndex)
    {
        if (webView != null)
        {
            // Joins the three values with commas; for example, code "-103", msg "m" and extra "9"
            // give payRefresh('-103,m,9'). The script is loaded directly on the calling thread.
            String data = code+","+pInfo+","+gIndex;
            webView.loadUrl("javascript:payRefresh('"+data+"')");
        }
    }


    @JavascriptInterface
    public void openFreeScore()
    {

    }

    /**
     * 获取支付默认类型
     * @return
     */
    @JavascriptInterface
    public String getDefaultChoosePayType()
    {
        try
        {

            // Returns the stored pay type, "2" when none has been stored, and "" if reading fails.
            SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, "pay_type_key");
            String payType = prefs.getString("pay_type_value","2");

            return payType;
        } catch (Exception e)
        {
            e.printStackTrace();

        }
        return "";
    }

    @JavascriptInterface
    public String gameflowerByMe(String gIndex)
    {
        // Builds the query URL from the configured base, the index and the current token; the page
        // does the request.
        return MyApplication.webConfig.apiBase + "?action=game_flower_by_me&gindex="+gIndex + "&token="+ MyApplication.userData.login.token;
    }

    /**
     * True only for action types 1, 2, 3 and 4; a null order gives false.
     */
    private boolean isPayStatusSuccess(PayOrder order){
        boolean isSuccess = false;
        if(order != null){
            if(   order.getActionType() ==1
                    ||order.getActionType() ==2
                    ||order.getActionType() ==3
                    ||order.getActionType() ==4){
                isSuccess = true;
            }
        }

        return isSuccess;
    }

    @JavascriptInterface
    public void intentTOSelfCenter(){
        // Sends the self-center intent first, then finishes every activity tracked by the
        // application.
        ComUOfflineManager.getInstance().sendSelfCenter();
        MyApplication.finishAllActivity();
    }

    @JavascriptInterface
    public void openSmallWX(String gameId,String path){
        // Builds the launcher on the current context and passes both strings unchanged.
        WeChatMiniLauncher launcher = new WeChatMiniLauncher(context);
        launcher.launch(gameId,path);
    }

    @JavascriptInterface
    public void saveStatus(int dataType){

    }

    @JavascriptInterface
    public long getLastUpdateTime(String params)
    {
        return 0L;
    }

    @JavascriptInterface
    public void cancelDownload(int id)
    {
    }

    @JavascriptInterface
    public int checkApkExist(String packageName, int versionCode)
    {
        return 0;
    }

    @JavascriptInterface
    public void downloadApk(String url, int id, long size, String name)
    {
    }

    @JavascriptInterface
    public void installApk(int id)
    {
    }

    @JavascriptInterface
    public void openApk(String packageName)
    {
    }

    @JavascriptInterface
    public void paySilverAxis(String pyaType,String object)
    {
        try
        {
            // The listener maps "9000" or "1" to paySilver('1'). "8000" shows the check-result
            // toast and sends '0', and every other result sends '0'.
            PaymentDispatcher dispatcher = new PaymentDispatcher(context, new PaymentDispatcher.PayListener() {
                @Override
                public void onResult(boolean isSuccess, String code, String msg)
                {
                    if(isSuccess){
                        if(code.equals("9000") || code.equals("1")){
                            notifySilverPay(1);
                        }else if(code.equals("8000")){
                            ToastUtil.showToast(context, ResourceUtil.getString2(R.string.check_pay_result));
                            notifySilverPay(0);
                        }else{
                            notifySilverPay(0);
                        }
                    }else{
                        notifySilverPay(0);
                    }
                }
            });

            Gson gson = new Gson();
            // The order number comes from the parsed object; a null parse skips payment, and parse
            // errors are printed without notifying the page.
            CgOrderNumber cgOrder = gson.fromJson(object,CgOrderNumber.class);
            if(cgOrder != null){
                dispatcher.pay(pyaType,cgOrder.orderNumber);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void notifySilverPay(final int value)
    {
        try
        {
            if (mainHandler != null)
            {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (webView != null) {
                            // The value is sent as a quoted string inside paySilver, posted to the
                            // main thread.
                            webView.loadUrl("javascript: paySilver('" + value + "')");
                        }
                    }
                });
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 进入官方商城
     *
     * @param tabCode 选项
     * @param position 子类目
     */
    @JavascriptInterface
    public void IntentToShopNew(String tabCode ,int position) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeShopActivity.class);
        // The tab code and sub-position are passed as extras for the shop screen to select.
        intent.putExtra("tab", tabCode);
        intent.putExtra("choosePos", position);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public boolean isAuthor()
    {
        try
        {
            // True only when the author field parses to 2 or more. For example, "3" gives true and
            // "1" gives false, while an empty value or a non-number such as "abc" gives false.
            if(MyApplication.userData != null && MyApplication.userData.login != null){
                if(!TextUtils.isEmpty(MyApplication.userData.login.author)){
                    int innerLevel = Integer.valueOf(MyApplication.userData.login.author);
                    if(innerLevel >= 2)
                        return true;
                }
            }
            return false;
        } catch (NumberFormatException e)
        {
             e.printStackTrace();
        }
        return false;
    }
}
