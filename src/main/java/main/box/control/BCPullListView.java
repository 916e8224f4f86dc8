/*
 * Touches size the refresh header, which the constructor adds as the list's first, unselectable
 * header row. Because of that row, positions are shifted by getHeaderViewsCount before they reach
 * the pinned-header logic. The list is its own scroll listener, and each scroll and each layout
 * recompute the pinned header's state and offset. dispatchDraw then paints that header over the
 * rows. setPinnedHeader asks for a layout, so the header is measured in onMeasure and placed in
 * onLayout before it is first drawn.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that can be pulled down at its top to refresh (a text header opens; a release past the
 * refresh height calls the refresh listener until onRefreshComplete), that passes its scroll state
 * changes on, and that can pin a section header over its top row: the adapter, when it is a
 * PinnedHeaderAdapter, says per row whether the header is hidden (0), shown (1) or pushed up by
 * the next section (2) and fills it.
 */
public class BCPullListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView refreshHeader;
	private final int refreshHeight;
	/**
	 * -1 means no pull is tracked. A down records a start only when the first row is showing and
	 * no refresh is running.
	 */
	private float downY = -1;
	private boolean refreshing;
	private OnRefreshListener refreshListener;
	private OnScroll1Listener scrollListener;
	private View pinnedHeader;
	private boolean pinnedVisible;

	public BCPullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, for example 120 px at density 2.
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		refreshHeader = new TextView(context);
		refreshHeader.setGravity(Gravity.CENTER);
		refreshHeader.setHeight(0);
		// Passing false makes the header row unselectable. Being added first, it sits above every
		// adapter row.
		addHeaderView(refreshHeader, null, false);
		super.setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void SetOnScroll1Listener(OnScroll1Listener listener) {
		scrollListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		refreshHeader.setHeight(0);
	}

	/** Shows the last row. */
	public void setSelectionfoot() {
		if (getCount() > 0) {
			setSelection(getCount() - 1);
		}
	}

	public void setPinnedHeader(View header) {
		pinnedHeader = header;
		requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 && !refreshing ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && ev.getY() > downY) {
				// The header opens at half the finger's travel. For example, a 240 px drag at
				// density 2 gives 120, which equals refreshHeight, so the text switches to the
				// release hint.
				int height = (int) ((ev.getY() - downY) / 2);
				refreshHeader.setText(height >= refreshHeight ? "松开刷新" : "下拉刷新");
				refreshHeader.setHeight(height);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The release uses the same halving. Without a listener, a long pull just closes the
			// header.
			if (downY >= 0 && (ev.getY() - downY) / 2 >= refreshHeight && refreshListener != null) {
				refreshing = true;
				refreshHeader.setText("正在刷新...");
				refreshHeader.setHeight(refreshHeight);
				refreshListener.onRefresh();
			} else if (!refreshing) {
				refreshHeader.setHeight(0);
			}
			downY = -1;
			break;
		default:
			break;
		}
		// Every event also reaches ListView, so the rows keep scrolling during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollChange(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Converts to an adapter position. With only the refresh header, a first visible item of 0
		// gives -1, which configurePinnedHeader treats as hidden.
		configurePinnedHeader(firstVisibleItem - getHeaderViewsCount());
	}

	private void configurePinnedHeader(int position) {
		ListAdapter adapter = getAdapter();
		// Once a header view is added, getAdapter returns the header wrapper, so the adapter the
		// caller set is unwrapped here.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (pinnedHeader == null || !(adapter instanceof PinnedHeaderAdapter)) {
			return;
		}
		PinnedHeaderAdapter pinned = (PinnedHeaderAdapter) adapter;
		// Positions outside the adapter, such as the -1 of the refresh row, count as state 0.
		int state = position < 0 || position >= pinned.getCount() ? 0 : pinned.getPinnedHeaderState(position);
		pinnedVisible = state != 0;
		if (!pinnedVisible) {
			return;
		}
		int top = 0;
		// In state 2, the header rides up with the first row's bottom. For example, a bottom of 30
		// and a header 50 tall give top -20.
		if (state == 2 && getChildCount() > 0) {
			View first = getChildAt(0);
			int bottom = first.getBottom();
			int height = pinnedHeader.getHeight();
			if (bottom < height) {
				top = bottom - height;
			}
		}
		pinned.configurePinnedHeader(pinnedHeader, position, 255);
		// The header is laid out again only when its top has moved.
		if (pinnedHeader.getTop() != top) {
			pinnedHeader.layout(0, top, pinnedHeader.getMeasuredWidth(), top + pinnedHeader.getMeasuredHeight());
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			// The pinned header is not one of the list's rows, so it is measured here with the
			// list's own specs.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			// Reset to the top first; configurePinnedHeader may then push it up.
			pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
			configurePinnedHeader(getFirstVisiblePosition() - getHeaderViewsCount());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && pinnedVisible) {
			// Drawn after the rows, so it covers them.
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

	public interface PinnedHeaderAdapter {
		int getCount();

		/**
		 * Returns 0, 1 or 2 as the class comment describes.
		 */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnScroll1Listener {
		void onScrollChange(AbsListView view, int scrollState);
	}
}
