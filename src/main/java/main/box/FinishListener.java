package main.box;

import android.view.View;
import android.view.ViewTreeObserver;

import main.opalyer.R;

/**
 * Runs before the main layout draws: keeps the header's height (BFirstPage.headHeight), which the
 * pop-ups of the game pages place themselves below.
 */
class FinishListener implements ViewTreeObserver.OnPreDrawListener {
	final MainActive activity;

	FinishListener(MainActive activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		View top = activity.findViewById(R.id.topHeader);
		if (top != null) {
			BFirstPage.headHeight = top.getHeight();
		}
		return true;
	}
}
