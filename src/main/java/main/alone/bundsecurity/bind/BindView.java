package main.alone.bundsecurity.bind;

import main.opalyer.business.bindsecurity.fragments.bind.data.DQuestionList;

/**
 * What BindPresenter tells the bind page.
 */
public interface BindView {

	void showLoading();

	void hideLoading();

	void showMsg(String msg);

	/** The send button's text while a code's wait runs; time 1 means a new code may be sent. */
	void setCountdown(String text, int time);

	/** The binding is done: the page closes. */
	void onRetry();

	void getUserQuestionList(DQuestionList questionInfo);

	void resetSendButton();
}
