package main.alone.chanelfragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;

import main.box.data.DGameDataRe;

/**
 * Puts a loaded page into the channel list: a first load or a refresh replaces the list, a
 * load-more adds to it. "zero" marks the end of the list, "net_failed" keeps the list as it was.
 */
class DataHandler extends Handler {

	private final AloneChanelAll page;

	DataHandler(AloneChanelAll page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Object[] answer = (Object[]) msg.obj;
		String code = (String) answer[0];
		List<DGameDataRe> loaded = (List<DGameDataRe>) answer[1];
		page.loading = false;
		page.refreshLayout.setRefreshing(false);
		page.listView.stopLoadMore();
		if (code.equals("net_failed")) {
			page.listView.getFooterView().setStateText(1, "加载失败，点此重试");
			return;
		}
		if (msg.what != 1) {
			page.items.clear();
			page.page = 1;
			page.loadedCount = 0;
		}
		page.items.addAll(loaded);
		page.loadedCount = page.items.size();
		page.page++;
		page.noMore = code.equals("zero");
		page.adapter.addItemLast(page.items);
		page.adapter.notifyDataSetChanged();
		page.hintText.setVisibility(page.items.isEmpty() ? View.VISIBLE : View.GONE);
		page.listView.getFooterView().setState(page.noMore ? 3 : 1);
	}
}
