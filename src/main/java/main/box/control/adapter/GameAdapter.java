package main.box.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.AFriendly;
import main.box.data.GameAction;
import main.opalyer.R;
import main.opalyer.ResLoad.ImageLoad;

/**
 * A user page's played games: cover, name (the searched word in brackets when it is in it), what
 * the user did in the game and how many of its badges the user holds; a tap opens the game.
 */
public class GameAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final Context context;
	private final List<GameAction> games;
	private final String searchKey;

	public GameAdapter(LayoutInflater inflater, Context context, List<GameAction> games, String searchKey,
			AFriendly page) {
		this.inflater = inflater;
		this.context = context;
		this.games = games;
		this.searchKey = searchKey;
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
			view = inflater.inflate(R.layout.box_control_row, parent, false);
		}
		GameAction game = games.get(position);
		ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, game.iconUrl,
				(ImageView) view.findViewById(R.id.row_image), false);
		String name = game.gname;
		if (searchKey != null && !searchKey.equals("") && name.contains(searchKey)) {
			name = name.replace(searchKey, "【" + searchKey + "】");
		}
		((TextView) view.findViewById(R.id.row_title)).setText(name);
		String text = game.actionText;
		if (game.badges.size() > 0) {
			text += (text.equals("") ? "" : "  ") + "徽章 " + game.badges.size();
		}
		((TextView) view.findViewById(R.id.row_text)).setText(text);
		view.setOnClickListener(new GameOpenClick(context, game.gindex));
		return view;
	}
}
