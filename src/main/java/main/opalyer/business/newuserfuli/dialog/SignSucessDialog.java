/*
 * Shows a full-screen sign-in success dialog with today's reward, tomorrow's reward and an
 * optional continuous-sign reward. bindViews fills the views from SevenDaySignData once, at
 * construction. The confirm text only closes the dialog. Every close path goes through cancel, and
 * the cancel listener always calls onDismiss, so the listener hears of each close. Unlike the
 * popup dialogs, there is no timer and no tracking.
 */
package main.opalyer.business.newuserfuli.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.first.newchannelhall.sevendaysign.SevenDaySignData;

public class SignSucessDialog {
    private Dialog dialog;
    private SignSucessListener listener;
    public void setListener(SignSucessListener listener) {
        this.listener = listener;
    }

    /**
     * data must be non-null, because bindViews reads it without a check.
     */
    public SignSucessDialog(Context context, SevenDaySignData data) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_newusersignsucess_dialog, null);
        bindViews(context,data,contentView);
        dialog =new Dialog(context, R.style.Theme_dialog);
        dialog.addContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // There is no confirmed flag here, so the listener runs however the dialog was
                // closed. It is read at cancel time, so setListener may come after construction.
                if (listener!=null) {
                    listener.onDismiss();
                }
            }
        });
    }

    private void bindViews(Context context,SevenDaySignData data,View contentView) {
        ImageView gifImg = (ImageView)contentView.findViewById(R.id.newuser_signsucess_gif_img);
        TextView gifTxt = (TextView)contentView.findViewById(R.id.newuser_signsucess_gif_unit_txt);
        ImageView tomorrowGifImg1 = (ImageView)contentView.findViewById(R.id.newuser_tomorrow_gif_img1);
        ImageView tomorrowGifImg2 = (ImageView)contentView.findViewById(R.id.newuser_tomorrow_gif_img2);
        TextView tomorrowTxt = (TextView)contentView.findViewById(R.id.newuser_tomorrow_gif_txt);
        TextView signSucessTxt = (TextView)contentView.findViewById(R.id.newuser_sucess_sign_txt);

        // Each section is skipped when its part is null, leaving layout defaults in place.
        if (data.getToday()!=null) {
            ImageLoad.getInstance().loadImage(context,8, data.getToday().getPic(),gifImg,true);
            gifTxt.setText("x"+data.getToday().getNum());
        }
        // A continuous reward image takes the place of tomorrow's count text. Without one, the
        // text shows instead.
        if (data.getContinuous()!=null&&!TextUtils.isEmpty(data.getContinuous().getPic())) {
            tomorrowGifImg2.setVisibility(View.VISIBLE);
            tomorrowTxt.setVisibility(View.GONE);
            ImageLoad.getInstance().loadImage(context,8, data.getContinuous().getPic(),tomorrowGifImg2,true);
        }else {
            tomorrowTxt.setVisibility(View.VISIBLE);
            tomorrowGifImg2.setVisibility(View.GONE);
        }
        // The count text is set even when the branch above hid it. For example, with a continuous
        // image and a num of 2 for tomorrow, "x2" is set but not visible.
        if (data.getTomorrow()!=null) {
            ImageLoad.getInstance().loadImage(context,8, data.getTomorrow().getPic(),tomorrowGifImg1,true);
            tomorrowTxt.setText("x"+data.getTomorrow().getNum());
        }
        // The button only closes the dialog. onDismiss comes from the cancel listener.
        signSucessTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Calls made while the dialog is already showing do nothing.
     */
    public void show() {
        if(dialog!=null&&!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog!=null&&dialog.isShowing()) {
            // cancel is used so that onDismiss fires for this path too.
            dialog.cancel();
        }
    }

    public interface SignSucessListener {
        void onDismiss();
    }

}
