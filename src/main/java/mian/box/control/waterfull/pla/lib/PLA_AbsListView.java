/*
 * Lays out header, adapter and footer rows with a custom measure and its own scrolling.
 * rebuildItems recreates the rows list whenever the adapter's data, the adapter or the headers and
 * footers change. onMeasure then measures every row and stores each row's position and the total
 * content height. onLayout and each scroll change attach only the rows that cross the window,
 * using those stored positions, so a measure must come before they are right. Drags scroll with
 * scrollTo, flings run through the OverScroller in computeScroll, and a tap that is not a drag
 * becomes performItemClick.
 */
package mian.box.control.waterfull.pla.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A waterfall list: header rows across the whole width, then the adapter's rows laid into two
 * columns (each row goes to the shorter column), then footer rows. Positions count the headers
 * first, as a ListView's do. It scrolls itself, keeps only the rows on screen as its children, and
 * tells its scroll listener the first visible row and the scroll state.
 */
public class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {
	private static final int COLUMNS = 2;

	private ListAdapter adapter;
	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	/**
	 * Every adapter row's view, in adapter order, is kept whether or not it is on screen.
	 */
	private final List<View> items = new ArrayList<View>();
	/**
	 * Headers, then items, then footers. An index here is the row's position.
	 */
	private final List<View> rows = new ArrayList<View>();
	/**
	 * rowLeft and rowTop run parallel to rows as of the last measure. They can be shorter than
	 * rows between a rebuild and the next measure, which is why attachVisibleRows checks both
	 * lengths.
	 */
	private int[] rowLeft = new int[0];
	private int[] rowTop = new int[0];
	/**
	 * The bottom of the last row plus the bottom padding. maxScroll subtracts the view's height
	 * from it.
	 */
	private int contentHeight;
	private int firstVisible;

	private OnScrollListener scrollListener;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	private final OverScroller scroller;
	private final int touchSlop;
	private final int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private float lastY;
	private float downY;
	private boolean dragging;

	/**
	 * Any change, or an invalidation, asks the adapter for every row again.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems();
		}

		@Override
		public void onInvalidated() {
			rebuildItems();
		}
	};

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new OverScroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
		setWillNotDraw(false);
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregistering the old adapter stops its changes from rebuilding this list.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// Cleared first so the new adapter's getView is not handed views made by the old adapter.
		items.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		rebuildItems();
	}

	public void addHeaderView(View view) {
		headers.add(view);
		rebuildItems();
	}

	public void addFooterView(View view) {
		footers.add(view);
		rebuildItems();
	}

	public int getHeaderViewsCount() {
		return headers.size();
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	/** Headers, the adapter's rows and footers. */
	public int getCount() {
		return rows.size();
	}

	public int getFirstVisiblePosition() {
		return firstVisible;
	}

	public int getLastVisiblePosition() {
		return firstVisible + getChildCount() - 1;
	}

	/** The adapter's rows are asked for again, each handed its former view to refill. */
	private void rebuildItems() {
		// All rows are built at once and kept. Row i gets the view it had before as its convert
		// view. For example, when the count grows from 3 to 5, rows 0 to 2 reuse their views and
		// rows 3 and 4 get null.
		int count = adapter == null ? 0 : adapter.getCount();
		List<View> old = new ArrayList<View>(items);
		items.clear();
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
			// Rows without params get match_parent width and wrap_content height, which onMeasure
			// reads for the height spec.
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(generateDefaultLayoutParams());
			}
			items.add(view);
		}
		rows.clear();
		rows.addAll(headers);
		rows.addAll(items);
		rows.addAll(footers);
		requestLayout();
		invalidate();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
		// Integer division, so an inner width of 721 px gives two columns of 360 px and leaves 1
		// px unused at the right.
		int columnWidth = inner / COLUMNS;
		int count = rows.size();
		rowLeft = new int[count];
		rowTop = new int[count];
		int y = getPaddingTop();
		int[] columnBottom = new int[COLUMNS];
		for (int i = 0; i < count; i++) {
			View row = rows.get(i);
			boolean item = i >= headers.size() && i < headers.size() + items.size();
			int rowWidth = item ? columnWidth : inner;
			LayoutParams lp = row.getLayoutParams() != null ? row.getLayoutParams() : generateDefaultLayoutParams();
			// A fixed height in the params is measured exactly. Otherwise the row takes its
			// natural height. The width is always exact: one column for adapter rows, the full
			// inner width for headers and footers.
			int heightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			row.measure(MeasureSpec.makeMeasureSpec(rowWidth, MeasureSpec.EXACTLY), heightSpec);
			if (item) {
				// At the first adapter row, both columns start at the y just below the headers.
				if (i == headers.size()) {
					for (int c = 0; c < COLUMNS; c++) {
						columnBottom[c] = y;
					}
				}
				// The shorter column wins, and a tie goes to the left column because the test is
				// strictly less. With bottoms of 300 and 280, the row goes right.
				int column = 0;
				for (int c = 1; c < COLUMNS; c++) {
					if (columnBottom[c] < columnBottom[column]) {
						column = c;
					}
				}
				rowLeft[i] = getPaddingLeft() + column * columnWidth;
				rowTop[i] = columnBottom[column];
				columnBottom[column] += row.getMeasuredHeight();
				// After the last adapter row, y moves to the taller column's bottom so the footers
				// start below both columns. With no adapter rows, y stays where the headers ended.
				if (i == headers.size() + items.size() - 1) {
					for (int c = 0; c < COLUMNS; c++) {
						y = Math.max(y, columnBottom[c]);
					}
				}
			} else {
				rowLeft[i] = getPaddingLeft();
				rowTop[i] = y;
				y += row.getMeasuredHeight();
			}
		}
		contentHeight = y + getPaddingBottom();
		// Any mode other than UNSPECIFIED, including AT_MOST, takes the full given size rather
		// than the content height.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? contentHeight
				: MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// When the content has shrunk, the scroll is pulled back so the window does not sit past
		// the new end.
		if (getScrollY() > maxScroll()) {
			scrollTo(0, maxScroll());
		}
		attachVisibleRows();
	}

	/** Makes the rows that cross the window this view's children, in position order. */
	private void attachVisibleRows() {
		int top = getScrollY();
		int bottom = top + getHeight();
		// All children are dropped and the visible rows are added again on each pass. Rows that
		// leave the window are detached but stay in rows, keeping their views.
		removeAllViewsInLayout();
		firstVisible = 0;
		boolean found = false;
		for (int i = 0; i < rows.size() && i < rowTop.length; i++) {
			View row = rows.get(i);
			int rowBottom = rowTop[i] + row.getMeasuredHeight();
			// A row counts when any part of it is inside the window. With a window of 0 to 800, a
			// row from 790 to 1000 is attached, while a row ending exactly at 0 is not.
			if (rowBottom > top && rowTop[i] < bottom) {
				if (!found) {
					firstVisible = i;
					found = true;
				}
				addViewInLayout(row, -1, row.getLayoutParams(), true);
				row.layout(rowLeft[i], rowTop[i], rowLeft[i] + row.getMeasuredWidth(), rowBottom);
			}
		}
		if (scrollListener != null) {
			// The count passed is the number of attached rows, and the total includes headers and
			// footers.
			scrollListener.onScroll(this, firstVisible, getChildCount(), rows.size());
		}
	}

	protected int maxScroll() {
		return Math.max(0, contentHeight - getHeight());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Each scroll step re-attaches the rows, so onScroll fires on every change in position.
		attachVisibleRows();
	}

	private void setScrollState(int state) {
		if (state != scrollState) {
			scrollState = state;
			if (scrollListener != null) {
				scrollListener.onScrollStateChanged(this, state);
			}
		}
	}

	@Override
	public void computeScroll() {
		// During a fling, each frame moves to the scroller's position and asks for another frame.
		// Once the scroller has finished, a fling state falls back to idle.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		} else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			// A down that lands during a fling stops it and intercepts, so the tap that halts the
			// list does not reach a row.
			dragging = !scroller.isFinished();
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the finger has moved farther than the touch slop, the gesture is taken from the
			// children.
			if (Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
				lastY = ev.getY();
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
				// The content follows the finger. Moving the finger up 30 px scrolls 30 px further
				// down, held between 0 and maxScroll.
				int target = Math.max(0, Math.min(maxScroll(), getScrollY() + (int) (lastY - ev.getY())));
				scrollTo(0, target);
			}
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				// The velocity is negated because an upward finger speed, which is negative, must
				// scroll toward the end. It is measured in pixels per second and capped at the
				// system's maximum fling velocity.
				int velocity = (int) -velocityTracker.getYVelocity();
				scroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScroll());
				setScrollState(OnScrollListener.SCROLL_STATE_FLING);
				postInvalidate();
			} else {
				// Rows are laid out at their content positions, so the touch y is shifted by the
				// scroll to compare with the children's bounds.
				clickRowAt(ev.getX(), ev.getY() + getScrollY());
			}
			// The tracker is released on up and cancel, and the next event obtains a new one.
			recycleTracker();
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			recycleTracker();
			dragging = false;
			setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
			return true;
		default:
			return true;
		}
	}

	private void recycleTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void clickRowAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// The position is the row's index in rows. Only adapter rows get an adapter id;
				// headers and footers report -1.
				int position = rows.indexOf(child);
				long id = adapter != null && position >= headers.size() && position < headers.size() + items.size()
						? adapter.getItemId(position - headers.size()) : -1;
				performItemClick(child, position, id);
				return;
			}
		}
	}

	public interface OnScrollListener {
		int SCROLL_STATE_IDLE = 0;
		int SCROLL_STATE_TOUCH_SCROLL = 1;
		int SCROLL_STATE_FLING = 2;

		void onScrollStateChanged(PLA_AbsListView view, int scrollState);

		void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}
}
