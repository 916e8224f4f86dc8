package main.box.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.GameInfo3;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * A channel's single game list: cover, name, author, flowers and words; a tap opens the game.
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.box_control_row, parent, false);
		}
		GameInfo3 game = games.get(position);
		ImageView cover = (ImageView) view.findViewById(R.id.row_image);
		if (game.icon != null) {
			cover.setImageBitmap(game.icon);
		} else {
			ImageLoad.getInstance().loadImage(activity, ImageLoad.GAME_COVER, game.iconUrl, cover, false);
		}
		((TextView) view.findViewById(R.id.row_title)).setText(game.name);
		((TextView) view.findViewById(R.id.row_text)).setText("作者：" + game.author + "  鲜花：" + game.flower
				+ "  字数：" + game.wordCount);
		view.setOnClickListener(new GameOpenClick(activity, game.gindex));
		return view;
	}
}
