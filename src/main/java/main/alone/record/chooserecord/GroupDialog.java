package main.alone.record.chooserecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

/**
 * What a group dubbing is, for the page's question-mark icon.
 */
class GroupDialog {

	private final Activity activity;

	GroupDialog(Activity activity, LayoutInflater inflater) {
		this.activity = activity;
	}

	void show() {
		new AlertDialog.Builder(activity).setTitle("配音说明")
				.setMessage("组合配音由玩家为游戏的各个角色录制。选中一个组合配音后点“完成”，进入游戏时就用它的配音；不选则用原版配音。")
				.setPositiveButton("知道了", null).show();
	}
}
