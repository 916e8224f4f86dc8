/*
 * Provides a registration screen: onClick checks the username, the password, its confirmation and
 * the email, and then starts Register, which posts the form from a worker thread. The worker sends
 * one message to the handler field, which closes the loading dialog, shows the text and, on
 * success, finishes the top activity of the shared ActivityStack with result 1. The activity adds
 * itself to that stack in onCreate and removes itself in onDestroy. The back button also finishes
 * and pops the top entry.
 */
package main.alone;

import android.app.Activity;
import main.tools.ActivityStack;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OWeb;

import org.json.JSONObject;

public class ARegister extends Activity implements View.OnClickListener {
	public static final int AREGISTER_CODE = 101;
	EditText again, email, password, username;
	/**
	 * Created anew by showLoad for each attempt and cancelled by the handler; it cannot be
	 * cancelled by the user, so only the handler's reply closes it.
	 */
	private Dialog loadDialog;
	private Context mContext;
	/*** 注册网络回调 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Register starts the worker and then calls showLoad on the main thread, where this
			// handler runs, so the message is handled only after showLoad has returned and
			// loadDialog is set.
			if (loadDialog.isShowing()) {
				loadDialog.cancel();
			}
			String msgtext = (String) msg.obj;
			ToastUtil.showToast(mContext, msgtext);
			// Success is recognised by the fixed success text that Register sets; server error
			// texts and the fallback texts leave the screen open.
			if (msgtext.indexOf("注册成功") >= 0) {
				// Result 1 goes to the activity on top of the shared stack, which is then finished
				// and popped, so the caller can tell that registration succeeded.
				ActivityStack.activities
						.get(ActivityStack.activities.size() - 1).setResult(1);
				ActivityStack.activities
						.get(ActivityStack.activities.size() - 1).finish();
				ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
			}
		}
	};

	public void Init() {
		Button loginback = (Button) findViewById(R.id.a_loginback);
		loginback.setOnClickListener(this);
		Button loginbutton = (Button) findViewById(R.id.l_loginbutton);
		loginbutton.setOnClickListener(this);
		username = (EditText) findViewById(R.id.r_username1);
		password = (EditText) findViewById(R.id.r_password1);
		again = (EditText) findViewById(R.id.r_again1);
		email = (EditText) findViewById(R.id.r_email1);

	}

	/*** 获得注册数据并注册 */
	public void Register() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// One Message is obtained per attempt, and each branch below sends it exactly
				// once, so the dialog is dismissed on every outcome.
				Message msg = handler.obtainMessage();
				String b = null;
				try {
					// The fields are URL-encoded in UTF-8 as a form body; the stored login token
					// is appended as it is.
					b = OWeb
							.PostUrl(DWebConfig.apiBase
									+ "?action=register", "username="
									+ URLEncoder.encode(username.getText()
											.toString(), "UTF-8")
									+ "&password="
									+ URLEncoder.encode(password.getText()
											.toString(), "UTF-8")
									+ "&email="
									+ URLEncoder.encode(
											email.getText().toString(), "UTF-8")
									+ "&token=" + DRemberValue.Login.token);
				} catch (UnsupportedEncodingException e) {
					// Every Java platform must support UTF-8, so this catch does not fire in
					// practice; a null b would be reported as a network error.
					e.printStackTrace();
				}
				if (b != null) {
					try {
						JSONObject json;
						json = new JSONObject(b);
						// A positive status counts as success, and the entered name and password
						// are kept in DRemberValue.Login.
						if (json.getInt("status") > 0) {
							DRemberValue.Login.userName = username.getText()
									.toString();
							DRemberValue.Login.password = password.getText()
									.toString();
							msg.obj = "注册成功，感谢您使用橙光游戏中心";
							handler.sendMessage(msg);
						} else {
							// Any other status shows the server's own msg text.
							msg.obj = json.getString("msg");
							handler.sendMessage(msg);
						}

					} catch (Exception e) {
						// Invalid JSON, or a missing status or msg key, lands here.
						msg.obj = "不能解析的网络异常数据:<";
						handler.sendMessage(msg);
					}
				} else {
					msg.obj = "网络异常";
					handler.sendMessage(msg);
				}
			}
		}).start();
		showLoad("注册中...");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a_loginback) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1)
					.finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		} else if (v.getId() == R.id.l_loginbutton) {
			// The checks run in order and only the first failure is shown: empty name, name under
			// 3 characters, empty password or confirmation, mismatch, password under 6 characters.
			// For example, name "ab" stops at the second check, and matching passwords "12345"
			// stop at the last.
			if (username.getText().toString().equals("")) {
				Toast.makeText(this, "账号不能为空哦  O.O", Toast.LENGTH_SHORT).show();
			} else if (username.getText().toString().length() < 3) {
				Toast.makeText(this, "账号不能小于3位  O.O", Toast.LENGTH_SHORT).show();
			} else if (password.getText().toString().equals("")
					|| again.getText().toString().equals("")) {
				Toast.makeText(this, "密码不能为空哦  O.O", Toast.LENGTH_SHORT).show();
			} else if (!password.getText().toString()
					.equals(again.getText().toString())) {
				Toast.makeText(this, "两次密码输入不一致，请效验后重新输入 O.O", Toast.LENGTH_SHORT).show();
			} else if (password.getText().toString().length() < 6) {
				Toast.makeText(this, "密码不能少于6位 O.O", Toast.LENGTH_SHORT).show();
			} else {
				// Only input that passes every check records the analytics event and starts the
				// request.
				TCAgent.onEvent(mContext, "主界面-个人中心-登录页面-注册");
				Register();
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Pushed on the shared stack so that the back button and the success path can finish this
		// screen as the top entry; onDestroy removes it again.
		ActivityStack.activities.add(this);
		// Android requires requestWindowFeature before setContentView, and Init must come after
		// setContentView because it looks up views in that layout.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alone_register);
		mContext = this;
		this.Init();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.activities.remove(this);
		super.onDestroy();
	}

	/*** 显示加载等待界面 */
	public void showLoad(String text) {
		loadDialog = null;
		LayoutInflater layoutInflater = ((Activity) mContext)
				.getLayoutInflater();
		RelativeLayout loadLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.pop_loading, null);
		TextView loadtext = (TextView) loadLayout.findViewById(R.id.loadtext);
		loadtext.setText(text);
		loadDialog = new Dialog(mContext, R.style.loading_dialog);
		loadDialog.setCancelable(false);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setContentView(loadLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		loadDialog.show();
	}
}
