/*
 * Shows an UpdateInfo notice as a full-screen translucent dialog with a title, an image, content
 * and two buttons. onCreate binds the views from pop_win_offcial_notice and fills them from the
 * notice. Tapping outside, the background layout or cancel dismisses it, while the confirm button
 * either dismisses or opens the notice's link. Each click is also reported to the Sensors Data
 * tracking helper, and showNotice and dismissNotice check isShowing first, so repeated calls do
 * nothing.
 */
package main.opalyer.business.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.file.ArgbColor;

public class UpdateNoticeDialog extends Dialog{
    public RelativeLayout mainLayout;
    public LinearLayout contentLayout;
    public TextView titleView;
    public ImageView imageView;
    public TextView contentView;
    public Button cancelButton;
    public Button sureButton;
    /**
     * Must be an Activity, because the image load is posted through a cast to Activity.
     */
    public Context context;
    public UpdateInfo notice;
    public int themeColor = new ArgbColor(255, 102, 0).toArgb();
    public UpdateNoticeDialog(Context context, UpdateInfo notice){
        // Theme_Translucent makes the window fill the screen over a see-through background.
        super(context, android.R.style.Theme_Translucent);
        this.context = context;
        this.notice = notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pop_win_offcial_notice);
        this.setCanceledOnTouchOutside(true);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissNotice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentLayout = (LinearLayout) findViewById(R.id.contentDialog);
        //设置titleView
        titleView = (TextView) contentLayout.findViewById(R.id.title);
        titleView.setText(notice.title);


        //设置图片
        imageView = (ImageView) contentLayout.findViewById(R.id.ac_image);
        try {
            // The worker thread does nothing but post back to the UI thread, where ImageLoad loads
            // notice.imageUrl into imageView.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoad.getInstance().loadImage(context, 1, notice.imageUrl, imageView, true);
                        }
                    });
                }
            }).start();
        } catch (InternalError e) {
            e.printStackTrace();
        }

        //设置contentView
        contentView = (TextView) contentLayout.findViewById(R.id.content);
        contentView.setText(notice.content);

        // 设置取消按钮
        cancelButton = (Button) contentLayout.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismissNotice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sureButton = (Button) contentLayout.findViewById(R.id.button_sure);
        sureButton.setText(notice.confirmText);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // isNotice "0" means a plain notice that only closes; any other value opens
                // activityUrl in a viewer and closes, while an empty activityUrl leaves the dialog
                // open.
                if(notice.isNotice.equals("0")){
                    dismissNotice();
                }else if(!notice.activityUrl.equals("")) {
                    Uri uri = Uri.parse(notice.activityUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    dismissNotice();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void showNotice(){
        // if the view is visible, do nothing
        if(!isShowing()){
            this.show();
        }
    }
    /**
     * Uses cancel() rather than dismiss(), so any cancel listener runs as well.
     */
    public void dismissNotice(){
        if(isShowing()){
            this.cancel();
        }
    }
}
