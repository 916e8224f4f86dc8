/*
 * MadeSelfLoadTask hands this to loadPictures, which sends one message per picture loaded, so the
 * list redraws on the UI thread as each picture arrives.
 */
package main.box.mygamefragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the tab's list. */
class MadeSelfSyncHandler extends Handler {
	final AMadeSelfFragment fragment;

	MadeSelfSyncHandler(AMadeSelfFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.refreshAdapter();
	}
}
