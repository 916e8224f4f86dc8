/*
 * Shows game comments followed by one trailing status entry, a Tag2 holding a line of text. The
 * constructor copies the given list into data, and changeView replaces the trailing text. addTag
 * swaps the trailing entry for the newest fetched comments. getItemViewType picks one of three
 * layouts: a comment row, the trailing text, or a separate layout when the trailing text equals
 * the loading string. getMMDD turns each comment's timestamp into a relative time label.
 */
package main.box.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.box.data.DGameComment;
import main.box.data.DRemberValue;
import main.opalyer.R;

public class BCListGameCommentTag extends BaseAdapter {

	/**
	 * These are the view type ids returned by getItemViewType. TYPE_COUNT must match how many
	 * there are, so the list keeps a separate recycle pool for each layout.
	 */
	private final int TYPE_0 = 0;
	private final int TYPE_1 = 1;
	private final int TYPE_2 = 2;
	private final int TYPE_COUNT = 3;
	private Context mContext;
	private LayoutInflater layout;
	/**
	 * Holds only the most recently inflated row; each getView branch passes it on as the returned
	 * view.
	 */
	private LinearLayout linerLayout;

	public List<Object> data;
	private int type;

	public BCListGameCommentTag(Context context, List<?> lists, String msg) {
		mContext = context;
		layout = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linerLayout = null;
		// data is a new list, so later edits here leave the caller's list unchanged.
		data = new ArrayList<Object>();
		for (int i = 0; i < lists.size(); i++) {
			data.add(lists.get(i));
		}
		// Trailing "load more" entry
		Tag2 t = new Tag2();
		t.setTag2(msg);
		data.add(t);
	}

	/**
	 * Expects the last entry to be the Tag2; it is replaced by a new Tag2 with the given text.
	 */
	public void changeView(String msg) {
		Tag2 t = new Tag2();
		t.setTag2(msg);
		data.set(data.size() - 1, t);
	}

	public void addTag(List<?> lists) {

		// Replace the trailing tag with the last ten comments of the list
		for (int i = 0; i <= 9; i++) {
			if (i == 0)
				data.set(data.size() - 1, lists.get((lists.size() - 10) + i));
			else
				data.add(lists.get((lists.size() - 10) + i));
		}

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The cast expects a comment position; on the trailing Tag2 it throws ClassCastException.
	 */
	public String getUserName(int position) {
		DGameComment dGameComment = (DGameComment) data.get(position);
		return dGameComment.username;
	}

	public String getContent(int position) {
		DGameComment dGameComment = (DGameComment) data.get(position);
		return dGameComment.content;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the last position can be a status row. A comment in that spot, as after addTag,
		// stays TYPE_0.
		if (position == getCount() - 1) {
			if (data.get(position) instanceof Tag2) {
				if (((Tag2) data.get(position)).comementLoads
						.equals("加载中，请稍候......"))
					return TYPE_2;
				return TYPE_1;
			}

		}
		return TYPE_0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		View returnView = null;
		DGameComment disData = null;

		// type is stored in a field but is read only within this call.
		type = getItemViewType(position);
		switch (type) {
		case TYPE_0:
			View changeView = view;
			Holder holder = null;
			if (changeView == null) {
				linerLayout = (LinearLayout) layout.inflate(
						R.layout.box_control_game_comment_tag, null);
				holder = new Holder();
				holder.imageView = (ImageView) linerLayout
						.findViewById(R.id.headImage);
				holder.userName = (TextView) linerLayout
						.findViewById(R.id.user_name_text);
				holder.time = (TextView) linerLayout
						.findViewById(R.id.time_text);
				holder.comment = (TextView) linerLayout
						.findViewById(R.id.comment_text);
				linerLayout.setTag(holder);
				changeView = linerLayout;
			} else {
				holder = (Holder) changeView.getTag();
			}
			// 获取到数据
			disData = (DGameComment) data.get(position);

			// The image is set only when a bitmap exists, so a recycled row with no bitmap keeps
			// the image it showed before.
			if (disData.UseBitmap() != null) {
				disData.UseBitmap();
				if (holder.imageView != null)
					holder.imageView.setImageBitmap(disData.UseBitmap());
			}

			if (holder.userName != null) {
				holder.userName.setText(disData.username);
				holder.userName.setTextSize(DRemberValue.device.frontSize);
			}
			if (holder.time != null) {
				holder.time.setText(getMMDD(position));
				holder.time.setTextSize(DRemberValue.device.frontSize);
			}
			if (holder.comment != null) {
				holder.comment.setText(disData.content);
				holder.comment.setTextSize(DRemberValue.device.frontSize);
			}
			returnView = changeView;

			break;
		case TYPE_1:

			View changeView1 = view;
			Holder1 holder2 = null;
			if (changeView1 == null) {
				linerLayout = (LinearLayout) layout.inflate(
						R.layout.box_control_game_comment_tag2, null);
				holder2 = new Holder1();
				holder2.comment = (TextView) linerLayout
						.findViewById(R.id.comment_load_next);

				linerLayout.setTag(holder2);
				changeView1 = linerLayout;
			} else {
				holder2 = (Holder1) changeView1.getTag();
			}

			holder2.comment.setText(((Tag2) data.get(position)).getTag2());
			holder2.comment.setTextSize(DRemberValue.device.frontSize);
			returnView = changeView1;
			break;
		case TYPE_2:

			View changeView2 = view;
			Holder1 holder4 = null;
			if (changeView2 == null) {
				// The loading text gets its own layout and view type, so its row is never recycled
				// into the plain trailing-text row or the reverse.
				linerLayout = (LinearLayout) layout.inflate(
						R.layout.box_control_game_comment_tag3, null);
				holder4 = new Holder1();
				holder4.comment = (TextView) linerLayout
						.findViewById(R.id.comment_load_next3);

				linerLayout.setTag(holder4);
				changeView2 = linerLayout;
			} else {
				holder4 = (Holder1) changeView2.getTag();
			}

			holder4.comment.setText(((Tag2) data.get(position)).getTag2());
			holder4.comment.setTextSize(DRemberValue.device.frontSize);
			returnView = changeView2;
			break;
		default:
			break;
		}

		return returnView;
	}

	public String getMMDD(int position) {
		DGameComment dGameComment = (DGameComment) data.get(position);
		// add_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
		Date date = new Date(dGameComment.add_time * 1000L);
		Date ndate = new Date(System.currentTimeMillis());
		String rs = "";

		// The checks run from finest to coarsest: same minute gives the just-now text, same hour
		// gives minutes ago, same day gives hours ago, same month gives month and day, and
		// anything else gives the full date. For example, a comment posted at 14:05 and viewed at
		// 14:32 the same day gives "27分钟之前".
		if (ndate.getYear() == date.getYear()
				&& ndate.getMonth() == date.getMonth()
				&& ndate.getDate() == date.getDate()
				&& ndate.getHours() == date.getHours()
				&& ndate.getMinutes() == date.getMinutes()) {
			rs = "刚刚";
		} else if (ndate.getYear() == date.getYear()
				&& ndate.getMonth() == date.getMonth()
				&& ndate.getDate() == date.getDate()
				&& ndate.getHours() == date.getHours()
				&& ndate.getMinutes() != date.getMinutes()) {
			int m = ndate.getMinutes() - date.getMinutes();
			rs = String.valueOf(m) + "分钟之前";
		} else if (ndate.getYear() == date.getYear()
				&& ndate.getMonth() == date.getMonth()
				&& ndate.getDate() == date.getDate()
				&& ndate.getHours() != date.getHours()) {
			int m = ndate.getHours() - date.getHours();
			rs = String.valueOf(m) + "小时之前";
		} else if (ndate.getYear() == date.getYear()
				&& ndate.getMonth() == date.getMonth()
				&& ndate.getDate() != date.getDate()) {
			// Date.getMonth is zero-based, hence the +1; getYear counts from 1900, hence the +1900
			// below.
			rs = String.valueOf(date.getMonth() + 1) + "月"
					+ String.valueOf(date.getDate()) + "日";
		} else {
			rs = String.valueOf(date.getYear() + 1900) + "年"
					+ String.valueOf((date.getMonth() + 1)) + "月"
					+ String.valueOf(date.getDate()) + "日";
		}

		if (rs.equals("")) {
			rs = "时间未知";
		}

		return rs;
	}

	public class Holder1 {
		TextView comment;
	}

	public class Holder {
		public ImageView imageView;
		public ImageView imageView2;
		public TextView userName;
		public TextView time;
		public TextView comment;
	}

	/**
	 * Marks the trailing entry. comementLoads is the text shown, and its value decides between
	 * TYPE_1 and TYPE_2.
	 */
	public class Tag2 {
		String comementLoads = null;

		public void setTag2(String s) {
			comementLoads = s;
		}

		public String getTag2() {
			return comementLoads;
		}
	}
}
