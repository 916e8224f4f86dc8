package main.alone.chanelfragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import main.box.data.DGameDataFine;
import main.opalyer.Root.ToastUtil;

/**
 * Puts a loaded page of fine games into the list: a first load or refresh replaces it, a
 * load-more adds to it; an empty page ends the list. The covers of the first rows are then
 * fetched.
 */
class ChannelHandler extends Handler {

	private final AloneChanelAllOfFine page;

	ChannelHandler(AloneChanelAllOfFine page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		List<DGameDataFine> loaded = (List<DGameDataFine>) msg.obj;
		page.loading = false;
		page.refreshLayout.setRefreshing(false);
		page.listView.stopLoadMore();
		if (loaded == null) {
			ToastUtil.showToast(page.mainActivity, "加载失败，请稍后重试");
			return;
		}
		if (msg.what != 1) {
			page.recycleItems(page.items.size() - 1, page.items.size());
			page.items.clear();
			page.page = 1;
		}
		page.items.addAll(loaded);
		page.loadedCount = page.items.size();
		page.page++;
		page.noMore = loaded.isEmpty();
		page.adapter.addItemLast(page.items);
		page.adapter.notifyDataSetChanged();
		page.listView.getFooterView().setState(page.noMore ? 3 : 1);
		page.loadImages(0, Math.min(page.items.size(), page.pageSize));
	}
}
