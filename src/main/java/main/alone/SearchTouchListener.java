package main.alone;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the search field's right-hand picture (its clear mark) empties the field; other
 * touches go on to the field.
 */
class SearchTouchListener implements View.OnTouchListener {

	private final AGameSearch page;

	SearchTouchListener(AGameSearch page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && page.searchInput.getCompoundDrawables()[2] != null
				&& event.getX() > page.searchInput.getWidth() - page.searchInput.getTotalPaddingRight()) {
			page.searchInput.setText("");
			return true;
		}
		return false;
	}
}
