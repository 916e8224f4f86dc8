package main.box.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import main.alone.MainAlone;

/**
 * Opens a game's detail in the old router (page 0) by its gindex.
 */
class GameOpenClick implements View.OnClickListener {
	private final Context context;
	private final int gindex;

	GameOpenClick(Context context, int gindex) {
		this.context = context;
		this.gindex = gindex;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, MainAlone.class);
		intent.putExtra("type", 0);
		intent.putExtra("gindex", gindex);
		context.startActivity(intent);
	}
}
