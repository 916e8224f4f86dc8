/*
 * Feeds a RecyclerView with related games. onCreateViewHolder inflates the shared game row, and
 * onBindViewHolder fills the name, author and cover. onBindViewHolder also sets a click listener
 * that opens MainAlone with type 0 and the game's gindex.
 */
package main.box.control.adapter;

import main.opalyer.R;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.GameInfo;
import main.opalyer.ResLoad.ImageLoad;

/**
 * Cells of a game's related games: cover, name and author; a cell opens the game's detail page.
 */
public class RelatedGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final MainAlone activity;
	private final List<GameInfo> games;

	public RelatedGameAdapter(MainAlone activity, List<GameInfo> games) {
		this.activity = activity;
		this.games = games;
	}

	@Override
	public int getItemCount() {
		return games.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// ViewHolder is abstract, so an empty anonymous subclass wraps the row. There is one view
		// type, and the holder keeps no child references, so each bind looks the views up again.
		return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.alone_item_game, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final GameInfo game = games.get(position);
		((TextView) holder.itemView.findViewById(R.id.alone_item_name)).setText(game.name);
		((TextView) holder.itemView.findViewById(R.id.alone_item_info)).setText(game.authorName);
		ImageLoad.getInstance().loadImage(activity, ImageLoad.GAME_COVER, game.iconUrl,
				(ImageView) holder.itemView.findViewById(R.id.alone_item_icon), false);
		// The listener is replaced on each bind, so a recycled holder opens the game it shows now.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex", game.gindex);
				activity.startActivity(intent);
			}
		});
	}
}
