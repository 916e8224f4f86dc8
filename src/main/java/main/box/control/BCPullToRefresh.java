/*
 * A vertical layout that adds pull-down refresh to a child list. On the first changed layout it
 * finds the header and the list by id, hides the header above the top with a negative margin, and
 * listens to the list's touches. While the list sits at its top, dragging down moves the header by
 * half the drag and switches state between 0 (pulling) and 1 (releasable); the state at release
 * picks the task to start. refresh stores the current time under a key suffixed by the listener
 * hash, and the header shows how long ago that time was. Touch handling needs that layout pass
 * first, since it reads listView and headerParams.
 */
package main.box.control;

import main.opalyer.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import main.opalyer.file.ArgbColor;

/**
 * 下拉刷新控件
 *
 *
 */
public class BCPullToRefresh extends LinearLayout implements View.OnTouchListener {

	// 0 下拉中, 1 可释放, 2 刷新中
	int state = 3;
	/**
	 * The header's negative height: the top margin at which the header is fully hidden.
	 */
	int restMargin;
	private ListView listView;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView statusText;
	private TextView timeText;
	private long updatedAt;
	/**
	 * The state last shown in the header; updateHeader compares against it so the text and arrow
	 * change only on a transition.
	 */
	private int lastState = state;
	/**
	 * Raw Y where the current pull began; drag distance is measured from here.
	 */
	private float downY;
	/**
	 * The platform touch slop, the smallest downward move that counts as a pull.
	 */
	private int touchSlop;
	private boolean initialized;
	private boolean ableToPull;
	ViewGroup.MarginLayoutParams headerParams;
	View headerView;
	/**
	 * Suffix of the preference key holding the last refresh time, so separate lists keep separate
	 * times; it is -1 until a listener is set.
	 */
	private int keySuffix = -1;
	private SharedPreferences prefs;
	LoadMoreListener stateListener;

	PullRefreshListener pullListener;

	public BCPullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Exceptions here are caught and ignored, so construction does not fail on them.
		try {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
			setOrientation(LinearLayout.VERTICAL);
		} catch (Exception e) {
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		super.onLayout(changed, left, top, right, bottom);
		// Header height is known only after layout, which is why the lookup happens here; the
		// initialized flag limits it to one run.
		if (changed) {
			try {
				if (!initialized) {
					headerView = findViewById(R.id.header);
					progressBar = (ProgressBar) headerView
							.findViewById(R.id.header_progress_bar);
					arrowImage = (ImageView) headerView
							.findViewById(R.id.header_arrow_image);
					statusText = (TextView) headerView
							.findViewById(R.id.header_status_text);
					statusText.setTextColor(new ArgbColor(255, 102, 0, 255)
							.toArgb());
					this.timeText = (TextView) headerView
							.findViewById(R.id.header_time_text);

					updateTimeText();

					// Example: an 80 px header gives restMargin -80, placing it just above the
					// visible area.
					restMargin = -headerView.getHeight();
					headerParams = (ViewGroup.MarginLayoutParams) headerView
							.getLayoutParams();
					headerParams.topMargin = restMargin;
					headerView.setLayoutParams(headerParams);

					listView = (ListView) findViewById(R.id.refresh_list);
					listView.setOnTouchListener(this);
					initialized = true;
				}
			} catch (Exception e) {
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// Recomputed on every event, since the list may have scrolled between events.
		setIsAbleToPull(event);
		if (ableToPull) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int distance = (int) (event.getRawY() - downY);
				// Ignores upward moves while the header is hidden, and any move shorter than
				// touchSlop. Returning false lets the list scroll normally.
				if ((distance <= 0 && headerParams.topMargin <= restMargin)
						|| distance < touchSlop)
					return handled;

				// While refreshing (state 2), dragging no longer moves the header.
				if (state != 2) {
					// The margin tested here is the one from the previous move, before this event
					// updates it below.
					if (headerParams.topMargin > 0) {
						state = 1;
					} else {
						state = 0;
					}
					arrowImage.setVisibility(View.VISIBLE);
					statusText.setVisibility(View.VISIBLE);
					this.timeText.setVisibility(View.GONE);
					// Halving damps the pull: a 200 px drag with restMargin -80 gives margin 20,
					// and once the margin passes 0 the next move reads as state 1.
					headerParams.topMargin = distance / 2 + restMargin;
					headerView.setLayoutParams(headerParams);
				}
				break;
			// Covers UP and CANCEL. The state at release picks which task runs.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == 1) {
					new LoadRunnable(this).execute();
				} else if (state == 0) {
					new MessageHandler(this).execute();
				}
				break;
			}
			// While pulling, the header is updated and the list is kept from showing a pressed or
			// focused item. Returning true consumes the event so the list does not scroll.
			if (state == 0
					|| state == 1) {
				updateHeader();
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				lastState = state;
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Also sets the key suffix. setStateListener writes the same field, so whichever is called
	 * last decides the key.
	 */
	public void setPullListener(PullRefreshListener listener, int hash) {
		pullListener = listener;
		keySuffix = hash;
	}

	public void setStateListener(LoadMoreListener listener, int hash) {
		stateListener = listener;
		keySuffix = hash;
	}

	public void setOnRefreshListener(PullToRefreshListener listener, int hash) {
		setPullListener(listener, hash);
	}

	public void SetOnEndToListener(EndToRefreshListener listener, int hash) {
		setStateListener(listener, hash);
	}

	public void finishRefreshing() {
		refresh();
	}

	public interface PullToRefreshListener extends PullRefreshListener {
	}

	public interface EndToRefreshListener extends LoadMoreListener {
	}

	public void refresh() {
		// State 3 is neither pulling nor releasable, so touches stop being consumed; the current
		// time is saved as the last refresh.
		state = 3;
		prefs.edit()
				.putLong("updated_at" + keySuffix,
						System.currentTimeMillis()).commit();
		new MessageHandler(BCPullToRefresh.this).execute();
	}

	private void setIsAbleToPull(MotionEvent event) {
		View firstChild = listView.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePos = listView.getFirstVisiblePosition();
			// Pulling is allowed only when item 0 is visible and its top is flush with the list
			// top.
			if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
				// The pull origin is reset on the first event that finds the list at its top, so
				// earlier scrolling does not count toward the drag.
				if (!ableToPull)
					downY = event.getRawY();
				ableToPull = true;
			} else {
				// Once the list is scrolled away, any partly shown header snaps back to hidden.
				if (headerParams.topMargin != restMargin) {
					headerParams.topMargin = restMargin;
					headerView.setLayoutParams(headerParams);
				}
				ableToPull = false;
			}
		} else {
			// An empty list has no first child and can always be pulled.
			ableToPull = true;
		}
	}

	final void updateHeader() {
		// Skipping unchanged states also keeps rotateArrow from restarting on every move.
		if (lastState == state) {
			return;
		}
		if (state == 0) {
			statusText.setText(getResources().getString(R.string.msg_pull));
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			rotateArrow();
		} else if (state == 1) {
			statusText.setText(getResources().getString(R.string.msg_release));
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			rotateArrow();
		} else if (state == 2) {
			statusText.setText(getResources().getString(R.string.msg_update));
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
		}
		updateTimeText();
	}

	private void rotateArrow() {
		float pivotX = arrowImage.getWidth() / 2f;
		float pivotY = arrowImage.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;
		// Pulling turns the arrow from 180 to 360 degrees and releasable turns it from 0 to 180;
		// fill-after keeps the final angle.
		if (state == 0) {
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (state == 1) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowImage.startAnimation(animation);
	}

	private void updateTimeText() {
		// -1 is the default when no time has been saved under this key.
		updatedAt = prefs.getLong("updated_at" + this.keySuffix, -1);
		long time = System.currentTimeMillis() - updatedAt;
		String timeText = "";
		if (updatedAt == -1)
			timeText = getResources().getString(
					R.string.msg_time_update_to_none);
		else if (time < 0)
			timeText = getResources().getString(R.string.msg_time_error);
		else if (time < 60 * 1000)
			timeText = getResources().getString(
					R.string.msg_time_just_now);
		else if (time < 60 * 60 * 1000) {
			// Example: 150,000 ms gives 2, formatted with the minute unit into msg_time_format.
			long minutes = time / (60 * 1000);
			String unit = "分钟";
			String dateDiff = minutes + unit;
			timeText = String.format(
					getResources().getString(R.string.msg_time_format),
					dateDiff);
		} else if (time < 24 * 60 * 60 * 1000) {
			long hours = time / (60 * 60 * 1000);

			String unit = "小时";
			String dateDiff = hours + unit;
			timeText = String.format(
					getResources().getString(R.string.msg_time_format),
					dateDiff);
		} else if (time < 30L * 24 * 60 * 60 * 1000) {
			long days = time / (24 * 60 * 60 * 1000);
			String unit = "天";
			String dateDiff = days + unit;
			timeText = String.format(
					getResources().getString(R.string.msg_time_format),
					dateDiff);
		} else if (time < 360L * 24 * 60 * 60 * 1000) {
			// The 30L keeps the math in long: 30 days in ms is 2,592,000,000, past the int maximum
			// of 2,147,483,647.
			long months = time / (30L * 24 * 60 * 60 * 1000);
			String unit = "个月";
			String dateDiff = months + unit;
			timeText = String.format(
					getResources().getString(R.string.msg_time_format),
					dateDiff);
		} else {
			// A year counts as 360 days here, so 45 days shows 1 month and 400 days shows 1 year.
			long years = time / (12L * 30 * 24 * 60 * 60 * 1000);
			String unit = "年";
			String dateDiff = years + unit;
			timeText = String.format(
					getResources().getString(R.string.msg_time_format),
					dateDiff);
		}
		this.timeText.setText(timeText);
	}

	/**
	 * Blocks the calling thread; if interrupted, it prints the trace and returns early.
	 */
	final void sleep(int time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
			e.printStackTrace();

		}

	}

}
