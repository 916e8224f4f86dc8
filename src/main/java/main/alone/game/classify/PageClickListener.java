/*
 * Opens a game's detail page (type 0 with its gindex) when the picture at a fixed position is
 * tapped.
 */
package main.alone.game.classify;

import android.content.Intent;
import android.view.View;

import main.alone.MainAlone;

/**
 * A tap on a recommended game's picture opens that game's detail page.
 */
class PageClickListener implements View.OnClickListener {

	private final RecommentGameNoEditor adapter;
	private final int position;

	PageClickListener(RecommentGameNoEditor adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MainAlone.class);
		intent.putExtra("type", 0);
		// The game is looked up at tap time, so it is whatever the adapter's list holds at that
		// index then.
		intent.putExtra("gindex", adapter.items.get(position).gindex);
		adapter.context.startActivity(intent);
	}
}
