/*
 * Shows a dialog titled with the game's name and naming the author from the intent's "autor_name"
 * extra; its two buttons open this app's activity as the game's detail page or as the author's
 * page.
 */
package main.alone.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import main.alone.MainAlone;

/**
 * The H5 game menu's detail: the game's name and author, with the way to the game's detail page
 * (MainAlone type 0) or the author's page (type 28).
 */
public class GameDetailPopup {

	private final Activity activity;
	private final int uid;
	private final String gameName;

	public GameDetailPopup(Activity activity, int uid, String gameName, boolean isMenu) {
		this.activity = activity;
		this.uid = uid;
		this.gameName = gameName;
	}

	public void show() {
		// The extras are read when the dialog is shown, from the activity's current intent, and
		// both buttons use that same bundle.
		final Bundle extras = activity.getIntent().getExtras();
		new AlertDialog.Builder(activity).setTitle(gameName).setMessage("作者：" + extras.getString("autor_name", ""))
				.setPositiveButton("游戏详情", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, MainAlone.class);
						intent.putExtra("type", 0);
						// gindex arrives as a string extra, as APopH5Tip puts it, so it is parsed
						// here; a missing one becomes 0.
						intent.putExtra("gindex", Integer.parseInt(extras.getString("gindex", "0")));
						activity.startActivity(intent);
					}
				}).setNegativeButton("作者主页", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, MainAlone.class);
						// The author page takes the uid given at construction and the author's
						// name as gname.
						intent.putExtra("type", 28);
						intent.putExtra("uid", uid);
						intent.putExtra("gname", extras.getString("autor_name", ""));
						activity.startActivity(intent);
					}
				}).show();
	}
}
