/*
 * Builds the "my follows" page: setup first shows a loading screen with a title and a back button,
 * then buildLayout swaps in the real page, a list whose header holds login and register buttons,
 * five editor tabs and a banner, and whose footer holds a grid. Which data is requested depends on
 * DRemberValue.isLogin: loadData and onRefresh start a FocusLoadTask in mode "self" for a
 * logged-in user and "editorinfo" otherwise, and checking a tab starts mode "editor" with that
 * editor's id. dataList, editorList and gridList are created in setup and handed to the adapters
 * in buildLayout, so setup must run first. The back buttons close the top activity on
 * ActivityStack.
 */
package main.alone;

import main.opalyer.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import main.box.base.BasePageView;
import main.box.control.BCCircleImageView;
import main.box.control.BCMaxGirdView;
import main.box.control.adapter.FocusGridAdapter;
import main.box.control.adapter.FocusListAdapter;
import main.box.data.DRemberValue;
import main.box.data.EditorInfo;
import main.box.data.FocusInfo;
import main.box.data.GridItemInfo;
import main.tools.ActivityStack;
import main.opalyer.Root.ToastUtil;

import mian.box.control.waterfull.XListView;
import mian.box.control.waterfull.pla.lib.PLA_AbsListView;
import mian.box.control.waterfull.pla.lib.ScrollListener;

/**
 * Acts as its own listener for swipe refresh, button clicks, tab check changes and list scrolling.
 */
public class ASelfNewFocus extends BasePageView implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, ScrollListener {
	private MainAlone mainAlone;
	SwipeRefreshLayout refreshLayout;
	private LayoutInflater inflater;
	/**
	 * FocusListAdapter is given this same list instance in buildLayout.
	 */
	List<FocusInfo> dataList;
	XListView listView;
	private LinearLayout headerLayout;
	private LinearLayout footerLayout;
	private Button backButton;
	/**
	 * Read by onRefresh; while it is true, a swipe refresh is refused with a toast instead of
	 * starting a second task.
	 */
	boolean loading;
	/**
	 * Set to true by setup and reload, and to false by onRefresh and by tab-driven loads.
	 */
	boolean isFirstLoad;

	private Button loginButton;
	private Button registerButton;
	private LinearLayout followLayout;
	private LinearLayout fansLayout;
	private RelativeLayout bannerLayout;
	FocusListAdapter listAdapter;

	LinearLayout emptyLayout;

	Dialog loadDialog;

	List<EditorInfo> editorList;
	/**
	 * Parallel arrays of five: index i holds the radio and image of tab i+1, the same index that
	 * onCheckedChanged stores in selectedTab.
	 */
	RadioButton[] tabRadios;
	BCCircleImageView[] tabImages;
	int selectedTab;

	private BCMaxGirdView gridView;
	List<GridItemInfo> gridList;
	FocusGridAdapter gridAdapter;
	/**
	 * onCheckedChanged ignores every tab change while this is false.
	 */
	boolean checkEnabled;
	boolean isLoaded;
	/**
	 * One fifth of the device width, computed in buildLayout; it sizes the grid items and the
	 * banner.
	 */
	private int itemSize;

	public ASelfNewFocus(Context context) {
		super(context);
	}

	public void setup(LayoutInflater inflater, MainAlone mainAlone) {

		this.inflater = inflater;
		this.mainAlone = mainAlone;

		isFirstLoad = true;

		this.selectedTab = -1;// 为编辑大神默认选中项

		this.dataList = new ArrayList<FocusInfo>();
		this.editorList = new ArrayList<EditorInfo>();
		this.gridList = new ArrayList<GridItemInfo>();

		TCAgent.onEvent(mainAlone, "主界面-个人中心-我的关注");

		// Clears any earlier content so only the loading page shows; buildLayout later clears it
		// again and installs the real page.
		this.removeAllViews();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View contentView = inflater.inflate(R.layout.layout_loading_page, null);
		final LinearLayout layout = (LinearLayout) contentView
				.findViewById(R.id.layout_loading);
		addView(layout, layoutParams);

		// The custom spinner drawable is optional: if the lookup fails, the exception is printed
		// and the default progress drawable stays.
		try {
			ProgressBar mProgress = (ProgressBar) layout
					.findViewById(R.id.loading_progressBar);
			if (mProgress != null && mainAlone != null
					&& mainAlone.getResources()
							.getDrawable(R.drawable.loading) != null)
				mProgress
						.setIndeterminateDrawable(mainAlone.getResources()
								.getDrawable(R.drawable.loading));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This local button belongs to the loading page and is separate from the backButton field,
		// which buildLayout binds to the real page.
		Button backButton = (Button) layout.findViewById(R.id.loading_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ActivityStack.activities must be non-empty; its last entry is finished and then
				// removed.
				ActivityStack.activities.get(ActivityStack.activities
						.size() - 1).finish();
				ActivityStack.activities.remove(ActivityStack.activities
						.size() - 1);
			}
		});
		TextView titleText = (TextView) layout.findViewById(R.id.loading_title);
		titleText.setText("我的关注");

	}

	/**
	 * Fetches again as a first load without rebuilding the layout.
	 */
	public void reload() {
		isFirstLoad = true;
		loadData();
	}

	/**
	 * Must run after buildLayout inflates headerLayout; if headerLayout is null, nothing is bound
	 * and the tab arrays stay null.
	 */
	private void bindHeaderViews() {
		if (headerLayout != null) {
			loginButton = (Button) headerLayout
					.findViewById(R.id.self_header_login_btn);
			loginButton.setOnClickListener(this);
			registerButton = (Button) headerLayout
					.findViewById(R.id.self_header_register_btn);
			registerButton.setOnClickListener(this);

			this.tabRadios = new RadioButton[5];
			this.tabImages = new BCCircleImageView[5];
			this.tabRadios[0] = (RadioButton) headerLayout
					.findViewById(R.id.self_header_tab1);
			this.tabRadios[0].setOnCheckedChangeListener(this);
			this.tabRadios[1] = (RadioButton) headerLayout
					.findViewById(R.id.self_header_tab2);
			this.tabRadios[1].setOnCheckedChangeListener(this);
			this.tabRadios[2] = (RadioButton) headerLayout
					.findViewById(R.id.self_header_tab3);
			this.tabRadios[2].setOnCheckedChangeListener(this);
			this.tabRadios[3] = (RadioButton) headerLayout
					.findViewById(R.id.self_header_tab4);
			this.tabRadios[3].setOnCheckedChangeListener(this);
			this.tabRadios[4] = (RadioButton) headerLayout
					.findViewById(R.id.self_header_tab5);
			this.tabRadios[4].setOnCheckedChangeListener(this);
			this.tabImages[0] = (BCCircleImageView) headerLayout
					.findViewById(R.id.self_header_tab1_image);
			this.tabImages[1] = (BCCircleImageView) headerLayout
					.findViewById(R.id.self_header_tab2_image);
			this.tabImages[2] = (BCCircleImageView) headerLayout
					.findViewById(R.id.self_header_tab3_image);
			this.tabImages[3] = (BCCircleImageView) headerLayout
					.findViewById(R.id.self_header_tab4_image);
			this.tabImages[4] = (BCCircleImageView) headerLayout
					.findViewById(R.id.self_header_tab5_image);

		}
	}

	/**
	 * Reads itemSize, so it must run after buildLayout computes it; the adapter is always created,
	 * but it is attached only when footerLayout exists.
	 */
	private void bindGridView() {
		gridAdapter = new FocusGridAdapter(mainAlone, gridList,
				itemSize);
		if (footerLayout != null) {
			gridView = (BCMaxGirdView) footerLayout
					.findViewById(R.id.self_other_girdView);
			gridView.setAdapter(gridAdapter);
		}
	}

	public void buildLayout() {
		this.removeAllViews();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View contentView = inflater.inflate(
				R.layout.activity_self_new_focus, null);
		LinearLayout view = (LinearLayout) contentView.findViewById(R.id.layout_loading_page);
		addView(view, layoutParams);

		// For example, a device 1080 pixels wide gives an itemSize of 216 and, below, a banner 324
		// pixels high.
		itemSize = DRemberValue.device.width / 5;
		TCAgent.onEvent(mainAlone, "个人中心-我的关注");
		// Lookups on this only find views inside the page added just above, so that addView must
		// come first.
		backButton = (Button) this.findViewById(R.id.new_focus_back_btn);
		backButton.setOnClickListener(this);
		// Header and footer are inflated without a parent, so their children are found through
		// headerLayout and footerLayout rather than through this.
		headerLayout = (LinearLayout) inflater.inflate(
				R.layout.activity_self_new_comment_foot, null);
		footerLayout = (LinearLayout) inflater.inflate(
				R.layout.activity_self_new_comment_blank, null);

		followLayout = (LinearLayout) headerLayout
				.findViewById(R.id.self_include_follow);
		fansLayout = (LinearLayout) headerLayout
				.findViewById(R.id.self_include_fans);
		emptyLayout = (LinearLayout) footerLayout
				.findViewById(R.id.self_follow_follow_empty);
		bannerLayout = (RelativeLayout) headerLayout
				.findViewById(R.id.self_header_slide_banner);
		LinearLayout.LayoutParams bannerLParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (itemSize * 1.5));
		bannerLayout.setLayoutParams(bannerLParams);

		refreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.page_swipe_layout);
		refreshLayout.setColorScheme(R.color.swipe_refresh_layout_color_1,
				R.color.swipe_refresh_layout_color_2,
				R.color.swipe_refresh_layout_color_3,
				R.color.swipe_refresh_layout_color_4);
		refreshLayout.setOnRefreshListener(this);
		// The spinner is turned on here, but buildLayout itself starts no load.
		refreshLayout.setRefreshing(true);
		listView = (XListView) this.findViewById(R.id.self_follow_listview);
		listAdapter = new FocusListAdapter(
				mainAlone, inflater, dataList);

		listView.addHeaderView(headerLayout);
		listView.addFooterView(footerLayout);
		listView.setAdapter(listAdapter);
		// The list's own pull refresh and load more are off; refreshing comes from the surrounding
		// SwipeRefreshLayout.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setOnScrollListener(this);

		// Both binders depend on headerLayout, footerLayout and itemSize being set above.
		this.bindHeaderViews();
		this.bindGridView();

		// Logged-in users see their own list; otherwise the header shows login and editor tabs
		if (DRemberValue.isLogin == true) {
			followLayout.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			bannerLayout.setVisibility(View.GONE);
			listView.getFooterView().setState(2);
		} else {
			followLayout.setVisibility(View.VISIBLE);
			fansLayout.setVisibility(View.VISIBLE);
			bannerLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			listView.getFooterView().setState(2);
		}
	}

	/**
	 * The second array element is the id argument, which is empty for these two modes.
	 */
	public void loadData() {
		if (DRemberValue.isLogin) {
			new FocusLoadTask(this)
					.execute(new String[] { "self", "" });

		} else {
			new FocusLoadTask(this)
					.execute(new String[] { "editorinfo", "" });
		}
	}

	@Override
	public void onRefresh() {
		try {
			if (!loading) {
				isFirstLoad = false;
				// Header parts are hidden for logged-in users and shown otherwise, matching
				// buildLayout.
				if (DRemberValue.isLogin) {
					followLayout.setVisibility(View.GONE);
					fansLayout.setVisibility(View.GONE);
					bannerLayout.setVisibility(View.GONE);
					new FocusLoadTask(
							this).execute(new String[] { "self", "" });
				} else {
					followLayout.setVisibility(View.VISIBLE);
					fansLayout.setVisibility(View.VISIBLE);
					bannerLayout.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					new FocusLoadTask(this)
							.execute(new String[] { "editorinfo", "" });
				}
			} else {
				// A refresh while loading is set only turns the spinner off and shows a toast.
				refreshLayout.setRefreshing(false);
				ToastUtil.showToast(mainAlone,"刷新中...");
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Required by ScrollListener; both scroll callbacks do nothing.
	 */
	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Only the newly checked radio starts a load, and the one being unchecked is ignored. For
	 * example, checking tab3 sets selectedTab to 2 and sends the id of editorList's third entry,
	 * so editorList must already hold at least that many entries.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (checkEnabled) {
			isFirstLoad = false;
			if (isChecked) {
				if (buttonView.getId() == R.id.self_header_tab1) {
					selectedTab = 0;
				} else if (buttonView.getId() == R.id.self_header_tab2) {
					selectedTab = 1;
				} else if (buttonView.getId() == R.id.self_header_tab3) {
					selectedTab = 2;
				} else if (buttonView.getId() == R.id.self_header_tab4) {
					selectedTab = 3;
				} else if (buttonView.getId() == R.id.self_header_tab5) {
					selectedTab = 4;
				}
				FocusLoadTask editorTask = new FocusLoadTask(
						this);
				// The dialog is shown before the task is started.
				showLoad("加载中...");
				editorTask.execute(new String[] { "editor",
						editorList.get(selectedTab).id });
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Login and register both open MainAlone with type 1 and request code 42; register differs
		// only by the extra "register" set to true.
		if (v.getId() == R.id.self_header_login_btn) {
			Intent intent = new Intent();
			intent.setClass(mainAlone, MainAlone.class);
			intent.putExtra("type", 1);
			mainAlone.startActivityForResult(intent,
					42);
		} else if (v.getId() == R.id.self_header_register_btn) {
			Intent intent = new Intent();
			intent.putExtra("register", true);
			intent.setClass(mainAlone, MainAlone.class);
			intent.putExtra("type", 1);
			mainAlone.startActivityForResult(intent,
					42);
		} else if (v.getId() == R.id.new_focus_back_btn) {
			ActivityStack.activities.get(ActivityStack.activities
					.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities
					.size() - 1);
		}
	}

	/**
	 * Each call inflates and shows a new dialog and replaces the loadDialog reference; the back
	 * key can cancel it, but touches outside it can't.
	 */
	public void showLoad(String msg) {
		this.loadDialog = null;
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.pop_loading, null);
		TextView text = (TextView) layout
				.findViewById(R.id.pop_loading_text);
		text.setText(msg);
		loadDialog = new Dialog(mainAlone,
				R.style.e_loading_dialog_style);
		loadDialog.setCancelable(true);
		loadDialog.setCanceledOnTouchOutside(false);
		loadDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		loadDialog.show();
	}

}
