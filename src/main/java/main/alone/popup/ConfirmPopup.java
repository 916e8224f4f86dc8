/*
 * Builds the yes/no dialog once at construction and shows it on demand; the listener is read at
 * click time, so setOnFinish may come after construction.
 */
package main.alone.popup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

/**
 * A yes/no question. "是" runs the FinishListener, "否" only closes the dialog.
 */
public class ConfirmPopup {

	private Context mContext;
	private AlertDialog dialog;
	private FinishListener eventFinish;

	public ConfirmPopup(Context context, LayoutInflater inflater, String message) {
		mContext = context;
		dialog = new AlertDialog.Builder(mContext).setMessage(message)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (eventFinish != null) {
							eventFinish.OnFinishDo();
						}
					}
				}).setNegativeButton("否", null).create();
	}

	public void setOnFinish(FinishListener finishListener) {
		eventFinish = finishListener;
	}

	public void show() {
		// A dialog already on screen is not shown again, so repeated taps open it only once.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
