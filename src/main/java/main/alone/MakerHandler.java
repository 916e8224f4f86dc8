package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import main.box.data.GameAction;
import main.box.data.GameInfo;

/**
 * Adds a fetched page of the user's made games to the made list (a reset starts it over), keeps
 * the count for the header and the list's end, and redraws the made tab.
 */
class MakerHandler extends Handler {

	private final AFriendly page;

	MakerHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		page.makerLoading = false;
		Object[] answer = (Object[]) msg.obj;
		if (answer != null) {
			if (msg.what == 1) {
				page.runtimeList.clear();
				page.makerList.clear();
				page.makerGames.clear();
			}
			page.runtimeList.addAll((List<GameInfo>) answer[0]);
			page.makerList.addAll((List<GameInfo>) answer[0]);
			page.makerGames.addAll((List<GameAction>) answer[1]);
			page.makerCount = (Integer) answer[2];
			page.makerPage++;
			if (page.listView != null) {
				page.updateHeader();
			}
		}
		if (page.makerAdapter != null) {
			page.makerAdapter.notifyDataSetChanged();
		}
		if (page.tabType == 0) {
			page.switchTab(0);
		}
	}
}
