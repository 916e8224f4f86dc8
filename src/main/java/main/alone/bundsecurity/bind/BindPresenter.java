package main.alone.bundsecurity.bind;

import android.os.Handler;
import android.os.Looper;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;
import main.opalyer.business.bindsecurity.fragments.bind.mvp.BindApi;
import main.opalyer.business.bindsecurity.fragments.bind.mvp.BindRemoteApi;

/**
 * The old bind page's requests, handed to the current bind page's server calls (BindRemoteApi):
 * sending a code to a phone or mailbox, binding it with the code, and the list of security
 * questions. Answers reach the view on the main thread.
 */
public class BindPresenter {

	private static final int WAIT_SECONDS = 60;
	private final BindView view;
	private final BindApi api = new BindRemoteApi();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BindPresenter(BindView view) {
		this.view = view;
	}

	public void loadQuestionList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final DQuestionList list = api.getSecurityQuestions();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (list != null) {
							view.getUserQuestionList(list);
						} else {
							view.showMsg("密保问题获取失败");
						}
					}
				});
			}
		}).start();
	}

	/** Sends a code to the account (type "mobile" or "email"), then counts the wait down on its button. */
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

	/** Binds the account (a phone, a mailbox, or a question number for "custom") with the code; state is its current bind state. */
	public void bind(final String account, final String type, final String code, final int state) {
		view.showLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final DResult result = api.bindAccount(account, code, type, state, "");
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.hideLoading();
						if (result != null && result.isSuccess()) {
							view.showMsg("绑定成功");
							view.onRetry();
						} else {
							view.showMsg(result == null ? "网络异常" : result.getMsg());
						}
					}
				});
			}
		}).start();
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
