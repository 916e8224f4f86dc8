package main.box.control.refreashtabview.refreash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import main.box.control.BClineatRefreshableView;

/**
 * A list under the pull-down header of BClineatRefreshableView: pulled down while the list shows
 * its top, a release past the refresh height calls the refresh listener until onRefreshComplete;
 * the header scroll listener is told each change of the header's height.
 */
public class PullToRefreshListView extends BClineatRefreshableView {
	private final ListView listView;
	private OnHeaderScrollListener headerScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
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

	public void setOnRefreshListener(final OnRefreshListener listener) {
		setRefreshListener(new RefreshListener() {
			@Override
			public void onRefresh(BClineatRefreshableView view) {
				listener.onRefresh(PullToRefreshListView.this);
			}
		});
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
		finishRefresh();
	}

	@Override
	protected void onHeaderHeight(int height, boolean dragging) {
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
