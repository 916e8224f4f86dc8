package main.alone;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Fetches the next page of related games once the grid's last row shows, unless a fetch is
 * running or all are loaded.
 */
class RelatedScrollListener extends RecyclerView.OnScrollListener {

	private final AMoreRelatedGame page;
	private final GridLayoutManager layoutManager;

	RelatedScrollListener(AMoreRelatedGame page, GridLayoutManager layoutManager) {
		this.page = page;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy > 0 && !page.loading && !page.isAllLoaded()
				&& layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
			page.requestPage();
		}
	}
}
