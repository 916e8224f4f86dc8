/*
 * Hosts a three-page tabbed pager whose shared header slides up as the visible page's list
 * scrolls. onCreate inflates the layout once, builds three list fragments and wires them to the
 * pager through the adapter and the tab strip. Each page reports list and header scrolling back
 * through the ScrollTabHolder callbacks, and those callbacks move the header. On API levels below
 * 11 the header is moved by re-laying it out; on later levels it is moved with translationY. When
 * the page changes, the new page is told how much of the header is still visible so its list can
 * line up with it.
 */
package main.box.mainfragment;

import main.opalyer.R;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import main.box.MainActive;
import main.box.control.BCViewPagerSliding;
import main.box.control.refreashtabview.fragment.ScrollTabHolderFragment;
import main.box.control.refreashtabview.fragment.ScrollTabHolder;
import main.box.control.refreashtabview.sliding.PagerSlidingTabStrip;
import main.box.mainfragment.Self.Tab2ListFragment;
import main.box.mainfragment.Self.adapter.SlidingPagerAdapter;

public class BSelfFragmentSlidingTab extends Fragment implements
		OnPageChangeListener, ScrollTabHolder {

	/**
	 * True below API 11 (Build.VERSION.SDK parsed as an int); translation properties only exist
	 * from API 11, so on older devices the header is moved with layout() instead.
	 */
	public static final boolean NEED_RELAYOUT = Integer
			.valueOf(Build.VERSION.SDK) < 11;

	private View mainView;

	private BCViewPagerSliding viewPager;
	private PagerSlidingTabStrip tab;
	private ScrollTabHolderFragment[] fragments;
	/**
	 * Set by onPageSelected and cleared by the next onScroll of the current page; if
	 * headerScrollSize is still 0, that onScroll call returns early without moving the header.
	 */
	private boolean reLocation = false;

	private SlidingPagerAdapter adapter;
	LinearLayout header;
	int headerTop = 0;
	private int headerHeight;
	/**
	 * Negative value: the farthest the header may move up, used as the clamp in onScroll.
	 */
	private int headerTranslationDis;
	private LayoutInflater inflater;
	/**
	 * Latest header offset reported by onHeaderScroll; getScrollY adds it when the first row is at
	 * the top.
	 */
	int headerScrollSize = 0;
	private String[] tabTitle;
	private MainActive main;

	private Context mContext;

	/**
	 * The no-arg constructor, which Android uses to recreate fragments, leaves mContext null;
	 * onCreate then fills it from getActivity().
	 */
	public BSelfFragmentSlidingTab(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public BSelfFragmentSlidingTab() {
		super();
	}

	private void findView() {
		viewPager = (BCViewPagerSliding) mainView.findViewById(R.id.vp_main);
		tab = (PagerSlidingTabStrip) mainView
				.findViewById(R.id.pst_tabs_pagenumbers);
		header = (LinearLayout) mainView.findViewById(R.id.ss);
	}

	private void getHeaderHeight() {
		headerHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.app_slidingmenu_tab_header_height);
		headerTranslationDis = -mContext.getResources().getDimensionPixelSize(
				R.dimen.app_slidingmenu_tab_header_translationY);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			mContext = getActivity();
		}
		// The cast requires mContext to be an Activity.
		inflater = ((Activity) mContext).getLayoutInflater();
		// Inflated once in onCreate with no parent, so onCreateView returns this same instance
		// every time.
		mainView = inflater.inflate(R.layout.frag_main_self_header_sliding_tab,
				null);
		tabTitle = new String[] { "我的", "关注", "消息" };
		// Order matters: getHeaderHeight needs mContext, findView needs mainView, setupPager needs
		// the pager and the fragments, and setupTabs needs the pager to already have its adapter.
		getHeaderHeight();
		findView();
		getFragments();
		setupPager();
		setupTabs();
	}

	private void getFragments() {
		fragments = new ScrollTabHolderFragment[3];
		fragments[0] = new Tab2ListFragment(0);
		fragments[1] = new Tab2ListFragment(1);
		fragments[2] = new Tab2ListFragment(2);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		return mainView;
	}

	private void setupPager() {

		FragmentManager fm = getChildFragmentManager();

		adapter = new SlidingPagerAdapter(fm, mContext, tabTitle, fragments);
		adapter.setTabHolderScrollingListener(this);

		// Keeps one neighbouring page on each side alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void setupTabs() {
		tab.setShouldExpand(true);
		tab.setIndicatorColorResource(R.color.colorBlack);
		tab.setUnderlineColorResource(R.color.colorBlack);
		tab.setCheckedTextColorResource(R.color.colorBlack);
		tab.setViewPager(viewPager);
	}

	@Override
	public void adjustScroll(int scrollHeight) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagePosition) {
		// Only the page currently shown may move the header; callbacks from offscreen pages are
		// ignored.
		if (viewPager.getCurrentItem() == pagePosition) {
			if (headerScrollSize == 0 && reLocation == true) {
				reLocation = false;
				return;
			}
			reLocation = false;

			int scrollY = getScrollY(view);
			// Clamps the offset, e.g. scrollY 300 with a limit of -200 gives max(-300, -200) =
			// -200, so the header stops 200px up and the pager receives 200.
			int scroll = Math.max(-scrollY, headerTranslationDis);
			viewPager.setSroll(Math.abs(scroll));
			if (NEED_RELAYOUT) {
				Log.d("WEB", "headerTop:" + headerTop);
				headerTop = scroll;
				// The layout call is posted, and it reads headerTop when it runs, not when it is
				// posted.
				header.post(new Runnable() {
					public void run() {
						// view的layout方法可以改变view的位置
						header.layout(0, headerTop, header.getWidth(), headerTop
								+ header.getHeight());
					}
				});
			} else {
				com.nineoldandroids.view.ViewHelper.setTranslationY(header, scroll);
			}
		}
	}

	/**
	 * Estimates how far the list has scrolled, in pixels. Past the second row it assumes every row
	 * is as tall as the first visible child. Example: position 4, top -30, row height 100,
	 * headerHeight 250 gives 30 + 200 + 250 = 480.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		// An empty list reports no scroll.
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();
		int scrollY = 0;
		if (firstVisiblePosition == 0) {
			scrollY = (-top + headerScrollSize);

		} else if (firstVisiblePosition == 1) {
			scrollY = (-top);

		} else {
			scrollY = (-top + c.getHeight() * (firstVisiblePosition - 2) + headerHeight);
		}
		return scrollY;
	}

	@Override
	public void onHeaderScroll(boolean isScrolling, int headerScrollSize,
			int pagePosition) {
		// Stores the offset for getScrollY and moves the header up by exactly headerScrollSize,
		// with no clamping.
		if (viewPager.getCurrentItem() == pagePosition) {
			this.headerScrollSize = headerScrollSize;
			if (NEED_RELAYOUT) {
				headerTop = -headerScrollSize;
				header.post(new Runnable() {
					@Override
					public void run() {
						Log.e("Main", "scorry=" + -BSelfFragmentSlidingTab.this.headerScrollSize);
						header.layout(0, -BSelfFragmentSlidingTab.this.headerScrollSize, header.getWidth(),
								-BSelfFragmentSlidingTab.this.headerScrollSize + header.getHeight());
					}
				});
			} else {
				com.nineoldandroids.view.ViewHelper.setTranslationY(header, -headerScrollSize);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		tab.onPageScrolled(arg0, arg1, arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		tab.onPageSelected(arg0);
		// Marks the page-switch alignment so that onScroll can skip the callback the alignment
		// causes.
		reLocation = true;
		ScrollTabHolder currentHolder = (ScrollTabHolder) adapter
				.getScrollTabHolders().get(arg0);

		if (NEED_RELAYOUT) {
			// headerTop is updated by both onScroll and onHeaderScroll.
			currentHolder.adjustScroll(header.getHeight() + this.headerTop);
		} else {
			// The same visible height, taken from the current translationY.
			float y = com.nineoldandroids.view.ViewHelper.getTranslationY(header);
			currentHolder.adjustScroll((int) (header.getHeight() + y));
		}
	}
}
