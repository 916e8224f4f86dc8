/*
 * XYListView sizes the inner container through setVisiableHeight. Bottom gravity keeps that
 * container against the header's lower edge as it grows. setState swaps the arrow for the progress
 * bar when refreshing and picks the arrow animation from the state being left.
 */
package main.box.control.XYListView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import main.opalyer.R;

/**
 * The pull-down header of XYListView. Its visible height follows the finger; state 0 is "pull to
 * refresh", 1 "release to refresh", 2 refreshing.
 */
public class HeaderView extends LinearLayout {

	private final LinearLayout container;
	private final ImageView arrowView;
	private final ProgressBar progressBar;
	private final TextView hintView;
	private final Animation rotateUp;
	private final Animation rotateDown;
	/**
	 * The previous state, which setState reads to choose an animation. Setting the same state
	 * again returns early.
	 */
	private int state = 0;

	public HeaderView(Context context) {
		super(context);
		// The header starts with no visible height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xylistview_header, null);
		addView(container, lp);
		setGravity(Gravity.BOTTOM);

		// findViewById on this works because the inflated container is already a child.
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// Turns the arrow half a turn about its centre in 180 ms. setFillAfter keeps it turned
		// once the animation ends.
		rotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(180);
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	public void setState(int state) {
		if (state == this.state) {
			return;
		}
		if (state == 2) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		switch (state) {
		case 0:
			// From 1 the arrow turns back. From 2 the arrow's animation is cleared instead.
			if (this.state == 1) {
				arrowView.startAnimation(rotateDown);
			}
			if (this.state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			if (this.state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUp);
				hintView.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// A finger moved back above its start clamps to 0 rather than a negative height.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// The height set last in the layout params, not a measured height.
		return container.getLayoutParams().height;
	}
}
