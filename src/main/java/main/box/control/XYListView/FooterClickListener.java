package main.box.control.XYListView;

import android.view.View;

/**
 * A click on the footer loads more rows, as a pull past it does.
 */
class FooterClickListener implements View.OnClickListener {

	final XYListView listView;

	FooterClickListener(XYListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
