/*
 * Drives an eight-slot game grid with two tabs: the channel's updated games (gameType 0) and its
 * completed games (gameType 1). LoadDate fetches both lists in LoadData. Its result hides empty
 * tabs and may switch to the completed tab, then calls clear and loadImage, and LoadImage fills
 * slot i from entry i of the current list. The tabs exist twice, raButtons found in mainView and
 * pRaButtons passed in, and onCheckedChanged keeps both sets checked alike. A refresh click runs
 * LoadUpdata to replace the updated list, and isLoad blocks a second refresh until the grid is
 * redrawn or the fetch fails.
 */
package main.alone.chanelfragment.fine;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import main.opalyer.file.ArgbColor;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DNewGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.opalyer.R;
import main.opalyer.Root.ToastUtil;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ACFThree implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * Completed games from the last successful load, at most eight, shown when gameType is 1;
	 * entry i fills slot i.
	 */
	public List<DNewGameDataRe> dataOver;
	/**
	 * Updated games, at most eight, shown when gameType is 0; a successful refresh replaces the
	 * whole list.
	 */
	public List<DNewGameDataRe> dataUpdate;
	/**
	 * The slot views are kept in slot order, and gameIcon, gameName, collectTime, labelDes and
	 * gameLayout share one index, so every list load is capped at eight entries.
	 */
	public List<ImageView> gameIcon;
	public List<TextView> gameName;
	public List<TextView> collectTime;
	/**
	 * 0 selects dataUpdate and 1 selects dataOver; loadImage reads it when a redraw starts, and
	 * OnClickGameEvent reads it at click time.
	 */
	public int gameType = 0;
	private TextView[] labelDes;
	private ImageFetcher mImageFetcher;
	private OnFinish eventFinish;
	private Context mContext;

	/**
	 * Tag backgrounds: index 0 for completed entries, index 1 for updated ones.
	 */
	private int[] color = { new ArgbColor(82, 195, 213).toArgb(),
			new ArgbColor(229, 0, 0).toArgb() };

	private LinearLayout[] gameLayout;
	/**
	 * Four row backgrounds for eight slots; LoadImage maps an odd slot s to entry (s+1)/2-1, e.g.
	 * slot 3 to entry 1, so each entry covers two slots.
	 */
	private RelativeLayout[] bsLayoutsLayout;

	/**
	 * Resets every slot to its empty look and makes all slot and row layouts visible again, so
	 * LoadImage can hide the unused ones starting from a full grid. The null checks matter because
	 * the constructor's setChecked call can reach this before gameLayout and bsLayoutsLayout are
	 * assigned. Any exception is only printed.
	 */
	public void clear() {
		try {
			if (gameIcon != null) {
				for (ImageView iv : gameIcon) {
					iv.setImageResource(R.drawable.default_game);
				}
			}
			if (gameName != null) {
				for (TextView tv : gameName) {
					tv.setText("");
				}
			}
			if (collectTime != null) {
				for (TextView tv : collectTime) {
					tv.setText("");
				}
			}
			if (labelDes != null) {
				for (TextView tv : labelDes) {
					tv.setVisibility(View.GONE);
				}
			}

			if (gameLayout != null) {
				for (LinearLayout layout : gameLayout) {
					layout.setVisibility(View.VISIBLE);
				}
			}
			if (bsLayoutsLayout != null) {
				for (RelativeLayout layout : bsLayoutsLayout) {
					layout.setVisibility(View.VISIBLE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases each entry's bitmap and drops the lists. After this, LoadDate, the slot click
	 * handler and any load or LoadImage task would dereference null, so none may be pending or
	 * start later. labelDes, gameLayout and pRaButtons are not released.
	 */
	public void dispose() {
		for (DNewGameDataRe obj : dataOver) {
			obj.DisposeBitmap();
		}
		dataOver.clear();
		dataOver = null;
		
		for (DNewGameDataRe obj : dataUpdate) {
			obj.DisposeBitmap();
		}
		dataUpdate.clear();
		dataUpdate = null;

		gameIcon.clear();
		gameIcon = null;

		gameName.clear();
		gameName = null;

		collectTime.clear();
		collectTime = null;

		raButtons=null;
	}

	/**
	 * The callback runs on the UI thread only after LoadData succeeds, before tabs are hidden or
	 * the grid is redrawn.
	 */
	public void setOnFinish(OnFinish eventFinish) {
		this.eventFinish = eventFinish;
	}

	public interface OnFinish {
		public void OnFinishDo();
	}

	/**
	 * Looks up every view by id and registers this object as listener. The listeners must be set
	 * before raButtons[0] is checked, because that check runs through onCheckedChanged. pupLayout
	 * and updataLayout are shown and hidden together and both send clicks to onClick.
	 */
	public ACFThree(View mainView, String tid, ImageFetcher mImageFetcher,
			Context mContext, RadioButton[] pRaButtons, LinearLayout pupLayout,
			ImageView imgUpdata) {

		this.mainView = mainView;
		this.tid = tid;
		this.mContext = mContext;
		this.mImageFetcher = mImageFetcher;
		dataOver = new ArrayList<DNewGameDataRe>();
		dataUpdate = new ArrayList<DNewGameDataRe>();
		gameIcon = new ArrayList<ImageView>();
		gameName = new ArrayList<TextView>();
		collectTime = new ArrayList<TextView>();

		mainLayout = (LinearLayout) this.mainView
				.findViewById(R.id.alone_chanel_fine_three_main_layout);
		labelDes = new TextView[8];
		labelDes[0] = (TextView) this.mainView.findViewById(R.id.icontext1);
		labelDes[1] = (TextView) this.mainView.findViewById(R.id.icontext2);
		labelDes[2] = (TextView) this.mainView.findViewById(R.id.icontext3);
		labelDes[3] = (TextView) this.mainView.findViewById(R.id.icontext4);
		labelDes[4] = (TextView) this.mainView.findViewById(R.id.icontext5);
		labelDes[5] = (TextView) this.mainView.findViewById(R.id.icontext6);
		labelDes[6] = (TextView) this.mainView.findViewById(R.id.icontext7);
		labelDes[7] = (TextView) this.mainView.findViewById(R.id.icontext8);

		raButtons = new RadioButton[2];
		raButtons[0] = (RadioButton) this.mainView
				.findViewById(R.id.alone_chanel_fine_three_fine_rb);
		raButtons[0].setOnCheckedChangeListener(this);
		raButtons[1] = (RadioButton) this.mainView
				.findViewById(R.id.alone_chanel_fine_three_over_rb);
		raButtons[1].setOnCheckedChangeListener(this);

		updataLayout=(LinearLayout)this.mainView.findViewById(R.id.lv_hall_three_updata);
		this.pupLayout=pupLayout;
		this.imgUpdata = imgUpdata;
		this.imgUpdata2=(ImageView)this.mainView.findViewById(R.id.iv_hall_three_updata);
		updataLayout.setOnClickListener(this);
		pupLayout.setOnClickListener(this);
		
		this.pRaButtons = pRaButtons;
		this.pRaButtons[0].setOnCheckedChangeListener(this);
		this.pRaButtons[1].setOnCheckedChangeListener(this);
		// Goes through onCheckedChanged with times at 0, so this call itself loads nothing; it
		// runs before the slot views below are looked up.
		raButtons[0].setChecked(true); // 默认最新
		
		// gameIcon
		gameIcon.add((ImageView) this.mainView.findViewById(R.id.alone_chanel_fine_three_game1));
		gameIcon.add((ImageView) this.mainView.findViewById(R.id.alone_chanel_fine_three_game2));
		gameIcon.add((ImageView) this.mainView.findViewById(R.id.alone_chanel_fine_three_game3));
		gameIcon.add((ImageView) this.mainView.findViewById(R.id.alone_chanel_fine_three_game4));
		gameIcon.add((ImageView) this.mainView.findViewById(R.id.alone_chanel_fine_three_game5));
		gameIcon.add((ImageView) this.mainView.findViewById(R.id.alone_chanel_fine_three_game6));
		gameIcon.add((ImageView) this.mainView.findViewById(R.id.alone_chanel_fine_three_game7));
		gameIcon.add((ImageView) this.mainView.findViewById(R.id.alone_chanel_fine_three_game8));
		// gameName
		gameName.add((TextView) this.mainView.findViewById(R.id.alone_chanel_fine_three_gamename1));
		gameName.add((TextView) this.mainView.findViewById(R.id.alone_chanel_fine_three_gamename2));
		gameName.add((TextView) this.mainView.findViewById(R.id.alone_chanel_fine_three_gamename3));
		gameName.add((TextView) this.mainView.findViewById(R.id.alone_chanel_fine_three_gamename4));
		gameName.add((TextView) this.mainView.findViewById(R.id.alone_chanel_fine_three_gamename5));
		gameName.add((TextView) this.mainView.findViewById(R.id.alone_chanel_fine_three_gamename6));
		gameName.add((TextView) this.mainView.findViewById(R.id.alone_chanel_fine_three_gamename7));
		gameName.add((TextView) this.mainView.findViewById(R.id.alone_chanel_fine_three_gamename8));
		// collectTime
		collectTime.add((TextView) this.mainView.findViewById(R.id.a_chanel_fine_three_c_game1));
		collectTime.add((TextView) this.mainView.findViewById(R.id.a_chanel_fine_three_c_game2));
		collectTime.add((TextView) this.mainView.findViewById(R.id.a_chanel_fine_three_c_game3));
		collectTime.add((TextView) this.mainView.findViewById(R.id.a_chanel_fine_three_c_game4));
		collectTime.add((TextView) this.mainView.findViewById(R.id.a_chanel_fine_three_c_game5));
		collectTime.add((TextView) this.mainView.findViewById(R.id.a_chanel_fine_three_c_game6));
		collectTime.add((TextView) this.mainView.findViewById(R.id.a_chanel_fine_three_c_game7));
		collectTime.add((TextView) this.mainView.findViewById(R.id.a_chanel_fine_three_c_game8));

		gameLayout = new LinearLayout[8];
		gameLayout[0] = (LinearLayout) this.mainView
				.findViewById(R.id.finethree1);
		gameLayout[1] = (LinearLayout) this.mainView
				.findViewById(R.id.finethree2);
		gameLayout[2] = (LinearLayout) this.mainView
				.findViewById(R.id.finethree3);
		gameLayout[3] = (LinearLayout) this.mainView
				.findViewById(R.id.finethree4);
		gameLayout[4] = (LinearLayout) this.mainView
				.findViewById(R.id.finethree5);
		gameLayout[5] = (LinearLayout) this.mainView
				.findViewById(R.id.finethree6);
		gameLayout[6] = (LinearLayout) this.mainView
				.findViewById(R.id.finethree7);
		gameLayout[7] = (LinearLayout) this.mainView
				.findViewById(R.id.finethree8);
		bsLayoutsLayout = new RelativeLayout[4];
		bsLayoutsLayout[0] = (RelativeLayout) this.mainView
				.findViewById(R.id.alone_chanel_fine_three_bak2);
		bsLayoutsLayout[1] = (RelativeLayout) this.mainView
				.findViewById(R.id.alone_chanel_fine_three_bak4);
		bsLayoutsLayout[2] = (RelativeLayout) this.mainView
				.findViewById(R.id.alone_chanel_fine_three_bak6);
		bsLayoutsLayout[3] = (RelativeLayout) this.mainView
				.findViewById(R.id.alone_chanel_fine_three_bak8);
	}

	/**
	 * Replaces the icon's click listener; the new listener keeps only the index.
	 */
	public void setClickEvent(int index, ImageView image) {
		image.setOnClickListener(new OnClickGameEvent(index));
	}

	/**
	 * Loads the completed and updated game lists of the channel.
	 * */
	public void LoadDate() {
		// Both lists are emptied here and again in LoadData before parsing, so a failed fetch
		// leaves them empty and the grid is not redrawn.
		dataOver.clear();
		dataUpdate.clear();
		new LoadData().execute("");
	}

	/**
	 * Reached only from onClick, after isLoad has been set.
	 */
	private void loadUpdata() {
		new LoadUpdata().execute("");
	}

	public View mainView;
	public String tid;
	public RadioButton[] raButtons;
	private LinearLayout updataLayout;
	private LinearLayout pupLayout;
	private ImageView imgUpdata;
	private ImageView imgUpdata2;
	public RadioButton[] pRaButtons;
	private LinearLayout mainLayout;

	/**
	 * Only checked events count, so the unchecked event from the other button in a group is
	 * ignored. A branch is chosen by id, so a pRaButtons button enters one only if its id equals
	 * the matching raButtons id. Each branch then checks the twin in the other set, which
	 * re-enters this method before it returns; setChecked on a button that is already checked does
	 * not call back, which ends the recursion.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (buttonView.getId() == raButtons[1].getId()) {
				pupLayout.setVisibility(View.GONE);
				updataLayout.setVisibility(View.GONE);
				// Trace from construction: times 0 gives no reload and becomes 1; a mirrored call
				// that then enters sees 1, resets to 0, reloads, and leaves times at 1 again.
				if (times == 1) {
					times = 0;
					gameType = 1; // 完结游戏
					clear(); // 清楚
					loadImage(); // 加载
				}
				times++;

				// A check that arrives on a pRaButtons button is copied to raButtons; any other is
				// copied to pRaButtons.
				if (buttonView == pRaButtons[1] || buttonView == pRaButtons[0]) {
					raButtons[1].setChecked(true);
				} else {
					pRaButtons[1].setChecked(true);
				}
			} else if (buttonView.getId() == raButtons[0].getId()) {
				// The refresh controls act only on the updated list, so they are visible only on
				// its tab.
				pupLayout.setVisibility(View.VISIBLE);
				updataLayout.setVisibility(View.VISIBLE);
				if (times == 1) {
					times = 0;
					gameType = 0; // 最新游戏
					clear(); // 清楚
					loadImage(); // 加载

				}
				times++;

				if (buttonView == pRaButtons[1] || buttonView == pRaButtons[0]) {
					raButtons[0].setChecked(true);
				} else {
					pRaButtons[0].setChecked(true);
				}
			}
		}

	}

	// fills the game slots of the current type
	public void loadImage() {
		// The task captures gameType now, so a later tab change does not affect a task already
		// running; the "1" argument is never read.
		new LoadImage(this.gameType).execute("1");
	}

	/**
	 * One Animation instance drives both refresh icons.
	 */
	private Animation rotateAnimation;
	/**
	 * Only the refresh layout's id is handled, so a click on pupLayout acts only if it carries
	 * that id. The icons spin on every click, but a new LoadUpdata starts only while isLoad is
	 * false. The spin stops when LoadImage finishes or the refresh fails.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lv_hall_three_updata:
			rotateAnimation = AnimationUtils.loadAnimation(this.mContext,
					R.anim.boxhalltwo_roate);
			imgUpdata.clearAnimation();
			imgUpdata2.clearAnimation();
			imgUpdata.startAnimation(rotateAnimation);
			imgUpdata2.startAnimation(rotateAnimation);
			if(!isLoad)
			{
				isLoad=true;				
				loadUpdata();
			}else{
				ToastUtil.showToast(mContext, "刷新中...");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * True from a refresh click until LoadImage.onPostExecute or a failed LoadUpdata resets it.
	 */
	private boolean isLoad=false;
	/**
	 * Gates reloads in onCheckedChanged; see the trace there.
	 */
	public int times = 0;

	/**
	 * Fetches both lists for tid with the login token on a worker thread, then adjusts the tabs
	 * and redraws the grid on the UI thread.
	 */
	public class LoadData extends AsyncTask<String, Integer, Integer> {
		public final int SUCCESS_CODE = 1;
		public final int FAILED_CODE = 0;

		@Override
		protected Integer doInBackground(String... params) {

			String address = null;

			try {
				address = DWebConfig.newApiBase
						+ "?action=get_channel_newly_three&tid=" + tid
						+ "&token=" + DRemberValue.Login.token;
				String content = OWeb.GetUrl(address);
				if (content != null) {
					JSONObject jo = null;
					try {
						jo = new JSONObject(content);

						int code = jo.getInt("status");
						// Any other status, a null body or a non-JSON exception falls through to
						// FAILED_CODE; only a JSONException returns early.
						if (code == 1) {
							dataOver.clear();
							dataUpdate.clear();

							JSONArray arr = jo.getJSONObject("data")
									.getJSONObject("list")
									.getJSONArray("completed");
							// Keeps the first eight entries to match the eight slots; with fewer,
							// the later slots stay empty.
							for (int i = 0; i < arr.length(); i++) {
								if (i == 8) {
									break;
								}
								DNewGameDataRe temp = new DNewGameDataRe(
										arr.getJSONObject(i));
								dataOver.add(temp);
							}

							JSONArray arris = jo.getJSONObject("data")
									.getJSONObject("list")
									.getJSONArray("update");
							for (int i = 0; i < arris.length(); i++) {
								if (i == 8) {

									break;
								}
								DNewGameDataRe temp = new DNewGameDataRe(
										arris.getJSONObject(i));
								dataUpdate.add(temp);
							}

							return SUCCESS_CODE;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return FAILED_CODE;
					}

				}

			} catch (Exception ex) {

				ex.printStackTrace();
			}
			return FAILED_CODE;

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				// A failed load leaves the screen unchanged.
				if (result == SUCCESS_CODE) {
					// 完结

					if (eventFinish != null) {
						eventFinish.OnFinishDo();
					}

					// An empty list hides its tab in both sets.
					if (dataOver.size() == 0) {
						raButtons[1].setVisibility(View.GONE);
						pRaButtons[1].setVisibility(View.GONE);
					}

					if (dataUpdate.size() == 0) {
						raButtons[0].setVisibility(View.GONE);
						pRaButtons[0].setVisibility(View.GONE);
					}

					// With only completed games, both sets switch to that tab; gameType is also
					// set to 1 here so the redraw below uses dataOver.
					if (dataOver.size() != 0 && dataUpdate.size() == 0) {
						raButtons[1].setChecked(true);
						raButtons[0].setChecked(false);

						pRaButtons[1].setChecked(true);
						pRaButtons[0].setChecked(false);
						gameType = 1; // 完结游戏
					}

					// The whole section is hidden only when both lists are empty.
					if (dataOver.size() == 0 && dataUpdate.size() == 0) {
						mainLayout.setVisibility(View.GONE);
					} else {
						mainLayout.setVisibility(View.VISIBLE);
					}

					// Clearing first resets slots left over from a longer previous list before the
					// new entries are written.
					clear();
					loadImage();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Collects the refreshed updated games in a list of its own, so dataUpdate stays unchanged
	 * until onPostExecute swaps it in on the UI thread.
	 */
	public class LoadUpdata extends AsyncTask<String, Integer, Integer> {
		public final int SUCCESS_CODE = 1;
		public final int FAILED_CODE = 0;
		private List<DNewGameDataRe> fetched = new ArrayList<DNewGameDataRe>();

		@Override
		protected Integer doInBackground(String... params) {

			String address = null;

			try {
				address = DWebConfig.newApiBase
						+ "?action=get_update_game_refresh_info&token="
						+ DRemberValue.Login.token + "&tid=" + tid;
				String content = OWeb.GetUrl(address);
				if (content != null) {
					JSONObject jo = null;
					try {
						jo = new JSONObject(content);

						int code = jo.getInt("status");
						if (code == 1) {
							fetched.clear();

							JSONArray arris = jo.getJSONObject("data")
									.getJSONArray("games");
							// Capped at eight for the same slot count as LoadData.
							for (int i = 0; i < arris.length(); i++) {
								if (i == 8) {
									break;
								}
								DNewGameDataRe temp = new DNewGameDataRe(
										arris.getJSONObject(i));
								fetched.add(temp);
							}

							return SUCCESS_CODE;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						return FAILED_CODE;
					}

				}

			} catch (Exception ex) {

				ex.printStackTrace();
			}
			return FAILED_CODE;

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				// On success the redraw uses the current gameType, and isLoad and the spin are
				// reset later by LoadImage.onPostExecute, not here.
				if (result == SUCCESS_CODE) {
					dataUpdate.clear();
					dataUpdate.addAll(fetched);
					clear();
					loadImage();

				} else {
					// allow another refresh after a failed one
					isLoad = false;
					// Stops the spin started in onClick, since no LoadImage will run to stop it.
					imgUpdata.clearAnimation();
					imgUpdata2.clearAnimation();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps only a slot index; the game is looked up at click time in the list that the current
	 * gameType selects.
	 */
	public class OnClickGameEvent implements View.OnClickListener {
		public int index;

		public OnClickGameEvent(int index) {
			this.index = index;
		}

		@SuppressWarnings("static-access")
		@Override
		public void onClick(View v) {

			if (gameType == 1) {
				// The bounds check skips slots whose list has since shrunk, e.g. index 5 after a
				// refresh returned three games.
				if (index >= 0 && index < dataOver.size()) {
					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", Integer.valueOf(dataOver.get(index).gindex));

					// Shared detail-page state is reset before each launch, so the new page opens
					// on tab 0 with empty lists and counts of -1.
					DRemberValue.gameVote = null; // 重置成头的状况
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1; // 评论
					DRemberValue.commentList = new ArrayList<>();

					DRemberValue.competitiveCount = -1; // 悬赏
					DRemberValue.competitiveList = new ArrayList<>();
					mContext.startActivity(intent);
				}
			} else {
				if (index >= 0 && index < dataUpdate.size()) {

					Intent intent = new Intent();
					intent.setClass(mContext, MainAlone.class);
					intent.putExtra("type", 0);
					intent.putExtra("gindex", Integer.valueOf(dataUpdate.get(index).gindex));
					

					DRemberValue.gameVote = null; // 重置成头的状况
					DRemberValue.gameDetailTab = 0;
					DRemberValue.commentCount = -1; // 评论
					DRemberValue.commentList = new ArrayList<>();

					DRemberValue.competitiveCount = -1; // 悬赏
					DRemberValue.competitiveList = new ArrayList<>();
					mContext.startActivity(intent);

				}
			}

		}

	}

	/**
	 * The worker thread only publishes each index; all view changes happen on the UI thread in
	 * onProgressUpdate and onPostExecute.
	 */
	public class LoadImage extends AsyncTask<String, Integer, Integer> {
		private int type;

		public LoadImage(int type) {
			this.type = type;
		}

		@Override
		protected Integer doInBackground(String... params) {

			try {
				if (this.type == 1) {
					for (int i = 0; i < dataOver.size(); i++) {
						this.publishProgress(i);
					}
				} else {
					for (int i = 0; i < dataUpdate.size(); i++) {
						this.publishProgress(i);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			try {
				// Ends the refresh guard whichever list was drawn.
				isLoad=false;
				// start is the count of filled slots, 0 to 8; slots start through 7 are hidden.
				int start;
				if (this.type == 1) {
					start = dataOver.size();
				} else {
					start = dataUpdate.size();
				}
				
				for (int i = start; i < 8; i++) {
					gameLayout[i].setVisibility(View.GONE);
				}

				// odd count: keep the last slot's layout and hide its row background
				if (start % 2 != 0) {
					// E.g. start 3: slots 3 to 7 are hidden, then slot 3 is shown again as clear
					// left it, and (3+1)/2-1 = 1 makes row background 1 INVISIBLE, which keeps its
					// space in the layout.
					gameLayout[start].setVisibility(View.VISIBLE);
					
					int index=(start+1)/2-1;
					bsLayoutsLayout[index].setVisibility(View.INVISIBLE);
				}
				// Stops the spin from a refresh click; this does nothing when no spin is running.
				imgUpdata.clearAnimation();
				imgUpdata2.clearAnimation();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);

			// The index is below the list size when it is published, and below eight because of
			// the load caps, so every slot lookup stays in range.
			int index = progress[0];
			try {
				if (this.type == 1) {

					// ImageFetcher loads the picture into the slot icon; the tag gets the
					// completed text and color[0].
					mImageFetcher.loadImage(dataOver.get(index).picPath,
							gameIcon.get(index));
					gameName.get(index).setText(dataOver.get(index).gameName);
					collectTime.get(index).setText(
							String.valueOf(dataOver.get(index).cTiems));
					labelDes[index].setVisibility(View.VISIBLE);
					labelDes[index].setText("完结");
					labelDes[index].setBackgroundColor(color[0]);
					// Each redraw gives the icon a new listener for the same index.
					setClickEvent(index, gameIcon.get(index));

				} else {
					// Same as the completed branch, but from dataUpdate with the updated text and
					// color[1].
					mImageFetcher.loadImage(dataUpdate.get(index).picPath,
							gameIcon.get(index));
					gameName.get(index).setText(dataUpdate.get(index).gameName);
					collectTime.get(index).setText(
							String.valueOf(dataUpdate.get(index).cTiems));
					labelDes[index].setVisibility(View.VISIBLE);
					labelDes[index].setText("更新");
					labelDes[index].setBackgroundColor(color[1]);
					setClickEvent(index, gameIcon.get(index));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
