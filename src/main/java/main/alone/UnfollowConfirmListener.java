package main.alone;

import android.content.DialogInterface;

/**
 * "是" on the unfollow question unfollows the page's user.
 */
class UnfollowConfirmListener implements DialogInterface.OnClickListener {

	private final AFriendly page;

	UnfollowConfirmListener(AFriendly page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.unfollow();
	}
}
