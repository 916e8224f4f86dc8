/*
 * Overlays a full-size tip view with the given text on a RelativeLayout and removes it when its
 * background is tapped, logging the click with the Sensors Data helper.
 */
package main.opalyer.splash.toast;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

public class TipToaster {
    LayoutInflater inflater;

    public TipToaster(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
    }

    public void showToast(RelativeLayout relativeLayout, String text, Context context) {
        // The view is inflated with a null parent, so its layout comes only from the MATCH_PARENT
        // params given to addView. Each call adds a new overlay, so repeated calls stack them.
        final View view = inflater.inflate(R.layout.org_toast_tip_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tip_text);
        textView.setText(text);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setY(0);
        view.setX(0);
        final RelativeLayout relative12 = (RelativeLayout) view.findViewById(R.id.tip_back_bg);
        relative12.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                relativeLayout.removeView(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relativeLayout.addView(view, layoutParams);
    }
}
