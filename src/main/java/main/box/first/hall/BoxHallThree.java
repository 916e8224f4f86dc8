/*
 * Drives a hall section of up to eight game slots that switches between a completed list and an
 * update list. The LoadData task fetches both lists from the network or from the cache under key
 * hall_three. The LoadUpdata task re-fetches only the update list when a refresh view is tapped.
 * Both then call clear() and loadImage(), whose LoadImage task fills each slot on the UI thread
 * and hides unused ones. gameType picks which list is shown and clicked, the two radio-button
 * pairs are kept in step through onCheckedChanged, and the static lists dataOver and dataUpdate
 * are shared by every instance.
 */
package main.box.first.hall;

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
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import main.opalyer.file.ArgbColor;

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
 * One instance listens to all four radio buttons and both refresh views, so the handlers below
 * tell callers apart by view or id.
 */
public class BoxHallThree implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{
	public View mainView;
	private Context mContext;
	/**
	 * Selects the list shown and used by clicks: 1 means dataOver (completed), any other value
	 * means dataUpdate; LoadImage copies it when started.
	 */
	public int gameType = 0;
	/**
	 * True while a refresh started from onClick runs; LoadUpdata clears it on failure and
	 * LoadImage clears it when done, and while set a second refresh is refused.
	 */
	private boolean isLoad = false;
	private ImageFetcher mImageFetcher;
	private OnFinishThree  eventFinish;
	//控件
	private LinearLayout mainLayout;
	/**
	 * imgUpdata and lvupdata come from the caller, while imgUpdata2 and lvupdata2 are found in
	 * mainView; both pairs are shown, hidden and animated together.
	 */
	private ImageView imgUpdata;
	private LinearLayout lvupdata;
	private Animation rotateAnimation;
	private ImageView imgUpdata2;
	private LinearLayout lvupdata2;
	
	/**
	 * These lists and the arrays labelDes and gameLayout are parallel with eight entries each,
	 * where position i shows the i-th game of the current list.
	 */
	public List<ImageView> gameIcon;
	public List<TextView> gameName;
	public List<TextView> collectTime;
	private TextView[] labelDes;
	/**
	 * Index 0 is the update tab and index 1 the completed tab, in raButtons and in the mirrored
	 * pRaButtons alike.
	 */
	public RadioButton[] raButtons;
	public RadioButton[] pRaButtons;
	private LinearLayout[] gameLayout;
	/**
	 * color[0] backs the completed label and color[1] the update label in LoadImage.
	 */
	private int[] color =new int[]{
		new ArgbColor(82, 195, 213).toArgb(),
		new ArgbColor(229, 0, 0).toArgb()
	};
	//
	public static List<DNewGameDataRe> dataOver;//完结
	/**
	 * Static, so both lists outlive an instance and LoadData(false) can redraw from them without a
	 * request; LoadData(boolean) reads their sizes, so they must be set before it is called. Each
	 * holds at most eight items because the parsers stop at eight.
	 */
	public static List<DNewGameDataRe> dataUpdate;//最新
	//
	public int times = 0;
	

	/**
	 * Listeners go on raButtons and pRaButtons before raButtons[0] is checked, so the update tab
	 * starts selected and that change may already reach onCheckedChanged.
	 */
	public BoxHallThree(View view, ImageFetcher imageFetcher,Context contex,
			RadioButton[] pRaButtons, ImageView img,LinearLayout lv) {
		 mainView = view;
		 mContext = contex;
		 mImageFetcher = imageFetcher;
		 gameIcon = new ArrayList<ImageView>();
		 gameName = new ArrayList<TextView>();
		 collectTime = new ArrayList<TextView>();
		 mainLayout=(LinearLayout)mainView.findViewById(R.id.alone_hall_fine_three_main_layout);
		 imgUpdata=img;
		 lvupdata=lv;
		 imgUpdata2=(ImageView)mainView.findViewById(R.id.iv_hall_three_updata);
		 lvupdata2=(LinearLayout)mainView.findViewById(R.id.lv_hall_three_updata);
		 // onClick only acts on a view whose id is lv_hall_three_updata.
		 lvupdata.setOnClickListener(this);//由于两个控件的点击效果一样
		 lvupdata2.setOnClickListener(this);//所以就公用一种事件显示
		 // Eight labels, indexed like the game slots.
		 labelDes = new TextView[8];
		 labelDes[0] = (TextView) mainView.findViewById(R.id.icontext1);
		 labelDes[1] = (TextView) mainView.findViewById(R.id.icontext2);
		 labelDes[2] = (TextView) mainView.findViewById(R.id.icontext3);
		 labelDes[3] = (TextView) mainView.findViewById(R.id.icontext4);
		 labelDes[4] = (TextView) mainView.findViewById(R.id.icontext5);
		 labelDes[5] = (TextView) mainView.findViewById(R.id.icontext6);
		 labelDes[6] = (TextView) mainView.findViewById(R.id.icontext7);
		 labelDes[7] = (TextView) mainView.findViewById(R.id.icontext8);
		 raButtons = new RadioButton[2];
		 raButtons[0] = (RadioButton) mainView.findViewById(R.id.alone_chanel_fine_three_fine_rb);
		 raButtons[0].setOnCheckedChangeListener(this);
		 raButtons[1] = (RadioButton) mainView.findViewById(R.id.alone_chanel_fine_three_over_rb);
		 raButtons[1].setOnCheckedChangeListener(this);
		 this.pRaButtons=pRaButtons;
	     this.pRaButtons[0].setOnCheckedChangeListener(this);
	     this.pRaButtons[1].setOnCheckedChangeListener(this);
	     raButtons[0].setChecked(true);
		 //
		 gameIcon.add((ImageView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_game1));
		 gameIcon.add((ImageView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_game2));
		 gameIcon.add((ImageView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_game3));
		 gameIcon.add((ImageView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_game4));
		 gameIcon.add((ImageView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_game5));
		 gameIcon.add((ImageView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_game6));
		 gameIcon.add((ImageView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_game7));
		 gameIcon.add((ImageView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_game8));
		 gameName.add((TextView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_gamename1));
		 gameName.add((TextView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_gamename2));
		 gameName.add((TextView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_gamename3));
		 gameName.add((TextView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_gamename4));
		 gameName.add((TextView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_gamename5));
		 gameName.add((TextView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_gamename6));
		 gameName.add((TextView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_gamename7));
		 gameName.add((TextView) mainView.findViewById(R.id.alone_chanel_fine_hallpalace_three_gamename8));
		 collectTime.add((TextView) mainView.findViewById(R.id.a_chanel_fine_hallpalace_three_c_game1));
		 collectTime.add((TextView) mainView.findViewById(R.id.a_chanel_fine_hallpalace_three_c_game2));
		 collectTime.add((TextView) mainView.findViewById(R.id.a_chanel_fine_hallpalace_three_c_game3));
		 collectTime.add((TextView) mainView.findViewById(R.id.a_chanel_fine_hallpalace_three_c_game4));
		 collectTime.add((TextView) mainView.findViewById(R.id.a_chanel_fine_hallpalace_three_c_game5));
		 collectTime.add((TextView) mainView.findViewById(R.id.a_chanel_fine_hallpalace_three_c_game6));
		 collectTime.add((TextView) mainView.findViewById(R.id.a_chanel_fine_hallpalace_three_c_game7));
		 collectTime.add((TextView) mainView.findViewById(R.id.a_chanel_fine_hallpalace_three_c_game8));
//判断游戏列表游戏个数，游戏没有时，不显示最前面图片
		 gameLayout = new LinearLayout[8];
		 // clear() shows all eight rows and LoadImage hides those past the end of the current
		 // list.
		 gameLayout[0] = (LinearLayout) mainView.findViewById(R.id.hallthree1);
		 gameLayout[1] = (LinearLayout) mainView.findViewById(R.id.hallthree2);
		 gameLayout[2] = (LinearLayout) mainView.findViewById(R.id.hallthree3);
		 gameLayout[3] = (LinearLayout) mainView.findViewById(R.id.hallthree4);
		 gameLayout[4] = (LinearLayout) mainView.findViewById(R.id.hallthree5);
		 gameLayout[5] = (LinearLayout) mainView.findViewById(R.id.hallthree6);
		 gameLayout[6] = (LinearLayout) mainView.findViewById(R.id.hallthree7);
		 gameLayout[7] = (LinearLayout) mainView.findViewById(R.id.hallthree8);
	}
	/**
	 * 网络加载完结和更新列表
	 */
	public class LoadData extends AsyncTask<String, Integer, Integer> {
		/**
		 * Any exception, JSON error or status other than 1 ends in FAILED_CODE.
		 */
		public final int SUCCESS_CODE = 1;
		public final int FAILED_CODE = 0;
		private final String loadKey = "hall_three";
		/**
		 * Parsed into task-private lists on the background thread and copied into the static lists
		 * only in onPostExecute on the UI thread, so views never read a half-filled list.
		 */
		private List<DNewGameDataRe> loadedOver = new ArrayList<DNewGameDataRe>();
		private List<DNewGameDataRe> loadedUpdate = new ArrayList<DNewGameDataRe>();
		@Override
		protected Integer doInBackground(String... params) {
			try {
				//获取网络数据
				String url = DWebConfig.newApiBase + "?action=get_home_hall_three&token="+DRemberValue.Login.token;
				String json = "";
				//判断是否有网络和是否有缓存
				if (BFirstHall.init && DRemberValue.HaveWeb) {
						json = OWeb.GetUrl(url);
						if (json == null) {
							json = GameRache.ReadOrgJson(loadKey);
						} else {
							GameRache.WriteOrgJson(loadKey, json);
						}
				} else {
					json = GameRache.ReadOrgJson(loadKey);
					if (json.equals("")) {
						json = OWeb.GetUrl(url);
					}
				}	
				//解析数据
				if (json != null) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.getInt("status") == 1) {
							loadedOver.clear();
							loadedUpdate.clear();
							//解析完结列表数据
							JSONObject data = jsonObject.getJSONObject("data");
							JSONObject games = data.getJSONObject("games");
							JSONArray streArray = games.getJSONArray("complated");
							for (int i = 0; i < streArray.length(); i++) {
								// Only the first eight entries are kept, one per slot; an array of
								// 12 keeps indices 0 to 7.
								if (i == 8)
									break;
								DNewGameDataRe under = new DNewGameDataRe(streArray
										.getJSONObject(i));
								loadedOver.add(under);
							}
							//解析更新列表数据
							JSONArray upDateArray = games
									.getJSONArray("update");
							for (int i = 0; i < upDateArray.length(); i++) {
								if (i == 8)
									break;
								DNewGameDataRe up = new DNewGameDataRe(upDateArray
										.getJSONObject(i));
								loadedUpdate.add(up);

							}
							// Success needs both arrays; a missing key throws JSONException and
							// the task reports failure.
							return SUCCESS_CODE;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return FAILED_CODE;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// On failure nothing changes here; after LoadData(boolean) both lists were cleared
				// before the task started, so they stay empty.
				if (result == SUCCESS_CODE) {
					dataOver.clear();
					dataOver.addAll(loadedOver);
					dataUpdate.clear();
					dataUpdate.addAll(loadedUpdate);
					if (eventFinish != null) {
						eventFinish.OnFinishDo();
					}
					//如果完结数据为空，隐藏完结 
					if (dataOver.size() == 0) {						
							// An empty list hides its tab button.
							raButtons[1].setVisibility(View.GONE);
					}
					//更新数据为空，隐藏更新
				if (dataUpdate.size() == 0) {
						raButtons[0].setVisibility(View.GONE);
				}
					//更新数据为空时默认选择完结
					if(dataOver.size()!=0 && dataUpdate.size()==0){
						raButtons[1].setChecked(true);
						raButtons[0].setChecked(false);
						gameType = 1;
					}	
		//如果更新，完结都没有就直接隐藏主体mainLayout，否则显示
					if(dataOver.size()==0 && dataUpdate.size()==0){
						mainLayout.setVisibility(View.GONE);
					}else{
						mainLayout.setVisibility(View.VISIBLE);
					}
				// clear() runs first so all eight rows are visible and blank; LoadImage then fills
				// slots and hides the rows past the list's end.
				clear();
				loadImage();
				}
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
	}
	/**
	 * 网络更新
	 */
	public class LoadUpdata extends AsyncTask<String, Integer, Integer> {
		public final int SUCCESS_CODE = 1;
		public final int FAILED_CODE = 0;
		/**
		 * Sent as the request's tid; loadUpdata always passes 0.
		 */
		private int tid;
		private List<DNewGameDataRe> loaded = new ArrayList<DNewGameDataRe>();
		public LoadUpdata(int tid) {
			this.tid = tid;
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				String url = DWebConfig.newApiBase + "?action=get_update_game_refresh_info&token="+DRemberValue.Login.token+"&tid="+tid;
				String json = OWeb.GetUrl(url);
				if (json != null) {
					try {
						JSONObject jsonObject = new JSONObject(json);
						if (jsonObject.getInt("status") == 1) {
							loaded.clear();
							JSONObject data = jsonObject.getJSONObject("data");
							// Reads data.games, kept to eight entries as in LoadData.
							JSONArray streArray = data.getJSONArray("games");
							for (int i = 0; i < streArray.length(); i++) {
								if (i == 8)
									break;
								DNewGameDataRe under = new DNewGameDataRe(streArray
										.getJSONObject(i));
								loaded.add(under);
							}
							return SUCCESS_CODE;

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return FAILED_CODE;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// Success replaces only dataUpdate and redraws the current tab, and LoadImage
				// later resets isLoad and the spinning icons; on failure they are reset here so
				// another refresh can start.
				if (result == SUCCESS_CODE) {
					dataUpdate.clear();
					dataUpdate.addAll(loaded);
					clear();
					loadImage();
				} else {
					isLoad = false;
					imgUpdata.clearAnimation();
					imgUpdata2.clearAnimation();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 加载数据
	 */
	public void LoadData(boolean isRefresh) {
		// A request starts when either list is empty or a refresh is asked, and both lists are
		// cleared first. Otherwise the stored lists are redrawn and the finish callback fires at
		// once.
		if (dataOver.size() ==0||dataUpdate.size() == 0 || isRefresh ) {
			dataOver.clear();
			dataUpdate.clear();
			new LoadData().execute("");
		}else{
			mainLayout.setVisibility(View.VISIBLE);
			loadImage();
			if (eventFinish != null) {
				eventFinish.OnFinishDo();
			}
		}
	}
	/**
	 * 清除控件显示
	 */
	public void clear() {
		// Resets all eight slots: default icon, no text, hidden labels, visible rows.
		for (ImageView img : gameIcon) {
			img.setImageResource(R.drawable.default_game);
		}
		for (TextView tv : gameName) {
			tv.setText("");
		}
		for (TextView tv : collectTime) {
			tv.setText("");
		}
		for(TextView tx:labelDes){
			tx.setVisibility(View.GONE);
		}
		for(LinearLayout  layout : gameLayout){
			layout.setVisibility(View.VISIBLE);
		}
		
	}
    /**
     * 加载图片
     */
	public void loadImage() {
		// LoadImage captures gameType now, so a later tab change starts its own task instead of
		// altering this one.
		new LoadImage(gameType).execute("1");
	}
	/**
	 * 点击游戏跳转游戏详情
	 */
	public class OnClickGameEvent implements View.OnClickListener {
		public int index;
		public OnClickGameEvent(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Uses gameType at click time, not at binding, and the bounds check drops a click past
			// the list's current size, e.g. index 6 after a refresh left five games. Before
			// MainAlone opens with the game's gindex, the vote, tab, comment and competitive
			// values in DRemberValue are reset, with counts set to -1.
			if (gameType == 1) {//赋值给游戏详情的model然后进行跳转
				if (index < 0 || index >= dataOver.size()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex", Integer.valueOf(dataOver.get(index).gindex));
				DRemberValue.gameVote = null;
				DRemberValue.gameDetailTab = 0;
				DRemberValue.commentCount = -1;
				DRemberValue.commentList = new ArrayList<>();
				DRemberValue.competitiveCount = -1;
				DRemberValue.competitiveList = new ArrayList<>();
				mContext.startActivity(intent);
			} else {
				if (index < 0 || index >= dataUpdate.size()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, MainAlone.class);
				intent.putExtra("type", 0);
				intent.putExtra("gindex", Integer.valueOf(dataUpdate.get(index).gindex));
				DRemberValue.gameVote = null;
				DRemberValue.gameDetailTab = 0;
				DRemberValue.commentCount = -1;
				DRemberValue.commentList = new ArrayList<>();
				DRemberValue.competitiveCount = -1;
				DRemberValue.competitiveList = new ArrayList<>();
				mContext.startActivity(intent);
			}
		}

	}
	/**
	 * 设置游戏icon监听
	 */
	public void setClickEvent(int index, ImageView imageView) {
		// Replaces any earlier listener on the icon, so a slot always opens the game at its index.
		imageView.setOnClickListener(new OnClickGameEvent(index));
	}
	
	/**
	 * Run after a successful LoadData task or when LoadData(false) reuses the stored lists.
	 */
	public void setOnFinish(OnFinishThree event){
		eventFinish = event;
	}

	public void dispose() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only checked events are handled; the unchecked event of the sibling button is ignored.
		if (isChecked) {
			// Buttons are matched by id, so a pRaButtons button reaches a branch only if its id
			// equals its raButtons counterpart's.
			if (buttonView.getId() == raButtons[1].getId()) {
				// Refresh views are shown only on the update tab, since a refresh replaces only
				// dataUpdate.
				lvupdata.setVisibility(View.GONE);
				lvupdata2.setVisibility(View.GONE);
				 // Checking one button also checks its counterpart in the other pair, which
				 // re-enters this method when the counterpart was unchecked. times lets only a
				 // pass that enters at 1 reload: from times 0 the first pass skips and sets 1, the
				 // mirrored pass sets gameType, reloads and leaves times at 1.
				 if(times==1){
					   times=0;
				 gameType = 1;
				 loadImage();
				 }
				   times++;//由于勾选时会执行两次,
					// A call from the mirrored pair checks the own button, and an own button
					// checks the mirrored one.
					if(buttonView==pRaButtons[1]||buttonView==pRaButtons[0]){
						raButtons[1].setChecked(true);
					}else{
						pRaButtons[1].setChecked(true);
					}
			} else if (buttonView.getId() == raButtons[0].getId()) {
				lvupdata.setVisibility(View.VISIBLE);
				lvupdata2.setVisibility(View.VISIBLE);
					if(times==1){
					 times=0;
					 gameType = 0;	
					 loadImage();
					 }
					 times++;//由于勾选时会执行两次,
					if(buttonView==pRaButtons[1]||buttonView==pRaButtons[0]){
						raButtons[0].setChecked(true);
					}else{
						pRaButtons[0].setChecked(true);
					}
			}
		}
	}
	 /**
     * 加载图片
     */
	public class LoadImage extends AsyncTask<String, Integer, Integer> {
		/**
		 * gameType as it was when loadImage started this task.
		 */
		private int type;

		public LoadImage(int type) {
			this.type = type;
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				if (type == 1) {
					for (int i = 0; i < dataOver.size(); i++) {
						publishProgress(i);
					}
				} else {
					for (int i = 0; i < dataUpdate.size(); i++) {
						publishProgress(i);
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
				// Finishing any LoadImage ends the refresh state, even one not started by a
				// refresh.
				isLoad = false;
				// Hides rows from the list's size up: with five items, rows 5, 6 and 7 are hidden.
				// Lists hold at most eight, so the index stays in range.
				int beginIndex = 0;
				if (type == 1) {
					beginIndex = dataOver.size();
				} else {
					beginIndex = dataUpdate.size();
				}
				for (int i = beginIndex; i < 8; i++) {
					gameLayout[i].setVisibility(View.GONE);
				}
				imgUpdata.clearAnimation();
				imgUpdata2.clearAnimation();
			} catch (Exception r) {
				r.printStackTrace();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			int index = values[0];
			try {
				if (type == 1) {
					// ImageFetcher puts the picture into the slot's icon while name, count and the
					// completed label are filled from the same index.
					mImageFetcher.loadImage(dataOver.get(index).picPath,
							gameIcon.get(index));
					gameName.get(index).setText(
							dataOver.get(index).gameName);
					collectTime.get(index).setText(
							"" + dataOver.get(index).cTiems);
					labelDes[index].setBackgroundColor((new ArgbColor(229, 0, 0)).toArgb());
					labelDes[index].setVisibility(View.VISIBLE);
					labelDes[index].setText("完结");
					labelDes[index].setBackgroundColor(color[0]);
					// Rebinds the click so the slot opens the game now shown there.
					setClickEvent(index, gameIcon.get(index));
				} else {
					mImageFetcher.loadImage(
							dataUpdate.get(index).picPath,
							gameIcon.get(index));
					gameName.get(index).setText(
							dataUpdate.get(index).gameName);
					collectTime.get(index).setText(
							"" + dataUpdate.get(index).cTiems);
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both refresh icons spin on every tap.
		case R.id.lv_hall_three_updata:
			rotateAnimation = AnimationUtils
					.loadAnimation(mContext,R.anim.boxhalltwo_roate);
			imgUpdata.clearAnimation();
			imgUpdata2.clearAnimation();
			imgUpdata.startAnimation(this.rotateAnimation);
			imgUpdata2.startAnimation(this.rotateAnimation);
			// A new request starts only when none is running; otherwise a toast tells the user a
			// refresh is already in progress.
			if (!isLoad) {
				isLoad = true;
				loadUpdata();
			}else{
				 APopToastTip.showTextToast(mContext, "刷新中...");
			 }
			break;

		default:
			break;
		}
		
	}
	private void loadUpdata(){
		// Refresh always asks the server with tid 0.
		new LoadUpdata(0).execute("");
	}
	/**
	 * 当大厅显示更新和完结数据加载完毕后的监听
	 */
	public interface OnFinishThree {
		/**
		 * 在数据加载完毕后执行的操作
		 */
		public void OnFinishDo();
	}
}
