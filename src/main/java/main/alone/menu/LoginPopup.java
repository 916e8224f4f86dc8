/*
 * Shows a dialog with account and password fields and signs in on a background thread when the
 * user confirms. The sign-in works on a clone of the global login, so a failing step leaves the
 * current login and isLogin as they were. Cancel, empty input, failure and success each end in
 * finish, which tells the listener set by SetOnFinish.
 */
package main.alone.menu;

import main.opalyer.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import main.alone.ALogin;
import main.box.data.DLogin;
import main.box.data.DRemberValue;
import main.opalyer.Root.ToastUtil;

/**
 * The H5 game menu's sign-in: account and password, signed in on a copy of the login that
 * replaces the user's only when every step worked (as the old sign-in page does). The listener
 * hears whether the user is signed in afterwards, with the user's id.
 */
public class LoginPopup {

	public interface OnFinish {
		void Finish(boolean isLogined, String rid);
	}

	private final Context context;
	/**
	 * Bound to the main looper so the sign-in thread can hand its result back to the UI.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnFinish onFinish;

	public LoginPopup(Context context, boolean isMenu) {
		this.context = context;
	}

	public void SetOnFinish(OnFinish onFinish) {
		this.onFinish = onFinish;
	}

	public void show() {
		View form = LayoutInflater.from(context).inflate(R.layout.alone_login_popup, null);
		final EditText name = (EditText) form.findViewById(R.id.alone_login_popup_name);
		final EditText password = (EditText) form.findViewById(R.id.alone_login_popup_password);
		if (DRemberValue.Login != null && DRemberValue.Login.userName != null) {
			name.setText(DRemberValue.Login.userName);
		}
		new AlertDialog.Builder(context).setTitle("登录").setView(form)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						login(name.getText().toString(), password.getText().toString());
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish(false);
					}
				}).show();
	}

	private void login(final String user, final String password) {
		// Empty fields are refused before any thread starts, with a toast and a false result.
		if (user.equals("") || password.equals("")) {
			ToastUtil.showToast(context, "登录帐号或者密码不能为空。");
			finish(false);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Made outside the try so the main thread can still read the server's message when
				// a step threw.
				final ALogin.LoginRet ret = new ALogin.LoginRet();
				boolean ok = false;
				try {
					DLogin copy = DRemberValue.Login.Clone();
					// The && chain stops at the first failure: a refused login skips tokenInit,
					// and a tokenInit of -1 skips GetUserInfo.
					if (copy.Login(user, password, ret) && copy.tokenInit() != -1 && copy.GetUserInfo()) {
						// Only after all three steps pass does the clone replace the global login
						// and get written out.
						DRemberValue.Login = copy;
						DRemberValue.isLogin = true;
						copy.WriteData(3);
						ok = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean done = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!done) {
							// Shows the message Login left in ret, or a generic one when it set
							// none.
							ToastUtil.showToast(context, ret.msg == null ? "登录失败" : ret.msg);
						}
						finish(done);
					}
				});
			}
		}).start();
	}

	private void finish(boolean logined) {
		if (onFinish != null) {
			// The uid comes from the global login, which a success has just replaced with the
			// signed-in copy; a failure passes an empty id.
			onFinish.Finish(logined, logined ? DRemberValue.Login.uid : "");
		}
	}
}
