/*
 * Builds a share sheet for one game that shows its tiered share rewards and sends the share
 * through one of six channels. The constructor wires a presenter and requests the game's award
 * config. showShareAwardConf stores that config and requests the full tier table, which
 * showAllShareAwardConf renders. A channel tap stores a channel code and fetches a share host,
 * plus a share message for every channel but copy-link; doShare then builds the link and text and
 * hands them to ShareHelper. ShareHelper outcomes are posted to a Handler that reports the share,
 * shows toasts and closes the sheet. release runs when the sheet is cancelled; it clears that
 * Handler and stops further posts.
 */
package main.opalyer.business.share.ingame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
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

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.LaunchCounter;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.TokenEncoder;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.share.contract.OrgMenuSharePresenter;
import main.opalyer.business.share.contract.ShareView;
import main.opalyer.business.share.link.ShareHelper;
import main.opalyer.business.share.link.ShareMsgLoader;
import main.opalyer.business.share.link.ShareUrlLoader;
import main.opalyer.business.share.model.ShareAwardData;
import main.opalyer.business.share.model.ShareAwardInfo;
import main.opalyer.business.share.model.ShareConstants;
import main.opalyer.business.share.model.ShareMsgInfo;
import main.opalyer.business.share.sucessdialog.ShareSucessDialog;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;

/**
 * Serves as the dialog's cancel listener, the click listener for every channel button and the
 * presenter's view. All three kinds of event therefore land in this one object and read and write
 * the same fields.
 */
public class ShareIngameDialog implements DialogInterface.OnCancelListener, View.OnClickListener, ShareView {
    /**
     * Must be an Activity, because shareToChannel casts it to post work to the UI thread.
     */
    private Context context;
    private Dialog shareDialog;
    /**
     * Game id used in the award requests, the share link, tracking and the final report; it is
     * converted to text with String.valueOf or string concatenation.
     */
    private int gameIndex;
    public  ProgressDialogHelper loadingDialog;
    private RelativeLayout shareRoot;
    /**
     * Optional. Every use is null-checked, so events that happen before setCallback are silently
     * dropped.
     */
    private ShareCallback callback;
    /**
     * shareTitle and shareUrl start as the constructor arguments. doShare may overwrite both from
     * a loaded share message, and shareUrl can then hold the message's picture.
     */
    private String shareTitle="";
    private String shareUrl="";
    private OrgMenuSharePresenter presenter;
    /**
     * Per-user award state (type, amount, limit, received, money), set by showShareAwardConf and
     * read when a share succeeds.
     */
    private ShareAwardInfo shareInfo;
    private ShareAwardData rewardInfo;
    /**
     * Copied from shareInfo.type once that is known. It stays 0 until then, and showRewardInfo
     * draws nothing while it is 0 or below.
     */
    private int rewardType=0;


    //-------------------------reward_regin--------------------------------------------
    private LinearLayout titleLayout;
    private RelativeLayout rewardLayout1;
    private RelativeLayout rewardLayout2;
    private RelativeLayout rewardLayout3;
    private TextView rewardMsg1;
    private TextView rewardMsg2;
    private TextView rewardMsg3;
    private TextView finishTxt1;
    private TextView finishTxt2;
    private TextView finishTxt3;
    private TextView flowerCountTxt1;
    private TextView flowerCountTxt2;
    private TextView flowerCountTxt3;
    private TextView scoreCountTxt1;
    private TextView scoreCountTxt2;
    private TextView scoreCountTxt3;
    private TextView titleTxt;


    /**
     * Numeric code of the last tapped channel. Async loader callbacks, doShare and reportShare
     * read it later, so a second tap before they finish changes what they all see.
     */
    private  String  channel="";
    private  String  msgId="";
    /**
     * Set by release. The ShareHelper callbacks check it so they post nothing to the handler once
     * the sheet has been cancelled.
     */
    private  boolean cancelled=false;
    /**
     * Set in onUrlReady before doShare runs; doShare appends the game index directly after it.
     */
    private String gameUrlPrefix="";

    private LinearLayout weixinLayout;
    private LinearLayout weixinFriendLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout copyLayout;
    private ImageView weixinImg;
    private ImageView weixinFriendImg;
    private ImageView qqImg;
    private ImageView qzoneImg;
    private ImageView sinaImg;
    private ImageView copyImg;
    private TextView weixinTxt;
    private TextView weixinFriendTxt;
    private TextView qqTxt;
    private TextView qzoneTxt;
    private TextView sinaTxt;
    private TextView copyTxt;
    private TextView cancelTxt;


    /**
     * OnFinish receives the reward in hundredths, or 0 when the cap was already reached.
     * cancelStatus is sent on sheet cancel, on any toast shown through showMsg, and when the
     * success dialog closes.
     */
    public interface  ShareCallback{
        //share finish
        void OnFinish(int scoreCount);
        //share cancel
        void cancelStatus();
    }

    /**
     * Order matters: initViews looks up views inside shareRoot, which initDialog creates, and
     * loadRewardInfo needs the presenter. The handler field is initialised before this body runs,
     * so release can always reach it.
     */
    public ShareIngameDialog(Context context,int gameIndex,String shareTitle,String shareUrl){
        this.context=context;
        this.gameIndex=gameIndex;
        this.shareTitle=shareTitle;
        this.shareUrl=shareUrl;
        initPresenter();
        initLoadingDialog();
        initDialog();
        initViews();
        loadRewardInfo();
    }

    /**
     * Starts the award chain; the presenter's answer is expected through showShareAwardConf.
     */
    private void loadRewardInfo() {
        if(presenter!=null){
            presenter.loadShareAwardConf(String.valueOf(gameIndex));
        }
    }

    /**
     * Needs both the per-user config and the tier table; if either is missing, it returns and
     * leaves the layout untouched. It may run again when either piece arrives.
     */
    private void showRewardInfo(){

        if(rewardInfo==null){
            return;
        }
        if(shareInfo==null){
            return;
        }
        if(rewardInfo.getFirstItem()==null){
            return;
        }
        if(rewardInfo.getSecondItem()==null){
            return;
        }
        if(rewardInfo.getThirdItem()==null){
            return;
        }
        // Tiers below the current rewardType are marked finished, and the current tier is
        // highlighted. For example, rewardType 2 shows finish text on tier 1 and turns tier 2
        // orange. Any value above 3, including the 4 that showShareAwardConf maps type 0 to, marks
        // all three tiers finished and highlights none.
        if(rewardType<=0){
            return;
        }
        if(rewardLayout1==null||rewardLayout2==null||rewardLayout3==null){
            return;
        }
        if(finishTxt1==null||rewardMsg1==null||rewardMsg2==null||rewardMsg3==null){
            return;
        }
        if(finishTxt1==null||finishTxt2==null||finishTxt3==null){
            return;
        }
        if(flowerCountTxt1==null||flowerCountTxt2==null||flowerCountTxt3==null){
            return;
        }
        if(scoreCountTxt1==null||scoreCountTxt2==null||scoreCountTxt3==null){
            return;
        }
        if(rewardType==1){
            rewardLayout1.setBackgroundResource(R.drawable.xml_ffac28_circle_4dp);
            scoreCountTxt1.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
            flowerCountTxt1.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
            rewardMsg1.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
        }else if(rewardType==2){
            finishTxt1.setVisibility(View.VISIBLE);
            rewardLayout2.setBackgroundResource(R.drawable.xml_ffac28_circle_4dp);
            flowerCountTxt2.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
            scoreCountTxt2.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
            rewardMsg2.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
        }else if(rewardType==3){
            finishTxt1.setVisibility(View.VISIBLE);
            finishTxt2.setVisibility(View.VISIBLE);
            rewardLayout3.setBackgroundResource(R.drawable.xml_ffac28_circle_4dp);
            flowerCountTxt3.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
            scoreCountTxt3.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
            rewardMsg3.setTextColor(ResourceUtil.getColor2(R.color.color_orange_FFAC28));
        }else if(rewardType>3){
            finishTxt1.setVisibility(View.VISIBLE);
            finishTxt2.setVisibility(View.VISIBLE);
            finishTxt3.setVisibility(View.VISIBLE);
        }
        rewardMsg1.setText(ResourceUtil.getString2(R.string.share_reward_message_first));
        rewardMsg2.setText(ResourceUtil.getString2(R.string.share_reward_message_second));
        rewardMsg3.setText(ResourceUtil.getString2(R.string.share_reward_message_third));

        // One Drawable instance, sized to 18dp square, is shared by both flower TextViews. The
        // third tier gets no flower icon because its flower count is hidden below.
        Drawable drawable= ContextCompat.getDrawable(context,R.mipmap.share_flower);
        drawable.setBounds(0,0,CommonUtils.dpToPx(context,18),CommonUtils.dpToPx(context,18));
        flowerCountTxt1.setCompoundDrawables(drawable,null,null,null) ;
        flowerCountTxt1.setCompoundDrawablePadding(CommonUtils.dpToPx(context,4));

        flowerCountTxt2.setCompoundDrawables(drawable,null,null,null) ;
        flowerCountTxt2.setCompoundDrawablePadding(CommonUtils.dpToPx(context,4));

        // Flower counts arrive in hundredths and are shown as a decimal: a count of 250 becomes
        // "2.5".
        flowerCountTxt1.setText(""+ Double.valueOf(rewardInfo.getFirstItem().getWildFlowerCount())/100.0);
        flowerCountTxt2.setText(""+ Double.valueOf(rewardInfo.getSecondItem().getWildFlowerCount())/100.0);
        flowerCountTxt3.setVisibility(View.GONE);

        Drawable drawable2= ContextCompat.getDrawable(context,R.mipmap.share_score);
        drawable2.setBounds(0,0,CommonUtils.dpToPx(context,18),CommonUtils.dpToPx(context,18));
        scoreCountTxt1.setCompoundDrawables(drawable2,null,null,null) ;
        scoreCountTxt1.setCompoundDrawablePadding(CommonUtils.dpToPx(context,4));

        scoreCountTxt2.setCompoundDrawables(drawable2,null,null,null) ;
        scoreCountTxt2.setCompoundDrawablePadding(CommonUtils.dpToPx(context,4));

        scoreCountTxt3.setCompoundDrawables(drawable2,null,null,null) ;
        scoreCountTxt3.setCompoundDrawablePadding(CommonUtils.dpToPx(context,4));

        // Score text is set straight from the tier data for all three tiers.
        scoreCountTxt1.setText(rewardInfo.getFirstItem().getIntegralCount());
        scoreCountTxt2.setText(rewardInfo.getSecondItem().getIntegralCount());
        scoreCountTxt3.setText(rewardInfo.getThirdItem().getIntegralCount());
        // The reward title row replaces the plain title only once the tiers are filled in;
        // otherwise the plain title stays visible.
        titleLayout.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.GONE);

    }

    /**
     * Requires shareRoot from initDialog. It binds the reward rows and channel buttons, then sets
     * each button's icon and label.
     */
    private void initViews() {

        // Records the sheet as a screen view when it is built, whether or not show is ever called.
        SensorsTracker.trackScreen(context,"分享");

        titleLayout=shareRoot.findViewById(R.id.share_ingame_reward_title_ll);
        rewardLayout1=shareRoot.findViewById(R.id.share_ingame_reward_message_rl1);
        rewardLayout2=shareRoot.findViewById(R.id.share_ingame_reward_message_rl2);
        rewardLayout3=shareRoot.findViewById(R.id.share_ingame_reward_message_rl3);

        // All three tier layouts reuse the same child ids, so each lookup is scoped to its own
        // tier layout rather than to shareRoot.
        rewardMsg1=rewardLayout1.findViewById(R.id.share_reward_message_txt);
        rewardMsg2=rewardLayout2.findViewById(R.id.share_reward_message_txt);
        rewardMsg3=rewardLayout3.findViewById(R.id.share_reward_message_txt);

        finishTxt1=rewardLayout1.findViewById(R.id.share_reward_message_finish_txt);
        finishTxt2=rewardLayout2.findViewById(R.id.share_reward_message_finish_txt);
        finishTxt3=rewardLayout3.findViewById(R.id.share_reward_message_finish_txt);

        flowerCountTxt1=rewardLayout1.findViewById(R.id.share_reward_message_flower_count_txt);
        flowerCountTxt2=rewardLayout2.findViewById(R.id.share_reward_message_flower_count_txt);
        flowerCountTxt3=rewardLayout3.findViewById(R.id.share_reward_message_flower_count_txt);

        scoreCountTxt1=rewardLayout1.findViewById(R.id.share_reward_message_score_count_txt);
        scoreCountTxt2=rewardLayout2.findViewById(R.id.share_reward_message_score_count_txt);
        scoreCountTxt3=rewardLayout3.findViewById(R.id.share_reward_message_score_count_txt);
        titleTxt=shareRoot.findViewById(R.id.share_ingame_title_txt);

        weixinLayout=shareRoot.findViewById(R.id.share_ingame_type_weichat);
        weixinFriendLayout=shareRoot.findViewById(R.id.share_ingame_type_weichat_friend);
        qqLayout=shareRoot.findViewById(R.id.share_ingame_type_qq);
        qzoneLayout=shareRoot.findViewById(R.id.share_ingame_type_zone);
        sinaLayout=shareRoot.findViewById(R.id.share_ingame_type_sina);
        copyLayout=shareRoot.findViewById(R.id.share_ingame_type_copy);


        // The six channel buttons also share child ids, so the icon and label are found inside
        // each button's layout.
        weixinImg=weixinLayout.findViewById(R.id.share_type_normol_img);
        weixinFriendImg=weixinFriendLayout.findViewById(R.id.share_type_normol_img);
        qqImg=qqLayout.findViewById(R.id.share_type_normol_img);
        qzoneImg=qzoneLayout.findViewById(R.id.share_type_normol_img);
        sinaImg=sinaLayout.findViewById(R.id.share_type_normol_img);
        copyImg=copyLayout.findViewById(R.id.share_type_normol_img);

        weixinTxt=weixinLayout.findViewById(R.id.share_type_normol_txt);
        weixinFriendTxt=weixinFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqTxt=qqLayout.findViewById(R.id.share_type_normol_txt);
        qzoneTxt=qzoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaTxt=sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyTxt=copyLayout.findViewById(R.id.share_type_normol_txt);
        cancelTxt=shareRoot.findViewById(R.id.share_ingame_cancel_main);

        // All taps route to onClick, which tells the buttons apart by view id.
        weixinLayout.setOnClickListener(this);
        weixinFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);

        weixinImg.setImageResource(R.mipmap.share_wechar);
        weixinTxt.setText(ResourceUtil.getString2(R.string.cg_weixin_share));
        weixinTxt.setTextColor(ResourceUtil.getColor2(R.color.white));

        weixinFriendImg.setImageResource(R.mipmap.share_wechart_friend);
        weixinFriendTxt.setText(ResourceUtil.getString2(R.string.cg_weixin_circle));
        weixinFriendTxt.setTextColor(ResourceUtil.getColor2(R.color.white));

        qqImg.setImageResource(R.mipmap.share_qq);
        qqTxt.setText(ResourceUtil.getString2(R.string.share_QQ));
        qqTxt.setTextColor(ResourceUtil.getColor2(R.color.white));

        qzoneImg.setImageResource(R.mipmap.share_qq_zone);
        qzoneTxt.setText(ResourceUtil.getString2(R.string.share_Qzone));
        qzoneTxt.setTextColor(ResourceUtil.getColor2(R.color.white));

        sinaImg.setImageResource(R.mipmap.share_sinaweibo);
        sinaTxt.setText(ResourceUtil.getString2(R.string.share_sina_cg));
        sinaTxt.setTextColor(ResourceUtil.getColor2(R.color.white));

        copyImg.setImageResource(R.mipmap.share_copy);
        copyTxt.setText(ResourceUtil.getString2(R.string.share_copy_link));
        copyTxt.setTextColor(ResourceUtil.getColor2(R.color.white));

    }

    private void initDialog() {

        // The layout is inflated without a parent, and only its share_ingame_rl child becomes the
        // dialog content.
        shareRoot=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.share_ingame,null).findViewById(R.id.share_ingame_rl);
        shareDialog=new Dialog(context, R.style.FullScreenDialog2);
        shareDialog.addContentView(shareRoot,new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shareDialog.setOnCancelListener(this);
        // A tap outside the sheet or a back press cancels it, which runs onCancel and therefore
        // release.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        try{
            // Anchors the window to the bottom and makes it the full screen width. Any failure
            // here is only logged, and the dialog keeps its style's defaults.
            WindowManager.LayoutParams layoutParams= shareDialog.getWindow().getAttributes();
            layoutParams.gravity= Gravity.BOTTOM;
            layoutParams.width= ScreenUtil.getScreenWidth(context);
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        }catch (Exception e){
            e.printStackTrace();
        }
        shareDialog.getWindow().setWindowAnimations(R.style.popMenuAnim);
    }

    /**
     * Does nothing if the sheet is already showing.
     */
    public void show(){
        if(shareDialog==null){
            return;
        }
        if(!shareDialog.isShowing()){
            shareDialog.show();
        }
    }



    /**
     * The loading dialog can be cancelled with back but not by an outside tap. It is shown while
     * the share is being prepared and again when ShareHelper reports onShareDone.
     */
    private void initLoadingDialog() {
        loadingDialog=new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.sharing));
    }


    /**
     * The presenter keeps this object as its view until release detaches it.
     */
    private void initPresenter() {
        presenter= new OrgMenuSharePresenter();
        presenter.attachView(this);
    }


    /**
     * Fires for outside taps, back presses, the cancel button and ShareHelper's onDismiss, all of
     * which cancel the dialog. It does not fire on the plain dismiss calls in doShare and the
     * handler, so those leave release unrun and callbacks still active.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if(callback!=null){
            callback.cancelStatus();
        }
        release();
    }

    /**
     * Each social channel pairs a channel code sent to the server and tracking with a ShareHelper
     * share type: WeChat "4"/0, WeChat friend circle "5"/1, QQ "3"/2, Qzone "2"/5, Weibo "1"/4.
     * Without a network, a failure toast is shown instead.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.share_ingame_type_weichat){
            if(NetworkUtil.isNetworkAvailable(context)){
                channel="4";
                shareToChannel(0);
            }else {
                showMsg(ResourceUtil.getString2(R.string.network_abnormal)+ResourceUtil.getString2(R.string.share_fail));
            }
        }else if(v.getId()==R.id.share_ingame_type_weichat_friend){
            if(NetworkUtil.isNetworkAvailable(context)){
                channel="5";
                shareToChannel(1);
            }else {
                showMsg(ResourceUtil.getString2(R.string.network_abnormal)+ResourceUtil.getString2(R.string.share_fail));
            }
        }else if(v.getId()==R.id.share_ingame_type_qq){
            if(NetworkUtil.isNetworkAvailable(context)){
                channel="3";
                shareToChannel(2);
            }else {
                showMsg(ResourceUtil.getString2(R.string.network_abnormal)+ResourceUtil.getString2(R.string.share_fail));
            }
        }else if(v.getId()==R.id.share_ingame_type_zone){
            if(NetworkUtil.isNetworkAvailable(context)){
                channel="2";
                shareToChannel(5);
            }else {
                showMsg(ResourceUtil.getString2(R.string.network_abnormal)+ResourceUtil.getString2(R.string.share_fail));
            }
        }else if(v.getId()==R.id.share_ingame_type_sina){
            if(NetworkUtil.isNetworkAvailable(context)){
                channel="1";
                shareToChannel(4);
            }else {
                showMsg(ResourceUtil.getString2(R.string.network_abnormal)+ResourceUtil.getString2(R.string.share_fail));
            }
        }else if(v.getId()==R.id.share_ingame_type_copy){
            // Copy-link skips the network check and uses code "11" with share type 6;
            // shareToChannel then skips loading the share message for it.
            channel="11";
            shareToChannel(6);
        }else if(v.getId()==R.id.share_ingame_cancel_main){
            if(shareDialog!=null){
                shareDialog.cancel();
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        if(loadingDialog!=null&&!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

    /**
     * Besides the toast, this always dismisses the loading dialog and sends cancelStatus, so any
     * error, cancel or plain success message also ends the caller's waiting state. Null context or
     * empty text skips only the toast.
     */
    @Override
    public void showMsg(String msg) {
        if(callback!=null){
            callback.cancelStatus();
        }
        cancelLoadingDialog();
        if(context==null){
            return;
        }
        if(TextUtils.isEmpty(msg)){
            return;
        }
        // Texts longer than six characters pass 0 for the argument that shorter texts set to
        // 190dp; both cases pass 35dp as the last value.
        if(msg.length()>6){
            ToastUtil.showColoredToast(context, msg, R.drawable.xml_ccffffff_circle_4dp, ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C), 0, CommonUtils.dpToPx(context, 35));
        }else {
            ToastUtil.showColoredToast(context, msg, R.drawable.xml_ccffffff_circle_4dp, ResourceUtil.getColor2(R.color.color_font_grey1_2C2C2C), CommonUtils.dpToPx(context, 190), CommonUtils.dpToPx(context, 35));
        }
    }





    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    /**
     * Adds the config's money to the logged-in user's balance, then picks the success UI and the
     * reward reported through OnFinish. A limit of 0 means there is no cap. Any exception,
     * including a failure parsing received, is only logged.
     */
    @Override
    public void onShareGameSuccess() {
        try {
            if(shareInfo==null){
                return;
            }
            if(MyApplication.userData==null){
                return;
            }
            if(MyApplication.userData.login==null){
                return;
            }
            // The balance is updated before the capped branches, so money is added even when the
            // flower cap is already reached.
            MyApplication.userData.login.money+=shareInfo.money;
            Double money =shareInfo.amount/100.0;
            if(shareInfo.limit==0){
                dispatchReward(money);
                if(callback!=null){
                    int reward=shareInfo.amount;
                    callback.OnFinish(reward);
                }
            }else {
                // received is in whole flowers, while amount is in hundredths. Once received meets
                // the limit, no flowers are granted and OnFinish gets 0.
                if(Float.valueOf(shareInfo.received)>=shareInfo.limit){
                    dispatchFullReward();
                    if(callback!=null){
                        callback.OnFinish(0);
                    }
                }else {
                    dispatchReward(money);
                    if(callback!=null){
                        int reward=shareInfo.amount;
                        // Caps the reward at what is left under the limit. For example, amount 150
                        // with received 2.0 and limit 3 gives 150 + 200 >= 300, so the reward
                        // becomes 300 - 200 = 100.
                        if(reward+Float.valueOf(shareInfo.received)*100>=shareInfo.limit*100){
                            reward=(int)(shareInfo.limit*100.0F-Float.valueOf(shareInfo.received)*100.0F);
                        }
                        callback.OnFinish(reward);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Computes the flowers to show, capped the same way in whole units. With the same numbers,
     * money 1.5 plus received 2.0 meets the limit 3, so newReward becomes 1.0.
     */
    private void dispatchReward(Double money){
        if(shareInfo==null){
            return;
        }
        double newReward=money;
        if(money+Float.valueOf(shareInfo.received)>=shareInfo.limit&&shareInfo.limit!=0){
            newReward=shareInfo.limit-Float.valueOf(shareInfo.received);
        }
        // Types 1 and 2 show the flower amount and money. Type 3 passes -1 for flowers. Every
        // other type, including the 4 that type 0 becomes, only shows a success toast.
        switch (shareInfo.type){
            case 1:
            case 2:
                showSuccessDialog(newReward,shareInfo.money);
                break;
            case 3:
                showSuccessDialog(-1,shareInfo.money);
                break;
            default:
                showMsg(ResourceUtil.getString2(R.string.share_success));
                break;
        }

    }

    /**
     * Reached when the cap is already met, so types 1 to 3 all show the success dialog with -1
     * flowers and the money.
     */
    private void dispatchFullReward(){
        if(shareInfo==null){
            return;
        }
        switch (shareInfo.type){
            case 1:
            case 2:
            case 3:
                showSuccessDialog(-1,shareInfo.money);
                break;
            default:
                showMsg(ResourceUtil.getString2(R.string.share_success));
                break;
        }

    }

    /**
     * Ignores null and keeps the last table received. Drawing still waits for showShareAwardConf
     * to have set a positive type.
     */
    @Override
    public void showAllShareAwardConf(ShareAwardData data) {
        if(data==null){
            return;
        }
        rewardInfo=data;
        showRewardInfo();
    }

    /**
     * A negative type keeps the info but stops the chain, so the tier table is never requested and
     * the rewards never show. Type 0 is rewritten to 4 on the stored object itself, which also
     * affects the later type switches.
     */
    @Override
    public void showShareAwardConf(ShareAwardInfo info) {
        if(info==null){
            return;
        }
        shareInfo=info;
        if(shareInfo.type<0){
            return;
        }
        if(shareInfo.type==0){
            shareInfo.type=4;
        }
        rewardType=shareInfo.type;
        if(presenter!=null){
            presenter.loadAllShareAwardConf();
        }

    }

    //--------------------------showDialog-----------------------------//
    public void showSuccessDialog(double flowerCount, int scoreCount) {
        // A new success dialog is created on each call. When it is dismissed, it sends
        // cancelStatus to the caller.
        ShareSucessDialog taskSucessDialog = new ShareSucessDialog(context, flowerCount, scoreCount);
        taskSucessDialog.setDismissListener(new ShareSucessDialog.DismissListener() {
            @Override
            public void onDismiss() {
                if(callback!=null){
                    callback.cancelStatus();
                }
            }
        });
        taskSucessDialog.show();
    }


    /**
     * Clears queued share outcomes, detaches the presenter and blocks further posts from the
     * ShareHelper callbacks. It runs from onCancel, so after a cancel the sheet cannot report a
     * result.
     */
    public  void release(){
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if(presenter!=null){
            presenter.detachView();
        }
        cancelled=true;
    }



    /**
     * The Activity cast happens outside the try, so a context that is not an Activity throws here.
     * The body runs on the UI thread, where the loading dialog and loaders are started.
     */
    private void shareToChannel(final int shareType){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a logged-in user with a uid, or without app info, it returns
                    // silently: no loading dialog and no message. doShare later reads the uid and
                    // the app version without checking them.
                    if(MyApplication.userData==null){
                        return;
                    }
                    if(MyApplication.userData.login==null){
                        return;
                    }
                    if(TextUtils.isEmpty(MyApplication.userData.login.uid)){
                        return;
                    }
                    if(MyApplication.appInfo==null){
                        return;
                    }
                    // The loading dialog stays up until showMsg or the handler dismisses it.
                    showLoadingDialog();
                    ShareUrlLoader urlLoader= new ShareUrlLoader();
                    urlLoader.setCallback(new ShareUrlLoader.ShareUrlCallback() {
                        @Override
                        public void onUrlReady(String url) {
                            try {
                                if(!TextUtils.isEmpty(url)){
                                    // An empty host falls back to a fixed share address; either
                                    // way the prefix ends just before the game index.
                                    gameUrlPrefix=url+"/game?gindex=";
                                }else {
                                    gameUrlPrefix="http://m.share-host.example/game?gindex=";
                                }
                                // Copy-link goes straight to doShare with no message, which
                                // selects doShare's fallback branch.
                                if(channel.equals("11")){
                                    doShare(null,shareType);
                                    return;
                                }
                                ShareMsgLoader msgLoader=new ShareMsgLoader();
                                msgLoader.setCallback(new ShareMsgLoader.ShareMsgCallback() {
                                    @Override
                                    public void onMsgLoaded(ShareMsgInfo msgInfo) {
                                        doShare(msgInfo,shareType);
                                    }
                                });
                                // The message is loaded per game and channel; whatever arrives,
                                // including null, goes to doShare.
                                msgLoader.loadShareMsg(gameIndex,channel);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                    urlLoader.fetchShareUrl(gameIndex);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


    //----------------------------------shareMain_regin-------------------------------//
    private  void doShare(ShareMsgInfo msg,int shareType){
        // Builds the tracked link and text, then hands them to ShareHelper. The branch depends on
        // the message: a mini program, a message with text, or neither. This method can change
        // shareTitle, shareUrl and shareType.
        String content="";
        String url;
        String path = "";
        String miniUrl = "";
        // The uid bytes are encoded into the sflag parameter, which identifies the sharer in every
        // link.
        String token= TokenEncoder.encode(MyApplication.userData.login.uid.getBytes());

        // For example, gameIndex 12 on channel "4" gives prefix +
        // "12&stype=1&starget=12&sflag=<token>&platform=2&share_channel=4".
        url=gameUrlPrefix+gameIndex+"&stype=1&starget="+gameIndex+"&sflag="+ShareConstants.toUrlSafe(token)+"&platform=2&share_channel="+channel;

        // A message counts as usable if it has text or is a mini program; otherwise the fallback
        // templates are used.
        if(msg != null&&(!TextUtils.isEmpty(msg.getMsg())||msg.getSmallRoutine()==1)){
            // Mini-program shares switch to share type 9. They take path, title and picture from
            // the message even when those are empty, and build miniUrl from the message's url with
            // the same tracking query.
            if (msg.getSmallRoutine() == 1) {
                shareType = 9;
                path = msg.getAppId();
                miniUrl = msg.getUrl() + "?stype=1&starget=" + gameIndex + "&sflag=" + ShareConstants.toUrlSafe(token) + "&platform=2&share_channel=" + channel;
                shareTitle = msg.getTitle();
                shareUrl = msg.getPic();
                if (!TextUtils.isEmpty(msg.getMsg())) {
                    content = msg.getMsg();
                }
            } else {
                // Only a message with text reaches here. The link gains the message id and the app
                // version.
                content=msg.getMsg();
                if(!TextUtils.isEmpty(msg.getMsg())){
                    url=url+"&share_msg_id="+msg.getShareMsgId()+"&android_cur_ver="+MyApplication.appInfo.getVersionName();
                    // Only Weibo (channel "1") has the link appended to the text itself.
                    if(channel.equals("1")){
                        content+=url;
                    }
                    // A sign of 1 lets the message replace the picture and title, but only with
                    // non-empty values.
                    if(msg.getSign()==1){
                        if(!TextUtils.isEmpty(msg.getPic())){
                            shareUrl=msg.getPic();
                        }
                        if(!TextUtils.isEmpty(msg.getTitle())){
                            shareTitle=msg.getTitle();
                        }
                    }
                }
            }
        }else {
            // Fallback link uses the msgId field. Types 6 and 9 have no case here, so the
            // copy-link text stays empty.
            url=url+"&share_msg_id="+msgId+"&android_cur_ver="+MyApplication.appInfo.getVersionName();
            switch (shareType){
                case 1:
                    content=ResourceUtil.getString2(R.string.share_to_wechat_circle_new_text);
                    break;
                case 2:
                    content=ResourceUtil.getString2(R.string.share_to_QQ_friend_text);
                    break;
                case 5:
                    content=ResourceUtil.getString2(R.string.share_to_QQ_zone_text);
                    break;
                case 0:
                    content=ResourceUtil.getString2(R.string.share_to_wechat_friend_text);
                    break;
                case 4:
                    content=ResourceUtil.getString2(R.string.share_to_sina_text)+url;
                    break;
            }
            // copy link shares no text
            if(shareType!= 6){
                // Each template must contain "gameName" with text after it, because strings[1] is
                // read. String.split drops trailing empty parts, so a marker at the very end
                // leaves one element and throws. Only the first occurrence is replaced with the
                // title.
                String[] strings=content.split("gameName");
                StringBuffer buffer;
                buffer=new StringBuffer();
                buffer.append(strings[0]);
                buffer.append(shareTitle);
                buffer.append(strings[1]);
                content=buffer.toString();
            }
        }


        String index=String.valueOf(gameIndex);
        try{
            // Tracking needs the code as a number. The local int hides the channel field, and a
            // parse failure only skips tracking.
            int channel= Integer.valueOf(this.channel);
            SensorsTracker.trackShare(channel,1,index);
        }catch (Exception e){
            e.printStackTrace();
        }




        // A fresh helper is created for each share; its callbacks capture this sheet.
        ShareHelper helper=new ShareHelper();
        helper.setListener(new ShareHelper.ShareHelperListener() {
            @Override
            public void onMessage(String message) {
                showMsg(message);
            }

            // Cancels rather than dismisses, so onCancel runs and release stops later outcome
            // posts.
            @Override
            public void onDismiss() {
                if(shareDialog!=null){
                    shareDialog.cancel();
                }
            }

            @Override
            public void onPreviewRequested() {}

            @Override
            public void onSaveRequested() {}

            // Shows the loading dialog again while waiting for the outcome; the handler dismisses
            // it.
            @Override
            public void onShareDone() {
                showLoadingDialog();
            }

            // The three outcome callbacks post messages with what codes 1, 2 and 3, so the
            // handling runs on the handler's thread. Once cancelled is set, nothing is posted.
            @Override
            public void onShareResult() {
                if(cancelled){
                    return;
                }
                Message message=handler.obtainMessage();
                message.what=1;
                handler.sendMessage(message);
            }

            @Override
            public void onShareError(String error) {
                if(cancelled){
                    return;
                }
                Message message=handler.obtainMessage();
                message.what=2;
                message.obj=error;
                handler.sendMessage(message);
            }

            @Override
            public void onShareCancel(String msg) {
                if(cancelled){
                    return;
                }
                Message message=handler.obtainMessage();
                message.obj=msg;
                message.what=3;
                handler.sendMessage(message);
            }

            @Override
            public void onWeiboCancel() {
                cancelLoadingDialog();
            }
        });
        // The trailing path and miniUrl are non-empty only for mini-program shares.
        helper.share2(context,false,shareType,shareTitle,content,shareUrl,url,"",false,null,"",null,"",path,miniUrl);

        // Plain dismiss, not cancel, so the sheet stays live for the outcome messages.
        if(shareDialog!=null&&shareDialog.isShowing()){
            shareDialog.dismiss();
        }
    }


    /**
     * Created during field initialisation on the constructing thread, which needs a Looper.
     * Handler(Callback) without a Looper argument throws otherwise, so the sheet must be built on
     * a thread with one, such as the UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                cancelLoadingDialog();
                // A success (1) reports the share to the server and sets the ADetailShare launch
                // flag from "0" to "1" the first time.
                if (message.what == 1) {
                    reportShare();
                    String share=LaunchCounter.getInstance().getValue("ADetailShare");
                    if(share.equals("0")){
                        LaunchCounter.getInstance().saveValue("ADetailShare","1");
                    }
                }
                // A failure (2) shows the helper's error text, or a generic failure when the text
                // is empty.
                if (message.what == 2) {
                    String msg=(String)message.obj;
                    if(!TextUtils.isEmpty(msg)){
                        showMsg(msg);
                    }else {
                        showMsg(ResourceUtil.getString2(R.string.share_fail));
                    }
                }
                if (message.what == 3) {
                    showMsg(ResourceUtil.getString2(R.string.share_cancel));
                }
                // Every outcome closes the sheet with dismiss, which does not run onCancel.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Returning false lets the Handler's own handleMessage also run, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Sends the game id, the last tapped channel code and msgId to the presenter. It does nothing
     * once release has run, because the handler's queue is cleared by then.
     */
    public void reportShare() {
        if(presenter==null){
            return;
        }
        String gameId=""+gameIndex;
        presenter.shareGame(gameId,channel,msgId);
    }
}
