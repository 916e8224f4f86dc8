/*
 * Puts a full-size shadow view over ADetailGindex at vertical offset localY, and a tap anywhere on
 * the shadow removes it.
 */
package main.poplayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import main.alone.ADetailGindex;
import main.alone.MainAlone;
import main.opalyer.R;

public class BallGameShadow {
	private LayoutInflater inflater;
	private ADetailGindex aDetailGindex;
	private View view;
	public BallGameShadow(LayoutInflater inflater,MainAlone mainActive,ADetailGindex aDetailGindex,BallGameShare bShare,int localY){
		this.inflater = inflater;
		this.aDetailGindex = aDetailGindex;
		view = this.inflater.inflate(R.layout.box_ballgame_shadow, null);
		LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setY(localY);
		view.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				remove();
			}
		});
		this.aDetailGindex.addView(view, para);
	}
	/**
	 * BallGameShare also calls this, so it may run after the shadow's own tap has already detached
	 * the view; the view is also set to GONE.
	 */
	public void remove(){
		this.aDetailGindex.removeView(view);
		view.setVisibility(View.GONE);
	}
}
