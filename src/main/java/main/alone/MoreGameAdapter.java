/*
 * Supplies the more-games list's rows, reading each item from one of three sources chosen by the
 * page's flags. Three item types are read into the same four values, so the rest of the row code
 * does not depend on the source. A tap on a row starts MainAlone with type 0 and the row's gindex.
 */
package main.alone;

import main.opalyer.R;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import main.box.data.DNewGameDataRe;
import main.box.first.hall.BoxHallFourRe;
import main.box.data.BoxHallEntry;
import main.box.data.GameItem;
import main.opalyer.ResLoad.ImageLoad;

/**
 * The more-games page's rows, from the list the page was opened for: the hall's cached games,
 * the list handed in, or the loaded games. A row opens its game's detail page.
 */
class MoreGameAdapter extends BaseAdapter {

	private final AMoreGame page;

	MoreGameAdapter(AMoreGame page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		// The page sets this count, and it must not be larger than the source getItem picks, so
		// that every position is a valid index.
		return page.count;
	}

	@Override
	public Object getItem(int position) {
		// The cache test comes first, so when cached, loadFromCache and localOnly are all true,
		// the hall's cached list is used rather than the local games.
		if (page.cached && page.loadFromCache) {
			return BoxHallFourRe.datas.get(position);
		}
		if (page.localOnly) {
			return page.localGames.get(position);
		}
		return page.games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : page.inflater.inflate(R.layout.alone_item_game, parent, false);
		Object item = getItem(position);
		final int gindex;
		String name, author, icon;
		if (item instanceof GameItem) {
			GameItem game = (GameItem) item;
			gindex = game.gindex;
			name = game.name;
			author = game.author;
			icon = game.iconUrl;
		} else if (item instanceof DNewGameDataRe) {
			DNewGameDataRe game = (DNewGameDataRe) item;
			// This type keeps gindex as text and has no author, so the author line is left empty.
			gindex = Integer.parseInt(game.gindex);
			name = game.gameName;
			author = "";
			icon = game.picPath;
		} else {
			BoxHallEntry entry = (BoxHallEntry) item;
			gindex = entry.gindex;
			name = entry.name;
			author = entry.author;
			icon = entry.iconUrl;
		}
		((TextView) row.findViewById(R.id.alone_item_name)).setText(name);
		((TextView) row.findViewById(R.id.alone_item_info)).setText(author);
		ImageLoad.getInstance().loadImage(page.activity, ImageLoad.GAME_COVER, icon,
				(ImageView) row.findViewById(R.id.alone_item_icon), false);
		// The listener is set again on each bind, so a recycled row opens the game it shows now,
		// not the one it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(page.activity, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex", gindex);
				page.activity.startActivity(intent);
			}
		});
		return row;
	}
}
