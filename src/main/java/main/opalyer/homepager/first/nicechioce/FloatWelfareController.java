/*
 * Drives a draggable floating button on the home page that advertises a welfare offer and opens
 * its page when tapped. bindState picks one mode from the config flags in a fixed order (isShow,
 * silverIsShow, isDevice, isFloat, otherwise hidden), then sizes, places and images the button for
 * that mode. Taps pass through the inherited one-second throttle into trackViewClick, which logs
 * an analytics event and then navigates. switchState expands the button or tucks it against the
 * right edge, with animation, in the device and float modes only. welfareInfo, currentState and
 * isAnimating are shared by all of these paths.
 */
package main.opalyer.homepager.first.nicechioce;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.DragFloatActionButton;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.ActivityNavigator;
import main.opalyer.file.FileBuffer;
import main.opalyer.util.CommonUtils;
import main.opalyer.util.FileUtils;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.SharedPrefs;
import main.opalyer.homepager.first.nicechioce.anim.AnimatorEndListener;
import main.opalyer.homepager.first.nicechioce.model.FloatAdConfig;
import main.opalyer.homepager.mygame.data.WelfarePrefKeys;

public class FloatWelfareController extends ThrottledClickListener {

    /**
     * STATE_HIDDEN is the tucked form, a small tab at the right edge; currentState starts as
     * STATE_SHOWN.
     */
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_SHOWN = 1;

    /**
     * Passed to openUrlForResult for the default jump so the returned result can be matched to
     * this request.
     */
    public static final int REQUEST_CODE = 555;

    Context context;
    FloatAdConfig welfareInfo;
    DragFloatActionButton floatButton;
    /**
     * Set when a switch animation starts and cleared only in that animation's end callback; while
     * it is true, further switches are dropped.
     */
    private boolean isAnimating = false;
    private int currentState = STATE_SHOWN;

    /**
     * welfareInfo starts as an empty config, so trackViewClick and switchState have a non-null
     * object before the first bindState.
     */
    public FloatWelfareController(Context ctx, DragFloatActionButton button) {
        try {
            this.context = ctx;
            this.floatButton = button;
            this.floatButton.setOnClickListener(this);
            button.setOnChangeDownBtnStatusEvent(new DragFloatActionButton.OnDownBtnStatusListener() {
                @Override
                public void onDownBtnStatusChanged() {
                    // Forces an expand, so the animation runs even when the button already counts
                    // as shown.
                    switchState(STATE_SHOWN, true);
                }
            });
            welfareInfo = new FloatAdConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the button layout for the given config. A null config keeps the previous config
     * and layout. Each call replaces welfareInfo, which later clicks and switches read.
     */
    public void bindState(FloatAdConfig welfareInfo) {
        if (welfareInfo == null) {
            return;
        }
        try {
            this.welfareInfo = welfareInfo;
            if (this.floatButton == null) {
                return;
            }
            // The flags are tested in order, so the first one set wins; with isShow and isDevice
            // both true, the button gets the static 42x48dp icon and not the animated gift.
            if (welfareInfo.getIsShow()) {
                this.floatButton.setVisibility(View.VISIBLE);
                floatButton.reset();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 42), CommonUtils.dpToPx(context, 48));
                floatButton.setLayoutParams(params);
                // A button left tucked by an earlier mode is turned upright again and counted as
                // shown.
                if (currentState != STATE_SHOWN) {
                    floatButton.setRotation(0F);
                    currentState = STATE_SHOWN;
                }
                floatButton.setEdge(CommonUtils.dpToPx(context, 8));
                floatButton.setXloc(CommonUtils.dpToPx(context, 50));
                // When getGetFlag is true the alternate icon is used without alpha; otherwise the
                // plain icon is used with alpha.
                if (welfareInfo.getGetFlag()) {
                    floatButton.setImageResource(R.mipmap.float_welfare_ling);
                    floatButton.setNeedAlpha(false);
                } else if (!welfareInfo.getGetFlag()) {
                    floatButton.setImageResource(R.mipmap.float_welfare);
                    floatButton.setNeedAlpha(true);
                }
            } else if (welfareInfo.getSilverIsShow()) {
                this.floatButton.setVisibility(View.VISIBLE);
                floatButton.reset();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 42), CommonUtils.dpToPx(context, 48));
                floatButton.setLayoutParams(params);
                if (currentState != STATE_SHOWN) {
                    floatButton.setRotation(0F);
                    currentState = STATE_SHOWN;
                }
                floatButton.setEdge(CommonUtils.dpToPx(context, 8));
                floatButton.setXloc(CommonUtils.dpToPx(context, 50));
                try {
                    // Each bind in this mode logs an exposure event with the app channel. Failures
                    // are only printed, so tracking cannot stop the layout.
                    Map<String, String> properties = new HashMap<>();
                    properties.put("string_value_2", MyApplication.appInfo.getChannel(MyApplication.AppContext));
                    SensorsTracker.trackDoSomething(6, 0, MyApplication.userData.login.uid, null, properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (welfareInfo.getSilverGetFlag()) {
                    floatButton.setImageResource(R.mipmap.silver_axe_ling);
                    floatButton.setNeedAlpha(false);
                } else if (readDownloadStatus() == 1) {
                    floatButton.setImageResource(R.mipmap.silver_axe_ling);
                    floatButton.setNeedAlpha(false);
                } else {
                    floatButton.setImageResource(R.mipmap.silver_axe);
                    floatButton.setNeedAlpha(true);
                }
            } else if (welfareInfo.getIsDevice()) {
                // Runs only while the button is not yet visible and the day count is at most 7, so
                // rebinding a visible gift does not reset its size, restart the animation or log
                // the exposure again. Past day 7 the button is hidden; a visible button on day 7
                // or earlier is left as it is.
                if (floatButton.getVisibility() != View.VISIBLE && welfareInfo.getToday() <= 7) {
                    SharedPrefs prefs = new SharedPrefs(MyApplication.AppContext, WelfarePrefKeys.PREFS_NAME);
                    RelativeLayout.LayoutParams params;
                    if (ScreenUtil.isTablet(context)) {
                        // Size follows screen height. For a screen 2000 px tall, a tablet gets
                        // 200x164 px and a phone 240x196 px; the width is also used as the X
                        // location.
                        params = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenHeight(context) * 0.1f), (int) (ScreenUtil.getScreenHeight(context) * 0.082F));
                        floatButton.setLayoutParams(params);
                    } else {
                        params = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenHeight(context) * 0.12f), (int) (ScreenUtil.getScreenHeight(context) * 0.098F));
                        floatButton.setLayoutParams(params);
                    }
                    floatButton.setNeedAlpha(false);
                    floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    floatButton.setVisibility(View.VISIBLE);
                    floatButton.setEdge(0);
                    if (ScreenUtil.isTablet(context)) {
                        floatButton.setXloc((int) (ScreenUtil.getScreenHeight(context) * 0.1f));
                    } else {
                        floatButton.setXloc((int) (ScreenUtil.getScreenHeight(context) * 0.12f));
                    }
                    floatButton.setYloc(computeYPosition());
                    // The animated drawable must be set before startFrameAnimation, which casts
                    // the current drawable to AnimationDrawable.
                    floatButton.setImageResource(R.drawable.welfare_pop_moving);
                    startFrameAnimation(floatButton);

                    // Opens the welfare page once automatically on first appearance
                    if (welfareInfo.getIsFirst() && !prefs.getBoolean(WelfarePrefKeys.KEY_AUTO_OPENED, false)) {
                        // Runs the click path with silent set, so no click event is logged and no
                        // offline toast appears. The flag is saved afterwards, so later binds do
                        // not open the page again.
                        trackViewClick(floatButton, true);
                        prefs.putBoolean(WelfarePrefKeys.KEY_AUTO_OPENED, true);
                    }
                    try {
                        Map<String, String> properties = new HashMap<>();
                        properties.put("", MyApplication.appInfo.getChannel(MyApplication.AppContext));
                        properties.put("type_desc", "新手7日礼包出现次数");

                        Map<String, Integer> numbers = new HashMap<>();
                        numbers.put("number_value_1", welfareInfo.getToday());

                        SensorsTracker.trackDoSomething(11, 3, MyApplication.userData.login.uid, numbers, properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (welfareInfo.getToday() > 7) {
                    floatButton.setVisibility(View.GONE);
                }
            } else if (welfareInfo.getIsFloat()) {
                // If the button was tucked earlier, the tucked tab is rebuilt (52x20dp, edge
                // image, marked as down) to match the end state of slideFloatButton's hide
                // animation, rather than showing the full icon.
                if (currentState != STATE_SHOWN) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 52), CommonUtils.dpToPx(context, 20));
                    floatButton.setLayoutParams(params);
                    floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    floatButton.setXloc(ResourceUtil.dpToPx(20F));
                    floatButton.setX(ScreenUtil.getScreenWidth(context) - ResourceUtil.dpToPx(36f));
                    ImageLoad.getInstance().loadImage(MyApplication.AppContext, 1, welfareInfo.getEdge(), floatButton, true);
                    floatButton.setIsDown(true);
                    floatButton.setChangeingLL(false);
                    // Moves the tab down 18dp; slideFloatButton moves it back up by the same
                    // amount when it expands.
                    floatButton.setYloc((int) (floatButton.getY() + ResourceUtil.dpToPx(18F)));
                    isAnimating = false;
                } else {
                    RelativeLayout.LayoutParams params;
                    if (ScreenUtil.isTablet(context)) {
                        params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 52), CommonUtils.dpToPx(context, 52));
                        floatButton.setLayoutParams(params);
                    } else {
                        params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 52), CommonUtils.dpToPx(context, 52));
                        floatButton.setLayoutParams(params);
                    }
                    floatButton.setNeedAlpha(false);
                    floatButton.setEdge(CommonUtils.dpToPx(context, 6));
                    floatButton.setXloc(CommonUtils.dpToPx(context, 58));
                    ImageLoad.getInstance().loadImage(MyApplication.AppContext, 1, welfareInfo.getFloatImg(), floatButton, true);
                    floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                    floatButton.setVisibility(View.VISIBLE);
                    // Vertical position comes from computeYPosition, the same as in the device
                    // mode.
                    floatButton.setYloc(computeYPosition());
                }
            } else {
                // Hidden when none of the four mode flags is set.
                floatButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewClicked(View view) {
        // Clicks from any view other than the floating button are ignored.
        if (view.getId() == floatButton.getId()) {
            trackViewClick(view, false);
        }
    }

    /**
     * Logs the analytics event for the active mode, then opens that mode's target. silent is true
     * only for the automatic first open, which skips the device click event and the offline toast.
     * Nothing happens without a jump URL, even in the float and device modes, which navigate to
     * other links.
     */
    private void trackViewClick(View view, boolean silent) {
        try {
            if (welfareInfo == null || view == null) return;
            if (TextUtils.isEmpty(welfareInfo.getJumpUrl())) {
                return;
            }
            // The welfare ad's image URL, when present, is passed as the cookies argument of
            // openUrlForResult; it stays empty when no ad is loaded or reading it fails.
            String cookies = "";
            try {
                if (MyApplication.welfareAd != null) {
                    cookies = MyApplication.welfareAd.imgUrl;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Tracking tests silverIsShow before isShow, the reverse of bindState, so a config
                // with both flags logs the silver event while bindState shows the isShow icon.
                if (welfareInfo.getSilverIsShow()) {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("string_value_2", MyApplication.appInfo.getChannel(MyApplication.AppContext));
                    SensorsTracker.trackDoSomething(6, 1, MyApplication.userData.login.uid, null, properties);
                } else if (welfareInfo.getIsShow()) {
                    SensorsTracker.trackNoop(context, String.valueOf(view.getId()), view.getClass().getName(), "金斧子活动点击按钮", context.getClass().getName(), FloatWelfareController.class.getClass().getName());
                } else if (welfareInfo.getIsDevice()) {
                    if (!silent) {
                        try {
                            Map<String, String> properties = new HashMap<>();
                            properties.put("", MyApplication.appInfo.getChannel(MyApplication.AppContext));
                            properties.put("type_desc", "点击新手7日礼包点");

                            Map<String, Integer> numbers = new HashMap<>();
                            numbers.put("number_value_1", welfareInfo.getToday());

                            SensorsTracker.trackDoSomething(11, 4, MyApplication.userData.login.uid, numbers, properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (welfareInfo.getIsFloat()) {
                    SensorsTracker.trackNoop(context, String.valueOf(view.getId()), view.getClass().getName(), "", context.getClass().getName(), FloatWelfareController.class.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Navigation has its own order: float, then device, then the jump URL for every other
            // case, including isShow and silver.
            if (welfareInfo.getIsFloat()) {
                if (!TextUtils.isEmpty(welfareInfo.getFloatLink())) {
                    // linkType 1 opens the link inside the app; 2 hands it to the system through
                    // ACTION_VIEW; any other value does nothing.
                    if (welfareInfo.getLinkType() == 1) {
                        ActivityNavigator.openUrlOrGame(context, "", "", welfareInfo.getFloatLink(), "");
                    } else if (welfareInfo.getLinkType() == 2) {
                        Intent itb = new Intent();
                        itb.setAction(Intent.ACTION_VIEW);
                        itb.setData(Uri.parse(welfareInfo.getFloatLink()));
                        context.startActivity(itb);
                    }
                }
            } else if (welfareInfo.getIsDevice()) {
                // The device gift opens the rewardUser page from the web config, not the jump URL,
                // and does so only when a network is available.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (!TextUtils.isEmpty(MyApplication.webConfig.rewardUser)) {
                        ActivityNavigator.openUrlOrGame(context, "", "", MyApplication.webConfig.rewardUser, "");
                    }
                } else if (!silent) {
                    ToastUtil.showToast(context, ResourceUtil.getString2(R.string.no_net));
                }
            } else {
                ActivityNavigator.openUrlForResult(context, "", "", welfareInfo.getJumpUrl(), cookies, REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the saved download status of the current user, 0 when none is stored
    private int readDownloadStatus() {
        // Creates the status directory on first use; only the per-user file decides the result.
        File files = new File(OrgConfigPath.PathBase + "/downapksStatus");
        if (!files.exists()) {
            files.mkdir();
        }
        // One file per user id holds the status as an int, read back with FileBuffer.readInt.
        String path = OrgConfigPath.PathBase + "/downapksStatus/" + MyApplication.userData.login.uid + "";
        if (FileUtils.exists(path)) {
            FileBuffer buffer = new FileBuffer(path);
            return buffer.readInt();
        } else {
            return 0;
        }
    }

    /**
     * Expands (STATE_SHOWN) or tucks the button; isClickBtn forces the animation even when the
     * state is unchanged. Only the device and float modes animate, with device taking precedence
     * when both flags are set. A GONE button is left alone.
     */
    public void switchState(int newState, boolean isClickBtn) {
        if (welfareInfo == null || floatButton == null) {
            return;
        }
        if (!welfareInfo.getIsDevice() && !welfareInfo.getIsFloat()) {
            return;
        }
        if (floatButton.getVisibility() == View.GONE) {
            return;
        }
        if (welfareInfo.getIsDevice()) {
            animateWelfareButton(newState, isClickBtn);
        } else {
            slideFloatButton(newState, isClickBtn);
        }
    }

    private void slideFloatButton(int newState, boolean isClickBtn) {
        // A call that arrives during an animation is dropped and does not update currentState.
        if (isAnimating) return;
        // When the state already matches and the call is not forced, no animation runs, but
        // newState is still recorded below.
        if (currentState != newState || isClickBtn) {
            isAnimating = true;
            floatButton.setChangeingLL(true);
            int specs;
            ObjectAnimator translationX;
            if (newState == STATE_SHOWN) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 52), CommonUtils.dpToPx(context, 52));
                floatButton.setLayoutParams(params);
                floatButton.setIsDown(false);
                ObjectAnimator rotation = ObjectAnimator.ofFloat(floatButton, "rotation", -90, 0);
                specs = CommonUtils.dpToPx(context, 58);
                // Example: on a screen 1080 px wide at density 3, the button slides from 924
                // (1080-156) to 906 (1080-174) while it rotates upright.
                translationX = ObjectAnimator.ofFloat(floatButton, "translationX", ScreenUtil.getScreenWidth(context) - CommonUtils.dpToPx(context, 52), ScreenUtil.getScreenWidth(context) - specs);
                rotation.start();
                translationX.start();
                // Undoes the 18dp drop applied when the tab was tucked.
                floatButton.setYloc((int) (floatButton.getY() - ResourceUtil.dpToPx(18f)));
                ImageLoad.getInstance().loadImage(MyApplication.AppContext, 1, welfareInfo.getFloatImg(), floatButton, true);
                translationX.addListener(new AnimatorEndListener(new AnimatorEndListener.AnimatorEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        isAnimating = false;
                        if (floatButton != null) {
                            floatButton.setChangeingLL(false);
                            floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Restores the 58dp X location that bindState uses for the expanded
                            // icon.
                            floatButton.setXloc(CommonUtils.dpToPx(context, 58));
                        }
                    }
                }));
            } else {
                // Turns the icon a quarter turn; the end callback then swaps in the 52x20dp edge
                // tab at 36dp from the right edge and lowers it by 18dp.
                ObjectAnimator rotation = ObjectAnimator.ofFloat(floatButton, "rotation", 0, -90);
                specs = CommonUtils.dpToPx(context, 52);
                translationX = ObjectAnimator.ofFloat(floatButton, "translationX", ScreenUtil.getScreenWidth(context) - specs, ScreenUtil.getScreenWidth(context) - CommonUtils.dpToPx(context, 52));
                rotation.start();
                translationX.start();
                translationX.addListener(new AnimatorEndListener(new AnimatorEndListener.AnimatorEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (floatButton == null) {
                            return;
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 52), CommonUtils.dpToPx(context, 20));
                        floatButton.setLayoutParams(params);
                        floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                        floatButton.setXloc(ResourceUtil.dpToPx(20F));
                        floatButton.setX(ScreenUtil.getScreenWidth(context) - ResourceUtil.dpToPx(36f));
                        ImageLoad.getInstance().loadImage(MyApplication.AppContext, 1, welfareInfo.getEdge(), floatButton, true);
                        floatButton.setIsDown(true);
                        floatButton.setChangeingLL(false);
                        floatButton.setYloc((int) (floatButton.getY() + ResourceUtil.dpToPx(18F)));
                        isAnimating = false;
                    }
                }));
            }
        }
        // Recorded as soon as the animation starts rather than when it ends, so a bindState call
        // during an animation already sees the target state.
        currentState = newState;
    }

    /**
     * Animation for the seven-day gift. It uses the same locking and state rules as
     * slideFloatButton, but sizes follow screen height and the tucked form is a 40x22dp close tab.
     */
    private void animateWelfareButton(int newState, boolean isClickBtn) {
        if (isAnimating) return;
        if (currentState != newState || isClickBtn) {
            isAnimating = true;
            floatButton.setChangeingLL(true);
            int specs;
            ObjectAnimator translationX;
            if (newState == STATE_SHOWN) {
                RelativeLayout.LayoutParams params;
                if (ScreenUtil.isTablet(context)) {
                    params = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenHeight(context) * 0.1f), (int) (ScreenUtil.getScreenHeight(context) * 0.082F));
                    floatButton.setLayoutParams(params);
                    floatButton.setXloc((int) (ScreenUtil.getScreenHeight(context) * 0.1f));
                } else {
                    params = new RelativeLayout.LayoutParams((int) (ScreenUtil.getScreenHeight(context) * 0.12f), (int) (ScreenUtil.getScreenHeight(context) * 0.098F));
                    floatButton.setLayoutParams(params);
                    floatButton.setXloc((int) (ScreenUtil.getScreenHeight(context) * 0.12f));
                }
                floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                floatButton.setIsDown(false);
                floatButton.setImageResource(R.drawable.welfare_pop_moving);
                // Works only because the animated drawable is set on the line above.
                startFrameAnimation(floatButton);
                ObjectAnimator rotation = ObjectAnimator.ofFloat(floatButton, "rotation", -90, 0);
                if (ScreenUtil.isTablet(context)) {
                    specs = (int) (ScreenUtil.getScreenHeight(context) * 0.1f);
                } else {
                    specs = (int) (ScreenUtil.getScreenHeight(context) * 0.12f);
                }
                // Example: on a phone 1080x2000 px at density 3, specs is 240, so the button
                // slides from 930 (1080-150) to 840.
                translationX = ObjectAnimator.ofFloat(floatButton, "translationX", ScreenUtil.getScreenWidth(context) - CommonUtils.dpToPx(context, 50), ScreenUtil.getScreenWidth(context) - specs);
                rotation.start();
                translationX.start();
                floatButton.setVisibility(View.VISIBLE);
                translationX.addListener(new AnimatorEndListener(new AnimatorEndListener.AnimatorEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        isAnimating = false;
                        if (floatButton != null) {
                            floatButton.setChangeingLL(false);
                        }
                    }
                }));
            } else {
                ObjectAnimator rotation = ObjectAnimator.ofFloat(floatButton, "rotation", 0, -90);
                if (ScreenUtil.isTablet(context)) {
                    specs = (int) (ScreenUtil.getScreenHeight(context) * 0.1f);
                } else {
                    specs = (int) (ScreenUtil.getScreenHeight(context) * 0.12f);
                }
                // Slides from width minus specs to width minus 40dp (840 to 960 in the example
                // above). The end callback then shrinks the button to the close tab at 30dp from
                // the right edge.
                translationX = ObjectAnimator.ofFloat(floatButton, "translationX", ScreenUtil.getScreenWidth(context) - specs, ScreenUtil.getScreenWidth(context) - CommonUtils.dpToPx(context, 40));
                rotation.start();
                translationX.start();
                translationX.addListener(new AnimatorEndListener(new AnimatorEndListener.AnimatorEndCallback() {
                    @Override
                    public void onAnimationEnd() {
                        if (floatButton == null) {
                            return;
                        }
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonUtils.dpToPx(context, 40), CommonUtils.dpToPx(context, 22));
                        floatButton.setLayoutParams(params);
                        floatButton.setScaleType(ImageView.ScaleType.FIT_XY);
                        floatButton.setVisibility(View.VISIBLE);
                        floatButton.setXloc(ResourceUtil.dpToPx(22F));
                        floatButton.setX(ScreenUtil.getScreenWidth(context) - ResourceUtil.dpToPx(30f));
                        floatButton.setImageResource(R.mipmap.sevenwelfare_close);
                        floatButton.setIsDown(true);
                        floatButton.setChangeingLL(false);
                        isAnimating = false;
                    }
                }));
            }
        }
        currentState = newState;
    }

    /**
     * Returns (screen width - 40dp) * 173/320 + 138dp. Example: 1080 px wide at density 3 gives
     * (1080-120)*173/320 = 519, plus 414, which is 933.
     */
    private int computeYPosition() {
        int imageHeight = (int) ((ScreenUtil.getScreenWidth(context) - CommonUtils.dpToPx(context, 40)) * 173.0 / 320.0);
        int taskTabHeight = CommonUtils.dpToPx(context, 138);
        return taskTabHeight + imageHeight;
    }

    /**
     * Starts the frame animation of the current drawable. A drawable that is not an
     * AnimationDrawable throws ClassCastException; bindState's try block catches it.
     */
    private void startFrameAnimation(ImageView welfareButton) {
        if (welfareButton == null) {
            return;
        }
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) welfareButton.getDrawable();
        mAnimationDrawable.start();
    }
}
