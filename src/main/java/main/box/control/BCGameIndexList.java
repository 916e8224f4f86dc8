/*
 * Feeds an endlessly scrolling Gallery with game cards from the shared DRemberValue.ShowList.
 * getView maps each Gallery position onto the list, inflates a new card, and fills in the cover,
 * name and text. It also attaches a listener that holds the mapped index. Tapping the card button
 * resets the shared detail-page state in DRemberValue and opens MainAlone for that index through
 * DRemberValue.BoxContext.
 */
package main.box.control;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DGameDataRe;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class BCGameIndexList extends BaseAdapter {
	private Context mcontext;

	private List<DGameDataRe> data;
	private LayoutInflater layoutInflater;

	public BCGameIndexList(Context context) {
		mcontext = context;
		// The field refers to ShowList itself, so changes made to that list are seen on the next
		// getView.
		data = DRemberValue.ShowList;
		layoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Endless gallery: positions wrap around the data list
		return Integer.MAX_VALUE;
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
	public View getView(int index, View arg1, ViewGroup arg2) {
		LinearLayout linearLayout = null;
		if (data.size() > 0) {
			// The modulo turns a large Gallery position into a list index: position 7 with 3 games
			// gives 1. The size check avoids a division by zero when the list is empty.
			index = index % data.size();
		}
		// No convertView is reused, so every call inflates a new card.
		linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.box_control_gameindex_old, null);

		ImageView image = (ImageView) linearLayout.findViewById(R.id.b_c_gameindeximage);

		TextView title = (TextView) linearLayout.findViewById(R.id.b_c_gameindextitle);

		TextView msg = (TextView) linearLayout.findViewById(R.id.b_c_gameindexmsg);

		Button start = (Button) linearLayout.findViewById(R.id.b_c_gameindexbutton);

		// With an empty list the card is returned with no content and no button listener.
		if (data.size() > 0) {
			image.setImageBitmap(data.get(index).UseBitmap());
			title.setText(data.get(index).gameName);
			msg.setText(data.get(index).msg);
			msg.setTextSize(DRemberValue.device.frontSize);
			start.setText("查看详情");
			start.setOnClickListener(new selfButtonListener(index));

		}

		Gallery.LayoutParams lp = new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(lp);
		return linearLayout;
	}

	/**
	 * Carries the mapped list index, not the raw Gallery position, so the detail page receives a
	 * valid list position.
	 */
	private class selfButtonListener implements View.OnClickListener {
		private int index;

		public selfButtonListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.b_c_gameindexbutton) {
				if (index >= 0) {
					Intent intent = new Intent();
					intent.setClass(mcontext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("all", false);
					intent.putExtra("index", index);
					// Shared detail state is reset before the activity starts, so it opens on tab
					// 0 with the comment count at -1 and an empty comment list.
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.BoxContext.startActivity(intent);
				}
			}
		}
	}
}
