/*
 * View contract for the profile editor. Each modify or select method receives the OnListener it
 * reports its outcome to, while the dialog, tip and refreshInfo methods let a presenter drive the
 * screen. PresenterSelfInfo passes itself in as that listener.
 */
package main.box.mainfragment.Self.SelfInfo;

/** view层 */
public interface ISelfInfoView {

	void saveInfoEvent();

	void modifyNickEvent(OnListener listener);

	void modifyBirthDayEvent(OnListener listener);

	void selectHeadPicEvent(OnListener listener);

	void modifySexEvent(OnListener listener);

	void modifyTiebaEvent(OnListener listener);

	void modifyLocationEvent(OnListener listener);

	void modifyPhoneEvent(OnListener listener);

	void modifyQQEvent(OnListener listener);

	void modifyEmailEvent(OnListener listener);

	void modifyWeiboEvent(OnListener listener);

	void modifyweiChatEvent(OnListener listener);

	void showDialog(String message);

	void cancelDialog();

	void showTip(String msg);

	/**
	 * 执行上一次登录时间方法
	 */
	void LastLoginTimeEvent();

	/**
	 * 完成事件，刷新界面
	 */
	void refreshInfo(final int type, String resultMessage);

}
