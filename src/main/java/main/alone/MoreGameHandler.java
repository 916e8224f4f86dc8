package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import main.opalyer.Root.ToastUtil;

/**
 * Shows the more-games page's loaded games, or says the load failed; the spinner stops either
 * way.
 */
class MoreGameHandler extends Handler {

	private final AMoreGame page;

	MoreGameHandler(AMoreGame page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.refreshLayout.setRefreshing(false);
		if (msg.what == 0) {
			ToastUtil.showToast(page.activity, "加载失败，请稍后重试");
		}
		page.count = page.games.size();
		page.adapter.notifyDataSetChanged();
	}
}
