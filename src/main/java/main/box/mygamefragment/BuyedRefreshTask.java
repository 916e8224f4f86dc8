package main.box.mygamefragment;

import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;

/** Keeps the user's bought ids (DLogin.buyedList) in step with the bought games shown. */
class BuyedRefreshTask implements Runnable {
	final AbuyedFragmentNew fragment;

	BuyedRefreshTask(AbuyedFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (DRemberValue.Login.buyedList != null) {
			for (DGameDataRe game : DRemberValue.Login.gameBuyedList.toArray(new DGameDataRe[0])) {
				if (!DRemberValue.Login.buyedList.contains(game.gindex)) {
					DRemberValue.Login.buyedList.add(game.gindex);
				}
			}
		}
		fragment.refreshHandler.sendEmptyMessage(0);
	}
}
