/*
 * Built on the main looper, so a worker thread triggers refreshAdapter by sending any message; its
 * content is ignored.
 */
package main.box.mygamefragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the tab's list. */
class BuyedUpdateHandler extends Handler {
	final AbuyedFragmentNew fragment;

	BuyedUpdateHandler(AbuyedFragmentNew fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.refreshAdapter();
	}
}
