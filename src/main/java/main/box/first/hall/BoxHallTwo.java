/*
 * Drives a home-page block that shows up to eight games from one of three static lists (flower,
 * dynamic, hots), chosen by header taps through gameType. LoadDate either reuses the static lists
 * when all three hold games, or starts LoadData, which reads JSON from the network or cache in the
 * background, keeps at most eight entries per list, and on the UI thread copies them into the
 * static lists, hides headers of empty lists, resets the slots with clear and calls loadImage.
 * LoadImage fills slot i of the chosen list through publishProgress, then hides unused slots. The
 * static lists must be non-null before LoadDate runs, since it calls size() on them.
 */
package main.box.first.hall;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DNewGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.first.fragment.BFirstHall;
import main.box.root.GameRache;
import main.opalyer.R;
import main.poplayout.APopToastTip;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页广场模块2控制
 */
public class BoxHallTwo implements View.OnClickListener {
	public Handler handler;
	/**
	 * Set true when LoadData starts and reset in its onPostExecute; while true, LoadDate only
	 * shows a toast.
	 */
	private boolean isLoad = false;// 是否加载中
	public View mainView;
	public Context mContext;
	private ImageFetcher mImageFetcher;// 加载图片（异步）
	private LinearLayout mainLayout;// 2模块主容器
	private TextView statusView;// 模块头部文字：鲜花速递、全站动态、一周热点
	/**
	 * Index 0, 1, 2 matches gameType 0, 1, 2.
	 */
	public LinearLayout[] tViews;// 模块头部的3个选项
	/**
	 * Only two icons: the hot header has no spinner.
	 */
	public ImageView[] iViews;// 鲜花速递、全站动态选项的旋转图标
	public List<ImageView> gameIcon;// 所有游戏图标
	public List<TextView> gameName;// 游戏名称
	public List<TextView> collectTime;// 游戏收藏时间
	private LinearLayout[] gameLayout;// 每个游戏的布局

	private Animation rotateAnimation;// 旋转图层动画
	/**
	 * Static, so every instance shares and overwrites the same three lists.
	 */
	public static List<DNewGameDataRe> dataFlowers;//鲜花速递
	public static List<DNewGameDataRe> dataDone;//全站动态
	public static List<DNewGameDataRe> dataHot;//一周热点
	/**
	 * Read when LoadImage is created and again when a game icon is tapped, so it decides both what
	 * is drawn and what a tap opens.
	 */
	public int gameType;//保存当前要显示的游戏类型，0鲜花速递游戏，1全站动态游戏，2一周热点游戏

	/**
	 * Called after a successful load only when the load type is 0, or at once when LoadDate reuses
	 * the lists.
	 */
	private OnFinishTwo eventFinish;// 加载完成

	public interface OnFinishTwo {
		void OnFinishDo();
	}

	public void setOnFinishTwo(OnFinishTwo finishone) {
		this.eventFinish = finishone;
	}

	/**
	 * 
	 * @param view
	 *            大容器
	 * @param context
	 *            上下文
	 * @param mImageFetcher
	 *            图片加载器
	 * @param pTViews
	 *            模块2
	 */
	public BoxHallTwo(View view, Context context, ImageFetcher mImageFetcher,
			LinearLayout[] pTViews, ImageView[] iViews2, TextView pStatusView) {
		this.mainView = view;
		this.mContext = context;
		this.mImageFetcher = mImageFetcher;
		handler = new Handler();

		gameIcon = new ArrayList<ImageView>();
		gameName = new ArrayList<TextView>();
		collectTime = new ArrayList<TextView>();
		mainLayout = (LinearLayout) this.mainView
				.findViewById(R.id.hall_two_layout);
		statusView = (TextView) mainView.findViewById(R.id.flower_layout);
		// onClick dispatches only by view id, so a tap on any of these views takes effect only if
		// its id is ll_su, ll_dong or ll_hot.
		tViews = new LinearLayout[3];
		tViews[0] = (LinearLayout) this.mainView.findViewById(R.id.ll_su);
		tViews[1] = (LinearLayout) this.mainView.findViewById(R.id.ll_dong);
		tViews[2] = (LinearLayout) this.mainView.findViewById(R.id.ll_hot);
		//头部1、2、3
		tViews[0].setOnClickListener(this);
		tViews[1].setOnClickListener(this);
		tViews[2].setOnClickListener(this);

		this.pTViews = pTViews;
		this.iViews2 = iViews2;
		this.pStatusView = pStatusView;
		this.pTViews[0].setOnClickListener(this);
		this.pTViews[1].setOnClickListener(this);
		this.pTViews[2].setOnClickListener(this);
		iViews = new ImageView[2];
		iViews[0] = (ImageView) this.mainView.findViewById(R.id.iv_su);
		iViews[1] = (ImageView) this.mainView.findViewById(R.id.iv_dong);
		
		// Insertion order matters: slot i uses gameIcon, gameName, collectTime and gameLayout at
		// the same index i, eight of each.
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_game1));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_game2));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_game3));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_game4));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_game5));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_game6));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_game7));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_game8));
		gameName.add((TextView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_gamename1));
		gameName.add((TextView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_gamename2));
		gameName.add((TextView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_gamename3));
		gameName.add((TextView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_gamename4));
		gameName.add((TextView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_gamename5));
		gameName.add((TextView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_gamename6));
		gameName.add((TextView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_gamename7));
		gameName.add((TextView) mainView
				.findViewById(R.id.alone_chanel_fine_hallpalace_two_gamename8));
		collectTime
				.add((TextView) mainView
						.findViewById(R.id.a_chanel_fine_hallpalace_two_c_game1));
		collectTime
				.add((TextView) mainView
						.findViewById(R.id.a_chanel_fine_hallpalace_two_c_game2));
		collectTime
				.add((TextView) mainView
						.findViewById(R.id.a_chanel_fine_hallpalace_two_c_game3));
		collectTime
				.add((TextView) mainView
						.findViewById(R.id.a_chanel_fine_hallpalace_two_c_game4));
		collectTime
				.add((TextView) mainView
						.findViewById(R.id.a_chanel_fine_hallpalace_two_c_game5));
		collectTime
				.add((TextView) mainView
						.findViewById(R.id.a_chanel_fine_hallpalace_two_c_game6));
		collectTime
				.add((TextView) mainView
						.findViewById(R.id.a_chanel_fine_hallpalace_two_c_game7));
		collectTime
				.add((TextView) mainView
						.findViewById(R.id.a_chanel_fine_hallpalace_two_c_game8));

		gameLayout = new LinearLayout[8];
		gameLayout[0] = (LinearLayout) mainView.findViewById(R.id.halltwo1);
		gameLayout[1] = (LinearLayout) mainView.findViewById(R.id.halltwo2);
		gameLayout[2] = (LinearLayout) mainView.findViewById(R.id.halltwo3);
		gameLayout[3] = (LinearLayout) mainView.findViewById(R.id.halltwo4);
		gameLayout[4] = (LinearLayout) mainView.findViewById(R.id.halltwo5);
		gameLayout[5] = (LinearLayout) mainView.findViewById(R.id.halltwo6);
		gameLayout[6] = (LinearLayout) mainView.findViewById(R.id.halltwo7);
		gameLayout[7] = (LinearLayout) mainView.findViewById(R.id.halltwo8);

	}

	/**
	 * 加载模块数据
	 * 
	 * @param wrefresh
	 *            是否重新加载数据
	 * @param whough
	 *            加载方式
	 */
	public void LoadDate(boolean wrefresh, int whough) {
		// Header taps call this with wrefresh true, so they always refetch; only a call with
		// wrefresh false can reuse the lists.
		if (isLoad == false) {
			// All three lists must be non-empty to reuse them; if the server returned no hots, for
			// example, every call refetches.
			if (dataFlowers.size() != 0 && dataDone.size() != 0 && dataHot.size() != 0
					&& wrefresh == false) {
				// 有数据
				mainLayout.setVisibility(View.VISIBLE);
				loadImage();
				if (this.eventFinish != null) {
					this.eventFinish.OnFinishDo();
				}
			} else {
				// 无数据
				dataFlowers.clear();
				dataDone.clear();
				dataHot.clear();
				this.isLoad = true;
				// whough becomes LoadData.type: 1 reads the network first, and only 0 fires
				// eventFinish on success.
				LoadData load = new LoadData(whough);
				load.execute("");
			}
		} else {
			APopToastTip.showTextToast(mContext, "刷新中...");
		}
	}

	/**
	 * 清除此模块所有游戏显示并显示所有游戏图层
	 */
	public void clear() {
		// Visibility is restored so that LoadImage's onPostExecute can hide the surplus slots
		// again for the new list.
		for (ImageView s : gameIcon) {
			s.setImageResource(R.drawable.default_game);
		}
		for (TextView t : gameName) {
			t.setText("");
		}
		for (TextView t : collectTime) {
			t.setText("");
		}
		for (LinearLayout l : gameLayout) {
			l.setVisibility(View.VISIBLE);
		}
	}

	public void disPose() {
	}

	/**
	 * 正常加载
	 */
	public class LoadData extends AsyncTask<String, Integer, Integer> {
		/**
		 * 1 always tries the network first; any other value reads the cache first when
		 * BFirstHall.init is false or there is no network.
		 */
		private int type = 0;// 加载方式
		public final int SUCCESS_CODE = 1;
		public final int FAILED_CODE = 0;
		private final String loadKey = "hall_two";// 网络读取缓存键值
		private List<DNewGameDataRe> newFlowers = new ArrayList<DNewGameDataRe>();
		private List<DNewGameDataRe> newDone = new ArrayList<DNewGameDataRe>();
		private List<DNewGameDataRe> newHot = new ArrayList<DNewGameDataRe>();

		public LoadData(int type) {
			this.type = type;
		}

		@Override
		protected Integer doInBackground(String... params) {
			String url = DWebConfig.newApiBase + "?action=get_home_hall_two"
					+ "&token=" + DRemberValue.Login.token;
			String json = null;
			// Cache-first path: the network is used only when the cache read gives an empty
			// string.
			if ((BFirstHall.init == false || DRemberValue.HaveWeb == false)
					&& type != 1) {
				json = GameRache.ReadOrgJson(loadKey);
				// The cache result is compared with equals, so ReadOrgJson must not return null
				// here.
				if (json.equals("")) {
					json = OWeb.GetUrl(url);
				}
			} else {
				json = OWeb.GetUrl(url);
				// A failed request falls back to the cache; a successful one refreshes the cache
				// under loadKey.
				if (json == null) {
					json = GameRache.ReadOrgJson(loadKey);
				}else{
					GameRache.WriteOrgJson(loadKey, json);
				}
			}
			if (json != null) {
				try {
					JSONObject jobject = new JSONObject(json);
					// Any status other than 1, or a missing key that throws JSONException, ends in
					// FAILED_CODE.
					if (jobject.getInt("status") == 1) {
						newFlowers.clear();
						newDone.clear();
						newHot.clear();
						int size1;
						int size2;
						int size3;
						JSONArray jarry = jobject.getJSONObject("data")
								.getJSONObject("games").getJSONArray("flower");//鲜花速递
						size1 = jarry.length();
						for (int i = 0; i < size1; i++) {
							// Caps each list at the eight slots: an array of 12 games keeps
							// indexes 0 to 7.
							if (i == 8) {// 2模块只加载8个游戏，不够的话不显示
								break;
							}
							newFlowers.add(new DNewGameDataRe(jarry
									.getJSONObject(i)));
						}
						jarry = jobject.getJSONObject("data")
								.getJSONObject("games").getJSONArray("dynamic");//全站动态
						size2 = jarry.length();
						for (int i = 0; i < size2; i++) {
							if (i == 8) {// 2模块只加载8个游戏，不够的话不显示
								break;
							}
							newDone.add(new DNewGameDataRe(jarry
									.getJSONObject(i)));
						}
						jarry = jobject.getJSONObject("data")
								.getJSONObject("games").getJSONArray("hots");//一周热点
						size3 = jarry.length();
						for (int i = 0; i < size3; i++) {
							if (i == 8) {// 2模块只加载8个游戏，不够的话不显示
								break;
							}
							newHot.add(new DNewGameDataRe(jarry
									.getJSONObject(i)));
						}

						// The parsed lists are copied into the static lists in
						// onPostExecute on the UI thread.
						return SUCCESS_CODE;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return FAILED_CODE;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Reset before the branch so a new load is allowed after success or failure.
			isLoad = false;
			if (result == SUCCESS_CODE) {
				dataFlowers.clear();
				dataFlowers.addAll(newFlowers);
				dataDone.clear();
				dataDone.addAll(newDone);
				dataHot.clear();
				dataHot.addAll(newHot);
				mainLayout.setVisibility(View.VISIBLE);
				// Type 1 loads from header taps skip the finish callback.
				if (eventFinish != null && type == 0) {
					eventFinish.OnFinishDo();
				}
				// Nothing in this class makes a hidden header visible again.
				if (dataFlowers.size() == 0) {
					//鲜花速递没有游戏
					tViews[0].setVisibility(View.GONE);
					iViews[0].clearAnimation();
				}
				if (dataDone.size() == 0) {
					//全站动态没有游戏
					tViews[1].setVisibility(View.GONE);
					iViews[1].clearAnimation();
				}
				if (dataHot.size() == 0) {
					//一周热点没有游戏
					tViews[2].setVisibility(View.GONE);
				}
				// clear runs first so slots left from a longer previous list do not keep old icons
				// and text.
				clear();
				loadImage();
			} else {
				// On failure only the spinners stop; the slots keep what they showed.
				iViews[0].clearAnimation();
				iViews2[0].clearAnimation();
				iViews[1].clearAnimation();
				iViews2[1].clearAnimation();
			}
		}
	}

	/**
	 * 加载对应游戏的图片
	 */
	public void loadImage() {
		// Passes the current gameType, so a later header tap does not change which list this task
		// draws.
		LoadImage loadImage = new LoadImage(gameType);
		loadImage.execute("");
	}

	/*
	 * 加载图片
	 */
	public class LoadImage extends AsyncTask<String, Integer, Integer> {
		private int type = 0;

		public LoadImage(int type) {
			this.type = type;
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The background step only publishes indexes; all view work happens in
			// onProgressUpdate on the UI thread.
			if (type == 0) {
				for (int i = 0; i < dataFlowers.size(); i++) {
					publishProgress(i);
				}
			} else if (type == 1) {
				for (int i = 0; i < dataDone.size(); i++) {
					publishProgress(i);
				}
			} else {
				for (int i = 0; i < dataHot.size(); i++) {
					publishProgress(i);
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			int i = values[0];
			// An exception in one slot, such as an index past the eight views, is only logged and
			// the other slots still draw.
			try {
				if (type == 0) {
					mImageFetcher.loadImage(dataFlowers.get(i).picPath,
							gameIcon.get(i));
					gameName.get(i).setText(dataFlowers.get(i).gameName);
					collectTime.get(i).setText(
							dataFlowers.get(i).cTiems + "");
					setClickEvent(i, gameIcon.get(i));
					// The spinner stops as soon as the first game of this list is drawn.
					iViews[0].clearAnimation();
					iViews2[0].clearAnimation();
				} else if (type == 1) {
					mImageFetcher.loadImage(dataDone.get(i).picPath,
							gameIcon.get(i));
					gameName.get(i).setText(dataDone.get(i).gameName);
					collectTime.get(i).setText(
							dataDone.get(i).cTiems + "");
					setClickEvent(i, gameIcon.get(i));
					iViews[1].clearAnimation();
					iViews2[1].clearAnimation();
				} else {
					mImageFetcher.loadImage(dataHot.get(i).picPath,
							gameIcon.get(i));
					gameName.get(i).setText(dataHot.get(i).gameName);
					collectTime.get(i).setText(
							dataHot.get(i).cTiems + "");
					setClickEvent(i, gameIcon.get(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				int size = 0;
				if (type == 0) {
					size = dataFlowers.size();
				} else if (type == 1) {
					size = dataDone.size();
				} else {
					size = dataHot.size();
				}
				// Example: five games leave slots 5, 6 and 7 hidden.
				if (size < 8) {
					for (int i = size; i < 8; i++) {
						gameLayout[i].setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 设置每个游戏中的监听
	 */
	public void setClickEvent(int index, ImageView event) {
		// Replaces any earlier listener on the icon, so each icon has one handler.
		OnClickGameEvent conclick = new OnClickGameEvent(index);
		event.setOnClickListener(conclick);
	}

	/*
	 * 每个游戏的监听
	 */
	public class OnClickGameEvent implements View.OnClickListener {
		public int index;// 所要显示游戏的索引

		public OnClickGameEvent(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Uses gameType at tap time, not the type in force when the listener was set; the size
			// check makes taps on empty slots do nothing.
			if (gameType == 0) {
				if (index >= 0 && index < dataFlowers.size()) {
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", Integer.valueOf(dataFlowers.get(index).gindex));
					// Shared game-detail state is reset before MainAlone starts; the activity is
					// started from DRemberValue.BoxContext, not mContext.
					DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1;
					DRemberValue.competitiveList = new ArrayList<>();
					DRemberValue.BoxContext.startActivity(intent);
				}
			} else if (gameType == 1) {
				if (index >= 0 && index < dataDone.size()) {
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", Integer.valueOf(dataDone.get(index).gindex));
					DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1;
					DRemberValue.competitiveList = new ArrayList<>();
					DRemberValue.BoxContext.startActivity(intent);
				}
			} else {
				if (index >= 0 && index < dataHot.size()) {
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", Integer.valueOf(dataHot.get(index).gindex));
					DRemberValue.gameVote = null;
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1;
					DRemberValue.commentList = new ArrayList<>();
					DRemberValue.competitiveCount = -1;
					DRemberValue.competitiveList = new ArrayList<>();
					DRemberValue.BoxContext.startActivity(intent);
				}
			}
		}
	}

	/**
	 * Second set of header views, wired to the same onClick and text as tViews.
	 */
	public LinearLayout[] pTViews;// 另一处模块2头部的3个选项
	public ImageView[] iViews2;// 另一处头部的旋转图标
	private TextView pStatusView;// 另一处头部的状态文字
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// The flower and dynamic headers start their spinner, switch gameType and refetch with
		// type 1.
		if (i == R.id.ll_su) {
			rotateAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.boxhalltwo_roate);
			iViews[0].startAnimation(rotateAnimation);
			iViews2[0].startAnimation(rotateAnimation);
			iViews[1].clearAnimation();
			iViews2[1].clearAnimation();// 清除全站动态动画
			gameType = 0;
			// If a load is already running this only shows a toast, but gameType has already
			// changed, so the running load's loadImage draws the new type.
			LoadDate(true, 1);
			statusView.setText("鲜花速递");
			pStatusView.setText("鲜花速递");
		} else if (i == R.id.ll_dong) {
			rotateAnimation = AnimationUtils.loadAnimation(mContext,
					R.anim.boxhalltwo_roate);
			iViews[1].startAnimation(rotateAnimation);
			iViews2[1].startAnimation(rotateAnimation);
			iViews[0].clearAnimation();
			iViews2[0].clearAnimation();// 清除鲜花速递动画
			gameType = 1;
			LoadDate(true, 1);
			statusView.setText("全站动态");
			pStatusView.setText("全站动态");
		} else if (i == R.id.ll_hot) {
			gameType = 2;
			// The hot header does not refetch; it redraws from the current dataHot.
			clear();
			loadImage();
			statusView.setText("一周热点");
			pStatusView.setText("一周热点");
		}
	}
}
