package main.alone.classical;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import main.opalyer.homepager.first.hall.data.EditorFavData;

/**
 * Adds a fetched page to the list on the main thread. A page shorter than ten games is the last
 * one, so the total becomes the list's size; a full page leaves room for one more fetch.
 */
class ClassicalHandler extends Handler {

	private static final int PAGE_SIZE = 10;
	private final AloneClassicalCurrency page;

	ClassicalHandler(AloneClassicalCurrency page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		List<EditorFavData> games = (List<EditorFavData>) msg.obj;
		page.loading = false;
		if (page.refreshLayout != null) {
			page.refreshLayout.setRefreshing(false);
			page.refreshLayout.setEnabled(true);
		}
		if (games == null) {
			return;
		}
		page.items.addAll(games);
		page.totalCount = games.size() < PAGE_SIZE ? page.items.size() : page.items.size() + 1;
		page.page++;
		if (page.adapter != null) {
			page.adapter.notifyDataSetChanged();
		}
	}
}
