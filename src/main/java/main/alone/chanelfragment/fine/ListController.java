/*
 * Fills a plain LinearLayout with one page of game rows instead of using an adapter. load builds
 * the request from the sort and tags it with a sequence number. The callback parses the games and
 * posts the rest to the main looper. There, only the newest live load rebuilds the rows, filtered
 * by price, and tells its listener whether parsing worked. Each row binds its name, author, flower
 * count and cover, and opens the game's detail page when tapped.
 */
package main.alone.chanelfragment.fine;

import main.opalyer.R;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import main.alone.MainAlone;
import main.alone.chanelfragment.AloneChanelFine;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The fine channel page's game rows: one page of the channel's games in the chosen sort
 * (get_second_tpl_tag_game), all of them or only the free or the paid ones, each opening the
 * game's detail page. Every load replaces the rows.
 */
public class ListController {

	public interface OnLoaded {
		void onLoaded(boolean ok);
	}

	private final String channelId;
	private final LayoutInflater inflater;
	private final Context context;
	private final LinearLayout rows;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean destroyed;
	/**
	 * Counts loads, so only the newest one may touch the rows.
	 */
	private int loadSeq;

	public ListController(View rootView, String channelId, LayoutInflater inflater, Context context,
			AloneChanelFine fragment) {
		this.channelId = channelId;
		this.inflater = inflater;
		this.context = context;
		rows = (LinearLayout) rootView.findViewById(R.id.alone_fine_rows);
	}

	/**
	 * Loads the games in the given sort ("new", "flower", "complete", ...), keeps all (price 0),
	 * the free (1) or the paid (2) ones, and tells the listener.
	 */
	public void load(String screen, final int price, final OnLoaded listener) {
		String url = DWebConfig.apiBase + "?action=get_second_tpl_tag_game&tid=" + channelId + "&screen=" + screen
				+ "&page=1&token=" + DRemberValue.Login.token;
		// For example, a sort change starts load 1 and a price change starts load 2. If load 1
		// answers last, seq 1 != 2 and its response is dropped.
		final int seq = ++loadSeq;
		new ApiRequest(url, "get_second_tpl_tag_game") {
			@Override
			public void finish(Object result) {
				// Stays null on any parse failure. The old rows are then kept and the listener
				// hears false.
				JSONArray games = null;
				try {
					games = new JSONObject((String) result).getJSONObject("data").getJSONArray("games");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final JSONArray shown = games;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (destroyed || seq != loadSeq) {
							return;
						}
						if (shown != null) {
							fill(shown, price);
						}
						if (listener != null) {
							listener.onLoaded(shown != null);
						}
					}
				});
			}
		}.load();
	}

	private void fill(JSONArray games, int price) {
		// Clears first, so the rows always show exactly one response.
		rows.removeAllViews();
		for (int i = 0; i < games.length(); i++) {
			final JSONObject game = games.optJSONObject(i);
			// Price 1 keeps games whose free_flag is true, price 2 keeps those where it is false,
			// and price 0 keeps all. The filter runs on the page already fetched, so fewer rows
			// than the server sent can appear.
			if (price != 0 && game.optBoolean("free_flag") != (price == 1)) {
				continue;
			}
			View row = inflater.inflate(R.layout.alone_item_game, rows, false);
			((TextView) row.findViewById(R.id.alone_item_name)).setText(game.optString("gname"));
			((TextView) row.findViewById(R.id.alone_item_info)).setText(game.optString("author_uname") + "  ·  "
					+ game.optString("flower") + "朵鲜花");
			// The cover loads asynchronously through the shared image loader into the row's icon.
			ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, game.optString("real_thumb"),
					(ImageView) row.findViewById(R.id.alone_item_icon), false);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MainAlone.class);
					// Type 0 with gindex opens the game detail page. A missing gindex gives 0.
					intent.putExtra("type", 0);
					intent.putExtra("gindex", game.optInt("gindex"));
					context.startActivity(intent);
				}
			});
			rows.addView(row);
		}
	}

	public void destroy() {
		destroyed = true;
	}
}
