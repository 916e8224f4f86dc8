package main.alone;

import android.view.View;

import main.tools.ActivityStack;

/**
 * The back button of the user page's loading frame: lets the page's pictures go and closes the
 * top activity.
 */
class BackClickListener implements View.OnClickListener {

	private final AFriendly page;

	BackClickListener(AFriendly page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.clearCaches();
		ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
		ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
	}
}
