package main.alone;

import main.box.root.AppInforRead;

/**
 * Told by AppInforRead, on its loader thread, that the user's data is read; hands the follow-up
 * to the main thread.
 */
class UserInfoCallback implements AppInforRead.UserInforOEnent {

	private final MainAlone activity;
	private final Runnable callback;

	UserInfoCallback(MainAlone activity, Runnable callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void UserOverEvent() {
		AppInforRead.SetUserInforEvent(null);
		activity.runOnUiThread(callback);
	}
}
