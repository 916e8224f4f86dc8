package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import main.box.data.AtCommentInfo;

/**
 * Shows a processed page of @-comments: page 1 replaces the list, later pages add to it; the
 * load then ends.
 */
class ReCommLoadHandler extends Handler {

	private final ASelfNewReComm page;

	ReCommLoadHandler(ASelfNewReComm page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (page.page == 1) {
			page.dataList.clear();
		}
		page.dataList.addAll((List<AtCommentInfo>) msg.obj);
		page.page++;
		page.listAdapter.notifyDataSetChanged();
		page.isLoading = false;
		page.refreshLayout.setRefreshing(false);
		page.finishLoading();
		if (page.noMoreData) {
			page.listView.footerView.setStateWithText(4, "柳丁找不到更多@你的小伙伴了~");
		}
	}
}
