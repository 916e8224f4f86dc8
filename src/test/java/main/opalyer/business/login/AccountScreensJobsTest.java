package main.opalyer.business.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;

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
import main.opalyer.business.login.bindorg.LoginBindActivity;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.register.RegisterActivity;
import main.opalyer.business.registernew.RegisterRealNameActivity;
import stubserver.AccountActions;

import static main.opalyer.AppTestSupport.latestToastText;
import static main.opalyer.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account screens: register with a phone and its code, the real name, binding a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        new File(OrgConfigPath.PathBase + "info.oge").delete();
        Robolectric.buildActivity(SplashActivity.class, AppTestSupport.launcherIntent()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_choose_right_txt).performClick();
        settle();
        AppTestSupport.awaitConfig();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopBackend();
    }

    /** The register page as the old login page opens it (its register button, request 65). */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register_btn).performClick();
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(65, next.requestCode);
        assertEquals(RegisterActivity.class.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next.intent).setup().get();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Signs in on the login page's account-and-password tab, as the self page opens it. */
    private static LoginNewActivity signIn(String user, String pwd) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class);
        intent.putExtra("isFromSet", true);
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, intent).setup().get();
        settle(500);
        login.findViewById(R.id.layout_loginTitle_password).performClick();
        ((CheckBox) login.findViewById(R.id.checkBox_agree)).setChecked(true);
        type(login, R.id.editText_pwLogin_user, user);
        type(login, R.id.editText_pwLogin_password, pwd);
        login.findViewById(R.id.button_pwLogin).performClick();
        settle();
        return login;
    }

    @Test
    public void registeringWithAPhoneAndItsCodeCreatesAnAccountTheLoginAccepts() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.register_username_et, "13912345678");
        register.findViewById(R.id.register_get_idcode_tv).performClick();
        settle();
        type(register, R.id.register_idcode_et, AccountActions.lastCodeSentTo("13912345678"));
        type(register, R.id.register_nickname_et, "新来的");
        type(register, R.id.register_password_et, "abc123");
        type(register, R.id.register_repassword_et, "abc123");
        register.findViewById(R.id.register_commit_btn).performClick();
        settle();
        assertTrue(latestToastText(), register.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(MyApplication.userData.login.isLogin);
        String uid = MyApplication.userData.login.uid;

        LoginNewActivity login = signIn("13912345678", "abc123");
        assertTrue(login.isFinishing());
        assertEquals(uid, MyApplication.userData.login.uid);
        assertEquals("新来的", MyApplication.userData.login.nickName);
    }

    @Test
    public void aCodeForANumberThatIsNoPhoneIsRefusedWithThePhonePrompt() throws Exception {
        RegisterActivity register = openRegister();
        type(register, R.id.register_username_et, "1391234");
        register.findViewById(R.id.register_get_idcode_tv).performClick();
        settle();
        assertEquals(register.getString(R.string.bind_input_phone_number), latestToastText());
        assertNull(AccountActions.lastCodeSentTo("1391234"));
    }

    /** The real-name page as the login page opens it after a new account signs in. */
    private static RegisterRealNameActivity submitRealName(String name, String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterRealNameActivity.class);
        intent.putExtra("isFromLogin", true);
        RegisterRealNameActivity page = Robolectric.buildActivity(RegisterRealNameActivity.class, intent).setup().get();
        type(page, R.id.tv_register_realname_name, name);
        type(page, R.id.tv_register_realname_name_card, id);
        page.findViewById(R.id.register_realname_submit_btn).performClick();
        settle();
        return page;
    }

    @Test
    public void theRealNameIsStoredAndTheRefreshedUserIsVerified() throws Exception {
        signIn("qingning", "123456");
        assertEquals(0, MyApplication.userData.login.realName);
        RegisterRealNameActivity page = submitRealName("张三", "11010519491231002X");
        assertTrue(latestToastText(), page.isFinishing());
        assertEquals(page.getString(R.string.real_sucess_content), latestToastText());
        // set by the user info the presenter fetched again, so the server has kept it
        assertEquals(1, MyApplication.userData.login.realName);
    }

    @Test
    public void anIdNumberWhoseCheckDigitIsWrongIsRefused() throws Exception {
        signIn("qingning", "123456");
        RegisterRealNameActivity page = submitRealName("张三", "110105194912310021");
        assertEquals("身份证号校验失败", latestToastText());
        assertFalse(page.isFinishing());
        assertEquals(0, MyApplication.userData.login.realName);
    }

    @Test
    public void bindingAThirdPartyAccountThatNeverSignedInIsRefused() throws Exception {
        // what the login page passes after a third-party sign-in (intnetToBind)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginBindActivity.class);
        intent.putExtra("userinfo", new DThirdUserInfo("微信用户", "wx-openid-1", "", "WEIXIN", "", "2", ""));
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class, intent).setup().get();
        type(bind, R.id.login_bind_phone_et, "13912345678");
        bind.findViewById(R.id.login_bind_get_code_tv).performClick();
        settle();
        assertEquals("第三方账号未登录，请重新授权", latestToastText());
        assertNull(AccountActions.lastCodeSentTo("13912345678"));
    }
}
