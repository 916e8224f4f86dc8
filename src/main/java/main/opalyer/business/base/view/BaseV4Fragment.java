/*
 * Base fragment that loads its data lazily, only once its view exists and the user can see it, and
 * feeds screen-tracking properties to the analytics SDK. onCreateView calls the subclass's
 * initView, binds views with ButterKnife, sets viewCreated and tries loadIfReady.
 * setUserVisibleHint updates userVisible and tries the same check through onVisibleToUser.
 * Whichever of the two comes last triggers lazyLoad, and dataLoaded keeps that to one call per
 * instance. getTrackProperties fills trackProperties with referrer fields from the last tracked
 * screen plus the user id and utm name.
 */
package main.opalyer.business.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.Root.analytics.SensorsConfig;

import org.json.JSONObject;

/**
 * <p>
 * Fragment基类
 */
public abstract class BaseV4Fragment extends Fragment implements ScreenAutoTracker {

    /**
     * Set in onCreateView; stays null if binding throws, which is why onDestroyView checks it
     * before unbinding.
     */
    private Unbinder unbinder;

    protected View contentView;
    /**
     * Filled in onAttach by casting the context, so the host must be an Activity or the cast
     * throws ClassCastException.
     */
    protected Activity activity;

    protected int index;
    protected String screenUrl;
    protected boolean userVisible;

    public boolean viewCreated;
    /**
     * Set just before lazyLoad and never cleared in this class, so later visibility changes do not
     * reload.
     */
    public boolean dataLoaded;

    /**
     * Replaced by a new object on every onCreateView, so it is null until the first view is
     * created.
     */
    public JSONObject trackProperties;

    protected String pageTitle = "";
    public boolean trackable = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must assign contentView; the ButterKnife bind and the parent check below both
        // work on that field.
        this.initView(inflater);
        try {
            unbinder = ButterKnife.bind(this, contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A view can only have one parent; if contentView is still attached, the old parent's
        // children are removed so the returned view can be added again.
        if (null != contentView) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (null != parent) {
                parent.removeAllViewsInLayout();
            }
            viewCreated = true;
            // Covers the case where the visible hint arrived before the view existed.
            loadIfReady();
        }
        trackProperties = new JSONObject();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After super, getUserVisibleHint returns the value just passed in, so both branches
        // follow isVisibleToUser.
        if (this.getUserVisibleHint()) {
            userVisible = true;
            onVisibleToUser();
        } else {
            userVisible = false;
            onInvisibleToUser();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void onVisibleToUser() {
        loadIfReady();
    }

    protected void onInvisibleToUser() {

    }

    /**
     * Example: the hint becomes true first, but viewCreated is false, so nothing runs;
     * onCreateView then sets viewCreated and calls this, and lazyLoad runs; a later true hint
     * finds dataLoaded set and skips.
     */
    protected void loadIfReady() {
        if (this.viewCreated && this.userVisible && !this.dataLoaded) {
            this.dataLoaded = true;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();

    protected abstract void initView(LayoutInflater inflater);

    /**
     * The title also becomes the screen url; returns this so calls can be chained.
     */
    public BaseV4Fragment setPageInfo(int index, String title) {
        this.index = index;
        this.pageTitle = title;
        setScreenUrl(title);
        return this;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void onRefresh2() {

    }

    @Override
    public String getScreenUrl() {
        return screenUrl;
    }

    /**
     * For each referrer key, a non-empty value from the last tracked screen is copied in;
     * otherwise the key is removed so a value from an earlier call does not linger. optString
     * yields an empty string for a missing key, so a missing key also removes it. Any exception,
     * such as missing user data, is printed and the properties are returned as filled so far.
     */
    @Override
    public JSONObject getTrackProperties() {
        try {
            if (trackProperties != null) {
                JSONObject preProperties = SensorsDataAPI.sharedInstance().getLastScreenTrackProperties();
                if (preProperties != null) {
                    String $title = preProperties.optString("$title");
                    String viewKey = preProperties.optString("view_key");
                    String viewValue = preProperties.optString("view_value");
                    if (!TextUtils.isEmpty($title)) {
                        trackProperties.put("referer_$title", $title);
                    } else {
                        trackProperties.remove("referer_$title");
                    }
                    if (!TextUtils.isEmpty(viewKey)) {
                        trackProperties.put("referer_view_key", viewKey);
                    } else {
                        trackProperties.remove("referer_view_key");
                    }
                    if (!TextUtils.isEmpty(viewValue)) {
                        trackProperties.put("referer_view_value", viewValue);
                    } else {
                        trackProperties.remove("referer_view_value");
                    }
                }
                trackProperties.put("uid", MyApplication.userData.login.uid);
                trackProperties.put("utm_name", MyApplication.appInfo.getUtmName(MyApplication.AppContext));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return trackProperties;
    }

    /**
     * Sends trackProperties as they stand with an empty url; the referrer, uid and utm fields are
     * present only if getTrackProperties has filled them before.
     */
    public void trackScreen() {
        if (SensorsConfig.enabled) {
            SensorsDataAPI.sharedInstance().trackViewScreen("", trackProperties);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first, then hands the event to the analytics
        // auto-track helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
