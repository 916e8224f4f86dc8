package main.alone.chanelfragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import main.opalyer.Root.ToastUtil;

/**
 * Shows a fetched page of the channel's games: the first page replaces the list, later pages add
 * to it. A page shorter than ten games is the last one. The shuffle tab always starts over. The
 * covers are then fetched off the main thread.
 */
class ResultHandler extends Handler {

	private static final int PAGE_SIZE = 10;
	private final AloneChannelNewTid page;

	ResultHandler(AloneChannelNewTid page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.loading = false;
		page.refreshLayout.setRefreshing(false);
		page.refreshLayout.setEnabled(true);
		page.listView.stopLoadMore();
		if (msg.what == 0) {
			page.listView.footerView.setState(1);
			ToastUtil.showToast(page.activity, "加载失败，请稍后重试");
			return;
		}
		if (page.page == 1 || page.tabIndex == 4) {
			page.games.clear();
		}
		page.games.addAll(page.pendingGames);
		page.totalSize = page.pendingGames.size() < PAGE_SIZE ? page.games.size() : page.games.size() + 1;
		page.pendingGames.clear();
		page.page++;
		page.adapter.notifyDataSetChanged();
		if (page.games.size() == page.totalSize) {
			page.listView.footerView.setStateWithText(3, "已经加载到底啦");
		} else {
			page.listView.footerView.setState(1);
		}
		page.startLoadThread();
	}
}
