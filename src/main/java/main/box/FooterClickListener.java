package main.box;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The my-games page's list is read: its progress dialog closes. */
class FooterClickListener extends Handler {
	final BDMyGame page;

	FooterClickListener(BDMyGame page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.progressDialog != null && page.progressDialog.isShowing()) {
			page.progressDialog.cancel();
		}
	}
}
