package main.opalyer;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the host does for a test: the backend stand-in, the addresses pointed at it, permissions, the looper. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static void startBackend() throws Exception {
        StubServer.start();
        // ButterKnife's click guard is static: a test that ended before the looper re-opened it leaves every bound click shut
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        OrgConfigPath.orgBaseUrl = StubServer.baseUrl() + "/m/cfg.php?device=android&andriod_ver=6";
        // the agreement dialog's pages, named in the code as hosts of their own
        main.opalyer.account.ProtocolDialogManager.USER_AGREEMENT_URL = StubServer.baseUrl() + "/page/agreement";
        main.opalyer.account.ProtocolDialogManager.PRIVACY_POLICY_URL = StubServer.baseUrl() + "/page/privacy";
        main.opalyer.account.ProtocolDialogManager.YOUTH_PRIVACY_URL = StubServer.baseUrl() + "/page/youth_privacy";
        // a device's web view names its Chrome engine in its user agent
        org.robolectric.shadows.ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15; robolectric) "
                + "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/124.0.0.0 Mobile Safari/537.36");
        Application app = RuntimeEnvironment.getApplication();
        // a device has its id (the host gives none unless told): the splash keys its file cipher to it and requests send it
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.ANDROID_ID, "9f3c2a7b5e1d4c68");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Stops the stand-in; fails the test when it got a request it could not answer. */
    public static void stopBackend() {
        List<String> unanswered = StubServer.unanswered();
        StubServer.stop();
        org.junit.Assert.assertTrue("requests the stand-in could not answer: " + unanswered, unanswered.isEmpty());
    }

    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The text of the latest toast, plain or with the app's own toast view. */
    public static String latestToastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) {
            android.widget.TextView text = toast.getView().findViewById(R.id.toast_tv);
            if (text != null) return text.getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lets background work finish while the main looper runs what it posts and the clock moves on. */
    public static void settle() throws InterruptedException {
        settle(3000);
    }

    public static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Lets the looper run while the activity's window draws its frames, as a device's screen does
     * (Robolectric draws none): a pager slides to the page of a tapped tab.
     */
    public static void settleDrawn(android.app.Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 15; i++) {
            settle(100);
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                drawn(root);
            }
        }
    }

    /** Draws one frame of the window as a device's screen does: at the frame's time, which a view's animation steps by. */
    private static void drawFrame(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        try {
            java.lang.reflect.Method time = org.robolectric.shadows.ShadowView.class.getDeclaredMethod("setDrawingTime", long.class);
            time.setAccessible(true);
            time.invoke(org.robolectric.shadow.api.Shadow.extract(root), android.os.SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        drawn(root);
    }

    /** The window as its screen shows it, drawn into a bitmap. */
    public static android.graphics.Bitmap drawn(View window) {
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shown));
        return shown;
    }

    /** Draws the window as the screen shows it and keeps the picture under target/screens. */
    public static void saveDrawn(View window, String name) throws java.io.IOException {
        java.io.File dir = new java.io.File("target/screens");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name + ".png"))) {
            drawn(window).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A person's finger pulling down from the top of a view, sent to the window with its frames
     * drawn between the moves and after the lift. As on a device, a view's animation runs in the
     * frames drawn, so the view hears when it ends (the host otherwise ends it on its own, unheard).
     */
    public static void pullDown(android.app.Activity activity, View v) throws InterruptedException {
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        try {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + 20;
            // half the view, and at least as far as a finger pulls a short list (past its foot: the gesture is the list's)
            int reach = Math.max(v.getHeight() / 2, (int) (200 * v.getResources().getDisplayMetrics().density));
            long down = android.os.SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int d = 10; d <= reach; d += 10) {
                settle(50);
                drawFrame(activity);
                activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                        android.view.MotionEvent.ACTION_MOVE, x, y + d, 0));
            }
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_UP, x, y + reach, 0));
            for (int i = 0; i < 60; i++) {
                settle(100);
                drawFrame(activity);
            }
        } finally {
            org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** Waits until the splash's background fetch of the web config has landed (the login page reads it). */
    public static void awaitConfig() throws InterruptedException {
        for (int i = 0; i < 300 && (MyApplication.webConfig == null || MyApplication.webConfig.agreeMent == null); i++) {
            settle(100);
        }
    }

    /** Starts the app from its launcher, agrees to the terms, waits for the config and signs in. */
    public static void startAndSignIn() throws Exception {
        org.robolectric.Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
        settle();
        awaitConfig();
        signInOnLoginPage();
    }

    /** Signs in on the login page, as the self page opens it, with an account of the stand-in. */
    public static void signInOnLoginPage() throws Exception {
        signInOnLoginPage("yehangchuan");
    }

    /** Signs in on the login page, as the self page opens it, as this account of the stand-in. */
    public static void signInOnLoginPage(String user) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), main.opalyer.business.loginnew.LoginNewActivity.class);
        intent.putExtra("isFromSet", true);
        android.app.Activity login = org.robolectric.Robolectric.buildActivity(
                main.opalyer.business.loginnew.LoginNewActivity.class, intent).setup().get();
        settle(500);
        login.findViewById(R.id.layout_loginTitle_password).performClick();
        ((android.widget.CheckBox) login.findViewById(R.id.checkBox_agree)).setChecked(true);
        ((TextView) login.findViewById(R.id.editText_pwLogin_user)).setText(user);
        ((TextView) login.findViewById(R.id.editText_pwLogin_password)).setText("123456");
        login.findViewById(R.id.button_pwLogin).performClick();
        settle();
        org.junit.Assert.assertTrue(MyApplication.userData.login.isLogin);
    }

    /** The first activity started from {@code from} of the given class, skipping the others started before it. */
    public static Intent started(android.app.Activity from, Class<?> cls) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(cls.getName()));
        org.junit.Assert.assertNotNull(cls.getSimpleName(), next);
        return next;
    }

    /** The system's part: creates and starts each service the app asked to start (the host only records the ask). */
    public static void startServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent s = shadowOf(app).getNextStartedService(); s != null; s = shadowOf(app).getNextStartedService()) {
            org.robolectric.Robolectric.buildService(Class.forName(s.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), s).create().startCommand(0, 1);
        }
    }

    /** Scrolls a list to a position as a person would, and lets the window lay it out again. */
    public static void scrollTo(android.support.v7.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        settle(300);
    }

    /** Turns a pager to a page, as a person would, until the window shows it (the page may load its tabs late). */
    public static void showPage(android.support.v4.view.ViewPager pager, int index) throws InterruptedException {
        for (int i = 0; i < 20 && (pager.getCurrentItem() != index || pager.getScrollX() != index * pager.getWidth()); i++) {
            if (pager.getCurrentItem() != index) pager.setCurrentItem(index, false);
            pager.computeScroll(); // a slide moves on as frames are drawn, which the host's window does not do
            settle(300);
        }
        org.junit.Assert.assertEquals(index * pager.getWidth(), pager.getScrollX());
    }

    /** Scrolls a list down from its top, as a person would, until a view of this id shows on screen; that view. */
    public static View scrollToShow(android.support.v7.widget.RecyclerView list, int id) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            scrollTo(list, i);
            View v = list.findViewById(id);
            if (v != null && v.isShown() && !onScreen(v)) {
                list.scrollBy(0, -list.getHeight() / 3); // the row went up under a header that lies over the list
                settle(300);
            }
            if (onScreen(v)) return v;
        }
        throw new AssertionError("no view " + list.getResources().getResourceEntryName(id) + " shows in the list");
    }

    /** Scrolls a list down from its top, as a person would, until the text shows on screen; that view, or null. */
    public static View scrollToText(android.support.v7.widget.RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            scrollTo(list, i);
            View v = find(list, text);
            if (v != null) return v;
        }
        return null;
    }

    /** Whether a picture view shows a picture fetched from its address: not nothing, nor a placeholder of the app's own (what a failed load leaves). */
    public static boolean showsFetchedPicture(android.widget.ImageView v) {
        return v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == -1;
    }

    /**
     * The author's score history just opened (the latest dialog), drawn under target/screens: whole on
     * screen, its rows reading each {period, score} with the two apart; 关闭 closes it.
     */
    public static void scoreHistoryReadsApartAndCloses(String name, String[][] rows) throws Exception {
        android.app.Dialog history = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View window = history.getWindow().getDecorView();
        saveDrawn(window, name);
        View card = (View) window.findViewById(R.id.close_txt).getParent();
        android.graphics.Rect at = new android.graphics.Rect();
        android.util.DisplayMetrics screen = window.getResources().getDisplayMetrics();
        org.junit.Assert.assertTrue(window.getWidth() + "x" + window.getHeight(), card.getGlobalVisibleRect(at) && at.width() == card.getWidth()
                && at.height() == card.getHeight() && window.getWidth() <= screen.widthPixels && window.getHeight() <= screen.heightPixels);
        int[][] ids = {{R.id.scoreinfop2_txt, R.id.score2_txt}, {R.id.scoreinfop3_txt, R.id.score3_txt}};
        for (int i = 0; i < rows.length; i++) {
            TextView period = window.findViewById(ids[i][0]), score = window.findViewById(ids[i][1]);
            org.junit.Assert.assertEquals(rows[i][0], period.getText().toString());
            org.junit.Assert.assertEquals(rows[i][1], score.getText().toString());
            android.graphics.Rect p = new android.graphics.Rect(), s = new android.graphics.Rect();
            org.junit.Assert.assertTrue(period.getGlobalVisibleRect(p) && score.getGlobalVisibleRect(s));
            int textEnd = p.left + period.getTotalPaddingLeft() + (int) Math.ceil(period.getLayout().getLineWidth(0));
            org.junit.Assert.assertTrue(rows[i][0] + " ends at " + textEnd + ", " + rows[i][1] + " starts at " + s.left, s.left - textEnd >= 8);
        }
        tap(window.findViewById(R.id.close_txt));
        org.junit.Assert.assertFalse(history.isShowing());
    }

    /**
     * How far a label's ink, as drawn, lies off the middle of its box, downward: the rows above the ink less those
     * below it. Ink is what the test tells from the background, looked for across the box's middle half (off round corners).
     */
    public static int inkOffMiddle(android.graphics.Bitmap shown, android.graphics.Rect box, java.util.function.IntPredicate ink) {
        int top = -1, bottom = -1;
        for (int y = box.top; y < box.bottom; y++) {
            for (int x = box.centerX() - box.width() / 4; x < box.centerX() + box.width() / 4; x++) {
                if (ink.test(shown.getPixel(x, y))) {
                    if (top < 0) top = y;
                    bottom = y;
                    break;
                }
            }
        }
        org.junit.Assert.assertTrue("no ink in " + box, top >= 0);
        return (top - box.top) - (box.bottom - 1 - bottom);
    }

    /** Whether a text's colour differs clearly in brightness from the colour drawn under it. */
    public static boolean standsOut(int under, int textColor) {
        return Math.abs(luma(under) - luma(textColor)) >= 40;
    }

    private static int luma(int color) {
        return (299 * android.graphics.Color.red(color) + 587 * android.graphics.Color.green(color)
                + 114 * android.graphics.Color.blue(color)) / 1000;
    }

    /** Taps a view as a person would: only one that its window shows on screen. */
    public static void tap(View v) {
        org.junit.Assert.assertTrue(v + " is not on screen", onScreen(v));
        v.performClick();
    }

    /** Whether the window shows the view on screen, as laid out. */
    public static boolean onScreen(View v) {
        return v != null && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Clicks the clickable view that holds the text shown on screen. */
    public static void click(View root, String text) {
        View v = find(root, text);
        org.junit.Assert.assertNotNull("no " + text + " in " + texts(root), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** A person's slow swipe up across a view, held still before the finger lifts (no fling). */
    public static void swipeUp(View v) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() - 20;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 10; d < v.getHeight() - 40; d += 10) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 100, android.view.MotionEvent.ACTION_MOVE, x, y - d, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t += 1000, android.view.MotionEvent.ACTION_UP, x, 20, 0));
        settle(500);
    }

    /** The texts of the TextViews under root that the window shows on screen, in layout order. */
    public static List<String> shown(View root) {
        List<String> out = new ArrayList<>();
        for (String t : texts(root, true)) out.add(t);
        return out;
    }

    /** The TextView on screen (as its window lays it out) showing exactly this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())
                && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        return texts(root, false);
    }

    private static List<String> texts(View root, boolean onScreen) {
        List<String> out = new ArrayList<>();
        collect(root, out, onScreen);
        return out;
    }

    private static void collect(View v, List<String> out, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, onScreen);
        }
    }
}
