package main.box.mainfragment.Self;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import main.box.control.refreashtabview.fragment.ScrollTabHolderFragment;
import main.opalyer.R;

/**
 * A list page under a shared header (the self page's and the game detail's tabs): its list starts
 * below a blank row of the header's height, it reports its scroll to the header's owner with its
 * page position, and scrolls itself to where the header stands when it comes into view.
 */
public class Tab2ListFragment extends ScrollTabHolderFragment implements AbsListView.OnScrollListener {
	private final int pagePosition;
	private ListView listView;

	public Tab2ListFragment(int pagePosition) {
		this.pagePosition = pagePosition;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		View placeholder = new View(getActivity());
		placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.app_slidingmenu_tab_header_height)));
		listView.addHeaderView(placeholder);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1));
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	public void adjustScroll(int scrollHeight) {
		// Nothing to move when the header is fully shown and the list is at its top.
		if (listView == null || (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1)) {
			return;
		}
		listView.setSelectionFromTop(1, scrollHeight);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollTabHolder != null) {
			mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, pagePosition);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
