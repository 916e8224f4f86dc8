/*
 * Turns a RecyclerView's touch stream into item taps and presses. onInterceptTouchEvent feeds
 * every event to a gesture detector, which maps a single tap to the adapter position of the child
 * under the finger and a show-press over a child to onItemPress; subclasses implement both
 * callbacks.
 */
package main.opalyer.cmscontrol;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerClickListener extends RecyclerView.SimpleOnItemTouchListener {

	private GestureDetectorCompat gestureDetector;

	public abstract void onItemClick(int position);

	public abstract void onItemPress();

	public RecyclerClickListener(final RecyclerView recyclerView) {
		gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (childView != null) {
					// The position can be RecyclerView.NO_POSITION (-1) for a child whose adapter
					// position is not available, and it is passed on unchanged.
					int position = recyclerView.getChildAdapterPosition(childView);
					onItemClick(position);
				}
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {
				View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (childView != null) {
					onItemPress();
				}
			}
		},new Handler(Looper.getMainLooper()));
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
		gestureDetector.onTouchEvent(motionEvent);
		// Returning false only observes the events, so the RecyclerView keeps scrolling and its
		// children still receive touches.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
		super.onTouchEvent(recyclerView, motionEvent);
	}
}
