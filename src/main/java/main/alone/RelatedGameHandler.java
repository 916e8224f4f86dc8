package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;

import main.box.data.GameInfo;

/**
 * Shows a fetched page of related games: the first answer swaps the loading page for the list,
 * page 1 replaces the games, later pages add to them. A failure before the list exists shows the
 * loading page's retry button.
 */
class RelatedGameHandler extends Handler {

	private final AMoreRelatedGame page;

	RelatedGameHandler(AMoreRelatedGame page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		page.loading = false;
		List<GameInfo> games = (List<GameInfo>) msg.obj;
		if (games == null) {
			if (page.adapter == null) {
				View retry = page.findViewById(main.opalyer.R.id.general_button_retry);
				if (retry != null) {
					retry.setVisibility(View.VISIBLE);
				}
			} else {
				page.refreshLayout.setRefreshing(false);
				page.refreshLayout.setEnabled(true);
			}
			return;
		}
		if (page.adapter == null) {
			page.setupRecycler();
		}
		if (page.page == 1) {
			page.gameItems.clear();
		}
		page.gameItems.addAll(games);
		page.totalCount = msg.arg1;
		page.page++;
		page.adapter.notifyDataSetChanged();
		page.refreshLayout.setRefreshing(false);
		page.refreshLayout.setEnabled(true);
	}
}
