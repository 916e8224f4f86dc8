package main.box;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

/**
 * Runs before the main layout draws: keeps the height above the bottom tab bar
 * (MainActive.mianLayoutHeight), which the game pages' pop-ups size themselves by.
 */
class TabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MainActive activity;
	final RadioGroup tabs;

	TabPreDrawListener(MainActive activity, RadioGroup tabs) {
		this.activity = activity;
		this.tabs = tabs;
	}

	@Override
	public boolean onPreDraw() {
		View root = activity.findViewById(android.R.id.content);
		if (root != null) {
			MainActive.mianLayoutHeight = root.getHeight() - tabs.getHeight();
		}
		return true;
	}
}
