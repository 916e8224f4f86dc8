/*
 * Adds pull-to-refresh and load-more to the two-column list. The header goes in as the first row
 * in the constructor, and the footer is added on the first setAdapter. The refreshing and loading
 * flags stop a second onRefresh or onLoadMore until stopRefresh or stopLoadMore clears them. A
 * touch goes to the header drag only while refresh is enabled, not running, and the list is at its
 * top. Every other touch goes to the base list's scrolling.
 */
package mian.box.control.waterfull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import main.box.control.XYListView.FooterView;
import main.box.control.XYListView.HeaderView;
import mian.box.control.waterfull.pla.lib.PLA_AbsListView;

/**
 * The waterfall list with the pull-down header and load-more footer of XYListView: pulled down
 * at its top past the refresh height it calls onRefresh until stopRefresh; scrolled to its end (or
 * its footer tapped) it calls onLoadMore until stopLoadMore.
 */
public class XListView extends PLA_AbsListView {
	private final HeaderView headerView;
	private final FooterView footerView;
	/**
	 * 60 dp in pixels. At density 2 this is 120 px. Pulling the header past it starts a refresh,
	 * and the header is held at this height while the refresh runs.
	 */
	private final int refreshHeight;
	private IXListViewListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;
	private boolean footerAdded;
	/**
	 * A value of -1 means no down has been seen yet, so the first move counts as a delta of 0.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = new HeaderView(context);
		addHeaderView(headerView);
		footerView = new FooterView(context);
		// The footer starts hidden and not yet added. setPullLoadEnable(true) shows it and makes a
		// tap on it load more.
		footerView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer comes after every footer the page adds before setting its adapter.
		if (!footerAdded) {
			// This flag keeps a later setAdapter from adding the footer a second time.
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			// Enabling clears any pending load, so the next scroll to the end or tap on the footer
			// can call onLoadMore.
			loading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			footerView.hide();
			footerView.setOnClickListener(null);
		}
	}

	public FooterView getFooterView() {
		return footerView;
	}

	public FooterView GetFootView() {
		return footerView;
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerView.setVisiableHeight(0);
			headerView.setState(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setState(0);
		}
	}

	void startLoadMore() {
		if (pullLoadEnabled && !loading) {
			loading = true;
			footerView.setState(2);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Fires only on a scroll toward the end that reaches the base list's maximum scroll. Each
		// call after the first is ignored until stopLoadMore.
		if (t > oldt && t >= maxScroll()) {
			startLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullRefreshEnabled && !refreshing) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag is damped by 1.8, so 90 px of finger movement opens the header by 50 px.
				// Pushing up shrinks it, but never below 0.
				float deltaY = lastY < 0 ? 0 : ev.getY() - lastY;
				lastY = ev.getY();
				// Returning true keeps the base list from scrolling while the header is being
				// pulled or is still open.
				if (getScrollY() == 0 && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
					headerView.setVisiableHeight(Math.max(0, headerView.getVisiableHeight() + (int) (deltaY / 1.8f)));
					headerView.setState(headerView.getVisiableHeight() > refreshHeight ? 1 : 0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				// A release past refreshHeight starts the refresh and snaps the header to that
				// height. A shorter open header collapses to 0. In both cases the up event is
				// consumed before the base list sees it.
				if (headerView.getVisiableHeight() > refreshHeight) {
					refreshing = true;
					headerView.setState(2);
					headerView.setVisiableHeight(refreshHeight);
					if (listener != null) {
						listener.onRefresh();
					}
					return true;
				}
				if (headerView.getVisiableHeight() > 0) {
					headerView.setVisiableHeight(0);
					return true;
				}
				break;
			default:
				break;
			}
		}
		// While a refresh runs, every touch reaches the base list unchanged.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
