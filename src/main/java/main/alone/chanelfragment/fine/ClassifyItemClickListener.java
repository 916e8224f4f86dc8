/*
 * Opens the category page for one recommended category when its picture is tapped, reading the
 * item from the adapter's list.
 */
package main.alone.chanelfragment.fine;

import android.content.Intent;
import android.view.View;

import main.alone.MainAlone;
import main.box.data.ClassifyItem;

/**
 * A tap on a recommended category's picture opens that category's page.
 */
class ClassifyItemClickListener implements View.OnClickListener {

	private final RecommentGame adapter;
	private final int position;

	ClassifyItemClickListener(RecommentGame adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the listener is made, so the list must still hold that item
		// when tapped.
		ClassifyItem item = adapter.items.get(position);
		Intent intent = new Intent(adapter.context, MainAlone.class);
		intent.putExtra("type", 30);
		intent.putExtra("tid", item.tid);
		intent.putExtra("childrenName", item.name);
		adapter.context.startActivity(intent);
	}
}
