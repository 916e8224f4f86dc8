package main.box.control.refreashtabview.fragment;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

/**
 * A page under a shared header: it reports its scrolls to the holder set by the pager adapter.
 */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {
	protected ScrollTabHolder mScrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int pagePosition) {
	}

	@Override
	public void onHeaderScroll(boolean isDragging, int headerScrollY, int pagePosition) {
	}
}
