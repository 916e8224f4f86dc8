/*
 * Builds the phone register form inside the base activity's content layout and forwards each
 * action to RegisterPresenter, which answers through the RegisterView methods here. Clicks arrive
 * through the base class's clickEvent and are dispatched by view id to getting a code, registering
 * or opening the user agreement. One progress dialog serves the page: startRegister shows it, and
 * showMsg or onRegisterSuccess closes it. onDestroy flags and detaches the presenter before the
 * base teardown.
 */
package main.opalyer.business.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.register.data.RegisterConstant;
import main.opalyer.business.register.mvp.RegisterPresenter;
import main.opalyer.business.register.mvp.RegisterView;
import main.opalyer.yongset.youngforget.SendCodeCountdown;

/**
 * The register page the old login page opens for request 65: the phone is the account, a code is
 * sent to it, then the nickname and the password (twice) go to RegisterPresenter, which signs the
 * new account in. Success returns RESULT_OK.
 */
public class RegisterActivity extends BaseBusinessActivity implements RegisterView {
    /**
     * Root of the inflated form. Every lookup in findview searches inside it, so it must be set
     * before findview runs.
     */
    public LinearLayout view;
    private EditText userNameInput, idCodeInput, nickNameInput, passwordInput, rePasswordInput;
    private TextView getIdCodeTv, userServiceTv;
    private Button registerButton;
    private RegisterPresenter presenter;
    private ProgressDialogHelper loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // inflate with a parent attaches the layout to contentLayout and returns that parent,
        // hence the findViewById to reach register_ll.
        view = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_register_phone, contentLayout)
                .findViewById(R.id.register_ll);
        setTitle(R.string.register_title);

        presenter = new RegisterPresenter();
        presenter.attachView(this);
        // findview must run before setListener, because setListener registers this activity on the
        // views findview found. Both methods call super first.
        findview();
        setListener();
        // Touching outside the dialog leaves it open. Its message is set once here and stays the
        // same for every use on this page.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString3(this, R.string.registering));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        userNameInput = (EditText) view.findViewById(R.id.register_username_et);
        idCodeInput = (EditText) view.findViewById(R.id.register_idcode_et);
        getIdCodeTv = (TextView) view.findViewById(R.id.register_get_idcode_tv);
        nickNameInput = (EditText) view.findViewById(R.id.register_nickname_et);
        passwordInput = (EditText) view.findViewById(R.id.register_password_et);
        rePasswordInput = (EditText) view.findViewById(R.id.register_repassword_et);
        userServiceTv = (TextView) view.findViewById(R.id.register_user_service_tv);
        registerButton = (Button) view.findViewById(R.id.register_commit_btn);
    }

    @Override
    protected void setListener() {
        super.setListener();
        getIdCodeTv.setOnClickListener(this);
        userServiceTv.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.register_get_idcode_tv:
                getIdCode();
                break;
            case R.id.register_commit_btn:
                startRegister();
                break;
            case R.id.register_user_service_tv:
                toUserService();
                break;
        }
    }

    @Override
    public void getIdCode() {
        // The phone is trimmed and otherwise sent as typed, tagged with
        // RegisterConstant.MODEL_MOBILE.
        presenter.requestIdCode(userNameInput.getText().toString().trim(), RegisterConstant.MODEL_MOBILE);
    }

    @Override
    public void onGetIdCodeSuccess() {
        // Starts SendCodeCountdown on the code button with the youngforget_time text. It is
        // reached only on success, so a failed request leaves the button as it was.
        SendCodeCountdown.startCountdown(getIdCodeTv, ResourceUtil.getString2(R.string.youngforget_time));
    }

    @Override
    public void startRegister() {
        showLoadingDialog();
        // Phone, nickname and code are trimmed, but both passwords go as typed, so spaces at
        // either end stay part of them.
        presenter.registerAccount(userNameInput.getText().toString().trim(), nickNameInput.getText().toString().trim(),
                passwordInput.getText().toString(), rePasswordInput.getText().toString(), idCodeInput.getText().toString().trim());
    }

    @Override
    public void onRegisterSuccess() {
        // The result is set before finish so the opener receives RESULT_OK.
        cancelLoadingDialog();
        showMsg(ResourceUtil.getString3(this, R.string.register_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void toUserService() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        // The same TranBundleData shape, type 2 with an address and a title, is used by
        // ShowSeasonActivity for its web page.
        bundle.putSerializable("extra_bundle", new TranBundleData(2, MyApplication.webConfig.agreeMent, ResourceUtil.getString3(this, R.string.app_name)));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {
        // Checked so a second tap on register does not show the dialog twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        // Any message passed back also ends the loading state, since the dialog is closed first.
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is flagged and detached before super.onDestroy runs.
            presenter.isOnDestroy = true;
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish, mirroring the enter animation chosen
        // in onCreate.
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
