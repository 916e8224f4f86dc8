/*
 * Builds a share payload for one chosen target and hands it to the Umeng ShareAction API,
 * reporting outcomes through a single ShareHelperListener. share2 picks an image and adds tracking
 * parameters to the web link, then branches on the platform code. Most codes send a UMWeb card or
 * a bare image. Code 4 first shows a confirmation dialog, code 6 copies the link, and codes 7 and
 * 8 only forward requests to the listener. The helper is also the SDK callback, so SDK results,
 * errors and cancels reach the same listener, which setListener must install before sharing.
 */
package main.opalyer.business.share.link;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.share.model.ShareConstants;

/**
 * 社交分享 SDK 封装
 */
public class ShareHelper implements UMShareListener {

    /**
     * Set by showWeiboDialog each time it runs; the share button's click handler cancels whichever
     * dialog this field holds at that moment.
     */
    private MaterialDialog dialog;
    /**
     * May be null; each notify helper and SDK callback then does nothing, so a share still runs
     * but reports nothing.
     */
    private ShareHelperListener listener;
    /**
     * Read only by the clipboard branch, to decide whether the copy confirmation message is sent.
     */
    public boolean showToast = true;

    /**
     * When true, QQ, WEIXIN_CIRCLE, QZONE and SINA shares send only the image; WEIXIN and the mini
     * program card are unaffected.
     */
    public boolean shareImageMode = false;

    /**
     * Platform codes: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 4 SINA through a dialog, 5 QZONE, 6
     * clipboard, 7 preview, 8 save, 9 mini program; any other code does nothing. extraText is not
     * read. hideToast controls whether onShareDone fires right after a direct share.
     */
    public void share2(final Context context,
                      final boolean hideToast,
                      final int platform,
                      final String title,
                      final String description,
                      final String thumbUrl,
                      final String webUrl,
                      final String weiboText,
                      final boolean preferBitmap,
                      final Bitmap shareBitmap,
                      String extraText,
                      final Bitmap weiboBitmap,
                      final String weiboTitle,
                      final String miniProgramUserName,
                      final String miniProgramPath) {
        try {
            // Without an Activity there is no UI thread to post to and nothing to host
            // ShareAction, so the listener is dismissed and nothing is shared.
            if (context == null) {
                notifyDismiss();
                return;
            }
            if (!(context instanceof Activity)) {
                notifyDismiss();
                return;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With preferBitmap, shareBitmap wins and thumbUrl comes second; otherwise, or
                    // when both are missing, the image is built from resolveImageUrl(thumbUrl,
                    // true), even when thumbUrl is empty.
                    UMImage umImage = null;
                    if (preferBitmap) {
                        if (shareBitmap != null) {
                            umImage = new UMImage(context, shareBitmap);
                        } else if (!TextUtils.isEmpty(thumbUrl)) {
                            umImage = new UMImage(context, ShareConstants.resolveImageUrl(thumbUrl, true));
                        }
                    }
                    if (umImage == null) {
                        umImage = new UMImage(context, ShareConstants.resolveImageUrl(thumbUrl, true));
                    }
                    umImage.compressStyle = UMImage.CompressStyle.QUALITY;

                    // The parameters are joined with '&' and no '?', so webUrl needs an existing
                    // query; for example 'a?id=3' becomes
                    // 'a?id=3&um_chnnl=share&...&package_name=' followed by the package name.
                    String url = webUrl + "&um_chnnl=share&um_from_appkey=UMENG_APP_KEY_PLACEHOLDER&package_name="
                            + MyApplication.appInfo.getAppPackageName();
                    // Stays null for codes 4, 6, 7, 8, 9 and unknown codes; those are handled
                    // inside the switch and skip the generic share and the onShareDone below.
                    SHARE_MEDIA targetMedia = null;
                    switch (platform) {
                        case 0: // 微信好友
                            targetMedia = SHARE_MEDIA.WEIXIN;
                            break;
                        case 1: // 朋友圈
                            targetMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                            break;
                        case 2: // QQ
                            targetMedia = SHARE_MEDIA.QQ;
                            break;
                        case 4: // 微博
                            // Falls back to the description, or to "" when it is null, because
                            // prepareWeiboShare calls contains on the text.
                            if (TextUtils.isEmpty(weiboText)) {
                                prepareWeiboShare(description == null ? "" : description, thumbUrl, context, preferBitmap,
                                        weiboBitmap, weiboTitle);
                            } else {
                                prepareWeiboShare(weiboText, thumbUrl, context, preferBitmap,
                                        weiboBitmap, weiboTitle);
                            }
                            break;
                        case 5: // QQ 空间
                            targetMedia = SHARE_MEDIA.QZONE;
                            break;
                        case 6: // 复制链接
                            ClipboardManager clipboard = (ClipboardManager)
                                    context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // For example, tracked url X becomes
                            // 'X&share_msg_id=-1&android_cur_ver=' followed by the app version.
                            String copyText = (url + "&share_msg_id=-1"
                                    + "&android_cur_ver=" + MyApplication.appInfo.getAppVersion()).trim();
                            clipboard.setText(copyText);
                            if (showToast) {
                                showMessage(ResourceUtil.getString3(context, R.string.shar_reward_message_clipboard));
                            }
                            // The copy completes at once and no SDK callback follows, so the
                            // listener is dismissed here.
                            notifyDismiss();
                            break;
                        // Codes 7 and 8 share nothing; without a listener they have no effect.
                        case 7:
                            if (listener != null) {
                                listener.onPreviewRequested();
                            }
                            break;
                        case 8:
                            if (listener != null) {
                                listener.onSaveRequested();
                            }
                            break;
                        case 9: // 微信小程序
                            // Always targets SHARE_MEDIA.WEIXIN whatever shareImageMode is, and
                            // uses the tracked url and the chosen image as the thumbnail.
                            UMMin mini = new UMMin(url);
                            mini.setThumb(umImage);
                            mini.setTitle(title);
                            mini.setDescription(description);
                            mini.setPath(miniProgramPath);
                            mini.setUserName(miniProgramUserName);
                            new ShareAction((Activity) context)
                                    .withMedia(mini)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .setCallback(ShareHelper.this)
                                    .share();
                            break;
                        default:
                            break;
                    }
                    if (targetMedia != null) {
                        // In image mode WEIXIN still gets the web card, while QQ, WEIXIN_CIRCLE
                        // and QZONE receive only the image.
                        if (shareImageMode && targetMedia != SHARE_MEDIA.WEIXIN) {
                            new ShareAction((Activity) context)
                                    .withMedia(umImage)
                                    .setPlatform(targetMedia)
                                    .setCallback(ShareHelper.this)
                                    .share();
                        } else {
                            UMWeb web = new UMWeb(url);
                            if (TextUtils.isEmpty(title)) {
                                web.setTitle(ResourceUtil.getString2(R.string.app_name));
                            } else {
                                web.setTitle(title);
                            }
                            web.setThumb(umImage);
                            web.setDescription(description);
                            new ShareAction((Activity) context)
                                    .setPlatform(targetMedia)
                                    .withMedia(web)
                                    .setCallback(ShareHelper.this)
                                    .share();
                        }
                        // When set, onShareDone fires as soon as the share is launched, before any
                        // SDK result; the SINA path signals it from its dialog instead.
                        if (hideToast) {
                            notifyShareDone();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the image with the same precedence as share2, replaces any link in the text with a
     * fixed link, then shows the confirmation dialog.
     */
    private void prepareWeiboShare(String text, String thumbUrl, Context context,
                                   boolean preferBitmap, Bitmap bitmap, String weiboTitle) {
        UMImage umImage = null;
        if (preferBitmap) {
            if (bitmap != null) {
                umImage = new UMImage(context, bitmap);
            } else if (!TextUtils.isEmpty(thumbUrl)) {
                umImage = new UMImage(context, ShareConstants.resolveImageUrl(thumbUrl, true));
            }
        }
        if (umImage == null) {
            umImage = new UMImage(context, ShareConstants.resolveImageUrl(thumbUrl, true));
        }
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;

        if (text.contains("http://")) {
            text = text.split("http://")[0] + "http://www.gameportal.example/abox";
        }
        if (text.contains("https://")) {
            text = text.split("https://")[0] + "http://www.gameportal.example/abox";
        }
        showWeiboDialog(umImage, context, text, thumbUrl, preferBitmap, bitmap);
    }

    private void showWeiboDialog(final UMImage umImage, final Context context,
                                 final String text, String thumbUrl,
                                 final boolean preferBitmap, Bitmap bitmap) {
        // A one-element array lets the click handler clear the flag; the cancel listener reports
        // onWeiboCancel only while it is still true.
        final boolean[] needCancel = {true};

        // Inflated without a parent because it is attached later through addContentView.
        final ScrollView dialogView = (ScrollView) ((Activity) context).getLayoutInflater()
                .inflate(R.layout.sina_weibo_share_layout, null);
        ((TextView) dialogView.findViewById(R.id.share_text)).setText(text);
        ImageView ivShare = (ImageView) dialogView.findViewById(R.id.share_image);
        // The preview follows the same source as the shared image: the bitmap first when
        // preferred, then thumbUrl through ImageLoad, otherwise the view is hidden.
        if (preferBitmap) {
            if (bitmap != null) {
                ivShare.setImageBitmap(bitmap);
            } else if (!TextUtils.isEmpty(thumbUrl)) {
                ImageLoad.getInstance().loadImage(context, 1, thumbUrl, ivShare, true);
            } else {
                ivShare.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(thumbUrl)) {
                ImageLoad.getInstance().loadImage(context, 1, thumbUrl, ivShare, true);
            } else {
                ivShare.setVisibility(View.GONE);
            }
        }
        dialogView.findViewById(R.id.sina_share).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Shows the status view, launches the SINA share, closes the dialog and reports
                // onShareDone without waiting for the SDK result.
                dialogView.findViewById(R.id.status).setVisibility(View.VISIBLE);
                // Text mode sends the trimmed text together with the image; image mode sends the
                // image alone.
                if (!shareImageMode) {
                    new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.SINA)
                            .withText(text)
                            .withMedia(umImage)
                            .setCallback(ShareHelper.this)
                            .share();
                } else {
                    new ShareAction((Activity) context)
                            .withMedia(umImage)
                            .setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(ShareHelper.this)
                            .share();
                }
                dialog.cancel();
                notifyShareDone();
                if (needCancel != null && needCancel.length > 0) {
                    needCancel[0] = false;
                }
                // Reports this click to the Sensors Data auto-tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        // The back key and outside touches cannot cancel the dialog, so the in-layout share button
        // is the way it gets closed.
        this.dialog = new MaterialDialog.Builder(context).build();
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.addContentView(dialogView, new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.dialog.show();
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (needCancel != null && needCancel.length > 0 && needCancel[0]) {
                    notifyWeiboCancel();
                }
            }
        });
    }

    /**
     * Each notify helper forwards to the listener only when one is set.
     */
    private void notifyShareDone() {
        if (listener != null) {
            listener.onShareDone();
        }
    }

    private void notifyWeiboCancel() {
        if (listener != null) {
            listener.onWeiboCancel();
        }
    }

    private void showMessage(String msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    private void notifyDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setListener(ShareHelperListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the SDK callbacks for every ShareAction started here; onStart only logs.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.i("onStart", "======1==" + share_media);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Log.i("onResult", "======2==" + share_media);
        if (listener != null) {
            listener.onShareResult();
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (listener != null) {
            // Forwards only the throwable's message, which can be null.
            listener.onShareError(throwable.getMessage());
        }
        Log.i("onError", "======3==" + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Log.i("onCancel", "======4==" + share_media);
        if (listener != null) {
            // Passes the localized cancel text from resources instead of SDK details.
            listener.onShareCancel(ResourceUtil.getString2(R.string.share_cancel));
        }
    }

    /**
     * onDismiss and onShareDone mark local completion. onShareResult, onShareError and
     * onShareCancel come from the SDK. The others are requests or messages the host acts on.
     */
    public interface ShareHelperListener {
        void onShareResult();

        void onShareError(String errorMessage);

        void onShareCancel(String cancelMessage);

        void onMessage(String message);

        void onDismiss();

        void onShareDone();

        void onWeiboCancel();

        void onPreviewRequested();

        void onSaveRequested();
    }
}
