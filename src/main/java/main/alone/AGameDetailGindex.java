/*
 * A game detail page with a 16:9 header above a three-tab ViewPager. The first tab is an
 * AGameDetail fragment, and the others are Tab2ListFragment. The fragments report list and header
 * scrolling back through the ScrollTabHolder callbacks, onScroll and onHeaderScroll. These slide
 * the header upward, clamped to its full height, by translationY, or by top margin on SDK below
 * 11. On a page switch, the newly selected tab is told through adjustScroll how much header is
 * still showing. AGameDetail calls onFreshen, which sends a game_info request through GameInfoTask
 * for gindex.
 */
package main.alone;

import main.opalyer.R;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import main.alone.gamedetail.AGameDetail;
import main.alone.gamedetail.FreshenListener;
import main.alone.gamedetail.GameMenuAdapter;
import main.box.MainActive;
import main.box.base.BasePageView;
import main.box.control.BCViewPagerSliding;
import main.box.control.refreashtabview.fragment.ScrollTabHolder;
import main.box.control.refreashtabview.fragment.ScrollTabHolderFragment;
import main.box.control.refreashtabview.sliding.PagerSlidingTabStrip;
import main.box.data.DRemberValue;
import main.box.data.GameInfo;
import main.box.data.DWebConfig;
import main.box.mainfragment.Self.Tab2ListFragment;
import main.box.mainfragment.Self.adapter.SlidingPagerAdapter;
import main.tools.ActivityStack;
import main.test.opalyer.GameDownloader;

public class AGameDetailGindex extends BasePageView implements 
			ViewPager.OnPageChangeListener, View.OnClickListener,FreshenListener, ScrollTabHolder {

	private Context context;

	// tab
	BCViewPagerSliding viewPager;
	PagerSlidingTabStrip tabStrip;
	LinearLayout headerLayout;
	private boolean detailFlag;
	/**
	 * Below SDK 11 the header is moved by changing its top margin in a posted runnable instead of
	 * by translationY.
	 */
	public static final boolean isOldAndroid = (Integer
			.valueOf(Build.VERSION.SDK_INT) < 11);

	String[] tabTitles;
	ScrollTabHolderFragment[] fragments;

	int gindex;
	private int headerHeight;
	private int minHeaderOffset;
	private SlidingPagerAdapter pagerAdapter;

	// 游戏详情数据
	GameInfo gameInfo;
	private Button actionButton;
	private RelativeLayout contentLayout;
	private LinearLayout loadingLayout;
	private GameMenuAdapter menuAdapter;
	Handler handler = new DetailHandler(this);

	public AGameDetailGindex(Context context) {
		super(context);
		this.context = context;
	}

	/** 绑定控件点击事件 */
	public void bindClick() {		
		if (actionButton != null) {
			actionButton.setOnClickListener(this);
		}
	}

	/** 创建Fragments */
	final void getFragments() {
		// getFragments must run after gameInfo, gindex and detailFlag are set, because slot 0
		// receives them along with this page as its freshen listener.
		fragments = new ScrollTabHolderFragment[3];
		for (int i = 0; i < 3; i++) {
			if (i == 0) // 游戏详情
			{
				fragments[i] = new AGameDetail(i, gameInfo, gindex, detailFlag);
				((AGameDetail)fragments[i]).setFreshenEvent(this);
			} else
				fragments[i] = new Tab2ListFragment(i);
		}
	}

	/** 获取页头高度 */
	private void getHeaderHeight() {
		// Integer math keeps a 16:9 ratio: a width of 1080 gives 67 * 9 = 603, so the header can
		// move at most to -603.
		headerHeight = (DRemberValue.device.width / 16) * 9;
		minHeaderOffset = -headerHeight;
	}

	/** 加载滑动标签页对象 */
	final void initPager() {
		final FragmentManager manager = ((FragmentActivity) context)
				.getSupportFragmentManager();
		pagerAdapter = new SlidingPagerAdapter(manager, context, tabTitles,
				fragments);
		pagerAdapter.setTabHolderScrollingListener(this);

		viewPager.setCurrentItem(0);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	/** 初始化页签 */
	final void initTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setIndicatorColorResource(R.color.oran_al_monsterktop);
		tabStrip.setIndicatorHeight(MainActive.dpToPixels(2.0F));
		tabStrip.setUnderlineColorResource(R.color.gray_underline);
		tabStrip.setUnderlineHeight(MainActive.dpToPixels(1.0F));
		tabStrip.setUnCheckColorResource(R.color.text);
		tabStrip.setTabPaddingLeftRight(MainActive.dpToPixels(10.0F));
		tabStrip.setCheckedTextColorResource(R.color.oran_al_monsterktop);
		tabStrip.setTextSize(MainActive.dpToPixels(12.0F));
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnClikEnent(new PagerSlidingTabStrip.OnTabClikEnent() {

			@Override
			public void onClik(int index) {
				viewPager.setCurrentItem(index);
				// 打开tab
				if (index > 2)
					openTab(index);
			}
		});
	}

	/***************** Tab 页签滑动 ******************/

	@Override
	public void adjustScroll(final int scrollHeight) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagerPosition) {
		// Callbacks from tabs that are not in front are ignored, so hidden lists cannot move the
		// shared header.
		if (viewPager.getCurrentItem() != pagerPosition)
			return;
		// headerScrollY == 0时 跳过第一个，如果上一个没有滑动直接return;
		if (headerScrollY != 0 || !skipScroll) {
			skipScroll = false;
		} else {
			skipScroll = false;
			return;
		}
		// 页头滑动
		int scrollY = computeScrollY(view);
		// Clamps the move to the header height. A scrollY of 200 gives -200, while 900 gives
		// max(-900, -603) = -603.
		int headerMove = Math.max(-scrollY, minHeaderOffset);

		viewPager.setSroll(Math.abs(headerMove));
		if (isOldAndroid) {
			// The margin offset is kept so that onPageSelected can work out the visible header
			// height on old devices.
			scrollOffset = headerMove;
			headerLayout.post(new Runnable() {
				public void run() {
					android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) headerLayout
							.getLayoutParams();
					params.setMargins(0, scrollOffset, 0, 0);
					headerLayout.setLayoutParams(params);
				}
			});
		} else {
			com.nineoldandroids.view.ViewHelper.setTranslationY(headerLayout, headerMove);
		}
	}

	int scrollOffset = 0;

	// 计算滑动的高度
	public int computeScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		// Estimates list scroll from the first visible child. Position 0 adds the external header
		// scroll, position 1 adds nothing, and later positions assume equal row heights. For
		// example, position 3, top -50 and row height 100 give 50 + 603 + 100 = 753.
		if (firstVisiblePosition == 0) {
			headerHeight = headerScrollY;
		} else if (firstVisiblePosition == 1) {
			headerHeight = 0;
		} else {
			headerHeight = this.headerHeight + c.getHeight()
					* (firstVisiblePosition - 2);
		}

		return -top + headerHeight;
	}

	int headerScrollY = 0; // 滑动和外的滑动高度

	@Override
	public void onHeaderScroll(boolean isDragging, final int headerScrollY,
			final int pagerPosition) {
		if (viewPager.getCurrentItem() != pagerPosition)
			return;
		// This value feeds computeScrollY and the skipScroll check in onScroll.
		this.headerScrollY = headerScrollY; // 获取滑动和外滑动高度

		if (isOldAndroid) {
			headerLayout.post(new Runnable() {
				public void run() {
					android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) headerLayout
							.getLayoutParams();
					params.setMargins(0, -headerScrollY, 0, 0);
					headerLayout.setLayoutParams(params);
				}
			});
		} else {
			com.nineoldandroids.view.ViewHelper.setTranslationY(headerLayout, -headerScrollY);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private boolean skipScroll = false;

	/** 页面跳转状态切换 */
	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);

		// The next onScroll may be skipped, so the adjustScroll call below is not immediately
		// undone by the new list's first scroll report.
		skipScroll = true;
		ScrollTabHolder holder = pagerAdapter.getScrollTabHolders().get(
				position);
		if (isOldAndroid) {
			// Passes the visible header bottom. A height of 700 with an offset of -200 tells the
			// new tab that 500 pixels still show.
			holder.adjustScroll(headerLayout.getHeight() + scrollOffset);
		} else {
			holder.adjustScroll((int) (headerLayout.getHeight() + com.nineoldandroids.view.ViewHelper
					.getTranslationY(headerLayout)));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_gameDetail_back) {
			// 点击返回
			ActivityStack.activities
					.get(ActivityStack.activities.size() - 1).finish();
			ActivityStack.activities.remove(ActivityStack.activities.size() - 1);
		}
	}

	/** 获取游戏数据结构 */
	@Override
	public void onFreshen() {
		requestGameInfo();
	}

	/*** 请求游戏信息 */
	private void requestGameInfo() {
		String url = DWebConfig.apiBase + "?action=game_info" + "&gindex=" + gindex
				+ "&token=" + DRemberValue.Login.token;
		new GameInfoTask(this, url, "game_info").load();
	}

	public void updateMenuData() {
		if (gameInfo == null || menuAdapter == null)
			return;
		String[] rows = null;
		// Row 0 is always menuTitle, followed by the items. Null items give one row, and two items
		// give three rows.
		int length =  gameInfo.menuItems == null ? 1 : gameInfo.menuItems.length + 1;
		rows = new String[length];
		rows[0] = gameInfo.menuTitle;
		if (length >= 2) {
			for (int i = 0; i < gameInfo.menuItems.length; i ++) {
				rows[i + 1] = gameInfo.menuItems[i];
			}
		}
		menuAdapter.setData(rows);
	}

	final void setLoadingLayout(boolean loadSuccess) {
		// true shows the loading layout and hides the content; false does the reverse. Either
		// layout may be null.
		if (loadSuccess) {
			if (loadingLayout != null)
				loadingLayout.setVisibility(View.VISIBLE);
			if (contentLayout != null)
				contentLayout.setVisibility(View.GONE);
		} else {
			if (loadingLayout != null)
				loadingLayout.setVisibility(View.GONE);
			if (contentLayout != null)
				contentLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 打开新的标签 */
	private void openTab(int index) {
		// Bounded by tabTitles.length, not by the three fragments. Only 3 and 4 start MainAlone,
		// with type 21 plus authorid or with type 14.
		if (index < 0 || index >= tabTitles.length)
			return;
		Intent intent = null;
		switch (index) {
		case 3:
			intent = new Intent();
			intent.setClass(pageContext, MainAlone.class);
			intent.putExtra("type", 21);
			intent.putExtra("gindex", gameInfo.gindex);
			intent.putExtra("gname", gameInfo.name);
			intent.putExtra("authorid", gameInfo.authorId);
			pageContext.startActivity(intent);
			break;
		case 4:
			intent = new Intent();
			intent.setClass(pageContext, MainAlone.class);
			intent.putExtra("type", 14);
			intent.putExtra("gindex", gameInfo.gindex);
			intent.putExtra("gname", gameInfo.name);
			pageContext.startActivity(intent);
			break;
		}
	}

	final void runDownload(final String url, final int gindex, final int gType) {
		try {
			// A downloader is created and started only when the shared field is empty, and the
			// field is cleared right after start. RunDownloadTask is executed in every case, and
			// any exception is only printed.
			if (ActivityStack.downloader == null) {
				ActivityStack.downloader = new GameDownloader(url, gindex, gType, false);
				ActivityStack.downloader.start();
				ActivityStack.downloader = null;
			}
			new RunDownloadTask(this).execute(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
