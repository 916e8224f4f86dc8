package main.box.mygamefragment;

import main.box.control.PullRefreshListener;
import main.box.data.DRemberValue;
import main.box.data.AppState;

/** Pulled down: page 1 again, on the pull's worker thread, then the pull ends. */
class MadeSelfRefreshListener implements PullRefreshListener {
	final AMadeSelfFragment fragment;

	MadeSelfRefreshListener(AMadeSelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		if (MyGameListWork.firstPage(fragment.tabKey, DRemberValue.Login.MyGame)) {
			AppState.madePage = 1;
			fragment.reachedEnd = false;
		}
		fragment.pullToRefresh.refresh();
	}
}
