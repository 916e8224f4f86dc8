/*
 * Turns the games a user made into rows. getView fills a reused or inflated row with the name, the
 * flower and word counts, and the cover from ImageLoad. It then sets a click listener that opens
 * MainAlone with type 0 and the game's gindex. Of the constructor's arguments, only the activity
 * and the game list are kept.
 */
package main.box.control.adapter;

import main.opalyer.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.GameInfo;
import main.box.data.UserInfo;
import main.opalyer.ResLoad.ImageLoad;

/**
 * Rows of the games a user made: cover, name, flowers and words; a row opens the game's detail
 * page.
 */
public class MakerAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<GameInfo> games;

	public MakerAdapter(Activity activity, List<GameInfo> games, UserInfo user, String userName) {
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
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.alone_item_game, parent, false);
		// For the info line, 12 flowers and 3400 words give "12朵鲜花  ·  3400字".
		final GameInfo game = games.get(position);
		((TextView) row.findViewById(R.id.alone_item_name)).setText(game.name);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(game.flower + "朵鲜花  ·  " + game.wordCount + "字");
		ImageLoad.getInstance().loadImage(activity, ImageLoad.GAME_COVER, game.iconUrl,
				(ImageView) row.findViewById(R.id.alone_item_icon), false);
		// The listener is set on every bind because a reused row must open the game it shows now.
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
