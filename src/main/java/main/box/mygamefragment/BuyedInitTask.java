package main.box.mygamefragment;

import main.box.data.DRemberValue;
import main.box.data.AppState;

/** The tab's first load: page 1 of the list, then the list is shown. */
class BuyedInitTask implements Runnable {
	final AbuyedFragmentNew fragment;

	BuyedInitTask(AbuyedFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MyGameListWork.firstPage(fragment.tabKey, DRemberValue.Login.gameBuyedList);
		AppState.boughtPage = 1;
		fragment.handler.sendEmptyMessage(0);
	}
}
