/*
 * Shows a phone field and a get-code button inside the base activity's content area and routes a
 * tap through ThirdBindPresenter, which answers through the ThirdBindView methods below. The
 * success, limit, error and message replies each first close the loading dialog that the tap
 * opened, then show their result: a countdown on the button, a limit dialog, an error dialog or a
 * toast. The presenter is attached in onCreate before any listener is set, and is flagged and
 * detached in onDestroy.
 */
package main.opalyer.business.login.bindorg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.CustomControl.CustomDialog;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.dialog.OneButtonDialog;
import main.opalyer.business.login.bindorg.thirdbind.ThirdBindPresenter;
import main.opalyer.business.login.bindorg.thirdbind.ThirdBindView;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;
import main.opalyer.yongset.youngforget.SendCodeCountdown;

/**
 * The bind page the login page opens (request 1304, "userinfo") after a third-party sign-in that
 * needs a phone: a code for binding that platform account is asked for the phone typed here.
 */
public class LoginBindActivity extends BaseBusinessActivity implements ThirdBindView {
    /**
     * The inflated page root; the views below are looked up inside it.
     */
    public LinearLayout view;
    private EditText phoneInput;
    private TextView getCodeTv;
    private DThirdUserInfo userInfo;
    private ThirdBindPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflate attaches the page to contentLayout and returns that parent, so the page's own
        // root is then found by its id.
        view = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_login_bind, contentLayout)
                .findViewById(R.id.login_bind_ll);
        setTitle(R.string.bind_mobile);
        // May be null when the extra is missing; it is handed to the presenter unchecked.
        userInfo = getIntent().getParcelableExtra("userinfo");

        presenter = new ThirdBindPresenter();
        presenter.attachView(this);
        findview();
        setListener();
        // Outside touches don't close it, so it stays until a reply cancels it.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        phoneInput = (EditText) view.findViewById(R.id.login_bind_phone_et);
        getCodeTv = (TextView) view.findViewById(R.id.login_bind_get_code_tv);
    }

    @Override
    protected void setListener() {
        super.setListener();
        getCodeTv.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        if (id == R.id.login_bind_get_code_tv) {
            showLoadingDialog();
            // The phone is trimmed, so " 123 " is sent as "123", together with "mobile" and the
            // third-party account.
            presenter.getIdCode(phoneInput.getText().toString().trim(), "mobile", userInfo);
        }
    }

    @Override
    public void onGetIdCodeSuccess() {
        cancelLoadingDialog();
        // The countdown runs on the get-code button itself, with the youngforget_time string.
        SendCodeCountdown.startCountdown(getCodeTv, ResourceUtil.getString2(R.string.youngforget_time));
    }

    @Override
    public void onShowMsgLimitDialog(String msg) {
        cancelLoadingDialog();
        // The dialog is kept in a field because its own confirm handler must cancel it; the cancel
        // text is empty and onCancel does nothing.
        customDialog = new CustomDialog(true, this, ResourceUtil.getString2(R.string.dub_pop_title), msg, ResourceUtil.getString2(R.string.text_know), "", new CustomDialog.CustomDialogListener() {
            @Override
            public void onConfirm() {
                customDialog.cancel();
            }

            @Override
            public void onCancel() {
            }
        });
        customDialog.show();
    }

    @Override
    public void showErrorDialog(String msg) {
        cancelLoadingDialog();
        // Only the single button closes it; canelEvent is left empty.
        final OneButtonDialog dialog = new OneButtonDialog(this, ResourceUtil.getString2(R.string.wmod_dialog_title_prompt), msg, ResourceUtil.getString2(R.string.text_know), true, true);
        dialog.setListener(new OneButtonDialog.ButtonListener() {
            @Override
            public void canelEvent() {
            }

            @Override
            public void chooseBtm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoadingDialog() {
        // Both loading methods check isShowing, so a second tap before a reply doesn't stack
        // dialogs and a reply with no dialog open does nothing.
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
        cancelLoadingDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The flag is raised, then the view is detached, and only then does super.onDestroy
            // run.
            presenter.isOnDestroy = true;
            presenter.detachView();
        }
        super.onDestroy();
    }
}
