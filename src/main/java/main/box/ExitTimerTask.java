package main.box;

import android.view.View;

import java.util.Timer;

/** The splash ad's skip link: stops the countdown and opens the main layout. */
class ExitTimerTask implements View.OnClickListener {
	final MainActive activity;
	final Timer timer;

	ExitTimerTask(MainActive activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void onClick(View v) {
		timer.cancel();
		activity.showMainLayout();
	}
}
