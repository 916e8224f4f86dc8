package main.box;

import android.widget.TextView;

import java.util.TimerTask;

/**
 * The splash ad's countdown, run each second by MainActive's timer: shows the seconds left and
 * opens the main layout when they run out.
 */
class SplashCountdownTask extends TimerTask {
	final MainActive activity;
	final TextView tvCount;
	int count = 3;

	SplashCountdownTask(MainActive activity, TextView tvCount) {
		this.activity = activity;
		this.tvCount = tvCount;
	}

	@Override
	public void run() {
		final int left = count--;
		activity.splashHandler.post(new Runnable() {
			@Override
			public void run() {
				if (left > 0) {
					tvCount.setText(String.valueOf(left));
				} else {
					cancel();
					activity.showMainLayout();
				}
			}
		});
	}
}
