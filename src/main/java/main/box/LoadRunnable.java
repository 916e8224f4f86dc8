package main.box;

import android.view.View;

import java.util.Timer;

/** A tap on the splash ad: stops the countdown and opens what the ad points at. */
class LoadRunnable implements View.OnClickListener {
	final MainActive activity;
	final Timer timer;

	LoadRunnable(MainActive activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void onClick(View v) {
		timer.cancel();
		activity.openStartTarget();
	}
}
