/*
 * Drives the account screens end to end under Robolectric, against a local backend that is started
 * before each test and stopped after it. Every test begins with a splash start-up, after both the
 * saved sign-in file and any in-memory sign-in have been removed. Each test then builds the
 * activity with the intent its caller would use, types into fields and taps buttons. It waits with
 * settle before asserting on toasts, finishing state, result codes and the shared
 * MyApplication.userData.login. Codes are read back from AccountActions.lastCodeSentTo rather than
 * typed by hand, which also shows when no code went out. The nested Photos provider answers the
 * media store's authority, so a saved picture lands in a file the test can measure.
 */
package main.opalyer.business.login;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import main.opalyer.AppTestSupport;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.SplashActivity;
import main.opalyer.business.bindsecurity.BindSecurityActivity;
import main.opalyer.business.login.bindorg.LoginBindActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.mycard.specialcard.CardSpecialActivity;
import main.opalyer.business.register.RegisterActivity;
import main.opalyer.business.registernew.RegisterRealNameActivity;
import stubserver.AccountActions;

import static main.opalyer.AppTestSupport.latestToastText;
import static main.opalyer.AppTestSupport.settle;
import static main.opalyer.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account screens: register with a phone and its code, the real name, binding a third-party account or a phone, saving a card picture. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensJobsTest {

    /**
     * Order matters here: the backend must be up before the splash asks it for anything, and the
     * old sign-in must be gone before the splash starts.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // Removes the file kept under the app's data path, so nothing an earlier test saved there
        // is read back at start-up.
        new File(OrgConfigPath.PathBase + "info.oge").delete();
        // nor a sign-in left in memory by an earlier test
        if (MyApplication.userData != null) MyApplication.userData.login.loginExit();
        // Launches the app as the home-screen icon would; the splash then shows a two-choice
        // dialog, and its right-hand choice is tapped so start-up carries on.
        Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt));
        settle();
        // Blocks until the configuration requested during start-up has arrived, so screens built
        // afterwards can use it.
        AppTestSupport.awaitConfig();
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so each setUp starts a backend of its own.
        AppTestSupport.stopBackend();
    }

    /** The register page as the old login page opens it (its register button, request 65). */
    private static RegisterActivity openRegister() {
        // Built with no intent extras; tapping its register button only records the intent the
        // page wants started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.login_register_btn));
        // Robolectric does not start the next activity itself, so the intent the page asked to
        // start for a result is taken and checked before use.
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(65, next.requestCode);
        assertEquals(RegisterActivity.class.getName(), next.intent.getComponent().getClassName());
        // Built from that same intent, so any extras the login page put in reach the register
        // page.
        return Robolectric.buildActivity(RegisterActivity.class, next.intent).setup().get();
    }

    /**
     * Sets the text directly rather than sending keys; text watchers on the field still run, so
     * pages that react to input see the change.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Signs in on the login page's account-and-password tab, as the self page opens it. */
    private static LoginNewActivity signIn(String user, String pwd) throws Exception {
        // Only isFromSet is put in; the page gets 500 ms to settle before the account-and-password
        // tab is chosen, then 300 ms to show its fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class);
        intent.putExtra("isFromSet", true);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
        settle(500);
        tap(login.findViewById(R.id.layout_loginTitle_password));
        settle(300);
        ((CheckBox) login.findViewById(R.id.checkBox_agree)).setChecked(true);
        type(login, R.id.editText_pwLogin_user, user);
        type(login, R.id.editText_pwLogin_password, pwd);
        tap(login.findViewById(R.id.button_pwLogin));
        settle();
        return login;
    }

    @Test
    public void registeringWithAPhoneAndItsCodeCreatesAnAccountTheLoginAccepts() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.register_username_et, "13912345678");
        // Asks for a code for the eleven-digit number; after settling, the backend has recorded
        // the code it sent, and that code is typed in.
        tap(register.findViewById(R.id.register_get_idcode_tv));
        settle();
        type(register, R.id.register_idcode_et, AccountActions.lastCodeSentTo("13912345678"));
        type(register, R.id.register_nickname_et, "新来的");
        type(register, R.id.register_password_et, "abc123");
        type(register, R.id.register_repassword_et, "abc123");
        tap(register.findViewById(R.id.register_commit_btn));
        settle();
        // The toast text is the failure message, so a refused registration shows why; success
        // finishes the page with RESULT_OK and leaves the new account signed in.
        assertTrue(latestToastText(), register.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(MyApplication.userData.login.isLogin);
        // The uid is kept so the later sign-in can be shown to land on the same account, not
        // merely on some account.
        String uid = MyApplication.userData.login.uid;

        // Signing in again with the same number and password shows the server kept the account,
        // its password and the nickname given at registration.
        LoginNewActivity login = signIn("13912345678", "abc123");
        assertTrue(login.isFinishing());
        assertEquals(uid, MyApplication.userData.login.uid);
        assertEquals("新来的", MyApplication.userData.login.nickName);
    }

    @Test
    public void aCodeForANumberThatIsNoPhoneIsRefusedWithThePhonePrompt() throws Exception {
        RegisterActivity register = openRegister();
        // Seven digits, short of a phone number, so the request is refused: the toast is the phone
        // prompt and no code is on record for the number.
        type(register, R.id.register_username_et, "1391234");
        tap(register.findViewById(R.id.register_get_idcode_tv));
        settle();
        assertEquals(register.getString(R.string.bind_input_phone_number), latestToastText());
        assertNull(AccountActions.lastCodeSentTo("1391234"));
    }

    /** The real-name page as the login page opens it after a new account signs in. */
    private static RegisterRealNameActivity submitRealName(String name, String id) throws Exception {
        // Only isFromLogin is put in; the name and ID number go into the two fields before the
        // submit button is tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterRealNameActivity.class);
        intent.putExtra("isFromLogin", true);
        RegisterRealNameActivity page = Robolectric.buildActivity(RegisterRealNameActivity.class, intent).setup().get();
        type(page, R.id.tv_register_realname_name, name);
        type(page, R.id.tv_register_realname_name_card, id);
        tap(page.findViewById(R.id.register_realname_submit_btn));
        settle();
        return page;
    }

    @Test
    public void theRealNameIsStoredAndTheRefreshedUserIsVerified() throws Exception {
        signIn("qingning", "123456");
        // Starts unverified at 0, so the later 1 can only come from this submission.
        assertEquals(0, MyApplication.userData.login.realName);
        // An eighteen-character ID number ending in X; the refusal test below changes only that
        // last character, to 1.
        RegisterRealNameActivity page = submitRealName("张三", "11010519491231002X");
        assertTrue(latestToastText(), page.isFinishing());
        assertEquals(page.getString(R.string.real_sucess_content), latestToastText());
        // set by the user info the presenter fetched again, so the server has kept it
        assertEquals(1, MyApplication.userData.login.realName);
    }

    @Test
    public void anIdNumberWhoseCheckDigitIsWrongIsRefused() throws Exception {
        signIn("qingning", "123456");
        // Differs from the accepted number only in its last character, so the refusal turns on the
        // check digit; the page stays open and realName stays 0.
        RegisterRealNameActivity page = submitRealName("张三", "110105194912310021");
        assertEquals("身份证号校验失败", latestToastText());
        assertFalse(page.isFinishing());
        assertEquals(0, MyApplication.userData.login.realName);
    }

    @Test
    public void bindingAThirdPartyAccountThatNeverSignedInIsRefused() throws Exception {
        // what the login page passes after a third-party sign-in (intnetToBind)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class);
        // Seven strings describe the third-party user; no sign-in with that account happened
        // before, which is the case under test.
        intent.putExtra("userinfo", new DThirdUserInfo("微信用户", "wx-openid-1", "", "WEIXIN", "", "2", ""));
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class, intent).setup().get();
        type(bind, R.id.login_bind_phone_et, "13912345678");
        // Asking for a code is where the refusal shows: a toast, and no code on record for the
        // number.
        tap(bind.findViewById(R.id.login_bind_get_code_tv));
        settle();
        assertEquals("第三方账号未登录，请重新授权", latestToastText());
        assertNull(AccountActions.lastCodeSentTo("13912345678"));
    }

    /** The phone page of the security binding (bind_type 0): nothing in the app opens it yet, so it starts with the extras it reads. */
    private static BindSecurityActivity askBindCode(String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindSecurityActivity.class);
        intent.putExtra("bind_type", 0);
        // Returns right after asking, with no check made, so each caller decides whether a code
        // was sent or refused.
        BindSecurityActivity bind = Robolectric.buildActivity(BindSecurityActivity.class, intent).setup().get();
        settle(300);
        type(bind, R.id.bind_phone_phone_number_et, phone);
        tap(bind.findViewById(R.id.bind_phone_get_code_tv));
        settle();
        return bind;
    }

    @Test
    public void aPhoneBoundWithItsCodeIsKeptAndRefusedToAnotherAccount() throws Exception {
        // The first account binds the number with the code read back from the backend; the page
        // finishes with result code 33 and hands the number back in the data extra.
        signIn("qingning", "123456");
        BindSecurityActivity bind = askBindCode("13912340001");
        type(bind, R.id.bind_phone_code_et, AccountActions.lastCodeSentTo("13912340001"));
        tap(bind.findViewById(R.id.bind_phone_put_btn));
        settle();
        assertTrue(latestToastText(), bind.isFinishing());
        assertEquals(33, shadowOf(bind).getResultCode());
        assertEquals("13912340001", shadowOf(bind).getResultIntent().getStringExtra("data"));

        // A second account now asks for a code for the same number, which the server refuses
        // because the number is already bound.
        signIn("yehangchuan", "123456");
        askBindCode("13912340001");
        // status -212: the server's message in a dialog, and no code sent
        assertNotNull(AppTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该手机号已绑定其他账号"));
        assertNull(AccountActions.lastCodeSentTo("13912340001"));
    }

    /**
     * Android's media store (the host's part): each picture inserted is a file of its own, written
     * through the stream the resolver opens (a stream of a plain file: closing a real descriptor is
     * shut to Robolectric on this JDK).
     */
    public static class Photos extends ContentProvider {
        /**
         * Each inserted picture's file, in insert order, so index n-1 holds the file for id n; the
         * test reads this list directly to count and size saved pictures.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to set up: the list starts empty, and a file is created only when its stream
            // is first opened.
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Names and ids are 1-based and follow the list size: the first insert makes photo1 in
            // the cache directory and returns the given uri with id 1 appended, the second makes
            // photo2 with id 2.
            final File f = new File(getContext().getCacheDir(), "photo" + (files.size() + 1));
            files.add(f);
            Uri inserted = ContentUris.withAppendedId(uri, files.size());
            // Robolectric's resolver has no real media store, so a stream supplier is registered
            // for the new uri; opening that uri for writing yields a stream onto the file, and an
            // IOException is rethrown unchecked because the supplier cannot throw checked ones.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(inserted, () -> {
                try {
                    return new java.io.FileOutputStream(f);
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            return inserted;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one _data column holding the file path for the uri's id,
            // whatever the projection or selection: id 1 gives the path of the first file.
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1).getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aSpecialCardsPictureIsSavedToThePhotos() throws Exception {
        // Registered under media, the media store's own authority, so the app's picture insert
        // reaches this provider; the returned instance gives the test its file list.
        Photos photos = Robolectric.setupContentProvider(Photos.class, "media");
        signIn("yehangchuan", "123456");
        // as CardJobsTest opens the role's special cards: an unlocked card's picture opens in its dialog
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardSpecialActivity.class);
        // The same extras as the special-card test in CardJobsTest, whose first row is an unlocked
        // card.
        intent.putExtra("gindex", "1018");
        intent.putExtra("role_id", "5017");
        intent.putExtra("role_nick", "迷雾的主角");
        android.app.Activity cards = Robolectric.buildActivity(CardSpecialActivity.class, intent).setup().get();
        settle();
        RecyclerView list = cards.findViewById(R.id.card_special_rv);
        // Tapping the first card's picture opens its dialog, and that dialog's save button writes
        // the picture through the provider.
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_img_iv));
        settle(300);
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.save_tv));
        settle();
        assertEquals("图片保存成功！", latestToastText());
        // One insert plus a file with bytes in it shows the picture data went through the stream,
        // not only that a row was made.
        assertEquals(1, photos.files.size());
        assertTrue(photos.files.get(0).length() > 0);
    }

    /** A signed-in player on the old login page, which shows the account, taps 退出登录: the account is signed out and the login form shows. */
    @Test
    public void signingOutOnTheOldLoginPageSignsTheAccountOut() throws Exception {
        // Signs in first, so the old login page opens showing the account and its sign-out button.
        signIn("qingning", "123456");
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(page.findViewById(R.id.logout_logout_btn));
        settle();
        assertFalse(MyApplication.userData.login.isLogin);
        assertNotNull(page.findViewById(R.id.login_login_btn));
    }
}
