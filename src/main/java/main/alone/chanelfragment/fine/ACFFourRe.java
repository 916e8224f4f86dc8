/*
 * Fills a fixed block of four game slots with the newest games for one channel tag, fetched from
 * the get_channel_article_four API. LoadDate either reuses datas or starts the LoadData task,
 * whose result replaces datas, hides every slot and starts LoadImage. LoadImage fills the slots
 * one by one through progress updates on the UI thread, then sets the visibility of unused slots
 * and row backgrounds. The OnFinishFour callback is told after each pass, and tapping a game or
 * the more button opens MainAlone with different extras.
 */
package main.alone.chanelfragment.fine;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

import main.alone.MainAlone;
import main.box.data.DNewGameDataRe;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.logical.LFreeGame;
import main.opalyer.R;
import main.rbrs.OWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ACFFourRe implements View.OnClickListener {

	/**
	 * Holds at most four entries, since LoadData keeps only the first four; entry i drives slot i
	 * in the parallel view lists and arrays.
	 */
	public List<DNewGameDataRe> datas;
	public List<ImageView> gameIcon = new ArrayList<ImageView>();// 游戏图标
	public List<TextView> gameName = new ArrayList<TextView>();// 游戏名字
	public List<TextView> collectTime = new ArrayList<TextView>();// 收藏时间
	private ImageFetcher mImageFetcher;
	private View mainView;
	private Context mContext;
	private String tagId;
	private LinearLayout[] gameLayout;
	private RelativeLayout[] bsLayoutsLayout;
	private TextView[] labelDes;
	private View mainLayout;
	public Button moreFree;// 点击更多免费

	public ACFFourRe(View view, String tid, LayoutInflater inflater,
			Context context, ImageFetcher imageFetcher) {
		this.mainView = view;
		this.mContext = context;
		this.mImageFetcher = imageFetcher;
		this.tagId = tid;
		datas = new ArrayList<DNewGameDataRe>();
		mainLayout = (LinearLayout) this.mainView
				.findViewById(R.id.b_f_hall_main_layout);
		// The whole block stays hidden until data has been loaded once.
		mainLayout.setVisibility(View.GONE);
		// 其他资源载入
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.b_f_hall_free_game1));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.b_f_hall_free_game2));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.b_f_hall_free_game3));
		gameIcon.add((ImageView) mainView
				.findViewById(R.id.b_f_hall_free_game4));

		gameName.add((TextView) mainView
				.findViewById(R.id.b_f_hall_free_game_name1));
		gameName.add((TextView) mainView
				.findViewById(R.id.b_f_hall_free_game_name2));
		gameName.add((TextView) mainView
				.findViewById(R.id.b_f_hall_free_game_name3));
		gameName.add((TextView) mainView
				.findViewById(R.id.b_f_hall_free_game_name4));

		collectTime.add((TextView) mainView
				.findViewById(R.id.b_f_hall_free_game_fav1));
		collectTime.add((TextView) mainView
				.findViewById(R.id.b_f_hall_free_game_fav2));
		collectTime.add((TextView) mainView
				.findViewById(R.id.b_f_hall_free_game_fav3));
		collectTime.add((TextView) mainView
				.findViewById(R.id.b_f_hall_free_game_fav4));

		labelDes = new TextView[4];// 标签显示
		labelDes[0] = (TextView) mainView.findViewById(R.id.ficontext1);
		labelDes[1] = (TextView) mainView.findViewById(R.id.ficontext2);
		labelDes[2] = (TextView) mainView.findViewById(R.id.ficontext3);
		labelDes[3] = (TextView) mainView.findViewById(R.id.ficontext4);

		gameLayout = new LinearLayout[4];// 显示游戏的layout集合
		gameLayout[0] = (LinearLayout) mainView.findViewById(R.id.hallfour1);
		gameLayout[1] = (LinearLayout) mainView.findViewById(R.id.hallfour2);
		gameLayout[2] = (LinearLayout) mainView.findViewById(R.id.hallfour3);
		gameLayout[3] = (LinearLayout) mainView.findViewById(R.id.hallfour4);

		// Index 0 goes with slots 0 and 1 and index 1 with slots 2 and 3 in LoadImage's odd-count
		// rule.
		bsLayoutsLayout = new RelativeLayout[2];
		// 背景的layout集合
		bsLayoutsLayout[0] = (RelativeLayout) mainView
				.findViewById(R.id.alone_chanel_fine_foue_bak2);
		// 背景的layout集合
		bsLayoutsLayout[1] = (RelativeLayout) mainView
				.findViewById(R.id.alone_chanel_fine_foue_bak4);

		moreFree = (Button) mainView.findViewById(R.id.b_f_hall_more_free);
		moreFree.setOnClickListener(this);
	}

	private OnFinishFour eventFinish;

	public void setOnFinishF(OnFinishFour eventFinish) {
		this.eventFinish = eventFinish;
	}

	/**
	 * 数据更新
	 */
	public void LoadDate(boolean isFromRefresh) {
		// With cached data and no refresh, the slots are redrawn without a request and the
		// callback runs at once; otherwise a new request is made.
		if (datas.size() != 0 && !isFromRefresh) {
			mainLayout.setVisibility(View.VISIBLE);
			loadImage();
			if (eventFinish != null) {
				eventFinish.OnFinishDo();
			}
		} else {

			LoadData mLoadData = new LoadData();
			mLoadData.execute("");
		}
	}

	public void clear() {
		// Hides all four slots; LoadImage makes the filled ones visible again.
		for (LinearLayout v : gameLayout) {
			v.setVisibility(View.GONE);
		}

	}

	public void dispose() {

	}

	/**
	 * 载入图片
	 */
	public void loadImage() {
		new LoadImage().execute("");
	}

	public class LoadData extends AsyncTask<String, Integer, Integer> {
		public final int SUCCESS_CODE = 1;
		public final int FAILED_CODE = 0;
		private List<DNewGameDataRe> fresh;

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// tid selects the channel tag passed to the constructor.
				String url = DWebConfig.newApiBase
						+ "?action=get_channel_article_four" + "&tid=" + tagId
						+ "&token=" + DRemberValue.Login.token;
				String data = OWeb.GetUrl(url);
				if (data != null) {
					JSONObject j = null;
					try {
						j = new JSONObject(data);
						int status = j.getInt("status");
						if (status == 1) {
							// Replaced only on status 1, so a failed request keeps the previous
							// entries.
							fresh = new ArrayList<DNewGameDataRe>();
							JSONArray playedGames = j.getJSONObject("data")
									.getJSONObject("list").getJSONArray("new");
							JSONObject gData;
							DNewGameDataRe g;
							// Stops after four games, the number of slots; further entries are
							// ignored.
							for (int i = 0; i < playedGames.length(); i++) {
								if (i < 4) {
									gData = playedGames.getJSONObject(i);
									g = new DNewGameDataRe(gData);
									fresh.add(g);
								} else {
									break;
								}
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
			// Reached when there is no response, the status is not 1, or an exception is thrown;
			// onPostExecute does not look at the returned code and checks fresh instead.
			return FAILED_CODE;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				// Runs on the UI thread whether or not the request worked; datas is replaced only
				// when fresh was set, so a request that failed before that point leaves the old
				// games in place.
				if (fresh != null) {
					datas.clear();
					datas.addAll(fresh);
				}
				mainLayout.setVisibility(View.VISIBLE);
				// All slots are hidden first so LoadImage shows only the ones it fills.
				clear();
				loadImage();
				if (eventFinish != null) {
					eventFinish.OnFinishDo();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 加载图片
	 */
	public class LoadImage extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// Publishes one progress step per entry, 1 ms apart, so each slot is filled on the
				// UI thread in index order.
				int size = datas.size();
				for (int i = 0; i < size; i++) {
					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					publishProgress(i);
				}
				return null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			int size = datas.size();
			// Slots past the last game are hidden; with four games none are.
			for (int i = size; i < 4; i++) {
				gameLayout[i].setVisibility(View.GONE);
			}
			for (RelativeLayout b : bsLayoutsLayout) {
				b.setVisibility(View.VISIBLE);
			}

			// With an odd count, slot size is made visible and the background of that slot's row
			// is hidden. Example: 3 games give temp = (3+1)/2-1 = 1, so slot 3 is shown and
			// bsLayoutsLayout[1] hidden; 1 game gives temp 0. Since datas holds at most four
			// entries, an odd size is at most 3 and stays inside gameLayout.
			if (size % 2 != 0) {
				gameLayout[size].setVisibility(View.VISIBLE);
				int temp = (size + 1) / 2 - 1;
				bsLayoutsLayout[temp].setVisibility(View.INVISIBLE);
			}

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			int size = values[0];
			if (size >= 0) {
				try {
					// Indices beyond the current size of datas are skipped.
					if (size < datas.size()) {
						gameLayout[size].setVisibility(View.VISIBLE);
						// 游戏图标显示
						mImageFetcher.loadImage(datas.get(size).picPath,
								gameIcon.get(size));
						gameName.get(size).setText(datas.get(size).gameName);
						collectTime.get(size).setText(
								"" + datas.get(size).cTiems);
						setClickEvent(size, gameIcon.get(size));
						// Free games show the label; for others it is hidden, so the second text
						// is not seen.
						if (LFreeGame.isFreeGame(datas.get(size).gindex)) {
							labelDes[size].setVisibility(View.VISIBLE);
							labelDes[size].setText("新作免费");
						} else {
							labelDes[size].setVisibility(View.GONE);
							labelDes[size].setText("最近新作");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b_f_hall_more_free:
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, MainAlone.class);
			// Starts MainAlone with type 26, this tag id and the title text as extras.
			mIntent.putExtra("type", 26);
			mIntent.putExtra("first", false);
			mIntent.putExtra("tagid", tagId);
			mIntent.putExtra("typeName", "最近新作");
			mContext.startActivity(mIntent);
			break;
		}
	}

	/**
	 * 游戏点击事件
	 * 
	 * @param theIndex
	 * @param view
	 */
	public void setClickEvent(final int theIndex, ImageView view) {
		view.setOnClickListener(new OnClickGameEvent(theIndex));
	}

	public class OnClickGameEvent implements View.OnClickListener {
		public int index;

		public OnClickGameEvent(int theIndex) {
			index = theIndex;
		}

		@Override
		public void onClick(View v) {
			// Checked against datas at click time, because datas may have been replaced since this
			// listener was attached.
			if (index >= 0 && index < datas.size()) {
				Intent d_i = new Intent();
				d_i.setClass(mContext, MainAlone.class);
				d_i.putExtra("type", 0);
				d_i.putExtra("isfree", true);
				d_i.putExtra("gindex", Integer.valueOf(datas.get(index).gindex));
				// The shared game-detail state in DRemberValue (vote, tab, comment and competitive
				// counts and lists) is reset before MainAlone is started with type 0 and this
				// game's gindex.
				DRemberValue.gameVote = null;
				DRemberValue.gameDetailTab = 0;
				DRemberValue.commentCount = -1;
				DRemberValue.commentList = new ArrayList<>();
				DRemberValue.competitiveCount = -1;
				DRemberValue.competitiveList = new ArrayList<>();
				mContext.startActivity(d_i);
			}
		}

	}

	/**
	 * Called on the UI thread after each LoadDate pass: from LoadDate itself when cached data is
	 * reused, or from LoadData.onPostExecute after a request.
	 */
	public interface OnFinishFour {
		void OnFinishDo();

	}

}
