/*
 * Robolectric tests that drive the account screens end to end against a stub backend, which is
 * started before each test and stopped after it. Each test starts from a fresh install: the stored
 * login file is deleted, the splash is launched and its agreement dialog is accepted. The helpers
 * reach each page the way the home and self page do: the password login page, youth-mode password
 * screens, settings, profile and list rows by adapter position. Results are read from the static
 * MyApplication.userData, the stored-login SharedPreferences, the last toast's text and the
 * intents recorded by shadowOf(...).getNextStartedActivity(). Most steps that reach the server are
 * followed by settle(...) so that the reply lands before anything is asserted.
 */
package main.opalyer.business.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import main.opalyer.AppTestSupport;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MainActive;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.account.UserInfoStore;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.modifypassword.ModifyPwdActivity;
import main.opalyer.business.registernew.RegisterNameActivity;
import main.opalyer.business.registernew.RegisterNewActivity;
import main.opalyer.business.settings.SettingsActivityNew;
import main.opalyer.business.selfprofile.PersonalProfilePager;
import main.opalyer.Data.DBox;
import main.opalyer.yongset.youngfindPass.YoungFindPass;
import main.opalyer.yongset.youngforget.YoungForget;
import main.opalyer.yongset.youngsetpage.YoungSetActivity;
import stubserver.AccountActions;

import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: sign in, settings, youth mode, register, password and profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The backend is started before the splash is built, so the splash's loading of the config and
     * guest token has a server to answer it.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // a fresh install: no login kept on disk by an earlier test
        new File(OrgConfigPath.PathBase + "info.oge").delete();
        // the start: the agreement is accepted, the config and a guest token are loaded
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup().get();
        // Taps the right-hand button of the most recently shown dialog, which here must be the
        // agreement popup. If the splash showed no dialog, getLatestDialog() returns null and this
        // line throws.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        // Gives the splash's loading time to finish before any test body runs.
        settle();
    }

    @After
    public void tearDown() {
        // Only the backend is stopped here. The login file left on disk is removed by the next
        // setUp.
        AppTestSupport.stopBackend();
    }

    /** The login the app stored (a fresh store for every test, unlike the static login object). */
    private static SharedPreferences storedLogin() {
        // Callers pass a default opposite to the value they expect, so a missing key fails the
        // assertion just as a wrong value would.
        return RuntimeEnvironment.getApplication().getSharedPreferences(UserInfoStore.ORG_USER_INFO_PREF, Context.MODE_PRIVATE);
    }

    /** The text of the last toast (ToastUtil shows its own layout). */
    private static String toastText() {
        // Reads R.id.toast_tv from the toast's own view. It throws if no toast has been shown yet,
        // so call it only after an action that must toast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The password page of the login screen, opened as the self page opens it. */
    private static LoginNewActivity passwordPage(Intent intent) throws Exception {
        // Waits for the config before the login page is built, so the page reads a loaded config.
        AppTestSupport.awaitConfig();
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
        settle(500);
        // Switches the login screen from its default tab to the account-and-password tab, which
        // holds the fields that signIn fills.
        tap(login.findViewById(R.id.layout_loginTitle_password));
        settle(300);
        ((CheckBox) login.findViewById(R.id.checkBox_agree)).setChecked(true);
        return login;
    }

    /**
     * Fills both fields, taps the button and waits for the reply, but asserts nothing. Callers
     * decide success from isFinishing(), userData or the toast.
     */
    private static void signIn(LoginNewActivity login, String user, String pwd) throws Exception {
        ((EditText) login.findViewById(R.id.editText_pwLogin_user)).setText(user);
        ((EditText) login.findViewById(R.id.editText_pwLogin_password)).setText(pwd);
        tap(login.findViewById(R.id.button_pwLogin));
        settle();
    }

    /** The login screen as the self page opens it (HomeSelf.openLogin), switched to account and password. */
    private static LoginNewActivity passwordPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class);
        // The same extra that the self page puts on its login intent.
        intent.putExtra("isFromSet", true);
        return passwordPage(intent);
    }

    @Test
    public void signingInWithAccountAndPasswordStoresTheLogin() throws Exception {
        LoginNewActivity login = passwordPage();
        signIn(login, "yehangchuan", "123456");
        assertTrue(MyApplication.userData.login.isLogin);
        // The stub account "yehangchuan" has uid 101 and nickname 夜航船, and both checks below
        // depend on that.
        assertEquals("101", MyApplication.userData.login.uid);
        SharedPreferences prefs = storedLogin();
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals("夜航船", prefs.getString("nickName", ""));
        assertTrue(login.isFinishing());

        // A new home is built after the sign-in, so its self page header must read the login that
        // was just stored.
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        tap(home.findViewById(R.id.main_tab_self));
        settle();
        assertEquals("夜航船", ((TextView) home.findViewById(R.id.home_self_xrv_header_name)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginNewActivity login = passwordPage();
        signIn(login, "yehangchuan", "654321");
        // The message is the server's own text, not a string resource, so it only matches while
        // the stub keeps this wording.
        assertEquals("账号或密码错误", toastText());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldLeavesTheLoginButtonDisabled() throws Exception {
        LoginNewActivity login = passwordPage();
        ((EditText) login.findViewById(R.id.editText_pwLogin_user)).setText("yehangchuan");
        // Checked with no settle between setText and the assertion: the button must change state
        // as the text changes. One filled field leaves it unclickable, and two make it clickable.
        assertFalse(login.findViewById(R.id.button_pwLogin).isClickable());
        ((EditText) login.findViewById(R.id.editText_pwLogin_password)).setText("123456");
        assertTrue(login.findViewById(R.id.button_pwLogin).isClickable());
    }

    @Test
    public void wechatSignInIsCancelledAndLeavesTheUserSignedOut() throws Exception {
        LoginNewActivity login = passwordPage();
        // Reads the stored flag first and compares after the tap. The flag must be unchanged,
        // whatever it was, and the page must show login_fail and stay open.
        boolean before = storedLogin().getBoolean("isLogin", false);
        tap(login.findViewById(R.id.imageView_login_bywechat));
        settle(500);
        assertEquals(before, storedLogin().getBoolean("isLogin", false));
        assertEquals(login.getString(R.string.login_fail), toastText());
        assertFalse(login.isFinishing());
    }

    /** The password screen that YoungSetActivity's action button opens, a password typed and confirmed. */
    private static YoungFindPass youthPassword(Intent intent, String pwd) throws Exception {
        // Builds a password screen from the given intent. The same intent can be passed again to
        // build a new screen, as the test closing youth mode does with a wrong password and then
        // the right one. The long settle covers the server round trip behind the next button.
        YoungFindPass pass = Robolectric.buildActivity(YoungFindPass.class, intent).setup().get();
        ((EditText) pass.findViewById(R.id.input_pass_view)).setText(pwd);
        tap(pass.findViewById(R.id.input_next_txt));
        settle(2000);
        return pass;
    }

    private static Intent youthAction() {
        // A new YoungSetActivity each time, so the intent its button starts reflects the current
        // youth status: showType 2 once youth mode is on, as the tests below check.
        YoungSetActivity set = Robolectric.buildActivity(YoungSetActivity.class).setup().get();
        tap(set.findViewById(R.id.youngset_toopen_txt));
        return shadowOf(set).getNextStartedActivity();
    }

    @Test
    public void youthModeGoesOnWithAPasswordAndOffOnlyWithThatPassword() throws Exception {
        signIn(passwordPage(), "yehangchuan", "123456");
        YoungFindPass first = youthPassword(youthAction(), "1234");
        // After the first entry the screen starts a second one with showType 4, which asks for the
        // same password again.
        Intent again = shadowOf(first).getNextStartedActivity();
        assertEquals(4, again.getIntExtra("showType", 0));
        YoungFindPass confirm = youthPassword(again, "1234");
        assertTrue(toastText(), confirm.isFinishing());
        // The test reads 2 as the status once youth mode is on and 1 once it is off.
        assertEquals(2, MyApplication.userData.showQsnStatus);

        Intent close = youthAction();
        assertEquals(2, close.getIntExtra("showType", 0));
        // A wrong password leaves the screen open and the status at 2.
        YoungFindPass wrong = youthPassword(close, "9999");
        assertEquals("密码错误", toastText());
        assertFalse(wrong.isFinishing());
        assertEquals(2, MyApplication.userData.showQsnStatus);
        // The same close intent, now with the right password, finishes the screen and turns the
        // status back to 1.
        YoungFindPass right = youthPassword(close, "1234");
        assertTrue(right.isFinishing());
        assertEquals(1, MyApplication.userData.showQsnStatus);
    }

    @Test
    public void aConfirmationThatDiffersFromTheFirstPasswordIsRefused() throws Exception {
        signIn(passwordPage(), "yehangchuan", "123456");
        YoungFindPass first = youthPassword(youthAction(), "1234");
        // The confirmation screen gets 4321 after 1234 was typed first; the refusal must leave the
        // status at 1, so youth mode never turns on.
        YoungFindPass confirm = youthPassword(shadowOf(first).getNextStartedActivity(), "4321");
        assertEquals(confirm.getString(R.string.young_pass_error), toastText());
        assertFalse(confirm.isFinishing());
        assertEquals(1, MyApplication.userData.showQsnStatus);
    }

    @Test
    public void aForgottenYouthPasswordIsFoundAgainWithACodeSentToTheBoundPhone() throws Exception {
        signIn(passwordPage(), "yehangchuan", "123456");
        YoungFindPass first = youthPassword(youthAction(), "1234");
        // Youth mode is switched on first, so the forgotten-password path has something to turn
        // off.
        youthPassword(shadowOf(first).getNextStartedActivity(), "1234");
        Intent close = youthAction();
        // Built directly rather than through youthPassword, because no password is typed here.
        // Only the forget link is used.
        YoungFindPass pass = Robolectric.buildActivity(YoungFindPass.class, close).setup().get();
        tap(pass.findViewById(R.id.input_pass_forget));
        ShadowActivity.IntentForResult toForget = shadowOf(pass).getNextStartedActivityForResult();
        // The forget screen is started for a result with request code 1002; the result is fed back
        // below with receiveResult.
        assertEquals(1002, toForget.requestCode);
        YoungForget forget = Robolectric.buildActivity(YoungForget.class, toForget.intent).setup().get();
        // users.json binds this number to the account
        ((EditText) forget.findViewById(R.id.youngset_mobil_edit)).setText("13800000101");
        tap(forget.findViewById(R.id.youngset_code_txt));
        settle();
        ((EditText) forget.findViewById(R.id.youngset_code_edit)).setText(AccountActions.lastCodeSentTo("13800000101"));
        tap(forget.findViewById(R.id.youngset_toopen_txt));
        settle();
        assertTrue(toastText(), forget.isFinishing());
        assertEquals(1, MyApplication.userData.showQsnStatus);
        // Delivers the forget screen's result code to the password screen as the answer to the
        // intent it started. The password screen then finishes on its own.
        shadowOf(pass).receiveResult(toForget.intent, shadowOf(forget).getResultCode(), null);
        assertTrue(pass.isFinishing());
        // the server has switched it off too: the old password closes nothing any more
        youthPassword(close, "1234");
        assertEquals("未开启青少年模式", toastText());
    }

    @Test
    public void aCodeAskedForAnotherPhoneIsRefusedAndTheButtonStaysUsable() throws Exception {
        signIn(passwordPage(), "yehangchuan", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoungForget.class);
        // showType 2 opens the forget screen in the same mode as the close path above, without
        // going through YoungFindPass.
        intent.putExtra("showType", 2);
        YoungForget forget = Robolectric.buildActivity(YoungForget.class, intent).setup().get();
        ((EditText) forget.findViewById(R.id.youngset_mobil_edit)).setText("13900000202");
        tap(forget.findViewById(R.id.youngset_code_txt));
        settle();
        assertEquals("该手机号不是账号绑定的手机号", toastText());
        // no countdown: the button stays usable
        assertTrue(forget.findViewById(R.id.youngset_code_txt).isEnabled());
    }

    /** The register page checks the number, sends a code to it (its countdown legible on the page), refuses a wrong code and makes the account with the sent one, which is then signed in and named on the name page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)     // the countdown is read as drawn
    public void registerFromTheLoginScreenChecksThePhoneAndItsCodeSignsTheNewAccountInAndNamesIt() throws Exception {
        LoginNewActivity login = passwordPage();
        tap(login.findViewById(R.id.login_register_tv));
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterNewActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class, toRegister).setup().get();
        EditText phone = register.findViewById(R.id.editText_register_user);
        // Seven digits trip the length check before the number's form is looked at.
        phone.setText("1381234");
        tap(register.findViewById(R.id.button_register));
        assertEquals(register.getString(R.string.login_toast_phoneLength), toastText());
        // Eleven digits, but the number starts with 2, so it fails the phone-number check instead.
        phone.setText("23812345678");
        tap(register.findViewById(R.id.button_register));
        assertEquals(register.getString(R.string.login_toast_phoneError), toastText());

        phone.setText("13812345678");
        tap(register.findViewById(R.id.textView_register_code));
        settle();
        // the countdown in its grey reads on what the page draws under it
        TextView countdown = register.findViewById(R.id.textView_register_code);
        // The countdown text must have the form "N秒后重新获取", for example "59秒后重新获取", and be on
        // screen.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("\\d+秒后重新获取") && AppTestSupport.onScreen(countdown));
        View window = register.getWindow().getDecorView();
        // GraphicsMode NATIVE makes this a real render of the window, so pixel colours can be
        // compared.
        Bitmap drawn = AppTestSupport.drawn(window);
        int[] at = new int[2];
        countdown.getLocationInWindow(at);
        // Samples the pixel two pixels below the countdown's top edge, at its horizontal middle,
        // which is the background behind the text. For a view at (100, 300) that is 200 wide, the
        // sample is taken at (200, 302).
        int under = drawn.getPixel(at[0] + countdown.getWidth() / 2, at[1] + 2);
        assertTrue(Integer.toHexString(under), AppTestSupport.standsOut(under, countdown.getCurrentTextColor()));
        String sent = AccountActions.lastCodeSentTo("13812345678");
        EditText code = register.findViewById(R.id.editText_register_code);
        // Picks a code that always differs from the sent one: 111111 if the server sent 000000,
        // otherwise 000000.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        // The agreement box is tapped on this page before the first submit; it stays ticked for
        // the later submit with the right code.
        tap(register.findViewById(R.id.checkBox_agree));
        tap(register.findViewById(R.id.button_register));
        settle();
        assertEquals("验证码错误", toastText());
        // A wrong code must leave the user signed out.
        assertFalse(MyApplication.userData.login.isLogin);

        code.setText(sent);
        tap(register.findViewById(R.id.button_register));
        settle();
        assertEquals(register.getString(R.string.register_success), toastText());
        assertTrue(MyApplication.userData.login.isLogin);
        // A new account takes the phone number as its user name.
        assertEquals("13812345678", MyApplication.userData.login.userName);
        assertTrue(storedLogin().getBoolean("isLogin", false));
        Intent toName = shadowOf(register).getNextStartedActivity();
        assertEquals(RegisterNameActivity.class.getName(), toName.getComponent().getClassName());

        // the name page: a name another user has is refused with suggestions, a free one is the account's
        RegisterNameActivity name = Robolectric.buildActivity(RegisterNameActivity.class, toName).setup().get();
        EditText nick = name.findViewById(R.id.editText_registerSet_nickName);
        // 夜航船 is the nickname of the stub account yehangchuan, so it is taken.
        nick.setText("夜航船");
        tap(name.findViewById(R.id.button_registerName_next));
        settle();
        assertEquals("该昵称已被使用", toastText());
        assertEquals("建议：夜航船233,夜航船520", ((TextView) name.findViewById(R.id.textView_registerSet_exName)).getText().toString());
        assertFalse(name.isFinishing());
        nick.setText("新来的旅人");
        tap(name.findViewById(R.id.button_registerName_next));
        settle();
        assertTrue(name.isFinishing());
        // selfPage() builds a new home, so the header shows the name as stored after the name page
        // finishes.
        assertEquals("新来的旅人", ((TextView) selfPage().findViewById(R.id.home_self_xrv_header_name)).getText().toString());
    }

    /** A code asked again on a register page opened anew counts down one second a second: the countdown of the page left before does not speed it up. */
    @Test
    public void aCodeAskedAgainOnANewRegisterPageCountsDownASecondASecond() throws Exception {
        LoginNewActivity login = passwordPage();
        tap(login.findViewById(R.id.login_register_tv));
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        // The first page starts a countdown for one number and is then left with back, while its
        // timer may still be running.
        RegisterNewActivity left = Robolectric.buildActivity(RegisterNewActivity.class, toRegister).setup().get();
        ((EditText) left.findViewById(R.id.editText_register_user)).setText("13812345678");
        tap(left.findViewById(R.id.textView_register_code));
        settle();
        left.onBackPressed();
        RegisterNewActivity again = Robolectric.buildActivity(RegisterNewActivity.class, toRegister).setup().get();
        ((EditText) again.findViewById(R.id.editText_register_user)).setText("13812345679");
        tap(again.findViewById(R.id.textView_register_code));
        // A one-second settle lets the new countdown show its first number before the clock
        // starts.
        settle(1000);
        TextView countdown = again.findViewById(R.id.textView_register_code);
        long from = System.currentTimeMillis();
        // Strips every non-digit, so "58秒后重新获取" reads as 58.
        int before = Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
        settle(4000);
        // Real elapsed time, because settle's length in wall time is not exact.
        double seconds = (System.currentTimeMillis() - from) / 1000.0;
        int after = Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
        // A drop of at most one per second plus 1.5 of slack. If 4.2 s pass, a drop of up to 5
        // passes, but a drop near 8 fails, as it would if a second timer also drove the same text.
        assertTrue(before + " -> " + after + " in " + seconds + " s", before - after <= seconds + 1.5);
    }

    /**
     * Types the new password into both the new and the confirm fields, so only the old password
     * decides the outcome. The page is returned so callers can check its toast or isFinishing().
     */
    private static ModifyPwdActivity changePassword(String old, String pwd) throws Exception {
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.modify_pwd_old_password)).setText(old);
        ((EditText) modify.findViewById(R.id.modify_pwd_newpassword)).setText(pwd);
        ((EditText) modify.findViewById(R.id.modify_pwd_againpassword)).setText(pwd);
        tap(modify.findViewById(R.id.modify_pwd_put));
        settle();
        return modify;
    }

    @Test
    public void changingThePasswordNeedsTheOldOneAndTheNewOneSignsIn() throws Exception {
        signIn(passwordPage(), "yehangchuan", "123456");
        ModifyPwdActivity wrong = changePassword("111111", "abcdef");
        // A wrong old password keeps the page open with the modify_pwd_old_pwd_error toast.
        assertEquals(wrong.getString(R.string.modify_pwd_old_pwd_error), toastText());
        assertFalse(wrong.isFinishing());
        assertTrue(changePassword("123456", "abcdef").isFinishing());

        // The same login page is used twice: the old password leaves it open, then the new one
        // finishes it.
        LoginNewActivity login = passwordPage();
        signIn(login, "yehangchuan", "123456");
        assertFalse(login.isFinishing());
        signIn(login, "yehangchuan", "abcdef");
        assertTrue(login.isFinishing());
        assertTrue(MyApplication.userData.login.isLogin);
    }

    /** The settings screen as the self page's settings row opens it. */
    private static SettingsActivityNew openSettings() throws Exception {
        // Builds a new home for each call, so settings always opens from a freshly built self
        // page.
        return openSettings(selfPage());
    }

    /** The home, turned to its self page. */
    private static MainActive selfPage() throws Exception {
        MainActive home = Robolectric.buildActivity(MainActive.class).setup().get();
        settle();
        tap(home.findViewById(R.id.main_tab_self));
        settle();
        return home;
    }

    private static SettingsActivityNew openSettings(MainActive home) throws Exception {
        // The settings row is tapped and the started intent is checked for SettingsActivityNew
        // before the screen is built from it.
        tap(home.findViewById(R.id.home_self_setting_layout));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivityNew.class.getName(), next.getComponent().getClassName());
        SettingsActivityNew settings = Robolectric.buildActivity(SettingsActivityNew.class, next).setup().get();
        settle(500);
        return settings;
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView under v, or null if
     * there is none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of a page's list at a position, scrolled onto the screen as a person scrolls. */
    private static View row(android.app.Activity page, int position) throws Exception {
        // The settings and profile pages are assumed to hold one list. The rows are fixed adapter
        // positions (settings 0 profile, 9 notify, 11 clear cache, 13 sign out; profile 2 sex), so
        // reordering either list breaks the tests that use them.
        RecyclerView list = list(page.getWindow().getDecorView());
        list.scrollToPosition(position);
        settle(300);
        // findViewHolderForAdapterPosition returns null if the row was not laid out during the
        // settle, and this line then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theNotifySwitchInSettingsIsStoredAndReadBack() throws Exception {
        SettingsActivityNew settings = openSettings();
        boolean before = MyApplication.userData.isNotify;
        tap(row(settings, 9).findViewById(R.id.item_setting_rl));
        assertEquals(!before, MyApplication.userData.isNotify);
        // Puts the in-memory flag back, so only DBox.Read() reloading from storage can flip it
        // again and prove the tap was stored.
        MyApplication.userData.isNotify = before;
        DBox.Read();
        assertEquals(!before, MyApplication.userData.isNotify);
    }

    /** The 清除缓存 row reads the size of what it clears: none once cleared, then the 1.2 MB the web cache keeps. */
    @Test
    public void theClearCacheRowShowsTheCachesSize() throws Exception {
        MainActive home = selfPage();
        SettingsActivityNew settings = openSettings(home);
        assertEquals(settings.getString(R.string.setting_clear_cache), ((TextView) row(settings, 11).findViewById(R.id.tname_setting)).getText().toString());
        tap(row(settings, 11).findViewById(R.id.item_setting_rl));
        // the clear deletes on a background thread, then sizes the cache again: a person watches the row until it shows the new size
        for (int i = 0; i < 20 && !"0B".equals(sizeShown(settings)); i++) settle(500);
        assertEquals("0B", sizeShown(settings));
        settings.finish();
        File cached = new File(main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache.OK_CACHE_PATH, "pages");
        cached.getParentFile().mkdirs();
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(cached, "rw")) {
            // 1258291 bytes is 1.2 × 1048576 rounded down, which the row shows as 1.2MB.
            f.setLength(1258291);
        }
        // A new settings screen sizes the cache again, so it must count the file written after the
        // clear.
        SettingsActivityNew again = openSettings(home);
        assertEquals("1.2MB", sizeShown(again));
    }

    /** A downloaded game's data files, which the clear keeps, are left out of the size the row shows. */
    @Test
    public void theClearCacheRowLeavesOutTheGameFilesTheClearKeeps() throws Exception {
        MainActive home = selfPage();
        SettingsActivityNew settings = openSettings(home);
        tap(row(settings, 11).findViewById(R.id.item_setting_rl));
        for (int i = 0; i < 20 && !"0B".equals(sizeShown(settings)); i++) settle(500);
        settings.finish();
        // A game folder under the base path: online/page, 1.2 MB, counts towards the size.
        // game.oge, 5242880 bytes or 5 MB, is one of the files the clear keeps and must not count.
        File game = new File(OrgConfigPath.PathBase + "1001");
        new File(game, "online").mkdirs();
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(new File(game, "online/page"), "rw")) {
            f.setLength(1258291);
        }
        try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(new File(game, "game.oge"), "rw")) {
            f.setLength(5242880);
        }
        // Only the 1.2 MB file is counted; counting game.oge too would show about 6.2MB.
        assertEquals("1.2MB", sizeShown(openSettings(home)));
    }

    private static String sizeShown(SettingsActivityNew settings) throws Exception {
        // The right-hand text of the clear-cache row, where its size is shown.
        return ((TextView) row(settings, 11).findViewById(R.id.txt_setting_right)).getText().toString();
    }

    @Test
    public void signingOutInSettingsClearsTheStoredLogin() throws Exception {
        signIn(passwordPage(), "yehangchuan", "123456");
        SettingsActivityNew settings = openSettings();
        TextView out = row(settings, 13).findViewById(R.id.settings_logout_btn);
        assertEquals(settings.getString(R.string.setting_cancel_login), out.getText().toString());
        tap(out);
        settle();
        assertFalse(MyApplication.userData.login.isLogin);
        // The default is true, so the check only passes if the key was rewritten as false.
        assertFalse(storedLogin().getBoolean("isLogin", true));
        assertTrue(settings.isFinishing());
    }

    private static PersonalProfilePager openProfile(SettingsActivityNew settings) throws Exception {
        // Row 0 of settings opens the profile. The long settle lets the profile load from the
        // server.
        tap(row(settings, 0).findViewById(R.id.item_setting_rl));
        Intent next = shadowOf(settings).getNextStartedActivity();
        PersonalProfilePager profile = Robolectric.buildActivity(PersonalProfilePager.class, next).setup().get();
        settle(1500);
        return profile;
    }

    private static TextView profileRow(PersonalProfilePager profile, int position, int id) throws Exception {
        return row(profile, position).findViewById(id);
    }

    @Test
    public void aProfileRowChangedFromSettingsIsStoredOnTheServer() throws Exception {
        signIn(passwordPage(), "yehangchuan", "123456");
        PersonalProfilePager profile = openProfile(openSettings());
        assertEquals(profile.getString(R.string.sex_man), profileRow(profile, 2, R.id.tv_profile_label_msg).getText().toString());
        // The row is tapped through the title's parent, the view that holds the row's click.
        tap((View) profileRow(profile, 2, R.id.tv_profile_label_title).getParent());
        settle(300);
        View woman = null;
        // Every shown dialog is searched for the sex picker. If none holds it, woman stays null
        // and the tap below fails.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // the window holds the picker (MaterialDialog.findViewById looks only in its own frame)
            if (d.getWindow().getDecorView().findViewById(R.id.sex_woman_layout) != null) woman = d.getWindow().getDecorView().findViewById(R.id.sex_woman_layout);
        }
        tap(woman);
        // The title bar's right button sends the changed profile to the server.
        tap(profile.findViewById(R.id.title_head_right));
        settle(1000);
        assertEquals(profile.getString(R.string.commit_self_profile_success), toastText());
        // Settings and profile are opened anew, so the sex is read back from the server's stored
        // profile rather than from the edited screen.
        PersonalProfilePager again = openProfile(openSettings());
        assertEquals(again.getString(R.string.sex_women), profileRow(again, 2, R.id.tv_profile_label_msg).getText().toString());
    }
}
