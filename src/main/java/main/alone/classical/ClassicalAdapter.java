/*
 * Binds a list of game entries to RecyclerView cells that reuse the same game-row layout. Each
 * bind sets the name, author and cover, and attaches a fresh click listener that opens the detail
 * page with the entry's index parsed as an integer. A null list shows as empty.
 */
package main.alone.classical;

import main.opalyer.R;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.homepager.first.hall.data.EditorFavData;

/**
 * Grid cells of classic games: cover, name and author. A tap opens the game's detail page
 * (MainAlone type 0).
 */
public class ClassicalAdapter extends RecyclerView.Adapter<ClassicalAdapter.Holder> {

	private final Context context;
	private final List<EditorFavData> items;

	public ClassicalAdapter(Context context, List<EditorFavData> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.alone_item_game, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// Final so the click listener below can read this entry.
		final EditorFavData data = items.get(position);
		holder.name.setText(data.gname);
		holder.info.setText(data.authorUname);
		ImageLoad.getInstance().loadImage(context, ImageLoad.GAME_COVER, data.realThumb, holder.icon, false);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MainAlone.class);
				intent.putExtra("type", 0);
				// gindex is stored as a string. A non-numeric value makes parseInt throw
				// NumberFormatException on the tap.
				intent.putExtra("gindex", Integer.parseInt(data.gindex));
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items, though binding would still need a real list.
		return items == null ? 0 : items.size();
	}

	/**
	 * Looks up the three views once per cell, so binding does no view lookups.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView name;
		final TextView info;

		Holder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.alone_item_icon);
			name = (TextView) view.findViewById(R.id.alone_item_name);
			info = (TextView) view.findViewById(R.id.alone_item_info);
		}
	}
}
