package main.alone;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "是" on the user page's sign-in question opens the sign-in page; its result (code 28) reloads
 * the page's follow state and made games.
 */
class LoginConfirmListener implements DialogInterface.OnClickListener {

	private final AFriendly page;

	LoginConfirmListener(AFriendly page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(page.activity, MainAlone.class);
		intent.putExtra("type", 1);
		page.activity.startActivityForResult(intent, 28);
	}
}
