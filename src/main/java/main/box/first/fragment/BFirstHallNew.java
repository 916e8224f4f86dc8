/*
 * Fragment that builds a scrolling hall screen: a header filled by bOne and then bThreeNew,
 * followed by one list row per channel kind. After the header finishes, getChannel fetches the
 * user's kind list, and loadChannelData fetches each kind in turn. Each finished request advances
 * count and starts the next one, collecting results in listallDOrderChannelDatas.
 * loadChannelSucessHandler copies that list into allChannelDatas for ChannelAdapter. isLoading
 * blocks overlapping loads, and a floating title bar driven by onScroll shows the channel at the
 * top, whose sort buttons reload that one channel; every request falls back to OkHttpCache when
 * the response is null or empty.
 */
package main.box.first.fragment;

import main.opalyer.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.tendcloud.tenddata.TCAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.MainActive;
import main.box.data.DRemberValue;
import main.box.b.ChannelData2;
import main.box.b.ChannelKind;
import main.box.b.GameItem2;
import main.box.data.DWebConfig;
import main.box.control.BaseFragment;
import main.box.first.hall.BoxHallOne;
import main.box.first.hall.BoxHallThree;
import main.box.first.hallnew.ChannelAdapter;
import main.box.mainfragment.BFirstPageFragment;
import main.box.root.ApiRequest;
import main.opalyer.NetWork.OrgOkhttp.Cache.OkHttpCache;
import main.opalyer.Root.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener: a swipe-down restarts the full load, a click on the footer or title
 * opens customisation, and scroll events (forwarded by PauseOnScrollListener) drive the floating
 * channel title.
 */
public class BFirstHallNew extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, OnClickListener,
		OnScrollListener {

	public LinearLayout titleLL;
	public TextView titleTxt;
	public LinearLayout moreTxt;
	public TextView pushTxt;
	public TextView overTxt;
	public LinearLayout speedLL, newLL, randomLL;
	public ImageView speedImg, newImg, randomImg;
	public HorizontalScrollView scrollView;
	private RelativeLayout layoutTitle;
	/**
	 * Added to the list at most once, guarded by haveFoot, and its diy_item_LL child routes clicks
	 * to onClick.
	 */
	View footView;// 底部定制View

	/**
	 * Handed to ChannelAdapter when it is built, and afterwards only refilled in place with clear
	 * and addAll, never reassigned.
	 */
	public List<ChannelData2> allChannelDatas;// 所有数据集合
	/**
	 * Snapshot taken by LoadGameData so loadChannelData can reuse entries whose tid is still
	 * present instead of fetching them again.
	 */
	private List<ChannelData2> allChannelDatasForReturn;// 所有数据集合临时引用

	SwipeRefreshLayout refreshLayout;
	ListView channelListView;

	private View headView, mMainView;
	private LayoutInflater inflater;
	public static boolean init = true;

	/**
	 * Advanced once per finished channel, whatever the outcome; it equals kindsList.size() only
	 * after the last channel, which loadChannelSucessHandler checks before ending the refresh.
	 */
	int count;// 当前加载到的频道下标
	private Animation rotateAnimation;
	Context mContext;
	ChannelAdapter bFourChannelAdapter;
	BoxHallThree bThreeNew;
	List<ChannelKind> kindsList;// 全部频道列表

	private BoxHallOne bOne;
	private MainActive mainActive;
	private LinearLayout footDiyLL;
	private BFirstPageFragment bFirstPageFragment;
	/**
	 * isLoading is set by loadData or LoadGameData and cleared when the channel chain ends; while
	 * true it blocks loadData, onRefresh and customisation clicks.
	 */
	boolean isLoading, haveFoot;// 是否正在加载
	/**
	 * Set by LoadGameData; while true, loadChannelData reuses snapshot entries for cached
	 * channels.
	 */
	boolean isFromDiy;// 是否从定制页面返回

	/**
	 * Accumulator for one load pass, recreated in loadTidsSucessHandler; it gains an entry for
	 * each reused channel or each response with status 1, in kindsList order, and
	 * loadTitleChannelData later writes into it by index.
	 */
	List<ChannelData2> listallDOrderChannelDatas;

	/**
	 * Posted exactly once per tag-list result; starts the channel chain at index 0 with a fresh
	 * accumulator, or ends the loading state when there is no kind to load.
	 */
	Handler loadTidsSucessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (kindsList.size() > 0) {
				listallDOrderChannelDatas = new ArrayList<ChannelData2>();
				count = 0;
				loadChannelData();
			} else {
				isLoading = false;
				refreshLayout.setRefreshing(false);
			}
		}
	};

	/**
	 * Posted after every channel step and every sort reload; msg.what is never read, so success
	 * and failure both republish the whole accumulator and stop the three sort spinners.
	 */
	Handler loadChannelSucessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			allChannelDatas.clear();
			allChannelDatas.addAll(listallDOrderChannelDatas);
			if (speedImg != null)
				speedImg.clearAnimation();
			if (newImg != null)
				newImg.clearAnimation();
			if (randomImg != null)
				randomImg.clearAnimation();

			// The first post usually carries one channel, so the footer is appended then, and
			// haveFoot stays false for every later pass.
			if (allChannelDatas.size() == 1 && haveFoot) {
				channelListView.addFooterView(footView);
				haveFoot = false;
			}
			// Without network the loading state ends on the first post instead of waiting for the
			// last channel.
			if (!DRemberValue.HaveWeb) {
				isLoading = false;
				refreshLayout.setRefreshing(false);
			}
			if (bFourChannelAdapter != null && allChannelDatas.size() > 0) {
				bFourChannelAdapter.notifyDataSetChanged();
				// The spinner keeps running between partial results and stops only once count
				// shows every kind has been processed.
				if (count == kindsList.size()) {
					if (isFromDiy)
						isFromDiy = false;
					refreshLayout.setRefreshing(false);
				}
			}
		}
	};

	/**
	 * The parent page is passed to ChannelAdapter and receives the result of the customisation
	 * activity.
	 */
	public BFirstHallNew(MainActive mainActive, BFirstPageFragment bFirstFragment) {
		this.mainActive = mainActive;
		this.bFirstPageFragment = bFirstFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Used by toasts, dialogs and intents throughout; dispose sets it to null.
		mContext = getActivity();
		kindsList = new ArrayList<ChannelKind>();
		// Seeded from the cached custom kinds; getChannel later clears and refills it from the
		// server.
		kindsList.addAll(DRemberValue.Login.customKinds);
		allChannelDatas = new ArrayList<ChannelData2>();
		allChannelDatasForReturn = new ArrayList<ChannelData2>();
		haveFoot = true;
		isFromDiy = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = (RelativeLayout) inflater.inflate(R.layout.hall_b_main, null);
		rotateAnimation = AnimationUtils
				.loadAnimation(mContext, R.anim.rotate_anim);
		rotateAnimation.setInterpolator(new DecelerateInterpolator());
		if (mMainView != null) {
			ViewGroup p = (ViewGroup) mMainView.getParent();
			if (p != null) {
				p.removeAllViewsInLayout();
			}
			// With isPrepared set, lazyLoad builds the content now if the fragment is already
			// visible; otherwise a later visibility change is expected to call it again.
			isPrepared = true;
			lazyLoad();
		}
		return mMainView;
	}

	@Override
	protected void lazyLoad() {
		// Builds the content at most once: loadLayout sets mHasLoadedOnce, so later calls return
		// here.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		loadLayout();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Order matters: layoutTitle must be found before getFlyTitle, refreshLayout before the
	 * adapter and header sections, and the header added before setAdapter, as ListView requires on
	 * older Android releases.
	 */
	private void loadLayout() {
		TCAgent.onEvent(getActivity(), "主界面-首页-大厅");
		mHasLoadedOnce = true;
		inflater = getActivity().getLayoutInflater();
		refreshLayout = (SwipeRefreshLayout) mMainView
				.findViewById(R.id.srl_layout);
		refreshLayout.setColorScheme(R.color.green_4Da6, R.color.green_1Dba,
				R.color.green_4Dd6, R.color.green_61fa);
		refreshLayout.setOnRefreshListener(this);
		channelListView = (ListView) mMainView
				.findViewById(R.id.plv_hall_channel);
		channelListView.setDivider(null);
		layoutTitle = (RelativeLayout) mMainView.findViewById(R.id.layout_title);
		getFlyTitle();
		bFourChannelAdapter = new ChannelAdapter(bFirstPageFragment, mContext,
				this, kindsList, allChannelDatas, refreshLayout);

		headView = inflater.inflate(R.layout.hall_b_head, channelListView,
				false);
		// One image fetcher is shared by both header sections.
		ImageFetcher imageFetcher = new ImageFetcher(mContext, 0);
		bOne = new BoxHallOne(headView, mContext, imageFetcher, inflater, refreshLayout);
		bThreeNew = new BoxHallThree(headView, imageFetcher, mContext, new RadioButton[] {
				(RadioButton) headView.findViewById(R.id.lthall_3_rb1),
				(RadioButton) headView.findViewById(R.id.lthall_3_rb2) },
				(ImageView) headView.findViewById(R.id.lthall_updata_img),
				(LinearLayout) headView.findViewById(R.id.lthall_updata_lv));
		footView = inflater.inflate(R.layout.systemadd_kind_items,
				channelListView, false);
		footDiyLL = (LinearLayout) footView.findViewById(R.id.diy_item_LL);
		footDiyLL.setOnClickListener(this);
		channelListView.addHeaderView(headView);
		channelListView.setAdapter(bFourChannelAdapter);
		ImageLoader imageListener = ImageLoader.getInstance();
		// Pauses image loading while scrolling and flinging (the two true flags) and forwards
		// every scroll event to this fragment's onScroll.
		channelListView.setOnScrollListener(new PauseOnScrollListener(imageListener,
				true, true, this));
		loadData(true);
	}

	/**
	 * Clears both lists, then requests the user's kinds. A non-empty response is cached under
	 * "allDiyId", and an empty or null one is replaced by that cache. On status 1, user_custom
	 * replaces the global custom kinds, each marked custom, and fills kindsList. not_custom
	 * replaces the global system kinds only when it lists at least one.
	 */
	void getChannel() {
		kindsList.clear();
		allChannelDatas.clear();
		String mTidsUrl = DWebConfig.newApiBase + "?action=get_user_custom_tag_list"
				+ "&token=" + DRemberValue.Login.token;
		ApiRequest request = new ApiRequest(mTidsUrl, "get_user_custom_tag_list") {
			@Override
			public void finish(Object data) {
				String json = (String) data;
				if (json != null) {
					if (json.equals(""))
						json = OkHttpCache.getCache("allDiyId");
					else
						OkHttpCache.setCache("allDiyId", json);
				} else
					json = OkHttpCache.getCache("allDiyId");
				// Empty here means neither the network nor the cache supplied anything, so the
				// handler still runs and ends the loading state.
				if (!json.equals("")) {
					try {
						JSONObject categories = new JSONObject(json);
						int status = categories.getInt("status");
						if (status == 1) {
							JSONArray kinds = categories.getJSONObject("data")
									.getJSONArray("user_custom");
							DRemberValue.Login.customKinds.clear();
							for (int l = 0; l < kinds.length(); l++) {
								JSONObject item = kinds.getJSONObject(l);
								ChannelKind d = new ChannelKind(item);
								d.custom = true;
								DRemberValue.Login.customKinds.add(d);
							}
							// kindsList gains items only here, so the checks at the bottom post
							// only if this post did not happen: for example, status 0 or an
							// exception before this line leaves it empty and posts once there.
							if (DRemberValue.Login.customKinds.size() > 0) {
								kindsList.addAll(DRemberValue.Login.customKinds);
								loadTidsSucessHandler
										.sendMessage(loadTidsSucessHandler
												.obtainMessage());
							}
							JSONArray kinds2 = categories.getJSONObject("data")
									.getJSONArray("not_custom");
							List<ChannelKind> kindsWaiteList = new ArrayList<ChannelKind>();
							for (int l = 0; l < kinds2.length(); l++) {
								JSONObject item = kinds2.getJSONObject(l);
								ChannelKind d = new ChannelKind(item);
								d.custom = false;
								kindsWaiteList.add(d);
							}
							if (kindsWaiteList.size() > 0) {

								DRemberValue.Login.systemKinds.clear();
								DRemberValue.Login.systemKinds
										.addAll(kindsWaiteList);
							}
						}
						if (kindsList.size() == 0)
							loadTidsSucessHandler.sendMessage(loadTidsSucessHandler
									.obtainMessage());
					} catch (Exception e) {
						e.printStackTrace();
						if (kindsList.size() == 0)
							loadTidsSucessHandler.sendMessage(loadTidsSucessHandler
									.obtainMessage());
					}
				} else
					loadTidsSucessHandler.sendMessage(loadTidsSucessHandler
							.obtainMessage());
			}
		};
		request.load();
	}

	/**
	 * Snapshots the shown data and sets isFromDiy so unchanged channels are reused. It fetches the
	 * kind list when no custom kinds are cached; otherwise it copies them into kindsList and
	 * starts the chain directly.
	 */
	public void LoadGameData() {
		isLoading = true;
		refreshLayout.setRefreshing(true);
		isFromDiy = true;
		allChannelDatasForReturn.clear();
		allChannelDatasForReturn.addAll(allChannelDatas);

		if (DRemberValue.Login.customKinds != null) {
			if (DRemberValue.Login.customKinds.size() == 0) {
				getChannel();
			} else {
				if (kindsList == null)
					kindsList = new ArrayList<ChannelKind>();
				else
					kindsList.clear();
				kindsList.addAll(DRemberValue.Login.customKinds);
				loadTidsSucessHandler.sendMessage(loadTidsSucessHandler
						.obtainMessage());
			}
		}
	}

	/** 添加推荐游戏 */
	void loadChannelData() {

		// Both the cache key and the request use the kind at count, so count must be below
		// kindsList.size() on entry; every caller checks this or passes 0 after a non-empty check.
		String dataCacheName = kindsList.get(count).tid + "allchannel";
		String mUrl = DWebConfig.newApiBase + "?action=get_nfrc_games_se"
				+ "&tid=" + kindsList.get(count).tid
				+ "&token=" + DRemberValue.Login.token;
		// Reuse path: example with kinds [4, 7], a snapshot holding only tid 7, and both caches
		// filled: 4 finds no match and is fetched; when it finishes, 7 is matched, appended, count
		// becomes 2 and loading ends.
		if (isFromDiy) {
			if (!OkHttpCache.getCache(dataCacheName).equals("")) {
				for (int k = 0; k < allChannelDatasForReturn.size(); k++) {
					// Reusing the old object keeps that channel's games, scrollX and sortMode
					// across customisation.
					if (allChannelDatasForReturn.get(k).kind.tid == kindsList
							.get(count).tid) {
						listallDOrderChannelDatas
								.add(allChannelDatasForReturn.get(k));
						// The recursion here is synchronous, so deeper calls post before this one;
						// each post copies the whole accumulator, so the order of posts does not
						// matter.
						count++;
						if (count < kindsList.size())
							loadChannelData();
						else {
							isLoading = false;
							isFromDiy = false;
						}
						loadChannelSucessHandler.sendMessage(loadChannelSucessHandler
								.obtainMessage());
						return;
					}
				}
			}
		}
		ApiRequest request = new ApiRequest(mUrl, dataCacheName) {
			@Override
			public void finish(Object data) {
				// A non-empty response refreshes the per-tid cache, and an empty or null one falls
				// back to it.
				String json = (String) data;
				if (json != null) {
					if (json.equals(""))
						json = OkHttpCache.getCache(dataCacheName);
					else
						OkHttpCache.setCache(dataCacheName, json);
				} else
					json = OkHttpCache.getCache(dataCacheName);
				if (!json.equals("")) {
					try {
						JSONObject categories = new JSONObject(json);
						int status = categories.getInt("status");
						if (status == 1) {
							List<GameItem2> gameItems = new ArrayList<GameItem2>();
							List<GameItem2> gameInitItems = new ArrayList<GameItem2>();
							List<GameItem2> gameComItems = new ArrayList<GameItem2>();
							JSONArray kinds = categories.getJSONObject("data")
									.getJSONArray("nfl_games");
							// l != 6 caps each list at six games: 10 entries give indices 0 to 5,
							// and 3 entries give all 3.
							for (int l = 0; l < kinds.length() && l != 6; l++) {
								JSONObject item = kinds.getJSONObject(l);
								GameItem2 d = new GameItem2(item);
								gameItems.add(d);
							}

							JSONArray gamesInit = categories.getJSONObject("data")
									.getJSONArray("rec_games");
							for (int l = 0; l < gamesInit.length() && l != 6; l++) {
								JSONObject item = gamesInit.getJSONObject(l);
								GameItem2 d = new GameItem2(item);
								gameInitItems.add(d);
							}

							JSONArray gamesComs = categories.getJSONObject("data")
									.getJSONArray("com_games");
							for (int l = 0; l < gamesComs.length() && l != 6; l++) {
								JSONObject item = gamesComs.getJSONObject(l);
								GameItem2 d = new GameItem2(item);
								gameComItems.add(d);
							}

							ChannelData2 channel = new ChannelData2();
							channel.games = gameItems;
							channel.recGames = gameInitItems;
							channel.comGames = gameComItems;
							// When kindsList has been shortened or emptied meanwhile, the result
							// is dropped and the chain stops here, without advancing count or
							// posting.
							if (kindsList.size() <= count)
								return;

							channel.kind = kindsList.get(count);
							listallDOrderChannelDatas.add(channel);

						}
						// count advances even when status is not 1, so such a channel adds no row
						// and is skipped rather than retried.
						count++;
						if (count < kindsList.size())
							loadChannelData();
						else {
							isFromDiy = false;
							isLoading = false;
						}
						loadChannelSucessHandler.sendMessage(loadChannelSucessHandler
								.obtainMessage());
					} catch (Exception e) {
						e.printStackTrace();
						// Parse failures also advance and post, so the chain still reaches its end
						// and clears isLoading.
						count++;
						if (count < kindsList.size())
							loadChannelData();
						else {
							isFromDiy = false;
							isLoading = false;
						}
						loadChannelSucessHandler.sendMessage(loadChannelSucessHandler
								.obtainMessage());
					}
				} else {
					// Nothing from the network or the cache: the channel is skipped the same way.
					count++;
					if (count < kindsList.size())
						loadChannelData();
					else {
						isFromDiy = false;
						isLoading = false;
					}
					loadChannelSucessHandler.sendMessage(loadChannelSucessHandler
							.obtainMessage());
				}
			}
		};
		request.load();
	}

	/** 加载数据 */
	private void loadData(boolean isLast) {
		if (!isLoading) {
			isLoading = true;
			refreshLayout.setRefreshing(true);
			bOne.setOnFinish(new BoxHallOne.OnFinish() {
				@Override
				public void OnFinishDo() {
					bThreeNew.setOnFinish(new BoxHallThree.OnFinishThree() {
						@Override
						public void OnFinishDo() {
							getChannel();
						}
					});
					bThreeNew.LoadData(true);
				}
			});
			bOne.LoadDate(true);

		} else
			ToastUtil.showToast(mContext, "加载数据中...");
	}

	/**
	 * Clears mContext, which toasts, dialogs and intents here read, then requests garbage
	 * collection.
	 */
	public void dispose() {
		mContext = null;
		System.gc();
	}

	/** 刷新 */
	@Override
	public void onRefresh() {
		// Without network or during a load, the gesture only stops the spinner; otherwise both
		// lists are emptied and the adapter notified so old rows vanish before the full reload.
		if (!DRemberValue.HaveWeb) {
			refreshLayout.setRefreshing(false);
			ToastUtil.showToast(mContext, "网络异常");
		} else {
			if (isLoading)
				refreshLayout.setRefreshing(false);
			else {
				if (bFourChannelAdapter != null) {
					kindsList.clear();
					allChannelDatas.clear();
					bFourChannelAdapter.notifyDataSetChanged();
				}
				init = true;
				loadData(true);
			}

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the header, so list position 1 is channel 0; the title is hidden over the
		// header (index -1) and past the last kind, such as on the footer.
		final int index = firstVisibleItem - 1;

		if (index < 0 || kindsList.size() <= index) {
			layoutTitle.setVisibility(View.GONE);
			return;
		}

		View localView = view.getChildAt(0);
		int scrollY, nowHeight;

		// The top visible child is that channel's row, and scrollY is how far it has moved above
		// the list top.
		if (localView != null) {
			scrollY = (int) Math.abs(localView.getY());
			nowHeight = localView.getHeight();
		} else {
			scrollY = 0;
			nowHeight = 0;
		}
		// Hides the bar during the last title-height of the row so it does not cover the next
		// channel: with row height 600 and title height 80, scrollY 530 hides it (530 > 520 and
		// 600 >= 530), while 300 shows it.
		if (scrollY > nowHeight - layoutTitle.getMeasuredHeight()
				&& nowHeight >= scrollY)
			layoutTitle.setVisibility(View.GONE);
		else {
			layoutTitle.setVisibility(View.VISIBLE);
			// A kind with no title colour (0) falls back to #FF9f39.
			int color = kindsList.get(index).titleColor;
			if (color == 0)
				color = Color.parseColor("#FF9f39");
			layoutTitle.setBackgroundColor(color);
			String tN = kindsList.get(index).name;
			// Names over four characters keep three plus an ellipsis: "ABCDEF" shows "ABC..."; a
			// four-character name is shown whole.
			if (tN.length() > 4)
				tN = tN.substring(0, 3) + "...";
			titleTxt.setText(tN);
			getFlyBackTitle(index);
			// Listeners are rebuilt on each scroll callback so they capture the index of the
			// channel currently under the bar.
			speedLL.setOnClickListener(new OnHallChannelTitleListen(
					index));
			newLL
					.setOnClickListener(new OnHallChannelTitleListen(
							index));
			pushTxt.setOnClickListener(new OnHallChannelTitleListen(
					index));
			overTxt.setOnClickListener(new OnHallChannelTitleListen(
					index));
			randomLL.setOnClickListener(new OnHallChannelTitleListen(
					index));

			// Opens MainAlone with type 25, passing the channel name and its tid as a string.
			moreTxt.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (index <= kindsList.size()) {
							Intent intent = new Intent();
							intent.setClass(mContext, MainAlone.class);
							intent.putExtra("type", 25);
							intent.putExtra("tname", kindsList.get(index).name);
							intent.putExtra("tid",
									String.valueOf(kindsList.get(index).tid));
							mContext.startActivity(intent);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});

			// Restores the title strip to the horizontal offset saved for this channel.
			if (index < allChannelDatas.size())
				scrollView.scrollTo((int) allChannelDatas.get(index).scrollX, 0);
			// When the finger lifts, the offset is read again 100 ms later so a fling can settle,
			// then it is saved into the channel's data.
			scrollView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						detectScrollX(scrollView.getScrollX());
					}
					return false;
				}

				private void detectScrollX(final float sMove) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							float new_idx = scrollView.getScrollX();
							// Both branches pass the latest offset, because when the two values
							// are equal they are the same number.
							if (new_idx != sMove) {
								changeTextSwicher(new_idx);
							} else {
								changeTextSwicher(sMove);
							}
						}
					}, 100);
				}

				void changeTextSwicher(float scrollX) {// 滑动停止后显示的操作
					// The adapter is only notified when the offset really changed, so the row
					// strips follow the title bar without needless refreshes.
					if (scrollX != allChannelDatas.get(index).scrollX) {
						allChannelDatas.get(index).scrollX = scrollX;
						bFourChannelAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Must run before onScroll or getChooseId touch these views; loadLayout calls it before the
	 * adapter and scroll listener are set.
	 */
	private void getFlyTitle() {
		scrollView = (HorizontalScrollView) layoutTitle
				.findViewById(R.id.top_scrollview);
		titleLL = (LinearLayout) layoutTitle.findViewById(R.id.title_LL);
		titleLL.setOnClickListener(this);
		titleTxt = (TextView) layoutTitle.findViewById(R.id.title_txt);
		moreTxt = (LinearLayout) layoutTitle.findViewById(R.id.more_LL);
		pushTxt = (TextView) layoutTitle.findViewById(R.id.push_title);
		overTxt = (TextView) layoutTitle.findViewById(R.id.over_title);
		speedLL = (LinearLayout) layoutTitle.findViewById(R.id.speed_LL);
		newLL = (LinearLayout) layoutTitle.findViewById(R.id.new_LL);
		randomLL = (LinearLayout) layoutTitle.findViewById(R.id.random_LL);
		speedImg = (ImageView) layoutTitle.findViewById(R.id.speed_img);
		newImg = (ImageView) layoutTitle.findViewById(R.id.new_img);
		randomImg = (ImageView) layoutTitle.findViewById(R.id.random_img);
	}

	/**
	 * Handles the five sort controls for one channel, setting sortMode to 0 (speed), 1 (new), 2
	 * (push), 3 (over) or 4 (random). Modes 2 and 3 only refresh the adapter; the others fetch
	 * through loadTitleChannelData. Switching to a different mode clears loading so the new
	 * request is not blocked by the old one. Tapping the same mode while it loads leaves loading
	 * true, which gives a toast instead.
	 */
	class OnHallChannelTitleListen implements OnClickListener {

		private int index;

		public OnHallChannelTitleListen(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.speed_LL) {
				if (allChannelDatas.get(index).sortMode != 0) {
					allChannelDatas.get(index).loading = false;
				}
				allChannelDatas.get(index).sortMode = 0;
				loadTitleChannelData(index, 0, speedImg);
				// Called after loadTitleChannelData has set loading, so the highlighted button's
				// icon starts spinning.
				getFlyBackTitle(index);
			}

			else if (v.getId() == R.id.new_LL) {
				if (allChannelDatas.get(index).sortMode != 1) {
					allChannelDatas.get(index).loading = false;
				}
				allChannelDatas.get(index).sortMode = 1;
				loadTitleChannelData(index, 1, newImg);
				getFlyBackTitle(index);
			} else if (v.getId() == R.id.push_title) {
				allChannelDatas.get(index).sortMode = 2;
				allChannelDatas.get(index).loading = false;
				getFlyBackTitle(index);
				bFourChannelAdapter.notifyDataSetChanged();
			} else if (v.getId() == R.id.over_title) {
				allChannelDatas.get(index).sortMode = 3;
				allChannelDatas.get(index).loading = false;
				getFlyBackTitle(index);
				bFourChannelAdapter.notifyDataSetChanged();
			} else if (v.getId() == R.id.random_LL) {
				if (allChannelDatas.get(index).sortMode != 4) {
					allChannelDatas.get(index).loading = false;
				}
				allChannelDatas.get(index).sortMode = 4;
				loadTitleChannelData(index, 4, randomImg);
				getFlyBackTitle(index);
			}
		}
	}

	/** 添加最新游戏和热门游戏 */
	void loadTitleChannelData(final int index, final int selectId,
			ImageView img) {
		String id = "";
		if (selectId == 0) {
			id = "flower";
		} else if (selectId == 1) {
			id = "update";
		} else if (selectId == 4) {
			id = "shuffle";
		}
		try {
			String mUrl = DWebConfig.newApiBase
					+ "?action=get_index_game_details_se" + "&tid="
					+ kindsList.get(index).tid + "&type="
					+ URLEncoder.encode(id, "UTF-8")
					+ "&token=" + DRemberValue.Login.token;
			ApiRequest request = new ApiRequest(mUrl, "TitleChannel") {
				@Override
				public void finish(Object data) {
					String json = (String) data;
					// Drops the result when kindsList no longer reaches this index, for example
					// after a refresh cleared it.
					if (kindsList.size() <= index)
						return;
					String cacheName = "";
					if (selectId == 0) {
						cacheName = kindsList.get(index).tid
								+ "ChannelflowerCache";
					} else if (selectId == 1) {
						cacheName = kindsList.get(index).tid + "ChannelupdateCache";
					} else if (selectId == 4) {
						cacheName = kindsList.get(index).tid
								+ "ChannelshuffleCache";
					}
					if (json != null) {
						if (json.equals(""))
							json = OkHttpCache.getCache(cacheName);
						else
							OkHttpCache.setCache(cacheName, json);
					} else
						json = OkHttpCache.getCache(cacheName);
					if (!json.equals("")) {
						try {
							JSONObject categories = new JSONObject(json);
							int status = categories.getInt("status");
							if (status == 1) {
								List<GameItem2> gameItems = new ArrayList<GameItem2>();
								JSONArray kinds = categories.getJSONObject("data")
										.getJSONArray("games");
								for (int l = 0; l < kinds.length() && l != 6; l++) {
									JSONObject item = kinds.getJSONObject(l);
									GameItem2 d = new GameItem2(item);
									gameItems.add(d);
								}
								if (selectId == 0)
									listallDOrderChannelDatas.get(index).games = gameItems;
								else if (selectId == 1)
									listallDOrderChannelDatas.get(index).updateGames = gameItems;
								else if (selectId == 4)
									listallDOrderChannelDatas.get(index).shuffleGames = gameItems;
								// The shown entry's scrollX is copied onto the accumulator entry
								// before the handler republishes the accumulator.
								listallDOrderChannelDatas.get(index).scrollX = allChannelDatas
										.get(index).scrollX;
								listallDOrderChannelDatas.get(index).loading = false;
								Message msg = loadChannelSucessHandler.obtainMessage();
								msg.what = 1;
								loadChannelSucessHandler.sendMessage(msg);
							} else {
								allChannelDatas.get(index).loading = false;
								Message msg = loadChannelSucessHandler.obtainMessage();
								msg.what = -1;
								loadChannelSucessHandler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
							allChannelDatas.get(index).loading = false;
							Message msg = loadChannelSucessHandler.obtainMessage();
							msg.what = -1;
							loadChannelSucessHandler.sendMessage(msg);
						}
					} else {
						allChannelDatas.get(index).loading = false;
						Message msg = loadChannelSucessHandler.obtainMessage();
						msg.what = -1;
						loadChannelSucessHandler.sendMessage(msg);
					}
				}
			};
			// The request is built either way but started only when this channel is not already
			// loading; the flag is set first so a second tap sees it.
			if (!allChannelDatas.get(index).loading) {
				allChannelDatas.get(index).loading = true;
				request.load();
			} else
				ToastUtil.showToast(mContext, "数据加载中...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** title的背景图以及图标快捷切换 */
	void getFlyBackTitle(int index) {
		// Every case, default included, calls getChooseId with the same index, so the tid does not
		// change the result; kindsList must still contain index.
		switch (kindsList.get(index).tid) {
		case 4:
			getChooseId(index);
			break;
		case 5:
			getChooseId(index);
			break;
		case 7:
			getChooseId(index);
			break;
		case 15:
			getChooseId(index);
			break;
		case 241:
			getChooseId(index);
			break;
		case 566:
			getChooseId(index);
			break;
		case 568:
			getChooseId(index);
			break;
		case 569:
			getChooseId(index);
			break;
		case 10402:
			getChooseId(index);
			break;
		default:
			getChooseId(index);
			break;
		}
	}

	/**
	 * Resets all five controls to the plain background and stops the spinners, then highlights the
	 * control for the channel's sortMode, spinning its icon only while loading. When index is past
	 * allChannelDatas, everything stays reset.
	 */
	private void getChooseId(int index) {
		try {
			speedLL.setBackgroundResource(R.drawable.line_f4f4f4_dp1);
			newLL.setBackgroundResource(R.drawable.line_f4f4f4_dp1);
			pushTxt.setBackgroundResource(R.drawable.line_f4f4f4_dp1);
			overTxt.setBackgroundResource(R.drawable.line_f4f4f4_dp1);
			randomLL.setBackgroundResource(R.drawable.line_f4f4f4_dp1);
			speedImg.clearAnimation();
			newImg.clearAnimation();
			randomImg.clearAnimation();
			if (allChannelDatas.size() > index)
				switch (allChannelDatas.get(index).sortMode) {
				case 0:
					speedLL.setBackgroundResource(R.drawable.poplayout_pull_down);
					if (allChannelDatas.get(index).loading)
						speedImg.startAnimation(rotateAnimation);
					break;
				case 1:
					newLL.setBackgroundResource(R.drawable.poplayout_pull_down);
					if (allChannelDatas.get(index).loading)
						newImg.startAnimation(rotateAnimation);
					break;
				case 2:
					pushTxt.setBackgroundResource(R.drawable.poplayout_pull_down);
					break;
				case 3:
					overTxt.setBackgroundResource(R.drawable.poplayout_pull_down);
					break;
				case 4:
					randomLL.setBackgroundResource(R.drawable.poplayout_pull_down);
					if (allChannelDatas.get(index).loading)
						randomImg.startAnimation(rotateAnimation);
					break;
				default:
					break;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Title上的点击事件 */
	@Override
	public void onClick(View v) {
		// Footer and title clicks open customisation: blocked with a toast while loading; without
		// login a dialog offers the login screen (type 1); otherwise MainAlone type 35 starts
		// through the parent page with request code 35, so the result goes to that fragment.
		if (v.getId() == R.id.diy_item_LL || v.getId() == R.id.title_LL) {
			if (isLoading) {
				ToastUtil.showToast(mContext, "数据加载完毕后才能定制哦。");
			} else if (!DRemberValue.isLogin)
				new AlertDialog.Builder(mContext, 5).setTitle("晨星乐园")
						.setMessage("登录晨星乐园账户才能自定义主页哦！是否立即跳转到登录界面？")
						.setPositiveButton("是", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setClass(mContext, MainAlone.class);
								intent.putExtra("type", 1);
								mContext.startActivity(intent);
							}
						}).setNegativeButton("否", null).show();
			else {
				Intent intent = new Intent();
				intent.setClass(mContext, MainAlone.class);
				intent.putExtra("type", 35);
				bFirstPageFragment.startActivityForResult(intent, 35);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Log.d("WEB", "NAME:" + this.getClass().getName());
		// Stores the class name under its own name as the key and logs it before the default
		// saving.
		outState.putString(this.getClass().getName(), this.getClass().getName());
		super.onSaveInstanceState(outState);
	}
}
