package main.box.mygamefragment;

import main.box.data.DRemberValue;

/** Loads the pictures of the tab's games, redrawing the list after each one. */
class BuyedLoadTask implements Runnable {
	final AbuyedFragmentNew fragment;

	BuyedLoadTask(AbuyedFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MyGameListWork.loadPictures(DRemberValue.Login.gameBuyedList, fragment.updateHandler);
	}
}
