package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import main.box.data.AtCommentInfo;
import main.opalyer.Root.ToastUtil;

/**
 * Takes a fetched page of @-comments on the main thread: a short page (under ten) is the last
 * one; the page is then handed to the processor thread. A failure ends the load with a toast.
 */
class ReCommDataHandler extends Handler {

	private final ASelfNewReComm page;

	ReCommDataHandler(ASelfNewReComm page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		List<AtCommentInfo> list = (List<AtCommentInfo>) msg.obj;
		if (list == null) {
			page.isLoading = false;
			page.refreshLayout.setRefreshing(false);
			page.finishLoading();
			ToastUtil.showToast(page.getContext(), "加载失败，请稍后重试");
			return;
		}
		if (list.size() < 10) {
			page.noMoreData = true;
		}
		page.processList(list);
	}
}
