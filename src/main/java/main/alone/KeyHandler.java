package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.homepager.first.hall.data.EditorFavData;

/**
 * Shows a fetched page of classic games: page 1 replaces the list, later pages add to it; then
 * the count, the title and the empty text follow the list.
 */
class KeyHandler extends Handler {

	private final AClassicalGameNew page;

	KeyHandler(AClassicalGameNew page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		page.loading = false;
		if (page.loadingDialog != null && page.loadingDialog.isShowing()) {
			page.loadingDialog.dismiss();
		}
		if (page.classicWorks == null || page.page == 1) {
			page.classicWorks = new ArrayList<EditorFavData>();
		}
		page.classicWorks.addAll((List<EditorFavData>) msg.obj);
		page.filteredWorks = page.classicWorks;
		page.workCount = page.classicWorks.size();
		page.page++;
		if (page.adapter != null) {
			page.adapter.notifyDataSetChanged();
		}
		if (page.emptyView != null) {
			page.emptyView.setVisibility(page.workCount == 0 ? View.VISIBLE : View.GONE);
		}
		page.updateTitle();
	}
}
