package main.box.control.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import main.box.data.AtCommentInfo;
import main.opalyer.R;

/**
 * The comments that @-mention the user: who wrote on which game and when, and what they wrote;
 * an unread one in bold. The page opens the comment on a tap.
 */
public class AtCommentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<AtCommentInfo> comments;

	public AtCommentAdapter(List<AtCommentInfo> comments, Context context) {
		this.comments = comments;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.box_control_row, parent, false);
			view.findViewById(R.id.row_image).setVisibility(View.GONE);
		}
		AtCommentInfo comment = comments.get(position);
		TextView title = (TextView) view.findViewById(R.id.row_title);
		title.setText(comment.userName + " @我 《" + comment.gameName + "》  " + comment.time);
		title.setTypeface(null, comment.read ? Typeface.NORMAL : Typeface.BOLD);
		((TextView) view.findViewById(R.id.row_text)).setText(comment.content);
		return view;
	}
}
