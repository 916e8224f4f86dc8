/*
 * Base click listener that forwards a click to onViewClicked at most once per second and reports
 * every click to Sensors auto-tracking.
 */
package main.opalyer.homepager.first.nicechioce;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private static final int CLICK_INTERVAL_MS = 1000; // 1000毫秒 = 1秒间隔
    /**
     * Static, so all instances share one one-second window.
     */
    private static long lastClickTime = 0;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // 如果当前时间距离上次点击不少于1秒，则处理点击事件
        if (currentTime - lastClickTime >= CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onViewClicked(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 子类需要实现的抽象方法
    public abstract void onViewClicked(View view);
}
