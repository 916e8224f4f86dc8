package main.alone.popup;

import android.app.Activity;
import android.view.LayoutInflater;

import main.box.data.GlobalData;
import main.box.mainfragment.BMyGameFragment;
import main.box.mygamefragment.ADownloadFragment;

/**
 * Asks whether to update every downloaded game that has a newer version; "是" starts the update
 * task, then the downloads list and the my-games page's update button show the games updating.
 */
public class UpdateGamePopup {

	private final ConfirmPopup confirm;

	public UpdateGamePopup(Activity activity, LayoutInflater inflater, int type, final GlobalData.UpdateTask task,
			final ADownloadFragment downloads, final BMyGameFragment page) {
		int count = GlobalData.gameUpdater.updatableGames == null ? 0 : GlobalData.gameUpdater.updatableGames.size();
		confirm = new ConfirmPopup(activity, inflater, "有" + count + "个游戏可以更新，是否全部更新？");
		confirm.setOnFinish(new FinishListener() {
			@Override
			public void OnFinishDo() {
				task.start();
				if (downloads != null) {
					downloads.refresh();
				}
				page.getAllUpdata();
			}
		});
	}

	public void show() {
		confirm.show();
	}
}
