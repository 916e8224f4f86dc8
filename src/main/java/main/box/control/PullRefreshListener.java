package main.box.control;

/**
 * Told by BCPullToRefresh when the header is released past its full height. Runs on a worker
 * thread; the listener ends the refresh with BCPullToRefresh.refresh().
 */
public interface PullRefreshListener {
	void onRefresh();
}
