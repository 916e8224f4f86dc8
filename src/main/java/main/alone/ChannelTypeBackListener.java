package main.alone;

import android.view.View;

import main.tools.ActivityStack;

/**
 * The back button of a channel page that is still loading: closes the top activity.
 */
class ChannelTypeBackListener implements View.OnClickListener {

	private final AChannelType page;

	ChannelTypeBackListener(AChannelType page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
		ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
	}
}
