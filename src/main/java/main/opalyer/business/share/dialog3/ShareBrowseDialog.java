/*
 * Builds a share sheet anchored to the bottom of the screen, with eight target rows, and turns a
 * tap on a row into a share request. In card mode it shows a cover card in place of the cancel
 * row. The constructor inflates the layout, wires the rows to onClick and fills in their icons and
 * labels. onClick checks the network, records a channel code and calls startShare, which adds
 * tracking parameters built from the logged-in uid to the URL and hands everything to ShareHelper.
 * ShareHelper's callbacks either toggle the progress dialog directly or post to the handler, which
 * toasts, reports a state to the ShareResultListener and closes the sheet. Cancelling the sheet
 * drops any pending handler messages.
 */
package main.opalyer.business.share.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.TokenEncoder;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.share.link.ShareHelper;
import main.opalyer.business.share.model.ShareConstants;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;

/**
 * Acts as both the cancel listener of its own dialog and the click listener of every row, so one
 * instance owns the dialog, its views and the handler for its whole life.
 */
public class ShareBrowseDialog implements DialogInterface.OnCancelListener, View.OnClickListener{

    /**
     * Used for inflating, toasts and image loading, and cast to Activity in startShare, so it must
     * be an Activity for any share row to work.
     */
    private Context context;
    private String coverUrl = "";
    private String shareTitle = "";
    private String shareDesc = "";
    private String shareUrl = "";
    private String linkPrefix = "";
    /**
     * Set by onClick just before startShare and read inside it for the share_channel parameter and
     * tracking; the refresh and browser rows leave it at the last value set, which starts as
     * empty.
     */
    private String shareChannel = "";
    /**
     * Progress dialog shown while ShareHelper works; showLoading and hideLoading check its state
     * so repeated calls neither show it twice nor cancel it twice.
     */
    public ProgressDialogHelper loadingDialog;
    private RelativeLayout rootLayout;
    private TextView weixinText,weixinCircleText,qqText,qzoneText,weiboText,copyLinkText,refreshText,browserText;
    private ImageView weixinIcon,weixinFriendIcon,qqIcon,qzoneIcon,weiboIcon,copyIcon,refreshIcon,browserIcon;
    private LinearLayout weixinLayout,weixinFriendLayout,qqLayout,qzoneLayout,weiboLayout,copyLayout,refreshLayout,browserLayout;
    private LinearLayout cardImageLayout;
    private View dividerView;
    private TextView cancelButton;
    private ImageView cardImage;
    /**
     * Optional; every use checks it for null.
     */
    private ShareResultListener shareListener;
    private Dialog dialog;
    /**
     * Receives the outcome of a share on the thread that built this object: what 1 is success, 2
     * is failure with an optional text in obj, and 3 is cancel. Each branch hides the progress
     * dialog, toasts, reports 1, 2 or 0 to the listener, then closes the sheet if it is still
     * visible. Returning false lets Handler also run its own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                hideLoading();
                if(msg.what == 1){
                    showToast(ResourceUtil.getString2(R.string.share_success));
                    if(shareListener!=null){
                        shareListener.shareResult(1);
                    }
                } else if(msg.what == 2){
                    // The cast holds because onShareError puts a String or null in obj; a null or
                    // empty text falls back to the generic failure string.
                    String message = (String) msg.obj;
                    if(!TextUtils.isEmpty(message)){
                        showToast(message);
                    } else{
                        showToast(ResourceUtil.getString2(R.string.share_fail));
                    }
                    if(shareListener!=null){
                        shareListener.shareResult(2);
                    }
                } else if(msg.what == 3){
                    // The text carried in obj for a cancel is not shown; a fixed string is used
                    // instead.
                    showToast(ResourceUtil.getString3(context,R.string.cg_share_cancel));
                    if(shareListener!=null){
                        shareListener.shareResult(0);
                    }
                }
                // Uses dismiss rather than cancel, so onCancel does not fire from here.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }
    });
    /**
     * Must be assigned before initDialog and initViews run, since both read it. In card mode the
     * divider and cancel row are hidden, the cover card is shown and the slide animation is
     * skipped, and ShareHelper gets the same flag as shareImageMode.
     */
    private boolean cardMode = false;

    /**
     * Order matters: the fields are stored first because the init methods read cardMode and
     * coverUrl, initDialog creates the rootLayout that initViews searches, and setupShareItems
     * writes into the views initViews found.
     */
    public ShareBrowseDialog(Context context, String coverUrl, String shareTitle, String shareDesc, String shareUrl, String linkPrefix, boolean imageMode){
        this.context = context;
        this.coverUrl = coverUrl;
        this.shareUrl = shareUrl;
        this.linkPrefix = linkPrefix;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.cardMode = imageMode;
        initLoadingDialog();
        initDialog();
        initViews();
        setupShareItems();
    }

    /**
     * Gives each row its icon and label; every row uses the same inner child ids, so only these
     * resources tell the rows apart on screen.
     */
    private void setupShareItems(){
        weixinIcon.setImageResource(R.mipmap.share_wechar);
        weixinText.setText(ResourceUtil.getString2(R.string.cg_weixin_share));
        weixinFriendIcon.setImageResource(R.mipmap.share_wechart_friend);
        weixinCircleText.setText(ResourceUtil.getString2(R.string.cg_weixin_circle));
        qqIcon.setImageResource(R.mipmap.share_qq);
        qqText.setText(ResourceUtil.getString2(R.string.share_QQ));
        qzoneIcon.setImageResource(R.mipmap.share_qq_zone);
        qzoneText.setText(ResourceUtil.getString2(R.string.share_Qzone));
        weiboIcon.setImageResource(R.mipmap.share_sinaweibo);
        weiboText.setText(ResourceUtil.getString2(R.string.share_sina_cg));
        copyIcon.setImageResource(R.mipmap.share_copy);
        copyLinkText.setText(ResourceUtil.getString2(R.string.share_copy_link));
        refreshIcon.setImageResource(R.mipmap.share_refresh);
        refreshText.setText(ResourceUtil.getString2(R.string.refresh));
        browserIcon.setImageResource(R.mipmap.share_browser);
        browserText.setText(ResourceUtil.getString2(R.string.browser));
    }

    private void initViews(){
        cancelButton = (TextView) rootLayout.findViewById(R.id.share_browse_cancel);
        weixinLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_weichat);
        weixinFriendLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_weichat_friend);
        qqLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_qq);
        qzoneLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_zone);
        weiboLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_sina);
        copyLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_copy);
        refreshLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_refresh);
        browserLayout = (LinearLayout) rootLayout.findViewById(R.id.share_browse_type_browse);
        // Each row contains the same child ids, so every lookup is scoped to that row's layout; a
        // lookup on rootLayout would return only the first match.
        weixinIcon = (ImageView) weixinLayout.findViewById(R.id.share_type_normol_img);
        weixinFriendIcon = (ImageView) weixinFriendLayout.findViewById(R.id.share_type_normol_img);
        qqIcon = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        qzoneIcon = (ImageView) qzoneLayout.findViewById(R.id.share_type_normol_img);
        weiboIcon = (ImageView) weiboLayout.findViewById(R.id.share_type_normol_img);
        copyIcon = (ImageView) copyLayout.findViewById(R.id.share_type_normol_img);
        refreshIcon = (ImageView) refreshLayout.findViewById(R.id.share_type_normol_img);
        browserIcon = (ImageView) browserLayout.findViewById(R.id.share_type_normol_img);
        weixinText = (TextView) weixinLayout.findViewById(R.id.share_type_normol_txt);
        weixinCircleText = (TextView) weixinFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqText = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        qzoneText = (TextView) qzoneLayout.findViewById(R.id.share_type_normol_txt);
        weiboText = (TextView) weiboLayout.findViewById(R.id.share_type_normol_txt);
        copyLinkText = (TextView) copyLayout.findViewById(R.id.share_type_normol_txt);
        refreshText = (TextView) refreshLayout.findViewById(R.id.share_type_normol_txt);
        browserText = (TextView) browserLayout.findViewById(R.id.share_type_normol_txt);
        dividerView = (View) rootLayout.findViewById(R.id.share_browse_type_viewline);
        cardImage = (ImageView) rootLayout.findViewById(R.id.share_card_img);
        cardImageLayout = (LinearLayout) rootLayout.findViewById(R.id.share_card_img_ll);
        // Card mode replaces the divider and cancel row with the cover card loaded from coverUrl;
        // otherwise the card area is hidden entirely.
        if(cardMode){
            dividerView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            cardImageLayout.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context, 1, coverUrl, cardImage, true);
        } else{
            cardImageLayout.setVisibility(View.GONE);
        }
        //set clicks
        weixinLayout.setOnClickListener(this);
        weixinFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        browserLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Tapping the area around the card cancels the sheet. The card image has its own listener,
        // and its id matches no branch in onClick, so a tap on the image is consumed there and
        // only tracked, leaving the sheet open.
        cardImageLayout.setOnClickListener(this);
        cardImage.setOnClickListener(this);
    }

    private void initDialog(){
        // Only the share_browse_rl subtree of the inflated layout is kept; it becomes the dialog
        // content at wrap-content size.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_browse_dialog,null).findViewById(R.id.share_browse_rl);
        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(rootLayout,new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.setOnCancelListener(this);
        // Both an outside tap and back cancel the sheet, which routes through onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        try {
            // The window's attribute object is edited in place to pin the sheet to the bottom at
            // full screen width; a failure is only logged and leaves the default placement.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;//设置弹出dialog的位置
            layoutParams.width = ScreenUtil.getScreenWidth(context);//设置dialog的宽高
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e){
            e.printStackTrace();
        }
        // The bottom slide animation applies only to the list form; card mode appears without it.
        if(!cardMode){
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);//设置弹出的动画效果
        }
    }

    private void initLoadingDialog(){
        // Back can dismiss the progress dialog, but an outside tap cannot.
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.sharing));
    }

    public void showLoading(){
        if(loadingDialog!=null && !loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    public void hideLoading(){
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

    /**
     * Any toast first removes the progress dialog. A message longer than six characters passes 0
     * where a shorter one passes 190dp, both followed by a 35dp value; for example, a
     * seven-character text takes the 0 branch. The message must not be null, since its length is
     * read.
     */
    public void showToast(String message){
        hideLoading();
        if(message.length()>6){
            ToastUtil.showColoredToast(context,message, R.drawable.xml_99000000_circle_4dp, ResourceUtil.getColor2(R.color.white),0, CommonUtils.dpToPx(context, 35.0f));
        } else{
            ToastUtil.showColoredToast(context,message,R.drawable.xml_99000000_circle_4dp,ResourceUtil.getColor2(R.color.white),CommonUtils.dpToPx(context,190.0f),CommonUtils.dpToPx(context,35.0f));
        }
    }

    /**
     * Runs when the sheet is cancelled by back, an outside tap, the cancel row, the card area or
     * ShareHelper's onDismiss. Clearing every pending message also drops a success result still
     * waiting out its 500 ms delay, so no toast or listener call follows.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Every share row first checks connectivity and shows a no-network toast instead of sharing.
     * The first six rows set a channel code and pass their own share type to startShare; refresh
     * and browser pass 7 and 8 without touching shareChannel. Every click, matched or not, is
     * reported to SensorsData at the end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view.getId() == R.id.share_browse_type_weichat){
            if(NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "4";
                startShare(0);
            } else{
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if(view.getId() == R.id.share_browse_type_weichat_friend){
            if(NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "5";
                startShare(1);
            } else{
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if(view.getId() == R.id.share_browse_type_qq){
            if(NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "3";
                startShare(2);
            } else{
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if(view.getId() == R.id.share_browse_type_zone){
            if(NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "2";
                startShare(5);
            } else{
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if(view.getId() ==R.id.share_browse_type_sina){
            if(NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "1";
                startShare(4);
            } else{
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if(view.getId() ==R.id.share_browse_type_copy){
            if(NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "11";
                startShare(6);
            } else{
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if(view.getId() ==R.id.share_browse_type_refresh){
            if(NetworkUtil.isNetworkAvailable(context)) {
                startShare(7);
            } else{
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if(view.getId() ==R.id.share_browse_type_browse){
            if(NetworkUtil.isNetworkAvailable(context)) {
                startShare(8);
            } else{
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if(view.getId() == R.id.share_browse_cancel || view.getId() == R.id.share_card_img_ll){
            if(dialog!=null){
                dialog.cancel();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs its work through runOnUiThread, so context must be an Activity or the cast throws
     * before anything happens. It does nothing, silently, without a logged-in user and a non-empty
     * uid, since the sflag value is built from that uid.
     */
    private void startShare(final int shareType){
        ((Activity)context).runOnUiThread(new Runnable(){
            @Override
            public void run() {
                try {
                    if(MyApplication.userData==null){
                        return;
                    }
                    if(MyApplication.userData.login == null){
                        return;
                    }
                    if(TextUtils.isEmpty(MyApplication.userData.login.uid)){
                        return;
                    }
                    // The uid bytes are encoded by TokenEncoder and then passed through
                    // ShareConstants.toUrlSafe before being placed in sflag.
                    String shareFlag = TokenEncoder.encode(MyApplication.userData.login.uid.getBytes());
                    String finalUrl;
                    // The tracking parameters are joined with & when the URL already has a query
                    // and with ? otherwise; for example, game?gid=7 with channel 4 becomes
                    // game?gid=7&stype=3&sflag=<flag>&starget=&platform=2&share_channel=4.
                    if(shareUrl.contains("?")){
                        finalUrl = shareUrl + "&stype=3&sflag="+ShareConstants.toUrlSafe(shareFlag)+"&starget=&platform=2&share_channel="+shareChannel;
                    } else{
                        finalUrl = shareUrl + "?stype=3&sflag="+ShareConstants.toUrlSafe(shareFlag)+"&starget=&platform=2&share_channel="+shareChannel;
                    }
                    // Tracking is skipped for an empty channel. A channel that Integer.valueOf
                    // cannot parse throws inside the inner try, so the share still goes ahead.
                    if(!TextUtils.isEmpty(shareChannel)){
                        try {
                            SensorsTracker.trackShare(Integer.valueOf(shareChannel), 2, SensorsTracker.getActivityTitle(MyApplication.getCurrentActivity()));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    ShareHelper shareHelper = new ShareHelper();
                    // The callbacks come in two kinds: onShareDone, onWeiboCancel and onMessage
                    // act on the progress dialog and toast directly, while result, error and
                    // cancel go through the handler, so they run on its thread and can be cleared
                    // by onCancel.
                    shareHelper.setListener(new ShareHelper.ShareHelperListener() {
                        @Override
                        public void onShareDone() {
                            showLoading();
                        }

                        @Override
                        public void onWeiboCancel() {
                            hideLoading();
                        }

                        @Override
                        public void onMessage(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onShareResult() {
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            // Success is held back 500 ms, whereas error and cancel are sent at
                            // once.
                            handler.sendMessageDelayed(message,500);
                        }

                        @Override
                        public void onShareError(String desc) {
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            message.obj = desc;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onShareCancel(String desc) {
                            Message message = handler.obtainMessage();
                            message.obj = desc;
                            message.what = 3;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onDismiss() {
                            // Uses cancel rather than dismiss, so onCancel also clears pending
                            // messages.
                            if(dialog != null){
                                dialog.cancel();
                            }
                        }

                        @Override
                        public void onPreviewRequested() {
                           // A preview request is forwarded as onRefreshPager, and below, a save
                           // request is forwarded as onOpenBrowser.
                           if(shareListener!=null){
                               shareListener.onRefreshPager();
                           }
                        }

                        @Override
                        public void onSaveRequested() {
                            if(shareListener!=null){
                                shareListener.onOpenBrowser();
                            }
                        }
                    });
                    shareHelper.shareImageMode = cardMode;
                    // The final URL is passed twice, once alone and once after linkPrefix. The
                    // sheet is dismissed right after the hand-off, which does not clear the
                    // handler, so results that arrive later still reach the listener.
                    shareHelper.share2(context,true,shareType,shareTitle,shareDesc,coverUrl,finalUrl,linkPrefix + finalUrl,false,null,"",null,"","","");
                    if(dialog!=null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the sheet once; a second call while it is visible does nothing.
     */
    public void show(){
        if(dialog == null){
            return;
        }
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * shareResult receives 1 for success, 2 for failure and 0 for cancel, matching the handler
     * branches.
     */
    public interface ShareResultListener{
        void shareResult(int state);

        void onRefreshPager();

        void onOpenBrowser();
    }

    /**
     * Can be set after construction; every call site checks it for null, so leaving it unset only
     * skips the callbacks.
     */
    public void setShareListener(ShareResultListener shareListener){
        this.shareListener = shareListener;
    }

}
