package main.alone.record.chooserecord;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import main.opalyer.Root.ToastUtil;

/**
 * Shows a fetched page of group dubbings: the first answer swaps the loading view for the list,
 * later pages add to it. A page of ten means more may follow.
 */
class LoadHandler extends Handler {

	private static final int PAGE_SIZE = 10;
	private final RecordChooseLayout layout;

	LoadHandler(RecordChooseLayout layout) {
		super(Looper.getMainLooper());
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		layout.loading = false;
		if (msg.what == 0) {
			ToastUtil.showToast(layout.getContext(), "加载失败，请稍后重试");
			if (layout.groupAdapter != null) {
				layout.groupAdapter.changeLastStatus(2);
			}
			return;
		}
		layout.groupList.addAll(layout.tempList);
		layout.pageLimit = layout.page * PAGE_SIZE;
		layout.page++;
		if (layout.firstLoad) {
			layout.firstLoad = false;
			layout.refreshUi();
			return;
		}
		layout.swipeRefresh.setEnabled(true);
		layout.groupAdapter.changeLastStatus(layout.hasMoreData() ? 2 : 0);
		boolean empty = layout.groupList.isEmpty();
		layout.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
		layout.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
