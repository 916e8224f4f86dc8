/*
 * Adds a share button to ADetailGindex and wires it so a tap removes the given shadow overlay and
 * then opens the given share view. show() moves the button to a vertical offset and makes it
 * visible.
 */
package main.poplayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import main.alone.ADetailGindex;
import main.alone.MainAlone;
import main.box.data.DGameDataAll;
import main.opalyer.R;

public class BallGameShare {
	private LayoutInflater inflater;
	private ADetailGindex aDetailGindex;
	public View shareButtonView;
	private Button shareButton;
	private BallGameShadow shadow;
	private AdetailShare shareView;
	public DGameDataAll data;
	public BallGameShare(LayoutInflater inflater,MainAlone mainAlone,ADetailGindex aDetailGindex,BallGameShadow shadow,AdetailShare shareView){
		this.inflater = inflater;
		this.aDetailGindex = aDetailGindex;
		this.shadow = shadow;
		this.shareView = shareView;
		shareButtonView = this.inflater.inflate(R.layout.adetail_gindex_sharebutton, null);
		// The right-align rule is added after addView on the same params object, which the parent
		// keeps, so the rule takes effect at the parent's next layout.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		this.aDetailGindex.addView(shareButtonView, lp);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		shareButton = (Button) shareButtonView.findViewById(R.id.b_share);
		// The label has a line break after each character, so it reads from top to bottom.
		shareButton.setText("分\n享\n送\n花\n和\n积\n分");
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each collaborator may be null and each step is skipped separately, so a missing
				// shadow still lets the share view open.
				if(shadow != null && shareButton != null){
					shadow.remove();
				}
				if(shareView != null && shareButton !=null){
					shareView.show();
				}
			}
		});
	}

	public void show(int localY){
		this.shareButtonView.setY(localY);
		this.shareButton.setVisibility(View.VISIBLE);
	}
}
