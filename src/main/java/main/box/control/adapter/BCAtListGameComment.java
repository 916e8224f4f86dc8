/*
 * Lists comment entries in which the user was mentioned, binding each DGameCommentReply to a
 * recycled row with an avatar, a heading that highlights the sender, the quoted content, a
 * formatted time and a reply button. addAll replaces the list and addBottom extends it. getView
 * reads entries by position, and each reply listener reads the list again by its stored index when
 * tapped. The context must be a MainAlone, because the reply handler casts it to start an activity
 * for a result.
 */
package main.box.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.alone.MainAlone;
import main.box.control.BCCircleImageView;
import main.box.data.DGameCommentReply;
import main.opalyer.R;
import main.opalyer.file.ArgbColor;

public class BCAtListGameComment extends BaseAdapter {

	private Context context;
	private LayoutInflater layout;
	/**
	 * Owned by the adapter: addAll and addBottom copy elements into it rather than keeping the
	 * caller's list.
	 */
	public List<DGameCommentReply> list=new  ArrayList<DGameCommentReply>();

	public BCAtListGameComment(List<DGameCommentReply> List,Context cContext){
		addAll(List);
		this.context=cContext;
		layout=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Clears the list, then copies the given entries in, so the previous contents are dropped.
	 */
	public void addAll(List<DGameCommentReply> List){
		this.list.clear();
		this.list.addAll(List);
	}
	/**
	 * Appends after the existing entries without clearing them.
	 */
	public void addBottom(List<DGameCommentReply> List){
		this.list.addAll(List);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * timeline holds seconds and is scaled to milliseconds. If the current year is not later than
	 * the entry's year, the pattern is month-day plus time; otherwise a two-digit year is
	 * prefixed. Any exception, such as an index out of range, yields the fixed fallback text.
	 */
	public String getMMDD(int p){

		String newDate="";
		try {
			long t=list.get(p).timeline*1000L;
			Date date=new Date(t);
			Date dates=new Date(System.currentTimeMillis());
			if(dates.getYear()<=date.getYear()){
				SimpleDateFormat formatter = new SimpleDateFormat ("MM-dd"+" | "+"HH:mm");//以 月-日
				newDate=formatter.format(t);
			}else{
				SimpleDateFormat formatter = new SimpleDateFormat ("yy-MM-dd"+" | "+"HH:mm");
				newDate = formatter.format(t);
			}
		} catch (Exception e) {
			e.printStackTrace();
			newDate="时间未知";
		}
		return newDate;
	}

	/**
	 * Stored on each row with setTag, so a recycled row reuses its child views without further
	 * findViewById calls.
	 */
	public  class Holder{
		private BCCircleImageView headImage;
		private TextView readSign;
		private TextView  replyComment;
		private TextView gameComment;
		private TextView reply;
		private TextView time;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder=null;
		if(convertView==null){
			holder=new Holder();
			convertView=layout.inflate(R.layout.alone_atmycomment_baseadapter, null);
			holder.headImage=(BCCircleImageView) convertView.findViewById(R.id.headImage);
			holder.readSign=(TextView) convertView.findViewById(R.id.read_sign);
			holder.replyComment=(TextView) convertView.findViewById(R.id.reply_comment);
			holder.gameComment=(TextView) convertView.findViewById(R.id.game_comment);
			holder.reply=(TextView) convertView.findViewById(R.id.reply_text);
			holder.time=(TextView) convertView.findViewById(R.id.time_text);


			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();

		}
		holder.headImage.setImageBitmap(list.get(position).UseBitmap());
		String str="";

		// The heading starts with the user name, and len covers exactly its characters. For a
		// 5-character name, the span colours characters 0 to 4 orange and leaves the rest of the
		// sentence unstyled.
		str=list.get(position).uname+" 在 《"+list.get(position).gname+"》 的评论中@了你";
		int len=list.get(position).uname.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(str);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(255, 102, 0));
		builder.setSpan(redSpan, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.replyComment.setText(builder);
		holder.gameComment.setText( " \" "+list.get(position).content+" \"");
		// The time view may be absent from the inflated layout, so the time is only filled in when
		// it was found.
		if(holder.time!=null){
			holder.time.setText(getMMDD(position));
			holder.time.setTextColor(new ArgbColor(136, 136, 136).toArgb());
		}
		holder.reply.setText("回复");
		// A new listener is attached on every bind, so a recycled row opens the entry at its
		// current position.
		holder.reply.setOnClickListener(new popCommentDialog(position));
		// Visibility is set in both branches because a recycled row may carry the previous entry's
		// state. A status of 0 hides the marker; any other value shows it.
		if(list.get(position).status==0){
			holder.readSign.setVisibility(View.GONE);
		}else {
			holder.readSign.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class popCommentDialog implements android.view.View.OnClickListener{
		private int index;
		public popCommentDialog(int index) {
			this.index=index;
		}
		@Override
		public void onClick(View v) {
			// The index is checked against the current count because the list may have shrunk
			// after the row was bound.
			if(index>=0&&index<getCount()){
				Intent intent = new Intent();
				intent.setClass(context, MainAlone.class);
				intent.putExtra("username", list.get(index).uname);
				intent.putExtra("gindex", list.get(index).gindex);
				// The same value, 18, is used both as the type extra and as the request code.
				intent.putExtra("type", 18);
				((MainAlone) context).startActivityForResult(intent,18);
			}
		}
	}
}
