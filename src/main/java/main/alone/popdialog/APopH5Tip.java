package main.alone.popdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import main.rbrs.OWRFile;
import main.web.WebH5Game;

/**
 * Playing a game online: asks in which picture quality the H5 page runs — the original (type 0)
 * always, high (type 1) and smooth (type 2) where the game offers them ("1") — each with its
 * download size, then opens the H5 page for the game.
 */
public class APopH5Tip {

	private final Activity activity;
	private final boolean high;
	private final boolean low;

	private APopH5Tip(Activity activity, boolean high, boolean low) {
		this.activity = activity;
		this.high = high;
		this.low = low;
	}

	public static APopH5Tip getInstance(Activity activity, LayoutInflater inflater, String qualityHigh,
			String qualityLow, int gindex) {
		return new APopH5Tip(activity, "1".equals(qualityHigh), "1".equals(qualityLow));
	}

	public void ShowDialog(final int gindex, final String sharePath, final String gameName, final String author,
			final String picPath, int highSize, int size, int lowSize) {
		List<String> names = new ArrayList<String>();
		final List<Integer> types = new ArrayList<Integer>();
		names.add("原画 " + OWRFile.FileSize(size));
		types.add(0);
		if (high) {
			names.add("高清 " + OWRFile.FileSize(highSize));
			types.add(1);
		}
		if (low) {
			names.add("流畅 " + OWRFile.FileSize(lowSize));
			types.add(2);
		}
		new AlertDialog.Builder(activity).setTitle("选择画质")
				.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(activity, WebH5Game.class);
						intent.putExtra("gindex", String.valueOf(gindex));
						intent.putExtra("share_bitmap", sharePath);
						intent.putExtra("game_name", gameName);
						intent.putExtra("game_image", picPath);
						intent.putExtra("autor_name", author);
						intent.putExtra("type", types.get(which));
						activity.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}
}
