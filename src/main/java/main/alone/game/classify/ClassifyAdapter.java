/*
 * Fills the category page's list container with one row per child category, then one row per game,
 * in list order, from the two lists handed in at construction. load clears the container first, so
 * calling it again after those lists were refilled redraws the list instead of adding to it. Once
 * every row is added, load runs the OnFinish listener in the same call. release empties the
 * container.
 */
package main.alone.game.classify;

import main.opalyer.R;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.ClassifyItem;
import main.box.data.GameInfo2;
import main.opalyer.CustomControl.BCScrollViewNestOut;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The category page's list: its child categories, each opening that category's page, then its
 * games, each opening the game's detail page.
 */
class ClassifyAdapter {

	interface OnFinish {
		void onFinish();
	}

	private final MainAlone activity;
	private final List<ClassifyItem> items;
	private final List<GameInfo2> games;
	private final LinearLayout list;
	private OnFinish onFinish;

	ClassifyAdapter(MainAlone activity, String typeId, Context context, BCScrollViewNestOut scrollView,
			SwipeRefreshLayout refreshLayout, List<ClassifyItem> items, List<GameInfo2> games, String mode) {
		this.activity = activity;
		this.items = items;
		this.games = games;
		list = (LinearLayout) activity.findViewById(R.id.main_alone_classify_box_contain);
	}

	void setOnFinish(OnFinish onFinish) {
		this.onFinish = onFinish;
	}

	void load() {
		// Clearing first keeps a refresh from doubling the rows: two children and three games give
		// five rows on every load.
		list.removeAllViews();
		LayoutInflater inflater = activity.getLayoutInflater();
		for (final ClassifyItem item : items) {
			// Category rows carry the label 分类; game rows get an empty label.
			View row = row(inflater, item.name, "分类", item.imageUrl);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens this same activity as type 30 for the child category, passing its tid
					// and its name.
					Intent intent = new Intent(activity, MainAlone.class);
					intent.putExtra("type", 30);
					intent.putExtra("tid", item.tid);
					intent.putExtra("childrenName", item.name);
					activity.startActivity(intent);
				}
			});
		}
		for (final GameInfo2 game : games) {
			View row = row(inflater, game.title, "", game.iconUrl);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Type 0 with the game's gindex opens the game's detail page.
					Intent intent = new Intent(activity, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", game.gindex);
					activity.startActivity(intent);
				}
			});
		}
		// Runs only after all rows exist, so the listener sees the finished list.
		if (onFinish != null) {
			onFinish.onFinish();
		}
	}

	private View row(LayoutInflater inflater, String name, String info, String image) {
		// Inflated against the container for its layout params but not attached, then added below,
		// so rows keep the order the loops visit them in.
		View row = inflater.inflate(R.layout.alone_item_game, list, false);
		((TextView) row.findViewById(R.id.alone_item_name)).setText(name);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(info);
		ImageLoad.getInstance().loadImage(activity, ImageLoad.GAME_COVER, image,
				(ImageView) row.findViewById(R.id.alone_item_icon), false);
		list.addView(row);
		return row;
	}

	void release() {
		list.removeAllViews();
	}
}
