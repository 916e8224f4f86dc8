/*
 * Builds and runs a share sheet anchored to the bottom of the screen, with six share targets, a
 * cancel option, a three-row share reward panel and an optional card image. Construction inflates
 * the views and asks the presenter for the user's share count. That reply is kept in shareInfo and
 * triggers a reward-list request, whose reply fills the reward rows and decides whether the card
 * shows. A tap on a target records a channel code, builds a tagged link and hands it to
 * ShareHelper, whose callbacks post numbered messages to the handler. Message 1 asks the presenter
 * to record the share, and messages 2 and 3 report failure or cancellation through ShareCallback.
 */
package main.opalyer.business.share.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.TokenEncoder;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.share.award.model.ShareAwardListResult;
import main.opalyer.business.share.award.model.ShareAwardResult;
import main.opalyer.business.share.award.remote.ForLoveSharePresenter;
import main.opalyer.business.share.award.remote.ForLoveShareView;
import main.opalyer.business.share.link.ShareHelper;
import main.opalyer.business.share.model.ShareConstants;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;

/**
 * Serves as its own cancel and click listener and as the presenter's view, so presenter replies
 * arrive in onUserShareNum, onShareReward and onUserShare. The context must be an Activity,
 * because shareTo casts it to one.
 */
public class ShareDialog2 implements DialogInterface.OnCancelListener ,View.OnClickListener,ForLoveShareView{
    /**
     * Optional: every use is null-checked, so results are dropped until setShareCallback is
     * called.
     */
    private ShareCallback shareCallback;
    private Context context;
    /**
     * Loaded into the card image by updateCard and passed to ShareHelper alongside coverUrl.
     */
    private String coverImageUrl = "";
    private String shareUrl = "";
    private String title;
    private String coverUrl;
    /**
     * Set by onClick just before shareTo runs, then read when the link and the tracking event are
     * built; empty until the first target tap.
     */
    private String shareChannel = "";//1.新浪微博, 2.QQ空间, 3.QQ好友, 4.微信好友, 5.微信朋友圈 ,11:复制链接

    private RelativeLayout browseRoot;
    private Dialog dialog;

    private TextView cancelText;
    private LinearLayout weChatLayout;
    private LinearLayout weChatFriendLayout;
    private LinearLayout qqLayout;
    private LinearLayout zoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout copyLayout;
    private ImageView weChatIcon,weChatFriendIcon;
    private ImageView qqIcon;
    private ImageView zoneIcon;
    private ImageView sinaIcon;
    private ImageView copyIcon;
    private TextView weChatText;
    private TextView weChatFriendText;
    private TextView qqText;
    private TextView zoneText;
    private TextView sinaText;
    private TextView copyText;
    private View viewLine;

    private LinearLayout rewardTitleLayout;
    private ImageView cardImage;
    private LinearLayout cardImageLayout;
    private RelativeLayout rewardRow1;
    private RelativeLayout rewardRow2;
    private RelativeLayout rewardRow3;
    private TextView rewardMessage1;
    private TextView rewardMessage2;
    private TextView rewardMessage3;

    private TextView rewardScore1;
    private TextView rewardScore2;
    private TextView rewardScore3;

    private TextView rewardFinish1;
    private TextView rewardFinish2;
    private TextView rewardFinish3;

    private TextView rewardFlower1;
    private TextView rewardFlower2;
    private TextView rewardFlower3;

    private ForLoveSharePresenter presenter;
    /**
     * Sent with every presenter request: the share count, the reward list and the share record.
     */
    private String shareId;
    private String shareExtra;
    public ProgressDialogHelper progressDialog;

    /**
     * The share-count reply, set only when onUserShareNum receives a non-null result;
     * bindRewardInfo and onUserShare both read it.
     */
    ShareAwardResult shareInfo;

    /**
     * Runs on the thread that built the dialog. It turns ShareHelper callbacks into one of three
     * steps: 1 records the share using arg1 as the share type, 2 reports failure with an optional
     * message in obj, and 3 reports cancellation.
     */
    private Handler handler  = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Returns early, skipping the cleanup below, so the loading dialog and the sheet
                // stay up until onUserShare handles the presenter reply.
                if(msg.what == 1){
                    requestShare(msg.arg1);
                    return false;
                }else if(msg.what == 2){
                    cancelLoadingDialog();
                    String errorMsg = (String) msg.obj;
                    // Falls back to the generic failure text when the helper supplied no message.
                    if(!TextUtils.isEmpty(errorMsg)){
                        showMsg(errorMsg);
                    }else {
                        showMsg(ResourceUtil.getString2(R.string.share_fail));
                    }
                    if(shareCallback != null){
                        shareCallback.shareResult(2);
                    }
                }else if(msg.what == 3){
                    cancelLoadingDialog();
                    // Always shows the fixed cancel text and reports flag 0.
                    showMsg(ResourceUtil.getString3(context,R.string.cg_share_cancel));
                    if(shareCallback != null){
                        shareCallback.shareResult(0);
                    }
                }
                // Reached for codes 2, 3 and any other code: closes the loading dialog and the
                // sheet if they are still up.
                cancelLoadingDialog();
                if(dialog.isShowing()){
                    dialog.dismiss();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    /**
     * When true, the card panel is shown after the reward data loads, and ShareHelper is put in
     * image mode.
     */
    private boolean showCard = false;

    /**
     * The init order matters: initDialog creates browseRoot, initViews looks up children inside
     * it, and initShareItems fills those children. The handler field is already built before this
     * body runs.
     */
    public ShareDialog2(Context context, String coverImageUrl, String shareUrl, String title, String coverUrl,String shareId,String shareExtra,boolean showCard,String extra) {
        this.context = context;
        this.coverImageUrl = coverImageUrl;
        this.shareUrl = shareUrl;
        this.title = title;
        this.coverUrl = coverUrl;
        this.shareId = shareId;
        this.shareExtra = shareExtra;
        this.showCard = showCard;
        this.extra = extra;
        initLoadingDialog();
        initDialog();
        initViews();
        initShareItems();

        // The view is attached before the first load so the reply has a target; that reply starts
        // the reward-loading chain.
        presenter = new ForLoveSharePresenter();
        presenter.attachView(this);
        presenter.loadUserShareNum(shareId);
    }

    /**
     * Gives each of the six target cells its icon and label. Each cell shares the same child ids,
     * so the views were looked up per cell in initViews.
     */
    private void initShareItems() {

        weChatIcon.setImageResource(R.mipmap.share_wechar);
        weChatText.setText(ResourceUtil.getString2(R.string.cg_weixin_share));
        weChatFriendIcon.setImageResource(R.mipmap.share_wechart_friend);
        weChatFriendText.setText(ResourceUtil.getString2(R.string.cg_weixin_circle));
        qqIcon.setImageResource(R.mipmap.share_qq);
        qqText.setText(ResourceUtil.getString2(R.string.share_QQ));
        zoneIcon.setImageResource(R.mipmap.share_qq_zone);
        zoneText.setText(ResourceUtil.getString2(R.string.share_Qzone));
        sinaIcon.setImageResource(R.mipmap.share_sinaweibo);
        sinaText.setText(ResourceUtil.getString2(R.string.share_sina_cg));
        copyIcon.setImageResource(R.mipmap.share_copy);
        copyText.setText(ResourceUtil.getString2(R.string.share_copy_link));
    }

    /**
     * Because the six target cells and the three reward rows reuse the same child ids, each lookup
     * is scoped to its parent layout rather than to browseRoot.
     */
    private void initViews() {

        cancelText = (TextView) browseRoot.findViewById(R.id.share_browse_cancel);
        weChatLayout = (LinearLayout) browseRoot.findViewById(R.id.share_browse_type_weichat);
        weChatFriendLayout = (LinearLayout) browseRoot.findViewById(R.id.share_browse_type_weichat_friend);
        qqLayout = (LinearLayout) browseRoot.findViewById(R.id.share_browse_type_qq);
        zoneLayout = (LinearLayout) browseRoot.findViewById(R.id.share_browse_type_zone);
        sinaLayout = (LinearLayout) browseRoot.findViewById(R.id.share_browse_type_sina);
        copyLayout = (LinearLayout) browseRoot.findViewById(R.id.share_browse_type_copy);
        weChatIcon = (ImageView) weChatLayout.findViewById(R.id.share_type_normol_img);
        weChatFriendIcon = (ImageView) weChatFriendLayout.findViewById(R.id.share_type_normol_img);
        qqIcon = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        zoneIcon = (ImageView) zoneLayout.findViewById(R.id.share_type_normol_img);
        sinaIcon = (ImageView) sinaLayout.findViewById(R.id.share_type_normol_img);
        copyIcon = (ImageView) copyLayout.findViewById(R.id.share_type_normol_img);
        weChatText = (TextView) weChatLayout.findViewById(R.id.share_type_normol_txt);
        weChatFriendText = (TextView) weChatFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqText = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        zoneText = (TextView) zoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaText = (TextView) sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyText = (TextView) copyLayout.findViewById(R.id.share_type_normol_txt);

        viewLine = (View) browseRoot.findViewById(R.id.share_browse_type_viewline);
        cardImage = (ImageView) browseRoot.findViewById(R.id.share_card_img);
        cardImageLayout = (LinearLayout) browseRoot.findViewById(R.id.share_card_img_ll);
        // All taps go to onClick, which tells targets apart by comparing view ids.
        weChatLayout.setOnClickListener(this);
        weChatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        cardImageLayout.setOnClickListener(this);

        cardImage.setOnClickListener(this);

        // Sizes the card to the height left after 423dp and keeps a 180:345 width-to-height ratio,
        // multiplying before dividing to limit integer rounding. For example, on a 1920px screen
        // where 423, 180 and 345dp come to 1269, 540 and 1035px, the height is 651 and the width
        // is 540*651/1035, which is 339. A failure leaves the layout's own size.
        try {
            int screenHeight = ScreenUtil.getScreenHeight(context);
            int imageHeight  = screenHeight - CommonUtils.dpToPx(context, 423);
            int imageWidth = CommonUtils.dpToPx(context, 180)*(imageHeight)/CommonUtils.dpToPx(context, 345);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imageWidth,imageHeight);
            cardImage.setLayoutParams(param);
        }catch (Exception e){
            e.printStackTrace();
        }

        rewardTitleLayout = (LinearLayout) browseRoot.findViewById(R.id.share_nomol_reward_title_ll);

        rewardRow1 = (RelativeLayout) browseRoot.findViewById(R.id.share_nomol_reward_message_rl1);
        rewardRow2 = (RelativeLayout) browseRoot.findViewById(R.id.share_nomol_reward_message_rl2);
        rewardRow3 = (RelativeLayout) browseRoot.findViewById(R.id.share_nomol_reward_message_rl3);

        rewardMessage1 = (TextView) rewardRow1.findViewById(R.id.share_reward_message_txt);
        rewardMessage2 = (TextView) rewardRow2.findViewById(R.id.share_reward_message_txt);
        rewardMessage3 = (TextView) rewardRow3.findViewById(R.id.share_reward_message_txt);

        rewardScore1 = (TextView) rewardRow1.findViewById(R.id.share_reward_message_score_count_txt);
        rewardScore2 = (TextView) rewardRow2.findViewById(R.id.share_reward_message_score_count_txt);
        rewardScore3 = (TextView) rewardRow3.findViewById(R.id.share_reward_message_score_count_txt);

        rewardFinish1 = (TextView) rewardRow1.findViewById(R.id.share_reward_message_finish_txt);
        rewardFinish2 = (TextView) rewardRow2.findViewById(R.id.share_reward_message_finish_txt);
        rewardFinish3 = (TextView) rewardRow3.findViewById(R.id.share_reward_message_finish_txt);

        rewardFlower1 = (TextView) rewardRow1.findViewById(R.id.share_reward_message_flower_count_txt);
        rewardFlower2 = (TextView) rewardRow2.findViewById(R.id.share_reward_message_flower_count_txt);
        rewardFlower3 = (TextView) rewardRow3.findViewById(R.id.share_reward_message_flower_count_txt);

        // Fixed labels for the three reward steps; bindRewardInfo fills in only the counts and
        // styling.
        rewardMessage1.setText(ResourceUtil.getString2(R.string.share_reward_message_first));
        rewardMessage2.setText(ResourceUtil.getString2(R.string.share_reward_message_second));
        rewardMessage3.setText(ResourceUtil.getString2(R.string.share_reward_message_third));

        // The flower counts are hidden on every row, so only the score counts show.
        rewardFlower1.setVisibility(View.GONE);
        rewardFlower2.setVisibility(View.GONE);
        rewardFlower3.setVisibility(View.GONE);

        // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
        // first, giving a 12dp icon starting 1dp down. The same drawable instance is shared by all
        // three score labels.
        Drawable scoreDrawable = context.getResources().getDrawable(R.mipmap.love_starcount);
        scoreDrawable.setBounds(ResourceUtil.dpToPx(0,context), ResourceUtil.dpToPx(1,context), ResourceUtil.dpToPx(12,context), ResourceUtil.dpToPx(12,context));
        rewardScore1.setCompoundDrawables(scoreDrawable, null, null, null);
        rewardScore1.setCompoundDrawablePadding(CommonUtils.dpToPx(context,4));
        rewardScore2.setCompoundDrawables(scoreDrawable, null, null, null);
        rewardScore2.setCompoundDrawablePadding(CommonUtils.dpToPx(context,4));
        rewardScore3.setCompoundDrawables(scoreDrawable, null, null, null);
        rewardScore3.setCompoundDrawablePadding(CommonUtils.dpToPx(context,4));
    }

    /**
     * Inflates the sheet layout and mounts only its share_browse_rl subtree as the dialog content.
     * Cancel on outside touch or back is enabled, and each cancel reaches onCancel.
     */
    private void initDialog() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.share_forlove_new_dialog,null);
        browseRoot = (RelativeLayout) view.findViewById(R.id.share_browse_rl);
        dialog = new Dialog(context, R.style.FullScreenDialog2);

        dialog.addContentView(browseRoot, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnCancelListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        try {
            // Anchors the window to the bottom at full screen width. Errors here, such as a
            // missing window, are only logged.
            WindowManager.LayoutParams winLayoutParams = dialog.getWindow().getAttributes();
            winLayoutParams.gravity = Gravity.BOTTOM;
            winLayoutParams.width = ScreenUtil.getScreenWidth(context);// 设置宽度
            winLayoutParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT;;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The loading dialog can be cancelled with back but not by an outside touch. It is shown by
     * onShareDone and closed by the handler, onWeiboCancel, showMsg or onUserShare.
     */
    private void initLoadingDialog() {

        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.sharing));
    }

    @Override
    public void showLoadingDialog() {
        if(progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }

    /**
     * msg must not be null, because its length is read. The loading dialog is closed first so the
     * toast is not shown under it.
     */
    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        // Messages longer than six characters pass 0 instead of 190dp as the first of the two size
        // arguments; both calls use 35dp for the second.
        if (msg.length() > 6)
            ToastUtil.showColoredToast(context, msg, R.drawable.xml_99000000_circle_4dp, ResourceUtil.getColor2(R.color.white), 0, CommonUtils.dpToPx(context,35));
        else
            ToastUtil.showColoredToast(context, msg, R.drawable.xml_99000000_circle_4dp, ResourceUtil.getColor2(R.color.white), CommonUtils.dpToPx(context,190), CommonUtils.dpToPx(context,35));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch checks the network, then sets the channel code and the ShareHelper type:
        // 4/0, 5/1, 3/2, 2/5, 1/4 and 11/6 for the six cells. Without a network connection only
        // the no-network toast is shown.
        if(v.getId() == weChatLayout.getId()){
            if(NetworkUtil.isNetworkAvailable(context)){
                shareChannel = "4";
                shareTo(0);
            }else {
                showMsg(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        }else  if(v.getId() == weChatFriendLayout.getId()){
            if(NetworkUtil.isNetworkAvailable(context)){
                shareChannel = "5";
                shareTo(1);
            }else {
                showMsg(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        }else if(v.getId() == qqLayout.getId()){
            if(NetworkUtil.isNetworkAvailable(context)){
                shareChannel = "3";
                shareTo(2);
            }else {
                showMsg(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        }else if(v.getId() == zoneLayout.getId()){
            if(NetworkUtil.isNetworkAvailable(context)){
                shareChannel = "2";
                shareTo(5);
            }else {
                showMsg(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        }else if(v.getId() == sinaLayout.getId()){
            if(NetworkUtil.isNetworkAvailable(context)){
                shareChannel = "1";
                shareTo(4);
            }else {
                showMsg(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        }else if(v.getId() == copyLayout.getId()){
            if(NetworkUtil.isNetworkAvailable(context)){
                shareChannel = "11";
                shareTo(6);
            }else {
                showMsg(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        }else if(v.getId() == cancelText.getId() || v.getId() == cardImageLayout.getId()){
            if(dialog != null){
                dialog.cancel();
            }
        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts its work to the Activity's UI thread. It returns silently, with the sheet still open,
     * when no logged-in uid exists. Exceptions inside are only logged.
     */
    private void shareTo(final int shareType) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MyApplication.userData == null)
                        return;
                    if (MyApplication.userData.login == null)
                        return;
                    if (TextUtils.isEmpty(MyApplication.userData.login.uid))
                        return;

                    // The uid bytes are encoded into a token and made URL-safe before being added
                    // to the link.
                    String token = TokenEncoder.encode(MyApplication.userData.login.uid.getBytes());
                    String url = "";
                    // Chooses the separator by whether shareUrl already has a query: without '?'
                    // the tags start with '?stype=3', and with one they start with '&stype=3'.
                    // starget is always sent empty.
                    if (shareUrl.contains("?")) {
                        url = shareUrl + "&stype=3&sflag=" + ShareConstants.toUrlSafe(token) + "&starget=" + "&platform=2&share_channel=" + shareChannel;
                    } else {
                        url = shareUrl + "?stype=3&sflag=" + ShareConstants.toUrlSafe(token) + "&starget=" + "&platform=2&share_channel=" + shareChannel;
                    }
                    // shareChannel is always set by onClick before this runs; a parse or tracking
                    // failure is caught so the share still proceeds.
                    if (!TextUtils.isEmpty(shareChannel)) {
                        try {
                            SensorsTracker.trackShare(Integer.valueOf(shareChannel), 2, SensorsTracker.getActivityTitle(MyApplication.getCurrentActivity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ShareHelper helper = new ShareHelper();
                    // The callbacks never touch the presenter directly; results go through the
                    // handler, which keeps the 500ms delays and lets onCancel cancel pending work.
                    helper.setListener(new ShareHelper.ShareHelperListener() {
                        @Override
                        public void onShareDone() {
                            // The loading dialog shows once the helper reports the hand-off is
                            // done, and stays until a handler message or the presenter reply
                            // closes it.
                            showLoadingDialog();
                        }

                        @Override
                        public void onWeiboCancel() {
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onMessage(String msg) {
                            showMsg(msg);
                        }

                        // Waits 500ms before recording. arg1 is not set here, so requestShare
                        // receives 0.
                        @Override
                        public void onShareResult() {
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            handler.sendMessageDelayed(message,500);
                        }

                        @Override
                        public void onShareError(String msg) {
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            message.obj = msg;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void onShareCancel(String msg) {
                            Message message = handler.obtainMessage();
                            message.obj = msg;
                            message.what = 3;
                            handler.sendMessage(message);
                        }

                        // For the copy-link type (6), the share is recorded after 500ms with arg1
                        // set to 6, which makes onUserShare choose the clipboard message. Other
                        // types cancel the sheet instead.
                        @Override
                        public void onDismiss() {
                            if (shareType == 6) {
                                Message message = handler.obtainMessage();
                                message.arg1 = shareType;
                                message.what = 1;
                                handler.sendMessageDelayed(message, 500);
                            } else {
                                if (dialog != null) {
                                    dialog.cancel();
                                }
                            }
                        }

                        @Override
                        public void onPreviewRequested() {
                            if (shareCallback != null)
                                shareCallback.onRefreshPager();
                        }

                        @Override
                        public void onSaveRequested() {
                            if (shareCallback != null)
                                shareCallback.onOpenBrowser();
                        }
                    });

                    // Turns off the helper's own toasts; messages reach the user through onMessage
                    // and showMsg.
                    helper.shareImageMode = showCard;
                    helper.showToast = false;
                    helper.share2(context, true, shareType, title, coverUrl, coverImageUrl, url, "", false, null, "", null, "", "","");

                    // Uses dismiss rather than cancel, so onCancel does not run here and queued
                    // handler messages are kept.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Safe to call repeatedly; a sheet that is already showing is left as it is.
     */
    public void show(){
        if(dialog == null)
            return;
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * shareType comes from the handler message's arg1: 6 for copy link, 0 otherwise. The reply
     * arrives in onUserShare.
     */
    private void requestShare(int shareType){
        if(presenter == null)
            return;
        presenter.loadUserShare(shareId, shareExtra, extra, shareType);
    }

    @Override
    public void onUserShare(ShareAwardResult result,int shareType) {
        cancelLoadingDialog();
        String msg = "";
        // Prefers the share message from the share-count reply. Otherwise it uses the clipboard
        // text for type 6 and the generic success text for any other type.
        if (shareInfo != null && shareInfo.getData() != null && !TextUtils.isEmpty(shareInfo.getData().getShareMsg())) {
            msg = shareInfo.getData().getShareMsg();
        } else {
            if(shareType != 6){
                msg = ResourceUtil.getString2(R.string.share_success);
            }else {
                msg = ResourceUtil.getString2(R.string.shar_reward_message_clipboard);
            }
        }
        if(!TextUtils.isEmpty(msg)){
            showMsg(msg);
        }
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if(shareCallback != null){
            shareCallback.shareResult(1);
        }
    }

    @Override
    public void onShareReward(ShareAwardListResult info) {
        if(info != null){
            bindRewardInfo(info);
        }
        updateCard();
    }

    /**
     * Needs shareInfo to be non-null with a non-null retCode; it is set in onUserShareNum before
     * the reward request is made. The score counts are filled first, then the rows are styled by
     * that share count.
     */
    private void bindRewardInfo(ShareAwardListResult info) {

        if(info.getData() != null){
            // Only the first three entries are used; a list with fewer entries leaves the
            // remaining scores unchanged.
            for (int i = 0;i < info.getData().size();i++){
                if(i == 0){
                    rewardScore1.setText(""+info.getData().get(i).getLuckyNum());
                }else if(i == 1){
                    rewardScore2.setText(""+info.getData().get(i).getLuckyNum());
                }else if(i == 2){
                    rewardScore3.setText(""+info.getData().get(i).getLuckyNum());
                }
            }
        }

        // With retCode "1", share count N styles row N with the 666666 background and text colour
        // and marks the rows before it finished. For example, a count of 2 shows finish mark 1 and
        // styles row 2. Counts outside 1 to 3 change nothing.
        if(shareInfo.getRetCode().equals("1")){
            if(shareInfo.getData().getShareNum() == 1){
                rewardRow1.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                rewardScore1.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                rewardMessage1.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            }else if(shareInfo.getData().getShareNum() == 2){
                rewardFinish1.setVisibility(View.VISIBLE);
                rewardRow2.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                rewardScore2.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                rewardMessage2.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            }else if(shareInfo.getData().getShareNum() == 3){
                rewardFinish1.setVisibility(View.VISIBLE);
                rewardFinish2.setVisibility(View.VISIBLE);
                rewardRow3.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
                rewardScore3.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
                rewardMessage3.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            }
        }else if(shareInfo.getRetCode().equals("-10003")){
            rewardFinish1.setVisibility(View.VISIBLE);
            rewardFinish2.setVisibility(View.VISIBLE);
            rewardFinish3.setVisibility(View.VISIBLE);
        }
        // The reward title is shown for every retCode, including ones handled by neither branch.
        rewardTitleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserShareNum(ShareAwardResult info) {
        if(info != null){
            shareInfo = info;
            if(presenter != null){
                presenter.loadShareReward(shareId);
            }
        }else {
            updateCard();
        }
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Flags passed to shareResult: 1 from onUserShare, 2 from handler code 2 and 0 from handler
     * code 3. The other two methods are forwarded from the helper's preview and save requests.
     */
    public interface ShareCallback{
        void shareResult(int flag);
        void onRefreshPager();
        void onOpenBrowser();
    }

    /**
     * With the card on, the divider and cancel text are hidden and coverImageUrl is loaded into
     * the card. Otherwise only the card area is hidden.
     */
    public void updateCard() {
        if(showCard){
            viewLine.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
            cardImageLayout.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context,4,coverImageUrl,cardImage,true);
        }else {
            cardImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passed with shareExtra to the presenter when the share is recorded.
     */
    String extra;
}
