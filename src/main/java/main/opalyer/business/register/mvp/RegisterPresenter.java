/*
 * Runs the two registration steps, requesting a verification code and submitting the account,
 * without blocking the UI. Each public method wraps a blocking RegisterRepository call in an
 * RxJava chain that runs it on the io scheduler. The resulting DResult is then handled on the
 * Android main thread, which either calls a RegisterView success callback or shows a message.
 * Before every view call it checks isOnDestroy from the base presenter, so a result that arrives
 * after the screen is destroyed is dropped.
 */
package main.opalyer.business.register.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.R;
import main.opalyer.Root.ResourceUtil;
import main.opalyer.business.base.presenter.BasePresenter;
import main.opalyer.business.register.data.RegisterConstant;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;

/**
 * @content:注册presenter
 */
public class RegisterPresenter extends BasePresenter {
	private final String TAG ="RegisterPresenter";

	private RegisterRepository repository;

	public RegisterPresenter() {
		super();
		// Every request goes through this RegisterRemote instance, whose calls block and so must
		// stay inside the io-scheduled map steps below.
		repository = new RegisterRemote();
	}

	/**
	 * 请求验证码状态
	 */
	public void requestIdCode(final String verAddr, final String model) {

		// The empty string only starts the chain; fetchIdCode ignores it and reads verAddr and
		// model from the enclosing parameters.
		Observable.just("")
				//第一步请求验证码
				.map(new Func1<String, DResult>() {
					@Override
					public DResult call(String s) {
						return fetchIdCode(s);
					}

					public DResult fetchIdCode(String s) {
						return repository.requestIdentity(verAddr,model);
					}

				})
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Action1<DResult>() {
					@Override
					public void call(DResult s) {
						onIdCodeResult(s);
					}

					public void onIdCodeResult(DResult idCode) {
						if (idCode != null) {
							// Three outcomes: status 1 notifies the view, status 0 shows the local
							// bind_input_phone_number prompt, and any other status (for example 2)
							// shows the server's own message.
							if (idCode.getStatus() == RegisterConstant.SUCCEDD_CODE) {
								if (!isOnDestroy)
									((RegisterView) getMvpView()).onGetIdCodeSuccess();
							} else {
								if (!isOnDestroy) {
									if (idCode.getStatus() == RegisterConstant.FAILED_CODE) {

										getMvpView().showMsg(ResourceUtil.getString2(R.string.bind_input_phone_number));
									} else {
										getMvpView().showMsg(idCode.getMsg());
									}

								}
							}
						} else {
							// The repository returns null when the request threw, so this case is
							// reported as a network error.
							if (!isOnDestroy)
								getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
						}
					}
				});
	}

	/**
	 * 提交注册
	 * @param userName
	 * @param nickName
	 * @param password
	 * @param rePassword
	 * @param verify
	 */
	public void registerAccount(final String userName, final String nickName, final String password, final String rePassword, final String verify) {

		// Same pipeline as requestIdCode: the blocking register call runs on io and the result is
		// handled on the main thread.
		Observable.just("")
				.map(new Func1<String, DResult>() {
					@Override
					public DResult call(String s) {
						return fetchRegister(s);
					}

					public DResult fetchRegister(String s) {
						return repository.registerRealName(userName,nickName,password,rePassword,verify);
					}

				})
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Action1<DResult>() {
					@Override
					public void call(DResult s) {
						onRegisterResult(s);
					}

					public void onRegisterResult(DResult register) {
						// Null is a network failure and shows net_error. A failed login after a
						// successful register still reports the register's success.
						if (register != null) {
							// Unlike requestIdCode, a status of 0 gets no special handling here,
							// so every non-1 status shows the server message.
							if (register.getStatus() == RegisterConstant.SUCCEDD_CODE) {
								if (!isOnDestroy)
									((RegisterView) getMvpView()).onRegisterSuccess();
							} else {
								if (!isOnDestroy)
									getMvpView().showMsg(register.getMsg());
							}
						} else {
							if (!isOnDestroy)
								getMvpView().showMsg(ResourceUtil.getString2(R.string.net_error));
						}
					}
				});
	}
}
