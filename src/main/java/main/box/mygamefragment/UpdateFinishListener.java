package main.box.mygamefragment;

import main.box.control.adapter.BCMyGameItem;

/** A game of the downloads list finished updating: the list is rebuilt. */
class UpdateFinishListener implements BCMyGameItem.UpDateFinish {
	final ADownloadFragment fragment;

	UpdateFinishListener(ADownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnUpdateFinish() {
		fragment.refresh();
	}
}
