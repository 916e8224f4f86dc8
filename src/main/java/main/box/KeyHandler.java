package main.box;

import android.view.View;

import main.box.mainfragment.BSelfInfoFragmetNew;

/**
 * Told by the self page when new comment mentions arrive: shows the red dot on the self tab.
 */
class KeyHandler implements BSelfInfoFragmetNew.OnLoadOver {
	final MainActive activity;

	KeyHandler(MainActive activity) {
		this.activity = activity;
	}

	@Override
	public void LoadOver(boolean boo) {
		if (boo && activity.badgeView != null) {
			activity.badgeView.setVisibility(View.VISIBLE);
		}
	}
}
