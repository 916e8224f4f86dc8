/*
 * Shows a full-screen sign-in prompt with the consecutive-day count and the reward, and tells a
 * listener whether the user signed in or let it close. show reports action 1 and starts a 3-second
 * auto-close. The close button, the timer, back and outside touches all cancel the dialog. The
 * cancel listener fires onCancel5 only if the sign-in text was never tapped. Tapping that text
 * reports action 2 and calls onConfirm without closing the dialog.
 */
package main.opalyer.business.newuserfuli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.homepager.first.newchannelhall.newusersign.NewUserSignData;

public class SignPopupDialog {
    private Dialog dialog;
    private SignPopupListener listener;
    private Handler handler;
    /**
     * Once set by a sign-in tap it is never cleared, so no later cancel reaches onCancel5.
     */
    private boolean confirmed = false;//是否点击了签到
    public SignPopupDialog(Context context, NewUserSignData.SignInInfo signInfo) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_newusersign_dialog, null);
        TextView signTxt = (TextView)contentView.findViewById(R.id.newuser_sign_txt);
        TextView signTitleTxt = (TextView)contentView.findViewById(R.id.newuser_sign_title_txt);
        TextView signGifTxt = (TextView)contentView.findViewById(R.id.newuser_sign_gif_unit_txt);
        ImageView signGifImg = (ImageView)contentView.findViewById(R.id.newuser_sign_gif_img);
        ImageView closedImg = (ImageView)contentView.findViewById(R.id.newuser_sign_img_closed);

        closedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The dialog stays open after this tap. It closes through the listener's own handling or
        // the timer.
        signTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                confirmed = true;
                reportAction(2);
                if (listener!=null)
                    listener.onConfirm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With null info, the texts and the image keep their layout defaults.
        if (signInfo!=null) {
            // The placeholder "unit" in the resource text is replaced by the count. A consecutive
            // sum of 3 puts "3" in its place.
            signTitleTxt.setText(ResourceUtil.getString2(R.string.signsucess_count_new).replace("unit",(signInfo.getConSum())+""));
            // A reward count of 5 shows as "x5".
            signGifTxt.setText("x"+signInfo.getNum());
            ImageLoad.getInstance().loadImage(context,15, signInfo.getPic(),signGifImg,true);
        }

        dialog =new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The listener field is read at cancel time, so it can be set after construction.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (!confirmed) {
                    if (listener!=null)
                        listener.onCancel5();
                }
            }
        });
    }

    /**
     * Only a change from hidden to shown reports the impression and starts the timer. A second
     * show while visible does nothing.
     */
    public void show() {
        if(dialog!=null&&!dialog.isShowing())
        {
            dialog.show();
            reportAction(1);
            scheduleAutoDismiss();
        }
    }

    public void dismiss() {
        if (dialog!=null&&dialog.isShowing())
        {
            // cancel is used rather than dismiss, so every close path reaches the cancel listener.
            dialog.cancel();
        }
    }

    public void setListener(SignPopupListener listener) {
        this.listener = listener;
    }

    public interface SignPopupListener {
        void onConfirm();
        void onCancel5();
    }

    //3秒后自动关闭
    public void scheduleAutoDismiss() {
        if (handler==null)
            handler=new Handler();
        // Removes any pending close first, so at most one runs. Each call restarts the 3-second
        // wait.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    /**
     * Exceptions from the tracking call, including missing login data, are printed and swallowed,
     * so showing or signing in goes on.
     */
    public void reportAction(int action) {
        try {
            SensorsTracker.trackDoSomething(18,action, MyApplication.userData.login.uid, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
