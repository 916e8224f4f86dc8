package main.box.data;

import java.util.List;

import main.alone.popup.FinishListener;

/**
 * What the my-games page shares with its update-all pop-up: the downloaded games that have a newer
 * version (updatableGames, filled by BMyGameFragment.getAllUpdata) and the task that updates them.
 */
public class GlobalData {

	public static final GameUpdater gameUpdater = new GameUpdater();

	public static class GameUpdater {
		public List<DDownOverData> updatableGames;
		public final UpdateTask updateTask = new UpdateTask(this);
	}

	/**
	 * Updates every game of updatableGames, the way the my-games list updates one: each game is
	 * marked updating (updateState 0) until its new version is down or the update fails, and the
	 * finish listener is told when none is left updating.
	 */
	public static class UpdateTask {
		private final GameUpdater updater;
		private FinishListener onFinish;

		UpdateTask(GameUpdater updater) {
			this.updater = updater;
		}

		public void setOnFinish(FinishListener onFinish) {
			this.onFinish = onFinish;
		}

		public void start() {
			if (updater.updatableGames == null) {
				return;
			}
			for (final DDownOverData game : updater.updatableGames) {
				game.updateState = 0;
				game.SetDownData(new DDownOverData.onStartDownData() {
					public void OnDown() {
						done(game);
					}
				});
				game.SetFailUpdate(new DDownOverData.onFailUpdate() {
					public void OnDo() {
						done(game);
					}
				});
				game.UpdateGame();
			}
		}

		synchronized void done(DDownOverData game) {
			game.updateState = 1;
			for (DDownOverData other : updater.updatableGames) {
				if (other.updateState == 0) {
					return;
				}
			}
			if (onFinish != null) {
				onFinish.OnFinishDo();
			}
		}
	}
}
