package main.box;

import android.content.DialogInterface;

/** The exit dialog's confirm button: closes the home. */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final MainActive activity;

	ConfirmClickListener(MainActive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
