package main.box;

import android.view.View;

/** The first page's header clicks, handed to the page. */
class PageClickListener implements View.OnClickListener {
	final BFirstPage page;

	PageClickListener(BFirstPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.onClick(v);
	}
}
