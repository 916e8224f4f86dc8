package main.opalyer.business.base.view;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import main.opalyer.MyApplication;
import main.opalyer.Root.analytics.SensorsConfig;

import org.json.JSONObject;

/**
 * Activity base of the app: page-view tracking with the referring page's properties, the
 * back-from-background flag and the status bar colour.
 */
public class BaseAppCpmpatActivity extends AppCompatActivity implements ScreenAutoTracker {

    /**
     * Number of app activities between onStart and onStop; 0 means the app is in the background.
     */
    private static int startedCount;
    private static boolean wentToBackground;

    public JSONObject activityProperties;

    /**
     * True until a subclass has seen its first onResume.
     */
    public boolean isFirstToPager = true;

    /**
     * True while the activity is being shown again because the whole app came back from the
     * background.
     */
    public boolean isFromBackToForeward;

    @Override
    protected void onStart() {
        super.onStart();
        isFromBackToForeward = startedCount == 0 && wentToBackground;
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            wentToBackground = true;
        }
    }

    @Override
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() {
        if (activityProperties == null) {
            activityProperties = new JSONObject();
        }
        try {
            JSONObject preProperties = SensorsDataAPI.sharedInstance().getLastScreenTrackProperties();
            if (preProperties != null) {
                putOrRemove(activityProperties, "referer_$title", preProperties.optString("$title"));
                putOrRemove(activityProperties, "referer_view_key", preProperties.optString("view_key"));
                putOrRemove(activityProperties, "referer_view_value", preProperties.optString("view_value"));
            }
            activityProperties.put("uid", MyApplication.userData.login.uid);
            activityProperties.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.AppContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activityProperties;
    }

    private static void putOrRemove(JSONObject properties, String key, String value) throws Exception {
        if (!TextUtils.isEmpty(value)) {
            properties.put(key, value);
        } else {
            properties.remove(key);
        }
    }

    /**
     * Sends the page view with activityProperties, which subclasses fill first.
     */
    public void activeTrackViewScreen() {
        if (SensorsConfig.enabled) {
            try {
                SensorsDataAPI.sharedInstance().trackViewScreen("", activityProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the referring page's title and view key/value to properties of a click on this page.
     */
    public void setPrePageProperties(Map<String, String> properties) {
        try {
            JSONObject preProperties = SensorsDataAPI.sharedInstance().getLastScreenTrackProperties();
            if (preProperties != null) {
                String title = preProperties.optString("$title");
                String viewKey = preProperties.optString("view_key");
                String viewValue = preProperties.optString("view_value");
                if (!TextUtils.isEmpty(title)) {
                    properties.put("referer_$title", title);
                }
                if (!TextUtils.isEmpty(viewKey)) {
                    properties.put("referer_view_key", viewKey);
                }
                if (!TextUtils.isEmpty(viewValue)) {
                    properties.put("referer_view_value", viewValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set-up steps a page runs from its own onCreate; the base does nothing in them.
     */
    protected void findview() {
    }

    protected void init() {
    }

    protected void setListener() {
    }

    protected void clickEvent(int id) {
    }

    /**
     * Colours the status bar and picks dark icons on a light colour, light icons on a dark one.
     */
    public void setStatusColorFont(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            boolean light = Color.alpha(color) < 128
                    || Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 >= 128000;
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
