/*
 * Shows a reply guide overlay over BSelf at vertical offset localY. Tapping the guide image
 * records BSelf = 1 through GameLocalInfor and takes the overlay off; remove() takes it off
 * without recording anything.
 */
package main.poplayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import main.box.BSelf;
import main.box.MainActive;
import main.box.root.GameLocalInfor;
import main.opalyer.R;

public class BCommentReplyGuide {
	private LayoutInflater inflater;
	private BSelf bself;
	private View view;
	public BCommentReplyGuide(LayoutInflater inflater,MainActive mainActive,LinearLayout regionNoInternetV,BSelf bself,int localY){
		this.inflater = inflater;
		this.bself = bself;
		view = this.inflater.inflate(R.layout.alone_replay_guide, null);
		LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setY(localY);
		this.bself.addView(view, para);
		ImageView iv = (ImageView)view.findViewById(R.id.guide);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameLocalInfor.getInstance().SetGameInfor("BSelf", "1");
				bself.removeView(view);
			}
		});
	}
	/**
	 * Any exception from removeView is printed and swallowed, so the caller never sees a failure
	 * here.
	 */
	public void remove(){
		try {
			this.bself.removeView(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
