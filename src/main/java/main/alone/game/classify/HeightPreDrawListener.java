package main.alone.game.classify;

import android.view.ViewTreeObserver;

/**
 * Once the category list is laid out, stores where it starts and ends in the scrolled content;
 * OnDo shows the sticky bars from those bounds.
 */
class HeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	private final AloneGameClassify page;

	HeightPreDrawListener(AloneGameClassify page) {
		this.page = page;
	}

	@Override
	public boolean onPreDraw() {
		if (page.topList.getHeight() > 0) {
			page.maxTop = page.topList.getTop();
			page.maxBottom = page.topList.getBottom();
		}
		return true;
	}
}
