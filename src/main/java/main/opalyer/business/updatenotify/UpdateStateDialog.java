/*
 * Shows a fixed list of update status messages from a string-array resource, using the same tip
 * list and row styling as the update prompt, with one button that closes it. The constructor reads
 * the array. onCreate, which the platform runs on the first show, copies the array into a list for
 * the adapter and wires the button.
 */
package main.opalyer.business.updatenotify;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.R;

public class UpdateStateDialog extends Dialog{

    private Context context;
    public UpdateStateDialog(Context ctx){
        super(ctx, android.R.style.Theme_Translucent);
        this.context = ctx;
        // The messages are read from resources at construction, before any view exists.
        messages = context.getResources().getStringArray(R.array.update_msg);
    }

    String[] messages;
    private RelativeLayout mainLayout;
    private RecyclerView updateList;
    private TextView browserTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pop_update_notify_state);
        // Outside taps do not close it, so the button or the back key must.
        this.setCanceledOnTouchOutside(false);

        mainLayout = (RelativeLayout)this.findViewById(R.id.main_layout);

        // The listener makes the panel consume taps, and it only reports them to the analytics
        // helper.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        updateList = (RecyclerView) mainLayout.findViewById(R.id.updata_list);
        updateList.setLayoutManager(new MyLinearLayoutManager(context));
        List<String> list = new ArrayList<>();
        // Copies the array into a list because the adapter takes a List; an empty array gives an
        // empty list and no rows.
        for(int i = 0; i < messages.length; i++){
            list.add(messages[i]);
        }
        updateList.setAdapter(new UpdateNotityAdapter(context, list));

        browserTxt = (TextView) mainLayout.findViewById(R.id.updatebybrowser);

        browserTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showDialog(){
        if(!isShowing()){
            this.show();
        }
    }

    /**
     * Only a visible dialog is cancelled, and unlike the update prompt's dismissDialog, no
     * listener is told.
     */
    public void dismissDialog(){
        if(isShowing()){
            this.cancel();
        }
    }

}
