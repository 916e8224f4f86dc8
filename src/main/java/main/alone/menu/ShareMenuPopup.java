package main.alone.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import main.box.data.DWebConfig;
import main.opalyer.business.share.dialog.ShareDialog;

/**
 * The H5 game menu's share: the share dialog for the game's H5 page, with the game's picture
 * and name.
 */
public class ShareMenuPopup {

	private final ShareDialog dialog;

	public ShareMenuPopup(Context context, boolean isMenu, String shareBitmapPath, String gindex, int uid) {
		Bundle extras = context instanceof Activity ? ((Activity) context).getIntent().getExtras() : new Bundle();
		dialog = new ShareDialog(context, extras.getString("game_image", shareBitmapPath), DWebConfig.urlGameH5 + gindex,
				extras.getString("game_name", ""), extras.getString("game_name", ""));
	}

	public void show() {
		dialog.show();
	}
}
