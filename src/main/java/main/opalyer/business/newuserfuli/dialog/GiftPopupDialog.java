/*
 * Wraps a full-screen dialog that shows an award image and tells a listener whether the user
 * tapped it or let it go. show reports an impression and starts a 3-second auto-close. The close
 * button, the timer, back and outside touches all end in cancel, and its listener fires onCancel4
 * only if the image was never tapped. Tapping the image reports a second event and calls onConfirm
 * but leaves the dialog open.
 */
package main.opalyer.business.newuserfuli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.homepager.first.newchannelhall.bean.NewUserAward;

public class GiftPopupDialog {
    private Dialog dialog;
    private GiftPopupListener listener;
    private Handler handler;
    /**
     * Set once on an image tap and never reset, so a later cancel is not reported as a refusal.
     */
    private boolean confirmed = false;//是否点击了图片
    public GiftPopupDialog(Context context, NewUserAward data) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_newuserfuli_dialog, null);
        ImageView picImg = (ImageView)contentView.findViewById(R.id.newuser_fuli_img_intent);
        ImageView closedImg = (ImageView)contentView.findViewById(R.id.newuser_fuli_img_closed);

        closedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The dialog is not closed here. Closing after a confirm is left to the listener or the
        // auto-close timer.
        picImg.setOnClickListener(new View.OnClickListener() {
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

        // Without data or an image URL, the image view keeps its layout default.
        if (data!=null&&!TextUtils.isEmpty(data.getImageUrl()))
            ImageLoad.getInstance().loadImage(context,15, data.getImageUrl(),picImg,true);

        dialog =new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The listener is read at cancel time, so setListener may be called after construction.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (!confirmed) {
                    if (listener!=null)
                        listener.onCancel4();
                }
            }
        });

    }

    /**
     * Reporting and the timer run only when the dialog goes from hidden to shown, so a repeated
     * show does not count twice.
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
            // cancel is used rather than dismiss, so the cancel listener runs for the close button
            // and the timer too.
            dialog.cancel();
        }
    }

    public void setListener(GiftPopupListener listener) {
        this.listener = listener;
    }

    public interface GiftPopupListener {
        void onConfirm();
        void onCancel4();
    }

    //3秒后自动关闭
    public void scheduleAutoDismiss() {
        if (handler==null)
            handler=new Handler();
        // Clears any earlier pending close, so at most one is queued. For example, calling this at
        // 0 s and again at 2 s closes the dialog at 5 s. The no-argument Handler binds to the
        // calling thread's Looper.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    /**
     * Action 1 is sent from show and action 2 from an image tap. Failures, including missing login
     * data, are printed and swallowed.
     */
    public void reportAction(int action) {
        try {
            SensorsTracker.trackDoSomething(19,action, MyApplication.userData.login.uid, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
