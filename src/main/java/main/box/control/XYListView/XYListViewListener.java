package main.box.control.XYListView;

/**
 * Told by XYListView when a pull past the header starts a refresh, and when a pull past the
 * footer (or a click on it) asks for more rows.
 */
public interface XYListViewListener {
	void onRefresh();

	void onLoadMore();
}
