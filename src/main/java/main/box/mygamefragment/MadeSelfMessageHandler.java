/*
 * Shows a short toast on the UI thread when MadeSelfMoreTask's page read returns 2, after that
 * task has set reachedEnd and stepped madePage back.
 */
package main.box.mygamefragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** Tells the user the list has no more games. */
class MadeSelfMessageHandler extends Handler {
	final AMadeSelfFragment fragment;

	MadeSelfMessageHandler(AMadeSelfFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(fragment.getActivity(), "已经到底啦", Toast.LENGTH_SHORT).show();
	}
}
