/*
 * Builds a dialog and shows it at once from the constructor. Taps on its row are forwarded to
 * YoungSetListener.onIntentYoungClicked without closing the dialog. The button and the back key
 * both close it through cancel, so onCanceled fires in either case.
 */
package main.opalyer.yongset.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.R;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.CommonUtils;

public class YoungSetPopup {
    private Dialog dialog;
    /**
     * Because the constructor already shows the dialog, the listener can only be set after it is
     * visible; taps made before setListener are dropped.
     */
    YoungSetListener listener;

    public YoungSetPopup(final Context context){
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_youngset, null);
        LinearLayout intentYoungLL = (LinearLayout)popView.findViewById(R.id.pop_youngset_intent_young_ll);
        TextView knowTxt = (TextView)popView.findViewById(R.id.pop_youngset_know_txt);
        // Only reports the tap; whether the dialog then closes is up to the listener.
        intentYoungLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onIntentYoungClicked();
                }
            }
        });
        knowTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.Theme_dialog);
        // The width leaves 110dp of screen width unused. For example, a 1080px-wide screen at
        // density 3 gives 1080 - 330 = 750px.
        int width = ScreenUtil.getScreenWidth(context) - CommonUtils.dpToPx(context, 110.0F);
        dialog.addContentView(popView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog and so reaches onCanceled; an outside touch does nothing.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(listener != null){
                    listener.onCanceled();
                }
            }
        });
        dialog.show();
    }

    public void show(){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }
    /**
     * Uses cancel rather than dismiss so that the cancel listener, and with it onCanceled, runs.
     */
    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.cancel();
        }
    }

    public void setListener(YoungSetListener listener) {
        this.listener = listener;
    }

    public interface YoungSetListener{
        void onIntentYoungClicked();
        void onCanceled();
    }
}
