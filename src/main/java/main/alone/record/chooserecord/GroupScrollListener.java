package main.alone.record.chooserecord;

import android.support.v7.widget.RecyclerView;

/**
 * Fetches the next page of dubbings once the list is scrolled to its end, when more may follow
 * and nothing is loading.
 */
class GroupScrollListener extends RecyclerView.OnScrollListener {

	private final RecordChooseLayout layout;

	GroupScrollListener(RecordChooseLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && !layout.loading
				&& layout.hasMoreData()) {
			layout.loadGroupList();
		}
	}
}
