/*
 * Presenter that forwards each edit request to the view, passing itself as the OnListener. It
 * turns the view's success and failure callbacks into refreshInfo calls on the main thread.
 */
package main.box.mainfragment.Self.SelfInfo;

import android.os.Handler;
import android.os.Looper;

/** 业务逻辑调度器，回调时使用handler在主线程刷新视图 */
public class PresenterSelfInfo implements OnListener {
	private ImpSelfInfoModel selfInfoModel;
	private Handler handler;
	ISelfInfoView selfInfoView;

	public PresenterSelfInfo(ISelfInfoView selfInfoView) {
		selfInfoModel = new ImpSelfInfoModel();
		// Bound to the main looper, so callbacks from any thread reach the view on the UI thread.
		handler = new Handler(Looper.getMainLooper());
		this.selfInfoView = selfInfoView;
	}

	/** 修改或上传头像 */
	public void selectHeadPicEvent() {
		selfInfoView.selectHeadPicEvent(this);
	}

	/** 修改姓名昵称 */
	public void modifyNickEvent() {
		selfInfoView.modifyNickEvent(this);
	}

	/** 修改生日 */
	public void modifyBirthDayEvent() {
		selfInfoView.modifyBirthDayEvent(this);

	}

	/** 修改性别 */
	public void modifySexEvent() {
		selfInfoView.modifySexEvent(this);
	}

	/** 修改贴吧 */
	public void modifyTiebaEvent() {
		selfInfoView.modifyTiebaEvent(this);
	}

	/** 修改地址 */
	public void modifyLocationEvent() {
		selfInfoView.modifyLocationEvent(this);

	}

	/** 修改手机号码 */
	public void modifyPhoneEvent() {
		selfInfoView.modifyPhoneEvent(this);
	}

	/** 修改QQ号码 */
	public void modifyQQEvent() {
		selfInfoView.modifyQQEvent(this);
	}

	/** 修改邮箱 */
	public void modifyEmailEvent() {
		selfInfoView.modifyEmailEvent(this);
	}

	/** 修改微博 */
	public void modifyWeiboEvent() {
		selfInfoView.modifyWeiboEvent(this);

	}

	/** 修改微信 */
	public void modifyweiChatEvent() {
		selfInfoView.modifyweiChatEvent(this);

	}

	@Override
	public void onSuccess(final int type, final int saveType,
			final String resultMessage) {
		// Posted with a 10 ms delay; only type and the message reach refreshInfo, and saveType is
		// not passed on.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selfInfoView.refreshInfo(type, resultMessage);
			}
		}, 10);

	}

	@Override
	public void onFailed(final int type, final int errorCode,
			final String errorMessage) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Failure takes the same path as success, passing the error message as the text
				// and dropping errorCode.
				selfInfoView.refreshInfo(type, errorMessage);
			}
		}, 10);
	}
}
