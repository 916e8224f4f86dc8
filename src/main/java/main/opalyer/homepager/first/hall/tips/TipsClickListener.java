/*
 * Binds the task text and the close icon inside a tips view to one listener, and turns their
 * clicks into two abstract callbacks for subclasses to implement.
 */
package main.opalyer.homepager.first.hall.tips;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.R;

public abstract class TipsClickListener implements View.OnClickListener {

    public TipsClickListener(View view) {

        TextView tvTask = view.findViewById(R.id.tv_task);
        ImageView ivClose = view.findViewById(R.id.iv_close_tips);
        tvTask.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }

    /**
     * Dispatches on the clicked view's id, and clicks from any other view fall through. The
     * Sensors Data tracking call runs after whichever branch ran, including the default one.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_task:
                onTaskClick();
                break;
            case R.id.iv_close_tips:
                onCloseClick();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void onTaskClick();

    public abstract void onCloseClick();
}
