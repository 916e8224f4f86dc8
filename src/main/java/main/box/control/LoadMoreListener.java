package main.box.control;

/**
 * Told by BCPullToRefresh on the main thread once a refresh has ended and the header is hidden
 * again, so the list can show what the refresh loaded.
 */
public interface LoadMoreListener {
	void onRefresh();
}
