/*
 * Shows a first-run consent dialog for the service agreement and two privacy policies, with inline
 * links that open ProtocolInfoWebView. showDialogIfNeeded checks a boolean in the "protocol_info"
 * preferences; pressing the right button in either dialog sets and commits it, so later calls
 * return false. The left button of the first dialog opens a second dialog, and its left button
 * cancels all notifications and exits the application. Every button press appends a Triple(17,
 * dialog number 1 or 2, 0 for left or 1 for right) to MyApplication.privacyMap.
 */
package main.opalyer.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.analytics.Triple;
import main.opalyer.protocol.ProtocolInfoWebView;
import main.opalyer.protocol.dialog.ProtocolDialogView;
import main.opalyer.util.SharedPrefs;

public class ProtocolDialogManager {
    private Context context;
    /**
     * Assigned only in showDialogIfNeeded; showSecondDialog writes through it too, which works
     * because it is only opened from the first dialog's handler.
     */
    private SharedPrefs prefs;
    private String prefName = "protocol_info";
    private String shownKey = "isshow";
    /**
     * May be null; every use checks it first.
     */
    private ProtocolCallback callback;
    /**
     * Public, static and not final: the spans read these values when a dialog is built, so
     * reassigning them affects dialogs built afterwards.
     */
    public static String USER_AGREEMENT_URL = "http://www.appsite.example/user/agreement";
    public static String PRIVACY_POLICY_URL = "http://www.appsite.example/user/userprivate";
    public static String YOUTH_PRIVACY_URL  = "http://www.appsite.example/user/youthprivacy";

    public interface ProtocolCallback {
        void onProtocolRejected();
    }

    public ProtocolDialogManager(Context context) {
        this.context = context;
    }

    /**
     * Returns true when a dialog was shown, false when agreement is already stored.
     */
    public boolean showDialogIfNeeded() {

        prefs = new SharedPrefs(context, prefName);

        if (!prefs.getBoolean(shownKey, false)) {

            String strContent = ResourceUtil.getString2(R.string.protocol_content);
            final SpannableStringBuilder style = new SpannableStringBuilder(strContent);
            // The content must contain the marker text, with the three link titles following it at
            // fixed offsets of 6, 6 and 10 characters separated by one character each; e.g. start
            // = 10 gives spans [10,16), [17,23) and [24,34).
            int start =strContent.indexOf(ResourceUtil.getString2(R.string.protocol_service));
            style.setSpan(new ProtocolLinkSpan(context,USER_AGREEMENT_URL, "示例用户服务协议"), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ProtocolLinkSpan(context,PRIVACY_POLICY_URL, "示例用户隐私政策"), start + 7, start + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ProtocolLinkSpan(context,YOUTH_PRIVACY_URL, "示例未成年人隐私政策"), start + 14, start + 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A one-element array, so the anonymous listener can change it; onCancel reads it to
            // skip the rejection callback once the left button has been pressed.
            final boolean[] isAgree = {false};

            // The plain content string goes to the constructor; the linked copy is supplied
            // through setContent just before show().
            final ProtocolDialogView dialog = new ProtocolDialogView(
                    context,
                    ResourceUtil.getString2(R.string.protocol_title2),
                    ResourceUtil.getString2(R.string.protocol_content),
                    ResourceUtil.getString2(R.string.disagree),
                    ResourceUtil.getString2(R.string.agree_info),
                    false,
                    false);

            dialog.setListener(new ProtocolDialogView.ProtocolDialogListener() {

                @Override
                public void onLeftClick() {
                    try {
                        // Keying by the current size appends the entry after those already
                        // present, as long as keys run 0..n-1 without gaps.
                        Triple triple = new Triple(17, 1, 0);
                        MyApplication.privacyMap.put(MyApplication.privacyMap.size(),triple);
                        // The second dialog is opened before this one is cancelled.
                        showSecondDialog();

                        dialog.cancel();

                        isAgree[0] = true;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRightClick() {
                    Triple triple = new Triple(17, 1, 1);
                    MyApplication.privacyMap.put(MyApplication.privacyMap.size(), triple);
                    // Committed right away so the next showDialogIfNeeded call returns false.
                    prefs.putBoolean(shownKey, true);
                    prefs.commit();
                    dialog.cancel();
                }

                @Override
                public void onCancel() {
                    // Cancelling reports rejection only when the left button has not been pressed.
                    if (callback != null && !isAgree[0]) {
                            callback.onProtocolRejected();
                    }
                }
            });

            dialog.setContent(style);
            dialog.show();
            return true;
        }
        return false;
    }

    public void setCallback(ProtocolCallback callback) {
        this.callback = callback;
    }


    /**
     * Builds the same layout from protocol_content2 and the finish/continue button labels; the
     * offset rule in showDialogIfNeeded applies to this text as well.
     */
    private void showSecondDialog() {

        String strContent = ResourceUtil.getString2(R.string.protocol_content2);
        final SpannableStringBuilder style = new SpannableStringBuilder(strContent);
        int start =strContent.indexOf(ResourceUtil.getString2(R.string.protocol_service));
        style.setSpan(new ProtocolLinkSpan(context,USER_AGREEMENT_URL, "示例用户服务协议"), start, start + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ProtocolLinkSpan(context,PRIVACY_POLICY_URL, "示例用户隐私政策"), start + 7, start + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ProtocolLinkSpan(context,YOUTH_PRIVACY_URL, "示例未成年人隐私政策"), start + 14, start + 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final ProtocolDialogView dialog = new ProtocolDialogView(
                context,
                ResourceUtil.getString2(R.string.protocol_title2),
                ResourceUtil.getString2(R.string.protocol_content2),
                ResourceUtil.getString2(R.string.noagree_finish),
                ResourceUtil.getString2(R.string.agree_continue),
                false,
                false);

        //第二弹窗
        dialog.setListener(new ProtocolDialogView.ProtocolDialogListener  () {

            @Override
            public void onLeftClick() {//不同意

                try{

                    Triple triple = new Triple(17, 2, 0);
                    MyApplication.privacyMap.put(MyApplication.privacyMap.size(), triple);
                    // Notifications are cleared before exit; the cast requires the application
                    // context to be a MyApplication instance.
                    MyApplication.getNotificationManager().cancelAll();
                    ((MyApplication)context.getApplicationContext()).exit();

                }catch(NumberFormatException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onRightClick() {

                Triple triple = new Triple(17, 2, 1);
                MyApplication.privacyMap.put(MyApplication.privacyMap.size(), triple);


                // Same persisted agreement as the first dialog's right button, so either dialog's
                // right button ends future prompts.
                prefs.putBoolean(shownKey, true);
                prefs.commit();
                dialog.cancel();
            }

            @Override
            public void onCancel() {

                if (callback != null ) {
                    callback.onProtocolRejected();

                }
            }
        });

        dialog.setContent(style);
        dialog.show();


    }

    /**
     * An inner class, so onClick can start the activity from ProtocolDialogManager.this.context.
     */
    class ProtocolLinkSpan extends ClickableSpan {
        private String url;
        private String title;
        private Context context;

        public ProtocolLinkSpan(Context context, String url, String title) {
            this.context = context;
            this.url = url;
            this.title = title;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Links use a resource color with no underline.
            ds.setColor(ResourceUtil.getColor2(R.color.color_fa6400));
            ds.setUnderlineText(false);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {

            try {
                Intent intent = new Intent(ProtocolDialogManager.this.context, ProtocolInfoWebView.class);
                Bundle bundle = new Bundle();
                // The page is passed to ProtocolInfoWebView under the extras keys "url" and
                // "title".
                bundle.putString("url", url);
                bundle.putString("title", title);
                intent.putExtras(bundle);
                ProtocolDialogManager.this.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so the click is reported to the analytics SDK even if starting the
            // activity fails.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);

        }
    }

}
