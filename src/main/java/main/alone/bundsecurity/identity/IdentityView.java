package main.alone.bundsecurity.identity;

import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;

/**
 * What IdentityPresenter tells the identity check page. showLoading and hideLoading mark a
 * passed check: the page moves on to binding.
 */
public interface IdentityView {

	/** A check is under way. */
	void startVerify();

	/** The check has ended. */
	void goBack();

	void showMsg(String msg);

	void showLoading();

	void hideLoading();

	/** The send button's text while a code's wait runs; time 1 means a new code may be sent. */
	void setCountdown(String text, int time);

	void resetSendButton();

	void getUserQuestionList(DQuestionList questionInfo);
}
