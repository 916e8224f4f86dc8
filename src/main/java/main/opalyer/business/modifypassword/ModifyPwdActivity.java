/*
 * Screen for changing the account password. It reads three trimmed fields and validates them
 * locally; only then does it show a progress dialog and hand the values to the presenter. The
 * presenter answers through onModifyPasswordOver with a status code, which closes the dialog and
 * shows a message. On success it also returns RESULT_OK and closes the screen. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package main.opalyer.business.modifypassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.Root.ToastUtil;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.modifypassword.mvp.ModifyPwdPresenter;
import main.opalyer.business.modifypassword.mvp.ModifyPwdView;

public class ModifyPwdActivity extends BaseBusinessActivity implements ModifyPwdView{
    public LinearLayout view;
    private EditText oldPasswordInput, newPasswordInput, againPasswordInput;
    private Button submitButton;
    private String oldPassword, newPassword, againPassword;
    private ModifyPwdPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The layout is inflated into the inherited contentLayout, and view is its inner
        // LinearLayout, which findview searches, so findview must run after this.
        view = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_modify_pwd,contentLayout)
                .findViewById(R.id.modify_pwd_ll);
        this.setTitle(R.string.modify_password);

        presenter = new ModifyPwdPresenter();
        presenter.attachView(this);
        findview();
        setListener();
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceUtil.getString3(this, R.string.operating));
        // The user can back out of the dialog, but a stray touch outside it does not close it.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        oldPasswordInput = (EditText) view.findViewById(R.id.modify_pwd_old_password);
        newPasswordInput = (EditText) view.findViewById(R.id.modify_pwd_newpassword);
        againPasswordInput = (EditText) view.findViewById(R.id.modify_pwd_againpassword);
        submitButton = (Button) view.findViewById(R.id.modify_pwd_put);
    }

    @Override
    protected void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.modify_pwd_put:
                oldPassword = oldPasswordInput.getText().toString().trim();
                newPassword = newPasswordInput.getText().toString().trim();
                againPassword = againPasswordInput.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure: any empty field, a
                // new password shorter than 6 characters, the two new entries differing, then the
                // new password equal to the old one. For example, old "abc123" with new "abc12"
                // entered twice fails on length. Because of trimming, a field of only spaces
                // counts as empty.
                if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(againPassword)) {
                    if (newPassword.length() < 6) {
                        showMsg(ResourceUtil.getString3(this, R.string.modify_pwd_too_short));
                    } else {
                        if (newPassword.equals(againPassword)) {
                            if (newPassword.equals(oldPassword)) {
                                showMsg(ResourceUtil.getString3(this, R.string.modify_old_can_not_equals_new));
                            } else {
                                // The dialog is shown before the request and is closed only in
                                // onModifyPasswordOver or onDestroy.
                                showLoadingDialog();
                                presenter.modifyPassword(oldPassword, newPassword, againPassword);
                            }
                        } else {
                            //两次输入的新密码不一致
                            showMsg(ResourceUtil.getString3(this, R.string.modify_pwd_again_pwd_error));
                        }
                    }
                } else {
                    showMsg(ResourceUtil.getString3(this, R.string.modify_pwd_can_no_empty));
                }
                break;
        }
    }

    @Override
    public void onModifyPasswordOver(int result) {
        cancelLoadingDialog();

        // 1 means success, and -1 is what the model returns for a null result or any exception;
        // -201 is the old-password error, and any other code shows nothing beyond closing the
        // dialog.
        switch (result) {
            case 1:
                showMsg(ResourceUtil.getString3(this, R.string.modify_pwd_success));
                // RESULT_OK tells the calling screen that the password changed before this one
                // closes.
                setResult(RESULT_OK);
                this.finish();
                break;
            case -1:
                showMsg(ResourceUtil.getString3(this, R.string.network_abnormal));
                break;
            case -201:
                //旧密码错误
                showMsg(ResourceUtil.getString3(this, R.string.modify_pwd_old_pwd_error));
                break;
        }
    }

    @Override
    public void showLoadingDialog() {
        // These guards keep repeated calls from showing or cancelling the dialog twice.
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
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the screen is destroyed and before the dialog is
        // cancelled.
        if (presenter != null) {
            presenter.detachView();
        }
        cancelLoadingDialog();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation mirrors the slide-in set in onCreate and runs on every finish,
        // including after success.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
