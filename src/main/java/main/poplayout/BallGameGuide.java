/*
 * Places a guide image over BAllGameNew at vertical offset localY and removes it when the image is
 * tapped; nothing is recorded, so only this overlay instance goes away.
 */
package main.poplayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import main.box.BAllGameNew;
import main.box.MainActive;
import main.opalyer.R;

public class BallGameGuide {
	private LayoutInflater inflater;
	private BAllGameNew bAllGame;
	private View view;
	public BallGameGuide(LayoutInflater inflater,MainActive mainActive,LinearLayout regionNoInternetV,BAllGameNew bAllGame,int localY){
		this.inflater = inflater;
		this.bAllGame = bAllGame;
		view = this.inflater.inflate(R.layout.alone_ballgame_first_guide, null);
		LinearLayout.LayoutParams para=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setY(localY);
		this.bAllGame.addView(view, para);
		ImageView iv = (ImageView)view.findViewById(R.id.guide);
		// Only the guide image dismisses the overlay, not the rest of its area.
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bAllGame.removeView(view);
			}
		});
	}
}
