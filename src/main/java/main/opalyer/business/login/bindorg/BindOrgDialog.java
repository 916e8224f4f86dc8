/*
 * Builds a dialog once, in the constructor, with two stacked single-line fields and two buttons,
 * and leaves showing and closing to showDialog and dismissDialog. The buttons never close the
 * dialog themselves: the positive one hands the typed name and password to
 * BindOrgCallback.bindOrg, the neutral one calls bindVisitor, and the caller dismisses when it is
 * done.
 */
package main.opalyer.business.login.bindorg;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import main.opalyer.R;
import main.opalyer.business.loginnew.thirdlogin.data.DThirdUserInfo;

/**
 * After a third-party sign-in that has no account here yet: go on as a visitor, or bind an
 * existing account by its name and password. The callback checks the input and dismisses the
 * dialog itself.
 */
public class BindOrgDialog {
    /**
     * Built once in the constructor; showDialog and dismissDialog only toggle it, so showing it
     * again reuses the same fields.
     */
    private final MaterialDialog dialog;

    public BindOrgDialog(Activity activity, DThirdUserInfo userInfo, final BindOrgCallback callback) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Final so the button callbacks below can read the fields when a button is tapped, not
        // when the dialog is built.
        final EditText userName = new EditText(activity);
        userName.setHint(R.string.username);
        userName.setSingleLine(true);
        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setSingleLine(true);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(userName);
        layout.addView(password);
        // autoDismiss(false) keeps the dialog open after either button, so the callback must call
        // dismissDialog. The title falls back to an empty string when there is no user info or no
        // nickname.
        dialog = new MaterialDialog.Builder(activity)
                .title(userInfo != null && userInfo.nickName != null ? userInfo.nickName : "")
                .customView(layout, false)
                .positiveText("绑定已有账号")
                .neutralText("游客登录")
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The text is passed as typed, untrimmed and possibly empty.
                        callback.bindOrg(userName.getText().toString(), password.getText().toString());
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callback.bindVisitor();
                    }
                })
                .build();
    }

    /**
     * Does nothing when the dialog is already showing, so repeated calls don't stack.
     */
    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface BindOrgCallback {
        void bindVisitor();

        void bindOrg(String un, String pas);
    }
}
