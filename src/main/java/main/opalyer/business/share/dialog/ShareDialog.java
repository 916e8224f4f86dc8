/*
 * Builds a share sheet pinned to the bottom of the screen, with six share items, a cancel text and
 * an optional card preview. A tap on a share item checks the network and records a channel code.
 * share() then builds a tracked link from shareUrl, the logged-in uid and that channel, logs an
 * analytics event, and hands everything to ShareHelper. ShareHelper's result callbacks post
 * messages to handler, which hides the progress dialog, shows a toast, reports 1, 2 or 0 to the
 * ShareResultListener and closes the sheet. Canceling the sheet drops any result messages still
 * queued.
 */
package main.opalyer.business.share.dialog;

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
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.TokenEncoder;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.share.link.ShareHelper;
import main.opalyer.business.share.model.ShareConstants;
import main.opalyer.util.CommonUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;

public class ShareDialog implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * Must be an Activity, because share() casts it to Activity to post work to the UI thread, and
     * that cast sits outside the method's try block.
     */
    private Context context;
    private RelativeLayout shareRootLayout;
    private LinearLayout cardImageLayout;
    private ImageView cardImage;
    private LinearLayout wechatLayout;
    private LinearLayout wechatFriendLayout;
    private LinearLayout qqLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout copyLayout;
    private ImageView wechatIcon;
    private ImageView wechatFriendIcon;
    private ImageView qqIcon;
    private ImageView qzoneIcon;
    private ImageView sinaIcon;
    private ImageView copyIcon;
    private TextView wechatText;
    private TextView wechatFriendText;
    private TextView qqText;
    private TextView qzoneText;
    private TextView sinaText;
    private TextView copyText;
    private TextView cancelText;
    private View dividerLine;
    /**
     * imageUrl feeds both the card preview and ShareHelper, and shareUrl is the base of the
     * tracked link; the constructor replaces these defaults with whatever the caller passes.
     */
    private String imageUrl = "";
    private String shareUrl = "";
    /**
     * Channel code set by the last tapped item, for example "4" for the wechat item; share()
     * appends it to the link and parses it as an int for the analytics event.
     */
    private String shareChannel = "";
    private String shareTitle;
    private String shareContent;
    private Dialog dialog;
    public ProgressDialogHelper progressDialog;
    /**
     * Optional; every call site checks it for null, so results are not reported until
     * setShareListener is called.
     */
    private ShareResultListener listener;

    /**
     * Uses the constructing thread's looper, so results posted from ShareHelper callbacks are
     * handled on that thread. Codes: 1 is success, 2 is an error with optional text in obj, and 3
     * is a cancel; they reach the listener as 1, 2 and 0.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                hideProgress();
                if (msg.what == 1) {
                    showToast(ResourceUtil.getString2(R.string.share_success));
                    if (listener != null) {
                        listener.onShareResult(1);
                    }
                } else if (msg.what == 2) {
                    String recode = (String) msg.obj;
                    // A null or empty error text falls back to the generic failure string.
                    if (!TextUtils.isEmpty(recode)) {
                        showToast(recode);
                    } else {
                        showToast(ResourceUtil.getString2(R.string.share_fail));
                    }
                    if (listener != null) {
                        listener.onShareResult(2);
                    }
                } else if (msg.what == 3) {
                    showToast(ResourceUtil.getString3(context, R.string.cg_share_cancel));
                    if (listener != null) {
                        listener.onShareResult(0);
                    }
                }
                // The sheet closes once any message arrives; dismiss() does not fire onCancel, so
                // other queued messages are left alone.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning false lets the Handler go on to its own handleMessage.
            return false;
        }
    });
    /**
     * Set through setCardMode; share() copies it into ShareHelper.shareImageMode.
     */
    private boolean cardMode = false;


    public ShareDialog(Context context, String imageUrl, String shareUrl, String shareTitle, String shareContent) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        // Order matters: initDialog inflates shareRootLayout, initViews looks up children inside
        // it, and bindShareItems writes to the views initViews found.
        initProgressDialog();
        initDialog();
        initViews();
        bindShareItems();
    }

    /**
     * All six items reuse the same child ids, so each item's icon and label are filled in here
     * rather than coming from the layout.
     */
    private void bindShareItems() {
        wechatIcon.setImageResource(R.mipmap.share_wechar);
        wechatText.setText(ResourceUtil.getString2(R.string.cg_weixin_share));

        wechatFriendIcon.setImageResource(R.mipmap.share_wechart_friend);
        wechatFriendText.setText(ResourceUtil.getString2(R.string.cg_weixin_circle));

        qqIcon.setImageResource(R.mipmap.share_qq);
        qqText.setText(ResourceUtil.getString2(R.string.share_QQ));

        qzoneIcon.setImageResource(R.mipmap.share_qq_zone);
        qzoneText.setText(ResourceUtil.getString2(R.string.share_Qzone));

        sinaIcon.setImageResource(R.mipmap.share_sinaweibo);
        sinaText.setText(ResourceUtil.getString2(R.string.share_sina_cg));

        copyIcon.setImageResource(R.mipmap.share_copy);
        copyText.setText(ResourceUtil.getString2(R.string.share_copy_link));
    }

    private void initViews() {
        cancelText = (TextView) shareRootLayout.findViewById(R.id.share_browse_cancel);
        wechatLayout = (LinearLayout) shareRootLayout.findViewById(R.id.share_browse_type_weichat);
        wechatFriendLayout = (LinearLayout) shareRootLayout.findViewById(R.id.share_browse_type_weichat_friend);
        qqLayout = (LinearLayout) shareRootLayout.findViewById(R.id.share_browse_type_qq);
        qzoneLayout = (LinearLayout) shareRootLayout.findViewById(R.id.share_browse_type_zone);
        sinaLayout = (LinearLayout) shareRootLayout.findViewById(R.id.share_browse_type_sina);
        copyLayout = (LinearLayout) shareRootLayout.findViewById(R.id.share_browse_type_copy);

        // Each lookup is scoped to its own item layout, because every item uses the same child id
        // and a search from shareRootLayout would keep finding the same view.
        wechatIcon = (ImageView) wechatLayout.findViewById(R.id.share_type_normol_img);
        wechatFriendIcon = (ImageView) wechatFriendLayout.findViewById(R.id.share_type_normol_img);
        qqIcon = (ImageView) qqLayout.findViewById(R.id.share_type_normol_img);
        qzoneIcon = (ImageView) qzoneLayout.findViewById(R.id.share_type_normol_img);
        sinaIcon = (ImageView) sinaLayout.findViewById(R.id.share_type_normol_img);
        copyIcon = (ImageView) copyLayout.findViewById(R.id.share_type_normol_img);

        wechatText = (TextView) wechatLayout.findViewById(R.id.share_type_normol_txt);
        wechatFriendText = (TextView) wechatFriendLayout.findViewById(R.id.share_type_normol_txt);
        qqText = (TextView) qqLayout.findViewById(R.id.share_type_normol_txt);
        qzoneText = (TextView) qzoneLayout.findViewById(R.id.share_type_normol_txt);
        sinaText = (TextView) sinaLayout.findViewById(R.id.share_type_normol_txt);
        copyText = (TextView) copyLayout.findViewById(R.id.share_type_normol_txt);

        dividerLine = shareRootLayout.findViewById(R.id.share_browse_type_viewline);

        cardImage = (ImageView) shareRootLayout.findViewById(R.id.share_card_img);
        cardImageLayout = (LinearLayout) shareRootLayout.findViewById(R.id.share_card_img_ll);

        // One listener serves every item, and onClick tells them apart by view id.
        wechatLayout.setOnClickListener(this);
        wechatFriendLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);

        copyLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        cardImageLayout.setOnClickListener(this);
        cardImage.setOnClickListener(this);

        try {
            // card height fills the screen above the share panel, width keeps the 180:345 ratio
            int maxHeight = ScreenUtil.getScreenHeight(context) - CommonUtils.dpToPx(context, 293.0F);
            int maxPxHeight = CommonUtils.dpToPx(context, 345.0F);
            int maxPxWidth = CommonUtils.dpToPx(context, 180.0F);
            int finalHeight = maxHeight;
            // Integer division truncates. Example: on a 2000px-tall screen where dpToPx gives 879,
            // 1035 and 540, maxHeight is 2000 - 879 = 1121 and the width is 540 * 1121 / 1035 =
            // 584.
            int finalWidth = (maxPxWidth * finalHeight) / maxPxHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(finalWidth, finalHeight);

            cardImage.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initDialog() {
        // Inflated with no parent; only the inner share_browse_rl view becomes the dialog content.
        View shareRoot = LayoutInflater.from(context).inflate(R.layout.share_forlove_dialog, null);
        shareRootLayout = (RelativeLayout) shareRoot.findViewById(R.id.share_browse_rl);

        dialog = new Dialog(context, R.style.FullScreenDialog2);
        dialog.addContentView(shareRootLayout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));

        dialog.setOnCancelListener(this);
        // Back presses and outside touches go through cancel(), which calls onCancel and drops
        // pending result messages.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        try {
            // Asks for the sheet to sit at the bottom at full screen width; if the window is
            // missing, the stack trace is printed and construction carries on.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtil.getScreenWidth(context);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initProgressDialog() {
        // Back can cancel it but an outside touch cannot; it shows the sharing text while
        // ShareHelper reports a share in progress.
        progressDialog = new ProgressDialogHelper(context, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(ResourceUtil.getString2(R.string.sharing));
    }

    /**
     * The isShowing check stops repeated onShareDone calls from showing it twice.
     */
    public void showProgress() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Called from the result handler, from onWeiboCancel and before every toast.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Hides the progress dialog first so the toast is not hidden behind it. Messages longer than
     * six characters pass 0 as the fifth argument and shorter ones pass a fixed 190dp; both pass
     * 35dp last. For example, a seven-character text takes the first branch.
     */
    public void showToast(String message) {
        hideProgress();
        if (message.length() > 6) {
            ToastUtil.showColoredToast(context, message, R.drawable.xml_99000000_circle_4dp, ResourceUtil.getColor2(R.color.white), 0, CommonUtils.dpToPx(context, 35.0F));
        } else {
            ToastUtil.showColoredToast(context, message, R.drawable.xml_99000000_circle_4dp, ResourceUtil.getColor2(R.color.white), CommonUtils.dpToPx(context, 190.0F), CommonUtils.dpToPx(context, 35.0F));
        }
    }

    /**
     * Runs on cancel(), a back press, an outside touch or the cancel button, but not on dismiss().
     * Clearing the handler throws away, for example, a success message still waiting out its 500
     * ms delay, so no toast or listener call follows.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Without a network, each share item only shows a toast and the sheet stays open. The
        // channel code and the type passed to share() differ per item; for example, the zone item
        // records "2" and uses type 5, which is ShareConstants.shareTypeQzone.
        if (view.getId() == R.id.share_browse_type_weichat) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "4";
                share(0);
            } else {
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if (view.getId() == R.id.share_browse_type_weichat_friend) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "5";
                share(1);
            } else {
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if (view.getId() == R.id.share_browse_type_qq) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "3";
                share(2);
            } else {
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if (view.getId() == R.id.share_browse_type_zone) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "2";
                share(5);
            } else {
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if (view.getId() == R.id.share_browse_type_sina) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "1";
                share(4);
            } else {
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if (view.getId() == R.id.share_browse_type_copy) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                shareChannel = "11";
                share(6);
            } else {
                showToast(ResourceUtil.getString2(R.string.cg_share_nonet));
            }
        } else if (view.getId() == R.id.share_browse_cancel || view.getId() == R.id.share_card_img_ll) {
            if (dialog != null) {
                dialog.cancel();
            }
        }
        // Runs for every click, including clicks that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Builds the tracked link and starts the share on the UI thread. It returns silently when
     * there is no user, no login or an empty uid. An exception thrown before the final dismiss is
     * printed and leaves the sheet open.
     */
    private void share(final int shareType) {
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

                    // The uid bytes are encoded and then passed through toUrlSafe before going
                    // into sflag.
                    String token = TokenEncoder.encode(MyApplication.userData.login.uid.getBytes());
                    String url = "";
                    // Uses '&' or '?' depending on whether shareUrl already has a query. Example:
                    // a shareUrl ending in "/g" with channel "4" becomes
                    // "/g?stype=3&sflag=<token>&starget=&platform=2&share_channel=4".
                    if (shareUrl.contains("?")) {
                        url = shareUrl + "&stype=3&sflag=" + ShareConstants.toUrlSafe(token) + "&starget=&" + ShareConstants.platformKey + "=2&" + ShareConstants.shareChannelKey + "=" + shareChannel;
                    } else {
                        url = shareUrl + "?stype=3&sflag=" + ShareConstants.toUrlSafe(token) + "&starget=&" + ShareConstants.platformKey + "=2&" + ShareConstants.shareChannelKey + "=" + shareChannel;
                    }

                    // The tracker gets the numeric channel, the value 2 and the current activity's
                    // title. A non-numeric channel or a tracker failure is caught here, so the
                    // share still goes ahead.
                    if (!TextUtils.isEmpty(shareChannel)) {
                        try {
                            Activity tempActivity = MyApplication.getCurrentActivity();
                            String path = SensorsTracker.getActivityTitle(tempActivity);
                            SensorsTracker.trackShare(Integer.valueOf(shareChannel).intValue(), 2, path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    ShareHelper shareHelper = new ShareHelper();
                    // These callbacks run later, from ShareHelper. Result callbacks only post to
                    // handler, while onShareDone, onWeiboCancel and onMessage change the progress
                    // dialog and toasts directly.
                    shareHelper.setListener(new ShareHelper.ShareHelperListener() {
                        @Override
                        public void onShareDone() {
                            showProgress();
                        }

                        @Override
                        public void onWeiboCancel() {
                            hideProgress();
                        }

                        @Override
                        public void onMessage(String message) {
                            showToast(message);
                        }

                        @Override
                        public void onShareResult() {
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            // Success arrives 500 ms late, and canceling the sheet within that
                            // window throws the message away.
                            handler.sendMessageDelayed(msg, 500L);
                        }

                        @Override
                        public void onShareError(String message) {
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            msg.obj = message;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onShareCancel(String message) {
                            Message msg = handler.obtainMessage();
                            msg.obj = message;
                            msg.what = 3;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onDismiss() {
                            if (dialog != null) {
                                // Uses cancel() rather than dismiss(), so pending messages are
                                // also cleared through onCancel.
                                dialog.cancel();
                            }
                        }

                        @Override
                        public void onPreviewRequested() {
                            // The preview and save requests are passed on to the listener as
                            // onShareStart and onShareEnd.
                            if (listener != null) {
                                listener.onShareStart();
                            }
                        }

                        @Override
                        public void onSaveRequested() {
                            if (listener != null) {
                                listener.onShareEnd();
                            }
                        }
                    });
                    shareHelper.shareImageMode = cardMode;
                    shareHelper.share2(context, true, shareType, shareTitle, shareContent, imageUrl, url, "", false, null, "", null, "", "", "");

                    // The sheet closes right after the hand-off, using dismiss() so the result
                    // messages posted later still reach handler.
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public void show() {
        if (dialog == null) {
            return;
        }
        // Does nothing if the sheet is already showing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setShareListener(ShareResultListener listener) {
        this.listener = listener;
    }


    /**
     * onShareResult receives 1 for success, 2 for failure and 0 for cancel, as posted by handler.
     */
    public interface ShareResultListener {
        void onShareStart();

        void onShareResult(int result);

        void onShareEnd();
    }

    /**
     * Call after construction, since it uses views found by initViews. Enabling it hides the
     * divider and cancel text, shows the preview and loads imageUrl into cardImage. Disabling it
     * only hides the preview and does not bring back the divider or the cancel text.
     */
    public void setCardMode(boolean cardMode) {
        this.cardMode = cardMode;
        if (cardMode) {
            dividerLine.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
            cardImageLayout.setVisibility(View.VISIBLE);
            ImageLoad.getInstance().loadImage(context, 4, imageUrl, cardImage, true);
        } else {
            cardImageLayout.setVisibility(View.GONE);
        }
    }

}
