/*
 * Fills the bar's pictures and title with the category's games in the "rec" sort through
 * GameGridAdapter.fill, starting that fetch as soon as it is built; release clears the pictures.
 */
package main.alone.game.classify;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.alone.MainAlone;

/**
 * The upper recommendation bar of a mode "1" category page: the category's recommended games.
 */
class TopGameView {

	interface OnFinish {
		void onFinish();
	}

	private final MainAlone activity;
	private final String typeId;
	private final ImageView[] icons;
	private final TextView title;
	private OnFinish onFinish;

	TopGameView(MainAlone activity, String mode, String typeId, Context context, LinearLayout[] layouts,
			ImageView[] icons, TextView title) {
		this.activity = activity;
		this.typeId = typeId;
		this.icons = icons;
		this.title = title;
		// The listener is read only when the fetch's done step runs, so one set after construction
		// is told if it is set before that step.
		load();
	}

	void setOnFinish(OnFinish onFinish) {
		this.onFinish = onFinish;
	}

	void load() {
		GameGridAdapter.fill(activity, typeId, "rec", icons, title, new Runnable() {
			@Override
			public void run() {
				if (onFinish != null) {
					onFinish.onFinish();
				}
			}
		});
	}

	void release() {
		for (ImageView icon : icons) {
			icon.setImageDrawable(null);
		}
	}
}
