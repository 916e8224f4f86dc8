package main.poplayout;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gc.materialdesign.widgets.DialogItemsSelect;

import main.alone.MainAlone;

/**
 * The choices for a comment that names the user: copy its text, reply in its game, or look at its
 * writer. Items 0, 1 and 2 in that order, as in AGameFun.
 */
public class CommentPopup {
	private final MainAlone mainAlone;
	private final DialogItemsSelect dialog;

	public CommentPopup(MainAlone mainAlone) {
		this.mainAlone = mainAlone;
		dialog = new DialogItemsSelect(mainAlone, "", null);
	}

	public void show(final int gameId, String commentId, final String userId, final String userName, final String content) {
		if (dialog.isShowing()) {
			return;
		}
		String[] items = {"复制", "回复", "查看 " + userName};
		dialog.setOnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ClipboardManager) mainAlone.getSystemService(Context.CLIPBOARD_SERVICE)).setText(content.trim());
			}
		}, 0);
		dialog.setOnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainAlone, MainAlone.class);
				intent.putExtra("username", userName);
				intent.putExtra("gindex", gameId);
				intent.putExtra("type", 18);
				mainAlone.startActivityForResult(intent, 18);
			}
		}, 1);
		dialog.setOnClickEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mainAlone, MainAlone.class);
				intent.putExtra("type", 28);
				intent.putExtra("gname", userName);
				intent.putExtra("uid", Integer.parseInt(userId));
				mainAlone.startActivity(intent);
			}
		}, 2);
		dialog.show();
		dialog.initData("", items, "");
	}
}
