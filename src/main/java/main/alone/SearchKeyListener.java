package main.alone;

import android.view.KeyEvent;
import android.view.View;

/**
 * The keyboard's enter key searches for what the field holds.
 */
class SearchKeyListener implements View.OnKeyListener {

	private final AGameSearch page;

	SearchKeyListener(AGameSearch page) {
		this.page = page;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				page.doSearch();
			}
			return true;
		}
		return false;
	}
}
