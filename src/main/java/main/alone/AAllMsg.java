/*
 * A custom view that shows the user's notices in a pull-to-refresh list and hands every list
 * action to PresenterSelfPresenter. The owning MainAlone calls init(), which builds the layout,
 * and then show(), which creates the presenter and starts the first load. The presenter calls
 * refreshFinish() or loadMorefinish() back when a load ends; both stop the same spinner. The back
 * button closes the top activity of ActivityStack.
 */
package main.alone;

import main.opalyer.R;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import main.box.mainfragment.Self.SysMsg.IViewSelfSysMsg;
import main.box.mainfragment.Self.SysMsg.PresenterSelfPresenter;
import main.tools.ActivityStack;

/**
 * All-messages page (MainAlone type 43): the user's notices in a list that PresenterSelfPresenter
 * fills page by page. Pulling down reloads page 1, the list's last row loads the next page.
 */
public class AAllMsg extends RelativeLayout implements IViewSelfSysMsg, SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {

	public RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	private MainAlone activity;
	private PresenterSelfPresenter presenter;

	public AAllMsg(Context context) {
		super(context);
	}

	/**
	 * Must run before show(), because show() uses refreshLayout, which only exists once this has
	 * inflated the layout.
	 */
	public void init(LayoutInflater inflater, MainAlone activity) {
		this.activity = activity;
		View layout = inflater.inflate(R.layout.alone_all_msg, this, false);
		addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.findViewById(R.id.alone_msg_back).setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.alone_msg_refresh);
		refreshLayout.setOnRefreshListener(this);
		recyclerView = (RecyclerView) layout.findViewById(R.id.alone_msg_list);
	}

	/**
	 * The presenter is only created here, so onRefresh, clickBottm and clickItem need show() to
	 * have run first; the spinner is turned on before refresh() so it shows during the first load.
	 */
	public void show() {
		presenter = new PresenterSelfPresenter(this);
		presenter.bundListener();
		refreshLayout.setRefreshing(true);
		presenter.refresh();
	}

	public MainAlone getContextEvn() {
		return activity;
	}

	@Override
	public void onRefresh() {
		presenter.refresh();
	}

	@Override
	public void refreshFinish() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void loadMorefinish() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void clickBottm() {
		presenter.loadMore();
	}

	@Override
	public void clickItem(int position) {
		presenter.clickItem(position);
	}

	@Override
	public void onClick(View v) {
		// Finishes the last activity in ActivityStack and then removes it from the list, so the
		// stack keeps matching the open screens.
		if (v.getId() == R.id.alone_msg_back) {
			ActivityStack.activities.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}
}
