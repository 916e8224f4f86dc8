package main.alone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import main.badge.Badge;
import main.box.data.GameAction;

/**
 * The played-games tab: message 0 adds a fetched page of games (arg1 1 starts over) and asks for
 * what the user did in the new ones and their badges; message 1 fills in those actions, message
 * 2 those badges. The tab is redrawn each time.
 */
class GameHandler extends Handler {

	private final AFriendly page;

	GameHandler(AFriendly page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			page.runtimeLoading = false;
			List<GameAction> games = (List<GameAction>) msg.obj;
			if (games != null) {
				if (msg.arg1 == 1) {
					page.gameList.clear();
					page.runtimeGames.clear();
				}
				int start = page.runtimeGames.size();
				page.runtimeGames.addAll(games);
				page.gameList.addAll(games);
				page.runtimePage++;
				if (!games.isEmpty()) {
					page.loadGameActions(page.currentType, start, start);
				}
			}
		} else if (msg.what == 1) {
			JSONObject actions = (JSONObject) msg.obj;
			for (GameAction game : page.gameList) {
				if (actions.has(String.valueOf(game.gindex))) {
					game.actionText = actions.optString(String.valueOf(game.gindex));
				}
			}
		} else {
			Map<Integer, List<Badge>> badges = (Map<Integer, List<Badge>>) msg.obj;
			for (GameAction game : page.gameList) {
				if (badges.containsKey(game.gindex)) {
					game.badges.clear();
					game.badges.addAll(badges.get(game.gindex));
				}
			}
		}
		if (page.gameAdapter != null) {
			page.gameAdapter.notifyDataSetChanged();
		}
		if (page.tabType == 1) {
			page.switchTab(1);
		}
	}
}
