/*
 * Backs a scrolling list of games from DRemberValue.ShowList, with one row per entry showing a
 * cover, name, text and a start button. getView reuses rows through a Holder kept in each row's
 * tag. On every bind it sets each field and the button listener for the current position. Entries
 * marked new get a badge drawn over the cover. The start button resets the shared detail-page
 * state in DRemberValue and opens MainAlone with the row's index.
 */
package main.box.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameData;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class BCGameList extends BaseAdapter {
	private Context mcontext;

	private List<DGameData> data;
	private LayoutInflater layoutInflater;

	public BCGameList(Context context) {
		mcontext = context;
		data = DRemberValue.ShowList;
		layoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int size = 0;
		// Any exception while reading the size, such as a null list, is logged and the list shows
		// zero rows.
		try {
			size = data.size();
		} catch (Exception e) {
			Log.e("WEB", "(BCGameList.java:45)" + e.toString());
			e.printStackTrace();
		}
		return size;
	}

	@Override
	public Object getItem(int index) {
		return data.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup arg2) {
		View ChangeView = view;
		Holder holder = null;
		// Only a new row is inflated and its views found. A recycled row reuses the views stored
		// in its tag.
		if (view == null) {
			holder = new Holder();
			ChangeView = (LinearLayout) layoutInflater.inflate(
					R.layout.box_control_gamealllist, null);

			holder.imageView = (ImageView) ChangeView
					.findViewById(R.id.b_c_gamealllistimage);

			holder.title = (TextView) ChangeView
					.findViewById(R.id.b_c_gamealllisttitle);

			holder.msg = (TextView) ChangeView
					.findViewById(R.id.b_c_gamealllistmsg);

			holder.statr = (Button) ChangeView
					.findViewById(R.id.b_c_gameallliststart);
			// The start button's label is cleared once, when the row is inflated, and is not set
			// again on rebind.
			holder.statr.setText("");

			ChangeView.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		// From here on the row is filled for the current index whether it is new or recycled.
		// The listener captures the position the row currently shows.
		holder.statr.setOnClickListener(new selfButtonListener(index));
		Bitmap bmpbase = data.get(index).UseBitmap();

		// Overlay the "new" flag on top of the cover for new games
		if (data.get(index).isNew == 1) {
			BitmapDrawable top = (BitmapDrawable) mcontext.getResources()
					.getDrawable(R.drawable.flag_new);
			// LayerDrawable draws its layers in array order, so the flag at index 1 is painted
			// over the cover.
			Drawable[] array = { new BitmapDrawable(bmpbase), top };
			LayerDrawable la = new LayerDrawable(array);
			holder.imageView.setImageDrawable(la);
		} else
			holder.imageView.setImageBitmap(bmpbase);

		holder.title.setText(data.get(index).gameName);
		holder.msg.setText(data.get(index).msg);
		return ChangeView;
	}

	/**
	 * Holds the position the row had when it was bound. A new listener is set on every bind, so a
	 * recycled button never keeps an older index.
	 */
	private class selfButtonListener implements View.OnClickListener {
		private int index;

		public selfButtonListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.b_c_gameallliststart) {
				if (index >= 0) {
					Intent intent = new Intent();
					intent.setClass(mcontext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("all", false);
					intent.putExtra("index", index);
					// The detail state is reset before the activity starts, so it opens on tab 0
					// with the comment count at -1 and an empty comment list.
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.BoxContext.startActivity(intent);

				}
			}
		}
	}

	/**
	 * Caches a row's child views, so findViewById runs only when a row is first inflated.
	 */
	private class Holder {
		public ImageView imageView;
		public TextView title;
		public TextView msg;
		public Button statr;
	}
}
