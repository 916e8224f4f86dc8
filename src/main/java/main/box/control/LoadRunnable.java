package main.box.control;

import android.os.AsyncTask;

/**
 * Runs when the header is released while fully shown: the header settles at the top, the state
 * becomes refreshing (2) and the pull listener is called on this worker thread.
 */
class LoadRunnable extends AsyncTask<Void, Integer, Void> {
	final BCPullToRefresh view;

	LoadRunnable(BCPullToRefresh pullToRefresh) {
		super();
		view = pullToRefresh;
	}

	@Override
	protected Void doInBackground(Void... params) {
		int topMargin = view.headerParams.topMargin;
		while (topMargin > 0) {
			topMargin = Math.max(0, topMargin - 20);
			publishProgress(topMargin);
			view.sleep(10);
		}
		view.state = 2;
		publishProgress(0);
		if (view.pullListener != null) {
			view.pullListener.onRefresh();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		view.updateHeader();
		view.headerParams.topMargin = topMargin[0];
		view.headerView.setLayoutParams(view.headerParams);
	}
}
