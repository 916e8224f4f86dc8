/*
 * Configures the verify helper's one-click phone-number login page. setupAuthPage first drops any
 * earlier XML and view registrations. It then installs a click listener that shows a toast when
 * login is tapped without the privacy box checked, and registers a custom full-portrait layout
 * whose back and switch controls close the page. Last, it sets a UI config whose positions all
 * derive from half the screen height. releaseAuthPage undoes these registrations and clears the
 * listeners, so it pairs with setupAuthPage on the same helper.
 */
package main.opalyer.business.loginnew.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.account.ProtocolDialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthPageConfigBuilder implements AuthPageConfig {
  public Context context;
  public Activity activity;

  /**
   * Supplied by the caller and shared; every setup and release call acts on this helper directly.
   */
  public UMVerifyHelper verifyHelper;
  public LoginPlatformListener listener;

  public interface LoginPlatformListener {
    void onQqLogin();

    void onWechatLogin();

    void onSinaLogin();
  }

  public AuthPageConfigBuilder(Activity activity, UMVerifyHelper verifyHelper, LoginPlatformListener listener) {
    this.activity = activity;
    // Image loads in the custom layout use this application context, not the activity.
    this.context = activity.getApplicationContext();
    this.verifyHelper = verifyHelper;
    this.listener = listener;
  }

  @Override
  public void setupAuthPage() {
    // Removing earlier registrations first means a repeated setupAuthPage call starts from an
    // empty set of custom views.
    verifyHelper.removeAuthRegisterXmlConfig();
    verifyHelper.removeAuthRegisterViewConfig();
    // Only API 26 gets BEHIND.
    int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
      orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
    }
    verifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
      @Override
      public void onClick(String code, Context context, String jsonObj) {
        try {
          JSONObject jsonObject = new JSONObject(jsonObj);
          // Only code 700002 is handled and every other code is ignored. A jsonObj that fails to
          // parse, or that lacks isChecked, throws JSONException; the exception is swallowed, so
          // no toast appears.
          switch (code) {
            // 未勾选协议时提示需同意协议
            case "700002":
              if (!jsonObject.getBoolean("isChecked")) {
                ToastUtil.showToast(context, ResourceUtil.getString2(R.string.login_agree_toast));
              }
              break;
          }
        } catch (JSONException e) {

        }
      }
    });


    // The back control and the switch text are wired inside onViewCreated, so their listeners
    // exist only once the helper has inflated the layout.
    verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
        .setLayout(R.layout.custom_full_port, new UMAbstractPnsViewDelegate() {
          @Override
          public void onViewCreated(View view) {

            // Both this back button and the switch text below call quitLoginPage; neither opens
            // another login path here.
            findViewById(R.id.btn_back)
                .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    verifyHelper.quitLoginPage();
                  }
                });

            ImageView ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);
            String loginBg = MyApplication.userData.loginBg;
            // With an empty loginBg nothing is loaded and the layout's own image stays; the logo
            // below follows the same rule.
            if (!TextUtils.isEmpty(loginBg)) {
              ImageLoad.getInstance().loadImage(AuthPageConfigBuilder.this.context, 8, MyApplication.userData.loginBg, ivTopBg, true);
            }

            ImageView ivLogo = (ImageView) findViewById(R.id.image_logo);
            String loginDefHead = MyApplication.userData.loginDefaultHead;
            if (!TextUtils.isEmpty(loginDefHead)) {
              ImageLoad.getInstance().loadImage(AuthPageConfigBuilder.this.context, 13, MyApplication.userData.loginDefaultHead, ivLogo, false);
            }

            findViewById(R.id.tv_switch)
                .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    verifyHelper.quitLoginPage();
                  }
                });

          }
        })
        .build());
    // These four lines only log screen-height values; integer division means a 1921 px screen logs
    // 1921, then 960, then 942.
    LogUtils.e(ScreenUtils.getAppScreenHeight());
    LogUtils.e(ScreenUtils.getAppScreenHeight() / 2);
    LogUtils.e((ScreenUtils.getAppScreenHeight() / 2) - 18);
    LogUtils.e(SizeUtils.px2dp(ScreenUtils.getAppScreenHeight() / 2) - 18);
    // All vertical offsets share one base, SizeUtils.px2dp(ScreenUtils.getAppScreenHeight() / 2).
    // The number field sits at base − 30,
    // the button at base + 6 (40 tall, ending at base + 46), and the switch text at base + 78. For
    // example, base 300 gives 270, 306 and 378. The privacy box starts unchecked, which is the
    // case the 700002 handler above reacts to.
    verifyHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
        .setNavHidden(true).setLogoHidden(true).setSloganHidden(true)
        .setSwitchAccHidden(false)
        .setSwitchAccTextSize(14)
        .setSwitchAccText("老用户登录")
        .setSwitchAccTextColor(Color.parseColor("#434343"))
        .setSwitchOffsetY(SizeUtils.px2dp(ScreenUtils.getAppScreenHeight() / 2) + 78)
        .setPrivacyState(false)
        .setLightColor(true)
        .setStatusBarColor(Color.TRANSPARENT)
        .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        .setWebNavTextSize(20)
        .setNumberSize(20)
        .setNumberColor(Color.BLACK)
        .setNumFieldOffsetY(SizeUtils.px2dp(ScreenUtils.getAppScreenHeight() / 2) - 30)
        .setLogBtnText("本机号码一键登录")
        .setLogBtnTextSize(15)
        .setLogBtnOffsetY(SizeUtils.px2dp(ScreenUtils.getAppScreenHeight() / 2) + 6)
        .setLogBtnHeight(40)
        .setLogBtnToastHidden(true)
        .setAuthPageActIn("in_activity", "out_activity")
        .setAuthPageActOut("in_activity", "out_activity")
        .setVendorPrivacyPrefix("《")
        .setVendorPrivacySuffix("》")
        .setAppPrivacyOne("《服务协议》", ProtocolDialogManager.USER_AGREEMENT_URL)
        .setAppPrivacyTwo("《隐私政策》", ProtocolDialogManager.PRIVACY_POLICY_URL)
        .setAppPrivacyThree("《未成年人隐私政策》", ProtocolDialogManager.YOUTH_PRIVACY_URL)
        .setAppPrivacyColor(Color.parseColor("#595959"), Color.parseColor("#595959"))
        .setCheckedImgPath("login_check")
        .setUncheckedImgPath("login_uncheck")
        .setLogBtnBackgroundPath("login_btn_bg")
        .setScreenOrientation(orientation)
        .create()
    );

  }

  /**
   * Makes a black 13sp text view, 50 dp tall and centred horizontally, whose top margin is offsetY
   * converted to pixels; -1 is the value of RelativeLayout.TRUE for addRule.
   */
  protected View createOldLoginButton(float offsetY) {
    TextView textView = new TextView(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(50.0F));
    params.setMargins(0, SizeUtils.dp2px(offsetY), 0, 0);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    textView.setText(R.string.old_login);
    textView.setTextColor(Color.BLACK);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    textView.setLayoutParams(params);
    return textView;
  }

  @Override
  public void releaseAuthPage() {
    // Besides undoing setupAuthPage's two registrations, this also clears the auth listener, which
    // setupAuthPage does not set.
    verifyHelper.setAuthListener(null);
    verifyHelper.setUIClickListener(null);
    verifyHelper.removeAuthRegisterViewConfig();
    verifyHelper.removeAuthRegisterXmlConfig();
  }

  /**
   * Left empty; showing the page needs no extra step here.
   */
  @Override
  public void onAuthPageShown() {
  }
}
