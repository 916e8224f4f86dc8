package main.box.control.refreashtabview.fragment;

import android.widget.AbsListView;

/**
 * The pages under a shared header and the header's owner tell each other how far they scrolled:
 * a page reports its list's scroll and its pull-down header's move, and the owner asks a page that
 * comes into view to scroll its list to the header's current height.
 */
public interface ScrollTabHolder {
	void adjustScroll(int scrollHeight);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int pagePosition);

	void onHeaderScroll(boolean isDragging, int headerScrollY, int pagePosition);
}
