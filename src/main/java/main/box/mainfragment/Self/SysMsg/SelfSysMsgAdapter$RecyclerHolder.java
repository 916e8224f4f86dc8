/*
 * Row holder for one NoticeItem in the system-message list. setData reads the item at the given
 * position from the adapter's shared dataSysMsgs list, fills name and time, renders the content
 * with its colour ranges, and toggles the unread marker. It keeps that position so a tap on the
 * card can report it to the adapter's sysMsg.clickItem.
 */
package main.box.mainfragment.Self.SysMsg;

import main.opalyer.R;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import main.box.b.ColorSpanInfo;

class SelfSysMsgAdapter$RecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

	public TextView nameText, contentText, timeText, noReadImageView;
	public CardView buttonView;

	public int pos;
	final SelfSysMsgAdapter adapter ;
	
	public SelfSysMsgAdapter$RecyclerHolder(SelfSysMsgAdapter adapter, View view) {
		super(view);
		this.adapter = adapter ;
		nameText = (TextView) view.findViewById(R.id.name);
		contentText = (TextView) view.findViewById(R.id.content);
		timeText = (TextView) view.findViewById(R.id.time);
		buttonView = (CardView) view.findViewById(R.id.card_button);
		noReadImageView = (TextView) view.findViewById(R.id.no_read);
		buttonView.setOnClickListener(this);
	}

	public void setData(int pos) {
		// An out-of-range position returns early, leaving pos and every view as the previous
		// binding set them.
		if(pos<0 || pos>= adapter.dataSysMsgs.size()){
			return ;
		}
		this.pos = pos ;			
		nameText.setText(adapter.dataSysMsgs.get(pos).name);


		setTextColor(contentText, adapter.dataSysMsgs.get(pos).content, adapter.dataSysMsgs.get(pos).colorSpans);

		timeText.setText(adapter.dataSysMsgs.get(pos).time);
		//是否已经读取
		if (adapter.dataSysMsgs.get(pos).unreadFlag.equals("1")) {
			// Only the exact string "1" shows the marker; any other value hides it, and a null
			// unreadFlag makes equals throw.
			noReadImageView.setVisibility(View.VISIBLE);
		} else {
			noReadImageView.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Each ColorSpanInfo colours the characters from start up to but not including end, e.g. start
	 * 2 and end 5 colour characters 2 to 4; EXCLUSIVE_EXCLUSIVE keeps text later inserted at
	 * either edge uncoloured, and offsets outside the text make setSpan throw.
	 */
	private void setTextColor(TextView textView, String text ,  List<ColorSpanInfo> colorSpanInfos){
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		for (ColorSpanInfo colorSpanInfo : colorSpanInfos){
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorSpanInfo.color);
            sb.setSpan(foregroundColorSpan, colorSpanInfo.start, colorSpanInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(sb) ;
	}

	@Override
	public void onClick(View view) {
		adapter.sysMsg.clickItem(pos);
	}
}
