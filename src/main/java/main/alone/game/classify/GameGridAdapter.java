package main.alone.game.classify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The category page's banner (modes other than "1"): the category's most flowered games, one per
 * picture, each opening its detail page, under the category's name.
 */
class GameGridAdapter {

	interface OnFinish {
		void onFinish();
	}

	private final MainAlone activity;
	private final String typeId;
	private final ImageView[] icons;
	private final TextView title;
	private OnFinish onFinish;

	GameGridAdapter(MainAlone activity, String mode, String typeId, Context context, LinearLayout[] rows,
			ImageView[] icons, TextView title) {
		this.activity = activity;
		this.typeId = typeId;
		this.icons = icons;
		this.title = title;
	}

	void setOnFinish(OnFinish onFinish) {
		this.onFinish = onFinish;
	}

	void load() {
		fill(activity, typeId, "flower", icons, title, new Runnable() {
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

	/**
	 * Fetches the category's games in the given sort (get_second_tpl_tag_game) and puts the first
	 * ones into the pictures, each opening its game; the title, when given, takes the first game's
	 * name. done runs on the main thread afterwards, also after a failure.
	 */
	static void fill(final MainAlone activity, String typeId, String screen, final ImageView[] icons,
			final TextView title, final Runnable done) {
		String url = DWebConfig.apiBase + "?action=get_second_tpl_tag_game&tid=" + typeId + "&screen=" + screen
				+ "&page=1&token=" + DRemberValue.Login.token;
		new ApiRequest(url, "get_second_tpl_tag_game") {
			@Override
			public void finish(Object result) {
				JSONArray found = null;
				try {
					found = new JSONObject((String) result).getJSONObject("data").getJSONArray("games");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONArray games = found;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (int i = 0; games != null && i < icons.length && i < games.length(); i++) {
							final JSONObject game = games.optJSONObject(i);
							ImageLoad.getInstance().loadImage(activity, ImageLoad.GAME_COVER,
									game.optString("real_thumb"), icons[i], false);
							icons[i].setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(activity, MainAlone.class);
									intent.putExtra("type", 0);
									intent.putExtra("gindex", game.optInt("gindex"));
									activity.startActivity(intent);
								}
							});
							if (i == 0 && title != null) {
								title.setText(game.optString("gname"));
							}
						}
						done.run();
					}
				});
			}
		}.load();
	}
}
