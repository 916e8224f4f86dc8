/*
 * Shows a paged list of comments that mention the user and opens a CommentPopup with a comment's
 * details when a row is tapped. setup adds the panel, then reload creates the popup, wires the
 * views and requests a page; loadData sends a list_at request with the page number and login token
 * through ReCommListRequest. Swipe refresh restarts at page 1, while the list's pull-load asks
 * again unless noMoreData is set. processList hands a received list to ReCommListProcessor on a
 * background thread, and the page keeps two handlers constructed with itself.
 */
package main.alone;

import main.opalyer.R;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import main.box.base.BasePageView;
import main.box.control.XYListView.XYListView;
import main.box.control.XYListView.XYListViewListener;
import main.box.control.adapter.AtCommentAdapter;
import main.box.data.DRemberValue;
import main.box.data.AtCommentInfo;
import main.box.data.DWebConfig;
import main.box.root.ApiRequest;
import main.tools.ActivityStack;
import main.poplayout.CommentPopup;
import main.opalyer.Root.ToastUtil;

public class ASelfNewReComm extends BasePageView implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdapterView.OnItemClickListener, XYListViewListener {
	private MainAlone mainAlone;
	SwipeRefreshLayout refreshLayout;
	private LayoutInflater inflater;
	List<AtCommentInfo> dataList;
	List<AtCommentInfo> cachedList;
	XYListView listView;
	private Button backButton;
	/**
	 * Page number put into each request; it starts at 1 and onRefresh resets it to 1.
	 */
	int page = 1;
	/**
	 * Once true, loadData sends nothing and load-more shows an end-of-list message; only onRefresh
	 * clears it.
	 */
	boolean noMoreData = false;
	/**
	 * Set by loadData when a request is sent; refresh and load-more start no load while it is
	 * true.
	 */
	boolean isLoading = false;
	AtCommentAdapter listAdapter;

	private CommentPopup detailPopup;

	public ASelfNewReComm(Context context) {
		super(context);
	}

	public void setup(LayoutInflater inflater, MainAlone mainAlone) {
		this.inflater = inflater;
		this.mainAlone = mainAlone;
		this.dataList = new ArrayList<AtCommentInfo>();

		TCAgent.onEvent(mainAlone, "主界面-个人中心-@我的评论");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View contentView = inflater.inflate(
				R.layout.activity_self_new_recomment, null);
		LinearLayout view = (LinearLayout) contentView.findViewById(R.id.self_new_recomm_panel);
		addView(view, layoutParams);

	}

	/**
	 * Must run after setup, because bindViews looks up views in the panel that setup added.
	 */
	public void reload() {
		detailPopup = new CommentPopup(
				mainAlone);
		this.bindViews();
		this.loadData();
	}

	public void bindViews() {
		refreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.page_swipe_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(R.color.swipe_refresh_layout_color_1,
				R.color.swipe_refresh_layout_color_2,
				R.color.swipe_refresh_layout_color_3,
				R.color.swipe_refresh_layout_color_4);

		listView = (XYListView) this
				.findViewById(R.id.recomm_comm_listView);
		backButton = (Button) this.findViewById(R.id.self_new_recomm_back);
		listAdapter = new AtCommentAdapter(
				dataList, mainAlone);
		listView.setAdapter(listAdapter);
		listView.setXListViewListener(this);
		// Paging comes from the list's pull-load, and refresh comes from the SwipeRefreshLayout
		// instead.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
	}

	public void loadData() {
		// DRemberValue.Login must be non-null because its token goes into the URL. For example, page 2
		// asks for items 11 to 20.
		String url = DWebConfig.apiBase + "?action="
				+ "list_at&page=" + page + "&limit=" + "10" + "&token="+ DRemberValue.Login.token;
		ApiRequest apiRequest = new ReCommListRequest(
				this, url, "list_at");
		// The request object is built on every call but sent only while more data may exist.
		if (!noMoreData) {
			apiRequest.load();
			isLoading = true;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long arg3) {
		// List positions are offset by one from dataList: position 1 opens dataList[0], while
		// position 0 or a position past the data opens nothing.
		if (position - 1 >= 0 && position - 1 < dataList.size()
				&& listAdapter != null) {
			detailPopup.show(dataList
					.get(position - 1).gameId, dataList
					.get(position - 1).commentId, dataList.get(
					position - 1).userId, dataList.get(position - 1).userName,
					dataList.get(position - 1).content);
		}
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 and clears the end flag even when a load is running, in which case no
		// new request is made.
		page = 1;
		refreshLayout.setRefreshing(true);
		noMoreData = false;
		if (DRemberValue.HaveWeb) {
			if (!this.isLoading) {
				noMoreData = false;
				listView.footerView
						.setState(4);
				this.loadData();
			}
		} else {
			ToastUtil.showToast(mainAlone, "网络异常");
			finishLoading();
		}

	}

	@Override
	public void onLoadMore() {
		// Without network, a toast is shown and both list indicators are stopped.
		if (DRemberValue.HaveWeb) {
			if (noMoreData) {
				finishLoading();
				listView.footerView
						.setStateWithText(
								4,
								"柳丁找不到更多@你的小伙伴了~");
			} else {
				if (!this.isLoading) {
					this.loadData();
				}
			}
		} else {
			ToastUtil.showToast(mainAlone, "网络异常");
			finishLoading();
		}
	}

	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	final void processList(List<AtCommentInfo> list) {
		Runnable run = new ReCommListProcessor(
				this, list);
		Thread thread = new Thread(run);
		// A daemon thread doesn't keep the process alive on its own.
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.self_new_recomm_back) {
			ActivityStack.activities.get(ActivityStack.activities
					.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities
					.size() - 1);
		}
	}

	/**
	 * Both handlers come from field initialisers, so they exist once the constructor has run,
	 * before setup is called.
	 */
	Handler loadHandler = new ReCommLoadHandler(this);

	Handler dataHandler = new ReCommDataHandler(this);
}
