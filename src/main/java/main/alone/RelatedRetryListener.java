package main.alone;

import android.view.View;

/**
 * The related-games page's retry button loads the list again.
 */
class RelatedRetryListener implements View.OnClickListener {

	private final AMoreRelatedGame page;

	RelatedRetryListener(AMoreRelatedGame page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.loadData();
	}
}
