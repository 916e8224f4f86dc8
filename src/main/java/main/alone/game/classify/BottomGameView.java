package main.alone.game.classify;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import main.alone.MainAlone;

/**
 * The lower recommendation bar of a mode "1" category page: the category's newest games.
 */
class BottomGameView {

	private final ImageView[] icons;

	BottomGameView(MainAlone activity, String typeId, Context context, ImageView[] icons, LinearLayout[] layouts) {
		this.icons = icons;
		GameGridAdapter.fill(activity, typeId, "new", icons, null, new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	void release() {
		for (ImageView icon : icons) {
			icon.setImageDrawable(null);
		}
	}
}
