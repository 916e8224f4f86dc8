package main.box.mygamefragment;

import android.app.Activity;

import main.box.root.AppInforRead;

/** The local games are read: the downloads page swaps its hint for the list, on the UI thread. */
class LocalGameListener implements AppInforRead.localGameOverEvent {
	final ADownloadFragment fragment;

	LocalGameListener(ADownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnLocalGame() {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					fragment.setupView();
				}
			});
		}
	}
}
