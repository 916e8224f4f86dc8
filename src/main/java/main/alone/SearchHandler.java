package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.List;

import main.box.control.adapter.HistoryAdapter;

/**
 * Shows the games that match the typed word in place of the history. An answer for a word that
 * is no longer in the field is dropped; no match leaves the history showing.
 */
class SearchHandler extends Handler {

	private final AGameSearch page;

	SearchHandler(AGameSearch page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		Object[] answer = (Object[]) msg.obj;
		if (!answer[0].equals(page.searchInput.getText().toString().trim())) {
			return;
		}
		List<String> names = (List<String>) answer[1];
		page.historyItems.clear();
		page.historyItems.addAll(names);
		page.gameIndexes.clear();
		page.gameIndexes.addAll((List<Integer>) answer[2]);
		if (names.isEmpty()) {
			page.suggestList.setVisibility(View.GONE);
			page.historyList.setVisibility(View.VISIBLE);
			return;
		}
		page.suggestAdapter = new HistoryAdapter(page.activity, new List[] { page.historyItems }, new String[0]);
		page.suggestList.setAdapter(page.suggestAdapter);
		page.suggestList.setVisibility(View.VISIBLE);
		page.historyList.setVisibility(View.GONE);
	}
}
