/*
 * Shows an update prompt that lists the tips from an UpdateInfo and offers update routes chosen by
 * info.source. Source 1 shows a browser link and an in-app download, source 2 shows a single store
 * link, and any other value leaves the three buttons at their layout visibility with no handlers.
 * Views are looked up and wired in onCreate, which the platform runs on the first show. Closing
 * goes through cancel, so the class's own onCancel runs on close; there, a forceSwitch of "1"
 * makes closing the prompt also end the process with System.exit.
 */
package main.opalyer.business.updatenotify;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.update.ApkDownloader;
import main.opalyer.business.update.UpdateInfo;

/**
 * @describe: 更新提示框
 */

public class UpdateNotifyDialog extends Dialog implements DialogInterface.OnCancelListener{

    private Context context;
    /**
     * info must be non-null: its tips list is taken here, and its source, URLs and forceSwitch are
     * read later in onCreate and the click handlers.
     */
    public UpdateNotifyDialog(Context ctx , UpdateInfo info){
        super(ctx, android.R.style.Theme_Translucent);
        this.context = ctx;
        this.info = info;
        this.messages = info.updateTips;
    }

    private List<String> messages;
    private RelativeLayout mainLayout;
    private RecyclerView updateList;
    private TextView updateByBrowserTxt;//通过浏览器更新
    private TextView updateBySelfTxt;//自己下载
    private TextView marketTxt;//到应用商店进行更新
    private View closeBtn;
    private CloseListener closeListener;
    private UpdateInfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, because the platform
        // rejects the request once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pop_update_notify_ll);
        // Outside touches are ignored, but the back key still cancels the prompt and so still
        // reaches onCancel.
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(this);
        mainLayout = (RelativeLayout)this.findViewById(R.id.main_layout);

        // Giving the panel a click listener makes it consume taps, and the handler only reports
        // the click to the analytics helper.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        updateList = (RecyclerView) mainLayout.findViewById(R.id.updata_list);
        updateList.setLayoutManager(new MyLinearLayoutManager(context));
        // The adapter shows the same tips list that the constructor took from info.
        updateList.setAdapter(new UpdateNotityAdapter(context, messages));

        updateByBrowserTxt = (TextView) mainLayout.findViewById(R.id.updatebybrowser);
        updateBySelfTxt = (TextView) mainLayout.findViewById(R.id.updatebyself);
        marketTxt = (TextView) mainLayout.findViewById(R.id.tv_go_to_market);

        if (info.source == 1) {
            updateByBrowserTxt.setVisibility(View.VISIBLE);
            updateBySelfTxt.setVisibility(View.VISIBLE);
            marketTxt.setVisibility(View.GONE);
            updateByBrowserTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // downUrl is passed on unchanged here, unlike the store branch, which adds a
                    // scheme when one is missing. If no app can open it, the error is only printed
                    // and the prompt stays open.
                    Uri uri = Uri.parse(info.downUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            updateBySelfTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Downloads from the app-wide config URL, not from info.downUrl. It then
                    // either closes the prompt or, when forceSwitch is "1", keeps it open and
                    // shows a message dialog on top.
                    new ApkDownloader(context).download(MyApplication.webConfig.appInfos.url);
                    if(!info.forceSwitch.equals("1")){
                        dismissDialog();
                    } else {
                        new MaterialDialog.Builder(getContext())
                                .title(ResourceUtil.getString2(R.string.pop_updata_title))
                                .content(R.string.pop_updata_message)
                                .positiveText(R.string.pop_updata_yes)
                                .positiveColor(ResourceUtil.getColor2(R.color.orange_2))
                                .show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (info.source == 2) {
            updateByBrowserTxt.setVisibility(View.GONE);
            updateBySelfTxt.setVisibility(View.GONE);
            marketTxt.setVisibility(View.VISIBLE);

            marketTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Uri uri = Uri.parse((info.downUrl.startsWith("http://") || info.downUrl.startsWith("https://") ? info.downUrl : "http://" + info.downUrl));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The close button runs dismissDialog, which cancels the prompt and so reaches onCancel,
        // where forceSwitch decides whether the app keeps running.
        closeBtn = mainLayout.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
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
     * Cancels a visible prompt and then tells the CloseListener; a hidden prompt gets neither
     * step.
     */
    public void dismissDialog(){
        if(isShowing()){
            this.cancel();
            if(closeListener != null){
                closeListener.onClose();
            }
        }
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (info.forceSwitch.equals("0")) {
            dismissDialog();
        }else if (info.forceSwitch.equals("1")){

            dismissDialog();
            System.exit(0);
        }
    }

    /**
     * Told after dismissDialog cancels a visible prompt.
     */
    public interface CloseListener{
        void onClose();
    }


}
