package main.box.control.refreashtabview.refreash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-down header: while the list is at its top, pulling down opens a text header
 * at half the finger's distance (the header scroll listener is told how far), and a release past
 * the refresh height calls the refresh listener and keeps the header open until
 * onRefreshComplete.
 */
public class PullToRefreshListView extends LinearLayout {
	private final TextView header;
	private final ListView listView;
	private final int refreshHeight;
	private final int touchSlop;
	private boolean pullEnabled = true;
	private float downY;
	private boolean pulling;
	private boolean refreshing;
	private OnRefreshListener refreshListener;
	private OnHeaderScrollListener headerScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		listView.setOnScrollListener(listener);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnHeaderScrollListener(OnHeaderScrollListener listener) {
		headerScrollListener = listener;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	/** The list's own over-scroll glow is shown only when allowed. */
	public void setPullToRefreshOverScrollEnabled(boolean enabled) {
		listView.setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
	}

	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!pullEnabled || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop && !listView.canScrollVertically(-1)) {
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
			setHeaderHeight(height, true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (height >= refreshHeight && refreshListener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				setHeaderHeight(refreshHeight, false);
				refreshListener.onRefresh(this);
			} else {
				setHeaderHeight(0, false);
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void setHeaderHeight(int height, boolean dragging) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.height = height;
		header.setLayoutParams(params);
		if (headerScrollListener != null) {
			headerScrollListener.onHeaderScroll(dragging, height);
		}
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshListView refreshView);
	}

	public interface OnHeaderScrollListener {
		void onHeaderScroll(boolean isDragging, int headerScrollY);
	}
}
