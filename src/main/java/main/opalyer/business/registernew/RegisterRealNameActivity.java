/*
 * Builds the real-name form in the base content layout and hands the trimmed name and ID number to
 * RealNamePresenter. The presenter answers through onRegisterCardSuccess or onRegisterCardFail.
 * Both answers go through showMsg, which closes the loading dialog shown on submit, so every reply
 * ends the loading state. Success sets RESULT_OK and closes the page.
 */
package main.opalyer.business.registernew;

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
import main.opalyer.business.registernew.realname.RealNamePresenter;
import main.opalyer.business.registernew.realname.RealNameView;

/**
 * The real-name page the login page opens after a new account signs in ("isFromLogin"): the real
 * name and the ID number go to RealNamePresenter, which also refreshes the user's info on success.
 */
public class RegisterRealNameActivity extends BaseBusinessActivity implements RealNameView {
    public LinearLayout view;
    private EditText nameInput, idCardInput;
    private Button submitButton;
    private RealNamePresenter presenter;
    private ProgressDialogHelper loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflate with a parent attaches the layout and returns contentLayout, hence the
        // findViewById to reach the form's root.
        view = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_register_realname, contentLayout)
                .findViewById(R.id.register_realname_ll);
        setTitle(R.string.setting_realname);

        presenter = new RealNamePresenter();
        presenter.attachView(this);
        findview();
        setListener();
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        // Neither back nor an outside touch closes the dialog, so the form cannot be submitted
        // again while a request is pending.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        nameInput = (EditText) view.findViewById(R.id.tv_register_realname_name);
        idCardInput = (EditText) view.findViewById(R.id.tv_register_realname_name_card);
        submitButton = (Button) view.findViewById(R.id.register_realname_submit_btn);
    }

    @Override
    protected void setListener() {
        super.setListener();
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        if (id == R.id.register_realname_submit_btn) {
            showLoadingDialog();
            // Both texts are trimmed, so input of only spaces arrives as an empty string. The
            // third argument is always true from this page.
            presenter.submitRealName(nameInput.getText().toString().trim(), idCardInput.getText().toString().trim(), true);
        }
    }

    @Override
    public void onRegisterCardSuccess(String msg) {
        // A null or empty message from the reply falls back to real_sucess_content.
        showMsg(TextUtils.isEmpty(msg) ? ResourceUtil.getString2(R.string.real_sucess_content) : msg);
        // Set before finish so the opener receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRegisterCardFail(String msg) {
        // The page stays open with the entered values, and only the dialog is closed, by showMsg.
        showMsg(msg);
    }

    @Override
    public void showLoadingDialog() {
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
            // The presenter is flagged and detached before the base teardown.
            presenter.isOnDestroy = true;
            presenter.detachView();
        }
        super.onDestroy();
    }
}
