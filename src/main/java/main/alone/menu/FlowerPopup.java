package main.alone.menu;

import android.app.Activity;
import android.os.Bundle;

import main.opalyer.business.flower.SendFlowerPopup;

/**
 * The H5 game menu's flowers: the send-flowers popup for the game the H5 page plays (its
 * "gindex" and "game_name" extras).
 */
public class FlowerPopup {

	private final SendFlowerPopup popup;

	public FlowerPopup(Activity activity, int uid, boolean isMenu) {
		Bundle extras = activity.getIntent().getExtras();
		int gindex = Integer.parseInt(extras.getString("gindex", "0"));
		popup = new SendFlowerPopup(activity, activity.getLayoutInflater(), extras.getString("game_name", ""), gindex, "");
	}

	public void show() {
		popup.show();
	}
}
