package main.alone.chanelfragment;

import android.view.View;

import main.poplayout.AChanelSortScreen;

/**
 * A changed filter or sort: the hint shows the new conditions, the filter panel closes and the
 * list loads again from the first page.
 */
class PopChangeHandler implements AChanelSortScreen.OnChange {

	private final AloneChanelAll page;

	PopChangeHandler(AloneChanelAll page) {
		this.page = page;
	}

	@Override
	public void OnChangeCondition() {
		page.hintText.setText(page.dGameScreen.beContdionText());
		page.uiHandler.sendEmptyMessage(0);
		page.noMore = false;
		page.firstLoad = false;
		page.loadPage(2);
	}
}
