/*
 * Turns a user's game actions into list rows. getView fills a reused or inflated row with the game
 * name, a line built from the action text and the badges, and the cover loaded through ImageLoad.
 * It then sets a click listener that opens MainAlone with type 0 and the game's gindex.
 */
package main.box.control.adapter;

import main.opalyer.R;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.AFriendly;
import main.alone.MainAlone;
import main.badge.Badge;
import main.box.data.GameAction;
import main.opalyer.ResLoad.ImageLoad;

/**
 * Rows of the games a user played: cover, name, what the user did there and the game's badges
 * the user holds; a row opens the game's detail page.
 */
public class GameAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final Activity activity;
	private final List<GameAction> games;

	public GameAdapter(LayoutInflater inflater, Activity activity, List<GameAction> games, String searchKey,
			AFriendly page) {
		this.inflater = inflater;
		this.activity = activity;
		this.games = games;
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.alone_item_game, parent, false);
		final GameAction game = games.get(position);
		// actionText must not be null, since StringBuilder rejects a null string.
		StringBuilder info = new StringBuilder(game.actionText);
		for (Badge badge : game.badges) {
			// Each badge becomes [name], with two spaces before it unless the line is still empty.
			// For example, actionText "played" with badges A and B gives "played  [A]  [B]", and
			// an empty actionText gives "[A]  [B]".
			info.append(info.length() == 0 ? "" : "  ").append('[').append(badge.bName).append(']');
		}
		((TextView) row.findViewById(R.id.alone_item_name)).setText(game.gname);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(info);
		ImageLoad.getInstance().loadImage(activity, ImageLoad.GAME_COVER, game.iconUrl,
				(ImageView) row.findViewById(R.id.alone_item_icon), false);
		// The listener is set on every bind so that a reused row opens the game it shows now.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex", game.gindex);
				activity.startActivity(intent);
			}
		});
		return row;
	}
}
