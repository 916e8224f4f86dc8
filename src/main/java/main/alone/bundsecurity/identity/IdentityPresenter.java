package main.alone.bundsecurity.identity;

import android.os.Handler;
import android.os.Looper;

import main.alone.ALogin;
import main.box.data.DLogin;
import main.box.data.DRemberValue;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.bindsecurity.fragments.bind.mvp.BindApi;
import main.opalyer.business.bindsecurity.fragments.bind.mvp.BindRemoteApi;

/**
 * The identity check before a binding changes: by the account's password (a sign-in on a copy
 * of the login, which leaves the user's own untouched) or by a code sent to the bound phone or
 * mailbox (the current bind page's server calls). A passed check moves the view on.
 */
public class IdentityPresenter {

	private static final int WAIT_SECONDS = 60;
	private final IdentityView view;
	private final BindApi api = new BindRemoteApi();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public IdentityPresenter(IdentityView view) {
		this.view = view;
	}

	public void verifyPassword(final String password, final String account) {
		view.startVerify();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				ALogin.LoginRet ret = new ALogin.LoginRet();
				try {
					DLogin copy = DRemberValue.Login.Clone();
					ok = copy.Login(account, password, ret);
				} catch (Exception e) {
					e.printStackTrace();
					passed(false, "网络异常");
					return;
				}
				// Login swallows its own errors; a reply it never read leaves msg unset.
				passed(ok, ret.msg == null ? "网络异常" : "密码错误");
			}
		}).start();
	}

	/** Sends a code to the bound account (type "mobile" or "email"), then counts the wait down. */
	public void sendCode(final String account, final String type, final String used) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final DResult result = api.verifyIdentity(account, type, used, "");
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null && result.isSuccess()) {
							view.showMsg("验证码已发送");
							countdown(WAIT_SECONDS);
						} else {
							view.showMsg(result == null ? "网络异常" : result.getMsg());
							view.resetSendButton();
						}
					}
				});
			}
		}).start();
	}

	/** Checks the code sent to the bound account. */
	public void verifyCode(final String type, final String account, final String code, String token, String extra,
			String extra2, final String used) {
		view.startVerify();
		new Thread(new Runnable() {
			@Override
			public void run() {
				DResult result = api.bindAccount(account, code, type, 0, used);
				passed(result != null && result.isSuccess(), result == null ? "网络异常" : result.getMsg());
			}
		}).start();
	}

	private void passed(final boolean ok, final String failure) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.goBack();
				if (ok) {
					view.showLoading();
					view.hideLoading();
				} else {
					view.showMsg(failure);
				}
			}
		});
	}

	/** Counts a code's wait down once a second on the send button ("59秒" ... then "重新发送"). */
	private void countdown(final int seconds) {
		if (seconds <= 1) {
			view.setCountdown("重新发送", 1);
			return;
		}
		view.setCountdown(seconds + "秒", seconds);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				countdown(seconds - 1);
			}
		}, 1000);
	}
}
