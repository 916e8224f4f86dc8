package main.box.control;

import android.os.AsyncTask;

/**
 * Slides the header back up to restMargin. Started on a release that was not far enough (state 0)
 * and by refresh() (state 3), which ends a refresh; only then is the state listener told.
 */
class MessageHandler extends AsyncTask<Void, Integer, Integer> {
	final BCPullToRefresh view;
	private final boolean finishing;

	MessageHandler(BCPullToRefresh pullToRefresh) {
		super();
		view = pullToRefresh;
		finishing = view.state == 3;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// Before the first layout there is no header to move.
		if (view.headerParams == null) {
			return null;
		}
		int topMargin = view.headerParams.topMargin;
		while (topMargin > view.restMargin) {
			topMargin = Math.max(view.restMargin, topMargin - 20);
			publishProgress(topMargin);
			view.sleep(10);
		}
		return topMargin;
	}

	@Override
	protected void onProgressUpdate(Integer... topMargin) {
		view.headerParams.topMargin = topMargin[0];
		view.headerView.setLayoutParams(view.headerParams);
	}

	@Override
	protected void onPostExecute(Integer topMargin) {
		view.state = 3;
		if (topMargin != null) {
			view.headerParams.topMargin = topMargin;
			view.headerView.setLayoutParams(view.headerParams);
			view.updateHeader();
		}
		if (finishing && view.stateListener != null) {
			view.stateListener.onRefresh();
		}
	}
}
