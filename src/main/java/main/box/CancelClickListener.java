package main.box;

import android.content.DialogInterface;

/** The exit dialog's cancel button: stays on the home. */
class CancelClickListener implements DialogInterface.OnClickListener {
	final MainActive activity;

	CancelClickListener(MainActive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
