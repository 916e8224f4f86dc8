/*
 * Shows a column of tags in which level-0 entries are grey and not clickable, while the other
 * entries can be selected one at a time. selectPos decides which row gets the orange highlight,
 * and getFirstSelection sets it when the adapter is built. A click on a different selectable row
 * moves it, redraws, and passes the new position to ChangeTag.
 */
package main.box.firstpagefragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import main.opalyer.file.ArgbColor;

import java.util.List;

import main.box.data.DTagLeftPalace;
import main.opalyer.R;

public class PTagListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<DTagLeftPalace> tags;
	private Context mContext;
	/**
	 * Public and read on every bind; assigning it directly needs a notifyDataSetChanged call
	 * before the highlight shows.
	 */
	public int selectPos;

	public PTagListAdapter(List<DTagLeftPalace> tags, Context context) {
		this.mContext = context;
		layoutInflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tags = tags;
		selectPos = getFirstSelection();
	}

	public class Holder {
		public TextView tagName;

	}

	@Override
	public int getCount() {
		return tags.size();
	}

	/**
	 * Returns the index of the first tag with level above 0; for levels 0, 0, 2, 1 that is 2. If
	 * no tag qualifies, it returns 1 whatever the list size.
	 */
	public int getFirstSelection() {
		int total = tags.size();
		for (int i = 0; i < total; i++) {
			if(tags.get(i).level>0)
				return i;
		}
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = (LinearLayout) layoutInflater.inflate(
					R.layout.box_first_palace_tags, null);
			holder.tagName = (TextView) convertView.findViewById(R.id.p_tag);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tagName.setText(tags.get(position).tagName);
		if (tags.get(position).level == 0) {
			holder.tagName.setBackgroundColor(new ArgbColor(239, 239, 239)
					.toArgb());
			holder.tagName.setTextColor(new ArgbColor(171, 171, 171)
					.toArgb());
			// Clearing the listener matters because a recycled view may still carry an OnClick
			// from a selectable row.
			holder.tagName
					.setOnClickListener(null);
		} else {
			// Both colour branches set background and text so a recycled row loses any old
			// highlight.
			if (selectPos != position) {
				holder.tagName.setBackgroundColor(new ArgbColor(255, 255, 255)
						.toArgb());
				holder.tagName.setTextColor(new ArgbColor(67, 67, 67)
						.toArgb());
			} else {
				holder.tagName.setBackgroundColor(new ArgbColor(255, 172, 40)
						.toArgb());
				holder.tagName.setTextColor(new ArgbColor(255, 255, 255)
						.toArgb());
			}
			holder.tagName.setOnClickListener(new OnClick(position));
		}

		return convertView;
	}

	public class OnClick implements View.OnClickListener {
		public int index;

		public OnClick(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View arg0) {
			// Clicking the row that is already selected does nothing, so ChangeTag fires only on a
			// real change, and it receives the row position.
			if (selectPos != index) {
				selectPos = index;
				notifyDataSetChanged();
				if (changeTag != null)
					changeTag.OnChange(selectPos);
			}
		}
	}

	public interface ChangeTag {
		public void OnChange(int levels);
	}

	public ChangeTag changeTag;

	public void SetOnChangeTag(ChangeTag changeTag) {
		this.changeTag = changeTag;
	}

}
