/*
 * Builds the hall page from four stacked sections, each filled by its own loader object, and loads
 * them strictly one after another by chaining finish callbacks from the first loader to the
 * fourth. The page is built once, lazily, when the view exists and the fragment is visible; a
 * swipe refresh reruns the same chain with the refresh flag set. A pre-draw listener measures the
 * first two sections, and the scroll callback compares the scroll offset with those heights to pin
 * the second or third section's header.
 */
package main.box.first.fragment;

import main.opalyer.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import main.box.MainActive;
import main.opalyer.CustomControl.BCScrollViewNestOut;
import main.box.control.BaseFragment;
import main.box.first.hall.BoxHallFourRe;
import main.box.first.hall.BoxHallOne;
import main.box.first.hall.BoxHallThree;
import main.box.first.hall.BoxHallTwo;
import com.example.android.bitmapfun.util.ImageFetcher;

public class BFirstHall extends BaseFragment implements View.OnTouchListener,
		SwipeRefreshLayout.OnRefreshListener, BCScrollViewNestOut.ScrollCallback {

	private View mMainView;
	private Context mContext;

	private ImageFetcher mImageFetcher;

	private LayoutInflater inflater;
	/**
	 * Static, so all instances share it: set true whenever a load chain starts (loadLayout,
	 * onRefresh) and set false only when the fourth loader reports it has finished.
	 */
	public static boolean init = true;

	private BCScrollViewNestOut hallScrollView;

	SwipeRefreshLayout refreshLayout;

	LinearLayout firstLayout;
	LinearLayout secontLayout;

	private LinearLayout secondHeadLayout, threeHeadLayout;
	private LinearLayout[] twoTButtons;
	private ImageView[] twoIviews;
	private TextView statusTextView;

	private ImageView imgUpdata;
	private LinearLayout lvupdata;

	private RadioButton[] threeRButtons;

	/**
	 * Both start at Integer.MAX_VALUE, so before the first measurement no scroll offset below
	 * MAX_VALUE reaches either header band in OnDo, and both headers stay hidden.
	 */
	int fitstHeight = Integer.MAX_VALUE;
	int firstTowHeight = Integer.MAX_VALUE;

	// 初始化4个具体 管理聚合箱子层 的操作对像
	private BoxHallOne one; // 第一层
	BoxHallTwo two;
	BoxHallThree three;
	BoxHallFourRe four;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Log.d("WEB", "BFirstHall_onCreate");

	}

	// 初始化不同层数的数据
	private void loadLayout() {

		TCAgent.onEvent(getActivity(), "主界面-首页-大厅");

		// Set first so any later lazyLoad call returns early instead of building the page a second
		// time.
		mHasLoadedOnce = true;
		init = true;

		inflater = getActivity().getLayoutInflater();
		mImageFetcher = new ImageFetcher(mContext, 0);
		hallScrollView = (BCScrollViewNestOut) mMainView
				.findViewById(R.id.hall_scrollView);
		hallScrollView.setScrollCallback(this);

		refreshLayout = (SwipeRefreshLayout) mMainView
				.findViewById(R.id.swipe_container);
		refreshLayout.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_red_light);
		refreshLayout.setOnRefreshListener(this);
		// The spinner shows for the first load too; only the fourth loader's finish callback turns
		// it off.
		refreshLayout.setRefreshing(true);

		firstLayout = (LinearLayout) mMainView
				.findViewById(R.id.flfhall_layout_1);

		secontLayout = (LinearLayout) mMainView
				.findViewById(R.id.flfhall_layout_2);

		secondHeadLayout = (LinearLayout) mMainView
				.findViewById(R.id.flfhall_layout_2_2);

		threeHeadLayout = (LinearLayout) mMainView
				.findViewById(R.id.flfhall_layout_3);

		// These header controls are found inside the pinned second and third headers and passed to
		// the matching loaders, which drive them.
		twoTButtons = new LinearLayout[3];
		twoTButtons[0] = (LinearLayout) secondHeadLayout
				.findViewById(R.id.lthall_t1);
		twoTButtons[1] = (LinearLayout) secondHeadLayout
				.findViewById(R.id.lthall_t2);
		twoTButtons[2] = (LinearLayout) secondHeadLayout
				.findViewById(R.id.lthall_t3);

		twoIviews = new ImageView[2];
		twoIviews[0] = (ImageView) secondHeadLayout
				.findViewById(R.id.lthall_tr_i1);
		twoIviews[1] = (ImageView) secondHeadLayout
				.findViewById(R.id.lthall_tr_i2);

		statusTextView = (TextView) secondHeadLayout
				.findViewById(R.id.lthall_tr_t1);

		threeRButtons = new RadioButton[2];
		threeRButtons[0] = (RadioButton) threeHeadLayout
				.findViewById(R.id.lthall_3_rb1);
		threeRButtons[1] = (RadioButton) threeHeadLayout
				.findViewById(R.id.lthall_3_rb2);

		imgUpdata = (ImageView) threeHeadLayout
				.findViewById(R.id.lthall_updata_img);
		lvupdata = (LinearLayout) threeHeadLayout
				.findViewById(R.id.lthall_updata_lv);

		// 初始化第一层的加载器
		one = new BoxHallOne(mMainView, mContext, mImageFetcher, inflater, refreshLayout);
		// 初始化第二层的加载器
		two = new BoxHallTwo(mMainView, mContext, mImageFetcher, twoTButtons, twoIviews,
				statusTextView);
		three = new BoxHallThree(mMainView, mImageFetcher, mContext, threeRButtons,
				imgUpdata, lvupdata);
		four = new BoxHallFourRe(mMainView, mContext, mImageFetcher);

		loadData(false);

		getHeigh();

	}

	// 获取第二层的高度
	public void getHeigh() {
		// The listener is never removed and returns true so drawing goes on, so both heights are
		// recomputed before every frame. Example: if the first layout measures 500 px, the second
		// 300 px, and 11 dp works out to 30 px, fitstHeight is 530 and firstTowHeight is 860.
		firstLayout.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						fitstHeight = firstLayout.getMeasuredHeight()
								+ MainActive.dpToPixels(11.0F);
						firstTowHeight = fitstHeight
								+ secontLayout.getMeasuredHeight()
								+ MainActive.dpToPixels(11.0F);
						return true;
					}
				});
	}

	// 加载数据
	public void loadData(final boolean Reflesh) {
		// Each loader's finish callback starts the next loader, so the sections load in order one,
		// two, three, four. Each callback is registered before the matching load call, so it is in
		// place when that load finishes.
		one.setOnFinish(new BoxHallOne.OnFinish() {

			@Override
			public void OnFinishDo() {

				two.setOnFinishTwo(new BoxHallTwo.OnFinishTwo() {

					@Override
					public void OnFinishDo() {

						three.setOnFinish(new BoxHallThree.OnFinishThree() {

							@Override
							public void OnFinishDo() {

								four.setOnFinishF(new BoxHallFourRe.OnFinishFour() {

									@Override
									public void OnFinishDo() {
										// Reached only after all four loaders have reported
										// completion in turn.
										refreshLayout.setRefreshing(false);
										init = false;
									}
								});
								four.LoadDate(Reflesh);
							}
						});

						three.LoadData(Reflesh);
					}
				});

				two.LoadDate(Reflesh, 0);

			}
		});

		one.LoadDate(Reflesh);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("WEB", "BFirstHall_onCreateView");
		// Inflated without a parent. The parent check below detaches any parent the view has
		// before it is returned.
		mMainView = (RelativeLayout) inflater.inflate(R.layout.frag_first_hall,
				null);
		if (mMainView != null) {
			ViewGroup p = (ViewGroup) mMainView.getParent();
			if (p != null) {
				p.removeAllViewsInLayout();
			}
			// Marks the view as ready. lazyLoad then builds the page only if the fragment is also
			// visible and has not loaded yet.
			isPrepared = true;
			lazyLoad();
		}

		return mMainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Only one is checked because loadLayout assigns all four together, so a non-null first
		// loader means the others exist too.
		if (one != null) {
			one.disPose();
			two.disPose();
			three.dispose();
			four.dispose();
		}

		if (mContext != null)
			mContext = null;

		System.gc();
	}

	public void dispose() {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		// The swipe spinner stays on until the fourth loader's finish callback turns it off. The
		// init flag also marks the reload that follows as running.
		refreshLayout.setRefreshing(true);

		init = true;
		
		
		loadData(true);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

		}
		return false;
	}

	@Override
	public void OnDo(int y) {

		// y is the scroll offset reported by the scroll view. With the example heights, and 45 dp
		// taken as 120 px, the second header shows for y from 530 to 739 and the third from 860
		// upward. Between 740 and 859, and below 530, both headers are hidden.
		if (y >= fitstHeight && y < firstTowHeight - MainActive.dpToPixels(45.0F)) {
			secondHeadLayout.setVisibility(View.VISIBLE);
			threeHeadLayout.setVisibility(View.GONE);
		} else if (y >= firstTowHeight) {
			secondHeadLayout.setVisibility(View.GONE);
			threeHeadLayout.setVisibility(View.VISIBLE);
		} else {
			secondHeadLayout.setVisibility(View.GONE);
			threeHeadLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void lazyLoad() {
		// Builds the page only when the view is prepared, the fragment is visible and nothing has
		// loaded yet. The first log tag marks the skipped case.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			Log.d("WEB", "BFirstHall_LOAD");
			return;
		}
		loadLayout();

		Log.d("WEB", "BFirstHall_NOT_LOAD");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the class name under its own name as the key.
		outState.putString(this.getClass().getName(), this.getClass().getName());
		super.onSaveInstanceState(outState);
	}
}
