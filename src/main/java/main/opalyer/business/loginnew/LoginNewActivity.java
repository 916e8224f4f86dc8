package main.opalyer.business.loginnew;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.CustomDialog;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.account.ProtocolDialogManager;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.base.dialog.OneButtonDialog;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.friendly.home.BaseActivity;
import main.opalyer.business.liveness.popwindow.PopWindowDialog;
import main.opalyer.business.login.bindorg.LoginBindActivity;
import main.opalyer.business.loginnew.onekey.AuthPageConfig;
import main.opalyer.business.loginnew.onekey.AuthPageConfigBuilder;
import main.opalyer.yongset.youngforget.SendCodeCountdown;
import main.opalyer.Root.task.TaskExecutor;
import main.opalyer.business.loginnew.login.LoginPresenter;
import main.opalyer.business.loginnew.login.LoginView;
import main.opalyer.business.loginnew.thirdlogin.ThirdLoginListener;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.registernew.RegisterNewActivity;
import main.opalyer.business.registernew.RegisterRealNameActivity;
import main.opalyer.util.PhoneUtils;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.self.gameshop.appmarket.AppMarketDialog;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u00bc\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u000b\n\u0002\u0018\u0002\n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0018\u0002\n\u0002\b\u0013\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u0091\u00012\u00020\u00012\u00020\u00022\u00020\u0003:\u0002\u0091\u0001B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010<\u001a\u00020=H\u0016J\u001a\u0010>\u001a\u00020=2\b\u0010?\u001a\u0004\u0018\u00010\u00112\b\u0010@\u001a\u0004\u0018\u00010\u0011J\u0006\u0010A\u001a\u00020=J\b\u0010B\u001a\u00020=H\u0016J\b\u0010C\u001a\u00020=H\u0002J\b\u0010D\u001a\u00020=H\u0002J\u0010\u0010E\u001a\u00020=2\u0006\u0010F\u001a\u00020\u0013H\u0014J\u0010\u0010G\u001a\u00020\u00152\u0006\u0010H\u001a\u00020IH\u0016J\b\u0010J\u001a\u00020=H\u0014J\b\u0010K\u001a\u00020=H\u0016J\b\u0010L\u001a\u00020=H\u0002J\b\u0010M\u001a\u00020\u0013H\u0016J\u000e\u0010N\u001a\u00020=2\u0006\u0010O\u001a\u00020\u0013J\b\u0010P\u001a\u00020=H\u0002J\u0010\u0010Q\u001a\u00020=2\b\u0010R\u001a\u0004\u0018\u00010\u0011J\n\u0010S\u001a\u0004\u0018\u00010TH\u0016J\b\u0010U\u001a\u00020=H\u0014J\b\u0010V\u001a\u00020=H\u0002J\b\u0010W\u001a\u00020=H\u0016J\b\u0010X\u001a\u00020=H\u0016J\u0006\u0010Y\u001a\u00020=J\b\u0010Z\u001a\u00020=H\u0002J\b\u0010[\u001a\u00020=H\u0002J\u0018\u0010\\\u001a\u00020\u00152\u0006\u0010]\u001a\u00020^2\u0006\u0010_\u001a\u00020IH\u0002J\u0006\u0010`\u001a\u00020=J\b\u0010a\u001a\u00020=H\u0002J\"\u0010b\u001a\u00020=2\u0006\u0010c\u001a\u00020\u00132\u0006\u0010d\u001a\u00020\u00132\b\u0010e\u001a\u0004\u0018\u00010fH\u0014J\u0012\u0010g\u001a\u00020=2\b\u0010h\u001a\u0004\u0018\u00010\u0011H\u0016J\b\u0010i\u001a\u00020=H\u0016J\u0012\u0010j\u001a\u00020=2\b\u00105\u001a\u0004\u0018\u00010\u0011H\u0016J\u001a\u0010k\u001a\u00020\u00152\u0006\u0010l\u001a\u00020\u00132\b\u0010_\u001a\u0004\u0018\u00010mH\u0016J\b\u0010n\u001a\u00020=H\u0016J\u0010\u0010o\u001a\u00020=2\u0006\u0010p\u001a\u00020\u0013H\u0016J\b\u0010q\u001a\u00020=H\u0016J\u0016\u0010r\u001a\u00020=2\f\u0010s\u001a\b\u0012\u0002\b\u0003\u0018\u00010\u001bH\u0016J\u0018\u0010t\u001a\u00020=2\u0006\u0010p\u001a\u00020\u00132\u0006\u0010u\u001a\u00020\u0015H\u0016J\b\u0010v\u001a\u00020=H\u0014J\u0012\u0010w\u001a\u00020=2\b\u0010x\u001a\u0004\u0018\u00010\u0011H\u0016J\u0012\u0010y\u001a\u00020=2\b\u0010e\u001a\u0004\u0018\u00010zH\u0016J\b\u0010{\u001a\u00020=H\u0002J\b\u0010|\u001a\u00020=H\u0002J\b\u0010}\u001a\u00020=H\u0002J\b\u0010~\u001a\u00020=H\u0002J\u0006\u0010\u007f\u001a\u00020=J\t\u0010\u0080\u0001\u001a\u00020=H\u0002J\t\u0010\u0081\u0001\u001a\u00020=H\u0014J\u0007\u0010\u0082\u0001\u001a\u00020=J\t\u0010\u0083\u0001\u001a\u00020=H\u0002J\t\u0010\u0084\u0001\u001a\u00020=H\u0016J\u0013\u0010\u0085\u0001\u001a\u00020=2\b\u0010x\u001a\u0004\u0018\u00010\u0011H\u0016J\t\u0010\u0086\u0001\u001a\u00020=H\u0016J\u0011\u0010\u0086\u0001\u001a\u00020=2\u0006\u0010x\u001a\u00020\u0011H\u0002J\u0013\u0010\u0087\u0001\u001a\u00020=2\b\u0010x\u001a\u0004\u0018\u00010\u0011H\u0016J\t\u0010\u0088\u0001\u001a\u00020=H\u0002J\u0010\u00106\u001a\u00020=2\u0006\u00109\u001a\u00020:H\u0016J\u0013\u0010\u0089\u0001\u001a\u00020=2\b\u0010x\u001a\u0004\u0018\u00010\u0011H\u0016J\t\u0010\u008a\u0001\u001a\u00020=H\u0002J\t\u0010\u008b\u0001\u001a\u00020=H\u0002J\u0013\u0010\u008c\u0001\u001a\u00020=2\b\u0010\u008d\u0001\u001a\u00030\u008e\u0001H\u0002J\u0007\u0010\u008f\u0001\u001a\u00020=J\u0007\u0010\u0090\u0001\u001a\u00020=R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\b\u001a\u0004\u0018\u00010\tX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\"\u0010\u001a\u001a\n\u0012\u0004\u0012\u00020\u001c\u0018\u00010\u001bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 R\u0010\u0010!\u001a\u0004\u0018\u00010\"X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010#\u001a\u0004\u0018\u00010$X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010&\"\u0004\b'\u0010(R\u0010\u0010)\u001a\u0004\u0018\u00010*X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010+\u001a\u0004\u0018\u00010,X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010-\u001a\u0004\u0018\u00010.X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010/\u001a\u00020\u0015X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u00100\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u00101\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u00102\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u00103\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u00104\u001a\u00020\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u00105\u001a\u0004\u0018\u00010\u0011X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u00106\u001a\u0004\u0018\u000107X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u00108\u001a\u0004\u0018\u00010\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u00109\u001a\u0004\u0018\u00010:X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010;\u001a\u00020\u0013X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0092\u0001", d2 = {"Lmain/opalyer/business/loginnew/LoginNewActivity;",
        "Lmain/opalyer/business/friendly/home/BaseActivity;", "Lmain/opalyer/business/loginnew/mvp/ILoginNewView;",
        "Lmain/opalyer/business/loginnew/thirdlogin/ThirdLogin$ThirdLoginEvent;", "()V", "closeAlphaAnimation",
        "Landroid/animation/ObjectAnimator;", "closeAnimation", "countDownTimer", "Landroid/os/CountDownTimer;",
        "getCountDownTimer", "()Landroid/os/CountDownTimer;", "setCountDownTimer", "(Landroid/os/CountDownTimer;)V",
        "customDialog", "Lmain/opalyer/CustomControl/CustomDialog;", "findPwdUrl", "", "height", "", "isFromSet", "",
        "isNeedDialog", "isNeedIdCode", "isOnlyJump", "isShow", "lr", "Lmain/opalyer/NetWork/Data/DResult;", "",
        "getLr", "()Lmain/opalyer/NetWork/Data/DResult;", "setLr", "(Lmain/opalyer/NetWork/Data/DResult;)V",
        "mPhoneNumberAuthHelper", "Lcom/umeng/umverify/UMVerifyHelper;", "mPresenter",
        "Lmain/opalyer/business/loginnew/mvp/LoginNewPresenter;", "getMPresenter",
        "()Lmain/opalyer/business/loginnew/mvp/LoginNewPresenter;", "setMPresenter",
        "(Lmain/opalyer/business/loginnew/mvp/LoginNewPresenter;)V", "mProgressDialog",
        "Lmain/opalyer/CustomControl/MyProgressDialog;", "mTokenResultListener",
        "Lcom/umeng/umverify/listener/UMTokenResultListener;", "mUIConfig",
        "Lmain/opalyer/business/loginnew/config/AuthPageConfig;", "needOpen", "openAlphaAnimation", "openAnimation",
        "pwLoginCode", "pwLoginPassWord", "pwLoginUser", "sid", "thirdLogin",
        "Lmain/opalyer/business/loginnew/thirdlogin/ThirdLogin;", "user", "userInfo",
        "Lmain/opalyer/business/loginnew/thirdlogin/data/DThirdUserInfo;", "wchartLoginType", "activeTrackViewScreen",
        "", "bindOrg", "userName", "code", "bindVisitor", "cancelLoadingDialog", "changeToPwLogin",
        "changeToQuickLogin", "clickEvent", "id", "dispatchTouchEvent", "ev", "Landroid/view/MotionEvent;", "findview",
        "finish", "getFindPasswordUrl", "getLayoutId", "getLoginToken", "timeout", "getQuickLoginCode",
        "getResultWithToken", "token", "getTrackProperties", "Lorg/json/JSONObject;", "init", "initDialog",
        "initPresenter", "initView", "intnetToBind", "isButtonClickable", "isIdCodeVisibal", "isShouldHideKeyboard",
        "v", "Landroid/view/View;", "event", "isShowMarket", "loadVerification", "onActivityResult", "requestCode",
        "resultCode", "data", "Landroid/content/Intent;", "onGetFindPasswordUrlSuccess", "jsonStr",
        "onGetIdCodeSuccess", "onGetSidSuccess", "onKeyDown", "keyCode", "Landroid/view/KeyEvent;", "onLoginFail",
        "onLoginSuccess", "type", "onQuickBindingFail", "onQuickLoginFail", "s", "onQuickLoginSuccess", "isRegister",
        "onResume", "onShowMsgLimitDialog", "msg", "onUserGetCodeSuccess", "Landroid/graphics/Bitmap;", "oneKeyLogin",
        "pwLogin", "quickLogin", "registerGifDialog", "sdkInit", "setFlowerTime", "setListener",
        "setSensorClickProperties", "setTranslationAnimation", "showBg", "showErrorDialog", "showLoadingDialog",
        "showMsg", "showOrHidePw", "thirdLoginError", "toFindPwd", "toPrivacyPolicy", "toThirdLogin", "platform",
        "Lcom/umeng/socialize/bean/SHARE_MEDIA;", "toUserService", "toWallow", "Companion", "app_tRelease"})
public final class LoginNewActivity extends BaseActivity implements LoginView,
        ThirdLoginListener.ThirdLoginCallback {
    public static final int CODE_CAMERA_REQUEST = 161;
    public static final int CODE_GALLERY_REQUEST = 160;
    public static final int CODE_LOGIN_FAIL_REPORT = -402;
    public static final int CODE_RESULT_REQUEST = 162;
    private static final String TAG;
    public static final int KEY_LOGIN_CODE = 10010;
    public static final int LOGIN_CODE = 165;
    public static final int SELECT_A_PICTURE_KIK_LOW = 177;
    public static final LoginNewActivity.Companion Companion;
    private ObjectAnimator closeAnimation;
    private ObjectAnimator openAlphaAnimation;
    private ObjectAnimator closeAlphaAnimation;
    private HashMap viewCache;
    private boolean isPasswordVisible;
    private boolean isNeedIdCode;
    @Nullable
    private LoginPresenter mPresenter;
    private DThirdUserInfo userInfo;
    private ProgressDialogHelper mProgressDialog;
    private String user;
    private CustomDialog customDialog;
    private boolean isFromSet;
    private boolean isNeedDialog;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    private UMTokenResultListener mTokenResultListener;
    private AuthPageConfig mUIConfig;
    @Nullable
    private CountDownTimer countDownTimer;
    private int height;
    private ObjectAnimator openAnimation;
    private String pwLoginUser = "";
    private String pwLoginPassWord = "";
    private String pwLoginCode = "";
    private String findPwdUrl = "";
    private int wchartLoginType = -1;
    private boolean isShow = true;
    private boolean needOpen = true;
    @Nullable
    private DResult<Object> lr = new DResult();
    private String sid = "";
    private ThirdLoginListener thirdLogin;

    protected void clickEvent(int id) {
    }

    public LoginNewActivity() {
        this.findPwdUrl = "";
        this.thirdLogin = new ThirdLoginListener(this);
    }

    @Nullable
    public final DResult<Object> getLr() {
        return this.lr;
    }

    public final void setLr(@Nullable DResult<Object> result) {
        this.lr = result;
    }

    @Nullable
    public final LoginPresenter getMPresenter() {
        return this.mPresenter;
    }

    public final void setMPresenter(@Nullable LoginPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    public final CountDownTimer getCountDownTimer() {
        return this.countDownTimer;
    }

    public final void setCountDownTimer(@Nullable CountDownTimer timer) {
        this.countDownTimer = timer;
    }

    @Override
    public int getLayoutId() {
        this.setNeeFitWindows(false);
        this.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        return R.layout.activity_login_new;
    }

    @Override
    public void initView() {
        this.init();
        this.initProgressDialog();
        this.findview();
        this.setListener();
        this.setSensorClickProperties();
        this.activeTrackViewScreen();
        this.sdkInit();
        this.initAnimators();
        this.mUIConfig = new AuthPageConfigBuilder(this, this.mPhoneNumberAuthHelper, new AuthPageConfigBuilder.LoginPlatformListener() {
            @Override
            public void onQqLogin() {
                LoginNewActivity.this.toThirdLogin(SHARE_MEDIA.QQ);
            }

            @Override
            public void onWechatLogin() {
                LoginNewActivity.this.toThirdLogin(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void onSinaLogin() {
                LoginNewActivity.this.toThirdLogin(SHARE_MEDIA.SINA);
            }
        });
        this.showOneKeyLoginPage();
    }

    protected void init() {
        this.isFromSet = this.getIntent().getBooleanExtra("isFromSet", false);
        this.isNeedDialog = this.getIntent().getBooleanExtra("isNeedDialog", false);
        if (this.isNeedDialog) {
            DetailsMessageDialog dialog = new DetailsMessageDialog(this, ResourceUtil.getString2(R.string.dub_pop_title), "密码重置成功，请使用新密码重新登录。", "", false);
            dialog.setCloseText(ResourceUtil.getString2(R.string.account_check_know));
            dialog.showDialog();
        }

    }

    private final void initProgressDialog() {
        this.mProgressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        ProgressDialogHelper cancelableDialog = this.mProgressDialog;
        if (cancelableDialog != null) {
            cancelableDialog.setCancelable(false);
        }

        ProgressDialogHelper touchDialog = this.mProgressDialog;
        if (touchDialog != null) {
            touchDialog.setCanceledOnTouchOutside(false);
        }

    }

    protected void findview() {
        CheckBox agreeBox = (CheckBox)this._$_findCachedViewById(R.id.checkBox_agree);
        Intrinsics.checkExpressionValueIsNotNull(agreeBox, "checkBox_agree");
        agreeBox.setChecked(false);
        this.isNeedIdCode = false;
        this.updatePwLoginCodeVisibility();
        this.requestLoginSid();
        ((TextView)this._$_findCachedViewById(R.id.textView_login_quick)).setTextColor(ResourceUtil.getColor2(R.color.color_fd751e));
        this._$_findCachedViewById(R.id.view_bottom_quick).setBackgroundColor(ResourceUtil.getColor2(R.color.color_fd751e));
        ((TextView)this._$_findCachedViewById(R.id.textView_login_password)).setTextColor(ResourceUtil.getColor2(R.color.color_333333));
        this._$_findCachedViewById(R.id.view_bottom_password).setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
        LinearLayout layout = (LinearLayout)this._$_findCachedViewById(R.id.layout_login_password);
        Intrinsics.checkExpressionValueIsNotNull(layout, "layout_login_password");
        layout.setVisibility(View.GONE);
        layout = (LinearLayout)this._$_findCachedViewById(R.id.layout_login_quick);
        Intrinsics.checkExpressionValueIsNotNull(layout, "layout_login_quick");
        layout.setVisibility(View.VISIBLE);
        if (MyApplication.userData != null && !TextUtils.isEmpty(MyApplication.userData.loginBg)) {
            ImageLoad.getInstance().loadImage(this, 8, MyApplication.userData.loginBg, (ImageView)this._$_findCachedViewById(R.id.iv_background), true);
        } else {
            LoginPresenter presenter = this.mPresenter;
            if (presenter != null) {
                presenter.refreshBg();
            }
        }

    }

    private final void updatePwLoginCodeVisibility() {
        RelativeLayout codeLayout;
        if (this.isNeedIdCode) {
            codeLayout = (RelativeLayout)this._$_findCachedViewById(R.id.layout_pwLogin_code);
            Intrinsics.checkExpressionValueIsNotNull(codeLayout, "layout_pwLogin_code");
            codeLayout.setVisibility(View.VISIBLE);
            View emptyView = this._$_findCachedViewById(R.id.view_empty);
            Intrinsics.checkExpressionValueIsNotNull(emptyView, "view_empty");
            emptyView.setVisibility(View.GONE);
        } else {
            codeLayout = (RelativeLayout)this._$_findCachedViewById(R.id.layout_pwLogin_code);
            Intrinsics.checkExpressionValueIsNotNull(codeLayout, "layout_pwLogin_code");
            codeLayout.setVisibility(View.GONE);
            View emptyView = this._$_findCachedViewById(R.id.view_empty);
            Intrinsics.checkExpressionValueIsNotNull(emptyView, "view_empty");
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private final void requestLoginSid() {
        LoginPresenter presenter = this.mPresenter;
        if (presenter != null) {
            presenter.loadFindPasswordUrl();
        }

    }

    protected void setListener() {
        this.wchartLoginType = -1;
        ((ImageView)this._$_findCachedViewById(R.id.login_back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.login_register_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                Intent intent = new Intent(LoginNewActivity.this, RegisterNewActivity.class);
                Bundle bundle = new Bundle();
                String account = null;
                LinearLayout layout = (LinearLayout)LoginNewActivity.this._$_findCachedViewById(R.id.layout_login_quick);
                Intrinsics.checkExpressionValueIsNotNull(layout, "layout_login_quick");
                EditText accountText;
                if (layout.getVisibility() == View.VISIBLE) {
                    accountText = (EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_quickLogin_phone);
                    Intrinsics.checkExpressionValueIsNotNull(accountText, "editText_quickLogin_phone");
                    account = accountText.getText().toString();
                } else {
                    layout = (LinearLayout)LoginNewActivity.this._$_findCachedViewById(R.id.layout_login_password);
                    Intrinsics.checkExpressionValueIsNotNull(layout, "layout_login_password");
                    if (layout.getVisibility() == View.VISIBLE) {
                        accountText = (EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_pwLogin_user);
                        Intrinsics.checkExpressionValueIsNotNull(accountText, "editText_pwLogin_user");
                        account = accountText.getText().toString();
                    }
                }

                if (RegexUtils.isMobileSimple(account)) {
                    bundle.putString("user", account);
                }

                bundle.putBoolean("isFromLogin", true);
                intent.putExtras(bundle);
                LoginNewActivity.this.startActivityForResult(intent, 10010);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((RelativeLayout)this._$_findCachedViewById(R.id.layout_loginTitle_quick)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.switchToQuickLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView)this._$_findCachedViewById(R.id.imageView_quickLogin_deletePhone)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                EditText phoneText = (EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_quickLogin_phone);
                Intrinsics.checkExpressionValueIsNotNull(phoneText, "editText_quickLogin_phone");
                phoneText.getText().clear();
                KeyboardUtils.showSoftInput((EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_quickLogin_phone));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.textView_quickLogin_code)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.getQuickLoginCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        TextView codeView = (TextView)this._$_findCachedViewById(R.id.textView_quickLogin_code);
        Intrinsics.checkExpressionValueIsNotNull(codeView, "textView_quickLogin_code");
        codeView.setClickable(false);
        ((TextView)this._$_findCachedViewById(R.id.button_quickLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                CheckBox agreeBox = (CheckBox)LoginNewActivity.this._$_findCachedViewById(R.id.checkBox_agree);
                Intrinsics.checkExpressionValueIsNotNull(agreeBox, "checkBox_agree");
                if (!agreeBox.isChecked()) {
                    LoginNewActivity.this.showMsg(ResourceUtil.getString2(R.string.login_agree_toast));
                } else {
                    LoginNewActivity.this.quickLogin();
                    KeyboardUtils.hideSoftInput(LoginNewActivity.this);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((RelativeLayout)this._$_findCachedViewById(R.id.layout_loginTitle_password)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.switchToPwLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_deleteUser)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                EditText userText = (EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_pwLogin_user);
                Intrinsics.checkExpressionValueIsNotNull(userText, "editText_pwLogin_user");
                userText.getText().clear();
                KeyboardUtils.showSoftInput((EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_pwLogin_user));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_deletePassWord)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                EditText passwordText = (EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_pwLogin_password);
                Intrinsics.checkExpressionValueIsNotNull(passwordText, "editText_pwLogin_password");
                passwordText.getText().clear();
                KeyboardUtils.showSoftInput((EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_pwLogin_password));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_showPassWord)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.togglePasswordVisibility();
                KeyboardUtils.showSoftInput((EditText)LoginNewActivity.this._$_findCachedViewById(R.id.editText_pwLogin_password));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_code)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.loadVerification();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.button_pwLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                CheckBox agreeBox = (CheckBox)LoginNewActivity.this._$_findCachedViewById(R.id.checkBox_agree);
                Intrinsics.checkExpressionValueIsNotNull(agreeBox, "checkBox_agree");
                if (!agreeBox.isChecked()) {
                    LoginNewActivity.this.showMsg(ResourceUtil.getString2(R.string.login_agree_toast));
                } else {
                    LoginNewActivity.this.pwLogin();
                    KeyboardUtils.hideSoftInput(LoginNewActivity.this);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.textView_forget)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.toFindPwd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((CheckBox)this._$_findCachedViewById(R.id.checkBox_agree)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                LoginNewActivity.this.updateLoginButtons();
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.textView_user_agree)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.toUserService();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.textView_privacy_policy)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.toPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((TextView)this._$_findCachedViewById(R.id.textView_wallow)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                LoginNewActivity.this.toWallow();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView)this._$_findCachedViewById(R.id.imageView_login_byqq)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                CheckBox agreeBox = (CheckBox)LoginNewActivity.this._$_findCachedViewById(R.id.checkBox_agree);
                Intrinsics.checkExpressionValueIsNotNull(agreeBox, "checkBox_agree");
                if (!agreeBox.isChecked()) {
                    LoginNewActivity.this.showMsg(ResourceUtil.getString2(R.string.login_agree_toast));
                } else {
                    LoginNewActivity.this.toThirdLogin(SHARE_MEDIA.QQ);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView)this._$_findCachedViewById(R.id.imageView_login_bywechat)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                CheckBox agreeBox = (CheckBox)LoginNewActivity.this._$_findCachedViewById(R.id.checkBox_agree);
                Intrinsics.checkExpressionValueIsNotNull(agreeBox, "checkBox_agree");
                if (!agreeBox.isChecked()) {
                    LoginNewActivity.this.showMsg(ResourceUtil.getString2(R.string.login_agree_toast));
                } else {
                    LoginNewActivity.this.wchartLoginType = 0;
                    LoginNewActivity.this.toThirdLogin(SHARE_MEDIA.WEIXIN);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView)this._$_findCachedViewById(R.id.imageView_login_bysina)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                CheckBox agreeBox = (CheckBox)LoginNewActivity.this._$_findCachedViewById(R.id.checkBox_agree);
                Intrinsics.checkExpressionValueIsNotNull(agreeBox, "checkBox_agree");
                if (!agreeBox.isChecked()) {
                    LoginNewActivity.this.showMsg(ResourceUtil.getString2(R.string.login_agree_toast));
                } else {
                    LoginNewActivity.this.toThirdLogin(SHARE_MEDIA.SINA);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((EditText)this._$_findCachedViewById(R.id.editText_quickLogin_phone)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                if (s.length() > 0) {
                    ImageView deleteView = (ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.imageView_quickLogin_deletePhone);
                    Intrinsics.checkExpressionValueIsNotNull(deleteView, "imageView_quickLogin_deletePhone");
                    deleteView.setVisibility(View.VISIBLE);
                    ((TextView)LoginNewActivity.this._$_findCachedViewById(R.id.textView_quickLogin_code)).setTextColor(ResourceUtil.getColor2(R.color.color_fd751e));
                    TextView codeView = (TextView)LoginNewActivity.this._$_findCachedViewById(R.id.textView_quickLogin_code);
                    Intrinsics.checkExpressionValueIsNotNull(codeView, "textView_quickLogin_code");
                    codeView.setClickable(true);
                    LoginNewActivity.this.updateLoginButtons();
                } else {
                    ImageView deleteView = (ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.imageView_quickLogin_deletePhone);
                    Intrinsics.checkExpressionValueIsNotNull(deleteView, "imageView_quickLogin_deletePhone");
                    deleteView.setVisibility(View.GONE);
                    ((TextView)LoginNewActivity.this._$_findCachedViewById(R.id.textView_quickLogin_code)).setTextColor(ResourceUtil.getColor2(R.color.text_color_999999));
                    TextView codeView = (TextView)LoginNewActivity.this._$_findCachedViewById(R.id.textView_quickLogin_code);
                    Intrinsics.checkExpressionValueIsNotNull(codeView, "textView_quickLogin_code");
                    codeView.setClickable(false);
                    LoginNewActivity.this.updateLoginButtons();
                }

            }

            @Override
            public void afterTextChanged(@org.jetbrains.annotations.NotNull Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }
        });
        ((EditText)this._$_findCachedViewById(R.id.editText_quickLogin_code)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                if (s.length() > 0) {
                    LoginNewActivity.this.updateLoginButtons();
                } else {
                    LoginNewActivity.this.updateLoginButtons();
                }

            }

            @Override
            public void afterTextChanged(@org.jetbrains.annotations.NotNull Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }
        });
        ((EditText)this._$_findCachedViewById(R.id.editText_pwLogin_user)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                if (s.length() > 0) {
                    ImageView deleteView = (ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.imageView_pwLogin_deleteUser);
                    Intrinsics.checkExpressionValueIsNotNull(deleteView, "imageView_pwLogin_deleteUser");
                    deleteView.setVisibility(View.VISIBLE);
                    LoginNewActivity.this.updateLoginButtons();
                } else {
                    ImageView deleteView = (ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.imageView_pwLogin_deleteUser);
                    Intrinsics.checkExpressionValueIsNotNull(deleteView, "imageView_pwLogin_deleteUser");
                    deleteView.setVisibility(View.GONE);
                    LoginNewActivity.this.updateLoginButtons();
                }

            }

            @Override
            public void afterTextChanged(@org.jetbrains.annotations.NotNull Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }
        });
        ((EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                if (s.length() > 0) {
                    ImageView iconView = (ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.imageView_pwLogin_deletePassWord);
                    Intrinsics.checkExpressionValueIsNotNull(iconView, "imageView_pwLogin_deletePassWord");
                    iconView.setVisibility(View.VISIBLE);
                    iconView = (ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.imageView_pwLogin_showPassWord);
                    Intrinsics.checkExpressionValueIsNotNull(iconView, "imageView_pwLogin_showPassWord");
                    iconView.setVisibility(View.VISIBLE);
                    LoginNewActivity.this.updateLoginButtons();
                } else {
                    ImageView iconView = (ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.imageView_pwLogin_deletePassWord);
                    Intrinsics.checkExpressionValueIsNotNull(iconView, "imageView_pwLogin_deletePassWord");
                    iconView.setVisibility(View.GONE);
                    iconView = (ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.imageView_pwLogin_showPassWord);
                    Intrinsics.checkExpressionValueIsNotNull(iconView, "imageView_pwLogin_showPassWord");
                    iconView.setVisibility(View.GONE);
                    LoginNewActivity.this.updateLoginButtons();
                }

            }

            @Override
            public void afterTextChanged(@org.jetbrains.annotations.NotNull Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }
        });
        ((EditText)this._$_findCachedViewById(R.id.editText_pwLogin_code)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int count, int after) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }

            @Override
            public void onTextChanged(@org.jetbrains.annotations.NotNull CharSequence s, int start, int before, int count) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                if (s.length() > 0) {
                    LoginNewActivity.this.updateLoginButtons();
                } else {
                    LoginNewActivity.this.updateLoginButtons();
                }

            }

            @Override
            public void afterTextChanged(@org.jetbrains.annotations.NotNull Editable s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
            }
        });
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public final void onSoftInputChanged(int keyboardHeight) {
                Log.e("------->", String.valueOf(KeyboardUtils.isSoftInputVisible(LoginNewActivity.this)));
                Log.e("------->", "" + keyboardHeight);
                // The first callback only reports the initial state and is skipped.
                if (LoginNewActivity.this.isShow) {
                    LoginNewActivity.this.isShow = false;
                } else {
                    LoginNewActivity.this.height = keyboardHeight;
                    LoginNewActivity.this.startKeyboardTimer();
                }

            }
        });
        this.updateLoginButtons();
    }

    // Debounces keyboard changes, then slides the login form up or back down.
    private final void startKeyboardTimer() {
        if (this.countDownTimer != null) {
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }
        }

        this.countDownTimer = (new CountDownTimer(300L, 100L) {
            @Override
            public void onFinish() {
                if (LoginNewActivity.this.height > 0 && LoginNewActivity.this.needOpen) {
                    LoginNewActivity.this._$_findCachedViewById(R.id.translateAlpha_view).setBackgroundColor(ResourceUtil.getColor2(R.color.white));
                    ObjectAnimator animator = LoginNewActivity.this.openAnimation;
                    if (animator != null) {
                        animator.start();
                    }

                    animator = LoginNewActivity.this.openAlphaAnimation;
                    if (animator != null) {
                        animator.start();
                    }

                    LoginNewActivity.this.needOpen = false;
                    ((ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.login_back_iv)).setImageResource(R.mipmap.back_grey);
                } else if (LoginNewActivity.this.height == 0 && !LoginNewActivity.this.needOpen) {
                    ObjectAnimator animator = LoginNewActivity.this.closeAnimation;
                    if (animator != null) {
                        animator.start();
                    }

                    animator = LoginNewActivity.this.closeAlphaAnimation;
                    if (animator != null) {
                        animator.start();
                    }

                    LoginNewActivity.this.needOpen = true;
                    ((ImageView)LoginNewActivity.this._$_findCachedViewById(R.id.login_back_iv)).setImageResource(R.mipmap.back_white);
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }).start();
    }

    private final void initAnimators() {
        FrameLayout headStatus = (FrameLayout)this._$_findCachedViewById(R.id.login_head_status);
        Intrinsics.checkExpressionValueIsNotNull(headStatus, "login_head_status");
        Log.e("------>", String.valueOf(headStatus.getBottom()));
        LinearLayout scrollLayout = (LinearLayout)this._$_findCachedViewById(R.id.layout_login_scroll);
        Intrinsics.checkExpressionValueIsNotNull(scrollLayout, "layout_login_scroll");
        Log.e("------>", String.valueOf(scrollLayout.getTop()));
        float offset = -200.0F;
        if (ScreenUtil.getScreenWidth(this) >= 1080) {
            offset = -500.0F;
        }

        this.openAnimation = ObjectAnimator.ofFloat((LinearLayout)this._$_findCachedViewById(R.id.layout_login_scroll), "translationY", new float[]{offset});
        this.closeAnimation = ObjectAnimator.ofFloat((LinearLayout)this._$_findCachedViewById(R.id.layout_login_scroll), "translationY", new float[]{0.0F});
        this.openAlphaAnimation = ObjectAnimator.ofFloat(this._$_findCachedViewById(R.id.translateAlpha_view), "alpha", new float[]{0.0F, 0.2F, 0.4F, 0.6F, 0.8F, 1.0F});
        this.closeAlphaAnimation = ObjectAnimator.ofFloat(this._$_findCachedViewById(R.id.translateAlpha_view), "alpha", new float[]{1.0F, 0.8F, 0.6F, 0.4F, 0.2F, 0.0F});
        ObjectAnimator animator = this.openAnimation;
        if (animator != null) {
            animator.setDuration(250L);
        }

        animator = this.closeAnimation;
        if (animator != null) {
            animator.setDuration(250L);
        }

        animator = this.openAlphaAnimation;
        if (animator != null) {
            animator.setDuration(250L);
        }

        animator = this.closeAlphaAnimation;
        if (animator != null) {
            animator.setDuration(250L);
        }

    }

    private final void updateLoginButtons() {
        RelativeLayout codeLayout = (RelativeLayout)this._$_findCachedViewById(R.id.layout_pwLogin_code);
        Intrinsics.checkExpressionValueIsNotNull(codeLayout, "layout_pwLogin_code");
        TextView button;
        pwButtonState:
        {
            if (codeLayout.getVisibility() == View.GONE) {
                EditText input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_user);
                Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_user");
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
                    Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_password");
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        button = (TextView)this._$_findCachedViewById(R.id.button_pwLogin);
                        Intrinsics.checkExpressionValueIsNotNull(button, "button_pwLogin");
                        button.setClickable(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            button = (TextView)this._$_findCachedViewById(R.id.button_pwLogin);
                            Intrinsics.checkExpressionValueIsNotNull(button, "button_pwLogin");
                            button.setBackground(ResourceUtil.getDrawable2(R.drawable.login_button_clickbg_new));
                        }
                        break pwButtonState;
                    }
                }

                button = (TextView)this._$_findCachedViewById(R.id.button_pwLogin);
                Intrinsics.checkExpressionValueIsNotNull(button, "button_pwLogin");
                button.setClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button = (TextView)this._$_findCachedViewById(R.id.button_pwLogin);
                    Intrinsics.checkExpressionValueIsNotNull(button, "button_pwLogin");
                    button.setBackground(ResourceUtil.getDrawable2(R.drawable.login_button_unclickbg_new));
                }
            } else {
                EditText input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_user);
                Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_user");
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
                    Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_password");
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_code);
                        Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_code");
                        if (!TextUtils.isEmpty(input.getText().toString())) {
                            button = (TextView)this._$_findCachedViewById(R.id.button_pwLogin);
                            Intrinsics.checkExpressionValueIsNotNull(button, "button_pwLogin");
                            button.setClickable(true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                button = (TextView)this._$_findCachedViewById(R.id.button_pwLogin);
                                Intrinsics.checkExpressionValueIsNotNull(button, "button_pwLogin");
                                button.setBackground(ResourceUtil.getDrawable2(R.drawable.login_button_clickbg_new));
                            }
                            break pwButtonState;
                        }
                    }
                }

                button = (TextView)this._$_findCachedViewById(R.id.button_pwLogin);
                Intrinsics.checkExpressionValueIsNotNull(button, "button_pwLogin");
                button.setClickable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button = (TextView)this._$_findCachedViewById(R.id.button_pwLogin);
                    Intrinsics.checkExpressionValueIsNotNull(button, "button_pwLogin");
                    button.setBackground(ResourceUtil.getDrawable2(R.drawable.login_button_unclickbg_new));
                }
            }
        }

        EditText quickInput = (EditText)this._$_findCachedViewById(R.id.editText_quickLogin_phone);
        Intrinsics.checkExpressionValueIsNotNull(quickInput, "editText_quickLogin_phone");
        if (!TextUtils.isEmpty(quickInput.getText().toString())) {
            quickInput = (EditText)this._$_findCachedViewById(R.id.editText_quickLogin_code);
            Intrinsics.checkExpressionValueIsNotNull(quickInput, "editText_quickLogin_code");
            if (!TextUtils.isEmpty(quickInput.getText().toString())) {
                TextView quickButton = (TextView)this._$_findCachedViewById(R.id.button_quickLogin);
                Intrinsics.checkExpressionValueIsNotNull(quickButton, "button_quickLogin");
                quickButton.setClickable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    quickButton = (TextView)this._$_findCachedViewById(R.id.button_quickLogin);
                    Intrinsics.checkExpressionValueIsNotNull(quickButton, "button_quickLogin");
                    quickButton.setBackground(ResourceUtil.getDrawable2(R.drawable.login_button_clickbg_new));
                }

                return;
            }
        }

        button = (TextView)this._$_findCachedViewById(R.id.button_quickLogin);
        Intrinsics.checkExpressionValueIsNotNull(button, "button_quickLogin");
        button.setClickable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button = (TextView)this._$_findCachedViewById(R.id.button_quickLogin);
            Intrinsics.checkExpressionValueIsNotNull(button, "button_quickLogin");
            button.setBackground(ResourceUtil.getDrawable2(R.drawable.login_button_unclickbg_new));
        }
    }

    private final void toPrivacyPolicy() {
        Context context = this;
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, MyApplication.webConfig.userPrivate, ResourceUtil.getString3(context, R.string.app_name)));
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    private final void switchToQuickLogin() {
        ((TextView)this._$_findCachedViewById(R.id.textView_login_quick)).setTextColor(ResourceUtil.getColor2(R.color.color_fd751e));
        this._$_findCachedViewById(R.id.view_bottom_quick).setBackgroundColor(ResourceUtil.getColor2(R.color.color_fd751e));
        ((TextView)this._$_findCachedViewById(R.id.textView_login_password)).setTextColor(ResourceUtil.getColor2(R.color.color_333333));
        this._$_findCachedViewById(R.id.view_bottom_password).setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
        LinearLayout layout = (LinearLayout)this._$_findCachedViewById(R.id.layout_login_password);
        Intrinsics.checkExpressionValueIsNotNull(layout, "layout_login_password");
        layout.setVisibility(View.GONE);
        layout = (LinearLayout)this._$_findCachedViewById(R.id.layout_login_quick);
        Intrinsics.checkExpressionValueIsNotNull(layout, "layout_login_quick");
        layout.setVisibility(View.VISIBLE);
        EditText input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_user);
        Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_user");
        String userText = input.getText().toString();
        CharSequence account = userText;
        if (!TextUtils.isEmpty(account) && PhoneUtils.isValidPhone(userText)) {
            input = (EditText)this._$_findCachedViewById(R.id.editText_quickLogin_phone);
            input.setText(account);
        }

    }

    private final void togglePasswordVisibility() {
        EditText passwordText;
        if (!this.isPasswordVisible) {
            passwordText = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
            Intrinsics.checkExpressionValueIsNotNull(passwordText, "editText_pwLogin_password");
            passwordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.isPasswordVisible = true;
            passwordText = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
            EditText lengthSource = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
            Intrinsics.checkExpressionValueIsNotNull(lengthSource, "editText_pwLogin_password");
            passwordText.setSelection(lengthSource.getText().length());
            ((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_showPassWord)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.login_password_show));
        } else {
            passwordText = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
            Intrinsics.checkExpressionValueIsNotNull(passwordText, "editText_pwLogin_password");
            passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.isPasswordVisible = false;
            passwordText = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
            EditText lengthSource = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
            Intrinsics.checkExpressionValueIsNotNull(lengthSource, "editText_pwLogin_password");
            passwordText.setSelection(lengthSource.getText().length());
            ((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_showPassWord)).setImageDrawable(ResourceUtil.getDrawable2(R.mipmap.login_password_hide));
        }

    }

    private final void switchToPwLogin() {
        ((TextView)this._$_findCachedViewById(R.id.textView_login_password)).setTextColor(ResourceUtil.getColor2(R.color.color_fd751e));
        this._$_findCachedViewById(R.id.view_bottom_password).setBackgroundColor(ResourceUtil.getColor2(R.color.color_fd751e));
        ((TextView)this._$_findCachedViewById(R.id.textView_login_quick)).setTextColor(ResourceUtil.getColor2(R.color.color_333333));
        this._$_findCachedViewById(R.id.view_bottom_quick).setBackgroundColor(ResourceUtil.getColor2(R.color.transparent));
        LinearLayout layout = (LinearLayout)this._$_findCachedViewById(R.id.layout_login_quick);
        Intrinsics.checkExpressionValueIsNotNull(layout, "layout_login_quick");
        layout.setVisibility(View.GONE);
        layout = (LinearLayout)this._$_findCachedViewById(R.id.layout_login_password);
        Intrinsics.checkExpressionValueIsNotNull(layout, "layout_login_password");
        layout.setVisibility(View.VISIBLE);
        EditText input = (EditText)this._$_findCachedViewById(R.id.editText_quickLogin_phone);
        Intrinsics.checkExpressionValueIsNotNull(input, "editText_quickLogin_phone");
        CharSequence phone = input.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_user);
            input.setText(phone);
        }

    }

    private final void getQuickLoginCode() {
        EditText phoneText = (EditText)this._$_findCachedViewById(R.id.editText_quickLogin_phone);
        Intrinsics.checkExpressionValueIsNotNull(phoneText, "editText_quickLogin_phone");
        String phone = phoneText.getText().toString();
        if (phone.length() != 11) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_toast_phoneLength));
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_toast_phoneError));
        } else {
            LoginPresenter presenter = this.mPresenter;
            if (presenter != null) {
                presenter.loadIdCode(phone, "mobile");
            }
        }

    }

    private final void quickLogin() {
        EditText input = (EditText)this._$_findCachedViewById(R.id.editText_quickLogin_phone);
        Intrinsics.checkExpressionValueIsNotNull(input, "editText_quickLogin_phone");
        String phone = input.getText().toString();
        input = (EditText)this._$_findCachedViewById(R.id.editText_quickLogin_code);
        Intrinsics.checkExpressionValueIsNotNull(input, "editText_quickLogin_code");
        String code = input.getText().toString();
        if (phone.length() != 11) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_toast_phoneLength));
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_toast_phoneError));
        } else if (code.length() != 4 && code.length() != 6) {
            ToastUtil.showToast(this, ResourceUtil.getString2(R.string.login_code_error));
        } else {
            String message = ResourceUtil.getString2(R.string.logining);
            Intrinsics.checkExpressionValueIsNotNull(message, "OrgUtils.getString(R.string.logining)");
            this.showLoadingWithMessage(message);
            LoginPresenter presenter = this.mPresenter;
            if (presenter == null) {
                Intrinsics.throwNpe();
            }

            presenter.quickLogin(phone, code);
        }

    }

    private final void toThirdLogin(SHARE_MEDIA media) {
        String message = ResourceUtil.getString3(this, R.string.login_tip3);
        Intrinsics.checkExpressionValueIsNotNull(message, "OrgUtils.getString(this@\u2026ity, R.string.login_tip3)");
        this.showLoadingWithMessage(message);
        ThirdLoginListener login = this.thirdLogin;
        if (login != null) {
            login.startLogin(media, this);
        }

    }

    private final void pwLogin() {
        EditText input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_user);
        Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_user");
        this.pwLoginUser = input.getText().toString();
        input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_password);
        Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_password");
        this.pwLoginPassWord = input.getText().toString();
        input = (EditText)this._$_findCachedViewById(R.id.editText_pwLogin_code);
        Intrinsics.checkExpressionValueIsNotNull(input, "editText_pwLogin_code");
        this.pwLoginCode = input.getText().toString();
        String message = ResourceUtil.getString3(this, R.string.logining);
        Intrinsics.checkExpressionValueIsNotNull(message, "OrgUtils.getString(this, R.string.logining)");
        this.showLoadingWithMessage(message);
        LoginPresenter presenter = this.mPresenter;
        if (presenter != null) {
            presenter.loginWithResult(this.pwLoginUser, this.pwLoginPassWord, this.lr, this.pwLoginCode, this.sid);
        }

    }

    private final void toFindPwd() {
        Intent intent = new Intent();
        Context context = this;
        intent.setClass(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, this.findPwdUrl, ResourceUtil.getString3(context, R.string.app_name)));
        bundle.putBoolean("is_need_share", false);
        bundle.putBoolean("is_need_toolbar", false);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    public final void toUserService() {
        Context context = this;
        Intent intent = new Intent(context, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, MyApplication.webConfig.agreeMent, ResourceUtil.getString3(context, R.string.app_name)));
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    @Override
    public void onLoginSuccess(int type) {
        if (type != 1) {
            this.showMsg(ResourceUtil.getString3(this, R.string.login_welcome_back) + MyApplication.userData.login.nickName);
            LoginPresenter presenter = this.mPresenter;
            if (presenter != null) {
                presenter.loadNotice();
            }
        }

        this.setResult(KEY_LOGIN_CODE);
        if (type == 3) {
            this.showAppMarket();
        } else {
            this.handleLoginComplete();
        }

    }

    @Override
    public void onLoginFail() {
        DResult<Object> result = this.lr;
        Integer status = result != null ? result.getStatus() : null;
        if (status != null && status.intValue() == -210) {
            this.isNeedIdCode = true;
        } else if (status != null && (status.intValue() == -201 || status.intValue() == -211)) {
            this.intnetToBind();
        } else if (status != null && status.intValue() == CODE_LOGIN_FAIL_REPORT) {
            DResult<Object> errorResult = this.lr;
            if (errorResult == null) {
                Intrinsics.throwNpe();
            }

            this.showErrorDialog(errorResult.getMsg());
            return;
        }

        if (this.isNeedIdCode) {
            this.loadVerification();
        }

        result = this.lr;
        this.showMsg(result != null ? result.getMsg() : null);
        this.updatePwLoginCodeVisibility();
    }

    private final void loadVerification() {
        LoginPresenter presenter = this.mPresenter;
        if (presenter != null) {
            presenter.loadSid(this.pwLoginUser);
        }

    }

    @Override
    public void onGetSidSuccess(@Nullable String sid) {
        this.sid = sid;
        LoginPresenter presenter = this.mPresenter;
        if (presenter != null) {
            presenter.loadCaptcha(this.pwLoginUser, sid);
        }

    }

    @Override
    public void onUserGetCodeSuccess(@Nullable Bitmap bitmap) {
        ((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_code)).setImageBitmap(bitmap);
    }

    @Override
    public void onGetFindPasswordUrlSuccess(@Nullable String jsonStr) {
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.optInt("status") == 1) {
                String forgotUrl = jsonObj.getJSONObject("data").optString("forgot_url");
                Intrinsics.checkExpressionValueIsNotNull(forgotUrl, "jsonObj.optString(\"forgot_url\")");
                this.findPwdUrl = forgotUrl;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onQuickBindingFail() {
        this.wchartLoginType = -1;
    }

    @Override
    public void onGetIdCodeSuccess() {
        SendCodeCountdown.startCountdown((TextView)this._$_findCachedViewById(R.id.textView_quickLogin_code), ResourceUtil.getString2(R.string.youngforget_time));
    }

    @Override
    public void onShowMsgLimitDialog(@Nullable String msg) {
        this.customDialog = new CustomDialog(true, this, ResourceUtil.getString2(R.string.dub_pop_title), msg, ResourceUtil.getString2(R.string.text_know), "", new CustomDialog.CustomDialogListener() {
            @Override
            public void onConfirm() {
                CustomDialog dialog = LoginNewActivity.this.customDialog;
                if (dialog != null) {
                    dialog.cancel();
                }

            }

            @Override
            public void onCancel() {
            }
        });
        CustomDialog dialog = this.customDialog;
        if (dialog != null) {
            dialog.show();
        }

    }

    @Override
    public void onQuickLoginSuccess(int type, boolean isRegister) {
        UMVerifyHelper helper = this.mPhoneNumberAuthHelper;
        if (helper != null) {
            helper.quitLoginPage();
        }

        if (type != 1 && !isRegister) {
            this.showMsg(ResourceUtil.getString3(this, R.string.login_welcome_back) + MyApplication.userData.login.nickName);
            LoginPresenter presenter = this.mPresenter;
            if (presenter != null) {
                presenter.loadNotice();
            }
        }

        if (isRegister && this.isFromSet) {
            Intent intent = new Intent(this, RegisterRealNameActivity.class);
            intent.putExtra("isFromLogin", true);
            this.startActivity(intent);
        }

        this.finish();
    }

    private final void showLoadingWithMessage(String message) {
        ProgressDialogHelper dialog = this.mProgressDialog;
        Boolean showing;
        if (dialog != null) {
            showing = dialog.isShowing();
        } else {
            showing = null;
        }

        if (showing == null) {
            Intrinsics.throwNpe();
        }

        if (!showing) {
            ProgressDialogHelper messageDialog = this.mProgressDialog;
            if (messageDialog != null) {
                messageDialog.setMessage(message);
            }

            this.showLoadingDialog();
        }

    }

    @Override
    public void showLoadingDialog() {
        if (!this.isFinishing()) {
            ProgressDialogHelper dialog = this.mProgressDialog;
            if (dialog != null) {
                dialog.show();
            }
        }

    }

    @Override
    public void cancelLoadingDialog() {
        ProgressDialogHelper dialog = this.mProgressDialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
        }

        if (dialog.isShowing()) {
            dialog = this.mProgressDialog;
            if (dialog != null) {
                dialog.cancel();
            }
        }

    }

    @Override
    public void showMsg(@Nullable String msg) {
        this.cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void thirdLogin(@org.jetbrains.annotations.NotNull final DThirdUserInfo info) {
        Intrinsics.checkParameterIsNotNull(info, "userInfo");
        this.userInfo = info;
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LoginNewActivity.this.cancelLoadingDialog();
                String message = ResourceUtil.getString3(LoginNewActivity.this, R.string.logining);
                Intrinsics.checkExpressionValueIsNotNull(message, "OrgUtils.getString(this@\u2026ivity, R.string.logining)");
                LoginNewActivity.this.showLoadingWithMessage(message);
                LoginPresenter presenter = LoginNewActivity.this.getMPresenter();
                if (presenter != null) {
                    presenter.loginThird(info, LoginNewActivity.this.getLr());
                }

            }
        });
    }

    @Override
    public void thirdLoginError(@Nullable final String message) {
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                LoginNewActivity.this.cancelLoadingDialog();
                LoginNewActivity.this.showMsg(message);
            }
        });
    }

    public final void bindVisitor() {
        if (this.userInfo != null) {
            String message = ResourceUtil.getString3(this, R.string.logining);
            Intrinsics.checkExpressionValueIsNotNull(message, "OrgUtils.getString(this@\u2026ivity, R.string.logining)");
            this.showLoadingWithMessage(message);
            LoginPresenter presenter = this.mPresenter;
            if (presenter != null) {
                presenter.quickBindLogin("", "", this.userInfo, 1);
            }
        }

    }

    public final void bindOrg(@Nullable String userName, @Nullable String code) {
        if (userName != null && !Intrinsics.areEqual("", userName) && code != null && !Intrinsics.areEqual("", code)) {
            if (this.userInfo != null) {
                String message = ResourceUtil.getString3(this, R.string.logining);
                Intrinsics.checkExpressionValueIsNotNull(message, "OrgUtils.getString(this@\u2026ivity, R.string.logining)");
                this.showLoadingWithMessage(message);
                LoginPresenter presenter = this.mPresenter;
                if (presenter != null) {
                    presenter.quickBindLogin(userName, code, this.userInfo, 2);
                }
            }
        } else {
            this.showMsg(ResourceUtil.getString3(this, R.string.login_tip));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RegisterNewActivity.KEY_REGISTER_CODE) {
            if (requestCode == 10010) {
                if (data == null) {
                    Intrinsics.throwNpe();
                }

                String account = data.getStringExtra("user");
                ((EditText)this._$_findCachedViewById(R.id.editText_quickLogin_phone)).setText(account);
                ((EditText)this._$_findCachedViewById(R.id.editText_pwLogin_user)).setText(account);
            }
        } else if (requestCode == 1304) {
            if (data != null) {
                int type = data.getIntExtra("type", -1);
                if (type == 0) {
                    if (this.wchartLoginType == 0) {
                        this.wchartLoginType = 1;
                    }

                    this.bindVisitor();
                } else if (type == 1) {
                    this.bindOrg(data.getStringExtra("username"), data.getStringExtra("password"));
                }
            }
        } else if (requestCode == 1002) {
            if (resultCode == 1) {
                if (data == null) {
                    Intrinsics.throwNpe();
                }

                ToastUtil.showToast(this, "登陆成功：" + data.getStringExtra("result"));
            } else {
                this.finish();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(@org.jetbrains.annotations.NotNull MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focusedView = this.getCurrentFocus();
            if (focusedView != null && this.isTouchOutsideEditText(focusedView, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    // True when the view is an EditText and the touch lands outside its bounds.
    private final boolean isTouchOutsideEditText(View view, MotionEvent event) {
        if (!(view instanceof EditText)) {
            return false;
        } else {
            int[] location = new int[]{0, 0};
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            return event.getRawX() <= (float)left || event.getRawX() >= (float)right || event.getRawY() <= (float)top || event.getRawY() >= (float)bottom;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @Nullable KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void setSensorClickProperties() {
        Map<String, String> properties = new HashMap<>();
        properties.clear();
        properties.put("$element_content", "注册");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.login_register_tv), properties);
        properties.clear();
        properties.put("$element_content", "快捷登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.textView_login_quick), properties);
        properties.clear();
        properties.put("$element_content", "密码登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.textView_login_password), properties);
        properties.clear();
        properties.put("$element_content", "快速清除");
        properties.put("profile_name", "快捷登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_quickLogin_deletePhone), properties);
        properties.clear();
        properties.put("$element_content", "获取验证码");
        properties.put("profile_name", "快捷登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.textView_quickLogin_code), properties);
        properties.clear();
        properties.put("$element_content", "登录");
        properties.put("profile_name", "快捷登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.button_quickLogin), properties);
        properties.clear();
        properties.put("$element_content", "QQ");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_login_byqq), properties);
        properties.clear();
        properties.put("$element_content", "微信");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_login_bywechat), properties);
        properties.clear();
        properties.put("$element_content", "微博");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_login_bysina), properties);
        properties.clear();
        properties.put("$element_content", "华为");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_login_byhms), properties);
        properties.clear();
        properties.put("$element_content", "勾选");
        properties.put("profile_name", "用户协议");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((CheckBox)this._$_findCachedViewById(R.id.checkBox_agree), properties);
        properties.clear();
        properties.put("$element_content", "用户协议");
        properties.put("profile_name", "用户协议");
        properties.put("click_key", "url");
        String clickValue = MyApplication.webConfig.agreeMent;
        Intrinsics.checkExpressionValueIsNotNull(clickValue, "MyApplication.webConfig.agreeMent");
        properties.put("click_value", clickValue);
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.textView_user_agree), properties);
        properties.clear();
        properties.put("$element_content", "隐私政策");
        properties.put("profile_name", "用户协议");
        properties.put("click_key", "url");
        clickValue = MyApplication.webConfig.userPrivate;
        Intrinsics.checkExpressionValueIsNotNull(clickValue, "MyApplication.webConfig.userPrivate");
        properties.put("click_value", clickValue);
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.textView_privacy_policy), properties);
        properties.clear();
        properties.put("$element_content", "快速清除");
        properties.put("$element_position", "1");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_deleteUser), properties);
        properties.clear();
        properties.put("$element_content", "快速清除");
        properties.put("$element_position", "2");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_deletePassWord), properties);
        properties.clear();
        properties.put("$element_content", "切换可见");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_showPassWord), properties);
        properties.clear();
        properties.put("$element_content", "验证码图片");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((ImageView)this._$_findCachedViewById(R.id.imageView_pwLogin_code), properties);
        properties.clear();
        properties.put("$element_content", "登录");
        properties.put("profile_name", "密码登录");
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.button_pwLogin), properties);
        properties.clear();
        properties.put("$element_content", "忘记密码");
        properties.put("profile_name", "密码登录");
        properties.put("click_key", "url");
        properties.put("click_value", this.findPwdUrl);
        properties.put("$title", "登录");
        this.setPrePageProperties(properties);
        SensorsTracker.setViewProps((TextView)this._$_findCachedViewById(R.id.textView_forget), properties);
    }

    @Nullable
    @Override
    public JSONObject getTrackProperties() {
        if (this.activityProperties == null) {
            this.activityProperties = new JSONObject();
        }

        try {
            this.activityProperties.put("$title", "登录");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        this.getTrackProperties();

        try {
            this.activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.isFromBackToForeward && !this.isFirstToPager) {
            this.activeTrackViewScreen();
        }

        this.isFirstToPager = false;
    }

    public final void intnetToBind() {
        Intent intent = new Intent(this, LoginBindActivity.class);
        intent.putExtra("userinfo", this.userInfo);
        this.startActivityForResult(intent, 1304);
    }

    private final void handleLoginComplete() {
        if (this.wchartLoginType == 1) {
            if (MyApplication.userData != null && !TextUtils.isEmpty(MyApplication.userData.registerGifInfo)) {
                MyApplication.userData.isWxLogin = true;
                String registerGifInfo = MyApplication.userData.registerGifInfo;
                String text = ResourceUtil.getString2(R.string.realname_title) + registerGifInfo;
                SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor2(R.color.color_orange_F66F0C)), 5, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                final PopWindowDialog dialog = new PopWindowDialog(this, ResourceUtil.getString2(R.string.realname_sucess), "", ResourceUtil.getString2(R.string.dialog_paymentmessage_close), spannableString, false);
                dialog.setListener(new PopWindowDialog.OnPopupClickListener() {
                    @Override
                    public final void onPopupClick() {
                        dialog.dismiss();
                        LoginNewActivity.this.finish();
                    }
                });
                dialog.show();
            } else {
                this.finish();
            }
        } else {
            if (this.wchartLoginType == 0 && MyApplication.userData != null) {
                MyApplication.userData.isWxLogin = true;
            }

            this.finish();
        }

    }

    public final void showAppMarket() {
        try {
            AppMarketDialog dialog = new AppMarketDialog(this, 3);
            dialog.setDismissListener(new AppMarketDialog.DismissListener() {
                @Override
                public final void onDismiss() {
                    LoginNewActivity.this.handleLoginComplete();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    public final void toWallow() {
        if (!TextUtils.isEmpty(ProtocolDialogManager.YOUTH_PRIVACY_URL)) {
            Context context = this;
            Intent intent = new Intent(context, BaseWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_bundle", new TranBundleData(2, ProtocolDialogManager.YOUTH_PRIVACY_URL, ResourceUtil.getString3(context, R.string.app_name)));
            intent.putExtras(bundle);
            this.startActivity(intent);
        }

    }

    @Override
    public void showErrorDialog(@Nullable String msg) {
        final OneButtonDialog dialog = new OneButtonDialog(this, ResourceUtil.getString2(R.string.wmod_dialog_title_prompt), msg, ResourceUtil.getString2(R.string.text_know), true, true);
        dialog.setListener(new DismissOnChooseListener(dialog));
        this.cancelLoadingDialog();
        dialog.show();
    }

    @Override
    public void showBg() {
        if (MyApplication.userData != null && !TextUtils.isEmpty(MyApplication.userData.loginBg)) {
            ImageLoad.getInstance().loadImage(this, 8, MyApplication.userData.loginBg, (ImageView)this._$_findCachedViewById(R.id.iv_background), true);
        }

    }

    @Override
    public void onQuickLoginFail(@Nullable DResult result) {
        if (result != null && result.getStatus() == CODE_LOGIN_FAIL_REPORT && !TextUtils.isEmpty(result.getMsg())) {
            this.showErrorDialog(result.getMsg());
        } else {
            String netErrorStr = ResourceUtil.getString2(R.string.net_error);
            String message;
            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                message = result.getMsg();
            } else {
                message = netErrorStr;
            }

            this.showMsg(message);
        }

    }

    public final void sdkInit() {
        this.mTokenResultListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(@org.jetbrains.annotations.NotNull String s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                LoginNewActivity.this.cancelLoadingDialog();

                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    Intrinsics.checkExpressionValueIsNotNull(tokenRet, "tokenRet");
                    if (Intrinsics.areEqual("600001", tokenRet.getCode())) {
                        Log.i(LoginNewActivity.TAG, "唤起授权页成功：" + s);
                    }

                    if (Intrinsics.areEqual("600000", tokenRet.getCode())) {
                        Log.i(LoginNewActivity.TAG, "获取token成功：" + tokenRet.getCode());
                        LoginNewActivity.this.getResultWithToken(tokenRet.getToken());
                        AuthPageConfig config = LoginNewActivity.this.mUIConfig;
                        if (config != null) {
                            config.releaseAuthPage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(@org.jetbrains.annotations.NotNull String s) {
                Intrinsics.checkParameterIsNotNull(s, "s");
                Log.e(LoginNewActivity.TAG, "获取token失败：" + s);
                LoginNewActivity.this.cancelLoadingDialog();
                UMVerifyHelper helper = LoginNewActivity.this.mPhoneNumberAuthHelper;
                if (helper == null) {
                    Intrinsics.throwNpe();
                }

                helper.quitLoginPage();

                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(s);
                    if (Intrinsics.areEqual("700000", tokenRet != null ? tokenRet.getCode() : null)) {
                        LoginNewActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AuthPageConfig config = LoginNewActivity.this.mUIConfig;
                if (config != null) {
                    config.releaseAuthPage();
                }

            }
        };
        this.mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, this.mTokenResultListener);
        UMVerifyHelper helper = this.mPhoneNumberAuthHelper;
        if (helper != null) {
            helper.setAuthSDKInfo("YOUR_UMVERIFY_AUTH_SDK_INFO");
        }

    }

    private final void showOneKeyLoginPage() {
        this.mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this.getApplicationContext(), this.mTokenResultListener);
        AuthPageConfig config = this.mUIConfig;
        if (config != null) {
            config.setupAuthPage();
        }

        this.getLoginToken(5000);
    }

    public final void getLoginToken(int timeout) {
        UMVerifyHelper helper = this.mPhoneNumberAuthHelper;
        if (helper != null) {
            helper.getLoginToken(this, timeout);
        }

    }

    public final void getResultWithToken(@Nullable final String token) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                LoginPresenter presenter = LoginNewActivity.this.getMPresenter();
                if (presenter != null) {
                    UMVerifyHelper helper = LoginNewActivity.this.mPhoneNumberAuthHelper;
                    presenter.oneKeyLogin(com.blankj.utilcode.util.AppUtils.getAppPackageName(), token, helper != null ? helper.getVerifyId(LoginNewActivity.this) : null, LoginNewActivity.this.mPhoneNumberAuthHelper);
                }

            }
        });
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new LoginPresenter();
        LoginPresenter presenter = this.mPresenter;
        if (presenter != null) {
            presenter.attachView(this);
        }

    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View)this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    static {
        Companion = new LoginNewActivity.Companion(null);
        TAG = LoginNewActivity.class.getSimpleName();
    }

    @Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u0016\u0010\u000b\u001a\n \r*\u0004\u0018\u00010\f0\fX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e", d2 = {"Lmain/opalyer/business/loginnew/LoginNewActivity$Companion;",
            "", "()V", "CODE_CAMERA_REQUEST", "", "CODE_GALLERY_REQUEST", "CODE_LOGIN_FAIL_REPORT",
            "CODE_RESULT_REQUEST", "KEY_LOGIN_CODE", "LOGIN_CODE", "SELECT_A_PICTURE_KIK_LOW", "TAG", "",
            "kotlin.jvm.PlatformType", "app_tRelease"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }
}
