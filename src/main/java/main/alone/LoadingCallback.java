package main.alone;

import main.poplayout.AProgressDialog;

/**
 * Run on the main thread once the user's data is read again after a payment: closes the
 * "用户信息获取中" dialog.
 */
class LoadingCallback implements Runnable {

	private final MainAlone activity;
	private final AProgressDialog dialog;

	LoadingCallback(MainAlone activity, AProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			dialog.Cancel();
		}
	}
}
