package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that can be pulled down while its content is scrolled to the top: a text
 * header opens at half the finger's distance, and a release past the refresh height calls the
 * refresh listener and keeps the header open until finishRefresh.
 */
public class BClineatRefreshableView extends LinearLayout {
	private final TextView header;
	private final int refreshHeight;
	private final int touchSlop;
	private float downY;
	private boolean pulling;
	private boolean refreshing;
	protected boolean pullEnabled = true;
	private RefreshListener refreshListener;

	public BClineatRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/** Closes the header after a refresh. */
	public void finishRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	/** The content (the child under the header) shows its top row. */
	protected boolean contentAtTop() {
		View content = getChildCount() > 1 ? getChildAt(1) : null;
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || !pullEnabled) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop && contentAtTop()) {
				pulling = true;
			}
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		int height = (int) Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			header.setText(height >= refreshHeight ? "松开刷新" : "下拉刷新");
			setHeaderHeight(height);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (height >= refreshHeight && refreshListener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				setHeaderHeight(refreshHeight);
				refreshListener.onRefresh(this);
			} else {
				setHeaderHeight(0);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
		onHeaderHeight(height, pulling);
	}

	/** Told each time the header's height changes, and whether the finger is still pulling. */
	protected void onHeaderHeight(int height, boolean dragging) {
	}

	public interface RefreshListener {
		void onRefresh(BClineatRefreshableView view);
	}
}
