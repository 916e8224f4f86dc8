/*
 * Builds a bottom-anchored share sheet for one game, shows reward tiers fetched through
 * OrgMenuSharePresenter, and runs a share through the loaders and ShareHelper. Construction wires
 * up the presenter, the loading dialog, the dialog and the views in that order, then requests the
 * reward config. showShareAwardConf stores the current reward and asks for the full tier list,
 * which showAllShareAwardConf renders once both are present. A click sets shareChannel and calls
 * startShare, which fetches a base URL and optionally a custom message, then hands both to
 * doShare. ShareHelper results are posted to the handler as messages 1, 2 or 3; message 1 reports
 * the share through the presenter, and onShareGameSuccess shows the reward and informs
 * ShareRewardCallback.
 */
package main.opalyer.business.share.dialog2;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.LaunchCounter;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.TokenEncoder;
import main.opalyer.Root.ToastUtil;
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
 * 分享弹窗
 */

public class ShareDialog implements DialogInterface.OnCancelListener, View.OnClickListener, ShareView {
    private Context context;
    private RelativeLayout rootLayout;
    private Dialog dialog;
    private OrgMenuSharePresenter presenter;

    private LinearLayout layoutWeichat, layoutWeichatFriend, layoutQq, layoutZone, layoutSina, layoutCopy;
    private ImageView imgWeichat, imgWeichatFriend, imgQq, imgZone, imgSina, imgCopy;
    private TextView txtWeichat, txtWeichatFriend, txtQq, txtZone, txtSina, txtCopy;
    private TextView txtCancel, txtCancelMain;

    private String gameName = "";   //游戏名
    private String gameImageUrl = ""; // 游戏图片
    /**
     * Work index that getShareText substitutes for the "Popularity" marker in legacy share text.
     */
    private int workIndex;
    /**
     * Shown by showLoadingDialog from startShare and onShareDone; closed by showMsg and by every
     * message the handler processes.
     */
    public ProgressDialogHelper loadingDialog;
    private int gameId;
    /**
     * Full tier list from showAllShareAwardConf; showRewardView renders only when this and
     * shareReward are both set.
     */
    private ShareAwardData shareInfo;
    /**
     * Current reward tier, copied from shareReward.type with 0 mapped to 4; tiers below it are
     * marked finished, and a value above 3 marks all three finished.
     */
    private int rewardType = 0;
    private LinearLayout titleLayout;
    private RelativeLayout rewardLayout1, rewardLayout2, rewardLayout3;
    private TextView rewardMessageTxt1, rewardMessageTxt2, rewardMessageTxt3;
    private TextView rewardFinishTxt1, rewardFinishTxt2, rewardFinishTxt3;
    private TextView rewardFlowerTxt1, rewardFlowerTxt2, rewardFlowerTxt3;
    private TextView rewardScoreTxt1, rewardScoreTxt2, rewardScoreTxt3;
    private TextView titleTxt;
    private String shareChannel = "";       //分享渠道,1微博;2QQ空间;3qq;4微信;5朋友圈;11复制链接
    //分享文本id
    private String shareMsgId = "";
    /**
     * Current reward for this user, stored by showShareAwardConf; its money, amount, received,
     * limit and type drive both the tier view and onShareGameSuccess.
     */
    private ShareAwardInfo shareReward;
    /**
     * Optional; receives the granted amount after a successful share, or 0 when the limit was
     * already reached.
     */
    private ShareRewardCallback callback;
    /**
     * Set by destroy; the ShareHelper result callbacks check it, so nothing is posted to the
     * handler after the dialog was cancelled.
     */
    private boolean isCancelled = false;


    /**
     * Base URL ending in "gindex=", set by startShare before doShare appends the game id to it.
     */
    private String gameBaseUrl = "";

    /**
     * Order matters: initDialog must run before bindViews, which looks up views inside rootLayout,
     * and createPresenter must run before loadShareInfo, which does nothing without a presenter.
     * The handler field is initialised before this body runs, so the constructor needs a thread
     * with a Looper.
     */
    public ShareDialog(Context context, int gameId, String gameName, String gameImageUrl, int work_player_idx) {
        this.context = context;
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameImageUrl = gameImageUrl;

        this.workIndex = work_player_idx;

        //createPresenter
        createPresenter();
        initLoadingDialog();
        initDialog();
        bindViews();
        loadShareInfo();

    }

    /**
     * Starts the reward chain; the presenter's answer for this game id, passed as a string,
     * arrives in showShareAwardConf.
     */
    private void loadShareInfo() {
        if (presenter != null) {
            presenter.loadShareAwardConf(String.valueOf(gameId));
        }
    }

    /**
     * Also records a screen view. All six share buttons reuse the same item ids, so each icon and
     * label is looked up inside its own button layout and then given that channel's picture and
     * text; the six buttons and both cancel views send clicks to onClick.
     */
    private void bindViews() {
        SensorsTracker.trackScreen(context, "分享");

        titleLayout = (LinearLayout) rootLayout.findViewById(R.id.share_nomol_reward_title_ll);
        rewardLayout1 = (RelativeLayout) rootLayout.findViewById(R.id.share_nomol_reward_message_rl1);
        rewardLayout2 = (RelativeLayout) rootLayout.findViewById(R.id.share_nomol_reward_message_rl2);
        rewardLayout3 = (RelativeLayout) rootLayout.findViewById(R.id.share_nomol_reward_message_rl3);
        rewardMessageTxt1 = (TextView) rewardLayout1.findViewById(R.id.share_reward_message_txt);
        rewardMessageTxt2 = (TextView) rewardLayout2.findViewById(R.id.share_reward_message_txt);
        rewardMessageTxt3 = (TextView) rewardLayout3.findViewById(R.id.share_reward_message_txt);
        rewardFinishTxt1 = (TextView) rewardLayout1.findViewById(R.id.share_reward_message_finish_txt);
        rewardFinishTxt2 = (TextView) rewardLayout2.findViewById(R.id.share_reward_message_finish_txt);
        rewardFinishTxt3 = (TextView) rewardLayout3.findViewById(R.id.share_reward_message_finish_txt);
        rewardFlowerTxt1 = (TextView) rewardLayout1.findViewById(R.id.share_reward_message_flower_count_txt);
        rewardFlowerTxt2 = (TextView) rewardLayout2.findViewById(R.id.share_reward_message_flower_count_txt);
        rewardFlowerTxt3 = (TextView) rewardLayout3.findViewById(R.id.share_reward_message_flower_count_txt);
        rewardScoreTxt1 = (TextView) rewardLayout1.findViewById(R.id.share_reward_message_score_count_txt);
        rewardScoreTxt2 = (TextView) rewardLayout2.findViewById(R.id.share_reward_message_score_count_txt);
        rewardScoreTxt3 = (TextView) rewardLayout3.findViewById(R.id.share_reward_message_score_count_txt);
        titleTxt = (TextView) rootLayout.findViewById(R.id.share_nomol_title_txt);

        layoutWeichat = (LinearLayout) rootLayout.findViewById(R.id.share_nomol_type_weichat);
        layoutWeichatFriend = (LinearLayout) rootLayout.findViewById(R.id.share_nomol_type_weichat_friend);
        layoutQq = (LinearLayout) rootLayout.findViewById(R.id.share_nomol_type_qq);
        layoutZone = (LinearLayout) rootLayout.findViewById(R.id.share_nomol_type_zone);
        layoutSina = (LinearLayout) rootLayout.findViewById(R.id.share_nomol_type_sina);
        layoutCopy = (LinearLayout) rootLayout.findViewById(R.id.share_nomol_type_copy);

        imgWeichat = (ImageView) layoutWeichat.findViewById(R.id.share_type_normol_img);
        imgWeichatFriend = (ImageView) layoutWeichatFriend.findViewById(R.id.share_type_normol_img);
        imgQq = (ImageView) layoutQq.findViewById(R.id.share_type_normol_img);
        imgZone = (ImageView) layoutZone.findViewById(R.id.share_type_normol_img);
        imgSina = (ImageView) layoutSina.findViewById(R.id.share_type_normol_img);
        imgCopy = (ImageView) layoutCopy.findViewById(R.id.share_type_normol_img);

        txtWeichat = (TextView) layoutWeichat.findViewById(R.id.share_type_normol_txt);
        txtWeichatFriend = (TextView) layoutWeichatFriend.findViewById(R.id.share_type_normol_txt);
        txtQq = (TextView) layoutQq.findViewById(R.id.share_type_normol_txt);
        txtZone = (TextView) layoutZone.findViewById(R.id.share_type_normol_txt);
        txtSina = (TextView) layoutSina.findViewById(R.id.share_type_normol_txt);
        txtCopy = (TextView) layoutCopy.findViewById(R.id.share_type_normol_txt);
        txtCancel = (TextView) rootLayout.findViewById(R.id.share_nomol_cancel);
        txtCancelMain = (TextView) rootLayout.findViewById(R.id.share_nomol_cancel_main);

        layoutWeichat.setOnClickListener(this);
        layoutWeichatFriend.setOnClickListener(this);
        layoutQq.setOnClickListener(this);
        layoutZone.setOnClickListener(this);
        layoutSina.setOnClickListener(this);
        layoutCopy.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtCancelMain.setOnClickListener(this);

        imgWeichat.setImageResource(R.mipmap.share_wechar);
        txtWeichat.setText(ResourceUtil.getString2(R.string.cg_weixin_share));

        imgWeichatFriend.setImageResource(R.mipmap.share_wechart_friend);
        txtWeichatFriend.setText(ResourceUtil.getString2(R.string.cg_weixin_circle));

        imgQq.setImageResource(R.mipmap.share_qq);
        txtQq.setText(ResourceUtil.getString2(R.string.share_QQ));

        imgZone.setImageResource(R.mipmap.share_qq_zone);
        txtZone.setText(ResourceUtil.getString2(R.string.share_Qzone));

        imgSina.setImageResource(R.mipmap.share_sinaweibo);
        txtSina.setText(ResourceUtil.getString2(R.string.share_sina_cg));

        imgCopy.setImageResource(R.mipmap.share_copy);
        txtCopy.setText(ResourceUtil.getString2(R.string.share_copy_link));


    }

    private void initDialog() {
        // The share_nomol layout is inflated without a parent, and only its share_normol_rl child
        // is used as content, wrapped to its own size.
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.share_nomol, null).findViewById(R.id.share_normol_rl);
        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(rootLayout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // A back key press or an outside tap cancels the dialog, which goes through onCancel and
        // therefore destroy.
        dialog.setOnCancelListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Edits the window attributes in place so the sheet sits at the bottom and spans the
        // screen width; any exception here is logged and setup continues.
        try {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtil.getScreenWidth(context);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    /**
     * Does nothing when the dialog is already showing, so repeated calls are harmless.
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The back key may cancel this progress dialog but an outside tap may not; its message is the
     * sharing text.
     */
    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(ResourceUtil.getString2(R.string.sharing));
    }

    private void createPresenter() {
        presenter = new OrgMenuSharePresenter();
        presenter.attachView(this);
    }

    /**
     * Checks isShowing so startShare and onShareDone can call this repeatedly without opening a
     * second copy.
     */
    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Always closes the loading dialog first, so any message ends the waiting state. Text longer
     * than six characters passes 0 as the fifth toast argument and shorter text passes 190 dp;
     * both pass 35 dp as the last. s must be non-null because length() is called on it.
     */
    @Override
    public void showMsg(String s) {
        cancelLoadingDialog();
        if (s.length() > 6) {
            ToastUtil.showColoredToast(context, s, R.drawable.xml_99000000_circle_4dp, ResourceUtil.getColor2(R.color.white), 0, CommonUtils.dpToPx(context, 35));
        } else {
            ToastUtil.showColoredToast(context, s, R.drawable.xml_99000000_circle_4dp, ResourceUtil.getColor2(R.color.white), CommonUtils.dpToPx(context, 190), CommonUtils.dpToPx(context, 35));
        }
    }

    /**
     * coins is the raw reward amount, one hundred times the value shown in the success dialog.
     */
    public interface ShareRewardCallback {
        void onReward(int coins);
    }

    public void setCallback(ShareRewardCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs only when a reward is stored and a user is logged in, and adds the reward's money to
     * the cached login money first. With limit 0 the whole amount is granted; with received at or
     * over the limit the full state is shown and 0 is reported; otherwise the amount is capped to
     * what remains. Example: amount 50, received "1.8", limit 2: 50 + 180 reaches 200, so the
     * callback gets 200 − 180 = 20.
     */
    @Override
    public void onShareGameSuccess() {
        try {
            if (shareReward == null) {
                return;
            }
            if (MyApplication.userData == null) {
                return;
            }
            if (MyApplication.userData.login == null) {
                return;
            }

            MyApplication.userData.login.money += shareReward.money;

            // amount is kept in hundredths, so 50 becomes 0.5 for display.
            Double finalNum = shareReward.amount / 100d;
            if (shareReward.limit == 0) { // 无领取上限
                showRewardResult(finalNum);
                // 更新在线小白币
                if (callback != null) {
                    callback.onReward(shareReward.amount);
                }
                return;
            }
            // received is a string parsed as a float and compared in the same units as limit, not
            // in hundredths.
            if (Float.valueOf(shareReward.received) >= shareReward.limit) { // 领满
                showFullReward();
                if (callback != null) {
                    callback.onReward(0);
                }
            } else { // 本次可领
                showRewardResult(finalNum);
                // 更新在线小白币

                if (callback != null) {
                    int coursNum = shareReward.amount;
                    // Both sides are scaled by 100 to match amount; with received "1.2", limit 2
                    // and amount 50 the sum is 170 < 200, so all 50 is reported.
                    if (shareReward.amount + Float.valueOf(shareReward.received) * 100 >= shareReward.limit * 100) {//距离领满不足本次奖励时,取差值
                        coursNum = (int) (shareReward.limit * 100 - Float.valueOf(shareReward.received) * 100);
                    }
                    callback.onReward(coursNum);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caps the displayed value to what is left before the limit: 0.5 with received "1.8" and limit
     * 2 gives 2.3 ≥ 2, so about 0.2 is shown. With limit 0 the condition holds for non-negative
     * values, but the inner check keeps the full value. Types 1 and 2 show the amount, type 3
     * passes -1 instead, and any other type, including a 0 remapped to 4, only shows a toast.
     */
    private void showRewardResult(Double finalNum) {
        if (shareReward == null) {
            return;
        }
        if (finalNum + Float.valueOf(shareReward.received) >= shareReward.limit) {//距离领满不足本次奖励时,取差值
            if (shareReward.limit != 0) {
                finalNum = (double) (shareReward.limit - Float.valueOf(shareReward.received));
            }
        }
        switch (shareReward.type) {
            case 1:
            case 2:
                showSuccessDialog(finalNum, shareReward.money);
                break;
            case 3:
                //提示
                showSuccessDialog(-1, shareReward.money);
                break;
            default:
                showMsg(ResourceUtil.getString2(R.string.share_success));
        }
    }

    /**
     * Used when the limit is already reached: types 1 to 3 open the success dialog with -1 as the
     * amount, and any other type only shows the share-success toast.
     */
    private void showFullReward() {
        if (shareReward == null) {
            return;
        }
        switch (shareReward.type) {
            case 1:
            case 2:
            case 3:
                showSuccessDialog(-1, shareReward.money);
                break;
            default:
                showMsg(ResourceUtil.getString3(context, R.string.share_success));
        }
    }

    /**
     * A null result is ignored, and any tier list stored earlier is kept.
     */
    @Override
    public void showAllShareAwardConf(ShareAwardData conf) {
        if (conf == null) {
            return;
        }
        shareInfo = conf;
        showRewardView();
    }

    /**
     * Renders only when shareInfo and shareReward are both set, all three tiers exist, rewardType
     * is not negative and every view was found. rewardType marks the current tier: 1 greys tier 1;
     * 2 marks tier 1 finished and greys tier 2; 3 marks tiers 1 and 2 finished and greys tier 3; 4
     * or more marks all three finished.
     */
    private void showRewardView() {
        if (shareInfo == null || shareReward == null) {
            return;
        }
        if (shareInfo.getFirstItem() == null || shareInfo.getSecondItem() == null || shareInfo.getThirdItem() == null) {
            return;
        }
        if (rewardType < 0) {
            return;
        }
        if (rewardLayout1 == null || rewardLayout2 == null || rewardLayout3 == null
                || rewardFinishTxt1 == null || rewardMessageTxt1 == null || rewardMessageTxt2 == null || rewardMessageTxt3 == null
                || rewardFinishTxt2 == null || rewardFinishTxt3 == null || rewardFlowerTxt1 == null || rewardFlowerTxt2 == null
                || rewardFlowerTxt3 == null || rewardScoreTxt1 == null || rewardScoreTxt2 == null || rewardScoreTxt3 == null) {
            return;
        }

        if (rewardType == 1) {
            rewardLayout1.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
            rewardScoreTxt1.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            rewardFlowerTxt1.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            rewardMessageTxt1.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
        } else if (rewardType == 2) {
            rewardFinishTxt1.setVisibility(View.VISIBLE);
            rewardLayout2.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
            rewardFlowerTxt2.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            rewardScoreTxt2.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            rewardMessageTxt2.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
        } else if (rewardType == 3) {
            rewardFinishTxt1.setVisibility(View.VISIBLE);
            rewardFinishTxt2.setVisibility(View.VISIBLE);
            rewardLayout3.setBackgroundResource(R.drawable.xml_666666_circle_4dp);
            rewardFlowerTxt3.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            rewardScoreTxt3.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
            rewardMessageTxt3.setTextColor(ResourceUtil.getColor2(R.color.color_666666));
        } else if (rewardType > 3) {
            rewardFinishTxt1.setVisibility(View.VISIBLE);
            rewardFinishTxt2.setVisibility(View.VISIBLE);
            rewardFinishTxt3.setVisibility(View.VISIBLE);
        }

        rewardMessageTxt1.setText(ResourceUtil.getString2(R.string.share_reward_message_first));
        rewardMessageTxt2.setText(ResourceUtil.getString2(R.string.share_reward_message_second));
        rewardMessageTxt3.setText(ResourceUtil.getString2(R.string.share_reward_message_third));

        // One drawable with 18 dp bounds and 4 dp padding is shared by the first two flower
        // labels; the third tier shows no flowers, and its label is hidden below.
        Drawable flowerDrawable = ContextCompat.getDrawable(context, R.mipmap.share_flower);
        flowerDrawable.setBounds(0, 0, CommonUtils.dpToPx(context, 18), CommonUtils.dpToPx(context, 18));
        rewardFlowerTxt1.setCompoundDrawables(flowerDrawable, null, null, null);
        rewardFlowerTxt1.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 4));

        rewardFlowerTxt2.setCompoundDrawables(flowerDrawable, null, null, null);
        rewardFlowerTxt2.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 4));

        // Flower counts are stored in hundredths, so a count of 150 appears as "1.5".
        rewardFlowerTxt1.setText((Double.valueOf(shareInfo.getFirstItem().getWildFlowerCount()) / 100) + "");
        rewardFlowerTxt2.setText((Double.valueOf(shareInfo.getSecondItem().getWildFlowerCount()) / 100) + "");
        rewardFlowerTxt3.setVisibility(View.GONE);

        Drawable scoreDrawable = ContextCompat.getDrawable(context, R.mipmap.share_score);
        scoreDrawable.setBounds(0, 0, CommonUtils.dpToPx(context, 18), CommonUtils.dpToPx(context, 18));
        rewardScoreTxt1.setCompoundDrawables(scoreDrawable, null, null, null);
        rewardScoreTxt1.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 4));

        rewardScoreTxt2.setCompoundDrawables(scoreDrawable, null, null, null);
        rewardScoreTxt2.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 4));

        rewardScoreTxt3.setCompoundDrawables(scoreDrawable, null, null, null);
        rewardScoreTxt3.setCompoundDrawablePadding(CommonUtils.dpToPx(context, 4));

        // Score counts are shown as given, without scaling.
        rewardScoreTxt1.setText(shareInfo.getFirstItem().getIntegralCount());
        rewardScoreTxt2.setText(shareInfo.getSecondItem().getIntegralCount());
        rewardScoreTxt3.setText(shareInfo.getThirdItem().getIntegralCount());

        // Once the tiers are filled in, the tier title block replaces the plain title text.
        titleLayout.setVisibility(View.VISIBLE);
        titleTxt.setVisibility(View.GONE);

    }

    /**
     * Stores the reward even when its type is negative, but then returns, so the tier list is
     * never requested and the tiers are not rendered. Type 0 is rewritten to 4 on the stored
     * object itself, so showRewardResult and showFullReward also see 4. Any non-negative type
     * triggers loadAllShareAwardConf, whose result arrives in showAllShareAwardConf.
     */
    @Override
    public void showShareAwardConf(ShareAwardInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        shareReward = shareInfo;
        if (shareInfo.type < 0) {
            return;
        }
        if (shareInfo.type == 0) {
            shareInfo.type = 4;
        }
        rewardType = shareInfo.type;
        if (presenter != null) {
            presenter.loadAllShareAwardConf();
        }
    }

    /**
     * Reached from the back key, an outside tap, both cancel views and ShareHelper's onDismiss;
     * each of these ends in destroy.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        destroy();
    }

    /**
     * Each share button sets shareChannel (4, 5, 3, 2, 1, 11) and passes its own ShareHelper type
     * (0, 1, 2, 5, 4, 6). Every button except copy-link first requires a network and otherwise
     * shows the network-error text followed by the share-failed text. Both cancel views cancel the
     * dialog, which leads to destroy.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_nomol_type_weichat) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                //分享微信
                shareChannel = "4";
                startShare(0);
            } else {
                showMsg(ResourceUtil.getString3(context, R.string.network_abnormal) + ResourceUtil.getString3(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_weichat_friend) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                //朋友圈
                shareChannel = "5";//微信朋友圈

                startShare(1);
            } else {
                showMsg(ResourceUtil.getString3(context, R.string.network_abnormal) + ResourceUtil.getString3(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_qq) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                //qq好友
                shareChannel = "3";
                startShare(2);
            } else {
                showMsg(ResourceUtil.getString3(context, R.string.network_abnormal) + ResourceUtil.getString3(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_zone) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                //QQ空间
                shareChannel = "2";
                startShare(5);
            } else {
                showMsg(ResourceUtil.getString3(context, R.string.network_abnormal) + ResourceUtil.getString3(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_sina) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                //微博
                shareChannel = "1";
                startShare(4);
            } else {
                showMsg(ResourceUtil.getString3(context, R.string.network_abnormal) + ResourceUtil.getString3(context, R.string.share_fail));
            }
        } else if (v.getId() == R.id.share_nomol_type_copy) {
            //复制链接
            shareChannel = "11";
            // Copy-link skips the network check.
            startShare(6);
        } else if (v.getId() == R.id.share_nomol_cancel || v.getId() == R.id.share_nomol_cancel_main) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }

    /**
     * context must be an Activity because the work is posted to its UI thread. Returns without any
     * message when there is no user, login, uid or app info. Otherwise it shows the loading dialog
     * and chains ShareUrlLoader, then ShareMsgLoader for every channel except 11, then doShare.
     */
    private void startShare(final int share_type) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (MyApplication.userData == null) {
                        return;
                    }
                    if (MyApplication.userData.login == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(MyApplication.userData.login.uid)) {
                        return;
                    }
                    if (MyApplication.appInfo == null) {
                        return;
                    }

                    showLoadingDialog();

                    ShareUrlLoader urlLoader = new ShareUrlLoader();
                    urlLoader.setCallback(new ShareUrlLoader.ShareUrlCallback() {
                        @Override
                        public void onUrlReady(String url) {
                            try {
                                if (!TextUtils.isEmpty(url)) {
                                    // A returned host gets "/game?gindex=" appended; an empty one
                                    // falls back to a fixed default base URL.
                                    gameBaseUrl = url + "/game?gindex=";
                                } else {
                                    gameBaseUrl = "http://m.gamesite.example/game?gindex=";
                                }

                                // Copy-link passes null, which sends doShare down the legacy-text
                                // branch.
                                if (shareChannel.equals("11")) { // 复制链接
                                    doShare(null, share_type);
                                } else {
                                    ShareMsgLoader msgLoader = new ShareMsgLoader();
                                    msgLoader.setCallback(new ShareMsgLoader.ShareMsgCallback() {
                                        @Override
                                        public void onMsgLoaded(ShareMsgInfo custom) {
                                            doShare(custom, share_type);
                                        }
                                    });
                                    msgLoader.loadShareMsg(gameId, shareChannel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // showMsg also closes the loading dialog opened above.
                                showMsg(ResourceUtil.getString2(R.string.share_fail));
                            }
                        }
                    });
                    urlLoader.fetchShareUrl(gameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Needs the logged-in uid and the app info that startShare checked. Builds the tracking link:
     * base "…gindex=" with game 12 and channel 4 gives
     * "…gindex=12&stype=1&starget=12&sflag=<token>&platform=2&share_channel=4". The text comes
     * from one of three branches: legacy random text when there is no custom message and no
     * small-routine flag, the small-routine branch, or the server's custom message.
     */
    private void doShare(ShareMsgInfo custom, int share_type) {
        String token = TokenEncoder.encode(MyApplication.userData.login.uid.getBytes());
        String gameLink = gameBaseUrl + gameId + "&stype=1&starget=" + gameId + "&sflag=" + ShareConstants.toUrlSafe(token) + "&platform=2&share_channel=" + shareChannel;
        String shareMsg = "";

        String appId = "";
        String scaredUrl = "";
        if (custom == null || (TextUtils.isEmpty(custom.getMsg()) && custom.getSmallRoutine() != 1)) { // 旧版
            // Must run before the next line, because getShareText sets shareMsgId as a side
            // effect.
            shareMsg = getShareText(share_type, workIndex);
            gameLink += "&share_msg_id=" + shareMsgId + "&android_cur_ver=" + MyApplication.appInfo.getVersionName();
            // "gamelink" and "gamename" in the resource text are placeholders, replaced by the
            // link and the game title.
            if (shareMsg.contains("gamelink")) {
                shareMsg = shareMsg.replace("gamelink", gameLink);
            }
            if (shareMsg.contains("gamename")) {
                shareMsg = shareMsg.replace("gamename", gameName);
            }
        } else {
            // Switches ShareHelper to type 9 and builds a separate link from the custom URL; the
            // new gameName and gameImageUrl also stay in place for any later share from this
            // dialog.
            if (custom.getSmallRoutine() == 1) { // 小程序
                share_type = 9;
                appId = custom.getAppId();
                scaredUrl = custom.getUrl() + "?stype=1&starget=" + gameId + "&sflag=" + ShareConstants.toUrlSafe(token) + "&platform=2&share_channel=" + shareChannel;
                gameName = custom.getTitle(); // 小程序分享标题
                gameImageUrl = custom.getPic(); // 小程序分享图片
                shareMsg = TextUtils.isEmpty(custom.getMsg()) ? "" : custom.getMsg(); // 小程序分享简介
            } else {
                if (!TextUtils.isEmpty(custom.getMsg())) {
                    // Appends the server's message id to the link but leaves shareMsgId unchanged,
                    // so reportShare sends the value last set by getShareText, or the empty
                    // string.
                    gameLink += "&share_msg_id=" + custom.getShareMsgId() + "&android_cur_ver=" + MyApplication.appInfo.getVersionName();

                    // Only channel 1 gets the link written into the text; every channel also
                    // receives gameLink as its own share2 argument.
                    if (shareChannel.equals("1")) { // 微博
                        shareMsg = custom.getMsg() + gameLink;
                    } else {
                        shareMsg = custom.getMsg();
                    }

                    // With sign 1, a non-empty custom picture and title replace the defaults.
                    if (custom.getSign() == 1) { // 自定义分享签名
                        if (!TextUtils.isEmpty(custom.getPic())) {
                            gameImageUrl = custom.getPic();
                        }
                        if (!TextUtils.isEmpty(custom.getTitle())) {
                            gameName = custom.getTitle();
                        }
                    }
                }
            }
        }

        String target = String.valueOf(gameId);
        try {
            // A parse failure only skips the tracking call; the share still goes ahead.
            int _shareChannel = Integer.valueOf(shareChannel);
            SensorsTracker.trackShare(_shareChannel, 1, target);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShareHelper shareHelper = new ShareHelper();
        shareHelper.setListener(new ShareHelper.ShareHelperListener() {

            @Override
            public void onShareDone() {
                showLoadingDialog();
            }

            @Override
            public void onPreviewRequested() {

            }

            @Override
            public void onSaveRequested() {

            }

            @Override
            public void onWeiboCancel() {
                cancelLoadingDialog();
            }

            @Override
            public void onMessage(String msg) {
                showMsg(msg);
            }

            @Override
            public void onShareResult() {
                // Results that arrive after destroy are dropped; otherwise they become message 1
                // for success, 2 for an error with text, or 3 for a cancel, and the handler runs
                // them on its looper thread.
                if (isCancelled) {
                    return;
                }

                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }

            @Override
            public void onShareError(String msg) {
                if (isCancelled) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = msg;
                handler.sendMessage(message);
            }

            @Override
            public void onShareCancel(String msg) {
                if (isCancelled) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.obj = msg;
                message.what = 3;
                handler.sendMessage(message);
            }

            @Override
            public void onDismiss() {
                // Uses cancel rather than dismiss, so onCancel runs destroy, and any share result
                // that arrives later is ignored.
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });

        shareHelper.share2(context, false, share_type, gameName, shareMsg, gameImageUrl, gameLink, "", false, null, "", null, "", appId, scaredUrl);

        // Uses dismiss rather than cancel, which does not fire onCancel, so destroy does not run
        // and the handler still receives the outcome of the share.
        if (dialog != null && dialog.isShowing()) { // 点击分享后取消弹窗
            dialog.dismiss();
        }
    }

    /**
     * Picks a random legacy text and stores its id in shareMsgId, taking text and id from parallel
     * string arrays at the same index. Types 0 and 2 share one text array but use different id
     * arrays, as do types 5 and 1. Type 4 picks from four entries, type 6 uses a fixed text with
     * id "22", and any other type returns an empty string and leaves shareMsgId unchanged.
     */
    private String getShareText(int type, int workIdx) {
        String fmtShareText = "";
        Random random = new Random();
        // i ranges from 0 to 2, so each three-way array needs at least three entries.
        int i = random.nextInt(3);
        String value;
        String[] weichatRes;
        String[] qqRes;
        switch (type) {//对应分享id & 分享内容
            case 0://微信
            case 2://qq好友
                if (type == 0) {
                    weichatRes = context.getResources().getStringArray(R.array.weichat_share_pagework_id);
                } else {
                    weichatRes = context.getResources().getStringArray(R.array.qq_share_pagework_id);
                }
                value = context.getResources().getStringArray(R.array.qq_share_pagework)[i];
                shareMsgId = weichatRes[i];
                fmtShareText = value;
                break;
            case 5://qq空间
            case 1://朋友圈
                if (type == 5) {
                    qqRes = context.getResources().getStringArray(R.array.qq_zone_share_pagework_id);
                } else {
                    qqRes = context.getResources().getStringArray(R.array.weichat_zone_share_pagework_id);
                }
                value = context.getResources().getStringArray(R.array.qqzone_share_pagework)[i];
                shareMsgId = qqRes[i];
                fmtShareText = value;
                break;
            case 4://微博
                // j ranges from 0 to 3, so both arrays need at least four entries.
                final int j = random.nextInt(4);
                String[] stringArray = context.getResources().getStringArray(R.array.sina_share_game);
                String[] stringArray2 = context.getResources().getStringArray(R.array.sina_share_game_id);
                shareMsgId = stringArray2[j];
                fmtShareText = stringArray[j];
                break;
            case 6://复制链接
                fmtShareText = ResourceUtil.getString3(context, R.string.share_to_message_text);
                shareMsgId = "22";
                break;
        }
        // Replaces the "Popularity" marker with workIdx: "A Popularity B" with 42 gives "A 42 B".
        if (fmtShareText.contains("Popularity")) {
            String[] split = fmtShareText.split("Popularity");
            fmtShareText = split[0] + workIdx + split[1];
        }
        return fmtShareText;
    }

    //主线程处理分享结果
    private Handler handler = new Handler(new Handler.Callback() {
        // Runs on the looper of the thread that created the dialog. Every message closes the
        // loading dialog. Message 1 reports the share and switches the ADetailShare launch flag
        // from "0" to "1"; message 2 shows the error text or a default; message 3 shows the cancel
        // text. The dialog is then dismissed if still showing, and returning false lets Handler's
        // own handleMessage run as well.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                cancelLoadingDialog();
                if (msg.what == 1) {
                    reportShare();
                    if (LaunchCounter.getInstance().getValue("ADetailShare").equals("0")) {
                        LaunchCounter.getInstance().saveValue("ADetailShare", "1");
                    }
                }
                if (msg.what == 2) {
                    String msg_str = (String) msg.obj;
                    if (!TextUtils.isEmpty(msg_str)) {
                        showMsg(msg_str);
                    } else {
                        showMsg(ResourceUtil.getString2(R.string.share_fail));
                    }
                }
                if (msg.what == 3) {
                    showMsg(ResourceUtil.getString3(context, R.string.share_cancel));
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    /**
     * Sends the game id, the channel and shareMsgId to the presenter; does nothing when no
     * presenter exists.
     */
    public void reportShare() {
        if (presenter == null) {
            return;
        }
        presenter.shareGame("" + gameId, shareChannel, shareMsgId);
    }


    /**
     * Callers pass -1 as money for reward type 3 and for the limit-reached case.
     */
    public void showSuccessDialog(double money, int flower) {
        new ShareSucessDialog(context, money, flower).show();
    }

    /**
     * Passing null removes every pending message and callback, so queued results are not handled
     * after a cancel. It then detaches the presenter and sets isCancelled, which the ShareHelper
     * listener checks.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // 取消ui中所有消息
        }

        if (presenter != null) {
            presenter.detachView();
        }

        isCancelled = true;
    }
}
