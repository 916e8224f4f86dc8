/*
 * Runs the account screen, which swaps between a login form and a signed-in profile panel inside
 * the base activity's contentLayout. Each time switchLoginView runs, it rebuilds the views,
 * listeners and shown data. Password login, captcha fetching and third-party login go through
 * LoginPresenter, which answers through the LoginView callbacks. The shared lr result is filled by
 * the presenter and read in onLoginFail to decide between showing a captcha and opening
 * BindOrgDialog. HMS silent sign-in and the thirdLogin callback both hand their identity to
 * startThirdLogin. On the profile panel the user can take or pick a new avatar, which
 * onActivityResult routes through cropping to cutBitmap; cutBitmap writes three JPEG sizes and
 * uploads them on a worker thread.
 */
package main.opalyer.business.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ActivityHelper;
import main.box.root.UpLoad;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.Root.channel.ChannelHelper;
import main.opalyer.file.BitmapUtils;
import main.opalyer.util.common.LoginStatHelper;
import engine.game.async.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.SdCardUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.loginnew.login.LoginPresenter;
import main.opalyer.business.loginnew.login.LoginView;
import main.opalyer.business.login.bindorg.BindOrgDialog;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.loginnew.thirdlogin.ThirdLoginListener;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.register.RegisterActivity;
import main.opalyer.business.settings.mvp.SettingsModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:登陆页面
 */

public class LoginActivity extends BaseBusinessActivity implements LoginView, BindOrgDialog.BindOrgCallback, ThirdLoginListener.ThirdLoginCallback {

    /**
     * After switchLoginView exactly one of these is non-null; findview and setListener branch on
     * logoutLayout to know which set of views exists.
     */
    private LinearLayout logoutLayout, loginLayout;

    private Button logoutBtn;
    private String tag = "LoginActivity";

    //-----登录页面-----
    private EditText usernameEt;
    private EditText passwordEt;
    private EditText idCodeEt;
    private ImageView idCodeImg;
    private LinearLayout idCodeLayout;
    private Button loginBtn;
    private TextView forgetPassTv;
    private Button registerBtn;
    private ImageView qqImg;
    private ImageView wxImg;
    private ImageView sinaImg;

    private ImageView huaweiLoginImg;
    private LinearLayout fastLoginLayout;
    private TextView fastLoginTv;

    //-----注销页面-----
    private CircleImageView faceImg;
    private TextView changeFaceBtn;
    private TextView moneyTv;
    private TextView deviceTv;

    //--------
    private ProgressDialogHelper loadingDialog;
    private boolean isRegister;
    private boolean isLoggedIn;
    /**
     * Read once by switchLoginView, so a change-account launch shows the login form even for a
     * signed-in user, while later rebuilds read the global login state.
     */
    private boolean isChangeAccount;
    private boolean isFromNew;

    /**
     * Reset to false each time the login form is built and set true by onLoginFail on status -210;
     * it drives the captcha row's visibility.
     */
    private boolean needIdCode;
    /**
     * Captured in doLogin and reused by refreshIdCode and onGetSidSuccess, so before the first
     * login attempt these calls pass null.
     */
    private String username;
    private String password;
    private String verifyCode;

    private LoginPresenter loginPresenter;
    /**
     * Shared out-parameter: loginWithResult and loginThird fill it, then onLoginFail reads its
     * status and message.
     */
    public DResult<Object> lr = new DResult<>();
    /**
     * Stays empty until onGetSidSuccess and is sent with every password login, together with the
     * typed captcha.
     */
    private String sid = "";
    /**
     * Stays empty until a status-1 reply in onGetFindPasswordUrlSuccess; until then the forgot
     * link stays hidden.
     */
    private String findPasswordUrl = "";

    private View photoDialogView;
    private Dialog photoDialog;

    private BindOrgDialog bindOrgDialog;
    private boolean setResult;

    /**
     * Request codes matched in onActivityResult; CODE_RESULT_REQUEST brings back the cropped image
     * and SELECT_A_PICTURE_KIK_LOW uploads heads.jpg without cropping.
     */
    public static final int CODE_GALLERY_REQUEST = 160;
    public static final int CODE_CAMERA_REQUEST = 161;
    public static final int CODE_RESULT_REQUEST = 162;
    public static final int SELECT_A_PICTURE_KIK_LOW = 177;
    private File headFile;//上传头像原始文件
    private File smallHeadFile;//上传头像缩小为40*40的文件
    private File thumbHeadFile;//上传头像缩小为72*72的文件

    //third login 第三方登录
    private ThirdLoginListener thirdLoginPresenter = new ThirdLoginListener(this);
    /**
     * The last third-party identity, kept so that a failed third login can go on to bindVisitor or
     * bindOrg from the bind dialog.
     */
    private DThirdUserInfo thirdUserInfo;

    /**
     * Order matters: the presenter must be attached and both dialogs built before switchLoginView.
     * Building the login form calls findview, which asks the presenter for the find-password URL,
     * and setListener wires buttons inside photoDialogView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(getString(R.string.login));

        ActivityHelper.addActivity(this);

        loginPresenter = new LoginPresenter();
        loginPresenter.attachView(this);

        isRegister = getIntent().getBooleanExtra("register", false);
        isFromNew = getIntent().getBooleanExtra("isFromNew", false);
        isChangeAccount = getIntent().getBooleanExtra("change_account", false);

        // With the register extra, the register page opens at once; its return under request 65
        // counts as a login in onActivityResult.
        if (isRegister)
            openRegister();

        initLoadingDialog();
        initCameraDialog();

        switchLoginView(false);

    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Looks up views in whichever layout switchLoginView just inflated. For the login form it also
     * hides the captcha row and the forgot link until they are needed.
     */
    @Override
    protected void findview() {
        super.findview();
        if (logoutLayout != null) {
            faceImg = logoutLayout.findViewById(R.id.logout_face_img);
            changeFaceBtn = logoutLayout.findViewById(R.id.logout_change_face_btn);
            moneyTv = logoutLayout.findViewById(R.id.logout_money_tv);
            deviceTv = logoutLayout.findViewById(R.id.logout_device_tv);

            logoutBtn = logoutLayout.findViewById(R.id.logout_logout_btn);
        } else {
            needIdCode = false;
            usernameEt = loginLayout.findViewById(R.id.login_username_tv);
            passwordEt = loginLayout.findViewById(R.id.login_password_tv);
            idCodeEt = loginLayout.findViewById(R.id.login_id_code_et);
            idCodeImg = loginLayout.findViewById(R.id.login_id_code_img);
            idCodeLayout = loginLayout.findViewById(R.id.login_id_code_layout);
            loginBtn = loginLayout.findViewById(R.id.login_login_btn);
            forgetPassTv = loginLayout.findViewById(R.id.login_forget_pass_tv);
            // Made visible again only when onGetFindPasswordUrlSuccess receives a URL.
            forgetPassTv.setVisibility(View.GONE);
            registerBtn = loginLayout.findViewById(R.id.login_register_btn);
            qqImg = loginLayout.findViewById(R.id.login_qq_img);
            wxImg = loginLayout.findViewById(R.id.login_wx_img);
            sinaImg = loginLayout.findViewById(R.id.login_sina_img);
            //start huawei login
            huaweiLoginImg = loginLayout.findViewById(R.id.iv_huawei_login);
            //end
            fastLoginLayout = loginLayout.findViewById(R.id.login_fast_login_ll);
            fastLoginTv = loginLayout.findViewById(R.id.login_fast_login_tv);
            updateIdCodeVisibility();
            // requestIdCode loads the find-password URL; no captcha is fetched here.
            requestIdCode();
        }
    }

    /**
     * Wires only the views of the layout that is currently inflated, because the other set may be
     * null.
     */
    @Override
    protected void setListener() {
        super.setListener();
        if (logoutLayout != null) {
            faceImg.setOnClickListener(this);
            changeFaceBtn.setOnClickListener(this);
            logoutBtn.setOnClickListener(this);
        } else {
            loginBtn.setOnClickListener(this);
            registerBtn.setOnClickListener(this);
            qqImg.setOnClickListener(this);
            wxImg.setOnClickListener(this);
            sinaImg.setOnClickListener(this);
            huaweiLoginImg.setOnClickListener(this);
            forgetPassTv.setOnClickListener(this);
            idCodeImg.setOnClickListener(this);
        }
        // The photo dialog is built once, so its buttons are simply re-registered on each rebuild.
        if (photoDialogView != null) {
            photoDialogView.findViewById(R.id.login_camera_btn).setOnClickListener(this);
            photoDialogView.findViewById(R.id.login_camera_photo_btn).setOnClickListener(this);
            photoDialogView.findViewById(R.id.login_camera_cancle_btn).setOnClickListener(this);
        }
    }

    /**
     * Builds a dialog pinned to the bottom and stretched to the screen width. It is created once
     * in onCreate and shown from the face image and the change-face button.
     */
    private void initCameraDialog() {
        photoDialog = new Dialog(this, R.style.Theme_dialog);
        photoDialogView = getLayoutInflater().inflate(R.layout.login_camera_layout, null);
        photoDialog.addContentView(photoDialogView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager
                .LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams wl = photoDialog.getWindow().getAttributes();
        wl.width = ScreenUtil.getScreenWidth(this);
        wl.gravity = Gravity.BOTTOM;
        photoDialog.setCancelable(true);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.getWindow().setAttributes(wl);
        photoDialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    /**
     * The one place that rebuilds the page: it clears contentLayout and both layout references,
     * inflates one layout and reruns findview, init and setListener. isLogout forces the login
     * form, but every call here passes false, so the choice rests on isLoggedIn.
     */
    private void switchLoginView(boolean isLogout) {
        contentLayout.removeAllViews();
        loginLayout = null;
        logoutLayout = null;

        // The change-account flag is cleared after the first build, so the rebuild after a
        // successful login shows the profile panel.
        if (isChangeAccount) {
            isLoggedIn = false;
            isChangeAccount = false;
        } else {
            isLoggedIn = MyApplication.userData.login.isLogin;
        }

        if (!isLoggedIn || isLogout) {
            // Inflating with contentLayout as root attaches the layout and returns that root, so
            // findViewById is needed to reach the inner login container.
            loginLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_login, contentLayout).findViewById(R.id.login);
        } else {
            logoutLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_logout, contentLayout).findViewById(R.id.logout);
        }

        findview();
        init();
        setListener();

    }

    /**
     * Dispatches clicks by view id for both layouts and the photo dialog.
     */
    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.login_id_code_img:
                refreshIdCode();
                break;
            case R.id.login_login_btn:
                ChannelHelper.onEvent(this, "登录-登录");
                LoginStatHelper.record(this);
                doLogin();
                break;
            case R.id.login_forget_pass_tv:
                openForgetPassword();
                break;
            case R.id.login_register_btn:
                openRegister();
                break;
            case R.id.logout_logout_btn:
                ChannelHelper.onEvent(this, "登录-注销");
                // Signs out on the server and in the global login state, as the settings page
                // does; onLogoutSuccess then shows the login form.
                new Thread(new Runnable() {
                    public void run() {
                        // The logout call runs on a worker thread, and only the posted runnable
                        // touches views.
                        final DResult result = new SettingsModelImpl().logout();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result is handled like a failed one, with the network
                                // error toast.
                                if (result != null && result.isSuccess()) {
                                    onLogoutSuccess();
                                } else {
                                    showMsg(ResourceUtil.getString3(LoginActivity.this, R.string.net_error));
                                }
                            }
                        });
                    }
                }).start();
                break;
            case R.id.login_qq_img:
                loginWithPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.login_wx_img:
                loginWithPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_sina_img:
                loginWithPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.logout_face_img:
                photoDialog.show();
                break;
            case R.id.logout_change_face_btn:
                photoDialog.show();
                break;
            case R.id.login_camera_btn:
                ChannelHelper.onEvent(this, "更换头像：启动相机");
                dismissPhotoDialog();
                ImagePickerHelper.openCamera(this);
                break;
            case R.id.login_camera_photo_btn:
                ChannelHelper.onEvent(this, "更换头像：启动相册");
                dismissPhotoDialog();
                // From API 19 openGallery is used; below that, openGalleryLegacy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ImagePickerHelper.openGallery(this);
                } else
                    ImagePickerHelper.openGalleryLegacy(this);
                break;
            case R.id.login_camera_cancle_btn:
                ChannelHelper.onEvent(this, "更换头像：取消");
                dismissPhotoDialog();
                break;
            case R.id.iv_huawei_login:
                // The loading dialog shown here is replaced in startThirdLogin once sign-in
                // succeeds.
                showLoadingWithMessage(ResourceUtil.getString3(this, R.string.login_tip3));
                huaweiSilentSignIn();
                break;
        }
    }

    /**
     * 华为静默登陆
     */
    private void huaweiSilentSignIn() {
        // Silent sign-in returns an HMS Task and shows no sign-in screen here. On success the
        // account is mapped into DThirdUserInfo and sent through thirdLogin, like the other
        // platforms.
        Task<SignInHuaweiId> task = HuaweiIdSignIn.getClient(
                this, new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build()).silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<SignInHuaweiId>() {
            @Override
            public void onSuccess(SignInHuaweiId signInHuaweiId) {
                onHuaweiSignInResult(signInHuaweiId);
            }

            private void onHuaweiSignInResult(SignInHuaweiId signInHuaweiId) {
                String platform = ResourceUtil.getString2(R.string.huawei_login_count);
                String plat = String.valueOf(7);
                // The open id fills two slots of DThirdUserInfo, and String.valueOf turns a
                // missing photo URL into the text "null".
                thirdUserInfo = new DThirdUserInfo(signInHuaweiId.getDisplayName(), signInHuaweiId.getOpenId(), String.valueOf(signInHuaweiId.getPhotoUrl()),
                        platform, signInHuaweiId.getAccessToken(), plat, signInHuaweiId.getOpenId());
                thirdLogin(thirdUserInfo);
                Log.e(tag, ResourceUtil.getString2(R.string.success_login));
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only ApiException failures show the failure toast.
                if (e instanceof ApiException) {
                    showMsg(ResourceUtil.getString2(R.string.fail_login));
                    ApiException apiException = (ApiException) e;
                }
            }
        });
    }

    /**
     * Starts a two-step captcha fetch: loadSid, then onGetSidSuccess stores the sid and loads the
     * image for the same username, which onUserGetCodeSuccess shows.
     */
    protected void refreshIdCode() {
        loginPresenter.loadSid(username);
    }

    //点击第三方登陆平台图标
    private void loginWithPlatform(SHARE_MEDIA plat) {
        // The result comes back through the ThirdLoginCallback methods, thirdLogin or
        // thirdLoginError, which replace or close this loading dialog.
        showLoadingWithMessage(ResourceUtil.getString3(this, R.string.login_tip3));
        thirdLoginPresenter.startLogin(plat, this);
    }

    private void dismissPhotoDialog() {
        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
        photoDialog.cancel();
    }

    private void openForgetPassword() {
        Intent intent = new Intent();
        intent.setClass(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // Opens the reset page in BaseWebActivity without share or toolbar; the link is only
        // clickable once findPasswordUrl has been filled.
        bundle.putSerializable("extra_bundle", new TranBundleData(2, findPasswordUrl, ResourceUtil.getString3(this, R.string.app_name)));
        bundle.putBoolean("is_need_share", false);
        bundle.putBoolean("is_need_toolbar", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request code 65 matches the case in onActivityResult, where any return that is not
        // cancelled is treated as a login of type 1.
        startActivityForResult(intent, 65);
    }

    /**
     * 确认登录
     */
    private void doLogin() {
        // Reads all three fields on each attempt; the captcha text is sent even while its row is
        // hidden, and sid stays empty until a captcha has been fetched.
        password = passwordEt.getText().toString();
        username = usernameEt.getText().toString();
        verifyCode = idCodeEt.getText().toString();
        // The network check comes first; an empty username or password then stops before anything
        // reaches the presenter.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
                showLoadingWithMessage(ResourceUtil.getString3(this, R.string.logining));
                loginPresenter.loginWithResult(username, password, lr, verifyCode, sid);
            } else {
                showMsg(ResourceUtil.getString3(this, R.string.login_tip));
            }
        } else {
            showMsg(ResourceUtil.getString3(this, R.string.login_fail));
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every message also closes the loading dialog, so error paths that only call showMsg
        // still end the spinner.
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void init() {
        super.init();

        // Fills the profile panel only when logged in; since every call to switchLoginView passes
        // false, isLoggedIn true always means logoutLayout was inflated and these views exist.
        if (isLoggedIn) {
            moneyTv.setText("" + MyApplication.userData.login.money);
            deviceTv.setText("" + MyApplication.userData.login.device);
            ImageLoad.getInstance().loadImage(this, 3,
                    MyApplication.userData.login.facePath, faceImg, true);
        }
    }

    //判断验证码显示隐藏
    private void updateIdCodeVisibility() {
        if (needIdCode) {
            idCodeLayout.setVisibility(View.VISIBLE);
        } else {
            idCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginSuccess(int loginType) {
        // Type 1 (the register return) skips the welcome toast. Every success rebuilds the page,
        // which now follows the global login state, returns result 1 to the caller and sends the
        // com.change.count broadcast.
        LoginStatHelper.record(this);
        cancelLoadingDialog();
        if (loginType != 1) {
            showMsg(ResourceUtil.getString3(this, R.string.login_welcome_back) + MyApplication.userData.login.nickName);
        }
        switchLoginView(false);
        setResult = true;
        setResult(1);
        sendLoginBroadcast();
    }

    private void sendLoginBroadcast() {
        Intent intent = new Intent();
        // An implicit broadcast carrying only the action, with no extras.
        intent.setAction("com.change.count");
        sendBroadcast(intent);
    }

    public void onLogoutSuccess() {
        // The rebuild shows the login form only if the global login flag is false after the logout
        // call.
        cancelLoadingDialog();
        switchLoginView(false);
        showMsg(ResourceUtil.getString3(this, R.string.login_register_success));
    }

    @Override
    public void onLoginFail() {
        // Reads lr as the presenter left it. Status -210 turns on the captcha; -211 and -201 open
        // the bind dialog for the stored thirdUserInfo; other statuses only show the message.
        switch (lr.getStatus()) {
            case -210:
                needIdCode = true;
                break;
            case -211:
            case -201:
                bindOrgDialog = new BindOrgDialog(this, thirdUserInfo, this);
                bindOrgDialog.showDialog();
                break;
        }

        // needIdCode stays true until the form is rebuilt, so after one -210 every later failure
        // also fetches a fresh captcha.
        if (needIdCode) {
            refreshIdCode();
        }

        showMsg(lr.getMsg());
        updateIdCodeVisibility();
    }

    @Override
    public void onGetSidSuccess(String s) {
        // The sid is saved before the image request because doLogin sends it with the typed
        // captcha.
        sid = s;
        loginPresenter.loadCaptcha(username, s);
    }

    @Override
    public void onUserGetCodeSuccess(Bitmap bitmap) {
        idCodeImg.setImageBitmap(bitmap);
    }

    //--------

    private void requestIdCode() {
        loginPresenter.loadFindPasswordUrl();
    }

    @Override
    public void onGetFindPasswordUrlSuccess(String jsonStr) {
        try {
            // Expects status 1 with data.forgot_url. Any other status leaves the link hidden, and
            // a missing data object or malformed text only logs the JSONException.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.optInt("status") == 1) {
                forgetPassTv.setVisibility(View.VISIBLE);
                JSONObject data = jsonObject.getJSONObject("data");
                findPasswordUrl = data.optString("forgot_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // The SMS and one-click login of LoginView are not offered on this page.
    @Override
    public void onGetIdCodeSuccess() {
    }

    @Override
    public void onQuickLoginFail(DResult result) {
    }

    @Override
    public void onQuickLoginSuccess(int mLoginTypeNew, boolean isNew) {
    }

    @Override
    public void onShowMsgLimitDialog(String msg) {
        // Limit and error dialogs are reduced to a toast on this page.
        showMsg(msg);
    }

    @Override
    public void showErrorDialog(String msg) {
        showMsg(msg);
    }

    @Override
    public void showBg() {
    }

    @Override
    public void onQuickBindingFail() {
        // Closes the loading dialog, then shows the bind failure text.
        cancelLoadingDialog();
        showMsg(ResourceUtil.getString3(this, R.string.login_tip2));
    }

    //--------------------

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes, so the overridden finish plays the exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result from any request, registration included, shows the cancel toast and
        // stops here.
        if (resultCode == RESULT_CANCELED) {
            showMsg(ResourceUtil.getString3(this, R.string.cancel));
            return;
        }

        switch (requestCode) {
            // Uploads the image already saved as heads.jpg, with no cropping step.
            case SELECT_A_PICTURE_KIK_LOW:
                //直接上传
                cutBitmap(null);
                break;
            case CODE_GALLERY_REQUEST://从相册选择
                // data is read here without a null check, so a gallery result must carry a Uri
                // that ImagePickerHelper can turn into a file path.
                String filePath = ImagePickerHelper.getImagePath(this, data.getData());
                ImagePickerHelper.cropImage(this, Uri.fromFile(new File(filePath)));
                break;

            case CODE_CAMERA_REQUEST://照相
                if (SdCardUtil.hasSdCard()) {
                    // The capture is expected at srchead.jpg under FILE_PATH; it is cropped from
                    // there, and deleteFile removes it after the upload.
                    ImagePickerHelper.cropCapturedImage(this, Uri.fromFile(new File(LoginConstant.FILE_PATH, "srchead.jpg")));
                } else showMsg(ResourceUtil.getString3(this, R.string.no_sd_card));
                break;

            case CODE_RESULT_REQUEST:
                if (data != null) {
                    // cutBitmap does not read the intent's content; it only uses data being
                    // non-null to choose head.jpg as the source.
                    cutBitmap(data);
                }
                break;

            case 65://注册
                onLoginSuccess(1);
                break;
        }
    }

    /**
     * 压缩并上传头像
     */
    public void cutBitmap(Intent data) {
        // With an intent the cropped image is read from head.jpg; without one, the existing
        // heads.jpg is decoded. Either source is then rewritten as heads.jpg at JPEG quality 70
        // and downsampled to 40 by 40 (oheads.jpg) and 72 by 72 (theads.jpg) before upload.
        Bitmap cutMap = null;
        if (data != null) {
            try {
                Uri mUri = Uri.fromFile(new File(LoginConstant.FILE_PATH + "head.jpg"));
                InputStream in = getContentResolver().openInputStream(mUri);
                try {
                    cutMap = BitmapFactory.decodeStream(in);
                } finally {
                    closeQuietly(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cutMap = BitmapUtils.decodeFile(LoginConstant.FILE_PATH + "heads.jpg");
        }
        // A failed decode from either source ends here with the failure toast.
        if (cutMap == null) {
            showMsg(ResourceUtil.getString3(this, R.string.upload_face_fail));
            return;
        }
        FileOutputStream headStream = null;
        FileOutputStream smallHeadStream = null;
        FileOutputStream thumbHeadStream = null;
        try {
            headFile = new File(LoginConstant.FILE_PATH + "heads.jpg");
            headStream = new FileOutputStream(headFile);
            cutMap.compress(Bitmap.CompressFormat.JPEG, 70, headStream);
            headStream.flush();
            // heads.jpg must be closed before decodeSampledFile reads it back for the two smaller
            // copies.
            headStream.close();

            cutMap = BitmapUtils.decodeSampledFile(LoginConstant.FILE_PATH + "heads.jpg", 40, 40);
            smallHeadFile = new File(LoginConstant.FILE_PATH + "oheads.jpg");
            // Replaces any earlier copy so each upload sends freshly written files.
            if (smallHeadFile.exists()) {
                smallHeadFile.delete();
            }
            smallHeadFile.createNewFile();
            smallHeadStream = new FileOutputStream(smallHeadFile);
            cutMap.compress(Bitmap.CompressFormat.JPEG, 70, smallHeadStream);
            smallHeadStream.close();

            cutMap = BitmapUtils.decodeSampledFile(LoginConstant.FILE_PATH + "heads.jpg", 72, 72);
            thumbHeadFile = new File(LoginConstant.FILE_PATH + "theads.jpg");
            if (thumbHeadFile.exists()) {
                thumbHeadFile.delete();
            }
            thumbHeadFile.createNewFile();
            thumbHeadStream = new FileOutputStream(thumbHeadFile);
            cutMap.compress(Bitmap.CompressFormat.JPEG, 70, thumbHeadStream);
            thumbHeadStream.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            showMsg(ResourceUtil.getString3(this, R.string.upload_face_fail));
            return;
        } catch (IOException e) {
            e.printStackTrace();
            showMsg(ResourceUtil.getString3(this, R.string.upload_face_fail));
            return;
        } finally {
            // Streams already closed above are closed again here; a second close of a
            // FileOutputStream does nothing.
            closeQuietly(headStream);
            closeQuietly(smallHeadStream);
            closeQuietly(thumbHeadStream);
        }

        // Created on the UI thread from onActivityResult, so handleMessage runs there. The worker
        // posts 1 for success and 0 for anything else.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    showMsg(ResourceUtil.getString3(LoginActivity.this, R.string.upload_face_success));
                    // Appending a millisecond query to facePath gives the image loader a new URL,
                    // so it fetches the new face instead of a cached one.
                    MyApplication.userData.login.facePath += "?" + System.currentTimeMillis();

                    // The activity may have been destroyed during the upload, so the view is
                    // refreshed only while the presenter is active.
                    if (loginPresenter != null && !loginPresenter.isOnDestroy()) {
                        ImageLoad.getInstance().loadImage(LoginActivity.this, 3,
                                MyApplication.userData.login.facePath, faceImg, true);//更新头像
                    }
                } else
                    showMsg(ResourceUtil.getString3(LoginActivity.this, R.string.upload_face_fail));
                deleteFile();//删除文件
            }
        };
        try {
            new Thread(new Runnable() {
                public void run() {
                    // Blocks this worker thread; the session token travels in the query string,
                    // and all three files go in one request.
                    String response = UpLoad.upLoadHead(
                            MyApplication.webConfig.apiBaseNew + "?action=upload_avatar&token=" + MyApplication.userData.login.token
                            , "UTF-8", headFile, thumbHeadFile, smallHeadFile);
                    // After the upload, nothing is posted once the presenter reports it is
                    // destroyed.
                    if (loginPresenter == null || loginPresenter.isOnDestroy()) {
                        return;
                    }
                    Message msg = handler.obtainMessage();
                    try {
                        // A reply that is not JSON, or has no status field, counts as failure
                        // (what 0).
                        JSONObject json = new JSONObject(response);
                        int status = json.getInt("status");
                        if (status == 1) {
                            msg.what = 1;
                        } else {
                            msg.what = 0;
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        msg.what = 0;
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        } catch (InternalError e) {
            e.printStackTrace();
        }
    }

    private static void closeQuietly(Closeable c) {
        // Null is ignored and close failures are only logged, so it can run in finally blocks.
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除照片
     */
    public static void deleteFile() {
        // Removes only the camera capture srchead.jpg; heads, oheads and theads are kept.
        File file = new File(LoginConstant.FILE_PATH + "/srchead.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //-----

    private void showLoadingWithMessage(String msg) {
        // When a dialog is already showing, both the message and show are skipped, so the old text
        // stays; startThirdLogin cancels first for that reason.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
            showLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog() {
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Checks isShowing first, so it can be called whether or not a dialog is up.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so the presenter stops reporting to this destroyed activity.
        if (loginPresenter != null) {
            loginPresenter.detachView();
        }
    }

    @Override
    public void thirdLogin(DThirdUserInfo info) {
        startThirdLogin(info);
    }

    private void startThirdLogin(final DThirdUserInfo userInfo) {
        // thirdUserInfo is saved before the post, so onLoginFail and the bind callbacks see this
        // identity. runOnUiThread runs the block at once when already on the UI thread.
        thirdUserInfo = userInfo;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                showLoadingWithMessage(ResourceUtil.getString3(LoginActivity.this, R.string.logining));
                loginPresenter.loginThird(userInfo, lr);
            }
        });
    }

    @Override
    public void thirdLoginError(final String msg) {
        // Posted to the UI thread like startThirdLogin, because the dialog and toast must be
        // touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                showMsg(msg);

            }
        });
    }

    @Override
    public void bindVisitor() {
        // Binding mode 1 sends empty credentials; nothing happens if no third-party identity is
        // stored.
        if (thirdUserInfo != null) {
            bindOrgDialog.dismissDialog();
            showLoadingWithMessage(ResourceUtil.getString3(this, R.string.logining));
            loginPresenter.bindThirdLogin("", "", thirdUserInfo, 1);
        }
    }

    @Override
    public void bindOrg(String un, String pas) {
        // Validates before binding: an empty name or password shows login_tip, and a password
        // under 6 characters, such as the 5-character "abc12", shows login_tip1. Otherwise mode 2
        // sends the credentials.
        if (un == null || "".equals(un)) {
            showMsg(ResourceUtil.getString3(this, R.string.login_tip));
            return;
        }

        if (pas == null || "".equals(pas)) {
            showMsg(ResourceUtil.getString3(this, R.string.login_tip));
            return;
        }

        if (pas.length() < 6) {
            showMsg(ResourceUtil.getString3(this, R.string.login_tip1));
        } else {
            if (thirdUserInfo != null) {
                bindOrgDialog.dismissDialog();
                showLoadingWithMessage(ResourceUtil.getString3(this, R.string.logining));
                loginPresenter.bindThirdLogin(un, pas, thirdUserInfo, 2);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the enter animation set in onCreate, so the page slides out to the right.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
