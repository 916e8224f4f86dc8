package main.box.control.XYListView;

import android.view.ViewTreeObserver;

/**
 * Takes the header content's height, once laid out, as the pull distance that starts a refresh.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XYListView listView;

	HeaderLayoutListener(XYListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.refreshHeight = listView.headerContent.getHeight();
		listView.headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
