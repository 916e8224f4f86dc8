/*
 * Wraps a custom-layout AlertDialog that shows one message with a confirm button and a cancel
 * button, with the layout's tip title and the view next to it hidden. Both buttons close the
 * dialog, and confirm then calls the ConfirmListener if one has been set through
 * setConfirmListener, which can happen at any time before the tap. The dialog is built once in the
 * constructor, and show opens it only when it is not already showing.
 */
package main.opalyer.business.bindsecurity.fragments.bind;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;

public class TipDialog {
    private TextView tipText,contentText;
    private Button enterBtn,cancelBtn;
    private AlertDialog.Builder builder;
    private LinearLayout layout;
    private AlertDialog dialog;
    private View viewBack;
    private ConfirmListener listener;

    public TipDialog(Context context,LayoutInflater inflater,String content) {
        View layoutView = inflater.inflate(R.layout.pop_h5_tip,null);
        layout = (LinearLayout)layoutView.findViewById(R.id.pop_h5_layout);
        tipText = (TextView)layout.findViewById(R.id.p_tip);
        viewBack = layout.findViewById(R.id.p_tip_viewback);
        tipText.setVisibility(View.GONE);
        viewBack.setVisibility(View.GONE);

        contentText = (TextView)layout.findViewById(R.id.p_tip_content);
        contentText.setText(content);
        enterBtn = (Button)layout.findViewById(R.id.p_enter);
        enterBtn.setText(ResourceUtil.getString3(context,R.string.sure));
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is cancelled first, so the listener runs after it has been dismissed.
                dialog.cancel();
                if(listener != null){
                    listener.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelBtn = (Button)layout.findViewById(R.id.p_cancel);
        cancelBtn.setText(ResourceUtil.getString3(context,R.string.cancel));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The builder gets the inner LinearLayout rather than the inflated root. The button
        // handlers refer to dialog, which is assigned on the next line, before any click can
        // happen.
        builder = new AlertDialog.Builder(context).setView(layout);
        dialog = builder.create();
    }

    public void show(){
        if(!dialog.isShowing()){
            dialog.show();
        }
    }

    public void setConfirmListener(ConfirmListener listener){
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
