package main.alone.record.chooserecord;

import android.view.View;

/**
 * The loading view's confirm button asks for the dubbings again.
 */
class ConfirmListener implements View.OnClickListener {

	private final RecordChooseLayout layout;

	ConfirmListener(RecordChooseLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		layout.reload();
	}
}
