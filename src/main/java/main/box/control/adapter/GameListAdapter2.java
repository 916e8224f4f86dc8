/*
 * Turns a list of games into rows using the activity's inflater. getView shows the name, a summary
 * line and the game's bitmap if one has been fetched. It then sets a click listener that opens
 * MainAlone with type 0 and the game's gindex.
 */
package main.box.control.adapter;

import main.opalyer.R;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.GameInfo3;

/**
 * Rows of a single-list channel page: cover (once fetched), name, author, flowers and words; a
 * row opens the game's detail page.
 */
public class GameListAdapter2 extends BaseAdapter {

	private final MainAlone activity;
	private final List<GameInfo3> games;

	public GameListAdapter2(MainAlone activity, List<GameInfo3> games) {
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
		// The info line reads author, flowers and words; for example, author A with 12 flowers and
		// 3400 words gives "A  ·  12朵鲜花  ·  3400字".
		final GameInfo3 game = games.get(position);
		((TextView) row.findViewById(R.id.alone_item_name)).setText(game.name);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(game.author + "  ·  " + game.flower + "朵鲜花  ·  "
				+ game.wordCount + "字");
		ImageView icon = (ImageView) row.findViewById(R.id.alone_item_icon);
		// Both branches set the image, so a reused row never keeps the previous game's bitmap. The
		// lock drawable shows while icon is null.
		if (game.icon != null) {
			icon.setImageBitmap(game.icon);
		} else {
			icon.setImageResource(R.drawable.lock);
		}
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
