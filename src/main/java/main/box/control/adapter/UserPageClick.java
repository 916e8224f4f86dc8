package main.box.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import main.alone.MainAlone;

/**
 * Opens a user's page (the old router's page 28) with the user's id and name.
 */
class UserPageClick implements View.OnClickListener {
	private final Context context;
	private final String uid;
	private final String name;

	UserPageClick(Context context, String uid, String name) {
		this.context = context;
		this.uid = uid;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(context, MainAlone.class);
			intent.putExtra("type", 28);
			intent.putExtra("uid", Integer.valueOf(uid));
			intent.putExtra("gname", name);
			context.startActivity(intent);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
