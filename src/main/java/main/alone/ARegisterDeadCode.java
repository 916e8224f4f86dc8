/*
 * Runs an account registration screen as its own activity, which onCreate pushes onto the shared
 * ActivityStack and which the back button or back key pops. onCreate binds the inputs and then
 * sends a get_nick_fix request built from the login token. The register button checks the account,
 * nickname and password fields in a fixed order and shows a toast for the first rule that fails.
 * Only when every check passes does it log a TCAgent event and call register. register starts
 * RegisterTask on a new thread and shows a loading dialog that cannot be cancelled; AccountWatcher
 * and RegisterHandler are each built with this activity.
 */
package main.alone;

import main.opalyer.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.tools.ActivityStack;

public class ARegisterDeadCode extends Activity implements View.OnClickListener {
	EditText accountInput, passwordInput, confirmInput, nickInput;
	Context context;
	Dialog loadingDialog;
	String pendingAccount = "", pendingPassword = "";
	private TextWatcher textWatcher = new AccountWatcher(this);
	Handler handler = new RegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.activities.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		context = this;
		initViews();
		// Builds the request from DRemberValue.Login.token, so userInfo must already be set.
		loadNickFix();
	}

	/**
	 * Only the account field gets the text watcher.
	 */
	public void initViews() {
		Button btnBack = (Button) findViewById(R.id.btnRegisterBack);
		btnBack.setOnClickListener(this);
		Button btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		accountInput = (EditText) findViewById(R.id.usernameRegister);
		passwordInput = (EditText) findViewById(R.id.passwordRegister);
		confirmInput = (EditText) findViewById(R.id.confirmRegister);
		nickInput = (EditText) findViewById(R.id.nickRegister);

		accountInput.addTextChangedListener(textWatcher);

	}

	private void loadNickFix() {
		String getUrl = DWebConfig.apiBase
				+ "?action=get_nick_fix" + "&token="
				+ DRemberValue.Login.token;
		NickFixRequest request = new NickFixRequest(this, getUrl,
				"get_nick_fix");
		request.load();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRegisterBack) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		} else if (v.getId() == R.id.btnRegister) {
			if (accountInput.getText().toString().equals("")) {
				Toast.makeText(ARegisterDeadCode.this, "账号不能为空哦  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (accountInput.getText().toString().startsWith(" ")) {
				Toast.makeText(ARegisterDeadCode.this, "账号不能以空格开头哦  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (accountInput.getText().toString().endsWith(" ")) {
				Toast.makeText(ARegisterDeadCode.this, "账号不能以空格结束哦  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (accountInput.getText().toString().length() < 3) {
				Toast.makeText(ARegisterDeadCode.this, "账号不能小于3位  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (nickInput.getText().toString().equals("")) {
				Toast.makeText(ARegisterDeadCode.this, "昵称不能为空哦  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (nickInput.getText().toString().startsWith(" ")) {
				Toast.makeText(ARegisterDeadCode.this, "昵称不能以空格开头哦  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (nickInput.getText().toString().endsWith(" ")) {
				Toast.makeText(ARegisterDeadCode.this, "昵称不能以空格结束哦  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (nickInput.getText().toString().length() < 3) {
				Toast.makeText(ARegisterDeadCode.this, "昵称不能小于3位  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (passwordInput.getText().toString().equals("")
					|| confirmInput.getText().toString().equals("")) {
				Toast.makeText(ARegisterDeadCode.this, "密码不能为空哦  O.O",
						Toast.LENGTH_SHORT).show();
			} else if (!passwordInput.getText().toString()
					.equals(confirmInput.getText().toString())) {
				Toast.makeText(ARegisterDeadCode.this,
						"两次密码输入不一致，请效验后重新输入 O.O", Toast.LENGTH_SHORT)
						.show();
			} else if (passwordInput.getText().toString().length() < 6) {
				Toast.makeText(ARegisterDeadCode.this, "密码不能少于6位 O.O",
						Toast.LENGTH_SHORT).show();
			} else {
				// 统计内容
				TCAgent.onEvent(context, "主界面-个人中心-登录页面-注册");

				register();
			}
		}
	}

	/**
	 * Replaces the loadingDialog reference with a new dialog. Neither the back key nor a touch
	 * outside closes it, so it stays open until code dismisses it through loadingDialog.
	 */
	public void showLoad(String tip) {

		Activity f = (Activity) context;

		loadingDialog = null;
		RelativeLayout exitbg = (RelativeLayout) f.getLayoutInflater()
				.inflate(R.layout.submitting_account_info, null);
		TextView tx = ((TextView) exitbg
				.findViewById(R.id.textViewxx));
		tx.setText(tip);
		loadingDialog = new Dialog(context, R.style.LoadingDialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(exitbg, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingDialog.show();
	}

	/**
	 * The dialog is shown right after the thread starts, and only InternalError is caught, so
	 * other exceptions from creating the thread propagate.
	 */
	public void register() {
		try {
			new Thread(new RegisterTask(this)).start();
			showLoad("注册中...");
		} catch (InternalError e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.setResult(android.app.Activity.RESULT_CANCELED);
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
		return super.onKeyDown(keyCode, event);
	}

}
